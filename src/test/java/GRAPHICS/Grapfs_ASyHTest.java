package GRAPHICS;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.filas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

import GUI.Ventana_anuales;

public class Grapfs_ASyHTest {

	@Test
	public void separaLosAñosSobreYBajoLaMediaDelMes() throws Exception {
		Grapfs_ASyH g = (Grapfs_ASyH) new Ventana_anuales().abrir("SIN001", "Anuales", "Deviations to the mean");
		XYPlot plot = enEdt(() -> (XYPlot) buscar(g, ChartPanel.class, p -> true).getChart().getPlot());
		XYDataset d = plot.getDataset();

		// January maximum temperature against its 1981-2010 mean.
		List<double[]> ene = filas("select num_an, temp_max from datos_m, años where datos_m.id_an=años.id_an and ref='SIN001' and id_ms=1 order by num_an");
		double suma = 0;
		for (double[] f : ene)
			suma += f[1];
		double media = Math.rint(suma / ene.size() * 100) / 100;
		assertEquals(media, g.getMedias(), 1e-9);
		assertEquals(ene.size(), d.getItemCount(0) + d.getItemCount(1));
		for (int s = 0; s < 2; s++)
			for (int i = 0; i < d.getItemCount(s); i++)
				assertTrue(s == 0 ? d.getYValue(s, i) > 0 : d.getYValue(s, i) < 0);
		assertEquals(ene.get(0)[1] - media, d.getYValue(0, 0), 1e-9);
		// Both groups are within the drawn range.
		assertTrue(plot.getRangeAxis().getLowerBound() < 0 && plot.getRangeAxis().getUpperBound() > 0);
	}
}
