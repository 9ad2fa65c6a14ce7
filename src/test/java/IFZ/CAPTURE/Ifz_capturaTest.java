/*
 * Drives the capture tab through the real main window. The static helpers open the tab, pick a
 * station in the chooser, set the year range, fill the clipboard and answer option panes. Tests
 * chain them in that order, since the grids get one row per year only after a station and years
 * are configured. Buttons that raise modal dialogs are clicked with invokeLater so the test thread
 * stays free to find and answer them; missing values show as "999.99" in every grid.
 */
package IFZ.CAPTURE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

import IFZ.Marco;
import IFZ.STATIONS.Principal;

public class Ifz_capturaTest {

	/**
	 * Job 8: Capture opens the tab; "Configurar" with no year warns; a station picked in the
	 * chooser and a year range give one row per year, all missing, in each of the four grids; "Por
	 * año" offers the years of a single-year grid.
	 */
	@Test
	public void eligeEstacionYAños() throws Exception {
		Principal.estacion("T10CAPT", "MORELOS", 1, 0);
		Principal w = Principal.abrir(false);
		Ifz_captura cap = captura(w);
		// invokeLater, not enEdt: the click opens a modal pane, and waiting for it on the event
		// thread would block the answer.
		SwingUtilities.invokeLater(Marco.boton(cap, "Configurar")::doClick);
		assertEquals("No ha seleccionado un año inicial", Principal.responder("Error", JOptionPane.OK_OPTION));

		estacion(cap, "T10CAPT", "Estaciones");
		// getVald is true once the chooser has loaded a station.
		assertTrue(cap.getVald());
		configurar(cap, "2051", "2053");
		// 2051 to 2053 gives three rows in each of the four grids; column 0 holds the year and
		// column 12 the last month, still missing.
		for (Tb_int t : new Tb_int[] { cap.getTbint(), cap.getTbint1(), cap.getTbint2(), cap.getTbint3() }) {
			assertEquals(3, t.getTb().getRowCount());
			assertEquals(2053, t.getTb().getValueAt(2, 0));
			assertEquals("999.99", t.getTb().getValueAt(2, 12));
		}
		Marco.enEdt(() -> {
			// "Por año" makes p6's container visible, and the single-year grid has twelve rows,
			// one per month.
			cap.getAño().doClick();
			assertTrue(cap.getP6().getParent().isVisible());
			cap.getEs_año().setSelectedItem("2051");
			assertEquals("2051", cap.getEs_año().getSelectedItem());
			assertEquals(12, cap.getTba().getTb().getRowCount());
			return null;
		});
	}

	/**
	 * Job 9: toolbar Paste fills the visible grid from the clipboard (comma decimals, "null" is
	 * missing) and then offers to recalculate; "Interpretar" reads "year + 12 values" lines and asks
	 * for the null value first, refusing an empty one.
	 */
	@Test
	public void pegaEInterpreta() throws Exception {
		Principal.estacion("T10PEGA", "MORELOS", 1, 0);
		Principal w = Principal.abrir(false);
		Ifz_captura cap = captura(w);
		estacion(cap, "T10PEGA", "Estaciones");
		configurar(cap, "2051", "2052");

		// Tab-separated rows: the comma decimal "20,5" must become "20.5" and "null" must become
		// the missing marker.
		portapapeles("20,5\t21\tnull\t23\t24\t25\t26\t27\t28\t29\t30\t31\n1\t2\t3\t4\t5\t6\t7\t8\t9\t10\t11\t12\n");
		// Toolbar button 6 is Paste.
		SwingUtilities.invokeLater(w.h.getBotones()[6]::doClick);
		// The recalculate pane's message is an array whose first element counts the blanks found;
		// OK is answered, and an "Alerta" follows.
		assertEquals("Se ha encontrado 1 espacios en blanco", ((Object[]) mensaje("¿Deseas recalcular?", JOptionPane.OK_OPTION))[0]);
		Principal.responder("Alerta", JOptionPane.OK_OPTION);
		TableModel max = cap.getTbint().getTb().getModel();
		assertEquals("20.5", max.getValueAt(0, 1));
		assertEquals("999.99", max.getValueAt(0, 3));
		assertEquals("12", max.getValueAt(1, 12));

		Marco.enEdt(() -> {
			// Index 2 selects the grid read later through getTbint2.
			cap.getPint().setSelectedIndex(2);
			return null;
		});
		// Space-separated lines with the year first; -99 is the null value typed later, and "NULL"
		// also ends up missing.
		portapapeles("2051 1 2 -99 4 5 6 7 8 9 10 11 12\n2052 NULL 2 3 4 5 6 7 8 9 10 11 -5.5\n");
		SwingUtilities.invokeLater(Marco.boton(cap, "Interpretar")::doClick);
		// The first "Interpretar" is confirmed with the field left empty, so it ends in an error.
		Principal.responder("Confirmación", JOptionPane.YES_OPTION);
		assertEquals("No ingreso el valor del campo nulo", Principal.responder("Error", JOptionPane.OK_OPTION));
		SwingUtilities.invokeLater(Marco.boton(cap, "Interpretar")::doClick);
		JDialog d = Marco.dialogo(x -> "Confirmación".equals(x.getTitle()));
		Marco.enEdt(() -> {
			// The second time, "-99" is typed into the dialog's field and Yes is set on the pane
			// directly.
			Marco.buscar(d, JTextField.class, x -> true).setText("-99");
			Marco.buscar(d, JOptionPane.class, x -> true).setValue(JOptionPane.YES_OPTION);
			return null;
		});
		TableModel min = cap.getTbint2().getTb().getModel();
		// The grid is filled after the dialog closes, so the test polls for the first value before
		// reading the rest.
		Principal.esperar(() -> "1".equals(min.getValueAt(0, 1)));
		assertEquals("999.99", min.getValueAt(0, 3));
		assertEquals("999.99", min.getValueAt(1, 1));
		assertEquals("-5.5", min.getValueAt(1, 12));
	}

