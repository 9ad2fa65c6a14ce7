/*
 * Builds a Swing panel that charts one annual climate index for a station over a chosen year range
 * with JFreeChart, and can add a least-squares trend line with its equation and Pearson r. The
 * caller sets the reference, the initial and final years, the language flag and the Menus, then
 * calls crear_opciones. That call lays out the control boxes, fills the year combos from the
 * database, configures the chart editor edg and draws the first chart. A redraw runs
 * crear_ventana, colocar, crear_grafica, dataset and calcular, which sizes the shared per-year
 * arrays from a count query and then refills them from a second query. The index buttons, the
 * trend checkbox and the year combos trigger redraws; the other buttons open a data table dialog,
 * the chart editor, or the PDF, mail and spreadsheet/text exports.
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
import FUCTIONS.EdiGr;
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.JTooltips;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_an;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.function.LineFunction2D;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.statistics.Regression;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Handles its own events: actionPerformed for button clicks and itemStateChanged for year-combo
 * selections, both registered on this instance.
 */
public class Graps_idc_an extends JPanel implements ActionListener,ItemListener{
	private static final long serialVersionUID = 3540013787343529607L;
	
	/**
	 * Station reference and initial/final year strings given by the caller; sainc and safn are
	 * also the values alerta restores the combos to when a range is rejected.
	 */
	private String sref,sainc,safn;
	private JLabel lbrf,lbanic,lbanf;
	private JTextField ref;
	private JComboBox<String> ainc;
	private JComboBox<String> anf;
	private JButton regraficar,mostrar,prop,export;
	private JRadioButton ex,tx;
	private ButtonGroup grupo;
	private JCheckBox linea;
	
	/**
	 * Radio-button labels in Spanish (idioma false) and English (idioma true); position i matches
	 * the data array order used in dataset, calcula and the table columns.
	 */
	private String[] idcss={"Hui","ARi","GS","PCi","MFi","AKi","Temp max","Temp med","Temp min","Prec","Hargreaves","Thornthwaite"};
	private String[] idcss1={"Hui","ARi","GS","PCi","MFi","AKi","Max Temp","Avg Temp","Min Temp","Prec","Hargreaves","Thornthwaite"};
	
	/**
	 * All twelve buttons share one ButtonGroup, so only one is selected at a time and the dataset
	 * built from them holds a single series.
	 */
	private JRadioButton[] idcs=new JRadioButton[12];
	/**
	 * Chart panel currently shown in ptgrafico; null until the first colocar, and read by the PDF
	 * export for the chart and its size.
	 */
	private ChartPanel p;
	
	private Iconos icon=new Iconos();
	private Conexion_derby conn=new Conexion_derby();
	private Alertas msjs=new Alertas();
	private Redondeo r=new Redondeo();
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	
	private idm_ifz_an idm=new idm_ifz_an();
	private idm_ifz_graficas idmg=new idm_ifz_graficas();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	
	private EdiGr edg=new EdiGr();
	

	/**
	 * Parallel per-year arrays with one slot per returned row, in ascending year order; 999.99 in
	 * a slot marks a missing value. cr holds one correlation per index and is filled by calcula.
	 */
	private double[] hui,ari,gs,pci,mfi,aki,años,tempmax,tempmed,tempmin,prec,etoh,etot,cr;
	
	
	private JTable tb;
	public JCheckBox getLinea() {
		return linea;
	}

	private JPanel ptgrafico;
	private JButton pdf,mail;
	private boolean idioma;
	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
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
	public void ref(){
		ref.setText(sref);
	}
	private Menus m;
    

	public void setM(Menus m) {
		this.m = m;
	}
	/**
	 * Build order matters. ref() needs the text field from opciones, llenar_combos queries with
	 * that text, and setValues needs the filled combos. Evts runs afterwards so that filling and
	 * presetting the combos fires no redraws. PrmGrf configures edg before crear_ventana reads its
	 * text fields and color buttons. setM, setSref, setSainc, setSafn and setIdioma must be called
	 * before this.
	 */
	public void crear_opciones(){
		setLayout(null);

		opciones();
		paramatros();
		regresion();
    	avanzadas();
		exportar();
		ref();
		llenar_combos();
		setValues();
		Evts();
		PrmGrf();
		crear_ventana();
		
	}
	
