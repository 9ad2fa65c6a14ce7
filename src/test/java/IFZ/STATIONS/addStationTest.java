/*
 * Tests the station form that the toolbar's New (button 0) and Edit (button 3) open. The checks
 * cover the warning on an empty save or on no selection, and the conversion from decimal degrees
 * to the stored form, a hemisphere letter followed by DDMMSS or DDDMMSS. They also cover that a
 * save reaches both the database and the table. nuevo and convertir are shared with addContryTest:
 * each posts the click that opens a modal dialog and then waits for that dialog with
 * Marco.dialogo.
 */
package IFZ.STATIONS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import DB.Conexion_derby;
import GUI.LANGUAGE.idm_ifz_est;
import IFZ.Marco;

public class addStationTest {

	private final idm_ifz_est idm = new idm_ifz_est();

	/**
	 * Job 2: toolbar New; Save on an empty form only warns; the coordinates typed in decimal
	 * degrees come out in degrees, minutes and seconds; Save stores the station and lists it.
	 */
	@Test
	public void altaConConversionDeCoordenadas() throws Exception {
		// Removes a station left by an earlier run so that the save inserts a new one.
		try (java.sql.Connection c = new Conexion_derby().conectar()) {
			Marco.ejecutar(c, "delete from estaciones where ref=?", "T10ALTA");
		}
		Principal w = Principal.abrir(false);
		IfzStation e = w.estaciones("SIN001");
		addStation a = nuevo(w, 0);
		assertEquals(idm.alta_estacion()[0], a.getTitle());
		SwingUtilities.invokeLater(a.getGuardar()::doClick);
		// Saving an empty form shows a pane titled "Error" carrying validar()[0], and stores
		// nothing.
		assertEquals(idm.validar()[0], Principal.responder("Error", JOptionPane.OK_OPTION));

		Marco.enEdt(() -> {
			a.getRef().setText("T10ALTA");
			a.getNb().setText("PRUEBA ALTA");
			a.getPaises().setSelectedItem("MEXICO");
			a.getEstados().setSelectedItem("MORELOS");
			a.getAltitud().setText("1510");
			return null;
		});
		// 18.925 gives 18 degrees; 0.925 * 60 = 55.5 gives 55 minutes; 0.5 * 60 = 30 seconds; so
		// N185530.
		convertir(a, "Lat", "18.925");
		// The minus sign gives W; 0.2375 * 60 = 14.25 gives 14 minutes, and 0.25 * 60 gives 15
		// seconds, so W991415.
		convertir(a, "Long", "-99.2375");
		assertEquals("N185530", a.getLatitud().getText());
		assertEquals("W991415", a.getLongitud().getText());

		SwingUtilities.invokeLater(a.getGuardar()::doClick);
		Principal.esperar(() -> Principal.fila(e.getTb(), "T10ALTA") >= 0);
		// A progress bar can stay open after the save, so it is closed before the checks.
		Principal.cerrarBarras();
		assertEquals(1, Principal.valor("select count(*) from estaciones, estado where estaciones.id_edo=estado.id_edo and ref='T10ALTA' "
				+ "and estado.nombre='MORELOS' and latitud='N185530' and longitud='W991415' and altitud='1510'"), 0);
		assertFalse(a.isShowing());
	}

