/*
 * Builds a Swing panel that plots the SPI of one station's monthly precipitation as normal bell
 * curves, for up to two year ranges, P1 and P2. The caller sets the menu, station reference,
 * default years and language through the setters, then calls crear_opciones. That method builds
 * the option panels, fills the year combos from the database, wires the listeners and the chart
 * editor, and draws the chart. Every redraw runs Grafica, whose four dataset methods each query
 * the database again through Calcular and Consultar and turn precipitation into SPI with
 * Calc_sequia. The resulting fields are later read by the data table and the exports.
 */
package GRAPHICS;

import CALC.Calc_sequia;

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

/**
 * Holds the query results as fields: the *_P1 and *_P2 arrays keep one entry per monthly row, and
 * the *_M and *_M1 matrices regroup those rows as one row of 12 per year. Prec_P1 and Prec_P2 are
 * overwritten with SPI values once CalcP1 or CalcP2 runs.
 */
public class Grapfs_dfvp_a_spi extends JPanel implements ActionListener, ItemListener {
	private static final long serialVersionUID = 6481543730419853961L;
	
	/**
	 * Station reference given by setSref; it is the key for every data query in Consultar.
	 */
	private String sref;
	/**
	 * Default start and end years, applied to both periods by setValues.
	 */
	private String sainc;
	private String sanf;
	
	private Menus m;
	
	private JPanel ptgrafico;
	
	private JLabel lbrf;
	
	private JTextField ref;
	
	private JComboBox<String> ainc;
	private JComboBox<String> anf;
	
	private JComboBox<String> opc;
	
	private JButton export;
	
	private Iconos icon=new Iconos();	
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Conexion_derby conn=new Conexion_derby();
	private Alertas msjs=new Alertas();
	private idm_ifz_df idm=new idm_ifz_df();
	private idm_ifz_graficas idmg=new idm_ifz_graficas();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	
	private EdiGr edg=new EdiGr();
	
	private Calc_sequia spi=new Calc_sequia();
	
	/**
	 * Has a single slot, so pIndex creates just one index button, labelled SPI.
	 */
	private JRadioButton[] varb=new JRadioButton[1];
		
	private ButtonGroup gpdts;
	private ButtonGroup gpms;	
	
	private JComboBox<String> pic1;
	private JComboBox<String> pfn1;
	private JComboBox<String> pic2;
	private JComboBox<String> pfn2;
		
	private JCheckBox p1;
	private JCheckBox p2;
	
	private ChartPanel p;
	
	private double[] Prec_P1;
	private double[] TempMax_P1;
	private double[] TempMed_P1;
	private double[] TempMin_P1;
	
	private double[] Prec_P2;
	private double[] TempMax_P2;
	private double[] TempMed_P2;
	private double[] TempMin_P2;
	
	private int[] Año_P1;
	private int[] Año_P2;
	private int[] AñosM;
	private int[] AñosM1;
	
	private double[][] TempMax_M;
	private double[][] TempMed_M;
	private double[][] TempMin_M;
	private double[][] Prec_M;
	
	private double[][] TempMax_M1;
	private double[][] TempMed_M1;
	private double[][] TempMin_M1;
	private double[][] Prec_M1;
	
	/**
	 * Month buttons, created only by mes(); BdtoDm reads which one is selected.
	 */
	private JRadioButton[] mes=new JRadioButton[12];
	
	private DefaultTableModel md;	
	private JTable tb=null;
	
	private JRadioButton rP1;
	private JRadioButton rP2;
	
	private JRadioButton excel;
	private JRadioButton txt;
	
	private ButtonGroup gp_prds;
	private ButtonGroup gp_exports;
	
	private JButton pdf;
	private JButton mail;
	
	private boolean idioma;
	
	/**
	 * The order of these steps matters. Ref must fill the text field before llenar_combox reads
	 * it. pPeriodos must create the combos before they are filled. addEvent runs after setValues,
	 * so the first fill and selection trigger no redraw. EditGraph must create the editor's text
	 * fields and colour buttons before crear_ventana, because Grafica reads them.
	 */
	public void crear_opciones(){
		setLayout(null);
		pOpciones();
		Ref();
		pIndex();
		pPeriodos();
		llenar_combox();
		setValues();
		pAvanzadas();
		pExport();
		addEvent();
		EditGraph();
		crear_ventana();
	}
	
