/*
 * The super call sets the text and default colours first. The overrides then fix alignment, bold
 * font and colours on every call, because one label is reused for all cells.
 */
package FUCTIONS.UITable.Color;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the time (year) column: centred and bold on light grey, as a row label. Selected
 * cells take the table's own selection colours.
 */
public class Color_tbs_temporal extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 6731885247911683725L;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setHorizontalAlignment(JLabel.CENTER);
		// deriveFont starts from the font the super call just took from the table, so the bold
		// face keeps the table's font size.
		setFont(getFont().deriveFont(Font.BOLD));
		setOpaque(true);
		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			// Both colours are also set in the unselected branch; otherwise the selection colours
			// from an earlier cell would stay on the reused label.
			setBackground(new Color(230, 230, 230));
			setForeground(Color.BLACK);
		}
		return this;
	}
}
