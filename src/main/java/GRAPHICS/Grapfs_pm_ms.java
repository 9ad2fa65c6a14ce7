/*
 * Shows one weather station's monthly averages over a chosen range of years as a JFreeChart.
 * Functions() builds the side panels, fills the year combos from the database and draws the chart.
 * Each redraw goes through Show(), colocar() and crear_grafica(), and each of the three dataset
 * methods calls Calcular(). Calcular() reads the station's monthly rows, groups them by calendar
 * month and averages each month across the years. Temperatures are plotted on the left range axis,
 * while the evapotranspiration and precipitation series share a second axis. Checkboxes, the year
 * combos, the line/bar spinner and the graph editor all trigger a full rebuild, and a modal table
 * shows the same averages for export.
 */
package GRAPHICS;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;
import DB.FUNCTIONS.Consultar_valor_db;

import EXPORT.Export_mail;
import EXPORT.Export_pdf;
import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.Cursores;
import FUCTIONS.EdiGr;
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.JTooltips;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.LANGUAGE.idm_ifz_pm_ms;
import GUI.Menus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * The panel is its own listener: it handles action events from the series checkboxes and buttons,
 * item events from the two year combos and change events from the line/bar spinner. setM and
 * setIdioma must be called before Functions(), because building the panels reads the language flag
 * and PrmGrf() reads the window from m.
 */
