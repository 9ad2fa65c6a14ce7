package GRAPHICS;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.filas;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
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
		for (double[] f : t)
			media += f[0] / t.size();
		for (double[] f : t)
			s2 += (f[0] - media) * (f[0] - media) / (t.size() - 1);
		int n = d.getItemCount(0);
		assertEquals(t.size(), n);
		assertEquals(media, d.getXValue(0, n - 1), 1e-9);
		assertEquals(1 / Math.sqrt(2 * Math.PI * s2), d.getYValue(0, n - 1), 1e-9);
	}
}
