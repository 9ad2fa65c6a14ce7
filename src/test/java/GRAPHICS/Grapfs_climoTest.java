/*
 * Opens the Climograma chart through the menu path and checks July values against Abrir_tab.media.
 * It then presses Auto and waits for one PNG per station, each in a subfolder of the temporary
 * folder named after the station ref. A Swing dialog closer runs around the Auto click, and the
 * target path is set in Abrir_tab.archivo beforehand.
 */
package GRAPHICS;

import static IFZ.Abrir_tab.REF;
import static IFZ.Abrir_tab.media;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.jfree.chart.plot.CategoryPlot;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import GUI.Menus;
import IFZ.Abrir_tab;
import IFZ.Marco;

public class Grapfs_climoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Cálculos ▸ Mensuales ▸ Climogramas ▸ Climograma, and "Auto": one PNG per station. */
	@Test
	public void climogramaYUnaImagenPorEstacion() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		Grapfs_climo g = (Grapfs_climo) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "Climogramas", "Climograma");
		CategoryPlot p = Marco.enEdt(() -> Marco.grafica(g).getCategoryPlot());
		// Dataset 0 holds the precipitation bars and dataset 1 the temperature lines, each by
		// series name and month.
		assertEquals(media(7, 7, -1), p.getDataset(0).getValue("Prec", "Jul").doubleValue(), 1e-9);
		assertEquals(media(7, 4, -1), p.getDataset(1).getValue("Temp max", "Jul").doubleValue(), 1e-9);

		// The last station with monthly data: stations without any get no image.
		String ultima = Marco.enEdt(() -> {
			JComboBox<?> ref = Marco.buscar(g, JComboBox.class, c -> true);
			// The loop walks the station list from the end and stops at the first station with any
			// monthly rows, so it expects at least one such station.
			for (int i = ref.getItemCount() - 1;; i--) {
				String r = ref.getItemAt(i).toString();
				if (!"0".equals(new DB.FUNCTIONS.Consultar_valor_db("select count(*) from datos_m where ref=?", r).dato().toString()))
					return r;
			}
		});
		// The closer is started before Auto and stopped in finally, so it never outlives the test.
		Abrir_tab.iniciarCerrador();
		try {
			Abrir_tab.archivo = new File(tmp.getRoot(), "Climograma.png");
			AbstractButton auto = Marco.enEdt(() -> Marco.buscar(g, AbstractButton.class, b -> "Auto".equals(b.getActionCommand())));
			// The click goes through invokeLater because Auto may open dialogs that would block
			// this thread.
			SwingUtilities.invokeLater(auto::doClick);
			// The last station with data is the last image written, so once its file is non-empty
			// the run is over.
			Abrir_tab.esperar(() -> new File(tmp.getRoot(), ultima + File.separator + "Climograma.png").length() > 0);
		} finally {
			Abrir_tab.pararCerrador();
		}
		assertTrue(new File(tmp.getRoot(), REF + File.separator + "Climograma.png").length() > 0);
	}
}
