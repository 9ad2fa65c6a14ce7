/*
 * Plain holder of six chart colours (title, X, Y, background, grid and series), each with an
 * unchecked getter and setter.
 */
package GRAPHICS;

import java.awt.Color;

public class Graph_Color {
	private Color titulo;
	private Color X;
	private Color Y;
	private Color Fondo;
	private Color Regilla;
	private Color Serie;
	/**
	 * Every colour reads as null until its setter has been called, since no field has a default.
	 */
	public Color getTitulo() {
		return titulo;
	}
	public void setTitulo(Color titulo) {
		this.titulo = titulo;
	}
	public Color getX() {
		return X;
	}
	public void setX(Color x) {
		X = x;
	}
	public Color getY() {
		return Y;
	}
	public void setY(Color y) {
		Y = y;
	}
	public Color getFondo() {
		return Fondo;
	}
	public void setFondo(Color fondo) {
		Fondo = fondo;
	}
	public Color getRegilla() {
		return Regilla;
	}
	public void setRegilla(Color regilla) {
		Regilla = regilla;
	}
	public Color getSerie() {
		return Serie;
	}
	public void setSerie(Color serie) {
		Serie = serie;
	}
	
}
