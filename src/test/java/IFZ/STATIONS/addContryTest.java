/*
 * Tests the dialogs that the station form opens from the "Otro..." entry of its country and state
 * lists. Names starting H10 are cleared from the database first, so each run starts from the same
 * data. alta opens a dialog and optionally saves a name. cambiar and borrar then act on a row
 * through its right-click popup, whose rename and delete items are the texts alta_pais()[4] and
 * [5]. Each change is checked both in the dialog's table and with count queries.
 */
package IFZ.STATIONS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import DB.Conexion_derby;
import GUI.LANGUAGE.idm_ifz_est;
import IFZ.Marco;

public class addContryTest {

	private final idm_ifz_est idm = new idm_ifz_est();

	/**
	 * Job 3: the "Otro..." entry of the station form's country and state lists adds one; a right
	 * click on its row renames or deletes it (only that row leaves the list).
	 */
	@Test
	public void altaCambioYBajaDePaisYEstado() throws Exception {
		try (java.sql.Connection c = new Conexion_derby().conectar()) {
			// States go first, as they point at their country through id_pais.
			Marco.ejecutar(c, "delete from estado where nombre like 'H10EDO%'");
			Marco.ejecutar(c, "delete from pais where nombre like 'H10PAIS%'");
		}
		Principal w = Principal.abrir(false);
		w.estaciones("SIN001");
		addStation a = addStationTest.nuevo(w, 0);

		// Typed in lower case but stored as "H10PAIS", so the save turns the name into upper case.
		JDialog d = alta(a, false, "h10pais");
		assertEquals(1, Principal.valor("select count(*) from pais where nombre='H10PAIS'"), 0);
		Marco.cerrar(d);
		// Reopened without a name, the dialog stays open and its table lists the countries.
		d = alta(a, false, null);
		cambiar(d, "H10PAIS", "H10PAISB", idm.modificar_pais());
		borrar(d, "H10PAISB");
		assertEquals(0, Principal.valor("select count(*) from pais where nombre like 'H10PAIS%'"), 0);
		Marco.cerrar(d);

		// MEXICO is chosen first so that the new state is filed under it, which the join on
		// id_pais below checks.
		Marco.enEdt(() -> {
			a.getPaises().setSelectedItem("MEXICO");
			return null;
		});
		d = alta(a, true, "h10edo");
		assertEquals(1, Principal.valor("select count(*) from estado, pais where estado.id_pais=pais.id_pais and estado.nombre='H10EDO' and pais.nombre='MEXICO'"), 0);
		Marco.cerrar(d);
		d = alta(a, true, null);
		cambiar(d, "H10EDO", "H10EDOB", idm.modificar_estado());
		borrar(d, "H10EDOB");
		assertEquals(0, Principal.valor("select count(*) from estado where nombre like 'H10EDO%'"), 0);
		Marco.cerrar(d);
		Marco.cerrar(a);
	}

	/** A right click on a row other than the selected one renames or deletes the row clicked. */
	@Test
	public void emergenteSobreOtraFila() throws Exception {
		try (java.sql.Connection c = new Conexion_derby().conectar()) {
			Marco.ejecutar(c, "delete from pais where nombre like 'H10OTRO%'");
		}
		Principal w = Principal.abrir(false);
		w.estaciones("SIN001");
		addStation a = addStationTest.nuevo(w, 0);
		Marco.cerrar(alta(a, false, "h10otro"));
		JDialog d = alta(a, false, null);
		JTable tb = Marco.tabla(d);
		int mx = Marco.enEdt(() -> Principal.fila(tb, "MEXICO")), f = Marco.enEdt(() -> Principal.fila(tb, "H10OTRO"));
		// The selection is left on MEXICO while the click lands on H10OTRO; the rename dialog must
		// show H10OTRO, which proves the popup follows the row clicked.
		Principal.emergente(tb, mx, f, idm.alta_pais()[4]);
		JDialog m = Marco.dialogo(x -> idm.modificar_pais()[0].equals(x.getTitle()));
		assertEquals("H10OTRO", Marco.enEdt(() -> Marco.buscar(m, JTextField.class, x -> true).getText()));
		Marco.cerrar(m);
		Principal.emergente(tb, mx, f, idm.alta_pais()[5]);
		Principal.esperar(() -> Principal.fila(tb, "H10OTRO") == -1);
		// MEXICO, the row that was selected, must survive the delete.
		assertTrue(Marco.enEdt(() -> Principal.fila(tb, "MEXICO")) >= 0);
		Marco.cerrar(d);
		Marco.cerrar(a);
	}

	/**
	 * Chooses "Otro..." in the form's state (or country) list; with a name, types and saves it,
	 * which closes the dialog. Returns the dialog.
	 */
	private JDialog alta(addStation a, boolean estado, String nombre) throws Exception {
		// Posted because choosing "Otro..." (KeyEvt()[2]) opens a modal dialog.
		SwingUtilities.invokeLater(() -> (estado ? a.getEstados() : a.getPaises()).setSelectedItem(idm.KeyEvt()[2]));
		String titulo = estado ? idm.alta_estado()[0] : idm.alta_pais()[0];
		JDialog d = Marco.dialogo(x -> titulo.equals(x.getTitle()));
		if (nombre != null) {
			Marco.enEdt(() -> {
				Marco.buscar(d, JTextField.class, x -> true).setText(nombre);
				// The save button has the text alta_pais()[2] in the state dialog too.
				Marco.boton(d, idm.alta_pais()[2]).doClick();
				return null;
			});
			// Saving closes the dialog; waiting for that keeps the count query from running before
			// the insert.
			Principal.esperar(() -> !d.isShowing());
		}
		return d;
	}

	/** Renames the row named viejo through its popup. */
	private static void cambiar(JDialog d, String viejo, String nuevo, String[] textos) throws Exception {
		JTable tb = Marco.tabla(d);
		// The rename item has the same text (alta_pais()[4]) for countries and states.
		Principal.emergente(tb, Marco.enEdt(() -> Principal.fila(tb, viejo)), new idm_ifz_est().alta_pais()[4]);
		JDialog m = Marco.dialogo(x -> textos[0].equals(x.getTitle()));
		Marco.enEdt(() -> {
			Marco.buscar(m, JTextField.class, x -> true).setText(nuevo);
			Marco.boton(m, textos[2]).doClick();
			return null;
		});
		// The new name shows up only after the table reloads, so the test polls for it.
		Principal.esperar(() -> Principal.fila(tb, nuevo) >= 0);
	}

	/** Deletes the row named nombre through its popup; only that row leaves the table. */
	private static void borrar(JDialog d, String nombre) throws Exception {
		JTable tb = Marco.tabla(d);
		// The row count taken before the delete lets the assert below show that exactly one row
		// left and that no confirmation was asked.
		int filas = Marco.enEdt(tb::getRowCount);
		Principal.emergente(tb, Marco.enEdt(() -> Principal.fila(tb, nombre)), new idm_ifz_est().alta_pais()[5]);
		Principal.esperar(() -> Principal.fila(tb, nombre) == -1);
		assertEquals(filas - 1, (int) Marco.enEdt(tb::getRowCount));
	}
}
