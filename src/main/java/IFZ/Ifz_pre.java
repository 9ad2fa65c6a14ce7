/*
 * Shows a modal picker over the stations stored in the Derby database, pages the list 25 rows at a
 * time, and hands the picked station and year range to the analysis that valor names. V_estaciones
 * builds the dialog. The country and state combos, the show-all button and the advanced search
 * each refill md through Paginar, and the page buttons go through Filtrar, which picks the row
 * source from enBusqueda and the country combo. A single row click loads that station's years into
 * ainc and anf and builds the panel for valor. A double click or the data button then runs Nlza,
 * which adds that panel as a tab in the main menu's pane unless a tab of the same name is already
 * open.
 */
package IFZ;

import DB.Conexion_derby;
import DB.FUNCTIONS.Cmin_max_an;
import DB.FUNCTIONS.Consultar;
import DB.FUNCTIONS.Consultar_db_arry_df;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.ALERTS.Notificacion;
import FUCTIONS.Clean_tb;
import FUCTIONS.TABLE.CellEdCbx;
import FUCTIONS.TABLE.CellRdCbx;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.TABLE.Tb_centr;
import FUCTIONS.UIProgressBar.Barra_prog_df;

import GRAPHICS.Grap_Bases;
import GRAPHICS.Grapfs_ASyH;
import GRAPHICS.Grapfs_Amplitud;
import GRAPHICS.Grapfs_climo;
import GRAPHICS.Grapfs_dfvp;
import GRAPHICS.Grapfs_dfvp_a;
import GRAPHICS.Grapfs_dfvp_a_spi;
import GRAPHICS.Grapfs_gamma;
import GRAPHICS.Grapfs_hui;
import GRAPHICS.Grapfs_lpc;
import GRAPHICS.Grapfs_lpc_plus;
import GRAPHICS.Grapfs_mk_sta;
import GRAPHICS.Grapfs_ms_vs_an;
import GRAPHICS.Grapfs_pm_ms;
import GRAPHICS.Grapfs_temps;
import GRAPHICS.Graps_idc_an;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_ptfz_p;
import GUI.LANGUAGE.idm_ifz_selec_est;
import GUI.Menus;

import IFZ.CALC.Cal_ET0;
import IFZ.CALC.Ifz_Stds;
import IFZ.CALC.Indices_anuales;
import IFZ.CALC.MKC;
import IFZ.CALC.MK_anual;
import IFZ.CALC.MK_mensual;
import IFZ.CALC.R_DT;
import IFZ.CALC.R_TC;
import IFZ.CLIMATE.IFz_Clasificion_Clima;
import IFZ.CLIMATE.IH_ms_all_stations;
import IFZ.CLIMATE.RS_AGC.IFz_LPC_AN;
import IFZ.CLIMATE.RS_AGC.IFz_RS_AG;
import IFZ.CLIMATE.SPI.Indice_sequia;
import IFZ.CLIMATE.VLCC.IFz_VLcc_VG;
import IFZ.CLIMATE.VLCC.IFz_VLcc_VS;
import IFZ.CLIMATE.VLCC.Ifz_VC_An;
import IFZ.CLIMATE.VLCC.Ifz_VC_Frecuencia;
import IFZ.CLIMATE.VLCC.Ifz_VC_Ms;
import IFZ.CLIMATE.VLCC.Ifz_VLcc_PC;
import IFZ.CLIMATE.VLCC.Ifz_VLcc_PI;
import IFZ.HM.AgrP;
import IFZ.HM.Cursores;
import IFZ.HM.DFrechet;
import IFZ.HM.DGumbel;
import IFZ.HM.DWeibull;
import IFZ.HM.ED_HM;
import IFZ.HM.HM;
import IFZ.HM.NM;
import IFZ.REVIEW.Ifz_Temperature_HeatMaps;
import IFZ.REVIEW.Ifz_notches;
import IFZ.TREND.Ifz_datos_an;

import com.sun.rowset.CachedRowSetImpl;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Listens to its own buttons and to the pais and est combos. All changing state lives in fields
 * shared by the dialog and its anonymous listeners, so one instance drives one dialog at a time.
 * setV, setValor and setIdioma must be called before V_estaciones. setM must be called before the
 * first row click or dialog close, because those read m.
 */
public class Ifz_pre implements ActionListener, ItemListener {

	/**
	 * Added only to the x position of the first page button, so with zero that button sits at 10
	 * pixels.
	 */
	protected static final int BUTTON_WIDTH = 0;

	// Titulos de los paneles
	private TitledBorder tit1, tit2;

	// Paneles
	private JPanel pint1, pint2;

	// ComboBox
	private JComboBox<String> est, pais, param, ainc, anf;

	// Botones
	private JButton mtds, mpedo, mdat, buscar;

	// CheckBox
	private JCheckBox todos;

	// Tabla
	private DefaultTableModel md; // Modelo para la tabla
	/**
	 * Built by tabla_est. Every column index used in this class (1 reference, 2 name, 3 latitude,
	 * 8 and 9 years, 10 checkbox) refers to this table's model.
	 */
	private JTable tb;// Tabla
	private JScrollPane scroll; // Control de scroll

	// Clases
	private Cal_ET0 et0;
	/**
	 * Main window helper. Its tab pane (getP), tab-button helper (getIpb), status toolbar
	 * (getToolest) and frame (getV) receive everything this dialog opens.
	 */
	private Menus m;

	public void setM(Menus m) {
		this.m = m;
	}

	// Clases
	private Iconos icon = new Iconos();
	/**
	 * Shown instead of a second tab when a panel with the same name is already open.
	 */
	private Notificacion noti = new Notificacion();
	/**
	 * Fills the first and last year columns 8 and 9 of md after each load. The row-click handler
	 * preselects those two values in ainc and anf.
	 */
	private Cmin_max_an cminmax = new Cmin_max_an();
	/**
	 * Used only by consultar_paises for its unparameterized country query.
	 */
	private Consultar_db_arry_df c = new Consultar_db_arry_df();
	private Alertas msjs = new Alertas();
	private idm_ifz_ptfz_p idm = new idm_ifz_ptfz_p();
	private Barra_prog_df bp = new Barra_prog_df();
	/**
	 * Connection source for consultar and Cs. Cs closes each connection it opens after reading the
	 * result.
	 */
	private Conexion_derby conn = new Conexion_derby();
	private idm_ifz_selec_est idmbq = new idm_ifz_selec_est();
	private idm_ifz_cmp idmc = new idm_ifz_cmp();
	/**
	 * Shared query helper used by ShowAll, the country and state lists and Paginar's model
	 * clearing. Filtrar_like uses its own local instance.
	 */
	private Consultar cs = new Consultar();
	private Cursores cursor = new Cursores();

	// Para paginar
	private CachedRowSetImpl crs = null;
	/**
	 * Page count from the last Paginar. It starts at 1 so next and last behave before any load.
	 * The next and last buttons clamp paginado to it.
	 */
	private int total = 1;
	/**
	 * The 1-based page shown. A new country, state or search resets it to 1. The page buttons move
	 * it within 1..total.
	 */
	private int paginado = 1;
	// true while the table shows the result of the advanced search held in crs.
	private boolean enBusqueda = false;
	/**
	 * The five page buttons in the order first, back, refresh, next, last. actionPerformed tells
	 * them apart only by index.
	 */
	private JButton[] pag;
	private AgrP p;
	/**
	 * Shows "page de total". Paginacion creates it, so Paginacion must run before the first
	 * Paginar call or Paginar fails on null.
	 */
	private JLabel num;

	/**
	 * Station-bound panels: the row-click handler rebuilds the one matching valor from the clicked
	 * row and year combos, and the matching Nlza method opens it. Until a row has been clicked,
	 * the field for the current valor is null.
	 */
	private Indices_anuales inda;
	private Indice_sequia spi;
	/**
	 * These station-independent panels are built afresh each time their method runs. Only their
	 * name is needed before the duplicate-tab check.
	 */
	private Ifz_VLcc_PC pc;
	private Ifz_VC_Ms vc_m;
	private Ifz_VC_An vc_a;
	private Ifz_VC_Frecuencia vc_f;
	private Ifz_VLcc_PI pi;
	private IFz_VLcc_VS vs;
	private IFz_VLcc_VG vg;
	private IH_ms_all_stations ih;
	private IFz_RS_AG rs_ag;
	private IFz_Clasificion_Clima cs_cm;
	private IFz_LPC_AN lpc_an;

	// Graficas
	private Grapfs_hui hui;
	private Grapfs_pm_ms pm;
	private Grapfs_ms_vs_an mvns;
	private Graps_idc_an idc_an;
	private Grapfs_temps temp_ampt;
	private Ifz_Temperature_HeatMaps temp_calor;
	private Grapfs_Amplitud ampt;
	private Grapfs_climo climo;
	private Grapfs_mk_sta mkst;
	private Grapfs_dfvp dfvp;
	private Grapfs_dfvp_a dfvp_a;
	private Grapfs_dfvp_a_spi dfvp_spi_a;
	private Grapfs_lpc lpc;
	private Grapfs_lpc_plus lpc_plus;
	private Grapfs_gamma ppl;
	private Grapfs_ASyH asyh;

	// Analisis de datos: ANALISIS DESCRIPTIVO
	private Ifz_Stds stds;
	private R_DT rdt;
	private R_TC rtc;
	private Ifz_notches notches;
	private Ifz_datos_an dtsan;
	private MK_anual mkan;
	private MK_mensual mkm;
	private MKC mkc;

	// Homogeneidad
	private HM hm;
	private NM nm;
	private DGumbel dgb;
	private DFrechet dfc;
	private DWeibull dwb;
	private ED_HM ed_hm;

	/**
	 * Threads of consultar: h counts rows, and h1, started from h, loads them. Neither is joined
	 * or interrupted anywhere here.
	 */
	private Thread h, h1;
	private JDialog vint, vintbq;
	/**
	 * Row count read by consultar and used as the progress bar maximum. On a failed count it keeps
	 * its previous value, which starts at 0.
	 */
	private int rows = 0;
	private JTextField bc;
	private JFrame v;
	/**
	 * Key set through setValor that decides both which object a row click builds and which Nlza
	 * branch runs. For example, "Hui" builds hui in the click and opens Gragh_Hui in Nlza. It is
	 * compared with equals, so a null value makes tabla_est throw.
	 */
	private String valor;
	/**
	 * false selects Spanish text and true English text everywhere in this class.
	 */
	private boolean idioma;
	/**
	 * Station reference and year range handed to the heat-map panel built on row click.
	 */
	private Grap_Bases bases;
	
