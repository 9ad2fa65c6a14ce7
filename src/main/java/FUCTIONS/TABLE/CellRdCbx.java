/*
 * Reconfigures the single checkbox instance on each call, so only the current cell's value and
 * selection state decide what it shows.
 */
package FUCTIONS.TABLE;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Centred checkbox renderer, the partner of CellEdCbx. A null cell shows unticked.
 */
public class CellRdCbx extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = -4408671264508231096L;

	public CellRdCbx() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Only Boolean.TRUE ticks the box; false, null and any non-Boolean value, such as the
		// string "true", leave it unticked.
		setSelected(Boolean.TRUE.equals(value));
		// The box is opaque with explicit colours so the row's selection highlight fills the whole
		// cell.
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		return this;
	}
}
