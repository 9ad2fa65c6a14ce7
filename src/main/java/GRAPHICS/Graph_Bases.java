/*
 * Mutable holder for chart settings: a host panel, a language flag, a boolean array, several
 * strings, an int scale and an `EdiGr` reference. Each field is exposed through a plain getter and
 * setter with no checks or defaults, so unset fields read as null, false or 0.
 */
package GRAPHICS;

import FUCTIONS.EdiGr;

import javax.swing.JPanel;

public class Graph_Bases {
	private JPanel Base;
	private boolean idioma;
	private boolean ub[];
	private String ai;
	private String af;
	private String ref;
	private String nb;
	private String ms;
	private String index;
	private String tempo;
	private int scale;
	private EdiGr edg;
	public String getTempo() {
		return tempo;
	}
	public void setTempo(String tempo) {
		this.tempo = tempo;
	}
	public int getScale() {
		return scale;
	}
	public void setScale(int scale) { 
		this.scale = scale;
	}
	public EdiGr getEdg() {
		return edg;
	}
	public void setEdg(EdiGr edg) {
		this.edg = edg;
	}
	/**
	 * Returns the stored array itself, so changes a caller makes to it are seen by every other
	 * holder of this object.
	 */
	public boolean[] getUb() {
		return ub;
	}
	public void setUb(boolean[] ub) {
		this.ub = ub;
	}
	public String getNb() {
		return nb;
	}
	public void setNb(String nb) {
		this.nb = nb;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getMs() {
		return ms;
	}
	public void setMs(String ms) {
		this.ms = ms;
	}
	public String getRef() {
		return ref;
	}
	public void setRef(String ref) {
		this.ref = ref;
	}
	public String getAi() {
		return ai;
	}
	public void setAi(String ai) {
		this.ai = ai;
	}
	public String getAf() {
		return af;
	}
	public void setAf(String af) {
		this.af = af;
	}
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	public JPanel getBase() {
		return Base;
	}
	/**
	 * Stores the panel reference only; it is not added to or laid out by this class.
	 */
	public void setBase(JPanel base) {
		Base = base;
	}	
}
