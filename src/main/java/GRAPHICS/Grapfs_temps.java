/*
 * Builds a Swing panel that charts, for one station reference and a range of years, the maximum,
 * average and minimum temperature of a single chosen month as three yearly time series, and offers
 * a data table and exports. Functions() lays out the panels, fills the station and year boxes,
 * applies the preset selections, registers item listeners, prepares the chart editor and draws the
 * first chart, so setM, setIdioma and the three preset setters must be called before it. Each
 * redraw runs crear_ventana, colocar, Grafica, dataset and Calcular, which re-queries the database
 * and rebuilds the flat and per-year arrays that the table dialog later reads. Changing the
 * station, a year or the month leads to a redraw.
 */
package GRAPHICS;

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
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.UITable.Color.Color_tbs_nulos;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_amp_term;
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
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;
import org.jfree.util.ShapeUtilities;

/**
 * Acts as its own listener: actionPerformed handles the buttons and month radio buttons, and
 * itemStateChanged handles the three combo boxes.
 */
public class Grapfs_temps extends  JPanel implements ActionListener,ItemListener{
	private static final long serialVersionUID = 8802197653371954999L;
	
	/**
	 * Preset station reference and start and end years, applied to the combo boxes during
	 * Functions(); set them before that call.
	 */
	private String sref,sainc,sanf;

	private JPanel ptgrafico;
	private JLabel lbrf,lbanic,lbanf;
	/**
	 * ref lists station references; ainc and anf hold the same list of years stored for the chosen
	 * station, used as the inclusive start and end of the range.
	 */
	private JComboBox<String> ref,ainc,anf;

	private Iconos icon=new Iconos();	
	/**
	 * Query helper shared by FillCombox and itemStateChanged to list the distinct years of a
	 * station.
	 */
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Conexion_derby conn	=new Conexion_derby();	
	private Alertas msjs=new Alertas();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	private idm_ifz_amp_term idm=new idm_ifz_amp_term();
	private EdiGr edg=new EdiGr();

	private Consultar cs=new Consultar();

	/**
	 * Owner menu whose getV() window parents every dialog and alert, so setM must come before
	 * Functions.
	 */
	private Menus m;
	private ButtonGroup grupo,grupo1;

	/**
	 * Twelve month buttons in one ButtonGroup, so at most one month is selected; button index m
	 * selects column m of the per-year matrices.
	 */
	private JRadioButton ms[]=new JRadioButton[12];
	private JButton mostrar;

	/**
	 * One entry per database row in year-then-month order, sized by the count query in Calcular
	 * and filled by Consultar.
	 */
	private double TempMax[],TempMed[],TempMin[];
	private int Años[];

	/**
	 * Per-year regrouping of the flat arrays: row j is the j-th full block of twelve rows and the
	 * columns are the 12 months; AñosM keeps that block's year in its single column.
	 */
	private double TemMaxM[][],TemMedM[][],TemMinM[][],AñosM[][];

	/**
	 * Chart panel currently shown inside ptgrafico; it is replaced on each redraw and read by the
	 * PDF export.
	 */
	private ChartPanel p;

	private JDialog dt;
	private DefaultTableModel md;
	private JTable tb;

	private JScrollPane scroll;

	private JButton export;
	private JRadioButton excel,txt;
	private ButtonGroup gp;

	private JPanel pms;	
	private JTable tb_pmk;
	private JButton export_amp,pdf,mail,prop;
	private JRadioButton ex_apt,txt_apt;
	private JPanel exptas;


	/**
	 * Order matters: pDatos creates the combo boxes that the later steps use, Evts attaches
	 * listeners only after the boxes are filled so filling does not trigger redraws, and PrmGrf
	 * must run before crear_ventana because Grafica reads the editor's texts and colours.
	 */
	public void Functions(){
		setLayout(null);

		pDatos();		
		ref();


		FillCombox();
		setValues();		
		pMeses();
		pOpciones();
		pExportar();


		Evts();	
		PrmGrf();
		crear_ventana();

	}

	/**
	 * Loads every station reference, selects the preset one, then fills both year boxes with the
	 * distinct years stored for whichever station ended up selected. A preset missing from the
	 * list is ignored by setSelectedItem, leaving the first station selected.
	 */
	public  void FillCombox(){
		ref.removeAllItems();

		cs.Consultar_G_E("Select ref from estaciones order by ref");		
		String data[]= cs.getArrayS();

		for(int i=0;i<data.length;i++) ref.addItem(data[i]);


		ref.setSelectedItem(sref);		


		ainc.removeAllItems();
		anf.removeAllItems();

		String pra1[]= {ref.getSelectedItem().toString()};

		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an", pra1);

		for(int i=0;i<c.getdatos().length;i++){
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}

	}	

