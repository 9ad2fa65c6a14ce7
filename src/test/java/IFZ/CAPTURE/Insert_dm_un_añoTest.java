/*
 * Pastes twelve month rows into the single-year grid in English mode and saves them with toolbar
 * button 1. The database is then queried to confirm each row was stored as the month of its
 * position. A second save of the same year must end in an error pane.
 */
package IFZ.CAPTURE;

import static org.junit.Assert.assertEquals;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import IFZ.Marco;
import IFZ.STATIONS.Principal;

public class Insert_dm_un_añoTest {

	/** Job 11, one year, in English: the twelve rows are saved as months 1 to 12 whatever their labels. */
	@Test
	public void guardaUnAñoEnIngles() throws Exception {
		Principal.estacion("T10ANIO", "MORELOS", 1, 0);
		Principal w = Principal.abrir(true);
		Ifz_captura cap = Ifz_capturaTest.captura(w);
		Ifz_capturaTest.estacion(cap, "T10ANIO", "Stations");
		Marco.enEdt(() -> {
			cap.getAño().doClick();
			cap.getEs_año().setSelectedItem("2073");
			return null;
		});
		StringBuilder t = new StringBuilder();
		for (int ms = 1; ms <= 12; ms++)
			t.append(ms).append('\t').append(ms - 5).append('\t').append(ms - 10).append('\t').append(10 * ms).append('\n');
		Ifz_capturaTest.portapapeles(t.toString());
		Marco.enEdt(() -> {
			// Paste raises no dialog here, so it is clicked directly inside enEdt.
			w.h.getBotones()[6].doClick();
			return null;
		});
		SwingUtilities.invokeLater(w.h.getBotones()[1]::doClick);
		Principal.responder("Terminado...", JOptionPane.OK_OPTION);
		// A count of 12 means every row matched its own month number.
		assertEquals(12, Principal.valor("select count(*) from datos_m, años where datos_m.id_an=años.id_an and ref='T10ANIO' and num_an=2073 "
				+ "and temp_max=id_ms and temp_min=id_ms-10 and prec=10*id_ms"), 0);

		// Saving the same year again inserts nothing and says so.
		SwingUtilities.invokeLater(w.h.getBotones()[1]::doClick);
		Principal.responder("Error...", JOptionPane.OK_OPTION);
	}
}
