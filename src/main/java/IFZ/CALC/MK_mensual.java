/*
 * Swing panel that reads the prec, temp_max, temp_med and temp_min columns for one reference over
 * a chosen span of years, groups the rows into year-by-month matrices and shows the Agrtm_mk
 * results (S, Var, N, Zstd) for each selected month in a four-row table. The caller sets the
 * reference, the two years, the language flag and the Menus object, then calls crear_opciones,
 * which builds the panels and loads the year combos from the database. Checking months, picking a
 * temperature radio button or changing a year combo runs setCalc. setCalc counts the rows, loads
 * the flat arrays, reshapes them and fills one column per checked month. After a calculation the
 * Zstd row is colored by value, and the table can be exported through Run_Export or Export_txt.
 */
package IFZ.CALC;

import CALC.Agrtm_mk;
import CALC.Calc_Mx_Mn_P;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.TABLE.JTooltips;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_mkm;
import GUI.Menus;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The panel is its own listener: actionPerformed serves the buttons, radio buttons and month
 * boxes, and itemStateChanged serves the two year combos.
 */
public class MK_mensual extends JPanel implements ActionListener,ItemListener {
	private static final long serialVersionUID = 2822875945025821831L;
	/**
	 * Reference and initial and final years, given by the caller through the setters before
	 * crear_opciones; alerta also restores the combos to sainc and sanf.
	 */
	private String sref,sainc,sanf;
	private JLabel lbrf,lbanic,lbanf;
	private JButton limpiar,export;
	private JTextField ref;
	private JComboBox<String> ainc,anf;
	private JRadioButton tmax,tmed,tmin,prec;
	private ButtonGroup grupo;
	/**
	 * Entries 0 to 11 are the months and feed table columns 2 to 13; entry 12 checks or clears the
	 * other twelve (see autoseleccion).
	 */
	private JCheckBox[] ms=new JCheckBox[13];
	private DefaultTableModel md;
	private JTable tb;
	/**
	 * One 1 or 0 flag per checkbox, rebuilt by getMsSelects on every setCalc.
	 */
	private int[] scms;
	public JCheckBox[] getMs() {
		return ms;
	}
	/**
	 * Number of checked months counted in the last actionPerformed pass; reaching 12 ticks the
	 * last box.
	 */
	int s=0;
	/**
	 * Flat arrays with one entry per database row, in year-then-month order, sized by the count
	 * query in calcular.
	 */
	private double[] Prec,TempMax,TempMed,TempMin;
	/**
	 * Matrices indexed [year][month], built by FillArrys from complete groups of twelve flat
	 * values.
	 */
	private double[][] TempMax_M,TempMed_M,TempMin_M,Prec_M;
	private Iconos icon=new Iconos();
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Conexion_derby conn=new Conexion_derby();
	private Calc_Mx_Mn_P calc= new Calc_Mx_Mn_P();
	private Alertas msjs=new Alertas();
	private idm_ifz_mkm idm=new idm_ifz_mkm();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	private Agrtm_mk mk;

	private JRadioButton excel, txt;
	private ButtonGroup gpex;
	private boolean idioma;
	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	/**
	 * Must be set before alerta or an export, because both use m.getV() as the dialog parent.
	 */
	private Menus m;
	
	/**
	 * llenar_combos reads this field to query years, so ref() has to run before it.
	 */
	public void ref(){
		ref.setText(sref);
	}
   public void setSref(String sref) {
		this.sref = sref;
	}
	public void setSainc(String sainc) {this.sainc = sainc;}
	public void setSanf(String sanf) {this.sanf = sanf;}
	public void setM(Menus m) {this.m = m;}
	public MK_mensual(){
	}
	/**
	 * meses must come before llenar_combos: adding combo items fires itemStateChanged, which reads
	 * every ms entry. setValues runs last so that the caller's years are picked from the items
	 * already loaded.
	 */
	public void crear_opciones(){
		setLayout(null);
		opciones();
		crear_tabla();
		meses();
		seleccion();
		ref();
		llenar_combos();
	    setValues();
	}
	public void opciones(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(760,10,250,200);
		add(pint1);
		
		lbrf=new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10, 30, 30,25);
		pint1.add(lbrf);

