/*
 * Charts one monthly climate variable for one station over a chosen year range, plotting each
 * year's value for the selected month against the year. Functions builds the side panels, loads
 * the station and year combos from the database, applies preset selections and wires listeners,
 * then draws the first chart. Every redraw runs crear_ventana, colocar, Grafica, dataset and
 * Calcular in turn; Calcular re-queries the database and reshapes the rows into year-by-month
 * matrices held in fields, which the regression, correlation, outlier band and data tables then
 * read. The value 999.99 marks a value to exclude: series and correlations skip it, the data table
 * paints it red, and Corregir writes it over confirmed outliers. setM and setIdioma must be called
 * before Functions, because building the panels and dialogs reads both.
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
import FUCTIONS.Cursores;
import FUCTIONS.EdiGr;
import FUCTIONS.Fuentes;
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.TABLE.Tb_centr;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.LANGUAGE.idm_ifz_msvsan;
import GUI.Menus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYDrawableAnnotation;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.function.LineFunction2D;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.statistics.Regression;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;

/**
 * Acts as its own listener for buttons, the three combos and the spinner, and nearly every handler
 * ends in crear_ventana, which rebuilds the whole chart.
 */
public class Grapfs_ms_vs_an extends JPanel implements ActionListener, ItemListener , ChangeListener{

	private static final long serialVersionUID = 5914140620107473418L;

	/**
	 * Preset station and start and end years, given through the setters before Functions;
	 * llenar_combos and setValues apply them, and a value missing from a non-editable combo leaves
	 * the selection unchanged.
	 */
	private String sref, sainc, safn;

	private JLabel lbrf, lbanic, lbanf;
	private JComboBox<String> ainc, anf;
	private JButton mostrar;
	private JComboBox<String> ref;
	private JPanel ptgrafico;

	private Iconos icon = new Iconos();
	private Conexion_derby conn = new Conexion_derby();
	private Alertas msjs = new Alertas();
	private Redondeo r = new Redondeo();
	private Consultar_db_pz_arry c = new Consultar_db_pz_arry();
	private idm_ifz_msvsan idm = new idm_ifz_msvsan();
	private idm_ifz_graficas idmg = new idm_ifz_graficas();
	private idm_ifz_cmp idmc = new idm_ifz_cmp();
	private EdiGr edg = new EdiGr();

	private Consultar cs = new Consultar();
	private Cursores cursor = new Cursores();

	private Menus m;
	private JFreeChart chart;
	private ChartPanel p;
	private JCheckBox linea, ms;
	private JButton cR;
	private JSpinner atipico;
	private JLabel Desv, media;

	/**
	 * One radio button per month; an index from 0 to 11 is the month column in every matrix, and
	 * Corregir writes index plus one as id_ms.
	 */
	private JRadioButton[] bms = new JRadioButton[12];
	private ButtonGroup grupo;

	private ButtonGroup grupo1;
	/**
	 * Spanish and English labels for the six variables; the index order (max, mean and min
	 * temperature, precipitation, then the hmm and tmm columns) must match the order used in
	 * dataset, Dataset1, selecciona, EcC and FillTb_DTMS.
	 */
	private String[] op = { "Temp max", "Temp med", "Temp min", "Prec", "Harg..", "Thorn.." };
	private String[] op1 = { "Max Temp", "Avg Temp", "Min Temp", "Prec", "Harg..", "Thorn.." };
	private JRadioButton[] opb = new JRadioButton[op.length];

	/**
	 * Flat arrays with one element per query row, ordered by year and then month, so each run of
	 * 12 consecutive elements is one year.
	 */
	private double[] Prec, MensualHM, MensualTM, TempMax, TempMed, TempMin, Año;
	/**
	 * Matrices indexed [year row][month 0..11], filled by Calcular from the flat arrays.
	 */
	private double[][] TempMax_M, TempMed_M, TempMin_M, Prec_M, ETOHM, ETOTH;
	/**
	 * AñosM holds the year of each matrix row; the cr_ arrays hold 12 correlation coefficients per
	 * variable, one per month, filled by calcula.
	 */
	private double AñosM[], cr_temp_max[], cr_temp_med[], cr_temp_min[], cr_prec[], cr_etoh[], cr_etot[];

	private DefaultTableModel md, md1;
	private JTable tb, tb1;
	private JRadioButton ex, tx, ecr, dtms;
	private ButtonGroup grpo, grpodt;
	private JButton export, prop;
	private JScrollPane scroll, scroll1;
	private JDialog datos;
	private JButton pdf, mail;

	private boolean idioma;

	/**
	 * The order matters: pDatos creates the chart container and the combos that llenar_combos
	 * fills, the month and variable buttons must exist before any chart is built, and Evts runs
	 * after setValues so the preset selections fire no item events. PrmGrf must run before
	 * crear_ventana because Grafica reads the edit dialog's text fields and color buttons.
	 */
	public void Functions() {
		setLayout(null);
		pDatos();
		llenar_combos();
		pMes();
		pVariable();
		pRegresion();
		pAtipicos();
		pOpciones();
		pExportar();
		setValues();
		Evts();
		PrmGrf();
		crear_ventana();
	}

