/*
 * Builds a Swing panel that charts, for one station and year range read from the database, the
 * Hargreaves and Thorntwaite evapotranspiration series (and their halves) against precipitation,
 * month by month, with JFreeChart. Functions() lays out the side panels, fills the station and
 * year combo boxes, prepares the EdiGr chart editor and draws the first chart. After that, each
 * checkbox, radio button or combo selection calls crear_ventana, which reruns the queries through
 * Calcular and rebuilds the chart from scratch. The arrays Calcular fills are shared state, read
 * by the two datasets, the data table dialog and its exports. setSref, setSainc, setSanf, setM and
 * setIdioma are read during Functions(), so they are called before it.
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
import FUCTIONS.EdiGr;
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.UIProgressBar.Barra_bpD;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.LANGUAGE.idm_ifz_lpc;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;

@SuppressWarnings("serial")
public class Grapfs_lpc extends JPanel implements ActionListener,ItemListener{
	private static final long serialVersionUID = 2977979171093089870L;
	/**
	 * Station reference and first and last year to preselect; llenar_combox and setValues apply
	 * them once when the panel is built.
	 */
	private String sref,sainc,sanf;
	private JPanel ptgrafico;
	private JLabel lbrf,lbanic,lbanf;
	private JComboBox<String> ref,ainc,anf;
	/**
	 * ChartPanel currently shown inside ptgrafico; limpiar_grafica removes it before each rebuild,
	 * and the pdf export reads its chart and size.
	 */
	private ChartPanel p;
	/**
	 * Most recent chart from Grafica; the bulk PNG export saves this field after each redraw.
	 */
	private JFreeChart chart;
	private JButton mostrar_datos,export,prop;
	private Iconos icon = new Iconos();
	private Consultar_db_pz_arry c = new Consultar_db_pz_arry();
	private Conexion_derby conn = new Conexion_derby();
	private Alertas msjs = new Alertas();
	private Redondeo r = new Redondeo();
	private idm_ifz_lpc idm = new idm_ifz_lpc();
	private idm_ifz_graficas idmg = new idm_ifz_graficas();
	private idm_ifz_cmp idmc = new idm_ifz_cmp();
	private EdiGr edg = new EdiGr();
	private Consultar cs = new Consultar();
	private String []meses = {"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
	/**
	 * Labels of the four series checkboxes; index i of bts drives series i in dataset(), so the
	 * order here must match the series order there.
	 */
	private String []dts = {"PP vs Hargreaves","PP vs 0.5 Hargreaves","PP vs Thorntwaite","PP vs 0.5 Thorntwaite"};
	private JCheckBox[]bts = new JCheckBox[dts.length];
	/**
	 * Raw query rows in year-then-month order, one entry per database row; Calcular resizes them
	 * on every run.
	 */
	private int []Año;
	private double []Prec,HET,TET;
	/**
	 * Same values regrouped as [year][month]. HMDM and TMDM hold the halved Hargreaves and
	 * Thorntwaite values.
	 */
	private double [][]PrecM,HETM,HMDM,TETM,TMDM;
	/**
	 * Twelve entries each, one per month (index 0 = first month), derived across all year rows;
	 * these feed the chart and the data table.
	 */
	private double []pm_PrecM,pm_HETM,pm_HMDM,pm_TETM,pm_TMDM;
	private JTable tb;
	private ButtonGroup gp;
	private JRadioButton excel,txt;
	private JPanel pint2;
	private JRadioButton nms,nmms;
	private ButtonGroup gp_ms;
	private JLabel []ms= new JLabel[this.meses.length];
	private JRadioButton lpc,lpcp;
	private ButtonGroup gplpc;
	private JButton pdf,mail;
	/**
	 * false selects the Spanish strings and true the English ones, as every ternary on !isIdioma()
	 * shows.
	 */
	private boolean idioma;
	private Menus m;

//============================================================================================================================
//Funcion principal en donde se desarrolla toda la interfaz
	public void Functions() {
		
		// Absolute positioning: every child panel below is placed with setBounds. The call order
		// matters: pDatos creates the chart container and combos before llenar_combox fills them.
		// Events registers the item listeners only after the initial selections, so filling the
		// combos does not trigger redraws. PrmGrf builds the editor fields that Grafica reads
		// before crear_ventana draws the first chart.
		this.setLayout(null);
		this.pDatos();
		this.llenar_combox();
		this.setValues();
		this.parametros();
		this.pOpciones();
		this.pExportar();
		this.Events();
		this.PrmGrf();
		this.crear_ventana();
	}
//============================================================================================================================
//				-------------------- Seccion Grafico --------------------
	//CREACION DE LA SECCION GRAFICO
	public void pGrafico() {
		this.idm.setIdioma(this.isIdioma());
		TitledBorder tit1 = new TitledBorder(this.idm.titulos()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		this.ptgrafico = new JPanel();
		this.ptgrafico.setBorder(tit1);
		this.ptgrafico.setLayout(null);
		this.ptgrafico.setBounds(5,10,770,560);
		this.add(this.ptgrafico);
	}
	//FIN CREACION DE LA SECCION GRAFICO
	
//============================================================================================================================
//				-------------------- Seccion Datos --------------------
	//CREACION DE LA SECCION DATOS
	public void pDatos() {
		
		// The chart container is created first, so ptgrafico exists before any chart is placed
		// into it.
		this.pGrafico();
		this.idm.setIdioma(this.isIdioma());
		TitledBorder tit1 = new TitledBorder(this.idm.titulos()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);	
		pint1.setLayout(null);
		pint1.setBounds(780,10,220,160);
		this.add(pint1);
		
		this.lbrf = new JLabel();
		this.lbrf.setText(this.idm.datos()[0]);
		this.lbrf.setBounds(10,30,30,25);
		pint1.add(this.lbrf);
		
		this.ref = new JComboBox<String>();
		this.ref.setToolTipText(this.idm.datos()[1]);
		this.ref.setBounds(40,30,150,25);
		pint1.add(this.ref);	
		
		this.lbanic = new JLabel();
		this.lbanic.setText(this.idm.datos()[2]);
		this.lbanic.setBounds(10,70,60,25);
		pint1.add(this.lbanic);
		
		this.ainc= new JComboBox<String>();
		this.ainc.setBounds(75,70,120,25);
		this.ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.ainc.setToolTipText(this.idm.datos()[3]);
		pint1.add(this.ainc);
		
		this.lbanf = new JLabel();
		this.lbanf.setText(this.idm.datos()[4]);
		this.lbanf.setBounds(10,110,60,25);
		pint1.add(this.lbanf);
				
	
		this.anf= new JComboBox<String>();
		this.anf.setBounds(75,110,120,25);
		this.anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.anf.setToolTipText(this.idm.datos()[5]);
		pint1.add(this.anf);
		
	}
	//FIN CREACION DE LA SECCION DATOS
	
	//LLENADO DEL COMBOX DE LOS DATOS
	public void llenar_combox () {
		// When addItem puts the first entry into an empty combo, that entry becomes selected. A
		// sref not in the list therefore leaves the first station selected.
		this.ref.removeAllItems();	
		this.cs.Consultar_G_E("Select ref from estaciones order by ref");
		String[] data= this.cs.getArrayS();
		for (int i=0;i<data.length;i++) {
			this.ref.addItem(data[i]);
		}
		this.ref.setSelectedItem(this.sref);	
		
		this.ainc.removeAllItems();	
		this.anf.removeAllItems();	
		// The year lists come from the station selected just above. ainc and anf receive the same
		// distinct years, ascending.
		String [] pra1 = {this.ref.getSelectedItem().toString()};	
		String consulta = "Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an";
		this.c.consultar(consulta, pra1);		
		for (int i=0;i< this.c.getdatos().length;i++) {
			this.ainc.addItem(this.c.getdatos()[i].toString());
			this.anf.addItem(this.c.getdatos()[i].toString());
		}
	}
	
	//SELECCIONAR VALORES INICIALES DE LAS CONBOX
	public void setValues() {
		// Reapplies the preset station and years after the lists are filled. A value missing from
		// a list leaves that combo's current selection unchanged.
		this.ref.setSelectedItem(this.sref);
		this.ainc.setSelectedItem(this.sainc);
		this.anf.setSelectedItem(this.sanf);
	}
	
	//ITEMLISTENERS
	public void Events() {
		this.ref.addItemListener(this);
		this.ainc.addItemListener(this);
		this.anf.addItemListener(this);
	}
//============================================================================================================================
//			---------------------------- Seccion parametros ----------------------------		
	public void parametros() {
		
		this.idm.setIdioma(this.isIdioma());
		TitledBorder tit2 = new TitledBorder(this.idm.titulos()[2]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint2 = new JPanel();
		pint2.setBorder(tit2);	
		pint2.setLayout(null);
		pint2.setBounds(780,170,220,130);
		this.add(pint2);
		// j counts rows, so each checkbox sits 25 px below the previous one: y = 20, 45, 70, 95.
		int j=0;
		for (int i=0;i<this.bts.length;i++) {
			this.bts[i]= new JCheckBox();
			this.bts[i].setText(this.dts[i]);
			this.bts[i].setToolTipText(this.dts[i]);
			this.bts[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			this.bts[i].addActionListener(this);
			this.bts[i].setBounds(20,20+(25*j),150,25);
			pint2.add(this.bts[i]);
			j++;
		}
		
		// The two Hargreaves series start checked and the two Thorntwaite series unchecked.
		this.bts[0].setSelected(true);
		this.bts[1].setSelected(true);
		
		// Both sub-panels are built here so their radio buttons exist before Grafica and EstRag
		// read lpc, lpcp and nmms.
		this.lpcporc();
		this.pMeses();
	}
	
	public void lpcporc() {
		this.idm.setIdioma(this.isIdioma());
		TitledBorder tit2 = new TitledBorder(this.idm.titulos()[3]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint2 = new JPanel();
		pint2.setBorder(tit2);	
		pint2.setLayout(null);
		pint2.setBounds(780,300,220,50);
		this.add(pint2);
		// lpc selected means precipitation is drawn as a line (XYLineAndShapeRenderer); lpcp means
		// bars (XYBarRenderer). The ButtonGroup below keeps exactly one of them on.
		this.lpc = new JRadioButton();
		this.lpc.setText(this.idm.lpc_opciones()[0]);
		this.lpc.setSelected(true);
		this.lpc.setToolTipText(this.idm.lpc_opciones()[1]);
		this.lpc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.lpc.setBounds(20,20,60,25);
		this.lpc.addActionListener(this);
		pint2.add(this.lpc);
		
		this.lpcp = new JRadioButton();
		this.lpcp.setText(this.idm.lpc_opciones()[2]);
		this.lpcp.setToolTipText(this.idm.lpc_opciones()[3]);
		this.lpcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.lpcp.setBounds(90,20,60,25);
		this.lpcp.addActionListener(this);
		pint2.add(this.lpcp);
		
		this.gplpc= new ButtonGroup();
		this.gplpc.add(this.lpc);
		this.gplpc.add(this.lpcp);
	}

	public void pMeses() {
		this.idm.setIdioma(this.isIdioma());
		TitledBorder tit2 = new TitledBorder(this.idm.titulos()[4]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint2 = new JPanel();
		pint2.setBorder(tit2);	
		pint2.setLayout(null);
		pint2.setBounds(780,350,220,50);
		this.add(pint2);
		
		// nms shows month numbers on the X axis and nmms shows month abbreviations; determinar in
		// EstRag checks nmms.
		this.nms = new JRadioButton();
		this.nms.setSelected(true);
		this.nms.setText(this.idm.meses()[0]);
		this.nms.setToolTipText(this.idm.meses()[1]);
		this.nms.setBounds(20,20,80,25);
		this.nms.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.nms.addActionListener(this);
		pint2.add(this.nms);
		
		this.nmms = new JRadioButton();
		this.nmms.setText(this.idm.meses()[2]);
		this.nmms.setToolTipText(this.idm.meses()[3]);
		this.nmms.setBounds(100,20,90,25);
		this.nmms.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.nmms.addActionListener(this);
		pint2.add(this.nmms);
		
		this.gp_ms = new ButtonGroup();
		this.gp_ms.add(this.nms);
		this.gp_ms.add(this.nmms);
	}
	
	public void pOpciones() {
		
		this.idm.setIdioma(this.isIdioma());
		TitledBorder tit2 = new TitledBorder(this.idm.titulos()[5]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint2 = new JPanel();
		pint2.setBorder(tit2);	
		pint2.setLayout(null);
		pint2.setBounds(780,400,220,100);
		this.add(pint2);
		
		this.mostrar_datos = new JButton();
		this.mostrar_datos.setText(idm.opciones() [0]);
		this.mostrar_datos.setToolTipText(null);
		this.mostrar_datos.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.mostrar_datos.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(25, 25,Image.SCALE_DEFAULT)));
		this.mostrar_datos.addActionListener(this);
		this.mostrar_datos.setBounds(30,20,120,30);
		pint2.add(this.mostrar_datos);
		
		this.prop = new JButton();
		// The button is widened to 140 px for the Spanish text and kept at 120 px for English.
		this.prop.setText(!this.isIdioma()? "Editar gráfica":"Edit graph");
		this.prop.setToolTipText(null);
		this.prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25, 25,Image.SCALE_DEFAULT)));
		this.prop.addActionListener(this);
		this.prop.setBounds(30,60,!this.isIdioma()?140:120,30);
		pint2.add(this.prop);
				
	}

//============================================================================================================================
//			---------------------------- Seccion Exportar ----------------------------		
	public void pExportar() {
		this.idm.setIdioma(this.isIdioma());
		TitledBorder tit1 = new TitledBorder(this.idm.titulos()[6]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel exptas = new JPanel();
		exptas.setBorder(tit1);	
		exptas.setLayout(null);
		exptas.setBounds(780,500,220,50);
		this.add(exptas);
		
		this.pdf = new JButton();
		this.pdf.setToolTipText(this.idm.exportar()[0]);
		this.pdf.setBorder(null);
		this.pdf.setOpaque(false);
		this.icon.iconpdf.getImage();
		this.pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32,Image.SCALE_DEFAULT)));
		this.pdf.setContentAreaFilled(false);
		this.icon.iconpdf.getImage();
		this.pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28,Image.SCALE_DEFAULT)));
		this.pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.pdf.setBounds(110,15,40,35);
		this.pdf.addActionListener(this);
		exptas.add(this.pdf);
		
		this.mail = new JButton();
		this.mail.setToolTipText(this.idm.exportar()[1]);
		this.mail.setBorder(null);
		this.mail.setOpaque(false);
		this.icon.iconmail.getImage();
		this.mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32,Image.SCALE_DEFAULT)));
		this.mail.setContentAreaFilled(false);
		this.icon.iconmail.getImage();
		this.mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28,Image.SCALE_DEFAULT)));
		this.mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.mail.setBounds(160,15,40,35);
		this.mail.addActionListener(this);
		exptas.add(this.mail);
		
		JButton auto= new JButton();
		auto.setToolTipText("Exportar todas las figuras a *.png ordenadas por estación");
		auto.setBorder(null);
		auto.setOpaque(false);
		auto.setRolloverIcon(this.icon.redim(this.icon.robot, 30, 30));
		auto.setContentAreaFilled(false);
		auto.setIcon(this.icon.redim(this.icon.robot, 25, 25));
		auto.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		auto.setBounds(10,15,40,35);
		// The action command is how actionPerformed spots this button, since no field keeps a
		// reference to it.
		auto.setActionCommand("Auto");
		auto.addActionListener(this);
		exptas.add(auto);
		
	}