public class Grapfs_pm_ms extends JPanel implements ActionListener,
ItemListener,ChangeListener{
	
	private static final long serialVersionUID = -5601643466013217454L;

	/**
	 * These hold the station reference and the start and end years given by the caller.
	 * SetEstacion and SetYears copy them into the form, and alerta() restores them after an
	 * invalid year pair. GetData queries with sref directly, not with the text field.
	 */
	private String sref,sainc,sanf;
	
	private JLabel lbrf,lbanic,lbanf;
	private JTextField ref;
	private JComboBox<String> ainc,anf;
	private Iconos icon=new Iconos();
	/**
	 * Used only by FillYears; consultar() creates its own query object for each call.
	 */
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Conexion_derby conn=new Conexion_derby();
	private Alertas msjs=new Alertas();
	private FUCTIONS.Redondeo r=new Redondeo();
	private idm_ifz_pm_ms idm=new idm_ifz_pm_ms();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	private idm_ifz_graficas idmg=new idm_ifz_graficas();
	private EdiGr edg=new EdiGr();
	private Cursores cursor=new Cursores();
	
	/**
	 * Each checkbox decides whether its series is added to a dataset, so toggling any of them
	 * rebuilds the chart.
	 */
	private JCheckBox tmax,tmed,tmin,prec,h,t;
	private JSpinner spinner;
	private JButton mostrar_datos,prop;
	
	/**
	 * Number of monthly records for the station in the selected year range; Calcular sets it and
	 * it sizes the per-record arrays below.
	 */
	private int rows=0;
	/**
	 * Arrays without an M suffix hold one value per database row, in year-then-month order; PrecM,
	 * TempMaxM and the other M arrays hold twelve monthly averages, index 0 being the first month.
	 */
	private double Prec[],MensualHM[],MensualTM[];
	private double TempMax[],TempMed[],TempMin[];
	private double ETOHM[],ETOTM[],PrecM[];
	private double TempMaxM[],TempMedM[],TempMinM[];
	
	/**
	 * Month labels for the chart categories: meses is used when idioma is false and meses1 when it
	 * is true. The averages table always uses meses.
	 */
	private String meses[]={"Ene","Feb","Mar","Abr","May","Jun",
    		"Jul","Ago","Sep","Oct","Nov","Dic"};
	private String meses1[]={"Jan","Feb","Mar","Apr","May","Jun",
    		"Jul","Aug","Sep","Oct","Nov","Dec"};
	
	/**
	 * The chart panel currently on screen; it stays null until the first colocar() call, and
	 * limpiar_grafica() removes it before a new one is added.
	 */
	private ChartPanel p=null;
	
	private JDialog dt;
	private JPanel ptgrafico;    
	private Menus m;
	private JButton export;
	private JRadioButton ex,tx; 
	private ButtonGroup gpex;
	/**
	 * Each spinner holds 1 or 2 and starts at 2. Neither is added to a panel; each is shown inside
	 * the confirm dialog that opens when h or t is checked.
	 */
	private JSpinner etohn,etotn;
    private boolean idioma;
    private JTable tb;
    private JButton pdf, mail;
    
    public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	public void setM(Menus m) {
		this.m = m;
	}
	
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
	 * The order matters. pEstacion creates the chart host and the combos, SetEstacion puts the
	 * reference into the field that FillYears queries with, and PrmGrf fills the editor text
	 * fields that crear_grafica reads for titles. Evts comes last so that filling and selecting
	 * the combos does not trigger redraws during construction.
	 */
	public void Functions(){
		setLayout(null);
		pEstacion();
		SetEstacion();
		FillYears();
		SetYears();
		pLineas();
		PrmGrf();
		Show();
		Evts();
	}
	
	/**
	 * Creates ptgrafico, the fixed-size container into which colocar() adds each new ChartPanel.
	 */
	public void pGrafica(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[0]);
	    tit1.setTitleColor(Color.BLUE);
	    tit1.setTitleFont(new Font("Tahoma",0,15));
	    ptgrafico = new JPanel();
		ptgrafico.setBorder(tit1);
		ptgrafico.setLayout(null);
		ptgrafico.setBounds(5,20,790,545);
	    add(ptgrafico);    
	}
	
	/**
	 * Calls pGrafica first so that ptgrafico exists before the station panel is placed beside it
	 * at x=800.
	 */
	public void pEstacion(){
		pGrafica();
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[1]);
	    tit1.setTitleColor(Color.BLUE);
	    tit1.setTitleFont(new Font("Tahoma",0,15));
	    JPanel pint1=new JPanel();
	    pint1.setBorder(tit1);
	    pint1.setLayout(null);
	    pint1.setBounds(800,20,210,125);
	    add(pint1);
	    
	    lbrf=new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10, 30, 30, 25);
		pint1.add(lbrf);
		
		ref=new JTextField();
		ref.setEditable(false);
		ref.setToolTipText(idm.datos()[1]);
		// The read-only reference field shows a custom cursor built from the lock icon, with its
		// hotspot at (2,2).
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),
				new Point(2,2),"Cursor"));
		ref.setBounds(40, 30, 150, 25);
		pint1.add(ref);
		
		lbanic=new JLabel();
		lbanic.setText(idm.datos()[2]);
		lbanic.setBounds(10, 60, 60, 25);
		pint1.add(lbanic);
		
		ainc=new JComboBox<>();
		ainc.setBounds(75, 60, 120, 25);
		ainc.setCursor(Cursor.getPredefinedCursor(12));
		ainc.setToolTipText(idm.datos()[3]);
		pint1.add(ainc);
		
		lbanf=new JLabel();
		lbanf.setText(idm.datos()[4]);
		lbanf.setBounds(10, 90, 60, 25);
		pint1.add(lbanf);
		
		anf=new JComboBox<>();
		anf.setBounds(75, 90, 120, 25);
		anf.setCursor(Cursor.getPredefinedCursor(12));
		anf.setToolTipText(idm.datos()[5]);
		pint1.add(anf);
	}
	
	/**
	 * By default the average temperature, precipitation and the Hargreaves series are checked,
	 * while maximum, minimum and Thorwaite are not, so the first chart shows three series.
	 */
	public void pLineas(){
	    idm.setIdioma(isIdioma());	
		TitledBorder tit2=new TitledBorder(idm.titulos()[2]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma",0,15));
		JPanel pint2=new JPanel();
	    pint2.setBorder(tit2);
	    pint2.setLayout(null);
	    pint2.setBounds(800,145,210,150);
		add(pint2);
		
		tmax=new JCheckBox();
		tmax.setText(idm.lineas()[0]);
		tmax.setToolTipText(idm.lineas()[1]);
		tmax.setCursor(Cursor.getPredefinedCursor(12));
		tmax.setBounds(10, 20, 160, 25);
		tmax.addActionListener(this);
		pint2.add(tmax);
		
		tmed=new JCheckBox();
		tmed.setText(idm.lineas()[2]);
		tmed.setToolTipText(idm.lineas()[3]);
		tmed.setCursor(Cursor.getPredefinedCursor(12));
		tmed.setSelected(true);
		tmed.setBounds(10, 40, 150, 25);
		tmed.addActionListener(this);
		pint2.add(tmed);
		
		tmin=new JCheckBox();
		tmin.setText(idm.lineas()[4]);
		tmin.setToolTipText(idm.lineas()[5]);
		tmin.setCursor(Cursor.getPredefinedCursor(12));
		tmin.setBounds(10, 60, 160, 25);
		tmin.addActionListener(this);
		pint2.add(tmin);
		
		prec=new JCheckBox();
		prec.setText(idm.lineas()[6]);
		prec.setToolTipText(idm.lineas()[7]);
		prec.setCursor(Cursor.getPredefinedCursor(12));
		prec.setSelected(true);
		prec.setBounds(10, 80, 120, 25);
		prec.addActionListener(this);
		pint2.add(prec);
		
		// The two entries are compared as text in crear_grafica to choose between a line and a bar
		// renderer for precipitation, so these strings must stay identical to the ones used there.
		spinner=new JSpinner(new SpinnerListModel(new String[]{!isIdioma() ? "Líneas":"Lines",
		!isIdioma() ? "Barras":"Bars"}));
		((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().setEditable(false);
		spinner.setBounds(130, 85, 60, 20);
		spinner.setCursor(cursor.mano());
		spinner.addChangeListener(this);
		pint2.add(spinner);
		
		h=new JCheckBox();
		h.setText(idm.lineas()[8]);
		h.setToolTipText(idm.lineas()[9]);
		h.setCursor(Cursor.getPredefinedCursor(12));
		h.setSelected(true);
		h.setBounds(10, 100, 100, 25);
		h.addActionListener(this);
		pint2.add(h);
		
		etohn=new JSpinner();
		etohn.setToolTipText(idm.lineas()[10]);
		// The model holds value 2, minimum 1, maximum 2 and step 1, so the spinner can only show 1
		// or 2.
		etohn.setModel(new SpinnerNumberModel(Integer.valueOf(2),Integer.valueOf(1),Integer.valueOf(2),Integer.valueOf(1)));
		etohn.setCursor(Cursor.getPredefinedCursor(12));
		
		t=new JCheckBox();
		t.setText(idm.lineas()[11]);
		t.setToolTipText(idm.lineas()[12]);
		t.setCursor(Cursor.getPredefinedCursor(12));
		t.setBounds(10, 120, 100, 25);
		t.addActionListener(this);
		pint2.add(t);
		
		etotn=new JSpinner();
		etotn.setToolTipText(idm.lineas()[13]);
		etotn.setModel(new SpinnerNumberModel(Integer.valueOf(2), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(1)));
		etotn.setCursor(Cursor.getPredefinedCursor(12));
		
		// pOpciones, and through it pExportar, are chained from here, so calling pLineas builds
		// all three lower side panels.
		pOpciones();
	}
	
	public void pOpciones(){
		idm.setIdioma(isIdioma());
		TitledBorder tit2=new TitledBorder(idm.titulos()[3]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma",0,15));
		JPanel pint2=new JPanel();
	    pint2.setBorder(tit2);
	    pint2.setLayout(null);
	    pint2.setBounds(800,295,210,100);
		add(pint2);
		
		mostrar_datos=new JButton();
		mostrar_datos.setText(idm.opciones()[0]);
		mostrar_datos.setToolTipText(null);
		mostrar_datos.setCursor(Cursor.getPredefinedCursor(12));
		icon.iconestaciones.getImage();
		mostrar_datos.setIcon(new ImageIcon(icon.iconestaciones.getImage().
				getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		mostrar_datos.addActionListener(this);
		mostrar_datos.setBounds(30, 20, 120, 25);
		pint2.add(mostrar_datos);
		
		prop=new JButton();
		prop.setText(!isIdioma() ? "Editar gráfica":"Edit graph");
		prop.setToolTipText(null);
		prop.setCursor(Cursor.getPredefinedCursor(12));
		icon.iconedi.getImage();
		prop.setIcon(new ImageIcon(icon.iconedi.getImage().
				getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		prop.addActionListener(this);
		// The edit button is widened to 140 for the Spanish label and kept at 120 for English.
		prop.setBounds(30, 60, !isIdioma() ? 140:120, 30);
		pint2.add(prop);
		
		pExportar();
	}
	
	/**
	 * The PDF and mail buttons are drawn without a border or filled background; their icons grow
	 * from 28 to 32 pixels when the mouse is over them.
	 */
	public void pExportar(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[4]);
	    tit1.setTitleColor(Color.BLUE);
	    tit1.setTitleFont(new Font("Tahoma",0,15));
	    JPanel exptas=new JPanel();
	    exptas.setBorder(tit1);
	    exptas.setLayout(null);
	    exptas.setBounds(800,395,210,50);
	    add(exptas);
	    
	    pdf=new JButton();
		pdf.setToolTipText(idm.exportar()[0]);
		pdf.setBorder(null);
		pdf.setOpaque(false);
		icon.iconpdf.getImage();
		pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().
		getScaledInstance(32, 32,Image.SCALE_DEFAULT)));
		pdf.setContentAreaFilled(false);
		icon.iconpdf.getImage();
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().
		getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		pdf.setCursor(Cursor.getPredefinedCursor(12));
		pdf.setBounds(110,15, 40, 35);
		pdf.addActionListener(this);
		exptas.add(pdf);
		
		mail=new JButton();
		mail.setToolTipText(idm.exportar()[1]);
		mail.setBorder(null);
		mail.setOpaque(false);
		icon.iconmail.getImage();
		mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().
		getScaledInstance(32, 32,Image.SCALE_DEFAULT)));
		mail.setContentAreaFilled(false);
		icon.iconmail.getImage();
		mail.setIcon(new ImageIcon(icon.iconmail.getImage().
		getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		mail.setCursor(Cursor.getPredefinedCursor(12));
		mail.setBounds(160,15, 40, 35);
		mail.addActionListener(this);
		exptas.add(mail);
	}
	
	/**
	 * Must run before FillYears, which reads the reference back from this field for its query.
	 */
	public void SetEstacion(){
		ref.setText(sref);
	}
	
	/**
	 * Both combos receive the same distinct year list for the station. Clearing them first keeps
	 * repeated calls from adding the years twice.
	 */
	public void FillYears(){
		ainc.removeAllItems();
		anf.removeAllItems();
		String pra1[]={ref.getText()};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and "
				+ "ref=?",pra1);
		for(int i=0;i<c.getdatos().length;i++){
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}
	
	/**
	 * For a non-editable JComboBox, a year that is not in the list leaves the current selection
	 * unchanged.
	 */
	public void SetYears(){
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}
	
    /**
     * Drops the per-row and monthly arrays before Calcular allocates new ones for the current
     * range.
     */
    public void CleanVariables(){
    	ETOHM=null;
    	ETOTM=null; 
    	MensualHM=null; 
    	MensualTM=null;  
    	Prec=null;
    	TempMax=null;
    	TempMed=null;
    	TempMin=null; 
    }
	
	/**
	 * Fills the per-row arrays, which Calcular must already have sized to rows, one element per
	 * result row in year-then-month order. The year bounds are parsed from the combo text, so a
	 * non-numeric item would throw NumberFormatException. If an SQLException is thrown, the trace
	 * is printed, false is returned and the arrays keep whatever had been written.
	 */
	public boolean GetData(){
		   PreparedStatement stmt=null;
		   ResultSet rs=null;
		   try{
		   stmt=conn.conectar().prepareStatement(
		   "Select prec,hmm,tmm,temp_max,temp_med,temp_min from "
		   + "datos_m,años,meses where datos_m.id_an=años.id_an and "
		   + "datos_m.id_ms=meses.id_ms and ref=? and num_an between "
		   + "? and ? order by num_an,meses.id_ms");
		   stmt.setString(1,sref);
		   stmt.setInt(2,Integer.parseInt(ainc.getSelectedItem().
				   toString()));
		   stmt.setInt(3,Integer.parseInt(anf.getSelectedItem().
				   toString()));
		   rs=stmt.executeQuery();
		   int i=0;
		   while(rs.next()){
			   Prec[i]=rs.getDouble(1);
			   MensualHM[i]=rs.getDouble(2);
			   MensualTM[i]=rs.getDouble(3);
			   TempMax[i]=rs.getDouble(4);
			   TempMed[i]=rs.getDouble(5);
			   TempMin[i]=rs.getDouble(6);
			   i++;
		   }
		   return true;
		   }catch(SQLException e){
			   e.printStackTrace();
		   }
		return false; 
	}

	/**
	 * Runs the count query, allocates arrays of that size, fetches the rows, regroups them by
	 * calendar month and averages each month. It is called once per dataset method, so three times
	 * per chart.
	 */
	public void Calcular(){
		CleanVariables();
		String pram[]={sref,ainc.getSelectedItem().toString(),
				anf.getSelectedItem().toString()};
		// consultar returns the result as an Object array; element 0 is the count, which is parsed
		// from its string form.
		rows=Integer.parseInt(consultar("Select count(ref) from datos_m,"
				+ "años where datos_m.id_an=años.id_an and ref=? "
				+ "and num_an between ? and ?",pram)[0].toString());
		MensualHM=new double[rows];
		MensualTM=new double[rows];
		Prec=new double[rows];
		TempMax=new double[rows];
		TempMed=new double[rows];
		TempMin=new double [rows];
		GetData();
		ETOHM=new double[12];
		ETOTM=new double[12];
		PrecM=new double[12];
		TempMaxM=new double[12];
		TempMedM=new double[12];
		TempMinM=new double[12];
		// Assumes every year in the range has all twelve months, read in year then month order, so
		// row i+m is month m of year i/12. For 2000–2002, rows is 36 and tpp is [6][3][12].
		// TempMax[16] lands in tpp[0][1][4], which is May of 2001. If the row count is not a
		// multiple of twelve, the rows past the last full group of twelve are left out.
		double tpp[][][]=new double[6][rows/12][12];
		// The outer loop walks the months and the inner loop walks the years in steps of twelve
		// rows. c restarts at 0 for each month and ends as the year index.
		for(int m=0;m<12;m++){
			int c=0;
			for(int i=0;i+12<=rows;i=i+12){
				tpp[0][c][m]=TempMax[i+m];
				tpp[1][c][m]=TempMed[i+m];
				tpp[2][c][m]=TempMin[i+m];
				tpp[3][c][m]=Prec[i+m];
				tpp[4][c][m]=MensualHM[i+m];
				tpp[5][c][m]=MensualTM[i+m];
				c++;
			}
		}
       // Each monthly average covers every full year in the range for that month.
       for(int i=0;i<12;i++){
		TempMaxM[i]=prom(tpp,0,i);
		TempMedM[i]=prom(tpp,1,i);
		TempMinM[i]=prom(tpp,2,i);
		PrecM[i]=prom(tpp,3,i);
		ETOHM[i]=prom(tpp,4,i);
		ETOTM[i]=prom(tpp,5,i);
       }
    }
	
	/**
	 * Copies parameter prm for month m from every year into temp, then averages only the values
	 * that are not exactly 999.99. Example: May values 20, 999.99 and 22 give 42/2 = 21. If no
	 * value remains, or there is no full year, the division is 0.0/0 and the result is NaN.
	 */
	private double prom(double arreglo[][][],int prm,int m){
		double[] temp=new double [arreglo[0].length];
		for(int i=0;i<temp.length;i++){
			temp[i]=arreglo[prm][i][m];
			}
		int c=0;
		double sum=0;
		for(int i=0;i<temp.length;i++){
			if(temp[i]!=999.99){
				sum=sum+temp[i];
				c++;
			} 
		}
		return sum/c;
	}
	
    /**
     * Works like prom but returns the total of the values that are not 999.99 instead of their
     * mean; a month with no such values gives 0.
     */
    private double sum(double arreglo[][][],int prm,int m){
    	double[] temp=new double [arreglo[0].length];
    	for(int i=0;i<temp.length;i++){
    	temp[i]=arreglo[prm][i][m];
    	}
    	double sum=0;
    	for(int i=0;i<temp.length;i++){
    	if(temp[i]!=999.99)sum=sum+temp[i];
    	}
    	return sum;
    }
	
	/**
	 * Builds the evapotranspiration series, which crear_grafica puts on the second axis. A spinner
	 * value of 1 plots the full monthly average under "Hargreaves" or "Thorwaite". A value of 2
	 * plots half of it under a key ending in " 0.5"; for example, an ETOHM of 120 appears as 60
	 * under "Hargreaves 0.5".
	 */
	public DefaultCategoryDataset dataset(){
		Calcular();
		DefaultCategoryDataset dataset=new DefaultCategoryDataset();
		for(int i=0;i<PrecM.length;i++){
			if(h.isSelected() && Integer.parseInt(etohn.getValue().toString())==1)
				dataset.addValue(ETOHM[i],"Hargreaves",
				!isIdioma() ? meses[i]:meses1[i]);
			if(t.isSelected() && Integer.parseInt(etotn.getValue().toString())==1)
				dataset.addValue(ETOTM[i],"Thorwaite",
				!isIdioma() ? meses[i]:meses1[i]);
			if(h.isSelected() && Integer.parseInt(etohn.getValue().toString())==2)
				dataset.addValue(ETOHM[i]/2,"Hargreaves 0.5",
				!isIdioma() ? meses[i]:meses1[i]);
			if(t.isSelected() && Integer.parseInt(etotn.getValue().toString())==2)
				dataset.addValue(ETOTM[i]/2,"Thorwaite 0.5",
				!isIdioma() ? meses[i]:meses1[i]);
		}
		return dataset;
	}
	
	/**
	 * The temperature series keys depend on the language. They must match the strings that
	 * crear_grafica and the editor listener compare when they assign colors.
	 */
	public DefaultCategoryDataset dataset1(){
		Calcular();
		DefaultCategoryDataset dataset=new DefaultCategoryDataset();
		for(int i=0;i<PrecM.length;i++){
			if(tmax.isSelected())dataset.addValue(TempMaxM[i],
					!isIdioma() ? "Temp max":"Max Temp",
					!isIdioma() ? meses[i]:meses1[i]);
			if(tmed.isSelected())dataset.addValue(TempMedM[i],
					!isIdioma() ? "Temp med":"Avg Temp",
					!isIdioma() ? meses[i]:meses1[i]);
			if(tmin.isSelected())dataset.addValue(TempMinM[i],
					!isIdioma() ? "Temp min":"Min Temp",
					!isIdioma() ? meses[i]:meses1[i]);	
		}
		return dataset;
	}
	
	/**
	 * Adds a single precipitation series, and only when the prec checkbox is checked; otherwise
	 * the dataset is empty.
	 */
	public DefaultCategoryDataset dataset2(){
		Calcular();
		DefaultCategoryDataset dataset=new DefaultCategoryDataset();
		for(int i=0;i<PrecM.length;i++){
			if(prec.isSelected())
				dataset.addValue(PrecM[i],
				!isIdioma() ? "Precipitación":"Precipitation",
				!isIdioma() ? meses[i]:meses1[i]);
		}
		return dataset;
	}
	
	/**
	 * Configures the shared graph editor. It has four text fields: title, X axis, Y axis and
	 * second Y axis. It has seven color buttons in the order of colrs: max, average and min
	 * temperature, precipitation, Hargreaves, Thorwaite and plot background. Because crear_grafica
	 * reads these fields and buttons on every rebuild, edits survive later redraws.
	 */
	public void PrmGrf(){
		edg.setIdioma(isIdioma());
		edg.setV(m.getV());
		edg.setTx(new JTextField[4]);
		Color colrs[]=new Color[] {Color.RED,
				Color.GREEN,Color.BLUE,Color.YELLOW,
				Color.MAGENTA,Color.BLACK,
				Color.LIGHT_GRAY};
		edg.setColrs(colrs);
		edg.setCls(new JButton[7]);
		String[] op=new String []{"Título","Eje 'X'","Eje 'Y'","Eje 'Y''",
	    "Temp max","Temp med","Temp min","Prec","Hargreaves","Thorntwaite",
	    "Color fondo"};
		String[] ope=new String []{"Title","Axis 'X'","Axis 'Y'","Axis 'Y''",
	    "Max Temp","Avg Temp","Min Temp","Prec","Hargreaves","Thorntwaite",
	    "Background color"};
		edg.setOp(op);
		edg.setOpe(ope);
		edg.setLbs(new JLabel[11]);
		edg.crear();
		// The editor's panel is made 70 pixels taller, and its est button is moved down by the
		// same amount.
		edg.getPgf().setSize(new Dimension(edg.getPgf().getWidth(),
				edg.getPgf().getHeight()+70));
		edg.getEst().setBounds(edg.getEst().getX(),
				edg.getEst().getY()+70,
				edg.getEst().getWidth(),
				edg.getEst().getHeight());
		// The editor's own handler is removed from est so that only the handler below runs. That
		// handler applies the texts and colors to the current chart, then rebuilds it and hides
		// the editor.
		edg.getEst().removeActionListener(edg);
		edg.getEst().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				edg.getChart().setTitle(edg.getTx()[0].getText());
				edg.getChart().getCategoryPlot().getRangeAxis().
				setLabel(edg.getTx()[2].getText());
				edg.getChart().getCategoryPlot().getDomainAxis().
				setLabel(edg.getTx()[1].getText());
				edg.getChart().getCategoryPlot().getRangeAxis(1).setLabel(
				edg.getTx()[3].getText());
				edg.getChart().getCategoryPlot().setBackgroundPaint(
				edg.getCls()[6].getBackground());
				// Temperature series are found by key in dataset 0 and colored from buttons 0 to
				// 2.
				for(int i=0;i<edg.getChart().getCategoryPlot().getDataset().
						getRowCount();i++){
					if(edg.getChart().getCategoryPlot().getDataset().
							getRowKey(i).equals(!isIdioma() ? 
							"Temp max":"Max Temp"))
					edg.getChart().getCategoryPlot().getRenderer().
					setSeriesPaint(i,edg.getCls()[0].getBackground());
					if(edg.getChart().getCategoryPlot().getDataset().
							getRowKey(i).equals(!isIdioma() ? 
							"Temp med":"Avg Temp"))
					edg.getChart().getCategoryPlot().getRenderer().
					setSeriesPaint(i,edg.getCls()[1].getBackground());
					if(edg.getChart().getCategoryPlot().getDataset().
							getRowKey(i).equals(!isIdioma() ? 
							"Temp min":"Min Temp"))
					edg.getChart().getCategoryPlot().getRenderer().
					setSeriesPaint(i,edg.getCls()[2].getBackground());
				}
				for(int j=0;j<edg.getChart().getCategoryPlot().getDataset(1).
					getRowCount();j++){
				if(edg.getChart().getCategoryPlot().getDataset(1).getRowKey(j).
						equals(!isIdioma() ? "Precipitación":"Precipitation"))
				edg.getChart().getCategoryPlot().getRenderer().setSeriesPaint
				(j,edg.getCls()[3].getBackground());
				// The expected key follows the spinner and checkbox: with h checked and etohn at 2
				// it is "Hargreaves 0.5", and otherwise "Hargreaves".
				if(edg.getChart().getCategoryPlot().getDataset(1).getRowKey(j).
						equals(Integer.parseInt(etohn.getValue().toString())==1 && h.isSelected() ? "Hargreaves" : 
							Integer.parseInt(etohn.getValue().toString())==2 && h.isSelected() ? "Hargreaves 0.5" : "Hargreaves"))
				edg.getChart().getCategoryPlot().getRenderer().setSeriesPaint
				(j,edg.getCls()[4].getBackground());
				if(edg.getChart().getCategoryPlot().getDataset(1).getRowKey(j).
						equals(Integer.parseInt(etotn.getValue().toString())==1 && t.isSelected() ? "Thorwaite" : 
							Integer.parseInt(etotn.getValue().toString())==2 && t.isSelected() ? "Thorwaite 0.5" : "Thorwaite"))
					edg.getChart().getCategoryPlot().getRenderer().setSeriesPaint
					(j,edg.getCls()[5].getBackground());	
			}
		 // Show() rebuilds the chart from the edited fields and colors, so the result matches what
		 // a later redraw would produce.
		 Show();
		 edg.getP().updateUI();
		 edg.getPgf().setVisible(false);
		 }
		});
	  // The default title is the station name from the estaciones table followed by the period;
	  // for example, start 2000 and end 2005 give "<name> Period 2000 - 2005" in English.
	  String title=String.valueOf(new Consultar_valor_db("Select nombre from "
			  + "estaciones where ref=?",
			  ref.getText()).dato())
			  + (!isIdioma() ? " Período ":" Period ") +ainc.getSelectedItem()+" - "+
			  anf.getSelectedItem(); 
	  edg.getTx()[0].setText(title);
	  edg.getTx()[1].setText(!isIdioma() ? "Meses":"Months");
	  edg.getTx()[2].setText(!isIdioma() ? "Temperatura °C ":"Temperature °C");
	  edg.getTx()[3].setText("mm/mes");
	}
	
	 /**
	  * Creates a line chart from the temperature dataset on range axis 0. Datasets 1
	  * (evapotranspiration) and 2 (precipitation) are mapped to range axis 1, and each series gets
	  * the color of its editor button by matching row keys. Every call runs Calcular three times,
	  * once for each dataset method.
	  */
	 public JFreeChart crear_grafica(){
		 JFreeChart chart=ChartFactory.createLineChart(
		    edg.getTx()[0].getText(),
		    edg.getTx()[1].getText(),
		    edg.getTx()[2].getText(),
		    dataset1(),PlotOrientation.VERTICAL,true,true,true);
		 edg.setChart(chart);
		 // With a null background paint, no chart background is filled, so the panel behind the
		 // chart shows through.
		 chart.setBackgroundPaint(null);
		 CategoryPlot plot=chart.getCategoryPlot();
		 plot.setBackgroundPaint(edg.getCls()[6].getBackground());
		 plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
		 CategoryDataset dataset2=dataset();
		 plot.setDataset(1,dataset2);
		 plot.mapDatasetToRangeAxis(1,1);
		 CategoryDataset dataset3=dataset2();
		 plot.setDataset(2,dataset3);
		 plot.mapDatasetToRangeAxis(2,1);
		 CategoryAxis domainAxis=plot.getDomainAxis();
		 domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);
		 LineAndShapeRenderer renderer=new LineAndShapeRenderer();
		 renderer.setBaseShapesVisible(true);
		 renderer.setBaseShapesFilled(true);
		 for(int i=0;i<chart.getCategoryPlot().getDataset().
			getRowCount();i++){
			if(chart.getCategoryPlot().getDataset().getRowKey(i).equals
					(!isIdioma() ? "Temp max":"Max Temp"))renderer.setSeriesPaint(i,edg.getCls()[0].getBackground());
			if(chart.getCategoryPlot().getDataset().getRowKey(i).equals
					(!isIdioma() ? "Temp med":"Avg Temp"))renderer.setSeriesPaint(i,edg.getCls()[1].getBackground());
			if(chart.getCategoryPlot().getDataset().getRowKey(i).equals
					(!isIdioma() ? "Temp min":"Min Temp"))renderer.setSeriesPaint(i,edg.getCls()[2].getBackground());
		 }
		 plot.setRenderer(0,renderer);
		 LineAndShapeRenderer renderer2=new LineAndShapeRenderer();
		 renderer2.setBaseShapesVisible(true);
		 renderer2.setBaseShapesFilled(true);
		 // The expected key follows the spinner alone: 1 gives the full-value key and 2 gives the
		 // " 0.5" key, matching what dataset() added.
		 for(int i=0;i<dataset2.getRowCount();i++){
				 if(dataset2.getRowKey(i).equals(Integer.parseInt(etohn.getValue().toString())==1 ? "Hargreaves":"Hargreaves 0.5"))renderer2.setSeriesPaint(i,edg.getCls()[4].getBackground());
				 if(dataset2.getRowKey(i).equals(Integer.parseInt(etotn.getValue().toString())==1 ? "Thorwaite":"Thorwaite 0.5"))renderer2.setSeriesPaint(i,edg.getCls()[5].getBackground());
			 }
		 plot.setRenderer(1,renderer2);
		 BarRenderer br=new BarRenderer();
		 LineAndShapeRenderer rl=new LineAndShapeRenderer();
		 for(int i=0;i<dataset3.getRowCount();i++){
			 if(dataset3.getRowKey(i).equals(!isIdioma() ? "Precipitación":"Precipitation"))
				 {br.setSeriesPaint(i,edg.getCls()[3].getBackground());
				 rl.setSeriesPaint(i,edg.getCls()[3].getBackground());
				 }
		 }
		 // The precipitation renderer is a line renderer only when the spinner shows "Líneas" or
		 // "Lines"; any other value selects bars. br and rl get the same color, so switching keeps it.
		 plot.setRenderer(2,spinner.getValue().toString().equals(!isIdioma() ? "Líneas":"Lines") ? rl:br);
		 // The left axis does not force zero into its range, so temperatures fill the height; its
		 // label and ticks use the max temperature color. The second axis takes its fonts from it
		 // and uses integer tick units with the min temperature color.
		 NumberAxis rangeAxis=(NumberAxis)plot.getRangeAxis();
		 rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		 rangeAxis.setAutoRangeIncludesZero(false);
		 rangeAxis.setLabelPaint(edg.getCls()[0].getBackground());
		 rangeAxis.setTickLabelPaint(edg.getCls()[0].getBackground());
		 NumberAxis axis2=new NumberAxis();
		 axis2.setLabelFont(rangeAxis.getLabelFont());
		 axis2.setTickLabelFont(rangeAxis.getTickLabelFont());
		 axis2.setLabel(edg.getTx()[3].getText());
		 axis2.setLabelPaint(edg.getCls()[2].getBackground());
		 axis2.setTickLabelPaint(edg.getCls()[2].getBackground());
		 axis2.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		 axis2.setAutoRangeIncludesZero(false);
		 plot.setRangeAxis(1,axis2);
	    return chart;
	 }
	 
	 /**
	  * Every redraw removes the old ChartPanel and adds a freshly built one; the existing chart is
	  * not updated in place.
	  */
	 public void Show(){
		setLayout(null);
		limpiar_grafica();
		colocar();
	 }
	 
	 public void colocar(){
		 idmg.setIdioma(isIdioma()); 
		 // Locale.setDefault changes the default for the whole JVM. It is set here, before the
		 // chart is created, so that axis number formatting follows the chosen language.
		 if(!isIdioma())Locale.setDefault(new Locale("es","MX"));else Locale.setDefault(new Locale("en","US"));
		 p=new ChartPanel(crear_grafica());
		 edg.setP(p);
		 p.setBounds(5,20,780,515);
		 ptgrafico.add(p);
	 }
	 
	 /**
	  * p is not set to null here; colocar() replaces it right away.
	  */
	 public void limpiar_grafica(){
		 if(p!=null){
			 ptgrafico.remove(p);
			 ptgrafico.validate();
			 ptgrafico.repaint();
		 }
	 }
	 
	/**
	 * Registered only after the combos are filled and set, so construction does not redraw the
	 * chart on each item added.
	 */
	public void Evts(){
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	
	/**
	 * The message text is always Spanish. Restoring the saved years fires the item listener again;
	 * when the saved pair is in order, the check passes and the chart is redrawn with the original
	 * range.
	 */
	public void alerta(){
     msjs.setV(m.getV());
     msjs.error("El año final es inferior al año inicial","Error");
     ainc.setSelectedItem(sainc);
     anf.setSelectedItem(sanf);
	}
	
    /**
     * Runs a parameterized query on a new helper object and returns its result array; Calcular
     * uses element 0 as the row count.
     */
    public Object[]  consultar(String consulta,String [] pra){
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta,pra);
		return c.getdatos();
	}
	
	/**
	 * Application-modal, so setVisible blocks until the dialog is closed. The table reads the
	 * monthly arrays left by the most recent Calcular, so it reflects the years of the last drawn
	 * chart.
	 */
	public void VDates(){
		idm.setIdioma(isIdioma());
		dt=new JDialog(m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
		dt.setTitle(idm.vdatos()[0]);
		dt.setIconImage(new Iconos().iconlogo.getImage());
		dt.setLayout(null);
		dt.setResizable(false);
		dt.setSize(new Dimension(680, 450));
		dt.setLocationRelativeTo(m.getV());
		TbDates();
		pexportar();
		dt.setVisible(true);
	}
	
	/**
	 * The ex and tx radio buttons are not added to the dialog; they are passed to the confirm
	 * dialog that the export button opens. Both are set selected, but ButtonGroup.add deselects a
	 * selected button when the group already has a selection, so ex stays selected and tx does
	 * not.
	 */
	private void pexportar(){
		TitledBorder tit1=new TitledBorder(!isIdioma() ? 
				"Opciones":"Options");
	    tit1.setTitleColor(Color.BLUE);
	    tit1.setTitleFont(new Font("Tahoma",0,15));
	    JPanel pint1=new JPanel();
	    pint1.setBorder(tit1);
	    pint1.setLayout(null);
	    pint1.setBounds(0,340,670,80);
	    dt.add(pint1);
	    
	    export=new JButton();
	    export.setText(idm.vdatos()[1]);
	    export.setIcon(new ImageIcon(
        icon.iconexcel.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
	    export.setCursor(Cursor.getPredefinedCursor(12));
	    export.setBounds(20,30,120,25);
	    export.addActionListener(this);
	    pint1.add(export);
	    
	    ex=new JRadioButton();
	    ex.setSelected(true);
	    ex.setText(idm.vdatos()[2]);
	    tx=new JRadioButton();
	    tx.setSelected(true);
	    tx.setText(idm.vdatos()[3]);
	    gpex=new ButtonGroup();
	    gpex.add(ex);
	    gpex.add(tx);
	}
	
	/**
	 * Adds twelve month rows, then three summary rows labelled MAX, MIN and PROM at indexes 12 to
	 * 14, which the renderer colors. Only eight of the ten cells in each row are filled. The
	 * precipitation column uses determina_sum, so its PROM row holds the yearly total rather than
	 * a mean.
	 */
	private void TbDates(){
		idm.setIdioma(isIdioma());
		 TitledBorder tit1=new TitledBorder(!isIdioma() ? "Promedios":"Averages");
		 tit1.setTitleColor(Color.BLUE);
		 tit1.setTitleFont(new Font("Tahoma",0,15));
		 JPanel pint1=new JPanel();
		 pint1.setBorder(tit1);
		 pint1.setLayout(null);
		 pint1.setBounds(0,0,670,343);
		 dt.add(pint1);
		DefaultTableModel md=new DefaultTableModel(){
		private static final long serialVersionUID = 9156411606834828278L;
		@Override
		public boolean isCellEditable(int rowIndex,int columnIndex){
		return false;
		}
		};
		tb=new JTooltips(idm.ttips_tb_datos());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),40));
		tb.setRowHeight(25);
		String[] columns=idm.tb_datos();
		for(int i=0;i<columns.length;i++)
			md.addColumn(columns[i]);
		tb.getColumnModel().getColumn(0).setMaxWidth(45);
		 // Column 0 is left with the default alignment, while the other columns are centered. Rows
		 // 12 to 14 get yellow, gold and orange backgrounds, other rows are not opaque, and a
		 // selected row overrides all of these with light blue.
		 tb.setDefaultRenderer(Object.class,new DefaultTableCellRenderer(){
		    private static final long serialVersionUID = -7521299807634694991L;

			@Override
			public Component getTableCellRendererComponent(JTable table,Object value,
					boolean isSelected,boolean hasFocus,int row,int column) {
				super.getTableCellRendererComponent(table,value,
						isSelected,hasFocus,row,column);
				if(column>0)setHorizontalAlignment(SwingConstants.CENTER);
			switch(row){
		    case 12:setOpaque(true);
		    setBackground(Color.YELLOW);
		    setForeground(Color.BLACK);
		    break;
		    case 13:setOpaque(true);
		    setBackground(new Color(255,215,0));
		    setForeground(Color.BLACK);
		    break;
		    case 14:setOpaque(true);
		    setBackground(new Color(255,130,71));
		    setForeground(Color.BLACK);
		    break;
		    default:setOpaque(false);
		    setBackground(Color.WHITE);
		    setForeground(Color.BLACK);
		    }
			if(isSelected){
			setOpaque(true);
		    setBackground(new Color(185,211,238));
		    setForeground(Color.BLACK);
		    }
		    table.validate();
		    table.repaint();
		    return this;
		}	 
		 });
		for(int i=0;i<meses.length;i++){
			Object[] datos=new Object[10];	
			datos[0]=i+1;
			datos[1]=meses[i];
			datos[2]=r.Redondear(TempMaxM[i],2);
			datos[3]=r.Redondear(TempMedM[i],2);
			datos[4]=r.Redondear(TempMinM[i],2);
			datos[5]=r.Redondear(PrecM[i],2);
			datos[6]=r.Redondear(ETOHM[i],2);
			datos[7]=r.Redondear(ETOTM[i],2);
			md.addRow(datos);
		}
		for(int i=0;i<3;i++){
			String[] p=new String[]{"MAX","MIN","PROM"};
			// The numbering continues after the month rows, so the summary rows are numbered 13,
			// 14 and 15.
			Object[] comp=new Object []{tb.getRowCount()+1,p[i],
			determina(TempMaxM)[i],
			determina(TempMedM)[i],
			determina(TempMinM)[i],
			determina_sum(PrecM)[i],
			determina(ETOHM)[i],
			determina(ETOTM)[i]};
			md.addRow(comp);	
		}
		JScrollPane scroll=new JScrollPane(tb);
		scroll.setBounds(10,20,652,318);
		pint1.add(scroll);
	}
	
	/**
	 * The maximum and minimum cover every month, but the average skips zeros. Example: {10, 0, 20}
	 * gives max 20, min 0 and average 30/2 = 15. If all values are zero, the average is 0.0/0,
	 * which is NaN. Each result is rounded to two decimals.
	 */
	public double[] determina(double arreglo[]){
		double max=arreglo[0],min=arreglo[0],prom=0;
		int c=0;
		for(int i=0;i<arreglo.length;i++){
			if(arreglo[i]>max)max=arreglo[i]; 
			if(arreglo[i]<min)min=arreglo[i];
			if(arreglo[i]!=0){
				c++;
				prom=prom+arreglo[i];
			}
		}
		prom=prom/c;
		double[] v=new double[]{r.Redondear(max,2),
		r.Redondear(min,2),r.Redondear(prom,2)};
		return v;
	}
	
	/**
	 * Same maximum and minimum as determina, but the third value is the total of the twelve
	 * months; skipping zeros does not change the sum.
	 */
	public double[] determina_sum(double arreglo[]){
		double max=arreglo[0],min=arreglo[0],sum=0;
		for(int i=0;i<arreglo.length;i++){
		    if(arreglo[i]>max)max=arreglo[i]; 
			if(arreglo[i]<min)min=arreglo[i];
			if(arreglo[i]!=0)sum=sum+arreglo[i];
		}
		double[] v=new double[]{r.Redondear(max,2),
		r.Redondear(min,2),r.Redondear(sum,2)};
		return v;
	}
	
	/**
	 * Each event source is checked against every branch in turn, and one event matches at most one
	 * component.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==mail){
			 Export_mail mail=new Export_mail();
			 mail.setIdioma(isIdioma());
			 mail.setV(m.getV());
			 mail.ventana();
		 }
		if(e.getSource()==pdf){
		 idmc.setIdioma(isIdioma());
		 idmc.filechooser(); 
		 Export_pdf pdf=new Export_pdf();
		 pdf.setV(m.getV());
		 pdf.setNameFile("Pm");
	     // The chart on screen goes to the PDF, sized to the panel.
	     pdf.Run(p.getChart(),p.getWidth(),p.getHeight());
		}
     if(e.getSource()==mostrar_datos)VDates();
	 // The confirm dialog uses DEFAULT_OPTION, so its single OK button returns 0, which equals
	 // YES_OPTION. Closing the dialog returns a different value and cancels the export. The radio
	 // button chosen in the dialog selects the Excel or the text export of the table.
	 if(e.getSource()==export){
		idmc.setIdioma(isIdioma());
		idmc.optionp();
		Object[] prm={new StringBuilder().append("<html><center>").
		append(!isIdioma() ? "Seleccione excel o txt,":"Select excel or txt,")
		.append("<p>").append(!isIdioma() ? "para realizar la exportación":
			"for export").
			append("</center></html>").toString(),ex,tx};
		int n=JOptionPane.showConfirmDialog(m.getV(),prm,
		!isIdioma() ? "Alerta!":"Warning!",JOptionPane.DEFAULT_OPTION);
		if(n==JOptionPane.YES_OPTION){
		idmc.setIdioma(isIdioma());
		idmc.filechooser();
		if(ex.isSelected()){	
		Run_Export r=new Run_Export(!isIdioma() ? "Promedios mensuales":"Monthly averages",
		!isIdioma() ? "Promedios mensuales":"Monthly averages",tb);
		r.setIdioma(isIdioma());
		r.Run(m.getV());}	
		if(tx.isSelected()){
		Export_txt txt=new Export_txt();
		txt.setV(m.getV());
		txt.datos(!isIdioma() ? "Promedios mensuales":"Monthly averages",tb);
	    txt.Run();
		}}
	 }
	// Toggling a temperature or precipitation checkbox redraws right away, because the dataset
	// methods read the checkboxes.
	if(e.getSource()==prec || e.getSource()==tmax || 
	e.getSource()==tmed || e.getSource()==tmin)Show();	
	    // Checking h opens a dialog with etohn inside so that 1 (full) or 2 (half) can be chosen,
	    // and the chart is redrawn only on OK. Unchecking redraws at once. Closing the dialog
	    // leaves the box checked without a redraw.
	    if(e.getSource()==h){
	     if(h.isSelected()){
	     idmc.setIdioma(isIdioma());	
	     idmc.optionp();	
	     Object[] prm={new StringBuilder().append("<html><center>").
		 append(!isIdioma() ? "Seleccione los valores Hargreaves":"Select values Hargreave")
		 .append("<ul>").append("<li>").
		 append(!isIdioma() ? "1 para representar entero":"1 to represent the entire").
		 append("</li>").append("<li>").
		 append(!isIdioma() ? "2 para representar medio":"2 to represent average").
		 append("</li>").append("</ul></center></html>").toString(),etohn};
		 int n=JOptionPane.showConfirmDialog(m.getV(),prm,
	     !isIdioma() ? "Alerta":"Warning!",
		 JOptionPane.DEFAULT_OPTION);
	     if(n==JOptionPane.YES_OPTION)Show();}else Show();
	    }
	   // Same flow as for h, but using etotn for the Thorwaite series.
	   if(e.getSource()==t){
	    if(t.isSelected()){
	    Object[] prm={new StringBuilder().append("<html><center>").
		append(!isIdioma() ? "Seleccione los valores Thorntwaite":"Select values Thornthwaite")
		.append("<ul>").append("<li>").
		append(!isIdioma() ? "1 para representar entero":"1 to represent the entire").
		append("</li>").append("<li>").
	    append(!isIdioma() ? "2 para representar medio":"2 to represent average").
		append("</li>").append("</ul></center></html>").toString(),etotn};
		int n=JOptionPane.showConfirmDialog(m.getV(),prm,
		!isIdioma() ? "Alerta!": "Warning!",JOptionPane.DEFAULT_OPTION);
	    if(n==JOptionPane.YES_OPTION)Show(); 	
	    }else Show();
	   }
	   // Opens the graph editor configured in PrmGrf; its est button is the one that applies the
	   // edits.
	   if(e.getSource()==prop)edg.show();
	}

	/**
	 * A combo change fires a DESELECTED and a SELECTED event, and only the SELECTED one is
	 * handled. Equal start and end years are accepted. For example, start 2005 with end 2003 calls
	 * alerta(), while start 2003 with end 2003 redraws.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if(e.getStateChange()==ItemEvent.SELECTED){
	     if(e.getSource()==ainc || e.getSource()==anf){
	    	if(Integer.parseInt(anf.getSelectedItem().toString())>=
	    	   Integer.parseInt(ainc.getSelectedItem().toString()))Show();
	    	   else alerta();       	 
	     }
		}
	}

	/**
	 * Switching between lines and bars needs a full rebuild, because crear_grafica picks the
	 * precipitation renderer from the spinner text.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		if(e.getSource()==spinner)Show();
	}


}
