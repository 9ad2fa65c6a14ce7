/*
 * Builds Grapfs_dfvp_a on the event thread with the setters Ifz_pre uses, for two years. It picks
 * Datos in the options list and checks that the table in the dialog that opens pairs each monthly
 * value with its year.
 */
package GRAPHICS;

import static org.junit.Assert.assertEquals;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import GUI.Menus;
import IFZ.Marco;

public class Grapfs_dfvp_aDatosTest {

	/** Revisión ▸ Anomalías anuales, built as Ifz_pre builds it: its data table pairs each monthly value with its year. */
	@Test
	public void datosConSuAño() throws Exception {
		Menus m = Marco.menus();
		Grapfs_dfvp_a g = Marco.enEdt(() -> {
			Grapfs_dfvp_a x = new Grapfs_dfvp_a();
			x.setName("Dfvp_a");
			x.setSref("SIN001");
			x.setIdioma(false);
			x.setSainc("1981");
			x.setSanf("1982");
			x.setM(m);
			// The setters come first because crear_opciones builds its controls from them.
			x.crear_opciones();
			return x;
		});
		// The options list is recognised by having three items with "Datos" second, not by
		// position.
		JComboBox<?> opc = Marco.enEdt(() -> Marco.buscar(g, JComboBox.class, c -> c.getItemCount() == 3 && "Datos".equals(c.getItemAt(1))));
		// invokeLater is used because the selection opens a modal dialog.
		SwingUtilities.invokeLater(() -> opc.setSelectedIndex(1));
		JDialog d = Marco.dialogo(x -> Marco.tabla(x) != null);
		JTable tb = Marco.tabla(d);
		// Two years of 12 months give 24 rows, ordered by year and then month.
		assertEquals(24, tb.getRowCount());
		assertEquals(1981, tb.getValueAt(1, 1));
		// Row 1 is the second month of the first year, and column 2 holds its value.
		assertEquals((Object) Marco.serie("SIN001", 2, 4)[0], tb.getValueAt(1, 2));
		assertEquals(1982, tb.getValueAt(12, 1));
		// Row 12 is the first month of the second year, and column 4 holds its value.
		assertEquals((Object) Marco.serie("SIN001", 1, 6)[1], tb.getValueAt(12, 4));
		Marco.cerrar(d);
	}
}
