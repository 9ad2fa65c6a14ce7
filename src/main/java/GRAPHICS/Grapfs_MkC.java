/*
 * Draws a Mann-Kendall line chart from a caller-supplied table. For each selected row, the twelve
 * values in columns 6 to 17 are plotted against month names, together with constant limit lines at
 * +2 and -2. `crear_opciones` switches to absolute layout and builds the titled panels; then
 * `crear_ventana` swaps in a new `ChartPanel`. `setTb` must be called before any chart is built,
 * because `dataset` reads the table and the label. The `idioma` flag chooses Spanish (false) or
 * English (true) text and sets the default locale.
 */
package GRAPHICS;

import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.ShapeUtilities;

public class Grapfs_MkC extends JPanel {
	
	private static final long serialVersionUID = 3581541382094316170L;
	private JTable tb;
	/**
	 * Prefix of each data series name; the row's column 2 value is appended after a space.
	 */
	private String dato;		
	public void setTb(JTable tb,String dato){
		this.tb=tb;
		this.dato=dato;
	}
	/**
	 * Month names used as category keys: Spanish when `idioma` is false, English when true.
	 */
	private String meses[]={"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
	private String meses1[]={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	@SuppressWarnings("unused")
	private String dts[]={"Temp max","Temp med","Temp min","Prec"};
	@SuppressWarnings("unused")
	private ButtonGroup gp;
	private ChartPanel p=null;
	private JPanel ptgrafico;
	private boolean idioma;
	public boolean isIdioma(){
		return idioma;
	}
	public void setIdioma(boolean idioma){
		this.idioma=idioma;
	}
	
	private idm_ifz_graficas idmg=new idm_ifz_graficas();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	
	/**
	 * `opciones` must run before `crear_ventana`, because it creates `ptgrafico`, which `colocar`
	 * adds the chart to.
	 */
	public void crear_opciones(){
		this.setLayout(null);
		opciones();
		crear_ventana();
	}
	public void panelGrafico(){
		TitledBorder tit1= new TitledBorder(!isIdioma()?"Gráfica de la prueba de Mann Kendall":"Graph by Mann Kendall test");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		ptgrafico=new JPanel();
		ptgrafico.setBorder(tit1);		
		ptgrafico.setLayout(null);
		// Absolute bounds are required because both this panel and its parent use a null layout.
		ptgrafico.setBounds(0,0,1010,555);
		this.add(ptgrafico);
	}
	public void opciones(){
		panelGrafico();
		TitledBorder tit1= new TitledBorder("Datos");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		// Sits over the top right of the chart area; no components are added to it here.
		pint1.setBounds(780,10,220,160);
		this.add(pint1);
	}
	/**
	 * Limit rows are re-added for every selected row under the same keys, so they overwrite
	 * themselves and stay as rows 0 and 1. Data series follow from row 2. January reads column 6
	 * and December column 17. Two selected rows with the same column 2 value share one series key,
	 * so the later row's values replace the earlier ones. With no selection the dataset is empty,
	 * and a non-numeric cell throws `NumberFormatException`.
	 */
	public DefaultCategoryDataset dataset() {		
		DefaultCategoryDataset dataset=new DefaultCategoryDataset();				
		for(int i=0;i<tb.getSelectedRowCount();i++){
			for(int m=0;m<12;m++){
				dataset.addValue(2,"Lim Sup",!isIdioma()?meses[m]:meses1[m]);
				dataset.addValue(-2,"Lim Inf",!isIdioma()?meses[m]:meses1[m]);
				dataset.addValue(Double.parseDouble(tb.getValueAt(tb.getSelectedRows()[i],m+6).toString()),dato+" "+tb.getValueAt(tb.getSelectedRows()[i],2),!isIdioma()?meses[m]:meses1[m]);
			}
		}
		return dataset;
	}
	public JFreeChart crear_grafica(){
		JFreeChart chart=ChartFactory.createLineChart(
				null,
				!isIdioma()?"Meses":"Months",
				!isIdioma()?"Valores de referencia":"Reference values",
				dataset(),
			    PlotOrientation.VERTICAL,true,true,true);
		chart.setBackgroundPaint(null);
		CategoryPlot plot=chart.getCategoryPlot();
		plot.setBackgroundPaint(Color.lightGray);
		plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
		EstRag(plot);
		 
		LineAndShapeRenderer renderer=new LineAndShapeRenderer();
		renderer.setBaseShapesVisible(false);
		renderer.setBaseShapesFilled(false);
		// Series 0 and 1 are "Lim Sup" and "Lim Inf" because `dataset` adds them first; they are
		// drawn thick, red and blue, and hidden from the legend.
		renderer.setSeriesStroke(0,new BasicStroke(3.0f),true);//serie completa
		renderer.setSeriesStroke(1,new BasicStroke(3.0f),true);//serie completa
		renderer.setSeriesVisibleInLegend(0,false);
		renderer.setSeriesPaint(0,Color.RED);
		renderer.setSeriesVisibleInLegend(1,false);
		
		renderer.setSeriesPaint(1,Color.BLUE);
			// Every series from index 2 is a table row and gets a thin line with 2.7-unit diagonal
			// cross markers.
			for(int i=0;i<dataset().getRowCount();i++){
				if(i>1){
					renderer.setSeriesStroke(i,new BasicStroke(1.0f),true);//serie completa
					renderer.setSeriesLinesVisible(i,true);
					renderer.setSeriesShapesFilled(i,true);
					renderer.setSeriesShapesVisible(i,true);
					renderer.setSeriesShape(i,ShapeUtilities.createDiagonalCross(2.7f,2.7f));
				}
			}
		plot.setRenderer(0,renderer);
		return chart;
	}	
	
	// Range axis that labels the +/-2 limit ticks as the 1.96 critical values
	public void EstRag(CategoryPlot plot){
		NumberAxis rangeAxis=new NumberAxis(plot.getRangeAxis().getLabel()){
			private static final long serialVersionUID=-4300748589344043593L;
			@Override
			public List<Object> refreshTicks(Graphics2D g2,AxisState state,Rectangle2D dataArea,RectangleEdge edge){
				List<?>allTicks=super.refreshTicks(g2,state,dataArea,edge);
				List<Object>myTicks=new ArrayList<Object>();
				for(Object tick: allTicks){
					NumberTick numberTick=(NumberTick)tick;
					if(numberTick.getValue()==2||numberTick.getValue()==-2){
						if(numberTick.getValue()==2){
							myTicks.add(new NumberTick(TickType.MINOR,numberTick.getValue(),String.valueOf("1.96"),numberTick.getTextAnchor(),numberTick.getRotationAnchor(),numberTick.getAngle()));
						}
						if(numberTick.getValue()==-2){
							myTicks.add(new NumberTick(TickType.MINOR,numberTick.getValue(),String.valueOf("-1.96"),numberTick.getTextAnchor(),numberTick.getRotationAnchor(),numberTick.getAngle()));
						}
						
					}else{
						myTicks.add(tick);
					}
				}
				return myTicks;
			}
		};
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		// Keeps zero in view even when all values lie on one side of it.
		rangeAxis.setAutoRangeIncludesZero(true);
		rangeAxis.setLabelFont(plot.getRangeAxis().getLabelFont());
		rangeAxis.setTickLabelFont(plot.getRangeAxis().getTickLabelFont());
		plot.setRangeAxis(rangeAxis);		
	}
	/**
	 * The locale is set before the chart is built, so number formats created while building it
	 * follow the chosen language. The change applies to the whole JVM.
	 */
	public void colocar(){
		idmg.setIdioma(isIdioma());
		if(!isIdioma()){
			Locale.setDefault(new Locale("es","MX"));	
		}else{
			Locale.setDefault(new Locale("en","US"));
		}
		p=new ChartPanel(crear_grafica());		
		p.setBounds(5,20,1000,530);
		ptgrafico.add(p);
	}
	/**
	 * Does nothing before the first chart or the panel exist. Otherwise it removes the old chart
	 * so the next one is not stacked on it.
	 */
	public void limpiar_grafica(){
		if(p!=null&&ptgrafico!=null){
			ptgrafico.remove(p);
			ptgrafico.validate();
			ptgrafico.repaint();
		}
	}
	public void crear_ventana(){
		limpiar_grafica();
		colocar();
	}

}