		ref=new JTextField();
		ref.setEditable(false);
		ref.setToolTipText(idm.datos()[1]);
		// The field is read-only, so it gets a custom cursor instead of the text cursor; 12 passed
		// to getPredefinedCursor elsewhere is Cursor.HAND_CURSOR.
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(), new Point(2, 2), "Cursor"));
		ref.setBounds(40, 30, 150,25);
		pint1.add(ref);
		
		lbanic=new JLabel();
		lbanic.setText(idm.datos()[2]);
		lbanic.setBounds(10, 70, 60,25);
		pint1.add(lbanic);
		
		ainc=new JComboBox<>();
		ainc.setBounds(75,70,120,25);
		ainc.setCursor(Cursor.getPredefinedCursor(12));
		ainc.setToolTipText(idm.datos()[3]);
		ainc.addItemListener(this);
		pint1.add(ainc);
		
		lbanf=new JLabel();
		lbanf.setText(idm.datos()[4]);
		lbanf.setBounds(10, 110, 60,25);
		pint1.add(lbanf);
		
		anf=new JComboBox<>();
		anf.setBounds(75,110,120,25);
		anf.setCursor(Cursor.getPredefinedCursor(12));
		anf.setToolTipText(idm.datos()[5]);
		anf.addItemListener(this);
		pint1.add(anf);
		
		limpiar=new JButton();
		limpiar.setText(idm.datos()[6]);
		limpiar.setToolTipText(idm.datos()[7]);
		limpiar.setCursor(Cursor.getPredefinedCursor(12));
		limpiar.setBounds(70,160,110,25);
		icon.iconlimpiar.getImage();
		limpiar.setIcon(new ImageIcon(icon.iconlimpiar.getImage().getScaledInstance(20, 20,Image.SCALE_DEFAULT)));
		limpiar.addActionListener(this);
		pint1.add(limpiar);
	}
	/**
	 * Both combos receive the same distinct year list for the reference, and clearing them first
	 * avoids duplicates when the list is rebuilt. The first item added becomes selected and fires
	 * an ItemEvent.
	 */
	public void llenar_combos(){
		ainc.removeAllItems();
		anf.removeAllItems();
		String pra1[]={ref.getText()};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?",pra1);
		for(int i=0;i<c.getdatos().length;i++){
		ainc.addItem(c.getdatos()[i].toString());
		anf.addItem(c.getdatos()[i].toString());
		}
	}
	/**
	 * On a non-editable JComboBox, a year not in the list leaves the current selection as it is.
	 */
	public void setValues() {
		 ainc.setSelectedItem(sainc);
	     anf.setSelectedItem(sanf);
	}
	public void crear_tabla(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(5,10,752,280);
		add(pint1);
		// Overriding isCellEditable makes every cell read-only; results are written only through
		// setValueAt.
		md=new DefaultTableModel(){
			private static final long serialVersionUID = 5963277181924757405L;
			@Override
		 	public boolean isCellEditable(int rowIndex, int columnIndex) {
		        return false;
		    }
	     };
	    tb=new JTooltips(idm.ttips_tb_datos());
	   	tb.setModel(md);
	   	tb.getTableHeader().setReorderingAllowed(false);
	   	tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
	   	tb.setRowHeight(46);
	   	String[] cols =idm.tb_datos();
	   	for (int i = 0; i < cols.length; i++) {
	   		md.addColumn(cols[i]);
		}
	   	tb.setCursor(Cursor.getPredefinedCursor(12));
	    // Column 0 holds the row number and column 1 the row label, so month i lands in column
	    // i+2.
	    tb.getColumnModel().getColumn(0).setMaxWidth(35);
	    // Each addRow grows the row count, so the four rows are numbered 1 to 4.
	    Object[] s={tb.getRowCount()+1,"S"};
	    md.addRow(s);	
	    Object[] var={tb.getRowCount()+1,"Var"};
	    md.addRow(var);	
	    Object[] n={tb.getRowCount()+1,"N"};
	    md.addRow(n);	
	    Object[] z={tb.getRowCount()+1,"Zstd"};
	    md.addRow(z);	 
	    setSColores();
	    JScrollPane scroll=new JScrollPane(tb);
	    scroll.setBounds(5,30,740,218);
	    pint1.add(scroll);
	}
	public void meses(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[2]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(760,210,250,150);
		add(pint1);
		// Lays the boxes out in three columns of 5, 5 and 3, resetting inc at the start of each
		// column; for example, i=7 puts the box at x=90, y=20+25*2=70.
		int inc=0;
		for (int i =0; i < ms.length; i++) {
			ms[i]=new JCheckBox();
			ms[i].setText(idm.meses()[i]);
			ms[i].setToolTipText(idm.ttips_meses()[i]);
			ms[i].setCursor(Cursor.getPredefinedCursor(12));
			ms[i].addActionListener(this);
		    if(i<5){ms[i].setBounds(10,20+(25*inc),70,25);}
		    if(i==5){inc=0;}
		    if(i>4&&i<10){ms[i].setBounds(90,20+(25*inc),70,25);}
		    if(i==10){inc=0;}
		    if(i>9){ms[i].setBounds(170,20+(25*inc),70,25);}
			inc++;
			pint1.add(ms[i]);
		}
	}
	public void seleccion(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[3]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(760,360,250,130);
		add(pint1);
		
		tmax=new JRadioButton();
		tmax.setText(idm.parametros()[0]);
		tmax.setToolTipText(idm.parametros()[1]);
		tmax.setSelected(true);
		tmax.setCursor(Cursor.getPredefinedCursor(12));
		tmax.setBounds(20,25,120,25);
		tmax.addActionListener(this);
		pint1.add(tmax);
		
		tmed=new JRadioButton();
		tmed.setText(idm.parametros()[2]);
		tmed.setToolTipText(idm.parametros()[3]);
		tmed.setCursor(Cursor.getPredefinedCursor(12));
		tmed.setBounds(20,50,120,25);
		tmed.addActionListener(this);
		pint1.add(tmed);
		
		tmin=new JRadioButton();
		tmin.setText(idm.parametros()[4]);
		tmin.setToolTipText(idm.parametros()[5]);
		tmin.setCursor(Cursor.getPredefinedCursor(12));
		tmin.setBounds(20,75,120,25);
		tmin.addActionListener(this);
		pint1.add(tmin);
		
		prec=new JRadioButton();
		prec.setText(idm.parametros()[6]);
		prec.setToolTipText(idm.parametros()[7]);
		prec.setCursor(Cursor.getPredefinedCursor(12));
		prec.setBounds(20,100,120,25);
		prec.addActionListener(this);
		pint1.add(prec);
		
	    // In the ButtonGroup, clicking an already selected radio does not clear it, so once tmax
	    // starts selected one of the four stays selected.
	    grupo=new ButtonGroup();
	    grupo.add(tmax);
	    grupo.add(tmed);
	    grupo.add(tmin);
	    grupo.add(prec);
	    avanzadas();
	}
	public void avanzadas(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[4]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(760,490,250,75);
		add(pint1);
		
		export=new JButton();
		export.setText(idm.exportar()[0]);
		export.setToolTipText(idm.exportar()[1]);
		export.setCursor(Cursor.getPredefinedCursor(12));
		export.setBounds(50,30,110,25);
		export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(20, 20,Image.SCALE_DEFAULT)));
		export.addActionListener(this);
		pint1.add(export);

		// excel and txt are not added to any panel; they appear inside the export confirm dialog
		// in actionPerformed.
		excel = new JRadioButton();
		excel.setText(idm.exportar()[2]);
		excel.setSelected(true);
		excel.setCursor(Cursor.getPredefinedCursor(12));
		
		txt = new JRadioButton();
		txt.setText(idm.exportar()[3]);
		txt.setCursor(Cursor.getPredefinedCursor(12));

		gpex = new ButtonGroup();
		gpex.add(excel);
		gpex.add(txt);
	}
	/**
	 * Precondition: calcular has allocated the arrays with the row count, and both combos hold a
	 * selection. Rows come back ordered by year and then month id, which FillArrys relies on to
	 * cut them into years. Returns false and shows an alert when the final year is lower than the
	 * initial one, e.g. 2010 to 2005.
	 */
	public boolean consultar(){
		PreparedStatement stmt = null;
		ResultSet rs = null;
    	try {
			stmt = conn.conectar().prepareStatement("Select prec,temp_max,temp_med,temp_min from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			stmt.setString(1, sref);
			stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
			stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));
			if(Integer.parseInt(anf.getSelectedItem().toString())>=Integer.parseInt(ainc.getSelectedItem().toString())){
			rs = stmt.executeQuery();
			int i = 0;
			while (rs.next()) {
				Prec[i]=rs.getDouble(1);
				TempMax[i]=rs.getDouble(2);
				TempMed[i]=rs.getDouble(3);
				TempMin[i]=rs.getDouble(4);
				i++;
			}
			return true;
			}
			else{alerta(); return false;}
		} catch (SQLException e) {
			// On an SQL error, entries not yet filled keep the 0.0 they got at allocation.
			e.printStackTrace();
		    return true;
		}
	}
    /**
     * Clears the old arrays, counts the rows for the reference and year span, allocates each array
     * with that length, then fills them through consultar().
     */
    public void calcular(){
    	int rows=0;
    	limpiar_variables();
    	String pram[] = { sref, ainc.getSelectedItem().toString(),anf.getSelectedItem().toString() };
    	// The count query returns a single value; its first element is parsed as the array length.
    	rows =Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());
    	Prec=new double[rows];  
    	TempMax=new double[rows];
    	TempMed=new double[rows];
    	TempMin=new double[rows];
    		consultar();
    }
   /**
    * Example: 36 rows give tm=3, and flat index 14 goes to [1][2]. With 30 rows, tm=2 and the last
    * 6 values are not copied, because the loop only takes full groups of twelve.
    */
   public void FillArrys(){
	    calcular();
	    int tm=Prec.length/12;
	    TempMax_M=new double[tm][12];
	    TempMed_M=new double[tm][12];
	    TempMin_M=new double[tm][12];
	    Prec_M=new double[tm][12];
	    int j=0;
	    for(int i=0;i+12<=Prec.length;i+=12){
	    	for(int m=0;m<12;m++){
	    		TempMax_M[j][m]=TempMax[i+m];
	    		TempMed_M[j][m]=TempMed[i+m];
	    		TempMin_M[j][m]=TempMin[i+m];
	    		Prec_M[j][m]=Prec[i+m];
	    	}
	    	j++;
	    }
   }
   public void getMsSelects(){
	   scms=new int[ms.length];
	   for(int i=0;i<ms.length;i++){
		   if(ms[i].isSelected()){
			   scms[i]=1;
		   }
		   else{scms[i]=0;}
	   }
   }
    /**
     * Recomputes everything from the database on each call: a new Agrtm_mk, fresh matrices, a
     * cleared table and fresh month flags. Then, for every checked month 0 to 11, it passes that
     * month's column of the selected matrix to mk.tes and writes getS, getV, getN and getZ into
     * rows 0 to 3.
     */
    public void setCalc(){
    mk=new Agrtm_mk();
    FillArrys();
    Limp_tb();
    getMsSelects();
    for(int i=0;i<12;i++){
    	// Only one of the four radio buttons can be selected, so at most one of these blocks runs
    	// for a given month.
    	if(tmax.isSelected()&&scms[i]==1){
    		    mk.tes(calc.Valid(TempMax_M,i));
    			md.setValueAt(mk.getS(), 0, i+2);
    			md.setValueAt(mk.getV(), 1, i+2);
    			md.setValueAt(mk.getN(), 2, i+2);
    			md.setValueAt(mk.getZ(), 3, i+2);
    	}
    	if(tmed.isSelected()&&scms[i]==1){
    		mk.tes(calc.Valid(TempMed_M,i));
 			md.setValueAt(mk.getS(), 0, i+2);
 			md.setValueAt(mk.getV(), 1, i+2);
 			md.setValueAt(mk.getN(), 2, i+2);
 			md.setValueAt(mk.getZ(), 3, i+2);
    	}
    	if(tmin.isSelected()&&scms[i]==1){
    		mk.tes(calc.Valid(TempMin_M,i));
 			md.setValueAt(mk.getS(), 0, i+2);
 			md.setValueAt(mk.getV(), 1, i+2);
 			md.setValueAt(mk.getN(), 2, i+2);
 			md.setValueAt(mk.getZ(), 3, i+2);
    	}
    	if(prec.isSelected()&&scms[i]==1){
    		mk.tes(calc.Valid(Prec_M,i));
 			md.setValueAt(mk.getS(), 0, i+2);
 			md.setValueAt(mk.getV(), 1, i+2);
 			md.setValueAt(mk.getN(), 2, i+2);
 			md.setValueAt(mk.getZ(), 3, i+2);
    	}
   }
    // The coloring renderer goes in only after the new values are written; Limp_tb has just
    // installed the plain one.
    setColores();
   }
   /**
    * A single renderer component paints every cell, so the final else resets the colors left by
    * the previous cell. Only the Zstd row (row 3) from column 2 on is tested: a value above 1.96
    * is painted red, below -1.96 light blue, and anything else white.
    */
   public void setColores(){
		tb.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
   			private static final long serialVersionUID = 8402926123970763234L;
   			@Override
   		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus,int row, int column) {
   			   super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
   			   if(column>2){this.setHorizontalAlignment(SwingConstants.CENTER);}
   			   if(column>1&&row==3&&value!=null&&(Double.parseDouble(value.toString())>1.96)){
   					this.setOpaque(true);
   					this.setBackground(Color.RED);
   					this.setForeground(Color.BLACK);
   			    }
   			   else if(column>1&&row==3&&value!=null&&(Double.parseDouble(value.toString())<-1.96)){
	   					this.setOpaque(true);
	   					this.setBackground(new Color(135, 206, 250));
	   					this.setForeground(Color.BLACK);
	   			    }
   			   else{this.setOpaque(true);
				    this.setBackground(Color.WHITE);
				    this.setForeground(Color.BLACK);
				   }
   			   table.validate();
   			   table.repaint();
   			return this;  
   			}
   		});
   }
   /**
    * Plain renderer with no coloring, used at creation and after the table is cleared.
    */
   public void setSColores(){
		tb.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
 			private static final long serialVersionUID = -1821347747917476251L;
 			@Override
 		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus,int row, int column) {
 			   super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
 			   if(column>2){this.setHorizontalAlignment(SwingConstants.CENTER);}
 			   table.validate();
 			   table.repaint();
 			return this;  
 			}
 		});
   }
   /**
    * Empties every result cell from column 2 on, keeping the row numbers and labels, and drops the
    * coloring.
    */
   public void Limp_tb(){
   	for(int i=0;i<md.getRowCount();i++){
   		for(int j=0;j<md.getColumnCount();j++){
   			if(j>1){md.setValueAt(null,i, j);}
	   	}
   	}
   	setSColores();
   }
   /**
    * Unchecks every box, including the one that selects all.
    */
   public void deseleccion(){
	   for(int i=0;i<ms.length;i++){
		   if(ms[i].isSelected()){
			   ms[i].setSelected(false); 
    	   }
	   }
   }
    public void limpiar_variables(){
	     Prec=null;  
	     TempMax=null;
	     TempMed=null;
	     TempMin=null;
   }
    /**
     * Requires m to be set. It shows an error and puts the combos back to the years the caller
     * gave.
     */
    public void alerta(){
    	msjs.setV(m.getV());
    	msjs.error("El año final es inferior al año inicial", "Error");
    	ainc.setSelectedItem(sainc);
    	anf.setSelectedItem(sanf);
    }
    /**
     * Uses its own query helper on each call, so the field c that holds the combo years is not
     * overwritten.
     */
    public Object[] consultar(String consulta,String[] pra){
    	Consultar_db_pz_arry c=new Consultar_db_pz_arry();
    	c.consultar(consulta,pra);
    	return c.getdatos();
    }
    /**
     * Mirrors the last box onto the twelve months. Unchecking it also clears the table.
     */
    public void autoseleccion(){
 	   for(int i=0;i<ms.length-1;i++){
    		if(ms[ms.length-1].isSelected()){
    			ms[i].setSelected(true);  
    		}
    		if(!ms[ms.length-1].isSelected()){
    			ms[i].setSelected(false);
    			Limp_tb();
    		}
    	}
    }
	/**
	 * Each branch checks the event source. The month loop runs for every event, so any action also
	 * recomputes the results when at least one month is checked.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==limpiar){Limp_tb();deseleccion();}
	    if(e.getSource()==tmax||e.getSource()==tmed||e.getSource()==tmin){setCalc();}
		if(e.getSource()==ms[(ms.length-1)]){autoseleccion();}
		s=0;
	    for(int i=0;i<ms.length-1;i++){
	    	// setCalc refreshes scms before it is read here, so s counts checked months; after the
	    	// twelfth checked month s is 12 and the all box is ticked.
	    	if(ms[i].isSelected()){setCalc();
	    		s+=scms[i];
	    		if(s==12){ms[(ms.length-1)].setSelected(true);}
	    	}
	    	else{ms[(ms.length-1)].setSelected(false);}//seleccion simple
	    }
	    if(e.getSource() == export){
			idmc.setIdioma(isIdioma());
			idmc.filechooser();
				// The excel and txt radio buttons are placed in the dialog message itself;
				// pressing OK returns 0.
				Object[] prm = { "<html><center>" + (!isIdioma() ?"Selecione excel o txt para realizar la exportación":"Select excel or txt to export") + "</center></html>",excel, txt };
				int n = JOptionPane.showConfirmDialog( m.getV(),prm,!isIdioma() ?"Alerta!":"Warning!", JOptionPane.DEFAULT_OPTION);
				if (n == 0) {
					if (excel.isSelected()) {
						Run_Export r = new Run_Export("Mk mensual","Mk mensual", tb);
						r.setIdioma(isIdioma());
						r.Run(m.getV());
					}
					if (txt.isSelected()) {
						// This local txt hides the radio-button field for the rest of the block;
						// the isSelected test above still reads the field.
						Export_txt txt = new Export_txt();
						txt.setIdioma(isIdioma());
						txt.datos("Mk_mensual", tb);
						txt.Run();
					}
				}
			}
	 }
	/**
	 * Only SELECTED events count, so each combo change is handled once and not also for the
	 * DESELECTED event that comes with it. setCalc runs once for each checked box, including the
	 * all box.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if(e.getStateChange()==ItemEvent.SELECTED){
			if(e.getSource() == ainc || e.getSource() == anf) {
				for(int i=0;i<ms.length;i++){
					if(ms[i].isSelected()){setCalc();}
			     }
			}
		}
	}
}
