/*
 * Builds a Swing panel that charts dry and wet years for one station. For a chosen variable and
 * month, each year of the charted period appears as a bar above or below zero, where zero stands
 * for the mean of that month over a separate reference period. crear_opciones must be called once
 * after the setters: it builds the controls, fills the year combos from the database, preselects
 * the years and only then attaches the combo listeners. Each redraw goes through crear_ventana,
 * and Grafica calls dataset1, which reloads the charted period through calcular and the reference
 * period through CalcvRF into shared year-by-month matrices. getMedias averages the reference
 * matrices, getdatosP and getdatosN split each year into increment and decrement series, and
 * mostrar_datos reuses the same matrices for an exportable table.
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
import FUCTIONS.EdiGr;
import FUCTIONS.Redondeo;
import FUCTIONS.TABLE.JTooltips;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_ash;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_graficas;
import GUI.Menus;

import IFZ.HM.Cursores;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import org.jfree.chart.LegendItem;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;
import org.jfree.ui.RectangleEdge;

/**
 * Acts as its own ActionListener and ItemListener: every button, radio button and year combo it
 * creates reports here, and most events end in crear_ventana, which rebuilds the whole chart from
 * fresh queries.
 */
public class Grapfs_ASyH extends JPanel implements ActionListener,ItemListener
{
	/*Grafica que muestra los Años secos y humedos*/
	private static final long serialVersionUID = 8913215899551602184L;
	/*Variables / Objetos /clases*/
		private String sainc,safn,sref;
		/**
		 * Supplies the owner window through getV() for dialogs, error messages and the chart
		 * editor; PrmGrf calls it during crear_opciones, so it has to be set first.
		 */
		private Menus m;
		/**
		 * Read-only field holding the station reference; llenar_combox and the chart title read
		 * the reference from here, while the data queries use sref directly.
		 */
		private JTextField ref;
		private JLabel lbrf,lbanic,lbanf;
		private JPanel ptgrafico;
		/**
		 * ainc and anf choose the charted period and sit on the panel; ainc1 and anf1 choose the
		 * reference period and are never placed on the panel, appearing only inside the dialog
		 * opened by the reference-period button.
		 */
		private JComboBox<String> ainc,anf,ainc1,anf1;
		
		/**
		 * These three setters feed crear_opciones: sref becomes the station reference, and sainc
		 * and safn are the years preselected in both period pairs and the values restored when a
		 * chosen range is rejected.
		 */
		public void setSainc(String sainc) {
			this.sainc = sainc;
		}

		public void setSafn(String safn) {
			this.safn = safn;
		}

		public void setSref(String sref) {
			this.sref = sref;
		}

		public void setM(Menus m) {
			this.m = m;
		}
		
		/**
		 * The chart currently on screen; it stays null until the first colocar, and
		 * limpiar_grafica and the PDF export read it.
		 */
		private ChartPanel p=null;
		private Iconos icon=new Iconos();
		/**
		 * Query helper reused by llenar_combox; consultar(String,String[]) creates its own
		 * instance instead, so the combo list and the row counts do not share a result.
		 */
		private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
		private Conexion_derby conn=new Conexion_derby();
		private Alertas msjs=new Alertas();
		private Redondeo r=new Redondeo();
		private idm_ifz_ash idm=new idm_ifz_ash();
		private idm_ifz_graficas idmg=new idm_ifz_graficas();
		private idm_ifz_cmp idmc=new idm_ifz_cmp();
		/**
		 * Chart editor that owns the six colors, the title and axis text fields and a reference to
		 * the current chart; Grafica reads its colors and texts, so PrmGrf must run before the
		 * first draw, as crear_opciones arranges.
		 */
		private EdiGr edg=new EdiGr();
		private Cursores cursor=new Cursores();
		/**
		 * Variable labels in Spanish and English; the index order max, mean, min, precipitation is
		 * what every dts[0..3] check in this class relies on, with index 3 meaning precipitation.
		 */
		private String[] sdts=new String[]{"Temp max","Temp med","Temp min","Prec"};
		private String[] sdts1=new String[]{"Max Temp","Avg Temp","Min Temp","Prec"};
		private JRadioButton[] dts=new JRadioButton[sdts.length];
		private ButtonGroup gpdts;
		/**
		 * Only sizes the month buttons; their captions come from idm.meses().
		 */
		private String[] meses=new String[]{"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dec"};
		private JRadioButton[] mes=new JRadioButton[meses.length];
		private ButtonGroup gpms;
		private JButton mostrar;
		/**
		 * Flat per-row results of a period query, one entry per monthly row in year-then-month
		 * order; the arrays without a suffix belong to the charted period, those ending in 1 to
		 * the reference period.
		 */
		private double[] Prec,TempMax,TempMed,TempMin;
		private double[] Prec1,TempMax1,TempMed1,TempMin1;
		private int[] Año,Año1;
		/**
		 * The same values folded to [year][month], month 0 to 11, built by calcular and CalcvRF;
		 * AñosM and AñosM1 give the year of each row. A missing month carries the marker 999.99.
		 */
		private double[][] TempMaxM,TempMedM,TempMinM,PrecM;
		private double[][] TempMaxM1,TempMedM1,TempMinM1,PrecM1;
		private int[] AñosM,AñosM1;
		/**
		 * Table built by mostrar_datos; the export action reads it, so it exists only after the
		 * data dialog has been opened.
		 */
		private JTable tb;
		private JButton export;
		private JButton ivR;
		/**
		 * excel and txt pick the export format in mostrar_datos; mensual and anual pick how
		 * getMedias averages precipitation over the reference period.
		 */
		private JRadioButton excel,txt,mensual,anual;
		private ButtonGroup gp;
		private JButton pdf,mail,prop;
		/**
		 * false selects Spanish text and the es-MX locale, true selects English and en-US.
		 */
		private boolean idioma;
		
		public boolean isIdioma() {
			return idioma;
		}

		public void setIdioma(boolean idioma) {
			this.idioma = idioma;
		}
		
		/**
		 * Copies sref into the read-only field; crear_opciones runs it before llenar_combox
		 * because the year query takes the reference from this field.
		 */
		public void ref()
		{
			ref.setText(sref);
		}
		
		/**
		 * The order matters: the panels must exist before ref and the combos are filled, setValues
		 * runs before Evts so preselecting the years fires no redraw, and PrmGrf runs before
		 * crear_ventana because Grafica reads the editor's colors and text fields.
		 */
		public void crear_opciones()
		{
			// With no layout manager every child is placed by its explicit bounds.
			this.setLayout(null);
			this.opciones();
			this.ref();
			this.llenar_combox();
			this.setValues();
			this.datos();
			this.meses();
			this.avanzadas();
			this.exportar();
			this.Evts();
			this.PrmGrf();
			this.crear_ventana();
		}
	/*Metodos internos*/
		public void panelGrafico()
		{
			// Builds the titled container on the left where colocar places each new ChartPanel;
			// opciones calls it first so ptgrafico exists before any draw.
			idm.setIdioma(isIdioma());
			TitledBorder tit1 =new TitledBorder(idm.titulos()[0]);
			tit1.setTitleColor(Color.BLUE);tit1.setTitleFont(new Font("Tahoma",0,15));
			ptgrafico=new JPanel();
			ptgrafico.setBorder(tit1);
			ptgrafico.setLayout(null);
			ptgrafico.setBounds(5,10,770,560);
			this.add(ptgrafico);
		}
		
