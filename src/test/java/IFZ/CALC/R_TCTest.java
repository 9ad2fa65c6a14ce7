/*
 * Checks the climate-change summary tab. For the July row, the correlation r between years and
 * values and the Mann-Kendall Z are recomputed from the raw series, with the tie correction. A
 * second test marks one mid-series month as missing and checks that the pairing drops that year
 * instead of shifting later values onto the wrong years.
 */
package IFZ.CALC;

import static IFZ.Abrir_tab.REF;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

import org.junit.Test;

import DB.Conexion_derby;
import GUI.Menus;
import IFZ.Abrir_tab;
import IFZ.Marco;

public class R_TCTest {

	/** Cálculos ▸ Mensuales ▸ Resumen ▸ Cambio climático: r with the years and Mann-Kendall Z. */
	@Test
	public void tendenciaDeJulio() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		R_TC r = (R_TC) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "Resumen", "Cambio climático");
		JTable tb = Marco.tabla(r);
		// Values are in year order from 1981, which is why the loop pairs y[i] with x = 1981 + i.
		double[] y = Marco.serie("SIN001", 7, 4);
		int n = y.length, s = 0;
		double sx = 0, sy = 0, sxy = 0, sxx = 0, syy = 0;
		Map<Double, Integer> empates = new HashMap<>();
		for (int i = 0; i < n; i++) {
			double x = 1981 + i;
			sx += x; sy += y[i]; sxy += x * y[i]; sxx += x * x; syy += y[i] * y[i];
			// Equal values are counted per group; a group of t ties removes t(t−1)(2t+5) from the
			// variance.
			empates.merge(y[i], 1, Integer::sum);
			for (int j = i + 1; j < n; j++)
				s += Double.compare(y[j], y[i]);
		}
		// Integer arithmetic: for n = 30 this is 30·29·65 = 56550 before the ties are subtracted.
		double v = n * (n - 1) * (2 * n + 5);
		for (int t : empates.values())
			v -= t * (t - 1) * (2 * t + 5);
		// Dividing v by 18 gives the variance; Z subtracts the sign of S from S as a continuity
		// correction.
		double z = (s - Math.signum(s)) / Math.sqrt(v / 18);
		// Pearson r from the running sums, without storing the pairs.
		double rr = (n * sxy - sx * sy) / Math.sqrt((n * sxx - sx * sx) * (n * syy - sy * sy));
		// r is rounded to three decimals and Z to two, the precision the table shows in row 6,
		// columns 2 and 3.
		assertEquals(Math.round(rr * 1000) / 1000.0, (double) Marco.enEdt(() -> tb.getValueAt(6, 2)), 1e-9);
		assertEquals(Math.round(z * 100) / 100.0, (double) Marco.enEdt(() -> tb.getValueAt(6, 3)), 1e-9);
	}

	/**
	 * A missing January precipitation in mid-series (999.99 in 1995) drops that year from the
	 * pairs: the other 29 years of SIN001 give r 0.066 (paired with the wrong years, 0.063).
	 */
	@Test
	public void faltanteEnMedio() throws Exception {
		Marco.estacion("HSLRTC", 1981, 2010);
		try (Connection c = new Conexion_derby().conectar()) {
			// Only January 1995 of the copied station is set to the missing marker.
			Marco.ejecutar(c, "update datos_m set prec=999.99 where ref=? and id_ms=1 and id_an=(select id_an from años where num_an=1995)", "HSLRTC");
		}
		Menus m = Marco.menus();
		JTable tb = Marco.tabla(Marco.enEdt(() -> {
			R_TC r = new R_TC();
			r.setSref("HSLRTC");
			r.setIdioma(false);
			r.setSainc("1981");
			r.setSafn("2010");
			r.setM(m);
			r.crear_opciones();
			return r;
		}));
		assertEquals(0.066, (double) Marco.enEdt(() -> tb.getValueAt(0, 11)), 1e-9);
	}
}
