/*
 * Cell renderer that marks "999.99" cells red on yellow, optionally highlights the cells listed by
 * setCelda, and paints selected cells last so that selection wins over both.
 */
package FUCTIONS.UITable.Color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Color_tbs extends DefaultTableCellRenderer{

    private static final long serialVersionUID = -6597051347609017211L;
    
    /**
     * Row indexes, paired by position with the column indexes in arry; arry must be at least as
     * long as arrx.
     */
    private int[] arrx;
    private int[] arry;
    private boolean ac = false;
    
    /**
     * Turning ac on requires setCelda to have been called first, since rendering then reads
     * arrx.length.
     */
    public void setAc(boolean ac) {
        this.ac = ac;
    }
    
    public void setCelda(int[] arrx,int[] arry){
        this.arrx = arrx;
        this.arry = arry;
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (table.getValueAt(row, column).equals("999.99")) {  // si es celda de no datos (NULL)
            setOpaque(true);
            setBackground(Color.RED);
            setForeground(Color.YELLOW);
        }else{
            setOpaque(false);
            setBackground(Color.WHITE);
            setForeground(Color.BLACK);
        }
        // ----------- celda predictible ------
            if (ac) {
                for (int i = 0; i < arrx.length; i++) {
                    // With arrx {2} and arry {5}, only cell (2, 5) is highlighted: yellow with red
                    // text normally, red with yellow text when it holds the no-data value.
                    if (arrx[i]==row&&arry[i]==column) {
                        if (!table.getValueAt(row, column).equals("999.99")) {
                            setOpaque(true);
                            setBackground(Color.YELLOW);
                            setForeground(Color.RED);
                        }else{
                            setOpaque(true);
                            setBackground(Color.RED);
                            setForeground(Color.YELLOW);
                        }
                    }
                }
            }
        // Applied last, so a selected cell shows this colour even when it is no-data or listed.
        if (isSelected) {
            setOpaque(true);
            setBackground(new Color(185, 211, 238));
            setForeground(Color.BLUE);
        }
        table.validate();
        table.repaint();
        return this;
    }
    
}
