/*
 * Builds a Swing panel that, for one station reference and a chosen span of years, computes one
 * Agrtm_mk value per calendar month for each climate variable and charts them against fixed lines
 * at +1.96 and -1.96. The caller sets sref, sainc, sanf, m and the language flag, then calls
 * crear_opciones, which lays out the option panels, fills the year combo boxes from the database,
 * selects the preset years, registers listeners, prepares the EdiGr editor and draws the first
 * chart. Each redraw runs crear_ventana, colocar, crear_grafica, dataset, calcular and consultar.
 * That path reads the monthly rows, reshapes them into year-by-month matrices and reduces each
 * month column to one value. The pm_ arrays filled by calcular are shared with dataset and
 * mostrar_datos, so the data dialog always shows the values from the most recent drawing.
 */
package GRAPHICS;

import CALC.Agrtm_mk;
import CALC.Calc_Mx_Mn_P;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;
import DB.FUNCTIONS.Consultar_valor_db;

import EXPORT.Export_mail;
import EXPORT.Export_pdf;
import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.EdiGr;
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.Tb_centr;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.LANGUAGE.idm_ifz_mks;
import GUI.Menus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Rectangle2D;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.ShapeUtilities;

/**
 * The panel is its own listener: actionPerformed handles every button and radio button, and
 * itemStateChanged handles both year combo boxes.
 */
