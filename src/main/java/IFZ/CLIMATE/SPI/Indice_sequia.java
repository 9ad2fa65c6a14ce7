/*
 * Builds a panel that charts the SPI or IESP drought index for one station reference over a chosen
 * span of years, with the chart on the left and a column of control groups on the right. The
 * constructor runs a fixed build sequence: it creates seven titled groups, fills the year lists
 * from the database, sets up the chart-editing dialog and draws the first chart. Changes to the
 * years, index, scale or thresholds, and the Calculate button, all end in Calcular. Calcular
 * copies the current selections into the shared Graph_Bases object and has Graph_sequia redraw
 * into the left panel. The EdiGr dialog holds one color per class, which the bar renderer and the
 * legend read back when edits are applied.
 */
package IFZ.CLIMATE.SPI;

import DB.FUNCTIONS.Consultar_db_pz_arry;
import DB.FUNCTIONS.Consultar_valor_db;

import EXPORT.Export_pdf;
import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.EdiGr;
import FUCTIONS.Redondeo;
import FUCTIONS.ToolTips_JCombox;
import FUCTIONS.UITable.Color.Color_tbs_iesp;
import FUCTIONS.UITable.Color.Color_tbs_spi;

import GRAPHICS.Graph_Bases;
import GRAPHICS.Graph_sequia;

import GUI.ICON.Iconos;

import IFZ.HM.AgrP;
import IFZ.HM.Cursores;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.time.TimeSeriesCollection;

public class Indice_sequia extends JPanel implements _SPI, ItemListener, ActionListener{
	private static final long serialVersionUID = -7771412258408237057L;
	private Iconos icon;
	private Cursores cursor;
	/**
	 * Seven titled groups: 0 chart area, 1 reference and years, 2 index choice, 3 time scale, 4
	 * thresholds, 5 Calculate button, 6 chart options.
	 */
	private AgrP p[];
	private Redondeo r;
	private Graph_Bases gb;
	/**
	 * Draws from gb and keeps the last chart, its panel and the computed series, which Datos, the
	 * edit handler and the PDF export read.
	 */
	private Graph_sequia spi;
	private EdiGr edg;
	private JTextField ref;
	private JLabel lbrf, lbanic, lbanf;
	private JComboBox<String> ainc, anf, indcs, scales, graph;
	/**
	 * One checkbox per class of the current index; box i matches slot i of the boolean array held
	 * by gb.
	 */
	private JCheckBox ub[];
	private JButton cal;
	/**
	 * Reference and preset first and last years given to the constructor; sref is also sent to gb
	 * on every Calcular.
	 */
	private String sref, sainc, safn;
	private boolean idm;
	
	public Indice_sequia(boolean idm, String ref, String ai, String af){
		icon = new Iconos();
		cursor = new Cursores();
		p = new AgrP[7];
		r = new Redondeo();
		gb = new Graph_Bases();
		spi = new Graph_sequia();
		edg = new EdiGr();
		setLayout(null);
		setName(!isIdioma() ? "Índice de sequía" :
			"Drought index");
		this.idm = idm;
		this.sref = ref;
		this.sainc = ai;
		this.safn = af;
		// Every helper object is created before this call because each builder step uses the
		// cursor, icon, graph or edit objects.
		Functions();
	}
	
	private void Functions(){
		// The order is required. pUmbrales reads indcs from pIndices. Editar reads indcs, the
		// reference field and both year lists. Calcular needs every combo box and the edg that
		// Editar has just configured.
		BuilPaneles();
		
		pSPI();
		pDatos();
		pIndices();
		pEscalas();
		pUmbrales();
		pCalcular();
		pOpciones();
		
		Editar();
		Calcular();
	}
	
	private void BuilPaneles(){
		String nm[] = {
			!isIdioma() ? "Índice de sequía" :
				"Drought index",
			
			!isIdioma() ? "Datos" :
				"Data",
			!isIdioma() ? "Índices" :
				"Indexes",
			!isIdioma() ? "Escalas temporales" :
				"Time scales",
			!isIdioma() ? "Umbrales" :
				"Thresholds",
			!isIdioma() ? "Calcular" :
				"Calculate",
			!isIdioma() ? "Gráfica" :
				"Graph",
			!isIdioma() ? "Exportar" :
				"Export"
		};
		
		// Group i gets title nm[i], so p[6], the options group, is titled with the Graph text.
		for(int i=0; i<p.length; i++){
			p[i] = new AgrP();
			p[i].agregar(nm[i], Color.BLUE);
		}
	}
	
	private void pSPI(){
		p[0].getPanel().setLayout(null);
		// Chart area. The control groups stack at x=780 in a 220-wide column starting at y=5, 135,
		// 190, 245, 405 and 460.
		p[0].getPanel().setBounds(5, 5, 770, 555);
		add(p[0].getPanel());
	}
	
