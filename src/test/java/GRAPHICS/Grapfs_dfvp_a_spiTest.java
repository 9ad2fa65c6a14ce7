/*
 * Drives the drought anomaly tab opened from the annual menu. One test checks that the chart has
 * points. The other reads the SPI column of the data window before and after ticking P2 and
 * compares the two arrays. datosP1 opens that window by selecting the combo's "Datos" entry, waits
 * for the dialog, copies column 2 and disposes it, so it can be called again.
 */
package GRAPHICS;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.esperarDialogo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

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
		// Only non-emptiness is checked here, not the values.
		assertTrue(plot.getDataset(0).getItemCount(0) > 0);
	}

	/** Checking P2 leaves the SPI values that the data window shows for P1 as they were. */
	@Test
	public void datosDeP1ConP2() throws Exception {
		Grapfs_dfvp_a_spi g = (Grapfs_dfvp_a_spi) new Ventana_anuales().abrir("SIN001", "Anuales", "Anomalias anuales sequía");
		Object[] antes = datosP1(g);
		// The click runs before the second read, so the comparison sees the state with P2 checked.
		enEdt(() -> {
			buscar(g, JCheckBox.class, c -> "P2".equals(c.getText())).doClick();
			return null;
		});
		assertArrayEquals(antes, datosP1(g));
	}

	/** Column 2 of the data window opened from the options combo, with P1 chosen. */
	private static Object[] datosP1(Grapfs_dfvp_a_spi g) throws Exception {
		// Posted with invokeLater so this thread goes on to esperarDialogo while the selection,
		// and the dialog it opens, is handled on the event thread. The combo is recognised by
		// "Datos" as its item 1.
		SwingUtilities.invokeLater(() -> buscar(g, JComboBox.class, c -> "Datos".equals(c.getItemAt(1))).setSelectedIndex(1));
		JDialog dt = esperarDialogo(d -> buscar(d, JTable.class, t -> true) != null);
		return enEdt(() -> {
			JTable tb = buscar(dt, JTable.class, t -> true);
			Object[] v = new Object[tb.getRowCount()];
			for (int i = 0; i < v.length; i++)
				v[i] = tb.getValueAt(i, 2);
			// Disposing here leaves no dialog for the next esperarDialogo call to match.
			dt.dispose();
			return v;
		});
	}
}
