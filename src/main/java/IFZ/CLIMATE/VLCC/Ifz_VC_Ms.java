/*
 * Builds a Swing panel that scores, for each weather station chosen by country, state and station,
 * one value per calendar month for monthly climate variability or danger, and fills a table with
 * it. The combo boxes are filled from the Derby tables pais, estado and estaciones, and a country
 * or state change reloads the lists below it. Pressing Calcular lists the matching stations, then
 * a background thread reads each station's monthly series and computes four month-by-month
 * indicators scored 0 to 1: thermal amplitude, shift in maximum temperature, shift in minimum
 * temperature and SPI rainfall trend. The selected radio button decides which indicator, or their
 * equal-weight mix PC, goes into the Jan–Dec columns. The export combo writes the table to Excel
 * or text.
 */
package IFZ.CLIMATE.VLCC;

import CALC.Agrtm_mk;
import CALC.Calc_HM;
import CALC.Calc_Mx_Mn_P;
import CALC.Calc_sequia;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ComboxWithImages;
import FUCTIONS.Cursores;
import FUCTIONS.Redondeo;
import FUCTIONS.RendererComboxWithImages;
import FUCTIONS.UIProgressBar.Barra_bpD;
import FUCTIONS.UITable.Color.Color_tbs_VLcc_custom_mes;

import GUI.ICON.Iconos;

import IFZ.HM.AgrP;

import com.sun.rowset.CachedRowSetImpl;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * Uses absolute layout throughout; the panel listens to its own combo boxes for item changes and
 * to the Calcular button and radio buttons for actions.
 */
public class Ifz_VC_Ms extends JPanel implements ItemListener, ActionListener{
	//VARIBILIDAD CLÁTICA MENSUAL
	private static final long serialVersionUID = 1345000797595880167L;
	/**
	 * Titled sub-panels in build order: table, data selectors, controls, calculate, export; every
	 * later builder indexes into this array, so BuilPaneles must run first.
	 */
	private AgrP p[];
	//INSTACIAR CLASES
	private Iconos icon = new Iconos();
	private Cursores cursor = new Cursores();
	private Conexion_derby conn = new Conexion_derby();
	private Consultar cs = new Consultar();
	private Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
	private Calc_HM hm = new Calc_HM();
	private Calc_sequia spi = new Calc_sequia();
	private Agrtm_mk mk = new Agrtm_mk();
	private Redondeo r = new Redondeo();
	//VAIRABLES
	private DefaultTableModel md;
	private JTable tb;
	private JComboBox<String> cmb[];
	private ComboxWithImages exp;
	/**
	 * Radio buttons for At, TTmax, TTmin, TP and PC; FillTb reads which one is selected while it
	 * fills each month cell, not when Calcular is pressed.
	 */
	private JRadioButton var[];
	/**
	 * When true every label is in English, otherwise in Spanish; isIdioma returns this flag.
	 */
	private boolean idm;
	
	public Ifz_VC_Ms(boolean idm){
		setLayout(null);
		setName("Varibilidad climática mensual");
		this.idm=idm;
		// Runs last so that idm is already set when the builders pick label languages.
		Functions();//Ejecutar funciones
	}
	
	/**Ejecución de funciones*/
	private void Functions(){
		// Order matters: panels must exist before they are filled, and pDatos must create cmb
		// before pControles and the listeners use it.
		BuilPaneles();
		pIndices();
		pDatos();
		pControles();
		pCalcular();
		pExportar();
	}
	
	/**Construir paneles*/
	private void BuilPaneles(){
		// Each entry picks the Spanish text when idm is false and the English text when it is
		// true.
		String nm[] = {!isIdioma() ? "Peligrosidad climática" : "Climate danger", 
		               !isIdioma() ? "Datos" : "Data", !isIdioma() ? "Controles" : "Controls",
		               !isIdioma() ? "Calcular" : "Calculate", !isIdioma() ? "Exportar" : "Export"};
		p= new AgrP[nm.length];
		for(int i=0; i<p.length; i++){
			p[i]= new AgrP();
			p[i].agregar(nm[i], Color.BLUE);
		}
	}
	
