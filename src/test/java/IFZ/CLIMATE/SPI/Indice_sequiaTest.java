/*
 * Opens the Drought index window for SIN001 and checks two things. First, the index combo's
 * renderer puts a per-item tooltip on the list it renders into. Second, the one-month SPI column
 * of the Data dialog has mean 0 and standard deviation 1, and it is ordered like the station's
 * monthly precipitation.
 */
package IFZ.CLIMATE.SPI;

import static GUI.Ventana_anuales.buscar;
import static GUI.Ventana_anuales.enEdt;
import static GUI.Ventana_anuales.esperarDialogo;
import static GUI.Ventana_anuales.filas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import GUI.Ventana_anuales;

public class Indice_sequiaTest {

	@SuppressWarnings("unchecked")
	@Test
	public void calculaElSpiYLoMuestraEnSuTabla() throws Exception {
		Indice_sequia spi = (Indice_sequia) new Ventana_anuales().abrir("SIN001", "Anuales", "Drought index");

		// Each row of the index list has its own tooltip.
		String ayuda = enEdt(() -> {
			JComboBox<String> indices = buscar(spi, JComboBox.class, c -> "SPI".equals(c.getItemAt(0)));
			JList<String> lista = new JList<>();
			// Rendering item IESP at index 1 into a fresh JList is enough for the renderer to set
			// the tooltip that is read back from that list.
			indices.getRenderer().getListCellRendererComponent(lista, "IESP", 1, true, false);
			return lista.getToolTipText();
		});
		assertEquals("Standardized Precipitation Evapotranspiration Index", ayuda);

		// invokeLater rather than a direct call, since choosing Data opens a dialog that may hold
		// the event thread. esperarDialogo then polls for the window holding a table.
		SwingUtilities.invokeLater(() -> buscar(spi, JComboBox.class, c -> c.getItemCount() == 4 && "Data".equals(c.getItemAt(2))).setSelectedIndex(2));
		JDialog datos = esperarDialogo(d -> buscar(d, JTable.class, t -> true) != null);
		double[] z = enEdt(() -> {
			JTable tb = buscar(datos, JTable.class, t -> true);
			double[] v = new double[tb.getRowCount()];
			for (int i = 0; i < v.length; i++)
				v[i] = (double) tb.getValueAt(i, 3);
			datos.dispose();
			return v;
		});

		// One-month SPI of 1981-2010: standardised, and ordered like the precipitation.
		List<double[]> prec = filas("select prec from datos_m, años where datos_m.id_an=años.id_an and ref='SIN001' order by num_an, id_ms");
		assertEquals(prec.size(), z.length);
		double media = 0, s2 = 0;
		for (double v : z)
			media += v / z.length;
		for (double v : z)
			s2 += (v - media) * (v - media) / (z.length - 1);
		assertEquals(0, media, 0.01);
		assertEquals(1, Math.sqrt(s2), 0.01);
		// Pairwise monotonic check: a month with less rain never has a higher SPI. Equal rain
		// passes through the first condition. With 360 months this makes 129600 assertions.
		for (int i = 0; i < z.length; i++)
			for (int j = 0; j < z.length; j++)
				assertTrue(prec.get(i)[0] >= prec.get(j)[0] || z[i] <= z[j]);
	}
}
