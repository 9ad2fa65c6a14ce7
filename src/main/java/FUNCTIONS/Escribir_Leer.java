/*
 * escribir replaces vs.dat with the trimmed content plus a line break, and leer returns its lines
 * trimmed. Errors are only printed: a failed read returns an empty array, so check the length
 * before taking index 0.
 */
package FUNCTIONS;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Escribe y lee vs.dat (directorio de trabajo): [0] la versión instalada, p. ej. 3.0
 */
public class Escribir_Leer {

	private String contenido;
	private File vs = new File(new Files().getS() + "vs.dat");

	/**
	 * @param contenido texto que escribir() guarda en vs.dat
	 */
	public Escribir_Leer(String contenido) {
		this.contenido = contenido;
	}

	public void escribir() {
		// FileWriter without append overwrites the previous content.
		try (FileWriter w = new FileWriter(vs, StandardCharsets.UTF_8)) {
			w.write(contenido.trim() + System.lineSeparator());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String[] leer() {
		try {
			return java.nio.file.Files.readAllLines(vs.toPath(), StandardCharsets.UTF_8).stream()
					.map(String::trim).toArray(String[]::new);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String[0];
	}
}
