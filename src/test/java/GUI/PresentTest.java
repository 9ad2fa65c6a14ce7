/*
 * Starts the splash window Present in English and presses Escape on its root pane. It then polls
 * the open windows until a showing Plataforma appears. The test checks that the splash is gone and
 * that the main window's menus, toolbar and status-bar clock carry English texts. A loopback
 * server socket is held for the whole test and closed in finally, only if it was taken.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PresentTest {

	/** Escape closes the splash at once and opens the main window with menus, toolbar and status bar in the chosen language. */
	@Test(timeout = 30000)
	public void escapeCierraYAbreLaVentanaPrincipalEnElIdioma() throws Exception {
		// Holding the update lock keeps the main window from starting its update timer here
		ServerSocket candado = tomar();
		Present present = new Present();
		present.setIdioma(true);
		try {
			SwingUtilities.invokeAndWait(present::Init);
			SwingUtilities.invokeAndWait(() -> present.getRootPane().dispatchEvent(new KeyEvent(present.getRootPane(),
					KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
			Plataforma p = null;
			// Polls at most 100 times with 50 ms between passes, about 5 s, so a slow start fails
			// at assertNotNull rather than hanging until the 30 s timeout.
			for (int i = 0; i < 100 && p == null; i++, Thread.sleep(50))
				for (Window w : Window.getWindows())
					if (w instanceof Plataforma && w.isShowing())
						p = (Plataforma) w;
			assertNotNull(p);
			// Not displayable means the splash was disposed, not merely hidden.
			assertFalse(present.isDisplayable());
			SwingUtilities.invokeAndWait(() -> { }); // the queued update check has run
			assertEquals("Stations", p.getJMenuBar().getMenu(0).getText());
			assertEquals("Help", p.getJMenuBar().getMenu(p.getJMenuBar().getMenuCount() - 1).getText());
			Component[] partes = p.getContentPane().getComponents();
			Herramientas h = null;
			Estado e = null;
			for (Component c : partes) {
				// Each ternary keeps the earlier value when c doesn't match, so h and e end as the
				// last toolbar and status bar among the content pane's children.
				h = c instanceof Herramientas ? (Herramientas) c : h;
				e = c instanceof Estado ? (Estado) c : e;
			}
			assertEquals("New", ((JButton) h.getComponent(0)).getText());
			// The clock text is read from the first child of the status bar's last component.
			String reloj = ((JLabel) ((Container) e.getComponent(e.getComponentCount() - 1)).getComponent(0)).getText();
			assertTrue(reloj, reloj.startsWith("Date: ") && reloj.contains(" with "));
			SwingUtilities.invokeAndWait(p::dispose);
		} finally {
			if (candado != null)
				candado.close();
		}
	}

	/**
	 * Returns null when the port is already bound, so the finally block closes the socket only
	 * when this test opened it.
	 */
	private static ServerSocket tomar() {
		try {
			return new ServerSocket(50321, 1, InetAddress.getByName("127.0.0.1"));
		} catch (IOException ocupado) {
			return null; // already held: the main window can't take it either
		}
	}
}
