/*
 * Drives the Gumbel tab of the annual window. The first test uses the flat H12B1 station and
 * checks the CDF against a moment fit of SIN001's Januaries, the histogram's count and first edge,
 * the exceedance curve around the 10-year level and the TIFF export. The second test uses a copied
 * station that lacks one December. Swing is read only through Ventana_anuales.enEdt or
 * invokeAndWait, and after each combo change the chart's dataset is looked up again rather than
 * reused.
 */
package IFZ.HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import GUI.Ventana_anuales;
import IFZ.CLIMATE.Clima_h12b;

public class DGumbelTest {

	/**
	 * Gives each test a fresh directory, removed afterwards, to receive the exported image.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Extreme event modeling ▸ Gumbel for H12B1 (SIN001's data), January maximum temperature: the
	 * CDF at each whole degree against a method-of-moments fit (sample deviation s, beta = s·√6/π,
	 * mu = mean - 0.450047·s); the exceedance curve crosses 1/10 at the 10-year return level
	 * mu - beta·ln(-ln 0.9); the chart is exported to TIFF.
	 */
	@Test
	public void ajusteNivelDeRetornoYTiff() throws Exception {
		String ref = Clima_h12b.plana();
		Ventana_anuales w = new Ventana_anuales();
		Container tab = (Container) w.abrir(ref, "<html>Extreme event<p> modeling</html>", "Distribution of Gumbel");

		double[] x = java.util.Arrays.stream(Clima_h12b.muestra("SIN001")).filter(v -> v[1] == 1).mapToDouble(v -> v[2]).toArray();
		double m = java.util.Arrays.stream(x).average().getAsDouble();
		double s = Math.sqrt(java.util.Arrays.stream(x).map(v -> (v - m) * (v - m)).sum() / (x.length - 1));
		// Both parameters come from the sample mean m and the sample deviation s computed just
		// above.
		double beta = Math.sqrt(6) / Math.PI * s, mu = m - 0.450047 * s;
		XYDataset cdf = Ventana_anuales.enEdt(() -> Ventana_anuales.buscar(tab, ChartPanel.class, c -> true).getChart().getXYPlot().getDataset(0));
		// Item i is compared at x = i, so the series starts at 0 degrees and steps one degree per
		// item.
		for (int i = 0; i < cdf.getItemCount(0); i++)
			assertEquals(Math.exp(-Math.exp(-(i - mu) / beta)), cdf.getYValue(0, i), 1e-12);
		// The histogram: one series of the 30 Januaries, from their minimum
		XYDataset h = Ventana_anuales.enEdt(() -> Ventana_anuales.buscar(tab, ChartPanel.class, c -> true).getChart().getXYPlot().getDataset(3));
		// Summing the bar heights counts the values placed in the histogram, which must equal the
		// number of Januaries in x.
		double n = 0;
		for (int i = 0; i < h.getItemCount(0); i++)
			n += h.getYValue(0, i);
		assertEquals(1, h.getSeriesCount());
		assertEquals(x.length, n, 1e-9);
		assertEquals(java.util.Arrays.stream(x).min().getAsDouble(), ((IntervalXYDataset) h).getStartXValue(0, 0), 1e-9);

		// The combo is recognised as the one with three items whose first mentions CDF; index 2
		// turns dataset 0 into the exceedance curve that the next assertion reads.
		SwingUtilities.invokeAndWait(() -> Ventana_anuales.buscar(tab, JComboBox.class, c -> c.getItemCount() == 3 && String.valueOf(c.getItemAt(0)).contains("CDF")).setSelectedIndex(2));
		XYDataset sup = Ventana_anuales.enEdt(() -> Ventana_anuales.buscar(tab, ChartPanel.class, c -> true).getChart().getXYPlot().getDataset(0));
		// Setting the CDF to 0.9, so that the exceedance is 0.1, and solving gives this x; since
		// ln(-ln 0.9) ≈ -2.2504, x10 ≈ mu + 2.25·beta.
		double x10 = mu - beta * Math.log(-Math.log(0.9));
		// Because index equals degree, the floor and ceiling of x10 bracket it, and a falling
		// curve must sit above 0.1 before it and below after it.
		assertTrue(sup.getYValue(0, (int) Math.floor(x10)) > 0.1 && sup.getYValue(0, (int) Math.ceil(x10)) < 0.1);

		File f = new File(tmp.getRoot(), "gumbel.tiff");
		// The export's dialogs are modal, so the selection below does not return until they close.
		// Meanwhile this timer, running on the event thread every 100 ms, fills the file chooser
		// with f and approves it, and disposes any message dialog that follows.
		Timer t = new Timer(100, e -> {
			for (Window v : Window.getWindows())
				if (v instanceof JDialog && v.isShowing()) {
					JFileChooser fc = Ventana_anuales.buscar((JDialog) v, JFileChooser.class, c -> true);
					if (fc != null) {
						fc.setSelectedFile(f);
						fc.approveSelection();
					} else if (Ventana_anuales.buscar((JDialog) v, JOptionPane.class, c -> true) != null)
						v.dispose();
				}
		});
		t.start();
		// The export combo is found by its last item being TIFF; selecting that item starts the
		// export.
		SwingUtilities.invokeAndWait(() -> Ventana_anuales.buscar(tab, JComboBox.class, c -> "TIFF".equals(c.getItemAt(c.getItemCount() - 1))).setSelectedItem("TIFF"));
		// The timer is stopped only after the export has returned, so that no dialog is left
		// waiting for it.
		t.stop();
		ChartPanel cp = Ventana_anuales.enEdt(() -> Ventana_anuales.buscar(tab, ChartPanel.class, c -> true));
		BufferedImage img = ImageIO.read(f);
		// The written image must have the chart panel's size in pixels.
		assertEquals(cp.getWidth(), img.getWidth());
		assertEquals(cp.getHeight(), img.getHeight());
	}

	/** A station whose last year lacks December: the chart is built from its 29 whole years. */
	@Test
	public void añoIncompleto() throws Exception {
		// The test's own station holds SIN001's years 1981 to 2010; the next statement deletes its
		// December 2010.
		Ventana_anuales.copiar("0H21GB", 1981, 2010);
		Ventana_anuales.ejecutar("delete from datos_m where ref=? and id_ms=12 and id_an=(select id_an from años where num_an=2010)", "0H21GB");
		Container tab = (Container) new Ventana_anuales().abrir("0H21GB", "<html>Extreme event<p> modeling</html>", "Distribution of Gumbel");
		XYDataset h = Ventana_anuales.enEdt(() -> Ventana_anuales.buscar(tab, ChartPanel.class, c -> true).getChart().getXYPlot().getDataset(3));
		double n = 0;
		for (int i = 0; i < h.getItemCount(0); i++)
			n += h.getYValue(0, i);
		// The count is 29 rather than 30: the year without December is left out whole, not just
		// its missing month.
		assertEquals(29, n, 1e-9);
	}
}
