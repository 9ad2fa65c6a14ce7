/*
 * Shows weather stations for a chosen country and state in a read-only table and computes a
 * climate classification for each station. The constructor builds five bordered groups: the
 * station table, country and state combo boxes, a coordinate format choice, a Calculate button and
 * an export combo. Calculate runs FillTb, which queries stations on the event thread and then
 * fills the computed columns from a background thread while a progress bar advances. getTemp
 * leaves monthly means in the fields pmTmed, pmPrec and pmEtoh, and the same loop iteration then
 * reads them for the monthly columns, the classification and getSequia, so getTemp must run first
 * for each station.
 */
package IFZ.CLIMATE;

import CALC.Calc_Mx_Mn_P;
import CALC.Classify_type_climate;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.AgrP;
import FUCTIONS.ComboxWithImages;
import FUCTIONS.Cursores;
import FUCTIONS.FindStation;
import FUCTIONS.Redondeo;
import FUCTIONS.RendererComboxWithImages;
import FUCTIONS.TABLE.Tb_centr_col;
import FUCTIONS.UIProgressBar.Barra_bpD;

import GUI.ICON.Iconos;

import IFZ.GEO.ConvCoords;

import com.sun.rowset.CachedRowSetImpl;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Listens to its own combo boxes as ItemListener and to the Calculate button as ActionListener.
 */
public class IFz_Clasificion_Clima extends JPanel implements ItemListener, ActionListener {

	private static final long serialVersionUID = 6728365256660341718L;
	/**
	 * Index 0 holds the table, 1 the country/state combos, 2 the coordinate choice, 3 the button
	 * and 4 the export combo.
	 */
	private AgrP[] p;
	private DefaultTableModel md;
	private JTable tb;
	/**
	 * cmb[0] is the country and cmb[1] the state; the state list is reloaded whenever a country is
	 * selected.
	 */
	private JComboBox<String>[] cmb;
	private ComboxWithImages exp;
	private JRadioButton[] CORD;
	/**
	 * Twelve monthly means from the latest getTemp call; each station overwrites them before the
	 * worker thread reads them.
	 */
	private double[] pmTmed, pmPrec, pmEtoh;

	private Iconos icon = new Iconos();
	private Conexion_derby conn = new Conexion_derby();
	private Cursores cursor = new Cursores();
	private Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
	private Consultar cs = new Consultar();
	private Redondeo r = new Redondeo();
	private boolean idm;

	/**
	 * idm true gives English labels, false Spanish.
	 */
	public IFz_Clasificion_Clima(boolean idm) {
		this.idm = idm;
		setName("Clasificación climática");
		setLayout(null);
		Functions();
	}

	/**
	 * Constantes must run first because every later builder uses p; pDatos also queries the
	 * database.
	 */
	private void Functions() {
		Constantes();
		pEstaciones();
		pDatos();
		pCoordenadas();
		pCalcular();
		pExportar();
	}

	private void Constantes() {
		String[] est = { !isIdm() ? "Datos" : "Data", !isIdm() ? "Estaciones" : "Stations",
				!isIdm() ? "Coordenadas" : "Coordinates", !isIdm() ? "Calcular" : "Calculate",
				!isIdm() ? "Exportar" : "Export" };
		p = new AgrP[est.length];
		for (int i = 0; i < est.length; i++) {
			p[i] = new AgrP();
			p[i].agregar(est[i], Color.BLUE);
			p[i].getPanel().setLayout(null);
		}
	}