	/**Panel Indices*/
	private void pIndices(){
		p[0].getPanel().setLayout(null);
		p[0].getPanel().setBounds(5, 5, 770, 555);
		add(p[0].getPanel());
		
		md= new DefaultTableModel();
		String col[] ={"#", "Clave", "Estación", "Periodo", "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};
		for(String c: col)md.addColumn(c);
		tb= new JTable(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
		tb.setRowHeight(25);
		tb.getColumnModel().getColumn(0).setMinWidth(35);
		tb.getColumnModel().getColumn(1).setMinWidth(50);
		tb.getColumnModel().getColumn(2).setMinWidth(150);
		tb.getColumnModel().getColumn(3).setMinWidth(80);
		tb.setColumnSelectionAllowed(true);
		tb.setRowSelectionAllowed(true);
		
		// Five colours from green through yellow and orange to red, handed in this order to the
		// table's cell renderer.
		Color color[]={
		           new Color(0, 205, 0),
		           new Color(102, 205, 0),
		           new Color(255, 255, 0),
		           new Color(255, 165, 0),
		           new Color(255, 0, 0)};
	    tb.setDefaultRenderer(Object.class, new Color_tbs_VLcc_custom_mes(color));
		
	    
	    JScrollPane scroll= new JScrollPane(tb);
        scroll.setBounds(0, 0, 745, 520);
        // Revalidates and repaints the table on every viewport change so cells are redrawn while
        // scrolling.
        scroll.getViewport().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				scroll.repaint();
				tb.revalidate();
				tb.repaint();
				tb.updateUI();
			}
		});
      
        //ScrollPane Table
        JPanel ptb= new JPanel();
        ptb.setLayout(null);
        ptb.setPreferredSize(new Dimension(745, 500));
        ptb.add(scroll);
        
