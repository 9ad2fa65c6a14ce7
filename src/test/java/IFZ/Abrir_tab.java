/*
 * Each method drives the GUI from the test thread and keeps all Swing access on the event thread
 * through Marco. Clicks are only queued with invokeLater, and the waits then poll the database or
 * the window list. A daemon closer thread keeps answering option panes, file choosers and full
 * progress bars while a test runs. It records each message in MENSAJES, and iniciarCerrador must
 * come before the clicks and pararCerrador after them. preparar ties this together to build REF
 * once, only redoing the steps whose database results are missing.
 */
package IFZ;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import DB.Conexion_derby;
import FUCTIONS.UIProgressBar.Barra_bpD;
import GUI.Menus;

/**
 * Test helper, not a test, for the monthly analyses (Cálculos ▸ Mensuales), on top of Marco:
 * opens a tab from its menu item through the station picker as a user does, answers the dialogs
 * the program opens meanwhile, and prepares station H11B01, a copy of SIN001 whose January 1981
 * precipitation is the missing marker 999.99, with ET0 and both sets of annual indices computed
 * through the program's own ET0 and agroclimatic-index tabs.
 */
public final class Abrir_tab {

	/**
	 * Tests import this statically as the station they open.
	 */
	public static final String REF = "H11B01";
	/** Option-pane messages the closer answered, oldest first. */
	public static final List<String> MENSAJES = Collections.synchronizedList(new ArrayList<>());
	/** File the closer picks in a save dialog; null cancels it. */
	public static volatile File archivo;

	private static Thread cerrador;
	/**
	 * Volatile so that pararCerrador's false is seen by the closer's loop.
	 */
	private static volatile boolean activo;

	private Abrir_tab() {
	}

	/** Menu item ruta, then the picker: row ref, years ai..af, "Mostrar datos". Returns the tab. */
	public static Component abrir(Menus m, String ref, String ai, String af, String... ruta) throws Exception {
		JDialog s = Marco.selector(m, ruta);
		Marco.fila(s, ref);
		Marco.enEdt(() -> {
			List<JComboBox<?>> años = new ArrayList<>();
			// The predicate adds every combo whose first item is four digits and then returns
			// false, so the search visits all components. Both year combos are collected in
			// component order, and the first is taken as the start year. With fewer than two
			// matches, años.get(1) throws.
			Marco.buscar(s, JComboBox.class, c -> c.getItemCount() > 0 && c.getItemAt(0).toString().matches("\\d{4}") && años.add(c) && false);
			años.get(0).setSelectedItem(ai);
			años.get(1).setSelectedItem(af);
			return null;
		});
		SwingUtilities.invokeLater(Marco.boton(s, "Mostrar datos")::doClick);
		// The picker closing is the signal that the tab was built.
		esperar(() -> !s.isShowing());
		return Marco.enEdt(() -> m.getP().getSelectedComponent());
	}

	/** Clicks a menu item that opens its tab without the picker; returns the tab. */
	public static Component abrirSinSelector(Menus m, String... ruta) throws Exception {
		// The tab count before the click lets the wait below detect the new tab.
		int n = Marco.enEdt(() -> m.getP().getTabCount());
		JMenuItem item = Marco.enEdt(() -> {
			Component c = null;
			for (int i = 0; i < m.getMenuCount(); i++)
				if (ruta[0].equals(m.getMenu(i).getText()))
					c = m.getMenu(i);
			for (int i = 1; i < ruta.length; i++) {
				String t = ruta[i];
				c = Marco.buscar(((JMenu) c).getPopupMenu(), JMenuItem.class, x -> t.equals(x.getText()));
			}
			return (JMenuItem) c;
		});
		SwingUtilities.invokeLater(item::doClick);
		esperar(() -> m.getP().getTabCount() > n);
		return Marco.enEdt(() -> m.getP().getSelectedComponent());
	}

	/** Clicks, on the event thread and without waiting for it, the button of c with that text. */
	public static void pulsar(Component c, String texto) throws Exception {
		AbstractButton b = Marco.enEdt(() -> Marco.boton(c, texto));
		// A missing button fails here, before anything is queued.
		if (b == null)
			throw new AssertionError("no button " + texto);
		// Queued rather than awaited, so a dialog the click opens can't hold up the test thread.
		SwingUtilities.invokeLater(b::doClick);
	}

	public interface Condicion {
		boolean es() throws Exception;
	}

