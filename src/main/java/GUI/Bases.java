/*
 * Holds shared references to the window's menus, tabs, tools, status bar and platform, plus a
 * language flag, so these parts can reach one another through one object; each getter returns null
 * until its setter has run.
 */
package GUI;

public class Bases {
	private Menus m;
	private Pestañas ps;
	private Herramientas h;
	private Estado e;
	private Plataforma p;
	private boolean idi;

	public Menus getM() {
		return m;
	}

	public void setM(Menus m) {
		this.m = m;
	}

	public Pestañas getPs() {
		return ps;
	}

	public void setPs(Pestañas ps) {
		this.ps = ps;
	}

	public Herramientas getH() {
		return h;
	}

	public void setH(Herramientas h) {
		this.h = h;
	}

	public Estado getE() {
		return e;
	}

	public void setE(Estado e) {
		this.e = e;
	}

	public Plataforma getP() {
		return p;
	}

	public void setP(Plataforma p) {
		this.p = p;
	}

	public boolean isIdi() {
		return idi;
	}

	/**
	 * This stores idi, which isIdi reads back.
	 */
	public void setIdioma(boolean idi) {
		this.idi = idi;
	}
}
