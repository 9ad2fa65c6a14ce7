/*
 * Gives the tests a window put together without showing it, plus helpers to drive it from the test
 * thread. abrir must run first: it fills m, h and p on the event thread, and estaciones, menu and
 * the toolbar lookups of the tests use them. The Swing helpers do their reads and writes inside
 * Marco.enEdt, post clicks that may open modal dialogs with invokeLater, and poll with 50 ms
 * sleeps until the program reacts. estacion and valor work on the Derby database directly, each on
 * a connection of its own.
 */
package IFZ.STATIONS;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import DB.Conexion_derby;
import DB.Muestra;
import FUCTIONS.UIProgressBar.Barra_bpD;
import GUI.Bases;
import GUI.Estado;
import GUI.Herramientas;
import GUI.Menus;
import GUI.Pestañas;
import GUI.Plataforma;
import IFZ.Marco;

/**
 * Test helper, not a test: the main window joined as Plataforma.Init joins it (bases, status bar,
 * toolbar, tabs, menus), without its licence, session and update checks and without showing it;
 * the Stations and Capture jobs start where Menus goes after the licence check. Also answers the
 * program's option panes and makes stations of the tests' own.
 */
public final class Principal {

	/**
	 * One Bases shared by every part of the window, handed to each constructor in abrir.
	 */
	public final Bases b = new Bases();
	public final Plataforma v = new Plataforma();
	/**
	 * Null until abrir's event-thread block has run.
	 */
	public Menus m;
	public Herramientas h;
	public Pestañas p;

	private Principal() {
	}

	/**
	 * idioma goes to every part; the tests always pass false.
	 */
	public static Principal abrir(boolean idioma) throws Exception {
		Muestra.cargar();
		Principal w = new Principal();
		// Built on the event thread because these are Swing components; abrir returns only after
		// the block has finished, so the fields are set when the caller uses them.
		Marco.enEdt(() -> {
			w.v.setIdioma(idioma);
			w.b.setIdioma(idioma);
			w.b.setP(w.v);
			Estado e = new Estado(w.b);
			e.setIdioma(idioma);
			e.Status();
			w.v.add(e, BorderLayout.SOUTH);
			w.h = new Herramientas(w.b);
			w.h.setIdioma(idioma);
			w.h.Init();
			w.h.setV(w.v);
			w.v.add(w.h, BorderLayout.NORTH);
			w.p = new Pestañas(w.b);
			w.v.add(w.p, BorderLayout.CENTER);
			w.m = new Menus(w.b);
			w.m.setIdioma(idioma);
			w.m.mEstaciones();
			w.m.mCaptura();
			w.m.mModificar();
			w.m.setP(w.p);
			w.m.setH(w.h);
			w.m.setV(w.v);
			w.m.setToolest(e);
			w.v.setJMenuBar(w.m);
			return null;
		});
		return w;
	}

