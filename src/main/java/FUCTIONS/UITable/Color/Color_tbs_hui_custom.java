/*
 * Renderer that centres cells and, from the fifth column on, colours each numeric value with one
 * of eight caller-supplied colours chosen by band: 0.05 or below, then up to 0.2, 0.5, 0.65, 1,
 * 1.5 and 2, and finally above 2. The first four columns and non-numeric text are painted white.
 * Selected cells keep the base renderer's selection colours.
 */
package FUCTIONS.UITable.Color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Color_tbs_hui_custom extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 4037723317600608835L;

    /**
     * Must hold at least eight colours, from index 0 for the lowest band through index 7 for
     * values above 2.
     */
    private Color[] color;

    public Color_tbs_hui_custom(Color[] color) {
        this.color = color;
    }

    private void Color(Color color) {
        setOpaque(true);
        setBackground(color);
        setForeground(Color.BLACK);
    }

    /**
     * Anything Double.parseDouble accepts passes, including "NaN" and "-Infinity".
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
            if (column >= 4) {
                // Non-numeric text gets a white background.
                if (isNumeric(String.valueOf(value))) {
                    double valor = Double.parseDouble(String.valueOf(value));
                    // This test has no lower bound, so any negative number also gets color[0];
                    // 1.2, by contrast, skips to the sixth test and gets color[5].
                    if (valor <= 0.05) {
                        Color(color[0]);
                    } else if (valor > 0.05 && valor <= 0.2) {
                        Color(color[1]);
                    } else if (valor > 0.2 && valor <= 0.5) {
                        Color(color[2]);
                    } else if (valor > 0.5 && valor <= 0.65) {
                        Color(color[3]);
                    } else if (valor > 0.65 && valor <= 1) {
                        Color(color[4]);
                    } else if (valor > 1 && valor <= 1.5) {
                        Color(color[5]);
                    } else if (valor > 1.5 && valor <= 2) {
                        Color(color[6]);
                    } else if (valor > 2) {
                        Color(color[7]);
                    } else {
                        // Reached only by NaN, which fails every comparison.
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
