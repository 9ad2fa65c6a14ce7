/*
 * Renderer that centres cells and marks the no-data value "999.99" red with yellow text, keeping
 * that marking even on selected cells. Other selected cells use the table's own selection colours.
 */
package FUCTIONS.UITable.Color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Color_tbs_nulos extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(JLabel.CENTER);
        
        // Compared as text, so the value matches whether the model holds the string or a number
        // whose string form is "999.99".
        if (String.valueOf(value).equals("999.99")) {
            setOpaque(true);
            setBackground(Color.RED);
            setForeground(Color.YELLOW);
        }else{
            // Reset explicitly because one label renders every cell, so a previous red fill would
            // otherwise carry over.
            setOpaque(false);
            setBackground(Color.WHITE);
            setForeground(Color.BLACK);
        }
        
        if (isSelected) {
            if (String.valueOf(value).equals("999.99")) {
                setOpaque(true);
                setBackground(Color.RED);
                setForeground(Color.YELLOW);
            }else{
                setOpaque(true);
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
        }
        return this;
    }
    
}
