/*
 * Checks that the Set button of the EdiGr edit-graph dialog copies the typed title, axis labels
 * and chosen colours onto the chart. The chart gets its panel and is built with crear before any
 * field is filled. Set must also fire chart change events and hide the dialog.
 */
package FUCTIONS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.DefaultCategoryDataset;
import org.junit.Test;

public class EdiGrTest {

	/** "Set" in the edit-graph dialog puts the typed titles and picked colours on the chart, which redraws. */
	@Test
	public void establecerCambiaTitulosYColoresYRedibuja() {
		DefaultCategoryDataset ds = new DefaultCategoryDataset();
		ds.addValue(25.6, "Tmax", "Ene");
		ds.addValue(5.1, "Tmin", "Ene");
		JFreeChart chart = ChartFactory.createLineChart("Antes", "Meses", "Valores", ds);
		EdiGr edg = new EdiGr();
		edg.setChart(chart);
		edg.setP(new ChartPanel(chart));
		// setChart and setP come first because crear builds the fields and colour buttons that
		// getTx and getCls return.
		edg.crear();
		edg.getTx()[0].setText("SIN014 1981 - 2010");
		edg.getTx()[1].setText("Temperatura °C");
		edg.getTx()[2].setText("Mes");
		edg.getCls()[0].setBackground(Color.ORANGE);
		// The colour buttons' backgrounds carry the picked colours; button 0 goes to series 0 and
		// button 2 to the plot background.
		edg.getCls()[2].setBackground(Color.PINK);
		int[] cambios = { 0 };
		// The listener is added after setup, so only changes made by the Set click are counted.
		chart.addChangeListener(e -> cambios[0]++);

		edg.getEst().doClick();

		CategoryPlot plot = chart.getCategoryPlot();
		assertEquals("SIN014 1981 - 2010", chart.getTitle().getText());
		assertEquals("Temperatura °C", plot.getRangeAxis().getLabel());
		assertEquals("Mes", plot.getDomainAxis().getLabel());
		assertEquals(Color.ORANGE, plot.getRenderer().getSeriesPaint(0));
		// Button 1 was not touched, and series 1 must still come out BLUE.
		assertEquals(Color.BLUE, plot.getRenderer().getSeriesPaint(1));
		assertEquals(Color.PINK, plot.getBackgroundPaint());
		assertTrue(cambios[0] > 0); // the ChartPanel repaints on chart changes
		assertFalse(edg.getPgf().isVisible());
	}
}
