/*
 * Every Swing access runs on the event thread through enEdt, and the test thread only waits and
 * polls between those calls. The constructor loads the sample data and builds an English menu bar
 * with its tab pane. abrir walks m's first menu to an item, clicks it and, given a ref, drives the
 * station picker through elegir. The static SQL helpers open a fresh Derby connection on every
 * call, and conIndices chains copiar, two calls to abrir and a saving step. conIndices and copiar
 * are synchronized, so concurrent callers don't create the same station twice.
 */
package GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import DB.Conexion_derby;
import DB.Muestra;
import IFZ.Marco;
import IFZ.CALC.Cal_ET0;

/**
 * Test helper, not a test: the main window's menu bar, tabs and status bar joined as Plataforma
 * joins them (without its licence, session and update checks), in English. It opens menu items,
 * picks a station in the station picker like a user, waits for and closes the dialogs the program
 * opens, and prepares stations of the state H12A (copies of the sample station SIN001) with ET0
 * and agroclimatic indices computed through the program. Their refs start with 0, so they head
 * lists of all stations.
 */
public final class Ventana_anuales {

	/**
	 * abrir walks this menu bar from its first menu, and reads the selected tab back through
	 * m.getP().
	 */
	public final Menus m;

	static {
		// MouseEvent's class initialiser takes the AWT lock. Run first on the event thread (by
		// elegir) while the toolkit thread holds that lock for a pointer event, the two deadlock.
		try {
			Class.forName(MouseEvent.class.getName());
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Ventana_anuales() throws Exception {
		// Loading the sample runs on the calling thread, before any Swing work is queued.
		Muestra.cargar();
		m = enEdt(() -> {
			Bases b = new Bases();
			Estado e = new Estado(b);
			// The language is set on the status bar and on the menus before Status and mCalculos
			// run.
			e.setIdioma(true);
			e.Status();
			Menus menus = new Menus(b);
			menus.setIdioma(true);
			menus.mCalculos();
			menus.setP(new Pestañas(b));
			menus.setV(new JFrame());
			menus.setToolest(e);
			return menus;
		});
	}

	/**
	 * Clicks the Calculations item reached by ruta. With a ref, the station picker opens and the
	 * row of ref is clicked, then "Show data". Returns the tab that ends up selected.
	 */
	public Component abrir(String ref, String... ruta) throws Exception {
		// Each text in ruta is looked up in the popup of the item found before it. A text that
		// isn't found gives null, and the next step or the click then fails.
		JMenuItem item = enEdt(() -> {
			Component c = m.getMenu(0);
			for (String t : ruta)
				c = buscar(((JMenu) c).getPopupMenu(), JMenuItem.class, i -> t.equals(i.getText()));
			return (JMenuItem) c;
		});
		// Without a ref, the click runs to completion on the event thread before the selected tab
		// is read.
		if (ref == null) {
			SwingUtilities.invokeAndWait(item::doClick);
		} else {
			// With a ref, the click is only queued, so this thread stays free to wait for the
			// picker dialog while the click runs.
			SwingUtilities.invokeLater(item::doClick);
			JDialog selector = esperarDialogo(d -> buscar(d, AbstractButton.class, b -> "Show data".equals(b.getText())) != null);
			enEdt(() -> {
				elegir(selector, ref);
				return null;
			});
		}
		return enEdt(() -> m.getP().getSelectedComponent());
	}

	/**
	 * Reads column 1 of every row on the current page. When ref isn't there it presses the button
	 * whose tooltip is "Next" and scans the same table again, for at most 50 pages. It throws
	 * AssertionError after that.
	 */
	private static void elegir(JDialog selector, String ref) {
		JTable tb = buscar(selector, JTable.class, t -> true);
		for (int pagina = 0; pagina < 50; pagina++) {
			for (int fila = 0; fila < tb.getRowCount(); fila++) {
				if (ref.equals(tb.getValueAt(fila, 1))) {
					tb.setRowSelectionInterval(fila, fila);
					Rectangle r = tb.getCellRect(fila, 1, true);
					// The click is handed straight to each mouse listener rather than posted to
					// the queue. It lands 2 pixels inside the cell at column 1.
					MouseEvent clic = new MouseEvent(tb, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false);
					for (MouseListener l : tb.getMouseListeners())
						l.mouseClicked(clic);
					buscar(selector, AbstractButton.class, b -> "Show data".equals(b.getText())).doClick();
					return;
				}
			}
			buscar(selector, AbstractButton.class, b -> "Next".equals(b.getToolTipText())).doClick();
		}
		throw new AssertionError(ref + " is not in the station picker");
	}

	/**
	 * Station ref of state H12A (country MEXICO) with the SIN001 data of the years ai..af, its ET0
	 * computed in the ET0 tab and its Hargreaves indices in the agroclimatic calculation tab.
	 * Nothing is redone when the station already has indices.
	 */
	public static synchronized void conIndices(String ref, int ai, int af) throws Exception {
		// Copying first guarantees the station and its monthly rows exist. Any stored indices row
		// then ends the work, so a second call costs only two queries.
		copiar(ref, ai, af);
		if (valor("select count(*) from indices where ref=?", ref) > 0)
			return;
		Ventana_anuales w = new Ventana_anuales();
		// The ET0 item is one step below the first menu, so ruta has a single text.
		Cal_ET0 et0 = (Cal_ET0) w.abrir(ref, "<html>ET<sub>0</sub></html>");
		// What Calculate does once its decimal-places dialog is accepted with 2.
		enEdt(() -> {
			et0.Calcula(2);
			et0.insertar_datos();
			return null;
		});
		// insertar_datos saves on its own thread and ends with a message.
		esperarDialogo(d -> buscar(d, JOptionPane.class, o -> true) != null).dispose();
		// This path goes Anuales, Agroclimatic, Calculation below the first menu, and the picker
		// is driven again for the same ref.
		Component inda = w.abrir(ref, "Anuales", "Agroclimatic", "Calculation");
		// Returns once the Calculate click has run on the event thread, and doesn't wait for
		// anything that click starts elsewhere.
		SwingUtilities.invokeAndWait(() -> buscar((Container) inda, AbstractButton.class, b -> "Calculate".equals(b.getText())).doClick());
	}

	/**
	 * Creates station ref in state H12A with a copy of SIN001's monthly data for ai..af, unless it
	 * exists.
	 */
	public static synchronized void copiar(String ref, int ai, int af) throws Exception {
		Muestra.cargar();
		// An existing station returns here untouched, so a later call with another ai..af adds no
		// years to it.
		if (valor("select count(*) from estaciones where ref=?", ref) > 0)
			return;
		// The state is created once, under the id_pais of the country named MEXICO.
		if (valor("select count(*) from estado where nombre=?", "H12A") == 0)
			ejecutar("insert into estado(nombre,id_pais) select ?, id_pais from pais where nombre='MEXICO'", "H12A");
		// The new station copies SIN001's name, altitude, latitude and longitude, and is filed
		// under H12A.
		ejecutar("insert into estaciones(ref,nombre,altitud,latitud,longitud,id_edo) select ?, nombre, altitud, latitud, longitud, "
				+ "(select id_edo from estado where nombre='H12A') from estaciones where ref='SIN001'", ref);
		// The join with años filters on num_an, the calendar year, while the copied rows keep
		// their id_an. For example, ai=1981 and af=1982 copy up to 24 monthly rows.
		ejecutar("insert into datos_m(ref,id_an,id_ms,temp_max,temp_med,temp_min,prec) select ?, datos_m.id_an, id_ms, temp_max, temp_med, temp_min, prec "
				+ "from datos_m, años where datos_m.id_an=años.id_an and ref='SIN001' and num_an between ? and ?", ref, ai, af);
	}

	/**
	 * Values bind to the ? marks in order, and the first value goes to parameter 1.
	 */
	public static void ejecutar(String sql, Object... v) throws Exception {
		try (Connection c = new Conexion_derby().conectar(); PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < v.length; i++)
				st.setObject(i + 1, v[i]);
			st.executeUpdate();
		}
	}

	/**
	 * Rows of a query, each as an array of doubles.
	 */
	public static List<double[]> filas(String sql, Object... v) throws Exception {
		// Every column is read with getDouble, whatever its SQL type. An empty result gives an
		// empty list.
		List<double[]> r = new ArrayList<>();
		try (Connection c = new Conexion_derby().conectar(); PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < v.length; i++)
				st.setObject(i + 1, v[i]);
			try (ResultSet rs = st.executeQuery()) {
				while (rs.next()) {
					double[] f = new double[rs.getMetaData().getColumnCount()];
					for (int i = 0; i < f.length; i++)
						f[i] = rs.getDouble(i + 1);
					r.add(f);
				}
			}
		}
		return r;
	}

