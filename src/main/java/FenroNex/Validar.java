/*
 * Runs everything in the constructor in a fixed order. The Carga splash is set up and animated,
 * and only when it reports done is the licence record read through FUCTIONSCONTRL.Keys. A readable
 * record hands the decision to Time.Run with the trial days, while a missing one shows the
 * rejection dialog and leaves done false. The caller reads the outcome through isDone afterwards,
 * and it is false whenever loading did not finish or no licence was found.
 */
package FenroNex;

import FUCTIONSCONTRL.Keys;

import ICONBASE.Iconos;

import java.awt.Desktop;
import java.net.URI;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Validación al arrancar: muestra la ventana de carga y revisa la licencia local. Sin licencia
 * muestra el rechazo con la liga a la tienda y el programa no abre.
 */
public class Validar {

	private boolean done = false;

	/**
	 * Aún no hay idioma elegido: se toma el del sistema (false es español)
	 */
	private boolean idioma = !Locale.getDefault().getLanguage().equals("es");

	private Iconos icon = new Iconos();

	/**
	 * @param sw nombre del software
	 * @param version versión del software
	 * @param web página de la tienda
	 * @param logo logo del software
	 * @param dias días que permite una licencia de prueba
	 * @param oldData sin uso aquí: la licencia vencida no abre el programa
	 */
	public Validar(String sw, String version, String web, ImageIcon logo, int dias, boolean oldData) {
		Carga c = new Carga();
		c.setNombre_software(sw);
		c.setVersion(version);
		c.cargar(logo);
		c.animar();
		// If the splash does not finish, neither the licence check nor the dialog runs, and done
		// stays false.
		if (c.isDone()) {
			if (Licencia()) {
				// Run muestra el aviso de renovación cuando el periodo terminó
				done = new Time(idioma, logo, true).Run(dias);
			} else {
				Rechazar(sw, version, web, logo);
			}
		}
	}

	/**
	 * @return true si la aplicación puede abrir
	 */
	public boolean isDone() {
		return done;
	}

	/**
	 * Verifica que exista el registro local de la licencia
	 */
	private boolean Licencia() {
		try {
			// Only the presence of a complete record is checked here; its values are not used, and
			// the type and start date are left to Time.
			new Keys().leer();
			return true;
		} catch (IllegalStateException e) {
			System.err.println(e.getMessage());
			return false;
		}
	}

	/**
	 * Diálogo de rechazo: sin licencia, con la liga para comprar una
	 */
	private void Rechazar(String sw, String version, String web, ImageIcon logo) {
		// Setting the default locale before the pane is built makes the Yes and No buttons use the
		// same language as the message.
		JOptionPane.setDefaultLocale(idioma == false ? new Locale("es") : Locale.ENGLISH);
		JOptionPane p = new JOptionPane(
				(idioma == false ? "No se encontró una licencia de " : "No license was found for ") + sw + " "
						+ version + "\n\n"
						+ (idioma == false ? "¿Desea comprar una licencia?" : "Do you want to buy a license?")
						+ "\n" + web,
				JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION, icon.redim(icon.shop, 32, 32));
		JDialog d = p.createDialog(idioma == false ? "Licencia" : "License");
		d.setAlwaysOnTop(true);
		d.setIconImage(logo.getImage());
		d.setVisible(true);
		// createDialog solo oculta el diálogo al responder; sin dispose el programa no terminaría
		d.dispose();
		// 0 es el botón SÍ (comprar)
		if (Integer.valueOf(0).equals(p.getValue())) {
			try {
				// Without browse support the link is not opened and no message appears. Only a
				// failure of browse or of the URI syntax shows the internet error.
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					Desktop.getDesktop().browse(new URI(web));
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, (idioma == false ? "Error no tienes acceso a internet"
						: "Error you do not have internet access"), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
