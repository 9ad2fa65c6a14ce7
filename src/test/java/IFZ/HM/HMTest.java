package IFZ.HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import IFZ.Marco;

public class HMTest {

	/**
	 * Homogeneidad, built as Ifz_pre builds it, for January maximum temperature of SIN001: the
	 * verdicts, Helmert's sequences and changes (19 and 10 by hand: |S - C| = 9 > √29), the
	 * Anderson-Darling statistic (0.53753 by an independent computation) and the Helmert chart.
	 */
	@Test
	public void veredictosValoresYGrafica() throws Exception {
		HM hm = Marco.enEdt(() -> new HM(false, "SIN001", "1981", "2010"));
		JTable tb = Marco.tabla(hm);
		Object[] v = { "SH", "NH", "NH", "SH", "SH", "NH" };
		for (int i = 0; i < v.length; i++)
			assertEquals(v[i], tb.getValueAt(0, i + 1));
		Marco.enEdt(() -> {
			Marco.buscar(hm, JComboBox.class, c -> "Valor".equals(c.getItemAt(1))).setSelectedIndex(1);
			return null;
		});
		assertEquals("S:19- C:10", tb.getValueAt(0, 2));
		assertEquals(0.53753, (double) tb.getValueAt(0, 4), 1e-5);
		String titulo = Marco.enEdt(() -> {
			Rectangle r = tb.getCellRect(0, 2, true);
			for (MouseListener l : tb.getMouseListeners())
				l.mouseClicked(new MouseEvent(tb, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false));
			return Marco.grafica(hm).getTitle().getText();
		});
		assertTrue(titulo, titulo.startsWith("Helmert"));

		// Options ▸ Editar: the chart takes the new title and keeps its colours when a colour
		// chooser is cancelled.
		Paint barras = Marco.grafica(hm).getXYPlot().getRenderer().getItemPaint(0, 0);
		Marco.editar(hm, "Prueba");
		assertEquals("Prueba", Marco.grafica(hm).getTitle().getText());
		assertEquals(barras, Marco.grafica(hm).getXYPlot().getRenderer().getItemPaint(0, 0));
	}
}
