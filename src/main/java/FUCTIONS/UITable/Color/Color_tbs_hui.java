/*
 * Renderer that centres cells and, from the fourth column on, colours each numeric value by which
 * of eight fixed bands it falls in, from the lowest band at 0.05 or below to the highest above 2.
 * Columns before the fourth and non-numeric text are painted white. Selected cells keep the base
 * renderer's selection colours.
 */
package FUCTIONS.UITable.Color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Color_tbs_hui extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 4037723317600608835L;

    private void Color(Color color) {
        setOpaque(true);
        setBackground(color);
        setForeground(Color.BLACK);
    }

    /**
     * Relies on Double.parseDouble, so "1e3", numbers padded with spaces and "Infinity" all count
     * as numeric.
     */
    private static boolean isNumeric(String cadena) {
        try {
            Double.parseDouble(cadena);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(JLabel.CENTER);
        if (isSelected) {
            setOpaque(true);
        } else {
            if (column >= 3) {
                // Non-numeric text is painted white.
                if (isNumeric(String.valueOf(value))) {
                    double valor = Double.parseDouble(String.valueOf(value));
                    // Negative values also land here, since this test has no lower bound.
                    if (valor <= 0.05) {
                        Color(new Color(204, 0, 0));
                    } else if (valor > 0.05 && valor <= 0.2) {
                        Color(new Color(255, 0, 0));
                    } else if (valor > 0.2 && valor <= 0.5) {
                        Color(new Color(255, 153, 0));
                    } else if (valor > 0.5 && valor <= 0.65) {
                        Color(new Color(153, 204, 0));
                    } else if (valor > 0.65 && valor <= 1) {
                        Color(new Color(51, 204, 0));
                    } else if (valor > 1 && valor <= 1.5) {
                        Color(new Color(0, 153, 0));
                    } else if (valor > 1.5 && valor <= 2) {
                        Color(new Color(0, 204, 255));
                    } else if (valor > 2) {
                        Color(new Color(51, 153, 255));
                    } else {
                        // Only NaN reaches this branch, because it fails every comparison above.
                        Color(Color.WHITE);
                    }
                } else {
                    Color(Color.WHITE);
                }
            } else {
                Color(Color.WHITE);
            }
        }
        table.validate();
        table.repaint();
        return this;
    }
}
