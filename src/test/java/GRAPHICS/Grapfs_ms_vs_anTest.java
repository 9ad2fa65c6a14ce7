/*
 * Builds the monthly correlation chart for a copy of a station and checks three stages: the
 * regression label on the domain axis, the number of circled outliers as the spinner's k changes,
 * and the correction of the one value beyond 2 s. circulos counts the circles as the
 * XYDrawableAnnotation objects among the plot's annotations. The correction is confirmed through a
 * JOptionPane and then checked both in the redrawn chart and in datos_m.
 */
package GRAPHICS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.jfree.chart.annotations.XYDrawableAnnotation;
import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

import DB.Conexion_derby;
import GUI.Menus;
import IFZ.Marco;

public class Grapfs_ms_vs_anTest {

	private static long circulos(XYPlot p) {
		// Only drawable annotations are counted, so other annotations on the plot don't change the
		// total.
		return p.getAnnotations().stream().filter(a -> a instanceof XYDrawableAnnotation).count();
	}

	/**
	 * Correlación mensual, built as Ifz_pre builds it, January maximum temperature 1981-2010 of a
	 * copy of SIN001: the regression (by least squares Y = -4.262 + 0.0118X, r = 0.1371), the
	 * outliers circled outside mean ± k·s (mean 19.27, s 0.76: eight at k = 1, only 2008's 21.3 at
	 * k = 2), and the correction that sets 2008 to 999.99 in the data and drops it from the chart.
	 */
	@Test
	public void regresionAtipicosYCorreccion() throws Exception {
		Marco.estacion("H11AMS", 1981, 2010);
		Menus m = Marco.menus();
		Grapfs_ms_vs_an g = Marco.enEdt(() -> {
			Grapfs_ms_vs_an x = new Grapfs_ms_vs_an();
			x.setName("Mvns");
			x.setSref("H11AMS");
			x.setIdioma(false);
			x.setSainc("1981");
			x.setSafn("2010");
			x.setM(m);
			x.Functions();
			// Both clicks come before the chart is read; the circle counts below are taken after
			// them.
			Marco.boton(x, "Mostrar/Ocultar").doClick();
			Marco.buscar(x, JCheckBox.class, c -> "Mostrar".equals(c.getToolTipText())).doClick();
			return x;
		});
		XYPlot p = Marco.grafica(g).getXYPlot();
		String eje = p.getDomainAxis().getLabel();
		assertTrue(eje, eje.contains("Y= -4.262+0.0118X") && eje.contains("r=0.1371"));
		assertEquals(8, circulos(p));
		XYPlot p2 = Marco.enEdt(() -> {
			// At k = 2 the band is 19.27 ± 1.52, 17.75 to 20.79, so only 2008's 21.3 lies outside
			// it.
			Marco.buscar(g, JSpinner.class, s -> true).setValue(2);
			return Marco.grafica(g).getXYPlot();
		});
		assertEquals(1, circulos(p2));
		AbstractButton corregir = Marco.buscar(g, AbstractButton.class, b -> "Corregir".equals(b.getToolTipText()));
		// Posted so the confirmation pane can appear while this thread searches for it.
		SwingUtilities.invokeLater(corregir::doClick);
		JOptionPane o = Marco.buscar(Marco.dialogo(d -> Marco.buscar(d, JOptionPane.class, x -> true) != null), JOptionPane.class, x -> true);
		assertTrue(String.valueOf(o.getMessage()).contains("2008"));
		// Setting YES_OPTION as the pane's value answers it; the sleep gives the correction time
		// to finish before the points are counted.
		SwingUtilities.invokeAndWait(() -> o.setValue(JOptionPane.YES_OPTION));
		Thread.sleep(300);
		int puntos = Marco.enEdt(() -> Marco.grafica(g).getXYPlot().getDataset().getItemCount(0));
		// 30 January values less the corrected 2008 leave 29 points.
		assertEquals(29, puntos);
		try (Connection c = new Conexion_derby().conectar();
				PreparedStatement s = c.prepareStatement("select temp_max from datos_m, años where datos_m.id_an=años.id_an and ref='H11AMS' and id_ms=1 and num_an=2008")) {
			ResultSet rs = s.executeQuery();
			rs.next();
			// The year's row stays in the table and holds the 999.99 marker.
			assertEquals(999.99, rs.getDouble(1), 0);
		}
	}
}
