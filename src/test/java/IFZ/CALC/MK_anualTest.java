/*
 * Recomputes the annual Mann-Kendall statistics by hand from the ten stored HUi Hargreaves values
 * of a prepared station and compares them with the first rows of the tab after "Calculate".
 */
package IFZ.CALC;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.filas;
import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import GUI.Ventana_anuales;

public class MK_anualTest {

	@Test
	public void pruebaLaTendenciaDeLosIndicesGuardados() throws Exception {
		Ventana_anuales.conIndices("0H12A1", 1981, 1990);
		MK_anual mk = (MK_anual) new Ventana_anuales().abrir("0H12A1", "Anuales", "Trends", "Mann Kendall annual");
		DefaultTableModel r = enEdt(() -> {
			buscar(mk, AbstractButton.class, b -> "Calculate".equals(b.getText())).doClick();
			return mk.FillDt();
		});

		// Ordering by year makes list order the time order, which the pairwise sign sum S depends
		// on.
		List<double[]> hui = filas("select hui_h from indices, años where indices.id_an=años.id_an and ref='0H12A1' order by num_an");
		// S sums the sign of every later-minus-earlier pair: 45 pairs for ten values.
		int s = 0;
		for (int i = 0; i < hui.size(); i++)
			for (int j = i + 1; j < hui.size(); j++)
				s += (int) Math.signum(hui.get(j)[0] - hui.get(i)[0]);
		// Rows 0..3 are S, Var, N and Zstd of HUi Hargreaves; the ten values have no ties.
		double var = 10 * 9 * 25 / 18.0;
		assertEquals(String.valueOf(s), r.getValueAt(0, 1));
		assertEquals(var, Double.parseDouble(r.getValueAt(1, 1).toString()), 0.01);
		assertEquals("10", r.getValueAt(2, 1));
		// Z applies the continuity correction; for example, S = 9 gives (9 − 1)/√125 ≈ 0.72.
		assertEquals((s - Math.signum(s)) / Math.sqrt(var), Double.parseDouble(r.getValueAt(3, 1).toString()), 0.01);
	}
}
