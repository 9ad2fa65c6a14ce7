package IFZ.HM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import IFZ.Marco;

public class NMTest {

	/**
	 * Normalidad, built as Ifz_pre builds it, for January maximum temperature of SIN001: the
	 * verdicts, Shapiro-Wilk's W (0.95618 by an independent computation of the same series) and the
	 * runs chart.
	 */
	@Test
	public void veredictosWYGrafica() throws Exception {
		NM nm = Marco.enEdt(() -> new NM(false, "SIN001", "1981", "2010"));
		JTable tb = Marco.tabla(nm);
		// CG, Shapiro-Wilk, runs (11 runs, outside 12-19), Cramer at 90% (tw30 1.889 > 1.708),
		// Bartlett, Pettitt (p 0.033)
		Object[] v = { 1.0513, "SN", "NN", "NN", "SN", "NN" };
		for (int i = 0; i < v.length; i++)
			assertEquals(v[i], tb.getValueAt(0, i + 1));
		// Confiabilidad 95%: Cramer's critical t of 25 degrees of freedom becomes 2.060 > 1.889
		Marco.enEdt(() -> {
			Marco.buscar(nm, JComboBox.class, c -> "95%".equals(c.getItemAt(1))).setSelectedIndex(1);
			return null;
		});
		assertEquals("SN", tb.getValueAt(0, 4));
		Marco.enEdt(() -> {
			Marco.buscar(nm, JComboBox.class, c -> "Valor".equals(c.getItemAt(1))).setSelectedIndex(1);
			return null;
		});
		assertEquals(0.95618, (double) tb.getValueAt(0, 2), 1e-5);
		String titulo = Marco.enEdt(() -> {
			Rectangle r = tb.getCellRect(0, 3, true);
			for (MouseListener l : tb.getMouseListeners())
				l.mouseClicked(new MouseEvent(tb, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false));
			return Marco.grafica(nm).getTitle().getText();
		});
		assertTrue(titulo, titulo.startsWith("Secuencias"));

		// Options ▸ Editar: the chart takes the new title and keeps its colours when a colour
		// chooser is cancelled.
		Paint serie = Marco.grafica(nm).getXYPlot().getRenderer().getItemPaint(0, 0);
		Marco.editar(nm, "Prueba");
		assertEquals("Prueba", Marco.grafica(nm).getTitle().getText());
		assertEquals(serie, Marco.grafica(nm).getXYPlot().getRenderer().getItemPaint(0, 0));
	}

	/**
	 * "Valor", monthly (January) and annual maximum temperature of SIN001: the runs column is the
	 * number of runs about the median and the Cramer column is tw60, the statistic of the last 60%,
	 * both computed here independently.
	 */
	@Test
	public void valorEsElEstadistico() throws Exception {
		NM nm = Marco.enEdt(() -> new NM(false, "SIN001", "1981", "2010"));
		JTable tb = Marco.tabla(nm);
		double[] anual = new double[30];
		for (int m = 1; m <= 12; m++) {
			double[] t = Marco.serie("SIN001", m, 4);
			for (int i = 0; i < anual.length; i++)
				anual[i] += t[i] / 12.0;
		}
		double[][] series = { Marco.serie("SIN001", 1, 4), anual };
		for (int modo = 0; modo < 2; modo++) {
			int tmp = modo;
			Marco.enEdt(() -> {
				Marco.buscar(nm, JComboBox.class, c -> "Valor".equals(c.getItemAt(1))).setSelectedIndex(1);
				Marco.buscar(nm, JComboBox.class, c -> "Anual".equals(c.getItemAt(1))).setSelectedIndex(tmp);
				return null;
			});
			double[] x = series[modo];
			double[] o = x.clone();
			Arrays.sort(o);
			double mediana = (o[14] + o[15]) / 2, media = 0, s2 = 0, media60 = 0;
			int rachas = 1;
			for (int i = 0; i < 30; i++) {
				rachas += i > 0 && (x[i] > mediana) != (x[i - 1] > mediana) ? 1 : 0;
				media += x[i] / 30;
				media60 += i >= 12 ? x[i] / 18 : 0;
			}
			for (double v : x)
				s2 += (v - media) * (v - media) / 29;
			double t60 = (media60 - media) / Math.sqrt(s2);
			assertEquals(rachas, tb.getValueAt(0, 3));
			assertEquals(Math.abs(t60) * Math.sqrt(18 * 28 / (30 - 18 * (1 + t60 * t60))), (double) tb.getValueAt(0, 4), 1e-9);
		}
	}

	/** Datos of the Cramer chart, annual maximum temperature of SIN001: the value column is 1981's annual mean. */
	@Test
	public void datosDeCramerAnual() throws Exception {
		NM nm = Marco.enEdt(() -> new NM(false, "SIN001", "1981", "2010"));
		JTable tb = Marco.tabla(nm);
		double anual = 0;
		for (int m = 1; m <= 12; m++)
			anual += Marco.serie("SIN001", m, 4)[0] / 12.0;
		Marco.enEdt(() -> {
			Marco.buscar(nm, JComboBox.class, c -> "Anual".equals(c.getItemAt(1))).setSelectedIndex(1);
			Rectangle r = tb.getCellRect(0, 4, true);
			for (MouseListener l : tb.getMouseListeners())
				l.mouseClicked(new MouseEvent(tb, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false));
			return null;
		});
		SwingUtilities.invokeLater(() -> Marco.buscar(nm, JComboBox.class, c -> "Datos".equals(c.getItemAt(1))).setSelectedIndex(1));
		JDialog d = Marco.dialogo(x -> "Datos".equals(x.getTitle()));
		assertEquals(anual, (double) Marco.enEdt(() -> Marco.tabla(d).getValueAt(0, 2)), 0.005);
		Marco.cerrar(d);
	}
}
