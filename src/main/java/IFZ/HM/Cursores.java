/*
 * Wraps AWT's predefined hand, wait and move cursors in instance methods so components can be
 * given them.
 */
package IFZ.HM;

import java.awt.Cursor;

public class Cursores {

    public Cursor mano() {
        return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    }

    public Cursor espera() {
        return Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    }
    
    public Cursor mover() {
        return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
    }
}