	/**
	 * Re-applies the presets now that the year boxes are filled; a preset year absent from the
	 * list leaves that box on its first year.
	 */
	public void setValues(){		
		ref.setSelectedItem(sref);
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);		
	}

	public  void Evts(){
		ref.addItemListener(this);	
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}

	public void pGrafico(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.ifz_p()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
		ptgrafico=new JPanel();
		ptgrafico.setBorder(tit1);
		ptgrafico.setLayout(null);
		ptgrafico.setBounds(5,10,770,560);
		add(ptgrafico);
	}

	/**
	 * Builds the chart frame through pGrafico first, then the data panel holding the station and
	 * year boxes; the boxes must exist before any other setup method touches them.
	 */
	public void pDatos(){
		pGrafico();

		idm.setIdioma(isIdioma());

		TitledBorder tit1=new TitledBorder(idm.ifz_p()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780,10,220,160);
		add(pint1);

		lbrf=new JLabel();
		lbrf.setText(idm.ifz_p()[2]);
		lbrf.setBounds(10,30,30,25);
		pint1.add(lbrf);

		ref=new JComboBox<String>();
		ref.setToolTipText(idm.ttip_datos()[0]);
		ref.setBounds(40,30,150,25);
		pint1.add(ref);


		lbanic=new JLabel();
		lbanic.setText(idm.ifz_p()[3]);
		lbanic.setBounds(10,70,60,25);
		pint1.add(lbanic);

		ainc=new JComboBox<String>();		
		ainc.setBounds(75,70,120,25);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText(idm.ttip_datos()[1]);
		pint1.add(ainc);

		lbanf=new JLabel();
		lbanf.setText(idm.ifz_p()[4]);
		lbanf.setBounds(10,110,60,25);
		pint1.add(lbanf);

		anf=new JComboBox<String>();		
		anf.setBounds(75,110,120,25);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText(idm.ttip_datos()[2]);
		pint1.add(anf);
	}

	/**
	 * Creates the twelve month buttons, each wired to this panel's action listener so a click
	 * redraws, and lays them out in two columns of six: j restarts at index 6, so index 7 lands at
	 * x=110, y=40. The first button starts selected, so getMes and dataset have a month from the
	 * start.
	 */
	public void pMeses(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.ifz_p()[8]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
		pms=new JPanel();
		pms.setBorder(tit1);
		pms.setLayout(null);
		pms.setBounds(780,170,220,160);
		add(pms);

		grupo1= new ButtonGroup();

		for(int i=0;i<ms.length;i++){

			ms[i]=new JRadioButton();
			ms[i].setText(idm.meses()[i]);		
			ms[i].setToolTipText(idm.ttips_meses()[i]);
			ms[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			ms[i].addActionListener(this);
			grupo1.add(ms[i]);
		}

		int j=0;
		for(int i=0;i<ms.length;i++){

			if(i<6) ms[i].setBounds(10,20+(20*j),100,20);
			if(i==6) j=0;
			if(i>5) ms[i].setBounds(110,20+(20*j),100,20);

			pms.add(ms[i]);			
			j++;
		}

		ms[0].setSelected(true);

	}

	/**
	 * Options panel holding the button that opens the data table and the button that opens the
	 * chart editor; the editor button is wider for the Spanish label.
	 */
	public void pOpciones(){
		idm.setIdioma(isIdioma());

		TitledBorder tit=new TitledBorder(idm.ifz_p()[9]);
		tit.setTitleColor(Color.BLUE);
		tit.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));		
		JPanel pint=new JPanel();
		pint.setBorder(tit);
		pint.setLayout(null);
		pint.setBounds(780,330,220,100);
		add(pint);



		mostrar=new JButton();
		mostrar.setText(idm.opciones()[0]);
		mostrar.setToolTipText(null);
		mostrar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mostrar.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		mostrar.setBounds(60,20,120,25);
		mostrar.addActionListener(this);
		pint.add(mostrar);


		prop=new JButton();
		prop.setText(isIdioma()==false?"Editar gráfica":"Edit graph");
		prop.setToolTipText(null);
		prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));		
		prop.addActionListener(this);
		prop.setBounds(60,60,isIdioma()==false?140:120,30);
		pint.add(prop);		
	}

	/**
	 * Export panel with PDF and mail buttons; each icon is drawn at 28 pixels and grows to 32 on
	 * rollover.
	 */
	public void pExportar(){
		idm.setIdioma(isIdioma());

		TitledBorder tit1=new TitledBorder(idm.ifz_p()[11]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
		exptas=new JPanel();

		exptas.setBorder(tit1);
		exptas.setLayout(null);
		exptas.setBounds(780,430,220,50);
		add(exptas);


		pdf=new JButton();
		pdf.setToolTipText(idm.exportar()[0]);
		pdf.setBorder(null);
		pdf.setOpaque(false);
		pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		pdf.setContentAreaFilled(false);
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));		
		pdf.setBounds(110,15,40,35);
		pdf.addActionListener(this);
		exptas.add(pdf);

		mail=new JButton();
		mail.setToolTipText(idm.exportar()[1]);
		mail.setBorder(null);
		mail.setOpaque(false);
		mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		mail.setContentAreaFilled(false);
		mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));		
		mail.setBounds(160,15,40,35);
		mail.addActionListener(this);
		exptas.add(mail);
	}

	/**
	 * Reports a start year later than the end year and resets the range to the first and last
	 * year; those selection changes fire item events that redraw with the full range.
	 */
	public void alerta(){
		msjs.setV(m.getV());
		msjs.error("El año final es inferior al año inicial","Error");
		ainc.setSelectedIndex(0);
		anf.setSelectedIndex(anf.getItemCount()-1);
	}

	/**
	 * Runs the year-range query for the selected station and copies each row into the flat arrays
	 * at the next index, so the arrays must already be sized to hold every row. The bounds come
	 * from the year boxes parsed as integers. Returns false after printing the stack trace if the
	 * query fails.
	 */
	public boolean Consultar(){
		PreparedStatement stmt= null;
		ResultSet rs = null;
		try{
			stmt = conn.conectar().prepareStatement("Select temp_max,temp_med,temp_min,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			stmt.setString(1,ref.getSelectedItem().toString());
			stmt.setInt(2,Integer.parseInt(ainc.getSelectedItem().toString()));
			stmt.setInt(3,Integer.parseInt(anf.getSelectedItem().toString()));

			rs=stmt.executeQuery();

			int i=0;
			while(rs.next()){
				TempMax[i]=rs.getDouble(1);
				TempMed[i]=rs.getDouble(2);
				TempMin[i]=rs.getDouble(3);
				Años[i]=rs.getInt(4);
				i++;
			}

			return true;
		}catch (SQLException e) {				
			e.printStackTrace();
			return false;
		}

	}

	public void limpiar_variables(){
		TempMax=null;
		TempMed=null;
		TempMin=null;
		Años=null;
	}

	/**
	 * Rebuilds all data for the current selection: drops the old arrays, counts the matching rows
	 * to size them, fills them through Consultar, then regroups them by year.
	 */
	public void Calcular(){
		limpiar_variables();

		int rows=0;

		String pram[]= {ref.getSelectedItem().toString(),ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};			
		// The count query takes the station and both years as string parameters, and its first
		// value is parsed as the row total.
		rows=Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());

		TempMax=new double[rows];
		TempMed=new double[rows];	
		TempMin=new double[rows];
		Años=new int[rows];

		Consultar();

		// Rows arrive ordered by year and then month, and are regrouped into one row of 12 months
		// per year. Example: 36 rows give tm=3, and flat index 12 lands in TemMaxM[1][0]. Rows
		// past the last full block of twelve are skipped.
		int tm=TempMax.length/12;

		TemMaxM=new double[tm][12];
		TemMedM=new double[tm][12];
		TemMinM=new double[tm][12];
		AñosM=new double[tm][1];

		int j=0;
		for(int i=0;i+12<=TempMax.length;i+=12){
			for(int m=0;m<12;m++){				
				TemMaxM[j][m]=TempMax[i+m];
				TemMedM[j][m]=TempMed[i+m];
				TemMinM[j][m]=TempMin[i+m];
				AñosM[j][0]=Años[i+m];				
			}
			j++;
		} 	
	}

	/**
	 * Runs a parameterised query on a fresh helper and returns its result array; Calcular reads
	 * the count from element 0.
	 */
	public  Object[] consultar(String consulta,String pra[]){		
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta,pra);
		return c.getdatos();
	}


	/**
	 * Recomputes all data through Calcular and turns the selected month of each full year into one
	 * point per series, placed at that block's year. Because only one month can be selected, each
	 * year yields at most one point, which TimeSeries needs since it rejects a second item for the
	 * same period. Values equal to 999.99 are left out, so that year is missing from the series.
	 */
	public TimeSeriesCollection dataset(){
		idm.setIdioma(isIdioma());
		Calcular();

		// Series names depend on the language; the chart editor and Grafica match colours against
		// both spellings.
		TimeSeries series1 = new TimeSeries(isIdioma()==false?"Temp Max":"Max temp");
		TimeSeries series2 = new TimeSeries(isIdioma()==false?"Temp Med":"Avg temp");
		TimeSeries series3 = new TimeSeries(isIdioma()==false?"Temp Min":"Min temp");

		int j=0;

		for(int i=0;i+12<=TempMax.length;i+=12){
			for(int m=0;m<12;m++){

				if(ms[m].isSelected()){	

					// Años[i] is the year of the first row of block i, the same block that row j
					// of the matrices holds.
					if(TemMaxM[j][m]!=999.99)series1.add(new Year(Años[i]),TemMaxM[j][m]);
					if(TemMedM[j][m]!=999.99) series2.add(new Year(Años[i]),TemMedM[j][m]);		    	
					if(TemMinM[j][m]!=999.99) series3.add(new Year(Años[i]),TemMinM[j][m]);

				}

			}
			j++;
		}

		TimeSeriesCollection dataset = new TimeSeriesCollection();    
		dataset.addSeries(series1);
		dataset.addSeries(series2);
		dataset.addSeries(series3);

		return dataset; 
	}

	/**
	 * Returns the label of the selected month, or an empty string when none is selected; the label
	 * goes into the chart title and the PDF file name.
	 */
	private String getMes(){

		for(int i=0;i<ms.length;i++){
			if(ms[i].isSelected()) return ms[i].getText();  
		}
		return "";
	}

	//---- Validación de la ventana de configuracion 

	public void PrmGrf(){

		//-- Validaciones basicas
		edg.setIdioma(isIdioma());

		// Sets up the chart editor: it gets the owner window, and its four colour swatches receive
		// the defaults that Grafica applies, red for maximum, green for average, blue for minimum
		// and light grey for the background.
		edg.setV(m.getV());
		edg.crear();
		//-- Labels

		edg.getTx()[1].setText(idm.grafica()[0]);
		// Text field 1 becomes the value-axis label and field 2 the time-axis label when Grafica
		// builds the chart; Grafica fills field 0 with the title.
		edg.getTx()[2].setText(idm.grafica()[3]);

		edg.getLbs()[3].setText(isIdioma()==false?"Temp max":"Max Temp");
		edg.getLbs()[4].setText(isIdioma()==false?"Temp med":"Avg Temp");
		edg.getLbs()[5].setText(isIdioma()==false?"Temp min":"Min Temp");	
		edg.getLbs()[6].setText(isIdioma()==false?"Color fondo":"Background color");					

		//-- Colores
		edg.getCls()[0].setBackground(Color.RED);
		edg.getCls()[1].setBackground(Color.GREEN);
		edg.getCls()[2].setBackground(Color.BLUE);
		edg.getCls()[3].setBackground(Color.LIGHT_GRAY);

		// Swaps the editor's own handler on getEst() for one that restyles the current chart: it
		// sets the plot background and gives each series the swatch colour matching its key, then
		// refreshes the chart panel and hides the editor window.
		edg.getEst().removeActionListener(edg);
		edg.getEst().addActionListener(new ActionListener(){		

			@Override
			public void actionPerformed(ActionEvent e) {		

				((XYPlot) edg.getChart().getPlot()).setBackgroundPaint(edg.getCls()[3].getBackground());

				//-- Agregando el renderer

				for (int i = 0; i < ((XYPlot) edg.getChart().getPlot()).getSeriesCount(); i++) {

					// Each key is matched against its Spanish and English spelling because the
					// series name depends on the language when the chart was built.
					if (((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(i).equals("Temp Max")
							|| ((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(i).equals("Max temp"))
						((XYPlot) edg.getChart().getPlot()).getRenderer().setSeriesPaint(i,edg.getCls()[0].getBackground());			
					if (((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(i).equals("Temp Med")
							|| ((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(i).equals("Avg temp"))
						((XYPlot) edg.getChart().getPlot()).getRenderer().setSeriesPaint(i,edg.getCls()[1].getBackground());
					if (((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(i).equals("Temp Min")
							|| ((XYPlot) edg.getChart().getPlot()).getDataset().getSeriesKey(i).equals("Min temp"))
						((XYPlot) edg.getChart().getPlot()).getRenderer().setSeriesPaint(i,edg.getCls()[2].getBackground());
				}

				edg.getP().updateUI();
				edg.getPgf().setVisible(false);
			}
		});


	}

	/**
	 * Builds the chart for the current selection: it sets the title from the station name, year
	 * range and month, creates a time-series chart with legend and tooltips, registers it with the
	 * editor, and installs a custom renderer, a range axis and a yearly date axis.
	 */
	public JFreeChart Grafica(){
		idm.setIdioma(isIdioma());
		
		edg.getTx()[0].setText(new Consultar_valor_db("Select nombre from estaciones where ref=?",ref.getSelectedItem().toString()).dato()+" "+
		idm.grafica()[1]+" "+ainc.getSelectedItem()+" - "+anf.getSelectedItem()+"   "+idm.grafica()[2]+"- "+getMes());

		// Calling dataset() here re-queries the database; the editor's text fields supply the
		// title, the time-axis label and the value-axis label.
		JFreeChart chart = ChartFactory.createTimeSeriesChart(edg.getTx()[0].getText(),edg.getTx()[2].getText(),edg.getTx()[1].getText(),dataset(),true,true,false);    
		edg.setChart(chart);
		chart.setBackgroundPaint(null);

		//obteniendo el plot del objeto

		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setBackgroundPaint(edg.getCls()[3].getBackground());


		
		// Renderer whose strokes and point markers depend on whether years follow each other. The
		// field aux holds the last year seen, and both overrides read and update it, so each
		// answer depends on which items were queried before, across series too.
		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer()   {   

			private static final long serialVersionUID = 4475451451602785250L;
			
			Stroke soild= new BasicStroke(2.0f);
			Stroke dashed=new BasicStroke(1.5f, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER, 10.0f,new float[] {10.0f},0.0f);
			int aux=0;

			//-- cambiario a discontinuar las lineas

			@Override
			public Stroke getItemStroke(int row,int column){              

				// Picks the stroke from the item's year, which Year.toString gives as digits:
				// items 0 and 1 are solid and set aux; later items stay solid when their year
				// equals aux or aux+1, advancing aux, and otherwise the segment ending at that
				// item is dashed and aux jumps to its year. Example, queried in order: years 2000,
				// 2001, 2003 give solid, solid, dashed.
				TimeSeriesCollection data = (TimeSeriesCollection)getPlot().getDataset();
				TimeSeries time = data.getSeries(row);
				int perid=Integer.parseInt(time.getDataItem(column).getPeriod().toString());

				if(column>1){

					if(perid==aux){
						return soild;                    
					}else if(perid==aux+1){
						aux++;
						return soild;                    
					}else{
						aux=perid;                        
						return dashed;
					}

				}else{
					aux=perid;
					return soild;               
				}  
			}

			//--- Cambiando a mostrar point	

			@Override
			public boolean getItemShapeVisible(int series, int item){
				// Uses the same year test as the stroke: a marker appears only for an item past
				// index 1 whose year is neither aux nor aux+1, that is a point right after a
				// missing year, and every other item hides its marker.
				TimeSeriesCollection data = (TimeSeriesCollection)getPlot().getDataset();
				TimeSeries time = data.getSeries(series);
				int perid=Integer.parseInt(time.getDataItem(item).getPeriod().toString());

				

				if(item>1){

					if(perid==aux){
						return false;                    
					}else if(perid==aux+1){
						aux++;
						return false;                    
					}else{
						aux=perid;                        
						return true;
					}

				}else{
					aux=perid;
					return false;               
				}
			}        

		};        

		//-- agregando renderer

		for (int i = 0; i < plot.getSeriesCount(); i++) {
			// Colours each series from the editor swatches by its key in either language; each
			// lookup rebuilds the data through dataset(), whose series come in the same order as
			// the plot's: max, average, min. Each series also gets a line of width 2, a
			// diagonal-cross marker and black fill.
			if(dataset().getSeriesKey(i).equals("Temp Max"))
				renderer.setSeriesPaint(i,edg.getCls()[0].getBackground());			
			if(dataset().getSeriesKey(i).equals("Temp Med"))
				renderer.setSeriesPaint(i,edg.getCls()[1].getBackground());
			if(dataset().getSeriesKey(i).equals("Temp Min"))
				renderer.setSeriesPaint(i,edg.getCls()[2].getBackground());

			if(dataset().getSeriesKey(i).equals("Max temp"))
				renderer.setSeriesPaint(i,edg.getCls()[0].getBackground());			
			if(dataset().getSeriesKey(i).equals("Avg temp"))
				renderer.setSeriesPaint(i,edg.getCls()[1].getBackground());
			if(dataset().getSeriesKey(i).equals("Min temp"))
				renderer.setSeriesPaint(i,edg.getCls()[2].getBackground());
			renderer.setSeriesStroke(i, new BasicStroke(2.0f), true);
			renderer.setSeriesShape(i,ShapeUtilities.createDiagonalCross(5, 1));
			
			renderer.setSeriesFillPaint(i, Color.BLACK,true);				
		}

		//-- agregando linea a la grafica
		renderer.setBaseShapesVisible(true);
		// These base shape flags are set, but getItemShapeVisible above decides for each item
		// whether a marker appears.
		renderer.setBaseShapesFilled(true);		
		renderer.setUseOutlinePaint(true);


		//-- agregando Tooltip

		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{1} = {2}",new SimpleDateFormat("yyyy"),new DecimalFormat("0.00#")));

		// The tooltip generator set above shows "year = value" with two or three decimals, so a
		// 2001 point at 25.4 reads "2001 = 25.40". Index 0 replaces the chart's default renderer.
		plot.setRenderer(0,renderer);
		//-- justificando el rango

		EstRag(plot);		


		//-- --> Cambiando formato en el eje X
		DateAxis numberaxis = (DateAxis) plot.getDomainAxis();
		// The x axis shows years only; the tick-unit list below lets the axis choose a step of 1
		// to 5 years, so labels stay apart on long ranges.
		numberaxis.setDateFormatOverride(new SimpleDateFormat("yyyy"));
		SimpleDateFormat f1 = new SimpleDateFormat("yyyy");

		//-- Resumiendo el eje horizonal

		TickUnits year = new TickUnits();

		year.add(new DateTickUnit(DateTickUnitType.YEAR,1,f1));
		year.add(new DateTickUnit(DateTickUnitType.YEAR,2,f1));
		year.add(new DateTickUnit(DateTickUnitType.YEAR,3,f1));
		year.add(new DateTickUnit(DateTickUnitType.YEAR,4,f1));
		year.add(new DateTickUnit(DateTickUnitType.YEAR,5,f1));

		numberaxis.setStandardTickUnits(year);
		plot.setDomainAxis(0,numberaxis);

		return chart;

	}

	//-- Cambiando Eje de rango de la grafica

	public void EstRag(XYPlot plot){

		// Lets the value axis fit the data without forcing zero into range, so a span like 18 to
		// 32 degrees fills the height, and colours its label and ticks red.
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());            
		rangeAxis.setAutoRangeIncludesZero(false);

		rangeAxis.setLabelPaint(Color.RED);
		rangeAxis.setTickLabelPaint(Color.RED);
	}

	//--- Quitando panel grafico (1)

	public void limpiar_grafica(){
		// Removes the current chart panel, if there is one, and revalidates and repaints the frame
		// so colocar can add a new one.
		if( p!=null && ptgrafico!=null){
			ptgrafico.remove(p);
			ptgrafico.validate();
			ptgrafico.repaint();
		}

	}


	// Agregar panel grafico (2)

	public void colocar(){	
		idm_ifz_graficas idm=new idm_ifz_graficas();
		idm.setIdioma(isIdioma());



		// Sets the JVM-wide default locale from the language flag before the chart is built, so
		// formats created afterwards follow Spanish (Mexico) or English (US).
		if(!isIdioma()){
			Locale.setDefault(new Locale("es","MX"));		
		}
		else{
			Locale.setDefault(new Locale("en","US"));	
		}

		// Builds a fresh chart and hands its panel to the editor, so the editor's apply handler
		// can refresh it, before placing it in the chart frame.
		p = new ChartPanel(Grafica());
		edg.setP(p);
		p.setBounds(5, 20, 760, 530);

		ptgrafico.add(p);
	}

	/**
	 * Redraw step used by every selection change: the old panel comes out and a new chart goes in.
	 */
	public void crear_ventana(){
		limpiar_grafica();			
		colocar();
	}

	//---- Ventana que contiene los valores de temperatura

	public void mostrar_datos(){
		// Opens a modal dialog with the table of the charted data and an export button. The excel
		// and txt buttons are grouped here but not placed in the dialog; actionPerformed shows
		// them inside its confirm dialog. setVisible(true) blocks until the dialog closes because
		// it is application-modal, so it must be the last step.
		idm.setIdioma(isIdioma());
		dt=new JDialog(m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
		dt.setTitle(idm.VDt()[0]);
		dt.setIconImage(icon.iconlogo.getImage());
		dt.setLayout(null);
		dt.setSize(new Dimension(500,500));
		dt.setResizable(false);
		dt.setLocationRelativeTo(m.getV());

		FillTb_DTMS();

		TitledBorder tit1=new TitledBorder(isIdioma()==false?"Opciones":"Options");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(0,420,490,50);
		dt.add(pint1);

		export=new JButton();
		export.setText(idm.VDt()[1]);
		export.setToolTipText(idm.ttips_VDt()[0]);
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		export.setBounds(20,20,120,25);
		export.addActionListener(this);
		pint1.add(export);

		excel=new JRadioButton();
		excel.setText(idm.VDt()[2]);
		excel.setSelected(true);
		excel.setToolTipText(idm.ttips_VDt()[1]);
		excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		txt=new JRadioButton();
		txt.setText(idm.VDt()[3]);
		txt.setToolTipText(idm.ttips_VDt()[2]);
		txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		gp=new ButtonGroup();
		gp.add(excel);
		gp.add(txt);

		dt.setVisible(true);

	}

	/**
	 * Fills the table from the per-year matrices of the last Calcular, one row per full year
	 * holding a running number, the year and the selected month's maximum, average and minimum.
	 * The row array is reused, which works because DefaultTableModel.addRow copies it into a new
	 * row.
	 */
	public void FillTb_DTMS(){		

		TitledBorder tit1=new TitledBorder(!isIdioma()?"Temperaturas":"Temperatures");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));		
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(0,0,490,420);
		dt.add(pint1);



		md=new DefaultTableModel(){

			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int rowIndex,int columnIndex){
				return false;
			}

		};

		//-- Jtable

		tb=new JTooltips(idm.ttips_dt_tb());



		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),30));
		tb.setRowHeight(25);

		//-- Columnas

		String cols[]=idm.Dt_tb();		
		for(int i=0;i<cols.length;i++) md.addColumn(cols[i]);
		// Column 0 holds only the running number, so it is capped at 35 pixels.
		tb.getColumnModel().getColumn(0).setMaxWidth(35);


		//--LLenando la tabla

		Object dat[]=new Object[cols.length];

		for(int i=0;i<TemMaxM.length;i++){
			dat[0]=i+1;
			dat[1]=(int)AñosM[i][0];
			for(int m=0;m<12;m++){
				if(ms[m].isSelected()){								
					dat[2]=TemMaxM[i][m];
					dat[3]=TemMedM[i][m];
					dat[4]=TemMinM[i][m];					
				}
			}
			md.addRow(dat);
		}

		//-- Colocar renderer a la tabla

		tb.setDefaultRenderer(Object.class, new Color_tbs_nulos());

		scroll=new JScrollPane(tb);



		scroll.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		scroll.setBounds(10,20,475,395);
		pint1.add(scroll);
	}


	//---- Mail

	public void mail(){
		// Opens the mail export window in the current language, parented to the owner window.
		Export_mail mail= new Export_mail();
		mail.setIdioma(isIdioma());
		
		mail.setV(m.getV());
		mail.ventana();	
	}

	//--- Acciones

	@Override
	public void actionPerformed(ActionEvent e) {

		if(e.getSource()==mail){
			mail();
		}

		if(e.getSource()==pdf){

			// The file chooser's language settings are applied before the export runs; the file
			// name is "Temps_" followed by the selected month's label.
			idmc.setIdioma(isIdioma());
			idmc.filechooser();			

			Export_pdf pdf=new Export_pdf();
			pdf.setIdioma(isIdioma());
			
			pdf.setV(m.getV());
			pdf.setNameFile("Temps_"+getMes());
			// The chart on screen goes to the file at the current panel size.
			pdf.Run(p.getChart(), p.getWidth(),p.getHeight());


		}


		if(e.getSource()==mostrar){
			mostrar_datos();
		}


		// A click on any month button redraws the chart for that month.
		for(int i=0;i<ms.length;i++){
			if(e.getSource()==ms[i]) crear_ventana();
		}


		if(e.getSource()==prop) edg.show();



		if(e.getSource()==export_amp){

			if(ex_apt.isSelected()){	
				idmc.setIdioma(isIdioma());
				idmc.filechooser();				
				Run_Export r=new Run_Export("Amplitud térmica","APT_PMK",tb_pmk);
				r.setIdioma(isIdioma());
				r.Run(m.getV());				

			}

			if(txt_apt.isSelected()){				
				idmc.setIdioma(isIdioma());
				idmc.filechooser();		
				Export_txt txt=new Export_txt();
				txt.setV(m.getV());
				txt.datos("Amplitud térmica PMK", tb_pmk);
				txt.Run();
			}

		}

		// Shows the two format buttons inside a confirm dialog; after OK, the file chooser is
		// prepared and the table is exported in the chosen format, named after the selected month.
		// Closing the dialog any other way does nothing.
		if(e.getSource()==export){
			Object prm[]={"<html><center>"+(isIdioma()==false?"Seleccione excel o txt,":"Select excel or txt")
					+"<p>"+(isIdioma()==false?"para realizar la exportación":"for export")+"</center></html>",excel,txt};

					int n=JOptionPane.showConfirmDialog(m.getV(),prm,isIdioma()==false?"Alerta!":"Warning!",JOptionPane.DEFAULT_OPTION);

					if(n==JOptionPane.OK_OPTION){

						for(int i=0;i<ms.length;i++){

							if(ms[i].isSelected()){
								idmc.setIdioma(isIdioma());
								idmc.filechooser();
								if(excel.isSelected()){
									Run_Export r=new Run_Export("Temp_amp_"+ms[i].getText(),"Temperatura y amplitud térmica "+ms[i].getText(),tb);
									r.setIdioma(isIdioma());
									r.Run(m.getV());
								}						

								if(txt.isSelected()){
									Export_txt txt=new Export_txt();
									txt.setV(m.getV());
									txt.datos("Amplitud térmica", tb);
									txt.Run();								
								}
							}							
						}						
					}
		}


	}

	/**
	 * Reacts only to SELECTED events, so the DESELECTED event from the same change is not handled
	 * a second time.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {

		if(e.getStateChange()==ItemEvent.SELECTED){
			// Refilling the year boxes fires selection events, and the item-count check skips
			// those that arrive while either box is still empty. A range whose end is not before
			// its start redraws; any other range goes to alerta, which resets it.
			if(e.getSource()==ainc || e.getSource()==anf){
				if(ainc.getItemCount()>0 && anf.getItemCount()>0){
					int ai=Integer.parseInt(ainc.getSelectedItem().toString());
					int af=Integer.parseInt(anf.getSelectedItem().toString());

					if(af>=ai){
						crear_ventana();
					}else{
						alerta();
					}

				}
			}


			// A new station reloads its years, selects the full range and redraws; a station with
			// no stored years returns before drawing, so the previous chart stays on screen.
			if(e.getSource()==ref){
				ainc.removeAllItems();
				anf.removeAllItems();

				String pra1[]= {ref.getSelectedItem().toString()};

				c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an", pra1);

				for(int i=0;i<c.getdatos().length;i++){
					ainc.addItem(c.getdatos()[i].toString());
					anf.addItem(c.getdatos()[i].toString());
				}
				if(ainc.getItemCount()==0) return;
				ainc.setSelectedIndex(0);				
				anf.setSelectedIndex(anf.getItemCount()-1);
				crear_ventana();
			}

		}

	}


	/**
	 * Preset station reference used by Functions; set it before that call.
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


	/**
	 * Selects the preset station; while the box is still empty, as when Functions calls it, this
	 * has no effect.
	 */
	public void ref() {
		ref.setSelectedItem(sref);	
	}


	public void setM(Menus m) {
		this.m = m;
	}

	public ButtonGroup getGrupo() {
		return grupo;
	}

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	/**
	 * false selects Spanish texts and locale, true English; every builder reads it, so set it
	 * before Functions.
	 */
	private boolean idioma;
}