public class Grapfs_mk_sta extends JPanel implements ActionListener,
		ItemListener {

	private static final long serialVersionUID = 5474246409799782425L;
	/**
	 * Station reference and preset initial and final years, supplied through the setters before
	 * crear_opciones; alerta also restores sainc and sanf after a rejected year choice.
	 */
	private String sref, sainc, sanf;
	/**
	 * Supplies the parent window through getV(); it must be set before crear_opciones, because
	 * PrmGrf already calls m.getV().
	 */
	private Menus m;
	private DefaultTableModel md;
	private JPanel ptgrafico;
	private JLabel lbrf, lbanic, lbanf;
	private JTextField ref;
	private JComboBox<String> ainc, anf;
	private Iconos icon = new Iconos();
	private Consultar_db_pz_arry c = new Consultar_db_pz_arry();
	private Conexion_derby conn = new Conexion_derby();
	private Alertas msjs = new Alertas();
	private Redondeo r = new Redondeo();
	private idm_ifz_mks idm = new idm_ifz_mks();
	private idm_ifz_graficas idmg = new idm_ifz_graficas();
	private idm_ifz_cmp idmc = new idm_ifz_cmp();
	private EdiGr edg = new EdiGr();
	private Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
	/**
	 * The loops here only use this array's length, which drives twelve iterations; the visible
	 * month labels come from idm.meses().
	 */
	private String[] meses = { "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul",
			"Ago", "Sep", "Oct", "Nov", isIdioma() ? "Dec" : "Dic" };
	/**
	 * Spanish and English option labels in the same order. Index 4 selects all four series, so
	 * both arrays must stay the same length as op, which is sized from sop.
	 */
	private String[] sop = { "Temperatura máxima", "Temperatura media",
			"Temperatura mínima", "Precipitación", "Todas" },
			sop1 = { "Maximum temperature", "Average temperature",
					"Minimum temperature", "Precipitation", "All" };
	/**
	 * Indices 0 to 3 of op map to maximum, average and minimum temperature and precipitation, and
	 * index 4 maps to all of them, matching the checks in dataset.
	 */
	private JRadioButton op[] = new JRadioButton[sop.length], excel, txt;
	private ButtonGroup gp, gp1;
	/**
	 * Flat monthly series in query order, year first and then month; calcular sizes them from a
	 * count query before consultar fills them.
	 */
	private double[] Prec, TempMax, TempMed, TempMin;
	/**
	 * The same series reshaped as [year][month]; only complete twelve-row years are copied in.
	 */
	private double[][] PrecM, TempMaxM, TempMedM, TempMinM;
	/**
	 * One result per month from getCalMkM, read by dataset for the chart and by mostrar_datos for
	 * the table.
	 */
	private double[] pm_PrecM, pm_TempMaxM, pm_TempMedM, pm_TempMinM;
	/**
	 * The chart currently shown; each redraw replaces it, and limpiar_grafica removes the previous
	 * one.
	 */
	private ChartPanel p = null;
	private JButton mostrar_datos, export, prop, pdf, mail;
	private JTable tb;
	private boolean idioma;

	/**
	 * The order of these calls matters. opciones creates ref, ainc and anf before ref(),
	 * llenar_combox and setValues use them. Evts registers the item listeners only after the combo
	 * boxes are filled and preset, so those changes do not trigger redraws or alerts. PrmGrf
	 * prepares the EdiGr text fields that crear_grafica reads for the axis labels.
	 */
	public void crear_opciones() {
		setLayout(null);
		opciones();
		ref();
		parametros();
		avanzadas();
		exportar();
		llenar_combox();
		setValues();
		Evts();
		PrmGrf();
		crear_ventana();
	}

	/**
	 * Container for the chart with absolute layout; colocar places each new ChartPanel inside it.
	 */
	public void panelGrafico() {
		idm.setIdioma(isIdioma());
		TitledBorder t1 = new TitledBorder(idm.titulos()[0]);
		t1.setTitleColor(Color.BLUE);
		t1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		ptgrafico = new JPanel();
		ptgrafico.setBorder(t1);
		ptgrafico.setLayout(null);
		ptgrafico.setBounds(5, 10, 770, 560);
		add(ptgrafico);
	}

	/**
	 * Runs first during construction and also creates the chart container. The reference field is
	 * read-only and shows a lock-style custom cursor.
	 */
	public void opciones() {
		panelGrafico();
		idm.setIdioma(isIdioma());
		TitledBorder t1 = new TitledBorder(idm.titulos()[1]);
		t1.setTitleColor(Color.BLUE);
		t1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint1 = new JPanel();
		pint1.setBorder(t1);
		pint1.setLayout(null);
		pint1.setBounds(780, 10, 220, 160);
		add(pint1);
		lbrf = new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10, 30, 30, 25);
		pint1.add(lbrf);
		ref = new JTextField();
		ref.setEditable(false);
		ref.setToolTipText(idm.datos()[1]);
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				icon.iconbloqueo.getImage(), new Point(2, 2), "Cursor"));
		ref.setBounds(40, 30, 150, 25);
		pint1.add(ref);
		lbanic = new JLabel();
		lbanic.setText(idm.datos()[2]);
		lbanic.setBounds(10, 70, 60, 25);
		pint1.add(lbanic);
		ainc = new JComboBox<String>();
		ainc.setBounds(75, 70, 120, 25);
		ainc.setToolTipText(idm.datos()[3]);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pint1.add(ainc);
		lbanf = new JLabel();
		lbanf.setText(idm.datos()[4]);
		lbanf.setBounds(10, 110, 60, 25);
		pint1.add(lbanf);
		anf = new JComboBox<String>();
		anf.setBounds(75, 110, 120, 25);
		anf.setToolTipText(idm.datos()[5]);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pint1.add(anf);
	}

	/**
	 * The buttons are stacked 25 px apart in one ButtonGroup, so exactly one is selected at a
	 * time. op[0] starts selected, so the first chart shows maximum temperature. Each button's
	 * action redraws the chart.
	 */
	public void parametros() {
		idm.setIdioma(isIdioma());
		TitledBorder t2 = new TitledBorder(idm.titulos()[2]);
		t2.setTitleColor(Color.BLUE);
		t2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint2 = new JPanel();
		pint2.setBorder(t2);
		pint2.setLayout(null);
		pint2.setBounds(780, 180, 220, 160);
		add(pint2);
		gp = new ButtonGroup();
		int j = 0;
		for (int i = 0; i < op.length; i++) {
			op[i] = new JRadioButton();
			op[i].setText(isIdioma() ? sop1[i] : sop[i]);
			op[i].setToolTipText(idm.parametros()[i]);
			op[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			op[i].addActionListener(this);
			op[i].setBounds(10, 30 + 25 * (j), 180, 25);
			pint2.add(op[i]);
			gp.add(op[i]);
			j++;
		}
		op[0].setSelected(true);
	}

	/**
	 * Holds the button that opens the monthly data dialog and the button that opens the EdiGr
	 * chart editor.
	 */
	public void avanzadas() {
		idm.setIdioma(isIdioma());
		TitledBorder t2 = new TitledBorder(idm.titulos()[3]);
		t2.setTitleColor(Color.BLUE);
		t2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint2 = new JPanel();
		pint2.setBorder(t2);
		pint2.setLayout(null);
		pint2.setBounds(780, 340, 220, 100);
		add(pint2);
		mostrar_datos = new JButton();
		mostrar_datos.setText(idm.opciones()[0]);
		mostrar_datos.setToolTipText(null);
		mostrar_datos.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mostrar_datos.setIcon(new ImageIcon(icon.iconestaciones.getImage()
				.getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		mostrar_datos.addActionListener(this);
		mostrar_datos.setBounds(30, 20, 120, 25);
		pint2.add(mostrar_datos);
		prop = new JButton();
		prop.setText(isIdioma() ? "Edit graph" : "Editar gráfica");
		prop.setToolTipText(null);
		prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25,
				25, Image.SCALE_DEFAULT)));
		prop.addActionListener(this);
		prop.setBounds(30, 60, isIdioma() ? 120 : 140, 30);
		pint2.add(prop);
	}

	/**
	 * The pdf and mail buttons are icon-only and borderless, and their icons grow from 28 to 32 px
	 * on rollover.
	 */
	public void exportar() {
		idm.setIdioma(isIdioma());
		TitledBorder t1 = new TitledBorder(idm.titulos()[4]);
		t1.setTitleColor(Color.BLUE);
		t1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel exptas = new JPanel();
		exptas.setBorder(t1);
		exptas.setLayout(null);
		exptas.setBounds(780, 450, 220, 50);
		add(exptas);
		pdf = new JButton();
		pdf.setToolTipText(isIdioma() ? "Export content to pdf"
				: "Exporta el contenido a pdf");
		pdf.setBorder(null);
		pdf.setOpaque(false);
		pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage()
				.getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		pdf.setContentAreaFilled(false);
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28,
				28, Image.SCALE_DEFAULT)));
		pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pdf.setBounds(110, 15, 40, 35);
		pdf.addActionListener(this);
		exptas.add(pdf);
		mail = new JButton();
		mail.setToolTipText(isIdioma() ? "Send an email with the attached graph"
				: "Envia un correo con la gráfica adjunta");
		mail.setBorder(null);
		mail.setOpaque(false);
		mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage()
				.getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		mail.setContentAreaFilled(false);
		mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28,
				28, Image.SCALE_DEFAULT)));
		mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mail.setBounds(160, 15, 40, 35);
		mail.addActionListener(this);
		exptas.add(mail);
	}

	/**
	 * Fills both combo boxes with the same distinct years recorded for the station typed in ref,
	 * so ref() must have run first. Adding the first item to an empty JComboBox also selects it,
	 * which is why listeners are attached only afterwards. Year order follows the database result,
	 * because the query has no ORDER BY.
	 */
	public void llenar_combox() {
		String[] pra;
		ainc.removeAllItems();
		anf.removeAllItems();
		pra = new String[] { ref.getText() };
		c.consultar(
				"Select distinct num_an from datos_m,años "
						+ "where datos_m.id_an=años.id_an and ref=?", pra);
		for (int i = 0; i < c.getdatos().length; i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}

	/**
	 * For a non-editable JComboBox, a value that is not in the list leaves the current selection
	 * unchanged, so an unknown preset year keeps the first loaded year.
	 */
	public void setValues() {
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}

	public void Evts() {
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}

	/**
	 * Writes row i of the result into index i of Prec, TempMax, TempMed and TempMin, so calcular
	 * must first size those arrays to the row count. It returns false after printing an
	 * SQLException, and it closes the result set, statement and connection in finally.
	 */
	public boolean consultar() {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection cn = null;
		try {
			cn = conn.conectar();
			stmt = (PreparedStatement) cn
					.prepareStatement(
							"Select prec,temp_max,temp_med,temp_min from datos_m,años,meses"
									+ " where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by"
									+ " num_an,meses.id_ms");
			stmt.setString(1, sref);
			// The year bounds are parsed from the combo box text, and BETWEEN includes both end
			// years.
			stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
			stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));
			rs = stmt.executeQuery();
			int i = 0;
			while (rs.next()) {
				Prec[i] = rs.getDouble(1);
				TempMax[i] = rs.getDouble(2);
				TempMed[i] = rs.getDouble(3);
				TempMin[i] = rs.getDouble(4);
				i++;
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
				if (cn != null)
					cn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Drops the previous arrays so that each calculation starts from fresh allocations.
	 */
	public void limpiar_variables() {
		Prec = null;
		TempMax = null;
		TempMed = null;
		TempMin = null;
		PrecM = null;
		TempMaxM = null;
		TempMedM = null;
		TempMinM = null;
	}

	/**
	 * The row count sizes the flat arrays, and rows / 12 gives the number of complete years. For
	 * example, 125 rows give tm = 10: the loop copies offsets 0 to 108, stops at 120 because 132 >
	 * 125, and ignores the last 5 rows. Row index 12, the first month of the second year, lands in
	 * [1][0].
	 */
	public void calcular() {
		limpiar_variables();
		int rows = 0;
		String[] pram = new String[] { sref, ainc.getSelectedItem().toString(),
				anf.getSelectedItem().toString() };
		rows = Integer
				.parseInt(consultar(
						"Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and "
								+ "ref=? and num_an between ? and ?", pram)[0]
						.toString());
		Prec = new double[rows];
		TempMax = new double[rows];
		TempMed = new double[rows];
		TempMin = new double[rows];
		consultar();
		int tm = rows / 12;
		PrecM = new double[tm][12];
		TempMaxM = new double[tm][12];
		TempMedM = new double[tm][12];
		TempMinM = new double[tm][12];
		TempMaxM = new double[tm][12];
		TempMedM = new double[tm][12];
		TempMinM = new double[tm][12];
		int j = 0;
		// i steps through the flat arrays one year at a time, and j counts the years copied; the i
		// + 12 bound skips a partial trailing year.
		for (int i = 0; i + 12 <= TempMed.length; i += 12) {
			for (int m = 0; m < 12; m++) {
				PrecM[j][m] = Prec[i + m];
				TempMedM[j][m] = TempMed[i + m];
				TempMinM[j][m] = TempMin[i + m];
				TempMaxM[j][m] = TempMax[i + m];
			}
			j++;
		}
		pm_TempMedM = null;
		pm_TempMinM = null;
		pm_TempMaxM = null;
		pm_PrecM = null;
		pm_TempMedM = new double[12];
		pm_TempMaxM = new double[12];
		pm_TempMinM = new double[12];
		pm_PrecM = new double[12];
		// For each month index, the whole column of that month across all years is reduced to one
		// value per variable.
		for (int i = 0; i < meses.length; i++) {
			pm_PrecM[i] = getCalMkM(PrecM, i);
			pm_TempMedM[i] = getCalMkM(TempMedM, i);
			pm_TempMinM[i] = getCalMkM(TempMinM, i);
			pm_TempMaxM[i] = getCalMkM(TempMaxM, i);
		}
	}

	/**
	 * calc.Valid prepares the input from column m of arry, Agrtm_mk.tes processes it, and getZ
	 * supplies the result. A new Agrtm_mk is created on every call, so nothing carries over from
	 * one month to the next.
	 */
	public double getCalMkM(double[][] arry, int m) {

		Agrtm_mk mk = new Agrtm_mk();
		mk.tes(calc.Valid(arry, m));
		return mk.getZ();
	}

	/**
	 * Uses its own local query object, so the count query does not overwrite the field c that
	 * llenar_combox reads. calcular takes element 0 as the row count.
	 */
	public Object[] consultar(String consulta, String[] pra) {
		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}

	/**
	 * Calls calcular, so every redraw queries the database again. Lim Sup and Lim Inf are added
	 * first for each month, which makes them rows 0 and 1; crear_grafica relies on that to draw
	 * them as lines and the data series as markers. With option 4, the series are added in the
	 * order maximum, average, minimum, precipitation.
	 */
	public DefaultCategoryDataset dataset() {
		idm.setIdioma(isIdioma());
		calcular();
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (int i = 0; i < meses.length; i++) {
			dataset.addValue(1.96, "Lim Sup", idm.meses()[i]);
			dataset.addValue(-1.96, "Lim Inf", idm.meses()[i]);

			if (op[0].isSelected()) {
				dataset.addValue(pm_TempMaxM[i], isIdioma() ? "Max Temp"
						: "Temp Max", idm.meses()[i]);
			}
			if (op[1].isSelected()) {
				dataset.addValue(pm_TempMedM[i], isIdioma() ? "Avg Temp"
						: "Temp Med", idm.meses()[i]);
			}
			if (op[2].isSelected()) {
				dataset.addValue(pm_TempMinM[i], isIdioma() ? "Min Temp"
						: "Temp Min", idm.meses()[i]);
			}
			if (op[3].isSelected()) {
				dataset.addValue(pm_PrecM[i], "Prec", idm.meses()[i]);
			}
			if (op[4].isSelected()) {
				dataset.addValue(pm_TempMaxM[i], isIdioma() ? "Max Temp"
						: "Temp Max", idm.meses()[i]);
				dataset.addValue(pm_TempMedM[i], isIdioma() ? "Avg Temp"
						: "Temp Med", idm.meses()[i]);
				dataset.addValue(pm_TempMinM[i], isIdioma() ? "Min Temp"
						: "Temp Min", idm.meses()[i]);
				dataset.addValue(pm_PrecM[i], "Prec", idm.meses()[i]);
			}
		}
		return dataset;
	}

	/**
	 * Sets the range-axis label in text field 1 and the domain label in field 2; crear_grafica
	 * fills the title in field 0 on each redraw.
	 */
	public void PrmGrf() {
		edg.setIdioma(isIdioma());
		edg.setV(m.getV());
		edg.crear();
		edg.getTx()[1].setText(isIdioma() ? "Reference values" : "Valores de referencia");
		edg.getTx()[2].setText(isIdioma() ? "Months" : "Meses");
	}

	/**
	 * The title is the station name looked up in estaciones plus the selected period, for example
	 * "<name> Period 2000 - 2009". The createLineChart arguments are title, domain label from
	 * field 2 and range label from field 1. Colours come from the backgrounds of the EdiGr colour
	 * components.
	 */
	public JFreeChart crear_grafica() {
		edg.getTx()[0].setText(String.valueOf(new Consultar_valor_db(
				"Select nombre from estaciones where ref=?", ref.getText())
				.dato())
				+ (isIdioma() ? " Period " : " Período ")
				+ ainc.getSelectedItem()
				+ " - "
				+ anf.getSelectedItem());
		JFreeChart chart = ChartFactory.createLineChart(
				edg.getTx()[0].getText(), edg.getTx()[2].getText(), edg
						.getTx()[1].getText(), dataset(),
				PlotOrientation.VERTICAL, true, true, true);
		edg.setChart(chart);
		chart.setBackgroundPaint(null); // transparent
		CategoryPlot plot = (CategoryPlot) chart.getCategoryPlot();
		plot.setBackgroundPaint(edg.getCls()[2].getBackground());
		plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
		EstRag(plot);
		// Series 0 and 1 are the reference lines: they are thick, have no shapes and are hidden
		// from the legend.
		LineAndShapeRenderer r = new LineAndShapeRenderer();
		r.setBaseShapesVisible(false);
		r.setBaseShapesFilled(false);
		r.setSeriesStroke(0, new BasicStroke(3.0f), true);
		r.setSeriesStroke(1, new BasicStroke(3.0f), true);
		r.setSeriesVisibleInLegend(0, false);
		r.setSeriesVisibleInLegend(1, false);
		r.setToolTipGenerator(new StandardCategoryToolTipGenerator());
		// Every series after the two reference lines is drawn as unconnected diagonal-cross
		// markers instead of a line.
		for (int i = 0; i < plot.getDataset().getRowCount(); i++) {
			if (i > 1) {
				r.setSeriesLinesVisible(i, false);
				r.setSeriesStroke(i, new BasicStroke(3.0f), true);
				r.setSeriesShapesVisible(i, true);
				r.setSeriesShapesFilled(i, true);
				r.setSeriesShape(i, ShapeUtilities.createDiagonalCross(2.7f,
						2.7f));
			}
		}
		// Colour components 0 and 1 set the reference lines and component 3 sets series 2; any
		// further series keep the renderer's default colours.
		r.setSeriesPaint(0, edg.getCls()[0].getBackground());
		r.setSeriesPaint(1, edg.getCls()[1].getBackground());
		r.setSeriesPaint(2, edg.getCls()[3].getBackground());
		plot.setRenderer(0, r);
		return chart;
	}

	/**
	 * Replaces the range axis with one that relabels the ticks at exactly 2.0 and -2.0 as "1.96"
	 * and "-1.96" but keeps them at their positions of ±2. All other ticks pass through unchanged.
	 * Integer tick units make ±2 likely to appear as ticks. For example, the ticks -3 to 3 read
	 * -3, -1.96, -1, 0, 1, 1.96, 3.
	 */
	public void EstRag(CategoryPlot plot) {
		NumberAxis myAxis = new NumberAxis(plot.getRangeAxis().getLabel()) {
			private static final long serialVersionUID = 1997116013657499975L;

			@SuppressWarnings("rawtypes")
			@Override
			public List refreshTicks(Graphics2D g2, AxisState state,
					Rectangle2D dataArea, RectangleEdge edge) {
				// Get a list of all the default ticks.
				List allTicks = super.refreshTicks(g2, state, dataArea, edge);

				// Create a list to put our refined selection of ticks in.
				List<Object> myTicks = new ArrayList<Object>();

				for (Object tick : allTicks) {
					NumberTick numberTick = (NumberTick) tick;
					if ((numberTick.getValue() == 2.0)
							|| (numberTick.getValue() == -2.0)) {
						if (numberTick.getValue() == 2.0) {
							// Create a tick.
							NumberTick newTick = new NumberTick(
									TickType.MINOR,
									numberTick.getValue(),
									String.valueOf("1.96"),
									numberTick.getTextAnchor(),
									numberTick.getRotationAnchor(),
									numberTick.getAngle());
							myTicks.add(newTick);
						}
						if (numberTick.getValue() == -2.0) {
							// Create a tick.
							NumberTick newTick = new NumberTick(
									TickType.MINOR,
									numberTick.getValue(),
									String.valueOf("-1.96"),
									numberTick.getTextAnchor(),
									numberTick.getRotationAnchor(),
									numberTick.getAngle());
							myTicks.add(newTick);
						}
					} else {
						myTicks.add(tick);
					}
				}
				return myTicks;
			}
		};
		myAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		// Keeps zero inside the automatic range, so a series that lies wholly above or below zero
		// is still drawn relative to it.
		myAxis.setAutoRangeIncludesZero(true);
		myAxis.setLabelFont(plot.getRangeAxis().getLabelFont());
		myAxis.setTickLabelFont(plot.getRangeAxis().getTickLabelFont());
		plot.setRangeAxis(myAxis);
	}

	/**
	 * The old chart panel is removed before the new one is added, so only one chart sits in the
	 * container.
	 */
	public void crear_ventana() {
		limpiar_grafica();
		colocar();
	}

	/**
	 * Locale.setDefault changes the default locale for the whole JVM, not just this panel, before
	 * the chart and its number formatting are created.
	 */
	public void colocar() {
		idmg.setIdioma(isIdioma());
		if (!isIdioma()) {
			Locale.setDefault(new Locale("es", "MX"));
		} else {
			Locale.setDefault(new Locale("en", "US"));
		}
		p = new ChartPanel(crear_grafica());
		edg.setP(p);
		p.setBounds(5, 20, 760, 515);
		ptgrafico.add(p);
	}

	/**
	 * Does nothing before the first chart exists; validate and repaint make the removed panel
	 * disappear at once.
	 */
	public void limpiar_grafica() {
		if (p != null && ptgrafico != null) {
			ptgrafico.remove(p);
			ptgrafico.validate();
			ptgrafico.repaint();
		}
	}

	/**
	 * Restores the years supplied through the setters, not the last valid selection.
	 */
	public void alerta() {
		msjs.setV(m.getV());
		msjs.error("El año final es inferior al año inicial", "Error");
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}

	/**
	 * The modal dialog blocks until it is closed. It lists months 1 to 12 with the pm_ values from
	 * the last calcular, rounded to 3 decimals, and assumes idm.tb_datos() provides at least six
	 * columns. The excel and txt buttons are created here but not added to the dialog; the export
	 * confirmation shows them later. Because both start selected within one ButtonGroup, adding
	 * txt deselects it, so excel ends up as the default.
	 */
	public void mostrar_datos() {
		idm.setIdioma(isIdioma());
		JDialog mdt = new JDialog(m.getV(),
				Dialog.ModalityType.APPLICATION_MODAL);
		mdt.setTitle(idm.vdatos()[0]);
		mdt.setIconImage(icon.iconlogo.getImage());
		mdt.setLayout(null);
		mdt.setSize(new Dimension(500, 450));
		mdt.setResizable(false);
		mdt.setLocationRelativeTo(m.getV());
		DefaultTableModel md = new DefaultTableModel() {
			private static final long serialVersionUID = -3237162562807217779L;

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}

		};
		tb = new JTable(md);
		tb = new JTable(md);
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(
				new Dimension(tb.getTableHeader().getWidth(), 40));
		tb.setRowHeight(30);
		String[] colums = idm.tb_datos();
		for (int i = 0; i < colums.length; i++) {
			md.addColumn(colums[i]);
		}
		tb.getColumnModel().getColumn(0).setMaxWidth(30);
		tb.getColumnModel().getColumn(1).setMaxWidth(45);
		Object[] dt = new Object[colums.length];
		for (int i = 0; i < meses.length; i++) {
			dt[0] = (i + 1);
			dt[1] = idm.meses()[i];
			dt[2] = r.Redondear(pm_TempMaxM[i], 3);
			dt[3] = r.Redondear(pm_TempMedM[i], 3);
			dt[4] = r.Redondear(pm_TempMinM[i], 3);
			dt[5] = r.Redondear(pm_PrecM[i], 3);
			md.addRow(dt);
		}
		tb.setDefaultRenderer(Object.class, new Tb_centr());
		// This renderer replaces Tb_centr as the default for Object.class once it is set below.
		// From column 2 on, values above 1.96 are painted red, values below -1.96 light blue, and
		// all others white. Columns 0 and 1, which hold the month number and name, are never
		// parsed as numbers.
		DefaultTableCellRenderer innerColorTableCellRenderer = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 8402926123970763234L;

			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
				if (column > 2) {
					setHorizontalAlignment(SwingConstants.CENTER);
				}
				if ((column > 1 && value != null)
						&& (Double.parseDouble(value.toString()) > 1.96)) {
					setOpaque(true);
					setBackground(Color.RED);
					setForeground(Color.BLACK);
				} else {
					if ((column > 1 && value != null)
							&& (Double.parseDouble(value.toString()) < -1.96)) {
						setOpaque(true);
						setBackground(new Color(135, 206, 250));
						setForeground(Color.BLACK);
					} else {
						setOpaque(true);
						setBackground(Color.WHITE);
						setForeground(Color.BLACK);
					}
				}
				table.validate();
				table.repaint();
				return this;
			}
		};
		tb.setDefaultRenderer(Object.class, innerColorTableCellRenderer);
		JScrollPane scroll = new JScrollPane(tb);
		scroll.setBounds(5, 5, 475, 360);
		mdt.add(scroll);
		export = new JButton();
		export.setText(idm.vdatos()[1]);
		export.setToolTipText(idm.vdatos()[2]);
		export.setIcon(new ImageIcon(icon.iconexcel.getImage()
				.getScaledInstance(30, 30, Image.SCALE_DEFAULT)));
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		export.addActionListener(this);
		export.setBounds(5, 375, 120, 25);
		mdt.add(export);
		excel = new JRadioButton();
		excel.setSelected(true);
		excel.setText(idm.vdatos()[3]);
		excel.setToolTipText(idm.vdatos()[4]);
		excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		txt = new JRadioButton();
		txt.setSelected(true);
		txt.setText(idm.vdatos()[5]);
		txt.setToolTipText(idm.vdatos()[6]);
		txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		gp1 = new ButtonGroup();
		gp1.add(excel);
		gp1.add(txt);
		mdt.setVisible(true);
	}

	/**
	 * Each source is checked independently. The pdf export uses the chart stored in edg and the
	 * current panel size. In the export branch, option 0 of the DEFAULT_OPTION dialog means OK,
	 * and the table exported is tb from the last opened data dialog.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == mail) {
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
			pdf.setNameFile("MKS");
			pdf.Run(edg.getChart(), p.getWidth(), p.getHeight());
		}
		if (e.getSource() == mostrar_datos) {
			mostrar_datos();
		}
		if (e.getSource() == export) {
			idmc.setIdioma(isIdioma());
			idmc.filechooser();
			Object[] prm = {
					"<html><center>"
							+ (isIdioma() ? "Select excel or txt to export"
									: "Seleccione excel o txt para realizar la exportación")
							+ "</center></html>", excel, txt };
			int n = JOptionPane.showConfirmDialog(m.getV(), prm, (isIdioma() ? "Warning!"
					: "Alerta!"), JOptionPane.DEFAULT_OPTION);
			if (n == 0) {
				if (excel.isSelected()) {
					Run_Export r = new Run_Export("Climograma_" + sref,
							"Climograma " + sref, tb);
					r.setIdioma(isIdioma());
					r.Run(m.getV());
				}
				if (txt.isSelected()) {
					Export_txt txt = new Export_txt();
					txt.setIdioma(isIdioma());
					txt.setV(m.getV());
					txt.datos("Climograma" + sref, tb);
					txt.Run();
				}
			}
		}
		// Any parameter radio button triggers a full recomputation and redraw.
		for (int i = 0; i < op.length; i++) {
			if (e.getSource() == op[i]) {
				crear_ventana();
			}
		}
		if (e.getSource() == prop) {
			edg.show();
		}
	}

	/**
	 * Only SELECTED events are handled, because a combo box also fires DESELECTED. The chart is
	 * redrawn only when the final year is strictly greater than the initial year; an equal or
	 * smaller final year calls alerta.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if ((e.getSource() == ainc || e.getSource() == anf)) {
				if (Integer.parseInt(anf.getSelectedItem().toString()) > Integer
						.parseInt(ainc.getSelectedItem().toString()))
					crear_ventana();
				else {
					alerta();
				}
			}
		}
	}

	/**
	 * A value of true selects English strings throughout the panel, and false selects Spanish.
	 */
	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	/**
	 * Copies the preset reference into the read-only field that llenar_combox queries by, so it
	 * must run after opciones.
	 */
	public void ref() {
		ref.setText(sref);
	}

	/**
	 * This and the following setters must be called before crear_opciones, which reads these
	 * values while building the panel.
	 */
	public void setSref(String sref) {
		this.sref = sref;
	}

	public void setSainc(String sainc) {
		this.sainc = sainc;
	}

	public void setSanf(String sanf) {
		this.sanf = sanf;
	}

	public void setM(Menus m) {
		this.m = m;
	}

	public void setMd(DefaultTableModel md) {
		this.md = md;
	}
}
