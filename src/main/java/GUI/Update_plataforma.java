/*
 * Opens a small log window and runs the update on a SwingWorker thread. Updater supplies the
 * latest version and the download page. Files downloads and unzips the package, backs up the jar,
 * copies the new files over the working directory and relaunches the jar. Each step appends its
 * progress or error to the text area. cerrar closes the session's port, when one is set, after
 * installing and again at the end of Actualizar.
 */
package GUI;

import FUNCTIONS.Escribir_Leer;
import FUNCTIONS.Files;
import FUNCTIONS.Session;

import ICON.Icon;

import SH.Updater;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

/**
 * Ventana que descarga e instala la actualización publicada y reinicia el programa. El trabajo
 * corre fuera del hilo de eventos.
 */
public class Update_plataforma extends JFrame {
	private static final long serialVersionUID = 2707113906446812650L;
	private Icon icon = new Icon();
	private JTextArea info = new JTextArea();
	private Files f = new Files();
	private String sw;
	private Session s;
	/**
	 * Jar que se respalda y se reinicia: clic-md.jar para "CMD" (el mismo que reinicia Menus)
	 */
	private String jar;

	public Update_plataforma(String sw, Session s) {
		this.sw = sw;
		this.s = s;
		// Any sw other than CMD names the jar unchanged. A null sw throws NullPointerException
		// here.
		this.jar = sw.equals("CMD") ? "clic-md" : sw;
		setTitle("Updating");
		setIconImage(icon.update.getImage());
		setSize(new Dimension(420, 260));
		setLocationRelativeTo(null);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		info.setEditable(false);
		add(new JScrollPane(info));
		// The window is shown before the worker starts, so the text area is on screen while the
		// steps append to it.
		setVisible(true);
		// The worker keeps the network and file work off the event thread, so the window can
		// repaint during the update.
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				Actualizar();
				return null;
			}
		}.execute();
	}

	/**
	 * Descarga, instala, guarda la versión nueva en vs.dat y reinicia; si algo falla lo informa y
	 * libera el puerto de la sesión
	 */
	private void Actualizar() {
		try {
			// The version is read before downloading, so vs.dat receives the version reported when
			// the update began.
			String version = Updater.getLastestVersion(sw, s);
			// When descargar returns false, nothing is installed or relaunched.
			if (descargar(new Updater().getUrl(sw, s))) {
				instalar(version);
				f.lauch(jar);
			}
		} catch (Exception e) {
			e.printStackTrace();
			info.append("\nError: " + e);
		}
		info.append("\nUpdate failed");
		cerrar();
	}

	/**
	 * Descarga el paquete nombrado en la página url.html y lo descomprime en update/
	 * 
	 * @param pagina dirección de url.html
	 * @return true si quedó descomprimido
	 */
	boolean descargar(String pagina) {
		String link = f.getDownloadLinkFromHost(pagina);
		if (link == null) {
			// A null link means the page named no package, so nothing is downloaded.
			return false;
		}
		f.downloadFile(link.trim(), info);
		f.unzip(info);
		// Success is judged only by f.getRoot() existing as a directory after unzipping.
		return new File(f.getRoot()).isDirectory();
	}

	/**
	 * Respalda el jar, copia lo descomprimido sobre el directorio de trabajo, limpia y escribe la
	 * versión nueva en vs.dat
	 */
	private void instalar(String version) {
		f.setSW(jar);
		f.backup(info);
		f.copyFiles(new File(f.getRoot()), f.getS());
		f.cleanup(info);
		new Escribir_Leer(version).escribir();
		info.append("\nVersion " + version + " installed");
		cerrar();
	}

	private void cerrar() {
		try {
			// The port may be null, in which case there is nothing to close.
			if (s.getPuerto() != null) {
				s.getPuerto().close();
			}
		} catch (IOException e) {
			// A failed close is only printed.
			e.printStackTrace();
		}
	}
}
