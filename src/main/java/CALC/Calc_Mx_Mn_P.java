/*
 * Computes maximum, minimum, mean and sum, and every one of them first filters its input through
 * Valid, which hands the series to Calc_sequia.getValidar. The matrix overloads turn one column
 * into a flat series with Calc_HM.BDtoDM and then reuse the one-dimensional version. No state is
 * kept, so the methods can be called in any order.
 */
package CALC;

/**
 * Maximo, minimo, promedio y suma de una serie o de una columna de una matriz [año][mes]. Los
 * valores 999.99 (dato faltante) no cuentan. Sin datos, prom da NaN y max/min fallan.
 */
public class Calc_Mx_Mn_P {

	public double[] Valid(double[] a) {
		return new Calc_sequia().getValidar(a);
	}

	public double[] Valid(double[][] a, int col) {
		return Valid(BdtoDm(a, col));
	}

	public double[] BdtoDm(double[][] a, int col) {
		return new Calc_HM().BDtoDM(a, col);
	}

	public double sum(double[] a) {
		double s = 0;
		for (double v : Valid(a)) s += v;
		return s;
	}

	public double sum(double[][] a, int col) {
		return sum(BdtoDm(a, col));
	}

	public double prom(double[] a) {
		// The sum and the count both come from the filtered series, so the divisor is the number
		// of values kept, not a.length.
		return sum(a) / Valid(a).length;
	}

	public double prom(double[][] a, int col) {
		return prom(BdtoDm(a, col));
	}

	public double max(double[] a) {
		double[] v = Valid(a);
		// Starting from the first kept value rather than 0 keeps a series of only negative numbers
		// correct.
		double m = v[0];
		for (double x : v) m = Math.max(m, x);
		return m;
	}

	public double max(double[][] a, int col) {
		return max(BdtoDm(a, col));
	}

	public double min(double[] a) {
		double[] v = Valid(a);
		double m = v[0];
		for (double x : v) m = Math.min(m, x);
		return m;
	}

	public double min(double[][] a, int col) {
		return min(BdtoDm(a, col));
	}
}
