/*
 * Builds a chart that compares Gumbel results for a base period and up to two further periods of
 * monthly climate records, and adds a histogram dataset of the base period. For each period, a
 * count query sizes flat per-row arrays, a second query fills them in year-then-month order, and
 * the rows are regrouped into year-by-twelve matrices. The matrix for the variable chosen in bases
 * is reduced to one month's values and passed to the Gumbel calculation, and the entry picked by
 * bases.getFunc() becomes that period's line. Crear must compute the base period first because the
 * histogram reads its matrices. Show or Repintar then places the resulting panel in the base
 * container.
 */
package IFZ.HM;

import CALC.Calc_HM;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import IFZ.HM.IFZ.Periodos;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.statistics.HistogramDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Distribucion Gumbel
 * 
 */
public class Grap_Distribution_Gumbel implements Periodos{

	/**
	 * Chart last built by Crear; null until Show or Repintar runs.
	 */
	private JFreeChart chart;
	private ChartPanel p;
	/**
	 * Each query opens a new connection through this object.
	 */
	private Conexion_derby conn = new Conexion_derby();
	private Calc_HM hm = new Calc_HM();
	/**
	 * Flat per-row values of the base period in query order, one entry per monthly record, sized
	 * by getRows before Consultar fills them.
	 */
	private double[] TempMax;
	private double[] TempMed;
	private double[] TempMin;
	private double[] Prec;
	
	/**
	 * Same per-row arrays for period 1, filled by Consultar1.
	 */
	private double[] TempMax1;
	private double[] TempMed1;
	private double[] TempMin1;
	private double[] Prec1;
	
	/**
	 * Same per-row arrays for period 2, filled by Consultar2.
	 */
	private double[] TempMax2;
	private double[] TempMed2;
	private double[] TempMin2;
	private double[] Prec2;
	
	/**
	 * Year of each row for the base period, period 1 and period 2.
	 */
	private int[] An;
	private int[] An1;
	private int[] An2;
	/**
	 * Result picked by bases.getFunc() for each period; null until that period is computed, and
	 * Gumbel1 or Gumbel2 keep their old value when their period is switched off.
	 */
	private double[] Gumbel;
	private double[] Gumbel1;
	private double[] Gumbel2;
	
	/**
	 * Year-by-month matrices: rows are years and columns are months 0 to 11. A cell whose source
	 * value equals 999.99 stays 0.0.
	 */
	private double[][] TempMaxM;
	private double[][] TempMedM;
	private double[][] TempMinM;
	private double[][] PrecM;

	private double[][] TempMaxM1;
	private double[][] TempMedM1;
	private double[][] TempMinM1;
	private double[][] PrecM1;
	
	private double[][] TempMaxM2;
	private double[][] TempMedM2;
	private double[][] TempMinM2;
	private double[][] PrecM2;
	
	/**
	 * Year of the first row of each twelve-row block.
	 */
	private int[] AñosM;
	private int[] AñosM1;
	private int[] AñosM2;
	private Graps_Bases bases;
	private Graps_Color color;
	/**
	 * True selects English labels, false Spanish ones.
	 */
	private boolean idm;

	public Grap_Distribution_Gumbel(boolean idm, Graps_Bases bases,Graps_Color color){
		this.bases = bases;
		this.color = color;
		this.idm = idm;
	}

