package DB.MANAGER;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 *
 * Propiedades de las bases de datos, leidas del archivo DBs.properties
 *
 */

public class Bases extends Properties {

	private static final long serialVersionUID = -4697214240048416514L;
	// se abstrae a la ruta relativa para posteriomente colocar la ruta absoluta
	Path currentRelativePath = Paths.get("");
	/**
	 * Resolves against the working directory, so DBs.properties must sit where the JVM was
	 * started.
	 */
	String s = currentRelativePath.toAbsolutePath().toString() + File.separator;

	public Bases() {
		super();

		// Reads as ISO-8859-1, the encoding Properties uses for byte streams; if the file is
		// missing the object stays empty.
		try {
			// nos posicionamos en la carpeta principal del aplicativo y buscamos el nombre
			// del archivo
			this.load(new InputStreamReader(new FileInputStream(s + "DBs.properties"), "ISO-8859-1"));
		} catch (IOException ex) {

			ex.printStackTrace();

		}

	}

}
