/*
 * Builds a monthly Mann-Kendall tab for SIN001, 1981–2010, on the event thread and clicks the
 * January and March buttons. Each click adds a pair of columns whose rows 0 to 3 hold S, variance,
 * N and Z.
 */
package IFZ.CALC;

import static org.junit.Assert.assertEquals;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Test;

import GUI.Menus;
import IFZ.Marco;

public class MK_mensualTest {

	/**
	 * Mann-Kendall mensual, built as Ifz_pre builds it, SIN001 maximum temperature: S, variance
	 * with ties, N and Z for January (19, 3125, 30, 0.32) and March (108, 3122, 30, 1.91), as an
	 * independent computation over the same series gives them.
	 */
	@Test
	public void eneroYMarzo() throws Exception {
		Menus m = Marco.menus();
		MK_mensual mk = Marco.enEdt(() -> {
			MK_mensual x = new MK_mensual();
			x.setName("Mkm");
			x.setSref("SIN001");
			x.setIdioma(false);
			x.setSainc("1981");
			x.setSanf("2010");
			x.setM(m);
			x.crear_opciones();
			for (String ms : new String[] { "Ene", "Mar" })
				Marco.buscar(x, AbstractButton.class, b -> ms.equals(b.getText())).doClick();
			return x;
		});
		JTable tb = Marco.tabla(mk);
		// Expected values per month in click order; the boxed Integer and Double types must match
		// the table's cell types for assertEquals to pass.
		Object[][] v = { { 19, 3125.0, 30, 0.32 }, { 108, 3122.0, 30, 1.91 } };
		for (int c = 0; c < 2; c++)
			for (int r = 0; r < 4; r++)
				assertEquals(v[c][r], tb.getValueAt(r, 2 + 2 * c));
	}
}
