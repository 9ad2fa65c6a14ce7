/*
 * Builds the main tool bar and routes each button click to the station, capture, clipboard and
 * exit actions. Plataforma creates it with a shared Bases object, sets the language and calls
 * Init, which creates the buttons. setV, setMes and setCap must supply the window, the station
 * list and the capture form before any button that uses them is clicked. actionPerformed tests the
 * event source against fixed button indices. In the capture branches, the station data are checked
 * first and then the year selection, before any table models are passed to the Insert_ and
 * validation helpers. A failed check shows a message and a pop-up placed through alertar.
 */
package GUI;

import FUCTIONS.ALERTS.AlertVs;
import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.ClipBoard;
import FUCTIONS.Conf_s;
import FUCTIONS.Vdr_rcV_Cap;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_bh;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_est;

import IFZ.CAPTURE.Ifz_captura;
import IFZ.CAPTURE.Insert_años_meses;
import IFZ.CAPTURE.Insert_dm_un_año;
import IFZ.CAPTURE.Insert_dm_vs_as;
import IFZ.STATIONS.IfzStation;
import IFZ.STATIONS.addStation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

public class Herramientas extends JToolBar implements ActionListener {

	private static final long serialVersionUID = -8422824250790524238L;
	/**
	 * Created in Init. actionPerformed relies on fixed indices: 0 adds a station, 1 runs the
	 * Insert_ helpers, 3 edits, 4 deletes, 6 passes a table to ClipBoard and 8 exits.
	 */
	private JButton[] botones;
	private Iconos icon = new Iconos();
	/**
	 * Dialogs for buttons 0 and 3. A new addStation is built on every click, so no field values
	 * carry over from an earlier dialog.
	 */
	private addStation alt;
	private addStation alt1;
	private Vdr_rcV_Cap vdr = new Vdr_rcV_Cap();
	private Insert_dm_vs_as bp = new Insert_dm_vs_as();
	private Insert_dm_un_año bp1 = new Insert_dm_un_año();
	private Insert_años_meses inst = new Insert_años_meses();
	private ClipBoard ist_dt = new ClipBoard();
	private Alertas msjs = new Alertas();
	/**
	 * Models of the four interval tables, read again from cap on each button 1 click in years
	 * mode.
	 */
	private DefaultTableModel md, md1, md2, md3;
	private Bases bases;

	public Herramientas(Bases b) {
		this.bases = b;
	}

	private JFrame v;

	public JFrame getV() {
		return v;
	}

	public void setV(JFrame v) {
		this.v = v;
	}

	private IfzStation mes;

	public void setMes(IfzStation mes) {
		this.mes = mes;
	}

	/**
	 * The inline ternaries show the Spanish text when this is false and the English text when it
	 * is true. It must be set before Init, because Init reads the labels.
	 */
	private boolean idioma;

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	private idm_ifz_bh bh = new idm_ifz_bh();
	/**
	 * Transparent slot after the last separator, with a null layout, so anything added to it needs
	 * explicit bounds.
	 */
	private JPanel carga;

	public JPanel getCarga() {
		return carga;
	}

