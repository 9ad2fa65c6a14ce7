package CALC;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Classify_type_climateTest {

	/**
	 * Two climates worked by hand through the rules. Hot and dry: rain only in May-Oct (PA 220,
	 * PS 0) gives RL 1, GF 1, RH 78 >= PA/10 and PA/10 22 < RS 39, so BW; TA 25 > 22 with TF > 18
	 * gives (h'), GF 1 gives w(w), no range gives (i), and the warmest month is the last tie, Dec,
	 * so no g. Hot and wet: 100 mm every month gives RL 2 and, with 25 % of the rain in Jan-Mar,
	 * GF 5; RH 66.7 < PA/10 120 and TF 25 > 18 with TA 26.3 > 22 give A; PS 100 > 60 and PI >= 18
	 * give f; the range of 3 gives (i) and the warmest month, Jun, no g.
	 */
	@Test
	public void secoCalidoYTropicalHumedo() {
		double[] t25 = new double[12];
		java.util.Arrays.fill(t25, 25);
		assertEquals("BW(h')w(w)(i)", tipo(t25, new double[] { 0, 0, 0, 0, 10, 40, 60, 60, 40, 10, 0, 0 }));
		double[] p100 = new double[12];
		java.util.Arrays.fill(p100, 100);
		assertEquals("Af(i)", tipo(new double[] { 25, 25, 26, 27, 28, 28, 27, 27, 27, 26, 25, 25 }, p100));
	}

	/**
	 * Temperate and wet, TA 9.75 and TF 6: of the first four months only April is above 10, one
	 * month, fewer than four, so C(b') and not Cc.
	 */
	@Test
	public void mesesDesarrolladosSeCuentan() {
		double[] p100 = new double[12];
		java.util.Arrays.fill(p100, 100);
		assertEquals("C(b')(m)(f)(e)", tipo(new double[] { 6, 7, 8, 11, 12, 13, 14, 13, 11, 9, 7, 6 }, p100));
	}

	/**
	 * Dry and cool with a warm summer: TA 8.2, TF -2, TC 19 (Jul) and 300 mm in May-Oct (RH 44.3 >=
	 * PA/10 30 >= RS 22.2, PT 36.7 > 22.9) give BS1 without a temperature letter, then the rain
	 * regime w(w), (e') for the range of 21 and no g.
	 */
	@Test
	public void secoSemifrioConVeranoCalido() {
		assertEquals("BS<sub>1</sub>w(w)(e')", tipo(new double[] { -2, 0, 4, 8, 12, 16, 19, 18, 13, 8, 3, -1 },
				new double[] { 0, 0, 0, 0, 20, 60, 80, 80, 50, 10, 0, 0 }));
	}

	private static String tipo(double[] tmed, double[] prec) {
		Classify_type_climate c = new Classify_type_climate();
		c.Temp_med(tmed);
		c.Prec(prec);
		c.Run();
		return c.getClassify();
	}
}
