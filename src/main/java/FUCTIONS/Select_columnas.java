/*
 * Clicking any header except the first, on a table with rows, selects that column and then every
 * row, highlighting the whole column.
 */
package FUCTIONS;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class Select_columnas extends MouseAdapter {

	@Override
	public void mouseClicked(MouseEvent e) {
		JTableHeader h = (JTableHeader) e.getComponent();
		JTable tb = h.getTable();
		Point point = e.getPoint();
		int column = tb.columnAtPoint(point);
		if ((column > 0)&&tb.getModel().getRowCount()>0) {
		tb.changeSelection(0, column, false, false);
		for (int i = 0; i < tb.getModel().getColumnCount(); i++) {
			tb.setRowSelectionInterval(0,tb.getModel().getRowCount()-1);
		}
		}
	}
}
