/*
 * Builds a Swing panel that charts, for one station, the normal curve of the maximum, mean or
 * minimum temperature in a chosen month over one or two year periods (P1 and P2), with a data
 * table, an export dialog and a chart editor. crear_opciones builds the controls in a fixed order
 * and then draws the chart. Each redraw re-reads the monthly rows from the database and reshapes
 * them into year-by-month matrices. It then draws each period's curve in two halves, rising to the
 * mean and falling from it, as four datasets. The controls' events rebuild the chart, and the
 * editor restyles the same chart afterwards. sref, sainc, sanf, m and idioma must be set before
 * crear_opciones runs.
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

public class Grapfs_dfvp extends JPanel implements ActionListener,ItemListener{
	private static final long serialVersionUID = 3352895334461848459L;
	/**
	 * Station reference that ref() shows and every query filters by.
	 */
	private String sref;
	/**
	 * Start year that setValues selects in pic1 and pic2 when the panel is built.
	 */
	private String sainc;
	/**
	 * End year that setValues selects in pfn1 and pfn2.
	 */
	private String sanf;
	/**
	 * Supplies the parent window through getV(), which is used for dialogs, alerts and the chart
	 * editor.
	 */
	private Menus m;
	
	private JPanel ptgrafico;
	
	private JLabel lbrf;
	private JTextField ref;
	private JComboBox<String> ainc;
	private JComboBox<String> anf;
	private JButton mostrar;
	private JButton export;
	private JButton prop;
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
	private Iconos icon=new Iconos();
	
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Conexion_derby conn=new Conexion_derby();
	private Alertas msjs=new Alertas();
	private idm_ifz_df idm=new idm_ifz_df();
	private idm_ifz_graficas idmg=new idm_ifz_graficas();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	private EdiGr edg=new EdiGr();
	
	
	/**
	 * Spanish labels for the three temperature buttons; sdts1 holds the English ones in the same
	 * order. dts[0], dts[1] and dts[2] map to max, mean and min in every dataset method.
	 */
	private String[] sdts= {"Temp max","Temp med","Temp min"};
	private String[] sdts1= {"Max Temp","Avg Temp","Min Temp"};
	private JRadioButton[] dts=new JRadioButton[sdts.length];
	private ButtonGroup gpdts;
	private ButtonGroup gpms;
	
	private JComboBox<String> pic1;
	private JComboBox<String> pfn1;
	
	private JComboBox<String> pic2;
	private JComboBox<String> pfn2;
	
	private JCheckBox p1;
	private JCheckBox p2;
	
	private ChartPanel p;
	
	/**
	 * P1 rows as one flat array per column, ordered by year and then month, as consultar returns
	 * them; the _P2 arrays hold the same for P2.
	 */
	private double[] Prec_P1;
	private double[] TempMax_P1;
	private double[] TempMed_P1;
	private double[] TempMin_P1;

	private double[] Prec_P2;
	private double[] TempMax_P2;
	private double[] TempMed_P2;
	private double[] TempMin_P2;
	
	/**
	 * Year of each flat row, aligned index by index with the P1 and P2 value arrays.
	 */
	private int[] Año_P1;
	private int[] Año_P2;
	
	/**
	 * Year of each row of the P1 matrices; AñosM1 does the same for P2.
	 */
	private int[] AñosM;
	private int[] AñosM1;
	
	/**
	 * P1 values as [year][month] matrices filled by CalcP1; the _M1 set is filled by CalcP2. stds,
	 * FillTb and the dataset methods read them.
	 */
	private double[][] TempMax_M;
	private double[][] TempMed_M;
	private double[][] TempMin_M;
	private double[][] Prec_M;

	private double[][] TempMax_M1;
	private double[][] TempMed_M1;
	private double[][] TempMin_M1;
	private double[][] Prec_M1;
	
	/**
	 * The month radio buttons are in one ButtonGroup, so one month is selected at a time.
	 */
	private JRadioButton[] mes=new JRadioButton[12];
	/**
	 * Model of the data table; mostrar recreates it and FillTb appends rows to it.
	 */
	private DefaultTableModel md;
	private  JTable tb=null;
	
	private JRadioButton rP1;
	private JRadioButton rP2;
	
	private JRadioButton excel;
	private JRadioButton txt;
	private ButtonGroup gp_prds;
	private ButtonGroup gp_exports;
	private JButton pdf;
	private JButton mail;
/**
 * Builds nothing. The caller sets the fields and then calls crear_opciones.
 */
public  Grapfs_dfvp() {}
	/**
	 * false selects Spanish texts and true selects English, as each ternary on isIdioma() shows.
	 */
	private boolean idioma;
	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}


/**
 * llenar_combox reads the station from this field's text, so this call must come before it.
 */
public void ref() {
	ref.setText(sref);
}


/**
 * Order matters here. The ref field must exist and hold sref before llenar_combox queries years.
 * The combos are created in periodos before they are filled. Item listeners are attached in Events
 * only after filling and preselection, so those changes do not trigger a redraw. PrmGrf creates
 * the editor fields that crear_grafica reads, so it runs before crear_ventana.
 */
public void crear_opciones() {
	setLayout(null);
	
	opciones();
	
	ref();
	parametros();
	mes();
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
 * Container of fixed size for the ChartPanel that colocar adds and limpiar_grafica removes.
 */
public void panelGrafico() {
	idm.setIdioma(isIdioma());
	TitledBorder tit1=new TitledBorder(idm.titulos()[0]);
	tit1.setTitleColor(Color.BLUE);
	tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
	ptgrafico=new JPanel();
	ptgrafico.setBorder(tit1);
	ptgrafico.setLayout(null);
	ptgrafico.setBounds(5, 10, 770, 560);
	
	add(ptgrafico);
}


public void opciones() {
	// Called first so that ptgrafico exists before any chart is placed.
	panelGrafico();
	idm.setIdioma(isIdioma());
	//Panel de informacion
	TitledBorder tit1=new TitledBorder(idm.titulos()[1]);
	tit1.setTitleColor(Color.BLUE);
	tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
	JPanel pint1=new JPanel();
	pint1.setBorder(tit1);
	pint1.setLayout(null);
	pint1.setBounds(780, 10, 220, 80);
	add(pint1);
	
	//etiquetas
	lbrf=new JLabel();
	lbrf.setText(idm.datos()[0]);
	lbrf.setBounds(10, 30, 30, 25);
	pint1.add(lbrf);
	
	
	//campos de texto
	ref=new JTextField();
	ref.setEditable(false);
	ref.setToolTipText(idm.datos()[1]);
	ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(2,2), "Cursor"));
	ref.setBounds(40, 30, 150, 25);
	pint1.add(ref);
	

}


