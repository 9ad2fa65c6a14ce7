/*
 * Sets the tooltip on the whole popup list, not on one row, and only while the selected row is
 * painted. The list therefore shows the tooltip of the row currently highlighted.
 */
package FUCTIONS;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Combo renderer that gives each row of the drop-down list its own tooltip, tooltips.get(index).
 */
public class ToolTips_JCombox extends DefaultListCellRenderer {

	private static final long serialVersionUID = -6009337442310865113L;
	private ArrayList<String> tooltips;

	public ToolTips_JCombox(ArrayList<String> tooltips) {
		this.tooltips = tooltips;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// index is -1 when the combo paints its closed display, and rows past the end of tooltips
		// leave the previous text instead of throwing.
		if (isSelected && index > -1 && index < tooltips.size()) {
			list.setToolTipText(tooltips.get(index));
		}
		return c;
	}
}
