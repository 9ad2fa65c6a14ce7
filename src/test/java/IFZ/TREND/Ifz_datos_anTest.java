/*
 * Opens the annual data window of SIN001 through Ventana_anuales and checks its table against
 * values queried from the same database. Each row holds one year: the year in column 1, months 1
 * to 12 in columns 2 to 13, and that year's maximum, minimum and mean in columns 14 to 16. Thirty
 * year rows are followed by MAX, MIN and PROM rows. Choosing Precipitation switches the variable
 * and adds the yearly sum in column 17.
 */
package IFZ.TREND;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.filas;
import static GUI.Ventana_anuales.valor;
import static org.junit.Assert.assertEquals;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Test;

import GUI.Ventana_anuales;

public class Ifz_datos_anTest {

	/**
	 * %s is the variable's column; the two parameters are the year and the month.
	 */
	private static final String MES = "select %s from datos_m, años where datos_m.id_an=años.id_an and ref='SIN001' and num_an=? and id_ms=?";

	@Test
	public void muestraUnAñoPorFilaConSusResumenes() throws Exception {
		Ifz_datos_an dtan = (Ifz_datos_an) new Ventana_anuales().abrir("SIN001", "Anuales", "Trends", "Annual data");
		JTable tb = buscar(dtan, JTable.class, t -> true);

		// 30 years, then MAX, MIN and PROM; maximum temperature is shown first.
		assertEquals(33, (int) enEdt(tb::getRowCount));
		assertEquals(1981, enEdt(() -> tb.getValueAt(0, 1)));
		assertEquals(valor(String.format(MES, "temp_max"), 1981, 1), (double) enEdt(() -> tb.getValueAt(0, 2)), 1e-9);
		double[] an1981 = filas("select max(temp_max), min(temp_max), avg(temp_max) from datos_m, años where datos_m.id_an=años.id_an and ref='SIN001' and num_an=1981").get(0);
		for (int c = 0; c < 3; c++) {
			// Columns 14, 15 and 16 match the max, min and avg of the query, in that order.
			int col = 14 + c;
			assertEquals(an1981[c], (double) enEdt(() -> tb.getValueAt(0, col)), 1e-9);
		}
		assertEquals("MAX", enEdt(() -> tb.getValueAt(30, 1)));
		// The MAX row holds, for each month, the highest value over all years; column 2 is
		// January.
		assertEquals(valor("select max(temp_max) from datos_m where ref='SIN001' and id_ms=1"), (double) enEdt(() -> tb.getValueAt(30, 2)), 1e-9);

		// Precipitation adds the yearly sum in column 17.
		enEdt(() -> {
			buscar(dtan, AbstractButton.class, b -> "Precipitation".equals(b.getText())).doClick();
			return null;
		});
		// Month m is in column m + 1, so July, month 7, is column 8.
		assertEquals(valor(String.format(MES, "prec"), 1981, 7), (double) enEdt(() -> tb.getValueAt(0, 8)), 1e-9);
		assertEquals(valor("select sum(prec) from datos_m, años where datos_m.id_an=años.id_an and ref='SIN001' and num_an=1981"),
				(double) enEdt(() -> tb.getValueAt(0, 17)), 1e-9);
	}
}