	/**
	 * Job 10: a missing month is filled with the mean of the five years above and the five below;
	 * "Medias" writes (max + min) / 2 in the mean grid; "Limpiar" with "Si" empties all grids.
	 */
	@Test
	public void rellenaMediaYLimpia() throws Exception {
		Principal.estacion("T10RELL", "MORELOS", 1, 0);
		Principal w = Principal.abrir(false);
		Ifz_captura cap = captura(w);
		estacion(cap, "T10RELL", "Estaciones");
		configurar(cap, "2051", "2061");
		StringBuilder mx = new StringBuilder(), mn = new StringBuilder();
		for (int i = 0; i < 11; i++) {
			for (int j = 0; j < 12; j++) {
				// Eleven years of maxima 20 + i for every month; January of row 5 (2056) is left
				// null.
				mx.append(i == 5 && j == 0 ? "null" : String.valueOf(20 + i)).append(j < 11 ? "\t" : "\n");
				mn.append(10 + i).append(j < 11 ? "\t" : "\n");
			}
		}
		portapapeles(mx.toString());
		SwingUtilities.invokeLater(w.h.getBotones()[6]::doClick);
		JDialog d = Marco.dialogo(x -> "¿Deseas recalcular?".equals(x.getTitle()));
		Marco.enEdt(() -> {
			// Choosing "SI" asks for the gaps to be filled.
			Marco.buscar(d, JRadioButton.class, x -> "SI".equals(x.getText())).setSelected(true);
			Marco.buscar(d, JOptionPane.class, x -> true).setValue(JOptionPane.OK_OPTION);
			return null;
		});
		Principal.responder("Exitoso..", JOptionPane.OK_OPTION);
		// 20..24 above and 26..30 below
		assertEquals("25.0", cap.getTbint().getTb().getValueAt(5, 1));

		Marco.enEdt(() -> {
			cap.getPint().setSelectedIndex(2);
			return null;
		});
		portapapeles(mn.toString());
		SwingUtilities.invokeLater(w.h.getBotones()[6]::doClick);
		Marco.enEdt(() -> {
			// Index 1 is the mean grid, read through getTbint1. For example, 2061 has max 30 and
			// min 20, giving 25.0; the filled January 2056 has 25 and 15, giving 20.0.
			cap.getPint().setSelectedIndex(1);
			Marco.boton(cap, "Medias").doClick();
			return null;
		});
		JTable med = cap.getTbint1().getTb();
		// The last cell is polled because the means may still be being written.
		Principal.esperar(() -> String.valueOf(med.getValueAt(10, 12)).equals("25.0"));
		assertEquals("20.0", String.valueOf(med.getValueAt(5, 1)));

		// "Limpiar" in p4 asks for confirmation; after "Si", the four row counts must add up to
		// zero.
		SwingUtilities.invokeLater(Marco.boton(cap.getP4(), "Limpiar")::doClick);
		JDialog l = Marco.dialogo(x -> "¿Deseas borrar el contenido?".equals(x.getTitle()));
		Marco.enEdt(() -> {
			Marco.buscar(l, JRadioButton.class, x -> "Si".equals(x.getText())).setSelected(true);
			Marco.buscar(l, JOptionPane.class, x -> true).setValue(JOptionPane.OK_OPTION);
			return null;
		});
		Principal.esperar(() -> cap.getTbint().getTb().getRowCount() + cap.getTbint1().getTb().getRowCount()
				+ cap.getTbint2().getTb().getRowCount() + cap.getTbint3().getTb().getRowCount() == 0);
	}

