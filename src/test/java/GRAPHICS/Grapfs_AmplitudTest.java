/*
 * Opens the Amplitud térmica chart through the menu path and compares it with the two monthly
 * series from Marco.serie. Each point must be the year and the Tmax−Tmin difference, and
 * selecciona must return Pearson's r of year against that difference.
 */
package GRAPHICS;

import static IFZ.Abrir_tab.REF;
import static org.junit.Assert.assertEquals;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

import GUI.Menus;
import IFZ.Abrir_tab;
import IFZ.Marco;

public class Grapfs_AmplitudTest {

	/** Cálculos ▸ Mensuales ▸ Climogramas ▸ Amplitud térmica: Tmax−Tmin by year, and its r. */
	@Test
	public void amplitudPorAñoYSuCorrelacion() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		Grapfs_Amplitud g = (Grapfs_Amplitud) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "Climogramas", "Amplitud térmica");
		XYDataset d = Marco.enEdt(() -> ((XYPlot) Marco.grafica(g).getPlot()).getDataset());
		// The two series are read per year over the same 30 years the chart covers, so index i is
		// year 1981 + i.
		double[] tx = Marco.serie("SIN001", 1, 4), tn = Marco.serie("SIN001", 1, 6);
		assertEquals(30, d.getItemCount(0));
		double sx = 0, sy = 0, sxy = 0, sxx = 0, syy = 0;
		for (int i = 0; i < 30; i++) {
			double a = tx[i] - tn[i], x = 1981 + i;
			assertEquals(x, d.getXValue(0, i), 0);
			assertEquals(a, d.getYValue(0, i), 1e-9);
			sx += x; sy += a; sxy += x * a; sxx += x * x; syy += a * a;
		}
		// Pearson's r from running sums: (nΣxy − ΣxΣy) / √((nΣx² − (Σx)²)(nΣy² − (Σy)²)) with n =
		// 30.
		double r = (30 * sxy - sx * sy) / Math.sqrt((30 * sxx - sx * sx) * (30 * syy - sy * sy));
		assertEquals(r, Marco.enEdt(g::selecciona), 1e-3);
	}
}
