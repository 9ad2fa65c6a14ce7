/*
 * Opens the monthly humidity index tab, which has no station picker, selects MEXICO, clicks
 * "Calcular", and waits for the station's row. The July index is then compared with mean
 * precipitation over mean hmm taken straight from datos_m.
 */
package IFZ.CLIMATE;

import static IFZ.Abrir_tab.REF;
import static IFZ.Abrir_tab.numero;
import static org.junit.Assert.assertEquals;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import GUI.Menus;
import IFZ.Abrir_tab;
import IFZ.Marco;

public class IH_ms_all_stationsTest {

	/** Cálculos ▸ Mensuales ▸ Índice de humedad mensual (no picker): IH = pp / ET0 by month. */
	@Test
	public void indiceDeHumedadPorEstacionYMes() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		IH_ms_all_stations ih = (IH_ms_all_stations) Abrir_tab.abrirSinSelector(m, "Cálculos", "Mensuales", "Índice de humedad mensual");
		Marco.enEdt(() -> {
			// The country combo is the one whose last item is "TODAS".
			Marco.buscar(ih, JComboBox.class, c -> c.getItemCount() > 0 && "TODAS".equals(c.getItemAt(c.getItemCount() - 1))).setSelectedItem("MEXICO");
			return null;
		});
		JTable tb = Marco.tabla(ih);
		Abrir_tab.iniciarCerrador();
		try {
			Abrir_tab.pulsar(ih, "Calcular");
			// Polls on the event thread until the station's row has column 15 filled, since the
			// table is filled after the click returns.
			Abrir_tab.esperar(() -> Marco.enEdt(() -> {
				for (int i = 0; i < tb.getRowCount(); i++)
					if (REF.equals(tb.getValueAt(i, 1)) && tb.getValueAt(i, 15) != null)
						return true;
				return false;
			}));
		} finally {
			Abrir_tab.pararCerrador();
		}
		int fila = Marco.enEdt(() -> {
			int i = 0;
			// No bounds check is needed, since the wait above proved the row exists.
			while (!REF.equals(tb.getValueAt(i, 1)))
				i++;
			return i;
		});
		assertEquals("1981 - 2010", Marco.enEdt(() -> tb.getValueAt(fila, 3)));
		double jul = numero("select avg(prec)/avg(hmm) from datos_m where ref=? and id_ms=7", REF);
		// Column 4 is January, so July is column 4 + 6; the expected value is rounded to two
		// decimals.
		assertEquals(Math.round(jul * 100) / 100.0, (double) Marco.enEdt(() -> tb.getValueAt(fila, 4 + 6)), 1e-9);
	}
}
