/*
 * Loads one language's labels into this Properties map and sets the Spanish or English default
 * locale for JFileChooser and JOptionPane. The constructor flag picks both the file and the
 * locale, and isIdm reports it later.
 */
package GUI.LANGUAGE.IDM;

import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class Idm_Control extends Properties {
	
	private static final long serialVersionUID = 152215561482582132L;
	
	private boolean idm;
	
	public Idm_Control(boolean idioma,String resource){
		this.idm = idioma;
		if (idioma==true){
		JFileChooser.setDefaultLocale(new Locale("es"));
		JOptionPane.setDefaultLocale(new Locale("es"));
		getProperties("Languages/"+ resource +"_es_MX.properties");
		}else{
		JFileChooser.setDefaultLocale(Locale.ENGLISH);
		JOptionPane.setDefaultLocale(Locale.ENGLISH);
		getProperties("Languages/"+ resource +"_en_US.properties");
		}
	}
	/**
	 * The path is relative to the working directory. On an IOException the trace is printed and
	 * the map stays empty, so etiqueta returns null for every key.
	 */
	private void getProperties(String idioma){
		try {
			this.load(new FileReader(idioma));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	public boolean isIdm(){
		return this.idm;
	}
	
	public String etiqueta(String etiqueta){
		return this.getProperty(etiqueta);
	}
}