	/**
	 * Builds and shows the modal station dialog. The order matters. Paginacion creates num and the
	 * page buttons. Consultar_Pais fills the country combo. tabla_est creates md and tb. Only then
	 * can ShowAll fill the first page. Because the dialog is APPLICATION_MODAL, the setVisible
	 * call at the end blocks the caller until the dialog is hidden, which Nlza does after opening
	 * a tab.
	 */
	public void V_estaciones() {	
		
		// Mostrar en idioma correspondiente
		idm.setIdioma(isIdioma());

		// Ventana padre de las alertas
		msjs.setV(v);

		// Ventana interna
		vint = new JDialog(v, Dialog.ModalityType.APPLICATION_MODAL);
		// A new dialog is created on every call, so the component fields always point at the
		// latest dialog's widgets.
		vint.setIconImage(new Iconos().iconres.getImage());
		vint.setTitle(idm.estaciones()[0]);
		vint.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		// Fixed size with a null layout: every child below is placed with absolute pixel bounds,
		// so a resize would leave gaps.
		vint.setSize(new Dimension(900, 490));
		vint.setLocationRelativeTo(v);
		vint.setResizable(false);
		vint.setLayout(null);
		
		tit1 = new TitledBorder(idm.estaciones()[1]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(5, 20, 200, 180);
		vint.add(pint1);

		// Comboboxes
		pais = new JComboBox<String>();
		// This first item goes in before the listener is attached, so it triggers no filtering.
		// Consultar_Pais later replaces it with the prompt at index 0.
		pais.addItem(idm.ttips_estaciones()[0]);
		pais.setCursor(cursor.mano());
		pais.setToolTipText(idm.ttips_estaciones()[1]);
		pais.setBounds(20, 30, 170, 25);
		// itemStateChanged treats index 0 of this combo as "no country", both here and in Filtrar.
		pais.addItemListener(this);
		pint1.add(pais);

		est = new JComboBox<String>();
		est.setToolTipText(idm.ttips_estaciones()[2]);
		est.setCursor(cursor.mano());
		est.setBounds(20, 70, 170, 25);
		est.addItemListener(this);
		// Stays disabled until a real country is chosen, when itemStateChanged enables it and
		// Consultar_Edo fills it.
		est.setEnabled(false);
		pint1.add(est);

		// Boton mpedo (no se agrega a ningun panel)
		mpedo = new JButton();
		mpedo.setText(idm.estaciones()[2]);
		mpedo.setToolTipText(idm.ttips_estaciones()[3]);
		mpedo.setCursor(cursor.mano());
		mpedo.setIcon(new ImageIcon(icon.iconuno.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		mpedo.addActionListener(this);

		// B todos
		mtds = new JButton();
		mtds.setText(idm.estaciones()[3]);
		mtds.setToolTipText(idm.ttips_estaciones()[4]);
		mtds.setCursor(cursor.mano());
		mtds.setIcon(new ImageIcon(icon.icontodos.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		mtds.addActionListener(this);
		mtds.setBounds(20, 110, 160, 25);
		pint1.add(mtds);
		
		// Busqueda avanzada
		buscar = new JButton();
		buscar.setText(idm.buscar()[0]);
		buscar.setToolTipText(idm.buscar()[1]);
		buscar.setCursor(cursor.mano());
		buscar.setIcon(new ImageIcon(icon.iconbusca.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		buscar.addActionListener(this);
		buscar.setBounds(40, 145, 120, 25);
		pint1.add(buscar);

		// Panel2
		tit2 = new TitledBorder(idm.estaciones()[4]);
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		pint2 = new JPanel();
		pint2.setBorder(tit2);
		pint2.setLayout(null);
		pint2.setBounds(5, 200, 200, 120);
		vint.add(pint2);

		JLabel lb1 = new JLabel();
		lb1.setText(idm.estaciones()[5]);
		lb1.setBounds(20, 20, 60, 25);
		pint2.add(lb1);

		ainc = new JComboBox<String>();
		ainc.setToolTipText(idm.ttips_estaciones()[5]);
		ainc.setCursor(cursor.mano());
		ainc.setBounds(90, 20, 100, 25);
		// Filled only by the row-click handler with the clicked station's years. Nlza uses its
		// item count to decide whether a station has been chosen.
		pint2.add(ainc);

		JLabel lb2 = new JLabel();
		lb2.setText(idm.estaciones()[6]);
		lb2.setBounds(20, 50, 60, 25);
		pint2.add(lb2);

		anf = new JComboBox<String>();
		anf.setToolTipText(idm.ttips_estaciones()[6]);
		anf.setCursor(cursor.mano());
		anf.setBounds(90, 50, 100, 25);
		pint2.add(anf);

		// B datos
		mdat = new JButton();
		mdat.setText(idm.estaciones()[7]);
		mdat.setToolTipText(idm.ttips_estaciones()[7]);
		mdat.setCursor(cursor.mano());
		mdat.addActionListener(this);
		mdat.setIcon(new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		mdat.setBounds(30, 80, 140, 25);
		pint2.add(mdat);

		// Controles de paginacion
		Paginacion();

		// Consultar paises
		Consultar_Pais();

		// Añadir el control de la tabla a la ventana interna
		tabla_est();

		// md only exists after tabla_est has run, which is why the table is built before this
		// check.
		if (md.getRowCount() == 0)
			ShowAll();
		else
			buscar.setEnabled(true);

		// Limpiar los controles del status
		vint.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				limp_status();
			}
		});

		// Visibilizar el panel
		vint.setVisible(true);
	}

	// Tabla_estaciones
	public void tabla_est() {
		// Builds md and tb in a panel to the right of the filter panels. The columns come from
		// idm.tb_est(). The loaders fill them as 0 row number, 1 to 7 the query's seven fields
		// (reference, name, latitude, longitude, altitude, country, state), 8 and 9 the first and
		// last years, and 10 a selection checkbox.
		idm.setIdioma(isIdioma());

		// Paneles en los que colocare mi tabla con sus caracteristicas
		// Titulo del panel
		TitledBorder tit1 = new TitledBorder(idm.estaciones()[0]);
		tit1.setTitleColor(Color.BLUE);
		tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));

		// Panel donde va a ir la tabla
		JPanel pint1 = new JPanel();
		pint1.setBorder(tit1);
		pint1.setLayout(null);
		pint1.setBounds(210, 20, 680, 440);
		vint.add(pint1);

		// Tooltips de las columnas
		String[] tooltips = idm.tb_est();

		// Declaracion
		md = new DefaultTableModel() {
			private static final long serialVersionUID = 84893955263058154L;

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				// Only column 10 can be edited, so its checkbox editor toggles values while the
				// data columns stay read-only.
				if (columnIndex == 10)
					return true;
				else
					return false;
			}
		};

		// Crear la tabla
		tb = new JTooltips(tooltips);
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false); // Para que no se mueva el orden de las columnas
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30)); // Tamaño preferido
																									// para el header
		tb.setRowHeight(25); // Alto de la fila

		// Columnas de la tabla
		String[] cols = idm.tb_est();

		// The model was just created empty, so its row count is zero here and every header name is
		// added.
		for (int i = 0; i < cols.length; i++)
			if (md.getRowCount() == 0)
				md.addColumn(cols[i]);

		tb.setCursor(cursor.mano());

		// Ancho maximo de la columna 0
		tb.getColumnModel().getColumn(0).setMaxWidth(35);

		// Ocultar la columna de seleccion si no se invoca MKC
		if (!valor.equals("MKC")) {
			// Setting max, min and preferred width to zero hides the checkbox column but keeps it
			// in the model, so column indexes stay the same for every valor.
			tb.getColumnModel().getColumn(10).setMaxWidth(0);
			tb.getColumnModel().getColumn(10).setMinWidth(0);
			tb.getColumnModel().getColumn(10).setPreferredWidth(0);
		}

		// Agregar checkboxs
		JCheckBox sn = new JCheckBox();
		sn.setBorder(new LineBorder(Color.RED));
		// Editor and renderer are set even when the column is hidden, so column 10 always holds
		// Boolean values edited through a checkbox.
		tb.getColumnModel().getColumn(10).setCellEditor(new CellEdCbx(sn));
		tb.getColumnModel().getColumn(10).setCellRenderer(new CellRdCbx());

