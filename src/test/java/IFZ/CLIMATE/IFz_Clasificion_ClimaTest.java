/*
 * Opens the climatic classification tab without a station, picks country and state, clicks
 * "Calcular", and waits for the prepared station's row. That row's latitude, period, annual rain,
 * mean temperature, P/T ratio and full class string are then compared with values derived from the
 * raw sample.
 */
package IFZ.CLIMATE;

import static org.junit.Assert.assertEquals;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import GUI.Ventana_anuales;

public class IFz_Clasificion_ClimaTest {

	/**
	 * Calculations ▸ Climatic classification, country MEXICO, state H12A, Calcular. H12B1 holds
	 * SIN001's data: PA 833.03 mm, TA 13.08 °C. By hand through the rules: the wettest month (Jul)
	 * lies in May-Oct with PL >= 10 PS, so RL 1; 3 % of the rain in Jan-Mar gives GF 1 and RH 54.16
	 * < PA/10, so R4; TF 9.73 and TA 13.08 give Cb; PS 6.77 below the R9 limit leads to R10, P/T
	 * 63.69 > 55 gives (w2)(w); a range of 5.99 gives (i'); the warmest month May gives g. Mean
	 * rain is below half the mean Hargreaves ET0 in Jan-May, Nov and Dec.
	 */
	@Test
	public void clasificaLasEstacionesDeUnEstado() throws Exception {
		String ref = Clima_h12b.plana();
		Ventana_anuales w = new Ventana_anuales();
		Container tab = (Container) w.abrir(null, "Climatic classification");
		// invokeAndWait runs the choices and the click on the event thread, in order, before the
		// table is read.
		SwingUtilities.invokeAndWait(() -> {
			Clima_h12b.elegir(tab, "MEXICO");
			Clima_h12b.elegir(tab, "H12A");
			Ventana_anuales.buscar(tab, AbstractButton.class, b -> "Calcular".equals(b.getText())).doClick();
		});
		JTable tb = Ventana_anuales.buscar(tab, JTable.class, t -> true);
		// The row exists before column 34, the class string, is filled, so both are awaited.
		Ventana_anuales.esperar(() -> Clima_h12b.fila(tb, ref) >= 0 && tb.getModel().getValueAt(Clima_h12b.fila(tb, ref), 34) != null);
		Ventana_anuales.cerrarDialogos();
		int f = Clima_h12b.fila(tb, ref);

		double[][] d = Clima_h12b.muestra("SIN001");
		double pa = 0, ta = 0;
		// PA adds the twelve monthly mean rains (field 5); TA averages the twelve monthly mean
		// temperatures (field 3).
		for (int m = 1; m <= 12; m++) {
			pa += Clima_h12b.media(d, m, 5);
			ta += Clima_h12b.media(d, m, 3) / 12;
		}
		pa = Math.round(pa * 100) / 100.0;
		ta = Math.round(ta * 100) / 100.0;
		// The latitude N191730 is read as 19°17′30″, that is 19 + 17/60 + 30/3600 degrees.
		assertEquals(19 + 17 / 60.0 + 30 / 3600.0, Double.parseDouble((String) tb.getModel().getValueAt(f, 3)), 1e-9);
		assertEquals("1981-2010", tb.getModel().getValueAt(f, 6));
		assertEquals(pa, (double) tb.getModel().getValueAt(f, 7), 1e-9);
		assertEquals(ta, (double) tb.getModel().getValueAt(f, 8), 1e-9);
		// Column 9 is PA/TA rounded to two decimals: 833.03 / 13.08 gives 63.69.
		assertEquals(Math.round(pa / ta * 100) / 100.0, (double) tb.getModel().getValueAt(f, 9), 1e-9);
		assertEquals("Cb(w<sub>2</sub>)(w)(i')g W<sub>d(1,2,3)</sub>S<sub>d(4,5)</sub>A<sub>d(11,12)</sub>", tb.getModel().getValueAt(f, 34));
	}
}
