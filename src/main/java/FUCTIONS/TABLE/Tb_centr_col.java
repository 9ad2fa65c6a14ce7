/*
 * Shares one renderer instance across all columns and decides the alignment on every call from the
 * column's model index.
 */
package FUCTIONS.TABLE;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Centres the columns from model index col onward. The columns before it (number, key, name,
 * coordinates) keep the default alignment.
 */
public class Tb_centr_col extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -5102458236617045925L;
	private int col;

	public Tb_centr_col(int col) {
		this.col = col;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Using the model index keeps the rule tied to the data when the user drags columns: with
		// col 4, model column 4 stays centred even when it is shown first.
		setHorizontalAlignment(table.convertColumnIndexToModel(column) >= col ? SwingConstants.CENTER
				: SwingConstants.LEADING);
		return this;
	}
}
