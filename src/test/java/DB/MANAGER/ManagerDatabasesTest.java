/*
 * Drives the backup button of ManagerDatabases end to end. It opens the database, clicks respaldo,
 * picks a destination in the file chooser that appears, closes the completion message, and checks
 * that the zip holds Derby's files. buscar polls the showing windows because the chooser and the
 * message are modal and appear asynchronously.
 */
package DB.MANAGER;

import static org.junit.Assert.assertNotNull;

import DB.Conexion_derby;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManagerDatabasesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void respaldoGuardaLaBaseEnElZip() throws Exception {
		// Connecting once makes sure the database folder exists before it is backed up.
		new Conexion_derby().conectar().close();
		File destino = new File(tmp.getRoot(), "respaldo");
		ManagerDatabases[] m = new ManagerDatabases[1];
		// The frame is built on the event thread, and the array carries it out of the lambda.
		SwingUtilities.invokeAndWait(() -> m[0] = new ManagerDatabases());
		// invokeLater is used because invokeAndWait would not return while the modal chooser is
		// open.
		SwingUtilities.invokeLater(m[0].respaldo::doClick);
		JFileChooser ruta = buscar(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			ruta.setSelectedFile(destino);
			ruta.approveSelection();
		});
		JOptionPane terminado = buscar(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> {
			SwingUtilities.getWindowAncestor(terminado).dispose();
			m[0].dispose();
		});
		// The backup is written as the chosen name plus .zip.
		try (ZipFile zip = new ZipFile(destino.getPath() + ".zip")) {
			assertNotNull(zip.getEntry("DBCLICMD/service.properties"));
			assertNotNull(zip.getEntry("DBCLICMD/seg0/c10.dat"));
		}
	}

	/** Waits up to 10 s for a showing window that holds a component of the given class. */
	private static <T> T buscar(Class<T> tipo) throws InterruptedException {
		// 100 tries at 100 ms each give the 10 s limit.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				T t = w.isShowing() ? buscar(tipo, w) : null;
				if (t != null) {
					return t;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError(tipo.getSimpleName() + " no aparece");
	}

	private static <T> T buscar(Class<T> tipo, Component c) {
		if (tipo.isInstance(c)) {
			return tipo.cast(c);
		}
		// Searches depth-first. A component that is not a container has no children to search.
		for (Component h : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			T t = buscar(tipo, h);
			if (t != null) {
				return t;
			}
		}
		return null;
	}
}
