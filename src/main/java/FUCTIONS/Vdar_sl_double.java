/*
 * Wraps a centred JTextField. Each edit starts with a black border, stopCellEditing parses the
 * text into valor, and getCellEditorValue returns that field, so the table receives only a value
 * that passed parsing.
 */
package FUCTIONS;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Cell editor that lets an edit end only on a number. Otherwise the field turns red, beeps and
 * stays open. The value given to the table is a Double, so "999.990" is stored as 999.99.
 */
public class Vdar_sl_double extends DefaultCellEditor {

	private static final long serialVersionUID = 2390519452385737144L;
	private Double valor;

	public Vdar_sl_double() {
		super(new JTextField());
		((JTextField) getComponent()).setHorizontalAlignment(JTextField.CENTER);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		((JTextField) getComponent()).setBorder(new LineBorder(Color.BLACK));
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public boolean stopCellEditing() {
		JTextField tf = (JTextField) getComponent();
		try {
			valor = Double.valueOf(tf.getText().trim());
			// Double.valueOf accepts "NaN" and "Infinity", so they are rejected here. Typing
			// Infinity, for example, turns the field red.
			if (valor.isNaN() || valor.isInfinite()) {
				throw new NumberFormatException(tf.getText());
			}
		} catch (NumberFormatException e) {
			tf.setBorder(new LineBorder(Color.RED));
			tf.getToolkit().beep();
			// Returning false keeps the editor open with the text as typed.
			return false;
		}
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		return valor;
	}
}
