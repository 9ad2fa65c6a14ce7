package GRAPHICS;

import static IFZ.Abrir_tab.REF;
import static org.junit.Assert.assertEquals;

import org.apache.commons.math3.stat.descriptive.SummaryStatistics;
import org.jfree.data.xy.XYSeries;
import org.junit.Test;

import GUI.Menus;
import IFZ.Abrir_tab;
import IFZ.Marco;

public class Grapfs_dfvpTest {

	/** Cálculos ▸ Mensuales ▸ Anomalías mensuales: normal curve of January Tmax of the period. */
	@Test
	public void curvaNormalDelMes() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		Grapfs_dfvp g = (Grapfs_dfvp) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "Anomalías mensuales");
		XYSeries s = Marco.enEdt(() -> g.dataset0().getSeries(0));
		SummaryStatistics e = new SummaryStatistics();
		for (double v : Marco.serie("SIN001", 1, 4))
			e.addValue(v);
		// The right half starts at the mean, the top of the curve: 1/(sd*sqrt(2*pi)).
		assertEquals(e.getMean(), s.getX(0).doubleValue(), 1e-9);
		assertEquals(1 / (e.getStandardDeviation() * Math.sqrt(2 * Math.PI)), s.getY(0).doubleValue(), 1e-9);
	}
}
