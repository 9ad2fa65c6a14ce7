/*
 * Builds index data for one station and adds an empty one, opens the monthly humidity index graph,
 * and checks two monthly bars against averages of prec/hmm taken straight from datos_m. It then
 * clicks "Auto", gives the file chooser a name in a temporary folder, and waits for a PNG of the
 * chart under a subfolder named for the station. The TemporaryFolder rule removes the written
 * files after the test.
 */
package GRAPHICS;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.esperar;
import static GUI.Ventana_anuales.esperarDialogo;
import static GUI.Ventana_anuales.valor;
import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import GUI.Ventana_anuales;

public class Grapfs_huiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void graficaElIndiceDeHumedadMensualYGuardaUnaImagenPorEstacion() throws Exception {
		Ventana_anuales.conIndices("0H12A1", 1981, 1990);
		// A station without monthly data, listed before 0H12A1, is passed over.
		Ventana_anuales.copiar("0H12A0", 0, -1);
		Grapfs_hui g = (Grapfs_hui) new Ventana_anuales().abrir("0H12A1", "Anuales", "Agroclimatic", "Graph");

		CategoryDataset d = enEdt(() -> ((CategoryPlot) buscar(g, ChartPanel.class, p -> true).getChart().getPlot()).getDataset());
		// m takes 1 and 7, checking January and July; the column is m-1 because dataset columns
		// count from 0.
		for (int m = 1; m <= 12; m += 6)
			assertEquals(valor("select avg(prec/hmm) from datos_m where ref='0H12A1' and id_ms=?", m),
					d.getValue("HUi Hargreaves", d.getColumnKey(m - 1)).doubleValue(), 1e-9);

		// "Auto" saves the chart of every station as <folder>/<ref>/<chosen name>.
		SwingUtilities.invokeLater(() -> buscar(g, AbstractButton.class, b -> "Auto".equals(b.getActionCommand())).doClick());
		// The click is posted with invokeLater so this thread is free to wait for the chooser
		// dialog it opens.
		JDialog elegir = esperarDialogo(x -> buscar(x, JFileChooser.class, c -> true) != null);
		enEdt(() -> {
			JFileChooser fc = buscar(elegir, JFileChooser.class, c -> true);
			fc.setSelectedFile(new File(tmp.getRoot(), "IH.png"));
			// approveSelection accepts the chosen file; only its name, IH.png, is expected again
			// under the station's folder.
			fc.approveSelection();
			return null;
		});
		File png = new File(tmp.getRoot(), "0H12A1" + File.separator + "IH.png");
		// Polls until the image reads with width 760; ancho gives 0 until then.
		esperar(() -> ancho(png) == 760);
		Ventana_anuales.cerrarDialogos();
	}

	/**
	 * Width of the image, or 0 while it is absent or still being written.
	 */
	private static int ancho(File png) {
		try {
			// ImageIO.read returns null for a file it cannot decode, so getWidth throws and the
			// catch maps that to 0 as well.
			return ImageIO.read(png).getWidth();
		} catch (Exception e) {
			return 0;
		}
	}
}