	public static double valor(String sql, Object... v) throws Exception {
		// Only the first column of the first row is returned. A query with no rows throws
		// IndexOutOfBoundsException.
		return filas(sql, v).get(0)[0];
	}

	/**
	 * First component under c (c included) of the class k that matches p, or null (Marco.buscar).
	 */
	public static <T extends Component> T buscar(Container c, Class<T> k, Predicate<T> p) {
		return Marco.buscar(c, k, p);
	}

	/**
	 * Waits up to 30 s for a showing dialog that matches p.
	 */
	public static JDialog esperarDialogo(Predicate<JDialog> p) throws Exception {
		// 300 passes with 100 ms sleeps make the 30 s. The windows are listed and p is tested on
		// the event thread.
		for (int i = 0; i < 300; i++) {
			JDialog d = enEdt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w))
						return (JDialog) w;
				return null;
			});
			if (d != null)
				return d;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog came");
	}

	/**
	 * Waits up to 30 s until the condition, read on the event thread, holds.
	 */
	public static void esperar(Callable<Boolean> condicion) throws Exception {
		for (int i = 0; i < 300; i++) {
			// The condition itself runs on the event thread, so it may read Swing state directly.
			if (enEdt(condicion))
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Disposes every dialog still showing, such as progress bars a finished task left open.
	 */
	public static void cerrarDialogos() throws Exception {
		enEdt(() -> {
			// Only JDialog windows are disposed, and frames stay open.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					w.dispose();
			return null;
		});
	}

	public static <T> T enEdt(Callable<T> c) throws Exception {
		// Every Swing step of the helper goes through this, so callers get the Callable's result
		// or its exception.
		return Marco.enEdt(c);
	}
}
