/*
 * Checks that Generate_KML turns a station table into Estaciones.kml in the temporary directory.
 * The calls must run in the order init, Load, Brower. The test then reads the file back as UTF-8
 * and looks for a name, both coordinate lines, the escaped ampersand and the closing kml tag.
 */
package IFZ.GEO;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class Generate_KMLTest {

	@Test
	public void escribeUnPlacemarkPorEstacion() throws Exception {
		File f = new File(System.getProperty("java.io.tmpdir"), "Estaciones.kml");
		// Deleting the file first means the read below only succeeds on a file this run wrote.
		f.delete();
		// Each inner array is one field for both stations: the fourth is latitude and the fifth
		// longitude, so the second station must come out as -96.75,-16.25,0.
		String[][] campo = { { "1", "2" }, { "KMLT01", "KMLT02" }, { "Sur-Oaxaca", "A&B-Puebla" },
				{ "19.5", "-16.25" }, { "-99.125", "-96.75" }, { "101", "101" } };

		Generate_KML kml = new Generate_KML();
		kml.init();
		kml.Load(campo);
		kml.Brower();

		String txt = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		assertTrue(txt.contains("<name>KMLT01</name>"));
		assertTrue(txt.contains("<coordinates>-99.125,19.5,0</coordinates>"));
		assertTrue(txt.contains("<coordinates>-96.75,-16.25,0</coordinates>"));
		assertTrue(txt.contains("A&amp;B-Puebla"));
		assertTrue(txt.trim().endsWith("</kml>"));
	}
}
