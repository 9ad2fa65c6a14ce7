package GRAPHICS;

import static org.junit.Assert.assertArrayEquals;

import javax.swing.AbstractButton;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

import GUI.Menus;
import IFZ.Marco;

public class Grapfs_tempsTest {

	/** Lineas, built as Ifz_pre builds it: the July button charts the three July series. */
	@Test
	public void julioTraeLasTresSeries() throws Exception {
		Menus m = Marco.menus();
		Grapfs_temps t = Marco.enEdt(() -> {
			Grapfs_temps g = new Grapfs_temps();
			g.setName("TempAT");
			g.setSref("SIN001");
			g.setSainc("1981");
			g.setSanf("2010");
			g.setM(m);
			g.setIdioma(false);
			g.Functions();
			Marco.buscar(g, AbstractButton.class, b -> "Jul".equals(b.getText())).doClick();
			return g;
		});
		TimeSeriesCollection d = (TimeSeriesCollection) ((XYPlot) Marco.grafica(t).getPlot()).getDataset();
		for (int s = 0; s < 3; s++) {
			double[] v = new double[d.getSeries(s).getItemCount()];
			for (int i = 0; i < v.length; i++)
				v[i] = d.getSeries(s).getValue(i).doubleValue();
			assertArrayEquals(Marco.serie("SIN001", 7, 4 + s), v, 1e-9);
		}
	}
}
