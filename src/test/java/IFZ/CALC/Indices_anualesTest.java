/*
 * Checks the annual agroclimatic indices on copies of SIN001 built by Ventana_anuales. The test
 * recomputes the 1981 Hargreaves set from the stored monthly rows and compares it with the indices
 * table. It compares the Thornthwaite set with the recalculated tab table. The other tests cover a
 * year ending in June and a partial recalculation that must still save the missing year.
 */
package IFZ.CALC;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.esperarDialogo;
import static GUI.Ventana_anuales.filas;
import static GUI.Ventana_anuales.valor;
import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import javax.swing.SwingUtilities;

import org.junit.Test;

import GUI.Ventana_anuales;

public class Indices_anualesTest {

	/**
	 * The eight columns map by position onto i1981[0..7].
	 */
	private static final String INDICES = "select hui_h, ari_h, gs_h, pci_h, mfi_h, pm_prec, sm_eto_h, aki_h from indices, años "
			+ "where indices.id_an=años.id_an and ref='0H12A2' and num_an=?";

	@Test
	public void guardaLosIndicesDeCadaAñoTrasElEt0() throws Exception {
		// The marker goes in before conIndices, which finds the station already copied and
		// computes with the marker in place.
		Ventana_anuales.copiar("0H12A2", 1981, 1982);
		// A missing month (999.99) is left out of the year's sums.
		Ventana_anuales.ejecutar("update datos_m set prec=999.99 where ref='0H12A2' and id_ms=3 and id_an=(select id_an from años where num_an=1982)");
		Ventana_anuales.conIndices("0H12A2", 1981, 1982);

		// Per month, in id_ms order, this gives precipitation, Hargreaves per day, days in month,
		// mean temperature, and Hargreaves and Thornthwaite per month.
		List<double[]> meses = filas("select prec, hmd, dias, tmed, hmm, tmm from (select prec, hmd, meses.dias, temp_med as tmed, hmm, tmm, meses.id_ms from datos_m, años, meses "
				+ "where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref='0H12A2' and num_an=1981) t order by id_ms");
		double p = 0, p2 = 0, eto = 0, etoMes = 0;
		double aki = 0, akiT = 0;
		int gs = 0, ari = 0, ariT = 0;
		for (double[] m : meses) {
			p += m[0];
			p2 += m[0] * m[0];
			// Daily ET0 times the month's days gives the monthly total, and hui is p/eto rounded
			// to 2 decimals.
			eto += m[1] * m[2];
			etoMes += m[4] / 12;
			// gs counts months whose mean temperature is at least 5 °C.
			gs += m[3] >= 5 ? 1 : 0;
			// ARi and AKi compare the month's rain with the month's ET0 (mm/month).
			ari += m[4] > m[0] ? 1 : 0;
			aki += Math.max(0, m[0] - m[4]);
			ariT += m[5] > m[0] ? 1 : 0;
			akiT += Math.max(0, m[0] - m[5]);
		}
		double[] i1981 = filas(INDICES, 1981).get(0);
		assertEquals(Math.rint(p / eto * 100) / 100, i1981[0], 1e-9);
		assertEquals(ari, i1981[1], 0);
		assertEquals(gs, i1981[2], 0);
		// With twelve 10 mm months, pci is round(100·1200/120²) = 8 and mfi is rint(1200/120) =
		// 10.
		assertEquals(Math.round(100 * p2 / (p * p)), i1981[3], 0);
		assertEquals(Math.rint(p2 / p), i1981[4], 0);
		assertEquals(p, i1981[5], 1e-6);
		// ET0 of the year as the mean of its monthly totals (mm/month).
		assertEquals(Math.rint(etoMes * 100) / 100, i1981[6], 1e-9);
		assertEquals(Math.rint(aki), i1981[7], 0);

		// The Thornthwaite set, computed in the same tab.
		Indices_anuales tab = (Indices_anuales) new Ventana_anuales().abrir("0H12A2", "Anuales", "Agroclimatic", "Calculation");
		JTable tb = enEdt(() -> {
			buscar(tab, JRadioButton.class, b -> "Thornthwaite".equals(b.getText())).doClick();
			tab.Calcula(2);
			return buscar(tab, JTable.class, t -> true);
		});
		// The assertion places 1981 two rows above the end of the table.
		int fila = tb.getRowCount() - 2;
		assertEquals(1981, tb.getValueAt(fila, 1));
		assertEquals(ariT, tb.getValueAt(fila, 3));
		// The table shows aki rounded to a whole number.
		assertEquals((int) Math.rint(akiT), tb.getValueAt(fila, 7));

		// The 1982 precipitation total must equal the sum of the months without the 999.99 marker.
		assertEquals(filas("select sum(prec) from datos_m, años where datos_m.id_an=años.id_an and ref='0H12A2' and num_an=1982 and prec<>999.99").get(0)[0],
				filas(INDICES, 1982).get(0)[5], 1e-6);
	}

	/** A station whose last year ends in June gets the row of its whole year, without an error. */
	@Test
	public void ultimoAñoIncompleto() throws Exception {
		Ventana_anuales.copiar("0H12A5", 1981, 1982);
		Ventana_anuales.ejecutar("delete from datos_m where ref='0H12A5' and id_ms>6 and id_an=(select id_an from años where num_an=1982)");
		Indices_anuales tab = (Indices_anuales) new Ventana_anuales().abrir("0H12A5", "Anuales", "Agroclimatic", "Calculation");
		JTable tb = enEdt(() -> {
			tab.Calcula(2);
			return buscar(tab, JTable.class, t -> true);
		});
		// The year cut short after June adds no last row, so the table ends with 1981.
		assertEquals(1981, tb.getValueAt(tb.getRowCount() - 1, 1));
	}

	/** Recalculating a range where only some years have stored indices also saves the other years. */
	@Test
	public void guardaLosAñosSinIndicesAlRecalcular() throws Exception {
		Ventana_anuales.conIndices("0H12A6", 1981, 1982);
		Ventana_anuales.ejecutar("delete from indices where ref='0H12A6' and id_an=(select id_an from años where num_an=1982)");
		Indices_anuales tab = (Indices_anuales) new Ventana_anuales().abrir("0H12A6", "Anuales", "Agroclimatic", "Calculation");
		// Queued so that this thread can wait for the question the click raises.
		SwingUtilities.invokeLater(() -> buscar(tab, AbstractButton.class, b -> "Calculate".equals(b.getText())).doClick());
		JOptionPane o = buscar(esperarDialogo(d -> buscar(d, JOptionPane.class, x -> true) != null), JOptionPane.class, x -> true);
		// Setting YES on the pane answers the question just as pressing its button would.
		SwingUtilities.invokeAndWait(() -> o.setValue(JOptionPane.YES_OPTION));
		// The updates end with a message on the worker thread.
		JDialog fin = esperarDialogo(d -> buscar(d, JOptionPane.class, x -> x != o) != null);
		SwingUtilities.invokeAndWait(fin::dispose);
		// Both 1981 and 1982 must have an indices row after the recalculation.
		assertEquals(2, valor("select count(*) from indices where ref='0H12A6'"), 0);
	}
}
