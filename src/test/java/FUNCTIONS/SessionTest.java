/*
 * Checks that Session.control lets only one holder of the port per name run at a time, and that
 * closing the port frees it for the next.
 */
package FUNCTIONS;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Assume;
import org.junit.Test;

public class SessionTest {

	/** Un solo revisor de actualizaciones a la vez; al cerrar el puerto otro puede empezar. */
	@Test
	public void unSoloActualizador() throws IOException {
		Session a = new Session("Clic-MD v2.0");
		// If another Session in this JVM already holds the port, the test is skipped instead of
		// failing.
		Assume.assumeTrue("otro revisor de este JVM tiene el puerto", a.control());
		try {
			assertFalse(new Session("Clic-MD v2.0").control());
		} finally {
			a.getPuerto().close();
		}
		Session b = new Session("Clic-MD v2.0");
		assertTrue(b.control());
		// Closing b frees the port again, so later tests can take it.
		b.getPuerto().close();
	}
}
