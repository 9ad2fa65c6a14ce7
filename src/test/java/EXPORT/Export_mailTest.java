/*
 * Drives the mail dialog of Export_mail end to end against an in-process GreenMail SMTP server.
 * The test fills the dialog's text fields, picks an attachment through its file chooser and clicks
 * send. It then checks the confirmation message and the subject, body and attachment bytes of the
 * message the server received. Every GUI step runs on the event thread, and the test thread polls
 * for the windows each click opens.
 */
package EXPORT;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

public class Export_mailTest {

	@Test
	public void elCorreoLlegaAlServidorConSuAdjunto() throws Exception {
		// A dynamic port keeps parallel or leftover servers from clashing; the chosen port is read
		// back just below.
		GreenMail gm = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		gm.start();
		JDialog dt = null;
		try {
			gm.setUser("remitente@localhost", "remitente@localhost", "clave");
			String puerto = String.valueOf(gm.getSmtp().getPort());
			// Both host/port property pairs are pointed at the GreenMail port, so whichever pair
			// Export_mail reads, it reaches the local server.
			System.setProperty("mail.web.host", "127.0.0.1");
			System.setProperty("mail.web.port", puerto);
			System.setProperty("mail.smtp.host", "127.0.0.1");
			System.setProperty("mail.smtp.port", puerto);
			File adj = File.createTempFile("grafica", ".jpg");
			Files.write(adj.toPath(), new byte[] { 1, 2, 3, 4 });

			Export_mail exm = new Export_mail();
			exm.setIdioma(true);
			// ventana is started with invokeLater rather than invokeAndWait, because the dialog
			// may be modal and would block this thread until closed.
			SwingUtilities.invokeLater(exm::ventana);
			while (exm.getDt_mail() == null || !exm.getDt_mail().isShowing())
				Thread.sleep(50);
			dt = exm.getDt_mail();
			// user, pass, destin, asunto, txtmsj, archivo; the last two buttons are explorar and benviar
			List<JTextComponent> t = buscar(dt, JTextComponent.class, new ArrayList<>());
			List<JButton> b = buscar(dt, JButton.class, new ArrayList<>());
			// buscar collects buttons depth-first in component order, so the last two found are
			// the browse and send buttons.
			JButton explorar = b.get(b.size() - 2), enviar = b.get(b.size() - 1);
			SwingUtilities.invokeAndWait(() -> {
				t.get(0).setText("remitente@localhost");
				t.get(1).setText("clave");
				t.get(2).setText("destino@localhost");
				t.get(3).setText("Mapa de estaciones");
				t.get(4).setText("Adjunto el mapa");
			});
			// invokeLater again: the click opens a modal chooser, and waiting for it here would
			// deadlock with the lookup below.
			SwingUtilities.invokeLater(explorar::doClick);
			JFileChooser fc = esperar(JFileChooser.class);
			SwingUtilities.invokeAndWait(() -> {
				fc.setSelectedFile(adj);
				fc.approveSelection();
			});
			SwingUtilities.invokeLater(enviar::doClick);
			// Sending ends with an option pane; its message proves the SMTP exchange succeeded
			// before the server's inbox is read.
			JOptionPane op = esperar(JOptionPane.class);
			assertEquals("Mensaje enviado con exito", op.getMessage());
			// Disposing the pane's window releases the modal loop started by the send click.
			SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(op).dispose());

			// Only one message is sent, so index 0 is it; part 0 holds the typed text and part 1
			// the attached file.
			MimeMessage m = gm.getReceivedMessages()[0];
			assertEquals("Mapa de estaciones", m.getSubject());
			Multipart mp = (Multipart) m.getContent();
			assertEquals("Adjunto el mapa", mp.getBodyPart(0).getContent());
			assertEquals(adj.getName(), mp.getBodyPart(1).getFileName());
			assertArrayEquals(new byte[] { 1, 2, 3, 4 }, mp.getBodyPart(1).getInputStream().readAllBytes());
		} finally {
			// Runs even when an assertion fails, so no dialog or server outlives the test.
			if (dt != null)
				dt.dispose();
			gm.stop();
		}
	}

	/**
	 * Recursively walks the component tree and appends every instance of tipo to l in depth-first
	 * order. Nested containers are searched too, and the same list is returned so calls can be
	 * chained.
	 */
	static <T> List<T> buscar(Container c, Class<T> tipo, List<T> l) {
		for (Component x : c.getComponents()) {
			if (tipo.isInstance(x))
				l.add(tipo.cast(x));
			if (x instanceof Container)
				buscar((Container) x, tipo, l);
		}
		return l;
	}

	/** The first component of that type in a window shown within 10 s */
	static <T> T esperar(Class<T> tipo) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s of the comment; only showing windows count, so
		// disposed dialogs still listed by getWindows are skipped.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !buscar(w, tipo, new ArrayList<>()).isEmpty())
					return buscar(w, tipo, new ArrayList<>()).get(0);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + tipo.getSimpleName() + " shown");
	}
}
