/*
 * Holds two strings with no defaults; both stay null until set, and Graph_Muescas reads them on
 * every redraw for the title and the subtitle.
 */
package GRAPHICS;

/**
 * Plain holder of chart texts (title and subtitle), a sibling of Graph_Bases and Graph_Color.
 */
public class Graph_Text {
	private String titulo;
	private String subtitulo;
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public String getSubtitulo() {
		return subtitulo;
	}
	public void setSubtitulo(String subtitulo) {
		this.subtitulo = subtitulo;
	}
}
