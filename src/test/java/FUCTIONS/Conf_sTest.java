/*
 * Checks the exit confirmation of Conf_s on a frame set to exit on close: answering No must keep
 * the frame open and switch it to do nothing on close.
 */
package FUCTIONS;

import static org.junit.Assert.assertEquals;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import IFZ.STATIONS.Principal;

public class Conf_sTest {

	/** Exit asks first; No keeps the window, which from then on ignores its close button. */
	@Test
	public void noConservaLaVentana() throws Exception {
		JFrame v = new JFrame();
		v.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Conf_s exit = new Conf_s();
		exit.setIdioma(true);
		exit.definir_ventana(v);
		// ejecutar is queued on the event thread because its confirmation is modal;
		// Principal.responder answers it from this thread.
		SwingUtilities.invokeLater(exit::ejecutar);
		assertEquals("Really want to exit of Clic-MD", Principal.responder("Confirmation exit software ", JOptionPane.NO_OPTION));
		// An empty invokeAndWait waits until ejecutar has finished, so the close operation is read
		// after Conf_s changed it.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(JFrame.DO_NOTHING_ON_CLOSE, v.getDefaultCloseOperation());
		v.dispose();
	}
}
