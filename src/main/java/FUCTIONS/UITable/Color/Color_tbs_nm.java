/*
 * Renderer that paints cells reading exactly "NN" red and cells reading "SN" green, both with
 * black text, and leaves every other cell transparent on white.
 */
package FUCTIONS.UITable.Color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Color_tbs_nm extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 4037723317600608835L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        try {

            // Centering is applied only for columns after the first.
            if (column > 0) {
                setHorizontalAlignment(JLabel.CENTER);
            }
            // A null value becomes the text "null" here and takes the plain branch.
            if (String.valueOf(value).equals("NN")) {
                setOpaque(true);
                setBackground(Color.RED);
                setForeground(Color.BLACK);
            } else if (String.valueOf(value).equals("SN")) {
                setOpaque(true);
                setBackground(new Color(34, 139, 34));
                setForeground(Color.BLACK);
            } else {
                // Opacity is switched off again because the same label renders every cell;
                // otherwise a previous red or green fill would carry over.
                setOpaque(false);
                setBackground(Color.WHITE);
                setForeground(Color.BLACK);
            }
        } catch (Exception e) {
        }
        table.validate();
        table.repaint();
        return this;
    }
}
