/*
 * Replaces the tab header of panel uno in a JTabbedPane with a panel that holds the icon, the
 * title and a small close button. Clicking the button removes uno from the pane. The button shows
 * a scaled cancel icon, switches to a close icon on rollover, and has a tooltip in the language
 * set by setIdioma, which must be called first. boton returns the last button created.
 */
package FUCTIONS;

import GUI.ICON.Iconos;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Close_Tab {

	private JButton boton;
	private Iconos icon= new Iconos();

	private boolean idioma;
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	public void integrar_pes_bot(final JPanel uno,String nombre,ImageIcon icono,final JTabbedPane p){
		JPanel prueba = new JPanel();
		prueba.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		prueba.setOpaque(false);
		prueba.add(new JLabel(icono));
		prueba.add(new JLabel(nombre));
		icon.iconcancelar.getImage();
		boton= new JButton(new ImageIcon(icon.iconcancelar.getImage().getScaledInstance(18, 18, Image.SCALE_DEFAULT)));	
		boton.setBorder(null);
		boton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		icon.iconcerrar.getImage();
		boton.setRolloverIcon(new ImageIcon(icon.iconcerrar.getImage().getScaledInstance(16, 16, Image.SCALE_DEFAULT)));
		boton.setToolTipText(!isIdioma()?	"Cierra la pestaña actual":"Close the current tab");
		boton.setContentAreaFilled(false);
		boton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The index is looked up at click time, so the right tab closes even after other
				// tabs have moved.
				p.remove(p.indexOfComponent(uno));
			}
		});
		prueba.add(boton);
		// uno must already be a tab of p, because its index is taken here.
		p.setTabComponentAt(p.indexOfComponent(uno), prueba);
	}

	public JButton boton() {
		return boton;
	}

}