	/**
	 * Fills the base arrays with one row per month, ordered by year and then month. The arrays
	 * must already hold at least as many entries as rows returned. On SQLException the trace is
	 * printed and unfilled entries stay 0.
	 */
	private void Consultar(){
		PreparedStatement temps = null;
		ResultSet rs = null;
		try {
			Connection con = conn.conectar();
			temps = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			temps.setString(1, bases.getRef());
			// A non-numeric year string throws NumberFormatException, which is not caught here.
			temps.setInt(2, Integer.parseInt(bases.getAi()));
			temps.setInt(3, Integer.parseInt(bases.getAf()));
			rs = temps.executeQuery();
			int i = 0;
			while(rs.next()){
				TempMax[i] = rs.getDouble(1);
				TempMed[i] = rs.getDouble(2);
				TempMin[i] = rs.getDouble(3);
				Prec[i] = rs.getDouble(4);
				An[i] = rs.getInt(5);
				i++;
			}
			rs.close();
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same query as Consultar, but for the period 1 year range from getAi1 and getAf1, into the
	 * suffix-1 arrays.
	 */
	private void Consultar1(){
		PreparedStatement temps = null;
		ResultSet rs = null;
		try {
			Connection con = conn.conectar();
			temps = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			temps.setString(1, bases.getRef());
			temps.setInt(2, Integer.parseInt(bases.getAi1()));
			temps.setInt(3, Integer.parseInt(bases.getAf1()));
			rs = temps.executeQuery();
			int i = 0;
			while(rs.next()){
				TempMax1[i] = rs.getDouble(1);
				TempMed1[i] = rs.getDouble(2);
				TempMin1[i] = rs.getDouble(3);
				Prec1[i] = rs.getDouble(4);
				An1[i] = rs.getInt(5);
				i++;
			}
			rs.close();
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same query as Consultar, but for the period 2 year range, into the suffix-2 arrays.
	 */
	private void Consultar2(){
		PreparedStatement temps = null;
		ResultSet rs = null;
		try {
			Connection con = conn.conectar();
			temps = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			temps.setString(1, bases.getRef());
			temps.setInt(2, Integer.parseInt(bases.getAi2()));
			temps.setInt(3, Integer.parseInt(bases.getAf2()));
			rs = temps.executeQuery();
			int i = 0;
			while(rs.next()){
				TempMax2[i] = rs.getDouble(1);
				TempMed2[i] = rs.getDouble(2);
				TempMin2[i] = rs.getDouble(3);
				Prec2[i] = rs.getDouble(4);
				An2[i] = rs.getInt(5);
				i++;
			}
			rs.close();
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sizes the base arrays from the row count, fills them, then turns every twelve consecutive
	 * rows into one matrix row. With 360 rows, tm is 30. With 365 rows, tm = 365/12 = 30 and the
	 * last 5 rows are dropped, because the loop stops when fewer than 12 remain.
	 */
	private void Calcular(){
		int rows = getRows(bases.getAi(), bases.getAf());
		TempMax = new double[rows];
		TempMed = new double[rows];
		TempMin = new double[rows];
		Prec = new double[rows];
		An = new int[rows];
		Consultar();
		int tm = Prec.length/12;
		TempMaxM = new double[tm][12];
		TempMedM = new double[tm][12];
		TempMinM = new double[tm][12];
		PrecM = new double[tm][12];
		AñosM = new int[tm];
		int j = 0;
		// Grouping depends on the query ordering rows by year then month, so that each block of
		// twelve is one year's months.
		for(int i = 0; i + 12 <= Prec.length; i+=12){
			for(int m = 0; m < 12; m++){
				if(m == 0)
					AñosM[j] = An[i];
				// Values equal to 999.99 are not copied, so that cell keeps the array default 0.0.
				if(TempMax[i+m] != 999.99)
					TempMaxM[j][m] = TempMax[i+m];
				if(TempMed[i+m] != 999.99)
					TempMedM[j][m] = TempMed[i+m];
				if(TempMin[i+m] != 999.99)
					TempMinM[j][m] = TempMin[i+m];
				if(Prec[i+m] != 999.99)
					PrecM[j][m] = Prec[i+m];
			} j++;
		}
		// The month from bases.getMes() is taken from the selected variable's matrix. The element
		// at bases.getFunc() of the returned Object array must be a double[] for the cast to
		// succeed.
		Gumbel = (double[])Gumbel(getArray(0),bases.getMes())[bases.getFunc()];
	}
	
	/**
	 * Period 1 version of Calcular, using the suffix-1 fields and getArray(1).
	 */
	private void Calcular1(){
		int rows = getRows(bases.getAi1(), bases.getAf1());
		TempMax1 = new double[rows];
		TempMed1 = new double[rows];
		TempMin1 = new double[rows];
		Prec1 = new double[rows];
		An1 = new int[rows];
		Consultar1();
		int tm = Prec1.length/12;
		TempMaxM1 = new double[tm][12];
		TempMedM1 = new double[tm][12];
		TempMinM1 = new double[tm][12];
		PrecM1 = new double[tm][12];
		AñosM1 = new int[tm];
		int j = 0;
		for(int i = 0; i + 12 <= Prec1.length; i+=12){
			for(int m = 0; m < 12; m++){
				if(m == 0)
					AñosM1[j] = An1[i];
				if(TempMax1[i+m] != 999.99)
					TempMaxM1[j][m] = TempMax1[i+m];
				if(TempMed1[i+m] != 999.99)
					TempMedM1[j][m] = TempMed1[i+m];
				if(TempMin1[i+m] != 999.99)
					TempMinM1[j][m] = TempMin1[i+m];
				if(Prec1[i+m] != 999.99)
					PrecM1[j][m] = Prec1[i+m];
			} j++;
		}
		Gumbel1 = (double[])Gumbel(getArray(1),bases.getMes())[bases.getFunc()];
	}
	
	/**
	 * Period 2 version of Calcular, using the suffix-2 fields and getArray(2).
	 */
	private void Calcular2(){
		int rows = getRows(bases.getAi2(), bases.getAf2());
		TempMax2 = new double[rows];
		TempMed2 = new double[rows];
		TempMin2 = new double[rows];
		Prec2 = new double[rows];
		An2 = new int[rows];
		Consultar2();
		int tm = Prec2.length/12;
		TempMaxM2 = new double[tm][12];
		TempMedM2 = new double[tm][12];
		TempMinM2 = new double[tm][12];
		PrecM2 = new double[tm][12];
		AñosM2 = new int[tm];
		int j = 0;
		for(int i = 0; i + 12 <= Prec2.length; i+=12){
			for(int m = 0; m < 12; m++){
				if(m == 0)
					AñosM2[j] = An2[i];
				if(TempMax2[i+m] != 999.99)
					TempMaxM2[j][m] = TempMax2[i+m];
				if(TempMed2[i+m] != 999.99)
					TempMedM2[j][m] = TempMed2[i+m];
				if(TempMin2[i+m] != 999.99)
					TempMinM2[j][m] = TempMin2[i+m];
				if(Prec2[i+m] != 999.99)
					PrecM2[j][m] = Prec2[i+m];
			} j++;
		}
		Gumbel2 = (double[])Gumbel(getArray(2),bases.getMes())[bases.getFunc()];
	}
	
	/**
	 * Runs a parameterised query through Consultar_db_pz_arry and returns its data array; getRows
	 * reads element 0.
	 */
	private Object[] consultar(String consulta, String[] pra){
		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}
	
	/**
	 * Counts the station's records whose year lies between ai and af inclusive. For example, 30
	 * years of 12 records each gives 360, which becomes the length of every flat array.
	 */
	private int getRows(String ai,String af){
		int rows = 0;
		String[] pram = {bases.getRef(),ai,af};
		String consulta = "Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?";
		rows = Integer.parseInt(consultar(consulta,pram)[0].toString());
		return rows;
	}
	
	/**
	 * Reduces the matrix with month index m through hm.BDtoDM and returns hm.Gumbel's whole result
	 * array, leaving the choice of element to the caller.
	 */
	private Object[] Gumbel(double[][] array,int m){
		return hm.Gumbel(hm.BDtoDM(array, m));
	}
	
	/**
	 * Picks the matrix by variable (0 maximum, 1 mean, 2 minimum, 3 precipitation) and by period
	 * (0 base, 1, 2). Any other value yields null. The field itself is returned and not a copy.
	 */
	private double[][] getArray(int periodo){
		int var = bases.getVar();
		double[][] array = null;
		switch(var){
			case 0: switch(periodo){case 0: array = TempMaxM;break;case 1: array=TempMaxM1;break;case 2: array=TempMaxM2;break;default:break;}break;
			case 1: switch(periodo){case 0: array = TempMedM;break;case 1: array=TempMedM1;break;case 2: array=TempMedM2;break;default:break;}break;
			case 2: switch(periodo){case 0: array = TempMinM;break;case 1: array=TempMinM1;break;case 2: array=TempMinM2;break;default:break;}break;
			case 3: switch(periodo){case 0: array = PrecM;   break;case 1: array=PrecM1   ;break;case 2: array=PrecM2;   break;default:break;}break;
			default:break;
		}
		return array;
	}
	
	/**
	 * Runs Calcular, so it must come before any use of getArray(0). Plots the base Gumbel values
	 * against their index 0, 1, 2 and so on, not against years.
	 */
	private XYSeriesCollection Dataset(){
		Calcular();
		XYSeriesCollection dataset = new XYSeriesCollection();
		XYSeries Serie = new XYSeries((idm?"Base period ":"Período base ") + bases.getAi() + "-" + bases.getAf());
		int min = (int)hm.getMin(getArray(0)[bases.getFunc()]);
		for(int i = 0; i < Gumbel.length; i++)
			Serie.add(i,Gumbel[i]);
		dataset.addSeries(Serie);
		return dataset;
	}
	
	/**
	 * Returns an empty collection when period 1 is off, so dataset slot 1 exists but draws nothing
	 * and Calcular1 is skipped.
	 */
	private XYSeriesCollection Dataset1(){
		XYSeriesCollection dataset = new XYSeriesCollection();
		XYSeries Serie = new XYSeries((idm?"Period 1 ":"Período 1 ") + bases.getAi1() + "-" + bases.getAf1());
		if(bases.isP1()){
			Calcular1();
			for(int i = 0; i < Gumbel1.length; i++)
				Serie.add(i,Gumbel1[i]);
			dataset.addSeries(Serie);
			return dataset;
		}else
			return dataset;
	}
	
	/**
	 * Returns an empty collection when period 2 is off, so dataset slot 2 draws nothing and
	 * Calcular2 is skipped.
	 */
	private XYSeriesCollection Dataset2(){
		XYSeriesCollection dataset = new XYSeriesCollection();
		XYSeries Serie = new XYSeries((idm?"Period 2 ":"Período 2 ") + bases.getAi2() + "-" + bases.getAf2());
		if(bases.isP2()){
			Calcular2();
			for(int i = 0; i < Gumbel2.length; i++)
				Serie.add(i,Gumbel2[i]);
			dataset.addSeries(Serie);
			return dataset;
		}else
			return dataset;
	}
	
	/**
	 * Reads the base matrices, so it works only after Dataset has run Calcular.
	 */
	private HistogramDataset Dataset4(){
		HistogramDataset dataset = new HistogramDataset();
		double[][] arry = getArray(0);
		// Class count is 1 + 3.32·log10(years): 30 years gives 1 + 3.32·1.477 = 5.90, floored to 5
		// classes.
		int clases = (int)Math.floor((1+3.32*Math.log10(arry.length)));
		// The chosen month's values across the years.
		dataset.addSeries("Frecuencias",hm.BDtoDM(arry,bases.getMes()),clases);
		return dataset;
	}
	
	/**
	 * Dataset 0 is the base series and keeps the factory's renderer, recoloured with the base
	 * colour. Datasets 1 and 2 get their own renderers r2 and r3 with the period colours, and the
	 * histogram becomes dataset 3. Dataset() is evaluated as a factory argument, so Calcular runs
	 * before Dataset4 reads the base matrices.
	 */
	private JFreeChart Crear(){
		// Must be set before createXYLineChart, which reads color.getAxis_x() for the x-axis
		// label.
		color.setAxis_x(getVariable());
		chart = ChartFactory.createXYLineChart(
				color.getTitulo(), 
				color.getAxis_x(), 
				color.getAxis_y(), 
				Dataset(), 
				PlotOrientation.VERTICAL, 
				true, true, false);
		// A null paint leaves the chart background unpainted.
		chart.setBackgroundPaint(null);
		chart.getTitle().setPaint(color.getColor_titulo());
		XYPlot plot = (XYPlot)chart.getPlot();
		plot.setBackgroundPaint(color.getColor_fondo());
		plot.setDomainGridlinePaint(color.getColor_regilla());
		plot.setRangeGridlinePaint(color.getColor_regilla());
		XYLineAndShapeRenderer r1 = (XYLineAndShapeRenderer)plot.getRenderer();
		r1.setBaseShapesVisible(false);
		r1.setBaseShapesFilled(false);
		r1.setSeriesStroke(0,new BasicStroke(3f),true);
		r1.setSeriesPaint(0, color.getColor_base());
		plot.setRenderer(0,r1);
		
		NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		// The range is not forced to include zero, so the lines fill the plot height.
		rangeAxis.setAutoRangeIncludesZero(false);
		rangeAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 15));
		rangeAxis.setLabelPaint(color.getColor_axis_y());
		rangeAxis.setTickLabelPaint(color.getColor_axis_y());
		plot.setRangeAxis(0,rangeAxis);
		
		NumberAxis numberaxis = (NumberAxis)plot.getDomainAxis();
		// Integer ticks match the index-based x values.
		numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		numberaxis.setAutoRangeIncludesZero(false);		
		numberaxis.setLabelPaint(color.getColor_axis_x());
		numberaxis.setTickLabelPaint(color.getColor_axis_x());
		plot.setDomainAxis(0, numberaxis);
		
		XYSeriesCollection dataset2 = Dataset1();
		plot.setDataset(1, dataset2);
		plot.mapDatasetToRangeAxis(1, 0);
		
		XYSeriesCollection dataset3 = Dataset2();
		plot.setDataset(2, dataset3);
		plot.mapDatasetToRangeAxis(1, 0);
		
		XYLineAndShapeRenderer r2 = new XYLineAndShapeRenderer(); 
		r2.setBaseShapesVisible(false);
		r2.setBaseShapesFilled(false);
		r2.setSeriesStroke(0,new BasicStroke(3f),true);
		r2.setSeriesPaint(0, color.getColor_p1());
		plot.setRenderer(1,r2);
		
		XYLineAndShapeRenderer r3= new XYLineAndShapeRenderer();
		r3.setBaseShapesVisible(false);
		r3.setBaseShapesFilled(false);
		r3.setSeriesStroke(0,new BasicStroke(3f),true);
		r3.setSeriesPaint(0, color.getColor_p2());
		plot.setRenderer(2,r3);
		
		HistogramDataset dataset4 = Dataset4();
		plot.setDataset(3, dataset4);
		plot.mapDatasetToRangeAxis(1, 0);
		
		return chart;
	}
	
	/**
	 * Returns the axis label for the selected variable in the chosen language, or an empty string
	 * for an unknown variable.
	 */
	private String getVariable(){
		int var = bases.getVar();
		String svar = "";
		switch(var){
			case 0: svar = idm?"Maximum temperature (C °)":"Temperatura máxima (C°)";break;
			case 1: svar = idm?"Average temperature (C °)":"Temperatura media (C°)";break;
			case 2: svar = idm?"Minimum temperature (C °)":"Temperatura mínima (C°)";break;
			case 3: svar = idm?"Precipitation (mm)":"Precipitación (mm)";break;
			default:break;
		}
		return svar;
	}
	
	/**
	 * Builds a new chart and panel on each call, rerunning every query, and adds the panel at the
	 * centre of the base container.
	 */
	private void Colocar(){
		p = new ChartPanel(Crear());
		p.setDoubleBuffered(true);
		bases.getBase().setDoubleBuffered(true);
		p.setBounds(5, 20, 740, 530);
		bases.getBase().add(p,BorderLayout.CENTER);
	}
	
	
	/**
	 * Removes only the panel held in p, then updateUI refreshes the container.
	 */
	private void Limpiar(){
		if(p != null && bases.getBase() != null){
			bases.getBase().remove(p);
			bases.getBase().updateUI();
		}
	}
	
	/**
	 * Clears the old panel before placing the new one, so repeated calls keep a single chart in
	 * the container.
	 */
	public void Repintar(){
		Limpiar();
		Colocar();
	}
	
	/**
	 * Places a panel without removing any earlier one.
	 */
	public void Show(){
		Colocar();
	}

	/**
	 * Null until the chart has been built.
	 */
	public double[] getGumbel() {return Gumbel;}

	public double[] getGumbel1() {return Gumbel1;}
	
	public double[] getGumbel2() {return Gumbel2;}
	
	public JFreeChart getChart() {return chart;}
	
	public ChartPanel getP() {return p;}
	
	public boolean isIdm() {return idm;}

	

}
