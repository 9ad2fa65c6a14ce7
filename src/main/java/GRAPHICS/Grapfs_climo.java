/*
 * Builds a climograph panel for the station and year range picked in three combo boxes. It reads
 * monthly maximum, mean and minimum temperature and precipitation from the database and reduces
 * each month across the years. Precipitation is drawn as bars on the left axis and the checked
 * temperature series as lines on a second axis. Functions must run once, after setM, setIdioma and
 * the three initial-selection setters. Every change of station, year or checkbox goes through
 * crear_ventana, which rebuilds the chart from fresh queries and refills the shared arrays that
 * the data table and exporters read.
 */
package GRAPHICS;

import CALC.Calc_Mx_Mn_P;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;
import DB.FUNCTIONS.Consultar_db_pz_arry;
import DB.FUNCTIONS.Consultar_valor_db;

import EXPORT.Export_mail;
import EXPORT.Export_pdf;
import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.EdiGr;
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.TABLE.Tb_centr;
import FUCTIONS.UIProgressBar.Barra_bpD;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_clim;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.Menus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * The panel is its own listener: item events from the three combos and action events from buttons
 * and checkboxes arrive at itemStateChanged and actionPerformed, which tell them apart by source.
 */
public class Grapfs_climo extends JPanel implements ItemListener, ActionListener {


