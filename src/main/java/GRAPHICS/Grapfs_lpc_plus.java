/*
 * Builds a Swing panel that charts, for one station and year range, the monthly mean of two
 * evapotranspiration series and their halves as lines, against a per-month precipitation value
 * drawn as a line or as bars on the same scale. Callers set the reference, the start and end
 * years, the menu object and the language, and then call Functions, which builds the side panels,
 * fills the year combos, sets up the graph editor and draws the first chart. Each redraw (Repaint)
 * runs Calcular through dataset() and dataset1(), which reload the station's monthly rows from the
 * database. Calcular also rebuilds the shared arrays that the data dialog and its exports read.
 * Checkbox, radio and combo events all end in Repaint, and invalid year ranges are turned back by
 * Alerta.
 */
package GRAPHICS;

import CALC.Calc_Gamma;
import CALC.Calc_Mx_Mn_P;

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
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.LANGUAGE.idm_ifz_lpc;
import GUI.Menus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Rectangle2D;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;

/**
 * The panel's layout is null, so every child is placed by fixed bounds: the chart on the left (x 5
 * to 775) and a 220-pixel column of option panels at x 780.
 */
public class Grapfs_lpc_plus extends JPanel implements ActionListener,ItemListener{

	private static final long serialVersionUID = 2977979171093089870L;
	
	/**
	 * Station reference and the start and end years as strings, supplied before Functions; ref()
	 * copies sref into the text field, and Alerta falls back to sainc and sanf.
	 */
	private String sref,sainc,sanf;
	
	private JPanel ptgrafico;
	private JLabel lbrf,lbanic,lbanf;

	private JTextField ref;

	private JComboBox<String> ainc,anf;
	
	/**
	 * Chart panel currently added to ptgrafico; replaced on every Repaint and read by the PDF
	 * export.
	 */
	private ChartPanel p;
	
	private JButton mostrar_datos,export,prop;
	
	private Iconos icon=new Iconos();
	
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Conexion_derby conn=new Conexion_derby();
	private Alertas msjs=new Alertas();
	private Redondeo r=new Redondeo();
	
	private idm_ifz_lpc idm=new idm_ifz_lpc();
	private idm_ifz_graficas idmg=new idm_ifz_graficas();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	private EdiGr edg=new EdiGr();
	private Calc_Gamma gamma=new Calc_Gamma();
	private Calc_Mx_Mn_P calc=new Calc_Mx_Mn_P();
	
	private Menus m;
	
	/**
	 * Only the length of this array (12) is used, as the row count of the data table in Datos.
	 */
	private String[] meses={"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
	
	/**
	 * Checkbox order is meaningful: dataset() maps bts[0] to bts[3] to Hargreaves, half
	 * Hargreaves, Thorntwaite and half Thorntwaite, in that order.
	 */
	private String[] dts={"PP vs Hargreaves","PP vs 0.5 Hargreaves","PP vs Thorntwaite","PP vs 0.5 Thorntwaite"};
	private JCheckBox[] bts=new JCheckBox[dts.length];
	
	/**
	 * Raw query results, one entry per database row, ordered by year and then month.
	 */
	private int[] Año;
	private double[] Prec,HET,TET;
	
	/**
	 * Year-by-month matrices [year][month 0..11]; HMDM and TMDM hold half of the HET and TET
	 * values.
	 */
	private double[][] PrecM,HETM,HMDM,TETM,TMDM;
	
	/**
	 * Twelve-entry monthly means of the matrices, plus Prec_Gamma, which holds for each month an
	 * index chosen from the Calc_Gamma result.
	 */
	private double[] pm_PrecM,pm_HETM,pm_HMDM,pm_TETM,pm_TMDM,Gamma,Prec_Gamma;
	
	private JTable tb;
	private ButtonGroup gp;
	private JRadioButton excel,txt,nms,nmms,lpc,lpcp;
	private ButtonGroup gp_ms,gplpc;
	
	private JButton pdf,mail;
	
	/**
	 * false selects the Spanish texts and true the English ones throughout the ternaries in this
	 * class.
	 */
	private boolean idioma;

	public Grapfs_lpc_plus() {
		
		setLayout(null);
	}
	
	/**
	 * Call order matters: ref() must run before FillCombox, which queries by the field's text;
	 * Events must follow FillCombox and setValues so filling and preselecting the combos does not
	 * fire Repaint early; PrmGrf must precede Repaint because crear_grafica reads the editor's
	 * text fields and colour buttons.
	 */
	public void Functions(){
		
		pOpciones();
		ref();
		FillCombox();
		setValues();
		pParametros();
		pAvanzadas();
		pExportar();
		Events();
		PrmGrf();
		Repaint();
	}
	
	/**
	 * Called from pOpciones, so the chart container exists before any chart is drawn into it.
	 */
	public void pGrafica(){
		
		idm.setIdioma(isIdioma());
		
		TitledBorder tit1=new TitledBorder(idm.titulos()[0]+" plus");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
		
		ptgrafico=new JPanel();
		ptgrafico.setBorder(tit1);
		ptgrafico.setLayout(null);
		ptgrafico.setBounds(5, 10, 770, 560);
		add(ptgrafico);
		
	}
	
	public void pOpciones(){
   
		pGrafica();
		
		idm.setIdioma(isIdioma());
		
        TitledBorder tit1=new TitledBorder(idm.titulos()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
		
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(780, 10, 220,160);
		add(pint1);
		
		 lbrf=new JLabel();
		 lbrf.setText(idm.datos()[0]);
		 lbrf.setBounds(10, 30, 30, 25);
		 pint1.add(lbrf);
		 
		 ref=new JTextField();
		 ref.setEditable(false);
		 ref.setToolTipText(idm.datos()[1]);
		 
		 // Read-only field gets a custom cursor built from an Iconos image, with its hotspot at
		 // (2,2).
		 ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(2,2),"Cursor"));
		 
		 ref.setBounds(40, 30,150, 25);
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
		  
	}
	
