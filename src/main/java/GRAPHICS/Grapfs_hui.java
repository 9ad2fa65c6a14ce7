/*
 * Builds a Swing panel that charts monthly moisture-index values for one station and year range as
 * a 3D bar chart, and shows the same values in a table dialog. Functions() assembles the controls
 * and draws the first chart. After that, every change of station, years, index button or method
 * checkbox goes through crear_ventana(). crear_ventana() drops the old chart, then re-queries the
 * database and rebuilds the chart. Calcular() fills the monthly arrays, Dataset() turns them into
 * series, and Render() and Leyendas() colour each bar and build the legend from eight value
 * classes. The chart can be exported as PDF, by mail, and as PNG files for all stations at once;
 * the table can be exported to a spreadsheet or to text.
 */
package GRAPHICS;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;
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
import FUCTIONS.TABLE.Tb_centr;
import FUCTIONS.UIProgressBar.Barra_bpD;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.LANGUAGE.idm_ifz_idcs;
import GUI.Menus;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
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
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import java.lang.reflect.InvocationTargetException;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * The panel acts as its own action listener for buttons and checkboxes and its own item listener
 * for the three combo boxes, so both handlers branch on the event source.
 */
public class Grapfs_hui extends JPanel implements ActionListener,ItemListener{

	private static final long serialVersionUID = -4255870010276101212L;
	/**
	 * These hold the station and years to select first; setValues() and FillCombox() use them, so
	 * the setters must be called before Functions().
	 */
	private String sref,sainc,safn;
	private Menus m;
	private int rows=0;
	/**
	 * p is the chart panel now on screen; it is replaced on each rebuild and removed again by
	 * CleanGraph().
	 */
	private ChartPanel p=null;
	/**
	 * chart is the chart built most recently; the PNG export thread reads it after each rebuild,
	 * so it must hold the chart for the station just selected.
	 */
	private JFreeChart chart;
	private JComboBox<String>ref,ainc,anf;
	private JLabel lbrf,lbanic,lbanf;
	private JButton mostar_datos,prop;
	private JCheckBox h,t;
	private Conexion_derby conn=new Conexion_derby();
	private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
	private Iconos icon=new Iconos();
	private Alertas msjs=new Alertas();
	private Redondeo r=new Redondeo();
	private EdiGr edg=new EdiGr();
	private Consultar cs=new Consultar();
	private idm_ifz_graficas idmg=new idm_ifz_graficas();
	private idm_ifz_cmp idmc=new idm_ifz_cmp();
	private idm_ifz_idcs idm=new idm_ifz_idcs();
	private JDialog datos;
	private JTable tb;
	private JPanel ptgraf;
	private TitledBorder tit0;
	private String meses_spa[]= {"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
	private String meses_eng[]= {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	private String leyendas_spa[]= {"Hiperáridas","Áridas","Semiáridas","Subhúmedas secas","Subhúmedas húmedas","Húmedas","Muy húmedas","Hiperhúmedas"};
	private String leyendas_eng[]= {"Hyperarid","Arid","Semiarid","Dry sub humid","Sub humid wet","Humid","Very humid","Hyperhumid"};
	/**
	 * These are the default colours of the eight value classes, in the same order as the legend
	 * labels; EditGraph() copies them onto the colour buttons, which Render() and Leyendas() then
	 * read.
	 */
	private Color colores[]= {new Color(204,0,0),new Color(255,0,0),new Color(255,153,0),new Color(153,204,0),new Color(51,204,0),new Color(0,153,0),new Color(0,204,255),new Color(51,153,255)};
	/**
	 * The two arrays per index hold twelve monthly means, the first for the series built from the
	 * hmm column and the second for the tmm column; Prec, MensualHM, MensualTM and TempMed hold
	 * one entry per database row.
	 */
	private double HuiMensualHM[],HuiMensualTM[],ARiMH[],ARiMT[],GSMH[],GSMT[],PCiMH[],PCiMT[],MFiMH[],MFiMT[],AKiMH[],AKiMT[],MensualHM[],MensualTM[],Prec[],TempMed[];
	private int dias[];
	/**
	 * These labels appear on the index radio buttons, and getDt() returns the label of the one
	 * selected.
	 */
	private String sidcs[]= {"HUi","ARi","GS","PCi","MFi","AKi"};
	private JRadioButton idcs[]=new JRadioButton[sidcs.length];
	private ButtonGroup gpidcs,grupo;
	private JButton pdf,mail,expor;
	private JRadioButton ex,txt;
	/**
	 * When false the interface uses Spanish text and the es_MX locale; when true it uses English
	 * and en_US.
	 */
	private boolean idioma;

	/**
	 * Creates the bordered container that colocar() later fills with each new chart panel; ptgraf
	 * must exist before the first crear_ventana().
	 */
	public void pGrafico() {
		idm.setIdioma(isIdioma());
		tit0=new TitledBorder(idm.titulos()[0]);
		tit0.setTitleColor(Color.BLUE);
		tit0.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		ptgraf=new JPanel();
		ptgraf.setBorder(tit0);
		ptgraf.setLayout(null);
		ptgraf.setBounds(5,20,790,545);
		add(ptgraf);
	}
	/**
	 * Builds the station and year selectors; they start empty and FillCombox() fills them.
	 */
	public void pDatos() {
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(800,20,210,160);
		add(pint1);

		lbrf=new JLabel();
		lbrf.setText(idm.datos()[0]);
		lbrf.setBounds(10,30,30,25);
		pint1.add(lbrf);

		ref=new JComboBox<>();
		ref.setToolTipText(idm.datos()[1]);
		ref.setBounds(40,30,150,25);
		pint1.add(ref);

		lbanic=new JLabel();
		lbanic.setText(idm.datos()[2]);
		lbanic.setBounds(10,70,60,25);
		pint1.add(lbanic);

		ainc=new JComboBox<>();
		ainc.setBounds(75,70,120,25);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText(idm.datos()[3]);
		pint1.add(ainc);
		
		lbanf=new JLabel();
		lbanf.setText(idm.datos()[4]);
		lbanf.setBounds(10,110,60,25);
		pint1.add(lbanf);

		anf=new JComboBox<>();
		anf.setBounds(75,110,120,25);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText(idm.datos()[5]);
		pint1.add(anf);
		
		
	}
	/**
	 * Creates one radio button per index label in a single button group and selects the first.
	 * Each button calls crear_ventana() through actionPerformed.
	 */
	public void pIndices() {
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[2]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(800,180,210,150);
		gpidcs=new ButtonGroup();
		int j=0;
		for (int i = 0; i < idcs.length; i++) {
			idcs[i]=new JRadioButton();
			idcs[i].setText(sidcs[i]);
			idcs[i].setToolTipText(idm.idcs()[i]);
			idcs[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			idcs[i].addActionListener(this);
			idcs[i].setBounds(20,20+20*j,60,25);
			pint1.add(idcs[i]);
			gpidcs.add(idcs[i]);
			j+=1;
		}
		idcs[0].setSelected(true);
	}
	/**
	 * Both method checkboxes start selected, so the chart and table first show both series.
	 */
	public void pET0() {
		idm.setIdioma(isIdioma());
		TitledBorder tit2=new TitledBorder(idm.titulos()[3]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint2=new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(800,180,210,80);
		add(pint2);

		h=new JCheckBox();
		h.setToolTipText(idm.etos()[0]);
		h.setText(idm.etos()[1]);
		h.setSelected(true);
		h.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		h.addActionListener(this);
		h.setBounds(20,25,120,25);
		pint2.add(h);

		t=new JCheckBox();
		t.setToolTipText(idm.etos()[2]);
		t.setText(idm.etos()[3]);
		t.setSelected(true);
		t.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		t.addActionListener(this);
		t.setBounds(20,50,130,25);
		pint2.add(t);
	}
	public void pOpciones() {
		idm.setIdioma(isIdioma());
		TitledBorder tit3=new TitledBorder(idm.titulos()[4]);
		tit3.setTitleColor(Color.BLUE);
		tit3.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint3=new JPanel();
		pint3.setBorder(tit3);
		pint3.setLayout(null);
		pint3.setBounds(800,260,210,100);
		add(pint3);

		mostar_datos=new JButton();
		mostar_datos.setText(idm.opciones()[0]);
		mostar_datos.setToolTipText(null);
		
		mostar_datos.addActionListener(this);
		mostar_datos.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(25,25,1)));
		mostar_datos.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mostar_datos.setBounds(50,20,120,25);
		pint3.add(mostar_datos);
		
		// The export panel is added to this panel itself, with its own absolute bounds, not to the
		// options panel.
		pExportar();
		
		
		prop=new JButton();
	    prop.setText(!isIdioma()?"Editar gráfica":"Edit graph");
	    prop.setToolTipText(null);
	    prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25,25,1)));
		prop.addActionListener(this);
		prop.setBounds(50,60,!isIdioma()?140:120,30);
		pint3.add(prop);
		
	}
	/**
	 * Builds the PDF, mail and automatic PNG export buttons.
	 */
	public void pExportar() {
  	  idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(idm.titulos()[5]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel exptas=new JPanel();
		exptas.setBorder(tit1);
		exptas.setLayout(null);
		exptas.setBounds(800,360,210,50);
		add(exptas);
  	  
		pdf=new JButton();
		pdf.setToolTipText(idm.exportar()[0]);
		pdf.setBorder(null);
		pdf.setOpaque(false);	
		pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32,1)));
		pdf.setContentAreaFilled(false);
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28,1)));
		pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pdf.setBounds(110,15,40,35);
		pdf.addActionListener(this);
		exptas.add(pdf);
		
		mail=new JButton();
		mail.setToolTipText(idm.exportar()[1]);
		mail.setBorder(null);
		mail.setOpaque(false);
		mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32,1)));
		mail.setContentAreaFilled(false);
		mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28,1)));
		mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mail.setBounds(160,15,40,35);
		mail.addActionListener(this);
		exptas.add(mail);
		
		JButton auto=new JButton();
		auto.setToolTipText("Exportar todas las figuras a *.png ordenadas por estación");
		auto.setBorder(null);
		auto.setOpaque(false);
		auto.setRolloverIcon(icon.redim(icon.robot,30,30));
		auto.setContentAreaFilled(false);
		auto.setIcon(icon.redim(icon.robot,25,25));
		auto.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		auto.setBounds(10,15,40,35);
		// The automatic export button is recognised by this action command, not by reference,
		// because it is a local variable.
		auto.setActionCommand("Auto");
		auto.addActionListener(this);
		exptas.add(auto);
		
	}
	/**
	 * The order matters. The combos must be filled and set before the first chart reads them, and
	 * EditGraph() must come before crear_ventana() because Grafica() reads the edit panel's text
	 * fields and colour buttons. Evts() comes last so the item listeners do not fire while the
	 * combos are being filled.
	 */
	public void Functions() {
		setLayout(null);
		pGrafico();
		pDatos();
		FillCombox();
		setValues();
		pIndices();
		pET0();
		pOpciones();
		EditGraph();
		crear_ventana();
		Evts();
	}
	/**
	 * Loads every station ref in sorted order and selects the preset one, then loads the distinct
	 * years that have monthly data for the selected station into both year combos.
	 */
	public void FillCombox() {
		ref.removeAllItems();
		//Consultar S
		cs.Consultar_G_E("Select ref from estaciones order by ref");
		String data[]=cs.getArrayS();
		for(int i=0;i<data.length;i++) {
			ref.addItem(data[i]);
		}
		// If sref is not in the list, the combo keeps its current selection, which is the first
		// item added.
		ref.setSelectedItem(sref);
		ainc.removeAllItems();
		anf.removeAllItems();
		String pra1[]= {ref.getSelectedItem().toString()};
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an",pra1);
		for(int i=0;i<c.getdatos().length;i++) {
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
		
	}
	
	/**
	 * Reapplies the preset station and years after the combos are filled; a value that is not
	 * present leaves that combo's selection unchanged.
	 */
	public void setValues() {
		ref.setSelectedItem(sref);
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(safn);
	}
	
	public void Evts() {
		ref.addItemListener(this);
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	/**
	 * Reports a final year earlier than the initial year, then resets the range to the first and
	 * last years. Those selection changes fire itemStateChanged again with a valid range.
	 */
	public void Alert() {
		idmc.setIdioma(isIdioma());
		idmc.optionp();
		msjs.setV(m.getV());
		msjs.error(!isIdioma()?"El año final es inferior al año inicial":"The final year is lower than the initial year","Error");
		ainc.setSelectedIndex(0);
		anf.setSelectedIndex(anf.getItemCount()-1);
	}
	/**
	 * Opens a modal dialog with the monthly table and an export button; setVisible blocks until
	 * the dialog is closed.
	 */
	public void ShowData() {
		idm.setIdioma(isIdioma());
		datos=new JDialog(m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
		datos.setTitle(idm.vdatos()[0]);
		datos.setIconImage(icon.iconlogo.getImage());
		datos.setLayout(null);
		datos.setSize(new Dimension(360,450));
		datos.setResizable(false);
		datos.setLocationRelativeTo(m.getV());
		TbData();
		
		ex=new JRadioButton();
		ex.setSelected(true);
		ex.setText(idm.vdatos()[1]);
		ex.setToolTipText(idm.vdatos()[2]);
		
		txt=new JRadioButton();
		txt.setText(idm.vdatos()[3]);
		txt.setToolTipText(idm.vdatos()[4]);
		
		grupo=new ButtonGroup();
		grupo.add(ex);
		grupo.add(txt);
		
		TitledBorder tit1=new TitledBorder(!isIdioma()?"Opciones":"Options");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(0,340,350,80);
		datos.add(pint1);
		
		expor=new JButton();
		expor.setText(idm.vdatos()[5]);
		expor.setToolTipText(idm.vdatos()[6]);
		expor.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		expor.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(25,25,1)));
		expor.setBounds(20,30,120,25);
		expor.addActionListener(this);
		pint1.add(expor);
		
		datos.setVisible(true);
	}	
	/**
	 * Fills a read-only table with twelve rows, one per month. Column 2 gets the value from the
	 * first series array of the selected index and column 3 from the second. Each is filled only
	 * when the matching checkbox is ticked; otherwise the cell stays null.
	 */
	public void TbData() {
		idm.setIdioma(isIdioma());
		TitledBorder tit1=new TitledBorder(!isIdioma()?"<html>Et<sub>0</sub>(s)</html>":"<html>Et<sub>0</sub>(s)</html>");
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
		JPanel pint1=new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(0,0,350,343);
		datos.add(pint1);

		DefaultTableModel md=new DefaultTableModel() {
			private static final long serialVersionUID = 8527879925935794667L;
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};
		// JTooltips is given header tooltips from the language helper; the model is set
		// afterwards, so the columns are added to this model.
		tb=new JTooltips(idm.ttips_tb_datos());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),40));
		tb.setRowHeight(25);
		String columns[]=idm.tb_datos();
		for(int i=0;i<columns.length;i++) {
			md.addColumn(columns[i]);
		}
		tb.getColumnModel().getColumn(0).setMaxWidth(45);
		tb.setDefaultRenderer(Object.class, new Tb_centr());

		for(int i=0;i<meses_spa.length;i++) {
			Object datos[]=new Object[4];
			datos[0]=i+1;
			datos[1]=!isIdioma()?meses_spa[i]:meses_eng[i];
			
			// These arrays exist only after a chart has been built, because CleanVarb() nulls them
			// and Calcular() recreates them.
			if(idcs[0].isSelected()&&h.isSelected()) {
			 datos[2]=r.Redondear(HuiMensualHM[i],3);
			}
			if(idcs[0].isSelected()&&t.isSelected()) {
			 datos[3]=r.Redondear(HuiMensualTM[i],3);
			}		

			
			if(idcs[1].isSelected()&&h.isSelected()) {
				datos[2]=r.Redondear(ARiMH[i],3);
			}
			if(idcs[1].isSelected()&&t.isSelected()) {
				datos[3]=r.Redondear(ARiMT[i],3);
			}	
			
			
			// GS values are rounded to three decimals and then cast to int, which cuts off the
			// fraction, so 12.7 shows as 12.
			if(idcs[2].isSelected()&&h.isSelected()) {
				datos[2]=(int)r.Redondear(GSMH[i],3);
			}
			if(idcs[2].isSelected()&&t.isSelected()) {
				datos[3]=(int)r.Redondear(GSMT[i],3);
			}	
			

			if(idcs[3].isSelected()&&h.isSelected()) {
				datos[2]=r.Redondear(PCiMH[i],3);
			}
			if(idcs[3].isSelected()&&t.isSelected()) {
				datos[3]=r.Redondear(PCiMT[i],3);
			}	
			
			
			if(idcs[4].isSelected()&&h.isSelected()) {
				datos[2]=r.Redondear(MFiMH[i],3);
			}
			if(idcs[4].isSelected()&&t.isSelected()) {
				datos[3]=r.Redondear(MFiMT[i],3);
			}	
			
			
			if(idcs[5].isSelected()&&h.isSelected()) {
				datos[2]=r.Redondear(AKiMH[i],3);
			}
			if(idcs[5].isSelected()&&t.isSelected()) {
				datos[3]=r.Redondear(AKiMT[i],3);
			}	
			
			
			md.addRow(datos);
		}
		JScrollPane scroll=new JScrollPane(tb);
		scroll.setBounds(10,25,332,315);
		pint1.add(scroll);
		
	}
	/**
	 * Sets up the shared chart-edit dialog with 13 labels and 10 colour buttons. Labels 3 to 10
	 * and buttons 0 to 7 belong to the eight value classes, label 11 and button 8 to the grid
	 * colour, and label 12 and button 9 to the plot background.
	 */
	public void EditGraph() {
		edg.setIdioma(isIdioma());
		edg.setV(m.getV());
		edg.setLbs(new JLabel[13]);
		edg.setCls(new JButton[10]);
		edg.crear();
		
		String cdcs[]= {"<=0.05",">0.05 - <=0.2",">0.2 - <=0.5",">0.5 - <=0.65",">0.65 - <=1",">1 - <=1.5",">1.5 - <=2",">2"};
		JLabel lbcdcs[]=new JLabel[cdcs.length];
		
		// Label i+3 names class i and button i gets its default colour; beside each button, a
		// label with the class's value range is placed one 25-pixel row lower.
		for (int i = 0; i < leyendas_spa.length; i++) {
			edg.getLbs()[i+3].setText(!isIdioma()?leyendas_spa[i]:leyendas_eng[i]);
			//Color
			edg.getCls()[i].setBackground(colores[i]);
			
			
			lbcdcs[i]=new JLabel();
			lbcdcs[i].setText(cdcs[i]);
			lbcdcs[i].setBounds(edg.getCls()[0].getX()+50, edg.getCls()[0].getY()+25*(i), 120, 25);
			edg.getPgf().add(lbcdcs[i]);
		}
		
		edg.getLbs()[11].setText(!isIdioma()?"Color rejilla":"Grid color");
		edg.getLbs()[12].setText(!isIdioma()?"Color fondo":"Background color");
		edg.getCls()[8].setBackground(Color.WHITE);
		edg.getCls()[9].setBackground(Color.LIGHT_GRAY);
		
		edg.getTx()[2].setText(!isIdioma()?"Meses":"Months");
		
		// The edit panel grows by 120 pixels to fit the class rows, and the apply button moves
		// down by the same amount.
		edg.getPgf().setSize(new Dimension(edg.getPgf().getWidth(), edg.getPgf().getHeight()+120));
		edg.getEst().setBounds(edg.getEst().getX(), edg.getEst().getY()+120, edg.getEst().getWidth(), edg.getEst().getHeight());
		
		// The edit dialog's own handler is removed so that only the listener below applies the
		// edits. It copies the title, axis labels and grid and background colours onto the current
		// chart, then reapplies the class colours and legend so that colour changes take effect.
		edg.getEst().removeActionListener(edg);
		edg.getEst().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				edg.getChart().getTitle().setText(edg.getTx()[0].getText());
				((CategoryPlot) edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());
				((CategoryPlot) edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[1].getText());
				
				((CategoryPlot) edg.getChart().getPlot()).setDomainGridlinePaint(edg.getCls()[8].getBackground());
				((CategoryPlot) edg.getChart().getPlot()).setRangeGridlinePaint(edg.getCls()[8].getBackground());
				((CategoryPlot) edg.getChart().getPlot()).setBackgroundPaint(edg.getCls()[9].getBackground());
				Render((CategoryPlot) edg.getChart().getPlot());
				Leyendas((CategoryPlot) edg.getChart().getPlot());
				edg.getP().updateUI();
				edg.getPgf().setVisible(false);
			}
			
			
		});
	}
	
	/**
	 * Each source is tested in turn rather than with else-if, so an event runs every branch whose
	 * test matches.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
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
		pdf.setIdioma(isIdioma());
		pdf.setV(m.getV());
		pdf.setNameFile("Idcs");
		// The chart on screen, sized to its panel.
		pdf.Run(p.getChart(),p.getWidth(),p.getHeight());
	  }
	  if(e.getSource()==t) {
		crear_ventana();
	  }
	  // Switching to another index rebuilds the whole chart, so the data is queried again.
	  for (int i = 0; i < idcs.length; i++) {
		  if(e.getSource()==idcs[i]) {
			  crear_ventana();
		  }
	  }
	  if(e.getSource()==h) {
		crear_ventana();		
	  }
	  if(e.getSource()==mostar_datos) {
         ShowData();
	  }
	  if(e.getSource()==prop) {
		edg.show();
	  }
	  // The Excel/text radio buttons are placed inside the confirm dialog, so the choice is read
	  // after it closes. Only the selected index is exported. tb exists here because this button
	  // lives in the table dialog, which built it.
	  if(e.getSource()==expor) {
		Object pram[]= {new StringBuilder().append("<html><center>").append(!isIdioma()?"Seleccione excel o txt,":"Select excel or txt,").append(!isIdioma()?"para realizar la exportación":"for export").append("</center></html>").toString(),ex,txt};
		int n=JOptionPane.showConfirmDialog(m.getV(),pram,!isIdioma()?"Alerta!":"Warning!",JOptionPane.DEFAULT_OPTION);
		if(n==JOptionPane.OK_OPTION) {
			for (int i = 0; i < idcs.length; i++) {
				if(idcs[i].isSelected()) {
					idmc.setIdioma(isIdioma());
					idmc.filechooser();
					if(ex.isSelected()) {
					 Run_Export r=new Run_Export("Indices",idcs[i].getText(),tb);
					 r.setIdioma(isIdioma());
					 r.Run(m.getV());						
					}
					if(txt.isSelected()) {
						Export_txt txt=new Export_txt();
						txt.setIdioma(isIdioma());
						txt.setV(m.getV());
						txt.datos(new StringBuilder().append("Indices_").append(idcs[i].getText()).toString(),tb);		
						txt.Run();
					}
				}
			}
		}
	  }
	  // Asks for a file whose name is reused in a subfolder per station inside the chosen folder.
	  // For ref "A1" and file IH.png, the chart goes to <folder>/A1/IH.png.
	  if(e.getActionCommand().equals("Auto")) {
		 JFileChooser ruta=new JFileChooser();
		 File file=new File("IH.png");
		 ruta.setSelectedFile(file);
		 int r=ruta.showSaveDialog(null);
		 if(r==JFileChooser.APPROVE_OPTION) {	
		  file=ruta.getSelectedFile();
		  // Cuts the absolute path at the last separator to keep only the folder.
		  String dir=file.getAbsolutePath().substring(0,file.getAbsolutePath().lastIndexOf(File.separator));
		  Barra_bpD bp=new Barra_bpD(null);
		  bp.barra(ref.getItemCount());
		  File file_=file;
		  // The loop runs on a background thread so that the progress bar can show, while each
		  // selection and rebuild runs on the event thread through invokeAndWait.
		  new Thread(()->{
			  for (int i = 0; i < ref.getItemCount(); i++) {
				final int idx=i;
				final String[] sel=new String[1];
				try {
					// Selecting a new station fires itemStateChanged, which reloads that station's
					// years; if there are none, sel[0] stays null and the station is skipped.
					SwingUtilities.invokeAndWait(()->{
						ref.setSelectedIndex(idx);
						// A station without monthly data has no chart to save.
						if(ainc.getItemCount()==0) return;
						crear_ventana();
						sel[0]=ref.getSelectedItem().toString();
					});
				} catch (InterruptedException|InvocationTargetException e2) {
					e2.printStackTrace();
					continue;
				}
				// sel[0] is set only after a successful rebuild, so a null means there is no fresh
				// chart to save.
				if(sel[0]==null) continue;
				String ref_=sel[0];
				File ds=new File(new StringBuilder().append(dir).append(File.separator).append(ref_).toString());
				// Both branches save the same 760×530 PNG; the else branch creates the station
				// folder first.
				if(ds.exists()&&ds.isDirectory()) {
					try {
						ChartUtilities.saveChartAsPNG(new File(new StringBuilder().append(ds.getAbsolutePath()).append(File.separator).append(file_.getName()).toString()),chart,760,530);
					} catch (IOException e1) {
						e1.printStackTrace();
						continue;
					}
				}else {
					ds.mkdir();
					try {
						ChartUtilities.saveChartAsPNG(new File(new StringBuilder().append(ds.getAbsolutePath()).append(File.separator).append(file_.getName()).toString()),chart,760,530);
					} catch (IOException e1) {
						e1.printStackTrace();
						continue;
					}		
				}
				// The progress value advances only after a save succeeds; skipped stations and
				// failed saves leave it unchanged.
				bp.getBp().setValue(i);
			}			
			bp.getPbp().dispose();
		   }).start();		  
		   // After the thread starts, the progress dialog is shown and the chart is rebuilt for
		   // whatever station is selected at that moment.
		   bp.Show();
		   crear_ventana();
		 }
	  }
	}
	
	/**
	 * Only SELECTED events are handled, so the DESELECTED event of the item being replaced is
	 * ignored.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if(e.getStateChange()==ItemEvent.SELECTED) {
			if(e.getSource()==ainc||e.getSource()==anf) {
			 // Refilling the combos fires selection events while one combo is still empty; this
			 // check skips them.
			 if(ainc.getItemCount()>0&&anf.getItemCount()>0) {
			   int ai=Integer.parseInt(ainc.getSelectedItem().toString());
			   int af=Integer.parseInt(anf.getSelectedItem().toString());
			   // Equal years are allowed, so a single-year range such as 2001–2001 is valid.
			   if(af>=ai) {
			    crear_ventana();	
			   }else{	
			    Alert();
			   }
			 }
			}
			
			// Changing the station reloads its years, selects the full range and rebuilds the
			// chart. A station with no monthly data keeps empty year combos and the old chart.
			if(e.getSource()==ref) {
				ainc.removeAllItems();
				anf.removeAllItems();
				String pra1[]= {ref.getSelectedItem().toString()};
				//Consultar N
				c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an",pra1);
				for(int i=0;i<c.getdatos().length;i++) {
					ainc.addItem(c.getdatos()[i].toString());
					anf.addItem(c.getdatos()[i].toString());
				}
				if(ainc.getItemCount()==0) return;
				ainc.setSelectedIndex(0);
				anf.setSelectedIndex(anf.getItemCount()-1);
				crear_ventana();				
			}
		}
	}
	/**
	 * Builds a fixed legend that lists only the classes that occur among the plotted values, using
	 * the colours of buttons 0–7. The class tests run as two separate chains, so one value can
	 * mark a class in each chain; a value of 0.2, for example, marks classes 1 and 2.
	 */
	private void Leyendas(CategoryPlot plot) {
		LegendItemCollection
		legeds=new LegendItemCollection();
		boolean vldr[]=new boolean[8];
		// Every cell of every series is read, so a missing (null) value would fail in
		// doubleValue().
		for (int i = 0; i < plot.getDataset().getColumnCount(); i++) {
			for (int j = 0; j < plot.getDataset().getRowCount(); j++) {
				double valor=plot.getDataset().getValue(j, i).doubleValue();
				if(valor<=0.05) {
					vldr[0]=true;
				}else if(valor>=0.05&&valor<=0.2) {
					vldr[1]=true;
				}
				if(valor>=0.2&&valor<=0.5) {
					vldr[2]=true;
				}else if(valor>=0.5&&valor<=0.65) {
					vldr[3]=true;
				}else if(valor>=0.65&&valor<=1) {
					vldr[4]=true;
				}else if(valor>=1&&valor<=1.5) {
					vldr[5]=true;
				}else if(valor>=1.5&&valor<=2) {
					vldr[6]=true;
				}else if(valor>2) {
					vldr[7]=true;
				}
			}
		}
		for (int i = 0; i < leyendas_spa.length; i++) {
			if(vldr[i]) {
				legeds.add(new LegendItem(!isIdioma()?leyendas_spa[i]:leyendas_eng[i],null, null, null, new Rectangle(10, 10),edg.getCls()[i].getBackground()));	
			}
		}
	    // Fixed legend items replace the series legend that the chart would otherwise show.
	    plot.setFixedLegendItems(legeds);
	}
	/**
	 * Installs a 3D bar renderer that colours each bar by its value class instead of by series,
	 * reading the colour buttons at paint time so edits appear on the next repaint.
	 */
	private void Render(CategoryPlot plot) {
		BarRenderer3D renderer=new BarRenderer3D() {
			private static final long serialVersionUID = 1L;
			@Override
			public Paint getItemPaint(int row, int column) {
				CategoryDataset cag=getPlot().getDataset();
				// The first chain returns, so a value of 0.2 gets class 1 and a value of 0.3 gets
				// class 2. NaN fails every test and returns null.
				double valor=cag.getValue(row, column).doubleValue();
				if(valor<=0.05) {
					return edg.getCls()[0].getBackground();
				}else if(valor>=0.05&&valor<=0.2) {
					return edg.getCls()[1].getBackground();
				}
				
				if(valor>=0.2&&valor<=0.5) {
					return edg.getCls()[2].getBackground();
				}else if(valor>=0.5&&valor<=0.65) {
					return edg.getCls()[3].getBackground();
				}else if(valor>=0.65&&valor<=1) {
					return edg.getCls()[4].getBackground();
				}else if(valor>=1&&valor<=1.5) {
					return edg.getCls()[5].getBackground();
				}else if(valor>=1.5&&valor<=2) {
					return edg.getCls()[6].getBackground();
				}else if(valor>2) {
					return edg.getCls()[7].getBackground();
				}
				return null;
			}
		};
		plot.setRenderer(renderer);
	}
	/**
	 * Uses standard tick units and lets the axis range start above zero when all values are
	 * positive.
	 */
	public void EstRag(CategoryPlot plot) {
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
		rangeAxis.setAutoRangeIncludesZero(false);
		
	}
	
	/**
	 * Reads the monthly rows for the selected station and years, ordered by year and then month,
	 * into arrays that Calcular() sized beforehand. Index i grows with each row, so the arrays
	 * must be at least as long as the number of rows returned.
	 */
	public boolean Consultar() {//Consultar M
	 PreparedStatement stmt=null;
	 ResultSet rs=null;
	 int i=0;
	try {
		stmt=conn.conectar().prepareStatement("Select prec,hmm,tmm,temp_med,dias from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
		stmt.setString(1,ref.getSelectedItem().toString());
		stmt.setInt(2,Integer.parseInt(ainc.getSelectedItem().toString()));
		stmt.setInt(3,Integer.parseInt(anf.getSelectedItem().toString()));
		rs=stmt.executeQuery();
		while(rs.next()) {
		  Prec[i]=rs.getDouble(1);
		  MensualHM[i]=rs.getDouble(2);
		  MensualTM[i]=rs.getDouble(3);
		  TempMed[i]=rs.getDouble(4);
		  dias[i]=rs.getInt(5);
		  i++;
		}
	} catch (SQLException e) {
		// On a database error the rows already read stay in the arrays, the rest stay zero, and
		// false is returned.
		e.printStackTrace();
		return false;
	}
	 return true;
	}


	/**
	 * Counts the rows for the station and years, sizes the row arrays to that count and loads
	 * them. It then averages, month by month, the ratio of precipitation to each monthly column
	 * over all the years.
	 */
	public void Calcular() {
		String pram[]= {ref.getSelectedItem().toString(),ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
		// The count query joins only the year table, while Consultar() also joins the month table.
		rows=Integer.parseInt(Consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());
		MensualHM=new double [rows];
		MensualTM=new double [rows];
		Prec=new double[rows];
		TempMed=new double[rows];
		dias=new int[rows];
		Consultar();

		// Every monthly array is created new, filled with zeros; only the HUi arrays are filled
		// below.
		HuiMensualHM=new double[12];
		HuiMensualTM=new double[12];
		
		ARiMH=new double[12];
		ARiMT=new double[12];
		GSMH=new double[12];
		GSMT=new double[12];
		PCiMH=new double[12];
		PCiMT=new double[12];
		MFiMH=new double[12];
		MFiMT=new double[12];
		AKiMH=new double[12];
		AKiMT=new double[12];		
		
		// The loop steps through complete twelve-row blocks, one per year; with 30 rows it handles
		// the blocks at 0 and 12 and ignores the last 6 rows.
		for(int i=0;i+12<=rows;i=i+12) {
			for (int m = 0; m < 12; m++) {
				// A month is skipped when either operand equals 999.99, so that year adds nothing
				// to that month's mean.
				if(Prec[i+m]!=999.99&&MensualHM[i+m]!=999.99) {
					// rows/12 is integer division, giving the number of complete years. With 36
					// rows and a January ratio of 30/60 each year, the mean is 0.5/3 × 3 = 0.5.
					HuiMensualHM[m]+=(Prec[i+m]/MensualHM[i+m])/(rows/12);
				}
				if(Prec[i+m]!=999.99&&MensualTM[i+m]!=999.99) {
					HuiMensualTM[m]+=(Prec[i+m]/MensualTM[i+m])/(rows/12);
				}	
			}
		}
		
	}
	/**
	 * Runs a parameterised query through a new helper and returns its result array; Calcular()
	 * reads element 0 as the row count.
	 */
	public Object[] Consultar(String consulta,String pra[]) {
		Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		c.consultar(consulta, pra);
		return c.getdatos();
	}
	
	/**
	 * Recomputes the data on each call and adds one value per month for each series that is
	 * switched on, while the first index button is selected. Month names come from the current
	 * language.
	 */
	public DefaultCategoryDataset Dataset() {
		
	 Calcular();
	 DefaultCategoryDataset dataset=new DefaultCategoryDataset();
	 for (int i = 0; i < HuiMensualHM.length; i++) {
	  if(idcs[0].isSelected()&&h.isSelected()) {
      dataset.addValue(HuiMensualHM[i],"HUi Hargreaves",!isIdioma()?meses_spa[i]:meses_eng[i]);
	  }
	  if(idcs[0].isSelected()&&t.isSelected()) {
      dataset.addValue(HuiMensualTM[i],"HUi Thornthwaite",!isIdioma()?meses_spa[i]:meses_eng[i]);
	  }	
      
	  
	 }
	 return dataset;
	}
	
	/**
	 * Sets the title field to the station name plus the period, then builds the chart from that
	 * field. After that it sets the range-label field, which the edit dialog applies to the axis,
	 * and styles the plot with the edit dialog's colours.
	 */
	public JFreeChart Grafica() {
	//Consultar Valor S	
	edg.getTx()[0].setText(new StringBuilder().append(new Consultar_valor_db("Select nombre from estaciones where ref=?",getSref()).dato()).append(!isIdioma()?" Período ":" Period ").append(ainc.getSelectedItem()).append(" - ").append(anf.getSelectedItem()).toString());
	 chart=ChartFactory.createBarChart3D(edg.getTx()[0].getText(),
			 edg.getTx()[2].getText(),
			 "Índice humedad y categorías",
			 Dataset(),
			 PlotOrientation.VERTICAL,
			 true,
			 false,
			 false);
	 edg.setChart(chart);	
	 edg.getTx()[1].setText(new StringBuilder().append(getDt()).append(!isIdioma()?" por mes":" by month").toString());
	 // A null chart background lets the panel behind it show through.
	 chart.setBackgroundPaint(null);
	  CategoryPlot plot=(CategoryPlot) chart.getPlot();
	  plot.setBackgroundPaint(edg.getCls()[9].getBackground());
	  plot.setDomainGridlinePaint(edg.getCls()[8].getBackground());
	  plot.setRangeGridlinePaint(edg.getCls()[8].getBackground());
	  EstRag(plot);
	  Render(plot);
	  Leyendas(plot);
	  LegendTitle legend=chart.getLegend();
	  Font labelFont = new Font("Arial Narrow",Font.PLAIN,20);
	  legend.setItemFont(labelFont);
	 return chart;
	}
	
	
	/**
	 * Returns the label of the selected index button, or an empty string if none is selected.
	 */
	private String getDt() {
		for (int i = 0; i < idcs.length; i++) {
			if(idcs[i].isSelected()) {
			  return idcs[i].getText();
			}
		}
		return "";
	}
	/**
	 * Every rebuild goes through here: remove the old chart, then query, compute and add a new
	 * one.
	 */
	public void crear_ventana() {		
		CleanGraph();
		colocar();
	}
	/**
	 * Sets the JVM default locale for the chosen language before building the chart, so number
	 * formats on the chart follow it; the setting stays in force for the whole application
	 * afterwards.
	 */
	public void colocar() {
		
        idmg.setIdioma(isIdioma());
		//Establecer el idioma para la gráfica
		if(!isIdioma()) {
		 Locale.setDefault(new Locale("es","MX"));
		}else {
		 Locale.setDefault(new Locale("en","US"));
		}
        // The new panel is shared with the edit dialog, so edits refresh the chart now on screen.
        p=new ChartPanel(Grafica());
        edg.setP(p);
        p.setBounds(5,25,770,515);
        ptgraf.add(p);
	}
	/**
	 * Clears the computed arrays before a rebuild; Calcular() recreates them.
	 */
	private void CleanVarb() {
		HuiMensualHM=null;
		HuiMensualTM=null;
		ARiMH=null;
		ARiMT=null;
		GSMH =null;
		GSMT=null;
		PCiMH=null;
		PCiMT=null;
		MFiMH=null;
		MFiMT=null;
		AKiMH=null;
		AKiMT=null;		
		MensualHM=null;
		MensualTM=null;
		Prec=null;
	}
	
	/**
	 * p is null before the first chart, so there is nothing to remove then.
	 */
	public void CleanGraph() {
		CleanVarb();
		if(p!=null&&ptgraf!=null) {
		ptgraf.remove(p);
		ptgraf.validate();
		ptgraf.repaint();
		}
	}
	public void setM(Menus m) {
		this.m = m;
	}
	/**
	 * Returns the station selected in the combo, not the preset sref.
	 */
	public String getSref() {
		return ref.getSelectedItem().toString();
	}
	public void setSref(String sref) {
		this.sref = sref;
	}
	public void setSainc(String sainc) {
		this.sainc = sainc;
	}
	public void setSafn(String safn) {
		this.safn = safn;
	}	
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	public ChartPanel getP() {
		return p;
	}
	
	
}
