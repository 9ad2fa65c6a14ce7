/*
 * Builds a modal dialog for finding stations: Window creates the controls, CTb creates the table
 * and loads every station on first use, and mostrartodo shows the dialog. setIdioma and setV must
 * come before Window, and Window must run before CTb, because CTb adds the table to the dialog
 * that Window creates. All queries write into the one shared table model md. In the "un" mode,
 * each edit of the search text reruns a prefix query on the chosen field. In the "sel" mode, the
 * search button hands the table, text and field to SearchSelection instead.
 */
package IFZ.STATIONS;

import DB.FUNCTIONS.Consultar_db;
import DB.FUNCTIONS.Consultar_db_pz;

import FUCTIONS.Clean_tb;
import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.TABLE.SearchSelection;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_selec_est;
import GUI.Menus;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

public class Bdr_est implements ActionListener {

	private JDialog bcdr_est;
	private JLabel lb;
	private JTextField bc;
	private JButton buscar;
	/**
	 * Cells are read-only, so the table only displays query results and never writes back to the
	 * model.
	 */
	private DefaultTableModel md = new DefaultTableModel() {
		private static final long serialVersionUID = 101133520030306483L;

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}
	};

	private JTable tb;
	private JScrollPane scroll;
	private JFrame v;
	private JComboBox<String> param;
	private JRadioButton un, sel;
	private Iconos icon = new Iconos();
	private Consultar_db cdb = new Consultar_db();
	private idm_ifz_selec_est idm = new idm_ifz_selec_est();
	private boolean idioma;
	private Menus m;

	public void Window() {

		idm.setIdioma(isIdioma());// language

		// dialog configurations

		bcdr_est = new JDialog(v, Dialog.ModalityType.APPLICATION_MODAL);
		bcdr_est.setIconImage(icon.iconres.getImage());
		bcdr_est.setResizable(false);
		bcdr_est.setTitle(idm.seleccion()[0]);
		bcdr_est.setSize(780, 350);
		bcdr_est.setLocationRelativeTo(v);
		bcdr_est.setLayout(null);
		// label
		lb = new JLabel();
		lb.setText(idm.seleccion()[1]);
		lb.setToolTipText(idm.ttips_seleccion()[0]);
		lb.setBounds(20, 20, 130, 25);
		bcdr_est.add(lb);
		// radio buton seleccion
		un = new JRadioButton();
		un.setText(idm.seleccion()[2]);
		un.setToolTipText(idm.ttips_seleccion()[1]);
		un.setBounds(150, 20, 60, 25);
		un.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		un.setSelected(true);
		bcdr_est.add(un);
		// radio button selecion
		sel = new JRadioButton();
		sel.setText(idm.seleccion()[3]);
		sel.setToolTipText(idm.ttips_seleccion()[2]);
		sel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		sel.setBounds(210, 20, 90, 25);
		bcdr_est.add(sel);
		// group to the radio button
		ButtonGroup gp = new ButtonGroup();
		gp.add(un);
		gp.add(sel);
		bc = new JTextField();
		bc.setToolTipText(idm.ttips_seleccion()[3]);
		bc.setBounds(300, 20, 200, 25);
		// Letters are upper-cased as they are typed. Escape clears the field, which fires
		// removeUpdate and reruns the query with just "%", so the full list comes back.
		bc.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				Character c = e.getKeyChar();
				if (Character.isLetter(c))
					e.setKeyChar(Character.toUpperCase(c));
				 
			}

			public void keyPressed(KeyEvent e) {
				if (e.getKeyChar() == KeyEvent.VK_ESCAPE)
					bc.setText("");

			}
		});
		// Every insert, removal or attribute change in the text triggers consulta_bsq, so the
		// table follows each keystroke.
		bc.getDocument().addDocumentListener(Search());
		bcdr_est.add(bc);
		// combobox to select parameters to consult
		param = new JComboBox<String>();
		param.setToolTipText(idm.ttips_seleccion()[4]);
		// The order of these six items matters, because consulta_bsq maps the selected index 0 to
		// 5 onto a database column.
		param.addItem(idm.campos()[0]);
		param.addItem(idm.campos()[1]);
		param.addItem(idm.campos()[2]);
		param.addItem(idm.campos()[3]);
		param.addItem(idm.campos()[4]);
		param.addItem(idm.campos()[5]);
		param.setBounds(520, 20, 80, 25);
		param.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		bcdr_est.add(param);
		// button to search
		buscar = new JButton();
		buscar.setText(idm.seleccion()[4]);
		buscar.setToolTipText(idm.ttips_seleccion()[5]);
		buscar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		buscar.addActionListener(this);
		buscar.setIcon(icon.iconbuscar);
		buscar.setBounds(630, 20, 120, 25);
		bcdr_est.add(buscar);

	}

	public DocumentListener Search() {

		DocumentListener evt = new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent arg0) {
				consulta_bsq();
			}

			@Override
			public void insertUpdate(DocumentEvent arg0) {
				consulta_bsq();
			}

			@Override
			public void changedUpdate(DocumentEvent arg0) {
				consulta_bsq();
			}

		};

		return evt;
	}

	public void CTb() {

		tb = new JTooltips(idm.ttips_tb_busq());
		tb.setModel(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
		tb.setRowHeight(25);
		String[] col = idm.tb_busq();// columns
		// Columns are added only while the model has no rows, so the first call builds the header
		// from the language table.
		if (md.getRowCount() == 0) {
			for (int i = 0; i < col.length; i++) {
				md.addColumn(col[i]);

			}
		}
		// Both width limits assume that tb_busq supplies at least six columns.
		tb.getColumnModel().getColumn(0).setMaxWidth(40);
		tb.getColumnModel().getColumn(5).setMaxWidth(50);
		// The full load runs only when the model is empty, so a table that already holds rows
		// keeps them.
		if (md.getRowCount() == 0) {
			FillTb();
		}
		scroll = new JScrollPane(tb);
		scroll.setBounds(20, 70, 730, 230);
		bcdr_est.add(scroll);

	}

	public void FillTb() { // create to fill table

		limpiar_tb(); // delete data

		// The first statement counts the stations and the second fetches six fields per station,
		// joined to estado, in ref order.
		cdb.datos(md, "Select count(estaciones.ref) from estaciones",
				"Select estaciones.ref,estaciones.nombre,estaciones.latitud,estaciones.longitud,estaciones.altitud,estado.nombre from estaciones,estado where estaciones.id_edo=estado.id_edo order by estaciones.ref",
				7, v);
		cdb.consultar();

	}

	public void consulta_bsq() { // method to consult with keyevent in search texfield

		// Only the "un" mode reacts to typing; with "sel" chosen, edits to the text leave the
		// table untouched.
		if (un.isSelected()) {
			Runnable mi = new Runnable() {

				@Override
				public void run() {
					try {

						// The index picks a column name; any index outside 0 to 5 gives an empty
						// name.
						String pra = (param.getSelectedIndex() == 0) ? "Ref"
								: (param.getSelectedIndex() == 1) ? "Nombre"
										: (param.getSelectedIndex() == 2) ? "Latitud"
												: (param.getSelectedIndex() == 3) ? "Longitud"
														: (param.getSelectedIndex() == 4) ? "Altitud"
																: (param.getSelectedIndex() == 5) ? "Estado" : "";
						String pra1 = "estaciones.";
						// The state name lives in the estado table, so index 5 becomes
						// estado.Nombre, while index 1 stays estaciones.Nombre.
						if (param.getSelectedIndex() == 5) {
							pra = "Nombre";
							pra1 = "estado.";

						}
						limpiar_tb();
						// Only the typed text is bound as the parameter, with "%" appended. Typing
						// "SAN" therefore matches values that start with SAN, while the column
						// name comes from the fixed strings above.
						new Consultar_db_pz(md,
								"Select estaciones.ref,estaciones.nombre,estaciones.latitud,estaciones.longitud,estaciones.altitud,estado.nombre from estaciones,estado where estaciones.id_edo=estado.id_edo and "
										+ pra1 + pra + " like ? order by estaciones.ref",
								7, bc.getText() + "%");

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};

			// Each keystroke queues its search on the UI thread, and each one clears md before it
			// fills it again.
			SwingUtilities.invokeLater(mi);
		}
	}

	public void limpiar_tb() {// clean table

		Clean_tb limp = new Clean_tb();
		limp.limpiar(md);

	}

	public void mostrartodo() {// show
		bcdr_est.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buscar) {

			// An empty search field makes the button do nothing in either mode.
			if (bc.getText().isEmpty()) {

			} else {

				// In selection mode the existing rows are searched rather than re-queried from the
				// database.
				if (sel.isSelected()) {

					SearchSelection bsq = new SearchSelection();
					bsq.busca_teclado_selecion(tb, bc, param);

				}
				if (un.isSelected()) {

					// The model is emptied at once here, and then emptied again inside the queued
					// query just before it refills.
					limpiar_tb();
					consulta_bsq(); // consult

				}

			}

		}

	}

	public boolean isIdioma() { // language
		return idioma;
	}

	public void setIdioma(boolean idioma) {

		this.idioma = idioma;
	}

	public void setV(JFrame v) {
		this.v = v;
	}

	public void setM(Menus m) {
		this.m = m;
	}

	/**
	 * Callers get the dialog and the table itself, not a copy, so changes they make appear in this
	 * dialog.
	 */
	public JDialog getBcdr_est() {
		return bcdr_est;
	}

	public JTable getTb() {
		return tb;
	}

}