	/**
	 * Both combos receive the same distinct list of years stored for the displayed reference, in
	 * the order the query returns them.
	 */
	public void FillCombox(){
		ainc.removeAllItems();
		anf.removeAllItems();
		
		String[] pra1={ref.getText()};//set param
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?",pra1);//consult op
		
		for(int i=0;i<c.getdatos().length;i++){
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
		

	}
	
	/**
	 * For these non-editable combos, a value not in the list leaves the current selection, the
	 * first year added, unchanged.
	 */
	public void setValues(){
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}
	
	public void Events(){
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	
	public void pParametros(){
		
        idm.setIdioma(isIdioma());
		
        TitledBorder tit2=new TitledBorder(idm.titulos()[2]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
		
		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780, 170, 220,130);
		add(pint2);
		
		int j=0;
		
		for(int i=0;i<bts.length;i++){
			bts[i]=new JCheckBox();
			bts[i].setText(dts[i]);
			bts[i].setToolTipText(dts[i]);
			bts[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			bts[i].addActionListener(this);
			bts[i].setBounds(20, 20+j*25, 150,25);
			pint2.add(bts[i]);
			
			j++;
		}
		
		// The two Hargreaves series start checked, so the first chart shows two lines.
		bts[0].setSelected(true);
		bts[1].setSelected(true);
		
		pLPC();
		pMeses();
		
	}
	
	/**
	 * Exactly one of lpc and lpcp is selected at a time through gplpc; lpc (line renderer) is the
	 * default, lpcp switches the precipitation series to bars.
	 */
	public void pLPC(){
		
		idm.setIdioma(isIdioma());
		
		 TitledBorder tit2=new TitledBorder(idm.titulos()[3]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
		
		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780, 300, 220,50);
		add(pint2);
		
		lpc=new JRadioButton();
		lpc.setText(idm.lpc_opciones()[0]);
		lpc.setSelected(true);
		lpc.setToolTipText(idm.lpc_opciones()[1]);
		lpc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lpc.setBounds(20, 20, 60, 25);
		lpc.addActionListener(this);
		pint2.add(lpc);
		
		lpcp=new JRadioButton();
		lpcp.setText(idm.lpc_opciones()[2]);
		lpcp.setToolTipText(idm.lpc_opciones()[3]);
		lpcp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lpcp.setBounds(90, 20, 60, 25);
		lpcp.addActionListener(this);
		pint2.add(lpcp);
		
		gplpc=new ButtonGroup();
		gplpc.add(lpc);
		gplpc.add(lpcp);
	}
	
    /**
     * nms keeps numeric month ticks and nmms switches them to month abbreviations, as read by
     * determinar in EstRag.
     */
    public void pMeses(){
    	
    	idm.setIdioma(isIdioma());
    	
       	TitledBorder tit2=new TitledBorder(idm.titulos()[4]);
    	tit2.setTitleColor(Color.BLUE);
    	tit2.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
    	
    	JPanel pint2=new JPanel();
    	pint2.setBorder(tit2);
    	pint2.setLayout(null);
    	pint2.setBounds(780, 350, 220,50);
    	add(pint2);
    	
    	nms=new JRadioButton();
    	nms.setSelected(true);
    	nms.setText(idm.meses()[0]);
    	nms.setToolTipText(idm.meses()[1]);
    	nms.setBounds(20, 20, 80, 25);
    	nms.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	nms.addActionListener(this);
    	pint2.add(nms);
        
    	nmms=new JRadioButton();
    	nmms.setText(idm.meses()[2]);
    	nmms.setToolTipText(idm.meses()[3]);
    	nmms.setBounds(100, 20, 90, 25);
    	nmms.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	nmms.addActionListener(this);
    	pint2.add(nmms);
    	
    	gp_ms=new ButtonGroup();
    	gp_ms.add(nms);
    	gp_ms.add(nmms);
  
    }
	
	public void pAvanzadas(){
		
		idm.setIdioma(isIdioma());
		
   	    TitledBorder tit2=new TitledBorder(idm.titulos()[5]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
		
		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(780, 400, 220, 100);
		add(pint2);
		
		mostrar_datos=new JButton();
		mostrar_datos.setText(idm.opciones()[0]);
		mostrar_datos.setToolTipText(null);
		mostrar_datos.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mostrar_datos.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		
		mostrar_datos.addActionListener(this);
		mostrar_datos.setBounds(30, 20, 120, 30);
		pint2.add(mostrar_datos);
		
		prop=new JButton();
		prop.setText(!isIdioma()?"Editar gráfica":"Edit graph");
		prop.setToolTipText(null);
		prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		
		prop.addActionListener(this);
		// The Spanish label is longer, so the button is 140 pixels wide instead of 120.
		prop.setBounds(30, 60, !isIdioma()?140:120, 30);
		pint2.add(prop);
	
		
	}
	
	public void pExportar(){
		    idm.setIdioma(isIdioma());
            TitledBorder tit1=new TitledBorder(idm.titulos()[6]);
			tit1.setTitleColor(Color.BLUE);
			tit1.setTitleFont(new Font("Tahoma",Font.PLAIN, 15));
			
			JPanel exptas=new JPanel();
			exptas.setBorder(tit1);
			exptas.setLayout(null);
			exptas.setBounds(780, 500, 220,50);
			add(exptas);
			
			pdf=new JButton();
			pdf.setToolTipText(idm.exportar()[0]);
			pdf.setBorder(null);
			pdf.setOpaque(false);
			
			icon.iconpdf.getImage();
			pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32,32,Image.SCALE_DEFAULT)));
			pdf.setContentAreaFilled(false);
			
			icon.iconpdf.getImage();
		    pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28,28,Image.SCALE_DEFAULT)));
			pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			pdf.setBounds(110, 15, 40, 35);
			pdf.addActionListener(this);
			exptas.add(pdf);

			mail=new JButton();
			mail.setToolTipText(idm.exportar()[1]);
			mail.setBorder(null);
			mail.setOpaque(false);
			
			icon.iconmail.getImage();
			mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32,32,Image.SCALE_DEFAULT)));
			mail.setContentAreaFilled(false);

			icon.iconmail.getImage();
			mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28,28,Image.SCALE_DEFAULT)));
			mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			mail.setBounds(160, 15, 40, 35);
			mail.addActionListener(this);
			exptas.add(mail);
		
	}
	
	/**
	 * Fills Prec, HET, TET and Año by position, so Calcular must have sized the arrays from a
	 * count over the same station and years; both year combos must hold a selection.
	 */
	public boolean Consultar(){
		
		PreparedStatement stmt=null;
		ResultSet rs=null;
		
		try {
		// Ordering by year and then month id is what lets Calcular treat each run of twelve
		// consecutive rows as one January-to-December year.
		stmt=conn.conectar().prepareStatement("Select prec,hmm,tmm,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
		
		stmt.setString(1,sref);
		stmt.setInt(2,Integer.parseInt(ainc.getSelectedItem().toString()));
		stmt.setInt(3,Integer.parseInt(anf.getSelectedItem().toString()));
		
		rs=stmt.executeQuery();
		
		int i=0;
		
		while(rs.next()){
			
			Prec[i]=rs.getDouble(1);
			HET[i]=rs.getDouble(2);
			TET[i]=rs.getDouble(3);
			Año[i]=rs.getInt(4);
			
			i++;
			
		}
		
		return true;	
			
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public void limpiar_variables(){
		Prec=null;
		HET=null;
		TET=null;
		Año=null;
	}
	
	/**
	 * Rebuilds every derived array from scratch: counts the rows, loads them, splits them into
	 * years, computes the per-month gamma index and the monthly means.
	 */
	public void Calcular(){
		
		limpiar_variables();
		int rows=0;
		
		// Years are passed as strings here, while Consultar binds them as integers.
		String[] pram={sref,ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};//set param
		//array con parametros
		rows=Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());
		
		Prec=new double[rows];
		HET=new double[rows];
		TET=new double[rows];
		Año=new int[rows];
		
		Consultar();
		
		// Integer division gives the number of whole years. Rows past the last full block of
		// twelve are skipped.
		int tm=Prec.length/12;
		PrecM=new double[tm][12];
		HETM=new double[tm][12];
		HMDM=new double[tm][12];
		TETM=new double[tm][12];
		TMDM=new double[tm][12];
		int j=0;
		
		// Grouping is purely positional, so each block of twelve rows is taken as months 0 to 11
		// of one year.
		for(int i=0;i+12<=Prec.length;i+=12){
			for(int m=0;m<12;m++){
					
							// A raw value equal to 999.99 is not copied and the cell keeps its
							// default 0, which then enters the monthly mean as 0.
							if(Prec[i+m]!=999.99) {PrecM[j][m]=Prec[i+m];}
							if(HET[i+m]!=999.99) {HETM[j][m]=HET[i+m];}
							if(HET[i+m]!=999.99) {HMDM[j][m]=HET[i+m]/2;}
							if(TET[i+m]!=999.99) {TETM[j][m]=TET[i+m];}
							if(TET[i+m]!=999.99) {TMDM[j][m]=TET[i+m]/2;}
						}
			             j++;
					}
		
		
		// For each month, the scan runs from the highest index down and stores the first index
		// whose value is at least 0.8, i.e. the largest such index; e.g. {0.95, 0.9, 0.82, 0.6}
		// gives 2, and if no entry reaches 0.8 the month stays 0.
		Prec_Gamma=new double[12];
		
		for(int m=0;m<Prec_Gamma.length;m++){
			
			Gamma=gamma.getGamma(calc.BdtoDm(PrecM, m));
				
				for(int i=Gamma.length-1;i>=0;i--){
					if(Gamma[i]>=0.8){Prec_Gamma[m]=i;break;}
					
				}
		
		
		}
		
		pm_PrecM=new double[12];
		pm_HETM=new double[12];
		pm_HMDM=new double[12];
		pm_TETM=new double[12];
		pm_TMDM=new double[12];
		
		// Each cell is divided by tm as it is added, giving the mean over whole years; e.g.
		// January values 30, 60 and 0 over 3 years give 10 + 20 + 0 = 30. With fewer than twelve
		// rows tm is 0, the loop body never runs and all means stay 0.
		for(int i=0;i<PrecM.length;i++) {
			for(int ms=0;ms<12;ms++){
				pm_PrecM[ms]+=PrecM[i][ms]/tm;
				pm_HETM[ms]+=HETM[i][ms]/tm;
				pm_HMDM[ms]+=HMDM[i][ms]/tm;
				pm_TETM[ms]+=TETM[i][ms]/tm;
				pm_TMDM[ms]+=TMDM[i][ms]/tm;
			}
		}
		
	}
	
	/**
	 * Series keys must stay equal to the strings matched in crear_grafica and in the PrmGrf
	 * listener, or those series lose their assigned colours.
	 */
	public XYSeriesCollection dataset(){
		
		Calcular();
		
		XYSeriesCollection dataset=new XYSeriesCollection();
		
		XYSeries h=new XYSeries("Hargreaves");
		XYSeries h5=new XYSeries("Hargreaves 0.5");
		XYSeries t=new XYSeries("Thorntwaite");
		XYSeries t5=new XYSeries("Thorntwaite 0.5");
		

		// x runs 1 to 12 so the custom domain axis can label each month.
		for(int i=0;i<pm_PrecM.length;i++){
			
			if(bts[0].isSelected()){h.add((i+1),pm_HETM[i]);}
			if(bts[1].isSelected()){h5.add((i+1),pm_HMDM[i]);}
			if(bts[2].isSelected()){t.add((i+1),pm_TETM[i]);}
			if(bts[3].isSelected()){t5.add((i+1),pm_TMDM[i]);}
			
		}
		
			if(bts[0].isSelected()){dataset.addSeries(h);}
			if(bts[1].isSelected()){dataset.addSeries(h5);}
			if(bts[2].isSelected()){dataset.addSeries(t);}
			if(bts[3].isSelected()){dataset.addSeries(t5);}
			
		return dataset;
	}
	
	/**
	 * Runs Calcular again, so one crear_grafica call reloads the data twice; the y values are the
	 * Prec_Gamma indices, not rainfall averages.
	 */
	public XYSeriesCollection dataset1(){
		
		Calcular();
		
		XYSeriesCollection dataset=new XYSeriesCollection();
		
		XYSeries pp=new XYSeries(!isIdioma()?"Precipitación":"Precipitation");
		
		for(int i=0;i<pm_PrecM.length;i++) pp.add((i+1), Prec_Gamma[i]);
		
		dataset.addSeries(pp);
		
		return dataset;
	}
	
	/**
	 * Sets up the graph editor so that colour buttons 0 to 3 map to the four series, 4 to
	 * precipitation and 5 to the plot background, matching label rows 3 to 8.
	 */
	public void PrmGrf(){
		
		edg.setIdioma(isIdioma());
		edg.setV(m.getV());
		edg.setOp(new String[10]);
		edg.setOpe(new String[10]);
		edg.setLbs(new JLabel[10]);
		
		Color[] clrs={Color.RED,Color.BLUE,Color.GREEN,Color.YELLOW,new Color(30,144,255),Color.LIGHT_GRAY};
		edg.setColrs(clrs);

		edg.setCls(new JButton[6]);
		edg.crear();
		
		edg.getTx()[2].setText(!isIdioma()?"Meses":"Months");
		edg.getTx()[1].setText(!isIdioma()?"mm/mes":"mm/month");
		
		// The editor's own apply handler is removed and replaced, so applying edits also recolours
		// series by key and handles whichever precipitation renderer is installed.
		edg.getEst().removeActionListener(edg);
		
		 edg.getEst().addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					
					edg.getChart().getTitle().setText(edg.getTx()[0].getText());
					((XYPlot)edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());
					((XYPlot)edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[1].getText());
					edg.getChart().getPlot().setBackgroundPaint(edg.getCls()[5].getBackground());
					
					XYPlot plot=(XYPlot) edg.getChart().getPlot();
					
					for(int i=0;i<plot.getDataset().getSeriesCount();i++){
												
						if(plot.getDataset().getSeriesKey(i).equals("Hargreaves")){plot.getRenderer().setSeriesPaint(i,edg.getCls()[0].getBackground());}
					    if(plot.getDataset().getSeriesKey(i).equals("Hargreaves 0.5")){plot.getRenderer().setSeriesPaint(i,edg.getCls()[1].getBackground());}
                        if(plot.getDataset().getSeriesKey(i).equals("Thorntwaite")){plot.getRenderer().setSeriesPaint(i,edg.getCls()[2].getBackground());}
                        if(plot.getDataset().getSeriesKey(i).equals("Thorntwaite 0.5")){plot.getRenderer().setSeriesPaint(i,edg.getCls()[3].getBackground());}
					
					}
					
					// The cast matches crear_grafica, which installs a line renderer at index 1
					// when lpc is selected and a bar renderer when lpcp is selected.
					if(lpc.isSelected()){
						((XYLineAndShapeRenderer)plot.getRenderer(1)).setSeriesStroke(0, new BasicStroke(3.0f),true);
						((XYLineAndShapeRenderer)plot.getRenderer(1)).setSeriesPaint(0,edg.getCls()[4].getBackground());
					}
					
					if(lpcp.isSelected())((XYBarRenderer)plot.getRenderer(1)).setSeriesPaint(0,edg.getCls()[4].getBackground());
					
					edg.getP().updateUI();
					edg.getPgf().setVisible(false);
					
				}
			});
		
		// The editor window grows by 50 pixels and its apply button moves down by the same amount
		// to make room for the extra label rows.
		edg.getPgf().setSize(new Dimension(edg.getPgf().getWidth(), edg.getPgf().getHeight()+50));
		edg.getEst().setBounds(edg.getEst().getX(),edg.getEst().getY()+50,edg.getEst().getWidth(),edg.getEst().getHeight());
		
		edg.getLbs()[0].setText(!isIdioma()?"Título":"Title");
		edg.getLbs()[1].setText(!isIdioma()?"Eje 'X'":"Axis 'X'");
		edg.getLbs()[2].setText(!isIdioma()?"Eje 'Y'":"Axis 'Y'");
		edg.getLbs()[3].setText("Hargreaves");
		edg.getLbs()[4].setText("Hargreaves 0.5");
		edg.getLbs()[5].setText("Thorntwaite");
		edg.getLbs()[6].setText("Thorntwaite 0.5");
		edg.getLbs()[7].setText(!isIdioma()?"Precipitación":"Precipitation");
		edg.getLbs()[8].setText(!isIdioma()?"Color fondo":"Background color");
		
	}
	
	/**
	 * Builds the chart from dataset() and adds the precipitation data as dataset 1 with its own
	 * renderer; PrmGrf must have run first so the editor's text fields and colour buttons exist.
	 */
	public JFreeChart crear_grafica(){
		
		         // Title is the station name for the reference, then the period, e.g. "Name Period
		         // 1990 - 2000".
		         edg.getTx()[0].setText(new Consultar_valor_db("Select nombre from estaciones where ref=?",ref.getText()).dato()+(!isIdioma()?" Período ":" Period ")+ainc.getSelectedItem()+" - "+anf.getSelectedItem());
		
				 JFreeChart chart=ChartFactory.createXYLineChart(edg.getTx()[0].getText(),
	                                                             edg.getTx()[2].getText(),edg.getTx()[1].getText(),dataset(),
	                                                             PlotOrientation.VERTICAL,true,true,false);
				 
				 edg.setChart(chart);
				 
			     // A null paint leaves the area around the plot unfilled.
			     chart.setBackgroundPaint(null);
				
				XYPlot plot=(XYPlot) chart.getPlot();
				
				plot.setBackgroundPaint(edg.getCls()[5].getBackground());
				
				EstRag(plot);
				
				XYLineAndShapeRenderer r1=new XYLineAndShapeRenderer();
				
				r1.setBaseShapesVisible(false);
				r1.setBaseShapesFilled(false);
				
				for(int i=0;i<plot.getDataset().getSeriesCount();i++){
					
					r1.setSeriesStroke(i, new BasicStroke(3.0f),true);
					
					if(plot.getDataset().getSeriesKey(i).equals("Hargreaves")){r1.setSeriesPaint(i,edg.getCls()[0].getBackground());}
				    if(plot.getDataset().getSeriesKey(i).equals("Hargreaves 0.5")){r1.setSeriesPaint(i,edg.getCls()[1].getBackground());}
                    if(plot.getDataset().getSeriesKey(i).equals("Thorntwaite")){r1.setSeriesPaint(i,edg.getCls()[2].getBackground());}
                    if(plot.getDataset().getSeriesKey(i).equals("Thorntwaite 0.5")){r1.setSeriesPaint(i,edg.getCls()[3].getBackground());}
					
				}
					
				
				plot.setRenderer(0, r1);
				
				XYSeriesCollection dataset2=dataset1();
				plot.setDataset(1, dataset2);
				// EstRag put the same axis object at range indices 0 and 1, so the precipitation
				// values share the evapotranspiration scale.
				plot.mapDatasetToRangeAxis(1, 1);
				
				XYLineAndShapeRenderer r2 = new XYLineAndShapeRenderer();
				
		        r2.setBaseShapesVisible(false);
		        r2.setBaseShapesFilled(false);
		        r2.setSeriesStroke(0, new BasicStroke(3.0f),true);
		        r2.setSeriesPaint(0,edg.getCls()[4].getBackground());
		        
		        if(lpc.isSelected())plot.setRenderer(1,r2);
				
				XYBarRenderer r3 = new XYBarRenderer();
				r3.setSeriesPaint(0,edg.getCls()[4].getBackground());
				r3.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{1} = {2}",new DecimalFormat(),new DecimalFormat()));
				
				if(lpcp.isSelected())plot.setRenderer(1,r3);
				
				// REVERSE makes JFreeChart draw the primary dataset last, so the
				// evapotranspiration lines sit on top of the precipitation line or bars.
				plot.setDatasetRenderingOrder(DatasetRenderingOrder.REVERSE);
				
				return chart;
		
	}
	
	/**
	 * Styles the range axis and swaps in a domain axis whose labels at values up to 13 become
	 * month numbers or abbreviations.
	 */
	public void EstRag(final XYPlot plot){
		
		NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		rangeAxis.setLabelPaint(new Color(70,130,180));
		rangeAxis.setTickLabelFont(new Font("Arial",Font.PLAIN, 14));
		rangeAxis.setTickLabelPaint(new Color(70,130,180));
		
		plot.setRangeAxis(0,rangeAxis);
		plot.setRangeAxis(1,rangeAxis);
		
		@SuppressWarnings("serial")
		NumberAxis domain=new NumberAxis(plot.getDomainAxis(0).getLabel()){

			@SuppressWarnings("rawtypes")
			public List refreshTicks(Graphics2D g2,AxisState state,Rectangle2D dataArea,RectangleEdge edge) {
			     List allTicks=super.refreshTicks(g2,state,dataArea,edge);
			     List myTicks=new ArrayList();

			     for(int i=0;i<allTicks.size();i++) {
			         Object tick=allTicks.get(i);
			         NumberTick numberTick=(NumberTick)tick;
			         // Ticks at values up to 13 are rebuilt as minor ticks with a month label;
			         // higher ticks are kept as they are.
			         if(numberTick.getValue()<=13)
			         myTicks.add(new NumberTick(TickType.MINOR,numberTick.getValue(),String.valueOf(determinar(numberTick.getValue())),numberTick.getTextAnchor(),numberTick.getRotationAnchor(),numberTick.getAngle()));
			         else myTicks.add(tick);
			     }
			     return myTicks;
		}

		// Only exact integer values 0 to 13 match; e.g. 3.0 gives "Mar" with nmms selected or "3"
		// otherwise, while 2.5 or the ends 0 and 13 give an empty label. Only the first and last
		// month names change with the language.
		private String determinar(double valor) {

			String[] meses={"",!isIdioma()?"Ene":"Jan",
								"Feb","Mar",
								"Abr","May","Jun","Jul","Ago",
								"Sep","Oct","Nov",!isIdioma()?"Dic":"Dec",""};
			
			String nmes[]={"0","1","2","3","4","5","6","7","8","9","10","11","12",""};

			String resul="";
			
			for(int i=0;i<14;i++){
				if(valor==i)resul=nmms.isSelected()?meses[i]:nmes[i];
			}
			
					
			return resul;
		}
	};
	
	domain.setTickLabelFont(new Font("Arial",Font.PLAIN, 14));
	plot.setDomainAxis(0,domain);
	
	}
	
	/**
	 * On the first Repaint p is still null, so nothing is removed.
	 */
	public void limpiar_grafica(){
		if (p != null&& ptgrafico != null ) {
			ptgrafico.remove(p);
			ptgrafico.validate();
			ptgrafico.repaint();
		}
	}
	
	public void Colocar(){
		
		idmg.setIdioma(isIdioma());
		
		// Sets the JVM-wide default locale before the chart is built, which affects how default
		// number formats render.
		if(!isIdioma()) {
			Locale.setDefault(new Locale("es","MX"));}
		else{
			Locale.setDefault(new Locale("en","US"));
		}
		
		p=new ChartPanel(crear_grafica());
		p.setDoubleBuffered(true);
		// The editor keeps this panel so its apply handler can refresh the chart being shown.
		edg.setP(p);
		p.setLayout(null);
		p.setBounds(5, 20, 760, 530);
		ptgrafico.add(p);
	}
	
	public void Repaint(){
		limpiar_grafica();
		Colocar();
	}
	
	public Object[] consultar(String consulta,String[] pra){
		
		// Uses a fresh query object per call; the first element of the result is read by Calcular
		// as the row count.
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta,pra);//consult 
		return c.getdatos();
	}
	
	/**
	 * Restores the years last given through setSainc and setSanf; setSelectedItem can raise item
	 * events again, which return to itemStateChanged.
	 */
	public void Alerta(){
		msjs.setV(m.getV());
		msjs.error(!isIdioma()?"El año final es inferior al año inicial":"The final year is lower than the initial year", "Error");
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
		}
	
	 /**
	  * Reads the monthly means and Prec_Gamma left by the last Calcular, so a chart must already
	  * have been drawn.
	  */
	 public void Datos(){
		 
		    idm.setIdioma(isIdioma());
		    
		    JDialog mdt=new JDialog(m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
			mdt.setTitle(idm.vdatos()[0]);
			mdt.setIconImage(icon.iconlogo.getImage());
			mdt.setLayout(null);
			mdt.setSize(new Dimension(500,450));
			mdt.setResizable(false);
			mdt.setLocationRelativeTo(m.getV());
			
			//objeto table
	    	
	    	DefaultTableModel md=new DefaultTableModel(){
				
	    		private static final long serialVersionUID = -1229003810937640360L;

				public boolean isCellEditable(int rowIndex,int columnIndex) { return false;}};
			tb=new JTooltips(idm.ttips_tb_datos());
			tb.setModel(md);
			tb.getTableHeader().setReorderingAllowed(false);
			tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),40));
			tb.setRowHeight(30);
			
			String[] colums=idm.tb_datos();

			// idm.tb_datos() must provide at least seven column names, since each row fills
			// indices 0 to 6.
			for(int i=0;i<colums.length;i++){md.addColumn(colums[i]);}
			
			tb.getColumnModel().getColumn(0).setMaxWidth(30);
			tb.getColumnModel().getColumn(1).setMaxWidth(45);
			
			Object[] dt=new Object[colums.length];
			
	    	// The same dt array is reused for every row; DefaultTableModel.addRow copies the
	    	// values into a new row vector.
	    	for(int i=0;i<meses.length;i++){
	    			
	    			dt[0]=i+1;
	    			dt[1]=idm.Nb_meses()[i];
	    			dt[2]=r.Redondear(pm_HETM[i],3);
	    			dt[3]=r.Redondear(pm_HMDM[i],3);
	    			dt[4]=r.Redondear(pm_TETM[i],3);
	    			dt[5]=r.Redondear(pm_TMDM[i],3);
	    			dt[6]=r.Redondear(Prec_Gamma[i],3);
	    			
	    			md.addRow(dt);    			
	    		 }
	    	
	    	tb.setDefaultRenderer(Object.class,new DefaultTableCellRenderer(){

				private static final long serialVersionUID = 2253576460236783992L;

				public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column){
						
					super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

							if(column>0){setHorizontalAlignment(SwingConstants.CENTER);}
							table.validate();
							table.repaint();
						
						return this;
					
				}
				
	    	});
							
			JScrollPane scroll=new JScrollPane(tb);
			scroll.setBounds(5, 5, 485, 360);
			mdt.add(scroll);
	    	
	    	export=new JButton();
			export.setText(idm.vdatos()[1]);
			export.setToolTipText(idm.vdatos()[2]);
			icon.iconexcel.getImage();
			export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(30,30,Image.SCALE_DEFAULT)));
			export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			export.addActionListener(this);
			export.setBounds(5, 375, 120, 25);
			mdt.add(export);
			
			// Both radios start selected, but ButtonGroup.add deselects a selected button when the
			// group already has a selection, so excel ends up selected and txt does not.
			excel=new JRadioButton();
			excel.setSelected(true);
			excel.setText(idm.vdatos()[3]);
			excel.setToolTipText(idm.vdatos()[4]);
			excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			
			txt=new JRadioButton();
			txt.setSelected(true);
			txt.setText(idm.vdatos()[5]);
			txt.setToolTipText(idm.vdatos()[6]);
			txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			
			gp=new ButtonGroup();
			gp.add(excel);
			gp.add(txt);
			
			// The dialog is application-modal, so this call blocks until it is closed.
			mdt.setVisible(true);
	    	
	 }
	
	/**
	 * The branches are independent checks on the event source; checkbox, month-label and
	 * precipitation-style changes all rebuild the chart through Repaint.
	 */
	public void actionPerformed(ActionEvent e){
		
		if(e.getSource()==prop)edg.show();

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
			pdf.setNameFile("LPC");
			//get objeto para exportar a pdf
			pdf.Run(p.getChart(),p.getWidth(),p.getHeight());
		}
	
		for(int i=0;i<bts.length;i++){
			if(e.getSource()==bts[i]){Repaint();}
		}
		
		if(e.getSource()==mostrar_datos){
			Datos();
		}
		
		if(e.getSource()==export){
			
			idmc.setIdioma(isIdioma());
			idmc.filechooser();
			
            final Object[] prm={"<html><center>"+(!isIdioma()?"Seleccione excel o txt para realizar la exportación":"Select excel or txt to export")+"</center></html>",excel,txt};

			// DEFAULT_OPTION shows a single OK button; closing the dialog returns another value
			// and nothing is exported.
			final int n=JOptionPane.showConfirmDialog(m.getV(),prm,!isIdioma()?"Alerta!":"Warning!",JOptionPane.DEFAULT_OPTION);	
			
			if (n==JOptionPane.OK_OPTION){
			if(excel.isSelected()){
				
			Run_Export r=new Run_Export("Lpc","Lpc",tb);
			r.setIdioma(isIdioma());
			r.Run(m.getV());
						 }
			 if(txt.isSelected()){
				Export_txt txt=new Export_txt();
				txt.setIdioma(isIdioma());
				txt.setV(m.getV());
				txt.datos("Lpc",tb);
				txt.Run();
				}
			}
			
		}
		
		if(e.getSource()==nms||e.getSource()==nmms){Repaint();}
		
		if(e.getSource()==lpc||e.getSource()==lpcp){
			Repaint();
		}
			
	}
	
	@Override
	public void itemStateChanged(ItemEvent e){
		
		// A combo change fires a DESELECTED and a SELECTED event; only the SELECTED one is
		// handled, so each change is checked once.
		if(e.getStateChange()==ItemEvent.SELECTED){
		 if(e.getSource()==ainc||e.getSource()==anf){
				 
				 // Equal start and end years are accepted, since the range check is inclusive.
				 if((Integer.parseInt(anf.getSelectedItem().toString()))>=(Integer.parseInt(ainc.getSelectedItem().toString()))){
					 Repaint();
							}else{ 
							   
							Alerta();
							
						     }	
				
	  	     }		
		}
		
	}
	
	/**
	 * Must be set before Functions, since PrmGrf, the dialogs and the exports all read the owner
	 * window from it.
	 */
	public void setM(Menus m) {
		this.m=m;
	}
	public void ref(){
		ref.setText(sref);
	}
	
	public void setSref(String sref){
		this.sref=sref;
	}
	
	public void setSainc(String sainc){
		this.sainc=sainc;
	}
	public void setSanf(String sanf){
		this.sanf=sanf;
	}

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

}
