/*
 * Opens the annual index correlation graph for stations that conIndices gives index data, and
 * checks it against hui_h read straight from the indices table. The first test compares every
 * plotted point with its year and value. It then ticks the trend box and checks the r printed in
 * the domain axis label against Apache Commons Math's Pearson correlation. The second test marks
 * one year missing and expects r computed without it.
 */
package GRAPHICS;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.filas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;

import org.apache.commons.math3.stat.correlation.PearsonsCorrelation;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

import GUI.Ventana_anuales;

public class Graps_idc_anTest {

	@Test
	public void graficaElIndiceAnualConSuRectaDeTendencia() throws Exception {
		Ventana_anuales.conIndices("0H12A1", 1981, 1990);
		Graps_idc_an g = (Graps_idc_an) new Ventana_anuales().abrir("0H12A1", "Anuales", "Trends", "Annual correlation");
		// Ordered by year so that row i can be matched with item i of the series.
		List<double[]> hui = filas("select num_an, hui_h from indices, años where indices.id_an=años.id_an and ref='0H12A1' order by num_an");

		XYDataset d = enEdt(() -> ((XYPlot) buscar(g, ChartPanel.class, p -> true).getChart().getPlot()).getDataset(0));
		assertEquals(hui.size(), d.getItemCount(0));
		for (int i = 0; i < hui.size(); i++) {
			// Tolerance 0: the points must be the stored values unchanged.
			assertEquals(hui.get(i)[0], d.getXValue(0, i), 0);
			assertEquals(hui.get(i)[1], d.getYValue(0, i), 0);
		}

		// The trend box adds the fitted line and r to the year axis.
		XYPlot plot = enEdt(() -> {
			// buscar returns the first check box found, which is the trend box.
			buscar(g, JCheckBox.class, c -> true).doClick();
			return (XYPlot) buscar(g, ChartPanel.class, p -> true).getChart().getPlot();
		});
		// Dataset 1 holds the fitted line once the box is ticked.
		assertTrue(plot.getDataset(1).getItemCount(0) > 0);
		double[] x = hui.stream().mapToDouble(f -> f[0]).toArray(), y = hui.stream().mapToDouble(f -> f[1]).toArray();
		// r is the text between " r=" and the next space; a label without that pattern fails the
		// assertTrue, with the label as the message.
		Matcher r = Pattern.compile(" r=(\\S+) ").matcher(plot.getDomainAxis().getLabel());
		assertTrue(plot.getDomainAxis().getLabel(), r.find());
		// The 0.0005 tolerance lets a rounded printed r match the full-precision value.
		assertEquals(new PearsonsCorrelation().correlation(x, y), Double.parseDouble(r.group(1)), 0.0005);
	}

	/** A year marked missing (999.99) is left out of r, as it is of the plotted points. */
	@Test
	public void rSinElAñoFaltante() throws Exception {
		Ventana_anuales.conIndices("0H12A4", 1981, 1990);
		// Only 1985 is marked, so the expected r uses the other nine years.
		Ventana_anuales.ejecutar("update indices set hui_h=999.99 where ref='0H12A4' and id_an=(select id_an from años where num_an=1985)");
		Graps_idc_an g = (Graps_idc_an) new Ventana_anuales().abrir("0H12A4", "Anuales", "Trends", "Annual correlation");
		// The same condition, hui_h<>999.99, is applied to the reference data.
		List<double[]> hui = filas("select num_an, hui_h from indices, años where indices.id_an=años.id_an and ref='0H12A4' and hui_h<>999.99 order by num_an");
		XYPlot plot = enEdt(() -> {
			buscar(g, JCheckBox.class, c -> true).doClick();
			return (XYPlot) buscar(g, ChartPanel.class, p -> true).getChart().getPlot();
		});
		double[] x = hui.stream().mapToDouble(f -> f[0]).toArray(), y = hui.stream().mapToDouble(f -> f[1]).toArray();
		Matcher r = Pattern.compile(" r=(\\S+) ").matcher(plot.getDomainAxis().getLabel());
		assertTrue(plot.getDomainAxis().getLabel(), r.find());
		assertEquals(new PearsonsCorrelation().correlation(x, y), Double.parseDouble(r.group(1)), 0.0005);
	}
}
