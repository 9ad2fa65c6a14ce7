package FUCTIONS;

import java.awt.Font;

public class Fuentes {
	
	/**
	 * Each call creates a new Arial 14 font: plain here, bold in Texto_Annotations.
	 */
	public Font Texto_General(){
	Font fuente = new Font("Arial",Font.PLAIN,14);//tipo de fuente
	return fuente;
	}
	
public Font Texto_Annotations(){
	Font fuente = new Font("Arial",Font.BOLD,14);//tipo de fuente
	return fuente;
	}
}