public void parametros() {
	 idm.setIdioma(isIdioma());
	//Panel de parametros
	TitledBorder tit2=new TitledBorder(idm.titulos()[2]);
	tit2.setTitleColor(Color.BLUE);
	tit2.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
	JPanel pint2=new JPanel();
	pint2.setBorder(tit2);
	pint2.setLayout(null);
	pint2.setBounds(780, 90, 100, 160);
	add(pint2);
	gpdts=new ButtonGroup();
	int j=0;
	//radiobuttons
    for(int i=0;i<dts.length;i++) {
    	dts[i]=new JRadioButton();
    	dts[i].setText(!isIdioma()?sdts[i]:sdts1[i]);
    	dts[i].setToolTipText(idm.parametros()[i]);
    	dts[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	dts[i].addActionListener(this);
    	// j tracks i, so the three buttons sit at y = 30, 55 and 80.
    	dts[i].setBounds(5, 30+(25*j), 90, 25);
    	pint2.add(dts[i]);
    	gpdts.add(dts[i]);
    	j++;
    }
            // The first temperature is preselected so the first chart has a series to draw.
            dts[0].setSelected(true);
}

public void mes() {
	idm.setIdioma(isIdioma());
	//Panel de meses
	TitledBorder tit2=new TitledBorder(idm.titulos()[3]);
	tit2.setTitleColor(Color.BLUE);
	tit2.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
	JPanel pint2=new JPanel();
	pint2.setBorder(tit2);
	pint2.setLayout(null);
	pint2.setBounds(880, 90, 120, 160);
	add(pint2);
	gpms=new ButtonGroup();
	int j=0;
	//radiobuttons en dos columnas de seis meses
    for(int i=0;i<mes.length;i++) {
    	mes[i]=new JRadioButton();
    	mes[i].setText(idm.meses()[i]);
    	mes[i].setToolTipText(idm.ttips_meses()[i]);
    	mes[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	mes[i].addActionListener(this);
    	// Two columns of six. Buttons 0 to 5 take y = 20, 40 … 120. At i == 5, j resets to 0 and
    	// is then incremented to 1, so buttons 6 to 11 take y = 20·j = 20 … 120 in the second
    	// column.
    	if(i<6)
    	mes[i].setBounds(5, 20+(20*j), 55, 25);
    	if(i==5)
    		j=0;
    	if(i>5)
    	mes[i].setBounds(60, 20*j, 55, 25);
    	pint2.add(mes[i]);
    	gpms.add(mes[i]);
    	j++;
    }
           // Starts with the first month selected, so stds, getMes and FillTb always find a
           // selected month at the first draw.
           mes[0].setSelected(true);
}


public void llenar_combox() {
	pic1.removeAllItems();
	pfn1.removeAllItems();
	pic2.removeAllItems();
	pfn2.removeAllItems();
	String[] pra1= {ref.getText()};
// Reads the distinct years stored for the station. Each year is appended to all four combos, so
// both periods choose from the same list.
c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?",pra1);
	for (int i = 0; i < c.getdatos().length; i++) {
		pic1.addItem(c.getdatos()[i].toString());
		pfn1.addItem(c.getdatos()[i].toString());
		pic2.addItem(c.getdatos()[i].toString());
		pfn2.addItem(c.getdatos()[i].toString());
	}
}

/**
 * Preselects the years given by the caller in both periods, so P1 and P2 start on the same range.
 */
public void setValues() {
	pic1.setSelectedItem(sainc);
	pfn1.setSelectedItem(sanf);
	pic2.setSelectedItem(sainc);
	pfn2.setSelectedItem(sanf);
}


public void periodos() {
	idm.setIdioma(isIdioma());
	//Panel de periodos
	TitledBorder tit2=new TitledBorder(idm.titulos()[4]);
	tit2.setTitleColor(Color.BLUE);
	tit2.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
	JPanel pint2=new JPanel();
	pint2.setBorder(tit2);
	pint2.setLayout(null);
	pint2.setBounds(780, 250, 220, 120);
	add(pint2);
	
	// P1 starts checked and P2 unchecked, so the first chart holds only the P1 curve.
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
	p2.setBounds(5, 80, 40, 25);
	p2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	p2.addActionListener(this);
	pint2.add(p2);
	//combos
	pic1=new JComboBox<String>();
	pic1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	pic1.setToolTipText(idm.periodos()[2]);
	pic1.setBounds(50, 30, 80, 25);
	pint2.add(pic1);
	pfn1=new JComboBox<String>();
	pfn1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	pfn1.setToolTipText(idm.periodos()[3]);
	pfn1.setBounds(135, 30, 80, 25);
	pint2.add(pfn1);
	
	pic2=new JComboBox<String>();
	pic2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	pic2.setToolTipText(idm.periodos()[4]);
	pic2.setBounds(50, 80, 80, 25);
	pint2.add(pic2);
	pfn2=new JComboBox<String>();
	pfn2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	pfn2.setToolTipText(idm.periodos()[5]);
	pfn2.setBounds(135, 80, 80, 25);
	pint2.add(pfn2);

}

public void avanzadas() {
	idm.setIdioma(isIdioma());
//Panel de opciones avanzadas
TitledBorder tit2=new TitledBorder(idm.titulos()[5]);
tit2.setTitleColor(Color.BLUE);
tit2.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
JPanel pint2=new JPanel();
pint2.setBorder(tit2);
pint2.setLayout(null);
pint2.setBounds(780, 370, 220, 100);
add(pint2);

//Botones
mostrar=new JButton();
mostrar.setText(idm.opciones()[0]);
mostrar.setToolTipText(idm.opciones()[1]);
mostrar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
mostrar.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
mostrar.setBounds(50, 20, 120, 30);
mostrar.addActionListener(this);
pint2.add(mostrar);

prop=new JButton();
prop.setText(!isIdioma()?"Editar gráfica":"Edit graph");
prop.setToolTipText(null);
prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
prop.addActionListener(this);
// The Spanish label is longer, so the button is 140 pixels wide rather than 120.
prop.setBounds(50, 60, !isIdioma()?140:120, 30);
pint2.add(prop);
}
/**
 * Adds the icon-only pdf and mail buttons; actionPerformed handles their clicks.
 */
public void exportar_graf() {
	idm.setIdioma(isIdioma());
	TitledBorder tit1=new TitledBorder(idm.titulos()[6]);
	tit1.setTitleColor(Color.BLUE);
	tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
	JPanel exptas=new JPanel();
	exptas.setBorder(tit1);
	exptas.setLayout(null);
	exptas.setBounds(780, 470, 220, 50);
	add(exptas);
	
	pdf= new JButton();
	pdf.setToolTipText("Exporta el contenido a pdf");
	pdf.setBorder(null);
     pdf.setOpaque(false);
     pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
     pdf.setContentAreaFilled(false);
     pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
     pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	pdf.setBounds(110, 15, 40, 35);
	pdf.addActionListener(this);
	exptas.add(pdf);
	
	mail= new JButton();
	mail.setToolTipText("Envia un correo con la gráfica ajunta en pdf");
	mail.setBorder(null);
	mail.setOpaque(false);
	mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
	mail.setContentAreaFilled(false);
	mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
	mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	mail.setBounds(160, 15, 40, 35);
	mail.addActionListener(this);
	exptas.add(mail);	
}

/**
 * Attached after llenar_combox and setValues. Filling the combos earlier would otherwise fire
 * itemStateChanged before the chart editor exists.
 */
public void Events() {
	pic1.addItemListener(this);
	pfn1.addItemListener(this);
	pic2.addItemListener(this);
	pfn2.addItemListener(this);
}

/**
 * Counts the matching rows to size five arrays, then fills them in one pass over the same station
 * and year range. Years arrive as combo text and are parsed, so non-numeric text throws
 * NumberFormatException.
 */
public Object[] consultar(String ainc,String afn)   {
	int rows =0;
	String[] pram= {sref,ainc,afn};
	// The count query returns a single value. Its first element is parsed as the array length,
	// e.g. 10 full years give 120.
	rows=Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());
	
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
		// Ordering by year and then month id keeps each year's rows together in month order. This
		// is the layout that CalcP1 and CalcP2 slice into blocks of twelve.
		stmt=conn.conectar().prepareStatement("Select prec,temp_max,temp_med,temp_min,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
		stmt.setString(1,sref);
		stmt.setInt(2,Integer.parseInt(ainc));
		stmt.setInt(3,Integer.parseInt(afn));
		
		
		rs=stmt.executeQuery();
		
		int i=0;
		
		while(rs.next()) {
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
      // calcular casts the elements by this position: precipitation, max, mean, min, year.
      Object[] arrays = {Prec, TempMax,TempMed,TempMin,Año};//Retorna los cinco arreglos dentro de un arreglo
	
	return arrays; 
}

/**
 * Re-queries each checked period with its current combo years. An unchecked period keeps whatever
 * its fields held before.
 */
public void calcular() {
	
	if(p1.isSelected()) {
		Object[] vlrs= consultar(pic1.getSelectedItem().toString(), pfn1.getSelectedItem().toString());
		
		 Prec_P1= ( double[])vlrs[0];
		 TempMax_P1= (double[])vlrs[1];
		 TempMed_P1= (double[])vlrs[2] ;
		 TempMin_P1= (double[])vlrs[3];
		 Año_P1=(int[])vlrs[4];
		
	}
	
	if(p2.isSelected()) {
		Object[] vlrs= consultar(pic2.getSelectedItem().toString(), pfn2.getSelectedItem().toString());
		
		 Prec_P2= ( double[])vlrs[0];
		 TempMax_P2= (double[])vlrs[1];
		 TempMed_P2= (double[])vlrs[2] ;
		 TempMin_P2= (double[])vlrs[3];
		 Año_P2=(int[])vlrs[4];
		
	}
	
}
/**
 * Resets only the P1 flat arrays. P2 and the matrices are left as they are.
 */
public void limpiar_variables() {
	
	
		 Prec_P1= null;
		 TempMax_P1= null;
		 TempMed_P1= null;
		 TempMin_P1= null;
		 Año_P1=null;
		
	}

/**
 * Uses a fresh query helper per call and returns its raw result array. The count in
 * consultar(String,String) reads element 0 of it.
 */
public Object[] consultar(String consulta,String[] pra)  {
	Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	
	c.consultar(consulta, pra);
	
	return c.getdatos();
}
/**
 * Splits the flat P1 rows into blocks of 12, one per year, expecting complete years with months in
 * order; e.g. 36 rows give 3 years. Rows past the last full block of twelve are skipped.
 */
public void CalcP1() {
	// Number of whole years: 40 rows give 3, and the loop below skips the 4 leftover rows.
	int tm=Prec_P1.length/12;
	  AñosM=null;
	    TempMax_M=null;
	    TempMed_M=null;
	     TempMin_M=null;
	     Prec_M=null;
	     AñosM=new int[tm];
	      TempMax_M=new double[tm] [12];
	     TempMed_M=new double[tm][ 12];
	     TempMin_M=new double[tm] [12];
	     Prec_M=new double[tm] [12];
	     
	     int j=0;
	     for(int i=0;i+12<=Prec_P1.length;i+=12) {
	    	 for(int m=0;m<12;m++) {
	    		 // The year of each block comes from its first row, which is the first month after
	    		 // the ordering in the query.
	    		 if(m==0)
	    			 AñosM[j]=Año_P1[i];
	    		 	TempMax_M[j][m]=TempMax_P1[i+m];
	    		 	TempMed_M[j][m]=TempMed_P1[i+m];
	    		 	TempMin_M[j][m]=TempMin_P1[i+m];
	    		 	Prec_M[j][m]=Prec_P1[i+m];
	    	 }
	    	 j++;
	     }
	  
}
/**
 * Left half of the P1 curve: it is re-queried and reshaped, then the selected temperature is
 * sampled from below the data up to the mean. It stays empty when P1 is unchecked.
 */
public XYSeriesCollection dataset()  {
	XYSeriesCollection dataset=new XYSeriesCollection();
	if(p1.isSelected()) {
		calcular();
		CalcP1();
	if(dts[0].isSelected()) {
		// The series key is the label plus the years, e.g. "Temp max 1980 - 2010". serieLimited
		// looks the series up by this exact key, so both strings must match.
		dataset.addSeries(normalD(TempMax_M,!isIdioma()?"Temp max "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Max Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem()));
	    serieLimited(dataset,!isIdioma()?"Temp max "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Max Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem());
	 }if(dts[1].isSelected()) {
			dataset.addSeries(normalD(TempMed_M,!isIdioma()?"Temp med "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Avg Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem()));
		 serieLimited(dataset, !isIdioma()?"Temp med "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Avg Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem());
	 }if(dts[2].isSelected()) {
			dataset.addSeries(normalD(TempMin_M,!isIdioma()?"Temp min "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Min Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem()));
		 serieLimited(dataset, !isIdioma()?"Temp min "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem():"Min Temp "+pic1.getSelectedItem()+" - "+pfn1.getSelectedItem());
			 }
	}

	
	
	return dataset;
}

/**
 * Right half of the P1 curve, from the mean upward, drawn as dataset 1. It triggers another
 * calcular and CalcP1.
 */
public XYSeriesCollection dataset0()  {
	XYSeriesCollection dataset=new XYSeriesCollection();
	if(p1.isSelected()) {
		calcular();
		CalcP1();
		
	if(dts[0].isSelected()) {
		dataset.addSeries(normalZ(TempMax_M,!isIdioma()?"Temp max":"Max Temp P1"));
	    serieLimitez(dataset,!isIdioma()?"Temp max":"Max Temp P1");
	 }if(dts[1].isSelected()) {
			dataset.addSeries(normalZ(TempMed_M,!isIdioma()?"Temp med":"Avg Temp P1"));
		 serieLimitez(dataset, !isIdioma()?"Temp med":"Avg Temp P1");
	 }if(dts[2].isSelected()) {
			dataset.addSeries(normalZ(TempMin_M,!isIdioma()?"Temp min":"Min Temp P1"));
		 serieLimitez(dataset, !isIdioma()?"Temp min":"Min Temp P1");
			 }
	}
  
	
	return dataset;
}
/**
 * Adds a second series of two points at y = 0, running from the curve's lowest x to 5 beyond it.
 * For a curve starting at 6.6 the line runs from 6.6 to 11.6. The XYDifferenceRenderer fills
 * between this series 1 and the curve in series 0.
 */
public XYSeries serieLimited(XYSeriesCollection dataset,String Key) {
	    XYSeries fLine=new XYSeries("fLine");
	    fLine.add(dataset.getSeries(Key).getMinX(),0);
	    fLine.add(dataset.getSeries(Key).getMinX()+5,0);
		dataset.addSeries(fLine);	
		return fLine;
}

/**
 * Mirror of serieLimited at the curve's right end. For a curve ending at 36, the points are 36 and
 * 31, which XYSeries stores sorted by x by default.
 */
public XYSeries serieLimitez(XYSeriesCollection dataset,String Key) {
	    XYSeries dLine=new XYSeries("dLine");
	    dLine.add(dataset.getSeries(Key).getMaxX(),0);
	    dLine.add(dataset.getSeries(Key).getMaxX()-5,0);
		dataset.addSeries(dLine);	
	
		return dLine;
}

/**
 * Same split into blocks of twelve as CalcP1, but reading the P2 flat arrays into AñosM1 and the
 * _M1 matrices. dataset1, dataset2 and FillTb read those.
 */
public void CalcP2() {
	int tm=Prec_P2.length/12;
	  AñosM1=null;
	    TempMax_M1=null;
	    TempMed_M1=null;
	     TempMin_M1=null;
	     Prec_M1=null;
	     AñosM1=new int[tm];
	      TempMax_M1=new double[tm] [12];
	     TempMed_M1=new double[tm][ 12];
	     TempMin_M1=new double[tm] [12];
	     Prec_M1=new double[tm] [12];
	     
	     int j=0;
	     for(int i=0;i+12<=Prec_P2.length;i+=12) {
	    	 for(int m=0;m<12;m++) {
	    		 if(m==0)
	    			 AñosM1[j]=Año_P2[i];
	    		 	TempMax_M1[j][m]=TempMax_P2[i+m];
	    		 	TempMed_M1[j][m]=TempMed_P2[i+m];
	    		 	TempMin_M1[j][m]=TempMin_P2[i+m];
	    		 	Prec_M1[j][m]=Prec_P2[i+m];
	    	 }
	    	 j++;
	     }
	  
}

/**
 * Left half of the P2 curve, built like dataset() from the P2 matrices and the pic2/pfn2 years. It
 * stays empty when P2 is unchecked.
 */
public XYSeriesCollection dataset1() {
	XYSeriesCollection dataset=new XYSeriesCollection();
	if(p2.isSelected()) {
		calcular();
		CalcP2();
	if(dts[0].isSelected()) {
		dataset.addSeries(normalD(TempMax_M1,!isIdioma()?"Temp max "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Max Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem()));
	    serieLimited(dataset,!isIdioma()?"Temp max "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Max Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem());
	 }if(dts[1].isSelected()) {
			dataset.addSeries(normalD(TempMed_M1,!isIdioma()?"Temp med "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Avg Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem()));
		 serieLimited(dataset, !isIdioma()?"Temp med "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Avg Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem());
	 }if(dts[2].isSelected()) {
			dataset.addSeries(normalD(TempMin_M1,!isIdioma()?"Temp min "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Min Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem()));
		 serieLimited(dataset, !isIdioma()?"Temp min "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem():"Min Temp "+pic2.getSelectedItem()+" - "+pfn2.getSelectedItem());
			 }
	}

	
	
	return dataset;
	
}

/**
 * Right half of the P2 curve, built like dataset0() from the P2 matrices.
 */
public XYSeriesCollection dataset2() {
	
	XYSeriesCollection dataset=new XYSeriesCollection();
	if(p2.isSelected()) {
		calcular();
		CalcP2();
		
	if(dts[0].isSelected()) {
		dataset.addSeries(normalZ(TempMax_M1,!isIdioma()?"Temp max P2-1":"Max Temp P2-1"));
	    serieLimitez(dataset,!isIdioma()?"Temp max P2-1":"Max Temp P2-1");
	 }if(dts[1].isSelected()) {
			dataset.addSeries(normalZ(TempMed_M1,!isIdioma()?"Temp med P2-1":"Avg Temp P2-1"));
		 serieLimitez(dataset, !isIdioma()?"Temp med P2-1":"Avg Temp P2-1");
	 }if(dts[2].isSelected()) {
			dataset.addSeries(normalZ(TempMin_M1,!isIdioma()?"Temp min P2-1":"Min Temp P2-1"));
		 serieLimitez(dataset, !isIdioma()?"Temp min P2-1":"Min Temp P2-1");
			 }
	}
	
	
	return dataset;
	
}

	
/**
 * Returns an empty series when there are fewer than two years or no spread. This keeps the sample
 * count at 2 or more and the standard deviation nonzero for the JFreeChart calls. Otherwise it
 * samples the normal density fitted to the selected month's values.
 */
public XYSeries normalD(double[][] array,String dato) {
	if(array.length<2||stds(array).getStandardDeviation()==0)
		return new XYSeries(dato);
	NormalDistributionFunction2D normal=new NormalDistributionFunction2D(stds(array).getMean(),stds(array).getStandardDeviation());
	XYSeries pb=null;
	double vm=stds(array).getMin();
	// Start is minus the maximum when the minimum is zero or negative and that lies below the
	// mean, otherwise 5.7 below the minimum. Example: min 12.3 and mean 20 sample from 6.6 to 20.
	if(vm<=0 && -stds(array).getMax()<stds(array).getMean()) {
		vm=-stds(array).getMax();
	}else {
	     vm=stds(array).getMin()-5.7;
	}
	
	// The sample count equals the number of years, e.g. 30 years give 30 points spread evenly from
	// the start to the mean.
	pb=DatasetUtilities.sampleFunction2DToSeries(normal, vm, stds(array).getMean(),array.length,dato);
	return pb;
}
/**
 * Same guard and fitted normal as normalD, but sampled from the mean to 5 above the maximum. With
 * mean 20 and max 31 the points run from 20 to 36, one per year.
 */
public XYSeries normalZ(double[][] array,String dato) {
	if(array.length<2||stds(array).getStandardDeviation()==0)
		return new XYSeries(dato);
	NormalDistributionFunction2D normal=new NormalDistributionFunction2D(stds(array).getMean(),stds(array).getStandardDeviation());
	XYSeries pb=null;
	pb=DatasetUtilities.sampleFunction2DToSeries(normal, stds(array).getMean(), stds(array).getMax()+5,array.length,dato);
	
	return pb;
}



/**
 * Gathers, across all years, the value of each selected month. With one month selected, 30 years
 * give up to 30 values. Each call rebuilds the statistics, and normalD and normalZ call it several
 * times.
 */
public DescriptiveStatistics stds(double[][] array) {
	DescriptiveStatistics	stds=new DescriptiveStatistics();
	for (int i = 0; i < array.length; i++) {
		for (int m = 0; m < 12; m++) {
			// 999.99 marca un dato faltante
			if(mes[m].isSelected()&&array[i][m]!=999.99) {
		 stds.addValue(array[i][m]);
			}
		}
	}
	
	return stds;
}



/**
 * One value per year. When more than one month is selected, the last one in month order overwrites
 * the others.
 */
public double[] BdtoDm(double[][] array1) {
	double[] array=new double[array1.length];
	
		for (int i = 0; i < array1.length; i++) {
			for (int m = 0; m < 12; m++) {
				if(mes[m].isSelected()) {
				 array[i]=array1[i][m];
				}
			}
		}
		
		
	
	
	return array;
}

/**
 * Works in place on column m only, swapping neighbouring values when the upper one is larger.
 * Other columns of the same rows are not moved, and the returned array is the argument itself.
 */
public static double[][] burbuja(double[][] arreglo,int m) {
	
	for(int i=2; i<arreglo.length;i++){
		for (int j = 0; j < arreglo.length-i; j++) {
			if(arreglo[j][m]>arreglo[j+1][m]) {
				double auxiliar=arreglo[j][m];
				arreglo[j][m]=arreglo[j+1][m];
				arreglo[j+1][m]=auxiliar;
				
			}
		}
	}
	
	double[][] arregloOrdenado=arreglo;
	return arregloOrdenado;
}
/**
 * Label of the first selected month, or null if none is selected. The chart title and the PDF file
 * name use it.
 */
private String getMes() {
	
	for (int i = 0; i < mes.length; i++) {
		if(mes[i].isSelected()) {
			return mes[i].getText();
		}
	}
	return null;
}
/**
 * Prepares the chart editor: it creates its fields, sets texts for axes and colors, and sets
 * defaults (cls[3] green fill, cls[4] white grid). The editor's own listener on getEst() is then
 * replaced with one that restyles the chart built by crear_grafica.
 */
public void PrmGrf() {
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
	
	edg.getCls()[3].setBackground(Color.GREEN);
	edg.getCls()[4].setBackground(Color.WHITE);
	
	// Removing edg as a listener keeps its default handling from running alongside the handler
	// below.
	edg.getEst().removeActionListener(edg);
	edg.getEst().addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Applies the edited title and axis labels. Renderers 0 and 1 (P1 halves) take stroke
			// color cls[0], and renderers 2 and 3 (P2 halves) take cls[1]; all four take fill
			// cls[3]. The casts rely on crear_grafica having installed four XYDifferenceRenderers.
			edg.getChart().getTitle().setText(edg.getTx()[0].getText());
			((XYPlot) edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());
			((XYPlot) edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[1].getText());
			((XYPlot) edg.getChart().getPlot()).getRenderer(0).setSeriesPaint(0, edg.getCls()[0].getBackground());
			((XYDifferenceRenderer)((XYPlot) edg.getChart().getPlot()).getRenderer(0)).setPositivePaint(edg.getCls()[3].getBackground());
			((XYPlot) edg.getChart().getPlot()).getRenderer(1).setSeriesPaint(0, edg.getCls()[0].getBackground());
			((XYDifferenceRenderer)((XYPlot) edg.getChart().getPlot()).getRenderer(1)).setPositivePaint(edg.getCls()[3].getBackground());
			
			((XYPlot) edg.getChart().getPlot()).getRenderer(2).setSeriesPaint(0, edg.getCls()[1].getBackground());
			((XYDifferenceRenderer)((XYPlot) edg.getChart().getPlot()).getRenderer(2)).setPositivePaint(edg.getCls()[3].getBackground());
			((XYPlot) edg.getChart().getPlot()).getRenderer(3).setSeriesPaint(0, edg.getCls()[1].getBackground());
			((XYDifferenceRenderer)((XYPlot) edg.getChart().getPlot()).getRenderer(3)).setPositivePaint(edg.getCls()[3].getBackground());
			
			((XYPlot) edg.getChart().getPlot()).setDomainGridlinePaint(edg.getCls()[4].getBackground());   
			((XYPlot) edg.getChart().getPlot()).setRangeGridlinePaint(edg.getCls()[4].getBackground());
			
			// Background color is cls[2]. updateUI then repaints the panel, and the editor window
			// is hidden.
			edg.getChart().getPlot().setBackgroundPaint(edg.getCls()[2].getBackground());
			edg.getP().updateUI();
			edg.getPgf().setVisible(false);
		}
	});
}
/**
 * Assembles the chart from four datasets, each paired with its own XYDifferenceRenderer: index 0
 * is the P1 rising half, 1 the P1 falling half, 2 the P2 rising half and 3 the P2 falling half.
 * Each dataset-building call re-queries the database.
 */
