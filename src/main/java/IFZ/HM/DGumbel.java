/*
 * Builds a Swing panel that draws a Gumbel distribution chart for one station, with a scrollable
 * column of controls beside it. The constructor stores the language flag and the station and year
 * strings, then builds nine titled sections. It creates the controls, fills the six year lists
 * from a database query, and copies every selection into a Graps_Bases object. That object and a
 * Graps_Color are handed to Grap_Distribution_Gumbel, which draws into the chart section. After
 * that, each listener writes the changed selection into the same bases object and calls Repintar
 * on the chart, while the export list writes the chart to a file and resets itself.
 */
package IFZ.HM;

import DB.FUNCTIONS.Consultar_db_pz_arry;

import EXPORT.Export_jpg;
import EXPORT.Export_pdf;
import EXPORT.Export_svg;
import EXPORT.Export_tiff;

import GUI.ICON.Iconos;

import IFZ.HM.IFZ.DG_P;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Acts as the listener for its own checkboxes, month buttons, buttons and combo boxes, so all
 * events pass through actionPerformed and itemStateChanged.
 */
public class DGumbel extends JPanel implements DG_P, ActionListener, ItemListener {

	private static final long serialVersionUID = 6123074560385682053L;

	private JTextField ref;

	private JComboBox<String> ai;

	private JComboBox<String> af;

	private JComboBox<String> var;

	private JComboBox<String> func;

	private JComboBox<String> ai1;

	private JComboBox<String> af1;

	private JComboBox<String> ai2;

	private JComboBox<String> af2;

	private JComboBox<String> exp;

	/**
	 * Twelve month radio buttons; an index from 0 to 11 is the month number passed to
	 * bases.setMes.
	 */
	private JRadioButton m[];

	private JCheckBox p1;

	private JCheckBox p2;

	/**
	 * Nine titled sections: index 0 holds the chart, and indexes 1 to 8 hold the control groups in
	 * the order of the titles built in BuilPanels.
	 */
	private AgrP p[] = new AgrP[9];

	/**
	 * Container for sections 1 to 8; it is wrapped in the scroll pane built in pContenedor.
	 */
	private AgrP C = new AgrP();

	private Cursores c = new Cursores();

	private Consultar_db_pz_arry cs = new Consultar_db_pz_arry();

	private Iconos icon = new Iconos();

	/**
	 * Stays null until Grafica runs; both listener methods dereference bases and dgb, so Grafica
	 * must finish before any event arrives.
	 */
	private Graps_Bases bases = null;

	private Grap_Distribution_Gumbel dgb = null;

	private Graps_Color color = new Graps_Color();

	/**
	 * sai and saf are the years to preselect in all six year lists once Fill has loaded them.
	 */
	private String sref, snb, sai, saf;

	private boolean idm;

	/**
	 * When idm is true, every label is built in English; when it is false, in Spanish. All
	 * construction, including the database query, runs inside this constructor.
	 */
	public DGumbel(boolean idm, String sref, String snb, String sai, String saf) {
		setLayout(null);
		setName("DGB");
		this.idm = idm;
		this.sref = sref;
		this.snb = snb;
		this.sai = sai;
		this.saf = saf;
		Functions();
	}

	/**
	 * BuilPanels must run first, because every later step reads p[i].getPanel().
	 */
	private void Functions() {
		BuilPanels();
		pGrafica();
		pContenedor();
		Funcionalidades();
	}

	private void pContenedor() {
		C.agregar(null, Color.BLUE);
		C.getPanel().setLayout(null);
		// The 700-pixel height is taller than the 550-pixel viewport set below, so the column
		// scrolls. The last section ends at 595 + 60 = 655.
		C.getPanel().setPreferredSize(new Dimension(220, 700));
		C.getPanel().setDoubleBuffered(true);
		pEstacion();
		pPeriodos();
		pVariable();
		pFunciones();
		pMeses();
		pDatos();
		pOpciones();
		pExportar();
		JScrollPane scroll = new JScrollPane(C.getPanel());
		scroll.setBounds(760, 5, 250, 550);
		add(scroll);
	}

