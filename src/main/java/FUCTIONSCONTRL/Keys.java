/*
 * leer is the only operation. It reads every line of the record as UTF-8 and returns them all, or
 * throws when the file is missing, unreadable or incomplete. The path is fixed when the object is
 * built, from FUNCTIONS.Files().getS().
 */
package FUCTIONSCONTRL;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Registro local de la licencia: archivo de texto licencia.dat en el directorio de trabajo, un
 * valor por renglón. [2] fecha de inicio yyyy-MM-dd, [3] tipo (PRUEBA, ESTUDIANTE, COMPLETA).
 * Este programa nunca escribe el registro.
 */
public class Keys {

	private File registro = new File(new FUNCTIONS.Files().getS() + "licencia.dat");

	public Keys() {

	}

	/**
	 * Lee el registro de la licencia
	 * 
	 * @return los valores del registro
	 * @throws IllegalStateException si no hay registro: ningún valor sustituto, porque FenroNex.Time
	 *             deja pasar cualquier tipo que no sea PRUEBA o ESTUDIANTE
	 */
	public String[] leer() {
		try {
			List<String> r = Files.readAllLines(registro.toPath(), StandardCharsets.UTF_8);
			// The first four lines must exist and be non-blank, so a record with three lines, or
			// with a blank second line, counts as no record. All lines are returned untrimmed,
			// including any beyond the fourth.
			if (r.size() >= 4 && r.stream().limit(4).noneMatch(v -> v.trim().isEmpty())) {
				return r.toArray(new String[0]);
			}
		} catch (IOException e) {
			// Sin archivo no hay licencia
		}
		throw new IllegalStateException("Sin registro de licencia: " + registro);
	}
}
