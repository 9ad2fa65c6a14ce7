/*
 * Draws a JFreeChart line chart of monthly thermal amplitude (maximum minus minimum temperature)
 * for one station over a chosen year range, with one series per checked month. The setters for
 * sref, sainc, sanf and m, and setIdioma (false gives Spanish labels, true English), must run
 * before crear_opciones(), which lays out the panels, fills the year combos and draws the first
 * chart. calcular() reads the database into flat arrays and regroups them into year-by-month
 * matrices. The chart, the data and equation tables and the per-month statistics table all read
 * those matrices. Changing the years, a month box or the regression box rebuilds the chart through
 * crear_ventana(), while other buttons open modal dialogs whose tables can be exported.
 */
package GRAPHICS;

import CALC.Agrtm_mk;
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
import FUCTIONS.TABLE.Tb_centr;
import FUCTIONS.UITable.Color.Color_tbs_nulos;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_apmt;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.Menus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.function.LineFunction2D;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.statistics.Regression;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class Grapfs_Amplitud extends JPanel implements ItemListener,ActionListener{
	
	private static final long serialVersionUID = 7841942869953019990L;
	/**
	 * sainc and sanf are the start and end years handed in by the caller. alerta() puts the combos
	 * back to them. sref is the station reference used as the ref parameter of every query.
	 */
	private String sainc,sanf,sref;
	private JPanel ptgrafico;
	private JLabel lbrf,lbanic,lbanf;
	private JTextField ref;
	private JComboBox<String> ainc,anf;
	private Menus m;
	private JButton mostrar,pmk,mail,pdf,export,export_amp,prop;
	/**
	 * Index 0 to 11 follows month order and matches the column index of the year-by-month matrices
	 * below.
	 */
	private JCheckBox ms[]= new JCheckBox[12];	
	private ChartPanel p;
	/**
	 * grupo1 only holds the month boxes while regression is on, which makes them mutually
	 * exclusive. The other groups pair the export and view radio buttons.
	 */
	private ButtonGroup grupo1,gp,grpodt,grp_apt;
	private JDialog dt,pmkd;
	/**
	 * Flat arrays with one entry per query row, in year-then-month order. calcular() sizes them
	 * from a count query before consultar() fills them.
	 */
	private double[] TempMax,TempMed,TempMin;
	private int[] Años;
	/**
	 * Indexed [year][month]. AñosM keeps the year in column 0, and amp_termM is rebuilt by
	 * calcula() with NaN for months lacking a reading.
	 */
	private double[][] TemMaxM,TemMedM,TemMinM,amp_termM,AñosM;
	private JCheckBox rgl;
	private JRadioButton excel,txt,dtms,ecr,ex_apt,txt_apt;
	private DefaultTableModel md,md1,md_pmk;
	private JTable tb,tb1,tb_pmk;
	private JScrollPane scroll,scroll1,scroll_pmk;
	private Iconos icon=new Iconos();
	private Conexion_derby conn=new Conexion_derby();
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Agrtm_mk mk=new Agrtm_mk();
	private Redondeo r=new Redondeo();
	private Alertas msjs=new Alertas();
	private idm_ifz_apmt idm=new idm_ifz_apmt();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	private idm_ifz_graficas idmg=new idm_ifz_graficas();
	private EdiGr edg=new EdiGr();
	/**
	 * false selects the Spanish texts and true the English ones throughout the class.
	 */
	private boolean idioma;

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	/**
	 * Needs the text field built by opciones(), and must run before llenar_combox(), which queries
	 * with the field's text.
	 */
	public void ref(){
			ref.setText(sref);		
	}
	
	/**
	 * The order matters. ref() needs the field from opciones(), and the combos are filled from
	 * that field. setValues() runs before Evts(), so picking the initial years fires no redraw or
	 * alert. meses() and PrmGrf() must exist before crear_ventana(), because the chart reads the
	 * month boxes and the editor's text fields and color buttons.
	 */
	public void crear_opciones(){
		setLayout(null);
		panelGrafico();
		opciones();
		ref();
		llenar_combox();
		setValues();
		Evts();
		meses();
		avanzadas();
		exportar();
        RgL();
        PrmGrf();
		crear_ventana();
	}
	
	/**
	 * ptgrafico is the fixed-size container that limpiar_grafica() and colocar() swap chart panels
	 * in and out of.
	 */
	public void panelGrafico(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		ptgrafico=new JPanel();
		ptgrafico.setBorder(tit1);
		ptgrafico.setLayout(null);
		ptgrafico.setBounds(5,10,770,560);
		add(ptgrafico);
	}
	
	/**
	 * The reference field is read-only and shows a lock cursor. The two year combos stay empty
	 * until llenar_combox() runs.
	 */
	public void opciones(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[1]);
		 tit1.setTitleColor(Color.BLUE);
		 tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		 JPanel pint1=new JPanel();
		 pint1.setBorder(tit1);
		 pint1.setLayout(null);
		 pint1.setBounds(780,10,220,160);
		 add(pint1);
		 lbrf=new JLabel();
		 lbrf.setText(idm.opciones()[0]);
		 lbrf.setBounds(10,30,30,25);
		 pint1.add(lbrf);
			ref=new JTextField();
			ref.setEditable(false);
			ref.setToolTipText(idm.opciones()[1]);
			ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(2,2),"Cursor"));
			ref.setBounds(40,30,150,25);
			pint1.add(ref);
			lbanic=new JLabel();
			lbanic.setText(idm.opciones()[2]);
			lbanic.setBounds(10,70,60,25);
			pint1.add(lbanic);
			ainc=new JComboBox<String>();
			ainc.setBounds(75,70,120,25);
			ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			ainc.setToolTipText(idm.opciones()[3]);
			pint1.add(ainc);
			lbanf=new JLabel();
			lbanf.setText(idm.opciones()[4]);
			lbanf.setBounds(10,110,60,25);
			pint1.add(lbanf);
			anf=new JComboBox<String>();
			anf.setBounds(75,110,120,25);
			anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			anf.setToolTipText(idm.opciones()[5]);
			pint1.add(anf);		
	}
	
		/**
		 * Each distinct year stored for the station is added to both combos, in the order the
		 * query returns them. With no rows, both combos stay empty.
		 */
		public void llenar_combox(){
		ainc.removeAllItems();
		anf.removeAllItems();
		String []pra1={ref.getText()};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?",pra1);
			for(int i=0; i<c.getdatos().length; i++){
				ainc.addItem(c.getdatos()[i].toString());
				anf.addItem(c.getdatos()[i].toString());
			}
		}
		
	/**
	 * Non-editable JComboBoxes ignore a value that is not in their list, so a start or end year
	 * the station lacks leaves the auto-selected first item in place.
	 */
	public void setValues(){
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}
	
	public void Evts(){
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	
	/**
	 * Builds the 12 month checkboxes, all wired to actionPerformed so that any toggle redraws the
	 * chart. Only January starts checked.
	 */
	public void meses(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[2]);
		 tit1.setTitleColor(Color.BLUE);
		 tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		 JPanel pms=new JPanel();
		 pms.setBorder(tit1);
		 pms.setLayout(null);
		 pms.setBounds(780,170,220,160);
		 add(pms);
		 grupo1=new ButtonGroup();
		 for(int i=0; i<ms.length; i++){
			 ms[i]=new JCheckBox();
			 ms[i].setText(idm.meses()[i]);
			 ms[i].setToolTipText(idm.ttips_meses()[i]);
			 ms[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			 ms[i].addActionListener(this);
		 }
		// j is the row within the current column. Months 0 to 5 go at x=10, and j resets at i==6
		// so that July starts the x=110 column again at the top. For example, i=8 gives j=2 and
		// y=20+40=60.
		int j=0;
		 for(int i=0; i<ms.length; i++){
			 if(i<6)
			 ms[i].setBounds(10,20+(20*j),100,20);
			 if(i==6) j=0;
			 if(i>5)
			 ms[i].setBounds(110,20+(20*j),100,20);
			 pms.add(ms[i]);
			 j++;
		 }
		 ms[0].setSelected(true);
	}
	
	/**
	 * The data button opens mostrar_datos(), pmk opens Pb_MK() and prop opens the chart editor.
	 */
	public void avanzadas(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[3]);
		 tit1.setTitleColor(Color.BLUE);
		 tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		 JPanel pint1=new JPanel();
		 pint1.setBorder(tit1);
		 pint1.setLayout(null);
		 pint1.setBounds(780,330,220,140);	
		 add(pint1);
		 mostrar=new JButton();
		 mostrar.setText(idm.avanzadas()[0]);
		 mostrar.setToolTipText(null);
		 mostrar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		 mostrar.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		 mostrar.setBounds(30,20,120,30);
		 mostrar.addActionListener(this);
		 pint1.add(mostrar);
		 pmk=new JButton();
		 pmk.setText(idm.avanzadas()[2]);
		 pmk.setToolTipText(idm.avanzadas()[3]);
		 pmk.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		 pmk.setIcon(new ImageIcon(icon.iconmk_ms.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		 pmk.setBounds(30,60,120,30);
		 pmk.addActionListener(this);
		 pint1.add(pmk);	 
		 prop=new JButton();
		 prop.setText(!isIdioma()?"Editar gráfica":"Edit graph");
		 prop.setToolTipText(null);
		 prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		 prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		 prop.addActionListener(this);
		 // The Spanish label is longer, so its button gets 140 pixels instead of 120.
		 prop.setBounds(30,100,!isIdioma()?140:120,30);
		 pint1.add(prop);	 
	}
	
	/**
	 * The PDF and mail buttons are icon-only, and their rollover swaps the 28-pixel icon for a
	 * 32-pixel one.
	 */
	public void exportar(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[4]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel exptas=new JPanel();
		 exptas.setBorder(tit1);
		 exptas.setLayout(null);
		 exptas.setBounds(780,470,220,50);
		 add(exptas);
		 pdf=new JButton();
		 pdf.setToolTipText(idm.exportar()[0]);
		 pdf.setBorder(null);
		 pdf.setOpaque(false);
		 pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		 pdf.setContentAreaFilled(false);
		 pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		 pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		 pdf.setBounds(110,15,40,35);
		 pdf.addActionListener(this);
		 exptas.add(pdf);
		 mail=new JButton();
		 mail.setToolTipText(idm.exportar()[1]);
		 mail.setBorder(null);
		 mail.setOpaque(false);
		 mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT)));
		 mail.setContentAreaFilled(false);
		 mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
		 mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		 mail.setBounds(160,15,40,35);
		 mail.addActionListener(this);
		 exptas.add(mail);
	}
	
	/**
	 * Toggling rgl redraws the chart with or without the fitted line and changes whether months
	 * are exclusive.
	 */
	public void RgL(){
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[5]);
		 tit1.setTitleColor(Color.BLUE);
		 tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		 JPanel pint1=new JPanel();
		 pint1.setBorder(tit1);
		 pint1.setLayout(null);
		 pint1.setBounds(780,520,220,45);
		 add(pint1);
		 rgl=new JCheckBox();
		 rgl.setText(idm.regresion()[0]);
		 rgl.setToolTipText(null);
		 rgl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		 rgl.addActionListener(this);
		 rgl.setBounds(40,15,120,25);
		 pint1.add(rgl);
	}
	
	/**
	 * Counts the checked boxes first. More than one gives "Varios", exactly one gives that month's
	 * label and none gives "". The result goes into the chart title and the PDF file name.
	 */
	private String getMes(){
		int c=0;
		for(int i=0;i<ms.length;i++){
			if(ms[i].isSelected())
				c++;
		}
		for(int i=0;i<ms.length;i++){
			if(ms[i].isSelected())
				return c>1?"Varios":ms[i].getText();
		}
		return "";
	}
	
	/**
	 * Writes row i into index i of the four arrays, so calcular() must allocate them at the size
	 * of the result first. Ordering by num_an and then month id puts each year's months in twelve
	 * consecutive rows. Returns true after reading and false once an SQLException has been
	 * printed.
	 */
	public boolean consultar(){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt=conn.conectar().prepareStatement("Select temp_max,temp_med,temp_min,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
			stmt.setString(1, sref);
			// The combo items are year strings and are parsed to int for the BETWEEN bounds.
			stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
			stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));
			rs=stmt.executeQuery();
			int i=0;
			while(rs.next()){
				TempMax[i]=rs.getDouble(1);
				TempMed[i]=rs.getDouble(2);
				TempMin[i]=rs.getDouble(3);
				Años[i]=rs.getInt(4);
				i++;
			}
			return true;
		}catch(SQLException e){
			e.printStackTrace();
		}
		return false;
	}
	
	public void limpiar_variables(){
		TempMax=null;
		TempMed=null;
		TempMin=null;
		Años=null;
	}
	
	/**
	 * Rebuilds every data field from the database for the current station and years. dataset(),
	 * getDasetM() and therefore each redraw call this and query again.
	 */
	public void calcular(){
		limpiar_variables();
		int rows=0;
		String []pram={sref,ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
		// The count comes back as the first element of the generic query result and sets the array
		// sizes. For example, 10 years with 12 months each gives rows=120.
		rows=Integer.parseInt((consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString()));
		TempMax=new double[rows];
		TempMed=new double[rows];
		TempMin=new double[rows];
		Años=new int[rows];
		consultar();
		// Each block of 12 consecutive rows is one year, January to December, because consultar()
		// orders by num_an and then by month. tm counts whole years: 120 rows give 10 years, and
		// row j of the matrices holds months 0 to 11 of year j. Rows past the last full block of
		// twelve are skipped.
		int tm=TempMax.length/12;
		TemMaxM=new double[tm][12];
		TemMedM=new double[tm][12];
		TemMinM=new double[tm][12];
		AñosM=new double[tm][1];
		int j=0;
		for(int i=0;i+12<=TempMax.length;i+=12){
			for(int m=0;m<12;m++){
				TemMaxM[j][m]=TempMax[i+m];
				TemMedM[j][m]=TempMed[i+m];
				TemMinM[j][m]=TempMin[i+m];
				// All twelve rows of a block carry the same year, so writing it on each month
				// leaves that year in AñosM.
				AñosM[j][0]=Años[i+m];
			}
			j++;
		}
	}
		
	/**
	 * Uses its own Consultar_db_pz_arry, so the field c that filled the combos keeps its data.
	 */
	public Object[] consultar(String consulta,String[] pra){
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta,pra);
	 return c.getdatos();
	}
	
	/**
	 * Builds 12 named series, one per month, and adds a point only for checked months whose
	 * maximum and minimum both differ from 999.99. Only the checked series go into the collection,
	 * in month order, so series 0 is the first checked month. With March and July checked, March
	 * is series 0 and July is series 1.
	 */
	public XYSeriesCollection dataset(){
		idm.setIdioma(isIdioma());
		calcular();
		XYSeries[] series4=new XYSeries[12];
		   for(int i=0;i<series4.length;i++){
			   series4[i]=new XYSeries((!isIdioma()?"Amplitud térmica":"Thermal amplitude")
	                   + "-" + idm.ttips_meses()[i]);
		   }
		   int j=0;
		   for(int i=0;i+12<=TempMax.length;i+=12){
			   for(int m=0;m<12;m++){
				   // x is Años[i], the year of the block's first row, and y is maximum minus
				   // minimum. For example, 31.2 and 18.7 give 12.5.
				   if(ms[m].isSelected() && TemMaxM[j][m]!=999.99 && TemMinM[j][m]!=999.99)
					series4[m].add(Años[i],(TemMaxM[j][m]-TemMinM[j][m]));
			   }
			   j++;
		   }
	       XYSeriesCollection dataset=new XYSeriesCollection();
	       for(int i=0;i<12;i++){
	    	   if(ms[i].isSelected())
	    		   dataset.addSeries(series4[i]);
	       }
	    return dataset;
	}
	
	/**
	 * Sets up the EdiGr editor. Text fields 0, 1 and 2 hold the title, the Y label and the X
	 * label, and color buttons 0 to 4 hold stroke, background, grid, X axis and Y axis. Colors 1
	 * to 4 get defaults here, and crear_grafica() reads them when it styles each chart. The apply
	 * button moves down 30 pixels and the dialog grows by 30 to make room.
	 */
	public void PrmGrf(){
		  edg.setIdioma(isIdioma());
		  edg.setV(m.getV());
		  edg.setLbs(new JLabel[8]);
		  edg.setCls(new JButton[5]);
		  edg.crear();
		  edg.getTx()[1].setText(!isIdioma()?"Temperatura °C":"Temperature °C");
		  edg.getTx()[2].setText(!isIdioma()?"Años":"Years");
		  edg.getLbs()[3].setText(!isIdioma()?"Color trazo":"Stroke color");
		  edg.getLbs()[4].setText(!isIdioma()?"Color fondo":"Background color");
		  edg.getLbs()[5].setText(!isIdioma()?"Color de rejilla":"Grid color");
		  edg.getLbs()[6].setText(!isIdioma()?"Color eje 'X'":"Axis 'X' color");
		  edg.getLbs()[7].setText(!isIdioma()?"Color eje 'Y'":"Axis 'Y' color");
		  edg.getCls()[1].setBackground(Color.LIGHT_GRAY);
	      edg.getCls()[2].setBackground(Color.WHITE);
		  edg.getCls()[3].setBackground(Color.BLACK);
		  edg.getCls()[4].setBackground(Color.RED);
		  edg.getEst().setBounds(edg.getEst().getX(),edg.getEst().getY()+30,edg.getEst().getWidth(),edg.getEst().getHeight());
		  edg.getPgf().setSize(new Dimension(edg.getPgf().getWidth(),edg.getPgf().getHeight()+30));
		  // Removes the editor's own handler so that only the listener below runs when the changes
		  // are applied.
		  edg.getEst().removeActionListener(edg);
		  // Applies the edited texts and colors to whichever chart crear_grafica() last stored in
		  // edg. The stroke color only reaches series 0.
		  edg.getEst().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			 edg.getChart().getTitle().setText(edg.getTx()[0].getText());
			 ((XYPlot)edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());
			 ((XYPlot)edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[1].getText());
			 ((XYPlot)edg.getChart().getPlot()).setBackgroundPaint(edg.getCls()[1].getBackground());
			 ((XYPlot)edg.getChart().getPlot()).getRenderer().setSeriesPaint(0, edg.getCls()[0].getBackground());
			 ((XYPlot)edg.getChart().getPlot()).getRangeAxis().setLabelPaint(edg.getCls()[4].getBackground());
			 ((XYPlot)edg.getChart().getPlot()).getRangeAxis().setTickLabelPaint(edg.getCls()[4].getBackground());
			 ((XYPlot)edg.getChart().getPlot()).setDomainGridlinePaint(edg.getCls()[2].getBackground());
			 ((XYPlot)edg.getChart().getPlot()).setRangeGridlinePaint(edg.getCls()[2].getBackground());
			 ((XYPlot)edg.getChart().getPlot()).getDomainAxis().setLabelPaint(edg.getCls()[3].getBackground());
			 ((XYPlot)edg.getChart().getPlot()).getDomainAxis().setTickLabelPaint(edg.getCls()[3].getBackground());
			 // Refreshes the chart panel stored by colocar() and then hides the editor.
			 edg.getP().updateUI();
			 edg.getPgf().setVisible(false);
			}
		 });
	}
	
	/**
	 * The title is the station name looked up by reference, the period and getMes(). It is written
	 * into editor field 0 before the chart is built, so the editor starts from the current title.
	 */
	public JFreeChart crear_grafica(){
		edg.getTx()[0].setText(new Consultar_valor_db("Select nombre from estaciones where ref=?",ref.getText())
				.dato()+" "+(!isIdioma()?" Período ":" Period ")+" "+ainc.getSelectedItem()+" - "+anf.getSelectedItem()+"   "+(!isIdioma()?" Mes":" Month")+"- "+getMes());
	     JFreeChart chart=ChartFactory.createXYLineChart(edg.getTx()[0].getText(),edg.getTx()[2].getText(),edg.getTx()[1].getText(),
	              dataset(),PlotOrientation.VERTICAL,true,true,false);
	     // edg must hold the new chart so that the editor's apply listener changes the one on
	     // screen.
	     edg.setChart(chart);
	     chart.setBackgroundPaint(null);
	     XYPlot plot=(XYPlot)chart.getPlot();
	     plot.setBackgroundPaint(edg.getCls()[1].getBackground());
	     plot.setDomainGridlinePaint(edg.getCls()[2].getBackground());
	     plot.setRangeGridlinePaint(edg.getCls()[2].getBackground());
	     plot.getDomainAxis().setLabelPaint(edg.getCls()[3].getBackground());
	     plot.getDomainAxis().setTickLabelPaint(edg.getCls()[3].getBackground());
	     XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
	     // Every series gets a 2-pixel line, while the editor's stroke color is applied to series
	     // 0 only.
	     for (int i = 0; i < plot.getSeriesCount(); i++) {
	    	 renderer.setSeriesStroke(i, new BasicStroke(2), true);
	     }
	     renderer.setBaseShapesVisible(false);
      	 renderer.setBaseShapesFilled(false);
	     renderer.setSeriesPaint(0,edg.getCls()[0].getBackground());
	     EstRag(plot);
	     // Regression adds filled point shapes and one fitted line. While rgl is on, grupo1 keeps
	     // at most one month checked, so the loop fits once.
	     for(int i=0;i<ms.length;i++){
	    	 if(ms[i].isSelected() && rgl!=null && rgl.isSelected() ){
	    		   	 renderer.setBaseShapesVisible(true);
	    		   	 renderer.setBaseShapesFilled(true);
	    		     realizar_regresion(plot);
	    	  } 
	     }
	     // Integer ticks keep years free of decimals. Not forcing zero keeps the axis on the
	     // actual year span.
	     NumberAxis numberaxis = (NumberAxis)plot.getDomainAxis();
         numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
         numberaxis.setAutoRangeIncludesZero(false);
         plot.setDomainAxis(0, numberaxis);
	     return chart;
	}
	
	/**
	 * Pearson r between arrx and column m of arry, skipping rows whose y is NaN. arrx must have
	 * one entry per row of arry. For x=2000,2001,2002 and y=10,11,12 it returns 1.0. Fewer than
	 * two usable rows, or a constant x or y, makes the denominator zero, and the result is NaN.
	 */
	public double getCorrelation(double[] arrx, double[][] arry,int m){
		int n=0;
		double sumX=0.0;
		double sumY=0.0;
		double sumX2=0.0;
		double sumY2=0.0;
		double sumXY=0.0;
		for(int i=0;i<arrx.length;i++){
			if(Double.isNaN(arry[i][m]))
				continue;
			n++;
			double x=0.0;
			x=arrx[i];
			double y=0.0;
			y=arry[i][m];
			sumX+=x;
			sumY+=y;
			sumXY+=(x*y);
			sumX2+=(x*x);
			sumY2+=(y*y);
		}
		return (n*sumXY-sumX*sumY)/Math.pow((n*sumX2-sumX*sumX)*(n*sumY2-sumY*sumY),0.5);
	}
	
	/**
	 * Reloads through calcular() and returns a single series "APT" for month m. getEcr() fits its
	 * line to that series.
	 */
	public XYSeriesCollection getDasetM(int m){
			calcular();
		    XYSeries series4=new XYSeries("APT");
		   int j=0;
		   for(int i=0;i+12<=TempMax.length;i+=12){
			   // Unlike dataset(), this takes every year of month m that has both readings whether
			   // or not its checkbox is checked, with the block's year as x. getEcr() uses it for
			   // the per-month equations.
			   if(TemMaxM[j][m]!=999.99 && TemMinM[j][m]!=999.99)
			   series4.add(Años[i],(TemMaxM[j][m]-TemMinM[j][m]));
			   j++;
		   }
	       XYSeriesCollection dataset=new XYSeriesCollection();
	       dataset.addSeries(series4);
	    return dataset;
	}
	
	/**
	 * Standard tick units allow decimal amplitudes. The range is not forced to include zero, and
	 * the Y-axis color comes from editor button 4.
	 */
	public void EstRag(XYPlot plot){
		    NumberAxis rangeAxis=(NumberAxis)plot.getRangeAxis();
		    rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
			rangeAxis.setAutoRangeIncludesZero(false);
			rangeAxis.setLabelPaint(edg.getCls()[4].getBackground());
			rangeAxis.setTickLabelPaint(edg.getCls()[4].getBackground());

	}
	
	/**
	 * Fits ordinary least squares to series 0 of a fresh dataset(). ad[0] is the intercept and
	 * ad[1] the slope. The line is sampled at 100 points between that series' smallest and largest
	 * year, then drawn as dataset 1 by a black line-only renderer. Each dataset() call here reruns
	 * calcular().
	 */
	public void realizar_regresion(XYPlot plot){
	   if(rgl!=null){
		 if(rgl.isSelected()){
		   double ad[]=Regression.getOLSRegression(dataset(), 0);
		   LineFunction2D linefunction2d=new LineFunction2D(ad[0],ad[1]);
		   XYDataset xydataset = DatasetUtilities.sampleFunction2D(linefunction2d,dataset().getSeries(0).getMinX(),dataset().getSeries(0).getMaxX(),100, !isIdioma()?"Correlación":"Correlation");
		   plot.setDataset(1,xydataset);
		   NumberAxis numberaxis = (NumberAxis)plot.getDomainAxis();
		   numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		   numberaxis.setAutoRangeIncludesZero(false);
		   double vr=0.0;
		   vr=selecciona();
		   String simbolo="";
		   // A negative rounded slope already prints its own minus sign, so "+" is only added
		   // otherwise. For example, a=5.123 and b=-0.04 give "Y= 5.123-0.04X".
		   if(r.Redondear(ad[1],3)<0.0){
			   simbolo="";
		   }else{
			   simbolo="+";
		   }
		   // r comes from selecciona(), which is the correlation of the last checked month. The
		   // text is appended to the X-axis label because the chart has no other place for it.
		   JLabel ec=new JLabel("        (Y= "+r.Redondear(ad[0],3)+simbolo+r.Redondear(ad[1],3)+"X    r="+r.Redondear(vr,3)+"    r²="+r.Redondear(Math.pow(vr,2),3)+")");
		   ec.setFont(new Font("Arial",0,10));
		   numberaxis.setLabel(numberaxis.getLabel()+ec.getText());
	       plot.setDomainAxis(0, numberaxis);
		   XYLineAndShapeRenderer xylineandshaperenderer1 =new XYLineAndShapeRenderer(true ,false);
		   xylineandshaperenderer1.setSeriesPaint(0,Color.BLACK);
		   plot.setRenderer(1, xylineandshaperenderer1);
		  }
	   }
	}
	
	public String[] getEcr(int id){
		// calcula() reads the matrices left by the last calcular() run, and getDasetM() then
		// reloads them.
		calcula();
  	    String ecr[]=new String[3];
		// Refits the line for month id and takes its r from calcula(). Returns "Y= a±bX", "r=..."
		// and "r²=...", each rounded to 3 decimals.
		// A month with fewer than two years holding both readings gets no line (NaN).
		XYSeriesCollection dm=getDasetM(id);
		double ad[]=dm.getItemCount(0)<2?new double[]{Double.NaN,Double.NaN}:Regression.getOLSRegression(dm, 0);
		   String simbolo="";
		   // Same sign rule as in realizar_regresion(): only non-negative rounded slopes get an
		   // explicit "+".
		   if(r.Redondear(ad[1],3)<0.0){
			   simbolo="";
		   }else{
			   simbolo="+";
		   }
		ecr[0]="Y= "+r.Redondear(ad[0],3)+simbolo+r.Redondear(ad[1],3)+"X";
		ecr[1]="r="+r.Redondear(EcC(id),3);
		ecr[2]="r²="+r.Redondear(Math.pow(EcC(id),2),3);
		return ecr;
	}
	
	/**
	 * Returns month i's correlation from a full calcula() run. getEcr() calls this twice, once for
	 * r and once for r².
	 */
	public double EcC(int i){
		double vr=0.0;
		vr=calcula()[i];
		return vr;
	}
	
	/**
	 * Skipped on the first draw, while p is still null. Otherwise the old chart panel is removed
	 * before colocar() adds a new one.
	 */
	public void limpiar_grafica(){
		if(p!=null && ptgrafico!=null){
			ptgrafico.remove(p);
			ptgrafico.validate();
			ptgrafico.repaint();
		}
	}
	
	/**
	 * The JVM default locale is set to es-MX or en-US before the chart is built, so number
	 * formatting follows the chosen language. This setting applies to the whole process, not just
	 * this panel.
	 */
	public void colocar(){
		idmg.setIdioma(isIdioma());
		if(!isIdioma())
		Locale.setDefault(new Locale("es","MX"));
		else
		Locale.setDefault(new Locale("en","US"));
		p=new ChartPanel(crear_grafica());
		// The editor keeps the panel so that its apply listener can refresh it.
		edg.setP(p);
	    p.setBounds(5,20,760,530);
		ptgrafico.add(p);	
	}
	
	/**
	 * The modal dialog blocks until it is closed, so every control is added before
	 * setVisible(true). It opens on the monthly data table, and the DTMS and ECR buttons swap
	 * tables in actionPerformed.
	 */
	public void mostrar_datos(){
		dt=new JDialog(m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
	    dt.setTitle(!isIdioma()?"Datos":"Data");
	    dt.setIconImage(icon.iconlogo.getImage());
		dt.setLayout(null);
		dt.setSize(new Dimension(600,500));
		dt.setResizable(false);
		dt.setLocationRelativeTo(m.getV());
		FillTb_DTMS();
		export=new JButton();
		export.setText(!isIdioma()?"Exportar":"Export");
		export.setToolTipText(!isIdioma()?"Exportar el contenido a excel o txt":"Export content to excel or txt");
		export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(20,20,Image.SCALE_DEFAULT)));
		export.setBounds(10,420,120,25);
		export.addActionListener(this);
		dt.add(export);
		excel=new JRadioButton();
		excel.setText("Excel");
		excel.setSelected(true);
		excel.setToolTipText(!isIdioma()?"Exporta el contenido a excel":"Exports the contents to excel");
		excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		excel.setBounds(150,420,80,25);
		dt.add(excel);
		txt=new JRadioButton();
		txt.setText("TxT");
		txt.setToolTipText(!isIdioma()?"Exporta el contenido a txt":"Exports the contents to txt");
		txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		txt.setBounds(230,420,80,25);
		dt.add(txt);
		gp=new ButtonGroup();
		gp.add(excel);
		gp.add(txt);
		dtms=new JRadioButton();
		dtms.setSelected(true);
		dtms.setText("DTMS");
		dtms.setToolTipText(!isIdioma()?"Muestra los datos mensuales":"Shows monthly data");
		dtms.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		dtms.setBounds(330,420,80,25);
		dtms.addActionListener(this);
		dt.add(dtms);
		ecr=new JRadioButton();
		ecr.setText("ECR");
		ecr.setToolTipText(!isIdioma()?"Muestra las ecuaciones de las recta":"Shows the equations of the straight");
		ecr.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ecr.setBounds(430,420,80,25);
		ecr.addActionListener(this);
		dt.add(ecr);
		grpodt=new ButtonGroup();
		grpodt.add(dtms);
		grpodt.add(ecr);
		dt.setVisible(true);
	}
	
	/**
	 * One row per year of the matrices from the last calcular() run. The loop over months
	 * overwrites columns 2 to 5, so the last checked month in month order fills them. With March
	 * and July checked, each row shows July. dat is reused for every row.
	 */
	public void FillTb_DTMS(){
		md=new DefaultTableModel(){
			private static final long serialVersionUID = 1L;
			@Override
		    public boolean isCellEditable(int rowIndex, int columnIndex){return false;}
		};
		tb=new JTable();
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),35));
		tb.setRowHeight(25);
		String cols[]=new String[]{"#",!isIdioma()?"Año":"Year",!isIdioma()?"<html><center>Temp<p>max</center></html>":"<html><center>Max<p>Temp</center></html>",!isIdioma()?"<html><center>Temp<p>med</center></html>":"<html><center>Avg<p>Temp</center></html>",
				!isIdioma()?"<html><center>Temp<p>min</center></html>":"<html><center>Min<p>Temp</center></html>",!isIdioma()?"<html><center>Amplitud<p>térmica</center></html>":"<html><center>Thermal<p>amplitude</center></html>"};
		for(int i=0;i<cols.length;i++){
			md.addColumn(cols[i]);
		}
		tb.getColumnModel().getColumn(0).setMaxWidth(35);
		Object []dat=new Object[cols.length];
		for(int i=0;i<TemMaxM.length;i++){
		  dat[0]=i+1;
		  dat[1]=(int)AñosM[i][0];
		  for(int m=0;m<12;m++){
			  if(ms[m].isSelected()){
					  dat[2]=TemMaxM[i][m];
					  dat[3]=TemMedM[i][m];
					  dat[4]=TemMinM[i][m];
					  dat[5]=r.Redondear((TemMaxM[i][m]-TemMinM[i][m]),3);
			  }
		  }
		  md.addRow(dat);
		}
	  tb.setDefaultRenderer(Object.class,new Color_tbs_nulos());	  
	  scroll=new JScrollPane(tb);
	  scroll.setBounds(5,5,575,365);
	  dt.add(scroll);	
	}
	
	/**
	 * Lists all 12 months whatever their checkboxes show. Each row calls getEcr() three times, and
	 * each call refits from a fresh query.
	 */
	public void FillTb_ECR(){
		idm.setIdioma(isIdioma());
		md1=new DefaultTableModel(){
			private static final long serialVersionUID = 1L;
			@Override
		    public boolean isCellEditable(int rowIndex, int columnIndex){return false;}
		};
		tb1=new JTable();
		tb1.setModel(md1);
		tb1.getTableHeader().setReorderingAllowed(false);
		tb1.getTableHeader().setPreferredSize(new Dimension(tb1.getTableHeader().getWidth(),30));
		tb1.setRowHeight(25);
		String cols[]=new String[]{"#",!isIdioma()?"Intervalo":"Interval",!isIdioma()?"Mes":"Month",!isIdioma()?"Dato":"Data","Ec.","r","r²"};
		for(int i=0;i<cols.length;i++){
			md1.addColumn(cols[i]);
		}
		tb1.getColumnModel().getColumn(0).setMaxWidth(40);
		tb1.getColumnModel().getColumn(1).setMaxWidth(100);
		tb1.getColumnModel().getColumn(2).setMaxWidth(45);
		tb1.getColumnModel().getColumn(3).setMinWidth(100);
		tb1.getColumnModel().getColumn(4).setMinWidth(160);
		Object []datos=new Object[cols.length];
		for(int i=0;i<idm.meses().length;i++){
			datos[0]=i+1;
			datos[1]=ainc.getSelectedItem()+" -- "+anf.getSelectedItem();
			datos[2]=idm.meses()[i];
			datos[3]=!isIdioma()?"Amplitud térmica":"Thermal amplitude";
			datos[4]=getEcr(i)[0];
			datos[5]=getEcr(i)[1];
			datos[6]=getEcr(i)[2];
			md1.addRow(datos);
		}
	  tb1.setDefaultRenderer(Object.class,new Tb_centr());
	  scroll1=new JScrollPane(tb1);
	  scroll1.setBounds(5,5,585,400);
	  dt.add(scroll1);	
	}
	
	/**
	 * Replaces the chart panel with one built from the current selections.
	 */
	public void crear_ventana(){
		limpiar_grafica();
		colocar();
	}
	
	/**
	 * Shows the error and returns the combos to the caller's years. Each restoring selection can
	 * fire itemStateChanged again, which redraws once the end year is again above the start year.
	 */
	public void alerta(){
		idmc.setIdioma(isIdioma());
		idmc.optionp();
		msjs.setV(m.getV());
		msjs.error(!isIdioma()?"El año final es inferior al año inicial":"The final year is lower than the initial year", "Error");
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(sanf);
	}

	/**
	 * Builds the per-month statistics dialog. The amplitude of every year and month is rounded to
	 * 3 decimals, without the 999.99 check that dataset() applies. Then mk.tes_m() runs once per
	 * month and its S, Var, N and Z values fill one row each.
	 */
	public void Pb_MK(){
		idm.setIdioma(isIdioma());
		pmkd=new JDialog(m.getV(), Dialog.ModalityType.APPLICATION_MODAL);
		pmkd.setTitle(idm.pmk()[0]);
		pmkd.setIconImage(icon.iconlogo.getImage());
		pmkd.setLayout(null);
		pmkd.setSize(new Dimension(600,500));
		pmkd.setResizable(false);
		pmkd.setLocationRelativeTo(m.getV());
		TitledBorder tit1=new TitledBorder(idm.pmk()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel tb_dt=new JPanel();
		tb_dt.setBorder(tit1);
		tb_dt.setLayout(null);
		tb_dt.setBounds(5,0,585,360);
		add(tb_dt);
		// A Swing component has one parent, so adding the panel to pmkd moves it out of this
		// panel.
		pmkd.add(tb_dt);
		md_pmk=new DefaultTableModel();
		tb_pmk=new JTable();
		tb_pmk.setModel(md_pmk);
		tb_pmk.getTableHeader().setReorderingAllowed(false);
		tb_pmk.getTableHeader().setPreferredSize(new Dimension(tb_pmk.getTableHeader().getWidth(),30));
		tb_pmk.setRowHeight(25);
		String cols[]=new String[]{"#",!isIdioma()?"Intervalo":"Interval",!isIdioma()?"Mes":"Month","S","Var","N","Zstd"};
		for(int i=0;i<cols.length;i++){
			md_pmk.addColumn(cols[i]);
		}
		tb_pmk.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		tb_pmk.getColumnModel().getColumn(0).setMaxWidth(35);
		Object []dat=new Object[cols.length];
		double apt[][]=new double[TemMaxM.length][12];
		for(int i=0;i<apt.length;i++){
			for(int m=0;m<12;m++){
				apt[i][m]=r.Redondear((TemMaxM[i][m]-TemMinM[i][m]),3);
			}
		}
		for(int i=0;i<ms.length;i++){
          dat[0]=i+1;
          dat[1]=ainc.getSelectedItem().toString()+" -- "+anf.getSelectedItem().toString();
          dat[2]=ms[i].getText();
          // mk keeps the results of its last tes_m() call, so the getters must be read before the
          // next month runs.
          mk.tes_m(apt,i);
          dat[3]=mk.getS();
          dat[4]=mk.getV();
          dat[5]=mk.getN();
          dat[6]=mk.getZ();
          md_pmk.addRow(dat);
		}
		tb_pmk.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
		 private static final long serialVersionUID = 1L;
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column) {
  			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,row, column);
  			if(column>0){
  					      setHorizontalAlignment(JLabel.CENTER);
             }
  			   // Column 6 holds the Z value. Above 1.96 it is painted red, below -1.96 light blue,
  			   // and everything else white.
  			   if(column==6 && value!=null && Double.parseDouble(value.toString())>1.96){
  				   setOpaque(true);
            	   setBackground(Color.RED);
            	   setForeground(Color.BLACK);
  			   }else if(column==6 && value!=null && Double.parseDouble(value.toString())<-1.96){
  				   setOpaque(true);
            	   setBackground(new Color(135,206,250));
            	   setForeground(Color.BLACK);
  			   }else{
  				   setOpaque(true);
            	   setBackground(Color.WHITE);
            	   setForeground(Color.BLACK);
  			   }
  			   table.validate();
				   table.repaint();
                   return this;
			  }
			});//table renderer
			scroll_pmk=new JScrollPane(tb_pmk);
			scroll_pmk.setBounds(5,20,575,335);
			tb_dt.add(scroll_pmk);
			TitledBorder tit2=new TitledBorder(idm.pmk()[2]);
			tit2.setTitleColor(Color.BLUE);
			tit2.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
			JPanel exp_dt=new JPanel();
			exp_dt.setBorder(tit2);
			exp_dt.setLayout(null);
			exp_dt.setBounds(5,360,585,100);
			// As with tb_dt, the later add to pmkd leaves this panel inside the dialog.
			add(exp_dt);
			pmkd.add(exp_dt);
			export_amp=new JButton();
			export_amp.setText(idm.exportar_pbmk()[0]);
			export_amp.setToolTipText(idm.exportar_pbmk()[1]);
			export_amp.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(20,20,Image.SCALE_DEFAULT)));
			export_amp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			export_amp.setBounds(30,40,120,25);
			export_amp.addActionListener(this);
			exp_dt.add(export_amp);
			grp_apt=new ButtonGroup();
			ex_apt=new JRadioButton();
			ex_apt.setSelected(true);
			ex_apt.setText(idm.exportar_pbmk()[2]);
			ex_apt.setToolTipText(idm.exportar_pbmk()[3]);
			ex_apt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			ex_apt.setBounds(180,40,80,25);
			exp_dt.add(ex_apt);
			txt_apt=new JRadioButton();
			txt_apt.setText(idm.exportar_pbmk()[4]);
			txt_apt.setToolTipText(idm.exportar_pbmk()[5]);
			txt_apt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			txt_apt.setBounds(260,40,80,25);
			exp_dt.add(txt_apt);
			grp_apt.add(ex_apt);
			grp_apt.add(txt_apt);
			pmkd.setVisible(true);	
	}
	
	/**
	 * Returns the correlation of the last checked month in month order, or 0.0 if none is checked.
	 * calcula() runs again on every loop test and every hit.
	 */
	public double selecciona(){
		double vr=0.0;
		for(int i=0;i<calcula().length;i++){
			if(ms[i].isSelected()){
				vr=calcula()[i];
			}
		}
	   return vr;
	}
	
	/**
	 * Computes the correlation between year and thermal amplitude for each of the 12 months over
	 * all loaded years that have both readings. It reads TemMaxM, TemMinM and AñosM, so calcular() must have run first. It
	 * also rebuilds amp_termM.
	 */
	public double[] calcula(){
		double amp_term[]=new double[12];
		int tm=TemMaxM.length;
		amp_termM=new double[tm][12];
		for(int i=0;i<TemMaxM.length;i++){
			for(int m=0;m<12;m++){
				// NaN marks a month with a 999.99 maximum or minimum, so that getCorrelation()
				// skips that year.
				amp_termM[i][m]=(TemMaxM[i][m]!=999.99 && TemMinM[i][m]!=999.99)?TemMaxM[i][m]-TemMinM[i][m]:Double.NaN;
			}
		}
		for(int i=0;i<ms.length;i++){
			// The x values for all 12 months come from the year column of AñosM through BdtoDm,
			// and amp_termM supplies each month's y column.
			amp_term[i]=getCorrelation(new Calc_Mx_Mn_P().BdtoDm(AñosM,0),amp_termM,i);
		 }
		 return amp_term;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e){
		// A combo change fires a DESELECTED event and then a SELECTED one, and only the second is
		// handled.
		if(e.getStateChange()==ItemEvent.SELECTED){
		 if(e.getSource()==ainc || e.getSource()==anf){
		   // The end year must be strictly greater than the start year. For example, 2005 to 2005
		   // triggers the alert rather than a redraw.
		   if(Integer.parseInt(anf.getSelectedItem().toString())>Integer.parseInt(ainc.getSelectedItem().toString())){
			   crear_ventana();
		   }else
			   alerta();
		   }
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		 // Each control is checked by source. Only the branches matching the event's source run.
		 if(e.getSource()==prop){
		    edg.show();
		 }
		if(e.getSource()==pmk){
				Pb_MK();
		}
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
			pdf.setNameFile("APT_"+getMes());
			// The chart on screen goes to the PDF at the size of its panel.
			pdf.Run(p.getChart(),p.getWidth(),p.getHeight());
		}
		if(e.getSource()==mostrar){
			 mostrar_datos();	
		}
		// scroll1 is null until the ECR view is first opened, and isAncestorOf then reports false.
		// The DTMS table is rebuilt only when it is not already shown.
		if(e.getSource()==dtms){
			if(dt.isAncestorOf(scroll1)){
				dt.remove(scroll1);
				dt.validate();
				dt.repaint();
			}
			if(!dt.isAncestorOf(scroll)){
				FillTb_DTMS();
		   }	
		}
		// Mirrors the DTMS branch. The equation table is only rebuilt when it is missing, because
		// each build refits all 12 months.
		if(e.getSource()==ecr){
			if(dt.isAncestorOf(scroll)){
				dt.remove(scroll);
				dt.validate();
				dt.repaint();
			}
			if(!dt.isAncestorOf(scroll1)){
					FillTb_ECR();
				}	
		}
		// Checking or unchecking any month redraws the chart for the new set of series.
		for(int i=0;i<ms.length;i++){
	    if(e.getSource()==ms[i]){
	    	    crear_ventana();
			}
		}
	   // Draws once, then groups or ungroups the month boxes. A ButtonGroup deselects an added
	   // button when it already holds a selected one, so with January and March checked only
	   // January stays checked. The second draw shows that trimmed selection.
	   if(e.getSource()==rgl){
			crear_ventana();
		    for(int i=0;i<ms.length;i++){
			    	if(rgl.isSelected()){
			    		grupo1.add(ms[i]);
			    	}else{
			    		grupo1.remove(ms[i]);
			    	}
		    }
		    crear_ventana();
		 }
	   // Runs once per checked month, asking for a location and exporting the same visible table
	   // each time, with the month's label in the name. Which table is used depends on whether
	   // DTMS or ECR is selected.
	   if(e.getSource()==export){
			for(int i=0;i<ms.length;i++){
		         	if(ms[i].isSelected()){
		               if(dtms.isSelected()){
		        	             idmc.setIdioma(isIdioma());
		        	             idmc.filechooser();
					 if(excel.isSelected()){
						Run_Export r=new Run_Export("Temp_amp_"+ms[i].getText(),"Temperatura y amplitud termica "+ms[i].getText(),tb);
						r.setIdioma(isIdioma());
						r.Run(m.getV());
						}
					if(this.txt.isSelected()){		
						Export_txt txt=new Export_txt();
						txt.setV(m.getV());
						txt.datos("Amplitud térmica",tb);
						txt.Run();
					}
		               }
					if(ecr.isSelected()){
					           idmc.setIdioma(isIdioma());
		                       idmc.filechooser();
						if(excel.isSelected()){
						   Run_Export r=new Run_Export("Ecr temp_amp_"+ms[i].getText(),"Temperatura y amplitud termica "+ms[i].getText(),tb1);	
						   r.setIdioma(isIdioma());
						   r.Run(m.getV());
						}
						if(this.txt.isSelected()){
							Export_txt txt=new Export_txt();
							txt.setIdioma(isIdioma());
							txt.setV(m.getV());
							txt.datos("Ecr amplitud termica",tb1);
							txt.Run();
						}
			         }
		 	   }
			}//end for
	   }
	   // Exports the statistics table from Pb_MK() to Excel or text, depending on the radio
	   // button, after the file-chooser texts are set.
	   if(e.getSource()==export_amp){
	          	if(ex_apt.isSelected()){
	         		idmc.setIdioma(isIdioma());
	         		idmc.filechooser();
	        		Run_Export r=new Run_Export("Amplitud térmica","APT_PMK",tb_pmk);
	        		r.setIdioma(isIdioma());
	        		r.Run(m.getV());
	         	}
	         	if(txt_apt.isSelected()){
	         		idmc.setIdioma(isIdioma());
	         		idmc.filechooser();
	        		Export_txt txt=new Export_txt();
					txt.setV(m.getV());
					txt.datos("Amplitud térmica PMK",tb_pmk);
					txt.Run();
	        	}
	    }
	}
	
	/**
	 * The setters below hand in the station, start year, end year and window owner, and must run
	 * before crear_opciones().
	 */
	public void setSref(String sref){
		this.sref=sref;
	}
	
	public void setSainc(String sainc){
		this.sainc=sainc;
	}
	
	public void setSanf(String sanf){
		this.sanf=sanf;
	}
	
	/**
	 * m supplies the parent window for every dialog, alert and export.
	 */
	public void setM(Menus m){
		this.m=m;
	}



}// end class