	/** Waits up to 30 s for the condition, flushing the event queue before each look. */
	public static void esperar(Condicion c) throws Exception {
		for (int i = 0; i < 300; i++) {
			// An empty task run and awaited on the event thread lets the events queued before it
			// finish. The condition itself then runs on the calling thread.
			Marco.enEdt(() -> null);
			if (c.es())
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Starts the closer: each option pane is answered with its first button (OK, Sí), a save dialog
	 * gets archivo, and a progress bar left showing once full is closed.
	 */
	public static synchronized void iniciarCerrador() {
		// Messages and archivo are reset on each start, so every run records only its own dialogs.
		MENSAJES.clear();
		archivo = null;
		activo = true;
		cerrador = new Thread(() -> {
			while (activo) {
				try {
					// One pass over the windows runs on the event thread every 150 ms or so. Any
					// exception, an interrupt included, ends the thread without a report.
					SwingUtilities.invokeAndWait(Abrir_tab::cerrar);
					Thread.sleep(150);
				} catch (Exception e) {
					return;
				}
			}
		});
		cerrador.setDaemon(true);
		cerrador.start();
	}

	public static synchronized void pararCerrador() throws Exception {
		activo = false;
		if (cerrador != null)
			cerrador.join(3000);
	}

	private static void cerrar() {
		for (Window w : Window.getWindows()) {
			if (!w.isShowing() || !(w instanceof JDialog))
				continue;
			// When a dialog holds both, the option pane wins.
			JOptionPane op = Marco.buscar(w, JOptionPane.class, x -> true);
			JFileChooser fc = Marco.buscar(w, JFileChooser.class, x -> true);
			if (op != null) {
				Object msj = op.getMessage();
				// For an array message only its first element is recorded.
				MENSAJES.add(String.valueOf(msj instanceof Object[] ? ((Object[]) msj)[0] : msj));
				Container area = Marco.buscar(op, Container.class, x -> "OptionPane.buttonArea".equals(x.getName()));
				// The first button inside the option pane's button area is pressed, as OK or Sí.
				Marco.buscar(area, AbstractButton.class, x -> true).doClick();
			} else if (fc != null) {
				if (archivo != null) {
					fc.setSelectedFile(archivo);
					fc.approveSelection();
				} else
					fc.cancelSelection();
			} else if (w instanceof Barra_bpD && ((Barra_bpD) w).getBp().getValue() >= ((Barra_bpD) w).getBp().getMaximum())
				w.dispose();
		}
	}

	public static double numero(String sql, Object... p) throws Exception {
		try (Connection c = new Conexion_derby().conectar(); PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < p.length; i++)
				st.setObject(i + 1, p[i]);
			try (ResultSet rs = st.executeQuery()) {
				// The result of next() isn't checked, and the first column of the first row is
				// returned.
				rs.next();
				return rs.getDouble(1);
			}
		}
	}

	/** Mean of month mes of SIN001 in the sample file (col as in Marco.serie), skipping index sin. */
	public static double media(int mes, int col, int sin) throws Exception {
		double[] v = Marco.serie("SIN001", mes, col);
		double s = 0;
		for (int i = 0; i < v.length; i++)
			if (i != sin)
				s += v[i];
		// sin is the index left out. For 30 values with sin=0 the sum of v[1..29] is divided by
		// 29, and with sin=-1 all 30 values are divided by 30.
		return s / (sin < 0 ? v.length : v.length - 1);
	}

	/**
	 * Station H11B01 with ET0 and annual indices, made once per database. MouseEvent is loaded
	 * first: its class initialisation takes the toolkit lock, and done on the event thread while
	 * the toolkit thread delivers a pointer event to a new window it deadlocks.
	 */
	public static synchronized void preparar() throws Exception {
		java.awt.event.MouseEvent.getMaskForButton(1);
		// The missing-value marker is written only when the station is created, on January 1981
		// precipitation.
		if (numero("select count(*) from estaciones where ref=?", REF) == 0) {
			Marco.estacion(REF, 1981, 2010);
			try (Connection c = new Conexion_derby().conectar()) {
				Marco.ejecutar(c, "update datos_m set prec=? where ref=? and id_ms=1 and id_an=(select id_an from años where num_an=?)", 999.99, REF, 1981);
			}
		}
		// hueco counts months still lacking hmm or tmm, and t counts years with a Thornthwaite
		// hui_t. 30 is the number of years from 1981 to 2010.
		String hueco = "select count(*) from datos_m where ref=? and (hmm is null or tmm is null)";
		String t = "select count(*) from indices where ref=? and hui_t is not null";
		if (numero(hueco, REF) == 0 && numero(t, REF) == 30)
			return;
		iniciarCerrador();
		try {
			Menus m = Marco.menus();
			// ET0 is recalculated only while some month has a gap.
			if (numero(hueco, REF) > 0) {
				pulsar(abrir(m, REF, "1981", "2010", "Cálculos", "<html>ET<sub>0</sub></html>"), "Calcular");
				esperar(() -> numero(hueco, REF) == 0);
			}
			Component inc = abrir(m, REF, "1981", "2010", "Cálculos", "Anuales", "Agroclimáticos", "Cálculo");
			// The Hargreaves pass is skipped when all 30 years already have hui_h.
			if (numero("select count(*) from indices where ref=? and hui_h is not null", REF) < 30) {
				pulsar(inc, "Hargreaves");
				pulsar(inc, "Calcular");
				esperar(() -> numero("select count(*) from indices where ref=? and hui_h is not null", REF) == 30);
			}
			// Reached only when t is short of 30 or ET0 had gaps, so Thornthwaite runs every time
			// the early return didn't.
			pulsar(inc, "Thornthwaite");
			pulsar(inc, "Calcular");
			esperar(() -> numero(t, REF) == 30);
			// Waits until no dialog is showing, so the closer isn't stopped with a message still
			// open.
			esperar(() -> Marco.enEdt(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog)
						return false;
				return true;
			}));
		} finally {
			pararCerrador();
		}
	}
}
