/*
 * A checkbox cell editor whose checkbox is centered horizontally; the constructor changes the
 * checkbox that is passed in.
 */
package FUCTIONS.TABLE;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

public class CellEdCbx extends DefaultCellEditor {
    
    private static final long serialVersionUID = 7608794583746597580L;
    public CellEdCbx(JCheckBox checkBox) {
        super(checkBox);
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
    }
}
