/*
 * Runs the Climatic hazard Station tab for state H12A and checks two prepared stations. The
 * station from Clima_h12b.plana must score 0 in every component and in PC. The station from
 * Clima_h12b.tendencia must score At from its trend-shifted range and 0 for columns 9 and 10. Its
 * PC and class are rebuilt from the shown component scores.
 */
package IFZ.CLIMATE.VLCC;

import static org.junit.Assert.assertEquals;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

import GUI.Ventana_anuales;
import IFZ.CLIMATE.Clima_h12b;

public class Ifz_VLcc_PCTest {

	/**
	 * Climatic hazard ▸ Station for state H12A. A component scores only when its series has a
	 * significant Mann-Kendall trend: none of SIN001's copy H12B1 has one (the range's Z is about
	 * -0.85), so its hazard is 0, MUY BAJA. H12B2's maximum temperature rises 0.2 °C a year, so its
	 * range trends and At is the band of mean Tmax minus mean Tmin (19.5 °C: 0.75); its minimum
	 * temperature and rain do not trend (0). PC is the mean of the four, in the class of its band.
	 */
	@Test
	public void peligrosidadPorEstacion() throws Exception {
		String plana = Clima_h12b.plana(), tend = Clima_h12b.tendencia();
		Ventana_anuales w = new Ventana_anuales();
		Container tab = (Container) w.abrir(null, "Peligrosidad climática", "Station");
		SwingUtilities.invokeAndWait(() -> Clima_h12b.elegir(tab, "H12A"));
		SwingUtilities.invokeLater(() -> Ventana_anuales.buscar(tab, AbstractButton.class, b -> "Calcular".equals(b.getText())).doClick());
		TableModel md = Ventana_anuales.buscar(tab, JTable.class, t -> true).getModel();
		JTable tb = Ventana_anuales.buscar(tab, JTable.class, t -> true);
		// Both rows and their PC column 11 must be present before anything is read, because the
		// table fills after the click.
		Ventana_anuales.esperar(() -> Clima_h12b.fila(tb, plana) >= 0 && Clima_h12b.fila(tb, tend) >= 0
				&& md.getValueAt(Clima_h12b.fila(tb, plana), 11) != null && md.getValueAt(Clima_h12b.fila(tb, tend), 11) != null);
		Ventana_anuales.cerrarDialogos();

		int p = Clima_h12b.fila(tb, plana), t = Clima_h12b.fila(tb, tend);
		for (int c = 7; c <= 11; c++)
			assertEquals(0.0, (double) md.getValueAt(p, c), 0);
		assertEquals("MUY BAJA", md.getValueAt(p, 12));

		double[][] d = Clima_h12b.muestra("SIN001");
		// The trend adds 0.2 × (year - 1981) to Tmax, so its mean over the sample is 0.2 × (mean
		// year - 1981). Column 0 of the sample holds the year, so media(d, 0, 0) gives that mean
		// year.
		double at = Clima_h12b.media(d, 0, 2) + 0.2 * (Clima_h12b.media(d, 0, 0) - 1981) - Clima_h12b.media(d, 0, 4);
		// -1 is never a score, so this fails if the derived range leaves the (16, 20] band that
		// the expected 0.75 relies on.
		assertEquals(at > 16 && at <= 20 ? 0.75 : -1, (double) md.getValueAt(t, 7), 0);
		assertEquals(0.0, (double) md.getValueAt(t, 9), 0);
		assertEquals(0.0, (double) md.getValueAt(t, 10), 0);
		// With columns 9 and 10 at 0, the mean of four is (col 7 + col 8)/4, rounded to hundredths
		// as round(25 × sum)/100. For example, 0.75 + 0.25 gives 25/100 = 0.25, which is BAJA.
		double pc = Math.round(25 * ((double) md.getValueAt(t, 7) + (double) md.getValueAt(t, 8))) / 100.0;
		assertEquals(pc, (double) md.getValueAt(t, 11), 1e-9);
		assertEquals(pc <= 0.2 ? "MUY BAJA" : pc <= 0.4 ? "BAJA" : pc <= 0.6 ? "MODERADA" : pc <= 0.8 ? "ALTA" : "MUY ALTA", md.getValueAt(t, 12));
	}
}
