/*
 * Builds a Swing panel that lists weather stations from the database in a filterable table and
 * acts on the selected rows. Ifz lays out the table before the search bar, because the search bar
 * reads the table's columns and attaches a filter to it. setIdioma must be called before Ifz, and
 * setH, setToolest and setP before any dialog or click uses those fields. Fill loads stations
 * through Hibernate on a background thread and posts rows to the model on the event thread. Key
 * bindings export the selected stations with Derby's export procedure (Ctrl+E), show them as KML
 * (Ctrl+K) or clear the selection (Esc), while QuestionDelete removes the selected station and its
 * dependent rows.
 */
package IFZ.STATIONS;

import DB.Conexion_derby;
import DB.ORM.Estaciones;
import DB.SessionHibernate;

import FUCTIONS.Cursores;
import FUCTIONS.TABLE.Filtrar;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.UIProgressBar.Barra_bpD;

import GUI.Estado;
import GUI.Herramientas;
import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_est;
import GUI.Pestañas;

import IFZ.GEO.ConvCoords;
import IFZ.GEO.DespMap;
import IFZ.GEO.Generate_KML;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

public class IfzStation extends JPanel {

	private static final long serialVersionUID = -1818497606358303931L;
	private DefaultTableModel md;
	private JTable tb;
	private JScrollPane scroll;
	private Herramientas h;
	private Estado toolest;
	/**
	 * False selects the Spanish texts and true the English ones, both in the ternaries here and in
	 * the text provider est.
	 */
	private boolean idioma;
	// Panel
	private JLabel lbsq, lbcamp;
	private JTextField bsq;
	private JRadioButton unico, seleccion;
	private JComboBox<String> campos;
	private JButton buscar;
	// String Tools
	private idm_ifz_est est = new idm_ifz_est();
	// Cursores del Sistema
	private Cursores cursor = new Cursores();
	// Panel
	private Pestañas p;

	// GET Y SET
	public void setP(Pestañas p) {
		this.p = p;
	}

	/**
	 * Order matters: pTabla creates md and tb, and pBuscar fills the column combo from md and
	 * attaches the row sorter to tb, so reversing the two calls would reach null fields.
	 */
	public void Ifz() {
		setLayout(null);
		est.setIdioma(isIdioma());
		pTabla();
		pBuscar();
	}

	/**
	 * CAMPOS DE BUSQUEDA
	 */
	private void pBuscar() {

		lbsq = new JLabel(!isIdioma() ? "Buscar por: " : "Search by:");
		lbsq.setBounds(20, 10, 120, 25);
		add(lbsq);

		unico = new JRadioButton();
		unico.setText(!isIdioma() ? "Único" : "Only");
		unico.setSelected(true);
		unico.setBounds(130, 10, 60, 25);
		add(unico);

		seleccion = new JRadioButton();
		seleccion.setText(!isIdioma() ? "Selección" : "Selection");
		seleccion.setBounds(190, 10, 100, 25);
		add(seleccion);
		ButtonGroup gp = new ButtonGroup();
		gp.add(seleccion);
		gp.add(unico);

		bsq = new JTextField();
		bsq.setBounds(290, 10, 250, 25);
		add(bsq);

		lbcamp = new JLabel(!isIdioma() ? "Campo: " : "Country: ");
		lbcamp.setBounds(570, 10, 120, 25);
		add(lbcamp);

		campos = new JComboBox<String>();

		// One entry per table column, in model order, so the combo lists exactly the table's
		// headers.
		for (int i = 0; i < this.md.getColumnCount(); i++) {
			campos.addItem(this.md.getColumnName(i));
		}

		campos.setBounds(620, 10, 150, 25);
		add(campos);

		buscar = new JButton();
		buscar.setText(!isIdioma() ? "Buscar" : "Search");
		buscar.setIcon(new Iconos().iconbuscar);
		buscar.setCursor(cursor.mano());
		buscar.setBounds(880, 10, 120, 25);
		add(buscar);

		// Esc while typing in the search field clears both the table selection and the search
		// text.
		bsq.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "Esc_");
		bsq.getActionMap().put("Esc_", new AbstractAction() {
			private static final long serialVersionUID = 562309021523190412L;

			@Override
			public void actionPerformed(ActionEvent e) {

				if (tb != null) {
					tb.clearSelection();
					bsq.setText(null);

				}

			}
		});

