/*
 * Opens the about dialog with setIdioma(true) and inspects the text pane it shows: the credits
 * HTML and its single hyperlink listener. The dialog is found by polling the open windows for its
 * title. texto walks the component tree depth-first and returns the first JTextPane.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AcercadTest {

	/** Help > About opens the credits in the chosen language, with the links for the desktop's browser. */
	@Test(timeout = 20000)
	public void abreLosCreditosEnElIdioma() throws Exception {
		Acercad a = new Acercad();
		a.setIdioma(true);
		// Init is posted rather than waited for, so this thread can poll for the dialog while it
		// opens.
		SwingUtilities.invokeLater(() -> a.Init(null));
		JDialog d = null;
		// Checks every 50 ms, at most 100 times, about 5 s in all; if the dialog never shows, d
		// stays null and texto throws on the cast.
		for (int i = 0; i < 100 && d == null; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "About of Clic-MD v3.0".equals(((JDialog) w).getTitle()))
					d = (JDialog) w;
		JTextPane creditos = texto(d);
		// The HTML is read before the dialog is disposed, and the checks run on that copy.
		String html = creditos.getText();
		SwingUtilities.invokeAndWait(d::dispose);
		assertTrue(html.contains("Authors:"));
		assertTrue(html.contains("<a href=\"https://www.facebook.com/projectpage/\">"));
		assertEquals(1, creditos.getHyperlinkListeners().length);
	}

	private static JTextPane texto(Component c) {
		if (c instanceof JTextPane)
			return (JTextPane) c;
		for (Component h : ((Container) c).getComponents()) {
			JTextPane t = h instanceof Container ? texto(h) : null;
			if (t != null)
				return t;
		}
		return null;
	}
}
