/*
 * Checks that Pestañas.validar answers true only for a name carried by the component of a tab that
 * is still in the pane, and false again once that tab is removed.
 */
package GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JPanel;

import org.junit.Test;

public class PestañasTest {

	@Test
	public void validarEncuentraSoloPestañasAbiertas() {
		Pestañas p = new Pestañas(new Bases());
		JPanel mkm = new JPanel();
		mkm.setName("Mkm");
		p.addTab(null, null, mkm, null);

		assertTrue(p.validar("Mkm"));
		assertFalse(p.validar("Mkc"));

		p.remove(p.indexOfComponent(mkm));
		assertFalse(p.validar("Mkm"));
	}
}
