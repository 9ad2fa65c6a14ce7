/*
 * Opens the monthly rain probability chart through Abrir_tab's menu path, selects July and checks
 * two points of the fitted curve against reference values.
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

public class Grapfs_gammaTest {

	/** Cálculos ▸ Mensuales ▸ PB Lluvia: probability that a month's rain reaches each amount. */
	@Test
	public void probabilidadDeLluviaDeJulio() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		Grapfs_gamma g = (Grapfs_gamma) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "PB Lluvia");
		Abrir_tab.pulsar(g, "Jul");
		// Polls until the July curve has more than 100 points, so the reads below don't run before
		// it is filled.
		Abrir_tab.esperar(() -> Marco.enEdt(() -> ((XYPlot) Marco.grafica(g).getPlot()).getDataset().getItemCount(0) > 100));
		XYDataset d = Marco.enEdt(() -> ((XYPlot) Marco.grafica(g).getPlot()).getDataset());
		// scipy.stats.gamma(9.5548, scale=19.7657).sf, Thom's fit of July 1981-2010 of SIN001
		assertEquals(0.9520, d.getYValue(0, 100), 1e-3);
		// The Y value at each item is a probability; it falls from about 0.95 at item 100 to about
		// 0.72 at item 150, each within 0.001.
		assertEquals(0.7176, d.getYValue(0, 150), 1e-3);
	}
}
