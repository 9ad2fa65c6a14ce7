/*
 * Checks Calc_HM's Spearman, Bartlett and KS results against values computed independently.
 * Element 0 of each result is the statistic. Element 1 is a verdict code for Spearman and Bartlett
 * and a critical value for KS.
 */
package CALC;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Calc_HMTest {

	private final Calc_HM hm = new Calc_HM();

	/**
	 * Ranks against time order: t = 5.94575 by an independent computation (rho 0.90303, 8 degrees
	 * of freedom); the falling series gives -t and is just as inhomogeneous.
	 */
	@Test
	public void spearmanContraElTiempoYDosColas() {
		double[] a = { 12.1, 13.4, 12.8, 14.0, 13.1, 14.6, 15.2, 14.4, 15.9, 16.3 };
		// The series is cloned so that b is built from the untouched order even if Spearman
		// changes the array it receives.
		Object[] r = hm.Spearman(a.clone());
		assertEquals(5.94575, (double) r[0], 1e-5);
		assertEquals("NH", r[1]);
		double[] b = new double[a.length];
		// Reversing the series negates its rank correlation with time, so only the sign of t
		// changes.
		for (int i = 0; i < a.length; i++)
			b[i] = a[a.length - 1 - i];
		r = hm.Spearman(b);
		assertEquals(-5.94575, (double) r[0], 1e-5);
		assertEquals("NH", r[1]);
	}

	/** Two series of 6: Bartlett's statistic 2.59618 by an independent computation. */
	@Test
	public void bartlettConCorreccion() {
		Object[] r = hm.Bartlett(new double[] { 10, 12, 9, 11, 13, 8 }, new double[] { 10, 15, 5, 14, 6, 12 });
		assertEquals(2.59618, (double) r[0], 1e-3);
		assertEquals("SN", r[1]);
	}

	/**
	 * Whole numbers in 4 classes 1-3, 4-6, 7-9, 10-12: observed 0.6, 0.9, 0.9, 1.0 against normal
	 * 0.2123, 0.5781, 0.7779, 0.8223, so D = |0.2123 - 0.6| = 0.3877 (by hand). For N = 42 the table
	 * has no row and the large-sample value 1.36/√42 applies.
	 */
	@Test
	public void ksDiferenciaAbsolutaYCriticoN42() {
		Object[] r = hm.KS(new double[] { 1, 2, 2, 3, 3, 3, 4, 4, 5, 12 });
		assertEquals(0.3877, (double) r[0], 1e-4);
		// The critical value for 10 samples is compared exactly, with a tolerance of 0.
		assertEquals(0.401, (double) r[1], 0);
		double[] n42 = new double[42];
		for (int i = 0; i < n42.length; i++)
			n42[i] = i % 7;
		assertEquals(1.36 / Math.sqrt(42), (double) hm.KS(n42)[1], 1e-9);
	}
}