public  JFreeChart crear_grafica()  {
	
	
	// Title: station name from the database, then "Period" with the start year of P1. The end year
	// comes from P2 when it is checked, otherwise from P1, followed by the month label, e.g. "…
	// Period 1980 - 2010  Month- …".
	edg.getTx()[0].setText(new Consultar_valor_db("Select nombre from estaciones where ref=?", ref.getText()).dato()+ (!isIdioma()?" Período ":" Period ") +pic1.getSelectedItem()+" - "+(p2.isSelected()?pfn2.getSelectedItem():pfn1.getSelectedItem())+(!isIdioma()?"  Mes- ":"  Month- ")+getMes() );
	
	JFreeChart chart=ChartFactory.createXYLineChart(
			edg.getTx()[0].getText(),  
			edg.getTx()[2].getText(), 
			null,
			dataset(),
			PlotOrientation.VERTICAL,
			true, 
			true, 
			true
			
			);
	
	// Registered before styling so the editor's apply handler acts on this same chart object.
	edg.setChart(chart);
	
	chart.setBackgroundPaint(null);
	XYPlot plot=(XYPlot)chart.getPlot();
				plot.setBackgroundPaint(edg.getCls()[2].getBackground());  
				plot.setDomainGridlinePaint(edg.getCls()[4].getBackground());           
				plot.setRangeGridlinePaint(edg.getCls()[4].getBackground());
	
		EstRag(plot);
				
		
		// Fill color cls[3] and stroke color cls[0]; false turns off shapes at the points. A
		// 3-pixel stroke draws the curve.
		XYDifferenceRenderer r = new XYDifferenceRenderer(edg.getCls()[3].getBackground(), edg.getCls()[0].getBackground(), false);
		r.setSeriesPaint(0, edg.getCls()[0].getBackground());
        r.setSeriesStroke(0, new BasicStroke(3.0f),true);
        // Only the curve is listed in the legend. The zero-height line (series 1) is hidden.
        r.setSeriesVisibleInLegend(0,Boolean.valueOf(true));
        r.setSeriesVisibleInLegend(1,Boolean.valueOf(false));
        
		 plot.setRenderer(0, r);
		 
		 // Falling half of P1 in the same stroke color. Both of its series are hidden from the
		 // legend, so P1 appears once.
		 XYSeriesCollection dataset2=dataset0();
			
			plot.setDataset(1, dataset2);
			plot.mapDatasetToRangeAxis(1,1);
		    	XYDifferenceRenderer r1 = new XYDifferenceRenderer(edg.getCls()[3].getBackground(), edg.getCls()[0].getBackground(), false);
		    	r1.setSeriesPaint(0, edg.getCls()[0].getBackground());
		        r1.setSeriesStroke(0, new BasicStroke(3.0f),true);
		        r1.setSeriesVisibleInLegend(0,Boolean.valueOf(false));
		        r1.setSeriesVisibleInLegend(1,Boolean.valueOf(false));
		        
		    	 plot.setRenderer(1, r1);
			  XYSeriesCollection dataset3=dataset1();
				
				plot.setDataset(2, dataset3);
				plot.mapDatasetToRangeAxis(1,1);
			 NumberAxis axis2 = new NumberAxis();
		        axis2.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		        axis2.setAutoRangeIncludesZero(false);
		        plot.setRangeAxis(1, plot.getRangeAxis());
		    	 // P2 halves use stroke color cls[1]. Only the rising half shows in the legend.
		    	 XYDifferenceRenderer r3 = new XYDifferenceRenderer(edg.getCls()[3].getBackground(), edg.getCls()[0].getBackground(), false);
			    	r3.setSeriesPaint(0, edg.getCls()[1].getBackground());
			        r3.setSeriesStroke(0, new BasicStroke(3.0f),true);
			        r3.setSeriesVisibleInLegend(0,Boolean.valueOf(true));
			        r3.setSeriesVisibleInLegend(1,Boolean.valueOf(false));
			        
			    	 plot.setRenderer(2, r3);
				    	  XYSeriesCollection dataset4=dataset2();
							
							plot.setDataset(3, dataset4);
							plot.mapDatasetToRangeAxis(1,1);
				    	 XYDifferenceRenderer r4= new XYDifferenceRenderer(edg.getCls()[3].getBackground(), edg.getCls()[0].getBackground(), false);
					    	r4.setSeriesPaint(0,edg.getCls()[1].getBackground());
					        r4.setSeriesStroke(0, new BasicStroke(3.0f),true);
					        r4.setSeriesVisibleInLegend(0,Boolean.valueOf(false));
					        r4.setSeriesVisibleInLegend(1,Boolean.valueOf(false));
					        
					    	 plot.setRenderer(3, r4);
	
	// FORWARD draws dataset 0 first, so the later halves and P2 paint over it.
	plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
	
	return chart; 
}
/**
 * The vertical axis gets the probability label from the editor, standard tick units and an auto
 * range that need not include zero.
 */
