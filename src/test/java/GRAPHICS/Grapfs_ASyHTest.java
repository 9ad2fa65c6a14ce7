/*
 * Opens the deviations-to-the-mean chart of Grapfs_ASyH through the Ventana_anuales test helpers
 * and checks its data against SQL on the same tables. Series 0 holds the years above the month's
 * mean and series 1 those below. The mean is rounded to two decimals, and missing values (999.99)
 * are left out. All reads of Swing state go through enEdt.
 */
package GRAPHICS;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.esperarDialogo;
import static GUI.Ventana_anuales.filas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

import GUI.Ventana_anuales;

public class Grapfs_ASyHTest {

	@Test
	public void separaLosAñosSobreYBajoLaMediaDelMes() throws Exception {
		Grapfs_ASyH g = (Grapfs_ASyH) new Ventana_anuales().abrir("SIN001", "Anuales", "Deviations to the mean");
		// The chart is taken from the first ChartPanel in the window, read on the event thread.
		XYPlot plot = enEdt(() -> (XYPlot) buscar(g, ChartPanel.class, p -> true).getChart().getPlot());
		XYDataset d = plot.getDataset();

		// January maximum temperature against its 1981-2010 mean.
		List<double[]> ene = filas("select num_an, temp_max from datos_m, años where datos_m.id_an=años.id_an and ref='SIN001' and id_ms=1 order by num_an");
		double suma = 0;
		for (double[] f : ene)
			suma += f[1];
		// The mean is rounded to two decimals the way getMedias gives it: 25.456 becomes 2545.6,
		// rint gives 2546, and the result is 25.46.
		double media = Math.rint(suma / ene.size() * 100) / 100;
		assertEquals(media, g.getMedias(), 1e-9);
		// Every January falls in exactly one of the two series, none is dropped.
		assertEquals(ene.size(), d.getItemCount(0) + d.getItemCount(1));
		for (int s = 0; s < 2; s++)
			for (int i = 0; i < d.getItemCount(s); i++)
				assertTrue(s == 0 ? d.getYValue(s, i) > 0 : d.getYValue(s, i) < 0);
		// This holds only because the first January of the data lies above its mean and so opens
		// series 0.
		assertEquals(ene.get(0)[1] - media, d.getYValue(0, 0), 1e-9);
		// Both groups are within the drawn range.
		assertTrue(plot.getRangeAxis().getLowerBound() < 0 && plot.getRangeAxis().getUpperBound() > 0);
	}

	/** Precipitation: a 0 mm month counts in the reference mean, a missing month (999.99) does not. */
	@Test
	public void laMediaCuentaLosMesesSecosYDejaLosFaltantes() throws Exception {
		Ventana_anuales.copiar("0H12A3", 1981, 2010);
		// April precipitation is set to 0 for every year before 1991, and to the missing marker
		// 999.99 for 1991.
		Ventana_anuales.ejecutar("update datos_m set prec=0 where ref='0H12A3' and id_ms=4 and id_an in (select id_an from años where num_an<1991)");
		Ventana_anuales.ejecutar("update datos_m set prec=999.99 where ref='0H12A3' and id_ms=4 and id_an=(select id_an from años where num_an=1991)");
		Grapfs_ASyH g = (Grapfs_ASyH) new Ventana_anuales().abrir("0H12A3", "Anuales", "Deviations to the mean");
		XYDataset d = enEdt(() -> {
			// Clicking Prec and then Apr switches the chart to April precipitation before the
			// dataset is read.
			buscar(g, JRadioButton.class, b -> "Prec".equals(b.getText())).doClick();
			buscar(g, JRadioButton.class, b -> "Apr".equals(b.getText())).doClick();
			return ((XYPlot) buscar(g, ChartPanel.class, p -> true).getChart().getPlot()).getDataset();
		});
		// The SQL average leaves out only 999.99, so the dry months count with 0.
		double media = Math.rint(filas("select avg(prec) from datos_m where ref='0H12A3' and id_ms=4 and prec<>999.99").get(0)[0] * 100) / 100;
		assertEquals(media, g.getMedias(), 1e-9);
		// 1981, a dry April, is the first bar below the mean.
		assertEquals(-media, d.getYValue(1, 0), 1e-9);
		// The missing April 1991 gets no deviation in the data table.
		SwingUtilities.invokeLater(g::mostrar_datos);
		JDialog datos = esperarDialogo(w -> buscar(w, JTable.class, t -> true) != null);
		JTable tb = buscar(datos, JTable.class, t -> true);
		// Row 10 is 1991, ten rows after the first year of the period.
		assertEquals(1991, enEdt(() -> tb.getValueAt(10, 1)));
		// Column 8 of that row is null: the missing month gets no deviation.
		assertEquals(null, enEdt(() -> tb.getValueAt(10, 8)));
		enEdt(() -> {
			datos.dispose();
			return null;
		});
	}
}
