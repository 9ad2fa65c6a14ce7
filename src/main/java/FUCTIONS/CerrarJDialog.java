/*
 * Adds Escape-to-close to a dialog by registering a keyboard action on its root pane.
 * WHEN_IN_FOCUSED_WINDOW makes the key work whichever component inside the dialog has focus, and
 * disposing releases the dialog's window resources.
 */
package FUCTIONS;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class CerrarJDialog {

	/**
	 * Escape closes the dialog (disposes it), as it does in GUI.Present.
	 */
	public static void Cerrar(final JDialog d) {
		ActionListener evt = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				d.dispose();
			}
		};
		d.getRootPane().registerKeyboardAction(evt, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
}