public void EstRag(XYPlot plot) {
	NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
	rangeAxis.setLabel(edg.getTx()[1].getText());
	rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
	rangeAxis.setAutoRangeIncludesZero(false);
	plot.setRangeAxis(0, plot.getRangeAxis());
}
/**
 * Removes the old chart panel before adding a new one, so only one chart sits in ptgrafico.
 */
public void crear_ventana() {
	
	limpiar_grafica();
	
	colocar();
}
/**
 * Sets the JVM-wide default locale (es-MX or en-US) before the chart is built, so formatting
 * created afterwards follows the chosen language. The setting also affects the rest of the
 * application.
 */
public void colocar() {
	idmg.setIdioma(isIdioma());
	if(!isIdioma())
		   Locale.setDefault(new Locale("es","MX"));
	   else
		   Locale.setDefault(new Locale("en","US"));
	
	// Builds a fresh chart and hands the new panel to the editor so its repaint targets what is
	// shown.
	p=new ChartPanel(crear_grafica());
	edg.setP(p);
	p.setBounds(5, 20, 760, 530);
	
	ptgrafico.add(p);
}
	
public void limpiar_grafica() {
	// On the first build p is still null, so there is nothing to remove.
	if(p!=null&&ptgrafico!=null) {
	ptgrafico.remove(p);
	ptgrafico.validate();
	ptgrafico.repaint();
    }
}