	private void pDatos(){
		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(780, 5, 220, 130);
		add(p[1].getPanel());
		
		// C_Datos must create the reference field first because Fill_Combox queries with its text.
		C_Datos();
		Fill_Combox();
		// If the preset year is not in the list, setSelectedItem changes nothing and the first
		// year added stays selected.
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(safn);
		// Listeners are attached only after filling and presetting, so the selection changes made
		// while filling cannot call Calcular before the other groups exist.
		ainc.addItemListener(this);
		anf.addItemListener(this);
	}
	
	private void pIndices(){
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(780, 135, 220, 55);
		add(p[2].getPanel());
		
		indcs = new JComboBox<String>();
		// Position 0 is SPI and 1 is IESP; Calcular passes this position to gb as the string "0"
		// or "1".
		indcs.addItem("SPI");
		indcs.addItem("IESP");
		indcs.setCursor(cursor.mano());
		indcs.addItemListener(this);
		
		ArrayList<String> ttips = new ArrayList<String>();
		// Tooltips are matched to items by position, so this list must follow the item order.
		ttips.add(!isIdioma() ? "Índice estandarizado de precipitación" :
			"Standardized Precipitation Index");
		
		ttips.add(!isIdioma() ? "Índice estandarizado de sequía pluviométrica" :
			"Standardized Precipitation Evapotranspiration Index");
		
		indcs.setRenderer(new ToolTips_JCombox(ttips));
		indcs.setBounds(10, 20, 200, 25);
		p[2].getPanel().add(indcs);
	}
	
	private void pEscalas(){
		p[3].getPanel().setLayout(null);
		p[3].getPanel().setBounds(780, 190, 220, 55);
		add(p[3].getPanel());
		
		scales = new JComboBox<String>();
		// The seven positions become month counts in Calcular: 1, 3, 6, 9, 12, 24 and 48.
		scales.addItem(!isIdioma() ? "1 mes" :
			"1 month");
		
		scales.addItem(!isIdioma() ? "3 meses" :
			"3 Months");
		
		scales.addItem(!isIdioma() ? "6 meses" :
			"6 Months");
		
		scales.addItem(!isIdioma() ? "9 meses" :
			"9 Months");
		
		scales.addItem(!isIdioma() ? "12 meses" :
			"12 Months");
		
		scales.addItem(!isIdioma() ? "24 meses" :
			"24 Months");
		
		scales.addItem(!isIdioma() ? "48 meses" :
			"48 Months");
		
		scales.setCursor(cursor.mano());
		scales.addItemListener(this);
		
		ArrayList<String> ttips = new ArrayList<String>();
		ttips.add(!isIdioma() ? "1 mes" :
			"1 month");
		
		ttips.add(!isIdioma() ? "3 meses" :
			"3 Months");
		
		ttips.add(!isIdioma() ? "6 meses" :
			"6 Months");
		
		ttips.add(!isIdioma() ? "9 meses" :
			"9 Months");
		
		ttips.add(!isIdioma() ? "12 meses" :
			"12 Months");
		
		ttips.add(!isIdioma() ? "24 meses" :
			"24 Months");
		
		ttips.add(!isIdioma() ? "48 meses" :
			"48 Months");
		
		scales.setRenderer(new ToolTips_JCombox(ttips));
		scales.setBounds(10, 20, 200, 25);
		p[3].getPanel().add(scales);
	}
	
	private void pUmbrales(){
		p[4].getPanel().setLayout(null);
		// These bounds are reset on every rebuild; itemStateChanged relies on that when it
		// switches index.
		p[4].getPanel().setBounds(780, 245, 220, 160);
		add(p[4].getPanel());
		
		String spi[] = {
			!isIdioma() ? "Extremadamente húmedo" :
				"Extremely humid",
			!isIdioma() ? "Muy húmedo" :
				"Very humid",
			!isIdioma() ? "Moderadamente húmedo" :
				"Moderately humid",
			!isIdioma() ? "Aproximadamente normal" :
				"Approximately normal",
			!isIdioma() ? "Moderadamente seco" :
				"Moderately dry",
			!isIdioma() ? "Severamente seco" :
				"Severely dry",
			!isIdioma() ? "Extremadamente seco" :
				"Extremely dry"
		};
		
		String iesp[] = {
			!isIdioma() ? "Excepcionalmente húmedo" :
				"Exceptional humid",
			!isIdioma() ? "Extraordinariamente húmedo" :
				"Extraordinary humid",
			!isIdioma() ? "Severamente húmedo" :
				"Severely humid",
			!isIdioma() ? "Moderadamente húmedo" :
				"Moderately humid",
			!isIdioma() ? "Sin sequía" :
				"No drought",
			!isIdioma() ? "Sequía moderada" :
				"Moderate drought",
			!isIdioma() ? "Sequía severa" :
				"Severe drought",
			!isIdioma() ? "Sequía extraordinaria" :
				"Extraordinary drought",
			!isIdioma() ? "Sequía excepcional" :
				"Exceptional drought"
		};
		
		// SPI has 7 classes and IESP has 9; tm sizes both the checkboxes and the threshold flags
		// in gb.
		final int tm = indcs.getSelectedIndex() == 0 ? spi.length : iesp.length;
		
		JPanel pscroll = new JPanel();
		pscroll.setLayout(null);
		// Each checkbox is 20 pixels high: 9 IESP boxes need 180, and 150 covers the 7 SPI boxes
		// (140).
		pscroll.setPreferredSize(new Dimension(190, indcs.getSelectedIndex() == 0 ? 150 : 180));
		ub = new JCheckBox[tm];
		
		for(int i=0; i<ub.length; i++){
			ub[i] = new JCheckBox();
			ub[i].setText(indcs.getSelectedIndex() == 0 ? spi[i] : iesp[i]);
			ub[i].setCursor(cursor.mano());
			ub[i].setBounds(0, 20*i, 185, 20);
			ub[i].addActionListener(this);
			pscroll.add(ub[i]);
		}
		
		JScrollPane scroll = new JScrollPane(pscroll);
		scroll.setBounds(5, 20, 213, 135);
		p[4].getPanel().add(scroll);
		// A fresh all-false array replaces gb's flags on each rebuild, matching the new unchecked
		// boxes.
		gb.setUb(new boolean[tm]);
	}
	
