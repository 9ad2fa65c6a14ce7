/*
 * Shows a station table for a chosen country and state. On "Calcular" it fills in four trend-based
 * indicators, their average (PC) and a five-step class for each station, and it can export the
 * table to Excel or text. The constructor builds five titled panels in a fixed order, and the
 * country and state combos are loaded from the Derby database. Pressing the button runs FillTb,
 * which queries the stations and adds one row per station with its coordinates. A background
 * thread then calls getAt, getTTmax, getTTmin and getTP for each station and writes columns 7 to
 * 12. The table model md, the combos cmb, the radio buttons CORD and the connection conn are
 * shared by all of these steps.
 */
package IFZ.CLIMATE.VLCC;

import CALC.Agrtm_mk;
import CALC.Calc_HM;
import CALC.Calc_Mx_Mn_P;
import CALC.Calc_sequia;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ComboxWithImages;
import FUCTIONS.Cursores;
import FUCTIONS.Redondeo;
import FUCTIONS.RendererComboxWithImages;
import FUCTIONS.UIProgressBar.Barra_bpD;
import FUCTIONS.UITable.Color.Color_tbs_VLcc_custom;

import GUI.ICON.Iconos;

import IFZ.GEO.ConvCoords;
import IFZ.HM.AgrP;

import com.sun.rowset.CachedRowSetImpl;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * One instance handles the item events from the combos and the export selector, and the action
 * event from the Calcular button.
 */
public class Ifz_VLcc_PC extends JPanel implements ItemListener, ActionListener {

	private static final long serialVersionUID = 7685908810670832714L;
	/**
	 * Indexes 0 to 4 match the title order in BuilPaneles: table, data, coordinates, calculate,
	 * export. Every p-prefixed builder reads these slots, so BuilPaneles has to fill them first.
	 */
	private AgrP p[] = new AgrP[5];
	private Iconos icon = new Iconos();
	private Cursores cursor = new Cursores();
	private Conexion_derby conn = new Conexion_derby();
	private Consultar cs = new Consultar();
	private Redondeo r = new Redondeo();
	/**
	 * cmb[0] holds the countries and cmb[1] the states; getEstado appends "TODAS" as the last
	 * state item.
	 */
	private JComboBox<String> cmb[];
	private DefaultTableModel md;
	private JTable tb;
	private ComboxWithImages exp;
	/**
	 * CORD[0] is "Decimal" and CORD[1] is "Sexagesimal"; FillTb reads only CORD[0].isSelected()
	 * when it builds the rows.
	 */
	private JRadioButton CORD[];
	/**
	 * False gives Spanish labels and true gives English; the table column headers stay in Spanish
	 * either way.
	 */
	private boolean idm;

	public Ifz_VLcc_PC(boolean idm) {
		setLayout(null);
		setName("Peligrosidad climática");
		this.idm = idm;

		// Building runs in one step, so the panel is complete and its combos are already filled
		// once the constructor returns.
		Functions();
	}

	private void Functions() {
		BuilPaneles();
		pIndices();
		pDatos();
		pCoordenadas();
		pCalcular();
		pExportar();
	}

	private void BuilPaneles() {

		// The order of the titles sets which p slot each builder lays out.
		String nm[] = { !isIdioma() ? "Peligrosidad climática" : "Climate danger", !isIdioma() ? "Datos" : "Data",
				!isIdioma() ? "Coordenadas" : "Coordinates", !isIdioma() ? "Calcular" : "Calculate",
				!isIdioma() ? "Exportar" : "Export" };

		for (int i = 0; i < p.length; i++) {

			p[i] = new AgrP();
			p[i].agregar(nm[i], Color.BLUE);
		}
	}

