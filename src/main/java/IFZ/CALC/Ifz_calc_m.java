/*
 * Builds a scrollable ten-tab pane for the calculation screen. Three tabs hold Cal_ET0,
 * Indices_anuales and MK_anual panels, and the rest hold empty JPanels. The constructor adds the
 * tabs in a fixed order, each from a helper that builds and returns its own panel.
 */
package IFZ.CALC;

import GUI.ICON.Iconos;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Ifz_calc_m extends JPanel {
	private static final long serialVersionUID = -6352967065451719235L;
	private JTabbedPane pint;
	private JPanel p1;
	private JPanel p2;
	private JPanel p3;
	private JPanel p4;
	private JPanel p5;
	private JPanel p6;
	private JPanel p7;
	private JPanel p8;
	private JPanel p9;
	private Iconos icon = new Iconos();
	
	public Ifz_calc_m(){
		this.setLayout(null);
		this.pint = new JTabbedPane();
		this.pint.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		this.pint.setBounds(0, 0, 1010, 570);
		add(pint);
		Image iconres = this.icon.iconres.getImage();
		// Only the first two tabs get icons, scaled to 20 by 20 pixels; the others pass null.
		this.pint.addTab("Estaciones", new ImageIcon(iconres.getScaledInstance(20, 20, Image.SCALE_DEFAULT)), estaciones(this.p1), "Muestra una lista de estaciones");
		Image iconotas = this.icon.iconguardarynuevo.getImage(); 
		this.pint.addTab("Datos", new ImageIcon(iconotas.getScaledInstance(20, 20, Image.SCALE_DEFAULT)), datos(this.p2), "Muestra los datos de la estación seleccionada");
		this.pint.addTab("Índices anuales", null, indices_an(this.p3), "Muestra los indices anuales de la estación seleccionada");
		this.pint.addTab("Índices de humedad", null, indices_hum(this.p4), "Muestra los indices de humedad de la estación seleccionada");
		this.pint.addTab("Promedios mensuales", null, prom_mens(this.p5), "Muestra los promedios mensuales de la estación seleccionada");
		this.pint.addTab("Meses vs años", null, mes_ans(this.p6), "Muestra una grafica de los meses contra los años de la estación seleccionada");
		this.pint.addTab("Gráficas índices anuales", null, grf_idc_an(this.p7), "Muestra grafica de los indices anuales de la estación seleccionada");
		this.pint.addTab("MannKendal anual", null, mk_an(this.p8), "Muestra el calculo de mannkendall de la estación seleccionada de manera anual");
		this.pint.addTab("Datos anuales", null, data_an(this.p9), "Muestra los datos anules de la estación seleccionada");
		// The argument has no effect, because each helper assigns a new panel to its parameter
		// before returning it. That is why the same field can be passed to two helpers.
		this.pint.addTab("MannKendal mensual", null, mk_m(this.p9), "Muestra el calculo de mannkendall de la estación seleccionada de manera mensual");
	}
	public JPanel estaciones(JPanel p){
		p = new JPanel();
		return p;
	}
	/**
	 * The temporary JPanel is replaced at once by the Cal_ET0 panel, which is what the tab shows.
	 */
	public JPanel datos(JPanel p){
		p = new JPanel();
		Cal_ET0 dt = new Cal_ET0();
		p = dt;
		return p;
	}
	public JPanel indices_an(JPanel p){
		p = new JPanel();
		Indices_anuales ida = new Indices_anuales();
		p = ida;
		return p;
	}
	public JPanel indices_hum(JPanel p){
		p = new JPanel();
		return p;
	}
	public JPanel prom_mens(JPanel p){
		p = new JPanel();
		return p;
	}
	public JPanel mes_ans(JPanel p){
		p = new JPanel();
		return p;
	}
	public JPanel grf_idc_an(JPanel p){
		p = new JPanel();
		return p;
	}
	public JPanel mk_an(JPanel p){
		p = new JPanel();
		MK_anual mka = new MK_anual();
		p = mka;
		return p;
	}
	public JPanel data_an(JPanel p){
		p = new JPanel();
		return p;
	}
	public JPanel mk_m(JPanel p){
		p = new JPanel();
		return p;
	}
}
