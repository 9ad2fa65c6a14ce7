/*
 * Pastes tab-separated text from the system clipboard into an existing table model, one line per
 * row, shifted one column right so that column 0 is left untouched. Blank or "null" cells become
 * 999.99 and commas become dots. Cells beyond the model's rows or columns are dropped. Returns
 * true when String text was offered, false otherwise or on error.
 */
package FUCTIONS;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ClipBoard {

	private String[] fila;
	private String[] columna;

	public boolean inserta(JTable tb) {
		DefaultTableModel md=(DefaultTableModel) tb.getModel();
		
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable t=cb.getContents(this);
		try {
			DataFlavor dfString = new DataFlavor("application/x-java-serialized-object; class=java.lang.String");

			if (t.isDataFlavorSupported(dfString)) {
				String texto=(String)t.getTransferData(dfString);
				// "\\n+" merges runs of newlines, so blank lines do not take up a row.
				fila=texto.split("\\n+");
				for (int i = 0; i < fila.length; i++) {
					columna = fila[i].split("\\t");
					for (int j = 0; j < columna.length; j++) {
					if (columna[j].equalsIgnoreCase("null")||columna[j].equalsIgnoreCase("")||columna[j].equalsIgnoreCase(" ")) {
					columna[j]="999.99";
				}
				// For example, a model with 3 columns takes at most 2 cells per line, written into
				// columns 1 and 2.
				if (i < md.getRowCount() && j < md.getColumnCount()-1) {
			md.setValueAt(String.valueOf(columna[j]).replace(",", "."),i,j+1);}
				}
					}
				return true;
			} else {
				return false;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedFlavorException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
