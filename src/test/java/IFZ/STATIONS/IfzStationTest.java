/*
 * Tests for the Stations tab, driven through the Principal helper as a user would drive them. Each
 * test seeds its own station in the Derby database with Principal.estacion, opens the window, and
 * waits for the tab to list that station. It then does its Swing work on the event thread through
 * Marco.enEdt. Clicks that open a modal dialog are posted with invokeLater so that the test thread
 * stays free to answer the dialog. Results are checked three ways: in the table, with count
 * queries on the database, and in the files the program writes.
 */
package IFZ.STATIONS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import DB.Conexion_derby;
import GUI.LANGUAGE.idm_ifz_est;
import IFZ.Marco;

public class IfzStationTest {

	/**
	 * Source of the program's own dialog titles and messages, so that the tests look for exactly
	 * the texts the program shows.
	 */
	private final idm_ifz_est idm = new idm_ifz_est();

	/** Job 1: the Stations tab lists the stations; text typed in the search field filters the chosen column. */
	@Test
	public void buscaPorTextoPaisYEstado() throws Exception {
		Principal w = Principal.abrir(false);
		IfzStation e = w.estaciones("SIN002");
		JTable tb = e.getTb();
		Marco.enEdt(() -> {
			// A predicate that accepts anything takes the first text field and the first combo box
			// found in the tab, so the test relies on those being the search field and its column
			// list.
			JTextField bsq = Marco.buscar(e, JTextField.class, x -> true);
			JComboBox<?> campo = Marco.buscar(e, JComboBox.class, x -> true);
			// The index picks the column that is searched, as the asserts show: column 7 holds the
			// state, so "MORELOS" keeps SIN002 and drops SIN001.
			campo.setSelectedIndex(7);
			bsq.setText("MORELOS");
			assertTrue(Principal.fila(tb, "SIN002") >= 0);
			assertEquals(-1, Principal.fila(tb, "SIN001"));
			// Index 6 holds the country, and "MEXICO" matches both sample stations.
			campo.setSelectedIndex(6);
			bsq.setText("MEXICO");
			assertTrue(Principal.fila(tb, "SIN001") >= 0 && Principal.fila(tb, "SIN002") >= 0);
			// Index 1 is the ref column, the same column Principal.fila reads, so "SIN001" leaves
			// exactly one row.
			campo.setSelectedIndex(1);
			bsq.setText("SIN001");
			assertEquals(1, tb.getRowCount());
			return null;
		});
		// Toolbar buttons 0, 3 and 4 are New, Edit and Delete, as the other tests use them; they
		// must be enabled once the tab is open.
		assertTrue(w.h.getBotones()[0].isEnabled() && w.h.getBotones()[3].isEnabled() && w.h.getBotones()[4].isEnabled());
	}

	/** Job 5: Delete asks, then removes the station with its monthly data and indices; with no row it only warns. */
	@Test
	public void eliminaEstacionConSusDatos() throws Exception {
		// Station with the single year 2051 gives 12 monthly rows to delete.
		Principal.estacion("T10BORRA", "MORELOS", 2051, 2051);
		try (java.sql.Connection c = new Conexion_derby().conectar()) {
			// One indices row per 2051 entry in años, so the delete must clear the indices table
			// as well as the monthly data.
			Marco.ejecutar(c, "insert into indices(ref,id_an,hui_h) select ?, id_an, 1.0 from años where num_an=2051", "T10BORRA");
		}
		Principal w = Principal.abrir(false);
		IfzStation e = w.estaciones("T10BORRA");
		// The first click comes with no row selected, so only the warning appears (title
		// eliminar()[3], message eliminar()[2]); invokeLater keeps the modal pane from blocking
		// the thread that answers it.
		SwingUtilities.invokeLater(w.h.getBotones()[4]::doClick);
		assertEquals(idm.eliminar()[2], Principal.responder(idm.eliminar()[3], JOptionPane.OK_OPTION));

		Marco.enEdt(() -> {
			int f = Principal.fila(e.getTb(), "T10BORRA");
			e.getTb().setRowSelectionInterval(f, f);
			return null;
		});
		// With the row selected, the same button asks for confirmation (title eliminar()[1]),
		// which is answered YES.
		SwingUtilities.invokeLater(w.h.getBotones()[4]::doClick);
		Principal.responder(idm.eliminar()[1], JOptionPane.YES_OPTION);
		// The row may leave the table only after the dialog has closed, so the test polls instead
		// of checking at once.
		Principal.esperar(() -> Principal.fila(e.getTb(), "T10BORRA") == -1);
		assertEquals(0, Principal.valor("select count(*) from estaciones where ref=?", "T10BORRA"), 0);
		assertEquals(0, Principal.valor("select count(*) from datos_m where ref=?", "T10BORRA"), 0);
		assertEquals(0, Principal.valor("select count(*) from indices where ref=?", "T10BORRA"), 0);
	}