/**
 * Shows the year-order error in the parent window, then puts the ainc/anf combos back to the
 * caller's years.
 */
public void alerta() {
	msjs.setV(m.getV());
	msjs.error("El año final es inferior al año inicial", "Error");
	ainc.setSelectedItem(sainc);
	anf.setSelectedItem(sanf);
	
}
/**
 * Hands md to Clean_tb.limpiar. actionPerformed calls this before FillTb so the table is refilled
 * for the newly chosen period.
 */
public void LimTb() {
	Clean_tb tb=new Clean_tb();
	tb.limpiar(md);
}
/**
 * Opens a modal dialog with a read-only table of the chosen period's yearly values for the
 * selected month. It reads the matrices left by the last chart build, so it needs a chart built
 * first.
 */
public void mostrar() {
	idm.setIdioma(isIdioma());
	
		
		JDialog dt=new JDialog(m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
		dt.setTitle(idm.vdatos()[0]);
		dt.setIconImage(icon.iconlogo.getImage());
		dt.setLayout(null);
		dt.setSize(new Dimension(500, 450));
		dt.setLocationRelativeTo(m.getV());
		dt.setResizable(false);
		
		
		 md=new DefaultTableModel() {
			private static final long serialVersionUID = 6718663659796204305L;
		    @Override
		    public boolean isCellEditable(int rowIndex, int columnIndex) {return false;}
			 };
			 
			 tb=new JTooltips(idm.ttips_tb_datos());
			 tb.setModel(md);
			 tb.getTableHeader().setReorderingAllowed(false);//deshabilita mover la pocision de la columna
			 tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),40));//ajusta la altura del encabezado de la tabla
			 tb.setRowHeight(30);
			 String[] cols=idm.tb_datos();
			 for(int i=0;i<cols.length;i++)
			 md.addColumn(cols[i]);
			 tb.getColumnModel().getColumn(0).setMaxWidth(30);
			 tb.getColumnModel().getColumn(1).setMaxWidth(45);
			 tb.getColumnModel().getColumn(2).setMaxWidth(45);
			 rP1=new JRadioButton();
				rP1.setText(idm.vdatos()[1]);
				rP1.setSelected(true);
				
				rP1.setToolTipText(idm.vdatos()[2]);
				rP1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				rP1.addActionListener(this);
				rP1.setBounds(300, 380, 80, 25);
				
				dt.add(rP1);
				
				rP2=new JRadioButton();
				// P2's matrices are filled only when P2 is checked, so its button is enabled only
				// then.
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
				icon.iconexcel.getImage();
				export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
				export.addActionListener(this);
				export.setBounds(20, 380, 120, 25);
				dt.add(export);
				
				// excel and txt are not added to this dialog. exportar shows them inside its
				// confirm dialog.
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
			
				
				// Seven columns: row number, year, month, max, mean, min and precipitation.
				FillTb(7);
				tb.setDefaultRenderer(Object.class, new Tb_centr());
			 JScrollPane scroll=new JScrollPane(tb);
			 scroll.setBounds(5,5,485,360);
			 dt.add(scroll);
			 // APPLICATION_MODAL makes this call block until the dialog closes.
			 dt.setVisible(true);			
    }
