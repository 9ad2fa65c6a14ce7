/*
 * Loads one station's monthly climate records for a chosen range of years into a read-only table,
 * computes radiation and evapotranspiration values into that table, writes them back to the
 * datos_m rows and exports the table to Excel or text. The caller sets the language, the Menus
 * holder and the preselected station and years, then calls pConstantes, which lays out the
 * controls, fills the combos, registers the listeners and builds the table. Changing the station
 * or a year goes through itemStateChanged, which requeries the table through Consultar. The
 * calculate button runs Precision, which calls Calcula on the shared table model and then
 * insertar_datos on a background thread.
 */
package IFZ.CALC;

import CALC.CalcEto;
import CALC.RadyHrs;

import DB.FUNCTIONS.Consulta_db_pz_vsp;
import DB.FUNCTIONS.Consultar;
import DB.FUNCTIONS.Consultar_db_pz_arry;
import DB.FUNCTIONS.Consultar_valor_db;
import DB.FUNCTIONS.Update_db;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.Clean_tb;
import FUCTIONS.Constants;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.UIProgressBar.Barra_prog_df;
import FUCTIONS.UITable.Color.Color_tbs_nulos;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_eto;
import GUI.Menus;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class Cal_ET0 extends JPanel implements ActionListener,ItemListener{

	private static final long serialVersionUID = -8911115305897585215L;
	/**
	 * tit2 and tit3 are the borders whose line getBordeConstantes turns red on mouse entry; tit1
	 * titles the outer constants panel.
	 */
	private TitledBorder tit1,tit2,tit3;//borde de los paneles
    private JPanel pint1,pint2,pint3;//paneles
    private JComboBox<String>ref;//referencia
    /**
     * Monthly Hargreaves coefficients, one per month label from meses()[0] to meses()[11], read by
     * Calcula in that same order; each starts at 0.0023.
     */
    private JTextField enh,fbh,mah,abh,myh,jnh,jlh,agh,sph,och,nvh,dch;//meses hargraves
    private JLabel en,fb,ma,ab,my,jn,jl,ag,sp,oc,nv,dc;//meses labels
    /**
     * Monthly Thornthwaite coefficients in the same month order; each starts at 16.
     */
    private JTextField ent,fbt,mat,abt,myt,jnt,jlt,agt,spt,oct,nvt,dct;//meses thornwaite
    private JButton calcular,export;//botones
    /**
     * Shared model: Consultar fills it, Calcula writes results into it and insertar_datos reads
     * them back; it is created in pTb, so it stays null until pConstantes reaches that call.
     */
    private DefaultTableModel md;//model datos
    private JTable tb;//datos
    private JScrollPane scroll;//scroll datos
    private JPanel ptb;//panel
    private JLabel lbanic,lbanf;//labels inicial y final del panel
    private JComboBox<String>ainc,anf;//años --inicial y final--
    // las siguientes variables son de la tabla estaciones
    private String sref,sani,sanf,sest,slatitud;
    private JRadioButton excel,txt;//tipo de exportación de resultados
    private ButtonGroup grupo;
    private Barra_prog_df bp=new Barra_prog_df();//barra de progeso
    private Iconos icon=new Iconos();//iconos
    private Alertas msjs=new Alertas();//alertas
    private idm_ifz_eto idm=new idm_ifz_eto();//idiomas
    private idm_ifz_cmp idmc=new idm_ifz_cmp();
    private Consultar cs=new Consultar();//consultas...
    /**
     * Runs the parametrised query that lists the years recorded for the selected station.
     */
    private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
    /**
     * Supplies the parent window through getV() and the toolbar for row counts; it must be set
     * before pConstantes, because setValues already calls m.getV().
     */
    private Menus m;//menu
    /**
     * Keeps the original line of the Hargreaves titled border so that both titled borders can be
     * put back after turning red.
     */
    private Border b;//borde
 
    /**
     * false selects Spanish texts and true English, as the ternaries throughout the class show.
     */
    private boolean idioma;//idioma
    /**
     * Becomes true only when Calcula finishes every step without a NumberFormatException;
     * Precision saves to the database only when it is true.
     */
    private boolean calculado;//cálculo completo
    
    public void pConstantes() {//propiedades  del panel
        // Set first because every label and tooltip built below takes its text from idm.
        idm.setIdioma(isIdioma());
        setLayout(null);
        //referencia
        JLabel lb=new JLabel();
        lb.setText(idm.constantes()[0]);
        lb.setBounds(10,10,60,25);
        add(lb);
        ref=new JComboBox<>();
        ref.setToolTipText(idm.ttips_contastes()[0]);
        ref.setBounds(70, 10, 240, 25);
        ref.setEditable(false);
        add(ref);
        //años...
        lbanic=new JLabel();
        lbanic.setText("AI");
        lbanic.setBounds(10,40,30,25);
        add(lbanic);
        ainc=new JComboBox<>();
        ainc.setBounds(40, 40, 120, 25);
        ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ainc.setToolTipText("");
        add(ainc);
        lbanf=new JLabel();
        lbanf.setText("AF");
        lbanf.setBounds(170,40,30,25);
        add(lbanf);
        anf=new JComboBox<>();
        anf.setBounds(190, 40, 120, 25);
        anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        anf.setToolTipText("");
        add(anf);
        
        //panel constantes
        tit1=new TitledBorder(idm.constantes()[1]);
        tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
        pint1=new JPanel();
        pint1.setBorder(tit1);
        pint1.setLayout(null);
        pint1.setBounds(5,70,310,430);
        pint1.addMouseListener(getBordeConstantes());
        add(pint1);
        
        //meses....
        //EN
        en=new JLabel();
        en.setText(idm.meses()[0]);
        en.setBounds(20,60,60,25);
        pint1.add(en);
        //FB
        fb=new JLabel();
        fb.setText(idm.meses()[1]);
        fb.setBounds(15,90,60,25);
        pint1.add(fb);
        //MA
        ma=new JLabel();
        ma.setText(idm.meses()[2]);
        ma.setBounds(20,120,60,25);
        pint1.add(ma);
        //AB
        ab=new JLabel();
        ab.setText(idm.meses()[3]);
        ab.setBounds(20,150,60,25);
        pint1.add(ab);
        //MY
        my=new JLabel();
        my.setText(idm.meses()[4]);
        my.setBounds(20,180,60,25);
        pint1.add(my);
        //JN
        jn=new JLabel();
        jn.setText(idm.meses()[5]);
        jn.setBounds(20,210,60,25);
        pint1.add(jn);
        //JL
        jl=new JLabel();
        jl.setText(idm.meses()[6]);
        jl.setBounds(20,240,60,25);
        pint1.add(jl);
        //AG
        ag=new JLabel();
        ag.setText(idm.meses()[7]);
        ag.setBounds(20,270,60,25);
        pint1.add(ag);
        //SP
        sp=new JLabel();
        sp.setText(idm.meses()[8]);
        sp.setBounds(10,300,70,25);
        pint1.add(sp);
        //OC
        oc=new JLabel();
        oc.setText(idm.meses()[9]);
        oc.setBounds(20,330,60,25);
        pint1.add(oc);
        //NV
        nv=new JLabel();
        nv.setText(idm.meses()[10]);
        nv.setBounds(10,360,70,25);
        pint1.add(nv);
        //DC
        dc=new JLabel();
        dc.setText(idm.meses()[11]);
        dc.setBounds(10,390,60,25);
        pint1.add(dc);
      
        //hargraves...
        tit2=new TitledBorder("Hargreaves");
        tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
        pint2=new JPanel();
        pint2.setBorder(tit2);
        pint2.setLayout(null);
        pint2.setBounds(80,30,100,390);
        // Captures the default line before any red LineBorder replaces it; getBordeConstantes
        // restores this value when the pointer enters the outer panel.
        b=tit2.getBorder();
        pint2.addMouseListener(getBordeConstantes());
        pint1.add(pint2);
        //EN
        enh=new Constants();
        // Each coefficient must parse with Double.parseDouble in Calcula, so a comma decimal such
        // as "0,0023" or an empty field stops the calculation with an error.
        enh.setText("0.0023");
        enh.setBounds(8,30,80,25);
        pint2.add(enh);
        //FB
        fbh=new Constants();
        fbh.setText("0.0023");
        fbh.setBounds(8,60,80,25);
        pint2.add(fbh);
        //MA
        mah=new Constants();
        mah.setText("0.0023");
        mah.setBounds(8,90,80,25);
        pint2.add(mah);
        //AB
        abh=new Constants();
        abh.setText("0.0023");
        abh.setBounds(8,120,80,25);
        pint2.add(abh);
        //MY
        myh=new Constants();
        myh.setText("0.0023");
        myh.setBounds(8,150,80,25);
        pint2.add(myh);
        //JN
        jnh=new Constants();
        jnh.setText("0.0023");
        jnh.setBounds(8,180,80,25);
        pint2.add(jnh);
        //JL
        jlh=new Constants();
        jlh.setText("0.0023");
        jlh.setBounds(8,210,80,25);
        pint2.add(jlh);
        //AG
        agh=new Constants();
        agh.setText("0.0023");
        agh.setBounds(8,240,80,25);
        pint2.add(agh);
        //SP
        sph=new Constants();
        sph.setText("0.0023");
        sph.setBounds(8,270,80,25);
        pint2.add(sph);
        //OC
        och=new Constants();
        och.setText("0.0023");
        och.setBounds(8,300,80,25);
        pint2.add(och);
        //NV
        nvh=new Constants();
        nvh.setText("0.0023");
        nvh.setBounds(8,330,80,25);
        pint2.add(nvh);
        //DC
        dch=new Constants();
        dch.setText("0.0023");
        dch.setBounds(8,360,80,25);
        pint2.add(dch);
        
        //thornthwaite...
        tit3=new TitledBorder("Thornthwaite");
        tit3.setTitleColor(Color.BLUE);
		tit3.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
        pint3=new JPanel();
        pint3.setBorder(tit3);
        pint3.setLayout(null);
        pint3.setBounds(190,30,110,390);
        pint3.addMouseListener(getBordeConstantes());
        pint1.add(pint3);
        //EN
        ent=new Constants();
        ent.setText("16");
        ent.setBounds(8,30,80,25);
        pint3.add(ent);
        //FB
        fbt=new Constants();
        fbt.setText("16");
        fbt.setBounds(8,60,80,25);
        pint3.add(fbt);
        //MA
        mat=new Constants();
        mat.setText("16");
        mat.setBounds(8,90,80,25);
        pint3.add(mat);
        //AB
        abt=new Constants();
        abt.setText("16");
        abt.setBounds(8,120,80,25);
        pint3.add(abt);
        //MY
        myt=new Constants();
        myt.setText("16");
        myt.setBounds(8,150,80,25);
        pint3.add(myt);
        //JN
        jnt=new Constants();
        jnt.setText("16");
        jnt.setBounds(8,180,80,25);
        pint3.add(jnt);
        //JL
        jlt=new Constants();
        jlt.setText("16");
        jlt.setBounds(8,210,80,25);
        pint3.add(jlt);
        //AG
        agt=new Constants();
        agt.setText("16");
        agt.setBounds(8,240,80,25);
        pint3.add(agt);
        //SP
        spt=new Constants();
        spt.setText("16");
        spt.setBounds(8,270,80,25);
        pint3.add(spt);
        //OC
        oct=new Constants();
        oct.setText("16");
        oct.setBounds(8,300,80,25);
        pint3.add(oct);
        //NV
        nvt=new Constants();
        nvt.setText("16");
        nvt.setBounds(8,330,80,25);
        pint3.add(nvt);
        //DC
        dct=new Constants();
        dct.setText("16");
        dct.setBounds(8,360,80,25);
        pint3.add(dct);
    
        //panel datos...
        TitledBorder tit1=new TitledBorder(!isIdioma()?"Datos":"Data");
        tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		//tabla
		ptb=new JPanel();
		ptb.setLayout(null);
		// A preferred width of 950 inside a 690-wide scroll pane is what produces the horizontal
		// scrollbar handled below.
		ptb.setPreferredSize(new Dimension(950,500));
		//scrollpanel
		JScrollPane scrollptb=new JScrollPane(ptb);
		scrollptb.setBorder(tit1);
		scrollptb.setBounds(320,10,690,550);
		add(scrollptb);
		scrollptb.getHorizontalScrollBar().setMaximum(100);
		scrollptb.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				Rectangle bounds = scrollptb.getViewport().getViewRect();
				// medio is the midpoint of the scroll range: with a maximum of 950 and a visible
				// width of 690 it is (950-690)/2 = 130, so values from 130 up give the inner table
				// pane left-to-right orientation and lower values right-to-left.
				int medio = (scrollptb.getHorizontalScrollBar().getMaximum() - bounds.width) / 2;
				if(e.getValue()>=medio){
					 scroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					 scrollptb.updateUI();
				}else{
					 scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);	 
					 scrollptb.updateUI();
				}
			}});
        	
        
        //llenado del combox, seteado de valores e implementación de eventos
        llenar_combox();
        setValues();
        Events();
        
        pTb();//función de la tabla 
        
        pOpciones();//función de opciónes
    }
    
    public void pOpciones() {//opciónes
    	//opciónes del panel...
    	TitledBorder tit1=new TitledBorder(!isIdioma()?"Opciones":"Options");
        tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		//panel 
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(5,500,310,60);
		pint1.addMouseListener(getBordeConstantes());
		add(pint1);
		
		//calcular ---> evento = calcular
		calcular=new JButton();
		calcular.setText(idm.constantes()[2]);
		calcular.setToolTipText(null);
		calcular.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		calcular.setIcon(new ImageIcon(icon.iconcalcular.getImage().getScaledInstance(20,20,Image.SCALE_DEFAULT)));
		calcular.setBounds(15,25,120,25);
		calcular.addActionListener(this);
		pint1.add(calcular);
		
		//exportar ---> evento = exportar
		export=new JButton();
		export.setText(idm.constantes()[3]);
		export.setToolTipText(idm.ttips_contastes()[3]);
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(25,25,Image.SCALE_DEFAULT)));
		export.setBounds(170,25,120,25);
		export.addActionListener(this);
		pint1.add(export);
		
		//tipo de exportación de los datos
		excel=new JRadioButton();
		excel.setText(idm.constantes()[4]);
		excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		excel.setSelected(true);
		txt=new JRadioButton();
		txt.setText(idm.constantes()[5]);
		txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		grupo=new ButtonGroup();
		grupo.add(excel);
		grupo.add(txt);
    }
    
    public void llenar_combox() {
    	//referencia...
    	ref.removeAllItems();
    	// Stations arrive sorted by ref; setSelectedItem on this non-editable combo leaves the
    	// current selection unchanged when sref is not among them.
    	cs.Consultar_G_E("Select ref from estaciones order by ref");
    	String[]data=cs.getArrayS();
    	for (int i = 0; i < data.length; i++) {
			ref.addItem(data[i]);
		}
    	ref.setSelectedItem(sref);
    	
    	//años inicial y final...
    	ainc.removeAllItems();
    	anf.removeAllItems();
    	//actualización del combox de años
    	String[]pra1= {ref.getSelectedItem().toString()};
    	c.consultar("Select distinct num_an from datos_m,años "
    			+ "where datos_m.id_an=años.id_an and ref=? order by num_an",pra1);
    	for (int i = 0; i < c.getdatos().length; i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
    }
    
    public void setValues() {
    	//seteado de los valores las variables...
    	System.out.println(sref+"\t"+sani+"\t"+sanf);
    	ref.setSelectedItem(sref);
    	// A year that is not in the list leaves that combo on its current item.
    	ainc.setSelectedItem(sani);
    	anf.setSelectedItem(sanf);
    	// Points the alert dialogs at the menu's window.
    	msjs.setV(m.getV());
    }
    
    public void Events() {
    	//eventos...
    	ref.addItemListener(this);
    	ainc.addItemListener(this);
    	anf.addItemListener(this);
    }
    
    public void pTb() {//función de la tabla...
    	//modelo del tabla...
    	idm.setIdioma(isIdioma());
    	md=new DefaultTableModel(){
			private static final long serialVersionUID = -5310175376911473100L;
			//evito editar los datos
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};
		//tabla ---codificada
		tb=new JTooltips(idm.ttips_tb_eto());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);//evito mover las columnas al arrastrar...
		// Keeps the column width and sets a header height of 50 pixels.
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),50));
		tb.setRowHeight(25);//alto de las filas...
		tb.setDefaultRenderer(Object.class, new Color_tbs_nulos());
		//columnas...
		String[]cols=idm.tb_eto();
		for (int i = 0; i < cols.length; i++) {
			md.addColumn(cols[i]);
		}
		// Fourteen widths, indexed by column position; a column list from idm.tb_eto() longer than
		// this array would index past its end.
		int[]anchos= {35,50,60,80,80,80,80,80,80,150,150,150,150,50};
		for (int i = 0; i < tb.getColumnCount(); i++) {
			tb.getColumnModel().getColumn(i).setMaxWidth(anchos[i]);
		}
		tb.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				//capturo de la tabla los valores...
				if(e.getClickCount()==1) {
					// rowAtPoint gives -1 below the last row, which is ignored; a click on the
					// third row reports "3" out of the total row count.
					int fila=tb.rowAtPoint(e.getPoint());//devuelve la fila
					if(fila>-1) {
						m.getToolest().registro_actual(String.valueOf(fila+1));
						m.getToolest().registro_totales(String.valueOf(tb.getRowCount()));
					}
				}
				}});
		scroll=new JScrollPane(tb);
		scroll.setBounds(0,0,950,510);
		scroll.getViewport().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				scroll.repaint();
				tb.revalidate();
				tb.repaint();
				tb.updateUI();
			}});
		ptb.add(scroll);
    }
    
    public void Consultar(){
    	CleanTb();
    	// The year bounds are inclusive, so 2001 to 2003 yields up to 36 rows, ordered by year and
    	// then by month id.
    	String[]pram={ref.getSelectedItem().toString(),ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
    	// Thirteen fields are selected into a 14-column model; insertar_datos reads num_an from
    	// column 1, the month id from column 2 and ra through tmm from columns 7 to 12, one column
    	// right of their place in the select list.
    	new Consulta_db_pz_vsp(md,
    			"Select num_an,meses.id_ms,"
    			+ "temp_max,temp_med,temp_min,prec,"
    			+ "ra,hrss,hmd,tmd,hmm,tmm,meses.dias "
    			+ "from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms "
    			+ "and ref=? and num_an between ? and ? order by num_an,meses.id_ms",14,pram);
    }
    
	public void CleanTb(){
    	new Clean_tb().limpiar(md);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==calcular) {
			//capturar datos de la tabla...
			Precision();
		}
		if(e.getSource()==export) {
			pExportar();
		}
		
	}
	
	public void Precision() {
		idm.setIdioma(isIdioma());
		idmc.setIdioma(isIdioma());
		idmc.optionp();
	    // Decimal places from 0 to 15 in steps of 1, starting at 2.
	    JSpinner s=new JSpinner(new SpinnerNumberModel(2,0,15,1));//de 0 a 15 dec, con aumento de 1
	    Object[] prm= {"<html><center><p>"+
	    		(!isIdioma()?"Seleccione la cantidad de decimales":"Select decimal places")
	    		+"</center></html>",s};
	    // DEFAULT_OPTION shows a single OK button; closing the dialog returns CLOSED_OPTION, so
	    // nothing is calculated.
	    int n=JOptionPane.showConfirmDialog(m.getV(),prm,!isIdioma()?"Alerta!":"Warning!",JOptionPane.DEFAULT_OPTION);
	    if(n==JOptionPane.OK_OPTION) {
	    	// A non-empty ra value (column 7) in the first row is taken as a sign that results
	    	// already exist and asks for confirmation; an empty table or a blank, null or "null"
	    	// first cell computes directly.
	    	if(md.getRowCount()>0 && md.getValueAt(0,7)!=null && !md.getValueAt(0,7).toString().equals("null") 
	    			&& !md.getValueAt(0,7).toString().equals("")) {
	    		idm.setIdioma(isIdioma());
	    		// 0 is YES_OPTION; No or closing the dialog leaves the table and database
	    		// untouched.
	    		int i=JOptionPane.showConfirmDialog(m.getV(), idm.mensajes()[0],idm.mensajes()[1], JOptionPane.YES_NO_OPTION);
	    		if(i==0) {
					//calculo de los datos....
					//Hargraves---->Ra--->horas sol
					Calcula(Integer.parseInt(s.getValue().toString()));
					//guardar datos....
					if(calculado) insertar_datos();
	    		}
	    	}else {
	    		//calculo de los datos....
				//Hargraves---->Ra--->horas sol
				Calcula(Integer.parseInt(s.getValue().toString()));
				//guardar datos....
				if(calculado) insertar_datos();
	    	}
	    }
	}
		
	public void Calcula(int precision) {
		// Only NumberFormatException is caught. A non-numeric latitude or constant field stops the
		// calculation at that point and shows an error. Precision then does not call
		// insertar_datos.
		calculado=false;
		try {
		//Hargraves---->Ra--->hrss(radiación solar)
		RadyHrs rh=new RadyHrs();
		rh.setMd(md);
		rh.setDg(precision);
		//seteo latitud--->grados---minutos
		cs.Consulta_c("latitud", "estaciones", "ref",ref.getSelectedItem().toString());
		String latitud=cs.getArrayS()[0];
		// The latitude string is read by position: index 0 is the hemisphere (S gives a negative
		// latitude), characters 1-2 are the degrees and 3-4 the minutes, so a value shaped like
		// "N1930" gives 19 degrees and 30 minutes. A string shorter than five characters throws
		// StringIndexOutOfBoundsException, which the catch below does not handle.
		int hem=latitud.charAt(0)=='S'?-1:1;
		rh.setGrados(hem*Integer.parseInt(latitud.subSequence(1,3).toString()));
		// The hemisphere sign also applies to the minutes, so "S1530" gives -15 degrees and -30
		// minutes.
		rh.setMinutos(hem*Integer.parseInt(latitud.subSequence(3, 5).toString()));
		System.out.println(latitud+"\t"+Integer.parseInt(latitud.subSequence(1,3).toString())+"\t"+Integer.parseInt(latitud.subSequence(3, 5).toString()));
		rh.calcula();
		//se hacen los cálculos....
		CalcEto eto=new CalcEto();
		eto.setMd(md);
		eto.setDg(precision);
		//Hargraves--->constantes mensuales
		double[]arrayHM= {Double.parseDouble(enh.getText()),
						  Double.parseDouble(fbh.getText()),
						  Double.parseDouble(mah.getText()),
						  Double.parseDouble(abh.getText()),
						  Double.parseDouble(myh.getText()),
						  Double.parseDouble(jnh.getText()),
						  Double.parseDouble(jlh.getText()),
						  Double.parseDouble(agh.getText()),
						  Double.parseDouble(sph.getText()),
						  Double.parseDouble(och.getText()),
						  Double.parseDouble(nvh.getText()),
						  Double.parseDouble(dch.getText())};
		eto.setArrayHM(arrayHM);
		//Thornthwaite---->constantes mensuales
		double[]arrayTM= {Double.parseDouble(ent.getText()),
						  Double.parseDouble(fbt.getText()),
						  Double.parseDouble(mat.getText()),
						  Double.parseDouble(abt.getText()),
						  Double.parseDouble(myt.getText()),
						  Double.parseDouble(jnt.getText()),
						  Double.parseDouble(jlt.getText()),
						  Double.parseDouble(agt.getText()),
						  Double.parseDouble(spt.getText()),
						  Double.parseDouble(oct.getText()),
						  Double.parseDouble(nvt.getText()),
						  Double.parseDouble(dct.getText()),};
		eto.setArrayTM(arrayTM);
		eto.calcula();
		calculado=true;
		
		}catch (NumberFormatException e) {
			e.printStackTrace();
			msjs.error(!isIdioma()?"Valor numérico no válido":"Invalid numeric value","Error");
		}
	}
	
	public void insertar_datos() {
		//barra de progreso...
		bp.datos(0,md.getRowCount(),m.getV());
		bp.ventana();
		// The database updates run on a separate thread that is started before the progress window
		// is made visible.
		Runnable mi= new Runnable() {
			@Override
			public void run() {
				try {
					//=======================insertar datos de la tabla base de datos
					for (int i = 0; i < md.getRowCount(); i++) {
						//radiación solar--->hrrs
						double ra=Double.parseDouble(String.valueOf(md.getValueAt(i,7)));
						double hrss=Double.parseDouble(String.valueOf(md.getValueAt(i,8)));
						//hargraves
						double hmd=Double.parseDouble(String.valueOf(md.getValueAt(i,9)));
						double tmd=Double.parseDouble(String.valueOf(md.getValueAt(i,10)));
						//thornthwaite
						double hmm=Double.parseDouble(String.valueOf(md.getValueAt(i,11)));
						double tmm=Double.parseDouble(String.valueOf(md.getValueAt(i,12)));
						//parámetros de la actualización: valores, id_an, id_ms y referencia
						String[]pram= {
								String.valueOf(ra),
								String.valueOf(hrss),
								String.valueOf(hmd),
								String.valueOf(tmd),
								String.valueOf(hmm),
								String.valueOf(tmm),new Consultar_valor_db("Select id_an from años where num_an=?",md.getValueAt(i, 1).toString()).dato(),
								md.getValueAt(i, 2).toString(),
								ref.getSelectedItem().toString()};
						// A row is written only when all six values are numbers; a cell holding
						// "NaN" parses to NaN and makes the loop skip that row.
						if(!Double.isNaN(ra) && !Double.isNaN(hrss) && !Double.isNaN(hmd) &&
								!Double.isNaN(tmd) && !Double.isNaN(hmm) && !Double.isNaN(tmm)) {
							new Update_db("Update datos_m set ra=?,hrss=?,hmd=?,tmd=?,hmm=?,tmm=? "
									+ "where id_an=? and id_ms=? and ref=?",pram);
						}
						// Sleeping one millisecond per row adds at least that much to each step of
						// the progress bar.
						Thread.sleep(1);
						bp.getB().setValue(i);
					}
					bp.getPb().dispose();
					JOptionPane.showMessageDialog(m.getV(),!isIdioma()?"Datos guardados correctamente":"Successfully saved data",
							!isIdioma()?"Alerta!":"Warning!",JOptionPane.WARNING_MESSAGE,icon.iconbien);
				}catch (Exception e) {
					e.printStackTrace();
					bp.getPb().dispose();
					msjs.error(!isIdioma()?"Error al guardar los datos":"Error saving data","Error");
				}
			}};
		new Thread(mi).start();
		bp.getPb().setVisible(true);
	}
    
    public void pExportar() {
    	idmc.setIdioma(isIdioma());
    	idmc.optionp();
    	Object[] prm= {"<html><center><p>"+
	    		(!isIdioma()?"Seleccione excel o txt,<p>para realizar la exportación":"Select excel or txt to export")
	    		+"</center></html>",excel,txt};
    	int n= JOptionPane.showConfirmDialog(m.getV(), prm,!isIdioma()?"Alerta!":"Warning!",JOptionPane.DEFAULT_OPTION);
    	// 0 is OK_OPTION; closing the dialog exports nothing.
    	if(n==0) {
    		// The button group guarantees that exactly one of these two branches runs.
    		if(excel.isSelected()){
    			// Both exporters take the JTable itself, so they export what the table shows.
    			Run_Export r=new Run_Export("Evapotranspiración","Evapotranspiración",tb);
    			r.setIdioma(isIdioma());
				r.Run(m.getV());
    		}
    		if(txt.isSelected()) {
    			Export_txt exp=new Export_txt();
				exp.setV(m.getV());
				exp.datos("Evapotranspiración",tb);
				exp.Run();
    		}
    	}
    }
    
    public void alerta() {
    	msjs.setV(m.getV());
		msjs.error(!isIdioma()?"El año final es inferior al año inicial":"The final year is lower than the initial year","Error");
		// Each reset fires itemStateChanged when it changes the selection: with years 2000 to
		// 2010, a start of 2005 and an end of 2001, moving the start to 2000 queries 2000 to 2001,
		// and moving the end to 2010 queries again.
		ainc.setSelectedIndex(0);
		anf.setSelectedIndex(anf.getItemCount()-1);
    }
    
    public MouseAdapter getBordeConstantes() {//evento para el borde de hargraves y thornthwaite...
    	// Entering the Hargreaves or Thornthwaite panel paints its titled border red; entering the
    	// outer constants panel restores both to the saved line in b, so moving out of a sub-panel
    	// resets it.
    	MouseAdapter evt=new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if(e.getSource()==pint2) {
					tit2.setBorder(new LineBorder(Color.RED));
					pint2.validate();
					pint2.repaint();
				}
				if(e.getSource()==pint3) {
					tit3.setBorder(new LineBorder(Color.RED));
					pint3.validate();
					pint3.repaint();
				}
				if(e.getSource()==pint1) {
					tit2.setBorder(b);
					tit3.setBorder(b);
					pint2.validate();
					pint2.repaint();
					pint3.validate();
					pint3.repaint();
				}
			}};
		return evt;
    }
   
    public boolean isIdioma() {
		return idioma;
	}
    
	/**
	 * Must be set before pConstantes, because texts are chosen while the panel is built; a later
	 * change does not relabel existing components.
	 */
	public void setIdioma(boolean idioma) {
		this.idioma=idioma;
	}
    
	public void setM(Menus m) {
		this.m=m;
	}
	
	public void setLatitud(String latitud) {
		this.slatitud=latitud;
	}
	
	public void setAnf(String anf){
		this.sanf=anf;
	}
	
	public void setAni(String anic) {
		this.sani=anic;
	}
	
	public void setRef(String ref) {
		this.sref=ref;
	}
	
	public void setEst(String est) {
		this.sest=est;
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
		// A selection change fires DESELECTED for the old item and SELECTED for the new one;
		// handling only SELECTED runs one action per change.
		if(e.getStateChange()==ItemEvent.SELECTED) {
			if(e.getSource()==ainc || e.getSource()==anf) {
				// While the station branch below rebuilds the lists, the first added start year
				// fires an event while the end combo is still empty, and this check skips it.
				if(ainc.getItemCount()>0 && anf.getItemCount()>0) {
					//cambiar de item--->
					//consultas cambiar items...
					int ai=Integer.parseInt(ainc.getSelectedItem().toString());
					int af=Integer.parseInt(anf.getSelectedItem().toString());
					// Equal years are allowed: 2001 to 2001 queries one year, while a start of
					// 2005 and an end of 2001 shows the alert.
					if(af>=ai) {
						Consultar();
					}else {
						alerta();
					}
				}
			}
			if(e.getSource()==ref) {
				// Removing and re-adding items fires the year listener: the first item added to
				// the end combo selects it, and with both combos on the first year this queries
				// that single year.
				ainc.removeAllItems();
		    	anf.removeAllItems();
		    	//actualización del combox de años
		    	String[]pra1= {ref.getSelectedItem().toString()};
		    	c.consultar("Select distinct num_an from datos_m,años "
		    			+ "where datos_m.id_an=años.id_an and ref=? order by num_an",pra1);
		    	for (int i = 0; i < c.getdatos().length; i++) {
					ainc.addItem(c.getdatos()[i].toString());
					anf.addItem(c.getdatos()[i].toString());
				}
		    	// A station with no years leaves the year combos empty and clears the
		    	// table.
		    	if(ainc.getItemCount()>0) {
		    		ainc.setSelectedIndex(0);
		    		//seteo el ultimo año
		    		anf.setSelectedIndex(anf.getItemCount()-1);
		    		Consultar();
		    	}else {
		    		CleanTb();
		    	}
			}
		}
	}
}
