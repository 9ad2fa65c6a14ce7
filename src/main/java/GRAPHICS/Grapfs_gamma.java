/*
 * Builds a Swing panel that plots a gamma-based curve of monthly precipitation for one station,
 * for a reference period and a change period. crear_opciones lays out the controls, fills the year
 * combo boxes from the database and draws the first chart. Each redraw runs calcular/calcular1,
 * which count and load the monthly rows, group them into 12-month years and pass them to
 * Calc_Gamma. The two resulting arrays become two line series on one plot. The month radios, the
 * period check boxes and valid year changes all trigger a redraw; other buttons open an editor
 * dialog, a data table or the pdf, mail and table exports.
 */
package GRAPHICS;

import CALC.Calc_Gamma;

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
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.TABLE.Tb_centr;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.LANGUAGE.idm_ifz_pll;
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class Grapfs_gamma extends JPanel implements ActionListener,ItemListener{
	private static final long serialVersionUID = 5664182906362779000L;
	/**
	 * Station reference and the default first and last years; the caller sets them before
	 * crear_opciones, because the combo boxes and the queries read them.
	 */
	private String sref,sainc,sanf;
	private JPanel ptgrafico;
	private	JLabel lbrf;
	private JCheckBox lbp1,lbp2;
	private JTextField ref;
	private JComboBox<String> ainc_p1,ainc_p2,anf_p1,anf_p2;
	private Menus m;
	private JButton mostrar;
	/**
	 * Chart panel now on screen; it is replaced on every redraw and read by the pdf export.
	 */
	private ChartPanel p;
	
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
	public void ref(){
		ref.setText(sref);
	}
	private Iconos icon=new Iconos();
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Conexion_derby conn=new Conexion_derby();
	private Alertas msjs=new Alertas();
	private Redondeo r=new Redondeo();
	private Calc_Gamma gamma=new Calc_Gamma();
	private idm_ifz_pll idm=new idm_ifz_pll();
	private idm_ifz_graficas idmg=new idm_ifz_graficas();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	private EdiGr edg=new EdiGr();
	/**
	 * Flat monthly values and their years for period 1 (Prec, Años) and period 2 (Prec1, Años1),
	 * ordered by year then month.
	 */
	private double[] Prec,Prec1;
	private int[] Años,Años1;
	/**
	 * One radio per month; the index is the month position that is passed to Calc_Gamma with the
	 * whole array.
	 */
	private JRadioButton[]mes=new JRadioButton[12];
	private ButtonGroup gpms;
	/**
	 * Per-year matrices of 12 monthly values, with the year of each row in AñosM/AñosM1.
	 */
	private double[][] PrecM,PrecM1;
	private int[]AñosM,AñosM1;
	/**
	 * Curves computed by Calc_Gamma; they are plotted point by point and listed in the data table.
	 */
	private double[]Gamma,Gamma1;
	private JRadioButton ex,tx,p1,p2;
	private DefaultTableModel md;
	private JTable tb;
	/**
	 * Row buffer reused for every table row; DefaultTableModel.addRow copies it into a new row
	 * vector, so reuse does not alias rows.
	 */
	private Object[] dt;
	private JButton export,pdf,mail,prop;
	/**
	 * false selects Spanish texts and true selects English, as the ternaries throughout the class
	 * show.
	 */
	private boolean idioma;
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	/**
	 * The order of calls matters: opciones creates the ref field that ref() fills, llenar_combox
	 * reads that field, and setValues needs the filled combos. meses must create the radios before
	 * any calculation. Listeners are added only after the combos are filled, so filling them does
	 * not trigger redraws. PrmGrf needs m set and prepares the editor texts that crear_grafica
	 * reads.
	 */
	public void crear_opciones(){
		setLayout(null);
		opciones();
		periodos();
		ref();
		llenar_combox();
		setValues();
		meses();
		avanzadas();
		exportar();
		Evts();
		PrmGrf();
		crear_ventana();
	}
	/**
	 * Adds the titled container on the left that holds the chart panel; it must exist before
	 * colocar adds the chart to it.
	 */
	public void panelGrafico(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		ptgrafico = new JPanel();
		ptgrafico.setBorder(tit1);
		ptgrafico.setLayout(null);
		ptgrafico.setBounds(5, 10, 770, 560);
		add(ptgrafico);
	}
	/**
	 * Builds the chart container first, then a read-only text field for the station reference,
	 * with a custom cursor showing it cannot be edited.
	 */
	public void opciones(){
		panelGrafico();
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 10, 220, 80);
		add(pint1);
		lbrf=new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10, 30, 30, 25);
		pint1.add(lbrf);
		ref=new JTextField();
		ref.setEditable(false);
		ref.setToolTipText(idm.datos()[1]);
		ref.setCursor(Toolkit.getDefaultToolkit()
				.createCustomCursor(icon.iconbloqueo.getImage(), new Point(2, 2), "Cursor"));
		ref.setBounds(40,30,150,25);
		pint1.add(ref);
	}
	/**
	 * Builds a check box and a first-year/last-year combo pair for each period; the check boxes
	 * decide whether each series is drawn.
	 */
	public void periodos(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[2]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 90, 220, 100);
		add(pint1);
		lbp1=new JCheckBox();
		lbp1.setText(idm.periodos()[0]);
		lbp1.setToolTipText(idm.periodos()[1]);
		lbp1.setSelected(true);
		lbp1.setBounds(5,20,40,25);
		lbp1.addActionListener(this);
		pint1.add(lbp1);
		ainc_p1=new JComboBox<String>();
		ainc_p1.setBounds(50, 20, 80, 25);
		ainc_p1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc_p1.setToolTipText(idm.periodos()[2]);
		pint1.add(ainc_p1);
		anf_p1=new JComboBox<String>();
		anf_p1.setBounds(135, 20, 80, 25);
		anf_p1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf_p1.setToolTipText(idm.periodos()[3]);
		pint1.add(anf_p1);
		lbp2=new JCheckBox();
		lbp2.setText(idm.periodos()[4]);
		lbp2.setToolTipText(idm.periodos()[5]);
		lbp2.setBounds(5,60,40,25);
		lbp2.addActionListener(this);
		pint1.add(lbp2);
		ainc_p2=new JComboBox<String>();
		ainc_p2.setBounds(50, 60, 80, 25);
		ainc_p2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc_p2.setToolTipText(idm.periodos()[6]);
		pint1.add(ainc_p2);
		anf_p2=new JComboBox<String>();
		anf_p2.setBounds(135, 60, 80, 25);
		anf_p2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf_p2.setToolTipText(idm.periodos()[7]);
		pint1.add(anf_p2);
	} 
	/**
	 * The first six months go in the left column at y=20,40,...,120. At i==5, j is reset to 0 and
	 * then incremented, so month 6 gets j=1, y=20, and month 11 gets y=120, matching the left
	 * column row by row.
	 */
	public void meses(){
		idm.setIdioma(isIdioma());
		TitledBorder tit2 = new TitledBorder(idm.titulos()[3]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780, 190, 220, 160);
		add(pint2);
		gpms=new ButtonGroup();
		int i=0,j=0;
		while(i<mes.length){
			mes[i]=new JRadioButton();
			mes[i].setText(idm.meses()[i]);
			mes[i].setToolTipText(idm.ttips_meses()[i]);
			mes[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			mes[i].addActionListener(this);
			if(i<6)
				mes[i].setBounds(30, 20+(20*j), 55, 25);
			if(i==5)
				j=0;
			if(i>5)
				mes[i].setBounds(120, 20*j, 55, 25);
			pint2.add(mes[i]);
			gpms.add(mes[i]);
			i++;
			j++;
		}
		// A month is always selected from the start, so getMes and the export loop find a
		// selection.
		mes[0].setSelected(true);
	}
	/**
	 * Loads the distinct years with data for this station and adds each year to all four combos;
	 * only the period 1 combos are cleared first.
	 */
	public void llenar_combox(){
		ainc_p1.removeAllItems();
		anf_p1.removeAllItems();
		String[] pra={ref.getText()};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra);
		for (int i=0;i<c.getdatos().length;i++){
			ainc_p1.addItem(c.getdatos()[i].toString());
			anf_p1.addItem(c.getdatos()[i].toString());
			ainc_p2.addItem(c.getdatos()[i].toString());
			anf_p2.addItem(c.getdatos()[i].toString());
		}
	}
	/**
	 * Preselects the default years in both periods; a value that is not in the list leaves the
	 * selection unchanged.
	 */
	public void setValues(){
		ainc_p1.setSelectedItem(sainc);
		anf_p1.setSelectedItem(sanf);
		ainc_p2.setSelectedItem(sainc);
		anf_p2.setSelectedItem(sanf);
	}
	/**
	 * Adds the button that opens the data table and the button that opens the chart property
	 * editor.
	 */
	public void avanzadas(){
		idm.setIdioma(isIdioma());
		TitledBorder tit2 = new TitledBorder(idm.titulos()[4]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780, 350, 220, 100);
		add(pint2);
		mostrar=new JButton();
		mostrar.setText(idm.opciones()[0]);
		mostrar.setToolTipText(null);
		mostrar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mostrar.setIcon(new ImageIcon(icon.iconestaciones.getImage()
				.getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		mostrar.setBounds(50, 20, 120, 30);
		mostrar.addActionListener(this);
		pint2.add(mostrar);
		prop=new JButton();
		prop.setText(!isIdioma()?"Editar gráfica":"Edit graph");
		prop.setToolTipText(null);
		prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		prop.setIcon(new ImageIcon(icon.iconedi.getImage()
				.getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		prop.addActionListener(this);
		prop.setBounds(50, 60, !isIdioma()?140:120, 30);
		pint2.add(prop);
	}
	/**
	 * Adds the pdf and mail icon buttons; their clicks are handled in actionPerformed.
	 */
	public void exportar(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1 = new TitledBorder(idm.titulos()[5]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		JPanel exptas = new JPanel();
		exptas.setBorder(tit1);
		exptas.setLayout(null);
		exptas.setBounds(780, 450, 220, 50);
		add(exptas);
		pdf=new JButton();
		pdf.setToolTipText("Exporta el contenido a pdf");
		pdf.setBorder(null);
		pdf.setOpaque(false);
		pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32,Image.SCALE_DEFAULT)));
		pdf.setContentAreaFilled(false);
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28,Image.SCALE_DEFAULT)));
		pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pdf.setBounds(110, 15, 40, 35);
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
		mail.setBounds(160, 15, 40, 35);
		mail.addActionListener(this);
		exptas.add(mail);
	}
	/**
	 * Combo listeners are attached last, after filling and preselection, so those steps do not
	 * trigger a redraw.
	 */
	public void Evts(){
		ainc_p1.addItemListener(this);
		anf_p1.addItemListener(this);
		ainc_p2.addItemListener(this);
		anf_p2.addItemListener(this);
	}
	/**
	 * Loads the period 1 monthly precipitation and year rows, ordered by year and month, into Prec
	 * and Años. calcular must size those arrays first from a count query with the same filter, so
	 * the row count fits. Returns false after printing the stack trace when the query fails.
	 */
	public boolean consultar(){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = conn.conectar().prepareStatement
					("Select prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			stmt.setString(1, sref);
			stmt.setInt(2, Integer.parseInt(ainc_p1.getSelectedItem().toString()));
			stmt.setInt(3, Integer.parseInt(anf_p1.getSelectedItem().toString()));
			rs = stmt.executeQuery();
			int i=0;
			while(rs.next()){
				Prec[i]=rs.getDouble(1);
				Años[i]=rs.getInt(2);
				i++;
			}
			return true;
		}catch (SQLException e){
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Same as consultar, but reads the period 2 combos and fills Prec1 and Años1.
	 */
	public boolean consultar1(){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = conn.conectar().prepareStatement
					("Select prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			stmt.setString(1, sref);
			stmt.setInt(2, Integer.parseInt(ainc_p2.getSelectedItem().toString()));
			stmt.setInt(3, Integer.parseInt(anf_p2.getSelectedItem().toString()));
			rs = stmt.executeQuery();
			int i=0;
			while(rs.next()){
				Prec1[i]=rs.getDouble(1);
				Años1[i]=rs.getInt(2);
				i++;
			}
			return true;
		}catch (SQLException e){
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Drops the previous period 1 arrays before a new calculation allocates fresh ones.
	 */
	public void limpiar_variables(){
		Prec=null;
		Años=null;
		Gamma=null;
	}
	public void limpiar_variables1(){
		Prec1=null;
		Años1=null;
		Gamma1=null;
	}
	/**
	 * Counts the matching rows, allocates Prec and Años to that size, loads them, then folds them
	 * into whole years. For example, 365 rows give tm=30. The loop stops while i+12<=365, so the
	 * last 5 rows are left out. Values equal to 999.99 are skipped and stay 0.0 in PrecM. Each row
	 * of AñosM takes the year of its first month.
	 */
	public void calcular(){
		limpiar_variables();
		int rows=0;
		String[] pram={sref,ainc_p1.getSelectedItem().toString(),anf_p1.getSelectedItem().toString()};
		rows=Integer.parseInt(consultar
				("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?", pram)[0].toString());
		Prec=new double[rows];
		Años=new int[rows];
		consultar();
		int tm=Prec.length/12;
		PrecM=new double[tm][12];
		AñosM=new int[tm];
		int j=0;
		for (int i=0;i+12<=Prec.length;i+=12){
			for (int m=0;m<12;m++){
				if(m==0){AñosM[j]=Años[i];}
					if(Prec[i+m]!=999.99){
						PrecM[j][m]=Prec[i+m];
					}
				}
			j++;
			}
		// Calc_Gamma receives the month radios before computing, so the selected month is known to
		// it.
		gamma.SetMes(mes);
		Gamma=gamma.getGamma(PrecM);
	}
	/**
	 * Same as calcular for period 2, using the period 2 combos and the *1 arrays.
	 */
	public void calcular1(){
		limpiar_variables1();
		int rows=0;
		String[] pram={sref,ainc_p2.getSelectedItem().toString(),anf_p2.getSelectedItem().toString()};
		rows=Integer.parseInt(consultar
				("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?", pram)[0].toString());
		Prec1=new double[rows];
		Años1=new int[rows];
		consultar1();
		int tm=Prec1.length/12;
		PrecM1=new double[tm][12];
		AñosM1=new int[tm];
		int j=0;
		for (int i=0;i+12<=Prec1.length;i+=12){
			for (int m=0;m<12;m++){
				if(m==0){AñosM1[j]=Años1[i];}
					if(Prec1[i+m]!=999.99){
						PrecM1[j][m]=Prec1[i+m];
					}
				}
			j++;
			}
		gamma.SetMes(mes);
		Gamma1=gamma.getGamma(PrecM1);
	}
	/**
	 * Runs a parameterized query with a fresh helper and returns its result array; calcular reads
	 * element 0 as the row count.
	 */
	public Object[] consultar(String consulta,String[]pra){
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}
	/**
	 * Always recalculates period 1, even when its check box is off, and then returns an empty
	 * collection in that case. Each point is (index, Gamma[index]), so the x axis counts positions
	 * in the curve, not years.
	 */
	public XYSeriesCollection dataset(){
		calcular();
		XYSeriesCollection dataset = new XYSeriesCollection();
		if(lbp1.isSelected()){
			XYSeries prec=new XYSeries(!isIdioma()?"Período de referencia":"Reference period");
			for (int i=0;i<Gamma.length;i++){
				prec.add(i,Gamma[i]);
			}
			dataset.addSeries(prec);
			return dataset;
		}
		return dataset;
	}
	/**
	 * Period 2 counterpart of dataset. Its collection is mapped to the plot's second dataset slot
	 * in crear_grafica.
	 */
	public XYSeriesCollection dataset1(){
		calcular1();
		XYSeriesCollection dataset = new XYSeriesCollection();
		if(lbp2.isSelected()){
			XYSeries prec=new XYSeries(!isIdioma()?"Período de cambio":"Change period");
			for (int i=0;i<Gamma1.length;i++){
				prec.add(i,Gamma1[i]);
			}
			dataset.addSeries(prec);
			return dataset;
		}
		return dataset;
	}
	/**
	 * Returns the label of the selected month; it is used in the chart title and in export file
	 * names.
	 */
	private String getMes(){
		for (int i=0;i<mes.length;i++){
			if(mes[i].isSelected()){
				return mes[i].getText();
				}
		}
		return null;
	}
	private int getIdMes(){
		for (int i=0;i<mes.length;i++){
			if(mes[i].isSelected()){
				return i;
			}
		}
		return 0;
	}
	/**
	 * Prepares the chart editor dialog with default axis labels. It swaps the editor's own
	 * listener on the apply button for one that writes the title and axis labels from the text
	 * fields and the plot and series colours from the colour pickers. It then hides the unused
	 * fourth colour and shrinks the dialog by 50 pixels.
	 */
	public void PrmGrf(){
		edg.setIdioma(isIdioma());
		edg.setV(m.getV());
		edg.crear();
		edg.getTx()[1].setText(!isIdioma()?"Probabilidad":"Probability");
		edg.getTx()[2].setText(!isIdioma()?"Precipitación (mm)":"Precipitation (mm)");
		edg.getEst().removeActionListener(edg);
		edg.getEst().addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Text field 0 is the title, 2 the x label and 1 the y label, matching how
				// crear_grafica reads them. Renderer 1 exists only after crear_grafica has set it.
				edg.getChart().getTitle().setText(edg.getTx()[0].getText());
				((XYPlot) edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());
				((XYPlot) edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[1].getText());
				edg.getChart().getPlot().setBackgroundPaint(edg.getCls()[2].getBackground());
				((XYLineAndShapeRenderer) ((XYPlot) edg.getChart().getPlot()).getRenderer(0)).setSeriesPaint(0, edg.getCls()[0].getBackground());
				((XYLineAndShapeRenderer) ((XYPlot) edg.getChart().getPlot()).getRenderer(1)).setSeriesPaint(0, edg.getCls()[1].getBackground());
				// Refreshes the chart panel that colocar registered with setP, then hides the
				// editor dialog.
				edg.getP().updateUI();
				edg.getPgf().setVisible(false);
			}
		});
		edg.getLbs()[3].setText(!isIdioma()?"Color P1":"P1 color");
		edg.getLbs()[4].setText(!isIdioma()?"Color P2":"P2 color");
		edg.getLbs()[6].setVisible(false);
		edg.getCls()[3].setVisible(false);
		edg.getPgf().setSize(new Dimension(edg.getPgf().getWidth(),edg.getPgf().getHeight()-50));
		edg.getEst().setBounds(edg.getEst().getX(), edg.getEst().getY()-50, edg.getEst().getWidth(), edg.getEst().getHeight());
		
	}
	/**
	 * The title joins the station name, the first year of period 1, the last year of period 2 and
	 * the month. The editor keeps a reference to the chart so its apply button can restyle it.
	 */
	public JFreeChart crear_grafica(){
		edg.getTx()[0].setText(new StringBuilder()
		.append(new Consultar_valor_db("Select nombre from estaciones where ref=?", ref.getText()).dato())
		.append(!isIdioma()?" Período ":" Period ").append(ainc_p1.getSelectedItem()).append(" - ")
		.append(anf_p2.getSelectedItem())
		.append(!isIdioma()?"  Mes: ":"  Month: ").append(getMes()).toString());
		JFreeChart chart = ChartFactory.createXYLineChart(edg.getTx()[0].getText(),
				edg.getTx()[2].getText(),edg.getTx()[1].getText(),dataset(),PlotOrientation.VERTICAL,true,true,false);
		edg.setChart(chart);
		// A null background paint leaves the area outside the plot unpainted, so the panel shows
		// through.
		chart.setBackgroundPaint(null);
		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setBackgroundPaint(edg.getCls()[2].getBackground());
		// The factory's default renderer draws period 1 as a thick line without markers, in editor
		// colour 0.
		XYLineAndShapeRenderer r1=(XYLineAndShapeRenderer)plot.getRenderer();
        r1.setBaseShapesVisible(false);
        r1.setBaseShapesFilled(false);
        r1.setSeriesStroke(0, new BasicStroke(3f),true);
        r1.setSeriesPaint(0, edg.getCls()[0].getBackground());
        plot.setRenderer(0,r1);
        EstRag(plot);
		
        // Period 2 goes in dataset slot 1 on its own hidden range axis. Each curve is therefore
        // scaled independently, but only the period 1 axis shows values.
        XYSeriesCollection dataset2 = dataset1();
        plot.setDataset(1,dataset2);
        plot.mapDatasetToRangeAxis(1, 1);
        NumberAxis axis2 = new NumberAxis();
        axis2.setStandardTickUnits(NumberAxis.createStandardTickUnits());
        axis2.setAutoRangeIncludesZero(false);
        axis2.setTickLabelsVisible(false);
        axis2.setTickMarksVisible(false);
        axis2.setAxisLineVisible(false);
        plot.setRangeAxis(1, axis2);
        XYLineAndShapeRenderer r2=new XYLineAndShapeRenderer();
        r2.setBaseShapesVisible(false);
        r2.setBaseShapesFilled(false);
        r2.setSeriesStroke(0, new BasicStroke(3f),true);
        r2.setSeriesPaint(0, edg.getCls()[1].getBackground());
        plot.setRenderer(1,r2);
        
        // Integer tick units keep the index axis at whole positions.
        NumberAxis numberaxis = (NumberAxis)plot.getDomainAxis();
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        numberaxis.setAutoRangeIncludesZero(false);
        plot.setDomainAxis(0, numberaxis);
		return chart;
	}
	/**
	 * Period 1 range axis: standard ticks, a range not forced to include zero, and a larger tick
	 * font.
	 */
	public void EstRag(XYPlot plot){
		NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		rangeAxis.setAutoRangeIncludesZero(false);
		rangeAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 15));
		
	}
	/**
	 * A redraw removes the old chart panel and builds a new one from fresh calculations.
	 */
	public void crear_ventana(){
		limpiar_grafica();
		colocar();
	}
	/**
	 * Sets the JVM-wide default locale before the chart is built, so axis number formats follow
	 * the chosen language.
	 */
	public void colocar(){
		idmg.setIdioma(isIdioma());
		if(!isIdioma())
			Locale.setDefault(new Locale("es", "MX"));
		else
			Locale.setDefault(new Locale("en", "US"));
		
		// The new panel is given to the editor so its apply button refreshes the chart now on
		// screen.
		p=new ChartPanel(crear_grafica());
		edg.setP(p);
		p.setBounds(5, 20, 760, 530);
		ptgrafico.add(p);
	}
	/**
	 * Skips the removal on the first draw, when no chart panel exists yet.
	 */
	public void limpiar_grafica(){
		if(p!=null&&ptgrafico!=null){
			ptgrafico.remove(p);
			ptgrafico.validate();
			ptgrafico.repaint();
		}
	}
	/**
	 * Opens a modal data table for either period. setVisible(true) blocks until the dialog closes,
	 * so all widgets must be added before it. The table is filled from the Gamma arrays of the
	 * last redraw.
	 */
	public void mostrar_datos(){
		idm.setIdioma(isIdioma());
		JDialog datos=new JDialog(m.getV(), Dialog.ModalityType.APPLICATION_MODAL);
		datos.setTitle(idm.vdatos()[0]);
		datos.setIconImage(icon.iconlogo.getImage());
		datos.setResizable(false);
		datos.setLayout(null);
		datos.setSize(new Dimension(200, 530));
		datos.setLocationRelativeTo(m.getV());
		// Cells are read-only, so the table only shows and exports data.
		md = new DefaultTableModel(){
			private static final long serialVersionUID = -8013258955219976643L;
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};
		tb = new JTooltips(idm.tb_datos());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
		tb.setRowHeight(25);
		String[] cols = { "#", "Prec", "Gamma"};
		for (int i = 0; i < cols.length; i++) {
			md.addColumn(cols[i]);
		}
		
		tb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		tb.getColumnModel().getColumn(0).setMaxWidth(35);
		
		p1=new JRadioButton();
		p1.setSelected(true);
		p1.setText(idm.vdatos()[1]);
		p1.setToolTipText(idm.vdatos()[2]);
		p1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		p1.addActionListener(this);
		p1.setBounds(10, 390, 60, 25);
		datos.add(p1);
		p2=new JRadioButton();
		p2.setText(idm.vdatos()[3]);
		p2.setToolTipText(idm.vdatos()[4]);
		p2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		p2.addActionListener(this);
		p2.setBounds(130, 390, 60, 25);
		datos.add(p2);
		ButtonGroup gp=new ButtonGroup();
		gp.add(p1);
		gp.add(p2);
		
		// The buffer has one slot per column, so each filled row matches the three columns.
		dt=new Object[cols.length];
		if (p1.isSelected())
			FillTbP1();
		if (p2.isSelected())
			FillTbP2();
		tb.setDefaultRenderer(Object.class, new Tb_centr());
		JScrollPane scroll = new JScrollPane(tb);
		scroll.setBounds(10, 5,175, 380);
		datos.add(scroll);
		ButtonGroup grupo = new ButtonGroup();
		ex = new JRadioButton();
		ex.setSelected(true);
		ex.setText(idm.vdatos()[5]);
		ex.setToolTipText(idm.vdatos()[6]);
		ex.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ex.setBounds(10, 460, 80, 25);
        datos.add(ex);
		tx = new JRadioButton();
		tx.setText(idm.vdatos()[7]);
		tx.setToolTipText(idm.vdatos()[8]);
		tx.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        tx.setBounds(130, 460, 80, 25);
        datos.add(tx);
		grupo.add(ex);
		grupo.add(tx);
		export = new JButton();
		export.setText(idm.vdatos()[9]);
		export.setToolTipText(idm.vdatos()[10]);
		export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		export.setBounds(30, 420, 120, 25);
		export.addActionListener(this);
		datos.add(export);
		datos.setVisible(true);
	
	}
	/**
	 * Clears the table, then adds one row per Gamma value: the row number i+1, the index i and the
	 * value rounded to 3 decimals. Gamma must already be computed by a redraw.
	 */
	public void FillTbP1(){
		new Clean_tb().limpiar(md);
		for (int i = 0; i < Gamma.length; i++) {
			dt[0] = i + 1;
			dt[1] = i;
			dt[2] = r.Redondear(Gamma[i], 3);
			md.addRow(dt);
		}
	}
	/**
	 * Same as FillTbP1, but using the period 2 curve.
	 */
	public void FillTbP2(){
		new Clean_tb().limpiar(md);
		for (int i = 0; i < Gamma1.length; i++) {
			dt[0] = i + 1;
			dt[1] = i;
			dt[2] = r.Redondear(Gamma1[i], 3);
			md.addRow(dt);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==prop)
			edg.show();
		if(e.getSource()==mail){
			Export_mail mail=new Export_mail();
			mail.setIdioma(isIdioma());
			mail.setV(m.getV());
			mail.ventana();
		}
		if(e.getSource()==pdf){
			// The language is set and the file chooser prepared before the pdf is named "PBL_"
			// plus the month label.
			idmc.setIdioma(isIdioma());
			idmc.filechooser();
			Export_pdf pdf=new Export_pdf();
			pdf.setV(m.getV());
			pdf.setNameFile(new StringBuilder().append("PBL").append("_").append(getMes()).toString());
			// The pdf gets the chart on screen at the panel size.
			pdf.Run(p.getChart(),p.getWidth(), p.getHeight());
		}
		// Choosing another month recomputes both curves for that month.
		for (int i=0;i<mes.length;i++){
			if(e.getSource()==mes[i]){
				crear_ventana();
			}
		}
		if(e.getSource()==mostrar){
			mostrar_datos();
		}
		// Ticking or unticking a period rebuilds the chart, so the series appears or disappears.
		if(e.getSource()==lbp1||e.getSource()==lbp2){
			crear_ventana();
		}
		if(e.getSource()==p1){
			FillTbP1();
		}
		if(e.getSource()==p2){
			FillTbP2();
		}
		// Exports the table for the selected month: the ex radio runs Run_Export and the tx radio
		// writes a text file, both named after the month label.
		if(e.getSource()==export){
			idmc.setIdioma(isIdioma());
			idmc.filechooser();
			for (int i=0;i<mes.length;i++){
				if(mes[i].isSelected()){
					if(ex.isSelected()){
						Run_Export r=new Run_Export(new StringBuilder().append("Probalibilidad de lluvia_").append(mes[i].getText()).toString(), "PBL", tb);
						r.setIdioma(isIdioma());
						r.Run(m.getV());
					}
					if(tx.isSelected()){
					Export_txt txt=new Export_txt();
					txt.setIdioma(isIdioma());
					txt.setV(m.getV());
					txt.datos(new StringBuilder().append("Probalibilidad de lluvia_").append(mes[i].getText()).toString(), tb);
					txt.Run();
					}
				}
			}
		}
	}
	/**
	 * Shows the year-order error in the chosen language, then restores the period 1 combos to
	 * their default years.
	 */
	public void alerta(){
		msjs.setV(m.getV());
		msjs.error(!isIdioma()?"El año final es inferior al año inicial o es igual año inicial":"The final year is lower than the initial year or base year equals", "Error");
		ainc_p1.setSelectedItem(sainc);
		anf_p1.setSelectedItem(sanf);
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
		if(e.getStateChange()==ItemEvent.SELECTED){
			if(e.getSource()==ainc_p1||e.getSource()==anf_p1){
				if(Integer.parseInt(anf_p1.getSelectedItem().toString())>=Integer.parseInt(ainc_p1.getSelectedItem().toString())&&anf_p1.getSelectedIndex()>ainc_p1.getSelectedIndex())
					crear_ventana();
			}
			if(e.getSource()==ainc_p2||e.getSource()==anf_p2){
				if(Integer.parseInt(anf_p2.getSelectedItem().toString())>=Integer.parseInt(ainc_p2.getSelectedItem().toString())&&anf_p2.getSelectedIndex()>ainc_p2.getSelectedIndex())
					crear_ventana();
			}	
		}
	}
}
