/*
 * Shows a modal, read-only table of one period's values and lets the user switch period or export
 * the table. Three stacked panels hold the table, the period combo and the export combo. Each
 * period change clears and refills the table from the matching entry of the data array. Choosing
 * Excel or Txt exports the current rows and resets the export combo to its prompt.
 */
package IFZ.HM;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.Redondeo;

import GUI.ICON.Iconos;

import IFZ.HM.IFZ.Datos;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Graps_Datos extends JDialog implements Datos, ItemListener {
	private static final long serialVersionUID = -3856219177344168009L;
	private Iconos icon = new Iconos();
	private Cursores cursor = new Cursores();
	private Redondeo rd = new Redondeo();
	private AgrP[] p = new AgrP[3];
	private DefaultTableModel md;
	private JTable tb;
	private JComboBox<String> pd, exp;
	/**
	 * One entry per period, read by the period combo's index (0 Base, 1 P1, 2 P2); each entry must
	 * be a double[] or null, and at least three entries are needed.
	 */
	private Object[] data;
	private String variable;
	private String distribution;
	// lang
	private boolean idm;

	/**
	 * With idm false the texts are Spanish, with true they are English; variable and distribution
	 * head the second and third columns.
	 */
	public Graps_Datos(boolean idm, JFrame owner, String variable, String distribution, Object[] data) {
		super(owner);
		this.idm = idm;
		setTitle(!isIdm() ? "Datos" : "Data");
		setIconImage(icon.iconlogo.getImage());
		setResizable(false);
		setLayout(null);
		setSize(new Dimension(250, 530));
		setLocationRelativeTo(owner);
		setModal(true);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.data=data;
		this.variable=variable;
		this.distribution=distribution;
		Functions();
		setVisible(true);
	}

	private void Functions() {
		BuilPaneles();
		pTabla();
		pPeriodo();
		pExport();
		Funcionalidades();
	}

	private void BuilPaneles() {
		String[] sp = { !isIdm() ? "Tabla" : "Table", !isIdm() ? "Período" : "Period", !isIdm() ? "Exportación" : "Export" };
		for (int i = 0; i < p.length; i++) {
			p[i] = new AgrP();
			p[i].agregar(sp[i], Color.blue);
		}
	}

	private void pTabla() {
		p[0].getPanel().setLayout(null);
		p[0].getPanel().setBounds(5, 5, 235, 380);
		add(p[0].getPanel());
	}

	private void pPeriodo() {
		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(5, 385, 235, 60);
		add(p[1].getPanel());
	}

	private void pExport() {
		p[2].getPanel().setLayout(null);
		p[2].getPanel().setBounds(5, 445, 235, 60);
		add(p[2].getPanel());
	}

	/**
	 * Periodo must run before Tabla, since Tabla calls Fill, which reads pd's selected index and
	 * would hit a null combo otherwise.
	 */
	private void Funcionalidades() {
		Periodo();
		Tabla();
		Exportacion();
	}

	private void Tabla() {
		md = new DefaultTableModel() {
			private static final long serialVersionUID = 72719069647828161L;

			@Override
			public boolean isCellEditable(int row, int column) {

				return false;

			}

		};

		tb = new JTable(md);
		tb.getTableHeader().setReorderingAllowed(false);
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30));
		tb.setRowHeight(25);
		String[] cols = { "#", variable, distribution };
		for (int i = 0; i < cols.length; i++) {
			md.addColumn(cols[i]);
		}
		tb.getColumnModel().getColumn(0).setMaxWidth(40);
		// Starts from Base, since the period combo is at index 0; a null entry there shows the
		// error before the dialog appears.
		Fill();

		JScrollPane scroll = new JScrollPane(tb);
		scroll.setDoubleBuffered(true);
		scroll.setBounds(10, 20, 215, 350);
		p[0].getPanel().add(scroll);
	}

	private void Periodo() {
		pd = new JComboBox<String>();
		pd.addItem(!isIdm() ? "Base" : "Base");
		pd.addItem("P1");
		pd.addItem("P2");
		pd.setCursor(cursor.mano());
		pd.setBounds(10, 20, 215, 25);
		pd.addItemListener(this);
		p[1].getPanel().add(pd);
	}

	private void Exportacion() {
		exp = new JComboBox<String>();
		exp.addItem(!isIdm() ? "Seleccione una opción" : "Select an option");
		exp.addItem("Excel");
		exp.addItem("Txt");
		exp.setCursor(cursor.mano());
		exp.addItemListener(this);
		exp.setBounds(10, 20, 215, 25);
		p[2].getPanel().add(exp);
	}

	/**
	 * Deletes from the last row down so the remaining indices stay valid while rows are removed.
	 */
	private void CleanMD() {
		if (md.getRowCount() > 0) {
			for (int i = md.getRowCount() - 1; i > -1; i--) {
				md.removeRow(i);
			}
		} else {
			return;
		}
	}

	private void Fill() {
		CleanMD();
		Object[] data = new Object[3];
		double[] Gumbel = (double[]) this.data[pd.getSelectedIndex()];
		if (Gumbel != null) {
			for (int i = 0; i < Gumbel.length; i++) {

				// Each row is (position from 1, index from 0, value rounded to 4 places by rd); an
				// array of two values gives rows (1, 0, v0) and (2, 1, v1).
				data[0] = i + 1;
				data[1] = i;
				data[2] = rd.Redondear(Gumbel[i], 4);
				md.addRow(data);
			}
		} else {
			Error();
		}
	}

	/**
	 * Exports only when rows exist; the combo is reset afterwards so the same choice can be picked
	 * again.
	 */
	private void Excel() {
		if (tb.getRowCount() > 0) {
			new Run_Export("Gumbel", "DGumbel", tb).Run(null);
		} else {
			Error();
		}
		exp.setSelectedIndex(0);
	}

	private void Txt() {
		if (tb.getRowCount() > 0) {
			Export_txt txt = new Export_txt();
			txt.setV(null);
			txt.datos("Gumbel", tb);
			txt.Run();
		} else {
			Error();
		}
		exp.setSelectedIndex(0);
	}

	private void Error() {
		getToolkit().beep();
		JOptionPane.showMessageDialog(null,
				!isIdm() ? "No existen datos para el período seleccionado" : "No data for the selected period", "Error",
				JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events are handled, which ignores the DESELECTED event each change also
		// fires. Resetting exp to index 0 after an export fires a new SELECTED event that matches
		// no case, so it does nothing.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == exp) {
				switch (exp.getSelectedIndex()) {
				case 1:
					Excel();
					break;
				case 2:
					Txt();
					break;

				}
			}

			if (e.getSource() == pd) {
				Fill();
			}
		}

	}
	
	public boolean isIdm() {
		return idm;
	}
}
