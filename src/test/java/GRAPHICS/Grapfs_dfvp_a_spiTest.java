package GRAPHICS;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static org.junit.Assert.assertTrue;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

import GUI.Ventana_anuales;

public class Grapfs_dfvp_a_spiTest {

	/** Cálculos ▸ Anuales ▸ Anomalias anuales sequía: the picker, then the tab with its chart. */
	@Test
	public void abreDesdeElMenu() throws Exception {
		Grapfs_dfvp_a_spi g = (Grapfs_dfvp_a_spi) new Ventana_anuales().abrir("SIN001", "Anuales", "Anomalias anuales sequía");
		XYPlot plot = enEdt(() -> (XYPlot) buscar(g, ChartPanel.class, p -> true).getChart().getPlot());
		assertTrue(plot.getDataset(0).getItemCount(0) > 0);
	}
}
