/*
 * Builds a one-entry zip in a temporary folder and serves that folder from a local UpdateServer.
 * The test points the updater.servidor property at the server and writes a url.html whose [url]
 * tag names the zip. It then expects Update_plataforma.descargar, given the url.html address, to
 * return true and leave the zip's entry as a file in the root of Files.
 */
package GUI;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import FUNCTIONS.Files;
import FUNCTIONS.Session;
import stubs.UpdateServer;

public class Update_plataformaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Descarga el paquete que nombra url.html (servidor local) y lo descomprime en update/. */
	@Test(timeout = 30000)
	public void descargaYDescomprime() throws Exception {
		File carpeta = tmp.newFolder();
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(carpeta, "paquete.zip")))) {
			z.putNextEntry(new ZipEntry("prueba_update_plataforma.txt"));
			z.write("nuevo".getBytes(StandardCharsets.UTF_8));
			z.closeEntry();
		}
		// Port 0 lets the system pick a free port, which is read back for base so parallel runs
		// don't collide.
		HttpServer server = UpdateServer.iniciar(0, carpeta);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("updater.servidor", base);
		java.nio.file.Files.writeString(new File(carpeta, "url.html").toPath(), "[url]" + base + "/paquete.zip[/url]");
		// Sin licencia su propio trabajo se detiene al leer el tipo; la descarga va detrás de esa lectura
		Update_plataforma up = new Update_plataforma("CMD", new Session("Clic-MD v2.0"));
		try {
			assertTrue(up.descargar(base + "/url.html"));
			assertTrue(new File(new Files().getRoot(), "prueba_update_plataforma.txt").isFile());
		} finally {
			// The finally block runs even when an assertion fails, so the extracted files are
			// cleared, the window disposed and the server stopped for later tests.
			new Files().cleanup(new JTextArea());
			up.dispose();
			server.stop(0);
		}
	}
}
