package IFZ;

import java.awt.Component;
import java.awt.Container;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

import DB.Conexion_derby;
import DB.Muestra;
import GUI.Bases;
import GUI.Estado;
import GUI.Menus;
import GUI.Pestañas;

/**
 * Test helper, not a test: the main window's menu bar, tabs and status bar joined as Plataforma
 * joins them (without its licence, session and update checks), in Spanish; finds components in the
 * tabs, waits for and closes the dialogs the program opens, and copies the sample station SIN001
 * into stations of the tests' own.
 */
public final class Marco {

	static {
		// MouseEvent's class set-up takes the toolkit lock; done here, before any window shows,
		// it cannot wait on the toolkit thread while that thread builds a mouse event.
		MouseEvent.getMouseModifiersText(0);
	}

	private Marco() {
	}

	public static Menus menus() throws Exception {
		Muestra.cargar();
		return enEdt(() -> {
			Bases b = new Bases();
			Estado e = new Estado(b);
			e.Status();
			Menus m = new Menus(b);
			m.mCaptura();
			m.mCalculos();
			m.setP(new Pestañas(b));
			m.setV(new JFrame());
			m.setToolest(e);
			return m;
		});
	}

	/**
	 * Clicks the menu item reached by the texts of ruta (first a menu of the bar) and returns the
	 * station picker it opens.
	 */
	public static JDialog selector(Menus m, String... ruta) throws Exception {
		JMenuItem item = enEdt(() -> {
			Component c = null;
			for (int i = 0; i < m.getMenuCount(); i++)
				if (ruta[0].equals(m.getMenu(i).getText()))
					c = m.getMenu(i);
			for (int i = 1; i < ruta.length; i++) {
				String t = ruta[i];
				c = buscar(((JMenu) c).getPopupMenu(), JMenuItem.class, x -> t.equals(x.getText()));
			}
			return (JMenuItem) c;
		});
		SwingUtilities.invokeLater(item::doClick);
		return dialogo(d -> boton(d, "Mostrar datos") != null);
	}

	public static AbstractButton boton(Component c, String texto) {
		return buscar(c, AbstractButton.class, b -> texto.equals(b.getText()));
	}

	/** Clicks the picker's row of ref, as a user does. */
	public static void fila(JDialog selector, String ref) throws Exception {
		enEdt(() -> {
			JTable tb = tabla(selector);
			for (int i = 0; i < tb.getRowCount(); i++)
				if (ref.equals(tb.getValueAt(i, 1))) {
					Rectangle r = tb.getCellRect(i, 1, true);
					tb.setRowSelectionInterval(i, i);
					for (MouseListener l : tb.getMouseListeners())
						l.mouseClicked(new MouseEvent(tb, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
				}
			return null;
		});
	}

	public static <T> T enEdt(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<>();
		AtomicReference<Exception> x = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(c.call());
			} catch (Exception e) {
				x.set(e);
			}
		});
		if (x.get() != null)
			throw x.get();
		return r.get();
	}

	/** First component of class k under c (c included) that passes p, or null. */
	public static <T extends Component> T buscar(Component c, Class<T> k, Predicate<T> p) {
		if (k.isInstance(c) && p.test(k.cast(c)))
			return k.cast(c);
		if (c instanceof Container)
			for (Component h : ((Container) c).getComponents()) {
				T t = buscar(h, k, p);
				if (t != null)
					return t;
			}
		return null;
	}

	public static JTable tabla(Component c) {
		return buscar(c, JTable.class, t -> true);
	}

	public static JFreeChart grafica(Component c) {
		return buscar(c, ChartPanel.class, t -> true).getChart();
	}

	/** Waits up to 10 s for a showing dialog that passes p. */
	public static JDialog dialogo(Predicate<JDialog> p) throws Exception {
		for (int i = 0; i < 200; i++) {
			JDialog d = enEdt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w))
						return (JDialog) w;
				return null;
			});
			if (d != null)
				return d;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	/**
	 * Options ▸ Editar of the tab's chart, as a user does: a new title, the first series' colour
	 * chooser opened and cancelled, then Aplicar.
	 */
	@SuppressWarnings("unchecked")
	public static void editar(Component tab, String titulo) throws Exception {
		Paint serie = enEdt(() -> grafica(tab).getXYPlot().getRenderer().getItemPaint(0, 0));
		SwingUtilities.invokeLater(() -> buscar(tab, JComboBox.class, c -> "Editar".equals(c.getItemAt(2))).setSelectedIndex(2));
		JDialog editar = dialogo(d -> "Editar".equals(d.getTitle()));
		enEdt(() -> {
			buscar(editar, JTextField.class, t -> true).setText(titulo);
			return null;
		});
		SwingUtilities.invokeLater(buscar(editar, JButton.class, b -> serie.equals(b.getBackground()))::doClick);
		JDialog color = dialogo(d -> "Color".equals(d.getTitle()));
		SwingUtilities.invokeAndWait(boton(color, UIManager.getString("ColorChooser.cancelText"))::doClick);
		Thread.sleep(300); // the colour button's click returns once its chooser has closed
		SwingUtilities.invokeAndWait(boton(editar, "Aplicar")::doClick);
	}

	public static void cerrar(JDialog d) throws Exception {
		SwingUtilities.invokeAndWait(d::dispose);
	}

	/** Station ref (state and coordinates of SIN001) holding SIN001's months of the given years. */
	public static void estacion(String ref, int ai, int af) throws Exception {
		Muestra.cargar();
		try (Connection c = new Conexion_derby().conectar()) {
			ejecutar(c, "delete from datos_m where ref=?", ref);
			ejecutar(c, "delete from estaciones where ref=?", ref);
			ejecutar(c, "insert into estaciones(ref,nombre,altitud,latitud,longitud,id_edo) select ?, 'PRUEBA '||?, altitud, latitud, longitud, id_edo from estaciones where ref='SIN001'", ref, ref);
			ejecutar(c, "insert into datos_m(ref,id_an,id_ms,temp_max,temp_med,temp_min,prec) select ?, datos_m.id_an, id_ms, temp_max, temp_med, temp_min, prec "
					+ "from datos_m, años where datos_m.id_an=años.id_an and ref='SIN001' and num_an between ? and ?", ref, ai, af);
		}
	}

	/**
	 * Column col (4 temp_max, 5 temp_med, 6 temp_min, 7 prec) of month mes of a sample station,
	 * year by year, read straight from the sample file.
	 */
	public static double[] serie(String ref, int mes, int col) throws Exception {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(Marco.class.getResourceAsStream("/datos_m_long.csv"), StandardCharsets.UTF_8))) {
			return r.lines().skip(1).map(l -> l.split(",")).filter(v -> v[0].equals(ref) && Integer.parseInt(v[2]) == mes)
					.mapToDouble(v -> Double.parseDouble(v[col])).toArray();
		}
	}

	public static void ejecutar(Connection c, String sql, Object... v) throws Exception {
		try (PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < v.length; i++)
				s.setObject(i + 1, v[i]);
			s.executeUpdate();
		}
	}
}
