/*
 * Builds a new JPanel on each agregar call. The two overloads that take a title frame it with a
 * TitledBorder in the given colour and in either the font passed or plain Tahoma 15. getPanel and
 * getTilt return the most recent panel and border; the bare agregar leaves the earlier border in
 * tilt.
 */
package FUCTIONS;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class AgrP {

	private JPanel panel;
	private TitledBorder tilt;
	
	public TitledBorder getTilt() {
		return tilt;
	}
	
	public void agregar(){
		panel= new JPanel();
	}
	
	public void agregar(String nombre,Color color) {
		panel= new JPanel();
		tilt= new TitledBorder(nombre);
		tilt.setTitleColor(color);
		tilt.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		panel.setBorder(tilt);
		
		
		
	}
	
	public void agregar(String nombre,Color color,Font fuente) {
		panel= new JPanel();
		tilt= new TitledBorder(nombre);
		tilt.setTitleColor(color);
		tilt.setTitleFont(fuente);
		panel.setBorder(tilt);	
	}
	
	public JPanel getPanel() {
		return panel;
	}
	
}
