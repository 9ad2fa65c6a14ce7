/*
 * Builds the prepared station, opens the monthly statistics tab over 1981–2010 and asks for July.
 * It then checks five figures of the first row against Commons Math statistics of SIN001's July
 * series from the sample file.
 */
package IFZ.CALC;

import static IFZ.Abrir_tab.REF;
import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.junit.Test;

import GUI.Menus;
import IFZ.Abrir_tab;
import IFZ.Marco;

public class Ifz_StdsTest {

	/** Cálculos ▸ Mensuales ▸ Estadística: the statistics of the chosen month over the period. */
	@Test
	public void estadisticaDelMesElegido() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		Ifz_Stds s = (Ifz_Stds) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "Estadística");
		JTable tb = Marco.tabla(s);
		Abrir_tab.pulsar(s, "Jul");
		// The first row's mean column stays null until the July request has been processed.
		Abrir_tab.esperar(() -> Marco.enEdt(() -> tb.getValueAt(0, 2) != null));
		DescriptiveStatistics e = new DescriptiveStatistics(Marco.serie("SIN001", 7, 4));
		Object[] fila = Marco.enEdt(() -> new Object[] { tb.getValueAt(0, 2), tb.getValueAt(0, 3), tb.getValueAt(0, 5), tb.getValueAt(0, 6), tb.getValueAt(0, 8) });
		// Table columns 2, 3, 5, 6 and 8 hold the mean, median, maximum, minimum and standard
		// deviation, in that order. DescriptiveStatistics gives the sample standard deviation.
		double[] esperado = { e.getMean(), e.getPercentile(50), e.getMax(), e.getMin(), e.getStandardDeviation() };
		for (int i = 0; i < esperado.length; i++)
			assertEquals(Math.round(esperado[i] * 100) / 100.0, ((Number) fila[i]).doubleValue(), 1e-9);
	}
}