		public void opciones()
		{
			this.panelGrafico();
			idm.setIdioma(isIdioma());
			TitledBorder tit1=new TitledBorder(idm.titulos()[1]);
			tit1.setTitleColor(Color.BLUE);tit1.setTitleFont(new Font("Tahoma",0,15));
			JPanel pint1=new JPanel();
			pint1.setBorder(tit1);
			pint1.setLayout(null);
			pint1.setBounds(780,10,220,180);
			this.add(pint1);
			
			lbrf=new JLabel();
			lbrf.setText(idm.datos()[0]);
			lbrf.setBounds(10,30,30,25);
			pint1.add(lbrf);
			
			ref=new JTextField();
			ref.setEditable(false);
			ref.setToolTipText(idm.datos()[1]);
			// A custom lock-icon cursor marks the field as not editable.
			ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(),new Point(2,2),"Cursor"));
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
			
			// No bounds and not added to a panel: these two combos are handed to the JOptionPane
			// of the reference-period dialog, which lays them out itself.
			ainc1=new JComboBox<>();
			ainc1.setCursor(cursor.mano());
			
			anf1=new JComboBox<>();
			anf1.setCursor(cursor.mano());
			
			// Selected before the listener is attached, so the default fires no redraw; monthly is
			// the default mean type for precipitation.
			mensual=new JRadioButton(!isIdioma() ? "Mensual" : "Monthly");
			mensual.setSelected(true);
			mensual.setCursor(cursor.mano());
			mensual.addItemListener(this);
			
			anual=new JRadioButton(!isIdioma() ? "Anual" : "Annual");
			anual.setCursor(cursor.mano());
			anual.addItemListener(this);
			
			// A local group, distinct from the field gp, which mostrar_datos assigns to the export
			// format buttons.
			ButtonGroup gp=new ButtonGroup();
			gp.add(mensual);gp.add(anual);
			
			ivR=new JButton();
			ivR.setText(!isIdioma() ? "Periodo de referencia" : "Reference period");
			ivR.setToolTipText(!isIdioma() ? "Cambia el intervalo de referencia de la gráfica" : "Change the reference interval of the graph");
			ivR.setIcon(new ImageIcon(icon.iconcalendar.getImage().getScaledInstance(21,21,Image.SCALE_AREA_AVERAGING)));
			ivR.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Position and width depend on the language: x 20 and width 190 for Spanish, x 40 and
			// width 160 for English.
			ivR.setBounds(!isIdioma() ? 20 : 40,145,!isIdioma() ? 190 :160,25);
			ivR.addActionListener(this);
			pint1.add(ivR);
		}
		
		/**
		 * Builds the variable selector: four radio buttons in one group, so only one can be
		 * selected, and each click reaches actionPerformed, which redraws.
		 */
		public void datos()
		{
			idm.setIdioma(isIdioma());
			TitledBorder tit2=new TitledBorder(idm.titulos()[2]);
			tit2.setTitleColor(Color.BLUE);tit2.setTitleFont(new Font("Tahoma",0,15));
			JPanel pint2=new JPanel();
			pint2.setBorder(tit2);
			pint2.setLayout(null);
			pint2.setBounds(780,190,100,160);
			this.add(pint2);
			
			gpdts=new ButtonGroup();
			int j=0;
			for(int i=0;i<dts.length;i++)
			{
				dts[i]=new JRadioButton();
				dts[i].setText(!isIdioma() ? sdts[i] : sdts1[i]);
				dts[i].setToolTipText(idm.parametros()[i]);
				dts[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				dts[i].addActionListener(this);
				// Stacks the buttons 25 pixels apart from y 30: 30, 55, 80, 105.
				dts[i].setBounds(5,30+(25*j),90,25);
				pint2.add(dts[i]);
				gpdts.add(dts[i]);
				j++;
			}
			// Maximum temperature is the default variable.
			dts[0].setSelected(true);
		}
		
		/**
		 * Builds the month selector in two columns of six inside one button group.
		 */
		public void meses()
		{
			idm.setIdioma(isIdioma());
			TitledBorder tit2=new TitledBorder(idm.titulos()[3]);
			tit2.setTitleColor(Color.BLUE);tit2.setTitleFont(new Font("Tahoma",0,15));
			JPanel pint2=new JPanel();
			pint2.setBorder(tit2);
			pint2.setLayout(null);
			pint2.setBounds(880,190,120,160);
			this.add(pint2);
			
			gpms=new ButtonGroup();
			int j=0;
			for(int i=0;i<mes.length;i++)
			{
				mes[i]=new JRadioButton();
				mes[i].setText(idm.meses()[i]);
				mes[i].setToolTipText(idm.ttips_meses()[i]);
				mes[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				mes[i].addActionListener(this);
				// Months 0 to 5 go in the left column at y 20, 40 up to 120; after month 5, j is
				// reset to 0 and then incremented to 1, so month 6 lands at y 20 in the right
				// column and month 11 at y 120, level with month 5.
				if(i<6)
					mes[i].setBounds(5,20+(20*j),55,25);
				if(i==5)
					j=0;
				if(i>5)
					mes[i].setBounds(60,20*j,55,25);
				pint2.add(mes[i]);
				gpms.add(mes[i]);
				j++;
			}
			// January, the first button, is the default month.
			mes[0].setSelected(true);
		}
		
		/**
		 * Builds the options box: mostrar opens the data table and prop opens the chart editor.
		 */
		public void avanzadas()
		{
			idm.setIdioma(isIdioma());
			TitledBorder tit2=new TitledBorder(idm.titulos()[4]);
			tit2.setTitleColor(Color.BLUE);tit2.setTitleFont(new Font("Tahoma",0,15));
			JPanel pint2=new JPanel();
			pint2.setBorder(tit2);
			pint2.setLayout(null);
			pint2.setBounds(780,350,220,100);
			this.add(pint2);
			
			mostrar=new JButton();
			mostrar.setText(idm.opciones()[0]);
			mostrar.setToolTipText(null);
			mostrar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			mostrar.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(20,20,Image.SCALE_DEFAULT)));
			mostrar.setBounds(50,20,120,30);
			mostrar.addActionListener(this);
			pint2.add(mostrar);
			
			prop=new JButton();
			prop.setText(!isIdioma() ? "Editar gráfica" : "Edit graph");
			prop.setToolTipText(null);
			prop.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			prop.setIcon(new ImageIcon(icon.iconedi.getImage().getScaledInstance(25,25,Image.SCALE_DEFAULT)));
			prop.addActionListener(this);
			prop.setBounds(50,60,!isIdioma() ? 140 : 120,30);
			pint2.add(prop);
		}
		
		/**
		 * Builds the export box with the PDF and e-mail buttons, both handled in actionPerformed.
		 */
		public void exportar()
		{
			idm.setIdioma(isIdioma());
			TitledBorder tit1=new TitledBorder(idm.titulos()[5]);
			tit1.setTitleColor(Color.BLUE);tit1.setTitleFont(new Font("Tahoma",0,15));
			JPanel exptas=new JPanel();
			exptas.setBorder(tit1);
			exptas.setLayout(null);
			exptas.setBounds(780,450,220,50);
			this.add(exptas);
			
			pdf=new JButton();
			pdf.setToolTipText(idm.exportar()[0]);
			pdf.setBorder(null);
			pdf.setOpaque(false);
			pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32,32,Image.SCALE_DEFAULT)));
			pdf.setContentAreaFilled(false);
			pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28,28,Image.SCALE_DEFAULT)));
			pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			pdf.setBounds(110,15,40,35);
			pdf.addActionListener(this);
			exptas.add(pdf);
			
			mail=new JButton();
			mail.setToolTipText(idm.exportar()[1]);
			mail.setBorder(null);
			mail.setOpaque(false);
			mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32,32,Image.SCALE_DEFAULT)));
			mail.setContentAreaFilled(false);
			mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28,28,Image.SCALE_DEFAULT)));
			mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			mail.setBounds(160,15,40,35);
			mail.addActionListener(this);
			exptas.add(mail);
		}
		
		/**
		 * Fills all four year combos with the same distinct years found for the station, so the
		 * charted and reference periods offer identical choices; clearing them first keeps a
		 * second call from duplicating entries.
		 */
		public void llenar_combox()
		{
			ainc.removeAllItems();
			anf.removeAllItems();
			ainc1.removeAllItems();
			anf1.removeAllItems();
			String[] pra1=new String[]{ref.getText()};
			c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?",pra1);
			for(int i=0;i<c.getdatos().length;i++)
			{
				ainc.addItem(c.getdatos()[i].toString());
				anf.addItem(c.getdatos()[i].toString());
				ainc1.addItem(c.getdatos()[i].toString());
				anf1.addItem(c.getdatos()[i].toString());
			}
		}
		
		/**
		 * Preselects sainc and safn in both pairs. An uneditable JComboBox keeps its current
		 * selection when the given item is not in its list, so a year without data leaves the
		 * first listed year selected.
		 */
		public void setValues()
		{
			ainc.setSelectedItem(sainc);
			anf.setSelectedItem(safn);
			ainc1.setSelectedItem(sainc);
			anf1.setSelectedItem(safn);
		}
		
		/**
		 * Attached only after setValues, so the initial selections do not reach itemStateChanged.
		 */
		public void Evts()
		{
			ainc.addItemListener(this);
			anf.addItemListener(this);
			ainc1.addItemListener(this);
			anf1.addItemListener(this);
		}
		/**
		 * Fills the flat arrays for the charted period by index, so calcular must first size them
		 * with the row count of the same period. Ordering by year and month id makes each run of
		 * 12 rows one year. On SQLException it prints the trace and returns false, leaving the
		 * unfilled slots at 0.
		 */
		public boolean consultar()
		{
			PreparedStatement stmt=null;
			ResultSet rs=null;
			try
			{
				stmt=conn.conectar().prepareStatement("Select prec,temp_max,temp_med,temp_min,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
				stmt.setString(1,sref);
				// The selected items are year strings from llenar_combox, parsed to int for the
				// BETWEEN bounds, which include both ends.
				stmt.setInt(2,Integer.parseInt(ainc.getSelectedItem().toString()));
				stmt.setInt(3,Integer.parseInt(anf.getSelectedItem().toString()));
				rs=stmt.executeQuery();
				int i=0;
				while(rs.next())
				{
					Prec[i]=rs.getDouble(1);
					TempMax[i]=rs.getDouble(2);
					TempMed[i]=rs.getDouble(3);
					TempMin[i]=rs.getDouble(4);
					Año[i]=rs.getInt(5);
					i++;
				}
				return true;
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
				return false;
			}
		}
		/**
		 * Same query as consultar, but bounded by the reference combos and writing the arrays
		 * ending in 1 for CalcvRF.
		 */
		public boolean CvRF()
		{
			PreparedStatement stmt=null;
			ResultSet rs=null;
			try
			{
				stmt=conn.conectar().prepareStatement("Select prec,temp_max,temp_med,temp_min,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
				stmt.setString(1,sref);
				stmt.setInt(2,Integer.parseInt(ainc1.getSelectedItem().toString()));
				stmt.setInt(3,Integer.parseInt(anf1.getSelectedItem().toString()));
				rs=stmt.executeQuery();
				int i=0;
				while(rs.next())
				{
					Prec1[i]=rs.getDouble(1);
					TempMax1[i]=rs.getDouble(2);
					TempMed1[i]=rs.getDouble(3);
					TempMin1[i]=rs.getDouble(4);
					Año1[i]=rs.getInt(5);
					i++;
				}
				return true;
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
				return false;
			}
		}
		/**
		 * Drops the previous charted-period arrays before calcular allocates new ones sized to the
		 * new row count.
		 */
		public void limpiar_variables()
		{
			Prec=null;
			TempMax=null;
			TempMed=null;
			TempMin=null;
		}
		
		public void limpiar_variables1()
		{
			Prec1=null;
			TempMax1=null;
			TempMed1=null;
			TempMin1=null;
		}
		/**
		 * Loads the charted period and folds it into year-by-month matrices. For 1990 to 1992 the
		 * count is 36 rows, so tm is 3 and rows 0 to 11, 12 to 23 and 24 to 35 become matrix rows
		 * 0, 1 and 2. With 30 rows tm is 2 and the loop stops after two blocks, since 24+12
		 * exceeds 30, so the last six rows are dropped.
		 */
		public void calcular()
		{
			this.limpiar_variables();
			int rows=0;
			String[] pram=new String[]{sref,ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
			// The count query returns one value, the number of monthly rows in the range, taken
			// from the first element of the result.
			rows=Integer.parseInt(this.consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());
			Prec=new double[rows];
			TempMax=new double[rows];
			TempMed=new double[rows];
			TempMin=new double[rows];
			Año=new int[rows];
			this.consultar();
			// Integer division: only whole years of 12 rows get a matrix row.
			int tm=Prec.length/12;
			PrecM=null;TempMaxM=null;TempMedM=null;TempMinM=null;
			AñosM=null;
			AñosM=new int[tm];
			PrecM=new double[tm][12];
			TempMaxM=new double[tm][12];
			TempMedM=new double[tm][12];
			TempMinM=new double[tm][12];
			int j=0;
			for(int i=0;i+12<=Prec.length;i+=12)
			{
				for(int m=0;m<12;m++)
				{
					// Each year is read from the first month of its block.
					if(m==0)
						AñosM[j]=Año[i+m];
					PrecM[j][m]=Prec[i+m];
					TempMaxM[j][m]=TempMax[i+m];
					TempMedM[j][m]=TempMed[i+m];
					TempMinM[j][m]=TempMin[i+m];
				}
				j++;
			}
		}
		/**
		 * Same folding as calcular, applied to the reference period chosen with ainc1 and anf1 and
		 * writing the matrices ending in 1 that getMedias averages.
		 */
		public void CalcvRF()
		{
			this.limpiar_variables1();
			int rows=0;
			String[] pram=new String[]{sref,ainc1.getSelectedItem().toString(),anf1.getSelectedItem().toString()};
			rows=Integer.parseInt(this.consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?",pram)[0].toString());
			Prec1=new double[rows];
			TempMax1=new double[rows];
			TempMed1=new double[rows];
			TempMin1=new double[rows];
			Año1=new int[rows];
			this.CvRF();
			int tm=Prec1.length/12;
			PrecM1=null;TempMaxM1=null;TempMedM1=null;TempMinM1=null;
			AñosM1=null;
			AñosM1=new int[tm];
			PrecM1=new double[tm][12];
			TempMaxM1=new double[tm][12];
			TempMedM1=new double[tm][12];
			TempMinM1=new double[tm][12];
			int j=0;
			for(int i=0;i+12<=Prec1.length;i+=12)
			{
				for(int m=0;m<12;m++)
				{
					if(m==0)
						AñosM1[j]=Año1[i+m];
					PrecM1[j][m]=Prec1[i+m];
					TempMaxM1[j][m]=TempMax1[i+m];
					TempMedM1[j][m]=TempMed1[i+m];
					TempMinM1[j][m]=TempMin1[i+m];
				}
				j++;
			}
		}
		/**
		 * Runs a parameterized query on a fresh helper and returns its data array; calcular and
		 * CalcvRF use it for their row counts.
		 */
		public Object[] consultar(String consulta,String[] pra)
		{
			Consultar_db_pz_arry c=new Consultar_db_pz_arry();
			c.consultar(consulta,pra);
			return c.getdatos();
		}
		/**
		 * Builds the bar dataset: it reloads the charted period, creates an increment and a
		 * decrement series for each of the four variables, fills only those of the selected
		 * variable for the selected month, and adds that pair with the increment series first.
		 * Series 0 is thus increments and series 1 decrements, which the renderer colors and
		 * legend in Grafica depend on; an empty series is still added, so the indices hold.
		 */
		public TimeSeriesCollection dataset1()
		{
			calcular();
			TimeSeriesCollection dataset=new TimeSeriesCollection();
			String vrs_s[]=new String[]{"Precipitación","Temperatura máxima","Temperatura media","Temperatura mínima"};
			String vrs_i[]=new String[]{"Precipitation","Maximum temperature","Average temperature","Minimum temperature"};
			TimeSeries Precs=new TimeSeries(!isIdioma() ? vrs_s[0] : vrs_i[0]);
			TimeSeries TMax=new TimeSeries(!isIdioma() ? vrs_s[1] : vrs_i[1]);
			TimeSeries TMed=new TimeSeries(!isIdioma() ? vrs_s[2] : vrs_i[2]);
			TimeSeries TMin=new TimeSeries(!isIdioma() ? vrs_s[3] : vrs_i[3]);
			/*Inicio del segundo grupo*/
			// Keys differ from the first group: the collection looks series up by key when it
			// sizes the axes, so equal keys would leave the increments out of the range.
			TimeSeries Precs1=new TimeSeries((!isIdioma() ? vrs_s[0] : vrs_i[0])+" -");
			TimeSeries TMax1=new TimeSeries((!isIdioma() ? vrs_s[1] : vrs_i[1])+" -");
			TimeSeries TMed1=new TimeSeries((!isIdioma() ? vrs_s[2] : vrs_i[2])+" -");
			TimeSeries TMin1=new TimeSeries((!isIdioma() ? vrs_s[3] : vrs_i[3])+" -");
			/*Fin del segundo grupo*/
			CalcvRF();
			// CalcvRF, just above, has to run before this loop, since getdatosP and getdatosN
			// compute the mean from the reference matrices through getMedias.
			for(int i=0;i<AñosM.length;i++)
			{
				for(int m=0;m<12;m++)
				{
					// For each year only the selected month and variable pass; both helpers are
					// called, and a value above the mean lands in the increment series while one
					// below lands in the decrement series. A value equal to the mean goes in
					// neither.
					if(dts[0].isSelected() && mes[m].isSelected())
						getdatosP(i, m, TempMaxM, TempMaxM1, AñosM, TMax);
					if(dts[1].isSelected() && mes[m].isSelected())
						getdatosP(i, m, TempMedM, TempMedM1, AñosM, TMed);
					if(dts[2].isSelected() && mes[m].isSelected())
						getdatosP(i, m, TempMinM, TempMinM1, AñosM, TMin);
					if(dts[3].isSelected() && mes[m].isSelected())
						getdatosP(i, m, PrecM, PrecM1, AñosM, Precs);
					if(dts[0].isSelected() && mes[m].isSelected())
						getdatosN(i, m, TempMaxM, TempMaxM1, AñosM, TMax1);
					if(dts[1].isSelected() && mes[m].isSelected())
						getdatosN(i, m, TempMedM, TempMedM1, AñosM, TMed1);
					if(dts[2].isSelected() && mes[m].isSelected())
						getdatosN(i, m, TempMinM, TempMinM1, AñosM, TMin1);
					if(dts[3].isSelected() && mes[m].isSelected())
						getdatosN(i, m, PrecM, PrecM1, AñosM, Precs1);
				}
			}
			// Only one variable button can be selected, so only one increment series is added
			// here.
			if(dts[0].isSelected())
				dataset.addSeries(TMax);
			if(dts[1].isSelected())
				dataset.addSeries(TMed);
			if(dts[2].isSelected())
				dataset.addSeries(TMin);
			if(dts[3].isSelected())
				dataset.addSeries(Precs);
			/*Inicio del segundo grupo*/
			if(dts[0].isSelected())
				dataset.addSeries(TMax1);
			// The matching decrement series follows, taking series index 1.
			if(dts[1].isSelected())
				dataset.addSeries(TMed1);
			if(dts[2].isSelected())
				dataset.addSeries(TMin1);
			if(dts[3].isSelected())
				dataset.addSeries(Precs1);
			/*Fin del segundo grupo*/
			return dataset;
		}
		
		/**
		 * Adds a year to the increment series when its value is above the reference mean,
		 * recomputed on every call, with the bar height being the distance above it: 23.0 against
		 * a mean of 20.5 adds 2.5. A 999.99 marker is tested as 0 and, if 0 still exceeds a
		 * negative mean, adds a bar of height 0.
		 */
		public TimeSeries getdatosP(int i,int m,double[][] arreglo,double[][] arreglo1,int[] AñosM,TimeSeries serie)
		{
			/*Mostrar solo los datos que superen el promedio*/
			double media=getMedias();
			double dt=(arreglo[i][m]!=999.99 ? arreglo[i][m] : 0);
			if(dt>media)
				serie.add(new Year(AñosM[i]),(arreglo[i][m]!=999.99 ? arreglo[i][m]-media : 0));
			return serie;
		}
		
		/**
		 * Adds a year to the decrement series when its value is below the reference mean, as a
		 * negative height: 18.0 against 20.5 gives (20.5 - 18.0) * -1 = -2.5. A 999.99 marker is
		 * tested as 0, so with a positive mean it passes and is plotted with height 0.
		 */
		public TimeSeries getdatosN(int i,int m,double[][] arreglo,double[][] arreglo1,int[] AñosM,TimeSeries serie)
		{
			/*Mostrar solo los datos inferiores al promedio*/
			double media=getMedias();
			double dt=(arreglo[i][m]!=999.99 ? arreglo[i][m] : 0);
			if(dt<media)
				serie.add(new Year(AñosM[i]),(arreglo[i][m]!=999.99 ? (media-arreglo[i][m])*-1 : 0));
			return serie;
		}
		/**
		 * Missing months (999.99) are left out of both the sum and the divisor; a value of 0 counts.
		 * The result is rounded to 2 decimals.
		 */
		private double getMedia(double[] arry)
		{
			double mean=0;int c=0;
			for(int i=0;i<arry.length;i++)
			{
				if(arry[i]!=999.99)
					mean+=arry[i];
				else
					c++;
			}
			// If every entry is the marker, or the array is empty, the divisor is 0 and the
			// division gives NaN before rounding.
			return r.Redondear(mean/(arry.length-c),2);
		}
		/**
		 * Averages every month of every year, skipping the 999.99 marker; getMedias uses it for
		 * the annual precipitation mean. Two reference years with all 24 months present divide the
		 * sum by 24.
		 */
		private double getMedia(double[][] array)
		{
			double mean=0;int c=0;
			for(int ms=0;ms<12;ms++)
			{
				for(int i=0;i<array.length;i++)
				{
					if(array[i][ms]!=999.99)
					{
						mean+=array[i][ms];
						c++;
					}
				}
			}
			mean=r.Redondear(mean/c,2);
			// The rounded mean is also written to standard output on each call.
			System.out.println(mean);
			return mean;
		}
		/**
		 * Reduces each year to the value of the single selected month, one slot per year. A 999.99
		 * cell keeps its marker, and getMedia(double[]) then skips it. For example, [12.0, 999.99,
		 * 14.0] gives the mean 13.0.
		 */
		public double[] BdtoDm(double[][] array1)
		{
			// One slot per matrix row; if no month button is selected every slot stays 0.
			double[] array=new double[array1.length];
			for(int i=0;i<array1.length;i++)
			{
				for(int m=0;m<12;m++)
				{
					if(mes[m].isSelected())
					{
						array[i]=array1[i][m];
					}
				}
			}
			return array;
		}
		/**
		 * Returns the caption of the selected month, used in the chart title, the table's month
		 * column and the PDF file name; null only when no month is selected.
		 */
		private String getMes()
		{
			for(int i=0;i<mes.length;i++)
			{
				if(mes[i].isSelected())
					return mes[i].getText();
			}
			return null;
		}
		/**
		 * Returns the caption of the selected variable, appended to the legend labels in Grafica.
		 */
		private String getPra()
		{
			for(int i=0;i<dts.length;i++)
			{
				if(dts[i].isSelected())
					return dts[i].getText();
			}
			return null;
		}
		/**
		 * Sets up the chart editor with six colors whose index meaning the rest of the class
		 * follows: 0 increments, 1 decrements, 2 grid, 3 plot background, 4 X axis, 5 Y axis.
		 * Labels 3 to 8 caption those colors in the same order.
		 */
		public void PrmGrf()
		{
			edg.setIdioma(isIdioma());
			edg.setV(m.getV());
			Color[] colrs=new Color[]{Color.YELLOW,new Color(70,130,180),Color.WHITE,Color.LIGHT_GRAY,Color.BLACK,Color.RED};
			edg.setColrs(colrs);
			edg.setCls(new JButton[6]);
			edg.setLbs(new JLabel[9]);
			edg.crear();
			// Text field 2 holds the domain axis label; field 0 holds the title and field 1 the
			// range axis label, both set in Grafica.
			edg.getTx()[2].setText(!isIdioma() ? "Años" : "Years");
			// The editor's own apply listener is removed and replaced by one that addresses this
			// chart's bar renderer and its two series.
			edg.getEst().removeActionListener(edg);
			edg.getEst().addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Copies the editor's colors and texts onto the current chart. With
					// precipitation selected the Y axis stays steel blue whatever color 5 holds,
					// matching what Grafica and EstRag apply.
					edg.getChart().getPlot().setBackgroundPaint(edg.getCls()[3].getBackground());
					edg.getChart().getTitle().setText(edg.getTx()[0].getText());
					((XYPlot)edg.getChart().getPlot()).getDomainAxis().setLabel(edg.getTx()[2].getText());
					((XYPlot)edg.getChart().getPlot()).getRangeAxis().setLabel(edg.getTx()[1].getText());
					((XYBarRenderer)((XYPlot)edg.getChart().getPlot()).getRenderer()).setSeriesPaint(0,edg.getCls()[0].getBackground());
					((XYBarRenderer)((XYPlot)edg.getChart().getPlot()).getRenderer()).setSeriesPaint(1,edg.getCls()[1].getBackground());
					((XYPlot)edg.getChart().getPlot()).setDomainGridlinePaint(edg.getCls()[2].getBackground());
					((XYPlot)edg.getChart().getPlot()).setRangeGridlinePaint(edg.getCls()[2].getBackground());
					((XYPlot)edg.getChart().getPlot()).getRangeAxis().setTickLabelPaint(dts[3].isSelected() ? new Color(70,130,180) : edg.getCls()[5].getBackground());
					((XYPlot)edg.getChart().getPlot()).getRangeAxis().setLabelPaint(dts[3].isSelected() ? new Color(70,130,180) : edg.getCls()[5].getBackground());
					((XYPlot)edg.getChart().getPlot()).getDomainAxis().setLabelPaint(edg.getCls()[4].getBackground());
					((XYPlot)edg.getChart().getPlot()).getDomainAxis().setTickLabelPaint(edg.getCls()[4].getBackground());
					// Refreshes the chart panel and hides the editor window.
					edg.getP().updateUI();
					edg.getPgf().setVisible(false);
				}
			});
			edg.getLbs()[3].setText(!isIdioma() ? "Color incrementos" : "Increases color");
			edg.getLbs()[4].setText(!isIdioma() ? "Color decrementos" : "Decreases color");
			edg.getLbs()[5].setText(!isIdioma() ? "Color regilla" : "Grid color");
			edg.getLbs()[6].setText(!isIdioma() ? "Color fondo" : "Background color");
			edg.getLbs()[7].setText(!isIdioma() ? "Color 'X'" : "Axis 'X'");
			edg.getLbs()[8].setText(!isIdioma() ? "Color 'Y'" : "Axis 'Y'");
			// Grows the editor window by 50 pixels and moves the apply button down by the same
			// amount, below the added color labels.
			edg.getPgf().setSize(new Dimension(edg.getPgf().getWidth(),edg.getPgf().getHeight()+50));
			edg.getEst().setBounds(edg.getEst().getX(), edg.getEst().getY()+50, edg.getEst().getWidth(), edg.getEst().getHeight());
		}
		/**
		 * Builds the chart: title from the station name, the period and the month; a bar chart
		 * over a date axis fed by dataset1, so every redraw runs both period queries again; then
		 * the editor's colors, the custom range axis from EstRag and a renderer with its own
		 * legend.
		 */
		public JFreeChart Grafica()
		{
			// Written into the editor's title field first, so the editor shows the same title the
			// chart is created with.
			edg.getTx()[0].setText(new Consultar_valor_db("Select nombre from estaciones where ref=?",ref.getText()).dato()+ (!isIdioma() ? " Período " : " Period ")+ainc.getSelectedItem()+" - "+anf.getSelectedItem()+(!isIdioma() ? "   Mes- " : "  Month-")+getMes());
			JFreeChart chart=ChartFactory.createXYBarChart(edg.getTx()[0].getText(),edg.getTx()[2].getText(),true,null,dataset1(),PlotOrientation.VERTICAL,true,true,false);
			// Set after the chart exists; EstRag sets the axis label directly with the same text.
			edg.getTx()[1].setText(dts[3].isSelected() ? (!isIdioma() ? "Precipitación mm/mes" : "Precipitation mm/month") : (!isIdioma() ? "Temperatura °C" : "Temperature °C"));
			edg.setChart(chart);
			// A null background leaves the area outside the plot unpainted.
			chart.setBackgroundPaint(null);
			XYPlot plot=chart.getXYPlot();
			plot.setBackgroundPaint(edg.getCls()[3].getBackground());
			plot.setDomainGridlinePaint(edg.getCls()[2].getBackground());
			plot.setRangeGridlinePaint(edg.getCls()[2].getBackground());
			plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
			plot.getDomainAxis().setLabelPaint(edg.getCls()[4].getBackground());
			plot.getDomainAxis().setTickLabelPaint(edg.getCls()[4].getBackground());
			EstRag(plot,dts[3].isSelected() ? (!isIdioma() ? "Precipitación mm/mes" : "Precipitation mm/month") : (!isIdioma() ? "Temperatura °C" : "Temperature °C"),dts[3].isSelected() ? new Color(70,130,180) : edg.getCls()[5].getBackground());
			// Replaces each legend item's shape with a triangle: series 0, the increments, points
			// up because its apex is at y -15 in screen coordinates, where y grows downward;
			// series 1 points down. The label reads Increment or Decrement plus the selected
			// variable.
			XYBarRenderer r1=new XYBarRenderer(){
				private static final long serialVersionUID = 1L;
				public LegendItem getLegendItem(int datasetIndex,int series)
				{
					LegendItem legend=super.getLegendItem(datasetIndex,series);
					int[] x=new int[]{0,20,10,0};
					int[] y=new int[]{0,0,series==0 ? -15 : 15,0};
					return new LegendItem(series==0 ? (!isIdioma() ? "Incremento "+getPra() : "Increment "+getPra()) : (!isIdioma() ? "Decremento "+getPra() : "Decrement "+getPra()),legend.getDescription(),legend.getToolTipText(),legend.getURLText(),new Polygon(x,y,x.length),legend.getFillPaint());
				}
			};
			r1.setSeriesPaint(0,edg.getCls()[0].getBackground());
			r1.setSeriesPaint(1,edg.getCls()[1].getBackground());
			// Tooltips read year = value, with x formatted as yyyy and y as 0.00.
			r1.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{1} = {2}",new SimpleDateFormat("yyyy"),new DecimalFormat("0.00")));
			plot.setRenderer(0,r1);
			return chart;
		}
		
		/**
		 * Replaces the range axis with one whose tick at 0 is relabelled with the reference mean.
		 * Bars are plotted as distances from that mean, so with a mean of 20.5 the zero line reads
		 * 20.5 while the other ticks keep their distance values such as 2 or -2. The new axis
		 * keeps the old fonts and takes the given label and color.
		 */
		public void EstRag(XYPlot plot,String valor,Color color)
		{
			final NumberAxis myAxis=new NumberAxis(plot.getRangeAxis().getLabel())
			{
				private static final long serialVersionUID=4720095213519756699L;
				@SuppressWarnings({"unchecked","rawtypes"})
				public List refreshTicks(Graphics2D g2,AxisState state,Rectangle2D dataArea,RectangleEdge edge)
				{
					final List allTicks=super.refreshTicks(g2,state,dataArea,edge);
					final List myTicks=new ArrayList();
					for(final Iterator it=allTicks.iterator();it.hasNext();)
					{
						final NumberTick numberTick=(NumberTick)it.next();
						// Only a tick that falls exactly on 0.0 is relabelled; if the tick units
						// skip zero, no tick shows the mean.
						if(numberTick.getValue()==0.0)
							myTicks.add(new NumberTick(TickType.MINOR,numberTick.getValue(),String.valueOf(getMedias()),numberTick.getTextAnchor(),numberTick.getRotationAnchor(),numberTick.getAngle()));
						else
							myTicks.add(numberTick);
					}
					return myTicks;
				}
			};
			myAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
			// The range is not forced to include zero.
			myAxis.setAutoRangeIncludesZero(false);
			myAxis.setLabel(valor);
			myAxis.setLabelPaint(color);
			myAxis.setLabelFont(plot.getRangeAxis().getLabelFont());
			myAxis.setTickLabelFont(plot.getRangeAxis().getTickLabelFont());
			myAxis.setTickLabelPaint(color);
			plot.setRangeAxis(myAxis);
		}
		/**
		 * Returns the reference-period mean for the selected variable and month. Temperatures use
		 * the selected month's values over the reference years. For precipitation the anual button
		 * switches to the mean of all months of all reference years; otherwise, or while the
		 * buttons do not exist, the selected month is used. The mensual block runs second, so with
		 * mensual selected its result is returned.
		 */
		public double getMedias()
		{
			double vp_an=0;
			if(dts[0].isSelected())
				vp_an=getMedia(BdtoDm(TempMaxM1));
			if(dts[1].isSelected())
				vp_an=getMedia(BdtoDm(TempMedM1));
			if(dts[2].isSelected())
				vp_an=getMedia(BdtoDm(TempMinM1));
			if(dts[3].isSelected())
			{
				if(anual!=null)
				{
					if(anual.isSelected())
						vp_an=getMedia(PrecM1);
				}
				else
					vp_an=getMedia(BdtoDm(PrecM1));
				if(mensual!=null)
				{
					if(mensual.isSelected())
						vp_an=getMedia(BdtoDm(PrecM1));
				}
				else
					vp_an=getMedia(BdtoDm(PrecM1));
			}
			return vp_an;
		}
		/*Métodos de presentación gráfica*/
		public void limpiar_grafica()
		{
			// Removes the previous chart panel; before the first draw p is null and nothing is
			// removed.
			if(p!=null && ptgrafico!=null)
			{
				ptgrafico.remove(p);
				ptgrafico.validate();
				ptgrafico.repaint();
			}
		}
		/**
		 * Sets the JVM-wide default locale from the language before the chart is built, so the
		 * number and date formats created in Grafica follow it, then wraps Grafica in a new
		 * ChartPanel and hands it to the editor.
		 */
		public void colocar()
		{
			idmg.setIdioma(isIdioma());
			if(!isIdioma())
				Locale.setDefault(new Locale("es","MX"));
			else
				Locale.setDefault(new Locale("en","US"));
			p=new ChartPanel(Grafica());
			// The editor keeps this panel to refresh it after applying changes.
			edg.setP(p);
			p.setBounds(5,20,760,530);
			ptgrafico.add(p);
			/*Configuración del panel*/
			p.setBounds(5,20,760,530);
			ptgrafico.add(p);
		}
		/**
		 * Redraw entry point used by the events: drops the old chart and builds a new one from
		 * fresh queries.
		 */
		public void crear_ventana()
		{
			this.limpiar_grafica();
			this.colocar();
		}
		
		/**
		 * Opens a modal table with one row per year of the charted period: number, year, month,
		 * the four variables for the selected month, the reference mean in column 7 and the
		 * difference from it in column 8. The charted-period matrices are those loaded by the last
		 * chart draw; only the reference period is reloaded here.
		 */
		public void mostrar_datos()
		{
			idm.setIdioma(isIdioma());
			JDialog mdt=new JDialog(m.getV(),Dialog.ModalityType.APPLICATION_MODAL);
			mdt.setTitle(idm.vdatos()[0]);
			mdt.setIconImage(icon.iconlogo.getImage());
			mdt.setLayout(null);
			mdt.setResizable(false);
			mdt.setSize(new Dimension(530,450));
			mdt.setLocationRelativeTo(m.getV());
			DefaultTableModel md=new DefaultTableModel() {
				private static final long serialVersionUID = 1L;
				/*Esto obliga a no poder editar las celdas*/
				public boolean isCellEditable(int rowIndex,int columnIndex)
				{
					return false;
				}
			};
			tb=new JTooltips(idm.ttips_tb_datos());
			tb.setModel(md);
			tb.getTableHeader().setReorderingAllowed(false);
			tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),60));
			tb.setRowHeight(30);
			String[] colums=idm.tb_datos();
			for(int i=0;i<colums.length;i++)
				md.addColumn(colums[i]);
			// Narrow fixed widths for the number, year and month columns.
			tb.getColumnModel().getColumn(0).setMaxWidth(30);
			tb.getColumnModel().getColumn(1).setMaxWidth(45);
			tb.getColumnModel().getColumn(2).setMaxWidth(55);
			Object[] dt=new Object[colums.length];
			this.CalcvRF();
			for(int i=0;i<AñosM.length;i++)
			{
				dt[0]=(i+1);
				dt[1]=AñosM[i];
				dt[2]=getMes();
				// Columns 3 to 6 take the selected month's values; column 7 takes the reference
				// mean of the selected variable, the same for every row, and for precipitation it
				// uses the selected month's mean regardless of the mensual or anual choice.
				for(int m=0;m<12;m++)
				{
					if(mes[m].isSelected())
						dt[3]=TempMaxM[i][m];
					if(mes[m].isSelected())
						dt[4]=TempMedM[i][m];
					if(mes[m].isSelected())
						dt[5]=TempMinM[i][m];
					if(mes[m].isSelected())
						dt[6]=PrecM[i][m];
					if(dts[0].isSelected())
						dt[7]=r.Redondear(getMedia(BdtoDm(TempMaxM1)),2);
					if(dts[1].isSelected())
						dt[7]=r.Redondear(getMedia(BdtoDm(TempMedM1)),2);
					if(dts[2].isSelected())
						dt[7]=r.Redondear(getMedia(BdtoDm(TempMinM1)),2);
					if(dts[3].isSelected())
						dt[7]=r.Redondear(getMedia(BdtoDm(PrecM1)),2);
				}
				// DefaultTableModel.addRow copies the array into a new row, so dt can be refilled
				// for the next year.
				md.addRow(dt);
			}
			// This second pass over the finished rows writes column 8 as the selected variable's
			// value minus the mean in column 7, rounded to two decimals: a maximum of 23.4 against
			// a mean of 20.5 gives 2.9.
			for(int i=0;i<tb.getRowCount();i++)
			{
				for(int m=0;m<12;m++)
				{
					if(mes[m].isSelected() && dts[0].isSelected()) 
					{
						// Column 8, the deviation from the reference mean, is written only when
						// columns 3, 4 and 5 of the row all differ from 999.99, and for
						// precipitation column 6 as well. Otherwise the cell stays empty.
						if(Double.parseDouble(tb.getValueAt(i,3).toString())!=999.99 && Double.parseDouble(tb.getValueAt(i,4).toString())!=999.99 && Double.parseDouble(tb.getValueAt(i,5).toString())!=999.99)
							tb.setValueAt(r.Redondear(Double.parseDouble(tb.getValueAt(i,3).toString())-Double.parseDouble(tb.getValueAt(i,7).toString()),2),i,8);
					}
					if(mes[m].isSelected() && dts[1].isSelected()) 
					{
						if(Double.parseDouble(tb.getValueAt(i,3).toString())!=999.99 && Double.parseDouble(tb.getValueAt(i,4).toString())!=999.99 && Double.parseDouble(tb.getValueAt(i,5).toString())!=999.99)
							tb.setValueAt(r.Redondear(Double.parseDouble(tb.getValueAt(i,4).toString())-Double.parseDouble(tb.getValueAt(i,7).toString()),2),i,8);
					}
					if(mes[m].isSelected() && dts[2].isSelected()) 
					{
						if(Double.parseDouble(tb.getValueAt(i,3).toString())!=999.99 && Double.parseDouble(tb.getValueAt(i,4).toString())!=999.99 && Double.parseDouble(tb.getValueAt(i,5).toString())!=999.99)
							tb.setValueAt(r.Redondear(Double.parseDouble(tb.getValueAt(i,5).toString())-Double.parseDouble(tb.getValueAt(i,7).toString()),2),i,8);
					}
					if(mes[m].isSelected() && dts[3].isSelected()) 
					{
						if(Double.parseDouble(tb.getValueAt(i,3).toString())!=999.99 && Double.parseDouble(tb.getValueAt(i,4).toString())!=999.99 && Double.parseDouble(tb.getValueAt(i,5).toString())!=999.99 && Double.parseDouble(tb.getValueAt(i,6).toString())!=999.99)
							tb.setValueAt(r.Redondear(Double.parseDouble(tb.getValueAt(i,6).toString())-Double.parseDouble(tb.getValueAt(i,7).toString()),2),i,8);
					}
				}
			}
			// Colors the cells by column: the selected variable's column is steel blue, or red
			// with yellow text when it holds 999.99; the other variable columns turn red only for
			// 999.99; column 7 is sienna and column 8 orange. A selected row overrides these with
			// the table's selection colors.
			tb.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
				private static final long serialVersionUID = -8879801026237128235L;
				public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
				{
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    // Every column except the row number is centered.
                    if(column>0)
						setHorizontalAlignment(SwingConstants.CENTER);
                    if(column>2 && column<7)
                    {
                    	if(dts[0].isSelected() && column==3)
                    	{
                    		if(Double.parseDouble(tb.getValueAt(row,3).toString())==999.99)
                    		{
								setOpaque(true);
        						setBackground(Color.RED);
        						setForeground(Color.YELLOW);
        					} 
                    		else
                    		{
        						setOpaque(true);
        						setBackground(new Color(70, 130, 180));
        						setForeground(Color.WHITE);
        					}
                    	}
						else
							if(dts[1].isSelected() && column==4)
								
							{
								if(Double.parseDouble(tb.getValueAt(row,4).toString())==999.99)
								{
									setOpaque(true);
									setBackground(Color.RED);
									setForeground(Color.YELLOW);
								}
								else
								{
									setOpaque(true);
									setBackground(new Color(70, 130, 180));
									setForeground(Color.WHITE);
								}
							}
							else
								if(dts[2].isSelected() && column==5)
								{
									if(Double.parseDouble(tb.getValueAt(row,5).toString())==999.99)
									{
										setOpaque(true);
										setBackground(Color.RED);
										setForeground(Color.YELLOW);
									}
									else
									{
										setOpaque(true);
										setBackground(new Color(70, 130, 180));
										setForeground(Color.WHITE);
									}
								}
								else
									if(dts[3].isSelected() && column==6)
									{
										if(Double.parseDouble(tb.getValueAt(row,6).toString())==999.99)
										{
											setOpaque(true);
											setBackground(Color.RED);
											setForeground(Color.YELLOW);
										}
										else
										{
											setOpaque(true);
											setBackground(new Color(70, 130, 180));
											setForeground(Color.WHITE);
										}
									}
									else
										if(Double.parseDouble(tb.getValueAt(row,column).toString())==999.99)
										{
											setOpaque(true);
											setBackground(Color.RED);
											setForeground(Color.YELLOW);
										} 
										else
										{
											setOpaque(false);
											setBackground(Color.WHITE);
											setForeground(Color.BLACK);
										}
                    } 
                    else
                    	if(column==7)
                    	{
    						setOpaque(true);
    						setBackground(new Color(160,82,45));
    						setForeground(Color.WHITE);
    					} 
                    	else
                    		if(column==8)
                    		{
        						setOpaque(true);
        						setBackground(new Color(238,118,0));
        						setForeground(Color.WHITE);
        					} 
                    		else
                    		{
        						setOpaque(false);
        						setBackground(Color.WHITE);
        						setForeground(Color.BLACK);
        					}
                    /*Para colorear cuando se seleccione un elemento*/
                    if (isSelected) 
                    {
                        setOpaque(true);
                        setBackground(tb.getSelectionBackground());
                        setForeground(tb.getSelectionForeground());
                    }
                    table.validate();
                    table.repaint();
                    return this;
				}
			});
			JScrollPane scroll=new JScrollPane(tb);
			scroll.setBounds(5,5,516,360);
			mdt.add(scroll);
			
			// Export button of the data dialog; actionPerformed asks for the format and exports
			// tb.
			export=new JButton();
			export.setText(idm.vdatos()[1]);
			export.setToolTipText(idm.vdatos()[2]);
			export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(30,30,Image.SCALE_AREA_AVERAGING)));
			export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			export.addActionListener(this);
			export.setBounds(5,375,120,25);
			mdt.add(export);
			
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
			
			// ButtonGroup.add deselects a selected button when the group already has a selection,
			// so excel, added first, stays the default and txt ends up unselected.
			gp=new ButtonGroup();
			gp.add(excel);gp.add(txt);
			
			// The dialog is application-modal, so this call returns only after it is closed.
			mdt.setVisible(true);
		}

		/**
		 * Returns a value's signed distance from the mean of the selected month over arry, rounded
		 * to two decimals: 23.0 against 20.5 gives 2.5 and 18.0 gives -2.5; a 999.99 cell gives 0.
		 * Both branches amount to the value minus the mean.
		 */
		public double getValor(int i,int m,double[][] arry)
		{
			double de=0;
			if(arry[i][m]!=999.99)
			{
				if(arry[i][m]>r.Redondear(getMedia(BdtoDm(arry)),2))
					de=arry[i][m]-getMedia(BdtoDm(arry));
				else
					de=(getMedia(BdtoDm(arry))-arry[i][m])*-1;
			}
			return r.Redondear(de,2);
		}
		
		/**
		 * Reports an end year not after the start year and restores sainc and safn. Restoring
		 * fires the combos' item events again, so when the restored pair is valid itemStateChanged
		 * redraws the chart with it.
		 */
		public void alerta()
		{
			msjs.setV(m.getV());
			msjs.error(!isIdioma() ? "El año final es inferior al año inicial" : "The final year is lower than the initial year","Error");
			ainc.setSelectedItem(sainc);
			anf.setSelectedItem(safn);
		}
	/*Eventos*/
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The reference-period dialog shows ainc1 and anf1 and, for precipitation only, the
			// monthly or annual mean choice. Those controls already redraw through
			// itemStateChanged while the dialog is open; OK redraws once more.
			if(e.getSource()==ivR)
			{
				idmc.setIdioma(isIdioma());
				idmc.optionp();
				Object[] prm= new Object[]{new JLabel(idm.datos()[3]),ainc1,new JLabel(idm.datos()[5]),anf1,dts[3].isSelected() ? new JLabel("Tipo de media") : null,dts[3].isSelected() ? mensual : null,dts[3].isSelected() ? anual : null};
				int n=JOptionPane.showConfirmDialog(m.getV(),prm,!isIdioma() ? "Intervalo de referencia" : "Reference interval",JOptionPane.DEFAULT_OPTION,JOptionPane.PLAIN_MESSAGE,icon.iconcalendar);
				if(n==JOptionPane.OK_OPTION)
					this.crear_ventana();
			}
			/*Editar la gráfica*/
			if(e.getSource()==prop)
				edg.show();
			/*Enviar el reporte por correo*/
			if(e.getSource()==mail)
			{
				// Opens the mail window owned by the main window; only the language and the owner
				// are passed from here.
				Export_mail mail=new Export_mail();
				mail.setIdioma(isIdioma());
				mail.setV(m.getV());
				mail.ventana();
			}
			/*exportar en formato pdf*/
			if(e.getSource()==pdf)
			{
				idmc.setIdioma(isIdioma());
				idmc.filechooser();
				Export_pdf pdf=new Export_pdf();
				pdf.setIdioma(isIdioma());
				pdf.setV(m.getV());
				// The PDF file name carries the selected month label. The chart on screen is
				// exported at the current panel size.
				pdf.setNameFile("AySH_"+getMes());
				pdf.Run(p.getChart(),p.getWidth(),p.getHeight());
			}
			// A click on any variable or month button redraws the chart.
			for(int i=0;i<dts.length;i++)
				if(e.getSource()==dts[i])
					this.crear_ventana();
			for(int i=0;i<mes.length;i++)
				if(e.getSource()==mes[i])
					this.crear_ventana();
			if(e.getSource()==mostrar)
				this.mostrar_datos();
			// Asks for Excel or plain text and exports tb, the table of the last opened data
			// dialog, under the name ASyH.
			if(e.getSource()==export)
			{
				idmc.setIdioma(isIdioma());
				idmc.filechooser();
				Object[] prm= new Object[]{"<html><center>"+(!isIdioma() ? "Seleccione excel o txt para realizar la exportación" : "Select excel or txt to export")+"</center></html>",excel,txt};
				int n=JOptionPane.showConfirmDialog(m.getV(),prm,"",JOptionPane.DEFAULT_OPTION);
				if(n==JOptionPane.OK_OPTION)
				{
					if(excel.isSelected())
					{
						Run_Export r=new Run_Export("ASyH", "Años secos y humedos", tb);
						r.setIdioma(isIdioma());
						r.Run(m.getV());
					}
					if(txt.isSelected())
					{
						Export_txt txt=new Export_txt();
						txt.setIdioma(isIdioma());
						txt.datos("ASyH",tb);
						txt.Run();
					}
				}
			}
		}
		/*Eventos de los combobox y del tipo de media*/
		@SuppressWarnings("static-access")
		@Override
		public void itemStateChanged(ItemEvent e) 
		{
			// Only SELECTED events are handled: a change fires DESELECTED for the old item and
			// SELECTED for the new one, so handling both would redraw twice.
			if(e.getStateChange()==e.SELECTED)
			{
				if(e.getSource()==ainc ||e.getSource()==anf)
				{
					// The end year must be strictly later: 1990 to 1990 is rejected just as 1995
					// to 1990 is.
					if(Integer.parseInt(anf.getSelectedItem().toString())>Integer.parseInt(ainc.getSelectedItem().toString()))
						this.crear_ventana();
					else
						this.alerta();
				}
				if(e.getSource()==ainc1 ||e.getSource()==anf1)
				{
					// A rejected reference range is reset to sainc and safn, the same initial
					// years the charted period starts from.
					if(Integer.parseInt(anf1.getSelectedItem().toString())>Integer.parseInt(ainc1.getSelectedItem().toString()))
						this.crear_ventana();
					else
					{
						msjs.setV(m.getV());
						msjs.error(!isIdioma() ? "El año final es inferior al año inicial" : "The final year is lower than the initial year","Error");
						ainc1.setSelectedItem(sainc);
						anf1.setSelectedItem(safn);
					}
				}
				// Switching the precipitation mean type redraws, so the zero line and the bars
				// follow the new mean.
				if(e.getSource()==anual || e.getSource()==mensual)
				{
					this.crear_ventana();
				}
			}
		}
}
