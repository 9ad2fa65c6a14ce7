/*
 * Loads the updater's two icons once from iconos/ under the current working directory. redim
 * returns scaled copies of them.
 */
package ICON;

import java.awt.Image;
import java.io.File;
import java.nio.file.Paths;

import javax.swing.ImageIcon;

/**
 * Iconos del actualizador
 */
public class Icon {
	public ImageIcon update;
	public ImageIcon cancel;

	public Icon() {
		String ruta = Paths.get("").toAbsolutePath().toString() + File.separator + "iconos/";
		update = new ImageIcon(ruta + "update.png");
		cancel = new ImageIcon(ruta + "cancelar.png");
	}

	// redimensionar icono
	public ImageIcon redim(ImageIcon icon, int w, int h) {
		// Area averaging gives smoother scaling at the cost of speed.
		return new ImageIcon(icon.getImage().getScaledInstance(w, h, Image.SCALE_AREA_AVERAGING));
	}
}