        //ScrollPane General
        JScrollPane scrollptb= new JScrollPane(ptb);
        scrollptb.setBounds(10, 20, 750, 530);
        // Fixes the outer bar's range at 100 so the midpoint test below works on a known scale.
        scrollptb.getHorizontalScrollBar().setMaximum(100);
        scrollptb.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				Rectangle bounds= scrollptb.getViewport().getViewRect();
				// Midpoint of the scrollable range; at or past it the inner pane is left-to-right,
				// before it right-to-left, which switches the side JScrollPane puts its vertical
				// bar on.
				int medio=(scrollptb.getHorizontalScrollBar().getMaximum() - bounds.width) / 2;	
				if (e.getValue() >= medio){
					scroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					scrollptb.updateUI();
				}else{
					scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
					scrollptb.updateUI();		
				}
			}
		});
        p[0].getPanel().add(scrollptb);
	}
	
	/**Panel Datos*/
	private void pDatos(){
		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(780, 5, 230, 120);
		add(p[1].getPanel());
		JLabel lbs[]= new JLabel[3];
		cmb= new JComboBox[3];
		String lb[]={!isIdioma() ? "País" : "Country",
					 !isIdioma() ? "Estado" : "State",
					 !isIdioma() ? "Estación" : "Station"};
		
		for(int i=0; i<lbs.length; i++){
			lbs[i]= new JLabel(); lbs[i].setText(lb[i]);
			cmb[i]= new JComboBox<String>();			
			cmb[i].setCursor(cursor.mano());
		}
		lbs[0].setBounds(20, 20, 60, 25);
		p[1].getPanel().add(lbs[0]);
		cmb[0].setBounds(70, 20, 150, 25);
		p[1].getPanel().add(cmb[0]);
		
		lbs[1].setBounds(20, 50, 60, 25);
		p[1].getPanel().add(lbs[1]);
		lbs[2].setBounds(20, 80, 60, 25);
		p[1].getPanel().add(lbs[2]);
		
		cmb[1].setBounds(70, 50, 150, 25);
		p[1].getPanel().add(cmb[1]);
		cmb[2].setBounds(70, 80, 150, 25);
		p[1].getPanel().add(cmb[2]);
		
		// The combos are filled before listeners are attached, so this initial load does not set
		// off itemStateChanged.
		getPais();
		getEstado();
		getEstacion();
		for(int i=0; i<  lb.length; i++)cmb[i].addItemListener(this);
	}
	
	/**Panel Control*/
	private void pControles(){
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(780, 125, 230, 100);
		add(p[2].getPanel());
		// A radio button's action command defaults to its text, so these never match "Calcular" in
		// actionPerformed and changing them does not recompute the table.
		String lbs[]={"At", "TTmax", "TTmin", "TP", "PC"};
		var= new JRadioButton[lbs.length];
		ButtonGroup gp= new ButtonGroup();
		for(int i=0; i<lbs.length; i++){
			var[i]= new JRadioButton();
			var[i].setText(lbs[i]);
			var[i].addActionListener(this);
			var[i].setCursor(cursor.mano());
			gp.add(var[i]);
		}
		var[0].setBounds(10, 25, 60, 25);
		p[2].getPanel().add(var[0]);
		var[1].setBounds(10, 45, 80, 25);
		p[2].getPanel().add(var[1]);
		var[2].setBounds(10, 65, 80, 25);
		p[2].getPanel().add(var[2]);
		var[3].setBounds(100, 25, 80, 25);
		p[2].getPanel().add(var[3]);
		var[4].setBounds(100, 45, 80, 25);
		p[2].getPanel().add(var[4]);
		// PC is the default, and FillTb's final else branch handles it.
		var[4].setSelected(true);
	}
	
	/**Panel Calcular*/
	private void pCalcular(){
		p[3].getPanel().setLayout(null);
		p[3].getPanel().setBounds(780, 225, 230, 55);
		add(p[3].getPanel());
		JButton calc= new JButton();
		calc.setText("Calcular");
		calc.setIcon(icon.redim(icon.iconcalculadora, 25, 25));
		calc.setBounds(50, 20, 120, 25);
		calc.addActionListener(this);
		// actionPerformed compares against this command string to start FillTb.
		calc.setActionCommand("Calcular");
		calc.setCursor(cursor.mano());
		p[3].getPanel().add(calc);
	}
	/**Panel Exportar*/
	private void pExportar(){
		p[4].getPanel().setLayout(null);
		p[4].getPanel().setBounds(780, 280, 230, 55);
		add(p[4].getPanel());
		exp= new ComboxWithImages(3);
		String items[]={!idm ? "Seleccione una opción": "Select an option", "Excel", "Txt"};
		// icons[0] stays null, so the placeholder item at index 0 is drawn without an image.
		ImageIcon icons[]= new ImageIcon[3];
		icons[1]=icon.redim(icon.iconexcel, 25, 25);
		icons[2]=icon.redim(icon.iconinterpretar, 25, 25);
		exp.setRenderer(new RendererComboxWithImages(icons, items));
		exp.setCursor(cursor.mano());
		exp.setBounds(15, 20, 210, 25);
		exp.addItemListener(this);
		p[4].getPanel().add(exp);
	}
	
	/**Obtener país*/
	private void getPais(){
		CachedRowSetImpl crs= null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		try{
			// Rows are copied into a CachedRowSetImpl before reading; on SQLException the trace is
			// printed and the country list stays empty or partly filled.
			stmt= conn.conectar().prepareStatement("Select nombre from pais order by nombre");
			rs= stmt.executeQuery();
			crs= new CachedRowSetImpl();
			crs.populate(rs);
			while(crs.next())cmb[0].addItem(crs.getString(1));
		}catch(SQLException e){e.printStackTrace();}
	}
	
	/**Obtener estado*/
	private void getEstado(){
		cmb[1].removeAllItems();
		// Looks up the states of the currently selected country through the shared Consultar
		// helper.
		cs.Consultar_G_P("Select estado.nombre from estado, pais where estado.id_pais=pais.id_pais and pais.nombre=? order by estado.nombre", new Object[]{cmb[0].getSelectedItem()});
		Object[] arry=cs.getArray();
		for(Object object:arry)cmb[1].addItem(object.toString());
		// Appended last on purpose: Consultar treats the last index as "all states" and switches
		// the state filter to !=.
		cmb[1].addItem("TODOS");
	}
	
	/**Obtener estación*/
	private void getEstacion(){
		cmb[2].removeAllItems();
		// Added first on purpose: Consultar treats index 0 as "all stations" and switches the
		// station filter to !=.
		cmb[2].addItem("TODAS");
		cs.Consultar_G_P("Select distinct estaciones.nombre from estaciones, estado, pais, indices where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and indices.ref=estaciones.ref and pais.nombre=? and estado.nombre=? order by estaciones.nombre", 
				         new Object[]{cmb[0].getSelectedItem(), cmb[1].getSelectedItem()});
		Object[] arry=cs.getArray();
		for(Object object:arry)cmb[2].addItem(object.toString());
	}
	
	/**Llenar datos*/
	private void FillTb(){
		cs.CleanModelo(md);
		// array[0] holds station refs and array[1] station names, one entry per matching station.
		Object array[][]= Consultar();
		for(int i=0; i<array[0].length; i++){
			md.addRow(new Object[]{i+1, array[0][i], array[1][i]});
		}
		
		// The progress bar is sized to the number of stations and advanced once per finished
		// station.
		Barra_bpD bp= new Barra_bpD(SwingUtilities.windowForComponent(tb));
		bp.barra(array[0].length);
		// Rows already exist with number, ref and name; this thread fills the period in column 3
		// and the twelve month values in columns 4 to 15.
		Runnable hilo= () ->{	
		for(int i=0; i<array[0].length; i++){
			try{
			String estacion=String.valueOf(array[0][i]);
			cs.Consultar_G_P("Select min(num_an) from estaciones, datos_m, años where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and estaciones.ref=?", 
					              new Object[]{estacion});
			// The earliest and latest years with monthly data for this ref give the period text,
			// such as "1961 - 2010"; a NumberFormatException here skips the station's remaining
			// cells.
			int ai=Integer.parseInt(cs.getArray()[0].toString());
			cs.Consultar_G_P("Select max(num_an) from estaciones, datos_m, años where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and estaciones.ref=?", 
		                     new Object[]{estacion});
			int af=Integer.parseInt(cs.getArray()[0].toString());
			md.setValueAt(ai+" - "+af, i, 3);
			
			Object result[]=Calcular(estacion);
			double AT[]=(double [])result[0];
			double TTmax[]=(double [])result[1];
			double TTmin[]=(double [])result[2];
			double TP[]=(double [])result[3];
			
			for(int k=0; k<AT.length; k++){
				double At=AT[k];
				double Ttmax=TTmax[k];
				double Ttmin=TTmin[k];
				double Tp=TP[k];
				// Month k goes to column k+4, so January lands in "Ene" at column 4 and December
				// in "Dic" at column 15.
				if(var[0].isSelected()){
					md.setValueAt(At, i, k+4);
				}else if(var[1].isSelected()){
					md.setValueAt(Ttmax, i, k+4);
				}else if(var[2].isSelected()){
					md.setValueAt(Ttmin, i, k+4);
				}else if(var[3].isSelected()){
					md.setValueAt(Tp, i, k+4);
				}else{
				 // PC is the plain mean of the four scores, rounded to 2 places: At 1, TTmax 0.5,
				 // TTmin 0, TP 0.25 gives 1.75 × 0.25 = 0.4375, stored as 0.44.
				 double PC=r.Redondear(At*0.25+Ttmax*0.25+Ttmin*0.25+Tp*0.25, 2);
				 md.setValueAt(PC, i, k+4);
				}
			}
			
			bp.getBp().setValue(i);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		 // The progress window is closed only after every station has been processed.
		 bp.getPbp().dispose();
	};	
	 // The work runs on a new thread while bp.Show() is called on the current thread.
	 new Thread(hilo).start();
	 bp.Show();
	}	
	
	/**Obtener variables*/
	private double[][] getVariables(String estacion){
		CachedRowSetImpl crs= null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		double array[][]=null;
		try{
			// Ordered by year and then month id, so each year ideally gives 12 consecutive rows;
			// columns are max temperature, min temperature, rainfall and year.
			stmt= conn.conectar().prepareStatement("Select temp_max, temp_min, prec, num_an from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? order by años.num_an, meses.id_ms");
			stmt.setString(1, estacion);
			rs= stmt.executeQuery();
			crs= new CachedRowSetImpl();
			crs.populate(rs);
			// Counts the cached rows first to size the array, then rewinds with beforeFirst to
			// copy them; on SQLException null is returned.
			int rows=0;
			while(crs.next())rows++;
			crs.beforeFirst();
			array= new double[rows][4];
			int p=0;
			while(crs.next()){
				for(int i=0; i<array[0].length; i++)array[p][i]=crs.getDouble(i+1);
				p++;
			}
		}catch(SQLException e){e.printStackTrace();}
		return array;
	}
	
	private Object[] Calcular(String estacion){
		double vars[][]=getVariables(estacion);
		//-----------------------------
		int an=vars.length/12;
		double tmax[][]=new double[an][12];
		double tmin[][]=new double[an][12];
		double prec[][]=new double[an][12];
		int ans[]=new int[an];
		int an_=0;
		for(int i=0; i<an*12; i+=12){
			for(int ms=0; ms<12; ms++){
				tmax[an_][ms]=vars[ms+i][0];
				tmin[an_][ms]=vars[ms+i][1];
				prec[an_][ms]=vars[ms+i][2];
				// Keeps the year from each block's first row, so ans[i] is the year of year-row i
				// in tmax, tmin and prec.
				if(ms==0)ans[an_]=(int)vars[ms+i][3];
			}
			an_++;
		}
		/**The thermal amplitude and Variability Thermal Amplitudes*/
		//AMPLITUD TÉRMICA Y VARIABILIDAD DE LA AMPLITUD TÉRMICA
		double AT[]=new double[12];
		for(int k=0; k<AT.length; k++){
			// Any exception for a month prints a tag and the station, and that month keeps the
			// array's default 0.
			try{
				double tmp_tmax[]= new double[an];
				double tmp_tmin[]= new double[an];
				
				for(int i=0; i<an; i++){
					tmp_tmax[i]=tmax[i][k];
					tmp_tmin[i]=tmin[i][k];
				}
				// calc.Valid filters each month's yearly series before the means are taken.
				tmp_tmax=calc.Valid(tmp_tmax);tmp_tmin=calc.Valid(tmp_tmin);
				double AT_[]= new double[tmp_tmax.length];
				//Cálculo de la tAmplitud térmica
				for(int i=0; i<AT_.length; i++){
					if(tmp_tmax[i] != 999.99 && tmp_tmin[i]!=999.99){
						AT_[i]=tmp_tmax[i]-tmp_tmin[i];
					}else{
						AT_[i]=999.99;
					}
				}
				AT_=calc.Valid(AT_);
				// Amplitude is mean max minus mean min for the month across years; for example 30
				// − 15 = 15 falls in the 12 to 16 band and scores 0.5.
				double At=calc.prom(tmp_tmax)-calc.prom(tmp_tmin);
				
				if(At<=8){
					At=0;
				}else if(At > 8 && At<=12){
					At=0.25;
				}else if(At > 12 && At<=16){
					At=0.5;
				}else if(At > 16 && At<=20){
					At=0.75;
				}else if(At>20){
					At=1;
				}
				AT[k]=At;
			}catch(Exception e){
				System.out.println("AT "+estacion);
			}
		}
		/**Monthly variability of the mean maximum temperature*/
		//VARIABILIDAD DE LA MEDIA DE LA TEMPERATURA MÁXIMA
		double TTmax[]= new double[12];
		for(int k=0; k<TTmax.length; k++){
			try{
				double tmp_tmax[]= new double[an];
				for(int i=0; i<tmp_tmax.length; i++)tmp_tmax[i]=tmax[i][k];
				tmp_tmax=calc.Valid(tmp_tmax);
				// Element 3 of the Pettit result is read as an Integer change-point position and
				// used below as an index into ans.
				int psc=(Integer)hm.Pettit(tmp_tmax)[3];
				
				Consultar cs= new Consultar();
				//Obtener datos antes de la serie
				cs.Consultar_G_P("Select temp_max from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? and num_an BETWEEN ? and ? order by años.num_an, meses.id_ms", new Object[]{estacion, ans[0], ans[psc]});
				double serie_a[]= getMes(cs.getArrayD(), k);
				//Obtener datos después de la serie
				cs.Consultar_G_P("Select temp_max from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? and num_an BETWEEN ? and ? order by años.num_an, meses.id_ms", 
					new Object[]{estacion, ans[psc]+1,ans[ans.length-1]});
				double serie_b[]= getMes(cs.getArrayD(), k);
				//Obtener diferencia
				double m=r.Redondear(Math.abs(calc.prom(serie_a)-calc.prom(serie_b)), 2);
				
				if(m>=0 && m<=1){
					m=0;
				}else if(m>1 && m<=2){
					m=0.25;
				}else if(m>2 && m<=3){
					m=0.50;
				}else if(m>3 && m<=4){
					m=0.75;
				}else if(m>=4){
					m=1;
				}				
				TTmax[k]=m;
			}catch(Exception e){
				System.out.println("TTmax "+estacion);
			}
		}
		/**Monthly variability of the mean minimum temperature*/
		//VARIABILIDAD DE LA MEDIA DE LA TEMPERATURA MÍNIMA
		double TTmin[]= new double[12];
		for(int k=0; k<TTmin.length; k++){
			try{
				double tmp_tmin[]= new double[an];
				for(int i=0; i<tmp_tmin.length; i++)tmp_tmin[i]=tmin[i][k];
				tmp_tmin=calc.Valid(tmp_tmin);
				int psc=(Integer)hm.Pettit(tmp_tmin)[3];
				
				Consultar cs= new Consultar();
				//Obtener datos antes de la serie
				cs.Consultar_G_P("Select temp_min from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? and num_an BETWEEN ? and ? order by años.num_an, meses.id_ms", new Object[]{estacion, ans[0], ans[psc]});
				double serie_a[]= getMes(cs.getArrayD(), k);
				//Obtener datos después de la serie
				cs.Consultar_G_P("Select temp_min from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? and num_an BETWEEN ? and ? order by años.num_an, meses.id_ms", 
					new Object[]{estacion, ans[psc]+1,ans[ans.length-1]});
				double serie_b[]= getMes(cs.getArrayD(), k);
				//Obtener diferencia
				double m=r.Redondear(Math.abs(calc.prom(serie_a)-calc.prom(serie_b)), 2);
				
				// Negating the absolute difference makes the bands read as drops; a 2.6 difference
				// becomes −2.6 and scores 0.50.
				m=-m;
				if(m<=0 && m>=-1){
					m=0;
				}else if(m<-1 && m>=-2){
					m=0.25;
				}else if(m<-2 && m>=-3){
					m=0.50;
				}else if(m<-3 && m>=-4){
					m=0.75;
				}else if(m<=-4){
					m=1;
				}	
				TTmin[k]=m;
			}catch(Exception e){
				System.out.println("TTmin "+estacion);
			}
		}
	
		/**Monthly trend in accumulated rainfall*/
		//TENDENCIA MENSUAL EN LA PRECIPITACIÓN ACUMULADA
		double TP[]= new double[12];
		for(int k=0; k<TP.length; k++){	
			try{
				double tmp_prec[]= new double[an];
				for(int i=0; i<tmp_prec.length; i++)tmp_prec[i]=prec[i][k];
				tmp_prec=calc.Valid(tmp_prec);
				//Standardized Precipitation Index
				double SPI[]=spi.getSPI(tmp_prec, 12);
				//Sustitución de NAN
				for(int i=0; i<SPI.length; i++)if(Double.isNaN(SPI[i]))SPI[i]=0;
				//Pettit
				int psc=((Integer)hm.Pettit(tmp_prec)[3]).intValue()+1;
				double serie_a[]= new double[psc];
				double serie_b[]= new double[SPI.length-psc];
				int ap=0;
				
				//Separación antes y después de la serie cronológica
				for(int i=0; i<SPI.length; i++){
					if(i < psc)
						serie_a[i]=SPI[i];
					else{
						serie_b[ap]=SPI[i];
						ap++;
					}
				}
				
				double media_a=Double.isNaN(calc.prom(serie_a)) ? 0 : calc.prom(serie_a);
				double media_b=Double.isNaN(calc.prom(serie_b)) ? 0 : calc.prom(serie_b);
				// Only drops in mean SPI are scored: media_a 0.3 and media_b −1.4 give m = −1.7,
				// which scores 0.5; a difference matched by no band keeps M_N at 0.
				double m=media_b-media_a; double M_N=0;
				
				if(m>=-0.99 && m<=0.99){
					M_N=0;
				}else if(m<=-1 && m>=-1.49){
					M_N=0.25;
				}else if(m<=-1.5 && m>=-1.99){
					M_N=0.5;
				}else if(m<=-2 && m>=-2.49){
					M_N=0.75;
				}else if(m<=-2.49){
					M_N=1;
				}
				TP[k]=M_N;
			}catch(Exception e){
				System.out.println("TP "+estacion);
			}
		}	
		return new Object[]{AT, TTmax, TTmin, TP};
	}
	
	/**Valores del mes k en una serie ordenada por año y mes*/
	private double[] getMes(double serie[], int k){
		// Counts the indices i*12+k inside the array: with 30 values and k = 5 it gives 36/12 = 3
		// (5, 17, 29), and with k = 6 it gives 35/12 = 2 (6, 18).
		double mes[]=new double[(serie.length+11-k)/12];
		for(int i=0; i<mes.length; i++)mes[i]=serie[i*12+k];
		return mes;
	}
	
	/**Consulta*/
	private Object[][] Consultar(){
		CachedRowSetImpl crs= null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		Object array[][]=null;
		try{
			String dcd="=?";
			String dcd_="=?";
			if(cmb[1].getSelectedIndex()==cmb[1].getItemCount()-1)dcd="!=?";
			// When "TODAS" at index 0 is selected, the station test becomes != "TODAS", which
			// matches every station of the chosen states.
			if(cmb[2].getSelectedIndex()==0)dcd_="!=?";
			
			stmt=conn.conectar().prepareStatement("Select distinct estaciones.ref, estaciones.nombre from estaciones, estado, pais, indices, años "
					+ "where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and indices.ref=estaciones.ref "
					+ "and indices.id_an=años.id_an " 
					+ "and pais.nombre=? and estado.nombre"+dcd+" "
					+ "and estaciones.nombre"+dcd_+" "
					+ "order by estaciones.ref ");
			
			stmt.setString(1, cmb[0].getSelectedItem().toString());
			stmt.setString(2, cmb[1].getSelectedItem().toString());
			stmt.setString(3, cmb[2].getSelectedItem().toString());
			rs= stmt.executeQuery();
			crs= new CachedRowSetImpl();
			crs.populate(rs);
			int rows=0;
			while(crs.next())rows++;
			crs.beforeFirst();
			// Column-major layout: array[0][p] is the station ref and array[1][p] the name of row
			// p; on SQLException null is returned.
			array=new Object[2][rows];
			int p=0;
			while(crs.next()){
				for(int i=0; i<array.length; i++)array[i][p]=crs.getObject(i+1);
				p++;
			}
		}catch(SQLException e){e.printStackTrace();}
		return array;
	}
	
	/**Idioma*/
	public boolean isIdioma(){
		return idm;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Reacts only to SELECTED events, so the matching DESELECTED event from the same change
		// does nothing.
		if(e.getStateChange()==ItemEvent.SELECTED){
			// Reloads stations for a country or state change; for a country change the next line
			// rebuilds the states, and selecting the first new state fires this listener again for
			// cmb[1], which reloads stations for that state.
			if(e.getSource()==cmb[0] || e.getSource()==cmb[1])getEstacion();
			if(e.getSource()==cmb[0])getEstado();
			if(e.getSource()==exp){
				switch(exp.getSelectedIndex()){
				case 1:Run_Export exp = new Run_Export(!idm ? "Indicador de vulnerabilidad climática mensual" : "Climate vulnerability indicator monthly", 
						                               !idm ? "PC" : "CP", tb);
				       exp.setIdioma(idm);
				       exp.Run(null);
				       // The local exp hides the field, so this.exp is needed; setting the combo
				       // back to index 0 lets the same export be picked again, and that
				       // reselection matches no case.
				       this.exp.setSelectedIndex(0);break;
				case 2: 
					Export_txt expTxt= new Export_txt();
					expTxt.setIdioma(idm);
					expTxt.datos(!idm ? "Indicador de vulnerabilidad climática mensual" : "Climate vulnerability indicator monthly", tb); 
					expTxt.Run();
					this.exp.setSelectedIndex(0);break;
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the Calcular button carries this command; the radio buttons also reach this method
		// but do nothing.
		if(e.getActionCommand().equals("Calcular"))FillTb();
	}
}
