/*
 * Renderer that centres every cell and, in the single column Col, fills numeric values between 0
 * and 1 with one of five caller-supplied colours, one per fifth of the range; other columns get
 * white. Selected cells keep the selection colours the base renderer applies.
 */
package FUCTIONS.UITable.Color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Color_tbs_VLcc_custom extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 4037723317600608835L;
    /**
     * Must hold at least five colours, from index 0 for the lowest band up to index 4 for the
     * highest.
     */
    private Color[] color;
    private int Col;

    public Color_tbs_VLcc_custom(Color[] color, int Col) {
        this.color = color;
        this.Col = Col;
    }

    private void Color(Color color) {
        setOpaque(true);
        setBackground(color);
        setForeground(Color.BLACK);
    }

    /**
     * Accepts whatever Double.parseDouble accepts, so text such as "1e-1" or "NaN" counts as
     * numeric.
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
            if (column == Col) {
            if (isNumeric(String.valueOf(value))) {
                double valor = Double.parseDouble(String.valueOf(value));
                // For example, 0.5 matches the third test and gets color[2]; negative values and
                // values above 1 fall to white.
                if (valor >= 0 && valor <= 0.2) {
                    Color(color[0]);
                } else if (valor >= 0.21 && valor <= 0.4) {
                    Color(color[1]);
                } else if (valor >= 0.41 && valor <= 0.6) {
                    Color(color[2]);
                } else if (valor >= 0.61 && valor <= 0.8) {
                    Color(color[3]);
                } else if (valor >= 0.81 && valor <= 1) {
                    Color(color[4]);
                } else {
                    Color(Color.WHITE);
                }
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