	/**
	 * Creates the titled container that receives the chart panel; opciones calls it first so
	 * ptgrafico exists before colocar adds p.
	 */
	public void panelGrafico(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[0]);
    	tit1.setTitleColor(Color.BLUE);
    	tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		//panel grafico
        ptgrafico=new JPanel();
        ptgrafico.setBorder(tit1);
        ptgrafico.setLayout(null);
 		ptgrafico.setBounds(5, 10, 770, 560);
 		add(ptgrafico);
	}
	/**
	 * Builds the options box: a read-only reference field with a lock cursor and two empty year
	 * combos that llenar_combos fills later.
	 */
	public void opciones(){
		panelGrafico();
		
		idm.setIdioma(isIdioma());

		TitledBorder tit1 = new TitledBorder(idm.titulos()[1]);
    	tit1.setTitleColor(Color.BLUE);
    	tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		//opciones
        JPanel	pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
 		pint1.setBounds(780, 10, 220, 150);
		add(pint1);
				
		//LABEL
		lbrf=new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10, 30, 30, 25);
		pint1.add(lbrf);
		//TEXTFIELD
		ref=new JTextField();
		ref.setEditable(false);
		ref.setToolTipText(idm.datos()[1]);
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(), new Point(2, 2), "Cursor"));
		ref.setBounds(40, 30, 150, 25);
		pint1.add(ref);
		
		//LABEL
		lbanic=new JLabel();
		lbanic.setText(idm.datos()[2]);
		lbanic.setBounds(10, 70, 60, 25);
		pint1.add(lbanic);
		//COMBO
		ainc=new JComboBox<String>();
		ainc.setToolTipText(idm.datos()[3]);
		ainc.setBounds(75, 70, 120, 25);
		ainc.setCursor(new Cursor(Cursor.HAND_CURSOR));
		pint1.add(ainc);	
		
		//LABEL
		lbanf=new JLabel();
		lbanf.setText(idm.datos()[4]);
		lbanf.setBounds(10, 110, 60, 25);
		pint1.add(lbanf);
		//COMBO
		anf=new JComboBox<String>();
		anf.setToolTipText(idm.datos()[5]);
		anf.setBounds(75, 110, 120, 25);
		anf.setCursor(new Cursor(Cursor.HAND_CURSOR));
		pint1.add(anf);	
		
	}
	/**
	 * Registered only after the combos are filled and preset; see crear_opciones.
	 */
	public void Evts(){
		ainc.addItemListener(this);
		anf.addItemListener(this);
		
	}
	/**
	 * Lays out the twelve index radio buttons in two columns and selects the first, so a chart can
	 * be drawn before the user picks anything.
	 */
	public void paramatros(){
		idm.setIdioma(isIdioma());

		TitledBorder tit1 = new TitledBorder(idm.titulos()[2]);
    	tit1.setTitleColor(Color.BLUE);
    	tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel	pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
 		pint1.setBounds(780, 160, 220, 150);
		add(pint1);
		grupo=new ButtonGroup();
		
		// first six buttons in the left column, the rest in the right column
		int j=0;
		for(int i=0;i<idcs.length;i++){
			idcs[i]=new JRadioButton();
			idcs[i].setText(!isIdioma()?idcss[i]:idcss1[i]);
			idcs[i].setToolTipText(idm.parametros()[i]);
			idcs[i].setCursor(new Cursor(Cursor.HAND_CURSOR));
			idcs[i].addActionListener(this);
			if(i<6){
				idcs[i].setBounds(20, 20+20*j, 60, 25);
			}
			// j restarts at 0 here and is incremented below, so the right column starts at j=1.
			// i=6 lands at y=20, level with i=0, and i=11 lands at y=120.
			if(i==5){j=0;}
			if(i>5){
				idcs[i].setBounds(90, 0+20*j, 100, 25);
			}
		  pint1.add(idcs[i]);	
		  grupo.add(idcs[i]);
		  j++;
		}
		idcs[0].setSelected(true);
			
	}
	/**
	 * Adds the checkbox that turns the trend line on; its clicks redraw through actionPerformed.
	 */
	public void regresion(){
		
		idm.setIdioma(isIdioma());
		
		TitledBorder tit1 = new TitledBorder(idm.titulos()[3]);
    	tit1.setTitleColor(Color.BLUE);
    	tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel	pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 310, 220, 50);
		add(pint1);
		
		linea=new JCheckBox();
		linea.setText(idm.regresion()[0]);
		linea.setToolTipText(idm.regresion()[1]);
		linea.setCursor(new Cursor(Cursor.HAND_CURSOR));
		linea.addActionListener(this);
		linea.setBounds(40, 20, 120, 25);
		pint1.add(linea);
	
	}
	/**
	 * Adds the buttons for the data table and the chart editor; the edit button is wider to fit
	 * the Spanish label.
	 */
	public void avanzadas(){
		
		idm.setIdioma(isIdioma());
		
		TitledBorder tit1 = new TitledBorder(idm.titulos()[4]);
    	tit1.setTitleColor(Color.BLUE);
    	tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel	pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 360, 220, 100);
		add(pint1);
		

		mostrar=new JButton();
    	mostrar.setToolTipText(idm.opciones()[1]);
    	mostrar.setText(idm.opciones()[0]);
    	mostrar.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
    	mostrar.setCursor(new Cursor(Cursor.HAND_CURSOR));
    	mostrar.setBounds(50, 20, 130, 30);
    	mostrar.addActionListener(this);
    	pint1.add(mostrar);
    	
    	
       	prop=new JButton();
    	prop.setText(!isIdioma()?"Editar gráfica":"Edit graph");
    	prop.setToolTipText(!isIdioma()?"Modificar la propiedades de la gráfica en pantalla":"Edit the properties of the graph");
		prop.setCursor(new Cursor(Cursor.HAND_CURSOR));
    	prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25,25, Image.SCALE_DEFAULT)));
    	prop.addActionListener(this);
    	prop.setBounds(50, 60, !isIdioma()?140:120, 30);
    	pint1.add(prop);
     	
    }
	/**
	 * Adds the PDF and mail export buttons; each shows a slightly larger icon on rollover.
	 */
	public void exportar(){
		
		idm.setIdioma(isIdioma());
		
		TitledBorder tit1 = new TitledBorder(idm.titulos()[5]);
    	tit1.setTitleColor(Color.BLUE);
    	tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		//exportar opciones
		JPanel exptas=new JPanel();
		exptas.setBorder(tit1);
		exptas.setLayout(null);
		exptas.setBounds(780, 460, 220, 50);
		add(exptas);
		
		pdf=new JButton();
		pdf.setToolTipText("Exporta el contenido a pdf");
		pdf.setBorder(null);
		pdf.setOpaque(false);
		pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		pdf.setContentAreaFilled(false);
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		pdf.setCursor(new Cursor(Cursor.HAND_CURSOR));
		pdf.setBounds(110, 15, 40, 35);
		pdf.addActionListener(this);
		exptas.add(pdf);
		
		mail=new JButton();
		mail.setToolTipText("Envia un correo con la gráfica ajunta en pdf");
		mail.setBorder(null);
		mail.setOpaque(false);
		mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		mail.setContentAreaFilled(false);
		mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		mail.setCursor(new Cursor(Cursor.HAND_CURSOR));
		mail.setBounds(160, 15, 40, 35);
		mail.addActionListener(this);
		exptas.add(mail);
     	
    }
	/**
	 * Fills both year combos with the distinct years that have monthly data for the station in the
	 * reference field. Adding the first year to an empty combo selects it, and it stays selected
	 * until setValues changes it.
	 */
	public void llenar_combos(){
		ainc.removeAllItems();
		anf.removeAllItems();
		String[] pra1={ref.getText()};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra1);
		for(int i=0;i<c.getdatos().length;i++){
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}
	/**
	 * On a non-editable combo, setSelectedItem leaves the selection unchanged if the string is not
	 * among the items.
	 */
	public void setValues(){
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(safn);
		
	}
	/**
	 * Runs the index query for sref and the selected year range, writing row i into slot i of
	 * every array in ascending year order. The arrays must already be sized by calcular, and the
	 * separate count query must give the same number of rows. Returns false on SQLException; any
	 * slots not reached stay at zero.
	 */
	public boolean consultar(){
		
		   PreparedStatement stmt=null;
		   ResultSet rs=null;
		  
		     try {
		    	     stmt= conn.conectar().prepareStatement("Select num_an,hui_h,ari_h,gs_h,pci_h,mfi_h,aki_h,pm_temp_max,pm_temp_med,pm_temp_min,pm_prec,sm_eto_h,sm_eto_t from indices,años where indices.id_an=años.id_an and ref=? and num_an between ? and ? order by num_an");
		    	     stmt.setString(1, sref);
		    	     // BETWEEN is inclusive, so both the initial and final years are read.
		    	     stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
		    	     stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));
		             rs=stmt.executeQuery();
		             int i=0;
		             while(rs.next()){
		            	   años[i]=rs.getDouble(1);
		                   hui[i]=rs.getDouble(2);
		                   ari[i]=rs.getDouble(3);
		                   gs[i]=rs.getDouble(4);
		                   pci[i]=rs.getDouble(5);
		                   mfi[i]=rs.getDouble(6);
		                   aki[i]=rs.getDouble(7);
		                   tempmax[i]=rs.getDouble(8);
		                   tempmed[i]=rs.getDouble(9);
		                   tempmin[i]=rs.getDouble(10);
		                   prec[i]=rs.getDouble(11);
		                   etoh[i]=rs.getDouble(12);
		                   etot[i]=rs.getDouble(13);
		                   i++;
		             }

			         return true;
		      } catch (SQLException e) {
		          e.printStackTrace();
			      return false;
		      } finally {
		    	  try {
		    		  if(rs!=null){rs.close();}
		    		  // The statement's own connection is closed here, since the result of
		    		  // conn.conectar() is not kept in a variable.
		    		  if(stmt!=null){Connection cn=stmt.getConnection(); stmt.close(); cn.close();}
		    	  } catch (SQLException e) {
		    		  e.printStackTrace();
		    	  }
		      }
		
	}
	/**
	 * Reports an inverted range and puts the combos back to the caller's years. setSelectedItem
	 * can itself fire itemStateChanged while the listeners are registered.
	 */
	public void alerta(){
		msjs.setV(m.getV());
		msjs.error(!isIdioma()?"El año final es inferior al año inicial":"The final year is lower than the initial year", "Error");
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(safn);
		
	}
	/**
	 * Drops the previous arrays before calcular allocates new ones; cr is not reset here and is
	 * rebuilt by calcula.
	 */
	public void limpiar_variables(){
		años=null;
		hui=null;
		ari=null;
		gs=null;
		pci=null;
		mfi=null;
	    aki=null;
	    tempmax=null;
	    tempmed=null;
        tempmin=null;
	    prec=null;
	    etoh=null;
	    etot=null;
	}
	/**
	 * Uses a fresh query helper on each call rather than the shared field c, and returns its
	 * result array.
	 */
	public Object[] consultar(String consulta,String[] pra){
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		
		return c.getdatos();
	}
	/**
	 * Sizes the arrays from a count over the same join and range as consultar(), then fills them.
	 * Example: a station with one indices row per year for 2001–2005 and a range of 2002–2004
	 * gives rows=3, so each array gets three slots.
	 */
	public void calcular(){
		limpiar_variables();
		int rows=0;
		// The years go in as strings here but as ints in consultar(); both are bound through
		// placeholders.
		String[] pram={sref,ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
		rows=Integer.parseInt(consultar("Select count(ref) from indices,años where indices.id_an=años.id_an and ref=? and num_an between ? and ?", pram)[0].toString());
		
		años=new double[rows];
		hui=new double[rows];
		ari=new double[rows];
		gs=new double[rows];
		pci=new double[rows];
		mfi=new double[rows];
		aki=new double[rows];
		tempmax=new double[rows];
		tempmed=new double[rows];
		tempmin=new double[rows];
		prec=new double[rows];
		etoh=new double[rows];
		etot=new double[rows];
		consultar();
	
	}
	/**
	 * Each call re-runs calcular, so every dataset() call queries the database again and replaces
	 * the arrays. Only the selected button's series receives points and is added. Rows equal to
	 * 999.99 are skipped, which leaves gaps in the x values instead of plotting zeros.
	 */
	public XYSeriesCollection dataset(){
		calcular();
		XYSeries series1= new XYSeries("Hui");
		XYSeries series2= new XYSeries("ARi");
		XYSeries series3= new XYSeries("GS");
		XYSeries series4= new XYSeries("PCi");
		XYSeries series5= new XYSeries("MFi");
		XYSeries series6= new XYSeries("AKi");
		XYSeries series7= new XYSeries(!isIdioma()?"Temp Max":"Max Temp");
		XYSeries series8= new XYSeries(!isIdioma()?"Temp Med":"Avg Temp");
		XYSeries series9= new XYSeries(!isIdioma()?"Temp Min":"Min Temp");
		XYSeries series10= new XYSeries("Prec");
		XYSeries series11= new XYSeries("Hargraves");
		XYSeries series12= new XYSeries("Thorntwaite");
		
	        
           // 999.99 marks a missing value
           for(int i=0;i<hui.length;i++){
	    	   if(idcs[0].isSelected()&& hui[i]!=999.99){
	    		   series1.add(años[i], hui[i]);
	    	   }
	    	   if(idcs[1].isSelected() && ari[i]!=999.99 ){
	    		   series2.add(años[i], ari[i]);
	    	   }
	    	   if(idcs[2].isSelected() && gs[i]!=999.99 ){
	    		   series3.add(años[i], gs[i]);
	    	   }
	    	   if(idcs[3].isSelected() && pci[i]!=999.99 ){
	    		   series4.add(años[i], pci[i]);
	    	   }
	    	   if(idcs[4].isSelected() && mfi[i]!=999.99 ){
	    		   series5.add(años[i], mfi[i]);
	    	   }
	    	   if(idcs[5].isSelected() && aki[i]!=999.99 ){
	    		   series6.add(años[i], aki[i]);
	    	   }
	    	   if(idcs[6].isSelected() && tempmax[i]!=999.99 ){
	    		   series7.add(años[i], tempmax[i]);
	    	   }
	    	   if(idcs[7].isSelected() && tempmed[i]!=999.99 ){
	    		   series8.add(años[i], tempmed[i]);
	    	   }
	    	   if(idcs[8].isSelected() && tempmin[i]!=999.99 ){
	    		   series9.add(años[i], tempmin[i]);
	    	   }
	    	   if(idcs[9].isSelected() && prec[i]!=999.99 ){
	    		   series10.add(años[i], prec[i]);
	    	   }
	    	   if(idcs[10].isSelected() && etoh[i]!=999.99 ){
	    		   series11.add(años[i], etoh[i]);
	    	   }
	    	   if(idcs[11].isSelected() && etot[i]!=999.99 ){
	    		   series12.add(años[i], etot[i]);
	    	   }
	    }

        // Unselected series are built but never added, which keeps the selected index at series 0
        // for EstColor and for the regression in realizar_regresion.
        XYSeriesCollection dataset = new XYSeriesCollection();
        if(idcs[0].isSelected()){
            dataset.addSeries(series1);
        }
        if(idcs[1].isSelected()){
            dataset.addSeries(series2);
        }
        if(idcs[2].isSelected()){
            dataset.addSeries(series3);
        }
        if(idcs[3].isSelected()){
            dataset.addSeries(series4);
        }
        if(idcs[4].isSelected()){
            dataset.addSeries(series5);
        }
        if(idcs[5].isSelected()){
            dataset.addSeries(series6);
        }
        if(idcs[6].isSelected()){
            dataset.addSeries(series7);
        }
        if(idcs[7].isSelected()){
            dataset.addSeries(series8);
        }
        if(idcs[8].isSelected()){
            dataset.addSeries(series9);
        }
        if(idcs[9].isSelected()){
            dataset.addSeries(series10);
        }
        if(idcs[10].isSelected()){
            dataset.addSeries(series11);
        }
        if(idcs[11].isSelected()){
            dataset.addSeries(series12);
        }
        
		return dataset;
	}
	/**
	 * Returns the visible label of the selected index, used in the y-axis text and the PDF file
	 * name; returns null only if no button is selected.
	 */
	private String getIdc(){
		for (int i = 0; i < idcs.length; i++) {
			if(idcs[i].isSelected()){
				return idcs[i].getText();
			}
		}
		return null;
	}
	/**
	 * Configures the chart editor edg with fourteen color buttons: positions 0–11 follow idcs, 12
	 * is the plot background and 13 is the trend line. It also gets seventeen labels: title, x, y,
	 * the twelve indices, background and correlation. After edg.crear(), the editor panel grows by
	 * 240 pixels and its apply button moves down by the same amount.
	 */
	public void PrmGrf(){
		 edg.setIdioma(isIdioma());
		 edg.setV(m.getV());
		 Color[] clrs={Color.RED,Color.BLUE,new Color(165, 42, 42),Color.MAGENTA,new Color(71, 60, 139),new Color(34, 139, 34),Color.RED,Color.GREEN,Color.BLUE,new Color(205, 55, 0),new Color(139, 69, 19),new Color(139, 105, 20),Color.LIGHT_GRAY,Color.BLACK};
		 edg.setCls(new JButton[14]);
		 edg.setColrs(clrs);
		 String[] op={"Título","Eje 'X'","Eje 'Y'","Hui","ARi","GS","PCi","MFi","AKi","Temp max","Temp med","Temp min","Prec","Hargraves","Thorthwaite","Color fondo","Color correlación"};
		 String[] ope={"Title","Axis 'X'","Axis 'Y'","Hui","ARi","GS","PCi","MFi","AKi","Max Temp ","Avg Temp","Min Temp","Prec","Hargraves","Thorthwaite","Background color","Correlation color"};
		 edg.setOp(op);
		 edg.setOpe(ope);
		 edg.setLbs(new JLabel[17]);
		 edg.crear();
		 edg.getPgf().setSize(new Dimension(edg.getPgf().getWidth(), edg.getPgf().getHeight()+240));
		 edg.getEst().setBounds(edg.getEst().getX(), edg.getEst().getY()+240, edg.getEst().getWidth(),edg.getEst().getHeight());
		 // Text field 2 holds the x-axis label; crear_grafica fills field 0 with the title and
		 // field 1 with the y-axis label.
		 edg.getTx()[2].setText(!isIdioma()?"Años":"Years");
		 
		 // Replaces edg's own apply handler with one that writes the edited title, labels, series
		 // color, trend color and background onto the current chart, then hides the editor.
		 edg.getEst().removeActionListener(edg);
		 edg.getEst().addActionListener(new ActionListener() { 
			@Override
			public void actionPerformed(ActionEvent e) {
				edg.getChart().getTitle().setText(edg.getTx()[0].getText());
			    ((XYPlot)edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());
				((XYPlot)edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[1].getText());
				EstColor((XYLineAndShapeRenderer)((XYPlot)edg.getChart().getPlot()).getRenderer());
				// Renderer 1 exists only after realizar_regresion has run with the checkbox on.
				if(linea.isSelected()){
				((XYLineAndShapeRenderer)((XYPlot)edg.getChart().getPlot()).getRenderer(1)).setSeriesPaint(0, edg.getCls()[13].getBackground());
				}
				edg.getChart().getPlot().setBackgroundPaint(edg.getCls()[12].getBackground());
				edg.getP().updateUI();
				edg.getPgf().setVisible(false);
			}
		});
				 
	}
	/**
	 * Builds the chart from the current combos and selection: the title is the station name plus
	 * the period, and the y label is the index name. The plot background and series color are read
	 * from edg's color buttons, so colors edited by the user carry over to later redraws.
	 */
	public JFreeChart crear_grafica(){
		edg.getTx()[0].setText(""+new Consultar_valor_db("Select nombre from estaciones where ref=?",ref.getText()).dato()+(!isIdioma()?" Período ":" period ")+ainc.getSelectedItem()+" - "+anf.getSelectedItem());
		edg.getTx()[1].setText((!isIdioma()?"Índice anual ":"Annual index ")+getIdc());

		JFreeChart chart=ChartFactory.createXYLineChart(edg.getTx()[0].getText(),edg.getTx()[2].getText(),edg.getTx()[1].getText(),dataset(),PlotOrientation.VERTICAL,true,true,false);
        // edg keeps this chart so that its apply handler edits the one on screen.
        edg.setChart(chart);    
        chart.setBackgroundPaint(null);
        XYPlot plot=(XYPlot)chart.getPlot();
        plot.setBackgroundPaint(edg.getCls()[12].getBackground());
        XYLineAndShapeRenderer r =(XYLineAndShapeRenderer)plot.getRenderer();
        r.setBaseShapesVisible(true);
        r.setBaseShapesFilled(true);
        plot.setRenderer(0, r);
        // May replace the y label set above with a unit label when one of indices 6–11 is
        // selected.
        EstRag(plot);
        EstColor(r);
        // Appends the trend equation to the x-axis label when the checkbox is on.
        realizar_regresion(plot);
        NumberAxis numberaxis =(NumberAxis) plot.getDomainAxis();
        // Integer tick units show years as whole numbers, and excluding zero from the auto range
        // stops the x axis from stretching down to year 0.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        numberaxis.setAutoRangeIncludesZero(false);      
        plot.setDomainAxis(0,numberaxis);  
        
        return chart;
	}
/**
 * Indices 6–8 get a °C label and indices 9–11 a mm per month label; with a single selection at
 * most one branch applies, and indices 0–5 keep the label from crear_grafica.
 */
public void EstRag(XYPlot plot){
        
        NumberAxis rangeAxis =(NumberAxis) plot.getRangeAxis();
		if(idcs[6].isSelected()||idcs[7].isSelected()||idcs[8].isSelected()){
			rangeAxis.setLabel(!isIdioma()?"Temperatura °C":"Temperature °C");
	        }
		if(idcs[9].isSelected()||idcs[10].isSelected()||idcs[11].isSelected()){
			rangeAxis.setLabel(!isIdioma()?"mm/mes":"mm/month");
	        }
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
        rangeAxis.setAutoRangeIncludesZero(false);
	}

/**
 * Colors series 0 with the color button at the selected index's position; for example, with
 * idcs[3] selected it uses edg.getCls()[3].
 */
public void EstColor(XYLineAndShapeRenderer renderer){
	    for (int i = 0; i < idcs.length; i++) {
			if(idcs[i].isSelected()){
		        renderer.setSeriesPaint(0,edg.getCls()[i].getBackground());
			}
		}

	}

	/**
	 * With the checkbox on, fits a least-squares line to series 0 of a freshly built dataset:
	 * ad[0] is the intercept and ad[1] the slope. The line is sampled at 100 points between that
	 * series' lowest and highest year and set as dataset 1 of the plot. dataset() is called three
	 * times here, and each call queries the database again.
	 */
	public void realizar_regresion(XYPlot plot){
	  
	   if(linea.isSelected()){
		double[] ad=Regression.getOLSRegression(dataset(),0);
        LineFunction2D linefunction2d=new LineFunction2D(ad[0], ad[1]);
        XYDataset xydataset =DatasetUtilities.sampleFunction2D(linefunction2d, dataset().getSeries(0).getMinX(),dataset().getSeries(0).getMaxX(), 100,(!isIdioma()?"Correlación":"Correlation"));
      
	   plot.setDataset(1, xydataset);
       NumberAxis numberaxis = (NumberAxis)plot.getDomainAxis();
       numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
       numberaxis.setAutoRangeIncludesZero(false);
       // The span counts years inclusively: 2000–2002 gives 2002-2000+1=3 and passes. 2000–2001
       // gives 2, so the error is shown, the box is unchecked and the equation is skipped; the
       // line and its renderer are still added below.
       if((Integer.parseInt(anf.getSelectedItem().toString())-Integer.parseInt(ainc.getSelectedItem().toString()))+1>=3){
    	   double vr=0;
    	   String simbolo="";
    	   // calcula reads the arrays just refilled by the last dataset() call, so r is computed
    	   // from the same data as the plotted line.
    	   calcula();
    	   vr=selecciona();
    	   // A negative slope already prints its own minus sign, so '+' is added only when the
    	   // shown slope is zero or positive, giving labels like Y= 12.5+0.03X or Y= 12.5-0.03X.
    	   if(r.Redondear(ad[1],3)<0){simbolo="";}else{simbolo="+";}
    	   numberaxis.setLabel(numberaxis.getLabel()+" Y= "+r.Redondear(ad[0],3)+""+simbolo+""+r.Redondear(ad[1],3)+"X r="+r.Redondear(vr,3)+" r\u00B2="+r.Redondear(Math.pow(vr, 2),3));
		   plot.setDomainAxis(0,numberaxis); 
       }else{
		   msjs.setV(m.getV());
		   msjs.error(!isIdioma()?"Para realizar la regresión lineal necesita al menos un intervalo de tres años":"To perform linear regression requires at least three years interval", "Error");
		   linea.setSelected(false);
		   validate();
		   repaint();
       }
       // The trend dataset is drawn as lines without shapes, colored from color button 13.
       XYLineAndShapeRenderer xylineandshaperenderer1 = new XYLineAndShapeRenderer(true, false);
       xylineandshaperenderer1.setSeriesPaint(0,edg.getCls()[13].getBackground());
       plot.setRenderer(1, xylineandshaperenderer1);
      }
	
	}
	/**
	 * Returns the correlation stored at the selected index's position; it loops over cr.length, so
	 * calcula must have run first.
	 */
	public double selecciona(){
		double vr=0;
		for (int i = 0; i < cr.length; i++) {
			if(idcs[i].isSelected()){
				vr=cr[i];
			}
		}
		return vr;
		
	}
	  /**
	   * Computes Pearson r of year against each of the twelve index arrays, in idcs order.
	   */
	  public void calcula(){
		  cr=null;
		  cr=new double[12];
		  cr[0]=getCorrelation(años, hui);
		  cr[1]=getCorrelation(años, ari);
		  cr[2]=getCorrelation(años, gs);
		  cr[3]=getCorrelation(años, pci);
		  cr[4]=getCorrelation(años, mfi);
		  cr[5]=getCorrelation(años, aki);
		  cr[6]=getCorrelation(años, tempmax);
		  cr[7]=getCorrelation(años, tempmed);
		  cr[8]=getCorrelation(años, tempmin);
		  cr[9]=getCorrelation(años, prec);
		  cr[10]=getCorrelation(años,etoh);
		  cr[11]=getCorrelation(años,etot);
		  
	  }
	  /**
	   * Computes Pearson r from sums as (n·Σxy − Σx·Σy) / √((n·Σx² − (Σx)²)(n·Σy² − (Σy)²)),
	   * skipping pairs whose y is 999.99. Example: years 2000, 2001, 2002 with values 1, 2, 3 give
	   * a numerator of 3·12008 − 6003·6 = 6 and a denominator of √(6·6) = 6, so r = 1. With n of 0
	   * or 1, or a constant y, numerator and denominator are both 0 and the result is NaN.
	   */
	  public double getCorrelation(double[] arrx, double[] arry) { //Metodo para obtener la correlacion de los datos
		    int n = 0;
		    double sumX = 0.0;
		    double sumY = 0.0;
		    double sumX2 = 0.0;
		    double sumY2 = 0.0;
		    double sumXY = 0.0;
		    double x = 0.0, y = 0.0;
		    for (int i = 0; i < arrx.length; i++) {
		        // 999.99 marks a missing value
		        if (arry[i] == 999.99) {
		            continue;
		        }
		        n++;
		        x = arrx[i];
		        y = arry[i];
		        sumX += x;
		        sumY += y;
		        sumXY += (x * y);
		        sumX2 += (x * x);
		        sumY2 += (y * y);
		    }
		    return (((n * sumXY) - (sumX * sumY)) / Math.pow(((n * sumX2) - (sumX * sumX))*((n * sumY2) - (sumY * sumY)), 0.5));
		}
	/**
	 * Removes any old chart panel and builds a new one; every redraw goes through here.
	 */
	public void crear_ventana(){
		
		limpiar_grafica();
		colocar();
		
	}
	/**
	 * Sets the JVM-wide default Locale before the chart is built, which changes number formatting
	 * throughout the application, not only in this chart.
	 */
	public void colocar(){
		idmg.setIdioma(isIdioma());

		if(!isIdioma()){
			Locale.setDefault(new Locale("es","MX"));
		}else{
			Locale.setDefault(new Locale("en","US"));
		}
		p=new ChartPanel(crear_grafica());
		edg.setP(p);
		p.setBounds(5, 20,762, 520);
		ptgrafico.add(p); 
		
	}
	/**
	 * Skips removal on the first call, when p and possibly ptgrafico are still null.
	 */
	public void limpiar_grafica(){
		if(p!=null && ptgrafico!=null){
			ptgrafico.remove(p);
			ptgrafico.validate();
			ptgrafico.repaint();
		}
		
	}
	/**
	 * Shows a modal, read-only table of the arrays from the last calcular, one row per year, with
	 * the selected index's column highlighted. idm.tb_datos() must give at least fourteen column
	 * names, since every row fills positions 0–13; only the first eight columns get a maximum
	 * width.
	 */
	public void mostrar_datos(){
		idm.setIdioma(isIdioma());

		JDialog datos=new JDialog(m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
        datos.setTitle(idm.vdatos()[0]);
    	datos.setIconImage(icon.iconlogo.getImage());
        datos.setLayout(null);
        datos.setSize(new Dimension(800, 480));
    	datos.setLocationRelativeTo(m.getV());
    	datos.setResizable(false);
       
        DefaultTableModel md =new DefaultTableModel(){
  			private static final long serialVersionUID = 5966087786493865044L;

  			@Override
  			public boolean isCellEditable(int rowIndex, int columnIndex) {
  				return false;
  			};
  		};
  		
  		tb=new JTooltips(idm.ttips_tb_datos());
  		tb.setModel(md);
  		tb.getTableHeader().setReorderingAllowed(false);
  		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 45));
  		tb.setRowHeight(25);
      		
  		String[] cols=idm.tb_datos();
  		
  		for(int i=0;i<cols.length;i++){
      			md.addColumn(cols[i]);
  		}
      
  		tb.setCursor(new Cursor(Cursor.HAND_CURSOR));
  		
  		int[] anchos={35, 50, 50, 50, 50, 50, 50, 50};
            
  		for(int i=0;i<anchos.length;i++){
  			tb.getColumnModel().getColumn(i).setMaxWidth(anchos[i]);
  		}
  		
  		Object[] dt=new Object[cols.length];
  		// ARi to AKi are cast to int, which drops their decimals, while Hui and the later columns
  		// stay doubles. Reusing dt is fine because addRow copies the values into a new row vector.
  		for(int i=0;i<tempmax.length;i++){
  			dt[0]=i+1;
  			dt[1]=(int)años[i];
  			dt[2]=hui[i];
  			dt[3]=(int)ari[i];
  			dt[4]=(int)gs[i];
  			dt[5]=(int)pci[i];
  			dt[6]=(int)mfi[i];
  			dt[7]=(int)aki[i];
  			dt[8]=tempmax[i];
  			dt[9]=tempmed[i];
  			dt[10]=tempmin[i];
  			dt[11]=prec[i];
  			dt[12]=etoh[i];
  			dt[13]=etot[i];
  			md.addRow(dt);
  		}
  		
  		// highlights the column of the selected index
  		tb.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
	        private static final long serialVersionUID = 9160615304815539956L;
  			// The same label component renders every cell, so each branch sets the background and
  			// foreground again; otherwise a yellow cell's color would carry over to the next cell
  			// painted. The highlighted column is the selected button's position plus 2, e.g.
  			// idcs[0] maps to column 2.
  			public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,	int row,int column){
  				super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
  				if(column>2){
  					this.setHorizontalAlignment(JLabel.CENTER);
  				}
  				if(idcs[0].isSelected() && column==2){
  		  			setOpaque(true);
  		  			setBackground(Color.YELLOW);
  		  			setForeground(Color.BLACK);
  		  		}else if(idcs[1].isSelected() && column==3){
  		  	   				setOpaque(true);
  		  	   				setBackground(Color.YELLOW);
  		  	   				setForeground(Color.BLACK);
  		  	   	}else if(idcs[2].isSelected() && column==4){
  		  		    			setOpaque(true);
  		  		    			setBackground(Color.YELLOW);
  		  		    			setForeground(Color.BLACK);
  		  		}else if(idcs[3].isSelected() && column==5){
  		  		    	    		setOpaque(true);
  		  		    	    		setBackground(Color.YELLOW);
  		  		    	    		setForeground(Color.BLACK);
  		  		}else if(idcs[4].isSelected() && column==6){
  		  		    	    		setOpaque(true);
  		  		    	    		setBackground(Color.YELLOW);
  		  		    	    		setForeground(Color.BLACK);
  		  		}else if(idcs[5].isSelected() && column==7){
  		  		    	    		setOpaque(true);
  		  		    	    		setBackground(Color.YELLOW);
  		  		    	    		setForeground(Color.BLACK);
  		  		}else if(idcs[6].isSelected() && column==8){
  		      				setOpaque(true);
  		      				setBackground(Color.YELLOW);
  		      				setForeground(Color.BLACK);
  		      	}else if(idcs[7].isSelected() && column==9){
  		      			setOpaque(true);
  		      			setBackground(Color.YELLOW);
  		      			setForeground(Color.BLACK);
  		      	}else if(idcs[8].isSelected() && column==10){
  		      			setOpaque(true);
  		      			setBackground(Color.YELLOW);
  		      			setForeground(Color.BLACK);
  		      	}else if(idcs[9].isSelected() && column==11){
  		         			setOpaque(true);
  		         			setBackground(Color.YELLOW);
  		         			setForeground(Color.BLACK);
  		  		}else if(idcs[10].isSelected() && column==12){
  		         			setOpaque(true);
  		         			setBackground(Color.YELLOW);
  		         			setForeground(Color.BLACK);
  		  		}else if(idcs[11].isSelected() && column==13){
  		         			setOpaque(true);
  		         			setBackground(Color.YELLOW);
  		         			setForeground(Color.BLACK);
  		  		}else{
  		      			setOpaque(true);
  		      			setBackground(Color.WHITE);
  		      			setForeground(Color.BLACK);
  		      	}
  				
  	   			table.validate();
  	   			table.repaint();
  	   			
  				return this;
  				
  			}	
         });
	
  		JScrollPane scroll=new JScrollPane(tb);
  		scroll.setBounds(5, 5, 780, 380);
  		datos.add(scroll);
  		
  		// Both options are set selected before grouping; adding the second selected button to the
  		// group deselects it, so ex starts selected.
  		ex=new JRadioButton();
        tx=new JRadioButton();
        ButtonGroup grupo=new ButtonGroup();
        ex.setSelected(true);
        ex.setText(idm.vdatos()[1]);
        ex.setToolTipText(idm.vdatos()[2]);
        ex.setCursor(new Cursor(Cursor.HAND_CURSOR));
        tx.setSelected(true);
        tx.setText(idm.vdatos()[3]);
        tx.setToolTipText(idm.vdatos()[4]);
        tx.setCursor(new Cursor(Cursor.HAND_CURSOR));
        grupo.add(ex);
        grupo.add(tx);
        
        export=new JButton();
    	export.setText(idm.vdatos()[5]);
    	export.setToolTipText(idm.vdatos()[6]);
    	icon.iconexcel.getImage();
    	export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
    	export.setCursor(new Cursor(Cursor.HAND_CURSOR));
    	export.setBounds(10, 400, 120, 25);
    	datos.add(export);
    	// Registered on this panel, so the export click is handled in actionPerformed using the
    	// table tb built above.
    	export.addActionListener(this);
    	// The dialog is modal, so this call blocks until it closes.
    	datos.setVisible(true);
	}
	/**
	 * Dispatches on the event source through separate ifs; each source matches only one of them.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(e.getSource()==export){                                          
        	idmc.setIdioma(isIdioma());
            idmc.filechooser();
		    Object[] prm={"<html><center>"+(!isIdioma()?"Selecione excel o txt para realizar la exportación":"Select excel or txt to export")+"</center></html>",ex,tx};
		    // The dialog shows the two radio buttons, and the choice is read after it closes. With
		    // DEFAULT_OPTION only an OK button appears and returns 0; closing the window returns
		    // -1 and exports nothing.
		    int n=JOptionPane.showConfirmDialog(m.getV(),prm,!isIdioma()?"Alerta!":"Warning!",JOptionPane.DEFAULT_OPTION);
		    
		    if(n==0){
		    if(ex.isSelected()){
		    	Run_Export r=new Run_Export("Indices Anuales", "Indices Anuales", tb);
		    	r.setIdioma(isIdioma());
		    	r.Run(m.getV());
    			
		    }
		    if(tx.isSelected()){
		    	Export_txt txt=new Export_txt();
        		txt.setIdioma(isIdioma());
        		txt.setV(m.getV());
        		txt.datos("Indices Anuales",tb);
				txt.Run();	
		    }
		}
		}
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
		    // The file name uses the selected index label, e.g. Idc_GS.
		    pdf.setNameFile("Idc_"+getIdc());
		    // The chart on screen goes to the PDF, sized to its panel, so p must already exist.
		    pdf.Run(p.getChart(), p.getWidth(), p.getHeight());
		}
		if(e.getSource()==regraficar){
			 // Equal initial and final years are accepted here, whereas itemStateChanged requires
			 // the final year to be strictly greater.
			 if(Integer.parseInt(anf.getSelectedItem().toString())>=Integer.parseInt(ainc.getSelectedItem().toString())){
				 crear_ventana();
			 }else{alerta();}
				 
		}
		// Redraws only for the button that became selected, not for the one that lost its
		// selection.
		for (int i = 0; i < idcs.length; i++) {
			if(e.getSource()==idcs[i]&& idcs[i].isSelected()){
				crear_ventana();
			}
		}
		if(e.getSource()==linea){
			 crear_ventana();
		}
	
		if(e.getSource()==mostrar){
			mostrar_datos();
		}
		if(e.getSource()==prop){
			edg.show();
		}
		
	}
	/**
	 * Each combo change fires a DESELECTED and a SELECTED event, and only SELECTED redraws. A
	 * one-year range such as 2005–2005 goes to alerta here.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
	  	
		if(e.getStateChange()==ItemEvent.SELECTED&& (e.getSource()==ainc || e.getSource()==anf)){
			 if(Integer.parseInt(anf.getSelectedItem().toString())>Integer.parseInt(ainc.getSelectedItem().toString())){
				 crear_ventana();
			 }else{alerta();}
		}

	}

}
