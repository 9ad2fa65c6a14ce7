/*
 * Builds a heat-map style chart of one climate variable by year and places it in the base panel
 * held by the `bases` settings object. `crear_ventana` removes any earlier chart, then `colocar`
 * calls `Grafica`. `Grafica` first runs `Calcular`, which counts the matching rows, sizes five
 * parallel arrays to that count, and fills them through `Consultar()`. The parameter code in
 * `bases` picks which array is drawn, and the same code sets the y range. The same minimum and
 * maximum also bound the colour scale, so block colours span exactly the plotted values.
 */
package GRAPHICS;

import CALC.Calc_Mx_Mn_P;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JPanel;

import org.apache.commons.math3.stat.StatUtils;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.PaintScale;
import org.jfree.chart.renderer.xy.XYBlockRenderer;
import org.jfree.chart.title.PaintScaleLegend;
import org.jfree.data.xy.DefaultXYZDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

public class Grapfs_HeatMap extends JPanel {

	private static final long serialVersionUID = 4179721143563397849L;
	private JFreeChart chart;
	private ChartPanel p = null;
	/**
	 * Supplies a new connection on each `Consultar()` call; that method closes the connection
	 * after reading the rows.
	 */
	private Conexion_derby conn = new Conexion_derby();
	private Calc_Mx_Mn_P cc = new Calc_Mx_Mn_P();
	/**
	 * The five arrays are parallel: index i in each holds the same result row, and `Calcular`
	 * reallocates all of them on every chart build.
	 */
	private double Tmax[];
	private double Tmed[];
	private double Tmin[];
	private double Prec[];
	private double An[];
	private Grap_Bases bases;
	public Grapfs_HeatMap(Grap_Bases bases){
		this.bases = bases;		
	}	
	public void setBases(Grap_Bases bases) {
		this.bases = bases;
	}
	public Grap_Bases getBases() {
		return bases;
	}
	/**
	 * Must run after `Calcular` has sized the arrays to the row count. Rows come ordered by year
	 * and then month, so index i is one month of one year. The year bounds are parsed with
	 * `Integer.parseInt`, so non-integer `getAi`/`getAf` text throws `NumberFormatException`
	 * before any query runs.
	 */
	private void Consultar(){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn_=conn.conectar();
		try {				
			stmt=conn_.prepareStatement("Select num_an, temp_max, temp_med, temp_min, prec from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");				
			stmt.setString(1,bases.getRef());
			stmt.setInt(2,Integer.parseInt(bases.getAi()));
			stmt.setInt(3,Integer.parseInt(bases.getAf()));
			rs=stmt.executeQuery();				
			int i=0;				
			while(rs.next()){
				An[i]=rs.getDouble(1);
				Tmax[i]=rs.getDouble(2);
				Tmed[i]=rs.getDouble(3);
				Tmin[i]=rs.getDouble(4);
				Prec[i]=rs.getDouble(5);
				i++;				
			}	
			conn_.close();				
		} catch (SQLException e) {				
			e.printStackTrace();				
		}	
	}
	/**
	 * The arrays are fixed-size, so the count is fetched first. For example, `ref` with years 2000
	 * to 2002 and twelve monthly rows each gives a count of 36, so each array has length 36. The
	 * helper receives the years as strings.
	 */
	private void Calcular(){
		int rows;
		String pram[]={bases.getRef(),bases.getAi(),bases.getAf()};			
		// The count is the first element of the helper's result, converted with `toString` and
		// then `parseInt`.
		rows=Integer.parseInt(Consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());			
		An=new double[rows];
		Tmax=new double[rows];
		Tmed=new double[rows];
		Tmin=new double[rows];
		Prec=new double[rows];
		Consultar();
	}	
	/**
	 * Delegates to a new `Consultar_db_pz_arry` for each call and returns whatever its `getdatos`
	 * holds after `consultar` runs.
	 */
	public Object[] Consultar(String consulta,String pra[]){
		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}	
	/**
	 * X is the year and both Y and Z are the selected value, so a block's colour follows its
	 * height. All twelve months of a year share the same x.
	 */
	private DefaultXYZDataset dataset(){
		DefaultXYZDataset dataset = new DefaultXYZDataset();		
		// Code "0" selects `Tmax`, "1" `Tmed` and "2" `Tmin`. Any other code, including null-free
		// unknown text, selects `Prec`. The label and the axis range use the same mapping.
		double array[]=bases.getParametro().equals("0")?Tmax:bases.getParametro().equals("1")?Tmed:bases.getParametro().equals("2")?Tmin:Prec;
		double data[][] = new double[3][An.length];
		for(int j=0;j<An.length;j++){
			// A row whose selected value equals 999.99 is skipped and keeps 0 in all three
			// coordinates.
			if(array[j]!=999.99){
				data[0][j]=An[j];
				data[1][j]=array[j];
				data[2][j]=array[j];
			}
		}
		String label=bases.getParametro().equals("0")?"Tmax":bases.getParametro().equals("1")?"Tmed":bases.getParametro().equals("2")?"Tmin":"Prec";
		dataset.addSeries(label,data);		
		return dataset;
	}
	/**
	 * `Calcular` must come first because the axis range and `dataset()` both read the arrays it
	 * fills. Each call therefore queries the database again.
	 */
	private JFreeChart Grafica(){
		Calcular();
		//x
		NumberAxis xAxis=new NumberAxis("Años");
		xAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		xAxis.setLabelFont(new Font("Arial",Font.PLAIN,14));
		xAxis.setTickLabelFont(new Font("Arial",Font.PLAIN,12));
		double ai=Double.parseDouble(bases.getAi());
		double af=Double.parseDouble(bases.getAf());
		// A single year keeps the axis on auto range.
		if(ai!=af){
			xAxis.setRange(ai,af);
		}
		//y
		NumberAxis yAxis=new NumberAxis("Temperaturas °C");
		yAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		yAxis.setLabelFont(new Font("Arial",Font.PLAIN,14));
		yAxis.setTickLabelFont(new Font("Arial",Font.PLAIN,12));
		// The minimum and maximum are taken over `cc.Valid` of the chosen array. For example,
		// valid values 12.5, 18 and 30.1 give a y range and colour scale of 12.5 to 30.1.
		double min=bases.getParametro().equals("0")?StatUtils.min(cc.Valid(Tmax)):bases.getParametro().equals("1")?StatUtils.min(cc.Valid(Tmed)):bases.getParametro().equals("2")?StatUtils.min(cc.Valid(Tmin)):StatUtils.min(cc.Valid(Prec));
		double max=bases.getParametro().equals("0")?StatUtils.max(cc.Valid(Tmax)):bases.getParametro().equals("1")?StatUtils.max(cc.Valid(Tmed)):bases.getParametro().equals("2")?StatUtils.max(cc.Valid(Tmin)):StatUtils.max(cc.Valid(Prec));
		yAxis.setRange(min,max);
		//Plot
		XYPlot plot=new XYPlot(dataset(),xAxis,yAxis,null);
		chart = new JFreeChart("Test HeatMap Temperature",JFreeChart.DEFAULT_TITLE_FONT,plot,true);		
		chart.setBackgroundPaint(null);
		// This axis is drawn only by the legend, beside the colour strip.
		NumberAxis scaleAxis=new NumberAxis("Scale");//titulo de scala		
		scaleAxis.setAxisLinePaint(Color.white);
		scaleAxis.setTickMarkPaint(Color.white);
		XYBlockRenderer r=new XYBlockRenderer();
		SpectrumPaintScale ps=new SpectrumPaintScale(min,max);
		r.setPaintScale(ps);
		// Block sizes are in data units, so each block is 6 years wide and 6 value units tall.
		r.setBlockHeight(6.0);
		r.setBlockWidth(6.0);		
		plot.setRenderer(r);
		PaintScaleLegend legend=new PaintScaleLegend(ps,scaleAxis);
		// The legend strip is painted in 128 colour steps taken from the same paint scale as the
		// blocks.
		legend.setSubdivisionCount(128);
		legend.setAxisLocation(AxisLocation.TOP_OR_RIGHT);
		legend.setPadding(new RectangleInsets(10,10,10,10));
		legend.setStripWidth(20);
		legend.setPosition(RectangleEdge.RIGHT);
		legend.setBackgroundPaint(null);
		chart.addSubtitle(legend);
		return chart;
	}

