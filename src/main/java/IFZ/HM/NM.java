/*
 * Swing panel that runs Calc_HM's test routines on one station's records from the Derby tables and
 * shows the results as a one-row table, with charts for the sequences, Cramer and Pettitt columns.
 * The constructor builds nine group panels with their option combos, then calls Calcular to fill
 * the table. Organizar is the shared loader: the table, the chart datasets and the data dialog
 * call it, then pick a year-by-month matrix, or in annual mode a per-year array, from the
 * variable, temporality and month selections. The chart builders record the chart kind in grafica,
 * which Datos, Editar and Run read to act on the chart on screen. itemStateChanged is the one
 * listener for the option combos; it recomputes the table and redraws the current chart.
 */
package IFZ.HM;

import CALC.Calc_HM;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.Clean_tb;
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.JTable_Render_ProgressBar_Cell;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.UITable.Color.Color_tbs_nm;

import GRAPHICS.DefaultChartPanel;

import GUI.ICON.Iconos;

import IFZ.HM.IFZ.HM_P;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.annotations.XYPointerAnnotation;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.function.NormalDistributionFunction2D;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

/**
 * Implements ItemListener so all option combos share one handler. The panel uses a null layout, so
 * each child component is given explicit bounds before it is added.
 */
public class NM extends JPanel implements HM_P, ItemListener {

	private static final long serialVersionUID = -695186226088824957L;
	
	
	/**
	 * Nine holders created by BuilPanel. Index 0 holds the table and the chart area. Indices 1 to
	 * 8 hold the data, variable, temporality, month, test option, alpha, export and graph
	 * controls, in the same order as the titles in BuilPanel.
	 */
	private AgrP p[] = new AgrP[9];
	private Iconos icon = new Iconos();
	/**
	 * Supplies the JDBC connection that Consultar opens and closes on each load.
	 */
	private Conexion_derby conn = new Conexion_derby();
	private Clean_tb lim = new Clean_tb();
	private Calc_HM hm = new Calc_HM();
	private Redondeo r = new Redondeo();

	
	private DefaultTableModel md;
	private JTable tb;
	private JScrollPane scroll;

	
	private JTextField ref;
	/**
	 * Station reference and start/end years passed to the constructor. sref keys every query,
	 * while sainc and safn are only used once, to preselect the year combos in pData.
	 */
	private String sref, sainc, safn;
	private JLabel lbrf, lbanic, lbanf;
	/**
	 * var picks the variable (0 maximum, 1 mean, 2 minimum temperature, 3 precipitation), tmp the
	 * temporality (0 monthly, 1 annual), ms the month column (0 is January), hp classification or
	 * value, and confia the alpha level. expor and opc are action menus whose index 0 is a prompt
	 * that does nothing.
	 */
	private JComboBox<String> ainc, anf, var, expor, confia, 
	hp, ms, opc, tmp;

	
	/**
	 * Flat per-row values filled by Consultar: one entry per monthly record, in year-then-month
	 * order, sized by Organizar's count query.
	 */
	private double[] Prec, TempMax, TempMed, TempMin;
	private double[] Año;
	/**
	 * Rows are years and columns are months 0 to 11. Organizar rebuilds them on every load.
	 */
	private double[][] TempMax_M, TempMed_M, TempMin_M, Prec_M;
	/**
	 * Yearly values that Organizar fills only in annual mode; in monthly mode they keep what the
	 * last annual load left. Callers read them only when tmp is 1.
	 */
	private double[] TempMax_P, TempMed_P, TempMin_P, Prec_P;
	/**
	 * Year of the first row of each twelve-row block, indexed like the matrix rows. It gives the x
	 * values of the sequences and Pettitt time series.
	 */
	private double[] AñosM;
	/**
	 * Change-point year and that year's deviation, written by Dataset_PT and read by Grafica_PT
	 * for its annotation. mediana_secuencias is written by Dataset_SC and read at every redraw of
	 * the sequences chart's zero tick, so it reflects the last sequences dataset built.
	 */
	private int AñoP;
	private double vP, mediana_secuencias;
	
	
	private JPanel pg;
	private ChartPanel cp;
	private JFreeChart chart;
	/**
	 * Chart currently shown: "SC" sequences, "CM" Cramer, "PT" Pettitt, or empty when none. Datos,
	 * Editar, Run and the opc menu branch on this code.
	 */
	private String grafica = "";
	
	
	private JTable_Render_ProgressBar_Cell bpc;


