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

public class Ifz_VC_AnTest {

	/**
	 * Climatic hazard ▸ Annual for station PRUEBA H12B1 (SIN001's data), year 1981: At is the band
	 * of the year's mean Tmax minus mean Tmin (16.5 °C: 0.75); TTmax and TTmin band the year's mean
	 * Tmax (21.3) and minus its mean Tmin (-4.8), both beyond 4: 1; the SPI of one year averages 0,
	 * so TP is 0; PC is the mean of the four.
	 */
	@Test
	public void peligrosidadPorAnio() throws Exception {
		Clima_h12b.plana();
		TableModel md = calcular("PRUEBA H12B1", 30);

		double[][] d = java.util.Arrays.stream(Clima_h12b.muestra("SIN001")).filter(v -> v[0] == 1981).toArray(double[][]::new);
		double at = Math.round((Clima_h12b.media(d, 0, 2) - Clima_h12b.media(d, 0, 4)) * 100) / 100.0;
		double a = at <= 8 ? 0 : at <= 12 ? 0.25 : at <= 16 ? 0.5 : at <= 20 ? 0.75 : 1;
		assertEquals("H12B1", md.getValueAt(0, 1));
		assertEquals(1981, ((Number) md.getValueAt(0, 3)).intValue());
		assertEquals(a, (double) md.getValueAt(0, 4), 0);
		assertEquals(1.0, (double) md.getValueAt(0, 5), 0);
		assertEquals(1.0, (double) md.getValueAt(0, 6), 0);
		assertEquals(0.0, (double) md.getValueAt(0, 7), 0);
		assertEquals((a + 2) / 4, (double) md.getValueAt(0, 8), 1e-12);
	}

	/**
	 * Rows follow the years with indices: H12B3 has indices for 1982-2010 and, besides, monthly
	 * data of 1981 with maxima 10 °C higher (At 26.5: 1); row 1982 still scores its own At, 0.75.
	 */
	@Test
	public void cadaFilaConSuAnio() throws Exception {
		Ventana_anuales.conIndices("H12B3", 1982, 2010);
		Ventana_anuales.ejecutar("update estaciones set nombre=? where ref=?", "PRUEBA H12B3", "H12B3");
		if (Ventana_anuales.valor("select count(*) from datos_m where ref=?", "H12B3") == 29 * 12)
			Ventana_anuales.ejecutar("insert into datos_m(ref,id_an,id_ms,temp_max,temp_med,temp_min,prec) select ?, datos_m.id_an, id_ms, temp_max + 10, temp_med, temp_min, prec "
					+ "from datos_m, años where datos_m.id_an=años.id_an and ref='SIN001' and num_an=1981", "H12B3");
		TableModel md = calcular("PRUEBA H12B3", 29);
		assertEquals(1982, ((Number) md.getValueAt(0, 3)).intValue());
		assertEquals(0.75, (double) md.getValueAt(0, 4), 0);
	}

	/**
	 * Two stations under one name, both with indices for 1981: each row gets its own station's At,
	 * H12B4's 0.75 (SIN001's data) and H12B5's 1 (maxima 26.5 °C above the minima).
	 */
	@Test
	public void cadaFilaConSuEstacion() throws Exception {
		for (String ref : new String[] { "H12B4", "H12B5" }) {
			Ventana_anuales.copiar(ref, 1981, 1981);
			Ventana_anuales.ejecutar("update estaciones set nombre=? where ref=?", "PRUEBA GEMELAS", ref);
			if (Ventana_anuales.valor("select count(*) from indices where ref=?", ref) == 0)
				Ventana_anuales.ejecutar("insert into indices(ref,id_an) select ?, id_an from años where num_an=1981", ref);
		}
		Ventana_anuales.ejecutar("update datos_m set temp_max=temp_min+26.5 where ref=?", "H12B5");
		TableModel md = calcular("PRUEBA GEMELAS", 2);
		assertEquals("H12B5", md.getValueAt(1, 1));
		assertEquals(0.75, (double) md.getValueAt(0, 4), 0);
		assertEquals(1.0, (double) md.getValueAt(1, 4), 0);
	}

	/** The Annual tab's table for a station of MEXICO, H12A, once Calcular has filled its rows. */
	private static TableModel calcular(String estacion, int filas) throws Exception {
		Container tab = (Container) new Ventana_anuales().abrir(null, "Peligrosidad climática", "Annual");
		SwingUtilities.invokeAndWait(() -> {
			Clima_h12b.elegir(tab, "MEXICO");
			Clima_h12b.elegir(tab, "H12A");
			Clima_h12b.elegir(tab, estacion);
		});
		SwingUtilities.invokeLater(() -> Ventana_anuales.buscar(tab, AbstractButton.class, b -> "Calcular".equals(b.getText())).doClick());
		TableModel md = Ventana_anuales.buscar(tab, JTable.class, t -> true).getModel();
		Ventana_anuales.esperar(() -> md.getRowCount() == filas && md.getValueAt(filas - 1, 8) != null);
		Ventana_anuales.cerrarDialogos();
		return md;
	}
}
