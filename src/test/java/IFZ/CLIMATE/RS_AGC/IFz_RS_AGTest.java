/*
 * Opens the Agroclimatic summary for state H12A of MEXICO, runs Calcular and waits until column 25
 * of the last row is filled. It then checks 0H12A1's row against the database: the mean of its
 * hui_h values, the class text in column 11, and its total precipitation divided by ten and
 * rounded to two decimals.
 */
package IFZ.CLIMATE.RS_AGC;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.esperar;
import static GUI.Ventana_anuales.valor;
import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import GUI.Ventana_anuales;

public class IFz_RS_AGTest {

	@Test
	public void resumeLosIndicesDeLasEstacionesDelEstado() throws Exception {
		Ventana_anuales.conIndices("0H12A1", 1981, 1990);
		IFz_RS_AG rs = (IFz_RS_AG) new Ventana_anuales().abrir(null, "Anuales", "Agroclimatic", "Agroclimatic summary");
		JTable tb = enEdt(() -> {
			// Country, then state ("TODAS", all states, is the last item).
			buscar(rs, JComboBox.class, c -> true).setSelectedItem("MEXICO");
			buscar(rs, JComboBox.class, c -> "TODAS".equals(c.getItemAt(c.getItemCount() - 1))).setSelectedItem("H12A");
			rs.actionPerformed(new ActionEvent(rs, ActionEvent.ACTION_PERFORMED, "Calcular"));
			return buscar(rs, JTable.class, t -> true);
		});
		esperar(() -> tb.getRowCount() > 0 && tb.getValueAt(tb.getRowCount() - 1, 25) != null);
		int fila = enEdt(() -> {
			for (int i = 0; i < tb.getRowCount(); i++)
				if ("0H12A1".equals(tb.getValueAt(i, 1)))
					return i;
			return -1;
		});
		double ih = valor("select avg(hui_h) from indices where ref='0H12A1'");
		assertEquals(ih, (double) enEdt(() -> tb.getValueAt(fila, 10)), 1e-9);
		assertEquals("Subhúmedas secas", enEdt(() -> tb.getValueAt(fila, 11)));
		// Example: a total of 12345.6 gives 1234.56 after the division by 10 and rint of the value
		// times 100, divided by 100.
		assertEquals(Math.rint(valor("select sum(prec) from datos_m where ref='0H12A1'") / 10 * 100) / 100, (double) enEdt(() -> tb.getValueAt(fila, 24)), 1e-9);
		Ventana_anuales.cerrarDialogos();
	}
}
