/*
 * Renderer that centres cells and colours only the fourth column by its numeric value, picking one
 * of nine fixed colours from iesp_color. Every other column is white, and selected cells use a
 * fixed light blue with blue text.
 */
package FUCTIONS.UITable.Color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Color_tbs_iesp extends DefaultTableCellRenderer{    
    
    private static final long serialVersionUID = 4037723317600608835L;
    
    /**
     * Ordered so that the index rises as the value falls: index 0 for values above 2.3 down to
     * index 8 for -2.3 or below, with index 4 reserved for exactly 0.
     */
    Color[] iesp_color = {new Color(30,144,255),new Color(0,100,0),new Color(34,139,34),new Color(50,205,50),new Color(0,255,37),
                      new Color(255,192,0),new Color(255,160,0),new Color(255,96,0),new Color(255,64,0)};

    private void Color(Color color){
        setOpaque(true);
        setBackground(color);
        setForeground(Color.BLACK);
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(JLabel.CENTER);
        if (isSelected) {
            setOpaque(true);
            setBackground(new Color(185,211,238));
            setForeground(Color.BLUE);
        }else{
            if (column==3) {
                // Column 3 must hold numeric text, since Double.parseDouble throws
                // NumberFormatException otherwise; a null cell fails too, because it becomes
                // "null".
                double valor = Double.parseDouble(String.valueOf(value));
                // Checked first so that 0 gets index 4 rather than the (-1, 0] band; for example,
                // -1.2 falls to index 6 and 2.0 to index 1.
                if (valor==0) {
                    Color(iesp_color[4]);
                }else if (valor>-1 && valor<=0) {
                    Color(iesp_color[5]);
                }else if (valor>-1.7 && valor<=-1) {
                    Color(iesp_color[6]);
                }else if (valor>-2.3 && valor<=-1.7) {
                    Color(iesp_color[7]);
                }else if (valor<=-2.3) {
                    Color(iesp_color[8]);
                }else if (valor>0 && valor<=1) {
                    Color(iesp_color[3]);
                }else if (valor>1 && valor<=1.7) {
                    Color(iesp_color[2]);
                }else if (valor>1.7 && valor<=2.3) {
                    Color(iesp_color[1]);
                }else if (valor>2.3) {
                    Color(iesp_color[0]);
                }else{
                    // Only NaN reaches this branch, since it fails every comparison.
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
