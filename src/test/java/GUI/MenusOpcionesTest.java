/*
 * Tests the Options menu built by Menus.Opciones: item 0 changes the language and item 1 opens the
 * backup window. The language test answers No in this JVM. To see the Yes path end the process, it
 * starts Idioma in a child JVM inside a temporary folder that holds a jar whose main class is
 * Reiniciado. Reiniciado writes the folder it starts in, which must be that temporary folder.
 * responder polls the windows for an option pane and answers it, using panel to search each
 * window's component tree.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import DB.MANAGER.ManagerDatabases;

public class MenusOpcionesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Options > Language asks first: No leaves the window; Yes closes it and starts
	 * "java -jar clic-md.jar" in the run folder, then this process ends (tried in a child JVM).
	 */
	@Test(timeout = 60000)
	public void idiomaPreguntaYReiniciaConElJarDeLaCarpeta() throws Exception {
		Menus m = opciones(false);
		JFrame v = new JFrame();
		m.setV(v);
		// invokeLater, because the click shows the question and this thread must stay free to
		// answer it through responder.
		SwingUtilities.invokeLater(m.getMenu(0).getItem(0)::doClick);
		assertEquals("Realmente desea cambiar el idioma", responder(JOptionPane.NO_OPTION).getMessage());
		// An empty invokeAndWait lets the event queue handle what the answer set off before the
		// frame is checked.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(v.isDisplayable());
		SwingUtilities.invokeAndWait(v::dispose);

		File carpeta = tmp.getRoot();
		// Stands in for the program's jar: started, it writes the folder it was started in
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Reiniciado.class.getName());
		// Class-Path points at the test classes, so the jar, which holds only its manifest, can
		// still load Reiniciado.
		mf.getMainAttributes().put(Attributes.Name.CLASS_PATH,
				MenusOpcionesTest.class.getProtectionDomain().getCodeSource().getLocation().toString());
		new JarOutputStream(new FileOutputStream(new File(carpeta, "clic-md.jar")), mf).close();
		// The child runs Idioma with the current class path, and with the folder as its working
		// directory, where the restart is expected to find clic-md.jar.
		Process hijo = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"--add-exports", "java.sql.rowset/com.sun.rowset=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
				Idioma.class.getName()).directory(carpeta).inheritIO().start();
		// Exit value 0 means the program ended the child; Idioma's own exit would give 3.
		assertTrue(hijo.waitFor(40, TimeUnit.SECONDS));
		assertEquals(0, hijo.exitValue());
		File marca = new File(carpeta, "reiniciado.txt");
		// The restarted process may still be writing, so the marker file is polled for up to 10 s.
		for (int i = 0; i < 100 && marca.length() == 0; i++)
			Thread.sleep(100);
		// Both sides use canonical paths, so links in the temporary path don't break the
		// comparison.
		assertEquals(carpeta.getCanonicalPath(), Files.readString(marca.toPath()));
	}

	/** Child JVM: chooses Options > Language and answers Yes; exits with 3 if the program doesn't end it. */
	public static class Idioma {
		public static void main(String[] a) throws Exception {
			Menus m = opciones(true);
			m.setV(new JFrame());
			SwingUtilities.invokeLater(m.getMenu(0).getItem(0)::doClick);
			try {
				responder(JOptionPane.YES_OPTION);
				// The sleep gives the program time to end the JVM; the finally block is reached
				// only if it didn't.
				Thread.sleep(20000);
			} finally {
				System.exit(3);
			}
		}
	}

	public static class Reiniciado {
		public static void main(String[] a) throws Exception {
			// new File("") resolves to the working directory, so this records where the jar was
			// started.
			Files.writeString(Paths.get("reiniciado.txt"), new File("").getCanonicalPath());
		}
	}

	/** Options > Backup opens the database window in the program's language. */
	@Test(timeout = 20000)
	public void respaldoAbreLaVentanaDeBasesEnElIdioma() throws Exception {
		// The default locale is restored in finally, so a locale set while opening the window
		// doesn't carry into other tests.
		Locale antes = JComponent.getDefaultLocale();
		Menus m = opciones(true);
		try {
			SwingUtilities.invokeAndWait(m.getMenu(0).getItem(1)::doClick);
			ManagerDatabases md = null;
			// Keeps the last showing ManagerDatabases; if none shows, md stays null and getTitle
			// throws.
			for (Window w : Window.getWindows())
				md = w instanceof ManagerDatabases && w.isShowing() ? (ManagerDatabases) w : md;
			assertEquals("Backup", md.getTitle());
			SwingUtilities.invokeAndWait(md::dispose);
		} finally {
			JComponent.setDefaultLocale(antes);
		}
	}

	private static Menus opciones(boolean idioma) {
		// setIdioma comes before Opciones, so the language is already set when the items are
		// built.
		Menus m = new Menus(new Bases());
		m.setIdioma(idioma);
		m.Opciones();
		return m;
	}

	/** Waits for the showing option pane and answers it. */
	private static JOptionPane responder(int valor) throws Exception {
		// Polls up to 100 times at 50 ms; after about 5 s the AssertionError below is thrown.
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			for (Window w : Window.getWindows()) {
				JOptionPane p = w.isShowing() ? panel(w) : null;
				if (p != null) {
					// setValue answers the pane as a button press would, and runs on the event
					// thread.
					SwingUtilities.invokeAndWait(() -> p.setValue(valor));
					return p;
				}
			}
		throw new AssertionError("JOptionPane no aparece");
	}

	private static JOptionPane panel(Component c) {
		if (c instanceof JOptionPane)
			return (JOptionPane) c;
		// Components that are not containers get an empty array, which ends the recursion at the
		// leaves.
		for (Component h : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			JOptionPane p = panel(h);
			if (p != null)
				return p;
		}
		return null;
	}
}
