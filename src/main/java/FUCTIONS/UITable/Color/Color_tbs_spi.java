/*
 * Renderer that centres cells and colours only the fourth column through seven fixed bands,
 * running from values of 2 or more down to -2 or less, with the middle band covering -0.99 to
 * 0.99. Other columns are white, and selected cells use a fixed light blue with blue text.
 */
package FUCTIONS.UITable.Color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Color_tbs_spi extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 4037723317600608835L;

    private void Color(Color color) {
        setOpaque(true);
        setBackground(color);
        setForeground(Color.BLACK);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(JLabel.CENTER);
        if (isSelected) {
            setOpaque(true);
            setBackground(new Color(185, 211, 238));
            setForeground(Color.BLUE);
        } else {
            if (column == 3) {
                // Column 3 must hold numeric text, since Double.parseDouble throws
                // NumberFormatException on anything else, including a null cell rendered as
                // "null".
                double valor = Double.parseDouble(String.valueOf(value));

                // For example, 1.7 fails this test and matches the next, getting (128, 255, 0);
                // -1.2 lands in the -1 to -1.49 band.
                if (valor >= 2) {
                    Color(new Color(0, 255, 37));
                } else if (valor >= 1.5 && valor <= 1.99) {
                    Color(new Color(128, 255, 0));
                }
                else if (valor >= 1 && valor <= 1.49) {
                    Color(new Color(192, 255, 0));
                }
                else if (valor >= -0.99 && valor <= 0.99) {
                    Color(new Color(255, 192, 0));
                }
                else if (valor <= -1 && valor >= -1.49) {
                    Color(new Color(255, 160, 0));
                }
                else if (valor <= -1.5 && valor >= -1.99) {
                    Color(new Color(255, 96, 0));
                }
                else if (valor <= -2) {
                    Color(new Color(255, 64, 0));
                }
                else {
                    // NaN reaches this branch, because it fails every comparison.
                    Color(Color.WHITE);
                }
            }else{
                Color(Color.WHITE);
            }
        }
        table.validate();
        table.repaint();
        return this;
    }
}
