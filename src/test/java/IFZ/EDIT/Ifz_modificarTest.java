/*
 * Drives the Edit monthly data tab of the main window against stations made by Principal.estacion.
 * abrir opens the tab and clicks the station's row after filtering with the search field.
 * consultar picks the first and last year and presses the query button. dato reads one stored
 * value back from datos_m. Button clicks that raise messages are queued with invokeLater so that
 * Principal.responder can answer each dialog from the test thread, in the order the code shows
 * them.
 */
package IFZ.EDIT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import DB.Conexion_derby;
import GUI.LANGUAGE.idm_ifz_mdf;
import IFZ.Marco;
import IFZ.STATIONS.Principal;

public class Ifz_modificarTest {

	/**
	 * Localized button labels. Index 3 is the query button, 4 is Modificar and 6 is Eliminar.
	 */
	private final String[] txt = new idm_ifz_mdf().modificar();

	/**
	 * Job 12: Edit monthly data shows the station's months of the chosen years; a cell takes only
	 * a number; Modificar saves it; Eliminar, after its question, deletes the years shown.
	 */
	@Test
	public void muestraEditaYBorraAños() throws Exception {
		// Data for 2051 and 2052, so deleting 2052 must leave exactly the 12 months of 2051.
		Principal.estacion("T10MODD", "MORELOS", 2051, 2052);
		Ifz_modificar mdf = abrir("T10MODD");
		JTable datos = consultar(mdf, "2051", "2051");
		assertEquals(12, datos.getRowCount());
		Marco.enEdt(() -> {
			assertEquals("Ene", datos.getValueAt(0, 2));
			// Column 3 is the value that dato later reads back as temp_max for January.
			datos.editCellAt(0, 3);
			JTextField ed = (JTextField) datos.getEditorComponent();
			ed.setText("abc");
			// false means the editor refused the text and stays open, so the valid number is typed
			// into the same editor.
			assertFalse(datos.getCellEditor().stopCellEditing());
			ed.setText("25.5");
			assertTrue(datos.getCellEditor().stopCellEditing());
			return null;
		});
		SwingUtilities.invokeLater(Marco.boton(mdf, txt[4])::doClick);
		Principal.responder("Modificación", JOptionPane.OK_OPTION);
		assertEquals(25.5, dato("T10MODD", "temp_max", 2051, 1), 0);

		consultar(mdf, "2052", "2052");
		SwingUtilities.invokeLater(Marco.boton(mdf, txt[6])::doClick);
		// Eliminar asks first and then reports, so the two dialogs are answered in that order.
		Principal.responder("Confirmación", JOptionPane.YES_OPTION);
		Principal.responder("Eliminación", JOptionPane.OK_OPTION);
		assertEquals(0, Principal.valor("select count(*) from datos_m, años where datos_m.id_an=años.id_an and ref='T10MODD' and num_an=2052"), 0);
		assertEquals(12, Principal.valor("select count(*) from datos_m where ref='T10MODD'"), 0);
	}

	/** Modificar after a new search has emptied the station selection still saves the months shown. */
	@Test
	public void modificaTrasOtraBusqueda() throws Exception {
		Principal.estacion("T10MODB", "MORELOS", 2051, 2051);
		Ifz_modificar mdf = abrir("T10MODB");
		JTable datos = consultar(mdf, "2051", "2051");
		Marco.enEdt(() -> {
			datos.setValueAt("30.5", 0, 3);
			Marco.buscar(mdf, JTextField.class, x -> true).setText("T10MODB");
			return null;
		});
		SwingUtilities.invokeLater(Marco.boton(mdf, txt[4])::doClick);
		Principal.responder("Modificación", JOptionPane.OK_OPTION);
		assertEquals(30.5, dato("T10MODB", "temp_max", 2051, 1), 0);
	}