	private void BuilPanels() {
		// Nine titles, one per entry of p; sp[i] becomes the title of p[i].
		String sp[] = { !isIdm() ? "Gráfica de distribución Gumbel" : "Gumbel distribution graph",
				!isIdm() ? "Estación" : "Station", !isIdm() ? "Períodos" : "Periods", !isIdm() ? "Variable" : "Variable",
				!isIdm() ? "Funciones" : "Functions", !isIdm() ? "Meses" : "Months", !isIdm() ? "Datos" : "Data",
				!isIdm() ? "Opciones" : "Options", !isIdm() ? "Exportación" : "Export" };
		for (int i = 0; i < p.length; i++) {
			p[i] = new AgrP();
			p[i].agregar(sp[i], Color.BLUE);
		}
	}

	private void pGrafica() {
		p[0].getPanel().setLayout(null);
		// The chart occupies x 5 to 755, and the control scroll pane starts at x 760 to its right.
		p[0].getPanel().setBounds(5, 5, 750, 555);
		add(p[0].getPanel());
	}

	private void pEstacion() {
		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(5, 5, 220, 150);
		C.getPanel().add(p[1].getPanel());
	}

	private void pPeriodos() {
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(5, 155, 220, 100);
		C.getPanel().add(p[2].getPanel());
	}

	private void pVariable() {
		p[3].getPanel().setLayout(null);
		p[3].getPanel().setBounds(5, 255, 220, 60);
		C.getPanel().add(p[3].getPanel());
	}

	private void pFunciones() {
		p[4].getPanel().setLayout(null);
		p[4].getPanel().setBounds(5, 315, 220, 60);
		C.getPanel().add(p[4].getPanel());
	}

	private void pMeses() {
		p[5].getPanel().setLayout(null);
		p[5].getPanel().setBounds(5, 375, 220, 100);
		C.getPanel().add(p[5].getPanel());
	}

	private void pDatos() {
		p[6].getPanel().setLayout(null);
		p[6].getPanel().setBounds(5, 475, 220, 60);
		C.getPanel().add(p[6].getPanel());
	}

	private void pOpciones() {
		p[7].getPanel().setLayout(null);
		p[7].getPanel().setBounds(5, 535, 220, 60);
		C.getPanel().add(p[7].getPanel());
	}

	private void pExportar() {
		p[8].getPanel().setLayout(null);
		p[8].getPanel().setBounds(5, 595, 220, 60);
		C.getPanel().add(p[8].getPanel());
	}

	/**
	 * Controls must exist before Fill loads the year lists, and Fill must run before Grafica,
	 * which reads their selected items.
	 */
	private void Funcionalidades() {
		Estacion();
		Periodo();
		Variable();
		Funciones();
		Meses();
		Datos();
		Opciones();
		Exportar();
		Fill();
		Grafica();
	}

	/**
	 * Reads the current state of every control into a new Graps_Bases, then creates and shows the
	 * chart.
	 */
	private void Grafica() {
		bases = new Graps_Bases();
		// Estacion
		bases.setRef(ref.getText());
		// getSelectedItem() returns null on an empty list, so this requires the query in Fill to
		// have returned at least one year.
		bases.setAi(ai.getSelectedItem().toString());
		bases.setAf(af.getSelectedItem().toString());
		// Periodos
		bases.setAi1(ai1.getSelectedItem().toString());
		bases.setAf1(af1.getSelectedItem().toString());
		bases.setAi2(ai2.getSelectedItem().toString());
		bases.setAf2(af2.getSelectedItem().toString());
		// Checks & Opciones
		bases.setP1(p1.isSelected());
		bases.setP2(p2.isSelected());
		bases.setVar(var.getSelectedIndex());
		bases.setFunc(func.getSelectedIndex());
		bases.setMes(getMes());
		// Panel base
		bases.setBase(p[0].getPanel());
		// Color base
		color = new Graps_Color();
		color.setTitulo(!isIdm() ? "Distribución Gumbel" : "Gumbel distribution");
		color.setAxis_y(!isIdm() ? "Probabilidad" : "Probability");
		color.setColor_titulo(Color.BLACK);
		color.setColor_axis_x(Color.BLACK);
		color.setColor_axis_y(Color.BLACK);
		color.setColor_base(Color.RED);
		color.setColor_p1(Color.BLUE);
		color.setColor_p2(Color.GREEN);
		color.setColor_fondo(Color.LIGHT_GRAY);
		color.setColor_regilla(Color.WHITE);
		// Listeners later call setters on this same bases object and then call dgb.Repintar,
		// rather than rebuilding the chart.
		dgb = new Grap_Distribution_Gumbel(isIdm(), bases, color);
		dgb.Show();
	}

