/*
 * Holds a JPanel and four strings (Ref, Ai, Af, parametro) behind plain getters and setters, with
 * no checks, so each stays null until it is set.
 */
package GRAPHICS;

import javax.swing.JPanel;

public class Grap_Bases {
	private JPanel base;
	private String Ref;
	private String Ai;
	private String Af;
	private String parametro;
	/*
	 * SETTERS AND GETTERS
	 */
	public JPanel getBase() {return base;}
	public void setBase(JPanel base) {this.base = base;}
	public String getRef() {return Ref;}
	public void setRef(String ref) {this.Ref = ref;}
	public String getAi() {return Ai;}
	public void setAi(String ai) {this.Ai = ai;}
	public String getAf() {return Af;}
	public void setAf(String af) {this.Af = af;}
	public String getParametro() {return parametro;}
	public void setParametro(String parametro) {this.parametro = parametro;}
}