		// The sorter takes the text field, the column combo and the single-choice radio button, so
		// it is installed last, once all three exist.
		tb.setRowSorter(new Filtrar(bsq, campos, tb, unico));

	}

	/**
	 * FIN DE BUSQUEDA
	 */

	private void pTabla() {
		md = new DefaultTableModel() {

			private static final long serialVersionUID = -8745730673527548860L;

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {

				if (columnIndex == 8) {

					return true;

				} else {

					return false;
				}
			}

		};

		tb = new JTooltips(est.ttips_estaciones());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
		tb.setRowHeight(25);

		tb.addMouseListener(Rows());

		// Headers come from the language-specific provider and must be added before Fill, whose
		// rows carry eight values, from the row number at index 0 to the state name at index 7.
		String[] columnas = est.estaciones();

		for (int i = 0; i < columnas.length; i++) {

			md.addColumn(columnas[i]);

		}

		Fill();
		// Column 0 holds the running row number and column 5 the altitude, both short values.
		tb.getColumnModel().getColumn(0).setMaxWidth(40);
		tb.getColumnModel().getColumn(5).setMaxWidth(50);

		// Modifier 2 is the Ctrl mask, so this binds Ctrl+E while focus is inside the table.
		tb.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_E, 2), "Fuction");
		tb.getActionMap().put("Fuction", new AbstractAction() {
			private static final long serialVersionUID = 495853161328854028L;

			@Override
			public void actionPerformed(ActionEvent e) {

				String[] estaciones = { "ref", "nombre", "latitud", "longitud", "altitud", "id_edo" };
				String[] datos_m = { "ref", "id_an", "id_ms", "temp_max", "temp_med", "temp_min", "prec", "ra", "hrss",
						"hmd", "tmd", "hmm", "tmm" };

				String[] indices = { "ref", "id_an", "hui_h", "hui_t", "ari_h", "ari_t", "gs_h", "gs_t", "pci_h",
						"pci_t", "mfi_h", "mfi_t", "aki_h", "aki_t", "pm_temp_max", "pm_temp_med", "pm_temp_min",
						"pm_prec,sm_eto_h", "sm_eto_t" };

				String[] estado = { "estado.id_edo", "estado.nombre", "estado.id_pais" };
				String[] pais = { "pais.id_pais", "pais.nombre", "pais.id_pais" };
				String[] meses = { "id_ms", "nombre", "dias" };

				// These are view indices; tb.getValueAt below also reads through the view, so the
				// exported rows match what is shown after sorting and filtering.
				int[] ref = tb.getSelectedRows();

				// Each export filters on the station reference in column 1 (state and country
				// through their join with estaciones) and names the file after column 2, 7 or 6.
				for (int j = 0; j < ref.length; j++) {

					ExportarSQL("estaciones", tb.getValueAt(ref[j], 1).toString(), "ref", estaciones,
							"Est_" + tb.getValueAt(ref[j], 2).toString() + ".txt");
					ExportarSQL("estado join estaciones on estado.id_edo=estaciones.id_edo", tb.getValueAt(ref[j], 1).toString(), "ref", estado,
							"Edo_" + tb.getValueAt(ref[j], 7).toString() + ".txt");
					ExportarSQL("pais join estado on pais.id_pais=estado.id_pais join estaciones on estado.id_edo=estaciones.id_edo", tb.getValueAt(ref[j], 1).toString(), "ref", pais,
							"Pais_" + tb.getValueAt(ref[j], 6).toString() + ".txt");
					ExportarSQL("datos_m", tb.getValueAt(ref[j], 1).toString(), "ref", datos_m,
							"Datos_" + tb.getValueAt(ref[j], 2).toString() + ".txt");
					ExportarSQL("indices", tb.getValueAt(ref[j], 1).toString(), "ref", indices,
							"Indices_" + tb.getValueAt(ref[j], 2).toString() + ".txt");

				}

			}
		});

		// Ctrl+K builds a KML document from the selected stations, loads it and hands it to
		// kml.Brower.
		tb.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_K, 2), "KML");
		tb.getActionMap().put("KML", new AbstractAction() {
			private static final long serialVersionUID = 5794462769572233831L;

			@Override
			public void actionPerformed(ActionEvent e) {

				Generate_KML kml = new Generate_KML();
				kml.init();

				ConvCoords cv = new ConvCoords();

				int[] filas = tb.getSelectedRows();
				// Each row holds one attribute and each column one selected station, so
				// campo[1][2] is the name of the third selected station.
				String campo[][] = new String[6][filas.length];

				for (int i = 0; i < campo[0].length; i++) {

					// Selected view row mapped to its model row
					int row = tb.convertRowIndexToModel(filas[i]);
					String id = md.getValueAt(row, 0).toString();
					String name = md.getValueAt(row, 1).toString();
					String adress = md.getValueAt(row, 2).toString() + "-" + md.getValueAt(row, 7).toString();
					String lat_ = md.getValueAt(row, 3) + "";
					String log_ = md.getValueAt(row, 4) + "";
					String ht_ = md.getValueAt(row, 5) + "";
					String lat = "";
					String log = "";
					// Coordinates are expected as a hemisphere letter followed by two-digit
					// degrees, minutes and seconds; longitude degrees may have three digits. For
					// example, "N192530" gives G=19, M=25, S=30.
					// A value shorter than seven characters throws
					// StringIndexOutOfBoundsException.
					double G = Double.parseDouble(lat_.substring(1, 3));
					double M = Double.parseDouble(lat_.substring(3, 5));
					double S = Double.parseDouble(lat_.substring(5, 7));
					lat = cv.LatToDec(G, M, S, lat_.substring(0, 1)) + "";

					// Longitude degrees take whatever lies between the hemisphere letter and the
					// last four digits; for example "W0991530" gives G=99, M=15, S=30.
					G = Double.parseDouble(log_.substring(1, log_.length() - 4));
					M = Double.parseDouble(log_.substring(log_.length() - 4, log_.length() - 2));
					S = Double.parseDouble(log_.substring(log_.length() - 2));
					log = cv.LogToDec(G, M, S, log_.substring(0, 1)) + "";

					campo[0][i] = id;
					campo[1][i] = name;
					campo[2][i] = adress;
					campo[3][i] = lat;
					campo[4][i] = log;
					campo[5][i] = "101";

				}

				kml.Load(campo);
				kml.Brower();

			}
		});

		tb.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "Esc");
		tb.getActionMap().put("Esc", new AbstractAction() {
			private static final long serialVersionUID = 5935379612437879517L;

			@Override
			public void actionPerformed(ActionEvent e) {

				tb.clearSelection();

			}
		});

		scroll = new JScrollPane(tb);
		// Every viewport change, such as a scroll, makes the table relayout and repaint; updateUI
		// also reinstalls its look-and-feel delegate.
		scroll.getViewport().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				scroll.repaint();
				tb.revalidate();
				tb.repaint();
				tb.updateUI();

			}
		});
		scroll.setBounds(20, 50, 980, 510);
		add(scroll);

	}

	// Exportar Functions
	private void ExportarSQL(String ntb, String ref, String cref, String[] camps, String nfile) {

		try {
			Conexion_derby conn = new Conexion_derby();
			Connection con = conn.conectar();

			// Derby's system procedure runs the query and writes its rows to a delimited text
			// file; the arguments are the query, file name, column delimiter, character delimiter
			// and codeset.
			PreparedStatement ps = con.prepareStatement("CALL SYSCS_UTIL.SYSCS_EXPORT_QUERY(?,?,?,?,?)");

			// Joins the column names with commas; for { "id_ms", "nombre", "dias" } the loop
			// yields "id_ms,nombre,dias".
			String prms = camps[0] + ",";
			for (int i = 1; i < camps.length; i++) {

				prms += camps[i] + (i < camps.length - 1 ? "," : "");
			}

			// The export query is passed as text, so quotes in the value are escaped
			ps.setString(1, "Select " + prms + " from " + ntb + " where " + cref + "='" + ref.replace("'", "''") + "'");
			ps.setString(2, nfile);
			// Null delimiters make Derby use its defaults, a comma between columns and a double
			// quote around text.
			ps.setString(3, null);
			ps.setString(4, null);
			ps.setString(5, "UTF-8");

			// Derby's export refuses to overwrite a file, so the dump of a previous Ctrl+E goes first.
			new java.io.File(nfile).delete();
			ps.execute();

		} catch (SQLException e) {
			// Failures are only printed, so a failed export of one table does not stop the exports
			// that follow for the same station.
			e.printStackTrace();
		}

	}

	// Borrar Registro de la tabla BD
	public void QuestionDelete() {

		// Refreshes the language so the dialog texts match the current setting.
		est.setIdioma(isIdioma());

		// Confirmation is asked only when a row is selected. Entries 0 and 1 of est.eliminar are
		// the question and its title, and entries 2 and 3 are the error and its title.
		if (md.getRowCount() > -1 && tb.getSelectedRow() > -1) {

			getToolkit().beep();
			int i = JOptionPane.showConfirmDialog(h.getV(), est.eliminar()[0], est.eliminar()[1],
					JOptionPane.YES_NO_OPTION);
			if (i == JOptionPane.YES_OPTION) {
				Delete();
			}

		} else {

			JOptionPane.showMessageDialog(h.getV(), est.eliminar()[2], est.eliminar()[3], JOptionPane.ERROR_MESSAGE);

		}

	}
	// Fin borrado

	// Deleting Data
	public void Delete() {

		delete();

	}

	public void delete() {

		SessionHibernate hb = new SessionHibernate();
		Session session = hb.getSessionFactory().getCurrentSession();
		org.hibernate.Transaction tx = null;
		try {

			tx = session.beginTransaction();

			// The station key is read from column 1 of the model row behind the selected view row.
			String ref = md.getValueAt(tb.convertRowIndexToModel(tb.getSelectedRow()), 1) + "";

			// Deleting children
			Query<?> query = session.createQuery("DELETE FROM Indices WHERE ref = :ref");
			query.setParameter("ref", ref);

			int result = query.executeUpdate();
			System.out.println("Rows affected: " + result);

			Query<?> query_ = session.createQuery("DELETE FROM Datos_m WHERE ref = :ref");
			query_.setParameter("ref", ref);

			int result_ = query_.executeUpdate();
			System.out.println("Rows affected: " + result_);

			// Deleting parent
			Query<?> query_1 = session.createQuery("DELETE FROM Estaciones WHERE ref = :ref");
			query_1.setParameter("ref", ref);

			int result_1 = query_1.executeUpdate();
			System.out.println("Rows affected: " + result_1);

			// The table row is removed only after all three deletes have run; an exception skips
			// this step.
			if (tb.getSelectedRow() != -1) {
				((DefaultTableModel) tb.getModel()).removeRow(tb.convertRowIndexToModel(tb.getSelectedRow()));

			}

			tx.commit();

		} catch (HibernateException e) {
			if (tx != null) {
				tx.rollback();
			}
			e.printStackTrace();
		} finally {
			// Closes the session whether the deletes committed or rolled back.
			session.close();

		}

	}

	/**
	 * LIMPIAR TABLA
	 */
	public void Clean() {

		int filas = this.md.getRowCount();

		if (filas > 0) {

			// Removing index 0 filas times empties the model whatever its size; an empty model
			// returns at once.
			for (int i = 0; i < filas; i++) {

				this.md.removeRow(0);

			}

		} else {

			return;
		}

	}
	// Fin Limpieza Tabla

	/**
	 * LLENADO DE LA TABLA
	 */

	public void Fill() {

		// Existing rows are cleared first so that a reload does not duplicate stations.
		Clean();

		// The progress dialog is attached to the table's window and shown only after the loader
		// thread has started.
		Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
		bp.barra();

		// Crear objeto Thread
		Thread th = new Thread(() -> {

			SessionHibernate hb = new SessionHibernate();
			Session session = hb.getSessionFactory().getCurrentSession();
			org.hibernate.Transaction tx = null;
			try {

				tx = session.beginTransaction();

				// Stations are read ordered by ref inside a short transaction; the rows are built
				// after commit from the loaded objects, including their state and country.
				List<Estaciones> estaciones = session.createQuery("FROM Estaciones order by ref", Estaciones.class).list();

				tx.commit();

				estaciones.stream().forEach(n -> {

					// For distinct stations, lastIndexOf gives each one's position, so i runs 1,
					// 2, 3 and so on, serving both as the row number in column 0 and as the
					// progress value.
					int i = estaciones.lastIndexOf(n) + 1;
					// Rows are added through invokeLater because the table model is changed on the
					// event thread.
					SwingUtilities.invokeLater(() -> md.addRow(new Object[] { i, n.getRef(), n.getNombre(), n.getLatitud(), n.getLongitud(),
							n.getAltitud(), n.getEstado().getPais().getNombre(), n.getEstado().getNombre() }));

					Thread t = new Thread(() -> {

						bp.getBp().setValue(i);

					});

					t.start();

				});

				// The dialog closes once every row is queued, whether or not the queued additions
				// have run yet; the catch branch closes it too.
				bp.dispose();

			} catch (HibernateException e) {
				if (tx != null) {
					tx.rollback();
				}
				e.printStackTrace();
				bp.dispose();
			} finally {
				session.close();

			}

		});

		th.start();
		// Fin de TH

		bp.Show();

	}

	/**
	 * FIN DE LLENADO DE TABLA
	 */

	// Evento Clic Rows
	public MouseAdapter Rows() {

		MouseAdapter evt = new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// rowAtPoint returns -1 for a click below the last row, and such clicks are
				// ignored.
				int fila = tb.rowAtPoint(e.getPoint());

				if (fila > -1) {

					// The status bar shows the 1-based view position and the number of rows
					// visible after filtering.
					toolest.registro_actual(String.valueOf(fila + 1));
					toolest.registro_totales(String.valueOf(tb.getRowCount()));

					// The map listener is installed on the first row click and never added a
					// second time; without this check every click would attach another DespMap.
					if (java.util.Arrays.stream(tb.getMouseListeners()).noneMatch(l -> l instanceof DespMap)) {
						tb.addMouseListener(new DespMap(tb, p, h, isIdioma()));
					}

				}

			}
		};

		return evt;
	}

	// Getters
	public DefaultTableModel getMd() {
		return md;
	}

	public JTable getTb() {
		return tb;
	}

	public JScrollPane getScroll() {
		return scroll;
	}

	// Setters
	public void setH(Herramientas h) {
		this.h = h;
	}

	public void setToolest(Estado toolest) {
		this.toolest = toolest;
	}

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

}
