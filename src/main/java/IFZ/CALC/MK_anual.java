/*
 * Builds a Swing panel that runs the Agrtm_mk test over yearly index records of one reference and
 * shows S, Var, N and Zstd for fourteen series in a fixed grid of 56 text fields. The caller sets
 * language, menu, reference and start/end years through the setters, then calls crear_opciones,
 * which builds the fields, the options panel and the result panels, loads the year combos from the
 * database and registers item listeners last. A calculation, from the button or a year change,
 * resizes and refills fourteen shared double arrays from the indices table; SetCalc then writes
 * results into the fields. The export button turns those fields into a two-column table.
 */
package IFZ.CALC;

import CALC.Agrtm_mk;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ALERTS.Alertas;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_mk_an;
import GUI.Menus;

import java.awt.Color;
import java.awt.Cursor;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class MK_anual extends JPanel implements ActionListener,ItemListener{

	private static final long serialVersionUID = 9129490573334343550L;
	
	private TitledBorder tit1;
	
	/**
	 * Fourteen series times four statistics: field 4k+m holds statistic m (S, Var, N, Zstd) of the
	 * k-th series in SetCalc's order, e.g. index 29 is Var of akit (k=7, m=1). The layout methods,
	 * SetCalc, the clear button and FillDt all rely on this numbering.
	 */
	private JTextField []idcs=new JTextField[56];
	
	private String []Sdatos=new String[]{"S","Var","N","Zstd"};
	/**
	 * Refilled by every colocar_lbs call, so after setup it only references the labels of the last
	 * panel built, the one from Eto.
	 */
	private JLabel []lb_datos=new JLabel[Sdatos.length];
	
	private JLabel lbrf,lbanic,lbanf;
	
	private JComboBox<String> anf,ainc;
	
	private JTextField ref;
	
	private Iconos icon=new Iconos();
	
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Conexion_derby conn=new Conexion_derby();
	private Alertas msjs=new Alertas();
	private Agrtm_mk mk=new Agrtm_mk();
	
	private idm_mk_an idm=new idm_mk_an();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	
	/**
	 * Reference code and initial/final year as text; they must be set before crear_opciones, and
	 * sainc/sanf are also the selection alerta restores after a rejected range.
	 */
	private String sref,sainc,sanf;
	
	private JButton calcular,limpiar,export;
	
	/**
	 * One array per series, all the length of the row count for the chosen range; index i is the
	 * same year in every array, as consultar fills them row by row in num_an order.
	 */
	private double []hui,huit,ari,gs,pci,mfi,aki,akit,años,
	               tempmax, tempmed,tempmin,prec,etoh,etot;
	
	private boolean idioma;
	
	private Menus m;
	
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
	public void ref() {
		ref.setText(sref);
	}
	/**
	 * Order matters: crear_idcs must exist before any panel places fields, ref() must fill the
	 * reference field before llenar_combos reads it, and the combos must be filled before
	 * setValues selects in them. Evts runs last so that filling and preselecting the combos does
	 * not fire itemStateChanged and start a calculation during setup.
	 */
	public void crear_opciones() {
		this.setLayout(null);
		crear_idcs();
		opciones();
		ref();
		llenar_combos();
		setValues();
		Hui();
		ARi();
		GS();
		PCi();
		MFi();
		AKi();
		TMax();
		TMed();
		TMin();
		Prec();
		Eto();
		Evts();
	}
	/**
	 * Two columns of four fields: x=40 holds fields 0 to 3 and x=145 holds 4 to 7, each 100 px
	 * wide so both fit the 250 px panel; single-series panels use one 200 px column. AKi and Eto
	 * use the same split.
	 */
	public void Hui() {
		
		tit1=new TitledBorder("HUi Hargreaves        Thornthwaie");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(5, 5, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 0, 3, 40, 100);
		colocar_idcs(pint1, 4, 7, 145, 100);
	}
	public void ARi() {
		
		tit1=new TitledBorder("ARI");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(260, 5, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 8, 11, 40, 200);
	}
	public void GS() {
		
		tit1=new TitledBorder("GS");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(510, 5, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 12, 15, 40, 200);
	}
	public void PCi() {
		
		tit1=new TitledBorder("PCi");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(760, 5, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 16, 19, 40, 200);
	}
	public void MFi() {
		
		tit1=new TitledBorder("MFi");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(5, 170, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 20, 23, 40, 200);
	}
	public void AKi() {
		
		tit1=new TitledBorder("AKi Hargreaves        Thornthwaie");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(260, 170, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 24, 27, 40, 100);
		colocar_idcs(pint1, 28, 31, 145, 100);
	}
	/**
	 * This title and those of the next three panels come from idm.variables() for the current
	 * language, so setIdioma must be called before crear_opciones.
	 */
	public void TMax() {
		
		idm.setIdioma(isIdioma());
		
		tit1=new TitledBorder(idm.variables()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(510, 170, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 32, 35, 40, 200);
	}
	public void TMed() {
		
		idm.setIdioma(isIdioma());
		
		tit1=new TitledBorder(idm.variables()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(760, 170, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 36, 39, 40, 200);
	}
	public void TMin() {
		
		idm.setIdioma(isIdioma());
		
		tit1=new TitledBorder(idm.variables()[2]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(5, 340, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 40, 43, 40, 200);
	}
	public void Prec() {
		
		idm.setIdioma(isIdioma());
		
		tit1=new TitledBorder(idm.variables()[3]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(260, 340, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 44, 47, 40, 200);
	}
	public void Eto() {
		
		tit1=new TitledBorder("<html>Et<sub>0</sub> Hardgreaves Thornthwaite</html>");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(510, 340, 250, 160);
		this.add(pint1);
		
		colocar_lbs(pint1);
		colocar_idcs(pint1, 48, 51, 40, 100);
		colocar_idcs(pint1, 52, 55, 145, 100);
	}
	public void opciones() {

		idm.setIdioma(isIdioma());
		
		TitledBorder tit1=new TitledBorder(idm.variables()[4]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",0,15));
		
		JPanel pint1=new JPanel();
		
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(760, 340, 250, 230);
		this.add(pint1);
		
		lbrf=new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10,30,30, 25);
		pint1.add(lbrf);
		
		// Read-only: the reference is fixed by setSref and shown here only to be read by
		// llenar_combos.
		ref=new JTextField();
		ref.setEditable(false);
		ref.setToolTipText(idm.datos()[1]);
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(2,2),"Cursor"));
		ref.setBounds(40, 30, 150, 25);
		pint1.add(ref);
		
		lbanic=new JLabel();
		lbanic.setText(idm.datos()[2]);
		lbanic.setBounds(10, 70, 60, 25);
		pint1.add(lbanic);
		
		ainc=new JComboBox<String>();
		ainc.setBounds(75, 70, 120, 25);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText(idm.datos()[3]);
		pint1.add(ainc);
		
		lbanf=new JLabel();
		lbanf.setText(idm.datos()[4]);
		lbanf.setBounds(10, 110, 60, 25);
		pint1.add(lbanf);
		
		anf=new JComboBox<String>();
		anf.setBounds(75, 110, 120, 25);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText(idm.datos()[5]);
		pint1.add(anf);
		
		calcular=new JButton();
		calcular.setText(idm.datos()[6]);
		calcular.setToolTipText(idm.datos()[7]);
		calcular.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		calcular.setBounds(5,160,120,25);
		icon.iconcalcular.getImage();
		calcular.setIcon(new ImageIcon(icon.iconcalcular.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		calcular.addActionListener(this);
		pint1.add(calcular);
		
		limpiar=new JButton();
		limpiar.setText(idm.datos()[8]);
		limpiar.setToolTipText(idm.datos()[9]);
		limpiar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		limpiar.setBounds(135,160,110,25);
		icon.iconlimpiar.getImage();
		limpiar.setIcon(new ImageIcon(icon.iconlimpiar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		limpiar.addActionListener(this);
		pint1.add(limpiar);
		
		export=new JButton();
		export.setText(idm.datos()[10]);
		export.setToolTipText(idm.datos()[11]);
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		export.setBounds(70,190,110,25);
		icon.iconexcel.getImage();
		export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		export.addActionListener(this);
		pint1.add(export);

	}
	/**
	 * Fills both combos with the same distinct years found in datos_m for the reference in ref;
	 * removing all items first keeps a repeated call from listing years twice.
	 */
	public void llenar_combos() {
		ainc.removeAllItems();
		anf.removeAllItems();
		
		String[]pra={ref.getText()};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra);
		
		for(int i=0;i<c.getdatos().length;i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}
	/**
	 * A year not among the loaded items leaves that combo's selection as it was, since these
	 * combos are not editable.
	 */
	public void setValues() {
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}
	public void Evts() {
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	/**
	 * Writes result rows from index 0 upward, so it must run after Iniciar_arreglos has sized the
	 * arrays to at least the row count. Equal start and end years are accepted here; a final year
	 * before the initial one shows the alert instead and leaves the arrays at their zero defaults.
	 */
	public boolean consultar() {

		PreparedStatement stmt=null;
		ResultSet rs=null;
		
		try {
			stmt=conn.conectar().prepareStatement("Select num_an,hui_h,hui_t,ari_h,gs_h,pci_h,mfi_h,aki_h,aki_t,"
					+"pm_temp_max,pm_temp_med,pm_temp_min,pm_prec,sm_eto_h,sm_eto_t "
					+"from indices,años where indices.id_an=años.id_an and ref=? and num_an between ? and ? order by num_an");
			stmt.setString(1, sref);
			// With no years loaded, getSelectedItem returns null and the toString call throws.
			stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
			stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));
			
			if(Integer.parseInt(anf.getSelectedItem().toString())>=Integer.parseInt(ainc.getSelectedItem().toString())) {
				rs=stmt.executeQuery();
				int i=0;
				while(rs.next()) {
					
					años[i]=rs.getDouble(1);
					hui[i]=rs.getDouble(2);
					huit[i]=rs.getDouble(3);
					ari[i]=rs.getDouble(4);
					gs[i]=rs.getDouble(5);
					pci[i]=rs.getDouble(6);
					mfi[i]=rs.getDouble(7);
					aki[i]=rs.getDouble(8);
					akit[i]=rs.getDouble(9);
					tempmax[i]=rs.getDouble(10);
					tempmed[i]=rs.getDouble(11);
					tempmin[i]=rs.getDouble(12);
					prec[i]=rs.getDouble(13);
					etoh[i]=rs.getDouble(14);
					etot[i]=rs.getDouble(15);
					
					i++;
				}
				return true;
			}else {
				alerta();
				return false;
			}
			
		}catch(SQLException e) {
			e.printStackTrace();
		}

		return true;
	}
	/**
	 * Sizes every series array to the count of indices rows in the chosen range and then fills
	 * them, so each calculation sees exactly that range. Example: years 2000 to 2004 with one row
	 * each give a count of 5, five-element arrays, and consultar writes indexes 0 to 4 in year
	 * order.
	 */
	public void Iniciar_arreglos() {
		limpiar_variables();
		
		 int rows=0;
			
			String[]pram=new String[]{sref,ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()}; 

			// The count arrives as the first element of the helper's result and is parsed from its
			// text.
			rows=Integer.parseInt(consultar("Select count(ref) from indices,años where indices.id_an=años.id_an and ref=? and num_an between ? and ?",
					 pram)[0].toString());

			años=new double[rows];
			
			hui=new double[rows];
			huit=new double[rows];
			ari=new double[rows];
			gs=new double[rows];
			pci=new double[rows];
			mfi=new double[rows];
			aki=new double[rows];
			akit=new double[rows];
			tempmax =new double[rows];
			tempmed =new double[rows];
			tempmin =new double[rows];
			prec=new double[rows];
			etoh=new double[rows];	
			etot=new double[rows];
			
		consultar();
	}
	public void limpiar_variables() {
		
		años=null;
		
		hui=null;
		huit=null;
		ari=null;
		gs=null;
		pci=null;
		mfi=null;
		aki=null;
		akit=null;
		tempmax =null;
		tempmed =null;
		tempmin =null;
		prec =null;
		etoh =null;
		etot=null;
		
	}
	/**
	 * The listeners are registered by then, so resetting the combos fires itemStateChanged for
	 * each combo whose selection actually changes, which can start a calculation for the restored
	 * range.
	 */
	public void alerta() {
		msjs.setV(m.getV());
		msjs.error("El año final es inferior al año inicial","Error");
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}
	/**
	 * Uses its own Consultar_db_pz_arry, so the field c keeps the years loaded by llenar_combos.
	 */
	public Object[] consultar(String consulta, String []pra) {
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}
	
	/**
	 * Places fields linf to lins inclusive in one column at x=inc, width tm, 30 px apart from
	 * y=30, matching the label rows of colocar_lbs. Example: linf=4, lins=7 puts field 4 at y=30,
	 * 5 at 60, 6 at 90 and 7 at 120, beside S, Var, N and Zstd.
	 */
	public void colocar_idcs(JPanel pint1,int linf,int lins,int inc,int tm) {
		
		int v=0;
		for(int i=0;i<idcs.length;i++) {	
			if(i>=linf && i<=lins) {
				idcs[i].setBounds(inc, 30+(30*v), tm, 25);
				
				pint1.add(idcs[i]);
				
				v++;
			}
		}	
	}
	public void crear_idcs() {
		for(int i=0;i<idcs.length;i++)
			idcs[i]=new JTextField();
	}
	/**
	 * Adds a new column of the four statistic labels at x=10, y=30, 60, 90 and 120.
	 */
	public void colocar_lbs(JPanel pint) {
		
		for(int i=0;i<Sdatos.length;i++) {
			lb_datos[i]=new JLabel();
			lb_datos[i].setText(Sdatos[i]);
			lb_datos[i].setToolTipText(Sdatos[i]);
			lb_datos[i].setBounds(10, 30+(30*i), 30, 25);
			pint.add(lb_datos[i]);
		}
		
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Same sequence as a year change but without its strict start/end check; a reversed range
		// is caught inside consultar.
		if(e.getSource()==calcular) {
			Iniciar_arreglos();
			SetCalc();
		}
		
		// Emptying the fields also makes export refuse, since export checks field 0.
		if(e.getSource()==limpiar) {
			for(int i=0;i<idcs.length;i++) {
				idcs[i].setText("");
				idcs[i].setBackground(Color.WHITE);
				idcs[i].setForeground(Color.BLACK);
			}
		}
		
		if(e.getSource()== export) {
			idmc.setIdioma(isIdioma());
			idmc.optionp();
			// Field 0, S of the first series, serves as the sign that a calculation has filled the
			// fields.
			if(!idcs[0].getText().isEmpty()) {
				// The two radio buttons are not in a ButtonGroup, so the user may tick both, one
				// or neither; each ticked one runs its own export below, and with neither nothing
				// is exported.
				Object pram[]= {!isIdioma()?"Selecciona excel o txt!":"Select excel or txt!",new JRadioButton("Excel"),new JRadioButton("TxT")};
	      		
	      		int n=JOptionPane.showConfirmDialog(m.getV(), pram, !isIdioma()?"Exportación de datos":"Exporting data", JOptionPane.DEFAULT_OPTION);
	      		
	      	
	      		// 0 is JOptionPane.OK_OPTION; closing the dialog returns -1 and skips the export.
	      		if(n==0) {
	      			
	      			idmc.setIdioma(isIdioma());
	      			idmc.filechooser();	
	      			
	      			if(((JRadioButton)pram[1]).isSelected()) {
	      				
	      				Run_Export r=new Run_Export("Mk_anual","MkAn",new JTable(FillDt()));
	      				r.setIdioma(isIdioma());
	      				r.Run(m.getV());
	      			}
	      			if(((JRadioButton)pram[2]).isSelected()) {
	      				Export_txt txt=new Export_txt();
	      				txt.setIdioma(isIdioma());
	      				txt.setV(m.getV());
	      				txt.datos("Mk_anual",new JTable(FillDt()));
	      				txt.Run();
	      			}   	
	      		}
	      	}else {
	      		msjs.setV(m.getV());
	      		msjs.error(!isIdioma()?"No existen datos que exportar":"No data exist to export","Error");
	      	}
		}
		
	}
	/**
	 * Builds 56 rows by 2 columns: column 0 the statistic name from dt, column 1 the field text,
	 * so row 4k+m matches field 4k+m. Example: i=3 has j=3 and gives Zstd; j then wraps to 0, so
	 * i=4 gives S again.
	 */
	public DefaultTableModel FillDt() {
		DefaultTableModel md=new DefaultTableModel(56,2);
		String []dt={"S","Var","N","Zstd"};
	
		for(int i=0,j=0;i<56;i++) {
			md.setValueAt(dt[j], i, 0);
			md.setValueAt(idcs[i].getText(), i, 1);
			if(j<3)
				j++;
			else
				j=0;
		}
		return md;
	}
	/**
	 * Runs mk.tes on each series in turn and reads S, V, N and Z right after each call, before the
	 * next tes call on the same mk, writing them to fields 4k to 4k+3. This series order fixes the
	 * field numbering used by the layout methods and FillDt.
	 */
	public void SetCalc() {
		mk.tes(hui);
		idcs[0].setText(String.valueOf(mk.getS()));
		idcs[1].setText(String.valueOf(mk.getV()));
		idcs[2].setText(String.valueOf(mk.getN()));
		idcs[3].setText(String.valueOf(mk.getZ()));
		mk.tes(huit);
		idcs[4].setText(String.valueOf(mk.getS()));
		idcs[5].setText(String.valueOf(mk.getV()));
		idcs[6].setText(String.valueOf(mk.getN()));
		idcs[7].setText(String.valueOf(mk.getZ()));
		mk.tes(ari);
		idcs[8].setText(String.valueOf(mk.getS()));
		idcs[9].setText(String.valueOf(mk.getV()));
		idcs[10].setText(String.valueOf(mk.getN()));
		idcs[11].setText(String.valueOf(mk.getZ()));
		mk.tes(gs);
		idcs[12].setText(String.valueOf(mk.getS()));
		idcs[13].setText(String.valueOf(mk.getV()));
		idcs[14].setText(String.valueOf(mk.getN()));
		idcs[15].setText(String.valueOf(mk.getZ()));
		mk.tes(pci);
		idcs[16].setText(String.valueOf(mk.getS()));
		idcs[17].setText(String.valueOf(mk.getV()));
		idcs[18].setText(String.valueOf(mk.getN()));
		idcs[19].setText(String.valueOf(mk.getZ()));
		mk.tes(mfi);
		idcs[20].setText(String.valueOf(mk.getS()));
		idcs[21].setText(String.valueOf(mk.getV()));
		idcs[22].setText(String.valueOf(mk.getN()));
		idcs[23].setText(String.valueOf(mk.getZ()));
		mk.tes(aki);
		idcs[24].setText(String.valueOf(mk.getS()));
		idcs[25].setText(String.valueOf(mk.getV()));
		idcs[26].setText(String.valueOf(mk.getN()));
		idcs[27].setText(String.valueOf(mk.getZ()));
		mk.tes(akit);
		idcs[28].setText(String.valueOf(mk.getS()));
		idcs[29].setText(String.valueOf(mk.getV()));
		idcs[30].setText(String.valueOf(mk.getN()));
		idcs[31].setText(String.valueOf(mk.getZ()));
		mk.tes(tempmax);
		idcs[32].setText(String.valueOf(mk.getS()));
		idcs[33].setText(String.valueOf(mk.getV()));
		idcs[34].setText(String.valueOf(mk.getN()));
		idcs[35].setText(String.valueOf(mk.getZ()));
		mk.tes(tempmed);
		idcs[36].setText(String.valueOf(mk.getS()));
		idcs[37].setText(String.valueOf(mk.getV()));
		idcs[38].setText(String.valueOf(mk.getN()));
		idcs[39].setText(String.valueOf(mk.getZ()));
		mk.tes(tempmin);
		idcs[40].setText(String.valueOf(mk.getS()));
		idcs[41].setText(String.valueOf(mk.getV()));
		idcs[42].setText(String.valueOf(mk.getN()));
		idcs[43].setText(String.valueOf(mk.getZ()));
		mk.tes(prec);
		idcs[44].setText(String.valueOf(mk.getS()));
		idcs[45].setText(String.valueOf(mk.getV()));
		idcs[46].setText(String.valueOf(mk.getN()));
		idcs[47].setText(String.valueOf(mk.getZ()));
		mk.tes(etoh);
		idcs[48].setText(String.valueOf(mk.getS()));
		idcs[49].setText(String.valueOf(mk.getV()));
		idcs[50].setText(String.valueOf(mk.getN()));
		idcs[51].setText(String.valueOf(mk.getZ()));
		mk.tes(etot);
		idcs[52].setText(String.valueOf(mk.getS()));
		idcs[53].setText(String.valueOf(mk.getV()));
		idcs[54].setText(String.valueOf(mk.getN()));
		idcs[55].setText(String.valueOf(mk.getZ()));
		
		
		// These are the Zstd fields, every fourth index from 3. A value beyond ±1.96 (the
		// two-sided 5% normal critical value) is shown red when above and light blue when below. A
		// field inside that range is reset to a white background with black text.
		int []pcs= {3,7,11,15,19,23,27,31,35,39,43,47,51,55};
		
		// The text just written is parsed back; String.valueOf of NaN gives "NaN", which parses to
		// NaN, so both comparisons are false and the field stays white.
		for(int i=0;i<pcs.length;i++) {
			idcs[pcs[i]].setBackground(Color.WHITE);
			idcs[pcs[i]].setForeground(Color.BLACK);
			
			if(Double.parseDouble(idcs[pcs[i]].getText())>1.96) {
				idcs[pcs[i]].setBackground(Color.RED);
				idcs[pcs[i]].setForeground(Color.BLACK);
			}
				
			if(Double.parseDouble(idcs[pcs[i]].getText())< -1.96) {
				idcs[pcs[i]].setBackground(new Color(135,206,250));
				idcs[pcs[i]].setForeground(Color.BLACK);
			}
				
		}
	}

	/**
	 * Only SELECTED events count, since a change also fires DESELECTED for the old item. Here the
	 * final year must be strictly greater, so picking the same year in both combos shows the
	 * alert, while the calculate button accepts it.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		
		if(e.getStateChange()==ItemEvent.SELECTED && (e.getSource()==ainc||e.getSource()==anf)){
			
			if(Integer.parseInt(anf.getSelectedItem().toString())> Integer.parseInt(ainc.getSelectedItem().toString())) {
				Iniciar_arreglos();
				SetCalc();
			}else {
				alerta();
			}
			
		}
	}

}
