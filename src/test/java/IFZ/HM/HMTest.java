package IFZ.HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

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

		// The Spearman scatter, Options ▸ Editar, a new title, the points' colour chooser
		// cancelled, and Aplicar: the chart takes the title and keeps the colour of its points.
		Paint puntos = Marco.enEdt(() -> {
			Rectangle r = tb.getCellRect(0, 5, true);
			for (MouseListener l : tb.getMouseListeners())
				l.mouseClicked(new MouseEvent(tb, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false));
			return Marco.grafica(hm).getXYPlot().getRenderer().getItemPaint(0, 0);
		});
		SwingUtilities.invokeLater(() -> Marco.buscar(hm, JComboBox.class, c -> "Editar".equals(c.getItemAt(2))).setSelectedIndex(2));
		JDialog editar = Marco.dialogo(d -> "Editar".equals(d.getTitle()));
		Marco.enEdt(() -> {
			Marco.buscar(editar, JTextField.class, t -> true).setText("Prueba");
			return null;
		});
		SwingUtilities.invokeLater(Marco.buscar(editar, JButton.class, b -> puntos.equals(b.getBackground()))::doClick);
		JDialog color = Marco.dialogo(d -> "Color".equals(d.getTitle()));
		SwingUtilities.invokeAndWait(Marco.boton(color, UIManager.getString("ColorChooser.cancelText"))::doClick);
		Thread.sleep(300); // the colour button's click returns once its chooser has closed
		SwingUtilities.invokeAndWait(Marco.boton(editar, "Aplicar")::doClick);
		assertEquals("Prueba", Marco.grafica(hm).getTitle().getText());
		assertEquals(puntos, Marco.grafica(hm).getXYPlot().getRenderer().getItemPaint(0, 0));
	}
}
