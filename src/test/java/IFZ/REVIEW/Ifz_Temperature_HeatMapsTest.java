/*
 * Copies SIN001's 1981 and 1982 into station H11ACAL and marks its March 1981 mean as missing. It
 * then builds the heat map on the event thread, clicks "Temperatura media" and checks the block
 * dataset's items, their largest value and the two ends of the colour scale.
 */
package IFZ.REVIEW;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.sql.Connection;

import javax.swing.AbstractButton;

import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.PaintScale;
import org.jfree.chart.renderer.xy.XYBlockRenderer;
import org.jfree.data.xy.XYZDataset;
import org.junit.Test;

import DB.Conexion_derby;
import GRAPHICS.Grap_Bases;
import IFZ.Marco;

public class Ifz_Temperature_HeatMapsTest {

	/**
	 * Calor, built as Ifz_pre builds it for two years: "Temperatura media" draws the monthly means, and a month whose mean holds the missing marker 999.99 is left out of the blocks.
	 */
	@Test
	public void mediasSinElMarcadorDeFaltante() throws Exception {
		Marco.estacion("H11ACAL", 1981, 1982);
		try (Connection c = new Conexion_derby().conectar()) {
			// id_ms=3 is March, and the year is chosen by number through años.
			Marco.ejecutar(c, "update datos_m set temp_med=999.99 where ref=? and id_ms=3 and id_an=(select id_an from años where num_an=1981)", "H11ACAL");
		}
		Ifz_Temperature_HeatMaps t = Marco.enEdt(() -> {
			Grap_Bases b = new Grap_Bases();
			b.setRef("H11ACAL");
			b.setAi("1981");
			b.setAf("1982");
			Ifz_Temperature_HeatMaps h = new Ifz_Temperature_HeatMaps(b);
			// The button switches the map to the monthly means before the dataset is read.
			Marco.buscar(h, AbstractButton.class, x -> "Temperatura media".equals(x.getText())).doClick();
			return h;
		});
		XYZDataset d = (XYZDataset) ((XYPlot) Marco.grafica(t).getPlot()).getDataset();
		double[] medias = Marco.serie("SIN001", 1, 5);
		// 2 years × 12 months gives 24 items, and the left-out month still takes one of them.
		assertEquals(24, d.getItemCount(0));
		// Item 0 is January 1981, whose z is the sample's January mean and whose x is the year.
		assertEquals(medias[0], d.getZValue(0, 0), 1e-9);
		assertEquals(1981, d.getXValue(0, 0), 1e-9);
		// March keeps 0 in every coordinate instead of 999.99
		assertEquals(0, d.getZValue(0, 2), 1e-9);
		assertEquals(0, d.getXValue(0, 2), 1e-9);
		// Taking the largest z over all 24 items shows that 999.99 never entered the blocks.
		double max = 0;
		for (int i = 0; i < 24; i++)
			max = Math.max(max, d.getZValue(0, i));
		assertEquals(15.85, max, 1e-9);
		// The colour scale runs from hue 0.45 at its lower bound to 0.3 at its upper bound
		PaintScale ps = ((XYBlockRenderer) ((XYPlot) Marco.grafica(t).getPlot()).getRenderer()).getPaintScale();
		assertEquals(Color.getHSBColor(0.45f, 1f, 1f), ps.getPaint(ps.getLowerBound()));
		assertEquals(Color.getHSBColor(0.3f, 1f, 1f), ps.getPaint(ps.getUpperBound()));
	}
}
