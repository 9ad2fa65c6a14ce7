/*
 * Shows descriptive statistics for one station's monthly climate records over a chosen year range
 * and month. Functions builds the table, year combos, month buttons and export box, then fills and
 * preselects the years before attaching the item listeners. Picking a month or a valid year range
 * runs Calcular. Calcular counts the records, loads them through Consultar into six flat arrays,
 * regroups them into year-by-month matrices and writes nine statistics per variable row. leyenda
 * then rewrites the heading. The station, year, language and Menus setters must be called before
 * Functions.
 */
package IFZ.CALC;

import CALC.Calc_Mx_Mn_P;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;
import DB.FUNCTIONS.Consultar_valor_db;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.Clean_tb;
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.TABLE.Tb_centr;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_stds;
import GUI.Menus;

import java.awt.Color;
import java.awt.Cursor;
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

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.math3.stat.StatUtils;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

public class Ifz_Stds extends JPanel implements ActionListener, ItemListener {
	private static final long serialVersionUID = -5006881722614457172L;
	/**
	 * These hold the station reference and the start and end years chosen outside this panel.
	 * setValues and alerta select sanic and sanf in the combos.
	 */
	private String sref, sanic, sanf;
	
	private JLabel lbrf, lbanic, lbanf, lbest;
	private JComboBox<String> ainc, anf;
	private JTextField ref;
	private Iconos icon = new Iconos();
	private Consultar_db_pz_arry c = new Consultar_db_pz_arry();
	private Conexion_derby conn = new Conexion_derby();
	private Alertas msjs = new Alertas();
	private Redondeo r = new Redondeo();
	private idm_ifz_stds idm = new idm_ifz_stds();
	private idm_ifz_cmp idmc = new idm_ifz_cmp();
	private DefaultTableModel md;
	private JTable tb;
	public void ref(){
		this.ref.setText(sref);
	}
	/**
	 * ms only sizes rms and bounds the pMeses loop. The button labels come from idm.meses().
	 */
	private String[] ms = {"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
	private String[] tms = {"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"};
	private JRadioButton rms[] = new JRadioButton[ms.length];
	private ButtonGroup gpms;
	private JButton export;
	/**
	 * Each flat series has one entry per monthly record, in year then month order. Calcular sizes
	 * it from a count query and Consultar fills it.
	 */
	private double Prec[];
	private double TempMax[];
	private double TempMed[];
	private double TempMin[];
	private double H[];
	private double T[];
	/**
	 * The same series regrouped as [year][month] with twelve columns, holding whole years only.
	 */
	private double TempMaxM[][];
	private double TempMedM[][];
	private double TempMinM[][];
	private double PrecM[][];
	private double HM[][];
	private double TM[][];
	private JRadioButton excel, txt;
	private ButtonGroup gpexps;
	private JPanel ptstds;
	private boolean idioma;
	private Menus m;
	
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	/**
	 * Order matters. Std and pDatos create the heading panel, the table and the combos that ref,
	 * llenar_combox and leyenda use. Evts runs last so filling and preselecting the combos does
	 * not trigger Calcular.
	 */
	public void Functions(){
		this.setLayout(null);
		Std();
		pDatos();
		pMeses();
		pExportar();
		ref();
		llenar_combox();
		setValues();
		leyenda();
		Evts();
	}
	public void Std(){
		idm.setIdioma(this.isIdioma());
			TitledBorder tit1 = new TitledBorder(idm.titulos()[0]);
			tit1.setTitleColor(Color.BLUE);
			tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		     ptstds = new JPanel();
		     ptstds.setBorder(tit1);
		     ptstds.setLayout(null);
		     ptstds.setBounds(5, 10, 770, 555);
			this.add(ptstds);
			
			// The table refuses user edits. Calcular still writes results through the model,
			// because isCellEditable does not block setValueAt.
			md = new DefaultTableModel(){
				private static final long serialVersionUID = 507444755826899380L;

				@Override
				public boolean isCellEditable(int rowIndex, int columnIndex) {
					return false;
				}
			};
			tb = new JTooltips(idm.ttips_tb_datos());
			tb.setModel(md);
			tb.getTableHeader().setReorderingAllowed(false);
			tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 40));
			tb.setRowHeight(40);
			String[] colums = idm.tb_datos();
			for(int i = 0;i<colums.length;i++){
				md.addColumn(colums[i]);
			}
			tb.getColumnModel().getColumn(0).setMaxWidth(40);
			tb.getColumnModel().getColumn(1).setMinWidth(120);
			FillTb(9);
			tb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			tb.setDefaultRenderer(Object.class, new Tb_centr());
			JScrollPane scroll = new JScrollPane(tb);
			scroll.setBounds(5, 80, 760, 283);
			ptstds.add(scroll);
	}
	/**
	 * Adds one row per label from idm.dt_tb(), numbered from 1 in column 0 and named in column 1.
	 * The remaining c minus 2 cells stay null until Calcular fills them, so c must be at least 2.
	 */
	public void FillTb(int c){
		idm.setIdioma(this.isIdioma());
		Object dt[] = new Object[c];
		String[] prams = idm.dt_tb();
			for(int i = 0;i<prams.length;i++){
			dt[0] = i+1;
			dt[1] = prams[i];
			md.addRow(dt);
			}
		}	
	public void pDatos(){
		idm.setIdioma(this.isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
	     JPanel pint1 = new JPanel();
	     pint1.setBorder(tit1);
	     pint1.setLayout(null);
	     pint1.setBounds(780, 10, 220, 160);
		this.add(pint1);
		
		lbrf = new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10, 30, 30, 25);
		pint1.add(lbrf);
		
		ref = new JTextField();
		ref.setEditable(false);
		ref.setToolTipText(idm.datos()[1]);
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(), new Point(2, 2), "Cursor"));
		ref.setBounds(40, 30, 150, 25);
		pint1.add(ref);
		
		lbanic = new JLabel();
		lbanic.setText(idm.datos()[2]);
		lbanic.setBounds(10, 70, 60, 25);
		pint1.add(lbanic);
		
		ainc = new JComboBox<>();
		ainc.setBounds(75, 70, 120, 25);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText(idm.datos()[3]);
		pint1.add(ainc);
		
		lbanf = new JLabel();
		lbanf.setText(idm.datos()[4]);
		lbanf.setBounds(10, 110, 60, 25);
		pint1.add(lbanf);
		
		anf = new JComboBox<>();
		anf.setBounds(75, 110, 120, 25);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText(idm.datos()[5]);
		pint1.add(anf);

	}
	
	public void pMeses(){
		idm.setIdioma(this.isIdioma());
		TitledBorder tit2 = new TitledBorder(idm.titulos()[2]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
	     JPanel pint2 = new JPanel();
	     pint2.setBorder(tit2);
	     pint2.setLayout(null);
	     pint2.setBounds(780, 170, 220, 180);
	     this.add(pint2);
	     
	     gpms = new ButtonGroup();
	     // j counts rows within a column. Indexes 0 to 5 sit at x 40, y 20 to 145. At index 5, j
	     // resets and the following increment makes it 1, so index 6 lands at y 20+25-25 = 20 and
	     // index 11 at y 145, both at x 130.
	     int j=0;
	     for(int i = 0;i<ms.length;i++){
	    	 rms[i] = new JRadioButton();
	    	 rms[i].setText(idm.meses()[i]);
	    	 rms[i].setToolTipText(idm.ttips_meses()[i]);
	    	 rms[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	    	 rms[i].addActionListener(this);
	    	 if(i<6){
	    		 rms[i].setBounds(40, 20+(25*j), 55, 25);
	    	 }
	    	 if(i == 5){
	    		 j=0;
	    	 }
	    	 if(i > 5){
	    		 rms[i].setBounds(130, (20+(25*j))-25, 55, 25);
	    	 }
	    	 pint2.add(rms[i]);
	    	 gpms.add(rms[i]);
	    	 j++;
	     }
	}
	
	public void pExportar(){
		idm.setIdioma(this.isIdioma());
		TitledBorder tit2 = new TitledBorder(idm.titulos()[3]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
	     JPanel pint2 = new JPanel();
	     pint2.setBorder(tit2);
	     pint2.setLayout(null);
	     pint2.setBounds(780, 350, 220, 120);
	     this.add(pint2);
	     
	     export = new JButton();
	     export.setText(idm.exportar()[0]);
	     export.setToolTipText(idm.exportar()[1]);
	     Image iconex = icon.iconexcel.getImage();
	     export.setIcon(new ImageIcon(iconex.getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
	     export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	     export.addActionListener(this);
	     export.setBounds(50, 30, 120, 25);
	     pint2.add(export);
	     
	     gpexps = new ButtonGroup();
	     
	     excel = new JRadioButton();
	     excel.setText(idm.exportar()[2]);
	     excel.setSelected(true);
	     excel.setToolTipText(idm.exportar()[3]);
	     excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	     excel.setBounds(40, 70, 60, 25);
	     pint2.add(excel);
	     
	     txt = new JRadioButton();
	     txt.setText(idm.exportar()[4]);
	     txt.setToolTipText(idm.exportar()[5]);
	     txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	     txt.setBounds(120, 70, 60, 25);
	     pint2.add(txt);
	     
	     gpexps.add(excel);
	     gpexps.add(txt);
	}
	
	public void leyenda(){
	// Removes the previous heading so repeated calls do not stack labels.
	if(ptstds.isAncestorOf(lbest)){
		ptstds.remove(lbest);	
	}	
	lbest = new JLabel();
	// A false language flag gives Spanish text and true gives English. If no start year is
	// selected, only the station name and the period word appear; otherwise the year range and the
	// selected month follow.
	lbest.setText("<html><center><h1>"+
		    		((isIdioma()==false)?"Estación: ":"Station: ")+
		    			new Consultar_valor_db("Select nombre from estaciones where ref=?",sref).dato()
		    			+((isIdioma()==false)?" período ":" period ")+
		    			(((String) ainc.getSelectedItem())==null?"":ainc.getSelectedItem() +" - "+ anf.getSelectedItem()
		    			+((isIdioma()==false)?" Mes:\t":" Month:\t")+
		    			getMes())+
		    			"</h1></center></html>");
	lbest.setToolTipText(((isIdioma()==false)?"Muestra la estación seleccionada":"Shows the selected station"));
    lbest.setBounds(20, 30, 750, 30);
    ptstds.add(lbest);
    ptstds.validate();
    ptstds.repaint();
	}
	/**
	 * Returns the selected month button's label, or an empty string when no month is selected yet.
	 */
	private String getMes(){
		for(int i = 0;i<rms.length;i++){
		if(rms[i].isSelected()){
			return rms[i].getText();
		}	
		}
		return "";
	}
	
	/**
	 * Both combos receive the same distinct years that have monthly records for sref, in query
	 * order.
	 */
	public void llenar_combox(){
		ainc.removeAllItems();
		anf.removeAllItems();
		String[] pra1 = {sref};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?",pra1);
		for (int i=0; i<c.getdatos().length;i++){
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}
	public void setValues(){
		ainc.setSelectedItem(sanic);
		anf.setSelectedItem(sanf);
	}
	
	public void Evts(){
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	/**
	 * Drops the previous result arrays before Calcular reallocates them.
	 */
	public void limpiar_variables(){
		Prec=null;
		TempMax=null;
		TempMed=null;
		TempMin=null;
		H=null;
		T=null;
		PrecM=null;
		TempMaxM=null;
		TempMedM=null;
		TempMinM=null;
		HM=null;
		TM=null;
	}
	/**
	 * Reads the six variables for sref between the two selected years, ordered by year then month.
	 * Each result row fills the same index in all six flat arrays, which Calcular must already
	 * have sized. An SQLException is printed and leaves unread entries at zero.
	 */
	public void Consultar() {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		{
			try {
				stmt = this.conn.conectar()
						.prepareStatement(
								"Select prec,temp_max,temp_med,temp_min,hmm,tmm from datos_m, años, meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an, meses.id_ms");
				stmt.setString(1, this.sref);
				stmt.setInt(2, Integer.parseInt(this.ainc.getSelectedItem().toString()));
				stmt.setInt(3, Integer.parseInt(this.anf.getSelectedItem().toString()));
				rs = stmt.executeQuery();
				int i = 0;
				while (rs.next()) {
						this.Prec[i] = rs.getDouble(1);
						this.TempMax[i] = rs.getDouble(2);
						this.TempMed[i] = rs.getDouble(3);
						this.TempMin[i] = rs.getDouble(4);
						this.H[i] = rs.getDouble(5);
						this.T[i] = rs.getDouble(6);
					i++;
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void Calcular(){
		limpiar_variables();
		int rows = 0;
		String[] pram = {sref,ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
		// The count over the same year range sizes the flat arrays before Consultar fills them.
		rows = Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());
		this.Prec = new double[rows];
		this.TempMax = new double[rows];
		this.TempMed = new double[rows];
		this.TempMin = new double[rows];
		this.H = new double[rows];
		this.T = new double[rows];
		Consultar();
		// Only whole years are regrouped. For example, 36 records give tm 3 with blocks starting
		// at 0, 12 and 24. With 30 records, tm is 2 and the last six are left out, because 24+12
		// exceeds 30.
		int tm = Prec.length/12;
		this.PrecM = new double[tm][12];
		this.TempMaxM = new double[tm][12];
		this.TempMedM = new double[tm][12];
		this.TempMinM = new double[tm][12];
		this.HM = new double[tm][12];
		this.TM = new double[tm][12];
		int j=0;
		for(int i=0;i+12<=this.Prec.length;i=i+12){
			for(int m = 0;m<12;m++){
				PrecM[j][m]=Prec[i+m];
				TempMaxM[j][m]=TempMax[i+m];
				TempMedM[j][m]=TempMed[i+m];
				TempMinM[j][m]=TempMin[i+m];
				HM[j][m]=H[i+m];
				TM[j][m]=T[i+m];
			}
			j++;
		}	
		// Table row i takes its values from vrbs[i], so the row labels from idm.dt_tb() must
		// follow this order: TempMax, TempMed, TempMin, Prec, H, T.
		Object[] vrbs = {this.TempMaxM,this.TempMedM,this.TempMinM,this.PrecM,this.HM,this.TM};
		Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
		for(int i = 0;i<tb.getRowCount();i++){
			for(int m = 0;m<12;m++){
			// Only the selected month is processed. With no month selected, nothing is written.
			if(rms[m].isSelected()){
		    // Mean, maximum and minimum use the array from BdtoDm as it is. Median, mode and the
		    // DescriptiveStatistics values use that array after calc.Valid.
		    double[] array = calc.BdtoDm((double[][])vrbs[i], m);
		    double[] array_ = calc.Valid(array);
		    DescriptiveStatistics stds = new DescriptiveStatistics(array_);
		    // Columns 2 to 10 receive mean, median (50th percentile), first mode, maximum,
		    // minimum, standard deviation divided by mean, standard deviation, skewness and
		    // kurtosis, each rounded to two decimals.
		    tb.getModel().setValueAt(r.Redondear(calc.prom(array), 2), i, 2);
		    tb.getModel().setValueAt(r.Redondear(StatUtils.percentile(calc.Valid(array), 50),2), i, 3);
		    tb.getModel().setValueAt(r.Redondear(StatUtils.mode(calc.Valid(array))[0],2), i, 4);
		    tb.getModel().setValueAt(r.Redondear(calc.max(array), 2), i, 5);
		    tb.getModel().setValueAt(r.Redondear(calc.min(array), 2), i, 6);
		    tb.getModel().setValueAt(r.Redondear(stds.getStandardDeviation()/stds.getMean(),2), i, 7);
		    tb.getModel().setValueAt(r.Redondear(stds.getStandardDeviation(), 2), i, 8);
		    tb.getModel().setValueAt(r.Redondear(stds.getSkewness(), 2), i, 9);
		    tb.getModel().setValueAt(r.Redondear(stds.getKurtosis(), 2), i, 10);
			}
			}
		}
	}

	/**
	 * Runs a parameterized query on a fresh helper and returns its result array. Calcular reads
	 * the first element as the record count.
	 */
	public Object[] consultar(String consulta, String[] pra) {
		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}
	
	/**
	 * Shows the error on the window taken from Menus, then reselects the years given through the
	 * setters.
	 */
	public void alerta(){
			msjs.setV(m.getV());
			msjs.error("El año final es inferior al año inicial", "Error");
			ainc.setSelectedItem(this.sanic);
			anf.setSelectedItem(this.sanf);
	}
	/**
	 * Empties the model and rebuilds the labelled rows, which removes any computed values.
	 */
	public void LimTb(){
		Clean_tb lim = new Clean_tb();
		lim.limpiar(md);
		FillTb(9);
	}
	
	/**
	 * Any month button recomputes and relabels. The export button first opens idmc's file chooser,
	 * then exports the table as a spreadsheet or as text, depending on which radio is selected.
	 */
	public void actionPerformed(ActionEvent e) {
		for(int i = 0;i<rms.length;i++){
		if(e.getSource() == rms[i]){
			Calcular();
			leyenda();
		}
		}
		if(e.getSource() == export){
			idmc.setIdioma(isIdioma());
			idmc.filechooser();
			if(excel.isSelected()){
				Run_Export r = new Run_Export("Stds", "Estadistica descriptiva", tb);
				r.setIdioma(isIdioma());
				r.Run(m.getV());
			}
			if(txt.isSelected()){
				Export_txt txt = new Export_txt();
				txt.setIdioma(isIdioma());
				txt.datos("Stds", tb);
				txt.Run();
			}
		}
	}

	public void itemStateChanged(ItemEvent e) {
		if(e.getStateChange() == ItemEvent.SELECTED){
			if((e.getSource() == this.ainc) || (e.getSource() == this.anf)){
				// Only an end year strictly greater than the start year recomputes. Equal years go
				// to alerta, just like a reversed range.
				if(Integer.parseInt(this.anf.getSelectedItem().toString()) > Integer.parseInt(this.ainc.getSelectedItem().toString())){
					Calcular();
					leyenda();
					}else{
				    alerta();
			}	
		  }
		}
	}
	/**
	 * Must be set before Functions, since ref, llenar_combox, leyenda and the queries all read it.
	 */
	public void setSref(String sref) {
		this.sref = sref;
	}
	
	public void setSanic(String sanic) {
		this.sanic = sanic;
	}
	public void setSanf(String sanf) {
		this.sanf = sanf;
	}
	
	/**
	 * Supplies the window used by alerta and by the spreadsheet export.
	 */
	public void setM(Menus m) {
		this.m = m;
	}
}
