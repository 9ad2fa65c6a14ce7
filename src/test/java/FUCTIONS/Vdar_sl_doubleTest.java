/*
 * Checks the Vdar_sl_double cell editor on a one-cell table: text that is not a number must keep
 * the cell in editing and leave the model alone, and a number must be stored in normalised form.
 */
package FUCTIONS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;

public class Vdar_sl_doubleTest {

	private DefaultTableModel md;
	private JTable tb;

	@Before
	public void editarCelda() {
		md = new DefaultTableModel(new Object[][] { { "25.5" } }, new Object[] { "Temp max" });
		tb = new JTable(md);
		tb.getColumnModel().getColumn(0).setCellEditor(new Vdar_sl_double());
		tb.editCellAt(0, 0);
	}

	@Test
	public void rechazaTextoNoNumerico() {
		((JTextField) tb.getEditorComponent()).setText("25,5a");
		// A comma and a trailing letter make the text invalid, so stopCellEditing must refuse.
		assertFalse(tb.getCellEditor().stopCellEditing());
		assertTrue(tb.isEditing());
		assertEquals("25.5", md.getValueAt(0, 0));
	}

	@Test
	public void aceptaNumeroYLoNormaliza() {
		((JTextField) tb.getEditorComponent()).setText("999.990");
		assertTrue(tb.getCellEditor().stopCellEditing());
		assertFalse(tb.isEditing());
		// The trailing zero is dropped: "999.990" is stored as a value whose text is "999.99".
		assertEquals("999.99", String.valueOf(md.getValueAt(0, 0)));
	}
}
