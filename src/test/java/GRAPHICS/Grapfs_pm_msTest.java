/*
 * Opens the monthly averages climogram and compares three datasets with values computed
 * independently: temperature in dataset 0, half the mean July hmm in dataset 1, and rain in
 * dataset 2. Values are read by series and month keys rather than by index, so the order of series
 * does not affect the checks.
 */
package GRAPHICS;

import static IFZ.Abrir_tab.REF;
import static IFZ.Abrir_tab.media;
import static IFZ.Abrir_tab.numero;
import static org.junit.Assert.assertEquals;

import org.jfree.chart.plot.CategoryPlot;
import org.junit.Test;

import GUI.Menus;
import IFZ.Abrir_tab;
import IFZ.Marco;

public class Grapfs_pm_msTest {

	/** Cálculos ▸ Mensuales ▸ Climogramas ▸ Promedios mensuales: monthly means of the period. */
	@Test
	public void promediaCadaMesSinElDatoFaltante() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		Grapfs_pm_ms g = (Grapfs_pm_ms) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "Climogramas", "Promedios mensuales");
		CategoryPlot p = Marco.enEdt(() -> Marco.grafica(g).getCategoryPlot());
		assertEquals(media(1, 5, -1), p.getDataset(0).getValue("Temp med", "Ene").doubleValue(), 1e-9);
		// January 1981 holds the missing marker 999.99: the mean is that of the other 29 years.
		assertEquals(media(1, 7, 0), p.getDataset(2).getValue("Precipitación", "Ene").doubleValue(), 1e-9);
		assertEquals(numero("select avg(hmm) from datos_m where ref=? and id_ms=7", REF) / 2,
				p.getDataset(1).getValue("Hargreaves 0.5", "Jul").doubleValue(), 1e-6);
	}
}