	/**
	 * Holds the ChartPanel; colocar adds a new one to it and limpiar_grafica removes the old one.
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
		this.add(ptgrafico);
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
		pint1.setBounds(780, 10, 220, 140);
		this.add(pint1);

		lbrf = new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10, 20, 30, 25);
		pint1.add(lbrf);

		ref = new JComboBox<>();
		ref.setToolTipText(idm.datos()[1]);
		ref.setBounds(40, 20, 150, 25);
		pint1.add(ref);

		lbanic = new JLabel();
		lbanic.setText(idm.datos()[2]);
		lbanic.setBounds(10, 60, 60, 25);
		pint1.add(lbanic);

		ainc = new JComboBox<>();
		ainc.setBounds(75, 60, 120, 25);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText(idm.datos()[3]);
		pint1.add(ainc);

		lbanf = new JLabel();
		lbanf.setText(idm.datos()[4]);
		lbanf.setBounds(10, 100, 60, 25);
		pint1.add(lbanf);

		anf = new JComboBox<>();
		anf.setBounds(75, 100, 120, 25);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText(idm.datos()[5]);
		pint1.add(anf);

	}

	public void pMes() {

		idm.setIdioma(isIdioma());

		TitledBorder tit1 = new TitledBorder(idm.titulos()[2]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 150, 115, 150);
		this.add(pint1);

		grupo = new ButtonGroup();
		int j = 0;

		// Lays the months out in two columns of six. Months 0 to 5 sit at x=10, y=20+20j. At month
		// 5, j is reset to 0 and then raised to 1, so month 6 sits at x=60, y=20 and month 11 at
		// y=120.
		for (int i = 0; i < bms.length; i++) {
			bms[i] = new JRadioButton();
			bms[i].setText(idm.meses()[i]);
			bms[i].setToolTipText(idm.ttips_meses()[i]);
			bms[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			bms[i].addActionListener(this);
			if (i < 6)
				bms[i].setBounds(10, 20 + (20 * j), 50, 25);
			if (i == 5)
				j = 0;
			if (i > 5)
				bms[i].setBounds(60, 0 + (20 * j), 50, 25);
			pint1.add(bms[i]);
			grupo.add(bms[i]);
			j++;
		}
		// A month is selected from the start, so getMesS and getMes find a selection once the
		// panel is built.
		bms[0].setSelected(true);
	}

	public void pVariable() {
		idm.setIdioma(isIdioma());

		TitledBorder tit1 = new TitledBorder(idm.titulos()[3]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(900, 150, 100, 150);
		this.add(pint1);

		grupo1 = new ButtonGroup();
		for (int i = 0; i < op.length; i++) {
			opb[i] = new JRadioButton();
			opb[i].setText(!isIdioma() ? op[i] : op1[i]);
			opb[i].setToolTipText(idm.parametros()[i]);
			opb[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			opb[i].addActionListener(this);
			opb[i].setBounds(5, 20 + (20 * i), 90, 25);
			pint1.add(opb[i]);
			grupo1.add(opb[i]);
		}
		// The first variable, maximum temperature, is selected by default, so dataset always holds
		// exactly one series.
		opb[0].setSelected(true);
	}

	public void pRegresion() {
		idm.setIdioma(isIdioma());

		TitledBorder tit1 = new TitledBorder(idm.titulos()[4]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 300, 220, 50);
		this.add(pint1);

		linea = new JCheckBox();
		linea.setText(idm.regresion()[0]);
		linea.setToolTipText(idm.regresion()[1]);
		linea.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		linea.addActionListener(this);
		linea.setBounds(40, 20, 120, 25);
		pint1.add(linea);

	}

	public void pAtipicos() {
		idm.setIdioma(isIdioma());

		TitledBorder tit1 = new TitledBorder(idm.titulos()[5]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 350, 220, 50);
		this.add(pint1);

		JLabel Dvlb = new JLabel("DesvS");
		Dvlb.setToolTipText("Desviación estándar");
		Dvlb.setBounds(10, 20, 50, 25);
		pint1.add(Dvlb);

		// Multiplier k for the band mean ± k·SD, limited to whole numbers from 1 to 10.
		atipico = new JSpinner(new SpinnerNumberModel(1, 1, 10, 1));
		atipico.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		atipico.addChangeListener(this);
		atipico.setBounds(60, 20, 25, 25);
		pint1.add(atipico);

		// media and Desv show the mean and standard deviation rounded to two decimals by Dataset1.
		// Anomalos and Corregir parse these texts back, so their thresholds use the rounded
		// values, and the band must have been computed at least once before they run.
		media = new JLabel();
		media.setBounds(100, 20, 35, 25);
		pint1.add(media);

		Desv = new JLabel();
		Desv.setBounds(145, 20, 35, 25);
		pint1.add(Desv);

		ms = new JCheckBox();
		ms.setBounds(180, 20, 25, 25);
		ms.setToolTipText("Mostrar");
		ms.addActionListener(this);
		pint1.add(ms);

		// Small button that starts Corregir on the points outside the current band.
		cR = new JButton();
		cR.setBounds(205, 10, 10, 10);
		cR.setCursor(cursor.mano());
		cR.setToolTipText("Corregir");
		cR.addActionListener(this);
		pint1.add(cR);

	}

	public void pOpciones() {
		idm.setIdioma(isIdioma());

		TitledBorder tit1 = new TitledBorder(idm.titulos()[6]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 400, 220, 100);
		this.add(pint1);

		// Opens the modal dialog with the data and equation tables.
		mostrar = new JButton();
		mostrar.setToolTipText(idm.opciones()[1]);
		mostrar.setText(idm.opciones()[0]);
		mostrar.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		mostrar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mostrar.setBounds(50, 20, 120, 30);
		mostrar.addActionListener(this);
		pint1.add(mostrar);

		// Opens the chart editor set up in PrmGrf.
		prop = new JButton();
		prop.setText(!isIdioma() ? "Editar gráfica" : "Edit graph");
		prop.setToolTipText(null);
		prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		prop.addActionListener(this);
		prop.setBounds(50, 60, !isIdioma() ? 140 : 120, 30);
		pint1.add(prop);
	}

	public void pExportar() {
		idm.setIdioma(isIdioma());

		TitledBorder tit1 = new TitledBorder(idm.titulos()[7]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel exptas = new JPanel();
		exptas.setBorder(tit1);
		exptas.setLayout(null);
		exptas.setBounds(780, 500, 220, 50);
		this.add(exptas);

		pdf = new JButton();
		pdf.setToolTipText(idm.exportar()[0]);
		pdf.setBorder(null);
		pdf.setOpaque(false);
		// The bare getImage calls have no effect; each icon is scaled to 32 px for rollover and 28
		// px when at rest.
		icon.iconpdf.getImage();
		pdf.setRolloverIcon(
				new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		pdf.setContentAreaFilled(false);
		icon.iconpdf.getImage();
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pdf.setBounds(110, 15, 40, 35);
		pdf.addActionListener(this);
		exptas.add(pdf);

		mail = new JButton();
		mail.setToolTipText(idm.exportar()[1]);
		mail.setBorder(null);
		mail.setOpaque(false);
		icon.iconmail.getImage();
		mail.setRolloverIcon(
				new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		mail.setContentAreaFilled(false);
		icon.iconmail.getImage();
		mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mail.setBounds(160, 15, 40, 35);
		mail.addActionListener(this);
		exptas.add(mail);

	}

	/**
	 * Registered only after the combos are filled and preset, so selections made during
	 * construction do not redraw.
	 */
	public void Evts() {
		ref.addItemListener(this);
		ainc.addItemListener(this);
		anf.addItemListener(this);

	}

	/**
	 * Applies the preset station and years after llenar_combos has loaded the items, and prints
	 * them to the console.
	 */
	public void setValues() {
		ref.setSelectedItem(sref);
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(safn);
		System.out.println(sainc + "\t" + safn + "\t" + sref);
	}

