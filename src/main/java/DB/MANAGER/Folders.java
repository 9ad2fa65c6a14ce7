/*
 * Renders each table cell as a horizontal panel holding a 25x25 icon and the cell text. It picks
 * the zip icon when the text ends in ".zip" and the folder icon otherwise, and copies the table's
 * normal or selection colours onto the panel.
 */
package DB.MANAGER;

import GUI.ICON.Iconos;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class Folders implements TableCellRenderer {

	private Iconos icon = new Iconos();

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// String.valueOf turns a null cell value into "null", which then shows with the folder
		// icon.
		String data = String.valueOf(value);
		// A new panel and two labels are built on every call, so nothing is shared between cells.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setPreferredSize(new Dimension(150, 30));
		panel.add(new JLabel((data.endsWith(".zip")) ? icon.redim(icon.zip, 25, 25) : icon.redim(icon.folder, 25, 25)));
		panel.add(new JLabel("  " + data));
		panel.setForeground(table.getForeground());
		panel.setBackground(table.getBackground());

		if (isSelected) {
			panel.setBackground(table.getSelectionBackground());
			panel.setForeground(table.getSelectionForeground());
		}
		return panel;
	}
}
