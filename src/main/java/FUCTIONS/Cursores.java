/*
 * Hands out the predefined hand and wait cursors.
 */
package FUCTIONS;

import java.awt.Cursor;

public class Cursores {

	public Cursor mano() {
		return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		
	}
	public Cursor espera() {
		return Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		
	}
}