	/**
	 * Fills the station combo from the estaciones table, selects the preset station, then loads
	 * the distinct years that have data for that station into both year combos. A station must be
	 * selected afterwards, because its text is used as the query parameter.
	 */
	public void llenar_combos() {

		ref.removeAllItems();
		cs.Consultar_G_E("Select ref from estaciones order by ref");
		String[] data = cs.getArrayS();
		for (int i = 0; i < data.length; i++) {
			ref.addItem(data[i]);
		}
		ref.setSelectedItem(sref);

		ainc.removeAllItems();
		anf.removeAllItems();

		String[] pra1 = { ref.getSelectedItem().toString() };
		c.consultar("Select distinct num_an from datos_m,años where "
				+ "datos_m.id_an=años.id_an and ref=? order by num_an", pra1);
		for (int i = 0; i < c.getdatos().length; i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}

	/**
	 * Fills the flat arrays in query order. Calcular must size them first from a count that uses
	 * the same filters. The sort by year and then month id is what lets Calcular cut the rows into
	 * years. Returns false after printing the stack trace if the query fails.
	 */
	public boolean Consultar() {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {

			stmt = conn.conectar().prepareStatement(
					"Select prec,hmm,tmm,temp_max,temp_med,temp_min,num_an "
							+ "from datos_m,años,meses where datos_m.id_an=años.id_an " + "and datos_m.id_ms=meses.id_ms "
							+ "and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			// The station and both years come from the current combo selections, so both year
			// combos must hold numeric text.
			stmt.setString(1, ref.getSelectedItem().toString());
			stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
			stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));

			rs = stmt.executeQuery();

			int i = 0;
			while (rs.next()) {
				Prec[i] = rs.getDouble(1);
				MensualHM[i] = rs.getDouble(2);
				MensualTM[i] = rs.getDouble(3);
				TempMax[i] = rs.getDouble(4);
				TempMed[i] = rs.getDouble(5);
				TempMin[i] = rs.getDouble(6);
				Año[i] = rs.getDouble(7);
				i++;
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Re-reads the selected station and range, then reshapes the flat rows into year-by-month
	 * matrices. The row count sizes the arrays, Consultar fills them, and tm = rows / 12 uses
	 * integer division, so a partial last year is dropped: with 30 rows tm is 2, blocks start at
	 * rows 0 and 12, and rows 24 to 29 are ignored. Each block is assumed to be one whole year in
	 * month order.
	 */
	public void Calcular() {

		limpiar_variables();

		// Comprobar numero de registros
		int rows = 0;
		String[] pram = { ref.getSelectedItem().toString(), ainc.getSelectedItem().toString(),
				anf.getSelectedItem().toString() };

		// Counts the datos_m rows for the station and year range; this count is the length of
		// every flat array.
		rows = Integer.parseInt(
				consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an "
						+ "and ref=? and num_an between ? and ?", pram)[0].toString());

		MensualHM = new double[rows];
		MensualTM = new double[rows];
		Prec = new double[rows];
		TempMax = new double[rows];
		TempMed = new double[rows];
		TempMin = new double[rows];
		Año = new double[rows];

		Consultar();

		int tm = Prec.length / 12;

		AñosM = new double[tm];
		TempMax_M = new double[tm][12];
		TempMed_M = new double[tm][12];
		TempMin_M = new double[tm][12];
		Prec_M = new double[tm][12];
		ETOHM = new double[tm][12];
		ETOTH = new double[tm][12];

		int j = 0;
		// Stops while a full block of 12 remains; the year of each block is taken from its first
		// row.
		for (int i = 0; i + 12 <= Prec.length; i = i + 12) {

			for (int m = 0; m < 12; m++) {
				if (m == 0)
					AñosM[j] = Año[i + m];
				TempMax_M[j][m] = TempMax[i + m];
				TempMed_M[j][m] = TempMed[i + m];
				TempMin_M[j][m] = TempMin[i + m];
				Prec_M[j][m] = Prec[i + m];
				ETOHM[j][m] = (double) MensualHM[i + m];
				ETOTH[j][m] = (double) MensualTM[i + m];
			}
			j++;

		}

	}

	/**
	 * Drops the previous flat arrays before Calcular allocates new ones; Año is not nulled here,
	 * but Calcular replaces it too.
	 */
	public void limpiar_variables() {
		MensualHM = null;
		MensualTM = null;
		Prec = null;
		TempMax = null;
		TempMed = null;
		TempMin = null;
	}

	/**
	 * Uses its own query object, so the results kept in the field c by llenar_combos are not
	 * overwritten.
	 */
	public Object[] consultar(String consulta, String[] pra) {

		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();

	}

	/**
	 * Each call runs Calcular and so re-queries the database. For the one selected month and
	 * variable it adds (year, value) points, skipping 999.99, and only the selected variable's
	 * series goes into the collection, so it always has exactly one series. Grafica and the edit
	 * dialog match these exact bilingual series keys to choose colors.
	 */
	public XYSeriesCollection dataset() {

		Calcular();

		XYSeries series1 = new XYSeries(!isIdioma() ? "Temp max" : "Max Temp");
		XYSeries series2 = new XYSeries(!isIdioma() ? "Temp med" : "Avg Temp");
		XYSeries series3 = new XYSeries(!isIdioma() ? "Temp min" : "Min Temp");
		XYSeries series4 = new XYSeries("Prec");
		XYSeries series5 = new XYSeries("Hargraves");
		XYSeries series6 = new XYSeries("Thorntwaite");

		int tm = Prec.length / 12;
		for (int i = 0; i < tm; i++) {
			for (int m = 0; m < 12; m++) {
				if (bms[m].isSelected() && opb[0].isSelected() && TempMax_M[i][m] != 999.99) {
					series1.add(AñosM[i], TempMax_M[i][m]);
				}
				if (bms[m].isSelected() && opb[1].isSelected() && TempMed_M[i][m] != 999.99) {
					series2.add(AñosM[i], TempMed_M[i][m]);
				}
				if (bms[m].isSelected() && opb[2].isSelected() && TempMin_M[i][m] != 999.99) {
					series3.add(AñosM[i], TempMin_M[i][m]);
				}
				if (bms[m].isSelected() && opb[3].isSelected() && Prec_M[i][m] != 999.99) {
					series4.add(AñosM[i], Prec_M[i][m]);
				}
				if (bms[m].isSelected() && opb[4].isSelected() && ETOHM[i][m] != 999.99) {
					series5.add(AñosM[i], ETOHM[i][m]);
				}
				if (bms[m].isSelected() && opb[5].isSelected() && ETOTH[i][m] != 999.99) {
					series6.add(AñosM[i], ETOTH[i][m]);
				}

			}
		}

		XYSeriesCollection dataset = new XYSeriesCollection();

		if (opb[0].isSelected())
			dataset.addSeries(series1);
		if (opb[1].isSelected())
			dataset.addSeries(series2);
		if (opb[2].isSelected())
			dataset.addSeries(series3);
		if (opb[3].isSelected())
			dataset.addSeries(series4);
		if (opb[4].isSelected())
			dataset.addSeries(series5);
		if (opb[5].isSelected())
			dataset.addSeries(series6);

		return dataset;
	}

	/**
	 * Builds two flat lines, Sup and Inf, at mean ± k·SD across every year in AñosM. The
	 * statistics cover the values that Calc_Mx_Mn_P.Valid returns for the chosen matrix and month,
	 * and the standard deviation is the sample one. Example: mean 20.5, SD 1.2 and k=2 give lines
	 * at 22.9 and 18.1. As a side effect it writes the rounded mean and SD into the labels that
	 * Anomalos and Corregir read.
	 */
	private XYSeriesCollection Dataset1() {

		XYSeries series1 = new XYSeries("Sup");
		XYSeries series2 = new XYSeries("Inf");

		Calc_Mx_Mn_P cx = new Calc_Mx_Mn_P();

		double[][] array;
		// The chained choice falls through to ETOTH for index 5 and also when no variable is
		// selected (-1).
		array = getVar() == 0 ? TempMax_M
				: getVar() == 1 ? TempMed_M : getVar() == 2 ? TempMin_M : getVar() == 3 ? Prec_M : getVar() == 4 ? ETOHM : ETOTH;
		DescriptiveStatistics stds = new DescriptiveStatistics(cx.Valid(array, getMesS()));
		double media = stds.getMean();
		double DesvS = stds.getStandardDeviation();

		this.media.setText(String.valueOf(r.Redondear(media, 2)));
		this.media.setToolTipText(String.valueOf(r.Redondear(media, 2)));

		Desv.setText(String.valueOf(r.Redondear(DesvS, 2)));
		Desv.setToolTipText(String.valueOf(r.Redondear(DesvS, 2)));
		int ati = Integer.parseInt(atipico.getValue().toString());
		for (int i = 0; i < AñosM.length; i++) {
			series1.add(AñosM[i], media + (ati * DesvS));
			series2.add(AñosM[i], media - (ati * DesvS));
		}

		XYSeriesCollection dataset = new XYSeriesCollection();

		dataset.addSeries(series1);
		dataset.addSeries(series2);

		return dataset;

	}

	/**
	 * Index of the selected month from 0 to 11, or -1 if none is selected; used as the matrix
	 * column.
	 */
	private int getMesS() {
		for (int i = 0; i < bms.length; i++) {
			if (bms[i].isSelected())
				return i;
		}
		return -1;
	}

	/**
	 * Index of the selected variable from 0 to 5, or -1 if none is selected.
	 */
	private int getVar() {
		for (int i = 0; i < opb.length; i++) {
			if (opb[i].isSelected())
				return i;
		}
		return -1;
	}

	/**
	 * Label of the selected month, used in the chart title, outlier labels and export file names.
	 */
	private String getMes() {
		for (int i = 0; i < bms.length; i++) {
			if (bms[i].isSelected())
				return bms[i].getText();
		}
		return null;
	}

	/**
	 * Label of the selected variable, used in file names and in the equation table.
	 */
	private String getDt() {
		for (int i = 0; i < opb.length; i++) {
			if (opb[i].isSelected())
				return opb[i].getText();
		}
		return null;
	}

	/**
	 * Configures the shared chart editor. Its eight color buttons are read by index: 0 to 5 color
	 * the six variables, 6 the plot background and 7 the regression line, and the text fields 0 to
	 * 2 hold the title and the X and Y axis labels. The editor window is made 70 px taller and its
	 * apply button moved down by the same amount, and that button's default handler is replaced by
	 * one that restyles this chart.
	 */
	public void PrmGrf() {

		edg.setIdioma(isIdioma());
		edg.setV(m.getV());
		Color[] clrs = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.BLACK, Color.LIGHT_GRAY,
				Color.BLACK };
		edg.setColrs(new Color[8]);
		edg.setCls(new JButton[8]);
		edg.setColrs(clrs);

		String[] op = { "Título", "Eje 'X'", "Eje 'Y'", "Temp max", "Temp med", "Temp min", "Prec", "Hardgraves",
				"Thorntwaite", "Color fondo", "Color correlación" };
		String[] ope = { "Title", "Axis 'X'", "Axis 'Y'", "Max Temp", "Avg Temp", "Min Temp", "Prec", "Hardgraves",
				"Thorntwaite", "Background color", "Correlation Color" };
		edg.setOp(op);
		edg.setOpe(ope);

		edg.setLbs(new JLabel[11]);

		edg.crear();
		edg.getPgf().setSize(new Dimension(edg.getPgf().getWidth(), edg.getPgf().getHeight() + 70));
		edg.getEst().setBounds(edg.getEst().getX(), edg.getEst().getY() + 70, edg.getEst().getWidth(),
				edg.getEst().getHeight());
		edg.getTx()[1].setText(!isIdioma() ? "Años" : "Years");
		edg.getTx()[2].setText(!isIdioma() ? "Temperatura °C" : "Temperature °C");

		// Removes the editor's own handler so that only the handler below runs when the edit is
		// applied.
		edg.getEst().removeActionListener(edg);
		edg.getEst().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Reapplies the title, axis labels and background from the editor, then colors
				// series 0 by matching its key against the same strings dataset uses. The domain
				// label is reset from the editor before realizar_regresion runs, so the equation
				// it appends appears only once.
				edg.getChart().setTitle(edg.getTx()[0].getText());
				((XYPlot) edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[2].getText());
				((XYPlot) edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[1].getText());
				((XYPlot) edg.getChart().getPlot()).setBackgroundPaint(edg.getCls()[6].getBackground());
				if (((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(0)
						.equals(!isIdioma() ? "Temp max" : "Max Temp")) {
					((XYPlot) edg.getChart().getPlot()).getRenderer().setSeriesPaint(0, edg.getCls()[0].getBackground());
				}
				if (((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(0)
						.equals(!isIdioma() ? "Temp med" : "Avg Temp")) {
					((XYPlot) edg.getChart().getPlot()).getRenderer().setSeriesPaint(0, edg.getCls()[1].getBackground());
				}
				if (((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(0)
						.equals(!isIdioma() ? "Temp min" : "Min Temp")) {
					((XYPlot) edg.getChart().getPlot()).getRenderer().setSeriesPaint(0, edg.getCls()[2].getBackground());
				}
				if (((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(0).equals("Prec")) {
					((XYPlot) edg.getChart().getPlot()).getRenderer().setSeriesPaint(0, edg.getCls()[3].getBackground());
				}
				if (((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(0).equals("Hargraves")) {
					((XYPlot) edg.getChart().getPlot()).getRenderer().setSeriesPaint(0, edg.getCls()[4].getBackground());
				}

				if (((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(0).equals("Thorntwaite")) {
					((XYPlot) edg.getChart().getPlot()).getRenderer().setSeriesPaint(0, edg.getCls()[5].getBackground());
				}

				if (getLinea().isSelected()) {

					((XYPlot) edg.getChart().getPlot()).getRenderer(1).setSeriesPaint(0, edg.getCls()[7].getBackground());
				}
				// Rebuilds the regression line and label; this runs dataset again and so re-reads
				// the database.
				realizar_regresion(((XYPlot) edg.getChart().getPlot()));

				// Refreshes the chart panel and hides the editor once the changes are applied.
				edg.getP().updateUI();
				edg.getPgf().setVisible(false);

			}
		});

	}

	/**
	 * Builds a fresh chart on each redraw. The title joins the station name, the year range and
	 * the month; the single series gets its color from the editor's buttons; the range axis is
	 * adjusted, the regression is added as dataset 1, and the year axis uses integer ticks. When
	 * the outlier checkbox is on, the band is added as dataset 2 and the points outside it are
	 * circled.
	 */
	public JFreeChart Grafica() {

		edg.getTx()[0].setText(new Consultar_valor_db("Select nombre from estaciones where ref=?",
				ref.getSelectedItem().toString()).dato() + (!isIdioma() ? " Período " : " Period ") + ainc.getSelectedItem() + " - " + anf.getSelectedItem()
				+ (!isIdioma() ? "  Mes- " : "  Month- ") + getMes());
		chart = ChartFactory.createXYLineChart(edg.getTx()[0].getText(), // Title
				edg.getTx()[1].getText(), // x-axis Label
				edg.getTx()[2].getText(), // y-axis Label
				dataset(), // Dataset
				PlotOrientation.VERTICAL, // Plot Orientation
				true, // Show Legend
				true, // Use tooltips
				false // Configure chart to generate URLs?
		);
		edg.setChart(chart);
		// A null background paint leaves the area around the plot unfilled.
		chart.setBackgroundPaint(null);
		XYPlot plot = (XYPlot) chart.getPlot();

		plot.setBackgroundPaint(edg.getCls()[6].getBackground());
		XYLineAndShapeRenderer r1 = (XYLineAndShapeRenderer) plot.getRenderer();
		r1.setBaseShapesVisible(true);
		r1.setBaseShapesFilled(true);

		// getSeriesKey(0) always finds a series because dataset adds exactly one; the keys must
		// match the strings in dataset.
		if (((XYPlot) chart.getPlot()).getDataset().getSeriesKey(0).equals(!isIdioma() ? "Temp max" : "Max Temp")) {
			r1.setSeriesPaint(0, edg.getCls()[0].getBackground());
		}
		if (((XYPlot) chart.getPlot()).getDataset().getSeriesKey(0).equals(!isIdioma() ? "Temp med" : "Avg Temp")) {
			r1.setSeriesPaint(0, edg.getCls()[1].getBackground());
		}
		if (((XYPlot) chart.getPlot()).getDataset().getSeriesKey(0).equals(!isIdioma() ? "Temp min" : "Min Temp")) {
			r1.setSeriesPaint(0, edg.getCls()[2].getBackground());
		}
		if (((XYPlot) chart.getPlot()).getDataset().getSeriesKey(0).equals("Prec")) {
			r1.setSeriesPaint(0, edg.getCls()[3].getBackground());
		}
		if (((XYPlot) chart.getPlot()).getDataset().getSeriesKey(0).equals("Hargraves")) {
			r1.setSeriesPaint(0, edg.getCls()[4].getBackground());
		}
		if (((XYPlot) chart.getPlot()).getDataset().getSeriesKey(0).equals("Thorntwaite")) {
			r1.setSeriesPaint(0, edg.getCls()[5].getBackground());
		}

		EstRag(plot);
		realizar_regresion(plot);

		NumberAxis numberaxis = (NumberAxis) plot.getDomainAxis();
		// Integer tick units stop fractional years from appearing as tick labels.
		numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		numberaxis.setAutoRangeIncludesZero(false);
		plot.setDomainAxis(0, numberaxis);

		if (ms.isSelected()) {

			XYSeriesCollection dataset1 = Dataset1();

			// Index 1 is reserved for the regression line, so the band uses index 2 with its own
			// renderer, which hides its shapes and its legend entries.
			plot.setDataset(2, dataset1);

			XYLineAndShapeRenderer renderer2 = new XYLineAndShapeRenderer();
			renderer2.setBaseShapesVisible(false);
			renderer2.setBaseShapesFilled(false);
			renderer2.setSeriesVisibleInLegend(0, Boolean.valueOf(false));
			renderer2.setSeriesVisibleInLegend(1, Boolean.valueOf(false));

			plot.setRenderer(2, renderer2);

		}

		// Runs after Dataset1, because Anomalos reads the mean and SD labels that Dataset1 has
		// just written.
		if (ms.isSelected())
			Anomalos();

		return chart;

	}

	/**
	 * Marks the points of the main series that lie strictly outside mean ± k·SD with a red circle
	 * and a "month, year" label anchored to their right, so the text sits left of the point.
	 * Example: mean 20.5, SD 1.2 and k=1 give the band 19.3 to 21.7, so 22.0 is marked and 21.7 is
	 * not. A first pass counts the matches to size the arrays and a second pass collects them.
	 */
	private void Anomalos() {

		XYPlot plot = chart.getXYPlot();

		// Removes earlier marks so that a changed band does not leave old circles behind.
		plot.clearAnnotations();

		XYSeriesCollection dataset = (XYSeriesCollection) plot.getDataset();

		int rows = dataset.getItemCount(0);

		double[] Y = new double[rows];

		for (int i = 0; i < rows; i++) {
			Y[i] = dataset.getYValue(0, i);
		}
		int ati = Integer.parseInt(atipico.getValue().toString());
		double DesvS = Double.parseDouble(Desv.getText());
		double P_media_desvs = Double.parseDouble(media.getText()) + (ati * DesvS);
		double N_media_desvs = Double.parseDouble(media.getText()) - (ati * DesvS);

		int count = 0;
		for (int i = 0; i < rows; i++) {
			double value = dataset.getYValue(0, i);

			if (value > P_media_desvs || value < N_media_desvs) {

				count++;

			}
		}

		CircleDrawer cd = new CircleDrawer(Color.RED, new BasicStroke(1.0f), null);

		double x[] = new double[count];
		double y[] = new double[count];

		int p = 0;
		for (int i = 0; i < dataset.getItemCount(0); i++) {

			double Y_Value = dataset.getYValue(0, i);
			double X_Value = dataset.getXValue(0, i);

			if (Y_Value > P_media_desvs || Y_Value < N_media_desvs) {
				x[p] = X_Value;
				y[p] = Y_Value;
				p++;

			}
		}

		XYDrawableAnnotation[] ann = new XYDrawableAnnotation[count];
		XYTextAnnotation[] anp = new XYTextAnnotation[count];

		for (int i = 0; i < anp.length; i++) {

			ann[i] = new XYDrawableAnnotation(x[i], y[i], 20d, 20d, cd);
			plot.addAnnotation(ann[i]);

			anp[i] = new XYTextAnnotation(getMes() + ", " + (int) x[i] + "    ", x[i], y[i]);
			anp[i].setFont(new Fuentes().Texto_General());
			anp[i].setPaint(Color.BLACK);
			anp[i].setToolTipText("Posible medición erronea");
			anp[i].setTextAnchor(TextAnchor.HALF_ASCENT_RIGHT);
			plot.addAnnotation(anp[i]);
		}
	}

	/**
	 * Offers, point by point, to overwrite each value outside the band with 999.99 in datos_m,
	 * keyed by the year id looked up through cs.getIdG, month id getMesS()+1 and the station. Only
	 * the three temperature variables are written: the inner loop checks just the first three
	 * options. Each accepted change redraws the chart, but the loop keeps going through the
	 * dataset and thresholds captured at the start.
	 */
	private void Corregir() {

		XYPlot plot = chart.getXYPlot();
		
		XYSeriesCollection dataset = (XYSeriesCollection) plot.getDataset();

		int rows = dataset.getItemCount(0);

		int ati = Integer.parseInt(atipico.getValue().toString());
		double DesvS = Double.parseDouble(Desv.getText());
		double P_media_desvs = Double.parseDouble(media.getText()) + (ati * DesvS);
		double N_media_desvs = Double.parseDouble(media.getText()) - (ati * DesvS);

		for (int i = 0; i < rows; i++) {

			double Y_Value = dataset.getYValue(0, i);
			double X_Value = dataset.getXValue(0, i);

			if (Y_Value > P_media_desvs || Y_Value < N_media_desvs) {

				System.out.println((int) X_Value + "\t" + (getMesS() + 1) + "\t" + Y_Value + "\t" + ref.getSelectedItem());

				// Option type 0 is YES_NO_OPTION; YES returns 0, which equals OK_OPTION.
				int r = JOptionPane.showConfirmDialog(null,
						"<html><p>Se establecera el valor " + Y_Value + " de " + getMes() + " del "
								+ (int) X_Value + " en 999.99" + "<p>estación " + ref.getSelectedItem()
								+ "<p>¿Realmente desea aplicar la correción?" + "</html>",
						"Correción", 0, JOptionPane.QUESTION_MESSAGE);
				if (r == JOptionPane.OK_OPTION) {

					String varb = (opb[0].isSelected() ? "temp_max" : (opb[1].isSelected() ? "temp_med" : "temp_min"));

					for (int j = 0; j < 3; j++) {

						if (opb[j].isSelected()) {
							PreparedStatement stmt = null;
							Connection conn = this.conn.conectar();
							try {

								stmt = conn.prepareStatement("Update datos_m set " + varb + "=? " + "where id_an=? "
										+ "and id_ms=? " + "and ref=?");
								stmt.setDouble(1, 999.99);
								stmt.setInt(2, Integer.parseInt(cs.getIdG("id_an", "años", "num_an",
										String.valueOf((int) X_Value))));
								// Relies on meses.id_ms running from 1 to 12 in the same order as
								// the month buttons.
								stmt.setInt(3, Integer.parseInt(String.valueOf((getMesS() + 1))));
								stmt.setString(4, ref.getSelectedItem().toString());

								stmt.executeUpdate();

								conn.close();

							} catch (SQLException e) {
								e.printStackTrace();
							}
							crear_ventana();

						}
					}

				}

			}
		}

	}

	/**
	 * Precipitation and the two evapotranspiration variables get the label mm/mes, while
	 * temperatures keep the label set in the editor. The range is not forced to include zero, so
	 * the plot fits the data.
	 */
	public void EstRag(XYPlot plot) {

		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		if (opb[3].isSelected() || opb[4].isSelected() || opb[5].isSelected()) {
			rangeAxis.setLabel("mm/mes");

		}
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		rangeAxis.setAutoRangeIncludesZero(false);

	}

	public void EstColor(XYLineAndShapeRenderer renderer) {
		for (int i = 0; i < opb.length; i++) {
			Color[] c = { Color.RED, Color.BLUE, new Color(139, 0, 0), Color.MAGENTA, new Color(85, 26, 139),
					new Color(0, 139, 139) };
			if (opb[i].isSelected()) {
				renderer.setSeriesPaint(0, c[i]);
			}
		}
	}

	/**
	 * Runs only when the regression checkbox is on and the series has at least two points.
	 * getOLSRegression returns the intercept and slope, and the fitted line is sampled at 100
	 * points between the first and last year into dataset 1. The equation and the month's r and r²
	 * are appended to the current domain label, so the label must be reset before each call. Every
	 * dataset() call here re-queries the database.
	 */
	public void realizar_regresion(XYPlot plot) {
		if (linea.isSelected() && dataset().getSeries(0).getItemCount() >= 2) {

			double ad[] = Regression.getOLSRegression(dataset(), 0);
			LineFunction2D linefunction2d = new LineFunction2D(ad[0], ad[1]);
			XYDataset xydataset = DatasetUtilities.sampleFunction2D(linefunction2d, dataset().getSeries(0).getMinX(),
					dataset().getSeries(0).getMaxX(), 100, !isIdioma() ? "Correlación" : "Correlation");
			plot.setDataset(1, xydataset);

			NumberAxis numberaxis = (NumberAxis) plot.getDomainAxis();
			numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
			numberaxis.setAutoRangeIncludesZero(false);

			calcula();

			double vr = 0;
			vr = selecciona();
			String simbolo;

			// A negative slope already carries its minus sign, so "+" is added only otherwise:
			// a=12.3456 and b=0.0123 give "Y= 12.3456+0.0123X".
			if (r.Redondear(ad[1], 4) < 0) {
				simbolo = "";
			} else {

				simbolo = "+";
			}

			numberaxis.setLabel(
					numberaxis.getLabel() + "    Y= " + r.Redondear(ad[0], 4) + simbolo + r.Redondear(ad[1], 4)
							+ "X de  r=" + r.Redondear(vr, 4) + "  r²=" + r.Redondear(Math.pow(vr, 2), 4));

			plot.setDomainAxis(0, numberaxis);

			XYLineAndShapeRenderer xylineandshaperenderer1 = new XYLineAndShapeRenderer(true, false);
			xylineandshaperenderer1.setSeriesPaint(0, edg.getCls()[7].getBackground());
			plot.setRenderer(1, xylineandshaperenderer1);

		}

	}

	/**
	 * Returns the precomputed correlation for the selected month and variable, or 0 if nothing is
	 * selected; calcula must have run first.
	 */
	public double selecciona() {

		double vr = 0d;
		for (int i = 0; i < cr_temp_max.length; i++) {
			if (bms[i].isSelected() && opb[0].isSelected()) {
				vr = cr_temp_max[i];

			}

			if (bms[i].isSelected() && opb[1].isSelected()) {
				vr = cr_temp_med[i];

			}

			if (bms[i].isSelected() && opb[2].isSelected()) {
				vr = cr_temp_min[i];

			}

			if (bms[i].isSelected() && opb[3].isSelected()) {
				vr = cr_prec[i];

			}
			if (bms[i].isSelected() && opb[4].isSelected()) {
				vr = cr_etoh[i];

			}
			if (bms[i].isSelected() && opb[5].isSelected()) {
				vr = cr_etot[i];

			}
		}
		return vr;
	}

	/**
	 * Recomputes all 72 coefficients, 12 months for each of six variables, each one correlating
	 * AñosM with one month column.
	 */
	public void calcula() {
		cr_temp_max = new double[12];
		cr_temp_med = new double[12];
		cr_temp_min = new double[12];
		cr_prec = new double[12];
		cr_etoh = new double[12];
		cr_etot = new double[12];

		for (int i = 0; i < cr_temp_max.length; i++) {
			cr_temp_max[i] = getCorrelation(AñosM, TempMax_M, i);
			cr_temp_med[i] = getCorrelation(AñosM, TempMed_M, i);
			cr_temp_min[i] = getCorrelation(AñosM, TempMin_M, i);
			cr_prec[i] = getCorrelation(AñosM, Prec_M, i);
			cr_etoh[i] = getCorrelation(AñosM, ETOHM, i);
			cr_etot[i] = getCorrelation(AñosM, ETOTH, i);
		}
	}

	/**
	 * Pearson r between the years and month column m, skipping entries equal to 999.99 and
	 * lowering n by the number skipped. Example: years 2000, 2001 and 2002 with values 10, 12 and
	 * 14 give a numerator of 216120 − 216108 = 12 and a denominator of √(6·24) = 12, so r = 1.
	 * With fewer than two valid values, or constant values, both parts are 0 and the result is
	 * NaN.
	 */
	public double getCorrelation(double[] arrx, double[][] arry, int m) {

		int i, n = arrx.length, aux = 0;

		double x, y, sumX = 0f, sumY = 0f, sumXY = 0f, sumX2 = 0f, sumY2 = 0f;

		for (i = 0; i < n; i++) {
			x = arrx[i];
			y = arry[i][m];

			if (!(y == 999.99)) {
				sumX += x;
				sumY += y;
				sumXY += x * y;
				sumX2 += x * x;
				sumY2 += y * y;
			} else {
				aux = aux + 1;
			}

		}

		n = n - aux;

		return ((n * sumXY - sumX * sumY) / Math.sqrt((n * sumX2 - sumX * sumX) * (n * sumY2 - sumY * sumY)));
	}

	/**
	 * Same as dataset, but for the month passed in instead of the selected button; its series keys
	 * are not used for color matching. It also runs Calcular, so each call re-queries the
	 * database.
	 */
	public XYSeriesCollection getDatasetM(int mes) {
		Calcular();

		XYSeries sTmax = new XYSeries("Temp Max");
		XYSeries sTmed = new XYSeries("Temp Med");
		XYSeries sTmin = new XYSeries("Temp Min");
		XYSeries sPrec = new XYSeries("Prec");
		XYSeries sET0H = new XYSeries("Hargraves");
		XYSeries sET0T = new XYSeries("Thorntwaite");

		int tm = Prec.length / 12;
		for (int i = 0; i < tm; i++) {
			if (opb[0].isSelected() && TempMax_M[i][mes] != 999.99)
				sTmax.add(AñosM[i], TempMax_M[i][mes]);
			if (opb[1].isSelected() && TempMed_M[i][mes] != 999.99)
				sTmed.add(AñosM[i], TempMed_M[i][mes]);
			if (opb[2].isSelected() && TempMin_M[i][mes] != 999.99)
				sTmin.add(AñosM[i], TempMin_M[i][mes]);
			if (opb[3].isSelected() && Prec_M[i][mes] != 999.99)
				sPrec.add(AñosM[i], Prec_M[i][mes]);
			if (opb[4].isSelected() && ETOHM[i][mes] != 999.99)
				sET0H.add(AñosM[i], ETOHM[i][mes]);
			if (opb[5].isSelected() && ETOTH[i][mes] != 999.99)
				sET0T.add(AñosM[i], ETOTH[i][mes]);

		}

		XYSeriesCollection dataset = new XYSeriesCollection();

		if (opb[0].isSelected())
			dataset.addSeries(sTmax);
		if (opb[1].isSelected())
			dataset.addSeries(sTmed);
		if (opb[2].isSelected())
			dataset.addSeries(sTmin);
		if (opb[3].isSelected())
			dataset.addSeries(sPrec);
		if (opb[4].isSelected())
			dataset.addSeries(sET0H);
		if (opb[5].isSelected())
			dataset.addSeries(sET0T);

		return dataset;
	}

	/**
	 * Builds the equation, r (4 decimals) and r² (3 decimals) for month id with the selected
	 * variable; calcula runs first so that EcC reads fresh coefficients.
	 */
	public String[] getEcr(int id) {
		calcula();
		String[] ecr = new String[3];
		double ad[] = Regression.getOLSRegression(getDatasetM(id), 0);

		String simbolo;

		if (r.Redondear(ad[1], 4) < 0) {
			simbolo = "";
		} else {

			simbolo = "+";
		}

		ecr[0] = "Y= " + r.Redondear(ad[0], 4) + simbolo + r.Redondear(ad[1], 4) + "X";
		ecr[1] = "r=" + r.Redondear(EcC(id), 4);
		ecr[2] = "r²=" + r.Redondear(Math.pow(EcC(id), 2), 3);
		return ecr;
	}

	/**
	 * Like selecciona, but for the month index passed in instead of the selected button.
	 */
	public double EcC(int i) {

		double vr = 0d;
		if (opb[0].isSelected()) {
			vr = cr_temp_max[i];

		}

		if (opb[1].isSelected()) {
			vr = cr_temp_med[i];

		}

		if (opb[2].isSelected()) {
			vr = cr_temp_min[i];

		}

		if (opb[3].isSelected()) {
			vr = cr_prec[i];

		}
		if (opb[4].isSelected()) {
			vr = cr_etoh[i];

		}
		if (opb[5].isSelected()) {
			vr = cr_etot[i];

		}

		return vr;
	}

	/**
	 * Every redraw removes the old chart panel and then builds a new one from freshly queried
	 * data.
	 */
	public void crear_ventana() {
		limpiar_grafica();
		colocar();
	}

	public void colocar() {
		idmg.setIdioma(isIdioma());
		// The default locale is set before the chart is built, so the chart's number formats
		// follow the interface language.
		if (!isIdioma())
			Locale.setDefault(new Locale("es", "MX"));
		else
			Locale.setDefault(new Locale("en", "US"));

		p = new ChartPanel(Grafica());
		p.setDoubleBuffered(true);
		edg.setP(p);
		p.addChartMouseListener(new ChartMouseListener() {

			public void chartMouseMoved(ChartMouseEvent e) {
			}

			// Clicking a point removes that item index from the main series in memory only; the
			// database is not changed, and the point comes back at the next redraw.
			public void chartMouseClicked(ChartMouseEvent e) {
				ChartEntity entity = e.getEntity();
				if (entity != null && entity instanceof XYItemEntity) {
					XYItemEntity ent = (XYItemEntity) entity;
					int sindex = ent.getSeriesIndex();
					int iindex = ent.getItem();
					System.out.println(sindex + " " + iindex);

					XYPlot plot = chart.getXYPlot();
					XYSeriesCollection data = (XYSeriesCollection) plot.getDataset();
					XYSeries serie = data.getSeries(0);
					serie.remove(iindex);
					chart.fireChartChanged();

				}
			}

		});
		p.setBounds(5, 20, 760, 530);
		ptgrafico.add(p);
	}

	public void limpiar_grafica() {

		// Guarded because the first call comes before any chart panel exists.
		if (p != null && ptgrafico != null) {
			ptgrafico.remove(p);
			ptgrafico.validate();
			ptgrafico.repaint();
		}

	}

	/**
	 * Shows the error, then resets the range to the first and last year. These selections can fire
	 * itemStateChanged again, which redraws with the restored range.
	 */
	public void alerta() {
		idmc.setIdioma(isIdioma());
		idmc.optionp();
		msjs.setV(m.getV());
		msjs.error((!isIdioma() ? "El año final es inferior al año inicial" : "The final year is lower than the initial year"),
				"Error");
		ainc.setSelectedIndex(0);
		anf.setSelectedIndex(anf.getItemCount() - 1);
	}

	/**
	 * Modal dialog owned by the main window; the data table is added before setVisible, because a
	 * modal setVisible blocks until the dialog closes.
	 */
	public void mostrar_datos() {
		idm.setIdioma(isIdioma());
		datos = new JDialog(m.getV(), Dialog.ModalityType.APPLICATION_MODAL);
		datos.setTitle(idm.vdatos()[0]);
		datos.setLayout(null);
		datos.setSize(new Dimension(650, 480));
		datos.setLocationRelativeTo(m.getV());

		FillTb_DTMS();

		ex = new JRadioButton();
		ex.setSelected(true);
		ex.setText(idm.vdatos()[1]);
		ex.setToolTipText(idm.vdatos()[2]);
		ex.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		tx = new JRadioButton();
		tx.setSelected(true);
		tx.setText(idm.vdatos()[3]);
		tx.setToolTipText(idm.vdatos()[4]);
		tx.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// ex and tx are not added to the dialog; they appear inside the export prompt. Adding a
		// second selected button to a group deselects it, so ex (Excel) ends up as the default.
		grpo = new ButtonGroup();
		grpo.add(ex);
		grpo.add(tx);

		dtms = new JRadioButton();
		dtms.setSelected(true);
		dtms.setText(idm.vdatos()[5]);
		dtms.setToolTipText(idm.vdatos()[6]);
		dtms.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		dtms.setBounds(330, 400, 80, 25);
		dtms.addActionListener(this);
		datos.add(dtms);

		ecr = new JRadioButton();
		ecr.setText(idm.vdatos()[7]);
		ecr.setToolTipText(idm.vdatos()[8]);
		ecr.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ecr.setBounds(430, 400, 80, 25);
		ecr.addActionListener(this);
		datos.add(ecr);

		grpodt = new ButtonGroup();
		grpodt.add(dtms);
		grpodt.add(ecr);

		export = new JButton();
		export.setText(idm.vdatos()[9]);
		export.setToolTipText(idm.vdatos()[10]);
		icon.iconexcel.getImage();
		export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		export.setBounds(10, 400, 120, 25);
		export.addActionListener(this);
		datos.add(export);

		datos.setVisible(true);
	}

	/**
	 * One row per year: row number, year, then the 12 monthly values of the selected variable in
	 * columns 2 to 13, taken from the matrices of the last Calcular. The column list from
	 * idm.tb_datos must therefore have at least 14 entries.
	 */
	public void FillTb_DTMS() {

		idm.setIdioma(isIdioma());
		md = new DefaultTableModel() {

			private static final long serialVersionUID = -7166293725929920619L;

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};

		tb = new JTooltips(idm.ttips_tb_datos());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
		tb.setRowHeight(25);
		String[] cols = idm.tb_datos();
		for (int i = 0; i < cols.length; i++) {
			md.addColumn(cols[i]);
		}

		tb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		tb.getColumnModel().getColumn(0).setMaxWidth(35);

		Object[] dt = new Object[cols.length];

		for (int i = 0; i < TempMax_M.length; i++) {
			dt[0] = (i + 1);
			dt[1] = (int) AñosM[i];
			for (int m = 0; m < 12; m++) {
				if (opb[0].isSelected())
					dt[m + 2] = TempMax_M[i][m];
				if (opb[1].isSelected())
					dt[m + 2] = TempMed_M[i][m];
				if (opb[2].isSelected())
					dt[m + 2] = TempMin_M[i][m];
				if (opb[3].isSelected())
					dt[m + 2] = Prec_M[i][m];
				if (opb[4].isSelected())
					dt[m + 2] = ETOHM[i][m];
				if (opb[5].isSelected())
					dt[m + 2] = ETOTH[i][m];
			}
			md.addRow(dt);

		}

		tb.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

			private static final long serialVersionUID = -634196196221944828L;

			// Cells equal to 999.99 show red with yellow text and the selected month's column,
			// month k in column k+2, is highlighted yellow. A row selection overrides the
			// highlight but not the red of 999.99.
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {

				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

				if (column > 2) {
					setHorizontalAlignment(CENTER);
				}

				if (String.valueOf(value).equals("999.99")) {
					setOpaque(true);
					setBackground(Color.RED);
					setForeground(Color.YELLOW);
				} else {
					setOpaque(false);
					setBackground(Color.WHITE);
					setForeground(Color.BLACK);
				}

				if (String.valueOf(value).equals("999.99")) {
					setOpaque(true);
					setBackground(Color.RED);
					setForeground(Color.YELLOW);
				} else if (bms[0].isSelected() && column == 2) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[1].isSelected() && column == 3) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[2].isSelected() && column == 4) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[3].isSelected() && column == 5) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[4].isSelected() && column == 6) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[5].isSelected() && column == 7) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[6].isSelected() && column == 8) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[7].isSelected() && column == 9) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[8].isSelected() && column == 10) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[9].isSelected() && column == 11) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[10].isSelected() && column == 12) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else if (bms[11].isSelected() && column == 13) {
					setOpaque(true);
					setBackground(Color.YELLOW);
					setForeground(Color.BLACK);
				} else {
					setOpaque(false);
					setBackground(Color.WHITE);
					setForeground(Color.BLACK);
				}

				if (isSelected) {
					if (String.valueOf(value).equals("999.99")) {
						setOpaque(true);
						setBackground(Color.RED);
						setForeground(Color.YELLOW);
					} else {
						setOpaque(true);
						setBackground(table.getSelectionBackground());
						setForeground(table.getSelectionForeground());
					}
				}
				table.validate();
				table.repaint();

				return this;
			}

		});

		scroll = new JScrollPane(tb);
		scroll.setBounds(5, 5, 630, 380);
		datos.add(scroll);
	}

	/**
	 * One row per month: row number, year range, month name, variable label, then the equation, r
	 * and r². getEcr is called three times per month and each call re-queries the database through
	 * getDatasetM. The column list from idm.tb_ecr must have at least 7 entries.
	 */
	public void FillTb_ECR() {

		idm.setIdioma(isIdioma());

		md1 = new DefaultTableModel() {

			private static final long serialVersionUID = -5997739283553264136L;

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};

		tb1 = new JTooltips(idm.ttips_tb_ecr());
		tb1.setModel(md1);
		tb1.getTableHeader().setReorderingAllowed(false);
		tb1.getTableHeader().setPreferredSize(new Dimension(tb1.getTableHeader().getWidth(), 30));
		tb1.setRowHeight(25);
		String[] cols = idm.tb_ecr();
		for (int i = 0; i < cols.length; i++) {
			md1.addColumn(cols[i]);
		}

		tb1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		tb1.getColumnModel().getColumn(0).setMaxWidth(40);
		tb1.getColumnModel().getColumn(1).setMaxWidth(100);
		tb1.getColumnModel().getColumn(2).setMaxWidth(45);
		tb1.getColumnModel().getColumn(3).setMaxWidth(75);
		tb1.getColumnModel().getColumn(4).setMinWidth(120);

		Object[] dt = new Object[cols.length];

		for (int i = 0; i < idm.meses().length; i++) {
			dt[0] = (i + 1);
			dt[1] = ainc.getSelectedItem() + " -- " + anf.getSelectedItem();
			dt[2] = idm.meses()[i];
			dt[3] = getDt();
			dt[4] = getEcr(i)[0];
			dt[5] = getEcr(i)[1];
			dt[6] = getEcr(i)[2];
			md1.addRow(dt);

		}

		tb1.setDefaultRenderer(Object.class, new Tb_centr());

		scroll1 = new JScrollPane(tb1);
		scroll1.setBounds(5, 5, 630, 380);
		datos.add(scroll1);
	}

	/**
	 * Dispatches by event source. The table toggles swap the two scroll panes inside the data
	 * dialog, building a table only when it is not already shown. Export writes whichever table is
	 * selected as Excel or text, and month, variable, regression and outlier changes redraw the
	 * chart.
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
			pdf.setNameFile("MsvsAn_" + getDt() + "_" + getMes());
			// The chart on screen is exported at the panel's current size.
			pdf.Run(p.getChart(), p.getWidth(), p.getHeight());
		}
		if (e.getSource() == dtms) {
			if (datos.isAncestorOf(scroll1)) {
				datos.remove(scroll1);
				datos.validate();
				datos.repaint();
			}
			if (!datos.isAncestorOf(scroll)) {

				FillTb_DTMS();
			}

		}
		if (e.getSource() == ecr) {
			if (datos.isAncestorOf(scroll)) {
				datos.remove(scroll);
				datos.validate();
				datos.repaint();
			}
			if (!datos.isAncestorOf(scroll1)) {

				FillTb_ECR();
			}

		}

		if (e.getSource() == export) {

			idmc.setIdioma(isIdioma());
			idmc.filechooser();

			Object[] prm = { "<html><center>" + (!isIdioma() ? "Selecciona excel o txt para realizar la exportación"
					: "Select excel or txt to export") + "</center></html>", ex, tx };
			int n = JOptionPane.showConfirmDialog(m.getV(), prm, !isIdioma() ? "Alerta!" : "Warning!",
					JOptionPane.DEFAULT_OPTION);
			// DEFAULT_OPTION shows a single OK button, so the export goes ahead only on OK and not
			// when the prompt is closed.
			if (n == JOptionPane.OK_OPTION) {

				if (dtms.isSelected()) {

					if (ex.isSelected()) {

						Run_Export r = new Run_Export("Meses vs Años_" + getDt(), "Meses vs Años", tb);
						r.setIdioma(isIdioma());
						r.Run(m.getV());

					}
					if (tx.isSelected()) {
						Export_txt txt = new Export_txt();
						txt.setIdioma(isIdioma());
						txt.setV(m.getV());
						txt.datos("Meses vs Años_" + getDt(), tb);
						txt.Run();
					}
				}

				if (ecr.isSelected()) {
					if (ex.isSelected()) {

						Run_Export r = new Run_Export("Ecr Meses vs Años_" + getDt(), "Ecr Meses vs Años", tb1);
						r.setIdioma(isIdioma());
						r.Run(m.getV());

					}
					if (tx.isSelected()) {
						Export_txt txt = new Export_txt();
						txt.setIdioma(isIdioma());
						txt.setV(m.getV());
						txt.datos("Ecr Meses vs Años_" + getDt(), tb1);

						txt.Run();
					}
				}

			}

		}

		// Redraws only when the source button becomes selected, not on a repeat click that changes
		// nothing.
		for (int i = 0; i < bms.length; i++) {
			if (e.getSource() == bms[i] && bms[i].isSelected()) {
				crear_ventana();
			}
		}
		for (int i = 0; i < opb.length; i++) {
			if (e.getSource() == opb[i] && opb[i].isSelected()) {
				crear_ventana();
			}
		}
		if (e.getSource() == linea) {
			crear_ventana();
		}
		if (e.getSource() == mostrar) {

			mostrar_datos();

		}
		if (e.getSource() == prop) {
			edg.show();
		}
		if (e.getSource() == ms)
			crear_ventana();
		if (e.getSource() == cR)
			Corregir();
	}

	/**
	 * Acts only on SELECTED events; each selection change also fires a DESELECTED event, which is
	 * ignored.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {

		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == ainc || e.getSource() == anf) {
				// While the station branch refills the combos, the first item added to ainc is
				// selected while anf is still empty; the check on anf's count keeps the code from
				// reading a null selection at that moment.
				if (ainc.getItemCount() >= 0 && anf.getItemCount() > 0) {
					int ai = Integer.parseInt(ainc.getSelectedItem().toString());
					int af = Integer.parseInt(anf.getSelectedItem().toString());
					// A valid range, including a single year, redraws; an end year before the
					// start year triggers alerta, which restores the full range.
					if (af >= ai) {
						crear_ventana();
					} else if (af < ai)
						alerta();
				}
			}

			// A new station reloads its years, selects the full range from first to last year and
			// redraws; a station with no years returns before any year is read.
			if (e.getSource() == ref) {

				ainc.removeAllItems();
				anf.removeAllItems();

				String[] pra1 = { ref.getSelectedItem().toString() };
				c.consultar("Select distinct num_an from datos_m,años where "
						+ "datos_m.id_an=años.id_an and ref=? order by num_an", pra1);
				for (int i = 0; i < c.getdatos().length; i++) {
					ainc.addItem(c.getdatos()[i].toString());
					anf.addItem(c.getdatos()[i].toString());
				}
				if (ainc.getItemCount() == 0)
					return;
				ainc.setSelectedIndex(0);
				anf.setSelectedIndex(anf.getItemCount() - 1);

				crear_ventana();
			}
		}
	}

	/**
	 * Read by the editor's apply handler to decide whether to recolor the regression line.
	 */
	public JCheckBox getLinea() {
		return linea;
	}

	/**
	 * Supplies the main window, m.getV(), that owns every dialog and message; it is needed before
	 * Functions because PrmGrf reads it.
	 */
	public void setM(Menus m) {
		this.m = m;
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

	/**
	 * Reselects the preset station; once listeners are registered, a different value reloads the
	 * years and redraws.
	 */
	public void ref() {
		ref.setSelectedItem(sref);
	}

	/**
	 * @return the idioma
	 */
	public boolean isIdioma() {
		return idioma;
	}

	/**
	 * @param idioma the idioma to set
	 */
	public void setIdioma(boolean idioma) {
		// false selects Spanish and true English; labels are read when the panels are built, so
		// this must be set before Functions.
		this.idioma = idioma;
	}

	/**
	 * A new k moves the band and the circled points, so the chart is rebuilt.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		if(e.getSource() == atipico)
			crear_ventana();
	}

}
