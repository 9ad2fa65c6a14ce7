/*
 * Runs the Climatic hazard Extreme events tab for PRUEBA H12B1 and rebuilds its single row from
 * SIN001's sample. That row holds the extremes of the monthly range, Tmax and Tmin, with how many
 * months reach each, plus the SPI extremes and PC. cuenta counts exact matches. rango, grado and
 * spi turn a value into a 0-1 score in quarter steps. The expected PC is rounded to thousandths to
 * compare with column 16.
 */
package IFZ.CLIMATE.VLCC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

import GUI.Ventana_anuales;
import IFZ.CLIMATE.Clima_h12b;

public class Ifz_VC_FrecuenciaTest {

	/**
	 * Climatic hazard ▸ Extreme events for PRUEBA H12B1 (SIN001's data): the extremes of the
	 * monthly range, Tmax and Tmin with how many months reach them, the SPI extremes under their
	 * own headings, and PC = (At max + At min + SPI min + SPI max)/8 + (Tmax + Tmin)/4 of the
	 * scores: ranges in 4 °C bands above 8, distances from the mean in 1 °C bands, |SPI| in 0.5
	 * bands from 1.
	 */
	@Test
	public void eventosExtremos() throws Exception {
		Clima_h12b.plana();
		Ventana_anuales w = new Ventana_anuales();
		Container tab = (Container) w.abrir(null, "Peligrosidad climática", "Extreme events");
		SwingUtilities.invokeAndWait(() -> {
			Clima_h12b.elegir(tab, "MEXICO");
			Clima_h12b.elegir(tab, "H12A");
			Clima_h12b.elegir(tab, "PRUEBA H12B1");
		});
		SwingUtilities.invokeLater(() -> Ventana_anuales.buscar(tab, AbstractButton.class, b -> "Calcular".equals(b.getText())).doClick());
		JTable tb = Ventana_anuales.buscar(tab, JTable.class, t -> true);
		TableModel md = tb.getModel();
		Ventana_anuales.esperar(() -> md.getRowCount() == 1 && md.getValueAt(0, 16) != null);
		Ventana_anuales.cerrarDialogos();

		double[][] d = Clima_h12b.muestra("SIN001");
		// Each month's range is rounded to hundredths before taking max, min and counts, so months
		// that differ only beyond the second decimal count as the same extreme.
		double[] at = Arrays.stream(d).mapToDouble(v -> Math.round((v[2] - v[4]) * 100) / 100.0).toArray();
		double[] tx = Arrays.stream(d).mapToDouble(v -> v[2]).toArray(), tn = Arrays.stream(d).mapToDouble(v -> v[4]).toArray();
		double atMax = Arrays.stream(at).max().getAsDouble(), atMin = Arrays.stream(at).min().getAsDouble();
		double txMax = Arrays.stream(tx).max().getAsDouble(), tnMin = Arrays.stream(tn).min().getAsDouble();
		// Same order as columns 4-11: value, then the number of months reaching it, for max range,
		// min range, max Tmax and min Tmin.
		double[] esperado = { atMax, cuenta(at, atMax), atMin, cuenta(at, atMin), txMax, cuenta(tx, txMax), tnMin, cuenta(tn, tnMin) };
		for (int i = 0; i < esperado.length; i++)
			assertEquals("columna " + (4 + i), esperado[i], (double) md.getValueAt(0, 4 + i), 1e-9);
		assertTrue(tb.getColumnName(12).contains("min") && tb.getColumnName(14).contains("max"));
		double spiMin = (double) md.getValueAt(0, 12), spiMax = (double) md.getValueAt(0, 14);
		// The SPI extremes are not recomputed. Only their signs are checked, and the shown values
		// feed PC.
		assertTrue(spiMin < 0 && spiMax > 0);
		// Example: atMax 22 (1), atMin 9 (0.25), SPI -2.1 (0.75) and 2.6 (1) give 3/8 = 0.375.
		// Tmax 3.5 above its mean (0.75) and Tmin 4.2 below (1) add 1.75/4 = 0.4375, so PC 0.8125
		// rounds to 0.813.
		double pc = (rango(atMax) + rango(atMin) + spi(spiMin) + spi(spiMax)) / 8
				+ (grado(txMax - Clima_h12b.media(d, 0, 2)) + grado(Clima_h12b.media(d, 0, 4) - tnMin)) / 4;
		assertEquals(Math.round(pc * 1000) / 1000.0, (double) md.getValueAt(0, 16), 1e-9);
	}

	private static double cuenta(double[] v, double x) {
		// Exact double equality, so the array and the value must come from the same rounding.
		return Arrays.stream(v).filter(y -> y == x).count();
	}

	private static double rango(double a) {
		return a <= 8 ? 0 : a <= 12 ? 0.25 : a <= 16 ? 0.5 : a <= 20 ? 0.75 : 1;
	}

	private static double grado(double a) {
		return a <= 1 ? 0 : a <= 2 ? 0.25 : a <= 3 ? 0.5 : a <= 4 ? 0.75 : 1;
	}

	/**
	 * The bands are open at the top here, unlike rango and grado: |SPI| 1.5 scores 0.5, while a
	 * range of exactly 12 scores 0.25.
	 */
	private static double spi(double s) {
		double a = Math.abs(s);
		return a < 1 ? 0 : a < 1.5 ? 0.25 : a < 2 ? 0.5 : a < 2.5 ? 0.75 : 1;
	}
}
