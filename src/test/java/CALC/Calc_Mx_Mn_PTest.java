/*
 * Checks that Calc_Mx_Mn_P treats 999.99 as missing in every statistic. It covers flat arrays and
 * single columns of a year-by-month matrix.
 */
package CALC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Calc_Mx_Mn_PTest {

	private final Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();

	@Test
	public void elMarcadorNoCuenta() {
		double[] a = { 2, 999.99, 4, 9 };
		assertArrayEquals(new double[] { 2, 4, 9 }, calc.Valid(a), 0);
		// The mean uses only the valid values: (2 + 4 + 9) / 3 = 5.
		assertEquals(5, calc.prom(a), 1e-9);
		assertEquals(15, calc.sum(a), 1e-9);
		assertEquals(9, calc.max(a), 0);
		assertEquals(2, calc.min(a), 0);
	}

	@Test
	public void sinDatosPromEsNaNYMaxFalla() {
		double[] vacio = { 999.99 };
		// With every value missing, prom gives NaN instead of throwing.
		assertTrue(Double.isNaN(calc.prom(vacio)));
		try {
			calc.max(vacio);
			throw new AssertionError("max sin datos debe fallar");
		} catch (ArrayIndexOutOfBoundsException e) {
			// IFz_RS_AG muestra "--"
		}
	}

	@Test
	public void laFormaDeColumnaTomaLaColumnaDeCadaAño() {
		double[][] añoMes = { { 1, 10 }, { 3, 999.99 }, { 5, 30 } };
		// BdtoDm returns the column unfiltered, with the marker included. prom, sum and Valid then
		// drop the marker, so the mean is (10 + 30) / 2 = 20.
		assertArrayEquals(new double[] { 10, 999.99, 30 }, calc.BdtoDm(añoMes, 1), 0);
		assertEquals(20, calc.prom(añoMes, 1), 1e-9);
		assertEquals(5, calc.max(añoMes, 0), 0);
		assertEquals(1, calc.min(añoMes, 0), 0);
		assertEquals(40, calc.sum(añoMes, 1), 1e-9);
		assertArrayEquals(new double[] { 10, 30 }, calc.Valid(añoMes, 1), 0);
	}
}
