/*
 * Holds one language flag and turns it into the JVM-wide default locale of JOptionPane or
 * JFileChooser. Callers set the flag, then call optionp or filechooser before building the dialog.
 */
package GUI.LANGUAGE;

import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Shared language setting of the standard Swing dialogs. optionp and filechooser set the default
 * locale, so the JOptionPane or JFileChooser built afterwards shows its buttons and labels in the
 * chosen language. False, the default, selects Spanish and true selects English.
 */
public class idm_ifz_cmp {
	private boolean idioma;

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	public void optionp() {
		// Spanish is built from the bare language tag es, with no country.
		JOptionPane.setDefaultLocale(!isIdioma() ? new Locale("es") : Locale.ENGLISH);
	}

	public void filechooser() {
		JFileChooser.setDefaultLocale(!isIdioma() ? new Locale("es") : Locale.ENGLISH);
	}
}