		// Checkbox en el header para seleccionar todos los registros
		if (valor.equals("MKC")) {
			// A null header layout lets the select-all box sit at a fixed pixel spot above column
			// 10.
			tb.getTableHeader().setLayout(null);
			todos = new JCheckBox();
			todos.setCursor(cursor.mano());
			todos.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Walks only the rows currently in md, which is the page on screen, and writes
					// true or false to column 10 of each. Rows on other pages are not marked.
					for (int i = 0; i < md.getRowCount(); i++) {
						if (todos.isSelected())
							md.setValueAt(true, i, 10);
						else
							md.setValueAt(false, i, 10);
					}
				}
			});
			todos.setToolTipText(!isIdioma() ? "Selecciona todos los registros" : "Selected all records");
			// The box is placed at x 647 with Spanish headers and 645 with English ones, 8 pixels
			// down.
			todos.setBounds(!isIdioma() ? 647 : 645, 8, 18, 15);
			tb.getTableHeader().add(todos);
		}

		// evento para mostrar los demas controles
		tb.addMouseListener(TbEvt());

		// Centrar las columnas
		tb.setDefaultRenderer(Object.class, new Tb_centr());

		// Panel scroll para insertar mi tabla
		scroll = new JScrollPane(tb);
		scroll.setDoubleBuffered(true);
		scroll.setBounds(5, 20, 670, 415);

		// Annadir el control scroll a mi panel
		pint1.add(scroll);
	}

	// Listar paises
	public void consultar_paises() {
		// Runs the country query on a new thread and appends each returned name to pais. It does
		// not clear the combo first.
		Runnable mi = new Runnable() {
			@Override
			public void run() {
				// Consulta sin parametros
				c.consultar_sinpram("Select nombre from pais");

				// Each step calls getdatos again, so the loop reads whatever the helper holds from
				// the last consultar_sinpram call.
				for (int i = 0; i < c.getdatos().length; i++)
					pais.addItem(c.getdatos()[i].toString());
			}
		};
		new Thread(mi).start();
	}

	public void consultar() {
		// Loads every station that has data into md without paging, using two threads. The outer
		// thread counts rows to size the progress bar and then starts the inner thread that fills
		// the table. So the bar's maximum is known before the first setValue. buscar is disabled
		// for the whole load and enabled again only when the rows are in.
		Runnable ct = new Runnable() {
			@Override
			public void run() {
				// Desactivo boton
				buscar.setEnabled(false);

				// Limpio mi tabla
				limp_tb();

				// Rows
				Statement stmt = null;
				ResultSet rs = null;

				try {
					stmt = conn.conectar().createStatement();
					// Counts distinct references joined through state and country and present in
					// datos_m. The row query below uses the same join, so the count equals the
					// rows it returns.
					rs = stmt.executeQuery(
							"Select count(distinct(estaciones.ref)) from estaciones,estado,pais,datos_m where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and estaciones.ref=datos_m.ref");

					// A count query yields one row, so the loop leaves rows at that count.
					while (rs.next())
						rows = rs.getInt(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Progress runs from 0 to rows and is parented to the main frame.
				bp.datos(0, rows, m.getV());
				bp.barra();

				// Propiedades de mi barra
				JProgressBar jpb = bp.getB();
				jpb.setBounds(213, 460, 675, 30);
				vint.add(bp.getB());
				bp.getB().setToolTipText(!isIdioma() ? "Cargando..." : "Loading...");

				// Insertar registros a la tabla
				Runnable mi = new Runnable() {
					@Override
					public void run() {
						Statement stmt1 = null;
						ResultSet rs1 = null;

						try {
							stmt1 = conn.conectar().createStatement();

							rs1 = stmt1.executeQuery(
									"Select distinct estaciones.ref,estaciones.nombre,estaciones.latitud,estaciones.longitud,estaciones.altitud,pais.nombre,estado.nombre from estaciones,estado,pais,datos_m where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and estaciones.ref=datos_m.ref order by estaciones.ref");
							// One array is reused for every row. DefaultTableModel.addRow copies
							// its elements into a new row, so refilling it does not alter rows
							// already added.
							Object[] datos = new Object[8];

							while (rs1.next()) {
								// The loop runs j from 0 to 7. Slot 0 gets the next row number,
								// and slots 1 to 7 get result columns 1 to 7. On the last pass j+1
								// would be 8, so the guard skips it. For the third row, datos[0]
								// becomes 3.
								for (int j = 0; j < datos.length; j++) {
									datos[0] = tb.getRowCount() + 1;

									if (j < datos.length - 1)
										datos[j + 1] = rs1.getString(j + 1);
								}

								// The bar shows the count of rows loaded so far plus one.
								bp.getB().setValue(tb.getRowCount() + 1);
								md.addRow(datos);

								// Años min y max de las estaciones
								cminmax.min_año(md, 8);
								cminmax.max_año(md, 9);
							}

							// Remover barra
							vint.remove(bp.getB());
							vint.validate();
							vint.repaint();

							// Activo boton
							buscar.setEnabled(true);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				// Arrancar hilo de ejecucion
				h1 = new Thread(mi);
				h1.start();
			}
		};

		// Arrancar hilo de ejecucion
		h = new Thread(ct);
		h.start();
	}

	// Mostrar todos los datos de la tabla
	public void ShowAll() {
		// Limpio mi tabla
		this.limp_tb();

		// Leaving search mode here makes later page buttons return to the full list instead of the
		// stored search result.
		enBusqueda = false;
		crs = null;
		// The whole result is cached in crs and paged in memory. Because Filtrar calls ShowAll
		// when no country is chosen, each page change runs this query again.
		crs = cs.Consultar_G_E_Pag(
				"Select distinct estaciones.ref,estaciones.nombre,estaciones.latitud,estaciones.longitud,estaciones.altitud,pais.nombre,estado.nombre from estaciones,estado,pais,datos_m where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and estaciones.ref=datos_m.ref order by estaciones.ref");
		// Paginar also assigns the field total itself, so this assignment stores the same value.
		total = this.Paginar(crs, "ShowAll");

	}

	// Paginar
	public int Paginar(CachedRowSetImpl crs, String forma) {
		// Counts the rows of crs, derives the page count for 25 rows per page, then copies only
		// the rows of page paginado into md. Each row is numbered by its position in the whole
		// result. With 60 rows, 60 / 25 = 2, and 50 < 60 raises total to 3. Page 2 then keeps rows
		// 26 to 50, numbered 26 to 50. With no rows, total is 1 and the page stays empty.
		try {
			// Clears the model first so a new page replaces the old one instead of being appended
			// below it.
			cs.CleanModelo(md);
			Object[] datos;
			// This local rows is a 1-based position counter and shadows the field of the same name
			// that consultar uses.
			int rows = 1, finalp, inicialp, n, reg, i;
			total = 0;
			n = 25;
			reg = 0;

			// Contar
			crs.beforeFirst();
			while (crs.next())
				reg++;

			// Verificar decimales en el total de paginas, en caso de haber decimal hay que
			// sumar +1
			if (n > reg)
				total = 1;
			else
				total = reg / n;

			// Integer division drops the remainder, so one page is added when pages times 25 falls
			// short. For exactly 50 rows, total stays 2. For fewer than 25 rows, including none,
			// the branch above already gives 1.
			if (n * total < reg)
				total++;

			// The counting loop left the cursor after the last row, so it is rewound before
			// copying.
			crs.beforeFirst();
			while (crs.next()) {
				// A fresh array for each row keeps every added row separate.
				datos = new Object[8];
				datos[0] = rows;
				for (i = 1; i < datos.length; i++)
					datos[i] = crs.getString(i);

				// The page window does not change inside the loop. For page 3, finalp is 75 and
				// inicialp is 51.
				finalp = paginado * n;
				inicialp = (paginado * n) - (n - 1);

				// Rows outside the window are still read, so every page change walks the whole
				// cached result.
				if (rows >= inicialp && rows <= finalp)
					md.addRow(datos);

				rows++;
			}

			// Años min y max de las estaciones
			cminmax.min_año(md, 8);
			cminmax.max_año(md, 9);

			// Mostrar numero de pagina
			num.setText(paginado + " de " + total);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return total;
	}

	/**
	 * Queries the stations of the chosen country, narrowed to the chosen state when est is past
	 * its prompt. The result is cached in crs and paged. The SQL text and the binding test the
	 * same condition, so the number of placeholders always matches the values bound.
	 */
	private void Cs() {
		// Limpiar mi tabla
		this.limp_tb();

		// Consultar
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// Cs
		crs = null;

		try {
			Connection con = conn.conectar();
			stmt = con.prepareStatement(
					"Select distinct estaciones.ref,estaciones.nombre,latitud,longitud,altitud,pais.nombre,estado.nombre from estaciones,pais,estado,datos_m where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and estaciones.ref=datos_m.ref and pais.nombre=? "
							+ (est.getSelectedIndex() > 0 ? "and estado.nombre=? " : "") + "order by estaciones.ref");

			// Se crea la consulta con el pais y, si el combo de estados esta
			// seleccionado, se agrega tambien a la consulta.
			stmt.setString(1, pais.getSelectedItem().toString());

			// Index 0 of est is the prompt, so the state becomes the second parameter only for a
			// real state.
			if (est.getSelectedIndex() > 0)
				stmt.setString(2, est.getSelectedItem().toString());
			rs = stmt.executeQuery();

			// almacenar resultados
			crs = new CachedRowSetImpl();
			// populate copies all rows into memory, which lets the connection be closed before
			// paging.
			crs.populate(rs);

			// Para imprimir los datos en el modelo de mi tabla
			total = this.Paginar(crs, "Cs");

			// Cerrar conexión
			con.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// Paginacion de la tabla
	private void Paginacion() {
		// Panel
		p = new AgrP();
		// Creates the page panel below the filter panels with the five icon buttons and the num
		// label. This must run before any Paginar call because Paginar writes to num.
		p.agregar(!isIdioma() ? "Paginación" : "Pagination", Color.BLUE);
		p.getPanel().setLayout(null);
		p.getPanel().setBounds(5, 320, 200, 100);
		vint.add(p.getPanel());

		// Botones
		ImageIcon[] iconos = { icon.primero, icon.anterior, icon.actualizar, icon.siguiente, icon.ultimo };
		String[] tooltips = { !isIdioma() ? "Primera" : "First", !isIdioma() ? "Atrás" : "Back",
				!isIdioma() ? "Actualizar" : "Update", !isIdioma() ? "Siguiente" : "Next",
				!isIdioma() ? "Último" : "Last" };

		pag = new JButton[5];

		for (int i = 0; i < pag.length; i++) {
			pag[i] = new JButton();
			pag[i].setToolTipText(tooltips[i]);
			// The rollover icon is 23 pixels against 26 normally, so a button shrinks slightly
			// under the mouse.
			pag[i].setIcon(icon.redim(iconos[i], 26, 26));
			pag[i].setRolloverIcon(icon.redim(iconos[i], 23, 23));
			pag[i].setContentAreaFilled(false);
			pag[i].setBorderPainted(false);
			pag[i].setCursor(cursor.mano());
			pag[i].addActionListener(this);
		}

		// Añadir y algunos cambios visuales
		pag[0].setBounds(BUTTON_WIDTH + 10, 30, 26, 26);
		p.getPanel().add(pag[0]);

		pag[1].setBounds(50, 30, 26, 26);
		p.getPanel().add(pag[1]);

		pag[2].setBounds(90, 30, 26, 26);
		p.getPanel().add(pag[2]);

		pag[3].setBounds(130, 30, 26, 26);
		p.getPanel().add(pag[3]);

		pag[4].setBounds(170, 30, 26, 26);
		p.getPanel().add(pag[4]);

		// Shows "0 de 0" until the first Paginar replaces it.
		num = new JLabel("0" + " de " + "0");
		num.setBounds(90, 60, 100, 20);
		p.getPanel().add(num);
	}

	// Limpiar tabla
	private void limp_tb() {
		Clean_tb l = new Clean_tb();
		// Empties md's rows. The columns built by tabla_est stay.
		l.limpiar(md);
	}

	// Operaciones a realizar
	private void Nlza() {
		// MKC opens without the year check. Every other valor needs ainc to be filled,
		// which only a row click does; without a click the alert shows and vint stays open.
		if (valor.equals("MKC") || (valor.equals("Gmks") && ainc.getItemCount() > 0)) {
			if (valor.equals("Gmks"))
				Graph_Mk();

			if (valor.equals("MKC"))
				Mkc();

			// Hiding, not disposing, the modal dialog ends the blocking setVisible in V_estaciones
			// and returns control to its caller.
			vint.setVisible(false);

		} else {
			// Every other valor needs a chosen station: ainc has items only after a row click
			// loaded that station's years. Exactly one branch below can match valor, and each
			// opens the field the row-click handler built for that same valor. A valor with none
			// of these keys only hides the dialog.
			if (ainc.getItemCount() > 0) {
				// Mostrar Menu Eto
				if (valor.equals("Eto"))
					this.mostrar_datos_eto();

				// Mostrar inc
				if (valor.equals("Inc"))
					this.CalcInc();

				// Mostrar SPI
				if (valor.equals("SPI"))
					this.Index_Sequia();

				// Mostrar Peligrosidad
				if (valor.equals("VLcc"))
					this.PC();

				// Mostrar las muescas
				if (valor.equals("Notches"))
					this.Graph_Muescas();

				// Mostrar HUi
				if (valor.equals("Hui"))
					this.Gragh_Hui();

				// Mostrar promedios mensuales
				if (valor.equals("Pm_ms"))
					this.Gragh_pm();

				// Mostrar grafica meses contra años
				if (valor.equals("Ms_v_ans"))
					this.Gragh_ms_v_ans();

				// Graficar índices anuales
				if (valor.equals("Id_an"))
					this.Gragh_idc_an();

				// Datos anuales - ANALISIS DESCRIPTIVO
				if (valor.equals("Dts_an"))
					this.Datos_anuales();

				// Prueba de Mann Kendall Anual - ANALISIS DESCRIPTIVO
				if (valor.equals("Mk_an"))
					this.MkAn();

				// Prueba de Mann Kendall Mensual - ANALISIS DESCRIPTIVO
				if (valor.equals("Mk_ms"))
					this.MkMs();

				// Grafica de temperaturas
				if (valor.equals("Temps_AmpT"))
					this.Graph_Temps();

				// Grafica de temperaturas heatmaps
				if (valor.equals("Temps_AmpC"))
					this.Graph_Temps_Calor();

				// Grafica de climogramas
				if (valor.equals("Climograma"))
					this.Graph_Climo();

				// Grafica de distribución de frecuencias mensual
				if (valor.equals("Dfvp"))
					this.Graph_Dfvp();

				// Grafica de distribución de frecuencias anual
				if (valor.equals("Dfvp_a"))
					this.Graph_Dfvp_a();

				// Grafica de distribución de frecuencias anual
				// Con información del spi
				if (valor.equals("Dfvp_spi_a"))
					this.Graph_Dfvp_spi_a();

				// Grafica de la longitud del periodo crecimiento
				if (valor.equals("Lpc"))
					this.Graph_Lpc();

				// Grafica de la longitud del periodo crecimiento plus
				if (valor.equals("Lpc_plus"))
					this.Graph_Lpc_plus();

				// Grafica de probabilidades para datos de lluvia mediante la función de gamma
				if (valor.equals("PPL"))
					this.Graph_PPL();

				// Grfica de aumentos y dimusiones de las desviaciones a la media annual
				if (valor.equals("Asyh"))
					this.Graph_ASyH();

				// Análisis descriptivo - Estadística descriptiva
				if (valor.equals("Stds"))
					this.Stds();

				// Análisis descriptivo - Resumen de datos del clima y agroclimáticos
				if (valor.equals("RDC"))
					this.RDC();

				// Análisis descriptivo - Resumen de tendencias de cambio climático
				if (valor.equals("RTC"))
					this.RTC();

				// Grafica de la amplitud térmica
				if (valor.equals("AMPT"))
					this.Graph_Ampt();

				// Pruebas de homogeneidad
				if (valor.equals("HM"))
					this.HM();

				// Estandarización
				if (valor.equals("ED_HM"))
					this.ED_HM();

				// Distribuciones Gumbel
				if (valor.equals("DGB"))
					this.DGumbel();

				// Distribuciones Frechet
				if (valor.equals("DFC"))
					this.DFrechet();

				// Distribuciones Weibull
				if (valor.equals("DWB"))
					this.DWeibull();

				// Normalizacion
				if (valor.equals("NM"))
					this.NM();

				// Cerrar ventana interna
				vint.setVisible(false);
			} else {
				// Sets the language of the idmc texts before the alert is shown.
				idmc.setIdioma(isIdioma());
				idmc.optionp();
				
				// msjs got the parent frame v in V_estaciones, and the dialog stays open so the
				// user can click a row.
				msjs.alerta(!isIdioma() ? "No ha seleccionado una estación" : "You have not selected a station", !isIdioma() ? "Alerta" : "Alert");
			}
		}
	}

	// Eventos
	public void actionPerformed(ActionEvent e) {
		// Consultar con parametros
		if (e.getSource() == mdat) {
			// Errors from the chosen analysis are only printed. When one happens before the dialog
			// is hidden, the dialog stays open.
			try {
				Nlza();
			} catch (Exception e3) {
				e3.printStackTrace();
			}
		}

		// Mostrar todos los registros
		if (e.getSource() == mtds)
			ShowAll();

		// Busqueda avanzada
		if (e.getSource() == buscar)
			this.busqueda_avanzada();

		// Botones de paginados
		// Inicio
		if (e.getSource() == pag[0]) {
			// First page, then Filtrar reloads from the current source.
			paginado = 1;
			Filtrar();
		}

		// Atras
		if (e.getSource() == pag[1]) {
			// Back stops at page 1. The refresh button below reloads the same page.
			if (paginado > 1)
				paginado--;
			Filtrar();
		}

		// Actualizar
		if (e.getSource() == pag[2])
			Filtrar();

		// Siguiente
		if (e.getSource() == pag[3]) {
			// Next stops at total, so pressing it on the last page only reloads that page.
			if (paginado < total)
				paginado++;
			Filtrar();
		}

		// Final
		if (e.getSource() == pag[4]) {
			// Last jumps to total as left by the previous Paginar.
			paginado = total;
			Filtrar();
		}

	}

	// Busqueda avanzada
	private void busqueda_avanzada() {
		// Opens a small modal search dialog. The text typed in bc is matched with LIKE against the
		// field chosen in param by Filtrar_like. The dialog and its fields are rebuilt on every
		// call, so bc and param always belong to the latest search dialog.
		idmbq.setIdioma(isIdioma());

		// Ventana interna
		vintbq = new JDialog(v, Dialog.ModalityType.APPLICATION_MODAL);
		vintbq.setIconImage(new Iconos().iconres.getImage());
		vintbq.setTitle(!isIdioma() ? "Búsqueda avanzada" : "Advanced search");
		vintbq.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		vintbq.setSize(new Dimension(630, 100));
		// Centered over the station table's scroll pane.
		vintbq.setLocationRelativeTo(scroll);
		vintbq.setResizable(false);
		vintbq.setLayout(null);

		// Labels
		JLabel lb = new JLabel();
		lb.setText(idmbq.seleccion()[1]);
		lb.setToolTipText(idmbq.ttips_seleccion()[0]);
		lb.setBounds(20, 20, 130, 25);
		vintbq.add(lb);

		// JText
		bc = new JTextField() {
			private static final long serialVersionUID = -4272892128368177460L;

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);

				// Draws the magnifier at x 170 and y 2 as a square of field height minus 3. In the
				// 25-pixel field that is 22 by 22.
				g.drawImage(icon.redim(icon.iconbuscar, 22, 22).getImage(), 170, 2, getHeight() - 3, getHeight() - 3, null);
			}
		};
		bc.setToolTipText(idmbq.ttips_seleccion()[3]);
		bc.setBounds(250, 20, 200, 25);
		bc.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				// Letters are turned to upper case as they are typed, so the search text reaches
				// the query in capitals.
				Character c = e.getKeyChar();
				if (Character.isLetter(c))
					e.setKeyChar(Character.toUpperCase(c));
			}

			public void keyPressed(KeyEvent e) {
				// Escape empties the field. Enter searches even with empty text, which gives the
				// pattern '%%'. That matches every non-null value of the chosen column.
				if (e.getKeyChar() == KeyEvent.VK_ESCAPE)
					bc.setText("");

				if (e.getKeyChar() == KeyEvent.VK_ENTER) {
					vintbq.setVisible(false);
					Filtrar_like(param);
				}
			}
		});
		vintbq.add(bc);

		// Combobox
		param = new JComboBox<String>();
		param.setToolTipText(idmbq.ttips_seleccion()[4]);
		// Six fields are listed. Their index order must match the chain in Filtrar_like, where
		// index 0 to 4 are the station columns and anything else is the state name.
		param.addItem(idmbq.campos()[0]);
		param.addItem(idmbq.campos()[1]);
		param.addItem(idmbq.campos()[2]);
		param.addItem(idmbq.campos()[3]);
		param.addItem(idmbq.campos()[4]);
		param.addItem(idmbq.campos()[5]);
		param.setBounds(150, 20, 80, 25);
		param.setCursor(cursor.mano());
		vintbq.add(param);

		// Busqueda avanzada (definicion del boton)
		JButton buscar = new JButton();
		buscar.setText(idmbq.seleccion()[4]);
		buscar.setToolTipText(idmbq.ttips_seleccion()[5]);
		buscar.setCursor(cursor.mano());
		buscar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Unlike Enter, the button does nothing while the field is empty.
				if (!bc.getText().isEmpty()) {
					vintbq.setVisible(false);
					Filtrar_like(param);
				}
			}
		});
		buscar.setIcon(icon.iconbuscar);
		buscar.setBounds(480, 20, 120, 25);
		vintbq.add(buscar);
		
		// Visibilizar el panel
		vintbq.setVisible(true);
	}
	
	// Filtrar por el campo seleccionado
	private void Filtrar_like(JComboBox<String> campo) {
		// Consultar
		Consultar cs = new Consultar();

		// Limpiar modelo
		cs.CleanModelo(md);

		// Bsq
		String bsq = bc.getText();

		// Index
		int index = campo.getSelectedIndex();

		// Busqueda
		cs.Consultar_G_E(
				"Select distinct estaciones.ref,estaciones.nombre,estaciones.latitud,estaciones.longitud,estaciones.altitud,pais.nombre,estado.nombre from estaciones,estado,pais,datos_m where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and estaciones.ref=datos_m.ref and "
						+ (index == 0 ? "estaciones.ref"
								: index == 1 ? "estaciones.nombre"
										: index == 2 ? "estaciones.latitud"
												: index == 3 ? "estaciones.longitud"
														: index == 4 ? "estaciones.altitud" : "estado.nombre")
						+ " like " + "'%" + bsq.replace("'", "''") + "%'");

		// The query matched index 0 to 4 against reference, name, latitude, longitude or altitude,
		// and any other index against the state name. Single quotes in the text were doubled, so
		// O'BRIEN becomes O''BRIEN inside the literal. The model filled here is cleared and
		// refilled by Paginar below, which keeps only the first 25 matches.
		cs.FillTbComp(md, 8);
		
		// Años min y max de las estaciones
		cminmax.min_año(md, 8);
		// Paginar slices this search result from page 1 and sets total from it.
		cminmax.max_año(md, 9);

		// Contar total de registros
		paginado = 1;
		// crs takes this search's cached result. With enBusqueda set, the page buttons page
		// through it through Filtrar without querying again.
		crs = cs.getCrs();
		enBusqueda = true;
		// Paginar already writes "1 de total" to num, so the next line sets the same text.
		total = this.Paginar(crs, "Search");
		
		// Mostrar el resultado
		num.setText("1 de " + total);
	}

	// Mostrar los componentes
	private void mostrar_datos_eto() {
		// Opens the ET0 calculator only when a row is selected and both year combos are filled.
		// et0 was built by the row click with the latitude from column 3. The duplicate test here
		// checks whether et0 itself is inside the tab pane, instead of looking up a name as the
		// other methods do.
		if (tb.getSelectedRow() > -1 && ainc.getItemCount() > 0 && anf.getItemCount() > 0) {
			if (!m.getP().isAncestorOf(et0)) {
				et0.setIdioma(isIdioma());
				et0.setM(m);
				// Column 2 holds the station name and column 1 its reference, both from the
				// selected row.
				et0.setEst(md.getValueAt(tb.getSelectedRow(), 2).toString());
				et0.setRef(md.getValueAt(tb.getSelectedRow(), 1).toString());
				et0.setAni(ainc.getSelectedItem().toString());
				et0.setAnf(anf.getSelectedItem().toString());
				et0.pConstantes();
				et0.Consultar();
				limp_status();
				m.getP().addTab(null, null, et0, !isIdioma() ? "Muestra los datos de la estación para aplicar la evapotranspiración" : "Shows the data from the station to apply evapotranspiration");
				m.getIpb().setIdioma(isIdioma());
				m.getIpb().integrar_pes_bot(et0, !isIdioma() ? "Cálculo de la evapotranspiración" : "Evapotranspiration calculator", new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(20, 20,Image.SCALE_DEFAULT)), m.getP());
				m.getP().setSelectedComponent(et0);

				// Remover status y elementos de lpd
				m.getIpb().boton().addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						limp_status();
					}
				});
			} else {
				noti.setIdioma(isIdioma());
				noti.alerta(m.getV(), !isIdioma() ? "Datos" : "Data");
				limp_status();
			}
		} else
			JOptionPane.showMessageDialog(m.getV(), "No ha seleccionado una estación", "Error", JOptionPane.ERROR_MESSAGE);
	}

	// Limpiar status lpd y principal
	private void limp_status() {
		// Toolsest
		m.getToolest().getRegac().setText(null);
		m.getToolest().getRegt().setText(null);
		m.getToolest().validate();
		m.getToolest().repaint();
	}
	
