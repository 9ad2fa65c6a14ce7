/*
 * Drives the main menu through Marco as a user would. The first test opens a picker from a menu
 * path, searches for a station, picks its row and years, and checks the tab that "Mostrar datos"
 * adds. The second checks that without a station the picker stays open behind an alert. Clicks
 * that open a modal dialog are posted with invokeLater and then found with Marco.dialogo, because
 * a waiting call would block on the dialog.
 */
package IFZ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

import GRAPHICS.Grapfs_temps;
import GUI.Menus;

public class Ifz_preTest {

	/**
	 * Revisión ▸ Temperaturas ▸ Lineas: the station found by the text search, and the years picked
	 * for its row, reach the tab's chart.
	 */
	@Test
	public void losAñosElegidosLleganALaPestaña() throws Exception {
		Menus m = Marco.menus();
		JDialog s = Marco.selector(m, "Revisión", "Temperaturas", "Lineas");
		// "Buscar" opens the modal "Búsqueda avanzada" dialog, so the click is posted rather than
		// waited for.
		SwingUtilities.invokeLater(Marco.boton(s, "Buscar")::doClick);
		JDialog busqueda = Marco.dialogo(d -> "Búsqueda avanzada".equals(d.getTitle()));
		Marco.enEdt(() -> {
			Marco.buscar(busqueda, JTextField.class, t -> true).setText("SIN001");
			// This "Buscar" is the search dialog's own button; afterwards the picker's table holds
			// only the matching stations.
			Marco.boton(busqueda, "Buscar").doClick();
			return null;
		});
		assertEquals(1, (int) Marco.enEdt(() -> Marco.tabla(s).getRowCount()));
		// Clicking the row is what fills the year combos with the station's years.
		Marco.fila(s, "SIN001");
		Marco.enEdt(() -> {
			List<JComboBox<?>> años = new java.util.ArrayList<>();
			// The predicate adds every 30-item combo and returns false, so the search visits the
			// whole tree; the first combo found is the start year and the second the end year.
			Marco.buscar(s, JComboBox.class, c -> c.getItemCount() == 30 && años.add(c) && false);
			assertEquals("1981", años.get(0).getSelectedItem());
			assertEquals("2010", años.get(1).getSelectedItem());
			años.get(0).setSelectedItem("1991");
			años.get(1).setSelectedItem("2000");
			Marco.boton(s, "Mostrar datos").doClick();
			return null;
		});
		Grapfs_temps t = (Grapfs_temps) Marco.enEdt(() -> m.getP().getSelectedComponent());
		TimeSeriesCollection d = (TimeSeriesCollection) ((XYPlot) Marco.grafica(t).getPlot()).getDataset();
		// 1991 through 2000 gives 10 items, so the chosen years reached the chart rather than the
		// 1981–2010 default.
		assertEquals(10, d.getSeries(0).getItemCount());
		// SIN001, January 1991, temp_max
		assertEquals(19.3, d.getSeries(0).getValue(0).doubleValue(), 1e-9);
		// Showing the data also closes the picker.
		assertTrue(!s.isShowing());
	}

	/** "Mostrar datos" with no station picked warns and opens no tab. */
	@Test
	public void sinEstacionNoAbrePestaña() throws Exception {
		Menus m = Marco.menus();
		JDialog s = Marco.selector(m, "Cálculos", "Mensuales", "Tendencias", "Mann Kendall mensual");
		SwingUtilities.invokeLater(Marco.boton(s, "Mostrar datos")::doClick);
		JDialog alerta = Marco.dialogo(d -> "Alerta".equals(d.getTitle()));
		Marco.cerrar(alerta);
		assertTrue(s.isShowing());
		// No tab was added.
		assertEquals(0, (int) Marco.enEdt(() -> m.getP().getTabCount()));
		Marco.cerrar(s);
	}
}
