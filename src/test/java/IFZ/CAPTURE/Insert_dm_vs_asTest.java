package IFZ.CAPTURE;

import static org.junit.Assert.assertEquals;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import IFZ.Marco;
import IFZ.STATIONS.Principal;

public class Insert_dm_vs_asTest {

	/**
	 * Job 11: toolbar Save with no station only warns; then it inserts the years and one row per
	 * month; saving the same years again asks first and updates the rows.
	 */
	@Test
	public void guardaYSobrescribeConPregunta() throws Exception {
		Principal.estacion("T10GUAR", "MORELOS", 1, 0);
		Principal w = Principal.abrir(false);
		Ifz_captura cap = Ifz_capturaTest.captura(w);
		SwingUtilities.invokeLater(w.h.getBotones()[1]::doClick);
		assertEquals("Los datos de la estación estan vacios", Principal.responder("Alerta!", JOptionPane.OK_OPTION));

		Ifz_capturaTest.estacion(cap, "T10GUAR", "Estaciones");
		Ifz_capturaTest.configurar(cap, "2071", "2072");
		for (int k = 0; k < 4; k++)
			pegar(w, cap, k, 10 * k);
		SwingUtilities.invokeLater(w.h.getBotones()[1]::doClick);
		assertEquals("Datos guardados correctamente", Principal.responder("Terminado", JOptionPane.OK_OPTION));
		assertEquals(24, Principal.valor("select count(*) from datos_m where ref='T10GUAR'"), 0);
		// 2072, December: temp_max 1 + 12 + 0, prec 1 + 12 + 30
		assertEquals(13, Principal.valor("select temp_max from datos_m, años, meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms "
				+ "and ref='T10GUAR' and num_an=2072 and meses.nombre='Dic'"), 0);
		assertEquals(43, Principal.valor("select prec from datos_m, años where datos_m.id_an=años.id_an and ref='T10GUAR' and num_an=2072 and id_ms=12"), 0);

		pegar(w, cap, 0, 100);
		sobrescribir(w);
		assertEquals(24, Principal.valor("select count(*) from datos_m where ref='T10GUAR'"), 0);
		assertEquals(113, Principal.valor("select temp_max from datos_m, años where datos_m.id_an=años.id_an and ref='T10GUAR' and num_an=2072 and id_ms=12"), 0);

		// A range with one saved year and one new year: the new year's months are inserted too.
		Ifz_capturaTest.configurar(cap, "2072", "2073");
		for (int k = 0; k < 4; k++)
			pegar(w, cap, k, 10 * k);
		sobrescribir(w);
		assertEquals(36, Principal.valor("select count(*) from datos_m where ref='T10GUAR'"), 0);
		assertEquals(43, Principal.valor("select prec from datos_m, años where datos_m.id_an=años.id_an and ref='T10GUAR' and num_an=2073 and id_ms=12"), 0);
	}

	/** Toolbar Save over saved years: it asks first, then updates. */
	private static void sobrescribir(Principal w) throws Exception {
		SwingUtilities.invokeLater(w.h.getBotones()[1]::doClick);
		Principal.responder("Confirmación", JOptionPane.YES_OPTION);
		assertEquals("Datos actualizados correctamente", Principal.responder("Terminado", JOptionPane.OK_OPTION));
		Principal.cerrarBarras();
	}

	/** Pastes into grid k two years of 1 + year index + month + base. */
	private static void pegar(Principal w, Ifz_captura cap, int k, int base) throws Exception {
		StringBuilder t = new StringBuilder();
		for (int i = 0; i < 2; i++)
			for (int j = 1; j <= 12; j++)
				t.append(i + j + base).append(j < 12 ? "\t" : "\n");
		Marco.enEdt(() -> {
			cap.getPint().setSelectedIndex(k);
			return null;
		});
		Ifz_capturaTest.portapapeles(t.toString());
		Marco.enEdt(() -> {
			w.h.getBotones()[6].doClick();
			return null;
		});
	}
}