	private void Estacion() {
		JLabel lb_ref = new JLabel();
		lb_ref.setText("Ref");
		lb_ref.setBounds(10, 20, 30, 25);
		p[1].getPanel().add(lb_ref);
		// Read-only field; its text is the station key used by the query in Fill and passed to
		// bases.
		ref = new JTextField(sref);
		ref.setEditable(false);
		ref.setBounds(65, 20, 150, 25);
		p[1].getPanel().add(ref);
		JLabel lb_est = new JLabel();
		lb_est.setText(!isIdm() ? "Estación" : "Station");
		lb_est.setBounds(10, 50, 50, 25);
		p[1].getPanel().add(lb_est);
		JTextField est = new JTextField(snb);
		est.setEditable(false);
		est.setBounds(65, 50, 150, 25);
		p[1].getPanel().add(est);
		JLabel lb_ai = new JLabel();
		lb_ai.setText(!isIdm() ? "Año inicial" : "Start year");
		lb_ai.setBounds(10, 80, 80, 25);
		p[1].getPanel().add(lb_ai);
		ai = new JComboBox<String>();
		ai.setBounds(80, 80, 135, 25);
		ai.setCursor(c.mano());
		p[1].getPanel().add(ai);
		JLabel lb_af = new JLabel();
		lb_af.setText(!isIdm() ? "Año final" : "End year");
		lb_af.setBounds(10, 110, 80, 25);
		p[1].getPanel().add(lb_af);
		af = new JComboBox<String>();
		af.setBounds(80, 110, 135, 25);
		af.setCursor(c.mano());
		p[1].getPanel().add(af);
	}

	private void Periodo() {
		// Primer periodo
		p1 = new JCheckBox();
		p1.setText("P1");
		p1.setBounds(10, 20, 40, 25);
		p1.setCursor(c.mano());
		p1.addActionListener(this);
		p[2].getPanel().add(p1);
		ai1 = new JComboBox<String>();
		ai1.setCursor(c.mano());
		ai1.setBounds(50, 20, 80, 25);
		p[2].getPanel().add(ai1);
		af1 = new JComboBox<String>();
		af1.setCursor(c.mano());
		af1.setBounds(135, 20, 80, 25);
		p[2].getPanel().add(af1);
		// Segundo periodo
		p2 = new JCheckBox();
		p2.setText("P2");
		p2.setBounds(10, 60, 40, 25);
		p2.setCursor(c.mano());
		p2.addActionListener(this);
		p[2].getPanel().add(p2);
		ai2 = new JComboBox<String>();
		ai2.setCursor(c.mano());
		ai2.setBounds(50, 60, 80, 25);
		p[2].getPanel().add(ai2);
		af2 = new JComboBox<String>();
		af2.setCursor(c.mano());
		af2.setBounds(135, 60, 80, 25);
		p[2].getPanel().add(af2);
	}

