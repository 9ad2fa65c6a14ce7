/*
 * Renderer that centres cells and applies three layers in order. First, cells whose text is
 * "999.99" become red with yellow text. Next, the cells listed by setCelda are highlighted when ac
 * is on. Last, selected cells take the table's selection colours, except that a no-data cell stays
 * red on yellow so it remains visible in a selected row.
 */
package FUCTIONS.UITable.Color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Color_tbs_identify extends DefaultTableCellRenderer{

    private static final long serialVersionUID = -6597051347609017211L;
    
    /**
     * Row indexes, paired by position with the column indexes in arry; arry needs at least as many
     * entries.
     */
    private int[] arrx;
    private int[] arry;
    private boolean ac = false;
    
    /**
     * setCelda must be called before ac is switched on, because the highlight loop reads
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
        setHorizontalAlignment(JLabel.CENTER);
        if (table.getValueAt(row, column).toString().equals("999.99")) {  // si es celda de no datos (NULL)
            setOpaque(true);
            setBackground(Color.RED);
            setForeground(Color.YELLOW);
        }else{
            setOpaque(false);
            setBackground(Color.WHITE);
            setForeground(Color.BLACK);
        }
        // -------------- Celda predictible--------
            if (ac) {
                for (int i = 0; i < arrx.length; i++) {
                    // With arrx {0, 3} and arry {1, 2}, cells (0, 1) and (3, 2) are highlighted
                    // yellow with red text, or red with yellow text if they hold "999.99".
                    if (arrx[i]==row&&arry[i]==column) {
                        if (!table.getValueAt(row, column).toString().equals("999.99")) {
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
        table.validate();
        table.repaint();
        return this;
    }
    
}