//============================================================================================================================
//FUNCION EN LA QUE CONSULTAMOS LOS DATOS
	public boolean Consultar() {
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		//Consultamos las precipitaciones y las evapotranspiraciones en la base de datos
		String consulta="Select prec,hmm,tmm,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms";
		try {
			// The connection from conectar() is not kept in a variable, so the finally block gets
			// it back through stmt.getConnection() in order to close it.
			stmt= conn.conectar().prepareStatement(consulta);
			stmt.setString(1, this.ref.getSelectedItem().toString());
			stmt.setInt (2,Integer.parseInt(this.ainc.getSelectedItem().toString()));
	        stmt.setInt(3,Integer.parseInt(this.anf.getSelectedItem().toString()));
	        rs = stmt.executeQuery();
	        int i=0;
	        while(rs.next()) {
	        	
	        	this.Prec[i]=rs.getDouble(1);
	        	this.HET[i]=rs.getDouble(2);
	        	this.TET[i]=rs.getDouble(3);
	        	this.Año[i]=rs.getInt(4);
	        	i++;
        	}	        
		} 
		catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		finally {
			try {
				if (rs != null) rs.close();
				if (stmt != null) {Connection cn=stmt.getConnection(); stmt.close(); cn.close();}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	public void limpiar_variables() {
		this.Prec=null;
		this.HET=null;
		this.TET=null;
		this.Año=null;
	}
	
	//Funcion en la que se inicializan los array segun la consulta
		public void Calcular() {
			
			this.limpiar_variables();
			int rows=0;
			//Obtenemos el numero de registros dentro de la base de datos
			String[] pram= {this.ref.getSelectedItem().toString(),this.ainc.getSelectedItem().toString(),this.anf.getSelectedItem().toString()};
			Object response[]=this.consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?", pram);
			// The count query returns a single value; response[0] is that row count as text.
			rows=Integer.parseInt(response[0].toString());
			
			//Inicializamos los arrays con el numero de posiciones de registros encontrados
			this.Prec= new double [rows];
	        this.HET= new double [rows];
	        this.TET= new double[rows];
	        this.Año = new int[rows];
	        this.Consultar();
			
	        // Integer division drops a partial year. For example, 30 rows give tm = 2 full years,
	        // and the last 6 rows are not grouped.
	        int tm=(this.Prec.length/12);
	        this.PrecM=new double[tm][12];
	        this.HETM=new double[tm][12];
	        this.HMDM=new double[tm][12];
	        this.TETM=new double[tm][12];
	        this.TMDM=new double[tm][12];
	        
	        //SEPARAMOS LAS PRECIPITACIONES Y EVAPOTRANSPIRACIONES POR MESES
	        int j=0;
	        // i + 12 <= length stops before a trailing block shorter than 12 rows, matching tm
	        // above.
	        for (int i=0;i+12<=this.Prec.length;i+=12) {
	        	for (int m=0; m<12;m++) {
	        		this.PrecM[j][m]=this.Prec[i+m];
	        		this.HETM[j][m]=this.HET[i+m];
	        		// Any value other than exactly 999.99 is halved (150.0 becomes 75.0); 999.99
	        		// itself is copied unchanged.
	        		this.HMDM[j][m]=this.HET[i+m]!=999.99? (this.HET[i+m]/2):999.99;
	        		this.TETM[j][m]=this.TET[i+m];
	        		this.TMDM[j][m]=this.TET[i+m]!=999.99? (this.TET[i+m]/2):999.99;
	        	}
	        	j++;
	        }
	        
	        //HALLAMOS LOS PROMEDIOS DE LAS PRECIPTACIONES Y EVAPOTRANSPIRACIONES POR MESES
	        this.pm_PrecM=new double[12];
        	this.pm_HETM=new double[12];
        	this.pm_HMDM=new double[12];
        	this.pm_TETM=new double[12];
        	this.pm_TMDM=new double[12];
        	
        	Calc_Mx_Mn_P cc= new Calc_Mx_Mn_P();
	        // Month index ms (0–11) selects one column of each [year][month] matrix. cc.prom turns
	        // that column into the single value stored for the month.
	        for (int ms=0;ms<this.pm_PrecM.length;ms++) {
	        	this.pm_PrecM[ms]=cc.prom(this.PrecM,ms);
	        	this.pm_HETM[ms]=cc.prom(this.HETM,ms);
	        	this.pm_HMDM[ms]=cc.prom(this.HMDM,ms);
	        	this.pm_TETM[ms]=cc.prom(this.TETM,ms);
	        	this.pm_TMDM[ms]=cc.prom(this.TMDM,ms);
	        }
		}
		
	//------------------------------------ DATA SET -----------------------------------------//
		//DATA SET DE FOR LAS SERIES HARGREAVES Y THORNTWAITE
		public XYSeriesCollection dataset() {
			
			// Recomputes all arrays from the current combo selections before building the series.
			this.Calcular();
			final XYSeriesCollection dataset= new XYSeriesCollection();
	        XYSeries h= new XYSeries("Evapotranspiración-Hargreaves");
	        XYSeries h5= new XYSeries("0.5(Evapotranspiración-Hargreaves)");
	        XYSeries t= new XYSeries("Evapotranspiración-Thorntwaite");
	        XYSeries t5= new XYSeries("0.5(Evapotranspiración-Thorntwaite)");
	        // X values are month numbers 1–12. A series receives points only when its checkbox is
	        // ticked, and only those series are added below. Dataset indices therefore shift: with
	        // only the Thorntwaite boxes checked, index 0 is "Evapotranspiración-Thorntwaite".
	        for (int i=0; i< this.pm_PrecM.length;i++) {
	        	if (this.bts[0].isSelected())
	        		h.add(i+1,this.pm_HETM[i]);
	        	if (this.bts[1].isSelected())
	        		h5.add(i+1,this.pm_HMDM[i]);
	        	if (this.bts[2].isSelected())
	        		t.add(i+1,this.pm_TETM[i]);
	        	if (this.bts[3].isSelected())
	        		t5.add(i+1,this.pm_TMDM[i]);
	        }
	        if (this.bts[0].isSelected())
	        	dataset.addSeries(h);
	        if (this.bts[1].isSelected())
	        	dataset.addSeries(h5);
	        if (this.bts[2].isSelected())
	        	dataset.addSeries(t);
	        if (this.bts[3].isSelected())
	        	dataset.addSeries(t5);
	        return dataset;
	    }
		
		//DATA SET PARA LA SERIE PRECIPITACION
		public XYSeriesCollection dataset1() {
			// Rebuilds the arrays again and returns a single precipitation series; Grafica
			// attaches it as dataset 1 on the second range axis.
			this.Calcular();
			final XYSeriesCollection dataset = new XYSeriesCollection();
			XYSeries pp = new XYSeries(!this.isIdioma()? "Precipitación":"Precipitation");
			for (int i=0; i< this.pm_PrecM.length;i++) {
				pp.add(i+1,this.pm_PrecM[i]);
			}
			dataset.addSeries(pp);
			return dataset;
		}
	//---------------------------------------------------------------------------------------//
	
	//DECLARACIÓN DE LOS VALORES PARA LA EDICIÓN DE LA GRÁFICA
		public void PrmGrf() {
			// m must already be set, since the editor window uses m.getV().
			this.edg.setIdioma(this.isIdioma());
			this.edg.setV(this.m.getV());
			this.edg.setOp(new String[10]);
			this.edg.setOpe(new String[10]);
			this.edg.setLbs(new JLabel[10]);
			// Six colours for six editor colour buttons. Buttons 0–3 colour the four
			// evapotranspiration series, 4 the precipitation series and 5 the plot background,
			// matching labels 3–8 set at the end of this method.
			Color[]clrs= {Color.RED,Color.BLUE,Color.GREEN,Color.YELLOW,new Color(30,144,255),Color.LIGHT_GRAY};
			this.edg.setColrs(clrs);
			this.edg.setCls(new JButton[6]);
			this.edg.crear();
			this.edg.getTx()[2].setText(!this.isIdioma()?"Meses":"Months");
			this.edg.getTx()[1].setText(!this.isIdioma()?"mm/mes":"mm/month");
			// The editor's own apply handler is removed and replaced by the listener below, which
			// knows this chart's two datasets and renderers.
			this.edg.getEst().removeActionListener(this.edg);
			this.edg.getEst().addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					edg.getChart().getTitle().setText(edg.getTx()[0].getText());
					
					((XYPlot) edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());
					((XYPlot) edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[1].getText());
				    edg.getChart().getPlot().setBackgroundPaint(edg.getCls()[5].getBackground());
				    
				    XYPlot plot = (XYPlot) edg.getChart().getPlot();
				    
				    // Colours are matched by series key, not index, so each series keeps its
				    // colour whichever checkboxes are ticked.
				    for(int i=0; i< plot.getDataset().getSeriesCount();i++) {
				    	if(plot.getDataset().getSeriesKey(i).equals("Evapotranspiración-Hargreaves"))
				    		plot.getRenderer().setSeriesPaint(i, edg.getCls()[0].getBackground());
				    	if(plot.getDataset().getSeriesKey(i).equals("0.5(Evapotranspiración-Hargreaves)"))
				    		plot.getRenderer().setSeriesPaint(i, edg.getCls()[1].getBackground());
				    	if(plot.getDataset().getSeriesKey(i).equals("Evapotranspiración-Thorntwaite"))
				    		plot.getRenderer().setSeriesPaint(i, edg.getCls()[2].getBackground());
				    	if(plot.getDataset().getSeriesKey(i).equals("0.5(Evapotranspiración-Thorntwaite)"))
				    		plot.getRenderer().setSeriesPaint(i, edg.getCls()[3].getBackground());
				    }
				    // The cast on renderer 1 follows the radio choice: Grafica sets a line
				    // renderer for lpc and a bar renderer for lpcp, so these casts match as long
				    // as both places stay in step.
				    if(lpc.isSelected()) {
				    	final XYLineAndShapeRenderer r2 =(XYLineAndShapeRenderer) plot.getRenderer(1);
						r2.setSeriesStroke(0,new BasicStroke(3.0f),true);
						r2.setSeriesPaint(0,edg.getCls()[4].getBackground());
				    }
				    if (lpcp.isSelected()) {
				    	final XYBarRenderer r2 =(XYBarRenderer) plot.getRenderer(1);
						r2.setSeriesPaint(0,edg.getCls()[4].getBackground());
				    }
				    
				    
					edg.getP().updateUI();
					edg.getPgf().setVisible(false);			
				}
			});
			
			// Grows the editor window by 50 px and moves its apply button down by the same amount.
			this.edg.getPgf().setSize(new Dimension(this.edg.getPgf().getWidth(),this.edg.getPgf().getHeight()+50));
			this.edg.getEst().setBounds(this.edg.getEst().getX(), this.edg.getEst().getY() + 50, this.edg.getEst().getWidth(), this.edg.getEst().getHeight());
			this.edg.getLbs()[0].setText(!this.isIdioma()?"Título":"Title");
			this.edg.getLbs()[1].setText(!this.isIdioma()?"Eje 'X'":"Axis 'X'");
			this.edg.getLbs()[2].setText(!this.isIdioma()?"Eje 'Y'":"Axis 'Y'");
			this.edg.getLbs()[3].setText("Evapotranspiración-Hargreaves");
			this.edg.getLbs()[4].setText("0.5(Evapotranspiración-Hargreaves)");
			this.edg.getLbs()[5].setText("Evapotranspiración-Thorntwaite");
			this.edg.getLbs()[6].setText("0.5(Evapotranspiración-Thorntwaite)");
			this.edg.getLbs()[7].setText(!this.isIdioma()?"Precipitación":"Precipitation");
			this.edg.getLbs()[8].setText(!this.isIdioma()?"Color fondo":"Background color");
		}
		
	//FUNCIÓN CREACION DE LA GRAFICA
	    public JFreeChart Grafica() {
	    		
	    		// The chart title is the station name looked up by ref, plus the language-specific
	    		// period word and the two selected years. It is written into editor field 0 so the
	    		// editor shows and edits the same text.
	    		this.edg.getTx()[0].setText(new Consultar_valor_db("Select nombre from estaciones where ref=?",this.ref.getSelectedItem().toString()).dato()+
	    				(!this.isIdioma()?" Período ":" Period ")+  this.ainc.getSelectedItem() +" - "+this.anf.getSelectedItem());
	    		   		
	    		// The editor fields double as the chart title (0), Y label (1) and X label (2).
	    		// dataset() is called here and becomes dataset 0 on the primary range axis.
	    		this.chart = ChartFactory.createXYLineChart(
	    				this.edg.getTx()[0].getText(),this.edg.getTx()[2].getText(),this.edg.getTx()[1].getText(),this.dataset(),PlotOrientation.VERTICAL,true,true,false
	    				);
	    		
	    		// The editor keeps this chart so its apply listener changes the chart on screen.
	    		this.edg.setChart(this.chart);
	         
	            this.chart.setBackgroundPaint(null);
	            XYPlot plot = (XYPlot) this.chart.getPlot();
	            plot.setBackgroundPaint(this.edg.getCls()[5].getBackground());
				final XYLineAndShapeRenderer r1 = new XYLineAndShapeRenderer();
		        r1.setBaseShapesVisible(false);
		        r1.setBaseShapesFilled(false);
		        // Every evapotranspiration series is drawn 3 px wide without point shapes,
		        // coloured from editor buttons 0–3 by series key.
		        for(int i=0; i< plot.getDataset().getSeriesCount();i++) {
		        	r1.setSeriesStroke(i,new BasicStroke(3.0f),true);
			    	if(plot.getDataset().getSeriesKey(i).equals("Evapotranspiración-Hargreaves"))
			    		r1.setSeriesPaint(i, edg.getCls()[0].getBackground());
			    	if(plot.getDataset().getSeriesKey(i).equals("0.5(Evapotranspiración-Hargreaves)"))
			    		r1.setSeriesPaint(i, edg.getCls()[1].getBackground());
			    	if(plot.getDataset().getSeriesKey(i).equals("Evapotranspiración-Thorntwaite"))
			    		r1.setSeriesPaint(i, edg.getCls()[2].getBackground());
			    	if(plot.getDataset().getSeriesKey(i).equals("0.5(Evapotranspiración-Thorntwaite)"))
			    		r1.setSeriesPaint(i, edg.getCls()[3].getBackground());
			    }
		        plot.setRenderer(0, r1);
		        
		        final XYSeriesCollection dataset2 =this.dataset1();	        
		        plot.setDataset(1, dataset2);
		        // Dataset 1 (precipitation) is tied to range axis 1, which EstRag creates, so
		        // precipitation gets its own Y axis.
		        plot.mapDatasetToRangeAxis(1, 1);
		        final XYLineAndShapeRenderer r2 = new XYLineAndShapeRenderer();
		        r2.setBaseShapesVisible(false);
				r2.setBaseShapesFilled(false);
				r2.setSeriesStroke(0,new BasicStroke(3.0f),true);
				r2.setSeriesPaint(0,edg.getCls()[4].getBackground());
		        // Both renderers are always built, but only the one matching the selected radio
		        // button is installed as renderer 1.
		        if (this.lpc.isSelected()) 
		        	plot.setRenderer(1, r2);
		        
		
				final XYBarRenderer r3 = new XYBarRenderer();
		        r3.setSeriesPaint(0,edg.getCls()[4].getBackground());
		        r3.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{1} = {2}",new DecimalFormat(),new DecimalFormat()));
		        if (this.lpcp.isSelected())
		        		plot.setRenderer(1, r3);
		
	             //---- Escala de valores -----//
		        this.EstRag(plot);
	            return this.chart;
	    }

	    
	    //FUNCION PARA EDITAR LA ESCALA DE LOS VALORES
	    
	    public void EstRag(XYPlot plot) {
	    	
	    	NumberAxis rangeAxis =(NumberAxis) plot.getRangeAxis();
	        rangeAxis.setLabel("Evapotranspiración (mm)");        
	        rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
	    	
	        rangeAxis.setTickLabelFont(new java.awt.Font("Arial", Font.PLAIN, 14));
	    	//Color Ejes Y
	    	rangeAxis.setLabelPaint(Color.BLACK);
	    	rangeAxis.setTickLabelPaint(Color.BLACK);
	    	
	    	NumberAxis axis2 = new NumberAxis();
	    	axis2.setLabel("Precipitación (mm)");  
	    	axis2.setLabelFont(plot.getRangeAxis().getLabelFont());
	    	
	    	axis2.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
	    	axis2.setTickLabelFont(new java.awt.Font("Arial", Font.PLAIN, 14));
	    	axis2.setLabelPaint(Color.BLACK);
	    	axis2.setTickLabelPaint(Color.BLACK);

	    	// Installing axis2 on the plot lets it auto-range to the data of dataset 1, so its
	    	// upper bound is read only after this step.
	    	plot.setRangeAxis(0, rangeAxis);
	    	plot.setRangeAxis(1, axis2);
	    	
	    	double max=rangeAxis.getRange().getUpperBound()>axis2.getRange().getUpperBound()?rangeAxis.getRange().getUpperBound():axis2.getRange().getUpperBound();
	    	// setRange turns off auto-ranging on both axes, so the shared range holds until the
	    	// next rebuild.
	    	rangeAxis.setRange(0, max);
	    	axis2.setRange(0, max);
	    	// Reusing the first axis's tick units keeps the tick marks on both Y axes at the same
	    	// heights.
	    	axis2.setStandardTickUnits(rangeAxis.getStandardTickUnits());
	    	
	    	// A subclass of NumberAxis that keeps the same label but rewrites the tick texts each
	    	// time the ticks are recalculated.
	    	NumberAxis domain = new NumberAxis((plot.getDomainAxis(0)).getLabel()) {
	    		private static final long serialVersionUID = 1L;

	    		@Override
		        public List<Object> refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
	    			List<?> allTicks = super.refreshTicks(g2, state, dataArea, edge);
	    			List<Object> myTicks = new ArrayList<>();
	    			for (int i=0; i < allTicks.size(); i++) {
	    				Object tick = allTicks.get(i);
		                NumberTick numberTick = (NumberTick)tick;
		                // Ticks up to 12 take their text from determinar. Tick 13 keeps its
		                // position with an empty label. Larger ticks are kept as generated.
		                if (numberTick.getValue() <= 12) { // ticks de los meses con su etiqueta
		                	myTicks.add(new NumberTick(TickType.MINOR,numberTick.getValue(),String.valueOf(determinar(numberTick.getValue())),
		                				numberTick.getTextAnchor(), numberTick.getRotationAnchor(), numberTick.getAngle()));
		                }
		                else{
		                	if(numberTick.getValue() == 13)
		                		myTicks.add(new NumberTick(TickType.MINOR,numberTick.getValue(), "", numberTick.getTextAnchor(), numberTick.getRotationAnchor(), numberTick.getAngle()));
		                	else
		                		myTicks.add(tick);
		                }
	    			}
		            return myTicks;
	    		}
	    		private String determinar(double valor) {
	    			// Index 0 is empty, so tick 0 has no name in month mode but shows "0" in
	    			// number mode. Only the first and last month names change with the language
	    			// flag.
	    			String [] meses = {"",!isIdioma()?"Ene":"Jan","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov",!isIdioma()?"Dic":"Dec"};
	    			String [] nmes = {"0","1","2","3","4","5","6","7","8","9","10","11","12"};
	    			String resul="";
	    			// Only ticks equal to a whole number from 0 to 12 get a label. A tick such as
	    			// 2.5, or a negative one, returns "".
	    			for (int i=0; i<13; i++) {
	    				if(valor==i)
	    					resul=nmms.isSelected()?meses[i]:nmes[i];
	    			}
	    			return resul;
	    		}
	    	};
	    	domain.setTickLabelFont(new java.awt.Font("Arial", Font.PLAIN, 14));
	    	plot.setDomainAxis(0,domain);
	    }
	    
		
		//FUNCION PARA DEJAR DE MOSTRAR LA ULTIMA GRAFICA
		public void limpiar_grafica()
		{
			// Without removing the old ChartPanel, each rebuild would add another panel on top of
			// the last inside ptgrafico.
			if (this.p!=null && this.ptgrafico!=null)
			{
				this.ptgrafico.remove(this.p);
				this.ptgrafico.validate();
				this.ptgrafico.repaint();
			}
		}
		
		//FUNCION PARA DIBUJAR LA GRAFICA
		public void colocar () {
			
			this.idmg.setIdioma(this.isIdioma());
			// Sets the JVM-wide default locale, not just this panel's, before Grafica builds the
			// chart, so number formats created while building it follow the chosen language.
			if(!this.isIdioma())
				Locale.setDefault(new Locale("es", "MX"));
			else
				Locale.setDefault(new Locale("en", "US"));
			
			// The chart is rebuilt from the database on every call; the editor receives the new
			// panel so its apply button refreshes what is on screen.
			this.p= new  ChartPanel(this.Grafica());
			this.p.setDoubleBuffered(true);
			this.edg.setP(this.p);
			this.p.setLayout(null);
			this.p.setBounds(5,20,760,530);
			this.ptgrafico.add(this.p);
		}
		
		//FUNCION QUE CREA LA VENTANA
		public void crear_ventana() {				
			// Both steps run on each selection change; every redraw goes through this method.
			this.limpiar_grafica();
			this.colocar();
		}
			
	//FUNCIÓN CONSULTA LOS VALORES DE LA BASE DE DATOS DE ACUERDO A LA CONSULTA DADA
	public Object[] consultar (String consulta,String[] pra) {
		// A fresh query object is used so the field c, which holds the year list, is not
		// overwritten.
		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}
	
	public void alerta() {
		this.msjs.setV(this.m.getV());
		this.msjs.error((!this.isIdioma()?"El año final es inferior al año inicial":"The final year is lower than the initial year"),"Error");
		// Resets to the full year range, first year to last. These selections fire
		// itemStateChanged again, which redraws once the start year is no later than the end year.
		this.ainc.setSelectedIndex(0);
		this.anf.setSelectedIndex(this.anf.getItemCount()-1);
	}
		
	//---------------------------------------------------------------------------------------------------
	//FUNCION PARA MOSTRAR LOS DATOS
	public void mostrar_datos() {
		this.idm.setIdioma(this.isIdioma());
		// Application-modal, so setVisible at the end blocks until the dialog is closed. It reads
		// the pm_ arrays from the last Calcular, so a chart must already have been built.
		JDialog mdt= new JDialog(this.m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
		mdt.setTitle(this.idm.vdatos()[0]);
		mdt.setIconImage(this.icon.iconlogo.getImage());
		mdt.setLayout(null);
		mdt.setSize(new Dimension(500,450));
		mdt.setResizable(false);
		mdt.setLocationRelativeTo(this.m.getV());
		
		DefaultTableModel md = new DefaultTableModel() {
			private static final long serialVersionUID = -1229003810937640360L;

			public boolean isCellEditable(int rowIndex, int columnIndex) 
			{return false;}
		};
		// The table is kept in the field tb so the export branch of actionPerformed can read it
		// after this dialog is built.
		this.tb= new JTooltips(this.idm.ttips_tb_datos());
		this.tb.setModel(md);
		this.tb.getTableHeader().setReorderingAllowed(false);
		this.tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 40));
		this.tb.setRowHeight(30);
		String[] colums=this.idm.tb_datos();
		for (int i=0; i<colums.length; i++)
			md.addColumn(colums[i]);
		
		// Column 0 holds the month number and column 1 the month name; both are capped narrow.
		this.tb.getColumnModel().getColumn(0).setMaxWidth(30);
		this.tb.getColumnModel().getColumn(1).setMaxWidth(45);
		
		Object dt[] = new Object[colums.length];
		// One row per month (12). Values are rounded to 3 decimals; the column order is ET
		// Hargreaves, half Hargreaves, ET Thorntwaite, half Thorntwaite, precipitation.
		for (int i=0; i<this.meses.length; i++) {
			dt[0] = i+1;
			dt[1] = this.idm.Nb_meses()[i];
			dt[2] = this.r.Redondear(this.pm_HETM[i], 3);
			dt[3] = this.r.Redondear(this.pm_HMDM[i],3);
			dt[4] = this.r.Redondear(this.pm_TETM[i], 3);
			dt[5] = this.r.Redondear(this.pm_TMDM[i], 3);
			dt[6] = this.r.Redondear(this.pm_PrecM[i], 3);	
			md.addRow(dt);
		}
		this.tb.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 2253576460236783992L;

			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
				super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row, column);
				// Every column except the first is centred; column 0 keeps the default alignment.
				if (column>0)
					this.setHorizontalAlignment(SwingUtilities.CENTER);
				table.validate();
				table.repaint();
				return this;
			}
		});
		
		JScrollPane scroll=new JScrollPane(this.tb);
		scroll.setBounds(5,5,485,360);
		mdt.add(scroll);
		
		this.export= new JButton();
		this.export.setText(idm.vdatos()[1]);
		this.export.setToolTipText(this.idm.vdatos()[2]);
		this.icon.iconexcel.getImage();
		this.export.setIcon(new ImageIcon(this.icon.iconexcel.getImage().getScaledInstance(30, 30,Image.SCALE_DEFAULT)));
		this.export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.export.addActionListener(this);
		this.export.setBounds(5,375,120,25);
		mdt.add(this.export);
		
		// excel and txt are not added to this dialog; they appear later inside the export
		// confirmation box in actionPerformed.
		this.excel = new JRadioButton();
		this.excel.setSelected(true);
		this.excel.setText(this.idm.vdatos()[3]);
		this.excel.setToolTipText(this.idm.vdatos()[4]);
		this.excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.txt = new JRadioButton();
		// Both buttons are set selected before grouping. When txt joins a group that already has
		// excel selected, the group clears txt, so excel starts as the choice.
		this.txt.setSelected(true);
		this.txt.setText(this.idm.vdatos()[5]);
		this.txt.setToolTipText(this.idm.vdatos()[6]);
		this.txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.gp= new ButtonGroup();
		this.gp.add(this.excel);
		this.gp.add(this.txt);
		
		mdt.setVisible(true);
		
	}
	
	//EVENTOS
		public void actionPerformed(ActionEvent e) {
			if (e.getSource()==this.prop) {
				this.edg.show();
			}
			if(e.getSource()==this.mail) {
				Export_mail mail = new Export_mail();
				mail.setIdioma(this.isIdioma());
				mail.setV(this.m.getV());
				mail.ventana();
			}
			if(e.getSource()==this.pdf) {
				this.idmc.setIdioma(this.isIdioma());
				this.idmc.filechooser();
				Export_pdf pdf=new Export_pdf();
				pdf.setV(this.m.getV());
				pdf.setNameFile("LPC");
				// The chart on screen is exported at the panel's current size.
				pdf.Run(this.p.getChart(), this.p.getWidth(),this.p.getHeight());
			}
			for(int i=0;i<this.bts.length;i++)
				if (e.getSource()==this.bts[i]) 
					this.crear_ventana();
			
			if (e.getSource()==this.mostrar_datos) 
				this.mostrar_datos();	
			if (e.getSource()==this.export)
			{
				this.idmc.setIdioma(this.isIdioma());
				this.idmc.filechooser();
				Object [] prm= {"<html><center>"+(!this.isIdioma()?"Seleccione excel o txt para realizar la exportación":"Select excel or txt to export")+"</center></html>",this.excel,this.txt};
				// n == 0 is the OK button of the DEFAULT_OPTION dialog; closing the box skips the
				// export.
				int n=JOptionPane.showConfirmDialog(this.m.getV(), prm, !this.isIdioma()?"Alerta!":"Warning!", JOptionPane.DEFAULT_OPTION);
				
				if (n==0) {
					if (this.excel.isSelected()) {
						Run_Export r= new Run_Export("Lpc","Lpc",this.tb);
    					r.setIdioma(this.isIdioma());
    					r.Run(this.m.getV());
					}
					if (this.txt.isSelected()) {
						Export_txt txt = new Export_txt();
						txt.setIdioma(this.isIdioma());
						txt.setV(this.m.getV());
						txt.datos("Lpc", this.tb);
						txt.Run();
					}
				}
			}
			
			if (e.getSource()==this.nms || e.getSource()==this.nmms) {
				this.crear_ventana();
			}
			if (e.getSource()==this.lpc || e.getSource()==this.lpcp) {
				this.crear_ventana();
			}
			
			// Only the bulk export button sets the command "Auto"; other components report their
			// own text or default command.
			if (e.getActionCommand().equals("Auto")) {
				
				JFileChooser ruta = new JFileChooser();
				File file=new File("LPC.png");
				ruta.setSelectedFile(file);
				int r=ruta.showSaveDialog(null);
				
				if(r== JFileChooser.APPROVE_OPTION) {
					
					file= ruta.getSelectedFile();
					// The output folder is the parent of the chosen file; the chosen file name is
					// reused for every station.
					String dir=file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator));
					
					Barra_bpD bp = new Barra_bpD(null);
					bp.barra(this.ref.getItemCount());
					File file_=file;	
					// The loop runs on a background thread but does each step on the event thread
					// with invokeAndWait. Selecting station idx fires itemStateChanged, which
					// reloads its years, selects the full range and redraws before the PNG is
					// saved. When station idx is already selected, no event fires and its current
					// year range is kept.
					Thread th= new Thread(()->{
						for(int i=0;i<this.ref.getItemCount();i++) {
							final int idx=i;
							try {
								SwingUtilities.invokeAndWait(()->{
								this.ref.setSelectedIndex(idx);
								this.crear_ventana();
								String ref_= this.ref.getSelectedItem().toString();
								// Each station gets its own subfolder named by its ref, created if
								// missing. For example, folder out, file LPC.png and station A1
								// give out/A1/LPC.png, saved at 760×530.
								File ds= new File(dir+File.separator+ref_);
								if(ds.exists() && ds.isDirectory()) {
									try {
										ChartUtilities.saveChartAsPNG(new File(ds.getAbsolutePath()+File.separator+file_.getName()), this.chart,760,530);
									} catch (IOException e1) {
										e1.printStackTrace();
										System.out.println(ref_);
										// This return leaves only the current event-thread task,
										// so that station's progress update is skipped and the
										// loop moves on to the next station.
										return;
									}
								}
								else {
									ds.mkdir();
									try {
										ChartUtilities.saveChartAsPNG(new File(ds.getAbsolutePath()+File.separator+file_.getName()), this.chart,760,530);
									} catch (IOException e1) {
										e1.printStackTrace();
										System.out.println(ref_);
										return;
									}
								}
								bp.getBp().setValue(idx);
								});
							}
							catch(Exception e1) {
								e1.printStackTrace();
							}
						}
						// The progress window is closed on the event thread once every station has
						// been processed.
						SwingUtilities.invokeLater(()->bp.getPbp().dispose());
					});
					th.start();
					bp.Show();
					// Redraws the chart for whatever station and years are selected when control
					// comes back here.
					this.crear_ventana();
				}
					
			}
		}

		//ItemsListener
		public void itemStateChanged(ItemEvent e) {
			// Only SELECTED events are handled; the matching DESELECTED events are ignored.
			if(e.getStateChange() == ItemEvent.SELECTED) {
				
				if(e.getSource()==this.ainc || e.getSource()==this.anf ) {
					// While the year combos are being refilled, the first year added to ainc
					// selects it while anf is still empty; this check skips that moment.
					if(this.ainc.getItemCount()>0 && this.anf.getItemCount()>0) {
						int ai= Integer.parseInt(this.ainc.getSelectedItem().toString());
						int af= Integer.parseInt(this.anf.getSelectedItem().toString());
						
						// Equal years are accepted, so a one-year range is valid.
						if (af>=ai) {
							this.crear_ventana();
						}else
							this.alerta();
					}
				}
				
				if(e.getSource()==this.ref) {
					this.ainc.removeAllItems();
					this.anf.removeAllItems();
					String [] pra1 = {this.ref.getSelectedItem().toString()};
					String consulta = "Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an";
					this.c.consultar(consulta, pra1);		
					for (int i=0;i< this.c.getdatos().length;i++) {
						this.ainc.addItem(this.c.getdatos()[i].toString());
						this.anf.addItem(this.c.getdatos()[i].toString());
					}
					// A station with no years leaves both combos empty; setSelectedIndex(0) on an
					// empty combo would throw, so handling stops here.
					if(this.ainc.getItemCount()==0) return;
					// A new station always starts with its full year range. Each selection can
					// fire this listener again for ainc or anf.
					this.ainc.setSelectedIndex(0);
					this.anf.setSelectedIndex(this.anf.getItemCount()-1);
					this.crear_ventana();
				}
			}
		}
		
		//MUTADORES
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
		/**
		 * Reselects the preset station; if that changes the selection, the item listener reloads
		 * the years and redraws.
		 */
		public void ref() {
			this.ref.setSelectedItem(this.sref);
		}

		public boolean isIdioma() {
			return idioma;
		}

		public void setIdioma(boolean idioma) {
			this.idioma = idioma;
		}
}
