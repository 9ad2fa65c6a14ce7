/*
 * Shows a small always-on-top window with a combo box for choosing English or Spanish, then hands
 * the choice to a Present instance and closes itself. Picking an item sets the language flag on
 * Present, calls its Init and disposes the window. Closing the window without picking instead runs
 * a Conf_s with the flag false and this frame as its window.
 */
package GUI.LANGUAGE;

import FUCTIONS.Conf_s;

import GUI.ICON.Iconos;
import GUI.Present;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;

public class Idioma_Manager extends JFrame {

	private static final long serialVersionUID = 6347278757651997698L;
	/**
	 * Index order matters: the listener maps index 0 to the English branch and index 1 to the
	 * Spanish branch.
	 */
	private String idiomas[]= {"English","Español"};
	private JButton uno;
	private JComboBox<String> lista;
	private boolean idioma=false;
	/**
	 * Kept so the anonymous window listener can pass this frame to Conf_s.
	 */
	private JFrame v=this;
	private Present p=new Present();
	public Idioma_Manager() {
		this.setIconImage(new Iconos().iconlogo.getImage()); 
		this.setTitle("Select language/Seleccione idioma");
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setSize(330, 80);
		// With no layout manager the combo box appears only because of the explicit bounds set
		// below, inside the 330x80 frame.
		this.setLayout(null);
		this.setResizable(false);
		this.setLocationRelativeTo(null);
		this.toFront();
		this.setAlwaysOnTop(true);
		
		
		// Items are added before the listener is attached, so selecting the first item during
		// filling does not start Present.
		lista=new JComboBox<String>();
		for(int i=0;i<idiomas.length;i++) {
			lista.addItem(idiomas[i]);
		}
		lista.setBounds(30, 10, 160, 25);
		lista.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		add(lista);
		lista.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The true flag passed to Present goes with English and false with Spanish; only
				// the English branch also changes the default locale for new Swing components.
				switch (lista.getSelectedIndex()) {
				case 0:
					 JComponent.setDefaultLocale(Locale.ENGLISH);
					 p.setIdioma(true);
					 // Init is called after setIdioma so Present already holds the chosen flag
					 // when it starts.
					 p.Init();
					 dispose();
					break;
					
				case 1:
					p.setIdioma(false);
					p.Init();
					dispose();
					break;
					

				default:
					break;
				}
			}
		});
		// Runs on the close button; DISPOSE_ON_CLOSE still disposes the frame after this handler.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing (WindowEvent event) {
				Conf_s exit=new Conf_s();
            	exit.setIdioma(false);
             	exit.definir_ventana(v);
             	exit.ejecutar();
           }//fin del void
       });//fin del window adapter
		// Shown last, after both listeners are in place.
		this.setVisible(true);

		
	}

}
