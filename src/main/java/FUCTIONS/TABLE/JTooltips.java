/*
 * A table whose cells and header show HTML tooltips. Cells show their model value as a large
 * heading. Header cells show the tooltips array entry at the column's model index, drawn with the
 * ToolTip component.
 */
package FUCTIONS.TABLE;

import FUCTIONS.ToolTip;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class JTooltips extends JTable {

    private static final long serialVersionUID = -1443535649600225522L;
    private String valor = null;
    private String[] tooltips;

    public JTooltips(String[] tooltips) {
        this.tooltips = tooltips;
    }

    public String getToolTipText(MouseEvent evt) {
        Point p = evt.getPoint();
        int rowIndex = rowAtPoint(p);
        int colIndex = columnAtPoint(p);
        int realColumnIndex = convertColumnIndexToModel(colIndex);
        // Converting view indexes to model indexes keeps cell tooltips correct after sorting,
        // filtering or moving columns.
        int realRowIndex = convertRowIndexToModel(rowIndex);
        TableModel model = getModel();
        // The test uses the view column, so the first two displayed columns never show a tooltip,
        // whatever their model index.
        if (colIndex > 1 && model.getValueAt(realRowIndex, realColumnIndex) != null) {

            valor = model.getValueAt(realRowIndex, realColumnIndex).toString();
            return "<html><h1>" + valor.toString() + "</h1></html>";
        }
        return null;
    }

    protected JTableHeader createDefaultTableHeader() {
        return new JTableHeader(columnModel) {
            private static final long serialVersionUID = -6236869191452357903L;

            public String getToolTipText(MouseEvent e) {
                Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex = columnModel.getColumn(index).getModelIndex();
                // The loop only checks that realIndex is below the model's column count, so
                // tooltips needs at least that many entries.
                for (int i = 0; i < getModel().getColumnCount(); i++) {
                    if (realIndex == i) {
                        return tooltips[i] != null ? "<html><h3>" + tooltips[i] + "</h3></html>" : null;
                    }
                }
                return null;
            }

            public JToolTip createToolTip() {
                JToolTip tip = new ToolTip();
                tip.setComponent(this);
                return tip;
            }
        };
    }
}
