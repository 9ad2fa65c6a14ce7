/*
 * A table model in which no cell can be edited through the table; setValueAt still changes values.
 */
package FUCTIONS.TABLE;

import javax.swing.table.DefaultTableModel;

public class NoEditModel extends DefaultTableModel {

    private static final long serialVersionUID = 264812752015602331L;

    public boolean isCellEditable(int row, int column) {

        return false;
    }
}
