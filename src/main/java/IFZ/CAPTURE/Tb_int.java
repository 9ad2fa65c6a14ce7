/*
 * Builds a read-only month grid inside a scroll pane. JTable() creates a model that refuses all
 * edits and a tooltip table whose tips and column names come from idm in the chosen language, and
 * it sizes the header and rows. getTb hands that table to callers, so setIdioma must be called
 * before JTable() and JTable() before getTb.
 */
package IFZ.CAPTURE;

import FUCTIONS.TABLE.JTooltips;
import FUCTIONS.UITable.Color.Color_tbs;

import GUI.LANGUAGE.idm_ifz_cap;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Tb_int {
	private DefaultTableModel md;
	private JTable tb;
	private JScrollPane scroll;
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	private boolean idioma;
    private idm_ifz_cap idm=new idm_ifz_cap();
	/**
	 * Each call builds a new model, table and scroll pane, replacing the earlier ones.
	 */
	public JScrollPane JTable() {
		md=new DefaultTableModel(){
			private static final long serialVersionUID = 8282635545426852765L;
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			};
		};
		idm.setIdioma(isIdioma());
		tb=new JTooltips(idm.ttips_meses());
		tb.setModel(md);
		// Reordering is turned off so the columns on screen stay in the same month order as the
		// model.
		tb.getTableHeader().setReorderingAllowed(false);	
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),30));
		tb.setRowHeight(25);
		tb.setDefaultRenderer(Object.class,new Color_tbs());
		String[]cols=idm.meses();
		for (int i = 0; i < cols.length; i++) {
			md.addColumn(cols[i]);
		}
		scroll=new JScrollPane(tb);
		return scroll;
	}
	/**
	 * Returns null until JTable() has run.
	 */
	public JTable getTb() {
		return tb;
	}
}
