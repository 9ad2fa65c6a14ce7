package GUI;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.Idioma_Manager;

import FenroNex.Validar;

public class mainCMDv3 {
	public static void main(String[] args) {	
		// SWT's map browser needs GTK 3; AWT is held to it, and its screen capture to plain X11.
		System.setProperty("jdk.gtk.version", "3");
		System.setProperty("awt.robot.gtk", "false");
		String sw="CLIC-MD";
		String version="v3.0";
		String web="https://www.store.example/e-shop/";
		Iconos i=new Iconos();
		int dias=7;
		boolean oldData=true;
		// The language window opens only when validation reports it is done.
		if(new Validar(sw,version,web,i.iconlogo,dias,oldData).isDone()){
			new Idioma_Manager();					
		}					
	}
}
