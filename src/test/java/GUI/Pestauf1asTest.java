package GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JPanel;

import org.junit.Test;

public class Pestauf1asTest {

	@Test
	public void validarEncuentraSoloPestañasAbiertas() {
		Pestauf1as p = new Pestauf1as(new Bases());
		JPanel mkm = new JPanel();
		mkm.setName("Mkm");
		p.addTab(null, null, mkm, null);

		assertTrue(p.validar("Mkm"));
		assertFalse(p.validar("Mkc"));

		p.remove(p.indexOfComponent(mkm));
		assertFalse(p.validar("Mkm"));
	}
}