//--------Menu INC--------------

	// Mostrar graficas de los indices calculados
	public void CalcInc() {
		// The shared duplicate test for tab methods: when validar reports the panel's name as
		// present, only a notification appears. inda is named "Id_an" by the row click, so while
		// that tab is open no other station's indices can be opened.
		if (!m.getP().validar(inda.getName())) {
			inda.setIdioma(isIdioma());
			inda.setSaic(ainc.getSelectedItem().toString());
			inda.setSanf(anf.getSelectedItem().toString());
			inda.setM(m);
			// Language, years and menu are set before Functions runs, and the panel is added as a
			// tab only afterwards.
			inda.Functions();	
			limp_status();
			m.getP().addTab(null, null, inda, !isIdioma() ? "Cálculo de los índices agroclimáticos" : "Calculation of agroclimatic indicesCalculation of agroclimatic indices");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(inda, !isIdioma() ? "Cálculo de los índices agroclimáticos" : "Calculation of agroclimatic indices", icon.redim(icon.icongraficas, 20, 20), m.getP());
			m.getP().setSelectedComponent(inda);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "índices" : "indexes");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}
	
	// Índice sequía
	public void Index_Sequia() {
		// spi was built in the row click with the station reference and the years selected then,
		// so it needs no setters here.
		if (!m.getP().validar(spi.getName())) {
			limp_status();
			m.getP().addTab(null, null, spi, !isIdioma() ? "Índice sequía" : "Drought index");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(spi, !isIdioma() ? "Índice sequía" : "Drought index", icon.redim(icon.iconnube, 25, 25), m.getP());
			m.getP().setSelectedComponent(spi);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "índice sequía" : "Drought index");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}
	
	// Peligrosidad climatica por estacion
	public void PC() {
		// A new panel is built on each call because its name is only known after construction. The
		// duplicate test therefore comes after building it. Nothing from the selected row is
		// passed.
		pc = new Ifz_VLcc_PC(isIdioma());
		if (!m.getP().validar(pc.getName())) {
			limp_status();
			m.getP().addTab(null, null, pc, !isIdioma() ? "Peligrosidad climática por estación" : "Climatic hazard by station");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(pc, !isIdioma() ? "Peligrosidad climática por estación" : "Climatic hazard by station", icon.redim(icon.PC, 25, 25), m.getP());
			m.getP().setSelectedComponent(pc);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Peligrosidad climática por estación" : "Climatic hazard by station");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Índice peligrosidad climatica mensual
	public void VC_M() {
		// Same pattern as PC: a fresh panel, then the name test, then the tab.
		vc_m = new Ifz_VC_Ms(isIdioma());
		if (!m.getP().validar(vc_m.getName())) {
			limp_status();
			m.getP().addTab(null, null, vc_m, !isIdioma() ? "Peligrosidad climática mensual" : "Monthly climatic hazard");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(vc_m, !isIdioma() ? "Peligrosidad climática mensual" : "Monthly climatic hazard", icon.redim(icon.PC, 25, 25), m.getP());
			m.getP().setSelectedComponent(vc_m);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Peligrosidad climática mensual" : "Monthly climatic hazard");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Índice peligrosidad climatica anual
	public void VC_A() {
		// Same pattern as PC for the annual hazard panel.
		vc_a = new Ifz_VC_An(isIdioma());
		if (!m.getP().validar(vc_a.getName())) {
			limp_status();
			m.getP().addTab(null, null, vc_a, !isIdioma() ? "Peligrosidad climática anual" : "Annual climatic hazard");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(vc_a, !isIdioma() ? "Peligrosidad climática anual" : "Annual climatic hazard", icon.redim(icon.PC, 25, 25), m.getP());
			m.getP().setSelectedComponent(vc_a);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Peligrosidad climática anual" : "Annual climatic hazard");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Eventos extremos
	public void VC_F() {
		// Same pattern as PC for the extreme events panel.
		vc_f = new Ifz_VC_Frecuencia(isIdioma());
		if (!m.getP().validar(vc_f.getName())) {
			limp_status();
			m.getP().addTab(null, null, vc_f, !isIdioma() ? "Eventos extremos" : "Extreme events");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(vc_f, !isIdioma() ? "Eventos extremos" : "Extreme events", icon.redim(icon.PC, 25, 25), m.getP());
			m.getP().setSelectedComponent(vc_f);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Eventos extremos" : "Extreme events");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}
	
	// Índice Precariedad Institucional
	public void PI() {
		// Same pattern as PC. The title and notice use the same text in both languages.
		pi = new Ifz_VLcc_PI(isIdioma());
		if (!m.getP().validar(pi.getName())) {
			limp_status();
			m.getP().addTab(null, null, pi, !isIdioma() ? "Precariedad institucional" : "Precariedad institucional");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(pi, !isIdioma() ? "Precariedad institucional" : "Precariedad institucional", icon.redim(icon.PI, 25, 25), m.getP());
			m.getP().setSelectedComponent(pi);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Precariedad institucional" : "Precariedad institucional");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}
	
	// Índice Vulnerabilidad Social
	public void VS() {
		// Same pattern as PC for social vulnerability.
		vs = new IFz_VLcc_VS(isIdioma());
		if (!m.getP().validar(vs.getName())) {
			limp_status();
			m.getP().addTab(null, null, vs, !isIdioma() ? "Vulnerabilidad social de la población de la localidad" : "Social vulnerability of the local population");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(vs, !isIdioma() ? "Vulnerabilidad social de la población de la localidad" : "Social vulnerability of the local population", icon.redim(icon.VS, 25,25), m.getP());
			m.getP().setSelectedComponent(vs);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Vulnerabilidad social de la población de la localidad" : "Social vulnerability of the local population");
			limp_status();
		}
	}
	
	// Índice Vulnerabildad Geográfica
	public void VG() {
		// Same pattern as PC for geographic vulnerability.
		vg = new IFz_VLcc_VG(isIdioma());
		if (!m.getP().validar(vg.getName())) {
			limp_status();
			m.getP().addTab(null, null, vg, !isIdioma() ? "Vulnerabildiad geográfica de la localidad" : "Geographical vulnerability of the locality");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(vg, !isIdioma() ? "Vulnerabildiad geográfica de la localidad" : "Geographical vulnerability of the locality", icon.redim(icon.VG, 25, 25), m.getP());
			m.getP().setSelectedComponent(vg);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ?  "Vulnerabildiad geográfica de la localidad" : "Geographical vulnerability of the locality");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Índice de humedad mensual
	public void IH() {
		// Same pattern as PC for the monthly humidity panel.
		ih = new IH_ms_all_stations(isIdioma());
		if (!m.getP().validar(ih.getName())) {
			limp_status();
			m.getP().addTab(null, null, ih, !isIdioma() ? "Índice de humedad mensual" : "Monthly humidity index");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(ih, !isIdioma() ? "Índice de humedad mensual" : "Monthly humidity index", icon.redim(icon.HUi, 25, 25), m.getP());
			m.getP().setSelectedComponent(ih);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Índice de humedad mensual" : "Monthly humidity index");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// RS_AGC
	public void RS_AG() {
		// The panel receives tb, the station table as it stands, which holds only the page on
		// screen. Unlike most tab methods, it gives the tab a title and does not clear the status
		// toolbar when opening.
		rs_ag = new IFz_RS_AG(tb, isIdioma());
		if (!m.getP().validar(rs_ag.getName())) {
			m.getP().addTab(!isIdioma() ? "Resumen agroclimático" : "Agroclimatic summary", null, rs_ag, !isIdioma() ? "Exportar resultados" : "Export results");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(rs_ag, !isIdioma() ? "Resumen agroclimático" : "Agroclimatic summary", icon.redim(icon.RS_AG, 20, 20), m.getP());
			m.getP().setSelectedComponent(rs_ag);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "resumen agroclimático" : "agroclimatic summary");
			limp_status();
		}
	}

	// Clasificación Climática
	public void CS_CM() {
		// Built only from the language flag. It reuses the RS_AG icon and the same titled-tab form
		// as RS_AG.
		cs_cm = new IFz_Clasificion_Clima(isIdioma());
		if (!m.getP().validar(cs_cm.getName())) {
			m.getP().addTab(!isIdioma() ? "Clasificación climática" : "Climate classification", null, cs_cm, !isIdioma() ? "Exportar resultados" : "Export results");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(cs_cm, !isIdioma() ? "Clasificación climática" : "Climate classification", icon.redim(icon.RS_AG, 20, 20), m.getP());
			m.getP().setSelectedComponent(cs_cm);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "clasificación climática" : "climate classification");
			limp_status();
		}
	}
	
	// Insertar información de LPC anual
	public void RS_LPC() {
		// Like RS_AG, this panel receives the whole station table tb rather than one row.
		lpc_an = new IFz_LPC_AN(tb, isIdioma());
		if (!m.getP().validar(lpc_an.getName())) {
			m.getP().addTab(!isIdioma() ? "LPC anual" : "Annual LPC", null, lpc_an, !isIdioma() ? "Exportar resultados" : "Export results");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(lpc_an, !isIdioma() ? "LPC anual" : "Annual LPC", icon.redim(icon.RS_AG, 20, 20), m.getP());
			m.getP().setSelectedComponent(lpc_an);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "LPC anual" : "Annual LPC");
			limp_status();
		}
	}
	
//---------Menu Graficas----------

	// Mostrar graficas del indice de humedad
	public void Gragh_Hui() {
		// hui was built and named "Hui" by the row click. Here it gets the years from ainc and anf
		// and the menu, and Functions runs before the tab is added.
		if (!m.getP().validar(hui.getName())) {
			hui.setIdioma(isIdioma());
			hui.setSainc(ainc.getSelectedItem().toString());
			hui.setSafn(anf.getSelectedItem().toString());
			hui.setM(m);
			hui.Functions();
			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, hui, !isIdioma() ? "Gráfica del índice de humedad" : "Graph of humidity index");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(hui, !isIdioma() ? "Gráfica del índice de humedad" : "Graph of humidity index", icon.redim(icon.iconhui, 20, 20), m.getP());
			m.getP().setSelectedComponent(hui);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica HUi" : "graph HUi");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Mostrar graficas de promedios mensuales
	public void Gragh_pm() {
		// pm was built and named "Pm" in the row click. It gets the selected years and menu before
		// Functions.
		if (!m.getP().validar(pm.getName())) {
			pm.setIdioma(isIdioma());
			pm.setSainc(ainc.getSelectedItem().toString());
			pm.setSanf(anf.getSelectedItem().toString());
			pm.setM(m);
			pm.Functions();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, pm, !isIdioma() ? "Gráfica de promedios mensuales" : "Graph of monthly averages");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(pm, !isIdioma() ? "Promedios mensuales" : "Monthly averages", new ImageIcon(icon.iconprom.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(pm);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica promedios mensuales" : "graph of monthly averages");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Mostrar graficas de meses vs año
	public void Gragh_ms_v_ans() {
		// mvns was built and named "Mvns" in the row click. Its setup mirrors Gragh_Hui.
		if (!m.getP().validar(mvns.getName())) {
			mvns.setIdioma(isIdioma());
			mvns.setSainc(ainc.getSelectedItem().toString());
			mvns.setSafn(anf.getSelectedItem().toString());
			mvns.setM(m);
			mvns.Functions();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, mvns, !isIdioma() ? "Gráfica de los meses contra años" : "Graph of months versus years");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(mvns, !isIdioma() ? "Meses contra años" : "Months versus years", new ImageIcon(icon.iconcalendar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(mvns);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica meses contra años" : "graphic months versus years");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Grafica de indices anuales
	public void Gragh_idc_an() {
		// idc_an was built in the row click. Here crear_opciones runs instead of Functions once
		// years and menu are set.
		if (!m.getP().validar(idc_an.getName())) {
			idc_an.setIdioma(isIdioma());
			idc_an.setSainc(ainc.getSelectedItem().toString());
			idc_an.setSafn(anf.getSelectedItem().toString());
			idc_an.setM(m);
			idc_an.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, idc_an, !isIdioma() ? "Gráfica de los índices anuales" : "Graph of annual indices");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(idc_an, !isIdioma() ? "Índices anuales" : "Annual indices", new ImageIcon(icon.iconidc_an.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(idc_an);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "grafica indices anuales" : "graph of annual indices");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Grafica de temperaturas
	public void Graph_Temps() {
		// Here the ternaries test isIdioma() directly, so true gives the English title, matching
		// the rest of the class. The duplicate notice text is Spanish in both languages.
		if (!m.getP().validar(temp_ampt.getName())) {
			temp_ampt.setSainc(ainc.getSelectedItem().toString());
			temp_ampt.setSanf(anf.getSelectedItem().toString());
			temp_ampt.setM(m);
			temp_ampt.setIdioma(isIdioma());
			temp_ampt.Functions();
			limp_status();
			m.getP().addTab(null, null, temp_ampt, isIdioma() ? "Graph of temperature" : "Gráfica de temperatura");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(temp_ampt,
					isIdioma() ? "Graph of temperature" : "Gráfica de temperatura",
					new ImageIcon(icon.icontemp_amp.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)),
					m.getP());
			m.getP().setSelectedComponent(temp_ampt);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, "gráfica temperatura");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Grafica de temperaturas en mapas de calor
	public void Graph_Temps_Calor() {
		// temp_calor was built in the row click from bases, which already holds station and years.
		// No setters are needed here.
		if (!m.getP().validar(temp_calor.getName())) {
			limp_status();
			m.getP().addTab(null, null, temp_calor, isIdioma() ? "Graphs of temperature heat maps" : "Gráfica de temperatura");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(temp_calor, isIdioma() ? "Graphs of temperature heat maps" : "Gráfica de temperatura", icon.redim(icon.icontemp_amp, 20, 20), m.getP());
			m.getP().setSelectedComponent(temp_calor);
		} else {
			noti.setIdioma(isIdioma());
			// The notice uses the panel's own name in lower case.
			noti.alerta(v, temp_calor.getName().toLowerCase());
			limp_status();
		}
	}

	// Grafica de la amplitud térmica
	public void Graph_Ampt() {
		// ampt was built in the row click. It gets years, menu and language before crear_opciones.
		if (!m.getP().validar(ampt.getName())) {
			ampt.setSainc(ainc.getSelectedItem().toString());
			ampt.setSanf(anf.getSelectedItem().toString());
			ampt.setM(m);
			ampt.setIdioma(isIdioma());
			ampt.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, ampt, isIdioma() ? "Graph thermal amplitude" : "Grafica de la amplitud térmica");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(ampt,
					isIdioma() ? "Graph thermal amplitude" : "Grafica de la amplitud térmica",
					new ImageIcon(icon.icontemp_amp.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)),
					m.getP());
			m.getP().setSelectedComponent(ampt);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, "grafica amplitud térmica");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Graph Climograma
	public void Graph_Climo() {
		// climo was built and named "Climo" in the row click. Its setup mirrors Gragh_Hui.
		if (!m.getP().validar(climo.getName())) {
			climo.setIdioma(isIdioma());
			climo.setSainc(ainc.getSelectedItem().toString());
			climo.setSafn(anf.getSelectedItem().toString());
			climo.setM(m);
			climo.Functions();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, climo, !isIdioma() ? "Gráfica temperaturas y precipitación promedio" : "Graph temperatures and average precipitation");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(climo, !isIdioma() ? "Temperaturas y precipitación promedio" : "Temperatures and average precipitation", new ImageIcon(icon.icongrafica.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(climo);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica temperaturas y precipitación promedio" : "average temperatures and precipitation graph");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Grafica Mk Stations
	public void Graph_Mk() {
		// Besides the years, mkst receives md, so it sees the stations on the current page.
		if (!m.getP().validar(mkst.getName())) {
			mkst.setIdioma(isIdioma());
			mkst.setSainc(ainc.getSelectedItem().toString());
			mkst.setSanf(anf.getSelectedItem().toString());
			mkst.setM(m);
			mkst.setMd(md);
			mkst.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, mkst, !isIdioma() ? "Gráfica de temperaturas y precipitación" : "Graph of temperature and precipitation");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(mkst, !isIdioma() ? "Temperaturas y precipitación" : "Temperatures and precipitation",
					new ImageIcon(icon.icongrafica.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(mkst);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica de la prueba de mann kendall" : "graphical test mann kendall");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}

	// Grafica de distribución de frecuencias mensual
	public void Graph_Dfvp() {
		// dfvp was built and named "Dfvp" in the row click. It gets years and menu before
		// crear_opciones.
		if (!m.getP().validar(dfvp.getName())) {
			dfvp.setIdioma(isIdioma());
			dfvp.setSainc(ainc.getSelectedItem().toString());
			dfvp.setSanf(anf.getSelectedItem().toString());
			dfvp.setM(m);
			dfvp.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, dfvp, !isIdioma() ? "Distribución de frecuencias de dos períodos mensual" : "Frequency distribution of two monthly periods");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(dfvp, !isIdioma() ? "Distribución de frecuencias mensual" : "Monthly frequency distribution", new ImageIcon(icon.icongraficaC.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(dfvp);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica distribución de frecuencias de dos periodos mensual" : "frequency distribution graph of two monthly periods");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}

	// Grafica de distribución de frecuencias anual
	public void Graph_Dfvp_a() {
		// dfvp_a was built and named "Dfvp_a" in the row click. Same setup as Graph_Dfvp.
		if (!m.getP().validar(dfvp_a.getName())) {
			dfvp_a.setIdioma(isIdioma());
			dfvp_a.setSainc(ainc.getSelectedItem().toString());
			dfvp_a.setSanf(anf.getSelectedItem().toString());
			dfvp_a.setM(m);
			dfvp_a.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, dfvp_a, !isIdioma() ? "Distribución de frecuencias de dos períodos anual" : "Frequency distribution of annual two periods");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(dfvp_a, !isIdioma() ? "Distribución de frecuencias anual" : "Annual frequency distribution", icon.redim(icon.icongraficaC, 20, 20), m.getP());
			m.getP().setSelectedComponent(dfvp_a);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica distribución de frecuencias de dos periodos anual" : "frequency distribution graph annual two periods");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}

	// Grafica de distribución de frecuencias anual con SPI
	public void Graph_Dfvp_spi_a() {
		// dfvp_spi_a was built and named "Dfvp_spi_a" in the row click. Same setup as Graph_Dfvp
		// with the SPI icon.
		if (!m.getP().validar(dfvp_spi_a.getName())) {
			dfvp_spi_a.setIdioma(isIdioma());
			dfvp_spi_a.setSainc(ainc.getSelectedItem().toString());
			dfvp_spi_a.setSanf(anf.getSelectedItem().toString());
			dfvp_spi_a.setM(m);
			dfvp_spi_a.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, dfvp_spi_a, !isIdioma() ? "Distribución de frecuencias de dos períodos anual" : "Frequency distribution of annual two periods");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(dfvp_spi_a, !isIdioma() ? "Distribución de frecuencias anual" : "Annual frequency distribution", icon.redim(icon.spi_anom, 20, 20), m.getP());
			m.getP().setSelectedComponent(dfvp_spi_a);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica distribución de frecuencias de dos periodos anual" : "frequency distribution graph annual two periods");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}

	// Grafica LPC
	public void Graph_Lpc() {
		// lpc was built and named "Lpc" in the row click. It runs Functions after years and menu
		// are set.
		if (!m.getP().validar(lpc.getName())) {
			lpc.setIdioma(isIdioma());
			lpc.setSainc(ainc.getSelectedItem().toString());
			lpc.setSanf(anf.getSelectedItem().toString());
			lpc.setM(m);
			lpc.Functions();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, lpc, !isIdioma() ? "Longitud del período de crecimiento" : "Length of the growing period");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(lpc, !isIdioma() ? "Longitud del período de crecimiento" : "Length of the growing period", new ImageIcon(icon.icongraficaC.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(lpc);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica longitud del periodo de crecimiento" : "graphic length of growing period");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}

	// Grafica LPC plus
	public void Graph_Lpc_plus() {
		// lpc_plus was built and named "Lpc_plus" in the row click. Same setup as Graph_Lpc.
		if (!m.getP().validar(lpc_plus.getName())) {
			lpc_plus.setIdioma(isIdioma());
			lpc_plus.setSainc(ainc.getSelectedItem().toString());
			lpc_plus.setSanf(anf.getSelectedItem().toString());
			lpc_plus.setM(m);
			lpc_plus.Functions();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, lpc_plus, !isIdioma() ? "Longitud del período de crecimiento" : "Length of the growing period");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(lpc_plus, !isIdioma() ? "Longitud del período de crecimiento" : "Length of the growing period", new ImageIcon(icon.icongraficaC.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(lpc_plus);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica longitud del periodo de crecimiento" : "graphic length of growing period");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}

	// Grafica PPL
	public void Graph_PPL() {
		// ppl was built and named "Ppl" in the row click. It runs crear_opciones after years and
		// menu are set.
		if (!m.getP().validar(ppl.getName())) {
			ppl.setIdioma(isIdioma());
			ppl.setSainc(ainc.getSelectedItem().toString());
			ppl.setSanf(anf.getSelectedItem().toString());
			ppl.setM(m);
			ppl.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, ppl, !isIdioma() ? "Probabilidad de lluvia" : "Probability of rain");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(ppl, !isIdioma() ? "Probabilidad de lluvia" : "Probability of Rain", new ImageIcon(icon.icongraficaC.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(ppl);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica probabilidad de lluvia" : "Graphic probability of rain");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}

	// Grafica ASyH
	public void Graph_ASyH() {
		// asyh was built and named "Asyh" in the row click. It runs crear_opciones after years and
		// menu are set.
		if (!m.getP().validar(asyh.getName())) {
			asyh.setIdioma(isIdioma());
			asyh.setSainc(ainc.getSelectedItem().toString());
			asyh.setSafn(anf.getSelectedItem().toString());
			asyh.setM(m);
			asyh.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, asyh, !isIdioma() ? "Aumentos de desviaciones a la media" : "Increases deviations from the average");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(asyh, !isIdioma() ? "Aumentos y disminuciones" : "Increases and decreases", new ImageIcon(icon.iconasyh.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(asyh);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "gráfica de aumentos y disminuciones" : "graph of increases and decreases");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

//---------Menu ANALISIS DESCRIPTIVO---------

	// Estadistica descriptiva
	public void Stds() {
		// stds was built and named "Stds" in the row click. Its first-year setter is spelled
		// setSanic.
		if (!m.getP().validar(stds.getName())) {
			stds.setIdioma(isIdioma());
			stds.setSanic(ainc.getSelectedItem().toString());
			stds.setSanf(anf.getSelectedItem().toString());
			stds.setM(m);
			stds.Functions();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, stds, !isIdioma() ? "Estadística descriptiva" : "Descriptive statistics");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(stds, !isIdioma() ? "Estadística descriptiva" : "Descriptive statistics", new ImageIcon(icon.iconstds.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(stds);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "estadística descriptiva" : "descriptive statistics");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}

	// Resumen de datos del clima
	public void RDC() {
		// rdt was built and named "RDT" in the row click. It runs Functions after years and menu
		// are set.
		if (!m.getP().validar(rdt.getName())) {
			rdt.setIdioma(isIdioma());
			rdt.setSainc(ainc.getSelectedItem().toString());
			rdt.setSafn(anf.getSelectedItem().toString());
			rdt.setM(m);
			rdt.Functions();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, rdt, !isIdioma() ? "Resumen de datos climáticos y agroclimaticos" : "Abstract climatic data and agroclimatic");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(rdt, !isIdioma() ? "Resumen de datos del clima" : "Abstract climate data", new ImageIcon(icon.iconresumen.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(rdt);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "resumen de datos del clima" : "abstract climate data");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Resumen tendencias de cambio climático
	public void RTC() {
		// rtc was built and named "RTC" in the row click. It runs crear_opciones after years and
		// menu are set.
		if (!m.getP().validar(rtc.getName())) {
			rtc.setIdioma(isIdioma());
			rtc.setSainc(ainc.getSelectedItem().toString());
			rtc.setSafn(anf.getSelectedItem().toString());
			rtc.setM(m);
			rtc.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, rtc, !isIdioma() ? "Resumen de tendencias de cambio climático" : "Abstract climate change trends");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(rtc, !isIdioma() ? "Resumen de tendencias de cambio" : "Abstract climate change trends", new ImageIcon(icon.iconresumen.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(rtc);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "resumen de tendencias de cambio" : "abstract trends of change");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// datos anuales
	public void Datos_anuales() {
		// dtsan was built and named "Dtan" in the row click. Its setup step is ini.
		if (!m.getP().validar(dtsan.getName())) {
			dtsan.setIdioma(isIdioma());
			dtsan.setSainc(ainc.getSelectedItem().toString());
			dtsan.setSanf(anf.getSelectedItem().toString());
			dtsan.setM(m);
			dtsan.ini();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, dtsan, !isIdioma() ? "Datos anuales" : "Annual data");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(dtsan, !isIdioma() ? "Datos anuales" : "Annual data", new ImageIcon(icon.iconres.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(dtsan);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "datos anuales" : "Annual data");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}

	// Muescas
	public void Graph_Muescas() {
		// notches was built in the row click with station and years, so it is only added as a tab
		// here.
		if (!m.getP().validar(notches.getName())) {
			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, notches, !isIdioma() ? "Gráficas de muescas" : "Notches graphics");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(notches, !isIdioma() ? "Gráficas de muescas" : "Notches graphics",
					icon.redim(icon.notches, 25, 25), m.getP());
			m.getP().setSelectedComponent(notches);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Gráficas de muescas" : "Notches graphics");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Prueba de Mann Kendall ANUAL
	public void MkAn() {
		// mkan was built and named "Mkan" in the row click. It gets years and menu before
		// crear_opciones.
		if (!m.getP().validar(mkan.getName())) {
			mkan.setIdioma(isIdioma());
			mkan.setSainc(ainc.getSelectedItem().toString());
			mkan.setSanf(anf.getSelectedItem().toString());
			mkan.setM(m);
			mkan.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, mkan, !isIdioma() ? "Mann Kendall Anual" : "Mann Kendall Annual");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(mkan, !isIdioma() ? "Mann Kendall Anual" : "Mann Kendall Annual",
					new ImageIcon(icon.iconmk_an.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(mkan);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "mann kendall anual" : "mann kendall annual");

			// Limpiar status Lpd y Principal
			limp_status();
		}

	}

	// Prueba de Mann Kendall MENSUAL
	public void MkMs() {
		// mkm was built and named "Mkm" in the row click. Same setup as MkAn.
		if (!m.getP().validar(mkm.getName())) {
			mkm.setIdioma(isIdioma());
			mkm.setSainc(ainc.getSelectedItem().toString());
			mkm.setSanf(anf.getSelectedItem().toString());
			mkm.setM(m);
			mkm.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, mkm, !isIdioma() ? "Mann Kendall Mensual" : "Mann Kendall Monthly");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(mkm, !isIdioma() ? "Mann Kendall Mensual" : "Mann Kendall Monthly",
					new ImageIcon(icon.iconmk_ms.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(mkm);

		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "mann kendall mensual" : "mann kendall monthly");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Prueba de Mann Kendall con todas las estaciones
	public void Mkc() {
		// A new MKC is built on every call, so unlike the station tabs it needs no row click.
		// setMdic hands it md, whose column 10 holds the checkboxes that are visible only when
		// valor is MKC.
		mkc = new MKC();
		mkc.setName("Mkc");
		if (!m.getP().validar(mkc.getName())) {
			mkc.setIdioma(isIdioma());
			mkc.setM(m);
			mkc.setMdic(md);
			mkc.crear_opciones();

			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, mkc, !isIdioma() ? "Mann Kendall conjunto de estaciones" : "Mann Kendall set of stations");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(mkc, !isIdioma() ? "Mann Kendall estaciones" : "Mann Kendall stations",
					new ImageIcon(icon.iconmk_an.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(mkc);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Mann Kendall mensual" : "monthly Mann Kendall");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

//---------Menu Homogeneidad---------

	// Pruebas de homogeneidad
	public void HM() {
		// hm was built in the row click with station and years. Here it is only added as a tab.
		if (!m.getP().validar(hm.getName())) {
			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, hm, !isIdioma() ? "Pruebas de homogeneidad" : "Homogeneity tests");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(hm, !isIdioma() ? "Pruebas de homogeneidad" : "Homogeneity tests",
					icon.redim(icon.iconhomogeneidad, 25, 25), m.getP());
			m.getP().setSelectedComponent(hm);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Pruebas de homogeneidad" : "Homogeneity tests");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}
	
	// Distribuciones Gumbel
		public void DGumbel() {
			// dgb was built in the row click with reference, name and years. Same pattern as HM.
			if (!m.getP().validar(dgb.getName())) {
				// Limpiar status Lpd y Principal
				limp_status();
				m.getP().addTab(null, null, dgb, !isIdioma() ? "Distribución Gumbel" : "Gumbel distribution");
				m.getIpb().setIdioma(isIdioma());
				m.getIpb().integrar_pes_bot(dgb, !isIdioma() ? "Distribución Gumbel" : "Gumbel distribution",
						icon.redim(icon.icongumbel, 25, 25), m.getP());
				m.getP().setSelectedComponent(dgb);
			} else {
				noti.setIdioma(isIdioma());
				noti.alerta(v, !isIdioma() ? "Distribución de Gumbel" : "Gumbel distribution");

				// Limpiar status Lpd y Principal
				limp_status();
			}
		}
		
		// Distribuciones Frechet
		public void DFrechet() {
			// dfc was built in the row click like dgb.
			if (!m.getP().validar(dfc.getName())) {
				// Limpiar status Lpd y Principal
				limp_status();
				m.getP().addTab(null, null, dfc, !isIdioma() ? "Distribución Fréchet" : "Fréchet distribution");
				m.getIpb().setIdioma(isIdioma());
				m.getIpb().integrar_pes_bot(dfc, !isIdioma() ? "Distribución Fréchet" : "Fréchet distribution",
						icon.redim(icon.iconfrechet, 25, 25), m.getP());
				m.getP().setSelectedComponent(dfc);
			} else {
				noti.setIdioma(isIdioma());
				noti.alerta(v, !isIdioma() ? "Distribución de Fréchet" : "Fréchet distribution");

				// Limpiar status Lpd y Principal
				limp_status();
			}
		}
		
		// Distribuciones Weibull
		public void DWeibull() {
			// dwb was built in the row click like dgb.
			if (!m.getP().validar(dwb.getName())) {
				// Limpiar status Lpd y Principal
				limp_status();
				m.getP().addTab(null, null, dwb, !isIdioma() ? "Distribución Weibull" : "Weibull distribution");
				m.getIpb().setIdioma(isIdioma());
				m.getIpb().integrar_pes_bot(dwb, !isIdioma() ? "Distribución Weibull" : "Weibull distribution",
						icon.redim(icon.iconweibull, 25, 25), m.getP());
				m.getP().setSelectedComponent(dwb);
			} else {
				noti.setIdioma(isIdioma());
				noti.alerta(v, !isIdioma() ? "Distribución de Weibull" : "Weibull distribution");

				// Limpiar status Lpd y Principal
				limp_status();
			}
		}
	

	// Estandarización
	public void ED_HM() {
		// ed_hm was built in the row click with reference, name and years.
		if (!m.getP().validar(ed_hm.getName())) {
			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, ed_hm, !isIdioma() ? "Estandarización " : "Standardization");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(ed_hm, !isIdioma() ? "Estandarización " : "Standardization",
					new ImageIcon(icon.iconmk_an.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)), m.getP());
			m.getP().setSelectedComponent(ed_hm);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Estandarización " : "Standardization");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

	// Normalizacion
	public void NM() {
		// nm was built in the row click with reference and years.
		if (!m.getP().validar(nm.getName())) {
			// Limpiar status Lpd y Principal
			limp_status();
			m.getP().addTab(null, null, nm, !isIdioma() ? "Normalización " : "Normalization");
			m.getIpb().setIdioma(isIdioma());
			m.getIpb().integrar_pes_bot(nm, !isIdioma() ? "Pruebas de normalización" : "Normalization tests",
					icon.redim(icon.iconnormal, 25, 25), m.getP());
			m.getP().setSelectedComponent(nm);
		} else {
			noti.setIdioma(isIdioma());
			noti.alerta(v, !isIdioma() ? "Normalización " : "Normalization");

			// Limpiar status Lpd y Principal
			limp_status();
		}
	}

//--------------
	// Filtrar
	private void Filtrar() {
		// Country index 0 is the prompt, so no country means the full list. Every page button and
		// combo change comes through here; after a search the page buttons slice the stored result.
		if (enBusqueda)
			total = this.Paginar(crs, "Search");
		else if (pais.getSelectedIndex() != 0)
			this.Cs();
		else
			this.ShowAll();
	}

	// Eventos link de la tabla
	private MouseAdapter TbEvt() {
		// Returns the table's mouse handler. A double click arrives first as a click with count 1
		// and then as one with count 2. So the row setup below always runs before Nlza is called
		// for the same row.
		MouseAdapter evt = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 1) {
					// rowAtPoint gives -1 below the last row, which skips the setup.
					int fila = tb.rowAtPoint(e.getPoint());

					if (fila > -1) {
						// Declaracion consulta con un parametro
						Consultar_db_pz_arry cparry = new Consultar_db_pz_arry();

						// Consultar únicamente los años que existen en la base de datos teniendo la
						// referencia de la estación
						String[] pra = new String[] { md.getValueAt(fila, 1).toString() };
						// Only years that have data rows for this reference are listed. The
						// reference is bound as a parameter.
						cparry.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra);
						Object[] datos = cparry.getdatos();
						// Both combos are emptied first. If the station has no years, they stay
						// empty and Nlza reports that no station is selected.
						ainc.removeAllItems();
						anf.removeAllItems();

						for (int i = 0; i < datos.length; i++) {
							ainc.addItem(datos[i].toString());
							anf.addItem(datos[i].toString());
						}

						// Seleccionar los años minimo y maximo de la estacion seleccionada
						ainc.setSelectedItem(tb.getModel().getValueAt(fila, 8).toString());
						anf.setSelectedItem(tb.getModel().getValueAt(fila, 9).toString());

						// Registro actual y totales
						m.getToolest().registro_actual(String.valueOf(fila + 1));
						m.getToolest().registro_totales(String.valueOf(tb.getRowCount()));

						// Menu ET0
						if (valor.equals("Eto")) {
							// et0 gets the latitude from column 3. mostrar_datos_eto adds the rest
							// when the tab opens.
							et0 = new Cal_ET0();
							et0.setName("Eto");
							et0.setLatitud(md.getValueAt(fila, 3).toString());
						}

						// Calculo Inc
						if (valor.equals("Inc")) {
							// inda is named "Id_an", which is the name CalcInc tests for an open
							// tab.
							inda = new Indices_anuales();
							inda.setName("Id_an");
							inda.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Índice sequía
						if (valor.equals("SPI"))
							spi = new Indice_sequia(isIdioma(), tb.getModel().getValueAt(fila, 1).toString(), ainc.getSelectedItem().toString(), anf.getSelectedItem().toString());

						// Grafica muescas
						if (valor.equals("Notches"))
							notches = new Ifz_notches(isIdioma(), tb.getModel().getValueAt(fila, 1).toString(),
									ainc.getSelectedItem().toString(), anf.getSelectedItem().toString());

						// Grafica de humedad HUi
						if (valor.equals("Hui")) {
							// Each graph branch sets a fixed name, which the matching tab method
							// passes to validar to find an already open tab.
							hui = new Grapfs_hui();
							hui.setName("Hui");
							hui.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Grafica de promedios mensuales
						if (valor.equals("Pm_ms")) {
							pm = new Grapfs_pm_ms();
							pm.setName("Pm");
							pm.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Mostrar grafica meses vs años
						if (valor.equals("Ms_v_ans")) {
							mvns = new Grapfs_ms_vs_an();
							mvns.setName("Mvns");
							mvns.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Mostrar grafica de índices anuales
						if (valor.equals("Id_an")) {
							idc_an = new Graps_idc_an();
							idc_an.setName("Idc_an");
							idc_an.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}
						
						 // Datos anuales
                        if (valor.equals("Dts_an")) {
                        	dtsan = new Ifz_datos_an();
                        	dtsan.setName("Dtan");
                        	dtsan.setSref(tb.getModel().getValueAt(fila, 1).toString());
                        }

						// Mann Kendall Anual
						if (valor.equals("Mk_an")) {
							mkan = new MK_anual();
							mkan.setName("Mkan");
							mkan.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Mann Kendall Mensual
						if (valor.equals("Mk_ms")) {
							mkm = new MK_mensual();
							mkm.setName("Mkm");
							mkm.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Mostrar grafica de tempertaturas
						if (valor.equals("Temps_AmpT")) {
							temp_ampt = new Grapfs_temps();
							temp_ampt.setName("TempAT");
							temp_ampt.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}
						
						// Mostrar grafica de tempertaturas de calor
						if (valor.equals("Temps_AmpC")) {
							// bases carries reference and selected years into the heat-map panel,
							// which is built from it at once.
							bases = new Grap_Bases();
							bases.setRef(tb.getModel().getValueAt(fila, 1).toString());
							bases.setAi(ainc.getSelectedItem().toString());
							bases.setAf(anf.getSelectedItem().toString());
							temp_calor = new Ifz_Temperature_HeatMaps(bases);
						}

						// Grafica climogramas
						if (valor.equals("Climograma")) {
							climo = new Grapfs_climo();
							climo.setName("Climo");
							climo.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Mostrar grafica de prueba de Mann Kendall
						if (valor.equals("Gmks")) {
							mkst = new Grapfs_mk_sta();
							mkst.setName("Mkst");
							mkst.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Mostrar grafica de distribución de frecuencias
						if (valor.equals("Dfvp")) {
							dfvp = new Grapfs_dfvp();
							dfvp.setName("Dfvp");
							dfvp.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Mostrar grafica de distribución de frecuencias anual
						if (valor.equals("Dfvp_a")) {
							dfvp_a = new Grapfs_dfvp_a();
							dfvp_a.setName("Dfvp_a");
							dfvp_a.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Mostrar grafica de distribución de frecuencias anual
						// Con información del spi
						if (valor.equals("Dfvp_spi_a")) {
							dfvp_spi_a = new Grapfs_dfvp_a_spi();
							dfvp_spi_a.setName("Dfvp_spi_a");
							dfvp_spi_a.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Grafica de la longitud del periodo crecimiento
						if (valor.equals("Lpc")) {
							lpc = new Grapfs_lpc();
							lpc.setName("Lpc");
							lpc.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Grafica de la longitud del periodo crecimiento plus
						if (valor.equals("Lpc_plus")) {
							lpc_plus = new Grapfs_lpc_plus();
							lpc_plus.setName("Lpc_plus");
							lpc_plus.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Grafica de probabilidades para datos de lluvia mediante la función de gamma
						if (valor.equals("PPL")) {
							ppl = new Grapfs_gamma();
							ppl.setName("Ppl");
							ppl.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Grafica de ASyH
						if (valor.equals("Asyh")) {
							asyh = new Grapfs_ASyH();
							asyh.setName("Asyh");
							asyh.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Análisis descriptivo - Estadística descriptiva
						if (valor.equals("Stds")) {
							stds = new Ifz_Stds();
							stds.setName("Stds");
							stds.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Análisis descriptivo - Resumen de datos del clima y agroclimaticos
						if (valor.equals("RDC")) {
							rdt = new R_DT();
							rdt.setName("RDT");
							rdt.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Análisis descriptivo - Resumen de tendencias de cambio climático
						if (valor.equals("RTC")) {
							rtc = new R_TC();
							rtc.setName("RTC");
							rtc.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Grafica de amplitud térmica
						if (valor.equals("AMPT")) {
							ampt = new Grapfs_Amplitud();
							ampt.setName("AMPT");
							ampt.setSref(tb.getModel().getValueAt(fila, 1).toString());
						}

						// Pruebas de homogeneidad
						if (valor.equals("HM"))
							hm = new HM(isIdioma(), tb.getModel().getValueAt(fila, 1).toString(), ainc.getSelectedItem().toString(), anf.getSelectedItem().toString());

						// Normalidad
						if (valor.equals("NM"))
							nm = new NM(isIdioma(), tb.getModel().getValueAt(fila, 1).toString(), ainc.getSelectedItem().toString(), anf.getSelectedItem().toString());

						// Estandarización
						if (valor.equals("ED_HM"))
							ed_hm = new ED_HM(isIdioma(), tb.getModel().getValueAt(fila, 1).toString(), tb.getModel().getValueAt(fila, 2).toString(), ainc.getSelectedItem().toString(), anf.getSelectedItem().toString());
						
						// Distribución Gumbel
						if (valor.equals("DGB"))
							dgb = new DGumbel(isIdioma(), tb.getModel().getValueAt(fila, 1).toString(), tb.getModel().getValueAt(fila, 2).toString(), ainc.getSelectedItem().toString(), anf.getSelectedItem().toString());
						
						// Distribución Fréchet
						if (valor.equals("DFC"))
							dfc = new DFrechet(isIdioma(), tb.getModel().getValueAt(fila, 1).toString(), tb.getModel().getValueAt(fila, 2).toString(), ainc.getSelectedItem().toString(), anf.getSelectedItem().toString());
						
						// Distribución Weibull
						if (valor.equals("DWB"))
							dwb = new DWeibull(isIdioma(), tb.getModel().getValueAt(fila, 1).toString(), tb.getModel().getValueAt(fila, 2).toString(), ainc.getSelectedItem().toString(), anf.getSelectedItem().toString());


					}
				}

				// The second event of a double click runs the chosen analysis for the row just
				// prepared.
				if (e.getClickCount() == 2)
					Nlza();
			}
		};
		return evt;
	}

	// Consultar estados
	private void Consultar_Edo() {
		// Fills est with the prompt followed by the states of the chosen country, looked up
		// through that country's id. Adding the prompt to the emptied combo selects it, which
		// fires itemStateChanged for est. That handler already filters the table by country.
		if (pais.getSelectedIndex() > 0) {
			est.removeAllItems();
			est.addItem("Seleccione un estado");
			// getIdG looks up the id column of the pais row whose name matches the selected item.
			String id = cs.getIdG("id_pais", "pais", "nombre", String.valueOf(pais.getSelectedItem())).toString();
			cs.Consulta_c("nombre", "estado", "id_pais", id);
			Object[] array = cs.getArray();

			for (int i = 0; i < array.length; i++)
				est.addItem(array[i].toString());
		}
	}

	// Consultar los paises
	private void Consultar_Pais() {
		// Replaces the country list with the prompt at index 0 followed by every name in pais.
		// Adding the prompt selects it, and itemStateChanged treats that as "no country".
		pais.removeAllItems();
		pais.addItem("Seleccione un país");
		cs.Consulta("nombre", "pais");
		Object[] array = cs.getArray();

		for (int i = 0; i < array.length; i++)
			pais.addItem(array[i].toString());
	}

	// Combobox evento
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events act. The DESELECTED event for the previous item is ignored, so each
		// change is handled once per combo.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == pais) {
				// Choosing the prompt empties and disables est but leaves the table as it is.
				if (pais.getSelectedIndex() == 0) {
					est.removeAllItems();
					est.setEnabled(false);
				} else {
					this.Consultar_Edo();

					if (pais.getSelectedIndex() > 0)
						est.setEnabled(true);
					else {
						est.setEnabled(false);
						est.removeAllItems();
					}

					// A new country starts at page 1 outside search mode. ainc and anf are emptied
					// afterwards, so Nlza refuses until a row of the new list is clicked.
					paginado = 1;
					enBusqueda = false;
					Filtrar();

					// Limpiar informacion de años
					ainc.removeAllItems();
					anf.removeAllItems();
				}
			}

			// Any state selection, including the prompt, resets to page 1. It then reloads by
			// country, or by country and state, through Filtrar and Cs.
			if (e.getSource() == est) {
				paginado = 1;
				enBusqueda = false;
				Filtrar();

				// Limpiar informacion de años
				ainc.removeAllItems();
				anf.removeAllItems();
			}
		}
	}

//-----------
	public void setV(JFrame v) {
		// Parent frame for both dialogs and for the alerts and notices.
		this.v = v;
	}

	/**
	 * Must be set before V_estaciones; see the field.
	 */
	public void setValor(String valor) {
		this.valor = valor;
	}

	/**
	 * true means English, false Spanish.
	 */
	public boolean isIdioma() {
		return idioma;
	}

	/**
	 * Read again by each method through isIdioma, so it applies to the next dialog or tab that is
	 * built.
	 */
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
}
