/*
 * Builds a KML text in memory and hands the written file to the desktop's default program. init
 * must run first, since Load appends to the builder that init creates. Brower adds the closing
 * Document and kml tags only to the copy it writes.
 */
package IFZ.GEO;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Builds a KML document with one placemark per station and opens it with the program the system
 * has for .kml files (Google Earth). Call init, then Load, then Brower.
 */
public class Generate_KML {

	private StringBuilder kml;

	/**
	 * Starts the document and its styles. The style id is "t" plus the station type.
	 */
	public void init() {
		kml = new StringBuilder();
		kml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		kml.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n<name>Estaciones</name>\n");
		kml.append("<Style id=\"t101\"><IconStyle><color>ff0000ff</color><scale>1.1</scale></IconStyle></Style>\n");
	}

	/**
	 * campo[0..5][i] holds id, name, address, latitude and longitude in decimal degrees, and type
	 * of station i.
	 */
	public void Load(String[][] campo) {
		// Row 0 sets the station count, so every other row must be at least as long.
		for (int i = 0; i < campo[0].length; i++) {
			KML est = new KML();
			// The id and coordinates must parse as numbers. Otherwise NumberFormatException ends
			// the load partway, with the earlier placemarks already appended.
			est.id = Integer.parseInt(campo[0][i]);
			est.name = campo[1][i];
			est.address = campo[2][i];
			est.lat = Float.parseFloat(campo[3][i]);
			est.lng = Float.parseFloat(campo[4][i]);
			est.type = campo[5][i];

			kml.append("<Placemark id=\"p").append(est.id).append("\">\n");
			kml.append("<name>").append(xml(est.name)).append("</name>\n");
			kml.append("<description>").append(xml(est.address)).append("</description>\n");
			// For example, type 101 gives #t101, the style defined in init.
			kml.append("<styleUrl>#t").append(xml(est.type)).append("</styleUrl>\n");
			// KML writes longitude first.
			kml.append("<Point><coordinates>").append(est.lng).append(",").append(est.lat)
					.append(",0</coordinates></Point>\n");
			kml.append("</Placemark>\n");
		}
	}

	/**
	 * Writes Estaciones.kml in the temporary folder and then opens it. Errors are only printed.
	 */
	public void Brower() {
		File file = new File(System.getProperty("java.io.tmpdir"), "Estaciones.kml");
		try {
			// The closing tags go on a new string, so the builder itself stays open.
			Files.write(file.toPath(), (kml + "</Document>\n</kml>\n").getBytes(StandardCharsets.UTF_8));
			// Desktop.open fails with UnsupportedOperationException where the desktop cannot open
			// files. Both kinds of error are only printed.
			Desktop.getDesktop().open(file);
		} catch (IOException | UnsupportedOperationException e) {
			e.printStackTrace();
		}
	}

	private String xml(String s) {
		// & is replaced first so that the entities added for < and > are not escaped a second
		// time.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