	/**
	 * Rule of "Recalcular": a gap with fewer than five known years above takes the mean of the five
	 * below; one with fewer than five on both sides stays missing.
	 */
	@Test
	public void huecoSinCincoAñosArribaUsaLosDeAbajo() throws Exception {
		Ifz_captura cap = Marco.enEdt(() -> {
			Ifz_captura c = new Ifz_captura();
			c.Captura();
			// Seven rows, 2051 to 2057, with column 1 set to 20 to 26 below.
			c.cal_rows(2051, 2057);
			for (int i = 0; i < 7; i++)
				c.getTbint().getTb().setValueAt(String.valueOf(20 + i), i, 1);
			// Row 1 has only one known year above, so it takes the five below (22 to 26), whose
			// mean is 24.0.
			c.getTbint().getTb().setValueAt("999.99", 1, 1);
			// In column 2 this is the only cell the test sets, so neither side has five known
			// years.
			c.getTbint().getTb().setValueAt("999.99", 3, 2);
			c.recalcular();
			return c;
		});
		// 22..26 below
		assertEquals("24.0", cap.getTbint().getTb().getValueAt(1, 1));
		assertEquals("999.99", cap.getTbint().getTb().getValueAt(3, 2));
	}

	/** Capture: what Menus runs after the licence check; returns the tab. */
	static Ifz_captura captura(Principal w) throws Exception {
		// capturar_datos is queued on the event thread; the test then polls until the capture tab
		// is selected.
		SwingUtilities.invokeLater(w.m::capturar_datos);
		Principal.esperar(() -> w.p.getSelectedComponent() instanceof Ifz_captura);
		return Marco.enEdt(() -> (Ifz_captura) w.p.getSelectedComponent());
	}

	/** "Seleccionar", then a double click on the chooser's row of ref. */
	static void estacion(Ifz_captura cap, String ref, String titulo) throws Exception {
		// The button label depends on the language.
		SwingUtilities.invokeLater(Marco.boton(cap.getP1(), cap.isIdioma() ? "Select" : "Seleccionar")::doClick);
		// The dialog must also contain a table, which skips other dialogs that share the title.
		JDialog d = Marco.dialogo(x -> titulo.equals(x.getTitle()) && Marco.tabla(x) != null);
		JTable tb = Marco.tabla(d);
		// The chooser loads its rows after it opens, so the test waits for the row before
		// double-clicking it.
		Principal.esperar(() -> Principal.fila(tb, ref) >= 0);
		Principal.clic(tb, ref, 2);
		// Done once the ref field shows the station and the chooser has closed.
		Principal.esperar(() -> ref.equals(cap.getRef().getText()) && !d.isShowing());
	}

	static void configurar(Ifz_captura cap, String ai, String af) throws Exception {
		Marco.enEdt(() -> {
			cap.getAinc().setSelectedItem(ai);
			cap.getAfn().setSelectedItem(af);
			Marco.boton(cap.getP4(), cap.isIdioma() ? "Configure" : "Configurar").doClick();
			return null;
		});
	}

	static void portapapeles(String texto) throws Exception {
		Marco.enEdt(() -> {
			// Runs on the event thread; the null owner means no notice is taken when the contents
			// are replaced.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(texto), null);
			return null;
		});
	}

	/** Answers the option pane titled titulo and returns its message object. */
	static Object mensaje(String titulo, Object valor) throws Exception {
		JDialog d = Marco.dialogo(x -> titulo.equals(x.getTitle()));
		JOptionPane o = Marco.buscar(d, JOptionPane.class, x -> true);
		Marco.enEdt(() -> {
			o.setValue(valor);
			return null;
		});
		// The message is read after the answer, because the pane object remains readable after it
		// closes.
		return o.getMessage();
	}
}
