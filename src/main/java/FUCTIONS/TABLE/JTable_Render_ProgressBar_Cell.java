/*
 * Renders every cell of a column with one shared progress bar that shows its percentage text and a
 * hand cursor. getBp exposes that bar so other code can change its value, which starts at 5.
 */
package FUCTIONS.TABLE;

import IFZ.HM.Cursores;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JTable_Render_ProgressBar_Cell implements TableCellRenderer {

    private JProgressBar bp;
    private Cursores cursor = new Cursores();

    public JTable_Render_ProgressBar_Cell() {
        bp = new JProgressBar();
        bp.setStringPainted(true);
        bp.setCursor(cursor.mano());
        bp.setValue(5);

    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        table.validate();
        table.repaint();
        return bp;
    }

    public JProgressBar getBp() {
        return bp;
    }
}
