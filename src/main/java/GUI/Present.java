/*
 * Shows an undecorated splash dialog with logos, credits and a progress bar, then opens the main
 * Plataforma window. A background thread advances the bar once a second; after the last step it
 * disposes the dialog and calls ejecuta. Pressing Escape or the close button calls ini instead,
 * which disposes the dialog, interrupts that thread and calls ejecuta itself. The language must be
 * set before Init, because barra and componentes read it.
 */
package GUI;

import GUI.ICON.Iconos;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

public class Present extends JDialog implements ActionListener {

	private static final long serialVersionUID = 6817976061461210731L; 
	private boolean idioma;

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	private Iconos icon = new Iconos();
	private JProgressBar bp;
	private JButton cerrar;
	private Thread hilo;

	public void Init() {
		// The dialog is made undecorated before the translucent background is set, since Swing
		// rejects a non-opaque background on a decorated window.
		this.setUndecorated(true);
		this.setLayout(null);
		this.setSize(600, 740);
		this.setLocationRelativeTo(null);
		this.setBackground(new Color(0, 0, 0, 0));
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setAlwaysOnTop(true);
		JPanel pnf = new JPanel();
		pnf.setLayout(null);
		// The white panel is 650 pixels high inside the 740-pixel dialog, so the progress bar and
		// the close button at y 660 sit on the transparent strip below it.
		pnf.setSize(600, 650);
		pnf.setBackground(Color.WHITE);
		pnf.setBorder(new LineBorder(Color.BLACK));
		this.add(pnf);
		componentes(pnf);
		barra();
		Runnable mi = new Runnable() {
			@Override
			public void run() {
				try {
					// Sets the values 0 through 7 on the 0-to-8 bar, one per second, so the splash
					// lasts about eight seconds.
					for (int i = 0; i < 8; i++) {
						bp.setValue(i);
						Thread.sleep(1000);
					}
					dispose();
					ejecuta();
				} catch (Exception p) {
					p.printStackTrace();
				}
			}
		};
		hilo = new Thread(mi);
		hilo.start();
		repaint();
		this.setVisible(true);
		// The Escape binding is registered after the dialog is shown and works while the dialog's
		// window has focus.
		Cerrar();
	}

	protected void Cerrar() {
		ActionListener evt = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ini();
			}
		};
		this.getRootPane().registerKeyboardAction(evt, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public void barra() {
		bp = new JProgressBar(0, 8);
		bp.setToolTipText((!isIdioma() ? "Cargando.." : "Loading.."));
		bp.setBounds(0, 660, 560, 25);
		bp.setBorder(new LineBorder(Color.BLACK));
		bp.setStringPainted(true);
		add(bp);
		cerrar = new JButton();
		cerrar.setIcon(new ImageIcon(icon.iconcancelar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		cerrar.setRolloverIcon(
				new ImageIcon(icon.iconcancelar.getImage().getScaledInstance(18, 18, Image.SCALE_DEFAULT)));
		cerrar.setToolTipText((!isIdioma() ? "Cierra la pantalla y entra de inmediato a la interfaz"
				: "Close the screen and immediately enters interface"));
		cerrar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cerrar.setBorder(null);
		cerrar.setOpaque(false);
		cerrar.setContentAreaFilled(false);
		cerrar.setFocusPainted(false);
		cerrar.setBounds(570, 660, 20, 20);
		cerrar.addActionListener(this);
		add(cerrar);
	}

	public void componentes(JPanel pnf) {
		JLabel logounam = new JLabel(
				new ImageIcon(icon.iconskiu.getImage().getScaledInstance(150, 180, Image.SCALE_AREA_AVERAGING)));
		logounam.setToolTipText("Clic-MD v1.0");
		logounam.setBounds(-10, -20, 220, 220);
		pnf.add(logounam);
		JLabel logomoclicd = new JLabel(
				new ImageIcon(icon.iconlogo.getImage().getScaledInstance(300, 300, Image.SCALE_AREA_AVERAGING)));
		logomoclicd.setToolTipText("Clic-MD v1.0");
		logomoclicd.setBounds(155, 100, 300, 300);
		pnf.add(logomoclicd);
		JLabel logociga = new JLabel(new ImageIcon(icon.iconskiu.getImage().getScaledInstance(150, 180, 1)));
		logociga.setBounds(410, -20, 220, 220);
		JLabel textologo = new JLabel("<html><center><br><br><br><h1>"
				+ (!isIdioma()
						? "Análisis de cambio climático con datos mensuales</h1>(Propiedad del Instituto Modelo<br>con licencia de venta para <br>Compañía Ejemplar)"
						: "Climate Change Analysis with monthly data</h1>(Property of the Model Institute<br>licensed for sale<br>Sample Company)")
				+ "</center></html>");
		textologo.setBounds(50, 320, 500, 220);
		pnf.add(textologo);
		JLabel autores0 = new JLabel("<html><h2>" + (!isIdioma() ? "Autores:" : "Authors:") + "</h2></html>");
		autores0.setBounds(30, 520, 300, 20);
		pnf.add(autores0);
		JLabel autores = new JLabel(
				"<html><h3>" + (!isIdioma() ? "Dr. Juan Ejemplo" : "Ph. D. Juan Ejemplo") + "</h3></html>");
		autores.setBounds(30, 560, 300, 20);
		pnf.add(autores);
		JLabel autores1 = new JLabel(
				"<html><h3>" + (!isIdioma() ? "Ing. Pedro Muestra" : "Eng. Pedro Muestra")
						+ "</h3></html>");
		autores1.setBounds(30, 580, 300, 20);
		pnf.add(autores1);
		JLabel autoresi = new JLabel("<html><h3>"
				+ (!isIdioma() ? "M. en C. Laura Prueba" : "M. in Sc. Laura Prueba")
				+ "</h3></html>");
		autoresi.setBounds(30, 600, 500, 20);
		pnf.add(autoresi);
		JLabel autores2 = new JLabel("<html><h3></h3></html>");
		autores2.setBounds(30, 560, 300, 20);
		JLabel autores3 = new JLabel("<html><h3></h3></html>");
		autores3.setBounds(30, 580, 300, 20);
	}

	public void ejecuta() {
		// The two branches differ only in the flag they pass on, so the main window uses the
		// splash's language.
		if (idioma) {
			Plataforma ifz = new Plataforma();
			ifz.setIdioma(true);
			ifz.Init();
		} else {
			Plataforma ifz = new Plataforma();
			ifz.setIdioma(false);
			ifz.Init();
		}
	}

	public void ini() {
		this.dispose();
		// Interrupting stops the countdown, so its thread does not open a second main window after
		// this call does.
		hilo.interrupt();
		ejecuta();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cerrar) {
			ini();
		}
	}
}
