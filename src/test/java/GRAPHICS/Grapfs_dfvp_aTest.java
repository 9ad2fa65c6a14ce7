/*
 * Opens the annual anomalies tab through Ventana_anuales and checks the normal curve it draws
 * against values computed here from the same table. The first test rebuilds the sample mean and
 * variance from datos_m. The second rewrites one station's minimum temperatures, then switches the
 * tab to them with its radio button. Chart objects are always read through enEdt.
 */
package GRAPHICS;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.filas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JRadioButton;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.junit.Test;

import GUI.Ventana_anuales;

public class Grapfs_dfvp_aTest {

	@Test
	public void dibujaLaNormalDeLasTemperaturasDelPeriodo() throws Exception {
		Grapfs_dfvp_a g = (Grapfs_dfvp_a) new Ventana_anuales().abrir("SIN001", "Anuales", "Annual anomalies");
		XYDataset d = enEdt(() -> ((XYPlot) buscar(g, ChartPanel.class, p -> true).getChart().getPlot()).getDataset(0));

		// The left half of the normal curve of the monthly maximum temperatures ends at the mean,
		// where the density is 1/(s*sqrt(2*pi)).
		List<double[]> t = filas("select temp_max from datos_m where ref='SIN001'");
		double media = 0, s2 = 0;
		// Each value is divided by the count as it is added, so media ends as the plain mean of
		// all rows.
		for (double[] f : t)
			media += f[0] / t.size();
		for (double[] f : t)
			s2 += (f[0] - media) * (f[0] - media) / (t.size() - 1);
		int n = d.getItemCount(0);
		// There is one curve point per monthly row, so the last point, index n-1, is the one at
		// the mean.
		assertEquals(t.size(), n);
		assertEquals(media, d.getXValue(0, n - 1), 1e-9);
		// Example: with s2 = 4 the expected peak is 1/sqrt(8π) ≈ 0.1995.
		assertEquals(1 / Math.sqrt(2 * Math.PI * s2), d.getYValue(0, n - 1), 1e-9);
	}

	/** Minima at or below 0, maximum 0.4 nearer 0 than the mean: the left half starts below the mean. */
	@Test
	public void curvaDeMinimasBajoCero() throws Exception {
		Ventana_anuales.copiar("0H12A4", 1981, 2010);
		// Every month of a year gets 0.4 minus the year mod 4, so values cycle 0.4, -0.6, -1.6,
		// -2.6 as num_an mod 4 goes 0 to 3.
		Ventana_anuales.ejecutar("update datos_m set temp_min=(select 0.4-mod(num_an,4) from años where años.id_an=datos_m.id_an) where ref='0H12A4'");
		Grapfs_dfvp_a g = (Grapfs_dfvp_a) new Ventana_anuales().abrir("0H12A4", "Anuales", "Annual anomalies");
		XYSeries s = enEdt(() -> {
			// The click is made inside the same enEdt block, before the series is read, so the
			// read sees minimum temperature selected.
			buscar(g, JRadioButton.class, b -> "Minimum temperature".equals(b.getText())).doClick();
			return g.dataset().getSeries(0);
		});
		double media = Ventana_anuales.valor("select avg(temp_min) from datos_m where ref='0H12A4'");
		// The expected mean comes from the database's own avg, so both sides use the rewritten
		// values.
		assertEquals(media, s.getX(s.getItemCount() - 1).doubleValue(), 1e-9);
		assertTrue(s.getX(0).doubleValue() < media);
	}
}
