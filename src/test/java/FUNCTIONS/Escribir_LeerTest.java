/*
 * Checks the version stored in vs.dat, in the folder from FUNCTIONS.Files.getS(): it must compare
 * lower than the published number before escribir and not lower after it.
 */
package FUNCTIONS;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class Escribir_LeerTest {

	/**
	 * Comparación de SH.Timer: la versión de vs.dat instalado es menor que la publicada 3.1; tras
	 * instalar (escribir la publicada) ya no lo es.
	 */
	@Test
	public void versionInstaladaFrenteALaPublicada() throws IOException {
		// The unqualified Files is this package's class, which is why the NIO Files calls below
		// are written out in full.
		Path vs = Paths.get(new Files().getS(), "vs.dat");
		// escribir overwrites the installed file, so its bytes are kept here and written back in
		// finally.
		byte[] original = java.nio.file.Files.readAllBytes(vs);
		try {
			assertTrue(instalada() < Double.parseDouble("3.1"));
			new Escribir_Leer("3.1").escribir();
			assertFalse(instalada() < Double.parseDouble("3.1"));
		} finally {
			java.nio.file.Files.write(vs, original);
		}
	}

	private double instalada() {
		// leer()[0] is taken as the installed version and parsed as a double for the comparison.
		return Double.parseDouble(new Escribir_Leer(null).leer()[0]);
	}
}