	/**
	 * Job 13: Recalcular fills a missing month from the five years above and the five below
	 * ("Identificar") and writes the tables back ("Actualizar"); a month with another gap within
	 * five years stays missing.
	 */
	@Test
	public void recalculaHuecos() throws Exception {
		Principal.estacion("T10RECA", "MORELOS", 2051, 2061);
		try (java.sql.Connection c = new Conexion_derby().conectar()) {
			// 999.99 is the value recalculation treats as a gap. Tmax has a gap only in 2056; Tmin
			// has gaps in 2054 and 2056.
			Marco.ejecutar(c, "update datos_m set temp_max=999.99 where ref='T10RECA' and id_ms=1 and id_an=(select id_an from años where num_an=2056)");
			Marco.ejecutar(c, "update datos_m set temp_min=999.99 where ref='T10RECA' and id_ms=1 and id_an in (select id_an from años where num_an in (2054, 2056))");
		}
		Ifz_modificar mdf = abrir("T10RECA");
		SwingUtilities.invokeLater(Marco.boton(mdf, "Recalcular")::doClick);
		JDialog rc = Marco.dialogo(d -> "Recalcular".equals(d.getTitle()));
		List<JTable> tablas = new ArrayList<>();
		// add always returns true, so the predicate is always false and buscar keeps walking,
		// collecting every table of the dialog in the order found.
		Marco.buscar(rc, JTable.class, t -> !tablas.add(t));
		Marco.enEdt(() -> {
			// One row per year 2051-2061. Row 5 is 2056.
			assertEquals(11, tablas.get(0).getRowCount());
			Marco.boton(rc, "Identificar").doClick();
			// years 2051..2055 and 2057..2061: 21.1..25.1 and 27.1..31.1
			assertEquals(26.1, Double.parseDouble(String.valueOf(tablas.get(0).getValueAt(5, 2))), 1e-9);
			// The third table keeps 999.99 for 2056 because 2054, also a gap, lies within five
			// years.
			assertEquals("999.99", String.valueOf(tablas.get(2).getValueAt(5, 2)));
			return null;
		});
		SwingUtilities.invokeLater(Marco.boton(rc, "Actualizar")::doClick);
		Principal.responder("Actualización", JOptionPane.OK_OPTION);
		Principal.cerrarBarras();
		Marco.cerrar(rc);
		// Mean of the ten neighbouring Januaries: (115.5 + 145.5)/10 = 26.1.
		assertEquals(26.1, dato("T10RECA", "temp_max", 2056, 1), 1e-9);
		assertEquals(999.99, dato("T10RECA", "temp_min", 2056, 1), 0);
	}

	/** Edit > Edit monthly data, then the station's row, found with the search field and clicked. */
	private static Ifz_modificar abrir(String ref) throws Exception {
		Principal w = Principal.abrir(false);
		w.menu("Modificar datos mensuales");
		// The tab appears after the menu action, so the test waits until it is selected before
		// casting.
		Principal.esperar(() -> w.p.getSelectedComponent() instanceof Ifz_modificar);
		Ifz_modificar mdf = Marco.enEdt(() -> (Ifz_modificar) w.p.getSelectedComponent());
		Marco.enEdt(() -> {
			Marco.buscar(mdf, JTextField.class, x -> true).setText(ref);
			return null;
		});
		// Waits until filtering by the typed ref shows the station's row, then clicks that row in
		// column 1.
		Principal.esperar(() -> Principal.fila(mdf.getTb_est(), ref) >= 0);
		Principal.clic(mdf.getTb_est(), ref, 1);
		return mdf;
	}

	/** Chooses the years and clicks "Consulta"; returns the data table. */
	private JTable consultar(Ifz_modificar mdf, String ai, String af) throws Exception {
		return Marco.enEdt(() -> {
			JTable est = mdf.getTb_est();
			List<JComboBox<?>> años = new ArrayList<>();
			// Same collecting trick: every combo whose first item is a four-digit year is added.
			// The first one found is the start year and the second is the end year.
			Marco.buscar(mdf, JComboBox.class, c -> c.getItemCount() > 0 && String.valueOf(c.getItemAt(0)).matches("\\d{4}") && !años.add(c));
			años.get(0).setSelectedItem(ai);
			años.get(1).setSelectedItem(af);
			Marco.boton(mdf, txt[3]).doClick();
			// The data table is whichever table is not the station table.
			return Marco.buscar(mdf, JTable.class, t -> t != est);
		});
	}

	private static double dato(String ref, String campo, int an, int ms) throws Exception {
		// campo is put into the SQL text, while ref, year and month are bound. Callers here pass
		// only column names.
		return Principal.valor("select " + campo + " from datos_m, años where datos_m.id_an=años.id_an and ref=? and num_an=? and id_ms=?", ref, an, ms);
	}
}