/**
 * Adds one row per year of the period chosen by rP1 or rP2. Each row is filled from the selected
 * month's column, e.g. 30 years give rows numbered 1 to 30.
 */
public void FillTb(int tm) {
	Object [] dat=new Object[tm];
	
	if(p1.isSelected()||p2.isSelected()) {
	if(rP1.isSelected())
		for(int i=0;i<AñosM.length;i++) {
			 dat[0]=i+1;
			 dat[1]=AñosM[i];
			 for (int m = 0; m < 12; m++) {
				 
				
					if(mes[m].isSelected()) {
						dat[2]=mes[m].getText();
					     dat[3]=TempMax_M[i][m];
					     dat[4]=TempMed_M[i][m];
					     dat[5]=TempMin_M[i][m];
					     dat[6]=Prec_M[i][m];
					 
				 }
				
			}
           // addRow copies the array into a new row vector, so reusing dat for the next year does
           // not alter earlier rows.
           md.addRow(dat);		 
		}
	if(rP2.isSelected())
		for(int i=0;i<AñosM1.length;i++) {
			 dat[0]=i+1;
			 dat[1]=AñosM1[i];
			 for (int m = 0; m < 12; m++) {
				 
				
					if(mes[m].isSelected()) {
						dat[2]=mes[m].getText();
					     dat[3]=TempMax_M1[i][m];
					     dat[4]=TempMed_M1[i][m];
					     dat[5]=TempMin_M1[i][m];
					     dat[6]=Prec_M1[i][m];
					 
				 }
				
			}
           md.addRow(dat);		 
		}
	}
}
/**
 * Asks for excel or txt with the two radio buttons embedded in the message. On OK it exports the
 * table under the name of the chosen period.
 */