	public void Init() {
		bh.setIdioma(isIdioma());
		// Creates one button per label. The tooltip and icon arrays use the same index i, so they
		// must be at least as long. Index 8 below needs at least nine labels.
		botones = new JButton[bh.herramientas().length];
		for (int i = 0; i < botones.length; i++) {
			botones[i] = new JButton();
			botones[i].setText(bh.herramientas()[i]);
			botones[i].setToolTipText(bh.ttips_herramientas()[i]);
			botones[i].setBorder(null);
			botones[i].setOpaque(false);
			botones[i].setEnabled(false);
			// The rollover icon is 31 pixels and the normal icon is 28, so a hovered button
			// appears to grow slightly.
			botones[i].setRolloverIcon(new ImageIcon(icon.iconherramienstas[i].getImage()
					.getScaledInstance(31, 31, Image.SCALE_DEFAULT)));
			botones[i].setContentAreaFilled(false);
			botones[i].setIcon(new ImageIcon(icon.iconherramienstas[i].getImage()
					.getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
			botones[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Separators go before buttons 3 and 6. With nine buttons this gives the groups 0 to
			// 2, 3 to 5 and 6 to 8, followed by one more separator before carga.
			if (i == 3 || i == 6) {
				addSeparator();
			}
			add(botones[i]);
			botones[i].addActionListener(this);
		}
		addSeparator();
		carga = new JPanel();
		carga.setLayout(null);
		carga.setBackground(new Color(0, 0, 0, 0));
		carga.setPreferredSize(new Dimension(150, 32));
		add(carga);
		this.setFloatable(false);
		// All buttons start disabled, and only index 8 can be clicked until code using getBotones
		// enables the others.
		botones[8].setEnabled(true);
	}

	public JButton[] getBotones() {
		return botones;
	}

	private Ifz_captura cap;

	public void setCap(Ifz_captura cap) {
		this.cap = cap;
	}

	private idm_ifz_est idms = new idm_ifz_est();

	private String tit;

	/**
	 * Returns the first entry of the add labels when dcd is true and of the modify labels when dcd
	 * is false, and stores the result in tit.
	 */
	public String titulo(boolean dcd) {
		idms.setIdioma(isIdioma());
		if (dcd)
			return tit = idms.alta_estacion()[0];
		else
			return tit = idms.modificar_estacion()[0];
	}

	private idm_ifz_cmp idm = new idm_ifz_cmp();
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each test is a separate if, but a click has a single source, so only one button's block
		// runs.
		if (e.getSource() == botones[0]) {
			alt = new addStation(bases);
			alt.titulo(true);
			alt.setMes(mes);
			alt.Datos(titulo(true));
			alt.getRef().setEnabled(true);
			// Resets both combos to their first entry and locks the state list. The reference
			// field is editable only when adding.
			alt.getEstados().setEnabled(false);
			alt.getPaises().setSelectedIndex(0);
			alt.getEstados().setSelectedIndex(0);
			alt.getNuevo().setVisible(true);
			alt.setVisible(true);
		}
		if (e.getSource() == botones[1]) {
			// The years mode and the single-year mode are tested independently. cap must already
			// be set, and getVald returning false leads to the empty-station alert.
			if (cap.getVaños().isSelected()) {
				if (cap.getVald()) {
					// Index 0 in either year combo counts as no selection.
					if (cap.getAfn().getSelectedIndex() > 0 && cap.getAinc().getSelectedIndex() > 0) {
						md = (DefaultTableModel) cap.getTbint().getTb().getModel();
						md1 = (DefaultTableModel) cap.getTbint1().getTb().getModel();
						md2 = (DefaultTableModel) cap.getTbint2().getTb().getModel();
						md3 = (DefaultTableModel) cap.getTbint3().getTb().getModel();
						// The Insert_años_meses call runs on the first table before the emptiness
						// check. The alert appears only when all four tables have zero rows.
						inst.datos(md);
						inst.insertar_años_meses_vs_db();
						if (md.getRowCount() <= 0 && md1.getRowCount() <= 0 && md2.getRowCount() <= 0
								&& md3.getRowCount() <= 0) {
							idm.setIdioma(isIdioma());
							idm.optionp();
							msjs.setV(v);
							msjs.alerta(
									(!isIdioma() ? "El intervalo de años no esta configurado"
											: "The set of years is not configured"),
									(!isIdioma() ? "Alerta!" : "Warning!"));
							this.getToolkit().beep();
							// The offsets (-110, 13) and the panel getP4 are handed to AlertVs
							// through alertar.
							alertar(-110, 13, cap.getP4());
						} else {
							// Passes all four models, the form and the window to Insert_dm_vs_as.
							// Its language is set after crear and before incremento.
							bp.datos(md, md1, md2, md3, cap, v);
							bp.pantalla();
							bp.crear();
							bp.setIdioma(isIdioma());
							bp.incremento();
						}
					} else {
						idm.setIdioma(isIdioma());
						idm.optionp();
						msjs.setV(v);
						msjs.alerta(
								(!isIdioma() ? "El intervalo de años no esta seleccionado"
										: "The set of years is not selected"),
								(!isIdioma() ? "Alerta!" : "Warning!"));
						this.getToolkit().beep();
						alertar(-140, 70, cap.getP4());
					}
				} else {
					idm.setIdioma(isIdioma());
					idm.optionp();
					msjs.setV(v);
					msjs.alerta((!isIdioma() ? "Los datos de la estación estan vacios" : "Station data are empty"),
							(!isIdioma() ? "Alerta!" : "Warning!"));
					this.getToolkit().beep();
					alertar(50, 0, cap.getP1());
				}
			}
			if (cap.getAño().isSelected()) {
				if (cap.getVald()) {
					// Single-year mode: index 0 of the year combo counts as no year. The same
					// getTba model feeds both the Insert_años_meses call and Insert_dm_un_año.
					if (cap.getEs_año().getSelectedIndex() > 0) {
						inst.datos((DefaultTableModel) cap.getTba().getTb().getModel());
						inst.insertar_años_meses_an_db(cap);
						bp1.datos((DefaultTableModel) cap.getTba().getTb().getModel(), v, cap);
						bp1.pantalla();
						bp1.crear();
						bp1.incremento();
					} else {
						idm.setIdioma(isIdioma());
						idm.optionp();
						msjs.setV(v);
						msjs.error((!isIdioma() ? "El año no esta seleccionado" : "The year is not selected"),
								(!isIdioma() ? "Alerta!" : "Warning!"));
						this.getToolkit().beep();
						alertar(-130, 57, cap.getP6());
					}
				} else {
					idm.setIdioma(isIdioma());
					idm.optionp();
					msjs.setV(v);
					msjs.alerta((!isIdioma() ? "Los datos de la estación estan vacios" : "Station data are empty"),
							(!isIdioma() ? "Alerta!" : "Warning!"));
					this.getToolkit().beep();
					alertar(50, 0, cap.getP1());
				}
			}
		}
		// Buttons 2 and 5 have no action, and button 7 is never tested.
		if (e.getSource() == botones[2]) {
		}
		if (e.getSource() == botones[3]) {
			DefaultTableModel md = (DefaultTableModel) mes.getTb().getModel();
			JTable tb = mes.getTb();
			// getRowCount is never negative, so the editor opens whenever a row is selected. With
			// no selection, entries 2 and 3 of eliminar are shown as the error text and title.
			if (md.getRowCount() > -1 && tb.getSelectedRow() > -1) {
				alt1 = new addStation(bases);
				alt1.setMes(mes);
				alt1.titulo(false);
				alt1.Datos(titulo(false));
				alt1.setDcd(false);
				alt1.getEstados().setEnabled(true);
				alt1.getRef().setEnabled(false);
				// This local alt String hides the alt field. The edit dialog here is alt1.
				String r, nb, lat, log, alt;
				// Converts the view row to a model row, so a sorted or filtered table still reads
				// the selected station. Columns 1 to 5 fill the reference, name, latitude,
				// longitude and altitude fields.
				r = md.getValueAt(tb.convertRowIndexToModel(tb.getSelectedRow()), 1).toString();
				nb = md.getValueAt(tb.convertRowIndexToModel(tb.getSelectedRow()), 2).toString();
				lat = md.getValueAt(tb.convertRowIndexToModel(tb.getSelectedRow()), 3).toString();
				log = md.getValueAt(tb.convertRowIndexToModel(tb.getSelectedRow()), 4).toString();
				alt = md.getValueAt(tb.convertRowIndexToModel(tb.getSelectedRow()), 5).toString();
				alt1.getRef().setText(r);
				alt1.getNb().setText(nb);
				alt1.getLatitud().setText(lat);
				alt1.getLongitud().setText(log);
				alt1.getAltitud().setText(alt);
				System.out.println(r + " " + nb + " " + lat + " " + log + " " + alt);
				// Countries are filled only if the combo is empty. The country from column 6 is
				// selected before the states are filled, and the state from column 7 is selected
				// after that.
				if (alt1.getPaises().getItemCount() <= 0) {
					alt1.Fill_Paises();
				}
				String p = md.getValueAt(tb.convertRowIndexToModel(tb.getSelectedRow()), 6).toString();
				alt1.getPaises().setSelectedItem(p);
				if (alt1.getEstados().getItemCount() <= 0) {
					alt1.Fill_Estados();
				}
				String e2 = md.getValueAt(tb.convertRowIndexToModel(tb.getSelectedRow()), 7).toString();
				alt1.getEstados().setSelectedItem(e2);
				alt1.setVisible(true);
			} else {
				idm_ifz_est idm = new idm_ifz_est();
				idm.setIdioma(isIdioma());
				idm_ifz_cmp idmc = new idm_ifz_cmp();
				idmc.setIdioma(isIdioma());
				idmc.optionp();
				JOptionPane.showMessageDialog(v, idm.eliminar()[2], idm.eliminar()[3],
						JOptionPane.ERROR_MESSAGE);
			}
		}
		if (e.getSource() == botones[4]) {
			idm_ifz_cmp idmc = new idm_ifz_cmp();
			idmc.setIdioma(isIdioma());
			idmc.optionp();
			// Deletion is delegated to the station list supplied through setMes.
			mes.QuestionDelete();
		}
		if (e.getSource() == botones[5]) {
		}
		if (e.getSource() == botones[6]) {
			if (cap.getVaños().isSelected()) {
				if (cap.getVald()) {
					if (cap.getAinc().getSelectedIndex() > 0 && cap.getAfn().getSelectedIndex() > 0) {
						// getPint index 0 to 3 chooses which interval table ClipBoard.inserta
						// receives. Any other index passes no table.
						if (cap.getPint().getSelectedIndex() == 0) {
							ist_dt.inserta(cap.getTbint().getTb());
						}
						if (cap.getPint().getSelectedIndex() == 1) {
							ist_dt.inserta(cap.getTbint1().getTb());
						}
						if (cap.getPint().getSelectedIndex() == 2) {
							ist_dt.inserta(cap.getTbint2().getTb());
						}
						if (cap.getPint().getSelectedIndex() == 3) {
							ist_dt.inserta(cap.getTbint3().getTb());
						}
						// Vdr_rcV_Cap validation runs only when cap.encontrar returns a positive
						// value.
						if (cap.encontrar() > 0) {
							vdr.datos(v, cap);
							vdr.validad();
						}
					} else {
						idm.setIdioma(isIdioma());
						idm.optionp();
						// Beeps once through the window's toolkit before the dialog and again
						// through the tool bar's toolkit after it.
						v.getToolkit().beep();
						JOptionPane.showMessageDialog(v,
								(!isIdioma() ? "Seleccione un intervalo de años antes de ingresar la información"
										: "Select an interval of years before enter data"),
								"Error..", JOptionPane.ERROR_MESSAGE);
						this.getToolkit().beep();
						alertar(-140, 70, cap.getP4());
					}
				} else {
					idm.setIdioma(isIdioma());
					idm.optionp();
					v.getToolkit().beep();
					JOptionPane.showMessageDialog(v,
							(!isIdioma() ? "Seleccione una estación climática" : "Select a weather station"),
							"Error..", JOptionPane.ERROR_MESSAGE);
					this.getToolkit().beep();
					alertar(-140, -10, cap.getP1());
				}
			}
			if (cap.getAño().isSelected()) {
				if (cap.getVald()) {
					if (cap.getEs_año().getSelectedIndex() > 0) {
						// Single-year mode always passes the single table from getTba.
						ist_dt.inserta(cap.getTba().getTb());
					} else {
						idm.setIdioma(isIdioma());
						idm.optionp();
						v.getToolkit().beep();
						JOptionPane.showMessageDialog(v,
								(!isIdioma() ? "Selecciona un año válido" : "Please select a valid year"), "Error..",
								JOptionPane.ERROR_MESSAGE);
						this.getToolkit().beep();
						alertar(-140, 60, cap.getP6());
					}
				} else {
					idm.setIdioma(isIdioma());
					idm.optionp();
					v.getToolkit().beep();
					JOptionPane.showMessageDialog(v,
							(!isIdioma() ? "Seleccione una estación climática" : "Select a weather station"),
							"Error..", JOptionPane.ERROR_MESSAGE);
					this.getToolkit().beep();
					alertar(-140, -10, cap.getP1());
				}
			}
		}
		if (e.getSource() == botones[8]) {
			// Runs the same Conf_s exit handling as closing the main window in
			// Plataforma.setSalida.
			Conf_s exit = new Conf_s();
			exit.setIdioma(isIdioma());
			exit.definir_ventana(v);
			exit.ejecutar();
		}
	}

	/**
	 * Builds a new AlertVs on every call, sets its language, passes x, y and c to colocar and then
	 * makes its panel visible.
	 */
	public void alertar(int x, int y, Component c) {
		AlertVs alert = null;
		alert = new AlertVs();
		alert.setIdioma(isIdioma());
		alert.pantalla();
		alert.colocar(x, y, c);
		alert.getP().setVisible(true);
	}
}