	private void Variable() {
		var = new JComboBox<String>();
		var.addItem(!isIdm() ? "Temperatura máxima" : "Maximum temperature");
		var.addItem(!isIdm() ? "Temperatura media" : "Average temperature");
		var.addItem(!isIdm() ? "Temperatura mínima" : "Minimum temperature");
		var.addItem(!isIdm() ? "Precipitación" : "Precipitation");
		var.setCursor(c.mano());
		var.addItemListener(this);
		var.setBounds(10, 20, 205, 25);
		p[3].getPanel().add(var);
	}

	private void Funciones() {
		func = new JComboBox<String>();
		// The selected index (0 to 2) is what is passed to bases.setFunc, not the label text.
		func.addItem(new StringBuilder("<html>").append(!isIdm() ? "Función de distribución" : "Distribution function")
				.append("<p>").append(!isIdm() ? " acomulativa(CDF)" : " cumulative(CDF)").append("</html>").toString());
		func.addItem(new StringBuilder("<html>").append(!isIdm() ? "Función de densidad" : "Probability density")
				.append("<p>").append(!isIdm() ? " de probabilidad(PDF)" : " function(PDF)").append("</html>")
				.toString());
		func.addItem(new StringBuilder("<html>")
				.append(!isIdm() ? "Función de distribución_" : "Distribution function_").append("<p>")
				.append(!isIdm() ? " acomulativa(CDF)" : " cumulative(CDF)").append("</html>").toString());
		func.setCursor(c.mano());
		func.addItemListener(this);
		func.setBounds(10, 20, 205, 35);
		p[4].getPanel().add(func);
	}

	private void Meses() {
		m = new JRadioButton[12];
		ButtonGroup g = new ButtonGroup();
		String sm[] = { "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic" };
		String sm1[] = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		String tm[] = { "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre",
				"Octubre", "Noviembre", "Diciembre" };
		String tm1[] = { "January", "Febrauary", "March", "April", "May", "June", "July", "August", "September",
				"October", "November", "December" };
		for (int i = 0; i < m.length; i++) {
			m[i] = new JRadioButton();
			m[i].setCursor(c.mano());
			m[i].setText(!isIdm() ? sm[i] : sm1[i]);
			m[i].setToolTipText(!isIdm() ? tm[i] : tm1[i]);
			m[i].addActionListener(this);
			g.add(m[i]);
		}
		// The buttons form four columns of three. Button i goes to column i/3 and row i%3; for
		// example, m[7] lands at x 110, y 40.
		for (int i = 0; i < 3; i++) {
			m[i].setBounds(10, 20 + (20 * i), 50, 25);
			p[5].getPanel().add(m[i]);
		}
		for (int i = 0; i < 3; i++) {
			m[i + 3].setBounds(60, 20 + (20 * i), 50, 25);
			p[5].getPanel().add(m[i + 3]);
		}
		for (int i = 0; i < 3; i++) {
			m[i + 6].setBounds(110, 20 + (20 * i), 50, 25);
			p[5].getPanel().add(m[i + 6]);
		}
		for (int i = 0; i < 3; i++) {
			m[i + 9].setBounds(160, 20 + (20 * i), 50, 25);
			p[5].getPanel().add(m[i + 9]);
		}
		// The ButtonGroup keeps exactly one month selected; January is the default, so getMes
		// starts at 0.
		m[0].setSelected(true);
	}

	private void Datos() {
		JButton mostrar = new JButton();
		mostrar.setActionCommand("Mostrar");
		mostrar.setText(!isIdm() ? "Mostrar" : "Show");
		mostrar.setIcon(icon.redim(icon.iconestaciones, 25, 25));
		mostrar.setCursor(c.mano());
		mostrar.addActionListener(this);
		mostrar.setBounds(60, 20, 120, 25);
		p[6].getPanel().add(mostrar);
	}

	private void Opciones() {
		// This local m hides the month-button field inside this method only.
		JButton m = new JButton();
		m.setActionCommand("Editar");
		m.setText(!isIdm() ? "Editar" : "Edit");
		m.setIcon(icon.redim(icon.iconedi, 24, 24));
		m.setCursor(c.mano());
		m.setBounds(60, 20, 120, 25);
		m.addActionListener(this);
		p[7].getPanel().add(m);
	}

