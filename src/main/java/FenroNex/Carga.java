package FenroNex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;

/**
 * Undecorated splash window. Call cargar before animar, because the worker writes into bp, which
 * cargar creates.
 */
public class Carga extends JWindow {

	private static final long serialVersionUID = -6668023532555115235L;

	/**
	 * Clase manejadora del hilo anipara la barra de carga
	 */
	public class hilo extends SwingWorker<Boolean, Void> {
		/*
		 * Main task. Executed in background thread.
		 */
		@Override
		protected Boolean doInBackground() throws Exception {
			try {
				// Shows the nine texto labels half a second apart, about 4.5 s in all. The percent
				// is value*10, so the last label, at i=8, reads "Pre-interface 80%".
				for (int i = 0; i < texto.length; i++) {
					bp.setValue(i);
					bp.setString(texto[i] + " " + ((bp.getValue() * 10) + "%"));
					Thread.sleep(500);
					// Brought to the front on every step so that windows opened during loading do
					// not cover the splash.
					toFront();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The window is disposed from the worker once the loop ends, even after an exception,
			// and the result is always true.
			done();
			dispose();
			return true;
		}

		/*
		 * Executed in event dispatching thread
		 */
		@Override
		protected void done() {
			super.done();
		}
	}

	/**
	 * Caracteristicas del la ventana
	 */
	private JLabel lb;
	private JProgressBar bp;
	/**
	 * The order here is the order shown, and the length sets the bar's maximum.
	 */
	private String[] texto = new String[] { "Loading", "Algorithms",
			"Configuration", "Libraries", "Modules", "Icons", "Interface",
			"SMBD", "Pre-interface" };
	private String nombre_software, version;

	/**
	 * Setea el nombre del software para la barra de carga
	 * 
	 * @param nombre_software
	 */
	public void setNombre_software(String nombre_software) {
		this.nombre_software = nombre_software;
	}

	/**
	 * Setea la versión del software para la barra de carga
	 * 
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Llamado de hilo para iniciar la animación
	 */
	private hilo h = new hilo();

	/**
	 * Constructor clase que gestiona la carga inicial del software
	 */
	public Carga() {

	}

	/**
	 * Método que genera las caracteristicas de carga como imagen, barra de
	 * progreso e información según el idioma que maneje el software
	 * 
	 * @param logo
	 */
	public void cargar(ImageIcon logo) {
		/*
		 * Configuraciones basicas para la ventana de carga
		 */
		this.setBackground(new Color(0, 0, 0, 0));
		this.setSize(new Dimension(350, 330));
		this.setLocationRelativeTo(null);
		this.toFront();

		/*
		 * Generamos los componentes
		 */
		lb = new JLabel();
		// Set name and version before cargar, or the tooltip shows "null".
		lb.setToolTipText(nombre_software + " " + version);
		lb.setIcon(new ImageIcon(logo.getImage().getScaledInstance(300, 290,
				Image.SCALE_AREA_AVERAGING)));
		lb.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.add(lb, BorderLayout.CENTER);

		bp = new JProgressBar(0, texto.length);
		bp.setToolTipText("Cargando...");
		bp.setPreferredSize(new Dimension(100, 30));
		bp.setBorder(new LineBorder(Color.BLACK));
		bp.setForeground(new Color(135, 206, 250));
		bp.setBackground(Color.WHITE);
		bp.setStringPainted(true);
		bp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.add(bp, BorderLayout.SOUTH);

		/*
		 * Hacemos visible la ventana
		 */
		this.setVisible(true);
	}

	/**
	 * Metodo que ejecuta el hilo donde se asigana la animación
	 */
	public void animar() {
		h.execute();
	}

	/**
	 * Método de retorno hilo
	 * 
	 * @return
	 */
	public hilo hilo() {
		return h;
	}

	/**
	 * Retorna el valor boolean con un resultado para saber cuando ha finalizado
	 * el hilo que animo los mensajes de la barra de carga
	 * 
	 * @return
	 */
	public Boolean isDone() {
		// get() blocks until the worker ends; on interruption or failure,
		// isRootPaneCheckingEnabled() is returned instead.
		try {
			return h.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return this.isRootPaneCheckingEnabled();
	}

}
