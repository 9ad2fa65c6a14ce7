/*
 * Loads one station's monthly records from a Derby database, runs six homogeneity tests through
 * Calc_HM and shows the results in a one-row table, with an optional JFreeChart for whichever test
 * column is double-clicked. The constructor builds nine titled sub-panels, fills the combos and
 * calls Calcular once. After that, each combo selection goes through itemStateChanged, which
 * recomputes the table (Calcular) and rebuilds the current chart (Run, keyed on the grafica
 * field). Organizar refills the flat arrays and year-by-month matrices from the database on every
 * call, and Calcular and every dataset builder call it first. They then read var, tmp and ms to
 * pick either one month's column (through BDtoDM) or the annual series. Export, the Data dialog
 * and the Edit dialog read either the result table or the chart last built.
 */
package IFZ.HM;

import CALC.Calc_HM;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.Clean_tb;
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.UITable.Color.Color_tbs_hm;

import GRAPHICS.DefaultChartPanel;

import GUI.ICON.Iconos;

import IFZ.HM.IFZ.HM_P2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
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
import java.util.Arrays;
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

import org.apache.commons.lang3.ArrayUtils;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.function.LineFunction2D;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.statistics.HistogramDataset;
import org.jfree.data.statistics.Regression;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.ShapeUtilities;

/**
 * Receives events from its own combos through itemStateChanged. Every combo in the side panels
 * registers this instance as its listener, except the export combo inside the Data dialog, which
 * has its own.
 */
public class HM extends JPanel implements HM_P2, ItemListener 
{
	 private static final long serialVersionUID = -695186226088824957L;
	 /**
	  * Nine titled sub-panels, indexed in the same order as the titles in BuilPanel. Index 0 holds
	  * the result table and the chart area, and indices 1 to 8 hold the side controls from Data
	  * down to Graph.
	  */
	 private AgrP[] p = new AgrP[9];
	 private Iconos icon = new Iconos();
	 private Conexion_derby conn = new Conexion_derby();
	 private Clean_tb lim = new Clean_tb();
	 private Calc_HM hm = new Calc_HM();
	 private Redondeo r = new Redondeo();
	 private DefaultTableModel md;
	 private JTable tb;
	 private JScrollPane scroll;
	 private JTextField ref;
	 /**
	  * Reference, start year and end year given to the constructor. sref keeps being used as the
	  * reference in every query, while later year changes are read from the ainc and anf combos
	  * instead.
	  */
	 private String sref, sainc, safn;
	 private JLabel lbrf, lbanic, lbanf;
	 private JComboBox<String> ainc, anf, var, expor, confia, hp, ms, opc, tmp;
	 /**
	  * Flat arrays with one entry per database row, in query order (year, then month), sized by
	  * Organizar from a count query and filled by Consultar.
	  */
	 private double[] Prec, TempMax, TempMed, TempMin, Año;
	 /**
	  * Matrices indexed [year row][month 0-11], rebuilt by Organizar from the flat arrays. The
	  * month combo index selects the column.
	  */
	 private double[][] TempMax_M, TempMed_M, TempMin_M, Prec_M;
	 /**
	  * Annual series, one value per year row, rebuilt by Organizar only when annual mode is
	  * selected. AñosM holds the calendar year of each matrix row.
	  */
	 private double[] TempMax_P, TempMed_P, TempMin_P, Prec_P, AñosM;
	 /**
	  * Mean returned by Herlmert in Dataset_HM. The custom range axis in Grafica_HM prints it as
	  * the label of the zero tick.
	  */
	 private double media;
	 private JPanel pg;
	 /**
	  * Chart panel currently inside pg. It stays null until the first chart is shown, which is why
	  * remover checks for null.
	  */
	 private ChartPanel cp;
	 /**
	  * Chart last built by any Grafica_ method. Editar reads it and changes it in place.
	  */
	 private JFreeChart chart;
	 /**
	  * Code of the chart on display ("HM", "KS", "AD", "SP" or "VN"), or empty when none is shown.
	  * Run, Datos and Editar all switch on this value.
	  */
	 private String grafica = "";
	 /**
	  * false selects Spanish text throughout and true selects English.
	  */
	 private boolean idm;
	 
	 /**
	  * The three strings must be stored before Functions runs, because Data writes sref into the
	  * reference field and pData selects sainc and safn in the year combos.
	  */
	 public HM(boolean idm, String ref, String ai, String af) 
	 {
		 setLayout(null);
		 setName("Homogeneidad");
		 this.idm = idm;
		 sref = ref;
		 sainc = ai;
		 safn = af;
		 Functions();
	 }
	 
	 /**
	  * The order matters: BuilPanel must create the panels before any p[] entry is used, and every
	  * combo must exist before Calcular, which reads var, tmp, ms, hp, confia, ainc and anf.
	  */
	 private void Functions()
	 { 
		 BuilPanel();
		 pTabla();
		 pData();
		 pVariables();
		 pTemporalidad();
		 pMeses();
		 pOpciones();
		 pConfia();
		 pExportar();
		 pOpcionesGrafico();
		 Calcular();
	 }
	 
	 private void BuilPanel()
	 {
		 // The position of each title must match the p[] index used by the matching layout method;
		 // for example, index 6 is the reliability panel filled by pConfia.
		 String[] nm = { !idm? "Pruebas de homogeneidad":"Homogeneity tests", 
				 !idm?"Datos":"Data", 
				 !idm?"Variables":"Variables",
				 !idm?"Temporalidad":"Temporality",
				 !idm?"Meses":"Months",
				 !idm?"Opciones pruebas":"Test options",
				 !idm?"Confiabilidad (Alfa)":"Reliability (Alpha)",
				 !idm?"Exportar":"Export",
				 !idm?"Gráfica":"Graph"};
		
		 // Each AgrP is created and given its title and Color.BLUE. getPanel is then used to place
		 // and fill it.
		 for (int i = 0; i < p.length; i++)
		 {
			p[i] = new AgrP();
			p[i].agregar(nm[i], Color.BLUE);
		 }
	 }
	 
	 private void pTabla()
	 { 
		p[0].getPanel().setLayout(null);
		// Absolute layout is used throughout, so every bound below is in pixels and is relative to
		// its parent panel.
		p[0].getPanel().setBounds(5, 5, 770, 555);
		add(p[0].getPanel());	 
		Tabla();
	 }
	 
