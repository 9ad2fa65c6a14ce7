/*
 * Selects the first Choice item whose first character matches the typed key, ignoring case; call
 * datos before select.
 */
package FUCTIONS;

import java.awt.Choice;
import java.awt.event.KeyEvent;

public class Seleccionar {
	
	private int i=0;
	private Choice lista;
	private KeyEvent evt;
	
	public void datos( Choice qlista,KeyEvent qevt){
		this.lista=qlista;
		this.evt=qevt;
	}
	
	public void select(){
		// i is never reset, so each search resumes from the last match.
		if(i<lista.getItemCount()){
			if(String.valueOf(lista.getItem(i).toString().charAt(0)).equalsIgnoreCase(String.valueOf(evt.getKeyChar()))){
				lista.select(i);
				System.out.println(lista.getItem(i));
			}else{
			i++;
			select();
			}
		}
	}
	
	
	public int geti(){
		return i;
	}
}