	private void pEstaciones() {
		p[0].getPanel().setBounds(10, 10, 770, 555);
		add(p[0].getPanel());

		JPanel pf = new JPanel();
		pf.setLayout(null);
		// The inner panel is wider than the view so all 35 columns (10 fixed, 24 monthly, 1
		// climate type) fit; the outer scroll pane pans across it.
		pf.setPreferredSize(new Dimension(2150, 500));
		JScrollPane scpf = new JScrollPane(pf);
		scpf.setDoubleBuffered(true);
		scpf.setBounds(10, 20, 750, 530);
		p[0].getPanel().add(scpf);
		// Each viewport change of the outer scroll pane revalidates and repaints the table.
		scpf.getViewport().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				scpf.repaint();
				tb.revalidate();
				tb.repaint();
				tb.updateUI();
			}
		});

		// Cells are never user-editable; values are set only through the model.
		md = new DefaultTableModel() {
			private static final long serialVersionUID = -7403138016389881581L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		tb = new JTable(md);
		tb.setDoubleBuffered(true);
		tb.getTableHeader().setReorderingAllowed(false);
		// A 30-pixel header leaves room for the two-line HTML altitude title.
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
		tb.setRowHeight(25);
		String[] cols = { "#", !idm ? "CLAVE" : "Key", !idm ? "NOMBRE" : "Name", !idm ? "LATITUD" : "LATITUDE",
				!idm ? "LONGITUD" : "LONGITUDE", !idm ? "<html>ALTITUD<br>(MSNM)</html>" : "<html>ALTITUDE<br>(MSNM)</html>",
				!idm ? "INTERVALO" : "INTERVAL", !idm ? "PRECIPITACIÓN" : "PRECIPITATION",
				!idm ? "TEMPERATURA" : "TEMPERATURE", !idm ? "P/T" : "P/T", "Ene", "Feb", "Mar", "Abr", "May", "Jun",
				"Jul", "Ago", "Sep", "Oct", "Nov", "Dic", "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep",
				"Oct", "Nov", "Dic", !idm ? "TIPO DE CLIMA" : "TYPE CLIMATE" };
		for (String string : cols)
			md.addColumn(string);
		tb.getColumnModel().getColumn(0).setMaxWidth(40);
		tb.getColumnModel().getColumn(1).setMinWidth(60);
		tb.getColumnModel().getColumn(2).setMinWidth(150);
		tb.getColumnModel().getColumn(3).setMinWidth(100);
		tb.getColumnModel().getColumn(4).setMinWidth(100);
		tb.getColumnModel().getColumn(5).setMinWidth(60);
		tb.getColumnModel().getColumn(6).setMinWidth(80);
		tb.getColumnModel().getColumn(7).setMinWidth(120);
		tb.getColumnModel().getColumn(8).setMinWidth(120);
		tb.getColumnModel().getColumn(tb.getColumnCount() - 1).setMinWidth(200);

		// Esc clears the selection and Ctrl+F opens FindStation on this table while focus is
		// anywhere inside it.
		tb.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"Esc");
		tb.getActionMap().put("Esc", new AbstractAction() {
			private static final long serialVersionUID = 5935379612437879517L;

			@Override
			public void actionPerformed(ActionEvent e) {
				tb.clearSelection();
			}
		});

		tb.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "Find");
		tb.getActionMap().put("Find", new AbstractAction() {
			private static final long serialVersionUID = 874316601201407697L;

			@Override
			public void actionPerformed(ActionEvent e) {
				new FindStation(tb);
			}
		});

		tb.setDefaultRenderer(Object.class, new Tb_centr_col(5));
		// The climate type column holds HTML (subscripts), so it is rendered as an HTML label
		tb.getColumnModel().getColumn(cols.length - 1).setCellRenderer(new TableCellRenderer() {
			// A new opaque label is built per cell, so selection colors must be copied from the
			// table by hand.
			public void fillColor(JTable t, JLabel l, boolean isSelected) {
				if (isSelected) {
					l.setBackground(t.getSelectionBackground());
					l.setForeground(t.getSelectionForeground());
				} else {
					l.setBackground(t.getBackground());
					l.setForeground(t.getForeground());
				}
			}

			@Override
			public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				JLabel lb = new JLabel();
				// Wrapping the value in html lets the sub tags produced by getSequia render as
				// subscripts.
				lb.setText("<html>" + String.valueOf(value) + "</html>");
				lb.setOpaque(true);
				fillColor(table, lb, isSelected);
				return lb;
			}
		});
		JScrollPane scroll = new JScrollPane(tb);
		scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		scroll.setBounds(0, 0, 2150, 510);
		pf.add(scroll);
		// For example, with a maximum of 2150 and a view width of 750, medio is (2150 - 750) / 2 =
		// 700, so scroll values of 700 and up switch the inner pane to left-to-right.
		scpf.getHorizontalScrollBar().setMaximum(100);
		// Flip the inner scroll pane's orientation once the outer view passes the middle
		scpf.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				Rectangle bounds = scpf.getViewport().getViewRect();
				int medio = (scpf.getHorizontalScrollBar().getMaximum() - bounds.width) / 2;
				if (e.getValue() >= medio) {
					scroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					scpf.updateUI();
				} else {
					scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
					scpf.updateUI();
				}
			}
		});
	}

	private void pDatos() {
		p[1].getPanel().setBounds(780, 10, 230, 100);
		add(p[1].getPanel());

		JLabel[] lbs = new JLabel[2];
		cmb = new JComboBox[2];
		String[] lb = { !idm ? "País" : "Country", !idm ? "Estado" : "State" };
		for (int i = 0; i < lbs.length; i++) {
			lbs[i] = new JLabel();
			lbs[i].setText(lb[i]);
			cmb[i] = new JComboBox<String>();
			cmb[i].setCursor(cursor.mano());
		}
		lbs[0].setBounds(20, 20, 60, 25);
		p[1].getPanel().add(lbs[0]);
		cmb[0].setBounds(70, 20, 150, 25);
		p[1].getPanel().add(cmb[0]);
		lbs[1].setBounds(20, 50, 60, 25);
		p[1].getPanel().add(lbs[1]);
		cmb[1].setBounds(70, 50, 150, 25);
		p[1].getPanel().add(cmb[1]);

		// getPais must fill the country list before getEstado reads its selection; listeners are
		// attached afterwards so this initial filling triggers no handlers.
		getPais();
		getEstado();
		for (int i = 0; i < lb.length; i++)
			cmb[i].addItemListener(this);
		// Selecting a state fires itemStateChanged, which clears the table; a name not in the list
		// leaves the selection unchanged.
		cmb[1].setSelectedItem("MICHOACAN");
	}

	private void pCoordenadas() {
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(780, 110, 230, 55);
		add(p[2].getPanel());

		// Decimal converts stored coordinate strings in FillTb; Sexagesimal shows them as stored.
		// Only isSelected is read, not the action commands.
		String[] lb = { "Decimal", "Sexagesimal" };
		ButtonGroup gp = new ButtonGroup();
		CORD = new JRadioButton[2];
		for (int i = 0; i < CORD.length; i++) {
			CORD[i] = new JRadioButton();
			CORD[i].setText(lb[i]);
			CORD[i].setCursor(cursor.mano());
			CORD[i].setActionCommand(lb[i]);
			gp.add(CORD[i]);
		}
		CORD[0].setSelected(true);
		CORD[0].setBounds(20, 25, 100, 25);
		CORD[1].setBounds(120, 25, 100, 25);
		p[2].getPanel().add(CORD[0]);
		p[2].getPanel().add(CORD[1]);
	}

	private void pCalcular() {
		p[3].getPanel().setLayout(null);
		p[3].getPanel().setBounds(780, 165, 230, 55);
		add(p[3].getPanel());

		// This local button shadows the calc field inside this method.
		JButton calc = new JButton();
		calc.setText("Calcular");
		calc.setIcon(icon.redim(icon.iconcalculadora, 25, 25));
		calc.setBounds(50, 20, 120, 25);
		calc.addActionListener(this);
		calc.setActionCommand("Calcular");
		calc.setCursor(cursor.mano());
		p[3].getPanel().add(calc);
	}

	private void pExportar() {
		p[4].getPanel().setBounds(780, 220, 230, 55);
		add(p[4].getPanel());

		// Index 0 is a prompt with no icon; icons[0] stays null.
		exp = new ComboxWithImages(3);
		String[] items = { !idm ? "Seleccione una opción" : "Select an option", "Excel", "Txt" };
		ImageIcon[] icons = new ImageIcon[3];
		icons[1] = icon.redim(icon.iconexcel, 25, 25);
		icons[2] = icon.redim(icon.iconinterpretar, 25, 25);
		ImageIcon[] icons1 = icons;
		exp.setRenderer(new RendererComboxWithImages(icons1, items));
		exp.setCursor(cursor.mano());
		exp.setBounds(15, 20, 210, 25);
		exp.addItemListener(this);
		p[4].getPanel().add(exp);
	}

	private void getPais() {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn_ = conn.conectar();
		try {
			// The connection is closed only when the query succeeds.
			stmt = conn_.prepareStatement("Select nombre from pais order by nombre");
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			while (crs.next())
				cmb[0].addItem(crs.getString(1));
			conn_.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void getEstado() {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The old state list is cleared first, so changing country never mixes states from two
		// countries.
		cmb[1].removeAllItems();
		Connection conn_ = conn.conectar();
		try {
			stmt = conn_.prepareStatement(
					"Select estado.nombre from estado, pais where estado.id_pais=pais.id_pais and pais.nombre=?"
							+ "order by nombre");
			// If the country list is empty, getSelectedItem returns null and this line throws.
			stmt.setString(1, cmb[0].getSelectedItem().toString());
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			while (crs.next())
				cmb[1].addItem(crs.getString(1));
			// "TODAS" is always appended last; Consultar treats the last index as all states.
			cmb[1].addItem("TODAS");
			conn_.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void FillTb() {
		// The table is cleared synchronously, and the query and row filling are queued on the
		// event thread.
		cs.CleanModelo(md);
		EventQueue.invokeLater(() -> {
			Object[][] array = Consultar();
			// array is column-major: index 0 is the station key, 1 the name, 2 latitude, 3
			// longitude and 4 altitude, and array[0].length is the station count.
			for (int i = 0; i < array[0].length; i++) {
				String lat_ = array[2][i].toString(), log_ = array[3][i].toString();
				String[] Coord = CORD[0].isSelected() ? getCoordinateDecimal(lat_, log_) : new String[] { lat_, log_ };
				md.addRow(new Object[] { i + 1, array[0][i], array[1][i], Coord[0], Coord[1], array[4][i] });
			}
			Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
			// The bar's range is the station count, and the worker sets it to the current station
			// index.
			bp.barra(array[0].length);
			new Thread(() -> {
				int i = 0;
				Thread.currentThread().setName("Clima");
				for (i = 0; i < array[0].length; i++)
					try {
						String estacion = String.valueOf(array[0][i]);
						// The first entry of each of the two rows of the matrix gives the interval
						// ends, truncated to int; for example, 1961.0 and 2010.0 become
						// "1961-2010".
						double[][] data = getIterval(estacion);
						md.setValueAt(String.valueOf((int) data[0][0]) + "-" + String.valueOf((int) data[1][0]),
								i, 6);
						// Besides returning the totals, getTemp refreshes pmTmed, pmPrec and
						// pmEtoh, which the lines below depend on. Column 7 gets annual
						// precipitation and column 8 mean temperature.
						double[] pmTemps = getTemp(estacion);
						md.setValueAt(pmTemps[3], i, 7);
						md.setValueAt(pmTemps[1], i, 8);
						// For example, 850 mm over 21.5 degrees gives 39.53.
						double PT = r.Redondear(pmTemps[3] / pmTemps[1], 2);
						md.setValueAt(PT, i, 9);
						Classify_type_climate ctc = new Classify_type_climate();
						// Temperatures go to columns 10–21 and precipitation to 22–33, so the type
						// lands in column 34.
						for (int j = 0; j < pmTmed.length; j++) {
							md.setValueAt(pmTmed[j], i, 10 + j);
							md.setValueAt(pmPrec[j], i, 10 + pmTmed.length + j);
						}
						ctc.Temp_med(pmTmed);
						ctc.Prec(pmPrec);
						ctc.Run();
						String type = ctc.getClassify();
						// A station with no dry month gets only a trailing space after its type.
						type += " " + getSequia();
						md.setValueAt(type, i, 10 + 2 * pmTmed.length);
						bp.getBp().setValue(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				bp.getPbp().dispose();
			}).start();
			bp.Show();
		});
	}

	private Object[][] Consultar() {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Object[][] array = null;
		try {
			String dcd = "=?";
			// The last entry ("TODAS") selects every state
			if (cmb[1].getSelectedIndex() == cmb[1].getItemCount() - 1)
				dcd = "!=?";
			stmt = conn.conectar()
					.prepareStatement(
							"Select distinct estaciones.ref, estaciones.nombre, latitud, longitud, altitud from "
									+ "estaciones,estado, pais, indices where estaciones.id_edo=estado.id_edo and indices.ref=estaciones.ref and "
									+ "estado.id_pais=pais.id_pais and estado.nombre" + dcd + " " + "and pais.nombre=? "
									+ "order by estaciones.ref ");
			// The state is bound first and the country second, matching the placeholder order in
			// the query.
			stmt.setString(1, cmb[1].getSelectedItem().toString());
			stmt.setString(2, cmb[0].getSelectedItem().toString());
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			int rows = 0;
			while (crs.next())
				rows++;
			// The rows are counted first to size the array, then the cursor is rewound to copy
			// them.
			crs.beforeFirst();
			array = new Object[5][rows];
			int p = 0;
			while (crs.next()) {
				for (int i = 0; i < array.length; i++)
					array[i][p] = crs.getObject(i + 1);
				p++;
			}
			return array;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * The first character of each string is passed to ConvCoords as the hemisphere argument, and
	 * the rest are two-digit degree, minute and second fields. Latitude always uses characters
	 * 1–2, 3–4 and 5–6. A longitude longer than 7 characters has three degree digits; for example,
	 * "X1011530" gives G=101, M=15, S=30.
	 */
	private String[] getCoordinateDecimal(String Lat, String Log) {
		ConvCoords cv = new ConvCoords();
		String lat = "";
		double G, M, S;
		String lat_ = Lat;
		G = Double.parseDouble(lat_.substring(1, 3));
		M = Double.parseDouble(lat_.substring(3, 5));
		S = Double.parseDouble(lat_.substring(5, 7));
		lat = String.valueOf(cv.LatToDec(G, M, S, lat_.substring(0, 1)));
		String log = "";
		String log_ = Log;
		G = Double.parseDouble(log_.substring(1, log_.length() <= 7 ? 3 : 4));
		M = Double.parseDouble(log_.substring(log_.length() <= 7 ? 3 : 4, log_.length() <= 7 ? 5 : 6));
		S = Double.parseDouble(log_.substring(log_.length() <= 7 ? 5 : 6, log_.length() <= 7 ? 7 : 8));
		log = String.valueOf(cv.LogToDec(G, M, S, log_.substring(0, 1)));
		return new String[] { lat, log };
	}

	private double[][] getIterval(String estacion) {
		// Gives the first and last year with monthly data for the station.
		cs.Consultar_G_P("Select min(num_an), max(num_an) from datos_m, años where datos_m.id_an=años.id_an and ref=? ",
				new String[] { estacion });
		return cs.getMatriz(2);
	}

	/**
	 * Returns five values: entries 0–2 are the mean of the twelve monthly mean temperatures, and
	 * 3–4 the sum of the twelve monthly mean precipitations, each passed through Redondear with 2.
	 */
	private double[] getTemp(String estacion) {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		double[] pm = null;
		Connection conn_ = conn.conectar();
		try {
			stmt = conn_.prepareStatement(
					"Select temp_max,temp_med,temp_min,prec, hmm from estaciones, datos_m, años where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and estaciones.ref=? order by estaciones.ref, num_an, id_ms");
			stmt.setString(1, estacion);
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			int rows = 0;
			while (crs.next())
				rows++;
			crs.beforeFirst();
			// Columns are temp_max, temp_med, temp_min, prec and hmm; hmm feeds the Etoh arrays.
			double[][] array = new double[rows][5];
			int p = 0;
			while (crs.next()) {
				for (int i = 0; i < array[0].length; i++)
					array[p][i] = crs.getDouble(i + 1);
				p++;
			}
			pm = new double[5];
			double[][] Tmed = new double[array.length / 12][12], Prec = new double[array.length / 12][12],
					Etoh = new double[array.length / 12][12];
			int ap = 0;
			// Each block of 12 consecutive rows, ordered by year then month, is taken as one year.
			// Trailing rows that do not fill a block are ignored, and a missing month shifts every
			// later month.
			for (int i = 0; i + 12 <= array.length; i += 12) {
				for (int m = 0; m < 12; m++) {
					Tmed[ap][m] = array[i + m][1];
					Prec[ap][m] = array[i + m][3];
					Etoh[ap][m] = array[i + m][4];
				}
				ap++;
			}
			double sum_prec = 0, sum_temp = 0;
			pmTmed = new double[12];
			pmPrec = new double[12];
			pmEtoh = new double[12];
			// With fewer than 12 rows, Prec has no rows and Prec[0] throws; the exception is not
			// an SQLException, so it reaches FillTb's catch.
			for (int i = 0; i < Prec[0].length; i++) {
				// For each month column i, calc.prom over the year rows gives the monthly mean
				// stored in the field arrays.
				sum_prec += calc.prom(Prec, i);
				pmPrec[i] = calc.prom(Prec, i);
				sum_temp += calc.prom(Tmed, i);
				pmTmed[i] = calc.prom(Tmed, i);
				pmEtoh[i] = calc.prom(Etoh, i);
			}
			for (int i = 0; i < pm.length; i++)
				if (i < 3)
					pm[i] = r.Redondear(sum_temp / 12, 2);
				else
					pm[i] = r.Redondear(sum_prec, 2);
			conn_.close();
			return pm;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pm;
	}

	// Builds the drought suffix per season from months whose precipitation is below half the evapotranspiration
	private String getSequia() {
		// aux counts dry months per season: months 1–3 go to W, 4–6 to S, 7–9 to s and 10–12 to A.
		int[] aux = { 0, 0, 0, 0 };
		String[] type = { "W<sub>d(", "S<sub>d(", "s<sub>d(", "A<sub>d(" };
		for (int i = 0; i < pmPrec.length; i++) {
			// A month is dry when precipitation is below half of pmEtoh; for example, 20 < 50 / 2
			// is dry.
			if (pmPrec[i] < pmEtoh[i] / 2) {
				if (i <= 2) {
					if (aux[0] == 0)
						type[0] += String.valueOf(i + 1);
					else if (aux[0] > 0 && aux[0] < 3)
						type[0] += "," + String.valueOf(i + 1);
					aux[0]++;
				} else if (i > 2 && i <= 5) {
					if (aux[1] == 0)
						type[1] += String.valueOf((i + 1));
					else if (aux[1] > 0 && aux[1] < 3)
						type[1] += "," + String.valueOf(i + 1);
					aux[1]++;
				} else if (i > 5 && i <= 8) {
					if (aux[2] == 0)
						type[2] += String.valueOf((i + 1));
					else if (aux[2] > 0 && aux[2] < 3)
						type[2] += "," + String.valueOf(i + 1);
					aux[2]++;
				} else if (i > 8) {
					if (aux[3] == 0)
						type[3] += String.valueOf((i + 1));
					else if (aux[3] > 0 && aux[3] < 3)
						type[3] += "," + String.valueOf(i + 1);
					aux[3]++;
				}
			}
			// Every season gets its closing tag, even with no dry month; the aux checks below drop
			// the empty ones. For example, dry months 1, 2 and 7 give
			// "W<sub>d(1,2)</sub>s<sub>d(7)</sub>".
			if (i == 2)
				type[0] += ")</sub>";
			else if (i == 5)
				type[1] += ")</sub>";
			else if (i == 8)
				type[2] += ")</sub>";
			else if (i == 11)
				type[3] += ")</sub>";
		}
		String type_ = "";
		if (aux[0] > 0)
			type_ += type[0];
		if (aux[1] > 0)
			type_ += type[1];
		if (aux[2] > 0)
			type_ += type[2];
		if (aux[3] > 0)
			type_ += type[3];
		return type_;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled, so the paired DESELECTED event of each change is
		// ignored.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == cmb[0])
				getEstado();
			else if (e.getSource() == cmb[1])
				cs.CleanModelo(md);
			else if (e.getSource() == exp) {
				Run_Export exp;
				Export_txt exp1;
				// Index 1 goes to Run_Export and 2 to Export_txt. Resetting to 0 fires another
				// SELECTED event that matches no case.
				switch (this.exp.getSelectedIndex()) {
				case 1:
					exp = new Run_Export(!idm ? "Clasificación climatica" : "Climatic classification",
							!idm ? "Clasificación climatica" : "Climatic classification", tb);
					exp.setIdioma(idm);
					exp.Run(null);
					this.exp.setSelectedIndex(0);
					break;
				case 2:
					exp1 = new Export_txt();
					exp1.setIdioma(idm);
					exp1.datos(!idm ? "Clasificación climatica" : "Climatic classification", tb);
					exp1.Run();
					this.exp.setSelectedIndex(0);
					break;
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the Calculate button's action command reaches this listener.
		if (e.getActionCommand().equals("Calcular"))
			FillTb();
	}

	/**
	 * Read by Constantes to choose group titles.
	 */
	public boolean isIdm() {
		return idm;
	}
}