	 private void Tabla() 
	 {
		// The model overrides isCellEditable so that no cell can be edited; the table only
		// displays computed results.
		md = new DefaultTableModel()
		{
		    private static final long serialVersionUID = 6298510973348875435L;
			@Override
	        public boolean isCellEditable(int rowIndex, int columnIndex) 
	        	{ return false; }
	     };
	     
		 // One entry for each of the seven columns, passed to JTooltips. Index 0, the row-number
		 // column, is left null, and indices 1 to 6 line up with the PB to PK-S headers.
		 String[] ss = new String[7];
		 ss[1] = "Buishad";
		 ss[2] = "Herlmert";
		 ss[3] = "Von Neuman"; 
		 ss[4] = "Anderson";
		 ss[5] = "Spearman";
		 ss[6] = "Kolmogorov-Smirnov";
	     tb = new JTooltips(ss);
	     tb.setModel(md);
	     tb.getTableHeader().setReorderingAllowed(false);
	     tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 35));
	     tb.setRowHeight(25);
	     tb.setDefaultRenderer( Object.class, new Color_tbs_hm());
	     // Column order fixes which Calc_HM result goes where in Calcular, and which chart a
	     // double-click opens in the listener below.
	     String[] cols = {"#", "PB", "PH", "PV", "PA", "PS", "<html><b><big>PK-S</html>"};
	     for (String string : cols)
	         md.addColumn(string);
	     // pg must exist before any double-click can place a chart into it.
	     PGrafico();
	     // A double-click on columns 2 to 6 builds the Helmert, Von Neumann, Anderson, Spearman or
	     // Kolmogorov-Smirnov chart. Column 0 and the Buishand column 1 have no chart, so they
	     // clear grafica and remove any chart shown; Run then has nothing to rebuild.
	     tb.addMouseListener(new MouseAdapter() 
	     {
	  			@Override
	  			public void mouseClicked(MouseEvent e)
	  			{
	  				if (e.getClickCount() == 2)
	  				{
	  					int column = tb.columnAtPoint(e.getPoint());
	  					if(column == 2)
	  						Crear_grafica_PH();
	  					else if(column == 3)
	  						Crear_grafica_VN();
	  					else if(column == 4)
	  						Crear_grafica_AD();
	  					else if(column == 5)
	  						Crear_grafica_SP();
	  					else if(column == 6)
	  						Crear_grafica_KS();
	  					else
	  					{
	  						grafica = "";
	  						remover();
	  					}
	  				}
	  			}
	  	 });
	     tb.getColumnModel().getColumn(0).setMaxWidth(35);
	     scroll = new JScrollPane(tb);
	     // A height of 63 pixels leaves room for the 35-pixel header and the single 25-pixel
	     // result row.
	     scroll.setBounds(20,20,740,63);
	     p[0].getPanel().add(scroll);
	 }
	 
	 private void PGrafico()
	 {
		 pg = new JPanel();
		 pg.setLayout(null);
		 // The chart area sits below the table; colocar places a 720 by 420 chart panel inside it.
		 pg.setBounds(20, 90, 740, 450);
		 pg.setDoubleBuffered(true);
		 p[0].getPanel().add(pg);
		 p[0].getPanel().updateUI();
	 }
	 
	 /**
	  * Bars show each year's value minus the mean. Dataset_HM is evaluated inside the
	  * createXYBarChart call, so it sets media before the axis below is ever drawn.
	  */
	 private JFreeChart Grafica_HM()
	 {
		 grafica = "HM";
		 // The month name is appended to the title only in monthly mode (tmp index 0).
		 JFreeChart chart = ChartFactory.createXYBarChart("Helmert " + 
		 ainc.getSelectedItem() + "-" + anf.getSelectedItem() + " " + (tmp.getSelectedIndex() == 0 ? ms.getSelectedItem() : ""), !idm? "Años":"Years", true, null, Dataset_HM(), PlotOrientation.VERTICAL, true, true, false);
		 chart.setBackgroundPaint(null); 
		 this.chart = chart;
 	     XYPlot plot = chart.getXYPlot();
		 // This subclass replaces the default range axis and copies its label and fonts. Only the
		 // tick at 0.0 gets a new label, the mean rounded to two decimals, so the bar baseline
		 // reads as the mean.
		 NumberAxis myAxis = new NumberAxis(plot.getRangeAxis().getLabel())
		 {
			  private static final long serialVersionUID = 1L;
			  // The zero tick is labelled with the mean, since values are plotted as deviations from it
			  public List<Object> refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) 
			  {
				  List<?> allTicks = super.refreshTicks(g2, state, dataArea, edge);
				  List<Object> myTicks = new ArrayList<Object>();
				  for (Object object : allTicks)
				  {
					  NumberTick numberTick = (NumberTick)object;
					  if (numberTick.getValue() == 0.0) 
					  {
						  myTicks.add(new NumberTick(TickType.MINOR, numberTick.getValue(), String.valueOf(new Redondeo().Redondear(media, 2)), numberTick.getTextAnchor(), numberTick.getRotationAnchor(), numberTick.getAngle()));
					  }
					  else 
					  {
						  myTicks.add(object);
					  }
				  }
				  return myTicks;
			  }
		 };
		 // The axis is not forced to include zero, so its range fits the data rather than always
		 // stretching down to 0.
		 myAxis.setAutoRangeIncludesZero(false);
		 // var indices 0 to 2 are temperatures, drawn in red, and index 3 is precipitation, drawn
		 // in blue.
		 myAxis.setLabelPaint(var.getSelectedIndex() <= 2 ? Color.RED : Color.BLUE);
		 myAxis.setTickLabelPaint(var.getSelectedIndex() <= 2 ? Color.RED : Color.BLUE);
		 myAxis.setLabel(var.getSelectedIndex() <= 2 ? "Temperatura C°" : "Precipitación mm");
		 myAxis.setLabelFont(plot.getRangeAxis().getLabelFont());
		 myAxis.setTickLabelFont(plot.getRangeAxis().getTickLabelFont());
		 plot.setRangeAxis(myAxis);
		 // The overridden legend gives series 0 the label Sequences and series 1 the label
		 // Changes. Each gets a triangle with corners (0,0), (20,0) and (10,±15), so the two
		 // markers point opposite ways.
		 XYBarRenderer renderer = new XYBarRenderer()
		 {
			  private static final long serialVersionUID = 2270926256370986630L;
			  public LegendItem getLegendItem(int datasetIndex, int series)
			  {
				  LegendItem legend = super.getLegendItem(datasetIndex, series);
				  int[] x = new int[4];
				  x[1] = 20;
				  x[2] = 10;
				  int[] y = new int[4];
				  y[2] = series==0?15:-15;
				  return new LegendItem(series==0? !idm? "Secuencias ":"Sequences " : !idm? "Cambios ":"Changes ", legend.getDescription(), legend.getToolTipText(), legend.getURLText(), new Polygon(x, y, x.length), legend.getFillPaint());
			  }
		 };
		 // The tooltip shows the x value as a four-digit year and the y deviation with two
		 // decimals, for example "1995 = -1.30".
		 renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{1} = {2}", new SimpleDateFormat ("yyyy"), new DecimalFormat("0.00")));
		 plot.setRenderer(0, renderer);
		 return chart;
	 }  
	 
	 /**
	  * Dataset_KS adds the expected series first and the observed series second, so series 0 is
	  * drawn in red and series 1 in blue, both with 2.5-pixel lines and no point shapes.
	  */
	 private JFreeChart Grafica_KS()
	 {
		 grafica = "KS";
		 JFreeChart chart = ChartFactory.createXYLineChart("Kolmogorov-Smirnov " + ainc.getSelectedItem() + "-" + anf.getSelectedItem() + " " + (tmp.getSelectedIndex() == 0 ? ms.getSelectedItem() : ""), var.getSelectedItem().toString(),  !idm?"Probabilidad acomulada":"Accumulate probability",  Dataset_KS(), PlotOrientation.VERTICAL, true, true, true);
		 chart.setBackgroundPaint(null);
		 this.chart = chart; 
		 XYPlot plot = chart.getXYPlot();
		 XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer)plot.getRenderer();
		 renderer.setBaseShapesVisible(false);
		 renderer.setBaseShapesFilled(false);
		 renderer.setSeriesStroke(0, new BasicStroke(2.5f), true);
		 renderer.setSeriesPaint(0, Color.RED);
		 renderer.setSeriesStroke(1, new BasicStroke(2.5f), true);
		 renderer.setSeriesPaint(1, Color.BLUE);
		 plot.setRenderer(0, renderer);
		 return chart;
	 } 
	 
	 /**
	  * Draws dataset 0 as crosses without lines, then fits a straight line to it and draws that
	  * line as dataset 1. Each Datase_AD call rebuilds the dataset, so this method re-runs
	  * Organizar and its database queries five times.
	  */
	 private JFreeChart Grafica_AD()
	 {
		 grafica = "AD";
		 JFreeChart chart = ChartFactory.createXYLineChart("Anderson-Darling " + ainc.getSelectedItem() + "-" + anf.getSelectedItem() + " " + (tmp.getSelectedIndex() == 0 ? ms.getSelectedItem() : ""), !idm?"Temperatura máxima":"Maximum temperature",  !idm?"Probabilidad acomulada":"Accumulate probability",  Datase_AD(), PlotOrientation.VERTICAL, true, true, true);
		 chart.setBackgroundPaint(null);
		 this.chart = chart;
		 XYPlot plot = chart.getXYPlot();
		 XYLineAndShapeRenderer  renderer = (XYLineAndShapeRenderer)plot.getRenderer();
		 renderer.setSeriesLinesVisible(0, false);
		 renderer.setSeriesShapesVisible(0, true);
		 renderer.setSeriesShapesFilled(0, false);
		 renderer.setSeriesShape(0, ShapeUtilities.createDiagonalCross(1.5f, 1.5f));
		 plot.setRenderer(0, renderer);
		 // getOLSRegression returns {intercept, slope}, and LineFunction2D uses them as y = a +
		 // b·x.
		 double[] ad = Regression.getOLSRegression(Datase_AD(), 0);
		 LineFunction2D fit = new LineFunction2D(ad[0], ad[1]);
		 double max = Datase_AD().getSeries(0).getMaxX();
		 double min = Datase_AD().getSeries(0).getMinX();
		 int n = Datase_AD().getSeries(0).getItemCount();
		 // The fitted line is sampled at as many evenly spaced points as the data has, between the
		 // smallest and largest x. Its own renderer draws lines without shapes in black.
		 XYDataset fitDataset = DatasetUtilities.sampleFunction2D(fit, min, max, n, !idm?"Correlación":"Correlation");
		 plot.setDataset(1, fitDataset);
		 XYLineAndShapeRenderer fitRenderer = new XYLineAndShapeRenderer (true, false);
		 fitRenderer.setSeriesPaint(0, Color.BLACK);
		 plot.setRenderer( 1, fitRenderer);
		 return chart;
	 }
	 
	 private JFreeChart Grafica_SP()
	 {	 
		 grafica = "SP";
		 // Scatter plot with the default renderer; Dataset_SP decides which values form each
		 // point.
		 JFreeChart chart = ChartFactory.createScatterPlot("Sperman " + ainc.getSelectedItem() + "-" + anf.getSelectedItem() + " " + (tmp.getSelectedIndex() == 0 ? ms.getSelectedItem() : ""), !idm? "Años":"Years", !idm?"Temperatura máxima":"Maximum temperature", Dataset_SP(), PlotOrientation.VERTICAL, true, true, true);
		 chart.setBackgroundPaint(null);
		 this.chart = chart; 
		 chart.getXYPlot();
		 return chart;
	 } 

	 private JFreeChart Grafica_VN()
	 {
		 grafica = "VN";
		 // Histogram whose bin count comes from Dataset_VN. It is drawn with a plain XYBarRenderer
		 // that replaces the factory renderer.
		 JFreeChart chart = ChartFactory.createHistogram("Von Neuman "  + ainc.getSelectedItem() + "-" + anf.getSelectedItem() + " " + (tmp.getSelectedIndex() == 0 ? ms.getSelectedItem() : ""), !idm? "Años":"Years", null, Dataset_VN(), PlotOrientation.VERTICAL, true, true, false);	
		 chart.setBackgroundPaint(null);
		 this.chart = chart;
		 XYPlot plot = chart.getXYPlot();
		 XYBarRenderer renderer = new XYBarRenderer();
		 plot.setRenderer( 0, renderer);
		 return chart;
	 }
	 
	 /**
	  * Splits the selected series into two time series using the int[] at index 4 of Herlmert's
	  * result: flag 1 goes to Changes and anything else goes to Sequences. Each year contributes
	  * its value minus the mean, for example 26.3 with mean 25.0 gives a bar of +1.3.
	  */
	 private TimeSeriesCollection Dataset_HM()
	 {
		 TimeSeriesCollection dataset = new TimeSeriesCollection();
		 TimeSeries PS_S = new TimeSeries(!idm? "Secuencias":"Sequences");
		 TimeSeries PS_C = new TimeSeries(!idm? "Cambios":"Changes");
		 // Organizar must run first so that the matrices, the annual arrays and AñosM match the
		 // current years and mode.
		 Organizar();
		 double[][] array = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		 int tmp = this.tmp.getSelectedIndex();
		 double[] array_tmp = var.getSelectedIndex() == 0 ? TempMax_P : var.getSelectedIndex() == 1 ? TempMed_P : var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;
		 int ms = this.ms.getSelectedIndex();
		 // In monthly mode, BDtoDM is given the matrix and the month index; in annual mode, the
		 // annual array is used directly.
		 int[] H = tmp == 0 ? (int[])(hm.Herlmert(hm.BDtoDM(array, ms))[4]) : (int[])(hm.Herlmert(array_tmp)[4]);
		 media = tmp == 0 ? (double)hm.Herlmert(hm.BDtoDM(array, ms))[3] : (double)hm.Herlmert(array_tmp)[3];
		 // The loop runs once per year row; in annual mode the annual array has the same length,
		 // so index i and AñosM[i] refer to the same year in both modes.
		 for(int i = 0; i < array.length; i++)	
		 {	 
			 if(H[i] == 1)
				 PS_C.add(new Year((int)AñosM[i]), tmp == 0 ? hm.BDtoDM(array, ms)[i] - media : array_tmp[i] - media);
			 else
				 PS_S.add(new Year((int)AñosM[i]), tmp == 0 ? hm.BDtoDM(array, ms)[i] - media : array_tmp[i] - media);
		 }
		 dataset.addSeries(PS_S);
		 dataset.addSeries(PS_C);
		 return dataset;
	 }
	 
	 /**
	  * Pairs each sorted value with NormDistrInv of its plotting position (i + 1 - 0.5) / n. For n
	  * = 10, the positions run from 0.05 for the smallest value up to 0.95 for the largest.
	  */
	 private XYSeriesCollection Datase_AD()
	 {
		 XYSeriesCollection dataset = new XYSeriesCollection();
		 String data = var.getSelectedIndex() == 0 ? !idm?"Temperatura máxima":"Maximum temperature" : var.getSelectedIndex() == 1 ? !idm?"Temperatura media":"Average temperature" : var.getSelectedIndex() == 2 ? !idm?"Temperatura mínima":"Minimum temperature" : !idm?"Precipitación":"Precipitation";
		 XYSeries serie = new XYSeries(data);
		 Organizar();
		 double[][] array = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		 int tmp = this.tmp.getSelectedIndex();
		 double[] array_tmp = var.getSelectedIndex() == 0 ? TempMax_P : var.getSelectedIndex() == 1 ? TempMed_P : var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;
		 int ms = this.ms.getSelectedIndex();
		 if(tmp == 0)
		 {
			 double[] sorted = hm.BDtoDM(array, ms);
			 Arrays.sort(sorted);
			 for(int i = 0; i < array.length; i++)
			 {
				 double pb = (double)(((i + 1) - 0.5) / array.length);
				 serie.add(sorted[i], hm.NormDistrInv(pb));
			 }
		 }
		 else
		 {
			 // This sorts the annual field array in place. Nothing reads its original order
			 // afterwards, because Organizar rebuilds it before the next use.
			 Arrays.sort(array_tmp);
			 for(int i = 0; i < array_tmp.length; i++)
			 {
				 double pb = (double)(((i + 1) - 0.5) / array_tmp.length);
				 serie.add(array_tmp[i], hm.NormDistrInv(pb));
			 }
		 }
		 dataset.addSeries(serie);
		 return dataset;
	 }
	 
	 /**
	  * Builds an expected series from NormDistr, using the sample mean and standard deviation, and
	  * an observed series from EmpiricalDistr against the whole sample. Both are computed at each
	  * data value.
	  */
	 private XYSeriesCollection Dataset_KS()
	 {
		 XYSeriesCollection dataset = new XYSeriesCollection();
		 String data = var.getSelectedIndex() == 0 ? !idm?"Temperatura máxima":"Maximum temperature" : var.getSelectedIndex() == 1 ? !idm?"Temperatura media":"Average temperature" : var.getSelectedIndex() == 2 ? !idm?"Temperatura mínima":"Minimum temperature" : !idm?"Precipitación":"Precipitation";
		 XYSeries serie = new XYSeries(data + (!idm?" esperada":" expected"));
		 XYSeries serie1 = new XYSeries(data + (!idm?" observada":" observed"));
		 Organizar();
		 double[][] array = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		 int tmp = this.tmp.getSelectedIndex();
		 double[] array_tmp = var.getSelectedIndex() == 0 ? TempMax_P : var.getSelectedIndex() == 1 ? TempMed_P : var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;
		 int ms = this.ms.getSelectedIndex();
		 double media = (double)(tmp == 0 ? hm.media(hm.BDtoDM(array, ms)) : hm.media(array_tmp));
		 double std = (double)(tmp == 0 ? hm.Std(hm.BDtoDM(array, ms)) : hm.Std(array_tmp));
		 if(tmp == 0)
		 {
			 for(int i = 0; i < array.length; i++)
			 {		
				 // Points are added in year order. XYSeries built with a name only sorts by x, so
				 // both curves are drawn from the smallest value to the largest.
				 serie.add(array[i][ms], hm.NormDistr(array[i][ms], media, std));
				 serie1.add(array[i][ms], hm.EmpiricalDistr(array[i][ms], hm.BDtoDM(array, ms)));
			 }
		 }
		 else
		 {
			 for(int i = 0; i < array_tmp.length; i++)
			 {		
				 serie.add(array_tmp[i], hm.NormDistr(array_tmp[i], media, std));
				 serie1.add(array_tmp[i], hm.EmpiricalDistr(array_tmp[i], array_tmp));
			 }
		 }
		 dataset.addSeries(serie);
		 dataset.addSeries(serie1);
		 return dataset;
	 }
	 
	 /**
	  * Pairs the series with a reversed copy of itself: point i has x equal to the value from year
	  * n-1-i and y equal to the value from year i. For values [a, b, c] the points are (c,a),
	  * (b,b) and (a,c).
	  */
	 private XYSeriesCollection Dataset_SP()
	 {
		 XYSeriesCollection dataset = new XYSeriesCollection();
		 String data = var.getSelectedIndex() == 0 ? !idm?"Temperatura máxima":"Maximum temperature" : var.getSelectedIndex() == 1 ? !idm?"Temperatura media":"Average temperature" : var.getSelectedIndex() == 2 ? !idm?"Temperatura mínima":"Minimum temperature" : !idm?"Precipitación":"Precipitation";
		 XYSeries serie = new XYSeries(data);
		 Organizar();
		 double[][] array = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		 int tmp = this.tmp.getSelectedIndex();
		 double[] array_tmp = var.getSelectedIndex() == 0 ? TempMax_P : var.getSelectedIndex() == 1 ? TempMed_P : var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;
		 int ms = this.ms.getSelectedIndex();
		 // The reverse works on a clone, so the array passed on or the annual field is left
		 // untouched.
		 double[] array_reverse = tmp == 0 ? hm.BDtoDM(array, ms).clone() : array_tmp.clone();
		 ArrayUtils.reverse(array_reverse);
		 if(tmp == 0)
		 {
			 for(int i = 0; i < array.length; i++)
				 serie.add(array_reverse[i], array[i][ms]);
		 }
		 else
		 {
			 for(int i = 0; i < array_tmp.length; i++)
				 serie.add(array_reverse[i], array_tmp[i]);
		 }
		 dataset.addSeries(serie);
		 return dataset;
	 }
	 
	 private HistogramDataset Dataset_VN()
	 {
		 HistogramDataset dataset = new HistogramDataset();
		 Organizar();
		 double[][] array = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;
		 int tmp = this.tmp.getSelectedIndex();
		 double[] array_tmp = var.getSelectedIndex() == 0 ? TempMax_P : var.getSelectedIndex() == 1 ? TempMed_P : var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;
		 int ms = this.ms.getSelectedIndex();
		 double[] dm = hm.BDtoDM(array, ms);
		 // Number of bins by Sturges' rule
		 dataset.addSeries(!idm? "Frecuencias":"Frequencies", tmp == 0 ? dm : array_tmp, (int)Math.floor(1 + (3.32 * Math.log10(tmp == 0 ? dm.length : array_tmp.length))));
		 return dataset;
	 }
	 
	 private void colocar(JFreeChart chart)
	 {
		 // This changes the JVM-wide default locale to match the interface language, and does so
		 // before the chart panel is created.
		 Locale.setDefault(!idm? new Locale("ES"):Locale.US);
		 cp = new DefaultChartPanel(chart);
		 cp.setBounds(10, 10, 720, 420);
		 pg.add(cp);
		 pg.validate();
		 pg.repaint();
	 }
	 
	 private void remover()
	 {
		 // Before any chart has been shown, cp is null and there is nothing to remove.
		 if(pg != null && cp != null)
		 {
			pg.remove(cp);
			pg.validate();
			pg.repaint();
		 }
	 }
	 
	 /**
	  * The old panel is removed first so that pg holds at most one chart panel at a time.
	  */
	 private void Crear_grafica_PH()
	 {
		 remover();
		 colocar(Grafica_HM());	
	 }
	 
	 private void Crear_grafica_KS()
	 {
		 remover();
		 colocar(Grafica_KS());	
	 }
	 
	 private void Crear_grafica_AD()
	 {
		 remover();
		 colocar(Grafica_AD());	
	 }
	 
	 private void Crear_grafica_SP()
	 {
		 remover();
		 colocar(Grafica_SP());	
	 }
	 
	 private void Crear_grafica_VN()
	 {
		 remover();
		 colocar(Grafica_VN());	
	 }
	 
	 private void pData()
	 {
		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(780, 5,220, 140);
		add(p[1].getPanel());	 
		// Data must run before Fill_Combox, because the year query takes its reference from the
		// text field that Data fills.
		Data();
		Fill_Combox();
		// If the given year is not in the list, the non-editable combo keeps the first year that
		// Fill_Combox added.
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(safn);
		// Listeners are attached only after the initial selection, so filling and selecting the
		// years does not trigger Calcular while the later combos are still null.
		ainc.addItemListener(this);
		anf.addItemListener(this);
	 }
	 
	 private void Data()
	 {
		lbrf = new JLabel();
		lbrf.setText("Ref");
		lbrf.setBounds(10,30,30,25);
		p[1].getPanel().add(lbrf);
		ref = new JTextField();
		ref.setText(sref);
		ref.setEditable(false);
		ref.setToolTipText( !isIdioma() ? "Muestra el código de referencia" : "Shows the reference code");
		// The reference field is read-only and uses a custom cursor built from Iconos' iconbloqueo
		// image, with its hotspot at (2,2).
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(), new Point(2,2), "Cursor"));
		ref.setBounds(40, 30, 150, 25);
		p[1].getPanel().add(ref);
		lbanic = new JLabel();
		lbanic.setText(!isIdioma() ? "Año inicial" : "First year");
		lbanic.setBounds(10,70,60,25);
		p[1].getPanel().add(lbanic);
		ainc = new JComboBox<String>();
		ainc.setBounds(75, 70, 120, 25);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText( !isIdioma() ? "Año inicial del período seleccionado" : "Start year of selected perid");
		p[1].getPanel().add(ainc);
		lbanf = new JLabel();
		lbanf.setText(!isIdioma() ? "Año final" : "End year");
		lbanf.setBounds(10,100,60,25);
		p[1].getPanel().add(lbanf);
		anf = new JComboBox<String>();
		anf.setBounds(75, 100, 120, 25);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText( !isIdioma() ? "Año final del período seleccionado" : "End year of selected perid");
		p[1].getPanel().add(anf);
	}
	 
	 /**
	  * Both year combos get the same list of distinct years recorded for the reference, in the
	  * order the database returns them, since the query has no ORDER BY.
	  */
	 private void Fill_Combox()
	 {
		Consultar_db_pz_arry consultor = new Consultar_db_pz_arry();
		ainc.removeAllItems();
		anf.removeAllItems();
		String[] pra1 = {ref.getText()};
		consultor.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra1);
		for(int i = 0; i < consultor.getdatos().length; i++)
		{
			ainc.addItem(consultor.getdatos()[i].toString());
			anf.addItem(consultor.getdatos()[i].toString());
		}
	 }
	 
	 private void pVariables()
	 {
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(780, 145,220, 55);
		add(p[2].getPanel());	 
		Variables();
	 }
	 
	 private void Variables()
	 {
		var = new JComboBox<String>();
		var.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The index order (0 maximum, 1 mean, 2 minimum, 3 precipitation) is what every
		// var.getSelectedIndex() chain in this class relies on.
		var.addItem(!idm?"Temperatura máxima":"Maximum temperature");
		var.addItem(!idm?"Temperatura media":"Average temperature");
		var.addItem(!idm?"Temperatura min\u00edma":"Minimum temperature");
		var.addItem(!idm?"Precipitación":"Precipitation");
		var.addItemListener(this);
		var.setBounds(20, 22, 170, 25);
		p[2].getPanel().add(var);
	 }
	 
	 private void pTemporalidad()
	 {
		p[3].getPanel().setLayout(null);
		p[3].getPanel().setBounds(780, 200,220, 55);
		add(p[3].getPanel());	 
		Temporalidad();
	 }
	 
	 private void Temporalidad()
	 {
		tmp = new JComboBox<String>();
		tmp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Index 0 means monthly (one month column per year) and index 1 means annual; Organizar
		// builds the annual arrays only for index 1.
		tmp.addItem(!idm?"Mensual":"Monthly");
		tmp.addItem(!idm?"Anual":"Annual");
		tmp.addItemListener(this);
		tmp.setBounds(20, 22, 170, 25);
		p[3].getPanel().add(tmp);
	 }
	 
	 private void pMeses()
	 {
		p[4].getPanel().setLayout(null);
		p[4].getPanel().setBounds(780, 255,220, 55);
		add(p[4].getPanel());	 
		Meses();
	 }
	 
	 private void Meses()
	 {
		ms = new JComboBox<String>();
		ms.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		String[] sms = {"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"};
		String[] smsi = {"January","February","March","April","May","June","July","August","September","October","November","December"};
		// Index 0 to 11 is the month column passed to BDtoDM and used to index the matrices.
		for (int i = 0; i < smsi.length; i++)
			ms.addItem(!idm? sms[i]:smsi[i]);
		ms.addItemListener(this);
		ms.setBounds(20, 22, 170, 25);
		p[4].getPanel().add(ms);
	 }
	 
	 private void pOpciones()
	 {
		p[5].getPanel().setLayout(null);
		p[5].getPanel().setBounds(780, 310,220, 55);
		add(p[5].getPanel());	 
		Opciones();
	 }
	 
	 private void Opciones()
	 {
		hp = new JComboBox<String>();
		hp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Index 0 makes Calcular show each test's classification result and index 1 shows its
		// numeric value.
		hp.addItem(!idm?"Clasificación":"Classification");
		hp.addItem(!idm?"Valor":"Value");
		hp.addItemListener(this);
		hp.setBounds(20, 22, 170, 25);
		p[5].getPanel().add(hp);
	 }
	 
	 private void pConfia()
	 {
		p[6].getPanel().setLayout(null);
		p[6].getPanel().setBounds(780, 365,220, 55);
		add(p[6].getPanel());	 
		Confia();
	 }
	 
	 private void Confia()
	 {
		confia = new JComboBox<String>();
		confia.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// setConfia maps these three entries, by index, to the value passed to Calc_HM.
		confia.addItem("90%");
		confia.addItem("95%");
		confia.addItem("99%");
		confia.addItemListener(this);
		confia.setBounds(20, 22, 170, 25);
		p[6].getPanel().add(confia);
	 }
	 
	 private void pExportar()
	 {
		p[7].getPanel().setLayout(null);
		p[7].getPanel().setBounds(780, 420,220, 55);
		add(p[7].getPanel());	 
		Exportar();
	 }
	 
	 private void Exportar()
	 {
		expor = new JComboBox<String>();
		expor.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Index 0 is a placeholder. Excel and Txt reset the combo to it, so choosing the same
		// format again still fires a selection event.
		expor.addItem(!idm?"Seleccione una opción":"Select an option");
		expor.addItem("Excel");
		expor.addItem("Txt");
		expor.addItemListener(this);
		expor.setBounds(20, 22, 170, 25);
		p[7].getPanel().add(expor);
	 }
	 
	 private void pOpcionesGrafico()
	 {
		p[8].getPanel().setLayout(null);
		p[8].getPanel().setBounds(780, 475,220, 55);
		add(p[8].getPanel());
		OpcGrafica();
	 }
	 
	 private void OpcGrafica()
	 {
		opc = new JComboBox<String>();
		opc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Index 0 is a placeholder that itemStateChanged restores after opening the Data or Edit
		// dialog.
		opc.addItem(!idm?"Seleccione una opción":"Select an option");
		opc.addItem(!idm?"Datos":"Data");
		opc.addItem(!idm?"Editar":"Edit");
		opc.addItemListener(this);
		opc.setBounds(20, 22, 170, 25);
		p[8].getPanel().add(opc);
	 }
	 
	 /**
	  * Fills the flat arrays that Organizar has just sized, one row per month. Ordering by year
	  * and then month gives each year 12 consecutive rows, which Organizar's grouping into 12-row
	  * blocks depends on.
	  */
	 private void Consultar()
	 {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try 
		{ 
			Connection con = conn.conectar();
		    stmt = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
		    stmt.setString(1, sref);
		    // Years come from the combo text, so a non-numeric entry throws NumberFormatException;
		    // the catch below only prints it.
		    stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
		    stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));
		    rs = stmt.executeQuery();
		    int i = 0;
		    // 999.99 marks a missing value and is left as 0
		    while (rs.next()) 
		    {
		    	if(rs.getDouble(1) != 999.99)
		    		TempMax[i] = rs.getDouble(1);
		    	if(rs.getDouble(2) != 999.99)
		    		TempMed[i] = rs.getDouble(2);
		    	if(rs.getDouble(3) != 999.99)
		    		TempMin[i] = rs.getDouble(3);
		       	if(rs.getDouble(4) != 999.99) 
		       		Prec[i] = rs.getDouble(4);
		    	Año[i] = rs.getInt(5);
		    	i++;
		    }
		    // On an exception the stack trace is printed and the arrays keep whatever rows were
		    // read before it.
		    con.close();
		}
		catch (NumberFormatException | SQLException e) 
			{e.printStackTrace();}
	}
	 
	/**
	 * Runs a parameterised query through Consultar_db_pz_arry and returns its getdatos array.
	 * Organizar reads element 0 as the row count.
	 */
	private Object[] consultar(String consulta, String[] pra)
	{
		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}
	 
	 private void Excel()
	 {
		 // An empty result table triggers the error beep and dialog instead of an export.
		 if(tb.getRowCount()>0)
		 {
			 new Run_Export("HM", "HM",tb).Run(null); 
		 }
		 else
		 	Error();
		 // Resetting to the placeholder fires another SELECTED event with index 0, and
		 // itemStateChanged ignores that index.
		 expor.setSelectedIndex(0);
	 }
	 
	 private void Txt()
	 {
		 if(tb.getRowCount() > 0)
		 {
			 Export_txt txt = new Export_txt();
			 txt.setV(null);
			 txt.datos("HM", tb);
			 txt.Run();
		 }
		 else
		 	Error();
		 expor.setSelectedIndex(0);
	 }
	 
	 private void Error()
	 {
		 getToolkit().beep();
		 JOptionPane.showMessageDialog(null,!idm? "No existen datos":"No data available","Error",JOptionPane.ERROR_MESSAGE);
	 }
	 
	 /**
	  * Rebuilds every data array for the current reference, years and mode. Calcular, Datos and
	  * all the dataset builders call it before reading the arrays, so the arrays always reflect
	  * the current combo selection.
	  */
	 private void Organizar()
	 {
		 int rows = 0;
		 String[] pram = {sref, ainc.getSelectedItem().toString(), anf.getSelectedItem().toString()};
		 // The count query uses the same reference and year filters as Consultar, so the flat
		 // arrays are sized to the rows it will return.
		 rows = Integer.parseInt((consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?", pram)[0].toString()));
		 Prec = new double[rows];
		 TempMax = new double[rows];
		 TempMed = new double[rows];
		 TempMin = new double[rows];
		 Año = new double[rows];
		 Consultar();
		 // Integer division drops a trailing partial year. With 365 rows, tm is 30 and the loop
		 // below stops once i reaches 360, because 360 + 12 > 365.
		 int tm = Prec.length/12;
		 AñosM = new double[tm];
		 TempMax_M = new double[tm][12];
		 TempMed_M = new double[tm][12];
		 TempMin_M = new double[tm][12];
		 Prec_M = new double[tm][12];
		 // One row per year, one column per month
		 for(int i = 0, j = 0; i + 12 <= Prec.length; i += 12, j++)
		 	for(int m = 0; m < 12; m++)
		 	{
		 		// The year of each block is taken from its first row.
		 		if(m == 0)
		 			AñosM[j] = Año[i+m];
		 		if(TempMax[i+m] != 999.99)
		 			TempMax_M[j][m] = TempMax[i+m];
		 		if(TempMed[i+m] != 999.99)
		 			TempMed_M[j][m] = TempMed[i+m];
		 		if(TempMin[i+m] != 999.99)
		 			TempMin_M[j][m] = TempMin[i+m];
		 		if(Prec[i+m] != 999.99)
		 			Prec_M[j][m] = Prec[i+m];
		 	}
		 // In monthly mode the annual arrays are not rebuilt; callers read them only when tmp
		 // index is 1.
		 if(tmp.getSelectedIndex() == 1)
		 {
			 TempMax_P = new double[tm];
			 TempMed_P = new double[tm];
			 TempMin_P = new double[tm];
			 Prec_P = new double[tm];
			 
			 // Annual values: mean temperatures, total precipitation
			 for(int i = 0; i < TempMax_M.length; i++)
				 for(int m = 0; m < 12; m++)
				 {
					 // Dividing each month by 12 and summing gives the yearly mean temperature,
					 // for example twelve months summing to 300.0 give 25.0, while precipitation
					 // is summed without dividing.
					 TempMax_P[i] += TempMax_M[i][m] / 12;
					 TempMed_P[i] += TempMed_M[i][m] / 12;
					 TempMin_P[i] += TempMin_M[i][m] / 12;
					 Prec_P[i] += Prec_M[i][m];
				 } 
		 }
	 }
	 
	 /**
	  * Rebuilds the single result row. setConfia runs first so that the tests use the selected
	  * alpha, the table is cleared so only one row remains, and Organizar refreshes the data
	  * before any test reads it.
	  */
	 private void Calcular()
	 { 
		 setConfia();
		 lim.limpiar(md);
		 Organizar();
		 Object[] data = new Object[7];  
		 // Monthly mode runs every test on BDtoDM of the selected month column; annual mode runs
		 // them on the annual array.
		 if(tmp.getSelectedIndex() == 0)
		 { 
			 double [][] array = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;		
			 int ms = this.ms.getSelectedIndex();
		     data[0] = 1;
	         if(hp.getSelectedIndex() == 0)
	         {
		     	// Classification mode reads a fixed index from each result: Buishand 1, Herlmert
		     	// 2, Von_Neuman 2, Anderson 1, Spearman 1 and KS 2.
		     	data[1] = hm.Buishand(hm.BDtoDM(array, ms))[1];
		     	data[2] = hm.Herlmert(hm.BDtoDM(array, ms))[2];
		     	data[3] = hm.Von_Neuman(hm.BDtoDM(array, ms))[2];  
		     	data[4] = hm.Anderson(hm.BDtoDM(array, ms))[1];
		     	data[5] = hm.Spearman(hm.BDtoDM(array, ms))[1];
		     	data[6] = hm.KS(hm.BDtoDM(array, ms))[2];
		     	md.addRow(data);
	         }
	         else
	         {
	        	data[1] = hm.Buishand(hm.BDtoDM(array, ms))[0];
	        	// Value mode reads index 0 from each test, except Herlmert, whose indices 0 and 1
	        	// are joined, for example "S:12- C:8".
	        	data[2] = "S:" + hm.Herlmert(hm.BDtoDM(array, ms))[0] + "-" + " C:" + hm.Herlmert(hm.BDtoDM(array, ms))[1];
	     		data[3] = hm.Von_Neuman(hm.BDtoDM(array, ms))[0];  
		     	data[4] = hm.Anderson(hm.BDtoDM(array, ms))[0];
		     	data[5] = hm.Spearman(hm.BDtoDM(array, ms))[0];
		     	data[6] = hm.KS(hm.BDtoDM(array, ms))[0];
		     	md.addRow(data);
	         }
		 }
		 else
		 {
			 double [] array = var.getSelectedIndex() == 0 ? TempMax_P : var.getSelectedIndex() == 1 ? TempMed_P : var.getSelectedIndex() == 2 ? TempMin_P : Prec_P;		
		     data[0] = 1;
		     if(hp.getSelectedIndex() == 0)
		     {
			     data[1] = hm.Buishand(array)[1];
			     data[2] = hm.Herlmert(array)[2];
			     data[3] = hm.Von_Neuman(array)[2];
			     data[4] = hm.Anderson(array)[1];
			     data[5] = hm.Spearman(array)[1];
			     data[6] = hm.KS(array)[2];
			     md.addRow(data);
		      }
		     else
		     {
		    	 data[1] = hm.Buishand(array)[0];
		    	 data[2] = "S:" + hm.Herlmert(array)[0] + "-" + " C:" + hm.Herlmert(array)[1];
			     data[3] = hm.Von_Neuman(array)[0];
			     data[4] = hm.Anderson(array)[0];
			     data[5] = hm.Spearman(array)[0];
			     data[6] = hm.KS(array)[0];
			     md.addRow(data);
		      }
		 }
	}
	 
	 private void setConfia()
	 {
		 // Each alpha is half of one minus the confidence level: 90% gives 0.050, 95% gives 0.025
		 // and 99% gives 0.005.
		 double confia = this.confia.getSelectedIndex() == 0 ? 0.050 : (this.confia.getSelectedIndex() == 1 ? 0.025 : 0.005);
		 hm.setConfia(confia);
	 }
	 
	 public boolean isIdioma()
		{
			return idm;
		}
	 
	 /**
	  * Opens a modal dialog listing the per-year values behind the current chart, with its own
	  * Excel and Txt export. itemStateChanged only calls it when grafica is not empty.
	  */
	 private void Datos()
		{
			// tb here is still the field, the result table, because the local table of the same
			// name is declared further down. The dialog is parented to the window that holds the
			// result table.
			JDialog dialog = new JDialog(SwingUtilities.windowForComponent(tb));
			dialog.setTitle(!idm?"Datos":"Data");
			dialog.setModal(true);
			dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			dialog.setLayout(null);
			dialog.setSize(new Dimension(450, 400));
			dialog.setLocationRelativeTo(null);	
			DefaultTableModel md = new DefaultTableModel();
			JTable tb = new JTable(md);
			tb.getTableHeader().setReorderingAllowed(false);
			tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 45));
			tb.setRowHeight(25);
			String data_spanis = var.getSelectedIndex() == 0 ? "Temperatura máxima" : var.getSelectedIndex() == 1 ? "Temperatura media" : var.getSelectedIndex() == 2 ? "Temperatura mínima" : "Precipitación";
			String data_eng = var.getSelectedIndex() == 0 ? "Maximum temperature" : var.getSelectedIndex() == 1 ? "Average temperature" : var.getSelectedIndex() == 2 ? "Minimum temperature" : "Precipitation";
			// Only the HM and KS layouts use the five-column headers. For any chart other than KS,
			// the last two headers become Median and Difference.
			String ks = grafica.equals("KS") ? !idm?"Esperada":"Expected" : !idm?"Mediana":"Medium";
			String ks1 = grafica.equals("KS") ? !idm?"Observada":"Observed" : !idm?"Diferencia":"Difference";
			String[] cols = {"#", "Año", "<html>"+data_spanis+"</html>", ks, ks1};
			String[] cols_eng = {"#", "Year", "<html>"+data_eng+"</html>", ks, ks1};
			String[] cols1 = {"#", "Año", "<html>"+data_spanis+"</html>", "Media"};
			String[] cols_eng1 = {"#", "Year", "<html>"+data_eng+"</html>", "Average"};
			switch(grafica)
			{
				case "HM":
					for (int i = 0; i < cols.length; i++)
						md.addColumn(!idm? cols[i]:cols_eng[i]);
					break;
				case "KS":
					for (int i = 0; i < cols.length; i++)
						md.addColumn(!idm? cols[i]:cols_eng[i]);
					break;
				case "VN":
					for (int i = 0; i < cols1.length; i++)
						md.addColumn(!idm? cols1[i]:cols_eng1[i]);
					break;
				case "AD":
					for (int i = 0; i < cols1.length; i++)
						md.addColumn(!idm? cols1[i]:cols_eng1[i]);
					break;
				case "SP":
					for (int i = 0; i < cols1.length; i++)
						md.addColumn(!idm? cols1[i]:cols_eng1[i]);
					break;
			}
			tb.getColumnModel().getColumn(0).setMaxWidth(35);
			// Rows come from the year-by-month matrix at the selected month column, and media is
			// that column's mean rounded to two decimals.
			Organizar();
			double [][] array = var.getSelectedIndex() == 0 ? TempMax_M : var.getSelectedIndex() == 1 ? TempMed_M : var.getSelectedIndex() == 2 ? TempMin_M : Prec_M;		
			int ms = this.ms.getSelectedIndex();
			double media = r.Redondear(hm.media(hm.BDtoDM(array, ms)), 2);
			switch(grafica)
			{
				case "HM":
				{
					Object[] data = new Object[cols.length];
					for(int i = 0; i < AñosM.length; i++)
					{
						data[0] = i + 1;
						data[1] = (int)AñosM[i];
						data[2] = array[i][ms];
						data[3] = media;
						// Both branches give value minus mean rounded to two decimals; for
						// example, 24.3 against a mean of 25.0 gives -0.7.
						data[4] = array[i][ms] > media ? r.Redondear(array[i][ms] - media, 2) : r.Redondear((media - array[i][ms]) * -1, 2);
						md.addRow(data);
					}
					break;
				}
				case "KS":
				{
					Object[] data = new Object[cols.length];
					for(int i = 0; i < AñosM.length; i++)
					{
						data[0] = i + 1;
						data[1] = (int)AñosM[i];
						data[2] = array[i][ms];
						// The expected and observed probabilities are computed the same way as in
						// Dataset_KS, then rounded to three decimals.
						data[3] = r.Redondear(hm.NormDistr(array[i][ms], hm.media(hm.BDtoDM(array, ms)), hm.Std(hm.BDtoDM(array, ms))), 3);
						data[4] = r.Redondear(hm.EmpiricalDistr(array[i][ms], hm.BDtoDM(array, ms)), 3);
						md.addRow(data);
					}
					break;
				}
				case "VN":
				{
					// The row array has five slots while VN, AD and SP tables have four columns,
					// so only the first four filled values are shown.
					Object[] data = new Object[cols.length];
					for(int i = 0; i < AñosM.length; i++)
					{
						data[0] = i + 1;
						data[1] = (int)AñosM[i];
						data[2] = array[i][ms];
						data[3] = media;
						md.addRow(data);
					}
					break;
				}
				case "AD":
				{
					Object[] data = new Object[cols.length];
					for(int i = 0; i < AñosM.length; i++)
					{
						data[0] = i + 1;
						data[1] = (int)AñosM[i];
						data[2] = array[i][ms];
						data[3] = media;
						md.addRow(data);
					}
					break;
				}
				case "SP":
				{
					Object[] data = new Object[cols.length];
					for(int i = 0; i < AñosM.length; i++)
					{
						data[0] = i + 1;
						data[1] = (int)AñosM[i];
						data[2] = array[i][ms];
						data[3] = media;
						md.addRow(data);
					}
					break;
				}
			}
			JScrollPane scroll = new JScrollPane(tb);
			scroll.setBounds(10, 10, 420, 320);
			dialog.add(scroll);
			JComboBox<String> expor = new JComboBox<String>();
			expor.addItem(!idm?"Seleccione una opción":"Select an option");
			expor.addItem("Excel");
			expor.addItem("Txt");
			// This combo mirrors the main export combo but uses the file prefix "HM_", and it
			// resets itself to the placeholder after each attempt.
			expor.addItemListener(new ItemListener() 
			{
		   	  	@SuppressWarnings("static-access")
		   		public void itemStateChanged(ItemEvent e) 
		   	  	{
		   	  		if (e.getStateChange() == e.SELECTED)
		   	  			switch (expor.getSelectedIndex())
		   	  			{
		   	  					case 1:
		   	  						if(tb.getRowCount() > 0)
		   	  							new Run_Export("HM_", "HM", tb).Run(null); 
		   	  						else
		   	  							Error();
		   		 		  			expor.setSelectedIndex(0);
		   		 		  			break;
		   	  					case 2:
		   	  						if(tb.getRowCount() > 0)
		   	  						{
		   	  							Export_txt txt = new Export_txt();
		   	  							txt.setV(null);
		   	  							txt.datos("HM_", tb);
		   	  							txt.Run();
		   	  						}
		   	  						else
		   	  							Error();
		   		 		  			expor.setSelectedIndex(0);
		   	  						break;
		   	  			}	  
		   		}
		   	 });
			 expor.setBounds(10, 330, 420, 27);
			 dialog.add(expor);
			 dialog.setVisible(true);
		}
		
		private void Editar()
		{
			// The modal dialog is pre-filled from the current chart. Each colour button carries
			// its colour in its background, and Apply copies those backgrounds onto the chart. Any
			// later Run builds a new chart and discards these edits.
			JDialog dialog = new JDialog();
			dialog.setTitle(!idm?"Editar":"Edit");
			dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			dialog.setLayout(null);
			dialog.setSize(new Dimension(400,200));
			dialog.setLocationRelativeTo(null);
			dialog.setModal(true);
			dialog.setResizable(false);
			JLabel lb_tit = new JLabel(!idm?"Título:":"Title");
			JTextField tit = new JTextField();
			tit.setText(chart != null ? chart.getTitle().getText() : "");
			lb_tit.setBounds(5, 5, 40, 25);
			tit.setBounds(45, 5, 320, 25);
			dialog.add(lb_tit);
			dialog.add(tit);
			JLabel lb_x = new JLabel(!idm?"Eje X:":"Axis X:");
			JTextField x = new JTextField();
			x.setText(chart != null ? chart.getXYPlot().getDomainAxis().getLabel() : "");
			JButton c_x = new JButton();
			c_x.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			c_x.addActionListener(Color(c_x));
			// The axis label paint is cast to Color for the button; the colour chooser also starts
			// from this background.
			c_x.setBackground(chart != null ? (Color)chart.getXYPlot().getDomainAxis().getLabelPaint() : null);
			lb_x.setBounds(5, 30, 40, 25);
			x.setBounds(45, 30, 320, 25);
			c_x.setBounds(365, 30, 25, 25);
			dialog.add(c_x);
			dialog.add(lb_x);
			dialog.add(x);
			JLabel lb_y = new JLabel(!idm?"Eje Y:":"Axis Y:");
			JTextField y = new JTextField();
			y.setText(chart != null ? chart.getXYPlot().getRangeAxis().getLabel() : "");
			JButton c_y = new JButton();
			c_y.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			c_y.addActionListener(Color(c_y));
			c_y.setBackground(chart != null ? (Color)chart.getXYPlot().getRangeAxis().getLabelPaint() : null);
			lb_y.setBounds(5, 55, 40, 25);
			y.setBounds(45, 55, 320, 25);
			c_y.setBounds(365, 55, 25, 25);
			dialog.add(c_y);
			dialog.add(lb_y);
			dialog.add(y);
			// The series labels on the left are fixed Spanish text; HM uses the legend names of
			// its two series.
			String lbf = grafica.equals("HM") ? "Secuencias" : "Serie 1";
			JLabel lb_i = new JLabel(lbf);
			lb_i.setBounds(5, 80, 80, 25);
			dialog.add(lb_i);
			JButton b_inc = new JButton();
			b_inc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			b_inc.setBounds(85, 80, 25, 25);
			b_inc.addActionListener(Color(b_inc));
			b_inc.setBackground(chart != null ? (Color)chart.getXYPlot().getRenderer().getSeriesPaint(0) : null);
			dialog.add(b_inc);
			String lbf1 = grafica.equals("HM") ? "Cambios" : grafica.equals("KS") ? "Serie 2":"";
			JLabel lb_d = new JLabel(lbf1);
			lb_d.setBounds(5, 105, 80, 25);
			dialog.add(lb_d);
			JButton b_dec = new JButton();
			b_dec.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			b_dec.setBounds(85, 105, 25, 25);
			b_dec.addActionListener(Color(b_dec));
			b_dec.setBackground(chart != null ? (Color)chart.getXYPlot().getRenderer().getSeriesPaint(1) : null);
			// The histogram has one series, so the second series button is shown for every chart
			// except VN.
			if(!grafica.equals("VN"))
				dialog.add(b_dec);
			if(grafica.equals("CM"))
			{
				JLabel lb_3s = new JLabel(!idm?"Media 30%":"Average 30%");
				lb_3s.setBounds(5, 130, 80, 25);
				dialog.add(lb_3s);
				JButton b_3s = new JButton();
				b_3s.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				b_3s.setBounds(85, 130, 25, 25);
				b_3s.addActionListener(Color(b_3s));
				b_3s.setBackground(chart != null ? (Color)chart.getXYPlot().getRenderer().getSeriesPaint(2) : null);
				dialog.add(b_3s);
			}
			JLabel lb_rg = new JLabel(!idm?"Rejilla:":"Grid");
			lb_rg.setBounds(140, 80, 80, 25);
			dialog.add(lb_rg);
			JButton b_rg = new JButton();
			b_rg.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			b_rg.setBounds(230, 80, 25, 25);
			b_rg.addActionListener(Color(b_rg));
			// The grid button starts as white rather than the chart's current gridline colour, so
			// pressing Apply sets white gridlines unless another colour is picked.
			b_rg.setBackground(Color.WHITE);
			dialog.add(b_rg);
			JLabel lb_fd = new JLabel(!idm?"Fondo:":"Background");
			lb_fd.setBounds(140, 105, 80, 25);
			dialog.add(lb_fd);
			JButton b_fd = new JButton();
			b_fd.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			b_fd.setBounds(230, 105, 25, 25);
			b_fd.addActionListener(Color(b_fd));
			b_fd.setBackground(chart != null ? (Color)chart.getXYPlot().getBackgroundPaint() : null);
			dialog.add(b_fd);
			JButton ap = new JButton();
			ap.setText(!idm?"Aplicar":"Set");
			ap.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			ap.addActionListener(new ActionListener() 
			{
				@Override
				public void actionPerformed(ActionEvent ev)
				{
					// Every chart type applies the same settings: title, axis labels, grid,
					// background, axis label colours, and the paint for series 0 and 1.
					chart.setTitle(tit.getText());
					chart.getXYPlot().getDomainAxis().setLabel(x.getText());
					chart.getXYPlot().getRangeAxis().setLabel(y.getText());
					switch(grafica)
					{
						case "HM":
							chart.getXYPlot().setDomainGridlinePaint(b_rg.getBackground());
							chart.getXYPlot().setRangeGridlinePaint(b_rg.getBackground());
							chart.getXYPlot().setBackgroundPaint(b_fd.getBackground());
							chart.getXYPlot().getDomainAxis().setLabelPaint(c_x.getBackground());
							chart.getXYPlot().getRangeAxis().setLabelPaint(c_y.getBackground());
							chart.getXYPlot().getRenderer().setSeriesPaint(0, b_inc.getBackground());
							chart.getXYPlot().getRenderer().setSeriesPaint(1, b_dec.getBackground());
							break;
						case "KS":
							chart.getXYPlot().setDomainGridlinePaint(b_rg.getBackground());
							chart.getXYPlot().setRangeGridlinePaint(b_rg.getBackground());
							chart.getXYPlot().setBackgroundPaint(b_fd.getBackground());
							chart.getXYPlot().getDomainAxis().setLabelPaint(c_x.getBackground());
							chart.getXYPlot().getRangeAxis().setLabelPaint(c_y.getBackground());
							chart.getXYPlot().getRenderer().setSeriesPaint(0, b_inc.getBackground());
							chart.getXYPlot().getRenderer().setSeriesPaint(1, b_dec.getBackground());
							break;
						case "VN":
							chart.getXYPlot().setDomainGridlinePaint(b_rg.getBackground());
							chart.getXYPlot().setRangeGridlinePaint(b_rg.getBackground());
							chart.getXYPlot().setBackgroundPaint(b_fd.getBackground());
							chart.getXYPlot().getDomainAxis().setLabelPaint(c_x.getBackground());
							chart.getXYPlot().getRangeAxis().setLabelPaint(c_y.getBackground());
							chart.getXYPlot().getRenderer().setSeriesPaint(0, b_inc.getBackground());
							chart.getXYPlot().getRenderer().setSeriesPaint(1, b_dec.getBackground());
							break;
						case "AD":
							chart.getXYPlot().setDomainGridlinePaint(b_rg.getBackground());
							chart.getXYPlot().setRangeGridlinePaint(b_rg.getBackground());
							chart.getXYPlot().setBackgroundPaint(b_fd.getBackground());
							chart.getXYPlot().getDomainAxis().setLabelPaint(c_x.getBackground());
							chart.getXYPlot().getRangeAxis().setLabelPaint(c_y.getBackground());
							chart.getXYPlot().getRenderer().setSeriesPaint(0, b_inc.getBackground());
							chart.getXYPlot().getRenderer().setSeriesPaint(1, b_dec.getBackground());
							break;
						case "SP":
							chart.getXYPlot().setDomainGridlinePaint(b_rg.getBackground());
							chart.getXYPlot().setRangeGridlinePaint(b_rg.getBackground());
							chart.getXYPlot().setBackgroundPaint(b_fd.getBackground());
							chart.getXYPlot().getDomainAxis().setLabelPaint(c_x.getBackground());
							chart.getXYPlot().getRangeAxis().setLabelPaint(c_y.getBackground());
							chart.getXYPlot().getRenderer().setSeriesPaint(0, b_inc.getBackground());
							chart.getXYPlot().getRenderer().setSeriesPaint(1, b_dec.getBackground());
							break;
					}
					// Hiding the modal dialog ends setVisible(true) in Editar. The chart, which
					// was changed in place, redraws itself on its panel.
					dialog.setVisible(false);
				}
			});
			ap.setBounds(160, 140, 80, 25);
			dialog.add(ap);
			dialog.setVisible(true);
		}
		
		/**
		 * Returns a listener that opens a JColorChooser starting from the button's current
		 * background and stores the chosen colour back on that button.
		 */
		private ActionListener Color(JButton bc)
		{	
			ActionListener ac = new ActionListener() 
			{
				public void actionPerformed(ActionEvent ev)
				{
					// showDialog returns null when cancelled. The button then keeps its colour.
					Color color = JColorChooser.showDialog(null, "Color", bc.getBackground());
					if (color != null)
						bc.setBackground(color);
				}
			};	
			return ac;
		}
		
		/**
		 * Rebuilds whichever chart is showing so that it reflects the data and options that
		 * Calcular has just used; with no chart it only calls remover.
		 */
		private void Run()
		{	
			switch(grafica)
			{
				case "HM":
					Crear_grafica_PH();
					break;
				case "KS":
					Crear_grafica_KS();
					break;
				case "AD":
					Crear_grafica_AD();
					break;
				case "SP":
					Crear_grafica_SP();
					break;
				case "VN":
					Crear_grafica_VN();
					break;
				default:
					remover();
					break;
			}
		}
		
	 @Override
	 public void itemStateChanged(ItemEvent e)
	 {
		// JComboBox fires DESELECTED for the old item and SELECTED for the new one. Reacting only
		// to SELECTED does the work once per change.
		if (e.getStateChange() == e.SELECTED)
		{
			// Variable, option, year, alpha and month changes all follow the same path: recompute
			// the table, then rebuild the current chart.
			if(e.getSource() == var) 
			{
				Calcular();
				Run();
			}
			if(e.getSource() == expor) 
			{
				switch(expor.getSelectedIndex())
				{
					case 1:
						Excel();
						break;
					case 2:
						Txt();
						break;
				}
			}
			// Data and Edit need a chart to read from, so with grafica empty they show the no-data
			// error instead. The combo then goes back to its placeholder.
			if(e.getSource() == opc) 
			{
				switch(opc.getSelectedIndex())
				{
					case 1:
						if(!grafica.equals(""))
							Datos();
						else
							Error();
						opc.setSelectedIndex(0);
						break;
					case 2:
						if(!grafica.equals(""))
							Editar();
						else
							Error();
						opc.setSelectedIndex(0);
						break;
				}
			}
			if(e.getSource() == hp) 
			{
				Calcular();
				Run();
			}
			if(e.getSource() == ainc || e.getSource() == anf || e.getSource() == confia) 
			{
				Calcular();
				Run();
			}
			if(e.getSource() == ms) 
			{
				Calcular();
				Run();
			}
			// The month combo is disabled in annual mode, because the annual series does not use a
			// month column.
			if(e.getSource() == tmp) 
			{
				switch(tmp.getSelectedIndex())
				{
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
				}
			}
		 }
	 }
}