public void exportar() {
	Object[] prm= {"<html><center>"+(!isIdioma()?"Selecione excel o txt para realizar la exportación":"Select excel or txt to export")+"</center></html>",excel,txt};
	// DEFAULT_OPTION shows only an OK button. Closing the dialog returns a value other than
	// OK_OPTION, so nothing is exported.
	int n=JOptionPane.showConfirmDialog(m.getV(), prm, (!isIdioma()?"Alerta!":"Warning!"), JOptionPane.DEFAULT_OPTION);
	if(n==JOptionPane.OK_OPTION) {
		if(excel.isSelected()) {
			idmc.setIdioma(isIdioma());
			idmc.filechooser();
			if(rP1.isSelected()) {
			Run_Export r=new Run_Export("Periodo P1","Periodo P1",tb);
			r.setIdioma(isIdioma());
			r.Run(m.getV());
			}if(rP2.isSelected()) {
				Run_Export r=new Run_Export("Periodo P2","Periodo P2",tb);
				r.setIdioma(isIdioma());
				r.Run(m.getV());
			}
			}
		if(txt.isSelected()) {
			Export_txt txt=new Export_txt();
			txt.setIdioma(isIdioma());
			if(rP1.isSelected()) {
				txt.datos("Periodo P1",tb);
			}
			if(rP2.isSelected()) {
				txt.datos("Periodo P2",tb);
			}
			
			txt.Run();
			}
		
	}
		}
