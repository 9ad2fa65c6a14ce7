/*
 * Builds and shows a modal, fixed-size about dialog whose title, HTML text, tooltips and error
 * message switch between Spanish and English by the idioma flag. Set that flag before Init,
 * because Init reads it while building. Init fills a read-only HTML pane drawn over a logo and
 * sends hyperlink clicks to the desktop browser. It also adds two buttons whose clicks return to
 * actionPerformed through this object as listener. actionPerformed maps the clicked button to a
 * fixed address for Entrar_URL, which opens it and disposes the dialog that Init stored.
 */
package GUI;

import GUI.ICON.Iconos;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class Acercad implements ActionListener {
	/**
	 * Both buttons are created anew on each Init call, and actionPerformed identifies them by
	 * reference.
	 */
	private JButton face, skiu;
	private Iconos icon = new Iconos();
	/**
	 * False, the default, selects Spanish texts; true selects English.
	 */
	private boolean idioma;
	/**
	 * Assigned by Init and disposed by Entrar_URL after a link opens, so Init must run first.
	 */
	private JDialog acercad_v;

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	public void Init(JFrame v) {
		acercad_v = new JDialog();
		// Because the dialog is modal, the setVisible call at the end of Init blocks the caller
		// until the dialog is disposed.
		acercad_v.setModal(true);
		acercad_v.setIconImage(icon.iconacercad.getImage());
		acercad_v.setTitle(!isIdioma() ? "Acerca de Clic-MD v3.0" : "About of Clic-MD v3.0");
		acercad_v.setSize(450, 400);
		acercad_v.setLocation(600, 80);
		// This replaces the fixed location set just above and centres the dialog on v.
		acercad_v.setLocationRelativeTo(v);
		acercad_v.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		acercad_v.setResizable(false);

		JPanel inf = new JPanel();
		// With no layout manager, each child is placed only by its setBounds call.
		inf.setLayout(null);

		acercad_v.add(inf);

		JLabel et = new JLabel();
		et.setText(!isIdioma() ? "Información GUI Clic-MD v3.0" : "Information GUI Clic-MD v3.0");
		et.setBounds(10, 10, 230, 25);

		inf.add(et);

		JTextPane inform = new JTextPane() {
			private static final long serialVersionUID = 3819522597385755169L;
			ImageIcon jo3;
			Image image3;

			{
				// The logo is scaled once to 150 by 190 when the pane is created, not on every
				// repaint. The pane is made non-opaque so the superclass does not paint its own
				// background over the logo.
				jo3 = new ImageIcon(icon.iconskiu.getImage().getScaledInstance(150, 190, Image.SCALE_AREA_AVERAGING));
				image3 = jo3.getImage();
				setOpaque(false);
			}

			// White background with the logo drawn behind the text
			@Override
			public void paintComponent(Graphics g) {
				g.setColor(Color.white);
				g.fillRect(0, 0, getWidth(), getHeight());
				// The logo is drawn before super.paintComponent so the text lands on top of it,
				// toward the right and slightly above the top edge.
				g.drawImage(image3, 250, -10, this);
				super.paintComponent(g);
			}
		};

		inform.setEditable(false);
		// The HTML content type makes setText render the line breaks and anchors, and a
		// non-editable pane is what lets clicks on those anchors fire hyperlink events.
		inform.setContentType("text/html");
		inform.setEditable(false);

		if (!isIdioma()) {
			inform.setText(" Skiu, Scientific Knowledge In Use<br><br>"
					+ " Moclic, Software desarrollado por la UNAM<br>"
					+ " Clic-MD v3.0, Software desarrollado<br>" + " por Skiu apartir de Moclic<br><br>" + " Autores:<br>"
					+ " Dr. Carlos Medina Ruiz<br>" + " Correo: cmedina@university.example<br><br>"
					+ " I.S.C. Luis Ortega Vidal<br>" + " Correo: lortega@project.example<br><br>"
					+ " M.C. Jorge Alberto Salas Mora<br>"
					+ " Correo: jsalas@project.example <br><br>" + " Agradecimientos por el apoyo académico  a:<br><br>"
					+ " I.S.C. Miguel Torres Lara <br>" + " Dra. Ana Sofía Ríos Castro<br><br>" + " Sitio Web<br>"
					+ " <a href='http://www.project.example/'>http://www.project.example/</a><br>" + " Facebook: <br>"
					+ " <a href='https://www.facebook.com/projectpage/'>https://www.facebook.com/projectpage/</a><br><br>"
					+ " Iconos: <br>" + " <a href='https://www.flaticon.es/'>https://www.flaticon.es/</a><br>"
					+ " <a href='https://www.fatcow.com/free-icons/'>https://www.fatcow.com/free-icons</a><br><br>"
					+ " Librerias: <br>" + " Derby Database<br>" + " CachedRowSet<br>" + " JDBC MySQL<br>" + " CachedRowSet<br>"
					+ " JFreeChart<br>" + " JFreeSVG<br>" + " Apache Math<br>" + " iText<br>" + " Apache POI<br>"
					+ " The Standard Widget Toolkit(SWT)<br>" + " JAI CODEC<br>" + " JavaMail<br>" + " Apache POI<br>"
					+ " Jxl<br>" + " Hibernate<br><br>");
		} else {
			inform.setText(" Skiu, Scientific Knowledge In Use<br><br>"
					+ " Moclic, Software developed by UNAM<br>" + " Clic-MD v2.0, Software developed <br>"
					+ " by Skiu from Moclic<br><br>" + " Authors:<br>" + " Ph. D. Carlos Medina<br>"
					+ " Mail: cmedina@university.example<br><br>" + " Eng. Luis Ortega-Vidal<br>"
					+ " Mail: lortega@project.example<br><br>" + " M. in Sc. Jorge A. Salas-Mora<br>"
					+ " Mail: jsalas@project.example <br><br>" + " Thanks for the academic support:<br><br>"
					+ " Eng. Miguel Torres Lara <br>" + " Dra. Ana Sofía Ríos Castro<br><br>" + " Web site<br>"
					+ " <a href='http://www.project.example/'>http://www.project.example/</a><br>" + " Facebook: <br>"
					+ " <a href='https://www.facebook.com/projectpage/'>https://www.facebook.com/projectpage/</a><br><br>"
					+ " Iconos: <br>" + " <a href='https://www.flaticon.es/'>https://www.flaticon.es/</a><br>"
					+ " <a href='https://www.fatcow.com/free-icons/'>https://www.fatcow.com/free-icons</a><br><br>"
					+ " Librerias: <br>" + " Derby Database<br>" + " CachedRowSet<br>" + " JDBC MySQL<br>" + " CachedRowSet<br>"
					+ " JFreeChart<br>" + " JFreeSVG<br>" + " Apache Math<br>" + " iText<br>" + " Apache POI<br>"
					+ " The Standard Widget Toolkit(SWT)<br>" + " JAI CODEC<br>" + " JavaMail<br>" + " Apache POI<br>"
					+ " Jxl<br><br>");
		}

		// Moving the caret to 0 makes the scroll pane open at the top of the text.
		inform.setCaretPosition(0);

		inform.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				// Only clicks are handled; hover enter and exit events are ignored.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					if (Desktop.isDesktopSupported()) {
						try {
							// Failures are only printed here, and if the desktop is unsupported
							// the click does nothing.
							Desktop.getDesktop().browse(e.getURL().toURI());
						} catch (IOException | URISyntaxException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		});

		JScrollPane scroll = new JScrollPane(inform);
		scroll.setBounds(10, 50, 420, 270);
		inf.add(scroll);

		face = new JButton(icon.iconface);
		face.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		face.setText("Facebook");
		face.setToolTipText(!isIdioma() ? "Consulta dudas, avances, sugerencias en la pagina facebook del proyecto"
				: "Check doubt, previews, tips on the facebook page of the project");
		face.setBounds(10, 330, 120, 25);
		face.addActionListener(this);
		inf.add(face);

		skiu = new JButton();
		skiu.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		skiu.setText("Skiu");
		skiu.setToolTipText(!isIdioma()
				? "Consulta nuestro sitio web, plantea tus dudas y/o mejoras al software en nuestro foro"
				: "Check our website, plate your questions and / or improvements to the software in our forum");
		// The icon is sized to 20 by 25 through Iconos.redim, while the other button uses its icon
		// as is.
		skiu.setIcon(icon.redim(icon.skiu, 20, 25));
		skiu.setBounds(335, 330, 90, 25);
		skiu.addActionListener(this);
		inf.add(skiu);

		// Losing focus to any other window closes the dialog, including focus taken by the browser
		// that a link opens.
		acercad_v.addWindowListener(new WindowAdapter() {
			@Override
			public void windowDeactivated(WindowEvent e) {
				acercad_v.dispose();
			}
		});

		acercad_v.setVisible(true);
	}

	/**
	 * If the desktop or its BROWSE action is unsupported, nothing happens and the dialog stays
	 * open. Any exception, such as a malformed URI or a failed browse, is printed and reported
	 * with the same no-access message.
	 */
	private void Entrar_URL(String url) {
		try {
			if (Desktop.isDesktopSupported()) {
				Desktop desktop = Desktop.getDesktop();

				if (desktop.isSupported(Desktop.Action.BROWSE)) {
					desktop.browse(new URI(url));
					// The dialog closes only after browse returns without throwing.
					acercad_v.dispose();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					!isIdioma() ? "Error no tiene acceso a internet" : "Error has no internet access");
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each event has one source, so at most one of these two checks matches.
		if (e.getSource() == face) {
			Entrar_URL("https://www.facebook.com/projectpage/");
		}

		if (e.getSource() == skiu) {
			Entrar_URL("http://www.project.example");
		}
	}
}