	/** Job 4: toolbar Edit loads the selected row; Save updates it; with no row selected it only warns. */
	@Test
	public void modificaEstacionSeleccionada() throws Exception {
		Principal.estacion("T10MODI", "MORELOS", 1, 0);
		Principal w = Principal.abrir(false);
		IfzStation e = w.estaciones("T10MODI");
		// With no row selected, Edit shows the same warning as Delete, with the eliminar() texts.
		SwingUtilities.invokeLater(w.h.getBotones()[3]::doClick);
		assertEquals(idm.eliminar()[2], Principal.responder(idm.eliminar()[3], JOptionPane.OK_OPTION));

		Marco.enEdt(() -> {
			int f = Principal.fila(e.getTb(), "T10MODI");
			e.getTb().setRowSelectionInterval(f, f);
			return null;
		});
		addStation a = nuevo(w, 3);
		Marco.enEdt(() -> {
			assertEquals("PRUEBA T10MODI", a.getNb().getText());
			assertEquals("MORELOS", a.getEstados().getSelectedItem());
			// The ref field is disabled when editing, so the key of the row cannot change.
			assertFalse(a.getRef().isEnabled());
			a.getNb().setText("PRUEBA EDITADA");
			a.getAltitud().setText("2000");
			// MEXICO here is a state, the one whose name is also that of the country.
			a.getEstados().setSelectedItem("MEXICO");
			return null;
		});
		SwingUtilities.invokeLater(a.getGuardar()::doClick);
		Principal.esperar(() -> !a.isShowing());
		assertEquals(1, Principal.valor("select count(*) from estaciones, estado where estaciones.id_edo=estado.id_edo and ref='T10MODI' "
				+ "and estaciones.nombre='PRUEBA EDITADA' and altitud='2000' and estado.nombre='MEXICO'"), 0);
		Marco.enEdt(() -> {
			int f = Principal.fila(e.getTb(), "T10MODI");
			// Column 2 of the table holds the name and column 7 the state.
			assertEquals("PRUEBA EDITADA", e.getTb().getValueAt(f, 2));
			assertEquals("MEXICO", e.getTb().getValueAt(f, 7));
			return null;
		});
	}

	/** The form's conversion carries 60 seconds into the minutes and 60 minutes into the degrees. */
	@Test
	public void conversionLlevaLosSegundos() throws Exception {
		Principal w = Principal.abrir(false);
		w.estaciones("SIN001");
		addStation a = nuevo(w, 0);
		// 15.83333 gives 49.9998 minutes, which is 49 minutes and 59.988 s; the seconds round to
		// 60 and carry over, so N155000. 15.99999 carries twice: 59 minutes and 59.964 s become 16
		// degrees, so N160000. 13.51667 gives 31.0002 minutes, so N133100. -71.96666 and -71.96667
		// both give W715800.
		String[][] casos = { { "Lat", "15.83333", "N155000" }, { "Lat", "15.99999", "N160000" }, { "Lat", "13.51667", "N133100" },
				{ "Long", "-71.96666", "W715800" }, { "Long", "-71.96667", "W715800" } };
		for (String[] c : casos) {
			convertir(a, c[0], c[1]);
			assertEquals(c[2], Marco.enEdt(() -> (c[0].equals("Lat") ? a.getLatitud() : a.getLongitud()).getText()));
		}
		Marco.enEdt(() -> {
			a.dispose();
			return null;
		});
	}

	/** Clicks toolbar button i and returns the station form it opens. */
	static addStation nuevo(Principal w, int i) throws Exception {
		SwingUtilities.invokeLater(w.h.getBotones()[i]::doClick);
		return (addStation) Marco.dialogo(d -> d instanceof addStation);
	}

	/** Clicks the form's conversion button of the given command and answers its dialog with a decimal value. */
	static void convertir(addStation a, String comando, String decimal) throws Exception {
		// The Lat and Long buttons are told apart by their action command, not by their text.
		AbstractButton b = Marco.buscar(a, AbstractButton.class, x -> comando.equals(x.getActionCommand()));
		SwingUtilities.invokeLater(b::doClick);
		JDialog d = Marco.dialogo(x -> "Convertir unidades".equals(x.getTitle()));
		Marco.enEdt(() -> {
			Marco.buscar(d, JTextField.class, x -> true).setText(decimal);
			// Setting OK on the pane closes the conversion dialog, and the form fills its field
			// from the answer.
			Marco.buscar(d, JOptionPane.class, x -> true).setValue(JOptionPane.OK_OPTION);
			return null;
		});
		// An empty round trip to the event thread lets the update queued by that answer run before
		// the caller reads the fields.
		Marco.enEdt(() -> null);
	}
}
