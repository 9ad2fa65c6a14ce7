/*
 * Holds the title, axis labels and colors applied when a chart is built; it only stores values.
 */
package IFZ.HM;

import java.awt.Color;

/**
 * Colores.
 */
public class Graps_Color {

    /**
     * Titulo del gráfico.
     */
    private String titulo;
    /**
     * axis_x is overwritten by Grap_Distribution_Weibull with the variable label each time a chart
     * is built, so a value set beforehand is replaced.
     */
    private String axis_x;
    private String axis_y;
    /**
     * Colores.
     */
    private Color color_titulo;
    private Color color_axis_x;
    private Color color_axis_y;
    /**
     * color_base, color_p1 and color_p2 paint series 0 of renderers 0, 1 and 2: the base range,
     * period 1 and period 2 lines.
     */
    private Color color_base;
    private Color color_p1;
    private Color color_p2;
    /**
     * color_fondo fills the plot background, and color_regilla paints both domain and range grid
     * lines.
     */
    private Color color_fondo;
    private Color color_regilla;

    /*
     * GETS/SETS
     */
    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getAxis_x() {
        return axis_x;
    }

    public void setAxis_x(String axis_x) {
        this.axis_x = axis_x;
    }

    public String getAxis_y() {
        return axis_y;
    }

    public void setAxis_y(String axis_y) {
        this.axis_y = axis_y;
    }

    public Color getColor_titulo() {
        return color_titulo;
    }

    public void setColor_titulo(Color color_titulo) {
        this.color_titulo = color_titulo;
    }

    public Color getColor_axis_x() {
        return color_axis_x;
    }

    public void setColor_axis_x(Color color_axis_x) {
        this.color_axis_x = color_axis_x;
    }

    public Color getColor_axis_y() {
        return color_axis_y;
    }

    public void setColor_axis_y(Color color_axis_y) {
        this.color_axis_y = color_axis_y;
    }

    public Color getColor_base() {
        return color_base;
    }

    public void setColor_base(Color color_base) {
        this.color_base = color_base;
    }

    public Color getColor_p1() {
        return color_p1;
    }

    public void setColor_p1(Color color_p1) {
        this.color_p1 = color_p1;
    }

    public Color getColor_p2() {
        return color_p2;
    }

    public void setColor_p2(Color color_p2) {
        this.color_p2 = color_p2;
    }

    public Color getColor_fondo() {
        return color_fondo;
    }

    public void setColor_fondo(Color color_fondo) {
        this.color_fondo = color_fondo;
    }

    public Color getColor_regilla() {
        return color_regilla;
    }

    public void setColor_regilla(Color color_regilla) {
        this.color_regilla = color_regilla;
    }
}
