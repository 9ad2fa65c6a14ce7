/*
 * Opens the Fréchet tab of the annual window for the flat H12B1 station and reads the first
 * dataset of the tab's ChartPanel on the event thread. It then checks that dataset point by point
 * against a fit recomputed here from SIN001's Januaries. The tab must be open before the lookup,
 * since buscar searches only inside it.
 */
package IFZ.HM;

import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.util.Arrays;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

import GUI.Ventana_anuales;
import IFZ.CLIMATE.Clima_h12b;

public class DFrechetTest {

	/**
	 * Extreme event modeling ▸ Fréchet for H12B1 (SIN001's data), January maximum temperature: the
	 * CDF exp(-(x/sigma)^-k) at each whole degree, fitted by the moments of the logarithms (their
	 * mean l and sample deviation s): shape k = π/(s·√6), scale sigma = exp(l - 0.5772/k).
	 */
	@Test
	public void ajustePorMomentosDeLosLogaritmos() throws Exception {
		String ref = Clima_h12b.plana();
		Ventana_anuales w = new Ventana_anuales();
		Container tab = (Container) w.abrir(ref, "<html>Extreme event<p> modeling</html>", "Distribution of Fréchet");

		// Rows whose v[1] is 1 are the Januaries; v[2] is the value whose logarithm is taken.
		double[] l = Arrays.stream(Clima_h12b.muestra("SIN001")).filter(v -> v[1] == 1).mapToDouble(v -> Math.log(v[2])).toArray();
		double m = Arrays.stream(l).average().getAsDouble();
		// Dividing by l.length - 1 makes this the sample deviation, matching the fit the chart
		// uses.
		double k = Math.PI / (Math.sqrt(Arrays.stream(l).map(v -> (v - m) * (v - m)).sum() / (l.length - 1)) * Math.sqrt(6));
		double sigma = Math.exp(m - 0.5772 / k);
		XYDataset cdf = Ventana_anuales.enEdt(() -> Ventana_anuales.buscar(tab, ChartPanel.class, c -> true).getChart().getXYPlot().getDataset(0));
		// Item i is compared at x = i whole degrees, so a series index equals its degree; item 0
		// is not checked.
		for (int i = 1; i < cdf.getItemCount(0); i++)
			assertEquals(Math.exp(-Math.pow(i / sigma, -k)), cdf.getYValue(0, i), 1e-9);
	}
}