	private void pCalcular(){
		p[5].getPanel().setLayout(null);
		p[5].getPanel().setBounds(780, 405, 220, 55);
		add(p[5].getPanel());
		C_Calcular();
	}
	
	private void pOpciones(){
		p[6].getPanel().setLayout(null);
		p[6].getPanel().setBounds(780, 460, 220, 55);
		add(p[6].getPanel());
		graph = new JComboBox<String>();
		// Item 0 is a placeholder. itemStateChanged acts on items 1 to 3 and then reselects 0, so
		// the same option can be picked again.
		graph.addItem(!isIdioma() ? "Seleccione una opción" :
			"Select an option");
		
		graph.addItem(!isIdioma() ? "Editar" :
			"Edit");
		
		graph.addItem(!isIdioma() ? "Datos" :
			"Data");
		
		graph.addItem(!isIdioma() ? "Exportar" :
			"Export");
		
		graph.setCursor(cursor.mano());
		graph.addItemListener(this);
		graph.setBounds(10, 20, 200, 25);
		p[6].getPanel().add(graph);
	}
	
	private void C_Datos(){
		lbrf = new JLabel();
		lbrf.setText("Ref");
		lbrf.setBounds(10, 30, 30, 25);
		p[1].getPanel().add(lbrf);
		ref = new JTextField();
		ref.setText(sref);
		// Read-only; Fill_Combox and Editar take the reference from this field.
		ref.setEditable(false);
		ref.setToolTipText(!isIdioma() ? "Muestra el código de referencia" :
			"Shows the reference code");
		
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(), new Point(2, 2), "Cursor"));
		ref.setBounds(40, 30, 150, 25);
		p[1].getPanel().add(ref);
		lbanic = new JLabel();
		lbanic.setText(!isIdioma() ? "Año inicial" :
			"First year");
		
		lbanic.setBounds(10, 65, 60, 25);
		p[1].getPanel().add(lbanic);
		ainc = new JComboBox<String>();
		ainc.setBounds(75, 65, 120, 25);
		ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		ainc.setToolTipText(!isIdioma() ? "Año inicial del período seleccionado" :
			"Start year of selected perid");
		
		p[1].getPanel().add(ainc);
		lbanf = new JLabel();
		lbanf.setText(!isIdioma() ? "Año final" :
			"End year");
		
		lbanf.setBounds(10, 95, 60, 25);
		p[1].getPanel().add(lbanf);
		anf = new JComboBox<String>();
		anf.setBounds(75, 95, 120, 25);
		anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		anf.setToolTipText(!isIdioma() ? "Año final del período seleccionado" :
			"End year of selected perid");
		
		p[1].getPanel().add(anf);
	}
	
	private void C_Calcular(){
		cal = new JButton();
		cal.setText(!isIdioma() ? "Calcular" :
			"Calculate");
		
		cal.setCursor(cursor.mano());
		cal.setIcon(icon.redim(icon.iconcalculadora, 20, 20));
		cal.addActionListener(this);
		cal.setBounds(60, 22, 120, 25);
		p[5].getPanel().add(cal);
	}
	
	private void Fill_Combox(){
		Consultar_db_pz_arry c = new Consultar_db_pz_arry();
		ainc.removeAllItems();
		anf.removeAllItems();
		String pra1[] = {ref.getText()};
		// Distinct years stored for this reference. The same list fills both boxes in query order;
		// an empty result leaves both boxes empty.
		c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra1);
		
		for(int i=0; i<c.getdatos().length; i++){
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
	}
	
	/**
	 * Copies the panel state into gb, the single parameter holder passed to Graph_sequia, then
	 * redraws into p[0]. Both year boxes must hold a selection: with no years, getSelectedItem
	 * returns null and toString throws.
	 */
	private void Calcular(){
		gb.setIdioma(isIdioma());
		gb.setBase(p[0].getPanel());
		gb.setRef(sref);
		gb.setAi(ainc.getSelectedItem().toString());
		gb.setAf(anf.getSelectedItem().toString());
		gb.setIndex(String.valueOf(indcs.getSelectedIndex()));
		int scale = scales.getSelectedIndex();
		// Maps position to months: 0→1, 1→3, 2→6, 3→9, 4→12, 5→24 (5+19) and 6→48 (6+42).
		gb.setScale(scale == 0 ? scale + 1 :
			scale == 1 ? scale + 2 :
				scale == 2 ? scale + 4 :
					scale == 3 ? scale + 6 :
						scale == 4 ? scale + 8 :
							scale == 5 ? scale + 19 :
								scale + 42);
		
		// Hands over the edit dialog so the drawing can use its colors and texts.
		gb.setEdg(edg);
		spi.setGb(gb);
		spi.Crear();
		// Forces p[0] to repaint with the new chart.
		p[0].getPanel().updateUI();
	}
	
	/**
	 * Shows the last computed values in a modal, read-only table with Excel and text export. Rows
	 * follow spi.getCollect() in key order, and the i-th key is paired with the i-th value of
	 * spi.getSPI(), so both must describe the same months in the same order.
	 */
	private void Datos(){
		JDialog dialog = new JDialog(SwingUtilities.windowForComponent(p[2].getPanel()));
		dialog.setTitle(!idm ? "Datos" :
			"Data");
		
		dialog.setModal(true);
		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setLayout(null);
		dialog.setSize(new Dimension(450, 400));
		dialog.setLocationRelativeTo(null);
		
		DefaultTableModel md = new DefaultTableModel() {
			private static final long serialVersionUID = -2060392109739714346L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		
		JTable tb = new JTable(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 35));
		tb.setRowHeight(25);
		// Read once so the header and the cell renderer match the index in effect when the dialog
		// opens.
		final int index_se = indcs.getSelectedIndex();
		
		String cols[] = {
			"#", 
			!isIdioma() ? "Años" :
				"Years", 
			!isIdioma() ? "Meses" :
				"Months", 
			
			index_se == 0 ? "SPI" :
				"IESP"
		};
		
		for(String colName:cols) md.addColumn(colName);
		double index[] = spi.getSPI();
		
		String ms_sp[] = {
			"Ene",
			"Feb",
			"Mar",
			"Abr",
			"May",
			"Jun",
			"Jul",
			"Ago",
			"Sep",
			"Oct",
			"Nov",
			"Dic"
		};
		
		String ms_eg[] = {
			"Jan",
			"Feb",
			"Mar",
			"Apr",
			"May",
			"Jun",
			"Jul",
			"Aug",
			"Sep",
			"Oct",
			"Nov",
			"Dec"
		};
		
		// One buffer serves every row; DefaultTableModel.addRow copies its values into a new row.
		Object data[] = new Object[cols.length];
		LinkedHashMap<String, Double> DATA = spi.getCollect();
		
		// Copies the keys into an array so they can be indexed alongside the value array.
		String keys[] = new ArrayList<String>(DATA.keySet()).stream().map(String::new).toArray(String[]::new);

		for(int i=0; i<keys.length; i++){
			// A key must start with a four-digit year, with the month number 1–12 from position 5
			// on. For a key such as "1985-3", year is 1985 and ms is 3, which selects Mar. A month
			// outside 1–12 would overrun the name arrays.
			int year = Integer.parseInt(keys[i].substring(0, 4));
			int ms = Integer.parseInt(keys[i].substring(5, keys[i].length()));
			data[0] = i+1;
			data[1] = year;
			data[2] = !isIdioma() ? ms_sp[ms-1] :
				ms_eg[ms-1];
			
			data[3] = r.Redondear(index[i], 2);
			md.addRow(data);
		}
		
		// Cells are colored with the SPI or the IESP class scheme, matching the index column.
		tb.setDefaultRenderer(Object.class, index_se == 0 ? new Color_tbs_spi() : new Color_tbs_iesp());
		tb.getColumnModel().getColumn(0).setMaxWidth(35);
		JScrollPane scroll = new JScrollPane(tb);
		scroll.setBounds(10, 10, 420, 320);
		dialog.add(scroll);
		JComboBox<String> expor = new JComboBox<String>();
		expor.addItem(!idm ? "Seleccione una opción" : "Select an option");
		expor.addItem("Excel");
		expor.addItem("Txt");
		expor.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Read when the option is chosen; the export name prefix is the index name
					// plus an underscore.
					String index = indcs.getSelectedIndex() == 0 ? "SPI" :
						"IESP";
					
					switch (expor.getSelectedIndex()){
					case 1:
						if(tb.getRowCount() > 0){
							Run_Export exp = new Run_Export(index+"_", "HM", tb);
							exp.setIdioma(isIdioma());
							exp.Run(null);
							
						} else Error();
						
						// Returning to the placeholder fires another SELECTED event at position 0,
						// which the switch ignores.
						expor.setSelectedIndex(0);
						break;
						
					case 2:
						if(tb.getRowCount() > 0){
							Export_txt txt = new Export_txt();
							txt.setIdioma(isIdioma());
							txt.setV(null);
							txt.datos(index+"_", tb);
							txt.Run();
							
						} else Error();
						
						expor.setSelectedIndex(0);
						break;
					}
				}
			}
		});
		
		expor.setBounds(10, 330, 420, 27);
		dialog.add(expor);
		// Blocks until the dialog closes because it is application-modal.
		dialog.setVisible(true);
	}
	
	/**
	 * Beeps and reports that the table has no rows to export.
	 */
	private void Error(){
		this.getToolkit().beep();
		JOptionPane.showMessageDialog(null, !idm ? "No existen datos" :
			"No data available", "Error", JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Rebuilds the edit dialog for the current index: class names, default colors, range labels,
	 * grid and background buttons, default title and axis texts, and an apply handler. Because it
	 * resets all of these to defaults, it must run before Calcular whenever the index changes.
	 */
	private void Editar(){
		edg.setIdioma(isIdioma());
		edg.setV(null);
		// Fourteen labels and eleven color buttons cover the larger case. IESP uses nine class
		// buttons plus 9 and 10 for grid and background. SPI uses seven class buttons plus 8 and
		// 9, and hides 7 and 10.
		edg.setLbs(new JLabel[14]);
		edg.setCls(new JButton[11]);
		edg.crear();
		
		String cdcs_spi[] = {
			">=2.0",
			">=1.5 - <=1.99",
			">=1.0 - <=1.49",
			">=-0.99 - <=0.99",
			"<=-1.0 - >=-1.49",
			"<=-1.5 - >=-1.99",
			"<=-2.0"
		};
		
		String cdcs_iesp[] = {
			">0",
			"-1> - <=0",
			"-1.7> - <=-1",
			"-2.3> - <=-1.7",
			"<=-2.3",
			
			">0 - <=1",
			">1 - <=1.7",
			">1.7 - <=2.3",
			">2.3"
		};
		
		JLabel lbcdcs[] = new JLabel[indcs.getSelectedIndex() == 0 ? cdcs_spi.length : cdcs_iesp.length];
		
		String leyendas_spi_es[] = {
			"Extremadamente húmedo",
			"Muy húmedo",
			"Moderadamente húmedo",
			"Aproximadamente normal",
			"Moderadamente seco",
			"Severamente seco",
			"Extremadamente seco"
		};
		
		String leyendas_spi_eg[] = {
			"Extremely humid",
			"Very humid",
			"Moderately humid",
			"Approximately normal",
			"Moderately dry",
			"Severely dry",
			"Extremely dry"
		};
		
		Color colores_spi[] = {
			new Color(0, 255, 37),
			new Color(128, 255, 0),
			new Color(192, 255, 0),
			new Color(255, 192, 0),
			new Color(255, 160, 0),
			new Color(255, 96, 0),
			new Color(255, 64, 0)
		};
		
		String leyendas_iesp_es[] = {
			"Sin sequía",
			"Sequía moderada",
			"Sequía severa",
			"Sequía extraordinaria",
			"Sequía excepcional",
			"Moderadamente húmedo",
			"Severamente húmedo",
			"Extraordinariamente húmedo",
			"Excepcional húmedo"
		};
		
		String leyendas_iesp_eg[] = {
			"No drought",
			"Moderate drought",
			"Severe drought",
			"Extraordinary drought",
			"Exceptional drought",
			"Moderately humid",
			"Severely humid",
			"Extraordinarily humid",
			"Exceptional humid"
		};
		
		// IESP button order: 0 for zero, 1–4 for increasingly severe drought, 5–8 for increasingly
		// wet values. The renderer uses this same numbering.
		Color colores_iesp[] = {
			new Color(0, 255, 37),
			new Color(255, 192, 0),
			new Color(255, 160, 0),
			new Color(255, 96, 0),
			new Color(255, 64, 0),
			
			new Color(50, 205, 50),
			new Color(34, 139, 34),
			new Color(0, 100, 0),
			new Color(30, 144, 255)
		};
		
		int tm = indcs.getSelectedIndex() == 0 ? leyendas_spi_es.length : leyendas_iesp_es.length;
		
		// Class i uses label i+3 and color button i. Both are shifted 50 pixels to make room for
		// the range text, which is placed beside button 0 at 25-pixel steps.
		for(int i=0; i<tm; i++){
			edg.getLbs()[i+3].setText(indcs.getSelectedIndex() == 0 ? !isIdioma() ? leyendas_spi_es[i] : leyendas_spi_eg[i] :
				!isIdioma() ? leyendas_iesp_es[i] :
					leyendas_iesp_eg[i]);
			
			edg.getLbs()[i+3].setBounds(edg.getLbs()[i+3].getX(), edg.getLbs()[i+3].getY(), edg.getLbs()[i+3].getWidth()+50, edg.getLbs()[i+3].getHeight());
			edg.getCls()[i].setBounds(edg.getCls()[i].getX()+50, edg.getCls()[i].getY(), edg.getCls()[i].getWidth(), edg.getCls()[i].getHeight());
			edg.getCls()[i].setBackground(indcs.getSelectedIndex() == 0 ? colores_spi[i] : colores_iesp[i]);
			lbcdcs[i] = new JLabel();
			lbcdcs[i].setText(indcs.getSelectedIndex() == 0 ? cdcs_spi[i] : cdcs_iesp[i]);
			lbcdcs[i].setBounds(edg.getCls()[0].getX()+30, edg.getCls()[0].getY()+(25*i), 120, 25);
			edg.getPgf().add(lbcdcs[i]);
		}
		
		edg.getLbs()[12].setText(!isIdioma() ? "Color rejilla" :
			"Grid color");
		
		edg.getLbs()[13].setText(!isIdioma() ? "Color fondo" :
			"Background color");

		// With only seven classes, the grid and background labels move up 30 pixels and buttons 8
		// and 9 take those roles.
		if(indcs.getSelectedIndex() == 0){
			edg.getLbs()[12].setBounds(edg.getLbs()[12].getX(), edg.getLbs()[12].getY()-30, edg.getLbs()[12].getWidth(), edg.getLbs()[12].getHeight());
			edg.getLbs()[13].setBounds(edg.getLbs()[13].getX(), edg.getLbs()[13].getY()-30, edg.getLbs()[13].getWidth(), edg.getLbs()[13].getHeight());
			edg.getCls()[7].setVisible(false);
			edg.getCls()[8].setBackground(Color.WHITE);
			edg.getCls()[9].setBackground(Color.LIGHT_GRAY);
			edg.getCls()[10].setVisible(false);
			
		} else {
			edg.getCls()[9].setBackground(Color.WHITE);
			edg.getCls()[10].setBackground(Color.LIGHT_GRAY);
		}
		
		// The default title joins the index name, the station name looked up by reference, and the
		// year range.
		edg.getTx()[0].setText((indcs.getSelectedIndex() == 0 ? "SPI " : "IESP ") + (new Consultar_valor_db("Select nombre from estaciones where ref=?", ref.getText())).dato()+" "+ ainc.getSelectedItem() + "-" + anf.getSelectedItem());
		edg.getTx()[1].setText(!isIdioma() ? "Probabilidad acomulada" :
			"Cumulative probability");
		
		edg.getTx()[2].setText(!isIdioma() ? "Años" :
			"Years");
		
		// The dialog grows by 120 (SPI) or 150 (IESP) pixels for the range labels, and the apply
		// button moves down by the same amount.
		edg.getPgf().setSize(new Dimension(edg.getPgf().getWidth(), edg.getPgf().getHeight() + (indcs.getSelectedIndex() == 0 ? 120 : 150)));
		edg.getEst().setBounds(edg.getEst().getX(), edg.getEst().getY() + (indcs.getSelectedIndex() == 0 ? 120 : 150), edg.getEst().getWidth(), edg.getEst().getHeight());
		// The dialog's own handler is replaced, so applying goes through the handler below, which
		// knows this index's class colors.
		edg.getEst().removeActionListener(edg);
		
		edg.getEst().addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Applies the edited texts to the chart spi currently holds. Grid and background
				// come from buttons 8 and 9 for SPI, or 9 and 10 for IESP.
				JFreeChart chart = spi.getChart();
				XYPlot plot = chart.getXYPlot();
				spi.getChart().setTitle(edg.getTx()[0].getText());
				plot.getDomainAxis().setLabel(edg.getTx()[2].getText());
				plot.getRangeAxis().setLabel(edg.getTx()[1].getText());
				
				if(gb.getIndex().equals("0")){
					plot.setDomainGridlinePaint(edg.getCls()[8].getBackground());
					plot.setRangeGridlinePaint(edg.getCls()[8].getBackground());
					plot.setBackgroundPaint(edg.getCls()[9].getBackground());
					
				} else {
					plot.setDomainGridlinePaint(edg.getCls()[9].getBackground());
					plot.setRangeGridlinePaint(edg.getCls()[9].getBackground());
					plot.setBackgroundPaint(edg.getCls()[10].getBackground());
				}
				
				// Colors each bar by the class its value falls in, reading the button colors at
				// paint time.
				XYBarRenderer render = new XYBarRenderer(){
					private static final long serialVersionUID = 2469339325369720822L;

					@Override
					public Paint getItemPaint(int row, int column) {
						final TimeSeriesCollection time = (TimeSeriesCollection) getPlot().getDataset();
						final double valor = time.getYValue(row, column);
						JButton colores[] = edg.getCls();
						
						if(gb.getIndex().equals("0")){
							// For example, 1.2 passes the third test and gets button 2's color. A
							// value that matches no test falls back to the default paint at the
							// end.
							if(valor > 2.0) return colores[0].getBackground();
							else if(valor >= 1.5 && valor <=1.99) return colores[1].getBackground();
							else if(valor >= 1.0 && valor <=1.49) return colores[2].getBackground();
							else if(valor >= -0.99 && valor <=0.99) return colores[3].getBackground();
							else if(valor <= -1 && valor >= -1.49) return colores[4].getBackground();
							else if(valor <= -1.5 && valor >= -1.99) return colores[5].getBackground();
							else if(valor <= -2) return colores[6].getBackground();
							
						} else {
							// Exactly 0 uses button 0. For example, -1.2 lies in (-1.7, -1] and
							// uses button 2, and 1.2 lies in (1, 1.7] and uses button 6.
							if(valor == 0) return colores[0].getBackground();
							else if(valor > -1 && valor <=0) return colores[1].getBackground();
							else if(valor > -1.7 && valor <=-1) return colores[2].getBackground();
							else if(valor > -2.3 && valor <=-1.7) return colores[3].getBackground();
							else if(valor <= -2.3) return colores[4].getBackground();
							
							else if(valor > 0 && valor <=1) return colores[5].getBackground();
							else if(valor > 1 && valor <=1.7) return colores[6].getBackground();
							else if(valor > 1.7 && valor <=2.3) return colores[7].getBackground();
							else if(valor > 2.3) return colores[8].getBackground();
						}
						
						return super.getItemPaint(row, column);
					}
				};
				
				plot.setRenderer(render);
				LegendItemCollection legeds = new LegendItemCollection();
				
				String spi_leyendas[] = {
					!isIdioma() ? "Extremadamente húmedo" :
						"Extremely humid",
					!isIdioma() ? "Muy húmedo" :
						"Very humid",
					!isIdioma() ? "Moderadamente húmedo" :
						"Moderately humid",
					
					!isIdioma() ? "Aproximadamente normal" :
						"Approximately normal",

					!isIdioma() ? "Moderadamente seco" :
						"Moderately dry",
					!isIdioma() ? "Severamente seco" :
						"Severely dry",
					!isIdioma() ? "Extremadamente seco" :
						"Extremely dry"
				};
				
				String iesp_leyendas[] = {
					!isIdioma() ? "Excepcionalmente húmedo" :
						"Exceptional humid",
					!isIdioma() ? "Extraordinariamente húmedo" :
						"Extraordinary humid",
					!isIdioma() ? "Severamente húmedo" :
						"Severely humid",
					!isIdioma() ? "Moderadamente húmedo" :
						"Moderately humid",
					!isIdioma() ? "Sin sequía" :
						"No drought",
						
					!isIdioma() ? "Sequía moderada" :
						"Moderate drought",
					!isIdioma() ? "Sequía severa" :
						"Severe drought",
					!isIdioma() ? "Sequía extraordinaria" :
						"Extraordinary drought",
					!isIdioma() ? "Sequía excepcional" :
						"Exceptional drought",
				};
				
				// The flags record which classes actually occur, so the legend lists only those.
				final boolean vld_spi[] = new boolean[spi_leyendas.length];
				final boolean vld_iesp[] = new boolean[iesp_leyendas.length];
				final int rows = plot.getDataset().getItemCount(0);
				final int columnas = plot.getDataset().getSeriesCount();
				
				if(gb.getIndex().equals("0")){
					for(int i=0; i<columnas; i++){
						for(int j=0; j<rows; j++){
							final TimeSeriesCollection time = (TimeSeriesCollection) plot.getDataset();
							final double valor = time.getYValue(i, j);
							
							if(valor > 2.0) vld_spi[0] = true;
							else if(valor >= 1.5 && valor <=1.99) vld_spi[1] = true;
							else if(valor >= 1.0 && valor <=1.49) vld_spi[2] = true;
							else if(valor >= -0.99 && valor <=0.99) vld_spi[3] = true;
							else if(valor <= -1 && valor >= -1.49) vld_spi[4] = true;
							else if(valor <= -1.5 && valor >= -1.99) vld_spi[5] = true;
							else if(valor <= -2) vld_spi[6] = true;
						}
					}
					
				} else {
					for(int i=0; i<columnas; i++){
						for(int j=0; j<rows; j++){
							final TimeSeriesCollection time = (TimeSeriesCollection) plot.getDataset();
							final double valor = time.getYValue(i, j);
							
							// IESP flags follow legend order (wet to dry), so they run opposite to
							// the button numbering: zero sets 4, drought ranges set 5–8, and wet
							// ranges set 3 down to 0.
							if(valor == 0) vld_iesp[4] = true;
							else if(valor > -1 && valor <=0) vld_iesp[5] = true;
							else if(valor > -1.7 && valor <=-1) vld_iesp[6] = true;
							else if(valor > -2.3 && valor <=-1.7) vld_iesp[7] = true;
							else if(valor <= -2.3) vld_iesp[8] = true;
							
							
							else if(valor > 0 && valor <=1) vld_iesp[3] = true;
							else if(valor > 1 && valor <=1.7) vld_iesp[2] = true;
							else if(valor > 1.7 && valor <=2.3) vld_iesp[1] = true;
							else if(valor > 2.3) vld_iesp[0] = true;
						}
					}
				}
				
				Color spi_color[] = {
					edg.getCls()[0].getBackground(),
					edg.getCls()[1].getBackground(),
					edg.getCls()[2].getBackground(),
					edg.getCls()[3].getBackground(),
					edg.getCls()[4].getBackground(),
					edg.getCls()[5].getBackground(),
					edg.getCls()[6].getBackground(),
				};
				
				// Reorders the buttons into legend order so each entry matches its bars. For
				// example, entry 6 (severe drought) uses button 2, as the renderer does for -1.2.
				Color iesp_color[] = {
					edg.getCls()[8].getBackground(),
					edg.getCls()[7].getBackground(),
					edg.getCls()[6].getBackground(),
					edg.getCls()[5].getBackground(),
					
					edg.getCls()[0].getBackground(),
					edg.getCls()[1].getBackground(),
					edg.getCls()[2].getBackground(),
					edg.getCls()[3].getBackground(),
					edg.getCls()[4].getBackground(),
				};
				
				if(gb.getIndex().equals("0")){
					for(int i=0; i<spi_leyendas.length; i++) if(vld_spi[i]) legeds.add(new LegendItem(!isIdioma() ? spi_leyendas[i] : spi_leyendas[i], null, null, null, new Rectangle(10, 10), spi_color[i]));
					
				} else {
					for(int i=0; i<iesp_leyendas.length; i++) if(vld_iesp[i]) legeds.add(new LegendItem(!isIdioma() ? iesp_leyendas[i] : iesp_leyendas[i], null, null, null, new Rectangle(10, 10), iesp_color[i]));
				}
				
				// The fixed items replace the plot's automatic legend.
				plot.setFixedLegendItems(legeds);
				spi.getP().updateUI();
				// Hides the edit dialog once the edits are applied.
				edg.getPgf().setVisible(false);
			}
		});
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled, so each change acts once and the matching deselection
		// is ignored.
		if(e.getStateChange() == ItemEvent.SELECTED){
			if(e.getSource() == ainc || e.getSource() == anf) Calcular();
			
			// Switching index rebuilds the edit dialog and the threshold group for the new class
			// count; the time-scale group is shown only for SPI.
			if(e.getSource() == indcs){
				switch(indcs.getSelectedIndex()){
				case 0:
					Editar();
					p[4].getPanel().removeAll();
					// pUmbrales resets p[4] to y=245, so only the IESP branch moves it up by 55.
					pUmbrales();
					p[3].getPanel().setVisible(true);
					Calcular();
					// p[5] and p[6] move relative to where they are: down 55 when the scale group
					// reappears, up 55 when it hides. They stay consistent because SELECTED fires
					// only when the index actually changes.
					p[5].getPanel().setBounds(p[5].getPanel().getX(), p[5].getPanel().getY()+55, p[5].getPanel().getWidth(), p[5].getPanel().getHeight());
					p[6].getPanel().setBounds(p[6].getPanel().getX(), p[6].getPanel().getY()+55, p[6].getPanel().getWidth(), p[6].getPanel().getHeight());
					updateUI();
					break;
					
				case 1:
					Editar();
					p[4].getPanel().removeAll();
					pUmbrales();
					Calcular();
					p[3].getPanel().setVisible(false);
					
					p[4].getPanel().setBounds(p[4].getPanel().getX(), p[4].getPanel().getY()-55, p[4].getPanel().getWidth(), p[4].getPanel().getHeight());
					p[5].getPanel().setBounds(p[5].getPanel().getX(), p[5].getPanel().getY()-55, p[5].getPanel().getWidth(), p[5].getPanel().getHeight());
					p[6].getPanel().setBounds(p[6].getPanel().getX(), p[6].getPanel().getY()-55, p[6].getPanel().getWidth(), p[6].getPanel().getHeight());
					updateUI();
					break;
				}
			}
			
			if(e.getSource() == scales) Calcular();
			
			if(e.getSource() == graph){
				switch(graph.getSelectedIndex()){
				case 1:
					edg.show();
					// Reselecting the placeholder lets the same option be chosen again.
					graph.setSelectedIndex(0);
					break;
					
					case 2:
						Datos();
						graph.setSelectedIndex(0);
						break;
						
					case 3:
						Export_pdf pdf = new Export_pdf();
						pdf.setV(null);
						// The PDF is named after the selected index and exported at the current
						// size of the chart panel.
						pdf.setNameFile(indcs.getSelectedItem().toString());
						pdf.Run(spi.getChart(), spi.getP().getWidth(), spi.getP().getHeight());
						graph.setSelectedIndex(0);
						break;
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == cal){
			// Rebuilding the edit dialog first means Calculate also resets any edited colors and
			// texts to their defaults.
			Editar();
			Calcular();
		}
		
		// Checkbox i sets or clears slot i of the array gb returns, stores it back with setUb and
		// redraws.
		for(int i=0; i<ub.length; i++){
			if(e.getSource() == ub[i]){
				if(ub[i].isSelected()){
					boolean ub1[] = gb.getUb();
					ub1[i] = true;
					gb.setUb(ub1);
					Calcular();
					
				} else {
					boolean ub1[] = gb.getUb();
					ub1[i] = false;
					gb.setUb(ub1);
					Calcular();
				}
			}
		}
	}
	
	/**
	 * True selects the English texts throughout the panel.
	 */
	public boolean isIdioma(){
		return idm;
	}
}