	/**
	 * True selects English labels and false Spanish, through the !idm ternaries across the panel.
	 */
	private boolean idm;
	
	
	/**
	 * ai and af must match entries that Fill_Combox loads; otherwise the non-editable year combos
	 * ignore them and keep their first entry.
	 */
	public NM(boolean idm, String ref, String ai, String af) {
		setLayout(null);
		setName("Normalización");
		this.idm = idm;
		sref = ref;
		sainc = ai;
		safn = af;		
		Functions();
	}

	
	/**
	 * The order matters. Calcular reads ainc, anf, var, tmp, ms, hp and confia, so every builder
	 * must run first. pTabla must also precede the others, because it creates the table model that
	 * Calcular fills.
	 */
	private void Functions() {
		BuilPanel();
		pTabla();
		pData();
		pVariables();
		pTemporalidad();
		pMeses();
		pOpciones();
		pConfia();
		pExportar();
		pGrafica();
		Calcular();
	}

	
	private void BuilPanel() {
		// Titles are index-aligned with p, so this array and p must both keep nine entries.
		String nm[] = {!idm ? "Pruebas de normalidad": "Tests of normality", !idm ? "Datos": "Data", !idm ? "Variables": "Variables", !idm ? "Temporalidad": "Temporality", !idm ? "Meses": "Months", !idm ? "Opciones pruebas": "Test options", !idm ? "Confiabilidad (Alfa)": "Reliability (Alpha)",!idm ? "Exportar": "Export", !idm ? "Gráfica": "Graph"};
		for (int i = 0; i < p.length; i++) {
			p[i] = new AgrP();
			p[i].agregar(nm[i], Color.BLUE);
		}
	}

	
	private void pTabla() {
		p[0].getPanel().setLayout(null);
		p[0].getPanel().setBounds(5, 5, 770, 555);
		add(p[0].getPanel());
		Tabla();

	}

	
	private void Tabla() {
			// Cells are read-only because each row is recomputed from the database by Calcular.
			md = new DefaultTableModel() {
				
				private static final long serialVersionUID = 6298510973348875435L;

			public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
			}
			};
		// Header tooltips for the test columns. Entry 0 is left null for the "#" column.
		String[] ss = new String[7];
		ss[1] = !idm ? "Cociente de Geary": "Geary Ratio";
		ss[2] = "Shapiro-Wilk";
		ss[3] = !idm ? "Secuencias": "Sequences";
		ss[4] = "Cramer";
		ss[5] = "Bartlett";
		ss[6] = "Pettit";
		tb = new JTooltips(ss);
		tb.setModel(md);
		// Reordering is disabled so the view column index from columnAtPoint equals the model
		// index that the double-click handler switches on.
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 35));
		tb.setRowHeight(25);
		tb.setDefaultRenderer(Object.class, new Color_tbs_nm());
		// Column order is fixed: #, Geary, Shapiro-Wilk, sequences, Cramer, Bartlett, Pettitt.
		// Calcular writes data[0..6] in this order.
		String cols[] = {"#", "CG", "SW", "PS", "PC", "PB", "<html><b><big>PP</html>"};
		for (String string : cols) {
			md.addColumn(string);
		}
		
		// Creates the chart area under the table so colocar has a container before the first chart
		// is drawn.
		PGrafico();
		
		// Double click on a test column draws its chart
		tb.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only three columns have charts: 3 sequences, 4 Cramer, 6 Pettitt. A double-click
				// anywhere else, including outside the columns where columnAtPoint returns -1,
				// clears grafica and removes the chart.
				if (e.getClickCount() == 2) {
					int column = tb.columnAtPoint(e.getPoint());
					if (column == 3) {
						Crear_grafica_SC();
					} else if (column == 4) {
						Crear_grafica_Cram();
					}  else if (column == 6) {
						Crear_grafica_Pt();
					} else {
						grafica = "";
						remover();
					}
				}
			}
		});
		
		// Keeps the row-number column narrow.
		tb.getColumnModel().getColumn(0).setMaxWidth(35);
		scroll = new JScrollPane(tb);
		// A height of 63 fits the 35-pixel header plus one 25-pixel row, which is all Calcular
		// adds.
		scroll.setBounds(20, 20, 740, 63);
		p[0].getPanel().add(scroll);

	}
	
	
	/**
	 * Builds the sequences bar data. The series is split into two TimeSeries by the per-year flags
	 * from Calc_HM.Secuencias, and each value is stored minus the median so the bars rise above or
	 * fall below zero.
	 */
	private TimeSeriesCollection Dataset_SC() {
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		TimeSeries PS_S = new TimeSeries("A");
		TimeSeries PS_C = new TimeSeries("B");
		
		Organizar();
		
		double array[][] = var.getSelectedIndex() == 0 ? TempMax_M : var
				.getSelectedIndex() == 1 ? TempMed_M
				: var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		int tmp = this.tmp.getSelectedIndex();
		double array_tmp[] = var.getSelectedIndex() == 0 ? TempMax_P : var
				.getSelectedIndex() == 1 ? TempMed_P
				: var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;
		int ms = this.ms.getSelectedIndex();
		
		// Element 3 of the Secuencias result is an int array with one flag per year, and element 4
		// is the median. In monthly mode the series comes from Calc_HM.BDtoDM of the matrix and
		// the chosen month index; in annual mode the yearly array is used directly.
		int S[] = tmp == 0 ? (int[]) hm
				.Secuencias(hm.BDtoDM(array, ms))[3] : (int[]) hm
				.Secuencias(array_tmp)[3];
		
		// Stored in the field, not a local, because the custom range axis in Grafica_SC reads it
		// each time ticks are refreshed.
		mediana_secuencias = tmp == 0 ? (double) hm
				.Secuencias(hm.BDtoDM(array, ms))[4] : (double) hm
				.Secuencias(array_tmp)[4];

		// Values are plotted relative to the median
		for (int i = 0; i < array.length; i++) {
			// A year flagged 1 goes to series "B", any other flag to "A". With median 20.0, a
			// value of 22.5 becomes a bar of +2.5 and 18.0 becomes −2.0.
			if (S[i] == 1) {
				PS_C.add(new Year((int) AñosM[i]), (tmp == 0 ? hm.BDtoDM(array, ms)[i] : array_tmp[i]) - mediana_secuencias);
			} else {
				PS_S.add(new Year((int) AñosM[i]), (tmp == 0 ? hm.BDtoDM(array, ms)[i] : array_tmp[i]) - mediana_secuencias);
			}
		}

		// "A" is added first, so it is series index 0 for the renderer and the legend in
		// Grafica_SC.
		dataset.addSeries(PS_S);
		dataset.addSeries(PS_C);

		return dataset;
	}
	

	/**
	 * Builds a normal-curve sample over month column 0 of the selected matrix, plus a zero-height
	 * segment starting at the curve's left end.
	 */
	private XYSeriesCollection Dataset_SC0() {
		XYSeriesCollection dataset = new XYSeriesCollection();
		
		Organizar();

		double array[][] = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		
		// The same literal key is passed to SerieLimD, because SerieLimD looks the series up by
		// that key.
		dataset.addSeries(NormalD(array, !isIdioma() ? "Temp max": "Max Temp P1"));
		SerieLimD(dataset, !isIdioma() ? "Temp max": "Max Temp P1");
		
		return dataset;
	}

	
	/**
	 * Builds a normal-curve sample over month column 0 from the mean upward, plus a zero-height
	 * segment ending at the curve's right end.
	 */
	private XYSeriesCollection Dataset_SC1() {
		XYSeriesCollection dataset = new XYSeriesCollection();
		
		Organizar();
		
		double array[][] = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		
		dataset.addSeries(NormalZ(array, !isIdioma() ? "Temp max": "Max Temp P1"));
		SerieLimZ(dataset, !isIdioma() ? "Temp max": "Max Temp P1");
		
		return dataset;
	}
	
	
	/**
	 * Samples a JFreeChart normal density built from Calc_HM.media and Calc_HM.Std of column 0,
	 * taking one sample per year (N rows) and ending at the mean.
	 */
	private XYSeries NormalD(double[][] array , String dato) {
		int N = array.length;
		double media = hm.media(hm.BDtoDM(array, 0));
		double std = hm.Std(hm.BDtoDM(array, 0));
		double max = hm.getMax(hm.BDtoDM(array, 0));
		double min = hm.media(hm.BDtoDM(array, 0));
		NormalDistributionFunction2D normal = new NormalDistributionFunction2D(media, std);
		XYSeries pb = null;
		// The start is derived from the Calc_HM.media value assigned to min. If it is zero or
		// less, the start is the negated maximum; otherwise it is that value minus 5.7. For
		// example, 12.0 starts the sampling at 6.3.
		double vM = min;
		
		if (vM <= 0) {
			vM = -max;
		} else {
			vM = min - 5.7;
		}
		// JFreeChart's sampler needs at least two samples and a start below the end, so fewer than
		// two years of data makes it throw.
		pb = DatasetUtilities.sampleFunction2DToSeries(normal, vM, media, N, dato);
		
		return pb;
	}
	
	
	/**
	 * Samples the same density from the mean to the maximum plus 5. With mean 20 and maximum 28 it
	 * covers 20 to 33 in N steps.
	 */
	private XYSeries NormalZ(double[][] array , String dato) {
		int N = array.length;
		double media = hm.media(hm.BDtoDM(array, 0));
		double std = hm.Std(hm.BDtoDM(array, 0));
		double max = hm.getMax(hm.BDtoDM(array, 0));
		NormalDistributionFunction2D normal = new NormalDistributionFunction2D(media, std);
		XYSeries pb = null;
		// N comes from the number of matrix rows, so one year of data gives a single sample, which
		// the sampler rejects.
		pb = DatasetUtilities.sampleFunction2DToSeries(normal, media, max + 5, N, dato);
		
		return pb;
	}

	
	/**
	 * Adds a flat line at y = 0 from the keyed series' smallest x to 2 units right of it.
	 * getSeries by key fails if no series has that name.
	 */
	private XYSeries SerieLimD(XYSeriesCollection dataset, String Key ) {
		XYSeries fLine = new XYSeries("fLine");
		fLine.add(dataset.getSeries(Key).getMinX(), 0.0);
		fLine.add(dataset.getSeries(Key).getMinX() + 2, 0.0);
		dataset.addSeries(fLine);
		
		return fLine;
	}

	
	/**
	 * Adds a flat line at y = 0 from the keyed series' largest x back 5 units.
	 */
	private XYSeries SerieLimZ(XYSeriesCollection dataset, String Key ) {
		XYSeries dLine = new XYSeries("dLine");
		dLine.add(dataset.getSeries(Key).getMaxX(), 0.0);
		dLine.add(dataset.getSeries(Key).getMaxX() - 5, 0.0);
		dataset.addSeries(dLine);
		
		return dLine;
	}
	
	
	/**
	 * Builds the Cramer probability curves. Calc_HM.Cramer returns three means at element 4 and
	 * three spreads at element 5. Each year's value is plotted against Calc_HM.NormDistr under
	 * each of the three pairs.
	 */
	private XYSeriesCollection Dataset_Cram() {
		XYSeriesCollection dataset = new XYSeriesCollection();
		
		Organizar();
		
		double array[][] = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		int ms = this.ms.getSelectedIndex();
		int tmp = this.tmp.getSelectedIndex();
		double array_tmp[] = var.getSelectedIndex() == 0 ? TempMax_P : var.getSelectedIndex() == 1 ? TempMed_P : var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;
		// The Cramer routine runs twice, once for the means and once for the spreads, on the same
		// input.
		Object[] medias = tmp == 0 ? (Object[]) hm.Cramer(hm.BDtoDM(array, ms))[4] : (Object[]) hm.Cramer(array_tmp)[4];
		Object[] stds = tmp == 0 ? (Object[]) hm.Cramer(hm.BDtoDM(array, ms))[5] : (Object[]) hm.Cramer(array_tmp)[5];
		XYSeries serie = new XYSeries(!idm ? "Media total": "Total average");
		XYSeries serie1 = new XYSeries(!idm ? "Media 60%": "Average 60%");
		XYSeries serie2 = new XYSeries(!idm ? "Media 30%": "Average 30%");
		
		// Parsed through toString, so any numeric element type works. Positions 0, 1 and 2 feed
		// the total, 60% and 30% series respectively.
		double m1 = Double.parseDouble(medias[0].toString());
		double m2 = Double.parseDouble(medias[1].toString());
		double m3 = Double.parseDouble(medias[2].toString());
		
		double s1 = Double.parseDouble(stds[0].toString());
		double s2 = Double.parseDouble(stds[1].toString());
		double s3 = Double.parseDouble(stds[2].toString());

		// XYSeries sorts by x by default, so each curve is drawn in order of increasing value
		// rather than by year. Equal values produce duplicate x points, which the default series
		// allows.
		for (int i = 0; i < array.length; i++) {
			serie.add((tmp == 0 ? hm.BDtoDM(array, ms)[i] : array_tmp[i]),
					hm.NormDistr((tmp == 0 ? hm.BDtoDM(array, ms)[i]
							: array_tmp[i]), m1, s1));

			serie1.add((tmp == 0 ? hm.BDtoDM(array, ms)[i] : array_tmp[i]),
					hm.NormDistr((tmp == 0 ? hm.BDtoDM(array, ms)[i]
							: array_tmp[i]), m2, s2));

			serie2.add((tmp == 0 ? hm.BDtoDM(array, ms)[i] : array_tmp[i]),
					hm.NormDistr((tmp == 0 ? hm.BDtoDM(array, ms)[i]
							: array_tmp[i]), m3, s3));
		}

		dataset.addSeries(serie);
		dataset.addSeries(serie1);
		dataset.addSeries(serie2);

		return dataset;
	}

	
	/**
	 * Returns an empty collection; no series are added.
	 */
	private XYSeriesCollection Dataset_Bart() {
		XYSeriesCollection dataset = new XYSeriesCollection();
		
		return dataset;
	}
	
	
	/**
	 * Builds the Pettitt bar data. One series holds each year's positive deviation from the mean
	 * and the other its negative deviation. The method also stores the change-point year and its
	 * deviation for the annotation.
	 */
	private TimeSeriesCollection Dataset_PT() {
		TimeSeriesCollection dataset = new TimeSeriesCollection();

		Organizar();
		
		
		double array[][] = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		int tmp = this.tmp.getSelectedIndex();
		double array_tmp[] = var.getSelectedIndex() == 0 ? TempMax_P : var.getSelectedIndex() == 1 ? TempMed_P : var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;
		String data = var.getSelectedIndex() == 0 ? !idm ? "Temperatura máxima": "Maximum temperature" : var
				.getSelectedIndex() == 1 ? !idm ? "Temperatura media": "Average temperature" : var
				.getSelectedIndex() == 2 ? !idm ? "Temperatura mínima": "Minimum temperature" : !idm ? "Precipitación": "Precipitation";
		TimeSeries Tmax = new TimeSeries(data);
		// The second key gets a "1" suffix so the two series in the collection have different
		// names.
		TimeSeries Tmax1 = new TimeSeries(data+1);
		int ms = this.ms.getSelectedIndex();
		
		// Each year lands in at most one of the two series; a value exactly equal to the rounded
		// mean is added to neither.
		for (int i = 0; i < array.length; i++) {
			if (tmp == 0) {
				getDatosP(array, ms, i, Tmax);
				getDatosN(array, ms, i, Tmax1);
			} else {
				getDatosP(array_tmp, i, Tmax);
				getDatosN(array_tmp, i, Tmax1);
			}
		}
		
		// Position of the change point found by the Pettitt test
		int psc = tmp == 0 ? (int) hm.Pettit(hm.BDtoDM(array, ms))[3] : (int) hm.Pettit(array_tmp)[3];
		// AñosM maps the row index back to a calendar year, so the index returned by Pettit must
		// be below the number of complete years.
		AñoP = (int)AñosM[psc];
		double media = tmp == 0 ? hm.media(hm.BDtoDM(array, ms)) : hm.media(array_tmp);
		double datos = tmp == 0 ? array[psc][ms] : array_tmp[psc];
		// Both branches give datos − media. With media 15.0 and datos 12.0, vP is −3.0, and
		// Grafica_PT places the arrow at −1.5.
		vP = datos > media ? datos - media : (media - datos) * -1;
		dataset.addSeries(Tmax);
		dataset.addSeries(Tmax1);
		
		return dataset;
	}
	
	
	// 999.99 marks a missing value
	private TimeSeries getDatosP(double array[][], int m, int i, TimeSeries serie) {
		// The mean of month column m, rounded to two places, is recomputed on every call; a value
		// is added only when it lies above it. With mean 20.00 and value 23.4, the year gets +3.4.
		double media = r.Redondear(hm.media(hm.BDtoDM(array, m)), 2);
		double datos = array[i][m]  != 999.99 ? array[i][m] : 0;
		
		if (datos > media)
			serie.add(new Year((int) AñosM[i]), (array[i][m]  != 999.99 ? array[i][m] - media : 0));
		
		return serie;
	}
	
	
	/**
	 * Adds only values below the rounded mean, as a negative deviation: with mean 20.00 and value
	 * 17.5 the year gets −2.5. A 999.99 value is compared as 0, so with a positive mean it is
	 * added here as a bar of 0.
	 */
	private TimeSeries getDatosN(double array[][], int m, int i, TimeSeries serie) {
		double media = r.Redondear(hm.media(hm.BDtoDM(array, m)), 2);
		double datos = array[i][m]  != 999.99 ? array[i][m] : 0;
		
		if (datos < media)
			serie.add(new Year((int) AñosM[i]), (array[i][m]  != 999.99 ? (media - array[i][m]) * -1 : 0));
		
		return serie;
	}
	
	
	/**
	 * Annual counterpart of the matrix version: the mean is taken over the whole yearly array and
	 * the year index i addresses both the array and AñosM.
	 */
	private TimeSeries getDatosP(double array[], int i, TimeSeries serie) {
		double media = r.Redondear(hm.media(array), 2);
		double datos = array[i]  != 999.99 ? array[i] : 0;
		
		if (datos > media)
			serie.add(new Year((int) AñosM[i]), (array[i]  != 999.99 ? array[i] - media : 0));
		
		return serie;
	}
		
	
	/**
	 * Annual counterpart for values below the mean. Its result matches the matrix version, so the
	 * two Pettitt series stay symmetric around zero.
	 */
	private TimeSeries getDatosN(double array[], int i, TimeSeries serie) {
		double media = r.Redondear(hm.media(array), 2);
		double datos = array[i] != 999.99 ? array[i] : 0;

		if (datos < media)
			serie.add(new Year((int) AñosM[i]), (array[i] != 999.99 ? (media - array[i]) * -1 : 0));

		return serie;
	}
	
		
	/**
	 * The chart host inside panel 0 uses a null layout, so colocar must set the chart panel's
	 * bounds itself.
	 */
	private void PGrafico() {
		pg = new JPanel();
		pg.setLayout(null);
		pg.setBounds(20, 90, 740, 450);
		pg.setDoubleBuffered(true);
		p[0].getPanel().add(pg);
		p[0].getPanel().updateUI();	
	}
	
	
	private JFreeChart Grafica_SC() {
		
		// Set before building so Datos, Editar and Run treat this as the chart on screen, and kept
		// in the chart field for Editar.
		grafica = "SC";
		
		JFreeChart chart = ChartFactory.createXYBarChart(
				(!idm ? "Secuencias " : "Sequences ") + ainc.getSelectedItem() + "-" + anf.getSelectedItem() + " " + (tmp.getSelectedIndex() == 0 ? ms.getSelectedItem() : ""), 
				!idm ? "Años" : "Years", true, null,
				Dataset_SC(),
				PlotOrientation.VERTICAL, true, true, false);
		chart.setBackgroundPaint(null);
		this.chart = chart;
		XYPlot plot = (XYPlot) chart.getXYPlot();
		// The zero tick is labelled with the median value
		NumberAxis myAxis = new NumberAxis(plot.getRangeAxis().getLabel()) {
			private static final long serialVersionUID = 1L;
			// Replaces only the tick at 0 with the rounded median, because the bars were shifted
			// by the median. With median 18.37, the zero tick reads "18.37" while the other ticks
			// keep their offset labels, such as 2.
			public java.util.List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
				java.util.List allTicks = super.refreshTicks(g2, state,
						dataArea, edge);
				java.util.List myTicks = new ArrayList();
				Iterator it = allTicks.iterator();
				while (it.hasNext()) {
					NumberTick numberTick = (NumberTick) it.next();
					if (numberTick.getValue() == 0) {
						myTicks.add(new NumberTick(TickType.MINOR,
								numberTick.getValue(), String.valueOf(new Redondeo().Redondear(mediana_secuencias, 2)),
								numberTick.getTextAnchor(),
										numberTick.getRotationAnchor(),
										numberTick.getAngle()));
					} else {
						myTicks.add(numberTick);
					}
				}
				return myTicks;
			}
		};
		// Zero is not forced into the range; colours and label follow the variable, with red for
		// the three temperature choices and blue for precipitation.
		myAxis.setAutoRangeIncludesZero(false);
		myAxis.setLabelPaint(var.getSelectedIndex() <= 2 ? Color.RED : Color.BLUE);
		myAxis.setTickLabelPaint(var.getSelectedIndex() <= 2 ? Color.RED : Color.BLUE);
		myAxis.setLabel(var.getSelectedIndex() <= 2 ? "Temperatura C°" : "Precipitación mm");
		myAxis.setLabelFont(plot.getRangeAxis().getLabelFont());
		myAxis.setTickLabelFont(plot.getRangeAxis().getTickLabelFont());
		plot.setRangeAxis(myAxis);
		
		XYBarRenderer r1 = new XYBarRenderer() {
			
			private static final long serialVersionUID = 2270926256370986630L;

			@Override
			public LegendItem getLegendItem(int datasetIndex, int series) {
				LegendItem legend = super.getLegendItem(datasetIndex, series);

				// Legend triangles. In screen coordinates y grows downward, so series 0 (y 15)
				// points down and is labelled "less", while series 1 points up.
				int x[] = { 0, 20, 10, 0 };
				int y[] = { 0, 0, series == 0 ? 15 : -15, 0 };

				return new LegendItem(series == 0 ? !idm ? "B) Menor " : "B) Less " : !idm ? "A) Mayor " : "A) Greater ", 
						legend.getDescription(),
						legend.getToolTipText(), legend.getURLText(),  new Polygon(x, y,
								x.length), legend.getFillPaint());
			}

		};
		// Tooltips show the year as yyyy and the value to two decimals, such as "1995 = 2.50".
		r1.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{1} = {2}", new SimpleDateFormat("yyyy"), new DecimalFormat("0.00")));
		plot.setRenderer(0, r1);
		
		return chart;
	}
	
	
	private JFreeChart Grafica_Cram() {
		
		// Marks the Cramer chart. The cast below holds because the XY line chart factory installs
		// an XYLineAndShapeRenderer.
		grafica = "CM";
		
		JFreeChart chart = ChartFactory.createXYLineChart(
				"Test de Cramer " + ainc.getSelectedItem() + "-" + anf.getSelectedItem() + " " + (tmp.getSelectedIndex() == 0 ? ms.getSelectedItem() : ""),
				!idm ? "Años" : "Years", !idm ? "Probabilidad" : "Probability",
				Dataset_Cram(), PlotOrientation.VERTICAL, true, true, false);
		chart.setBackgroundPaint(null);
		this.chart = chart;
		XYPlot plot = (XYPlot) chart.getXYPlot();
		
		XYLineAndShapeRenderer r1 = (XYLineAndShapeRenderer) plot.getRenderer();
		// Shapes are off, so only the lines show: red for the total mean, blue for 60%, green for
		// 30%.
		r1.setBaseShapesVisible(false);
		r1.setBaseShapesFilled(false);
		r1.setSeriesStroke(0, new BasicStroke(2.5F), true);
		r1.setSeriesPaint(0, Color.RED);
		r1.setSeriesStroke(1, new BasicStroke(2.5F), true);
		r1.setSeriesPaint(1, Color.BLUE);
		r1.setSeriesStroke(2, new BasicStroke(2.5F), true);
		r1.setSeriesPaint(2, Color.GREEN);
		
		plot.setRenderer(0, r1);
		return chart;
	}

	
	/**
	 * Builds a line chart over Dataset_Bart with no range label. It changes neither grafica nor
	 * the chart field, so Run, Datos and Editar do not see it.
	 */
	private JFreeChart Grafica_Bart() {
		JFreeChart chart = ChartFactory.createXYLineChart(
				"Test de Cramer " + ainc.getSelectedItem() + "-" + anf.getSelectedItem(), "Años", null, Dataset_Bart(),
				PlotOrientation.VERTICAL, true, true, false);
		chart.setBackgroundPaint(null);
			
		return chart;
	}
	
	
	private JFreeChart Grafica_PT() {
		
		// Marks the Pettitt chart for Run, Datos and Editar.
		grafica = "PT";
		
		// Dataset_PT runs while the chart is being built, which sets AñoP and vP before the
		// annotation below reads them.
		JFreeChart chart = ChartFactory.createXYBarChart(
				"Pettitt " + ainc.getSelectedItem() + "-" + anf.getSelectedItem() + " " + (tmp.getSelectedIndex() == 0 ? ms.getSelectedItem() : ""), !idm ? "Años" : "Years", true,
				null, Dataset_PT(), PlotOrientation.VERTICAL, true, true, false);
		chart.setBackgroundPaint(null);
		this.chart = chart;
		XYPlot plot = (XYPlot) chart.getXYPlot();
		
		XYBarRenderer r1 = new XYBarRenderer() {
			
			private static final long serialVersionUID = 1L;

			@Override
			public LegendItem getLegendItem(int datasetIndex, int series) {
				LegendItem legend = super.getLegendItem(datasetIndex, series);

				int x[] = { 0, 20, 10, 0 };
				// Series 0, the increments above the mean, gets an upward triangle, and series 1,
				// the decrements, a downward one.
				int y[] = { 0, 0, series == 0 ? -15 : 15, 0 };
				String data = var.getSelectedIndex() == 0 ? "Temperatura máxima" : var
						.getSelectedIndex() == 1 ? "Temperatura media" : var
						.getSelectedIndex() == 2 ? "Temperatura mínima" : "Precipitación";

				return new LegendItem(series == 0 ? !isIdioma() ? "Incremento "
						+ data : "Increment " + data : !isIdioma() ? "Decremento "
								+ data : "Decremento " + data,
								legend.getDescription(), legend.getToolTipText(),
								legend.getURLText(), new Polygon(x, y, x.length),
								legend.getFillPaint());
			}

		};
		// The increment bars are steel blue and the decrement bars yellow. Editar starts its
		// colour buttons from these paints.
		r1.setSeriesPaint(0, new Color(70,130,180));
		r1.setSeriesPaint(1, Color.YELLOW);
		r1.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{1} = {2}", new SimpleDateFormat("yyyy"), new DecimalFormat("0.00")));
		plot.setRenderer(0, r1);
		
		// The arrow points to the first millisecond of year AñoP + 1, at half the change year's
		// deviation. With vP −3.0 it sits at −1.5.
		XYPointerAnnotation ann = new XYPointerAnnotation(!idm ? "Cambio de período": "Change of period", new Year(AñoP + 1).getFirstMillisecond(), vP / 2, 90.0);
		ann.setLabelOffset(4);
		ann.setTextAnchor(TextAnchor.TOP_CENTER);
		ann.setBackgroundPaint(Color.GREEN);
		ann.setFont(new Font("SansSerif", Font.PLAIN, 12));
		plot.addAnnotation(ann);
		
		// Reloads so the arrays captured by the axis below match the current selections.
		Organizar();
		
		double array[][] = var.getSelectedIndex() == 0 ? TempMax_M : var
				.getSelectedIndex() == 1 ? TempMed_M
				: var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		int tmp = this.tmp.getSelectedIndex();
		double array_tmp[] = var.getSelectedIndex() == 0 ? TempMax_P : var
				.getSelectedIndex() == 1 ? TempMed_P
				: var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;
		
		String data = var.getSelectedIndex() == 0 ? !idm ? "Temperatura máxima C°": "Maximum temperature C°" : var.getSelectedIndex() == 1 ? !idm ? "Temperatura media C°"
				: "Average temperature C°" : var.getSelectedIndex() == 2 ? !idm ? "Temperatura mínima C°" : "Minimum temperature C°" : !idm ? "Precipitación mm" : "Precipitation mm";
		Color color = var.getSelectedIndex() <= 2 ? Color.RED: Color.BLUE;
		
		
		// The zero tick is labelled with the mean value
		NumberAxis myAxis = new NumberAxis(plot.getRangeAxis().getLabel()) {
			private static final long serialVersionUID = 6749249661368354523L;

			// The zero line stands for the mean, so the zero tick is relabelled with the rounded
			// mean. It is recomputed on each redraw from the arrays captured here.
			public java.util.List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
				java.util.List allTicks = super.refreshTicks(g2, state,
						dataArea, edge);
				java.util.List myTicks = new ArrayList();
				Iterator it = allTicks.iterator();
				while (it.hasNext()) {
					NumberTick numberTick = (NumberTick) it.next();
					if (numberTick.getValue() == 0) {
						myTicks.add(new NumberTick(TickType.MINOR,
								numberTick.getValue(), String.valueOf(r.Redondear(tmp == 0 ? hm.media(hm.BDtoDM(array, ms.getSelectedIndex())) : hm.media(array_tmp), 2)),
								numberTick.getTextAnchor(),
										numberTick.getRotationAnchor(),
										numberTick.getAngle()));
					} else {
						myTicks.add(numberTick);
					}
				}
				return myTicks;
			}
		};
		myAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		myAxis.setAutoRangeIncludesZero(false);
		myAxis.setLabel(data);
		myAxis.setLabelPaint(color);
		myAxis.setLabelFont(plot.getRangeAxis().getLabelFont());
		myAxis.setTickLabelFont(plot.getRangeAxis().getTickLabelFont());
		myAxis.setTickLabelPaint(color);
		plot.setRangeAxis(myAxis);
		
		return chart;
	}

	
	private void colocar(JFreeChart chart) {
		// Sets the JVM-wide default locale to Spanish or US English before the panel is created,
		// which affects number and date formatting in this and any later component.
		Locale.setDefault(!idm ? new Locale("ES") : Locale.US);
		// The chart panel is given fixed bounds inside pg because pg has no layout manager.
		cp = new DefaultChartPanel(chart);
		cp.setBounds(10, 10, 720, 420);
		pg.add(cp);
		pg.validate();
		pg.repaint();
	}

	
	private void remover() {
		// cp is null until the first chart is placed. Removing a panel that is no longer a child
		// does nothing, so repeated calls are harmless.
		if (pg != null && cp != null) {
			pg.remove(cp);
			pg.validate();
			pg.repaint();
		}
	}

	
	private void Crear_grafica_SC() {
		// Removing first keeps at most one chart panel in pg.
		remover();
		colocar(Grafica_SC());
	}
	

	private void Crear_grafica_Cram() {
		remover();
		colocar(Grafica_Cram());
	}


	private void Crear_grafica_Bart() {
		remover();
		colocar(Grafica_Bart());
	}

	
	private void Crear_grafica_Pt() {
		remover();
		colocar(Grafica_PT());
	}
	
	
	private void pData() {
		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(780, 5, 220, 140);
		add(p[1].getPanel());
		// Data must create the combos before Fill_Combox fills them and the constructor's years
		// are selected.
		Data();
		Fill_Combox();
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(safn);
		
		// Listeners are attached only after filling and selecting. Earlier, each addItem would
		// fire itemStateChanged and Calcular would read var and tmp, which do not exist yet.
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	
	
	private void Data() {
			lbrf = new JLabel();
			lbrf.setText("Ref");
			lbrf.setBounds(10, 30, 30, 25);
			p[1].getPanel().add(lbrf);

			ref = new JTextField();
			ref.setText(sref);
			ref.setEditable(false);
			ref.setToolTipText(!isIdioma() ? "Muestra el código de referencia" : "Shows the reference code");
			// The reference field is read-only; the custom cursor uses the Iconos lock image with
			// its hotspot at (2, 2).
			ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(), new Point(2, 2), "Cursor"));
			ref.setBounds(40, 30, 150, 25);
			p[1].getPanel().add(ref);
			
			lbanic = new JLabel();
			lbanic.setText(!isIdioma() ? "Año inicial" : "First year");
			lbanic.setBounds(10, 70, 60, 25);
			p[1].getPanel().add(lbanic);

			ainc = new JComboBox<>();
			ainc.setBounds(75, 70, 120, 25);
			ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			ainc.setToolTipText(!isIdioma() ? "Año inicial del período seleccionado" : "Start year of selected perid");
			p[1].getPanel().add(ainc);

			lbanf = new JLabel();
			lbanf.setText(!isIdioma() ? "Año final" : "End year");
			lbanf.setBounds(10, 100, 60, 25);
			p[1].getPanel().add(lbanf);

			anf = new JComboBox<>();
			anf.setBounds(75, 100, 120, 25);
			anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			anf.setToolTipText(!isIdioma() ? "Año final del período seleccionado" : "End year of selected perid");
			p[1].getPanel().add(anf);

		}

	
	private void Fill_Combox() {
		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		ainc.removeAllItems();
		anf.removeAllItems();
		String pra[] = { ref.getText() };
		// Both year combos get the same distinct years for the reference. The query has no ORDER
		// BY, so the list follows the database's row order.
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra);
		for (int i = 0; i < c.getdatos().length; i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}
	

	private void pVariables() {
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(780, 145, 220, 55);
		add(p[2].getPanel());
		Variables();
	}
	
	
	private void Variables() {
			// The item order defines the var index used in every ternary: 0 maximum, 1 mean, 2
			// minimum, 3 precipitation.
			var = new JComboBox<>();
			var.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			var.addItem(!idm ? "Temperatura máxima": "Maximum temperature");
			var.addItem(!idm ? "Temperatura media": "Average temperature");
			var.addItem(!idm ? "Temperatura miníma": "Minimum temperature");
			var.addItem(!idm ? "Precipitación": "Precipitation");
			var.addItemListener(this);
			var.setBounds(20, 22, 170, 25);
			p[2].getPanel().add(var);
			
			
			
		}
	

	private void pTemporalidad() {
		p[3].getPanel().setLayout(null);
		p[3].getPanel().setBounds(780, 200, 220, 55);
		add(p[3].getPanel());
		Temporalidad();
	}
	
	
	private void Temporalidad() {
			tmp = new JComboBox<String>();
			tmp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Index 0 uses the matrices with a month column and index 1 the yearly arrays.
			tmp.addItem(!idm ? "Mensual": "Monthly");
			tmp.addItem(!idm ? "Anual": "Annual");
			tmp.addItemListener(this);
			tmp.setBounds(20, 22, 170, 25);
			p[3].getPanel().add(tmp);
			
			
			
		}
	

	private void pMeses() {
		p[4].getPanel().setLayout(null);
		p[4].getPanel().setBounds(780, 255, 220, 55);
		add(p[4].getPanel());
		Meses();
	}

	
	private void Meses() {
			ms = new JComboBox<>();
			ms.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// The item index is used directly as the matrix column, so the months must stay in
			// calendar order.
			String sms[] = { "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto",
					"Septiembre", "Octubre", "Noviembre", "Diciembre" };
			String smsi[] = { "January", "February", "March", "April", "May", "June", "July", "August", "September",
					"October", "November", "December" };
			
			for (int i = 0; i < smsi.length; i++) {
				ms.addItem(!idm ? sms[i] : smsi[i]);
			}
			
			ms.addItemListener(this);
			ms.setBounds(20, 22, 170, 25);
			p[4].getPanel().add(ms);
			
			
			
		}
	

	private void pOpciones() {
		p[5].getPanel().setLayout(null);
		p[5].getPanel().setBounds(780, 310, 220, 55);
		add(p[5].getPanel());
		Opciones();
	}
	
	
	private void Opciones() {
			hp = new JComboBox<String>();
			hp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Index 0 fills the table with each test's classification and index 1 with its
			// statistic.
			hp.addItem(!idm ? "Clasificación": "Classification");
			hp.addItem(!idm ? "Valor": "Value");
			hp.addItemListener(this);
			hp.setBounds(20, 22, 170, 25);
			p[5].getPanel().add(hp);
			
			
			
		}
	

	private void pConfia() {
		p[6].getPanel().setLayout(null);
		p[6].getPanel().setBounds(780, 365, 220, 55);
		add(p[6].getPanel());
		Confia();
	}
	
	
	private void Confia() {
			confia = new JComboBox<>();
			confia.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// The order must match setConfia's mapping to alpha values.
			confia.addItem("90%");
			confia.addItem("95%");
			confia.addItem("99%");
			confia.addItemListener(this);
			confia.setBounds(20, 22, 170, 25);
			p[6].getPanel().add(confia);
			
			
			
		}
	

	private void pExportar() {
		p[7].getPanel().setLayout(null);
		p[7].getPanel().setBounds(780, 420, 220, 55);
		add(p[7].getPanel());
		Exportar();
	}
	
	
	private void Exportar() {
			expor = new JComboBox<>();
			expor.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Index 0 is the resting state; Excel and Txt reset to it after exporting.
			expor.addItem(!idm ? "Seleccione una opción": "Select an option");
			expor.addItem("Excel");
			expor.addItem("Txt");
			expor.addItemListener(this);
			expor.setBounds(20, 22, 170, 25);
			p[7].getPanel().add(expor);
			
			
			
		}
	

	private void pGrafica() {
		p[8].getPanel().setLayout(null);
		p[8].getPanel().setBounds(780, 475, 220, 55);
		add(p[8].getPanel());
		Grafica();
	}
	
	
	private void Grafica() {
			opc = new JComboBox<>();
			opc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Index 1 opens Datos and index 2 Editar; both need a chart on screen.
			opc.addItem(!idm ? "Seleccione una opción": "Select an option");
			opc.addItem(!idm ? "Datos": "Data");
			opc.addItem(!idm ? "Editar": "Edit");
			opc.addItemListener(this);
			opc.setBounds(20, 22, 170, 25);
			p[8].getPanel().add(opc);
			
			
			
		}
	

	private void Consultar(){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			// Organizar must size the arrays first, because each result row is written at index i
			// in all five arrays without any bounds check.
			Connection con = conn.conectar();
			// Ordering by year and then month id gives consecutive twelve-row blocks per year,
			// which Organizar relies on for grouping.
			stmt = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ?"
					+ " and ? order by num_an,meses.id_ms");
			stmt.setString(1, sref);
			// Both year combos must have a selection. A year that does not parse as an integer is
			// caught below and leaves the arrays at zero.
			stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
			stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));
			rs = stmt.executeQuery();
			int i = 0;
			while (rs.next()){
				
				// Arrays are freshly allocated, so a 999.99 value is skipped and the month stays
				// at 0.
				if (rs.getDouble(1) != 999.99)
				TempMax[i] = rs.getDouble(1);
				if (rs.getDouble(2) != 999.99)
				TempMed[i] = rs.getDouble(2);
				if (rs.getDouble(3) != 999.99)
				TempMin[i] = rs.getDouble(3);
				if (rs.getDouble(4) != 999.99)
				Prec[i] = rs.getDouble(4);
				Año[i] = rs.getInt(5);
				i++;

			}
			con.close();
			
		} catch (NumberFormatException | SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Runs a parameterized query through Consultar_db_pz_arry and returns its result array;
	 * Organizar reads element 0 as the row count.
	 */
	private Object[] consultar(String consulta, String[] pra) {
		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		c.consultar(consulta, pra);

		return c.getdatos();
	}
	
	
	private void Excel() {
		if (tb.getRowCount() > 0) {
			// Exports the one-row results table under the name "HM".
			new Run_Export("HM", "HM", tb).Run(null);
		} else {
			Error();
		}
		// Resetting fires another SELECTED event for index 0, which itemStateChanged ignores.
		expor.setSelectedIndex(0);
	}
	

	private void Txt() {
		if (tb.getRowCount() > 0) {
			Export_txt txt = new Export_txt();
			txt.setV(null);
			txt.datos("HM", tb);
			txt.Run();
		} else {
			Error();
		}
		expor.setSelectedIndex(0);
	}
	
	
	private void Error() {
		getToolkit().beep();
		// Message type 0 is JOptionPane.ERROR_MESSAGE.
		JOptionPane.showMessageDialog(null, !idm ? "No existen datos": "No data available", "Error", 0);
	}
	
	
	// Loads the selected period and arranges it by year and month, plus yearly values when annual
	private void Organizar() {
		// The count query must use the same reference and year range as Consultar, since its
		// result sizes the flat arrays.
		int rows = 0;
		String pram[] = {sref, ainc.getSelectedItem().toString(), anf.getSelectedItem().toString()};
		rows = Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?", pram)[0].toString());
	
		Prec = new double[rows];
		TempMax = new double[rows];
		TempMed = new double[rows];
		TempMin = new double[rows];
		Año = new double[rows];
		Consultar();
		
		// Integer division: 30 rows give tm = 2, and the last six rows are never copied into the
		// matrices.
		int tm = Prec.length / 12;
		
		AñosM = new double[tm];
		TempMax_M = new double[tm][12];
		TempMed_M = new double[tm][12];
		TempMin_M = new double[tm][12];
		Prec_M = new double[tm][12];
		
		
		int j = 0;
			
		// The loop stops before any incomplete final block, and j counts complete years.
		for (int i = 0; i + 12 <= Prec.length; i+= 12) {
			for (int m = 0; m < 12; m++) {
				
				if (m == 0) {
					// Each block's year is taken from its first row.
					AñosM[j] = Año[i + m];
				}
				
				if (TempMax[i + m] != 999.99)
				TempMax_M[j][m] = TempMax[i + m];
				if (TempMed[i + m] != 999.99)
				TempMed_M[j][m] = TempMed[i + m];
				if (TempMin[i + m] != 999.99)
				TempMin_M[j][m] = TempMin[i + m];
				if (Prec[i + m] != 999.99)
				Prec_M[j][m] = Prec[i + m];
			}
			
			j++;
		}

		// Yearly arrays are built only in annual mode; their length equals the number of complete
		// years.
		if (tmp.getSelectedIndex() == 1) {

			TempMax_P = new double[tm];
			TempMed_P = new double[tm];
			TempMin_P = new double[tm];
			Prec_P = new double[tm];

			
			// Temperatures are averaged, precipitation is summed
			for (int i = 0; i < TempMax_M.length; i++) {
				
				for (int m = 0; m < 12; m++) {
					
					// Temperatures add a twelfth of each month, while precipitation adds whole
					// months. Twelve months at 24.0 give 24.0; twelve months of 10 mm give 120. A
					// missing month, left at 0, adds nothing to either.
					TempMax_P[i] += TempMax_M[i][m] / 12.0;
					TempMed_P[i] += TempMed_M[i][m] / 12.0;
					TempMin_P[i] += TempMin_M[i][m] / 12.0;
					Prec_P[i] += Prec_M[i][m];
				}
			}
		}
		
	}
	

	private void Calcular() {
		// setConfia must run first so the tests use the current alpha. The table is then cleared
		// and one row rebuilt from freshly loaded data.
		setConfia();
		lim.limpiar(md);
		Organizar();
		Object[] data = new Object[7];
	
		if (tmp.getSelectedIndex() == 0) {

			double[][] array = var.getSelectedIndex() == 0 ? TempMax_M : var
					.getSelectedIndex() == 1 ? TempMed_M
					: var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
			// Month index into the matrix columns; it is read only in monthly mode.
			int ms = this.ms.getSelectedIndex();
			data[0] = 1;
			data[1] = hm.CG(hm.BDtoDM(array, ms))[0];
			
			// Classification reads indices 1, 2, 3, 1, 1, and value reads the statistic, index 0,
			// in the column order SW, PS, PC, PB, PP.
			if (hp.getSelectedIndex() == 0) {
				data[2] = hm.Shapiro(hm.BDtoDM(array, ms))[1];
				data[3] = hm.Secuencias(hm.BDtoDM(array, ms))[2];
				data[4] = hm.Cramer(hm.BDtoDM(array, ms))[3];
				// The Bartlett routine is given the same series for both arguments.
				data[5] = hm.Bartlett(hm.BDtoDM(array, ms),
						hm.BDtoDM(array, ms))[1];
				data[6] = hm.Pettit(hm.BDtoDM(array, ms))[1];
				md.addRow(data);
			} else {
				data[2] = hm.Shapiro(hm.BDtoDM(array, ms))[0];
				data[3] = hm.Secuencias(hm.BDtoDM(array, ms))[0];
				data[4] = hm.Cramer(hm.BDtoDM(array, ms))[0];
				data[5] = hm.Bartlett(hm.BDtoDM(array, ms),
						hm.BDtoDM(array, ms))[0];
				data[6] = hm.Pettit(hm.BDtoDM(array, ms))[0];
				md.addRow(data);
			}
			
			
		} else {

			 double[] array = var.getSelectedIndex() == 0 ? TempMax_P
					: var.getSelectedIndex() == 1 ? TempMed_P
							: var.getSelectedIndex() == 2 ? TempMin_P
									: Prec_P;

			data[0] = 1;
			data[1] = hm.CG(array)[0];

			 

			if (hp.getSelectedIndex() == 0) {
				data[2] = hm.Shapiro(array)[1];
				data[3] = hm.Secuencias(array)[2];
				data[4] = hm.Cramer(array)[3];
				data[5] = hm.Bartlett(array, array)[1];
				data[6] = hm.Pettit(array)[1];
				md.addRow(data);
			} else {
				data[2] = hm.Shapiro(array)[0];
				data[3] = hm.Secuencias(array)[0];
				data[4] = hm.Cramer(array)[0];
				data[5] = hm.Bartlett(array, array)[0];
				data[6] = hm.Pettit(array)[0];
				md.addRow(data);
			}
		}

	}
	
	
	private void setConfia() {
		// Each level maps to half of one minus itself: 90% to 0.10 / 2 = 0.050, 95% to 0.025, and
		// 99% to 0.005.
		double confia = this.confia.getSelectedIndex() == 0 ? 0.050 : (this.confia
				.getSelectedIndex() == 1 ? 0.025 : 0.005);
		hm.setConfia(confia);
	}
	
	
	/**
	 * Same flag as idm; some labels read it through here instead of the field.
	 */
	public boolean isIdioma() {
		return idm;
	}
	
	
	// Shows the data behind the chart on screen
	private void Datos() {
		// The owner is the window of the results table (the field, because the local tb is
		// declared later). The modal dialog blocks until closed.
		JDialog dialog = new JDialog(SwingUtilities.windowForComponent(tb));
		dialog.setTitle(!idm ? "Datos": "Data");
		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setLayout(null);
		dialog.setSize(new Dimension(400, 400));
		dialog.setLocationRelativeTo(null);
		dialog.setModal(true);
		dialog.setResizable(false);
		
		DefaultTableModel md = new DefaultTableModel();
		JTable tb = new JTable(md);
		tb.getTableHeader().setReorderingAllowed(false);
		// The taller header fits the two-line HTML column titles.
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 45));
		tb.setRowHeight(25);
		
		String data_spanis = var.getSelectedIndex() == 0 ? "Temperatura máxima": var
				.getSelectedIndex() == 1 ? "Temperatura media": var
				.getSelectedIndex() == 2 ? "Temperatura mínima": "Precipitación";
		
		String data_eng = var.getSelectedIndex() == 0 ? "Maximum temperature": var
				.getSelectedIndex() == 1 ? "Average temperature": var
				.getSelectedIndex() == 2 ? "Minimum temperature": "Precipitation";
		    
		// Sequences and Pettitt use five columns, differing only in the median or mean heading;
		// Cramer uses six, with the three means.
		String cols[] = {"#", "Año", "<html>" + data_spanis + "</html>", grafica.equals("SC") ? "Mediana" : "Media", "Diferencia"};
		String cols_eng[] = {"#", "Year", "<html>" + data_eng + "</html>", grafica.equals("SC") ? "Medium" : "Average", "Difference"};
		String cols1[] = {"#", "Año", "<html>" + data_spanis + "</html>", "Media", "<html>Media<p> 60%</html>", "<html>Media<p> 30%</html>"};
		String cols_eng1[] = {"#", "Year", "<html>" + data_eng + "</html>", "Average", "<html>Average 60%</hmtl>", "<html>Average 30%</html>"};
		
		for (int i = 0; i < (!grafica.equals("CM") ? cols_eng.length : cols_eng1.length); i++) {
			md.addColumn(!grafica.equals("CM") ? (!idm ? cols[i] : cols_eng[i])
					: (!idm ? cols1[i] : cols_eng1[i]));
		}
		
		
		// Reloads so the rows match the current selections rather than the state when the chart
		// was drawn.
		Organizar();
		 
		
		
		double array[][] = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		int tmp = this.tmp.getSelectedIndex();
		double array_tmp[] = var.getSelectedIndex() == 0 ? TempMax_P : var.getSelectedIndex() == 1 ? TempMed_P : var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;
		int ms = this.ms.getSelectedIndex();
		double media = tmp == 0 ? r.Redondear(hm.media(hm.BDtoDM(array, ms)), 2) : r.Redondear(hm.media(array_tmp), 2);
		Object[] medias = tmp == 0 ? (Object[]) hm.Cramer(hm.BDtoDM(array, ms))[4] : (Object[]) hm.Cramer(array_tmp)[4];
		// The direct cast needs element 1 and 2 of the Cramer means to be Double, unlike
		// Dataset_Cram, which parses their text.
		double media_60 = r.Redondear((double) medias[1], 2);
		double media_30 = r.Redondear((double) medias[2], 2);
		double mediana = tmp == 0 ? r.Redondear(hm.mediana(hm.BDtoDM(array, ms)), 2) : r.Redondear(hm.mediana(array_tmp), 2);
		
		
		// Reusing one array is fine because DefaultTableModel.addRow copies the values into a new
		// row vector.
		Object[] data = new Object[cols.length];
		
		
		switch (grafica) {
		case "SC":
			for (int i = 0; i < AñosM.length; i++) {
				data[0] = i + 1;
				data[1] = (int)AñosM[i];
				data[2] = tmp == 0 ? array[i][ms] : r.Redondear(array_tmp[i], 2);
				data[3] = mediana;
				
				// Both branches give value − median, rounded: 23.40 against a median of 21.15
				// gives 2.25. Monthly values are shown unrounded and annual ones rounded.
				data[4] = tmp == 0 ? array[i][ms] > mediana ? r.Redondear(array[i][ms] - mediana, 2) : r.Redondear((mediana - array[i][ms]) * -1, 2) : 
							array_tmp[i] > mediana ? r.Redondear(array_tmp[i] - mediana, 2) : r.Redondear((mediana - array_tmp[i]) * -1, 2);
				
				md.addRow(data);
			}
			break;
		case "CM":
			// Cramer rows repeat the same three means on every year beside that year's value.
			Object[] data1 = new Object[cols1.length];
			
			for (int i = 0; i < AñosM.length; i++) {
				data1[0] = i + 1;
				data1[1] = (int)AñosM[i];
				data1[2] = tmp == 0 ? array[i][ms] : r.Redondear(array_tmp[i], 2);
				data1[3] = media;
				data1[4] = media_60;
				data1[5] = media_30;
				
				md.addRow(data1);
			}
			break;
			
		case "PT":
			for (int i = 0; i < AñosM.length; i++) {
				data[0] = i + 1;
				data[1] = (int)AñosM[i];
				data[2] = tmp == 0 ? array[i][ms] : r.Redondear(array_tmp[i], 2);
				data[3] = media;
				
				data[4] = tmp == 0 ? array[i][ms] > media ? r.Redondear(array[i][ms] - media, 2) : r.Redondear((media - array[i][ms]) * -1, 2) : 
						   array_tmp[i] > media ? r.Redondear(array_tmp[i] - media, 2) : r.Redondear((media - array_tmp[i]) * -1, 2);
				
				md.addRow(data);
			}
			break;

		// With no chart, the dialog stays hidden and only the message is shown.
		default:
			dialog.setVisible(false);
			JOptionPane.showMessageDialog(null, !idm ? "No existe ninguna gráfica en pantalla": "There is no on-screen graphic", !idm ? "Datos": "Data", 1);
			break;
		}
		
		tb.getColumnModel().getColumn(0).setMaxWidth(35);
		JScrollPane scroll = new JScrollPane(tb);
		scroll.setBounds(5, 5, 385, 330);
		dialog.add(scroll);

		
        // Export menu local to this dialog. It saves this data table under "NM_", separate from
        // the panel's own menu.
        JComboBox<String> expor = new JComboBox<>();
		expor.addItem(!idm ? "Seleccione una opción": "Select an option");
		expor.addItem("Excel");
		expor.addItem("Txt");
		expor.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		expor.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// State 1 is ItemEvent.SELECTED. Each case resets to index 0, whose event then
				// matches no case.
				if (e.getStateChange() == 1) {
					switch (expor.getSelectedIndex()) {
					case 1:
						if (tb.getRowCount() > 0) {
							new Run_Export("NM_", "NM", tb).Run(null);
						} else {
							Error();
						}
						expor.setSelectedIndex(0);
						break;
					case 2:
						if (tb.getRowCount() > 0) {
							Export_txt txt = new Export_txt();
							txt.setV(null);
							txt.datos("NM_", tb);
							txt.Run();
						} else {
							Error();
						}
						expor.setSelectedIndex(0);
						break;
					}
				}

			}
		});
		expor.setBounds(5, 340, 385, 25);
		dialog.add(expor);
		
		// setVisible(true) on the modal dialog blocks here until the user closes it.
		if (grafica.equals("")) {
			dialog.setVisible(false);
		} else {
			dialog.setVisible(true);
		}
		
	}
	
	
	// Lets the user change the colours of the chart on screen
	private void Editar() {
		// Fields and colour buttons are prefilled from the chart field. Their values reach the
		// chart only when Aplicar is pressed.
		JDialog dialog = new JDialog();
		dialog.setTitle(!idm ? "Editar": "Edit");
		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setLayout(null);
		dialog.setSize(new Dimension(400, 200));
		dialog.setLocationRelativeTo(null);
		dialog.setModal(true);
		dialog.setResizable(false);
		
		
		JLabel lb_tit = new JLabel(!idm ? "Título:": "Title");
		JTextField tit = new JTextField();
		// When no chart exists the fields start empty; the opc handler opens this dialog only when
		// grafica is set.
		tit.setText(chart != null ? chart.getTitle().getText() : "");
		lb_tit.setBounds(5, 5, 40, 25);
		tit.setBounds(45, 5, 320, 25);
		dialog.add(lb_tit);
		dialog.add(tit);
		
		
		JLabel lb_x = new JLabel(!idm ? "Eje X:": "Axis X:");
		JTextField x = new JTextField();
		x.setText(chart != null ? chart.getXYPlot().getDomainAxis().getLabel() : "");
		JButton c_x = new JButton();
		c_x.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		c_x.addActionListener(Color(c_x));
		// The casts assume the chart's paints are Color instances, as set by the chart builders.
		c_x.setBackground(chart != null ? (Color) chart.getXYPlot().getDomainAxis().getLabelPaint() : null);
		
		lb_x.setBounds(5, 30, 40, 25);
		x.setBounds(45, 30, 320, 25);
		c_x.setBounds(365, 30, 25, 25);
		dialog.add(c_x);
		dialog.add(lb_x);
		dialog.add(x);
		
	
		JLabel lb_y = new JLabel(!idm ? "Eje Y:": "Axis Y:");
		JTextField y = new JTextField();
		y.setText(chart != null ? chart.getXYPlot().getRangeAxis().getLabel() : "");
		JButton c_y = new JButton();
		c_y.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		c_y.addActionListener(Color(c_y));
		c_y.setBackground(chart != null ? (Color) chart.getXYPlot().getRangeAxis().getLabelPaint() : null);
		
		lb_y.setBounds(5, 55, 40, 25);
		y.setBounds(45, 55, 320, 25);
		c_y.setBounds(365, 55, 25, 25);
		dialog.add(c_y);
		dialog.add(lb_y);
		dialog.add(y);
		
		
		JLabel lb_i = new JLabel(grafica.equals("CM") ? !idm ? "Media total" : "Total average" : !idm ? "Incremento:": "Increment");
		lb_i.setBounds(5, 80, 80, 25);
		dialog.add(lb_i);
		JButton b_inc = new JButton();
		b_inc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		b_inc.setBounds(85, 80, 25, 25);
		b_inc.addActionListener(Color(b_inc));
		// Series 0 and 1 are the two bar series for sequences and Pettitt, and the total and 60%
		// curves for Cramer.
		b_inc.setBackground(chart != null ? (Color) chart.getXYPlot().getRenderer().getSeriesPaint(0) : null);
		dialog.add(b_inc);
		
		
		JLabel lb_d = new JLabel(grafica.equals("CM") ? !idm ? "Media 60%": "Average 60%" :  
			        !idm ? "Decremento:": "Decrement");
		lb_d.setBounds(5, 105, 80, 25);
		dialog.add(lb_d);
		JButton b_dec = new JButton();
		b_dec.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		b_dec.setBounds(85, 105, 25, 25);
		b_dec.addActionListener(Color(b_dec));
		b_dec.setBackground(chart != null ? (Color) chart.getXYPlot().getRenderer().getSeriesPaint(1) : null);
		dialog.add(b_dec);
		
		// Only the Cramer chart has a third series, so its button is added only then.
		if (grafica.equals("CM")) {

			JLabel lb_3s = new JLabel(!idm ? "Media 30%": "Average 30%");
			lb_3s.setBounds(5, 130, 80, 25);
			dialog.add(lb_3s);
			JButton b_3s = new JButton();
			b_3s.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			b_3s.setBounds(85, 130, 25, 25);
			b_3s.addActionListener(Color(b_3s));
			b_3s.setBackground(chart != null ? (Color) chart.getXYPlot().getRenderer().getSeriesPaint(2) : null);
			dialog.add(b_3s);
		}
			
		
		JLabel lb_rg = new JLabel(!idm ? "Rejilla:": "Grid");
		lb_rg.setBounds(140, 80, 80, 25);
		dialog.add(lb_rg);
		JButton b_rg = new JButton();
		b_rg.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		b_rg.setBounds(230, 80, 25, 25);
		b_rg.addActionListener(Color(b_rg));
		// The grid button starts white regardless of the chart's current grid paint.
		b_rg.setBackground(Color.WHITE);
		dialog.add(b_rg);
		
		
		JLabel lb_fd = new JLabel(!idm ? "Fondo:" : "Background");
		lb_fd.setBounds(140, 105, 80, 25);
		dialog.add(lb_fd);
		JButton b_fd = new JButton();
		b_fd.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		b_fd.setBounds(230, 105, 25, 25);
		b_fd.addActionListener(Color(b_fd));
		b_fd.setBackground(chart != null ? (Color) chart.getXYPlot().getBackgroundPaint() : null);
		dialog.add(b_fd);

		
		JButton ap = new JButton();
		ap.setText(!idm ? "Aplicar" : "Set");
		ap.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ap.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// Titles and axis labels are applied for any chart; colours are applied for the
				// three chart kinds, the same way in each case.
				chart.setTitle(tit.getText());
				chart.getXYPlot().getDomainAxis().setLabel(x.getText());
				chart.getXYPlot().getRangeAxis().setLabel(y.getText());
				switch (grafica) {
				case "SC":
					chart.getXYPlot().setDomainGridlinePaint(b_rg.getBackground());
					chart.getXYPlot().setRangeGridlinePaint(b_rg.getBackground());
					chart.getXYPlot().setBackgroundPaint(b_fd.getBackground());
					chart.getXYPlot().getDomainAxis().setLabelPaint(c_x.getBackground());
					chart.getXYPlot().getRangeAxis().setLabelPaint(c_y.getBackground());
					chart.getXYPlot().getRenderer().setSeriesPaint(0, b_inc.getBackground());
					chart.getXYPlot().getRenderer().setSeriesPaint(1, b_dec.getBackground());
					break;
				case "CM":
					chart.getXYPlot().setDomainGridlinePaint(b_rg.getBackground());
					chart.getXYPlot().setRangeGridlinePaint(b_rg.getBackground());
					chart.getXYPlot().setBackgroundPaint(b_fd.getBackground());
					chart.getXYPlot().getDomainAxis().setLabelPaint(c_x.getBackground());
					chart.getXYPlot().getRangeAxis().setLabelPaint(c_y.getBackground());
					chart.getXYPlot().getRenderer().setSeriesPaint(0, b_inc.getBackground());
					chart.getXYPlot().getRenderer().setSeriesPaint(1, b_dec.getBackground());
					break;
				case "PT":
					chart.getXYPlot().setDomainGridlinePaint(b_rg.getBackground());
					chart.getXYPlot().setRangeGridlinePaint(b_rg.getBackground());
					chart.getXYPlot().setBackgroundPaint(b_fd.getBackground());
					chart.getXYPlot().getDomainAxis().setLabelPaint(c_x.getBackground());
					chart.getXYPlot().getRangeAxis().setLabelPaint(c_y.getBackground());
					chart.getXYPlot().getRenderer().setSeriesPaint(0, b_inc.getBackground());
					chart.getXYPlot().getRenderer().setSeriesPaint(1, b_dec.getBackground());
					break;
				}
				dialog.setVisible(false);
			}
		});
		ap.setBounds(160, 140, 80, 25);
		dialog.add(ap);
		
		
		dialog.setVisible(true);
	}
	
	
	/**
	 * Opens a colour chooser that starts at the button's colour and stores the result as the new
	 * background. Cancelling keeps the colour.
	 */
	private ActionListener Color(JButton bc) {
		ActionListener ac = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Color color = JColorChooser.showDialog(null, "Color", bc.getBackground());
				if (color != null)
					bc.setBackground(color);
			}
		};
		
		return ac;
	}
	
	
	// Redraws the chart currently on screen
	private void Run() {
		// Each redraw reloads the data and rebuilds the chart from the current selections, so
		// edits made in Editar are replaced.
		switch (grafica) {
		case "SC":
			Crear_grafica_SC();
			break;
		case "CM":
			Crear_grafica_Cram();
			break;
		case "PT":
			Crear_grafica_Pt();
			break;
		default:
			remover();
		}
	}
	
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		// JComboBox fires DESELECTED then SELECTED on a change; acting only on SELECTED (1) avoids
		// computing twice.
		if (e.getStateChange() == 1) {

			if (e.getSource() == var) {
				Calcular();
				Run();
			}

			if (e.getSource() == expor) {
				switch (expor.getSelectedIndex()) {
				case 1:
					Excel();
					break;
				case 2:
					Txt();
					break;
				}
			}

			if (e.getSource() == hp) {
				Calcular();
				Run();
			}

			if (e.getSource() == ainc || e.getSource() == anf || e.getSource() == confia) {
				Calcular();
				Run();
			}
			
			if (e.getSource() == ms) {
				Calcular();
				Run();
			}

			if (e.getSource() == tmp) {
				// The month combo is disabled in annual mode, since its index is not used then.
				switch (tmp.getSelectedIndex()) {
				case 0:
					ms.setEnabled(true);
					Calcular();
					Run();
					break;
				case 1:
					ms.setEnabled(false);
					Calcular();
					Run();
					break;
				default:
					break;
				}

			}
			
			// Both options reset the menu to its prompt afterwards, and both need a chart on
			// screen.
			if (e.getSource() == opc) {
				switch (opc.getSelectedIndex()) {
				case 1:
					if (!this.grafica.equals("")) {
						Datos();
					} else {
						Error();
					}
					opc.setSelectedIndex(0);
					break;
				case 2:
					if (!this.grafica.equals("")) {
						Editar();
					} else {
						Error();
					}
					opc.setSelectedIndex(0);
					break;
				}
			}
			
		}

	}

}