/**
 * Routes each control to its action. Temperature, month and period changes rebuild the whole
 * chart. rP1, rP2 and export stay null until mostrar runs, and comparing a source with null is
 * simply false, so those branches do nothing before then.
 */
@Override
public void actionPerformed(ActionEvent e) {
	if(e.getSource()==prop) {
		edg.show();
	}
	if(e.getSource()==mail) {
		Export_mail mail=new Export_mail();
		mail.setIdioma(isIdioma());
		mail.setV(m.getV());
		mail.ventana();
	}
	if(e.getSource()==pdf) {
		idmc.setIdioma(isIdioma());
		idmc.filechooser();
		Export_pdf pdf=new Export_pdf();
		pdf.setV(m.getV());
		
		// The file name carries the selected month's label, e.g. "DFP_" followed by that label.
		pdf.setNameFile("DFP_"+getMes());
		// The chart on screen goes to the file at the panel's current size.
		pdf.Run(p.getChart(),p.getWidth(),p.getHeight());
	}
	for(int i=0;i<dts.length;i++)
	if(e.getSource()==dts[i]) {
		
		
			crear_ventana();
			
				
	}
	for(int i=0;i<mes.length;i++)
		if(e.getSource()==mes[i]) {
			
			
				crear_ventana();
				
					
		}
	if(e.getSource()==p1||e.getSource()==p2) {
		crear_ventana();
	}
	 if(e.getSource()==mostrar)
		 mostrar();
	 // The table is refilled only when the chosen period is checked, because its matrices are
	 // filled only then.
	 if(e.getSource()==rP1&&p1.isSelected()) {
		 LimTb();
		 FillTb(7);
	 }
	 if(e.getSource()==rP2&&p2.isSelected()) {
		 LimTb();
		 FillTb(7);
	 }
				

	 	if(e.getSource()==export)
	 		exportar();

	
}
/**
 * A combo change fires a DESELECTED event and then a SELECTED one, so acting only on SELECTED
 * redraws once. A range whose end precedes its start, e.g. 2000 to 1990, leaves the current chart
 * unchanged.
 */
@Override
public void itemStateChanged(ItemEvent e) {
	if(e.getStateChange()==ItemEvent.SELECTED) {
		if(e.getSource()==pic1||e.getSource()==pfn1) {
			if(Integer.parseInt(pfn1.getSelectedItem().toString())>=Integer.parseInt(pic1.getSelectedItem().toString()))
				crear_ventana();
		}
		
		if(e.getSource()==pic2||e.getSource()==pfn2) {
			
			if(Integer.parseInt(pfn2.getSelectedItem().toString())>=Integer.parseInt(pic2.getSelectedItem().toString()))
				crear_ventana();
		}
	}
}


}
