/*
 * A click in the first column of a non-empty table widens the column selection to every column,
 * highlighting whole selected rows.
 */
package FUCTIONS;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

public class Select_filas extends MouseAdapter {

	@Override
	public void mouseClicked(MouseEvent e) {
		JTable tb = (JTable)(e.getComponent());
		Point point = e.getPoint();
		int column = tb.columnAtPoint(point);
		if ((column == 0)&&tb.getModel().getRowCount()>0) {
		for (int i = 0; i < tb.getModel().getColumnCount(); i++) {
			tb.setColumnSelectionInterval(0, tb.getModel().getColumnCount()-1);
		}
		}
	}
}
