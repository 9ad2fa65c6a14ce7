/*
 * Builds Muescas for SIN001, 1981–2010, and compares box medians with medians recomputed from the
 * sample file. In the annual view, each of columns 4 to 6 pools all twelve months of every year.
 * After switching to "Mensual" and clicking "Jul", only July's values are used.
 */
package IFZ.REVIEW;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.jfree.data.statistics.BoxAndWhiskerCategoryDataset;
import org.junit.Test;

import IFZ.Marco;

public class Ifz_notchesTest {

	private static double mediana(double[] v) {
		double[] s = v.clone();
		Arrays.sort(s);
		// For an odd length both indices point at the middle value; for an even length they are
		// the two middle values, for example indices 1 and 2 when the length is 4.
		return (s[(s.length - 1) / 2] + s[s.length / 2]) / 2;
	}

	/** Muescas, built as Ifz_pre builds it: medians of the three boxes, annual and for July. */
	@Test
	public void medianasAnualYDeJulio() throws Exception {
		DB.Muestra.cargar();
		Ifz_notches n = Marco.enEdt(() -> new Ifz_notches(false, "SIN001", "1981", "2010"));
		BoxAndWhiskerCategoryDataset d = (BoxAndWhiskerCategoryDataset) Marco.grafica(n).getCategoryPlot().getDataset();
		for (int c = 0; c < 3; c++) {
			// Box c corresponds to sample column 4 + c: temp_max, temp_med and temp_min.
			int col = 4 + c;
			double[] todo = IntStream.rangeClosed(1, 12).mapToObj(ms -> {
				try {
					return Marco.serie("SIN001", ms, col);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}).flatMapToDouble(Arrays::stream).toArray();
			assertEquals(mediana(todo), d.getMedianValue(0, c).doubleValue(), 1e-9);
		}
		BoxAndWhiskerCategoryDataset j = Marco.enEdt(() -> {
			// The combo is recognised by its second item, "Mensual"; the "Jul" button then picks
			// the month whose boxes are read.
			Marco.buscar(n, JComboBox.class, c -> "Mensual".equals(c.getItemAt(1))).setSelectedIndex(1);
			Marco.buscar(n, AbstractButton.class, b -> "Jul".equals(b.getText())).doClick();
			return (BoxAndWhiskerCategoryDataset) Marco.grafica(n).getCategoryPlot().getDataset();
		});
		assertEquals(mediana(Marco.serie("SIN001", 7, 4)), j.getMedianValue(0, 0).doubleValue(), 1e-9);
		assertEquals(mediana(Marco.serie("SIN001", 7, 6)), j.getMedianValue(0, 2).doubleValue(), 1e-9);
	}
}