	public void pGrafica(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new java.awt.Font("Tahoma", 0, 15));
		ptgrafico=new JPanel();
		ptgrafico.setBorder(tit1);
		ptgrafico.setLayout(null);
		// Fixed bounds, because the panel uses a null layout; Colocar later places the chart panel
		// inside this frame.
		ptgrafico.setBounds(5, 10, 770, 560);
		add(ptgrafico);
	}
	
	public void pOpciones(){
		pGrafica();
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new java.awt.Font("Tahoma", 0, 15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 10, 220, 60);
		add(pint1);
		
		lbrf=new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10, 22, 30, 25);
		pint1.add(lbrf);
		
		ref=new JTextField();
		// The reference is shown but cannot be edited; it only changes through setSref and Ref.
		ref.setEditable(false);
		ref.setToolTipText(idm.datos()[1]);
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(2,2) ,"Cursor"));
		ref.setBounds(40, 22, 150, 25);
		pint1.add(ref);
	}
	
	public void pIndex(){
		idm.setIdioma(isIdioma());
		TitledBorder tit2=new TitledBorder("Índice");
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new java.awt.Font("Tahoma", 0, 15));
		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780, 70, 220, 55);
		add(pint2);
		
		gpdts=new ButtonGroup();
		String[] me={"SPI"};
		int j=0;
		for (int i = 0; i < varb.length; i++) {
			varb[i]=new JRadioButton();			
			varb[i].setText(me[i]);
			varb[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			varb[i].addActionListener(this);
			varb[i].setBounds(15, 20+25*j, 150, 25);
			pint2.add(varb[i]);
			gpdts.add(varb[i]);
			j++;
		}
		// With one button in the group it is always selected, so the varb[0] checks in the dataset
		// methods pass.
		varb[0].setSelected(true);
	}
	
	public void mes(){
		idm.setIdioma(isIdioma());
		TitledBorder tit2=new TitledBorder(idm.titulos()[3]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new java.awt.Font("Tahoma", 0, 15));
		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(880, 90, 120, 160);
		add(pint2);
		
		gpms=new ButtonGroup();
		int j=0;
		// Lays the months out in two columns of six. Buttons 0–5 sit at y=20+20j, so button 5 is
		// at y=120. After button 5, j is reset to 0 and then incremented to 1, so button 6 lands
		// at y=20 and button 11 at y=120, in line with the first column.
		for (int i = 0; i < mes.length; i++) {
			mes[i]=new JRadioButton();
			mes[i].setText(idm.meses()[i]);			
			mes[i].setToolTipText(idm.ttips_meses()[i]);
			mes[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			mes[i].addActionListener(this);
			if(i<6)
				mes[i].setBounds(5, 20+20*j, 55, 25);
			if(i==5)
				j=0;				
			if(i>5)
				mes[i].setBounds(60, 20*j, 55, 25);
			
			pint2.add(mes[i]);
			gpms.add(mes[i]);
			j++;
		}
		mes[0].setSelected(true);
	}
	
	public void llenar_combox(){
		// The combos are emptied first, so a second call does not duplicate years.
		pic1.removeAllItems();pfn1.removeAllItems();
		pic2.removeAllItems();pfn2.removeAllItems();
		
		String[] pra1={ref.getText()};
		// The years come from the station's records with duplicates removed; all four combos get
		// the same list.
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?",pra1);
		for (int i = 0; i < c.getdatos().length; i++) {	
			pic1.addItem(c.getdatos()[i].toString());
			pfn1.addItem(c.getdatos()[i].toString());
			pic2.addItem(c.getdatos()[i].toString());
			pfn2.addItem(c.getdatos()[i].toString());			
		}
	}
	
	public void setValues(){
		// If a default year is not in the list, a non-editable JComboBox keeps its current
		// selection.
		pic1.setSelectedItem(sainc);
		pfn1.setSelectedItem(sanf);
		pic2.setSelectedItem(sainc);
		pfn2.setSelectedItem(sanf);
	}
	
	public void pPeriodos(){
		idm.setIdioma(isIdioma());
		TitledBorder tit2=new TitledBorder(idm.titulos()[4]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new java.awt.Font("Tahoma", 0, 15));
		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780, 125, 220, 100);
		add(pint2);
		
		p1=new JCheckBox();
		p1.setSelected(true);
		p1.setText("P1");
		p1.setToolTipText(idm.periodos()[0]);
		p1.setBounds(5, 30, 40, 25);
		p1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		p1.addActionListener(this);
		pint2.add(p1);
		
		p2=new JCheckBox();
		p2.setText("P2");
		p2.setToolTipText(idm.periodos()[1]);
		p2.setBounds(5, 60, 40, 25);
		p2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		p2.addActionListener(this);
		pint2.add(p2);
		
		pic1=new JComboBox<>();
		pic1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pic1.setToolTipText(idm.periodos()[2]);
		pic1.setBounds(50, 30, 80, 25);
		pint2.add(pic1);
		
		pfn1=new JComboBox<>();
		pfn1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pfn1.setToolTipText(idm.periodos()[3]);
		pfn1.setBounds(135, 30, 80, 25);
		pint2.add(pfn1);
		
		pic2=new JComboBox<>();
		pic2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pic2.setToolTipText(idm.periodos()[4]);
		pic2.setBounds(50, 60, 80, 25);
		pint2.add(pic2);
		
		pfn2=new JComboBox<>();
		pfn2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pfn2.setToolTipText(idm.periodos()[5]);
		pfn2.setBounds(135, 60, 80, 25);
		pint2.add(pfn2);		
	}
		
	public void pAvanzadas(){
		idm.setIdioma(isIdioma());
		TitledBorder tit2=new TitledBorder(idm.titulos()[5]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new java.awt.Font("Tahoma", 0, 15));
		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780, 225, 220, 55);
		add(pint2);
		
		opc=new JComboBox<>();
		// Index 0 is a placeholder. itemStateChanged resets the combo to it after each action, so
		// the same option can be chosen again.
		opc.addItem("Seleccione una opción");
		opc.addItem("Datos");
		opc.addItem("Editar");
		opc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		opc.addItemListener(this);
		opc.setBounds(15, 22, 200, 25);
		pint2.add(opc);
	}
	
	public void pExport(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[6]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new java.awt.Font("Tahoma", 0, 15));
		JPanel exptas=new JPanel();
		exptas.setBorder(tit1);
		exptas.setLayout(null);
		exptas.setBounds(780, 280, 220, 50);
		add(exptas);
	
		pdf=new JButton();
		pdf.setToolTipText("Exporta el contenido a pdf");
		pdf.setBorder(null);
		pdf.setOpaque(false);
		pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		pdf.setContentAreaFilled(false);
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pdf.setBounds(110, 15,40, 35);
		pdf.addActionListener(this);
		exptas.add(pdf);
		
		mail=new JButton();
		mail.setToolTipText("Envia un correo con la gráfica ajunta en pdf");
		mail.setBorder(null);
		mail.setOpaque(false);
		mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		mail.setContentAreaFilled(false);
		mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mail.setBounds(160, 15,40, 35);
		mail.addActionListener(this);
		exptas.add(mail);
	}
	
	public void addEvent(){
		// These listeners make any change of year trigger the range check and redraw in
		// itemStateChanged.
		pic1.addItemListener(this);
		pfn1.addItemListener(this);
		pic2.addItemListener(this);
		pfn2.addItemListener(this);		
	}
	
	/**
	 * Returns the five arrays precipitation, max, mean and min temperature, and year in that fixed
	 * order; Calcular casts them back by index. The arrays are sized by a count query first, so a
	 * station with complete months for 2000–2002 gives 36 rows.
	 */
	public Object[] Consultar(String ainc,String afn){
		int rows=0;		
		String[] pram={sref,ainc,afn};
		
		// The years go in as strings here, while the data query below binds them as ints.
		rows=Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?", pram)[0].toString());
		
		double[] Prec=null;
		double[] TempMax=null;
		double[] TempMed=null;
		double[] TempMin=null;
		int[] Año=null;
		
		Prec=new double[rows];
		TempMax=new double[rows];
		TempMed=new double[rows];
		TempMin=new double[rows];
		Año=new int[rows];
		
		PreparedStatement stmt=null;
		ResultSet rs=null;
				
		try {
			// Ordering by year and then by month keeps the rows in time order, which the 12-row
			// grouping in CalcP1 and CalcP2 relies on.
			stmt=conn.conectar().prepareStatement("Select prec,temp_max,temp_med,temp_min,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			stmt.setString(1,sref);stmt.setInt(2, Integer.parseInt(ainc));stmt.setInt(3, Integer.parseInt(afn));
			rs=stmt.executeQuery();
			int i=0;
			while (rs.next()) {
				Prec[i]=rs.getDouble(1);
				TempMax[i]=rs.getDouble(2);
				TempMed[i]=rs.getDouble(3);
				TempMin[i]=rs.getDouble(4);
				Año[i]=rs.getInt(5);
				i++;
			}
		} catch (SQLException e) {
			// If the query fails, the arrays keep their size and hold zeros from the failing row
			// on.
			e.printStackTrace();
		} finally {
			try { if (rs != null) rs.close(); } catch (SQLException e) { e.printStackTrace(); }
			// The connection is taken from the statement and closed together with it, so each
			// Consultar call opens and releases its own connection.
			try { if (stmt != null) {Connection cn=stmt.getConnection(); stmt.close(); cn.close();} } catch (SQLException e) { e.printStackTrace(); }
		}
		
		Object[] arrays={Prec,TempMax,TempMed,TempMin,Año};
		
		return arrays;
	}
	
	/**
	 * Each ticked period is fetched again from its own start and end combos. This replaces any SPI
	 * values that CalcP1 or CalcP2 left in Prec_P1 or Prec_P2 with raw precipitation.
	 */
	public void Calcular(){
		//calcular P1
		if(p1.isSelected()){
			Object[] cs=Consultar(pic1.getSelectedItem().toString(),pfn1.getSelectedItem().toString());
			Prec_P1=(double[]) cs[0];TempMax_P1=(double[]) cs[1];TempMed_P1=(double[]) cs[2];TempMin_P1=(double[]) cs[3];
			Año_P1=(int[]) cs[4];			
		}if(p2.isSelected()){
			//calcular P2
			Object[] cs=Consultar(pic2.getSelectedItem().toString(), pfn2.getSelectedItem().toString());
			Prec_P2=(double[]) cs[0];TempMax_P2=(double[]) cs[1];TempMed_P2=(double[]) cs[2];TempMin_P2=(double[]) cs[3];
			Año_P2=(int[]) cs[4];			
		}
	}
	
	public void limpiar_variables(){
		// Only the P1 fields are reset; the P2 fields are left as they are.
		Prec_P1=null;TempMax_P1=null;TempMed_P1=null;TempMin_P1=null;Año_P1=null;
	}
	
	/**
	 * A new query helper is made on each call, so results never leak between calls. Consultar
	 * reads element 0 of the result as the row count.
	 */
	public Object[] consultar(String consulta,String[] pra){
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta,pra);
		return c.getdatos();
	}
	
	/**
	 * Splits the chronological monthly rows into one row of 12 months per year, then replaces
	 * Prec_P1 with the SPI series from spi.getSPI. It assumes each year starts at a January row;
	 * rows past the last full group of 12 are left out of the split. E.g. 2000–2002 gives 36 rows,
	 * tm=3, and year j takes rows 12j to 12j+11. After it runs, Prec_P1 no longer holds
	 * precipitation, so it must follow a fresh Calcular; a second call would take the SPI of the
	 * SPI.
	 */
	public void CalcP1(){
		// Integer division drops a trailing partial year, so 30 rows give tm=2.
		int tm=Prec_P1.length/12;
		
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
		
		int j=0;
		// The bound i+12 <= length stops the loop before a partial group would read past the
		// arrays.
		for (int i = 0; i + 12 <= Prec_P1.length; i+=12) {
			for (int m = 0; m < 12; m++) {
				if(m==0)
					AñosM[j]=Año_P1[i];
				
				TempMax_M[j][m]=TempMax_P1[i+m];
				TempMed_M[j][m]=TempMed_P1[i+m];
				TempMin_M[j][m]=TempMin_P1[i+m];
				Prec_M[j][m]=Prec_P1[i+m];
			}
			j++;
		}
		
		// Prints the row count to standard output.
		System.out.println(Prec_P1.length);
		double[] SPI = spi.getSPI(Prec_P1, 12);
		Prec_P1 = SPI; 
	}
	
	/**
	 * Gives the left half of the P1 curve plus its flat edge line, as dataset 0 of the chart. Each
	 * call queries the data again and recomputes SPI, so Prec_P1 is SPI when the curve is sampled.
	 * Both branches of the language test build the same key.
	 */
	public XYSeriesCollection dataset() {
		XYSeriesCollection dataset=new XYSeriesCollection();
		if(p1.isSelected()){		
			Calcular();
			CalcP1();
			if(varb[0].isSelected()){
				dataset.addSeries(normalD(Prec_P1,!isIdioma()?"Prec P1 "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Prec P1 "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem()));
				serieLimited(dataset,!isIdioma()?"Prec P1 "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Prec P1 "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem());
			}
		}
		return dataset;
	}
	
	/**
	 * The right-hand counterpart for P1: the upper half of the same normal curve, with an edge
	 * line at its maximum. It is drawn as dataset 1.
	 */
	public XYSeriesCollection  dataset0() {
		XYSeriesCollection  dataset=new XYSeriesCollection ();
		if(p1.isSelected()){		
			Calcular();
			CalcP1();
			if(varb[0].isSelected()){
				dataset.addSeries(normalZ(Prec_P1,!isIdioma()?"Prec P1-2 ":"Prec P1-2 "));
				serieLimitez(dataset,!isIdioma()?"Prec P1-2 ":"Prec P1-2 ");
			}
		}
		return dataset;
	}
	
	/**
	 * XYDifferenceRenderer fills the area between series 0 and series 1 of a dataset. This flat
	 * line at y=0 is the second series, against which the bell is shaded. If the curve starts at
	 * x=-2.1, the line runs from -2.1 to 2.9.
	 */
	public XYSeries  serieLimited(XYSeriesCollection  dataset,String Key) {
		//Limitar final de la campana Izquierda
        XYSeries fLine = new XYSeries( "fLine" );
        fLine.add( dataset.getSeries( Key ).getMinX(), 0.0d );
        fLine.add( dataset.getSeries( Key ).getMinX() + 5, 0.0d );
        dataset.addSeries( fLine );
        return fLine;
	}
	
	/**
	 * Mirrors serieLimited from the right end: for a curve ending at x=2.4, the line runs from 2.4
	 * back to -2.6 at y=0.
	 */
	public XYSeries  serieLimitez(XYSeriesCollection  dataset,String Key) {
		//Limitar final de la campana derecha
        XYSeries dLine = new XYSeries( "dLine" );
        dLine.add( dataset.getSeries( Key ).getMaxX(), 0.0d );
        dLine.add( dataset.getSeries( Key ).getMaxX() - 5, 0.0d );
        dataset.addSeries( dLine );
        return dLine;
	}
	
	
	/**
	 * Does for P2 what CalcP1 does for P1. It groups Prec_P2 and the temperatures into the *_M1
	 * matrices and AñosM1, then replaces Prec_P2 with its SPI. It must also follow a fresh
	 * Calcular.
	 */
	public void CalcP2(){
		int tm=Prec_P2.length/12;
		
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
		
		int j=0;
		for (int i = 0; i + 12 <= Prec_P2.length; i+=12) {
			for (int m = 0; m < 12; m++) {
				if(m==0)
					AñosM1[j]=Año_P2[i];
				
				TempMax_M1[j][m]=TempMax_P2[i+m];
				TempMed_M1[j][m]=TempMed_P2[i+m];
				TempMin_M1[j][m]=TempMin_P2[i+m];
				Prec_M1[j][m]=Prec_P2[i+m];
			}
			j++;
		}
		
		double[] SPI = spi.getSPI(Prec_P2, 12);
		Prec_P2 = SPI; 		
	}
	
	public XYSeriesCollection dataset1() {
		XYSeriesCollection dataset=new XYSeriesCollection();
		if(p2.isSelected()){
			// When both periods are ticked, Calcular also reloads raw P1 precipitation. The CalcP1
			// call below turns it back into SPI, so the table still finds P1 as SPI after the
			// chart is built.
			Calcular();
			CalcP2();
			if(p1.isSelected())
				CalcP1();
			if(varb[0].isSelected()){
				dataset.addSeries(normalD(Prec_P2,!isIdioma()?"Prec P2 "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Prec P2 "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem()));
				serieLimited(dataset,!isIdioma()?"Prec P2 "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Prec P2 "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem());
			}
		}
		return dataset;
	}
	
	/**
	 * The right half of the P2 curve, sampled from the mean to the maximum; it becomes dataset 3.
	 */
	public XYSeriesCollection dataset2() {
		XYSeriesCollection dataset=new XYSeriesCollection();
		if(p2.isSelected()){
			Calcular();
			CalcP2();
			if(p1.isSelected())
				CalcP1();
			if(varb[0].isSelected()){
				dataset.addSeries(normalZ(Prec_P2,!isIdioma()?"Prec P2-1 ":"Prec P2-1 "));
				serieLimitez(dataset,!isIdioma()?"Prec P2-1 ":"Prec P2-1 ");
			}
		}
		return dataset;
	}
	
	public XYSeries normalD(double[] array,String dato){
		// Mean and standard deviation come from stds, which leaves out entries equal to 999.99.
		// Each stds call builds the statistics again over the whole array.
		NormalDistributionFunction2D normal = new NormalDistributionFunction2D(stds(array).getMean(),stds(array).getStandardDeviation());
		XYSeries pb=null;double vm=stds(array).getMin();
		// Picks the left end of the sampled range. If the minimum is positive, sampling starts
		// there. Otherwise it starts at minus the maximum, so a series with min -1.8 and max 2.2
		// is sampled from -2.2 up to the mean.
		if(vm<=0) vm=-stds(array).getMax(); else vm=stds(array).getMin();
		pb= DatasetUtilities.sampleFunction2DToSeries(
                normal,vm,stds(array).getMean(),array.length,dato);
	return pb;}
	
	public XYSeries normalZ(double[] array,String dato){
		// Same distribution as normalD, but sampled from the mean up to the maximum. Together with
		// normalD it covers both halves of the bell.
		NormalDistributionFunction2D normal = new NormalDistributionFunction2D(stds(array).getMean(),stds(array).getStandardDeviation());
		XYSeries pb=null;	
		pb= DatasetUtilities.sampleFunction2DToSeries(
                normal,stds(array).getMean(),stds(array).getMax(),array.length,dato);
	return pb;}

	public DescriptiveStatistics stds(double[] array){
		DescriptiveStatistics stds=new DescriptiveStatistics();
		
		// With no values added, DescriptiveStatistics reports NaN for the mean, standard
		// deviation, minimum and maximum.
		for (int i = 0; i < array.length; i++) {
			if(array[i]!=999.99)
				stds.addValue(array[i]);
		}
		
	return stds;}
	
	/**
	 * Reduces a year-by-month matrix to one value per year, taken from the column of the selected
	 * month button. With March selected, array[i] is array1[i][2]. If no month is selected, every
	 * entry stays 0.0.
	 */
	public double[] BdtoDm(double[][] array1){
		double[] array=new double[array1.length];
			for (int i = 0; i < array1.length; i++) {
				for (int m = 0; m < 12; m++) {
					if (mes[m].isSelected()) {
						array[i]=array1[i][m];
					}
				}
			}
		return array;
	}

	/**
	 * Sorts column m in place by bubble sort. Each pass moves the largest remaining value to the
	 * end. Only entries of column m are swapped, so the other columns keep their positions. The
	 * returned array is the same object that was passed in.
	 */
	public static double[][] burbuja(double[][] arreglo,int m) {
		for (int i = 1; i < arreglo.length; i++) {
			for (int j = 0; j < arreglo.length - i; j++) {
				if (arreglo[j][m] > arreglo[j + 1][m]) {
					// Intercambiar valores
					double auxiliar = arreglo[j][m];
					arreglo[j][m] = arreglo[j + 1][m];
					arreglo[j + 1][m] = auxiliar;
				}
			}
		}
		double[][] arregloOrdenado = arreglo;
		return arregloOrdenado;
	}
	
	public void EditGraph(){
		edg.setIdioma(isIdioma());
		// The editor dialog needs 8 labels and 5 colour buttons. In this class, colour buttons 0
		// and 1 are the P1 and P2 strokes, 2 the plot background, 3 the fill and 4 the grid.
		edg.setV(m.getV());
		edg.setLbs(new JLabel[8]);
		edg.setCls(new JButton[5]);
		edg.crear();
		
		edg.getTx()[1].setText(!isIdioma() ? "Probabilidad" : "Probability");
		edg.getTx()[2].setText(!isIdioma() ? "Temperaturas °C" : "Temperatures °C");
		
		edg.getLbs()[3].setText(!isIdioma() ? "Color trazo P1" : "Stroke color P1");
		edg.getLbs()[4].setText(!isIdioma() ? "Color trazo P2" : "Stroke color P2");
		edg.getLbs()[6].setText(!isIdioma() ? "Color extremos" : "Extreme colors");
		edg.getLbs()[7].setText(!isIdioma() ? "Color regilla" : " Grid color");
		
		edg.getCls()[3].setBackground(new Color(153, 153, 153));
		edg.getCls()[4].setBackground(Color.WHITE);
		
		// The editor's own apply listener is swapped for one that knows this chart's four
		// renderers.
		edg.getEst().removeActionListener(edg);
		edg.getEst().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {				
				// Renderer indexes 0–3 and the XYDifferenceRenderer casts match the renderers
				// Grafica installs. Changing the renderer order there means changing this listener
				// too.
				edg.getChart().getTitle().setText(edg.getTx()[0].getText());
				((XYPlot) edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());//Etiqueta eje X
				((XYPlot) edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[1].getText());//Etiqueta eje Y (probabilidad)
				
				((XYPlot) edg.getChart().getPlot()).getRenderer(0).setSeriesPaint(0, edg.getCls()[0].getBackground());//Color trazo campana P1
				((XYDifferenceRenderer) ((XYPlot) edg.getChart().getPlot()).getRenderer(0)).setPositivePaint(edg.getCls()[3].getBackground());//Color relleno P1
				((XYPlot) edg.getChart().getPlot()).getRenderer(1).setSeriesPaint(0, edg.getCls()[0].getBackground());//Color trazo campana P1A
				((XYDifferenceRenderer) ((XYPlot) edg.getChart().getPlot()).getRenderer(1)).setPositivePaint(edg.getCls()[3].getBackground());//Color relleno P1A
				
				((XYPlot) edg.getChart().getPlot()).getRenderer(2).setSeriesPaint(0, edg.getCls()[1].getBackground());//Color trazo campana P2
				((XYDifferenceRenderer) ((XYPlot) edg.getChart().getPlot()).getRenderer(2)).setPositivePaint(edg.getCls()[3].getBackground());//Color relleno P2
				((XYPlot) edg.getChart().getPlot()).getRenderer(3).setSeriesPaint(0, edg.getCls()[1].getBackground());//Color trazo campana P2A
				((XYDifferenceRenderer) ((XYPlot) edg.getChart().getPlot()).getRenderer(3)).setPositivePaint(edg.getCls()[3].getBackground());//Color relleno P2A
				
				((XYPlot) edg.getChart().getPlot()).setDomainGridlinePaint(edg.getCls()[4].getBackground());//Color reilla X
				((XYPlot) edg.getChart().getPlot()).setRangeGridlinePaint(edg.getCls()[4].getBackground());//Color regilla Y
				edg.getChart().getPlot().setBackgroundPaint(edg.getCls()[2].getBackground());//Color plano cartesiano
				
				// Repaints the chart panel that Colocar registered with setP; the editor window is
				// then hidden.
				edg.getP().updateUI();
				edg.getPgf().setVisible(false);
			}		
		});	
	}
	
	public JFreeChart Grafica(){
		JFreeChart chart=null;
		
		// The title uses the station name looked up by reference. It spans from the P1 start year
		// to the P2 end year when P2 is ticked, otherwise to the P1 end year.
		edg.getTx()[0].setText(new Consultar_valor_db("Select nombre from estaciones where ref=?",ref.getText()).dato()+(!isIdioma()?" Período ":" Period ")+pic1.getSelectedItem()+" - "+(p2.isSelected()?pfn2.getSelectedItem():pfn1.getSelectedItem()));
		
		//CAMPANAS----------------------
		chart = ChartFactory.createXYLineChart(edg.getTx()[0].getText(),         // chart title
				edg.getTx()[2].getText(),                // x axis label
		        null,                     // y axis label
				dataset(),                 // P1	
		        PlotOrientation.VERTICAL,
		        true,                     // include legend
		        true,                     // tooltips
		        true                     // urls
        );

        // The chart is handed to the editor so its apply listener changes this chart in place.
        edg.setChart(chart);
        chart.setBackgroundPaint(null);
        
        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setForegroundAlpha(0.65f);
        
        plot.setBackgroundPaint(edg.getCls()[2].getBackground());//Fondo
        plot.setDomainGridlinePaint(edg.getCls()[4].getBackground());//Color reilla X
        plot.setRangeGridlinePaint(edg.getCls()[4].getBackground());//Color regilla Y
        
        // EstRag must run before the renderers are set, because it labels the primary range axis
        // that all four datasets end up sharing.
        EstRag(plot);
        
		// The arguments are the positive fill paint, the negative paint and whether to draw
		// shapes, here off. Series 1 is the zero edge line, so it is hidden from the legend.
		XYDifferenceRenderer r = new XYDifferenceRenderer(edg.getCls()[3].getBackground(), edg.getCls()[0].getBackground(), false);
        r.setSeriesPaint(0, edg.getCls()[0].getBackground());//Color trazo campana P1
        r.setSeriesStroke(0, new BasicStroke(3.0f), true); //Grosor de trazo campana P1
        r.setSeriesVisibleInLegend(0,true);//Mostrar campana P1
        r.setSeriesVisibleInLegend(1,false);//Ocultar línea límite
        plot.setRenderer(0, r);
        
        // Each dataset call below queries the database and recomputes SPI again, so one chart
        // build runs Consultar several times.
        XYSeriesCollection dataset2=dataset0();
        // add the dataset...
        plot.setDataset(1, dataset2);//P1A
        // map the second dataset to the right-hand range axis...
        plot.mapDatasetToRangeAxis(1, 1);//P1A        
        
        XYDifferenceRenderer r2 = new XYDifferenceRenderer(edg.getCls()[3].getBackground(), edg.getCls()[0].getBackground(), false);
        r2.setSeriesPaint(0, edg.getCls()[0].getBackground());//Color trazo campana P1A
        r2.setSeriesStroke(0, new BasicStroke(3.0f), true); //Grosor de trazo campana P1A
        r2.setSeriesVisibleInLegend(0,false);//Ocultar campana P1A
        r2.setSeriesVisibleInLegend(1,false);//Ocultar línea límite
        plot.setRenderer(1, r2);
        
        XYSeriesCollection dataset3=dataset1();
        // add the dataset...
        plot.setDataset(2, dataset3);//P2
        plot.mapDatasetToRangeAxis(1, 1);
        
     // create a new range axis.
        NumberAxis axis2 = new NumberAxis();
        axis2.setStandardTickUnits(NumberAxis.createStandardTickUnits());
        // exclude zero from the auto range.
        axis2.setAutoRangeIncludesZero(false);
        // Range axis 1 is set to the primary axis, so datasets mapped to it use the same scale as
        // dataset 0.
        plot.setRangeAxis(1, plot.getRangeAxis());
        
        XYDifferenceRenderer r3 = new XYDifferenceRenderer(edg.getCls()[3].getBackground(), edg.getCls()[0].getBackground(), false);
        r3.setSeriesPaint(0, edg.getCls()[1].getBackground());//Color trazo campana P2
        // P2 curves get a thinner stroke, 1.0 against 3.0 for P1, so the two periods can be told
        // apart when they overlap.
        r3.setSeriesStroke(0, new BasicStroke(1.0f), true); //Grosor de trazo campana P2
        r3.setSeriesVisibleInLegend(0,true);//Mostrar campana P2
        r3.setSeriesVisibleInLegend(1,false);//Ocultar línea límite
        plot.setRenderer(2, r3);
        
        XYSeriesCollection dataset4=dataset2();
        // add the dataset...
        plot.setDataset(3, dataset4);//P2A
        plot.mapDatasetToRangeAxis(1, 1);
        
        XYDifferenceRenderer r4 = new XYDifferenceRenderer(edg.getCls()[3].getBackground(), edg.getCls()[0].getBackground(), false);
        r4.setSeriesPaint(0, edg.getCls()[1].getBackground());//Color trazo campana P2A
        r4.setSeriesStroke(0, new BasicStroke(1.0f), true); //Grosor de trazo campana P2A
        r4.setSeriesVisibleInLegend(0,false);//Ocultar campana P2A
        r4.setSeriesVisibleInLegend(1,false);//Ocultar línea límite
        plot.setRenderer(3, r4);
        
        //Sobreponer campanas
        plot.setDatasetRenderingOrder( DatasetRenderingOrder.FORWARD );
        
	return chart;}
	
	public void EstRag(XYPlot plot){
		// The cast assumes createXYLineChart gave the plot a NumberAxis. Zero is left out of the
		// auto range, so the axis fits the curve's values.
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
	    rangeAxis.setLabel(edg.getTx()[1].getText());
	    // create a standard set of ticks
	    rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
	    // exclude zero from the auto range.
	    rangeAxis.setAutoRangeIncludesZero(false);
	    plot.setRangeAxis(0, plot.getRangeAxis());
	}
	
	public void crear_ventana(){
		// The old chart panel is removed before a new one is added, so redraws do not stack
		// panels.
		Repintar();
		Colocar();
	}
	
	public void Colocar(){
		idmg.setIdioma(isIdioma());
		// The JVM default locale is set before the chart is built, so anything formatted from it
		// uses the chosen language. The setting applies to the whole application.
		if(!isIdioma())
			Locale.setDefault(new Locale("es", "MX"));
		else
			Locale.setDefault(new Locale("en", "US"));
		
		p=new ChartPanel(Grafica());
		// Registered so the editor can refresh this panel after changing colours.
		edg.setP(p);
		p.setBounds(5, 20,760, 530);
		ptgrafico.add(p);
	}
	
	public void Repintar(){
		// On the first draw there is no panel yet, so nothing is removed.
		if(p!=null && ptgrafico!=null){
			ptgrafico.remove(p);
			ptgrafico.validate();
			ptgrafico.repaint();
		}
	}
	
	public void Alerta(){
		msjs.setV(m.getV());
		msjs.error("El año final es inferior al año inicial","Error");
		
		// After the message, both year combos go back to the defaults given by setSainc and
		// setSanf.
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}
	
	public void Clean(){
		Clean_tb tb=new Clean_tb();
		tb.limpiar(md);
	}
	
	public void ShowData(){
		idm.setIdioma(isIdioma());
		// The dialog is modal, so this call returns only when the user closes it.
		JDialog dt=new JDialog(m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
		dt.setTitle(idm.vdatos()[0]);
		dt.setIconImage(icon.iconlogo.getImage());
		dt.setLayout(null);
		dt.setSize(new Dimension(500,450));
		dt.setLocationRelativeTo(m.getV());
		dt.setResizable(false);
		
		// Cells are read-only; the table only shows and exports values.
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
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 40));
		tb.setRowHeight(30);	
		String[] cols={"#","Años","SPI"};
		for (int k = 0; k < cols.length; k++) {
			md.addColumn(cols[k]);
		}
		tb.getColumnModel().getColumn(0).setMaxWidth(30);
		tb.getColumnModel().getColumn(1).setMaxWidth(45);
		
		rP1=new JRadioButton();
		rP1.setText(idm.vdatos()[1]);		
		rP1.setSelected(true);
		rP1.setToolTipText(idm.vdatos()[2]);
		rP1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		rP1.addActionListener(this);
		rP1.setBounds(300, 380, 80, 25);
		dt.add(rP1);
		
		rP2=new JRadioButton();
		// P2 can be chosen only when P2 is ticked, because only then do AñosM1 and Prec_P2 hold
		// values.
		rP2.setEnabled(p2.isSelected());
		rP2.setText(idm.vdatos()[3]);
		rP2.setToolTipText(idm.vdatos()[4]);
		rP2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		rP2.addActionListener(this);
		rP2.setBounds(390, 380, 80, 25);
		dt.add(rP2);
		
		gp_prds=new ButtonGroup();
		gp_prds.add(rP1);
		gp_prds.add(rP2);
		
		export=new JButton();
		export.setText(idm.vdatos()[5]);
		export.setToolTipText(idm.vdatos()[6]);
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		export.setIcon(icon.redim(icon.iconexcel, 20, 20));
		export.addActionListener(this);
		export.setBounds(20, 380, 120, 25);
		dt.add(export);
		
		// The excel and txt buttons are not put in this dialog; Exportar shows them in its
		// confirmation box.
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
				
		// Fills the table with P1, which starts selected, using the arrays left by the last chart
		// build.
		FillTb(3);
		tb.setDefaultRenderer(Object.class, new Tb_centr());
		JScrollPane scroll=new JScrollPane(tb);
		scroll.setBounds(5, 5, 485, 360);
		dt.add(scroll);
		
		dt.setVisible(true);
	}
	
	/**
	 * tm sizes the row buffer; only the first three slots, number, year and value, are filled. Row
	 * i pairs year AñosM[i] with Prec_P1[i], or AñosM1 with Prec_P2 for P2, and the row count is
	 * the number of complete years.
	 */
	public void FillTb(int tm){
		Object[] dat=new Object[tm];
		
		if (p1.isSelected() || p2.isSelected()) {
			if(rP1.isSelected()){
				for (int i = 0; i < AñosM.length; i++) {
					dat[0]=i+1;
					dat[1]=AñosM[i];
					dat[2]=Prec_P1[i];
					md.addRow(dat);
				}
			}if(rP2.isSelected()){
				for (int i = 0; i < AñosM1.length; i++) {
					dat[0]=i+1;
					dat[1]=AñosM1[i];
					dat[2]=Prec_P2[i];
					md.addRow(dat);
				}
			}
		}
	}
	
	public void Exportar(){
		// The message and both format buttons are shown together as the dialog's content. The
		// user's format choice is read from the buttons after it closes.
		Object[] prm={"<html><center>"+(!isIdioma()?"Selecione excel o txt para realizar la exportación":"Select excel or txt to export")+"</center></html>",excel,txt};
		int n=JOptionPane.showConfirmDialog(m.getV(), prm,!isIdioma()?"Alerta!":"Warning!", JOptionPane.DEFAULT_OPTION);
		
		// With DEFAULT_OPTION there is only an OK button, which returns 0. Closing the box returns
		// another value, and nothing is exported.
		if(n==0){
			if(excel.isSelected()){
				idmc.setIdioma(isIdioma());
				idmc.filechooser();
				if(rP1.isSelected()){
					// Each exporter receives the whole table; the period name is used as its
					// label.
					Run_Export r=new Run_Export("Periodo P1", "Periodo P1", tb);
					r.setIdioma(isIdioma());
					r.Run(m.getV());
				}if(rP2.isSelected()){
					Run_Export r=new Run_Export("Periodo P2", "Periodo P2", tb);
					r.setIdioma(isIdioma());
					r.Run(m.getV());
				}				
			}if(txt.isSelected()){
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
		// Each source is checked in its own if, not an else chain. The locals mail and pdf hide
		// the fields of the same name inside their blocks.
		if (e.getSource()==mail) {
			Export_mail mail=new Export_mail();	
			mail.setIdioma(isIdioma());
			mail.setV(m.getV());
			mail.ventana();
		}if (e.getSource()==pdf) {
			idmc.setIdioma(isIdioma());
			idmc.filechooser();
			Export_pdf pdf=new Export_pdf();
			pdf.setV(m.getV());
			pdf.setNameFile("DFP_");
			// The displayed chart goes to the PDF at the current panel size.
			pdf.Run(p.getChart(),p.getWidth(), p.getHeight());
		}for (int i = 0; i < varb.length; i++) {
			if (e.getSource() == varb[i]) {
				crear_ventana();
			}
		}for (int i = 0; i < mes.length; i++) {
			if(e.getSource()==mes[i]){
				crear_ventana();
			}
		}if (e.getSource()==p1 || e.getSource()==p2) {
			crear_ventana();
		}if(e.getSource()==rP1 && p1.isSelected()){
			Clean();
			FillTb(7);
		}if(e.getSource()==rP2 && p2.isSelected()){
			Clean();
			FillTb(7);
		}if(e.getSource()==export){
			Exportar();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// A combo change fires a DESELECTED event for the old item and a SELECTED event for the
		// new one; handling only SELECTED avoids drawing twice.
		if(e.getStateChange()==ItemEvent.SELECTED){
			if(e.getSource()==pic1 || e.getSource()==pfn1){
				// The chart is redrawn only when the end year is at least the start year. With
				// start 2005 and end 2001, nothing happens until the range is valid.
				if(Integer.parseInt(pfn1.getSelectedItem().toString())>=Integer.parseInt(pic1.getSelectedItem().toString())){
					crear_ventana();
				}
			}if(e.getSource()==pic2 || e.getSource()==pfn2){
				if(Integer.parseInt(pfn2.getSelectedItem().toString())>=Integer.parseInt(pic2.getSelectedItem().toString())){
					crear_ventana();
				}
			}if(e.getSource()==opc){
				switch (opc.getSelectedIndex()) {
				case 1:
					ShowData();
					// Going back to index 0 fires another SELECTED event, which falls through to
					// default and does nothing.
					opc.setSelectedIndex(0);
					break;
				case 2:
					edg.show();
					opc.setSelectedIndex(0);
					break;				
				default:
					break;
				}
			}
		}
	}

	/**
	 * Supplies the parent window that the dialogs, alerts and exports are placed against. It must
	 * be set before crear_opciones, because EditGraph reads it.
	 */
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

	public boolean isIdioma() {
		return idioma;
	}

	/**
	 * false selects the Spanish texts and true the English ones, as the ternaries throughout this
	 * class show. It is read each time a panel or chart is built.
	 */
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	/**
	 * Copies the reference set by setSref into the text field that llenar_combox and the title
	 * lookup read.
	 */
	public void Ref(){
		ref.setText(sref);
	}
}
