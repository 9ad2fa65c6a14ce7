/*
 * Builds the capture grid for one year. JTable creates a model that cannot be edited from the
 * table, adds the five headers in the chosen language and sets the column widths. It then fills
 * twelve month rows with 999.99 in every measure, the value that the calculation code skips as
 * missing. getTb exposes the table to the form.
 */
package IFZ.CAPTURE;

import FUCTIONS.UITable.Color.Color_tbs;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only twelve-row grid for one year: a month label, then max, mean and min temperature and
 * precipitation. Insert_dm_un_año reads columns in this order.
 */
public class Tb_cap_año {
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
	
	/**
	 * setIdioma must be called first, because the header and month labels are chosen once here.
	 */
	public JScrollPane JTable() {
		md=new DefaultTableModel() {
			private static final long serialVersionUID = 4991898074424613617L;
			
			// No cell can be edited through the table, so values change only through the model.
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			};
		};
		tb=new JTable(md);
		tb.getTableHeader().setReorderingAllowed(false);
		
		// Only the header height is fixed, at 30. The width is whatever the header has before
		// layout.
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),30));
		tb.setRowHeight(25);
		tb.setDefaultRenderer(Object.class,new Color_tbs());
		String []cols=new String[] {!isIdioma()?"Mes":"Month","Temp max","Tem med","Temp min","Prec"};
		for (int i = 0; i < cols.length; i++) {
			md.addColumn(cols[i]);
		}
		// One width for each entry in cols, so both arrays must stay the same length.
		int []anchos=new int[] {40,162,162,162,162};
		for (int i = 0; i < tb.getColumnCount(); i++) {
			tb.getColumnModel().getColumn(i).setPreferredWidth(anchos[i]);
		}
		// 5 equals the number of columns, so every cell of each row is filled.
		FillTb(5);
		scroll=new JScrollPane(tb);
		return scroll;
	}
	/**
	 * tm must be at least 5, since five cells are set per row. Every row starts with 999.99 in all
	 * four measures.
	 */
	public void FillTb(int tm) {
		// One array is reused for all twelve rows. This is safe because addRow copies the values
		// into the model.
		Object []datos=new Object[tm];
		String []meses=new String[]{"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
		String []meses1=new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dic"};
		for (int i = 0; i < meses.length; i++) {
			// The English labels are used when idioma is true.
			datos[0]=!isIdioma()?meses[i]:meses1[i];
			datos[1]="999.99";
			datos[2]="999.99";
			datos[3]="999.99";
			datos[4]="999.99";
			md.addRow(datos);
		}
	}
	public JTable getTb() {
		return tb;
	}
}
