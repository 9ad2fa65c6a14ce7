/*
 * Runs the Climatic hazard Monthly tab with component At for every station of state H12A. It waits
 * until the row of the station returned by Clima_h12b.plana has its last month filled. It then
 * checks that each of the twelve month columns holds the band of that month's mean range from
 * SIN001's sample.
 */
package IFZ.CLIMATE.VLCC;

import static org.junit.Assert.assertEquals;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import GUI.Ventana_anuales;
import IFZ.CLIMATE.Clima_h12b;

public class Ifz_VC_MsTest {

	/**
	 * Climatic hazard ▸ Monthly, component At, for every station of state H12A: each month of
	 * H12B1 (SIN001's data) scores the band of its mean Tmax minus its mean Tmin over 1981-2010,
	 * 0 up to 8 °C and a quarter more for each further 4 °C.
	 */
	@Test
	public void amplitudTermicaPorMes() throws Exception {
		String ref = Clima_h12b.plana();
		Ventana_anuales w = new Ventana_anuales();
		Container tab = (Container) w.abrir(null, "Peligrosidad climática", "Monthly");
		SwingUtilities.invokeAndWait(() -> {
			Clima_h12b.elegir(tab, "MEXICO");
			Clima_h12b.elegir(tab, "H12A");
			Ventana_anuales.buscar(tab, AbstractButton.class, b -> "At".equals(b.getText())).doClick();
		});
		SwingUtilities.invokeLater(() -> Ventana_anuales.buscar(tab, AbstractButton.class, b -> "Calcular".equals(b.getText())).doClick());
		JTable tb = Ventana_anuales.buscar(tab, JTable.class, t -> true);
		// The row index is looked up on every poll, since the row may not exist yet. Column 15 is
		// the twelfth month (3 + 12).
		Ventana_anuales.esperar(() -> Clima_h12b.fila(tb, ref) >= 0 && tb.getModel().getValueAt(Clima_h12b.fila(tb, ref), 15) != null);
		Ventana_anuales.cerrarDialogos();

		int f = Clima_h12b.fila(tb, ref);
		double[][] d = Clima_h12b.muestra("SIN001");
		assertEquals("1981 - 2010", tb.getModel().getValueAt(f, 3));
		for (int m = 1; m <= 12; m++) {
			double at = Clima_h12b.media(d, m, 2) - Clima_h12b.media(d, m, 4);
			// Month m sits in column 3 + m, after the period label in column 3. Unlike the annual
			// tests, the range is not rounded before banding.
			assertEquals("mes " + m, at <= 8 ? 0 : at <= 12 ? 0.25 : at <= 16 ? 0.5 : at <= 20 ? 0.75 : 1, (double) tb.getModel().getValueAt(f, 3 + m), 0);
		}
	}
}
