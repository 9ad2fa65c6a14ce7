/*
 * Checks that Validar and Time refuse to let the program start when no licence is registered. The
 * rejection dialog is modal, so a Swing timer disposes it as a user would.
 */
package FenroNex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.Test;

public class ValidarTest {

	/** Sin registro de licencia: se muestra el rechazo y el programa no abre. */
	@Test(timeout = 60000)
	public void sinLicenciaRechaza() {
		AtomicBoolean rechazo = new AtomicBoolean();
		// Cierra el diálogo modal de rechazo como lo haría el usuario
		Timer cerrar = new Timer(300, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getTitle().startsWith("Licen")) {
					rechazo.set(true);
					w.dispose();
				}
			}
		});
		cerrar.start();
		try {
			assertFalse(new Validar("CLIC-MD", "v3.0", "https://www.store.example/e-shop/",
					new GUI.ICON.Iconos().iconlogo, 7, true).isDone());
			// The flag proves the rejection dialog was actually shown, not just that isDone came
			// back false.
			assertTrue(rechazo.get());
		} finally {
			// Stopping in finally keeps the timer from closing dialogs in later tests.
			cerrar.stop();
		}
	}

	/** Sin registro, el control de Estaciones y Captura (Time.Run) no deja pasar. */
	@Test(expected = IllegalStateException.class)
	public void timeSinRegistroNoPasa() {
		// With false as its first argument, Run(7) must throw IllegalStateException.
		new Time(false, new GUI.ICON.Iconos().iconlogo, true).Run(7);
	}
}
