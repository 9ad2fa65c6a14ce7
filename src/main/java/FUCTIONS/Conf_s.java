/*
 * Asks for confirmation before leaving the application, in Spanish or English according to the
 * idioma flag, and ends the JVM with status 0 on Yes. definir_ventana must supply the frame first.
 * The frame parents the dialog and, on No, is set to DO_NOTHING_ON_CLOSE so that it stays open.
 */
package FUCTIONS;

import GUI.LANGUAGE.idm_ifz_cmp;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Conf_s {

	private JFrame donde;
	private boolean idioma;
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	
public void definir_ventana(JFrame ventana) {
	donde=ventana;
}
	
private idm_ifz_cmp idmc=new idm_ifz_cmp();
	String[]etq_es={"Realmente desea salir de Clic-MD","Confirmación de salida del software"};
	String[]etq_in={"Really want to exit of Clic-MD","Confirmation exit software "};

	public void ejecutar() {
	idmc.setIdioma(isIdioma());
	// idioma is a boolean, so exactly one of the two blocks runs.
	if (!idioma) {
	idmc.optionp();
	int i=JOptionPane.showConfirmDialog(donde, etq_es[0],etq_es[1],JOptionPane.YES_NO_OPTION);
	// 0 is YES_OPTION and 1 is NO_OPTION; closing the dialog returns -1, which changes nothing.
	if (i==0) {
		System.exit(0);
	}
	if (i==1) {
		donde.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}
	}if (idioma) {
	idmc.optionp();
		int i=JOptionPane.showConfirmDialog(donde, etq_in[0],etq_in[1],JOptionPane.YES_NO_OPTION);
		if (i==0) {
			System.exit(0);
		}
		if (i==1) {
			donde.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		}  	
	}
		 
		
	}
	
}
