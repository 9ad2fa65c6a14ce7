/*
 * Opens the LPC chart from the monthly menu and checks July in its two datasets: the first against
 * the mean hmm read from datos_m, the second against Abrir_tab.media. It then opens the chart
 * editor, colours its first unlabelled button magenta, applies it, and checks the renderer's first
 * series paint.
 */
package GRAPHICS;

import static IFZ.Abrir_tab.REF;
import static IFZ.Abrir_tab.media;
import static IFZ.Abrir_tab.numero;
import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

import GUI.Menus;
import IFZ.Abrir_tab;
import IFZ.Marco;

public class Grapfs_lpcTest {

	/** Cálculos ▸ Mensuales ▸ LPC: monthly ET0 and rain, and the chart editor's colours. */
	@Test
	public void evapotranspiracionYLluviaPorMes() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		Grapfs_lpc g = (Grapfs_lpc) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "LPC");
		XYPlot p = Marco.enEdt(() -> (XYPlot) Marco.grafica(g).getPlot());
		assertEquals("Evapotranspiración-Hargreaves", p.getDataset(0).getSeriesKey(0));
		// Item 6 is July, since items count from 0 for January.
		assertEquals(numero("select avg(hmm) from datos_m where ref=? and id_ms=7", REF), p.getDataset(0).getYValue(0, 6), 1e-6);
		assertEquals(media(7, 7, -1), p.getDataset(1).getYValue(0, 6), 1e-9);

		// "Editar gráfica": the first colour goes to the Hargreaves series once set.
		SwingUtilities.invokeLater(Marco.boton(g, "Editar gráfica")::doClick);
		JDialog e = Marco.dialogo(d -> Marco.boton(d, "Establecer") != null);
		Marco.enEdt(() -> {
			// The first button with empty text is the first colour; its background is the colour
			// the editor applies.
			Marco.buscar(e, JButton.class, b -> b.getText().isEmpty()).setBackground(Color.MAGENTA);
			Marco.boton(e, "Establecer").doClick();
			return null;
		});
		assertEquals(Color.MAGENTA, Marco.enEdt(() -> p.getRenderer().getSeriesPaint(0)));
	}
}
