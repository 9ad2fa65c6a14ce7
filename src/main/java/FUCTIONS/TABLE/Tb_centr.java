/*
 * Sets the alignment once, in the constructor, and the inherited rendering keeps it for every cell
 * this renderer paints.
 */
package FUCTIONS.TABLE;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Centres every cell of the table.
 */
public class Tb_centr extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 3057216425518432871L;

	public Tb_centr() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}
}
