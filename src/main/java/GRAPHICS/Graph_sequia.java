/*
 * Builds a monthly drought-index bar chart for one station and year range and places it on a Swing
 * panel. Crear drives the work: it removes any earlier chart panel, sets the default locale from
 * the language flag, then builds the chart. Building the dataset counts the station's monthly
 * rows, reads their precipitation into a map keyed by year and month, and turns it into SPI or
 * IESP values through Calc_sequia. The station, years, index choice, scale, colours and marker
 * toggles all come from the Graph_Bases given to setGb, which must be called first.
 */
package GRAPHICS;

import CALC.Calc_sequia;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;
import DB.FUNCTIONS.Consultar_valor_db;

import FUCTIONS.Redondeo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Rectangle;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

public class Graph_sequia {
	private JFreeChart chart;
	private ChartPanel p;
	private Graph_Bases gb;
	private JPanel gf;
	private Conexion_derby conn=new Conexion_derby();
	private Calc_sequia spi=new Calc_sequia();
	/**
	 * Calcular sizes Prec and Años from a row count, and Consultar then fills them in parallel,
	 * one slot per monthly row.
	 */
	private double Prec[],SPI[],EtoH[],EtoT[];
	private int Años[];
	/**
	 * Holds "year.month" keys mapped to precipitation, in query order, so iterating it walks the
	 * months chronologically.
	 */
	private Map<String, Double> data;
	/**
	 * collect is data without the 999.99 entries and collect_aux is every entry; both keep data's
	 * order.
	 */
	private LinkedHashMap<String, Double> collect,collect_aux;
	private Redondeo r=new Redondeo();
	/**
	 * Fills Prec, Años and data from the station's monthly rows between the start and end year,
	 * ordered by year then month id. Keys join the year and month id with a dot, so year 1985,
	 * month 3 becomes "1985.3". Calcular must size the arrays before this runs; an SQLException is
	 * only printed, leaving whatever was read.
	 */
	private void Consultar() {
		data=new LinkedHashMap<String, Double>();
		PreparedStatement stmt=null;
		ResultSet rs=null;
		try {
			stmt=conn.conectar().prepareStatement("Select prec, meses.id_ms, num_an from datos_m,años,meses "
					+ "where datos_m.id_an=años.id_an and "
					+ "datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? "
					+ "order by num_an, meses.id_ms");
			stmt.setString(1,gb.getRef());
			// Integer.parseInt throws NumberFormatException if the year text is not numeric.
			stmt.setInt(2, Integer.parseInt(gb.getAi()));
			stmt.setInt(3, Integer.parseInt(gb.getAf()));
			rs=stmt.executeQuery();
			int i=0;
			while(rs.next()) {
				Prec[i]=rs.getDouble(1);
				int ms=rs.getInt(2);
				Años[i]=rs.getInt(3);
				data.put(String.valueOf(Años[i])+"."+String.valueOf(ms), Prec[i]);
				i++;
			}
		}catch(SQLException e) {
			e.printStackTrace();
		}
	}
	private void Consultar_Eto() {
		PreparedStatement stmt=null;
		ResultSet rs=null;
		try {
			stmt=conn.conectar().prepareStatement("Select hmm,tmm from datos_m,años,meses where "
					+ "datos_m.id_an=años.id_an and "
					+ "datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? "
					+ "order by num_an,meses.id_ms");
			stmt.setString(1, gb.getRef());
			stmt.setInt(2, Integer.parseInt(gb.getAi()));
			stmt.setInt(3, Integer.parseInt(gb.getAf()));
			rs=stmt.executeQuery();
			int i=0;
			while(rs.next()) {
				EtoH[i]=rs.getDouble(1);
				EtoT[i]=rs.getInt(2);
				i++;
			}
		}catch(SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Counts the matching rows first so Prec and Años are allocated before Consultar writes into
	 * them.
	 */
	private void Calcular() {
		int rows=0;
		String p[]= {gb.getRef(),gb.getAi(),gb.getAf()};
		rows=Integer.parseInt(consultar("Select count(ref) from datos_m,años where "
				+ "datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",p)[0].toString());
		Prec=new double[rows];
		Años=new int[rows];
		Consultar();
	}
	/**
	 * Runs a parameterised query through Consultar_db_pz_arry and returns its result array;
	 * Calcular reads element 0 as the row count.
	 */
	private Object[] consultar(String consulta, String ref[]) {
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta, ref);
		return c.getdatos();
	}
	/**
	 * Builds the bar chart. Dataset() is evaluated as an argument to createXYBarChart, so the
	 * database reads and the index calculation happen here. The title joins the index name, the
	 * station name looked up by ref, and the year range.
	 */
	private JFreeChart Grafica() {
		chart=ChartFactory.createXYBarChart(
				(gb.getIndex().equals("0")?"SPI ":"IESP ")+new Consultar_valor_db("Select nombre from estaciones where ref=?",
				gb.getRef()).dato()+" "+gb.getAi()+"-"+gb.getAf(), !isIdioma()?"Años":"Years", true, gb.getIndex().equals("0")?"SPI":"IESP", Dataset(),PlotOrientation.VERTICAL, true, true, false);
		chart.setBackgroundPaint(null);
		chart.addSubtitle(new TextTitle(gb.getIndex().equals("0")?(!isIdioma()?"Índice estandarizado de precipitación":"Standardized Precipitation Index")
				:(!isIdioma()?"Índice estandarizado de sequía pluviométrica":"Standardized Index of Pluviometric Drought")));
		XYPlot plot =chart.getXYPlot();
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		// A fixed range from -4 to 4 gives every chart the same scale, and bars beyond it run past
		// the visible area.
		rangeAxis.setRange(-4,4);
		rangeAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 15));
		DateAxis numberaxis = (DateAxis) plot.getDomainAxis();
		plot.setDomainAxis(numberaxis);
		// SPI colours are the first seven swatches, wettest band first; index i pairs with
		// spi_leyendas[i] and with the marker limits at i.
		Color spi_color[]= {gb.getEdg().getCls()[0].getBackground(),gb.getEdg().getCls()[1].getBackground(),
				gb.getEdg().getCls()[2].getBackground(),gb.getEdg().getCls()[3].getBackground(),
				gb.getEdg().getCls()[4].getBackground(),gb.getEdg().getCls()[5].getBackground(),
				gb.getEdg().getCls()[6].getBackground()};
		// IESP reorders the swatches so index 0 is the wettest band (above 2.3) and index 8 the
		// driest (at or below -2.3).
		Color iesp_color[]= {gb.getEdg().getCls()[8].getBackground(),gb.getEdg().getCls()[7].getBackground(),
				gb.getEdg().getCls()[6].getBackground(),gb.getEdg().getCls()[5].getBackground(),gb.getEdg().getCls()[0].getBackground(),
				gb.getEdg().getCls()[1].getBackground(),gb.getEdg().getCls()[2].getBackground(),gb.getEdg().getCls()[3].getBackground(),
				gb.getEdg().getCls()[4].getBackground()};
		// Colours each bar by the band its value falls in, reading the value back from the plot's
		// dataset. A value that fits none of the listed ranges gets the renderer's default series
		// paint.
		XYBarRenderer render=new XYBarRenderer() {
			private static final long serialVersionUID = 2469339325369720822L;
			@Override
		    public Paint getItemPaint(int row, int column) {
		        TimeSeriesCollection time = (TimeSeriesCollection) ((XYPlot)getPlot()).getDataset();
		        double valor=time.getYValue(row, column);
		        
		        if(gb.getIndex().equals("0")) {
		        	if(valor>2) {
		        		return spi_color[0];//Extremadamente humedo
		        	}else if(valor>=1.5 && valor<=1.99) {
		        		return spi_color[1];//Muy humedo
		        	}else if(valor>=1 && valor<=1.49) {
		        		return spi_color[2];//Moderadamente humedo
		        	}else if(valor>=-0.99 && valor<=0.99) {
		        		return spi_color[3];//Aproximadamente normal
		        	}else if(valor<=-1 && valor>=-1.49) {
		        		return spi_color[4];//Moderadamente seco
		        	}else if(valor<=-1.5 &&valor>=-1.99) {
		        		return spi_color[5];//Severamente seco
		        	}else if(valor<=-2) {
		        		return spi_color[6];
		        	}
		        }else {
		        	// Equality with 0 is tested first; otherwise 0 would satisfy the (-1, 0] test
		        	// below and take iesp_color[5].
		        	if(valor==0) {
		        		return iesp_color[4];
		        	}else if(valor>-1 && valor<=0) {
		        		return iesp_color[5];
		        	}else if(valor>-1.7&&valor<=-1) {
		        		return iesp_color[6];
		        	}else if(valor>-2.3&&valor<=-1.7) {
		        		return iesp_color[7];
		        	}else if(valor<=-2.3) {
		        		return iesp_color[8];
		        	}else if(valor>0&&valor<=1) {
		        		return iesp_color[3];
		        	}else if(valor>1&&valor<=1.7) {
		        		return iesp_color[2];
		        	}else if(valor>1.7&&valor<=2.3) {
		        		return iesp_color[1];
		        	}else if(valor>2.3) {
		        		return iesp_color[0];
		        	}
		        }
		        return super.getItemPaint(row,column); 
		    }
		};
		plot.setRenderer(render);
		LegendItemCollection legeds=new LegendItemCollection();
		String spi_leyendas[]= {!isIdioma()?"Extremadamente húmedo":"Extremely humid", !isIdioma()?"Muy húmedo":"Very humid", 
				!isIdioma()?"Moderadamente húmedo":"Moderately humid",!isIdioma()?"Aproximadamente normal":"Approximately normal",
				!isIdioma()?"Moderadamente seco":"Moderately dry",!isIdioma()?"Severamente seco":"Severely dry",!isIdioma()?"Extremadamente seco":"Extremely dry"};
		String iesp_leyendas[]= {!isIdioma()?"Excepcionalmente húmedo":"Exceptional humid", !isIdioma()?"Extraordinariamente húmedo":"Extraordinary humid", 
				!isIdioma()?"Severamente húmedo":"Severely humid",!isIdioma()?"Moderadamente húmedo":"Moderately humid",
				!isIdioma()?"Sin sequía":"No drought",!isIdioma()?"Sequía moderada":"Moderate drought",!isIdioma()?"Sequía severa":"Severe drought",
				!isIdioma()?"Sequía extraordinaria":"Extraordinary drought",!isIdioma()?"Sequía excepcional":"Exceptional drought"};
		// These flags record which bands occur in the data, so the legend lists only categories
		// that actually appear.
		boolean vld_spi[]=new boolean[spi_leyendas.length];
		boolean vld_iesp[]=new boolean[iesp_leyendas.length];
		// The row count is taken from series 0, which covers every bar because Dataset adds only
		// one series.
		int rows=plot.getDataset().getItemCount(0);
		int columnas=plot.getDataset().getSeriesCount();
		if(gb.getIndex().equals("0")) {
			for(int i=0;i<columnas;i++) {
				for(int j=0;j<rows;j++) {
					final TimeSeriesCollection time = (TimeSeriesCollection) plot.getDataset();
					double valor=time.getYValue(i, j);
					// These tests repeat the renderer's bands, and they must change together or
					// legend colours will disagree with the bars.
					if(valor>2) {
		        		vld_spi[0]=true;//Extremadamente humedo
		        	}else if(valor>=1.5 && valor<=1.99) {
		        		vld_spi[1]=true;//Muy humedo
		        	}else if(valor>=1 && valor<=1.49) {
		        		vld_spi[2]=true;//Moderadamente humedo
		        	}else if(valor>=-.99 && valor<=.99) {
		        		vld_spi[3]=true;//Aproximadamente normal
		        	}else if(valor<=-1 && valor>=-1.49) {
		        		vld_spi[4]=true;//Moderadamente seco
		        	}else if(valor<=-1.5 && valor>=-1.99) {
		        		vld_spi[5]=true;//Severamente seco
		        	}else if(valor<=-2) {
		        		vld_spi[6]=true;
		        	}
				}
			}
		}else {
			for(int i=0;i<columnas;i++) {
				for(int j=0;j<rows;j++) {
					final TimeSeriesCollection time = (TimeSeriesCollection) plot.getDataset();
					double valor=time.getYValue(i, j);
					if(valor==0) {
		        		vld_iesp[4]=true;
		        	}else if(valor>-1&&valor<=0) {
		        		vld_iesp[5]=true;
		        	}else if(valor>-1.7&&valor<=-1) {
		        		vld_iesp[6]=true;
		        	}else if(valor>-2.3&&valor<=-1.7) {
		        		vld_iesp[7]=true;
		        	}else if(valor<=-2.3) {
		        		vld_iesp[8]=true;
		        	}else if(valor>0&&valor<=1) {
		        		vld_iesp[3]=true;
		        	}else if(valor>1&&valor<=1.7) {
		        		vld_iesp[2]=true;
		        	}else if(valor>1.7&&valor<=2.3) {
		        		vld_iesp[1]=true;
		        	}else if(valor>2.3) {
		        		vld_iesp[0]=true;
		        	}
				}
			}
		}
		if(gb.getIndex().equals("0")) {
			for(int i=0;i<spi_leyendas.length;i++) {
				if(vld_spi[i]) {
					// Each legend entry takes the colour at the same index as its label, so the
					// label and colour arrays must stay aligned.
					legeds.add(new LegendItem(!isIdioma()?spi_leyendas[i]:spi_leyendas[i], null,null,null,new Rectangle(10,10),spi_color[i]));
				}
			}
		}else {
			for(int i=0;i<iesp_leyendas.length;i++) {
				if(vld_iesp[i]) {
					legeds.add(new LegendItem(!isIdioma()?iesp_leyendas[i]:iesp_leyendas[i], null,null,null,new Rectangle(10,10),iesp_color[i]));
				}
			}
		}
		// Fixed items replace the legend JFreeChart would otherwise build from the series name.
		plot.setFixedLegendItems(legeds);
		LegendTitle legend= chart.getLegend();
		Font labelFont = new Font("Arial Narrow", Font.PLAIN, 20 );
		legend.setItemFont(labelFont);
		// Each band has an upper and a lower limit, with a marker drawn at each. For SPI band 1
		// the lines sit at 1.5 and 1.99. For IESP band 4 both limits are 0.
		double[] lim_sup_spi= {2,1.5,1,-0.99,-1,-1.5,-2}, lim_inf_spi= {2,1.99,1.49, 0.99,-1.49,-1.99,-2};
		double[] lim_sup_iesp= {2.3,1.7,1,0,0,0,-1,-1.7,-2.3}, lim_inf_iesp= {2.3,2.3,1.7,1,0,-1,-1.7,-2.3,-2.3};
		int tm=gb.getIndex().equals("0")?lim_sup_spi.length:lim_sup_iesp.length;
		ValueMarker vlm_sp[]=new ValueMarker[tm], vlm_if[]=new ValueMarker[tm];
		int index=Integer.parseInt(gb.getIndex());
		double[] lim_sup=index==0?lim_sup_spi:lim_sup_iesp;
		double[] lim_inf= index==0?lim_inf_spi:lim_inf_iesp;
		String[] leyendas=index==0?spi_leyendas:iesp_leyendas;
		// The loop runs 7 times for SPI and 9 for IESP. Each band's label goes on only one of its
		// two markers: the upper one for bands 0, 4, 5, 6 and 7, the lower one for the rest.
		for(int i=0;i<vlm_if.length;i++) {
			vlm_sp[i]=new ValueMarker(lim_sup[i], Color.BLACK, new BasicStroke(1.0f), new Color(200, 200, 255), new BasicStroke(1.0f), 1.0f);
			vlm_sp[i].setLabel(i==0||i==4||i==5||i==6||i==7?leyendas[i]:null);
			vlm_sp[i].setLabelPaint(Color.BLACK);
			vlm_sp[i].setLabelFont(new Font(Font.SANS_SERIF,  Font.ITALIC, 11));
			vlm_sp[i].setLabelAnchor(i==0?RectangleAnchor.BOTTOM_LEFT:RectangleAnchor.BOTTOM_LEFT);
			vlm_sp[i].setLabelTextAnchor(i==0?TextAnchor.BASELINE_LEFT:TextAnchor.TOP_LEFT);
			if(i==0) {
				vlm_sp[i].setLabelOffset(new RectangleInsets(15,5,-6,5));
			}
			vlm_if[i]=new ValueMarker(lim_inf[i], Color.BLACK, new BasicStroke(1.0f), new Color(200, 200, 255), new BasicStroke(1.0f), 1.0f);
			vlm_if[i].setLabel(i==0||i==4||i==5||i==6||i==7?null:leyendas[i]);
			vlm_if[i].setLabelPaint(Color.BLACK);
			vlm_if[i].setLabelFont(new Font(Font.SANS_SERIF,  Font.ITALIC, 11));
			vlm_if[i].setLabelAnchor(RectangleAnchor.BOTTOM_LEFT);
			vlm_if[i].setLabelTextAnchor(TextAnchor.TOP_LEFT);
			// These offsets move labels of neighbouring markers apart, with different amounts for
			// SPI and IESP.
			if(i==3) {
				if(index==0) {
					vlm_if[i].setLabelOffset(new RectangleInsets(15,5,35,5));
				}else {
					vlm_if[i].setLabelOffset(new RectangleInsets(15,5,10,5));
				}
			}else if(i==4) {
				if(index==1) {
					vlm_sp[i].setLabelOffset(new RectangleInsets(15,5,-12,5));
				}
				
			}else if(i==5) {
				if(index==1) {
					vlm_sp[i].setLabelOffset(new RectangleInsets(15,5,15,5));
				}
				
			}
		}
		// Position i in gb.getUb() switches band i's pair of markers on or off.
		for(int i=0;i<gb.getUb().length;i++) {
			if(gb.getUb()[i]) {
				plot.addRangeMarker(vlm_sp[i], Layer.FOREGROUND);
				plot.addRangeMarker(vlm_if[i], Layer.FOREGROUND);
			}
		}
		return chart;
	}
	/**
	 * Runs Calcular, then builds one monthly TimeSeries. SPI is computed from the filtered values
	 * with gb.getScale(), and IESP from all values. The result is kept in SPI.
	 */
	private TimeSeriesCollection Dataset() {
		Calcular();
		TimeSeriesCollection dataset=new TimeSeriesCollection();
		TimeSeries prec=new TimeSeries((gb.getIndex().equals("0")?"SPI ":"IESP ")+gb.getAi()+"-"+gb.getAf());
		// The merge function never runs because the keys come from a map; LinkedHashMap::new
		// preserves the chronological order.
		collect=data.entrySet().stream().filter(x -> x.getValue()!=999.99).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldValue, newValue) -> oldValue,LinkedHashMap::new));
		collect_aux=data.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (oldValue, newValue) -> oldValue,LinkedHashMap::new));
		double[] Prec_tmp=new ArrayList<>(collect.values()).stream().mapToDouble(i->i).toArray();
		String[] Key_tmp=new ArrayList<>(collect.keySet()).stream().toArray(String[]::new);
		double[] Prec_tmp_aux=new ArrayList<>(collect_aux.values()).stream().mapToDouble(i->i).toArray();
		String[] Key_tmp_aux=new ArrayList<>(collect_aux.keySet()).stream().toArray(String[]::new);
		int index=Integer.parseInt(gb.getIndex());
		// The loop length comes from the computed array, and keys are read from the list that
		// matches the chosen index's input.
		SPI=index==0?spi.getSPI(Prec_tmp, gb.getScale()):spi.getIESP(Prec_tmp_aux);
		for(int i=0;i<SPI.length;i++) {
			if(index==0) {
				// The year is the first four characters and the month follows the dot, so "1985.3"
				// becomes Month(3, 1985). This assumes a four-digit year.
				int year=Integer.parseInt(Key_tmp[i].substring(0, 4));
				int ms=Integer.parseInt(Key_tmp[i].substring(5, Key_tmp[i].length()));
				// Values are rounded to two decimals before plotting, and the renderer's band
				// limits such as 1.49 and 1.5 are compared against those rounded values.
				prec.add(new Month(ms,year),r.Redondear(SPI[i], 2));
			}else {
				int year=Integer.parseInt(Key_tmp_aux[i].substring(0, 4));
				int ms=Integer.parseInt(Key_tmp_aux[i].substring(5, Key_tmp_aux[i].length()));
				prec.add(new Month(ms,year),r.Redondear(SPI[i], 2));
			}
		}
		dataset.addSeries(prec);
		return dataset;
	}
	/**
	 * Removes the previous chart panel so repeated Crear calls do not stack charts. On the first
	 * call p is null and nothing is removed.
	 */
	private void Limpiar() {
		if(p!=null && gf!=null) {
			gf.remove(p);
			gf.validate();
			gf.repaint();
		}
	}
	/**
	 * Sets the JVM-wide default locale before the chart is built, so the date axis formats in the
	 * chosen language. This also affects any later locale-sensitive formatting in the process.
	 */
	private void Colocar() {
		if(!isIdioma())
		{
			Locale.setDefault(new Locale("es", "MX"));
		}else {
			Locale.setDefault(new Locale("en", "US"));
		}
		p=new ChartPanel(Grafica());
		p.setBounds(5,20,760,530);
		p.setDoubleBuffered(true);
		gf.setDoubleBuffered(true);
		gf.add(p);
	}
	/**
	 * Public entry point. setGb must have been called, or gb is null.
	 */
	public void Crear() {
		Limpiar();
		Colocar();
	}
	private boolean isIdioma() {
		return gb.isIdioma();
	}
	/**
	 * Returns null until Crear has run.
	 */
	public double[] getSPI() {
		return SPI;
	}
	public int[] getAños() {
		return Años;
	}
	/**
	 * Also caches the panel that Colocar adds the chart to and Limpiar removes it from.
	 */
	public void setGb(Graph_Bases gb) {
		this.gb = gb;
		gf = gb.getBase();
	}
	public JFreeChart getChart() {
		return chart;
	}
	public ChartPanel getP() {
		return p;
	}
	public LinkedHashMap<String, Double> getCollect() {
		return collect;
	}
	/**
	 * The next Dataset run overwrites whatever map is set here.
	 */
	public void setCollect(LinkedHashMap<String, Double> collect) {
		this.collect = collect;
	}
	
}
