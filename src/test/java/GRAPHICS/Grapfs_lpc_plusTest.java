/*
 * Opens the LPC+ chart and checks its second dataset, the rain reached with 80 % probability each
 * month.
 */
package GRAPHICS;

import static IFZ.Abrir_tab.REF;
import static org.junit.Assert.assertEquals;

import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

import GUI.Menus;
import IFZ.Abrir_tab;
import IFZ.Marco;

public class Grapfs_lpc_plusTest {

	/** Cálculos ▸ Mensuales ▸ LPC+: the rain reached with 80 % probability from the gamma fit. */
	@Test
	public void lluviaConfiableDelAjusteGamma() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		Grapfs_lpc_plus g = (Grapfs_lpc_plus) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "LPC+");
		XYPlot p = Marco.enEdt(() -> (XYPlot) Marco.grafica(g).getPlot());
		// July of SIN001, Thom's fit (alpha 9.5548, beta 19.7657): scipy gamma.sf(136) >= 0.8 > sf(137).
		assertEquals(136, p.getDataset(1).getYValue(0, 6), 0);
		// January, item 0, must be exactly 0 and July, item 6, exactly 136, so both use a zero
		// tolerance.
		assertEquals(0, p.getDataset(1).getYValue(0, 0), 0);
	}
}