	// scala
	private static class SpectrumPaintScale implements PaintScale{
		/**
		 * Hues are fractions of the colour wheel; the scale moves linearly from H1 at the lower
		 * bound to H2 at the upper bound, at full saturation and brightness.
		 */
		private static final float H1=0.45f;
		private static final float H2=0.3f;
		private final double lowerBound;
		private final double upperBound;
		public SpectrumPaintScale(double lowerBound, double upperBound){
			this.lowerBound=lowerBound;
			this.upperBound=upperBound;
		}
		@Override
		public double getLowerBound() {
			return lowerBound;
		}
		@Override
		public double getUpperBound() {
			return upperBound;
		}
		@Override
		public Paint getPaint(double value){
			// The lower bound maps to hue H1 and the upper bound to H2. With bounds 10..30, the
			// value 20 gives 0.5 and hue 0.375. Equal bounds make the divisor zero.
			float scaledValue=(float)((value-getLowerBound())/(getUpperBound()-getLowerBound()));
			float scaledH=H1+scaledValue * (H2-H1);
			return Color.getHSBColor(scaledH,1.0f,1.0f);
		}
	}	
	/**
	 * Each call builds a fresh chart, re-querying the data, and adds it at `BorderLayout.CENTER`
	 * of the base panel.
	 */
	public void colocar(){
		p=new ChartPanel(Grafica());
		p.setDoubleBuffered(true);
		bases.getBase().setDoubleBuffered(true);
		bases.getBase().add(p,BorderLayout.CENTER);
	
	}
	/**
	 * Does nothing before the first `colocar` or when the base panel is null. Otherwise it removes
	 * the old chart panel and re-lays out the base.
	 */
	private void limpiar_grafica(){
		if(p!=null&&bases.getBase()!=null){
			bases.getBase().remove(p);
			bases.getBase().validate();
			bases.getBase().repaint();
		}
	}
	/**
	 * Removing first keeps a single chart panel in the base across repeated calls.
	 */
	public void crear_ventana(){
		limpiar_grafica();
		colocar();
	}
	public ChartPanel getP() {
		return p;
	}
}
