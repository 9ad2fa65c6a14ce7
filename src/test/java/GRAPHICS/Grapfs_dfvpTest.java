/*
 * Checks the normal curve of Grapfs_dfvp opened through the menu path. The right half, dataset0,
 * must start at the mean with the curve's peak, and a one-year period must draw no curve. With
 * minima that are all low, the left half, dataset, must end at the mean and start below it.
 */
package GRAPHICS;

import static IFZ.Abrir_tab.REF;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.apache.commons.math3.stat.descriptive.SummaryStatistics;
import org.jfree.data.xy.XYSeries;
import org.junit.Test;

import GUI.Menus;
import GUI.Ventana_anuales;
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
		// SummaryStatistics gives the sample standard deviation (n − 1), which the curve must
		// match.
		for (double v : Marco.serie("SIN001", 1, 4))
			e.addValue(v);
		// The right half starts at the mean, the top of the curve: 1/(sd*sqrt(2*pi)).
		assertEquals(e.getMean(), s.getX(0).doubleValue(), 1e-9);
		// The peak of a normal density is 1/(σ√(2π)), reached at the mean.
		assertEquals(1 / (e.getStandardDeviation() * Math.sqrt(2 * Math.PI)), s.getY(0).doubleValue(), 1e-9);
		// A period of one year, which the year lists allow, draws no curve instead of failing.
		XYSeries una = Marco.enEdt(() -> {
			// Setting the end year equal to the start leaves one value per month, too few for a
			// standard deviation.
			Marco.buscar(g, JComboBox.class, c -> "Año final del primer período seleccionado".equals(c.getToolTipText())).setSelectedItem("1981");
			return g.dataset0().getSeries(0);
		});
		assertEquals(0, una.getItemCount());
	}

	/**
	 * Minima at or below 0 whose maximum (0.4) lies nearer 0 than their mean: the left half still
	 * runs from below the mean up to the mean.
	 */
	@Test
	public void curvaDeMinimasBajoCero() throws Exception {
		Ventana_anuales.copiar("0H12A4", 1981, 2010);
		// The minima become 0.4 − (year mod 4), which cycles 0.4, −0.6, −1.6, −2.6. Over 30 years
		// their mean is −33/30 = −1.1, while the largest value 0.4 lies nearer 0.
		Ventana_anuales.ejecutar("update datos_m set temp_min=(select 0.4-mod(num_an,4) from años where años.id_an=datos_m.id_an) where ref='0H12A4'");
		Grapfs_dfvp g = (Grapfs_dfvp) Abrir_tab.abrir(Marco.menus(), "0H12A4", "1981", "2010", "Cálculos", "Mensuales", "Anomalías mensuales");
		XYSeries s = Marco.enEdt(() -> {
			// Temp min switches the curve to minima before the left half is read.
			Marco.buscar(g, JRadioButton.class, b -> "Temp min".equals(b.getText())).doClick();
			return g.dataset().getSeries(0);
		});
		double media = Ventana_anuales.valor("select avg(temp_min) from datos_m where ref='0H12A4' and id_ms=1");
		// The left half ends at the mean and begins below it.
		assertEquals(media, s.getX(s.getItemCount() - 1).doubleValue(), 1e-9);
		assertTrue(s.getX(0).doubleValue() < media);
	}
}
