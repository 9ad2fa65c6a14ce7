/*
 * Builds a Swing panel that plots, for one station reference, normal-distribution curves of
 * monthly maximum, average or minimum temperature over one or two year periods, P1 and P2, read
 * from the datos_m, años and meses tables. crear_opciones must run once, after the setters,
 * because it builds the side controls, fills the year combos from the database, and only then
 * registers item listeners and draws. Each redraw runs crear_ventana and then crear_grafica.
 * There, four dataset builders reload the period arrays through calcular when their period is
 * checked, and each adds a half curve plus a short zero line, drawn by four XYDifferenceRenderers.
 * The period arrays kept in fields also feed the data table dialog and its exports, while a
 * separate EdiGr editor restyles the same chart.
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
import FUCTIONS.Clean_tb;
import FUCTIONS.EdiGr;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.TABLE.Tb_centr;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_df;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.Menus;

import java.awt.BasicStroke;
import java.awt.Color;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.data.function.NormalDistributionFunction2D;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class Grapfs_dfvp_a extends javax.swing.JPanel implements ActionListener,ItemListener {

	private static final long serialVersionUID = 6481543730419853961L;
	/**
	 * sref is the station reference used by every query; sainc and sanf are the start and end
	 * years that setValues preselects in both period combos. These, with m and idioma, must be set
	 * before crear_opciones.
	 */
	private String sref,
	sainc,
	sanf;
	/**
	 * m.getV() is the owner window passed to dialogs, alerts, exporters and the chart editor.
	 */
	private Menus m;
	private JPanel ptgrafico;
	private JLabel lbrf;
	private JTextField ref;
	/**
	 * opc is the advanced-options menu: index 0 is the idle prompt, 1 opens the data table and 2
	 * opens the chart editor. ainc and anf are read only by alerta.
	 */
	private JComboBox<String>ainc,
	anf,
	opc;
	private JButton mostrar,
	export,
	prop;

	/**
	 * @param sref the sref to set
	 */
	public void setSref(String sref) {
		this.sref = sref;
	}
	/**
	 * @param sainc the sainc to set
	 */
	public void setSainc(String sainc) {
		this.sainc = sainc;
	}
	/**
	 * @param sanf the sanf to set
	 */
	public void setSanf(String sanf) {
		this.sanf = sanf;
	}
	/**
	 * @param m the m to set
	 */
	public void setM(Menus m) {
		this.m = m;
	}
	private Iconos icon=new Iconos();
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Conexion_derby conn=new Conexion_derby();
	private Alertas msjs=new Alertas();
	private idm_ifz_df idm=new idm_ifz_df();
	private idm_ifz_graficas idmg=new idm_ifz_graficas();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	/**
	 * edg holds the editable chart texts and colour buttons that crear_grafica reads. In getTx, 0
	 * is the title, 1 the range label and 2 the domain label. In getCls, 0 is the P1 stroke, 1 the
	 * P2 stroke, 2 the plot background, 3 the difference fill and 4 the gridlines.
	 */
	private EdiGr edg=new EdiGr();
	/**
	 * sdts holds the Spanish labels and sdts1 the English ones, aligned with dts: 0 maximum, 1
	 * average, 2 minimum temperature. The dataset builders test dts by the same indices.
	 */
	private String [] sdts={"Temperatura máxima","Temperatura media","Temperatura mínima"},sdts1={"Maximum temperature","Average temperature","Minimum temperature"};
	private JRadioButton []dts=new JRadioButton[sdts.length];
	private ButtonGroup gpdts,gpms;
	private JComboBox<String>pic1,
	pfn1,
	pic2,
	pfn2;
	private JCheckBox p1,
	p2;
	private ChartPanel p;
	/**
	 * Flat arrays filled by calcular, one entry per stored month in year-then-month order: _P1
	 * from the pic1 to pfn1 range and _P2 from pic2 to pfn2. They keep their last loaded values
	 * until the next load, and FillTb reads them for the table.
	 */
	private double [] Prec_P1,
	TempMax_P1,
	TempMed_P1,
	TempMin_P1,
	Prec_P2,
	TempMax_P2,
	TempMed_P2,
	TempMin_P2;
	private int [] Año_P1,
	Año_P2,
	AñosM,
	AñosM1;
	/**
	 * Per-year matrices built by CalcP1 (no suffix) and CalcP2 (suffix 1): row j is one year and
	 * column m its m-th month, with AñosM and AñosM1 holding each row's year.
	 */
	private double [][]TempMax_M,
	TempMed_M,
	TempMin_M,
	Prec_M,
	TempMax_M1,
	TempMed_M1,
	TempMin_M1,
	Prec_M1;
	/**
	 * Month selectors read by stds(double[][]) and BdtoDm to pick columns; the elements stay null
	 * until mes() creates them.
	 */
	private JRadioButton []mes=new JRadioButton[12];
	private DefaultTableModel md;
	private JTable tb=null;
	private JRadioButton rP1,
	rP2,
	excel,
	txt;
	private ButtonGroup gp_prds,
	gp_exports;
	private JButton pdf,
	mail;
	/**
	 * false shows Spanish texts and true English ones; every builder reads it, so it must be set
	 * before crear_opciones.
	 */
	private boolean idioma;

	/**
	 * @return the idioma
	 */
	public boolean isIdioma() {
		return idioma;
	}

	/**
	 * @param idioma the idioma to set
	 */
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	public void ref(){
		ref.setText(sref);
	}

	/**
	 * The order matters: opciones creates ref and the chart panel, and ref() fills ref before
	 * llenar_combox queries with its text. Events registers the combo listeners only after the
	 * combos are filled and preselected, so those changes do not redraw. PrmGrf prepares edg
	 * before crear_ventana draws the first chart.
	 */
	public void crear_opciones(){
		setLayout(null);
		opciones();
		ref();
		parametros();
		periodos();
		llenar_combox();
		setValues();
		avanzadas();
		exportar_graf();
		Events();
		PrmGrf();
		crear_ventana();
	}

	/**
	 * Chart container with absolute layout; each redraw swaps the ChartPanel inside it.
	 */
	public void panelGrafico(){

		idm.setIdioma(isIdioma());

		TitledBorder tit1=new TitledBorder(idm.titulos()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		ptgrafico=new JPanel();
		ptgrafico.setBorder(tit1);
		ptgrafico.setLayout(null);
		ptgrafico.setBounds(5,10,770,560);
		add(ptgrafico);
	}

	public void opciones(){
		panelGrafico();

		idm.setIdioma(isIdioma());

		TitledBorder tit1=new TitledBorder(idm.titulos()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780,10,220,60);
		add(pint1);

		lbrf=new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10,22,30,25);
		pint1.add(lbrf);

		ref=new JTextField();
		ref.setEditable(false);
		ref.setToolTipText(idm.datos()[1]);
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(2, 2), "Cursor"));
		ref.setBounds(40,22,150,25);
		pint1.add(ref);
	}

	public void parametros(){

		idm.setIdioma(isIdioma());

		TitledBorder tit2=new TitledBorder(idm.titulos()[2]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780,70,220,100);
		add(pint2);

		gpdts=new ButtonGroup();
		// i and j advance together, so each radio sits 25 px below the previous one: y = 20, 45,
		// 70.
		for(int i=0,j=0;i<dts.length;i++,j++){
			dts[i]=new JRadioButton();
			dts[i].setText(!isIdioma()?sdts[i]:sdts1[i]);
			dts[i].setToolTipText(idm.parametros()[i]);
			dts[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			dts[i].addActionListener(this);	
			dts[i].setBounds(15,20+(25*j),150,25);
			pint2.add(dts[i]);
			gpdts.add(dts[i]);
		}
		// Starting on maximum temperature means a parameter is selected from the first chart on;
		// the ButtonGroup keeps at most one selected.
		dts[0].setSelected(true);

	}

	/**
	 * Builds twelve month radios in two columns of six, all in one ButtonGroup, so at most one
	 * month is selected at a time.
	 */
	public void mes(){

		idm.setIdioma(isIdioma());

		TitledBorder tit2=new TitledBorder(idm.titulos()[3]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(880,90,120,160);
		add(pint2);

		gpms=new ButtonGroup();
		for(int i=0,j=0;i<mes.length;i++,j++){
			mes[i]=new JRadioButton();
			mes[i].setText(idm.meses()[i]);
			mes[i].setToolTipText(idm.ttips_meses()[i]);
			mes[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			mes[i].addActionListener(this);	

			if(i<6){
				mes[i].setBounds(5,20+(20*j),55,25);
			}

			// Resetting j here makes the loop's j++ give 1 at i = 6, so months 7 to 12 sit at y =
			// 20*j = 20 to 120, level with months 1 to 6 at 20 + 20*j = 20 to 120.
			if(i==5){
				j=0;
			}

			if(i>5){
				mes[i].setBounds(60,20*j,55,25);
			}

			pint2.add(mes[i]);
			gpms.add(mes[i]);

		}

		mes[0].setSelected(true);

	}

	/**
	 * Lists every distinct year stored for the reference into all four combos, so P1 and P2 choose
	 * from the same years. ref must already hold sref. No item listeners are attached yet, so
	 * removing and adding items does not redraw.
	 */
	public void llenar_combox(){
		pic1.removeAllItems();
		pfn1.removeAllItems();
		pic2.removeAllItems();
		pfn2.removeAllItems();

		String [] pra1={ref.getText()};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?",pra1);
		for(int i=0;i<c.getdatos().length;i++){
			pic1.addItem(c.getdatos()[i].toString());
			pfn1.addItem(c.getdatos()[i].toString());
			pic2.addItem(c.getdatos()[i].toString());
			pfn2.addItem(c.getdatos()[i].toString());
		}
	}

	/**
	 * For a non-editable JComboBox, setSelectedItem leaves the current selection unchanged when
	 * the year is not among the items.
	 */
	public void setValues(){
		pic1.setSelectedItem(sainc);
		pfn1.setSelectedItem(sanf);

		pic2.setSelectedItem(sainc);
		pfn2.setSelectedItem(sanf);		
	}

	public void periodos(){
		idm.setIdioma(isIdioma());

		TitledBorder tit2=new TitledBorder(idm.titulos()[4]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780,170,220,100);
		add(pint2);

		// P1 starts checked and P2 unchecked, so the first chart shows only P1.
		p1=new JCheckBox();
		p1.setSelected(true);
		p1.setText("P1");
		p1.setToolTipText(idm.periodos()[0]);
		p1.setBounds(5,30,40,25);
		p1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		p1.addActionListener(this);	
		pint2.add(p1);

		p2=new JCheckBox();
		p2.setText("P2");
		p2.setToolTipText(idm.periodos()[1]);
		p2.setBounds(5,60,40,25);
		p2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		p2.addActionListener(this);	
		pint2.add(p2);	

		pic1=new JComboBox<String>();
		pic1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pic1.setToolTipText(idm.periodos()[2]);
		pic1.setBounds(50,30,80,25);
		pint2.add(pic1);	

		pfn1=new JComboBox<String>();
		pfn1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pfn1.setToolTipText(idm.periodos()[3]);
		pfn1.setBounds(135,30,80,25);
		pint2.add(pfn1);

		pic2=new JComboBox<String>();
		pic2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pic2.setToolTipText(idm.periodos()[4]);
		pic2.setBounds(50,60,80,25);
		pint2.add(pic2);	

		pfn2=new JComboBox<String>();
		pfn2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pfn2.setToolTipText(idm.periodos()[5]);
		pfn2.setBounds(135,60,80,25);
		pint2.add(pfn2);	

	}

	public void avanzadas(){
		idm.setIdioma(isIdioma());

		TitledBorder tit2=new TitledBorder(idm.titulos()[5]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780,270,220,55);
		add(pint2);

		opc=new JComboBox<String>();
		opc.addItem("Seleccione una opción");
		opc.addItem("Datos");
		opc.addItem("Editar");
		opc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		opc.addItemListener(this);	
		opc.setBounds(15,22,200,25);
		pint2.add(opc);


	}

	/**
	 * The export icons are drawn at 28 px and grow to 32 px on rollover.
	 */
	public void exportar_graf(){
		idm.setIdioma(isIdioma());

		TitledBorder tit1=new TitledBorder(idm.titulos()[6]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		JPanel exptas=new JPanel();
		exptas.setBorder(tit1);
		exptas.setLayout(null);
		exptas.setBounds(780,330,220,50);
		add(exptas);	

		pdf=new JButton();
		pdf.setToolTipText("Exporta el contenido a pdf");
		pdf.setBorder(null);
		pdf.setOpaque(false);
		pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32,Image.SCALE_DEFAULT)));
		pdf.setContentAreaFilled(false);
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28,Image.SCALE_DEFAULT)));
		pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pdf.setBounds(110,15,40,35);
		pdf.addActionListener(this);	
		exptas.add(pdf);

		mail=new JButton();
		mail.setToolTipText("Envia un correo con la gráfica ajunta en pdf");
		mail.setBorder(null);
		mail.setOpaque(false);
		mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32,Image.SCALE_DEFAULT)));
		mail.setContentAreaFilled(false);
		mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28,Image.SCALE_DEFAULT)));
		mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mail.setBounds(160,15,40,35);
		mail.addActionListener(this);	
		exptas.add(mail);


	}


	/**
	 * Runs after llenar_combox and setValues. itemStateChanged then checks the start and end of
	 * each pair before redrawing.
	 */
	public void Events(){
		pic1.addItemListener(this);
		pfn1.addItemListener(this);

		pic2.addItemListener(this);
		pfn2.addItemListener(this);
	}

	/**
	 * Loads one period for sref in two steps: a count query sizes five parallel arrays, then a
	 * second query fills them row by row, ordered by year and month id. Both queries share the
	 * reference and year filter, so the count matches the fill loop. On SQLException the trace is
	 * printed and the arrays return with unfilled entries at zero.
	 */
	public Object[] consultar(String ainc,String afn){

		int rows=0;

		String [] pram={sref,ainc,afn};
		// A String array argument makes this call resolve to the consultar(String, String[])
		// overload; cell 0 of the result is the count. Example: 1990 to 1991 with twelve stored
		// months each gives rows = 24.
		rows=Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());

		double [] Prec=null,
		TempMax=null,
		TempMed=null,
		TempMin=null;

		int [] Año=null;

		Prec=new double[rows];
		TempMax=new double[rows];
		TempMed=new double[rows];
		TempMin=new double[rows];
		Año=new int[rows];

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt=conn.conectar().prepareStatement("Select prec,temp_max,temp_med,temp_min,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			stmt.setString(1,sref);
			// Integer.parseInt throws NumberFormatException if a year text is not a plain integer;
			// it is not caught here.
			stmt.setInt(2,Integer.parseInt(ainc));
			stmt.setInt(3,Integer.parseInt(afn));

			rs=stmt.executeQuery();

			int i=0;
			while(rs.next()){

				Prec[i]=rs.getDouble(1);
				TempMax[i]=rs.getDouble(2);
				TempMed[i]=rs.getDouble(3);
				TempMin[i]=rs.getDouble(4);
				Año[i]=rs.getInt(5);			
				i++;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The index order Prec, TempMax, TempMed, TempMin, Año is what calcular's casts rely on.
		Object[] arrays={Prec,TempMax,TempMed,TempMin,Año};
		return arrays;
	}

	/**
	 * Replaces the P1 fields with a fresh load when p1 is checked, and the P2 fields when p2 is
	 * checked; an unchecked period keeps its previous arrays. Every dataset builder calls this, so
	 * one chart build queries again for each builder whose period is checked.
	 */
	public void calcular(){

		if(p1.isSelected()){
			Object[]vlrs=consultar(pic1.getSelectedItem().toString(),pfn1.getSelectedItem().toString());
			Prec_P1=(double[])vlrs[0];
			TempMax_P1=(double[])vlrs[1];
			TempMed_P1=(double[])vlrs[2];
			TempMin_P1=(double[])vlrs[3];
			Año_P1=(int[])vlrs[4];
		}

		if(p2.isSelected()){

			Object[]vlrs=consultar(pic2.getSelectedItem().toString(),pfn2.getSelectedItem().toString());
			Prec_P2=(double[])vlrs[0];
			TempMax_P2=(double[])vlrs[1];
			TempMed_P2=(double[])vlrs[2];
			TempMin_P2=(double[])vlrs[3];
			Año_P2=(int[])vlrs[4];			
		}
	}

	/**
	 * Clears only the P1 flat arrays; the P2 arrays and the per-year matrices keep their values.
	 */
	public void limpiar_variables(){

		Prec_P1=null;
		TempMax_P1=null;
		TempMed_P1=null;
		TempMin_P1=null;
		Año_P1=null;
	}

	/**
	 * Uses a fresh Consultar_db_pz_arry, so the field c and its results are left untouched.
	 */
	public Object[] consultar(String consulta,String[]pra){
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta,pra);
		return c.getdatos();

	}

	/**
	 * Cuts the flat P1 arrays into rows of twelve months. tm uses integer division, so a trailing
	 * partial year is dropped: 30 stored months give tm = 2, and the loop stops at i = 24 because
	 * 24 + 12 > 30. The cut assumes every year has all twelve months in order; a year with a
	 * missing month shifts later blocks across year boundaries.
	 */
	public void CalcP1(){
		int j=0,tm=0;

		tm=Prec_P1.length/12;
		//Partimos el arreglo!!!
		AñosM=null;
		TempMax_M=null;
		TempMed_M=null;
		TempMin_M=null;
		Prec_M=null;

		AñosM=new int[tm];
		TempMax_M=new double[tm][12];
		TempMed_M=new double[tm][12];
		TempMin_M=new double[tm][12];
		Prec_M=new double[tm][12];

		for(int i=0;i+12<=Prec_P1.length;i+=12){
			for(int m=0;m<12;m++){
				if(m==0){
					// Each row takes the year of its first month.
					AñosM[j]=Año_P1[i];
				}

				TempMax_M[j][m]=TempMax_P1[i+m];
				TempMed_M[j][m]=TempMed_P1[i+m];
				TempMin_M[j][m]=TempMin_P1[i+m];
				Prec_M[j][m]=Prec_P1[i+m];
			}
			j++;
		}

	}

	/**
	 * Dataset 0 of the chart: the P1 lower half curve for the selected parameter plus
	 * serieLimited's zero line, or empty when p1 is unchecked. The label is built twice and both
	 * copies must stay identical, because serieLimited looks the curve up by that key. Example:
	 * Spanish, maximum, 1990 to 2000 gives the key Temp max 1990 - 2000.
	 */
	public XYSeriesCollection dataset(){
		XYSeriesCollection dataset=new XYSeriesCollection();

		if(p1.isSelected()){
			calcular();
			CalcP1();

			if(dts[0].isSelected()){
				dataset.addSeries(normalD(TempMax_P1,!isIdioma()?"Temp max "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Max Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem()));
				serieLimited(dataset,!isIdioma()?"Temp max "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Max Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem());	
			}

			if(dts[1].isSelected()){
				dataset.addSeries(normalD(TempMed_P1,!isIdioma()?"Temp med "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Avg Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem()));
				serieLimited(dataset,!isIdioma()?"Temp med "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Avg Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem());

			}

			if(dts[2].isSelected()){

				dataset.addSeries(normalD(TempMin_P1,!isIdioma()?"Temp min "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Min Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem()));
				serieLimited(dataset,!isIdioma()?"Temp min "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Min Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem());

			}
		}
		return dataset;	
	}

	/**
	 * Dataset 1: the P1 upper half from normalZ plus serieLimitez's line. Its renderer hides it
	 * from the legend, but the key must still match between the two calls.
	 */
	public XYSeriesCollection dataset0(){
		XYSeriesCollection dataset=new XYSeriesCollection();

		if(p1.isSelected()){
			calcular();
			CalcP1();

			if(dts[0].isSelected()){
				dataset.addSeries(normalZ(TempMax_P1,!isIdioma()?"Temp max":"Max Temp P1"));
				serieLimitez(dataset,!isIdioma()?"Temp max":"Max Temp P1");
			}

			if(dts[1].isSelected()){
				dataset.addSeries(normalZ(TempMed_P1,!isIdioma()?"Temp med":"Avg Temp P1"));
				serieLimitez(dataset,!isIdioma()?"Temp med":"Avg Temp P1");
			}

			if(dts[2].isSelected()){

				dataset.addSeries(normalZ(TempMin_P1,!isIdioma()?"Temp min":"Min Temp P1"));			
				serieLimitez(dataset,!isIdioma()?"Temp min":"Min Temp P1");
			}

		}
		return dataset;	
	}

	/**
	 * Adds a two-point series at y = 0, from the curve's lowest x to 5 past it, as series 1 after
	 * the curve, which is the pair the dataset's XYDifferenceRenderer compares. Example: a curve
	 * starting at -3.7 gets the line from (-3.7, 0) to (1.3, 0).
	 */
	public XYSeries serieLimited(XYSeriesCollection dataset,String Key){

		XYSeries fLine=new XYSeries("fLine");
		fLine.add(dataset.getSeries(Key).getMinX(),0.0);
		fLine.add(dataset.getSeries(Key).getMinX()+5,0.0);
		dataset.addSeries(fLine);
		return fLine;
	}

	/**
	 * Mirror of serieLimited for an upper half: the line runs from the curve's highest x back 5
	 * units, for example from 35 down to 30.
	 */
	public XYSeries serieLimitez(XYSeriesCollection dataset,String Key){

		XYSeries dLine=new XYSeries("dLine");
		dLine.add(dataset.getSeries(Key).getMaxX(),0.0);
		dLine.add(dataset.getSeries(Key).getMaxX()-5,0.0);
		dataset.addSeries(dLine);
		return dLine;
	}


	/**
	 * Same splitting as CalcP1, applied to the P2 arrays and filling the matrices with suffix 1
	 * and AñosM1; the same dropped-partial-year and twelve-months-per-year rules hold.
	 */
	public void CalcP2(){
		int j=0,tm=0;
		tm=Prec_P2.length/12;
		//Partimos el arreglo!!!
		AñosM1=null;
		TempMax_M1=null;
		TempMed_M1=null;
		TempMin_M1=null;
		Prec_M1=null;

		AñosM1=new int[tm];
		TempMax_M1=new double[tm][12];
		TempMed_M1=new double[tm][12];
		TempMin_M1=new double[tm][12];
		Prec_M1=new double[tm][12];

		for(int i=0;i+12<=Prec_P2.length;i+=12){
			for(int m=0;m<12;m++){
				if(m==0){
					AñosM1[j]=Año_P2[i];
				}

				TempMax_M1[j][m]=TempMax_P2[i+m];
				TempMed_M1[j][m]=TempMed_P2[i+m];
				TempMin_M1[j][m]=TempMin_P2[i+m];
				Prec_M1[j][m]=Prec_P2[i+m];
			}
			j++;
		}


	}
	
	/**
	 * Dataset 2: the P2 lower half, labelled with the pic2 to pfn2 range and listed in the legend
	 * in the P2 stroke colour.
	 */
	public XYSeriesCollection dataset1(){
		XYSeriesCollection dataset=new XYSeriesCollection();

		if(p2.isSelected()){
			calcular();
			CalcP2();

			if(dts[0].isSelected()){
				dataset.addSeries(normalD(TempMax_P2,!isIdioma()?"Temp max "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Max Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem()));
				serieLimited(dataset,!isIdioma()?"Temp max "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Max Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem());	
			}

			if(dts[1].isSelected()){
				dataset.addSeries(normalD(TempMed_P2,!isIdioma()?"Temp med "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Avg Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem()));
				serieLimited(dataset,!isIdioma()?"Temp med "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Avg Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem());

			}

			if(dts[2].isSelected()){

				dataset.addSeries(normalD(TempMin_P2,!isIdioma()?"Temp min "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Min Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem()));
				serieLimited(dataset,!isIdioma()?"Temp min "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Min Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem());

			}
		}
		return dataset;	
	}

	/**
	 * Dataset 3: the P2 upper half; its P2-1 keys only need to match between the paired calls.
	 */
	public XYSeriesCollection dataset2(){
		XYSeriesCollection dataset=new XYSeriesCollection();

		if(p2.isSelected()){
			calcular();
			CalcP2();

			if(dts[0].isSelected()){
				dataset.addSeries(normalZ(TempMax_P2,!isIdioma()?"Temp max P2-1":"Max Temp P2-1"));
				serieLimitez(dataset,!isIdioma()?"Temp max P2-1":"Max Temp P2-1");
			}

			if(dts[1].isSelected()){
				dataset.addSeries(normalZ(TempMed_P2,!isIdioma()?"Temp med P2-1":"Avg Temp P2-1"));
				serieLimitez(dataset,!isIdioma()?"Temp med P2-1":"Avg Temp P2-1");
			}

			if(dts[2].isSelected()){

				dataset.addSeries(normalZ(TempMin_P2,!isIdioma()?"Temp min P2-1":"Min Temp P2-1"));			
				serieLimitez(dataset,!isIdioma()?"Temp min P2-1":"Min Temp P2-1");
			}

		}
		return dataset;	
	}

	/**
	 * Matrix variant: the statistics use only the selected month's column (see stds), but
	 * array.length counts years, so there is one sample per year. The start is minus the maximum
	 * when the minimum is zero or below, else 5.7 below the minimum.
	 */
	public XYSeries normalD(double [][] array,String dato){
		NormalDistributionFunction2D normal=new NormalDistributionFunction2D(stds(array).getMean(),stds(array).getStandardDeviation());
		XYSeries pb=null;

		double vm=stds(array).getMin();
		if(vm<=0){
			vm=-stds(array).getMax();	
		}else{
			vm=stds(array).getMin()-5.7;
		
		}

		pb=DatasetUtilities.sampleFunction2DToSeries(normal,vm,stds(array).getMean(),array.length,dato);

		return pb;
	}

	/**
	 * Samples the normal density, using the data's mean and standard deviation, from a start point
	 * up to the mean, which gives the left half of the curve with array.length points. Example:
	 * min 2, max 30, mean 15 gives start -3.7; min -4, max 20, mean 8 gives start -20, since -20
	 * lies below the mean.
	 */
	public XYSeries normalD(double [] array,String dato){
		NormalDistributionFunction2D normal=new NormalDistributionFunction2D(stds(array).getMean(),stds(array).getStandardDeviation());
		XYSeries pb=null;

		double vm=stds(array).getMin();
		if(vm<=0 && -stds(array).getMax()<stds(array).getMean()){
			vm=-stds(array).getMax();	
		}else{
			vm=stds(array).getMin()-5.7;
		}

		pb=DatasetUtilities.sampleFunction2DToSeries(normal,vm,stds(array).getMean(),array.length,dato);
		return pb;
	}

	/**
	 * Right half for the selected month's column: samples from the mean up to 5 above the maximum,
	 * one sample per year.
	 */
	public XYSeries normalZ(double [][] array,String dato){

		NormalDistributionFunction2D normal=new NormalDistributionFunction2D(stds(array).getMean(),stds(array).getStandardDeviation());
		XYSeries pb=null;

		pb=DatasetUtilities.sampleFunction2DToSeries(normal,stds(array).getMean(),stds(array).getMax()+5.0,array.length,dato);	
		return pb;
	}

	/**
	 * Shares the mean with normalD, so the two halves meet at x = mean. Example: mean 15 and max
	 * 30 sample from 15 to 35 with array.length points.
	 */
	public XYSeries normalZ(double [] array,String dato){

		NormalDistributionFunction2D normal=new NormalDistributionFunction2D(stds(array).getMean(),stds(array).getStandardDeviation());
		XYSeries pb=null;

		pb=DatasetUtilities.sampleFunction2DToSeries(normal,stds(array).getMean(),stds(array).getMax()+5.0,array.length,dato);	
		return pb;
	}

	/**
	 * Collects the selected months' columns from every row, skipping values equal to 999.99. It
	 * reads mes, so mes() must have created the buttons. If nothing is added,
	 * DescriptiveStatistics reports NaN for the mean and deviation.
	 */
	public DescriptiveStatistics stds(double [][] array){
		DescriptiveStatistics stds=new DescriptiveStatistics();

		for(int i=0;i<array.length;i++){
			for(int m=0;m<12;m++){
				if(mes[m].isSelected()){
					if(array[i][m]!=999.99){
						stds.addValue(array[i][m]);
					}
				}
			}
		}

		return stds;
	}

	/**
	 * Collects every value except those equal to 999.99. The sample counts in normalD and normalZ
	 * still use the full array length, excluded values included.
	 */
	public DescriptiveStatistics stds(double [] array){

		DescriptiveStatistics stds=new DescriptiveStatistics();
		for(int i=0;i<array.length;i++){
			if(array[i]!=999.99){
				stds.addValue(array[i]);
			}
		}
		return stds;	
	}

	/**
	 * Gives one value per year row: the selected month's column. With no month selected, the entry
	 * stays 0.0.
	 */
	public double [] BdtoDm(double [][] array1){

		double[] array=new double[array1.length];
		for(int i=0;i<array1.length;i++){
			for(int m=0;m<12;m++){
				if(mes[m].isSelected()){
					array[i]=array1[i][m];
				}
			}
		}
		return array;

	}

	/**
	 * Bubble-sorts column m ascending in place and returns the same array object. Only column m
	 * entries are swapped, so other columns keep their positions and a row's cells no longer
	 * belong together. Example: column values 3, 1, 2 become 1, 2, 3.
	 */
	public static double[][] burbuja (double [][] arreglo,int m){
		for(int i=1;i<arreglo.length;i++){
			for(int j=0; j<arreglo.length-i; j++){
				if(arreglo[j][m] > arreglo[j+1][m]){
					double auxiliar = arreglo[j][m];
					arreglo[j][m] = arreglo[j+1][m];
					arreglo[j+1][m] = auxiliar;
				}
			}
		}
		double [][] arregloOrdenado = arreglo;
		return arregloOrdenado;
	}

	/**
	 * edg.crear() must run before getTx, getLbs and getCls are used. The editor's own Est action
	 * is replaced by one that applies the edits to this chart.
	 */
	public void PrmGrf(){

		edg.setIdioma(isIdioma());
		edg.setV(m.getV());
		edg.setLbs(new JLabel[8]);
		edg.setCls(new JButton[5]);
		edg.crear();

		edg.getTx()[1].setText(!isIdioma()?"Probabilidad":"Probability");
		edg.getTx()[2].setText(!isIdioma()?"Temperaturas °C":"Temperatures °C");
		edg.getLbs()[3].setText(!isIdioma()?"Color trazo P1":"Stroke color P1");
		edg.getLbs()[4].setText(!isIdioma()?"Color trazo P2":"Stroke color P2");
		edg.getLbs()[6].setText(!isIdioma()?"Color extremos":"Extreme colors");
		edg.getLbs()[7].setText(!isIdioma()?"Color regilla":" Grid color");
		// These defaults are the difference fill and gridline colours that crear_grafica reads.
		edg.getCls()[3].setBackground(Color.GREEN);	
		edg.getCls()[4].setBackground(Color.WHITE);
		edg.getEst().removeActionListener(edg);
		edg.getEst().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// The casts assume crear_grafica set XYDifferenceRenderers at indices 0 to 3.
				// Renderers 0 and 1 (P1) take colour 0 and renderers 2 and 3 (P2) take colour 1;
				// all four take colour 3 as the positive fill. It acts on the chart edg received
				// from the last crear_grafica.
				edg.getChart().getTitle().setText(edg.getTx()[0].getText());
				((XYPlot)edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());
				((XYPlot)edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[1].getText());
				((XYPlot)edg.getChart().getPlot()).getRenderer(0).setSeriesPaint(0,edg.getCls()[0].getBackground());
				((XYDifferenceRenderer)((XYPlot)edg.getChart().getPlot()).getRenderer(0)).setPositivePaint(edg.getCls()[3].getBackground());
				((XYPlot)edg.getChart().getPlot()).getRenderer(1).setSeriesPaint(0,edg.getCls()[0].getBackground());
				((XYDifferenceRenderer)((XYPlot)edg.getChart().getPlot()).getRenderer(1)).setPositivePaint(edg.getCls()[3].getBackground());
				((XYPlot)edg.getChart().getPlot()).getRenderer(2).setSeriesPaint(0,edg.getCls()[1].getBackground());
				((XYDifferenceRenderer)((XYPlot)edg.getChart().getPlot()).getRenderer(2)).setPositivePaint(edg.getCls()[3].getBackground());
				((XYPlot)edg.getChart().getPlot()).getRenderer(3).setSeriesPaint(0,edg.getCls()[1].getBackground());
				((XYDifferenceRenderer)((XYPlot)edg.getChart().getPlot()).getRenderer(3)).setPositivePaint(edg.getCls()[3].getBackground());
				((XYPlot)edg.getChart().getPlot()).setDomainGridlinePaint(edg.getCls()[4].getBackground());
				((XYPlot)edg.getChart().getPlot()).setRangeGridlinePaint(edg.getCls()[4].getBackground());
				edg.getChart().getPlot().setBackgroundPaint(edg.getCls()[2].getBackground());

				// Refreshes the chart panel and hides the editor window.
				edg.getP().updateUI();
				edg.getPgf().setVisible(false);
			}
		});

	}

	/**
	 * Assembles one chart from four datasets, each with its own XYDifferenceRenderer: index 0 from
	 * dataset() and 1 from dataset0() for P1, index 2 from dataset1() and 3 from dataset2() for
	 * P2. The x axis is temperature and the y axis probability. The chart goes into edg before
	 * styling so the editor works on it.
	 */
	public JFreeChart crear_grafica(){

		// The title runs from pic1's year to pfn2's year when P2 is checked, else to pfn1's; for
		// example, the station name followed by Período 1990 - 2010.
		edg.getTx()[0].setText(new Consultar_valor_db("Select nombre from estaciones where ref=?",ref.getText()).dato()+(!isIdioma()?" Período ":" Period ")+pic1.getSelectedItem()+" - "+(p2.isSelected()?pfn2.getSelectedItem():pfn1.getSelectedItem()));

		JFreeChart chart=ChartFactory.createXYLineChart(edg.getTx()[0].getText(),edg.getTx()[2].getText(),null,dataset(),PlotOrientation.VERTICAL,true,true,true);
		edg.setChart(chart);
		chart.setBackgroundPaint(null);
		final XYPlot plot=(XYPlot)chart.getPlot();
		plot.setBackgroundPaint(edg.getCls()[2].getBackground());
		plot.setDomainGridlinePaint(edg.getCls()[4].getBackground());
		plot.setRangeGridlinePaint(edg.getCls()[4].getBackground());

		EstRag(plot);

		// Fills the area where series 0 lies above series 1 with colour 3. Only series 0 of
		// datasets 0 and 2 appears in the legend, so each period is listed once.
		XYDifferenceRenderer r= new XYDifferenceRenderer(edg.getCls()[3].getBackground(),edg.getCls()[0].getBackground(),false);
		r.setSeriesPaint(0,edg.getCls()[0].getBackground());
		r.setSeriesStroke(0,new BasicStroke(3),true);
		r.setSeriesVisibleInLegend(0,true);//la serie 0 (normal)
		r.setSeriesVisibleInLegend(1,false);//la serie 1 (fLine)
		plot.setRenderer(0, r);

		// add the second dataset...
		XYSeriesCollection dataset2=dataset0();
		plot.setDataset(1,dataset2);
		plot.mapDatasetToRangeAxis(1,1);

		XYDifferenceRenderer r2= new XYDifferenceRenderer(edg.getCls()[3].getBackground(),edg.getCls()[0].getBackground(),false);
		r2.setSeriesPaint(0,edg.getCls()[0].getBackground());
		r2.setSeriesStroke(0,new BasicStroke(3),true);
		r2.setSeriesVisibleInLegend(0,false);//la serie 0 (normal)
		r2.setSeriesVisibleInLegend(1,false);//la serie 1 (dLine)
		plot.setRenderer(1, r2);


		// add the third dataset...
		XYSeriesCollection dataset3=dataset1();
		plot.setDataset(2,dataset3);
		plot.mapDatasetToRangeAxis(1,1);
		// add the second axis
		NumberAxis axis2=new NumberAxis();
		axis2.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		axis2.setAutoRangeIncludesZero(false);

		// Putting the primary axis at index 1 as well keeps dataset 1, which is mapped to axis 1,
		// on the same y scale as dataset 0.
		plot.setRangeAxis(1,plot.getRangeAxis());

		// use the result as the third renderer...
		XYDifferenceRenderer r3= new XYDifferenceRenderer(edg.getCls()[3].getBackground(),edg.getCls()[0].getBackground(),false);
		r3.setSeriesPaint(0,edg.getCls()[1].getBackground());
		r3.setSeriesStroke(0,new BasicStroke(3),true);
		r3.setSeriesVisibleInLegend(0,true);//la serie 0 (normal)
		r3.setSeriesVisibleInLegend(1,false);//la serie 1 (dLine o fLine)
		plot.setRenderer(2,r3);

		XYSeriesCollection dataset4=dataset2();
		plot.setDataset(3,dataset4);
		plot.mapDatasetToRangeAxis(1,1);
		XYDifferenceRenderer r4= new XYDifferenceRenderer(edg.getCls()[3].getBackground(),edg.getCls()[0].getBackground(),false);
		r4.setSeriesPaint(0,edg.getCls()[1].getBackground());
		r4.setSeriesStroke(0,new BasicStroke(3),true);
		r4.setSeriesVisibleInLegend(0,false);
		r4.setSeriesVisibleInLegend(1,false);
		plot.setRenderer(3,r4);

		// FORWARD draws dataset 0 first and dataset 3 last, so the P2 curves are painted over the
		// P1 curves.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		return chart;
	}

	/**
	 * Labels the primary range axis with text 1 and lets its auto range leave out zero.
	 */
	public void EstRag(XYPlot plot){
		NumberAxis rangeAxis=(NumberAxis)plot.getRangeAxis();

		rangeAxis.setLabel(edg.getTx()[1].getText());
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		rangeAxis.setAutoRangeIncludesZero(false);

		plot.setRangeAxis(0,plot.getRangeAxis());
	}


	/**
	 * Every redraw path ends here: the old ChartPanel is removed and a new one is built from the
	 * current selections.
	 */
	public void crear_ventana(){
		limpiar_grafica();
		colocar();
	}

	/**
	 * Sets the JVM default locale to es_MX or en_US before the chart is built, so number formats
	 * created during the build follow the chosen language. The setting affects the whole
	 * application.
	 */
	public void colocar(){
		idmg.setIdioma(isIdioma());

		if(!isIdioma()){
			Locale.setDefault(new Locale("es","MX"));
		}else{
			Locale.setDefault(new Locale("en","US"));
		}

		// p is kept both here and in edg, so the PDF export and the editor both reach the new
		// chart.
		p=new ChartPanel(crear_grafica());
		edg.setP(p);
		p.setBounds(5,20,760,530);
		ptgrafico.add(p);
	}

	public void limpiar_grafica(){
		// Skipped on the first draw, when no ChartPanel exists yet.
		if(p!=null && ptgrafico!=null){
			ptgrafico.remove(p);
			ptgrafico.validate();
			ptgrafico.repaint();
		}

	}

	public void alerta(){
		msjs.setV(m.getV());
		// Shows the error over m's window, then puts ainc and anf back to sainc and sanf.
		msjs.error("El año final es inferior al año inicial","Error");
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}

	public void LimTb(){
		Clean_tb tb=new Clean_tb();
		tb.limpiar(md);
	}

	/**
	 * Opens an application-modal dialog showing the loaded monthly values of P1 or P2 in a
	 * read-only table. setVisible(true) blocks until the dialog closes, so it stays last. The
	 * excel and txt radios are created here but not added to the dialog; exportar shows them in
	 * its own prompt.
	 */
	public void mostrar(){

		idm.setIdioma(isIdioma());

		JDialog dt=new JDialog(m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
		dt.setTitle(idm.vdatos()[0]);
		dt.setIconImage(icon.iconlogo.getImage());
		dt.setLayout(null);
		dt.setSize(new Dimension(500,450));
		dt.setLocationRelativeTo(m.getV());
		dt.setResizable(false);

		md=new DefaultTableModel(){
			private static final long serialVersionUID = 5607739516809800511L;
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};

		tb=new JTooltips(idm.ttips_tb_datos());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),40));
		tb.setRowHeight(30);

		String cols[]=idm.tb_datos_anual();
		for(int i=0;i<cols.length;i++){              
			md.addColumn(cols[i]);
		}

		// Column widths can be set only after addColumn has created the columns; columns 0 and 1
		// hold the row number and the year.
		tb.getColumnModel().getColumn(0).setMaxWidth(30);
		tb.getColumnModel().getColumn(1).setMaxWidth(45);

		rP1=new JRadioButton();
		rP1.setText(idm.vdatos()[1]);
		rP1.setSelected(true);
		rP1.setToolTipText(idm.vdatos()[2]);
		rP1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		rP1.addActionListener(this);
		rP1.setBounds(300,380,80,25);
		dt.add(rP1);


		rP2=new JRadioButton();
		// The P2 arrays follow the chart only while p2 is checked.
		rP2.setEnabled(p2.isSelected());//p2 checkbox
		rP2.setText(idm.vdatos()[3]);
		rP2.setToolTipText(idm.vdatos()[4]);
		rP2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		rP2.addActionListener(this);
		rP2.setBounds(390,380,80,25);
		dt.add(rP2);

		gp_prds=new ButtonGroup();
		gp_prds.add(rP1);
		gp_prds.add(rP2);

		export=new JButton();
		export.setText(idm.vdatos()[5]);
		export.setToolTipText(idm.vdatos()[6]);
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		export.setIcon(icon.redim(icon.iconexcel,20,20));	
		export.addActionListener(this);
		export.setBounds(20,380,120,25);		
		dt.add(export);


		excel=new JRadioButton();
		excel.setSelected(true);
		excel.setText(idm.vdatos()[7]);
		excel.setToolTipText(idm.vdatos()[8]);
		excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		txt=new JRadioButton();
		txt.setText(idm.vdatos()[9]);
		txt.setToolTipText(idm.vdatos()[10]);
		txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		gp_exports=new ButtonGroup();
		gp_exports.add(excel);
		gp_exports.add(txt);

		// The first fill uses six cells per row; the row number, year and three temperatures take
		// the first five.
		FillTb(6);

		tb.setDefaultRenderer(Object.class, new Tb_centr());
		JScrollPane scroll=new JScrollPane(tb);
		scroll.setBounds(5,5,485,360);
		dt.add(scroll);

		dt.setVisible(true);
	}

	/**
	 * tm sets how many cells each row carries; cells not filled stay null. The dat array is reused
	 * for every row, since DefaultTableModel.addRow copies the values into a new row. One row per
	 * monthly value with its year, from the last chart build, so a chart must be drawn before this
	 * runs.
	 */
	public void FillTb(int tm){
		Object [] dat=new Object[tm];


		// rP1 and rP2 share a ButtonGroup, so at most one branch adds rows. Example: P1 over 1990
		// to 1991 gives 24 rows numbered 1 to 24.
		if(p1.isSelected() || p2.isSelected()){	

			if(rP1.isSelected()){

				for(int i=0;i<TempMax_P1.length;i++){//P1!!!

					dat[0]=i+1;
					dat[1]=Año_P1[i];
					dat[2]=TempMax_P1[i];
					dat[3]=TempMed_P1[i];
					dat[4]=TempMin_P1[i];
					// DefaultTableModel sizes each added row to its column count, so surplus null
					// cells are dropped and missing ones are padded.
					md.addRow(dat);		
				}
			}

			if(rP2.isSelected()){	
				for(int i=0;i<TempMax_P2.length;i++){//P2!!!
					dat[0]=i+1;
					dat[1]=Año_P2[i];					
					dat[2]=TempMax_P2[i];
					dat[3]=TempMed_P2[i];
					dat[4]=TempMin_P2[i];
					md.addRow(dat);		
				}
			}
		}
	}

	/**
	 * Asks for Excel or text, then exports the table for the period chosen in the data dialog. It
	 * relies on mostrar having built rP1, rP2, excel, txt and tb.
	 */
	public void exportar(){


		Object[]prm={"<html><center>"+(!isIdioma()?"Selecione excel o txt para realizar la exportación":"Select excel or txt to export")+"</center></html>",excel,txt};

		// DEFAULT_OPTION shows only OK; closing the prompt returns CLOSED_OPTION, and nothing is
		// exported.
		int n=JOptionPane.showConfirmDialog(m.getV(),prm,!isIdioma()?"Alerta!":"Warning!",JOptionPane.DEFAULT_OPTION);

		if(n==JOptionPane.OK_OPTION){
			if(excel.isSelected()){				
				idmc.setIdioma(isIdioma());

				idmc.filechooser();	

				Run_Export r;

				if(rP1.isSelected()){	

					r=new Run_Export("Periodo P1","Periodo P1",tb);
					r.setIdioma(isIdioma());
					r.Run(m.getV());
				}

				if(rP2.isSelected()){	

					r=new Run_Export("Periodo P2","Periodo P2",tb);
					r.setIdioma(isIdioma());
					r.Run(m.getV());
				}

			}

			if(txt.isSelected()){
				// Inside this block the local txt names the exporter and hides the txt radio
				// field.
				Export_txt txt=new Export_txt();
				txt.setIdioma(isIdioma());

				if(rP1.isSelected()){
					txt.datos("Periodo P1",tb);

				}

				if(rP2.isSelected()){
					txt.datos("Periodo P2",tb);	
				}

				txt.Run();

			}
		}
	}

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
			pdf.setNameFile("DFP_");
			// The chart on screen goes to the PDF at the current panel size.
			pdf.Run(p.getChart(),p.getWidth(),p.getHeight());
		}

		// Any parameter radio rebuilds the chart, because the dataset builders read dts.
		for(int i=0;i<dts.length;i++){
			if(e.getSource()==dts[i]){
				crear_ventana();
			}
		}

		for(int i=0;i<mes.length;i++){
			if(e.getSource()==mes[i]){
				crear_ventana();
			}
		}

		// Checking or unchecking a period rebuilds the chart, which loads that period's datasets
		// or leaves them empty.
		if(e.getSource()==p1 || e.getSource()==p2){
			crear_ventana();
		}

		// Refills with seven cells per row; the click does nothing when p1 is unchecked, and
		// likewise for rP2 with p2.
		if(e.getSource()==rP1 && p1.isSelected()){
			LimTb();	
			FillTb(7);

		}

		if(e.getSource()==rP2 && p2.isSelected()){
			LimTb();					
			FillTb(7);

		}

		if(e.getSource()==export){
			exportar();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void itemStateChanged(ItemEvent e) {

		// A combo change fires DESELECTED for the old item and SELECTED for the new one; only
		// SELECTED is handled, so one change redraws once.
		if (e.getStateChange() == ItemEvent.SELECTED) {

			if(e.getSource()==pic1 || e.getSource()==pfn1){
				// A range is redrawn only when its end year is not before its start: 1990 to 2000
				// redraws, while 2000 to 1990 is ignored and the old chart stays.
				if(Integer.parseInt(pfn1.getSelectedItem().toString())>=Integer.parseInt(pic1.getSelectedItem().toString())){
					crear_ventana();
				}
			}

			if(e.getSource()==pic2 || e.getSource()==pfn2){
				if(Integer.parseInt(pfn2.getSelectedItem().toString())>=Integer.parseInt(pic2.getSelectedItem().toString())){
					crear_ventana();
				}
			}


			if(e.getSource()==opc){
				switch (opc.getSelectedIndex()) {
				case 1:
					mostrar();
					// Resetting to 0 lets the same option fire SELECTED again next time; the event
					// for index 0 matches no case. mostrar is modal, so the reset runs after its
					// dialog closes.
					opc.setSelectedIndex(0);
					break;
				case 2:
					edg.show();
					opc.setSelectedIndex(0);
					break;
				}
			}

		}

	}
}