	/**
	 * Job 6: Ctrl+E dumps the selected station, its own state and country, and its data to text
	 * files; a second dump replaces the files.
	 */
	@Test
	public void ctrlEVuelcaEstacionEstadoPaisYDatos() throws Exception {
		Principal.estacion("T10EXPO", "MORELOS", 2051, 2051);
		Principal w = Principal.abrir(false);
		IfzStation e = w.estaciones("T10EXPO");
		// Names built from the station name "PRUEBA T10EXPO", its state and its country, in the
		// working directory; idc is only cleaned up, never checked.
		File est = new File("Est_PRUEBA T10EXPO.txt"), edo = new File("Edo_MORELOS.txt"), pais = new File("Pais_MEXICO.txt"),
				datos = new File("Datos_PRUEBA T10EXPO.txt"), idc = new File("Indices_PRUEBA T10EXPO.txt");
		try {
			tecla(e.getTb(), "T10EXPO", KeyEvent.VK_E);
			assertTrue(leer(est).startsWith("\"T10EXPO\",\"PRUEBA T10EXPO\",\"N185530\",\"W991400\",\"1510\","));
			assertTrue(leer(edo).contains(",\"MORELOS\","));
			assertTrue(leer(pais).contains(",\"MEXICO\","));
			// One line per month of the only year, 2051, gives 12.
			assertEquals(12, Files.readAllLines(datos.toPath()).size());

			// Changing the altitude between the two dumps shows that the second dump writes the
			// new value into the same file.
			try (java.sql.Connection c = new Conexion_derby().conectar()) {
				Marco.ejecutar(c, "update estaciones set altitud='1999' where ref=?", "T10EXPO");
			}
			tecla(e.getTb(), "T10EXPO", KeyEvent.VK_E);
			assertTrue(leer(est).contains("\"1999\""));
		} finally {
			// Removed even when an assert fails, so that a later run starts without stale files.
			for (File f : new File[] { est, edo, pais, datos, idc })
				f.delete();
		}
	}

	/** Job 7: Ctrl+K writes the selected stations to the KML file in decimal degrees. */
	@Test
	public void ctrlKEscribeKml() throws Exception {
		// ai 1 and af 0 give a station with no monthly data, which is enough for the KML.
		Principal.estacion("T10KML", "MORELOS", 1, 0);
		Principal w = Principal.abrir(false);
		IfzStation e = w.estaciones("T10KML");
		File kml = new File(System.getProperty("java.io.tmpdir"), "Estaciones.kml");
		// Deleted first so that a file left from an earlier run cannot satisfy the asserts.
		kml.delete();
		tecla(e.getTb(), "T10KML", KeyEvent.VK_K);
		String txt = leer(kml);
		assertTrue(txt.contains("<name>T10KML</name>"));
		assertTrue(txt.contains("<description>PRUEBA T10KML-MORELOS</description>"));
		// Longitude comes first, then latitude and altitude 0; W991400 gives -(99 + 14/60) =
		// -99.23333, and N185530 gives 18 + 55/60 + 30/3600 = 18.925.
		assertTrue(txt.contains("<coordinates>-99.23333,18.925,0</coordinates>"));
	}

	/** Selects the row of ref and runs what Ctrl plus key is bound to in the table. */
	private static void tecla(JTable tb, String ref, int key) throws Exception {
		Marco.enEdt(() -> {
			int f = Principal.fila(tb, ref);
			tb.setRowSelectionInterval(f, f);
			// Looks up the action bound to Ctrl+key for when the table is inside the focused
			// window and runs it directly, so neither focus nor a real key event is needed.
			Object accion = tb.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK));
			tb.getActionMap().get(accion).actionPerformed(new ActionEvent(tb, ActionEvent.ACTION_PERFORMED, null));
			return null;
		});
	}

	private static String leer(File f) throws Exception {
		// Read as UTF-8 so that the contains checks compare whole characters.
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}
}