	private void Exportar() {
		exp = new JComboBox<String>();
		// Index 0 is a placeholder that triggers no export; each export method returns the list to
		// it, so the same format can be picked again.
		exp.addItem(!isIdm() ? "Seleccione una opción" : "Select an option");
		exp.addItem("PDF");
		exp.addItem("SVG");
		exp.addItem("JPG");
		exp.addItem("TIFF");
		exp.setCursor(c.mano());
		exp.setBounds(10, 20, 200, 25);
		exp.addItemListener(this);
		p[8].getPanel().add(exp);
	}

	private void Fill() {
		// Clearing the lists first means a rerun would not duplicate years.
		ai.removeAllItems();
		af.removeAllItems();
		ai1.removeAllItems();
		af1.removeAllItems();
		ai2.removeAllItems();
		af2.removeAllItems();
		// The query returns the distinct years on record for the station; each value's toString is
		// added to all six lists.
		cs.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?",
				new String[] { ref.getText() });
		Object datos[] = cs.getdatos();
		for (int i = 0; i < datos.length; i++) {
			ai.addItem(datos[i].toString());
			af.addItem(datos[i].toString());
			ai1.addItem(datos[i].toString());
			af1.addItem(datos[i].toString());
			ai2.addItem(datos[i].toString());
			af2.addItem(datos[i].toString());
		}
		// On a non-editable JComboBox, a value that is not in the list leaves the selection alone,
		// so the first year (selected automatically by the first addItem) stays selected.
		ai.setSelectedItem(sai);
		af.setSelectedItem(saf);
		ai1.setSelectedItem(sai);
		af1.setSelectedItem(saf);
		ai2.setSelectedItem(sai);
		af2.setSelectedItem(saf);
		// Listeners are attached only after filling and preselecting, so those changes fire no
		// events while bases and dgb are still null.
		ai.addItemListener(this);
		af.addItemListener(this);
		ai1.addItemListener(this);
		af1.addItemListener(this);
		ai2.addItemListener(this);
		af2.addItemListener(this);
	}

	/**
	 * Returns the index of the selected month button, or 0 if none is selected.
	 */
	private int getMes() {
		for (int i = 0; i < m.length; i++)
			if (m[i].isSelected())
				return i;
		return 0;
	}

	/**
	 * Builds the variable caption shown by the data window. The temperature captions are split
	 * over two lines with HTML. Any index outside 0 to 3 yields an empty string.
	 */
	private String getVariable() {
		String var = "";
		switch (this.var.getSelectedIndex()) {
			case 0:
				var = new StringBuilder("<html><center>").append(!isIdm() ? "Temperatura " : "Maximum ").append("<p>")
						.append(!isIdm() ? "máxima" : "temperature").append("</center></html>").toString();
				break;
			case 1:
				var = new StringBuilder("<html><center>").append(!isIdm() ? "Temperatura " : "Average ").append("<p>")
						.append(!isIdm() ? "media" : "temperature").append("</center></html>").toString();
				break;
			case 2:
				var = new StringBuilder("<html><center>").append(!isIdm() ? "Temperatura " : "Minimum ").append("<p>")
						.append(!isIdm() ? "mínima" : "temperature").append("</center></html>").toString();
				break;
			case 3:
				var = !isIdm() ? "Precipitación" : "Precipitation";
				break;
		}
		return var;
	}

	/**
	 * Exports the current chart at the on-screen size of its panel, under the base name
	 * DGumbel_Temps.
	 */
	private void PDF() {
		Export_pdf pdf = new Export_pdf();
		pdf.setIdioma(false);
		pdf.setV(null);
		pdf.setNameFile("DGumbel_Temps");
		pdf.Run(this.dgb.getChart(), this.dgb.getP().getWidth(), this.dgb.getP().getHeight());
		exp.setSelectedIndex(0);
	}

	private void SVG() {
		Export_svg svg = new Export_svg("DGumbel_Temps", null);
		svg.Run(dgb.getChart(), dgb.getP().getWidth(), dgb.getP().getHeight());
		exp.setSelectedIndex(0);
	}

	private void JPG() {
		Export_jpg svg = new Export_jpg("DGumbel_Temps", null);
		svg.Run(dgb.getChart(), dgb.getP().getWidth(), dgb.getP().getHeight());
		exp.setSelectedIndex(0);
	}

	private void TIFF() {
		Export_tiff svg = new Export_tiff("DGumbel_Temps", null);
		// The TIFF exporter is invoked through ruta, unlike the other formats, which use Run.
		svg.ruta(dgb.getChart(), dgb.getP().getWidth(), dgb.getP().getHeight());
		exp.setSelectedIndex(0);
	}

	/**
	 * Each check is independent. Month buttons and period checkboxes update bases and redraw; the
	 * two buttons are recognised by the action commands set in Datos and Opciones.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < m.length; i++)
			if (e.getSource() == m[i]) {
				this.bases.setMes(getMes());
				this.dgb.Repintar();
			}
		if (e.getSource() == p1) {
			this.bases.setP1(this.p1.isSelected());
			this.dgb.Repintar();
		}
		if (e.getSource() == p2) {
			this.bases.setP2(this.p2.isSelected());
			this.dgb.Repintar();
		}
		if (e.getActionCommand().equals("Mostrar")) {
			// Passes the three Gumbel data sets held by the chart (the base series plus the two
			// periods) to a data window.
			new Graps_Datos(isIdm(), null, getVariable(), "Gumbel", new Object[] { dgb.getGumbel(), this.dgb.getGumbel1(),
					this.dgb.getGumbel2() });
		}
		if (e.getActionCommand().equals("Editar"))
			new Graps_Edit(isIdm(), null, this.color, dgb.getChart());
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Sets the default locale for file choosers created afterwards: Spanish when idm is false,
		// English when it is true.
		JFileChooser.setDefaultLocale(!idm ? new Locale("es") : Locale.ENGLISH);
		// A combo box change fires DESELECTED for the old item and SELECTED for the new one;
		// handling only SELECTED avoids a second redraw.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == var) {
				this.bases.setVar(this.var.getSelectedIndex());
				this.dgb.Repintar();
			}
			if (e.getSource() == func) {
				this.bases.setFunc(this.func.getSelectedIndex());
				this.dgb.Repintar();
			}
			// A change to either end of a range resends both ends, so bases always holds a
			// matching start and end pair.
			if (e.getSource() == ai || e.getSource() == af) {
				this.bases.setAi(this.ai.getSelectedItem().toString());
				this.bases.setAf(this.af.getSelectedItem().toString());
				this.dgb.Repintar();
			}
			if (e.getSource() == ai1 || e.getSource() == af1) {
				this.bases.setAi1(this.ai1.getSelectedItem().toString());
				this.bases.setAf1(this.af1.getSelectedItem().toString());
				this.dgb.Repintar();
			}
			if (e.getSource() == ai2 || e.getSource() == af2) {
				this.bases.setAi2(this.ai2.getSelectedItem().toString());
				this.bases.setAf2(this.af2.getSelectedItem().toString());
				this.dgb.Repintar();
			}
			// Resetting exp to index 0 inside an export method fires another SELECTED event for
			// exp; index 0 matches no case, so nothing runs twice.
			if (e.getSource() == exp)
				switch (exp.getSelectedIndex()) {
					case 1:
						PDF();
						break;
					case 2:
						SVG();
						break;
					case 3:
						JPG();
						break;
					case 4:
						TIFF();
						break;
				}
		}
	}

	/**
	 * Reports which language the labels were built in; true means English.
	 */
	public boolean isIdm() {
		return idm;
	}

}