	private void pIndices() {

		p[0].getPanel().setLayout(null);
		p[0].getPanel().setBounds(5, 5, 770, 555);
		add(p[0].getPanel());

		md = new DefaultTableModel();
		// FillTb fills the 13 headers by fixed index: 0 to 6 when rows are added, then 7 (At) to
		// 12 (Clase) from the worker thread.
		String col[] = { "#", "Clave", "Estación", "Estado", "Latitud", "Longitud", "Altitud", "At", "TTmax", "TTmin",
				"TP", "PC", "Clase" };
		for (String colum : col)
			md.addColumn(colum);
		tb = new JTable(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
		tb.setRowHeight(25);
		tb.getColumnModel().getColumn(0).setMaxWidth(35);
		tb.getColumnModel().getColumn(1).setMinWidth(50);
		tb.getColumnModel().getColumn(2).setMinWidth(150);
		tb.getColumnModel().getColumn(3).setMinWidth(80);
		tb.getColumnModel().getColumn(4).setMinWidth(80);
		tb.getColumnModel().getColumn(11).setMinWidth(60);
		tb.setColumnSelectionAllowed(true);
		tb.setRowSelectionAllowed(true);

		// colores de la tabla
		Color Color[] = { new Color(0, 205, 0), new Color(102, 205, 0), new Color(255, 255, 0),
				new Color(255, 165, 0), new Color(255, 0, 0) };
		// The renderer gets the five colours, one per class from green to red, together with index
		// 11, the PC column.
		tb.setDefaultRenderer(Object.class, new Color_tbs_VLcc_custom(Color, 11));

		JScrollPane scroll = new JScrollPane(tb);
		scroll.setBounds(0, 0, 745, 520);
		// On every viewport change the inner scroll pane and the table are repainted and laid out
		// again, so the rows that scroll into view are drawn with the custom renderer.
		scroll.getViewport().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				scroll.repaint();
				tb.revalidate();
				tb.repaint();
				tb.updateUI();

			}
		});

		JPanel ptb = new JPanel();
		ptb.setLayout(null);
		ptb.setPreferredSize(new Dimension(745, 500));
		ptb.add(scroll);

		JScrollPane scrollptb = new JScrollPane(ptb);
		scrollptb.setBounds(10, 20, 750, 530);
		scrollptb.getHorizontalScrollBar().setMaximum(100);
		scrollptb.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {

				// Whether the view sits past half of (maximum − visible width) decides the inner
				// pane's orientation. Past that point it is left-to-right; before it,
				// right-to-left. This moves which edge of the inner scroll pane is anchored as the
				// outer bar is dragged.
				Rectangle bounds = scrollptb.getViewport().getViewRect();
				int medio = (scrollptb.getHorizontalScrollBar().getMaximum() - bounds.width) / 2;
				if (e.getValue() >= medio) {
					scroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
					scrollptb.updateUI();
				} else {
					scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
					scrollptb.updateUI();
				}

			}
		});
		p[0].getPanel().add(scrollptb);
	}

	private void pDatos() {

		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(780, 5, 230, 90);
		add(p[1].getPanel());

		JLabel lbs[] = new JLabel[2];
		// This is a raw generic array, since Java can't create JComboBox<String>[] directly.
		cmb = new JComboBox[2];
		String lb[] = { !idm ? "País" : "Country", !idm ? "Estado" : "State" };
		for (int i = 0; i < lbs.length; i++) {
			lbs[i] = new JLabel();
			lbs[i].setText(lb[i]);
			cmb[i] = new JComboBox<>();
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

		// Both combos are filled before any listener is attached, so loading them fires no item
		// events.
		getPais();
		getEstado();

		for (int i = 0; i < lb.length; i++) {
			// itemStateChanged only acts when the source is exp, so events from these two combos
			// are heard but do nothing.
			cmb[i].addItemListener(this);
		}
		// MICHOACAN
		cmb[1].setSelectedItem("MICHOACAN");
	}

	private void pCoordenadas() {

		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(780, 110, 230, 55);
		add(p[2].getPanel());

		String lb[] = { "Decimal", "Sexagesimal" };
		ButtonGroup gp = new ButtonGroup();
		CORD = new JRadioButton[2];
		for (int i = 0; i < CORD.length; i++) {
			CORD[i] = new JRadioButton();
			CORD[i].setText(lb[i]);
			CORD[i].setCursor(cursor.mano());
			// The action commands are set, but the choice is read through isSelected() in FillTb.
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

		JButton calc = new JButton();
		// The label is not localised; its action command is the string that actionPerformed
		// checks.
		calc.setText("Calcular");
		calc.setIcon(icon.redim(icon.iconcalculadora, 25, 25));
		calc.setBounds(50, 20, 120, 25);
		calc.addActionListener(this);
		calc.setActionCommand("Calcular");
		calc.setCursor(cursor.mano());
		p[3].getPanel().add(calc);
	}

	private void pExportar() {

		p[4].getPanel().setLayout(null);
		p[4].getPanel().setBounds(780, 220, 230, 55);
		add(p[4].getPanel());

		exp = new ComboxWithImages(3);
		// Index 0 is a placeholder with no icon, because icons[0] stays null. Each export resets
		// the selector to 0, so the same format can be chosen again.
		String exps[] = { !idm ? "Seleccione una opción" : "Select an option", "Excel", "Txt" };
		ImageIcon icons[] = new ImageIcon[3];
		icons[1] = icon.redim(icon.iconexcel, 25, 25);
		icons[2] = icon.redim(icon.iconinterpretar, 25, 25);
		exp.setRenderer(new RendererComboxWithImages(icons, exps));
		exp.setCursor(cursor.mano());
		exp.setBounds(15, 20, 210, 25);
		exp.addItemListener(this);
		p[4].getPanel().add(exp);
	}

	public boolean isIdioma() {
		return idm;
	}

	private void getPais() {

		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// The result set is copied into a CachedRowSetImpl and then read; each name becomes a
			// combo item in alphabetical order.
			stmt = conn.conectar().prepareStatement("Select nombre from pais order by nombre");
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			while (crs.next()) {
				cmb[0].addItem(crs.getString(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	private void getEstado() {

		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.conectar().prepareStatement("Select nombre from estado order by nombre");
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			while (crs.next()) {
				cmb[1].addItem(crs.getString(1));
			}
			// Consultar spots "TODAS" by its position as the last item, so it has to be added
			// after every state from the query.
			cmb[1].addItem("TODAS");
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	private Object[][] Consultar() {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Object array[][] = null;
		try {
			// la última opción ("TODAS") selecciona todos los estados
			String dcd = "=?";
			// When the last index ("TODAS") is selected, the state test becomes estado.nombre !=
			// 'TODAS'. That matches every state of the chosen country rather than a single one.
			if (cmb[1].getSelectedIndex() == cmb[1].getItemCount() - 1)
				dcd = "!=?";

			stmt = conn.conectar().prepareStatement(
					new StringBuilder("Select distinct estaciones.ref, estaciones.nombre, latitud, longitud, altitud, estado.nombre from estaciones, estado, pais, indices where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and indices.ref=estaciones.ref and pais.nombre=? and estado.nombre")
							.append(dcd).append(" ").append("order by estaciones.ref ").toString());
			// Parameter 1 is the country name and parameter 2 the state name, in the order of the
			// ? marks in the SQL.
			stmt.setString(1, cmb[0].getSelectedItem().toString());
			stmt.setString(2, cmb[1].getSelectedItem().toString());

			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			int row = 0;
			// A first pass counts the rows so the array can be sized, and beforeFirst() rewinds
			// for the second pass that copies the values.
			while (crs.next()) {
				row++;
			}
			crs.beforeFirst();
			// The array is column-major, array[column][row], with 6 columns: ref, station name,
			// latitude, longitude, altitude, state. So array[0].length is the number of stations.
			array = new Object[6][row];
			int p = 0;
			while (crs.next()) {
				for (int i = 0; i < array.length; i++) {
					array[i][p] = crs.getObject(i + 1);
				}
				p++;
			}
			return array;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return array;
	}

	private void FillTb() {

		cs.CleanModelo(md);

		Object array[][] = Consultar();
		for (int i = 0; i < array[0].length; i++) {
			try {
				String lat_ = array[2][i].toString();
				String log_ = array[3][i].toString();
				// With "Decimal" selected, the stored coordinate strings are converted; otherwise
				// they are shown as stored.
				String Coord[] = CORD[0].isSelected() ? getCoordinateDecimal(lat_, log_) : new String[] { lat_, log_ };
				// Columns 7 to 12 are left empty here and filled later by the worker thread using
				// the same row index i.
				md.addRow(new Object[] { i + 1, array[0][i], array[1][i], array[5][i], Coord[0], Coord[1], array[4][i] });
			} catch (Exception e) {
				// Any parse or index error in the conversion still adds the station, with blank
				// latitude and longitude.
				md.addRow(new Object[] { i + 1, array[0][i], array[1][i], array[5][i], "", "", array[4][i] });
				e.printStackTrace();
			}
		}

		// The progress bar is sized to the number of stations. The worker below advances it and
		// disposes its window when the loop ends.
		final Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
		bp.barra(array[0].length);

		Runnable task = () -> {

			for (int i = 0; i < array[0].length; i++) {
				try {
					String estacion = String.valueOf(array[0][i]);
					double At = getAt(estacion), TTmax = getTTmax(estacion), TTmin = getTTmin(estacion),
							TP = getTP(estacion);
					// Each of the four indicators is one of 0, 0.25, 0.5, 0.75 or 1, so PC is
					// their mean in the range 0 to 1, rounded to 2 decimals. Example: At 0.5,
					// TTmax 0.25, TTmin 0 and TP 1 give 0.25 × 1.75 = 0.4375, which rounds to
					// 0.44.
					double PC = r.Redondear(((0.25 * At) + (0.25 * TTmax) + (0.25 * TTmin) + (0.25 * TP)), 2);
					String clases[] = { "MUY BAJA", "BAJA", "MODERADA", "ALTA", "MUY ALTA" };
					md.setValueAt(At, i, 7);
					md.setValueAt(TTmax, i, 8);
					md.setValueAt(TTmin, i, 9);
					md.setValueAt(TP, i, 10);
					md.setValueAt(PC, i, 11);
					// Rounding to two decimals first keeps PC on the hundredths these bands test.
					// For instance 0.44 falls in 0.41–0.6 and is classed MODERADA.
					if (PC >= 0 && PC <= 0.2) {
						md.setValueAt(clases[0], i, 12);
					} else if (PC >= 0.21 && PC <= 0.4) {
						md.setValueAt(clases[1], i, 12);
					} else if (PC >= 0.41 && PC <= 0.6) {
						md.setValueAt(clases[2], i, 12);
					} else if (PC >= 0.61 && PC <= 0.8) {
						md.setValueAt(clases[3], i, 12);
					} else if (PC >= 0.81 && PC <= 1) {
						md.setValueAt(clases[4], i, 12);
					}
					bp.getBp().setValue(i);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			bp.getPbp().dispose();
		};
		// The calculation runs off the event thread while bp.Show() displays the progress bar.
		new Thread(task).start();
		bp.Show();
	}

	private String[] getCoordinateDecimal(String Lat, String Log) {
		ConvCoords cv = new ConvCoords();
		double G, M, S;
		String lat = "", log = "";
		// Latitud
		String lat_ = Lat;
		// The fixed layout is one leading character passed as-is to the converter, then two digits
		// each for degrees, minutes and seconds. Example: "N193000" gives G=19, M=30, S=0.
		G = Double.parseDouble(String.valueOf(lat_.substring(1, 3)));
		M = Double.parseDouble(String.valueOf(lat_.substring(3, 5)));
		S = Double.parseDouble(String.valueOf(lat_.substring(5, 7)));
		lat = String.valueOf(cv.LatToDec(G, M, S, lat_.substring(0, 1)));
		// Longitud
		String log_ = Log;
		// A longitude longer than 7 characters is read with three degree digits. Example:
		// "W1011500" gives G=101, M=15, S=0, while a 7-character value uses the same slices as
		// latitude.
		G = Double.parseDouble(String.valueOf(log_.substring(1, log_.length() <= 7 ? 3 : 4)));
		M = Double.parseDouble(String.valueOf(log_.substring(log_.length() <= 7 ? 3 : 4, log_.length() <= 7 ? 5 : 6)));
		S = Double.parseDouble(String.valueOf(log_.substring(log_.length() <= 7 ? 5 : 6, log_.length() <= 7 ? 7 : 8)));
		log = String.valueOf(cv.LogToDec(G, M, S, log_.substring(0, 1)));
		return new String[] { lat, log };
	}

	private double getAt(String estacion) {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Monthly maximum and minimum temperatures for the station, ordered by year and month
			// so the trend test sees a time series.
			stmt = conn.conectar().prepareStatement(
					"Select temp_max, temp_min from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? order by estaciones.ref, años.num_an, meses.id_ms");
			stmt.setString(1, estacion);
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			int row = 0;
			while (crs.next()) {
				row++;
			}
			crs.beforeFirst();
			double array[][] = new double[row][2];
			int p = 0;
			while (crs.next()) {
				for (int i = 0; i < array[0].length; i++) {
					array[p][i] = crs.getDouble(i + 1);
				}
				p++;
			}

			//Prueba z
			double AT[] = new double[array.length];
			for (int i = 0; i < AT.length; i++) {
				// A monthly range is marked 999.99 when either temperature is 999.99, and the
				// series then goes through calc.Valid before the test.
				if (array[i][0] == 999.99 || array[i][1] == 999.99)
					AT[i] = 999.99;
				else
					AT[i] = array[i][0] - array[i][1];
			}
			Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
			Agrtm_mk mk = new Agrtm_mk();
			mk.tes(calc.Valid(AT));
			double Z = mk.getZ();
			// The Mann-Kendall Z has to reach ±1.96 in either direction; otherwise the indicator
			// is 0 and no range is graded.
			if (Z >= 1.96 || Z <= -1.96) {
				//calculo
				double media_max = calc.prom(array, 0), media_min = calc.prom(array, 1), At = media_max - media_min;
				if (At <= 8) {
					At = 0;
				} else if (At > 8 && At <= 12) {
					At = 0.25;
				} else if (At > 12 && At <= 16) {
					At = 0.50;
				} else if (At > 16 && At <= 20) {
					At = 0.75;
				} else if (At > 20) {
					At = 1;
				}
				return r.Redondear(At, 2);
			} else {
				return 0;
			}

		} catch (SQLException e) {
			e.printStackTrace();
			// A query failure makes the indicator 0 instead of stopping the station loop.
			return 0;
		}

	}

	private double getTTmax(String estacion) {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.conectar().prepareStatement(
					"Select num_an, temp_max from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? order by estaciones.ref, años.num_an, meses.id_ms");
			stmt.setString(1, estacion);
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			int row = 0;
			while (crs.next()) {
				row++;
			}
			crs.beforeFirst();
			// Each row holds year and maximum temperature, so a row index can be turned back into
			// a year.
			double array[][] = new double[row][2];
			int p = 0;
			while (crs.next()) {
				for (int i = 0; i < array[0].length; i++) {
					array[p][i] = crs.getDouble(i + 1);
				}
				p++;
			}
			// Sequia
			Calc_HM hm = new Calc_HM();
			Calc_sequia spi = new Calc_sequia();
			// Element 3 of the Pettitt result is used as a row index into array. The year of that
			// row is the split point for the before and after series.
			int psc = (int) hm.Pettit(spi.getValidar(hm.BDtoDM(array, 1)))[3];

			//Mann-kendall
			Agrtm_mk mk = new Agrtm_mk();
			mk.tes(spi.getValidar(hm.BDtoDM(array, 1)));
			double Z = mk.getZ();
			// Only an upward trend (Z ≥ 1.96) is graded here.
			if (Z >= 1.96) {
				Consultar cs = new Consultar();
				// The first series runs from the first year through the split year, and the second
				// from the year after through the last year.
				cs.Consultar_G_P("Select temp_max from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? and num_an BETWEEN ? and ? order by años.num_an, meses.id_ms", new Object[] { estacion, (int) array[0][0], (int) array[psc][0] });
				double serie_a[] = cs.getArrayD();
				cs.Consultar_G_P("Select temp_max from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? and num_an BETWEEN ? and ? order by años.num_an, meses.id_ms", new Object[] { estacion, (int) array[psc][0] + 1, (int) array[array.length - 1][0] });
				double serie_b[] = cs.getArrayD();
				Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
				// The absolute change in mean is graded in 1-degree steps. Example: 30.2 before
				// and 32.7 after give m = 2.5, which is 0.50.
				double media_a = calc.prom(serie_a), media_b = calc.prom(serie_b), m = Math.abs(media_b - media_a);
				if (m >= 0 && m <= 1.0) {
					m = 0.0;
				} else if (m > 1 && m <= 2) {
					m = 0.25;
				} else if (m > 2 && m <= 3) {
					m = 0.50;
				} else if (m > 3 && m <= 4) {
					m = 0.75;
				} else if (m >= 4) {
					m = 1.0;
				}

				return m;
			} else {
				return 0;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	private double getTTmin(String estacion) {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.conectar().prepareStatement(
					"Select num_an, temp_min from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? order by estaciones.ref, años.num_an, meses.id_ms");
			stmt.setString(1, estacion);
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			int row = 0;
			while (crs.next()) {
				row++;
			}
			crs.beforeFirst();
			double array[][] = new double[row][2];
			int p = 0;
			while (crs.next()) {
				for (int i = 0; i < array[0].length; i++) {
					array[p][i] = crs.getDouble(i + 1);
				}
				p++;
			}
			// Sequia
			Calc_HM hm = new Calc_HM();
			Calc_sequia spi = new Calc_sequia();
			// The split is found in the same way as in getTTmax, but on the minimum temperatures.
			int psc = (int) hm.Pettit(spi.getValidar(hm.BDtoDM(array, 1)))[3];

			//Mann-kendall
			Agrtm_mk mk = new Agrtm_mk();
			mk.tes(spi.getValidar(hm.BDtoDM(array, 1)));
			double Z = mk.getZ();
			// Only a downward trend (Z ≤ −1.96) is graded here.
			if (Z <= -1.96) {
				//calculo
				Consultar cs = new Consultar();
				cs.Consultar_G_P("Select temp_min from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? and num_an BETWEEN ? and ? order by años.num_an, meses.id_ms", new Object[] { estacion, (int) array[0][0], (int) array[psc][0] });
				double serie_a[] = cs.getArrayD();
				cs.Consultar_G_P("Select temp_min from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? and num_an BETWEEN ? and ? order by años.num_an, meses.id_ms", new Object[] { estacion, (int) array[psc][0] + 1, (int) array[array.length - 1][0] });
				double serie_b[] = cs.getArrayD();
				Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
				double media_a = calc.prom(serie_a), media_b = calc.prom(serie_b), m = Math.abs(media_b - media_a);
				// The absolute difference is negated so the bands below read as a fall. Example: a
				// drop of 3.4 gives m = −3.4, which falls in [−4,−3) and gives 0.75.
				m = -m;
				if (m <= 0 && m >= -1.0) {
					m = 0.0;
				} else if (m < -1.0 && m >= -2.0) {
					m = 0.25;
				} else if (m < -2.0 && m >= -3.0) {
					m = 0.50;
				} else if (m < -3.0 && m >= -4.0) {
					m = 0.75;
				} else if (m <= -4.0) {
					m = 1;
				}

				return m;
			} else {
				return 0;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	private double getTP(String estacion) {
		CachedRowSetImpl crs = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.conectar().prepareStatement(
					"Select prec from estaciones, datos_m, años, meses where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? order by estaciones.ref, años.num_an, meses.id_ms");
			stmt.setString(1, estacion);
			rs = stmt.executeQuery();
			crs = new CachedRowSetImpl();
			crs.populate(rs);
			int row = 0;
			while (crs.next()) {
				row++;
			}
			crs.beforeFirst();
			double array[][] = new double[row][1];
			int p = 0;
			while (crs.next()) {
				for (int i = 0; i < array[0].length; i++) {
					array[p][i] = crs.getDouble(i + 1);
				}
				p++;
			}
			// sequia
			Calc_sequia spi = new Calc_sequia();
			Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
			// The monthly precipitation is validated and turned into SPI with 12 as the second
			// argument; the trend test that follows uses the validated precipitation, not the SPI.
			double SPI[] = spi.getSPI(spi.getValidar(calc.BdtoDm(array, 0)), 12);

			//Mann-kendall
			Agrtm_mk mk = new Agrtm_mk();
			mk.tes(spi.getValidar(calc.BdtoDm(array, 0)));
			double Z = mk.getZ();
			if (Z >= 1.96 || Z <= -1.96) {
				// NaN SPI values are set to 0 so the Pettitt test and the means get finite input.
				for (int i = 0; i < SPI.length; i++) {
					if (Double.isNaN(SPI[i]))
						SPI[i] = 0;
				}
				Calc_HM hm = new Calc_HM();
				// The +1 makes psc a count. serie_a takes SPI[0..psc−1] and serie_b the rest, so
				// the two lengths always add up to SPI.length.
				int psc = (int) hm.Pettit(SPI)[3] + 1;
				//calculo
				double serie_a[] = new double[psc];
				double serie_b[] = new double[(SPI.length - psc)];
				int ap = 0;
				for (int i = 0; i < SPI.length; i++) {
					if (i < psc)
						serie_a[i] = SPI[i];
					else {
						serie_b[ap] = SPI[i];
						ap++;
					}
				}
				// The change is the later mean minus the earlier one. Only a fall of about 1 or
				// more is graded; a positive m leaves M_N at 0. Example: −1.4 − 0.3 = −1.7, which
				// gives 0.5.
				double media_a = Double.isNaN(calc.prom(serie_a)) ? 0 : calc.prom(serie_a),
						media_b = Double.isNaN(calc.prom(serie_b)) ? 0 : calc.prom(serie_b),
						m = media_b - media_a,
						M_N = 0;
				if (m >= -0.99 && m <= 0.99)//Near Normal
					M_N = 0;
				else if (m <= -1.0 && m >= -1.49) {//Moderately Wet~Dry
					M_N = 0.25;
				} else if (m <= -1.5 && m >= -1.99) {//Severely wet~dry
					M_N = 0.5;
				} else if (m <= -2.0 && m >= -2.49) {//Extremely wet~dry
					M_N = 0.75;
				} else if (m <= -2.49) {//Exceptionally wet~dry
					M_N = 1.0;
				}
				return M_N;

			} else {
				return 0;
			}

		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {

		// Only SELECTED events are handled, so the DESELECTED event from the same change is
		// ignored.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == exp) {
				switch (exp.getSelectedIndex()) {
				case 0:
					break;
				case 1:
					// excel
					Run_Export exp = new Run_Export(
							!idm ? "Indicador de vulnerabilidad climática" : "Climate vulnerability indicator",
							!idm ? "PC" : "CP", tb);
					exp.setIdioma(idm);
					// Both export paths take tb, the table as shown, with the title picked by
					// language.
					exp.Run(null);
					// Setting the index back to 0 fires another SELECTED event, which case 0
					// ignores.
					this.exp.setSelectedIndex(0);
					break;
				case 2:
					// Txt
					Export_txt exp1 = new Export_txt();
					exp1.setIdioma(idm);
					exp1.datos(!idm ? "Indicador de vulnerabilidad climática" : "Climate vulnerability indicator",
							tb);
					exp1.Run();
					this.exp.setSelectedIndex(0);
					break;
				}

			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the Calcular button sets this command; each press clears nothing itself and runs
		// the whole FillTb process again.
		if (e.getActionCommand().equals("Calcular")) {
			FillTb();
		}
	}
}