	private static final long serialVersionUID = -7440412712611740473L;
	/**
	 * Station reference and first and last year chosen by the caller before Functions;
	 * llenar_combox and setValues select them in the combos.
	 */
	private String sref, sainc, safn;
	private JLabel lbrf, lbanic, lbanf;
	private JPanel ptgrafico;
	private JComboBox<String> ref, ainc, anf;
	private JButton mostrar_datos, export, prop;
	private JRadioButton excel, txt;
	private ButtonGroup gp;
	private Iconos icon = new Iconos();
	private Consultar_db_pz_arry c = new Consultar_db_pz_arry();
	private Conexion_derby conn = new Conexion_derby();
	private Alertas msjs = new Alertas();
	private Redondeo r = new Redondeo();
	private idm_ifz_clim idm = new idm_ifz_clim();
	private idm_ifz_graficas idmg = new idm_ifz_graficas();
	private idm_ifz_cmp idmc = new idm_ifz_cmp();
	private EdiGr edg = new EdiGr();
	private Consultar cs = new Consultar();
	/**
	 * One entry per database row in year-then-month order, sized by Calcular from a count query
	 * and filled by Consultar.
	 */
	private double[] TempMax, TempMed, TempMin, Prec;
	/**
	 * Rows reshaped into one row per year with twelve month columns, built by Dataset and
	 * Dataset1.
	 */
	private double[][] PrecM, TempMedM, TempMinM, TempMaxM;
	/**
	 * The twelve per-month values that are plotted and shown by mostrar_datos; they exist only
	 * after a chart has been built.
	 */
	private double[] pm_PrecM, pm_TempMaxM, pm_TempMedM, pm_TempMinM;
	/**
	 * Year of each row, parallel to the value arrays.
	 */
	private int[] Años;
	/**
	 * The ChartPanel currently inside ptgrafico; limpiar_grafica removes it and colocar replaces
	 * it.
	 */
	private ChartPanel p;
	/**
	 * Last chart built by Grafica; the batch export reads it after each redraw.
	 */
	private JFreeChart chart;
	private Menus m;
	private String[] meses_spa = { "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov",
			"Dic" };
	private String[] meses_eng = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
			"Dec" };
	private String[] sop = { "Temperatura máxima","Temperatura media",
			"Temperatura mínima" };
	private String[] sop1 = { "Maximum temperature", "Average temperature",
	"Minimum temperature" };
	/**
	 * One checkbox per temperature series, index 0 maximum, 1 mean, 2 minimum; Dataset1 adds a
	 * series only for checked boxes.
	 */
	private JCheckBox[] op = new JCheckBox[sop.length];
	private JTable tb;
	private JButton pdf,mail;
	/**
	 * false selects the Spanish texts and month names, true the English ones, throughout the
	 * class.
	 */
	private boolean idioma;

	/**
	 * Requires setM (PrmGrf and alerts use m.getV()), setIdioma and the setters for sref, sainc
	 * and safn to have been called beforehand.
	 */
	public void Functions() {
		setLayout(null);
		// pDatos also creates the chart area through pGrafico, so ptgrafico exists before
		// crear_ventana adds the chart to it.
		pDatos();
		// Must follow pDatos, which creates the combos it fills.
		llenar_combox();
		pVariables();
		pOpciones();
		pExportar();
		setValues();
		// Listeners are attached only after the initial values are set, so applying them triggers
		// no redraws; the first chart comes from crear_ventana at the end.
		Evts();
		// The editor must exist before crear_ventana, because Grafica reads the title and axis
		// labels from its text fields and the colours from its colour buttons.
		PrmGrf();
		crear_ventana();
	}

	/**
	 * Chart area with absolute layout on the left of the panel; colocar places the ChartPanel
	 * inside it at 5,20.
	 */
	public void pGrafico() {
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		ptgrafico = new JPanel();
		ptgrafico.setBorder(tit1);
		ptgrafico.setLayout(null);
		ptgrafico.setBounds(5, 10, 770, 560);
		add(ptgrafico);
	}

	public void pDatos() {
		pGrafico();
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 10, 220, 150);
		add(pint1);

		lbrf = new JLabel();
		lbrf.setText(idm.opciones()[0]);
		lbrf.setBounds(10, 30, 30, 25);
		pint1.add(lbrf);

		ref = new JComboBox<String>();
		ref.setToolTipText(idm.opciones()[1]);
		ref.setBounds(40, 30, 150, 25);
		pint1.add(ref);

		lbanic = new JLabel();
		lbanic.setText(idm.opciones()[2]);
		lbanic.setBounds(10, 70, 60, 25);
		pint1.add(lbanic);

		ainc = new JComboBox<String>();
		ainc.setBounds(75, 70, 120, 25);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText(idm.opciones()[3]);
		pint1.add(ainc);

		lbanf = new JLabel();
		lbanf.setText(idm.opciones()[4]);
		lbanf.setBounds(10, 110, 60, 25);
		pint1.add(lbanf);

		anf = new JComboBox<String>();
		anf.setBounds(75, 110, 120, 25);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText(idm.opciones()[5]);
		pint1.add(anf);
	}

	public void pVariables() {
		idm.setIdioma(isIdioma());
		TitledBorder tit2 = new TitledBorder(idm.titulos()[2]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint2 = new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780, 160, 220, 120);
		add(pint2);
		// j counts rows so each checkbox sits 30 px below the previous one.
		int j = 0;
		for (int i = 0; i < op.length; i++) {
			op[i] = new JCheckBox();
			op[i].setText(!isIdioma()?sop[i]:sop1[i]);
			op[i].setToolTipText(idm.parametros()[i]);
			op[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			op[i].addActionListener(this);
			op[i].setBounds(10, 20 + 30 * j, 180, 25);
			pint2.add(op[i]);
			j++;
		}
		// Maximum temperature starts checked, so the first chart shows at least that line.
		op[0].setSelected(true);
	}

	public void pOpciones() {
		idm.setIdioma(isIdioma());
		TitledBorder tit2 = new TitledBorder(idm.titulos()[3]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint2 = new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780, 280, 220, 100);
		add(pint2);

		mostrar_datos = new JButton();
		mostrar_datos.setText(idm.avanzadas()[0]);
		mostrar_datos.setToolTipText(null);
		mostrar_datos.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mostrar_datos.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		mostrar_datos.addActionListener(this);
		mostrar_datos.setBounds(30, 20, 120, 25);
		pint2.add(mostrar_datos);

		prop = new JButton();
		prop.setText(!isIdioma() ? "Editar gráfica" : "Edit graph");
		prop.setToolTipText(null);
		prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		prop.addActionListener(this);
		prop.setBounds(30, 60, !isIdioma() ? 140 : 120, 30);
		pint2.add(prop);
	}

	public void pExportar() {
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[4]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel exptas = new JPanel();
		exptas.setBorder(tit1);
		exptas.setLayout(null);
		exptas.setBounds(780, 380, 220, 50);
		add(exptas);
		
		pdf = new JButton();
		pdf.setToolTipText(idm.exportar()[0]);
		pdf.setBorder(null);
		pdf.setOpaque(false);
		pdf.setRolloverIcon(
				new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		pdf.setContentAreaFilled(false);
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pdf.setBounds(110, 15, 40, 35);
		pdf.addActionListener(this);
		exptas.add(pdf);
		
		
		
		mail = new JButton();
		mail.setToolTipText(idm.exportar()[1]);
		mail.setBorder(null);
		mail.setOpaque(false);
		mail.setRolloverIcon(
				new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		mail.setContentAreaFilled(false);
		mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mail.setBounds(160, 15, 40, 35);
		mail.addActionListener(this);
		exptas.add(mail);
		
		
		// Batch button; actionPerformed recognises it by the action command "Auto" rather than by
		// a field reference.
		JButton auto=new JButton();
		auto.setToolTipText("Exportar todas las figuras a *.png ordenadas por estación");
		auto.setBorder(null);
		auto.setOpaque(false);
		auto.setRolloverIcon(icon.redim(icon.robot, 30, 30));
		auto.setContentAreaFilled(false);
		auto.setIcon(icon.redim(icon.robot,25, 25));
		auto.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		auto.setBounds(10, 15, 40, 35);
		auto.setActionCommand("Auto");
		auto.addActionListener(this);
		exptas.add(auto);
	}

	/**
	 * Fills the station combo from the estaciones table, selects sref, then lists the distinct
	 * years with monthly data for the selected station into both year combos.
	 */
	public void llenar_combox() {
		ref.removeAllItems();
		cs.Consultar_G_E("Select ref from estaciones order by ref");
		String data[] = cs.getArrayS();
		for (int i = 0; i < data.length; i++) {
			ref.addItem(data[i]);
		}
		ref.setSelectedItem(sref);

		ainc.removeAllItems();
		anf.removeAllItems();

		// getSelectedItem returns null when no station was added, so this throws on an empty
		// estaciones table.
		String pra1[] ={ref.getSelectedItem().toString()};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an", pra1);
		for (int i = 0; i < c.getdatos().length; i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}

	/**
	 * Reapplies the caller's choices; a value not present in a combo's list leaves that combo on
	 * its current item.
	 */
	public void setValues() {
		ref.setSelectedItem(sref);
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(safn);
	}

	public void Evts() {
		ref.addItemListener(this);
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}

	/**
	 * Shown when the final year precedes the initial one; resetting the combos to the full range
	 * fires itemStateChanged again, which redraws with the first and last year.
	 */
	public void alerta() {
		msjs.setV(m.getV());
		msjs.error(!isIdioma()?"El año final es inferior al año inicial":"The final year is lower than the initial year", "Error");
		ainc.setSelectedIndex(0);
		anf.setSelectedIndex(anf.getItemCount() - 1);

	}

	/**
	 * Runs the monthly data query for the selected station and years and writes result row i into
	 * index i of the arrays Calcular sized. On SQLException it prints the trace and returns false,
	 * leaving the unfilled entries at zero.
	 */
	public boolean Consultar() {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.conectar()
					.prepareStatement(
							"Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			stmt.setString(1, ref.getSelectedItem().toString());
			// The year combos hold strings, parsed here; BETWEEN includes both bounds.
			stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
			stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));
			rs = stmt.executeQuery();
			int i = 0;
			while (rs.next()) {
				TempMax[i] = rs.getDouble(1);
				TempMed[i] = rs.getDouble(2);
				TempMin[i] = rs.getDouble(3);
				Prec[i] = rs.getDouble(4);
				Años[i] = rs.getInt(5);
				i++;
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}



	/**
	 * Drops the previous arrays before Calcular allocates new ones.
	 */
	public void limpiar_variables() {
		TempMax = null;
		TempMed = null;
		TempMin = null;
		Prec = null;
		Años = null;
	}

	/**
	 * Sizes the arrays by counting the station's rows in the range, then fills them. Dataset and
	 * Dataset1 each call it, so one chart build queries the database twice.
	 */
	public void Calcular() {
		limpiar_variables();
		int rows = 0;
		String[] pram = {ref.getSelectedItem().toString(),ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
		// The count comes back as the first element of the result array and is parsed from its
		// string form.
		rows= Integer.parseInt(Consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());

		TempMax = new double[rows];
		TempMed = new double[rows];
		TempMin = new double[rows];
		Prec = new double[rows];
		Años = new int[rows];
		Consultar();
	}

	/**
	 * Runs a parameterised query through a fresh Consultar_db_pz_arry instance, leaving the shared
	 * field c untouched.
	 */
	public Object[] Consultar(String consulta,String[] pra) {
		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}

	/**
	 * Builds the precipitation dataset: one series "Prec" with twelve categories named by month in
	 * the current language.
	 */
	public DefaultCategoryDataset Dataset() {
		Calcular();
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		// The rows are read as whole years in blocks of twelve, in the order the query returns
		// them (year, then month id). Rows past the last full block of twelve are skipped. For example, 36
		// rows give tm = 3 and a 3x12 matrix, and pm_PrecM[m] is the mean of column m across those
		// years.
		int tm = Prec.length / 12;
		System.out.println(tm);
		PrecM = new double[tm][12];
		int j = 0;
		for (int i = 0; i + 12 <= Prec.length; i += 12) {
			for (int m = 0; m < 12; m++) {
				PrecM[j][m] = Prec[i + m];
			}
			j++;
		}
		pm_PrecM = new double[12];
		Calc_Mx_Mn_P cc = new Calc_Mx_Mn_P();
		for (int i = 0; i < pm_PrecM.length; i++) {
			pm_PrecM[i] = cc.prom(PrecM, i);
		}
		// The category keys are the month abbreviations, the same ones Dataset1 uses, so bars and
		// lines line up on the shared domain axis.
		for (int i = 0; i < pm_PrecM.length; i++) {
			dataset.addValue(pm_PrecM[i], "Prec",!isIdioma()?meses_spa[i]:meses_eng[i]);
		}
		return dataset;
	}
	
	

	/**
	 * Builds the temperature dataset the same way Dataset builds precipitation. All three monthly
	 * value arrays are computed whatever the checkboxes say, and mostrar_datos reads all three.
	 */
	public DefaultCategoryDataset Dataset1() {
		Calcular();
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		// tm uses the precipitation length, which equals the temperature lengths because Calcular
		// allocates every array with the same row count.
		int tm = Prec.length / 12;
		TempMaxM = new double[tm][12];
		TempMedM = new double[tm][12];
		TempMinM = new double[tm][12];
		int j = 0;
		for (int i = 0; i + 12 <= TempMed.length; i += 12) {
			for (int m = 0; m < 12; m++) {
				TempMedM[j][m] = TempMed[i + m];
				TempMinM[j][m] = TempMin[i + m];
				TempMaxM[j][m] = TempMax[i + m];
			}
			j++;
		}
		pm_TempMaxM = new double[12];
		pm_TempMedM = new double[12];
		pm_TempMinM = new double[12];
		Calc_Mx_Mn_P cc = new Calc_Mx_Mn_P();
		for (int i = 0; i < pm_TempMaxM.length; i++) {
			pm_TempMaxM[i] = cc.prom(TempMaxM, i);
			pm_TempMedM[i] = cc.prom(TempMedM, i);
			pm_TempMinM[i] = cc.prom(TempMinM, i);
		}
		// Series are added in max, mean, min order among the checked boxes; with only mean and min
		// checked, mean becomes row 0 and min row 1.
		for (int i = 0; i < pm_TempMedM.length; i++) {
			if(op[0].isSelected()) {
				dataset.addValue(pm_TempMaxM[i], !isIdioma()?"Temp max":"Max Temp",!isIdioma()?meses_spa[i]:meses_eng[i]);
			}
			if(op[1].isSelected()) {
				dataset.addValue(pm_TempMedM[i], !isIdioma()?"Temp med":"Avg Temp",!isIdioma()?meses_spa[i]:meses_eng[i]);
			}
			if(op[2].isSelected()) {
				dataset.addValue(pm_TempMinM[i], !isIdioma()?"Temp min":"Min Temp",!isIdioma()?meses_spa[i]:meses_eng[i]);
			}
		}
		return dataset;
	}

	/**
	 * Configures the shared EdiGr editor with 9 labels, 4 text fields and 5 colour buttons. Text
	 * field 0 holds the title, 1 the precipitation axis, 2 the month axis and 3 the temperature
	 * axis. Colour buttons 0 to 2 are maximum, mean and minimum temperature, 3 the plot background
	 * and 4 the bars and their axis.
	 */
	public void PrmGrf() {
		edg.setIdioma(isIdioma());
		edg.setV(m.getV());
		String[] op = { "", "", "", "", "", "", "", "", "" };
		String[] ope = { "", "", "", "", "", "", "", "", "" };
		edg.setOp(op);
		edg.setOpe(ope);
		edg.setLbs(new JLabel[9]);
		edg.setTx(new JTextField[4]);
		Color[] clrs = { Color.RED, Color.BLUE, Color.LIGHT_GRAY, Color.MAGENTA, Color.BLACK };
		edg.setColrs(clrs);
		edg.setCls(new JButton[5]);
		edg.crear();
		edg.getPgf().setSize(new Dimension(610, 280));
		edg.getCls()[0].setBackground(Color.RED);
		edg.getCls()[1].setBackground(Color.GREEN);
		edg.getCls()[2].setBackground(Color.BLUE);
		edg.getCls()[3].setBackground(Color.LIGHT_GRAY);
		edg.getCls()[4].setBackground(new Color(70, 130, 180));

		edg.getTx()[2].setText(!isIdioma()?"Meses":"Months");
		edg.getTx()[1].setText(!isIdioma()?"Precipitación (mm)":"Rainfall (mm)");
		edg.getTx()[3].setText(!isIdioma()?"Temperatura °C":"Temperature °C");
		// The getEst button is moved 35 px down from where edg.crear placed it.
		edg.getEst().setBounds(edg.getEst().getX(), edg.getEst().getY() + 35, edg.getEst().getWidth(),
				edg.getEst().getHeight());

		edg.getLbs()[0].setText(!isIdioma()?"Título":"Title");
		edg.getLbs()[1].setText(!isIdioma()?"Eje 'X'":"Axis 'X'");
		edg.getLbs()[2].setText(!isIdioma()?"Eje 'Y'":"Axis 'Y'");
		edg.getLbs()[3].setText(!isIdioma()?"Eje 'Y''":"Axis 'Y''");
		edg.getLbs()[4].setText(!isIdioma()?"Temp max":"Max Temp");
		edg.getLbs()[5].setText(!isIdioma()?"Temp med":"Avg Temp");
		edg.getLbs()[6].setText(!isIdioma()?"Temp min":"Min Temp");
		edg.getLbs()[7].setText(!isIdioma()?"Color fondo":"Background color");
		edg.getLbs()[8].setText("Prec");

		// The editor's own handler on the getEst button is replaced by one that writes into this
		// chart's two axes and two renderers, then hides the getPgf window.
		edg.getEst().removeActionListener(edg);
		edg.getEst().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Line series 0, 1 and 2 of renderer 1 take colour buttons 0, 1 and 2 by position.
				// The plot background takes button 3, the bars and left axis take button 4, and
				// the right axis follows button 0.
				edg.getChart().getTitle().setText(edg.getTx()[0].getText());
				((CategoryPlot) edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());
				((CategoryPlot) edg.getChart().getPlot()).getRangeAxis(0).setLabel(edg.getTx()[1].getText());
				((CategoryPlot) edg.getChart().getPlot()).getRangeAxis(1).setLabel(edg.getTx()[3].getText());
				edg.getChart().getCategoryPlot().getRenderer(1).setSeriesPaint(0, edg.getCls()[0].getBackground());
				edg.getChart().getCategoryPlot().getRenderer(1).setSeriesPaint(1, edg.getCls()[1].getBackground());
				edg.getChart().getCategoryPlot().getRenderer(1).setSeriesPaint(2, edg.getCls()[2].getBackground());
				edg.getChart().getCategoryPlot().setBackgroundPaint(edg.getCls()[3].getBackground());
				edg.getChart().getCategoryPlot().getRenderer(0).setSeriesPaint(0, edg.getCls()[4].getBackground());
				edg.getChart().getCategoryPlot().getRangeAxis().setLabelPaint(edg.getCls()[4].getBackground());
				edg.getChart().getCategoryPlot().getRangeAxis().setTickLabelPaint(edg.getCls()[4].getBackground());
				edg.getChart().getCategoryPlot().getRangeAxis(1).setLabelPaint(edg.getCls()[0].getBackground());
				edg.getChart().getCategoryPlot().getRangeAxis(1)
						.setTickLabelPaint(edg.getCls()[0].getBackground());
				// Refreshes the ChartPanel stored by colocar so the edited chart repaints.
				edg.getP().updateUI();
				edg.getPgf().setVisible(false);
			}
		});
	}

	/**
	 * Builds the combined chart. The 3D bar chart supplies the plot and the precipitation axis,
	 * the temperature dataset is added as dataset 1 on a second axis, and both renderers are
	 * replaced.
	 */
	public JFreeChart Grafica() {
		// The title is the station name from estaciones plus the period, for example "<name>
		// Period 1990 - 2000" in English; it is stored in the editor's text field so the editor
		// starts with it.
		edg.getTx()[0].setText(
				new Consultar_valor_db("Select nombre from estaciones where ref=?", ref.getSelectedItem().toString())
						.dato()
						+ (!isIdioma() ? " Período " : " Period ") + ainc.getSelectedItem() + " - "
						+ anf.getSelectedItem());
		chart = ChartFactory.createBarChart3D(edg.getTx()[0].getText(), edg.getTx()[2].getText(),
				edg.getTx()[1].getText(), Dataset(), PlotOrientation.VERTICAL, true, true, false);
		edg.setChart(chart);
		chart.setBackgroundPaint(null);
		CategoryPlot plot = (CategoryPlot) chart.getCategoryPlot();
		plot.setBackgroundPaint(edg.getCls()[3].getBackground());
		plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
		// EstRag must run before axis2 is built, because axis2's range is derived from the primary
		// axis range.
		EstRag(plot);
		CategoryDataset dataset2=Dataset1();
		plot.setDataset(1, dataset2);
		// Index 1 maps the temperatures to the right-hand axis instead of the precipitation axis.
		plot.mapDatasetToRangeAxis(1, 1);
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);
		
		final NumberAxis axis2 = new NumberAxis();
		axis2.setLabelFont(domainAxis.getLabelFont());
		axis2.setLabel(edg.getTx()[3].getText());
		axis2.setLabelPaint(edg.getCls()[0].getBackground());
		axis2.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		axis2.setTickLabelFont(new Font("Arial", Font.PLAIN, 14));
		axis2.setTickLabelPaint(edg.getCls()[0].getBackground());
		axis2.setAutoRangeIncludesZero(false);
		axis2.setAutoRange(false);
		// The temperature axis is fixed from zero to half the precipitation axis' upper bound and
		// does not follow the temperature values; an upper bound of 120 gives 0 to 60.
		axis2.setRange(0, plot.getRangeAxis().getRange().getUpperBound() / 2.0);
		plot.setRangeAxis(1, axis2);
		// A plain BarRenderer replaces the renderer created by createBarChart3D, so the bars are
		// drawn flat.
		BarRenderer renderer = new BarRenderer();
		renderer.setSeriesPaint(0, edg.getCls()[4].getBackground());
		plot.setRenderer(0, renderer);
		LineAndShapeRenderer renderer2 = new LineAndShapeRenderer();
		renderer2.setBaseShapesVisible(false);
		renderer2.setBaseShapesFilled(false);
		// Colours are matched by series key because a series' row index depends on which boxes are
		// checked. Every line gets a 3 px stroke and no shapes.
		for (int i = 0; i < dataset2.getRowCount(); i++) {
			if (dataset2.getRowKey(i).equals(!isIdioma()?"Temp max":"Max Temp")) {
				renderer2.setSeriesPaint(i, edg.getCls()[0].getBackground()); 
			} 
			if (dataset2.getRowKey(i).equals(!isIdioma()?"Temp med":"Avg Temp")) {
				renderer2.setSeriesPaint(i, edg.getCls()[1].getBackground());
			}
			if (dataset2.getRowKey(i).equals(!isIdioma()?"Temp min":"Min Temp")) {
				renderer2.setSeriesPaint(i, edg.getCls()[2].getBackground());
			}
			renderer2.setSeriesStroke(i, new BasicStroke(3.0f), true);
		}
		plot.setRenderer(1, renderer2);
		// FORWARD draws dataset 0 first, so the temperature lines are painted over the bars.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		return chart;
	}

	/**
	 * Sets up the precipitation axis with standard tick units, colour from button 4, 14 pt tick
	 * labels and an auto range that need not start at zero.
	 */
	public void EstRag(CategoryPlot plot) {
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		rangeAxis.setLabelPaint(edg.getCls()[4].getBackground());
		rangeAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 14));
		rangeAxis.setTickLabelPaint(edg.getCls()[4].getBackground());
		rangeAxis.setAutoRangeIncludesZero(false);
		rangeAxis.setAutoRange(true);
		plot.setRangeAxis(0, rangeAxis);
	}

	/**
	 * p still refers to the removed panel until colocar assigns the new one.
	 */
	public void limpiar_grafica() {
		if (p != null) {
			if (ptgrafico != null) {
				ptgrafico.remove(p);
				ptgrafico.validate();
				ptgrafico.repaint();
			}
		}
	}

	/**
	 * Sets the default locale to match the language before the chart is built; the change applies
	 * to the whole JVM, not just this panel.
	 */
	public void colocar() {
		idmg.setIdioma(isIdioma());
		if(!isIdioma()){
			Locale.setDefault(new Locale("es","MX"));
		}else {
			Locale.setDefault(new Locale("en","US"));
		}
		p = new ChartPanel(Grafica());
		// The editor keeps this panel to repaint after edits; the 760 x 530 size is also the size
		// the batch export writes.
		edg.setP(p);
		p.setBounds(5, 20, 760, 530);
		ptgrafico.add(p);
	}

	/**
	 * Single redraw entry used by every selection change, checkbox toggle and the batch export.
	 */
	public void crear_ventana() {
		limpiar_grafica();
		colocar();
	}

	/**
	 * Shows a modal table of the twelve monthly values rounded to 3 decimals. It reads the pm_
	 * arrays left by the last chart build, so they describe the chart currently shown.
	 */
	public void mostrar_datos() {
		idm.setIdioma(isIdioma());
		JDialog mdt = new JDialog(m.getV(), Dialog.ModalityType.APPLICATION_MODAL);
		mdt.setTitle(idm.datos()[0]);
		mdt.setIconImage(icon.iconlogo.getImage());
		mdt.setLayout(null);
		mdt.setSize(new Dimension(500, 450));
		mdt.setResizable(false);
		mdt.setLocationRelativeTo(m.getV());

		TitledBorder tit1 = new TitledBorder(!isIdioma()?"Promedios":"Averages");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(0, 0, 490, 370);
		mdt.add(pint1);

		DefaultTableModel md = new DefaultTableModel() {
			private static final long serialVersionUID = 6460490719299711071L;

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};
		tb = new JTooltips(idm.ttips_tb_datos());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 40));
		tb.setRowHeight(30);
		String[] colums = idm.tb_datos();
		for (int i = 0; i < colums.length; i++) {
			md.addColumn(colums[i]);
		}
		// The first two columns hold the month number and abbreviation; rows fill indexes 0 to 5,
		// so idm.tb_datos must supply at least six columns.
		tb.getColumnModel().getColumn(0).setMaxWidth(30);
		tb.getColumnModel().getColumn(1).setMaxWidth(45);

		Object[] dt = new Object[colums.length];

		for (int i = 0; i < meses_spa.length; i++) {
			dt[0] = i + 1;
			dt[1] = !isIdioma() ? meses_spa[i] : meses_eng[i];
			dt[2] = r.Redondear(pm_TempMaxM[i], 3);
			dt[3] = r.Redondear(pm_TempMedM[i], 3);
			dt[4] = r.Redondear(pm_TempMinM[i], 3);
			dt[5] = r.Redondear(pm_PrecM[i], 3);
			md.addRow(dt);
		}
		tb.setDefaultRenderer(Object.class, new Tb_centr());
		JScrollPane scroll = new JScrollPane(tb);
		scroll.setBounds(10, 20, 470, 345);
		pint1.add(scroll);

		TitledBorder tit2 = new TitledBorder(!isIdioma()?"Opciones":"Options");
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint2 = new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(0, 370, 490, 50);
		mdt.add(pint2);
		export = new JButton();
		export.setText(idm.datos()[1]);
		export.setToolTipText(idm.datos()[2]);
		export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(30, 30, Image.SCALE_DEFAULT)));
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		export.addActionListener(this);
		export.setBounds(10, 20, 120, 25);
		pint2.add(export);

		// The two radio buttons are not placed in this dialog; actionPerformed passes them as part
		// of the export confirmation message.
		excel = new JRadioButton();
		excel.setSelected(true);
		excel.setText(idm.datos()[3]);
		excel.setToolTipText(idm.datos()[4]);
		excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		txt = new JRadioButton();
		txt.setSelected(true);
		txt.setText(idm.datos()[5]);
		txt.setToolTipText(idm.datos()[6]);
		txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// Both buttons were selected, but ButtonGroup.add deselects a selected button when the
		// group already has a selection, so excel stays chosen and txt does not.
		gp = new ButtonGroup();
		gp.add(excel);
		gp.add(txt);
		// The dialog is modal, so this call returns only when it closes.
		mdt.setVisible(true);

	}

	public void itemStateChanged(java.awt.event.ItemEvent e) {
		// Only SELECTED events are handled, so a combo change is acted on once rather than also
		// for the deselected item.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == ainc || e.getSource() == anf) {
				// Refilling the year combos fires selection events while one list is still empty;
				// this guard skips those.
				if (ainc.getItemCount() > 0 && anf.getItemCount() > 0) {
					int ai = Integer.parseInt(ainc.getSelectedItem().toString());
					int af = Integer.parseInt(anf.getSelectedItem().toString());
					// Equal years are allowed and give a one-year chart.
					if (af >= ai) {
						crear_ventana();
					} else {
						alerta();
					}
				}
			}

			// A new station reloads its years and resets the range to the first and last available
			// year before redrawing.
			if (e.getSource() == ref) {
				ainc.removeAllItems();
				anf.removeAllItems();
				String[] pra1 = {ref.getSelectedItem().toString()};
				c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an", pra1);
				for (int i = 0; i < c.getdatos().length; i++) {
					ainc.addItem(c.getdatos()[i].toString());
					anf.addItem(c.getdatos()[i].toString());
				}
				// A station with no monthly data keeps the previous chart on screen.
				if (ainc.getItemCount() == 0) return;
				ainc.setSelectedIndex(0);
				anf.setSelectedIndex(anf.getItemCount() - 1);
				crear_ventana();
			}
		}
	}

	/**
	 * Each branch tests the event source independently; the batch branch tests the action command
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
		
		if(e.getSource()==mail) {
			// Opens the mail export window with this panel's language and parent window.
			Export_mail mail = new Export_mail();
			mail.setIdioma(isIdioma());
			mail.setV(m.getV());
			mail.ventana();
		}
		
		
		if (e.getSource() == pdf) {
			idmc.setIdioma(isIdioma());
			idmc.filechooser();
			Export_pdf pdf = new Export_pdf();
			pdf.setV(m.getV());
			pdf.setNameFile("Climograma");
			// The chart on screen is exported at the panel's current size.
			pdf.Run(p.getChart(),p.getWidth(),p.getHeight());
		}
		
		if (e.getSource() == mostrar_datos) {
			mostrar_datos();
		}
		
		// export is created only in mostrar_datos, so by the time this branch runs, excel, txt and
		// tb exist.
		if(e.getSource()==export) {
			Object[] prm = { "<html><center>"+(!isIdioma()?"Seleccione exel o txt,":"Select excel or txt")+ "<p>"
					+ (!isIdioma()?"para realizar la exportación":"for export")+ "</center></html>",
					excel,txt };
			int n = JOptionPane.showConfirmDialog(m.getV(), prm, (!isIdioma()?"Alerta":"Warning"),
					JOptionPane.DEFAULT_OPTION);
			// With DEFAULT_OPTION the dialog has a single OK button returning 0; closing it
			// returns -1 and nothing is exported.
			if (n == 0) {
				idmc.setIdioma(isIdioma());
				idmc.filechooser();
				if (excel.isSelected()) {
					// The file name and title carry sref, the reference given through setSref.
					Run_Export r = new Run_Export("Climograma_" + sref, "Climograma "+sref, tb);
					r.setIdioma(isIdioma());
					r.Run(m.getV());
				}
				if(txt.isSelected()) {
					Export_txt txt=new Export_txt();
					txt.setV(m.getV());
					txt.datos("Climograma", tb);
					txt.Run();
				}
			}
		}

		// Toggling any temperature checkbox rebuilds the chart so Dataset1 picks up the new set of
		// series.
		for (int i = 0; i < op.length; i++) {
			if (e.getSource() == op[i]) {
				crear_ventana();
			}
		}

		if (e.getSource() == prop) {
			edg.show();
		}
		
		if(e.getActionCommand().equals("Auto")) {
			JFileChooser ruta=new JFileChooser();
			File file=new File("Climograma.png");
			ruta.setSelectedFile(file);
			
			int r=ruta.showSaveDialog(null);
			if(r==JFileChooser.APPROVE_OPTION) {
				file=ruta.getSelectedFile();
				// dir is everything before the last separator of the chosen path; only the chosen
				// file name is reused for each station's PNG.
				String dir=file.getAbsolutePath().substring(0,file.getAbsolutePath().lastIndexOf(File.separator));
				Barra_bpD bp=new Barra_bpD(null);
				// The progress bar is sized to the station count and set to each station's index
				// after its PNG is written.
				bp.barra(ref.getItemCount());
				File file_=file;
				// Saves one PNG per station into a folder named after its reference
				new Thread(()->{
					// Selecting each station fires itemStateChanged, which reloads that station's
					// years and redraws. The PNG then writes the chart built last, captured on
					// the event thread.
					for (int i = 0; i < ref.getItemCount(); i++) {
						final int idx = i;
						final Object[] st = new Object[2];
						try {
							// invokeAndWait blocks until the event thread has selected and drawn
							// the station, so st holds this station's result before the file is
							// written.
							SwingUtilities.invokeAndWait(() -> {
								// If idx is already the selected index no item event fires, so
								// crear_ventana below draws that station with its current year
								// range.
								ref.setSelectedIndex(idx);
								// A station without monthly data has no chart to save.
								if (ainc.getItemCount() == 0) return;
								crear_ventana();
								st[0] = ref.getSelectedItem().toString();
								st[1] = chart;
							});
						} catch (InterruptedException | InvocationTargetException e1) {
							e1.printStackTrace();
							continue;
						}
						// st[0] stays null when the station had no monthly data.
						if (st[0] == null) continue;
						String ref_=(String) st[0];
						JFreeChart chart_=(JFreeChart) st[1];
						// Each station gets its own folder under dir, created when absent.
						File ds=new File(dir+File.separator+ref_);
						if(ds.exists() && ds.isDirectory()) {
							try {
								// 760 x 530 matches the ChartPanel bounds.
								ChartUtilities.saveChartAsPNG(new File(ds.getAbsolutePath()+File.separator+file_.getName()), chart_, 760,530);
							}catch(IOException e1) {
								e1.printStackTrace();
								continue;
							}
						}else {
							// If the folder cannot be created the save throws, the trace is
							// printed and the station is skipped without advancing the bar.
							ds.mkdir();
							try {
								ChartUtilities.saveChartAsPNG(new File(ds.getAbsolutePath()+File.separator+file_.getName()), chart_, 760,530);
							}catch(IOException e1) {
								e1.printStackTrace();
								continue;
							}
						}
						// idx is a per-iteration final copy, which the lambda needs.
						SwingUtilities.invokeLater(() -> bp.getBp().setValue(idx));
					}
					SwingUtilities.invokeLater(() -> bp.getPbp().dispose());
				}).start();
				bp.Show();
				crear_ventana();
			}
		}

	}

	public boolean isIdioma() {
		return idioma;
	}

	/**
	 * Must be set before Functions; a later change affects only texts built afterwards, such as
	 * datasets and dialogs, not labels already created.
	 */
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	/**
	 * Reselects the caller's station; when it differs from the current one, itemStateChanged
	 * reloads its years and redraws.
	 */
	public void ref() {
		ref.setSelectedItem(sref);
	}

	public void setSref(String sref) {
		this.sref = sref;
	}

	public void setSainc(String sainc) {
		this.sainc = sainc;
	}

	public void setSafn(String safn) {
		this.safn = safn;
	}

	public void setM(Menus m) {
		this.m = m;
	}

}