	/** Stations: what Menus runs after the licence check; returns the tab once its table is filled. */
	public IfzStation estaciones(String ref) throws Exception {
		// Posted rather than run so that a dialog or progress bar opened by Estaciones does not
		// block this loop.
		SwingUtilities.invokeLater(m::Estaciones);
		// 200 tries of 50 ms give up after about 10 s.
		for (int i = 0; i < 200; i++) {
			IfzStation t = Marco.enEdt(() -> p.getSelectedComponent() instanceof IfzStation ? (IfzStation) p.getSelectedComponent() : null);
			// Waits until the tab is selected and its table already holds ref, not merely until
			// the tab exists.
			if (t != null && fila(t.getTb(), ref) >= 0) {
				cerrarBarras();
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no station tab with " + ref);
	}

	/** Clicks the menu item of the given text in the menu bar. */
	public void menu(String texto) throws Exception {
		JMenuItem it = Marco.enEdt(() -> {
			// Only items placed directly in each top menu are matched; items of a nested submenu
			// are not searched.
			for (int i = 0; i < m.getMenuCount(); i++)
				for (Component c : m.getMenu(i).getMenuComponents())
					if (c instanceof JMenuItem && texto.equals(((JMenuItem) c).getText()))
						return (JMenuItem) c;
			return null;
		});
		SwingUtilities.invokeLater(it::doClick);
	}

	/** View row of ref in column 1, or -1. */
	public static int fila(JTable tb, String ref) {
		// Counts in view rows, so a filtered or sorted table gives the row index as shown; a null
		// cell compares as the text "null", and the first match wins.
		for (int i = 0; i < tb.getRowCount(); i++)
			if (ref.equals(String.valueOf(tb.getValueAt(i, 1))))
				return i;
		return -1;
	}

	/** Selects the row of ref and clicks it clicks times, as a user does. */
	public static void clic(JTable tb, String ref, int clicks) throws Exception {
		Marco.enEdt(() -> {
			int f = fila(tb, ref);
			tb.setRowSelectionInterval(f, f);
			Rectangle r = tb.getCellRect(f, 1, true);
			// Calls every listener's mouseClicked directly with the given click count, 2 px inside
			// the ref cell, so a double click reaches handlers without real event dispatch.
			for (MouseListener l : tb.getMouseListeners())
				l.mouseClicked(new MouseEvent(tb, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, clicks, false));
			return null;
		});
	}

	/** Right-clicks row f of tb, as a user does, and clicks the popup item of the given text. */
	public static void emergente(JTable tb, int f, String opcion) throws Exception {
		emergente(tb, f, f, opcion);
	}

	/** As emergente, with row sel the one selected (a right click leaves the selection as it is). */
	public static void emergente(JTable tb, int sel, int f, String opcion) throws Exception {
		JMenuItem it = Marco.enEdt(() -> {
			tb.setRowSelectionInterval(sel, sel);
			Rectangle r = tb.getCellRect(f, 1, true);
			// popupTrigger is false, so the popup opens only for listeners that check the right
			// button (BUTTON3) on release.
			MouseEvent e = new MouseEvent(tb, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON3);
			for (MouseListener l : tb.getMouseListeners())
				l.mouseReleased(e);
			// Searches every window, since the popup may be shown in a window of its own, and only
			// items that are showing, so that menus built earlier and hidden are skipped.
			for (Window w : Window.getWindows()) {
				JMenuItem i = Marco.buscar(w, JMenuItem.class, x -> opcion.equals(x.getText()) && x.isShowing());
				if (i != null)
					return i;
			}
			return null;
		});
		// Posted because the chosen item may open a modal dialog.
		SwingUtilities.invokeLater(it::doClick);
	}

	/** Waits for the option pane titled titulo, answers it with valor and returns its message. */
	public static String responder(String titulo, Object valor) throws Exception {
		// The pane condition skips other dialogs that share the title.
		JDialog d = Marco.dialogo(x -> titulo.equals(x.getTitle()) && Marco.buscar(x, JOptionPane.class, o -> true) != null);
		JOptionPane o = Marco.buscar(d, JOptionPane.class, x -> true);
		Marco.enEdt(() -> {
			// Setting the value on a pane that JOptionPane put in a dialog closes that dialog and
			// makes the waiting show call return with this value.
			o.setValue(valor);
			return null;
		});
		return String.valueOf(o.getMessage());
	}

	/** Waits up to 20 s until c (run on the event thread) holds. */
	public static void esperar(java.util.concurrent.Callable<Boolean> c) throws Exception {
		// 400 tries of 50 ms give about 20 s.
		for (int i = 0; i < 400 && !Marco.enEdt(c); i++)
			Thread.sleep(50);
		// Checked once more after the loop, so the last state decides, not the loop counter.
		if (!Marco.enEdt(c))
			throw new AssertionError("condition not reached");
	}

	/** Closes progress bars left showing (the program may show one after its worker ended). */
	public static void cerrarBarras() throws Exception {
		Marco.enEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof Barra_bpD && w.isShowing())
					w.dispose();
			return null;
		});
	}

	/**
	 * Station ref named "PRUEBA ref" (N185530, W991400, 1510 m) in state edo, with synthetic months
	 * of years ai..af (none if ai > af): temp_max = year - 2030 + month / 10, temp_min = temp_max -
	 * 10, temp_med their mean, prec = 10 * month. Deletes what an earlier run left.
	 */
	public static void estacion(String ref, String edo, int ai, int af) throws Exception {
		Muestra.cargar();
		try (Connection c = new Conexion_derby().conectar()) {
			// Monthly data and indices for ref go before the station itself, so that no leftover
			// row still points at a station that is gone.
			Marco.ejecutar(c, "delete from indices where ref=?", ref);
			Marco.ejecutar(c, "delete from datos_m where ref=?", ref);
			Marco.ejecutar(c, "delete from estaciones where ref=?", ref);
			// The state is looked up by name; if edo names no state, the select yields nothing and
			// no station is inserted, without any error.
			Marco.ejecutar(c, "insert into estaciones(ref,nombre,altitud,latitud,longitud,id_edo) select ?, ?, '1510', 'N185530', 'W991400', id_edo from estado where nombre=?",
					ref, "PRUEBA " + ref, edo);
			for (int an = ai; an <= af; an++) {
				// A year is added to años only when missing, so stations that share years reuse
				// one row.
				if (valor(c, "select count(*) from años where num_an=?", an) == 0)
					Marco.ejecutar(c, "insert into años(num_an) values (?)", an);
				for (int ms = 1; ms <= 12; ms++) {
					// For example, 2051 and month 1 give tx 21.1, temp_med 16.1, temp_min 11.1 and
					// prec 10.0; id_an comes from the select on años.
					double tx = an - 2030 + ms / 10.0;
					Marco.ejecutar(c, "insert into datos_m(ref,id_an,id_ms,temp_max,temp_med,temp_min,prec) select ?, id_an, ?, ?, ?, ?, ? from años where num_an=?",
							ref, ms, tx, tx - 5, tx - 10, 10.0 * ms, an);
				}
			}
		}
	}

	/** First column of the first row of sql (a number), or 0 with no row. */
	public static double valor(String sql, Object... v) throws Exception {
		try (Connection c = new Conexion_derby().conectar()) {
			return valor(c, sql, v);
		}
	}

	private static double valor(Connection c, String sql, Object... v) throws Exception {
		try (PreparedStatement s = c.prepareStatement(sql)) {
			// Parameters are bound in order at JDBC positions 1..n.
			for (int i = 0; i < v.length; i++)
				s.setObject(i + 1, v[i]);
			try (ResultSet r = s.executeQuery()) {
				return r.next() ? r.getDouble(1) : 0;
			}
		}
	}
}
