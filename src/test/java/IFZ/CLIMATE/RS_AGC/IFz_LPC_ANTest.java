/*
 * Opens the Annual LPC tab for state H12A of MEXICO, runs Calcular and checks station 0H12A1's row
 * against direct queries on the database. conIndices first prepares the station's indices for
 * 1981-1990. calcularH12A sets the two combo boxes, clicks Calcular and waits for the table to
 * fill. Each test then finds its row by scanning column 1, and column 6 for the year. The
 * longitude test changes the stored longitude and restores it in finally from SIN001's row, so
 * later tests see the usual value.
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

public class IFz_LPC_ANTest {

	/**
	 * Shared FROM/WHERE tail that limits monthly data to 0H12A1 in 1981. Queries put their select
	 * list before it and any extra conditions after it.
	 */
	private static final String AÑO = " from datos_m, años where datos_m.id_an=años.id_an and ref='0H12A1' and num_an=1981";

	@Test
	public void resumeCadaAñoDeLasEstacionesDelEstado() throws Exception {
		Ventana_anuales.conIndices("0H12A1", 1981, 1990);
		JTable tb = calcularH12A();
		int fila = enEdt(() -> {
			for (int i = 0; i < tb.getRowCount(); i++)
				if ("0H12A1".equals(tb.getValueAt(i, 1)) && Integer.valueOf(1981).equals(tb.getValueAt(i, 6)))
					return i;
			return -1;
		});
		// Rainy months: precipitation above half the Hargreaves ET0 of the month.
		assertEquals((int) valor("select count(*)" + AÑO + " and prec > hmm/2"), enEdt(() -> tb.getValueAt(fila, 7)));
		assertEquals(valor("select hui_h from indices, años where indices.id_an=años.id_an and ref='0H12A1' and num_an=1981"),
				(double) enEdt(() -> tb.getValueAt(fila, 10)), 1e-9);
		assertEquals(valor("select sum(prec)" + AÑO), (double) enEdt(() -> tb.getValueAt(fila, 24)), 1e-6);
		Ventana_anuales.cerrarDialogos();
	}

	/** A longitude of three-digit degrees, W1012030, is shown as -101°20'30". */
	@Test
	public void longitudDeTresCifras() throws Exception {
		Ventana_anuales.conIndices("0H12A1", 1981, 1990);
		// The row is restored in the finally block below. The expected value is W1012030
		// converted: -(101 + 20/60 + 30/3600) = -101.341666…
		Ventana_anuales.ejecutar("update estaciones set longitud='W1012030' where ref='0H12A1'");
		try {
			JTable tb = calcularH12A();
			Ventana_anuales.cerrarDialogos();
			Object log = enEdt(() -> {
				for (int i = 0; i < tb.getRowCount(); i++)
					if ("0H12A1".equals(tb.getValueAt(i, 1)))
						return tb.getValueAt(i, 4);
				return null;
			});
			assertEquals(-(101 + 20 / 60.0 + 30 / 3600.0), Double.parseDouble(String.valueOf(log)), 1e-9);
		} finally {
			Ventana_anuales.ejecutar("update estaciones set longitud=(select longitud from estaciones where ref='SIN001') where ref='0H12A1'");
		}
	}

	/** The tab's table for MEXICO, H12A, once Calcular has filled its last row. */
	private static JTable calcularH12A() throws Exception {
		IFz_LPC_AN lpc = (IFz_LPC_AN) new Ventana_anuales().abrir(null, "Anuales", "Agroclimatic", "Annual LPC");
		JTable tb = enEdt(() -> {
			buscar(lpc, JComboBox.class, c -> true).setSelectedItem("MEXICO");
			// The state combo is told apart from the country combo by its last item, TODAS. The
			// first combo found is taken as the country selector.
			buscar(lpc, JComboBox.class, c -> "TODAS".equals(c.getItemAt(c.getItemCount() - 1))).setSelectedItem("H12A");
			lpc.actionPerformed(new ActionEvent(lpc, ActionEvent.ACTION_PERFORMED, "Calcular"));
			return buscar(lpc, JTable.class, t -> true);
		});
		// The table fills after the click, so this waits until the last row's column 24 (the
		// precipitation total the first test reads) is set.
		esperar(() -> tb.getRowCount() > 0 && tb.getValueAt(tb.getRowCount() - 1, 24) != null);
		return tb;
	}
}
