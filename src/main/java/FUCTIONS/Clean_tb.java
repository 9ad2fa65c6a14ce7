/*
 * Empties a table model by removing row 0 as many times as it had rows at the start.
 */
package FUCTIONS;

import javax.swing.table.DefaultTableModel;

public class Clean_tb {

public void limpiar(DefaultTableModel md) {
	int filas =md.getRowCount();
	if (filas>0) {
		for (int i = 0; i < filas; i++) {
			md.removeRow(0);
		}
	}
}
	
}
