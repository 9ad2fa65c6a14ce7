/*
 * Exercises the map tabs opened from the stations table's right-click menu, with map requests
 * going to a local MapServer whose recorded requests are checked. abrirEstaciones starts the
 * server on a free port and points both map properties at it. It also loads the sample database,
 * adds five stations to state MEXICO and builds the main window with the Stations tab. Each test
 * uses abrir to select rows and pick a menu item, then inspects the tab through mapa, botones and
 * ultimo. cerrar disposes the window and stops the server after all tests.
 */
package IFZ.GEO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.eclipse.swt.browser.Browser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import DB.Conexion_derby;
import DB.Muestra;
import FUCTIONS.Browser.BrowserInternet;
import GUI.Menus;
import GUI.Plataforma;
import IFZ.CLIMATE.RS_AGC.IFz_RS_AG;
import IFZ.STATIONS.IfzStation;
import stubs.MapServer;

/**
 * Map jobs from the stations table (Stations ▸ Show stations, right-click), against the map
 * stand-in stubs.MapServer.
 */
public class DespMapTest {

	/**
	 * Ref, latitude and longitude of each station. MAPT01 appears in requests as 20.0,-101.0, and
	 * MAPT02 (20°15′, 100°30′ W) as 20.25,-100.5.
	 */
	private static final String[][] EST = { { "MAPT01", "N200000", "W1010000" }, { "MAPT02", "N201500", "W1003000" },
			{ "MAPT03", "N203000", "W1010000" }, { "MAPT04", "N194500", "W1002000" }, { "MAPT05", "N200500", "W1013000" } };
	private static HttpServer server;
	private static Plataforma v;
	private static GUI.Pestañas p;
	private static IfzStation est;
	private static JTable tb;

	@BeforeClass
	public static void abrirEstaciones() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server address.
		server = MapServer.iniciar(0);
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("mapas.estatico", url);
		System.setProperty("mapas.embebido", url);
		Muestra.cargar();
		try (Connection c = new Conexion_derby().conectar();
				PreparedStatement st = c.prepareStatement("insert into estaciones(ref,nombre,altitud,latitud,longitud,id_edo) "
						+ "select ?,?,'2000',?,?, id_edo from estado where nombre='MEXICO' and not exists (select ref from estaciones where ref=?)")) {
			for (String[] e : EST) {
				st.setString(1, e[0]);
				st.setString(2, "MAPA " + e[0]);
				st.setString(3, e[1]);
				st.setString(4, e[2]);
				st.setString(5, e[0]);
				st.executeUpdate();
			}
		}
		SwingUtilities.invokeAndWait(() -> {
			v = new Plataforma();
			v.setIdioma(true);
			v.setEstado();
			v.setHerramientas();
			v.setPestañas();
			v.setMenus();
			v.setSize(1024, 724);
			v.setLocationRelativeTo(null);
			v.setVisible(true);
		});
		// what Stations ▸ Show stations calls after the licence check
		SwingUtilities.invokeAndWait(() -> ((Menus) v.getJMenuBar()).Estaciones());
		// The tabbed pane and the station tab are found by walking the component tree. tb is the
		// table every abrir call selects from.
		p = buscar(v.getContentPane(), GUI.Pestañas.class).get(0);
		est = buscar(p, IfzStation.class).get(0);
		tb = est.getTb();
	}

	@AfterClass
	public static void cerrar() {
		v.dispose();
		server.stop(0);
	}

	@Test
	public void multipuntoMuestraLaImagenDelServicioYHaceZoom() throws Exception {
		JPanel tab = abrir("Multipoint", 0, 1);
		assertEquals(1024, mapa(tab).getIconWidth());
		assertEquals(600, mapa(tab).getIconHeight());
		// Two stations give zoom 8 and a 1024×600 image. Each marker's coordinates follow a
		// URL-encoded pipe, %7C.
		assertTrue(ultimo().contains("zoom=8&size=1024x600") && ultimo().contains("%7C20.0,-101.0&")
				&& ultimo().contains("%7C20.25,-100.5&"));

		tab = abrir("Multipoint", 0, 1, 2, 3, 4);
		// Splitting on &markers= yields one more piece than there are markers, so five stations
		// give six pieces.
		assertEquals(5, ultimo().split("&markers=").length - 1);
		List<JButton> zoom = botones(tab, "Zoom");
		assertTrue(zoom.get(0).isEnabled());
		SwingUtilities.invokeAndWait(zoom.get(0)::doClick);
		assertTrue(ultimo().contains("zoom=9&"));
		assertEquals(1024, mapa(tab).getIconWidth());
		// The second Zoom button lowers the zoom: two clicks from 9 give 7.
		SwingUtilities.invokeAndWait(zoom.get(1)::doClick);
		SwingUtilities.invokeAndWait(zoom.get(1)::doClick);
		assertTrue(ultimo().contains("zoom=7&"));
	}

	/** With a newer multipoint tab open, the zoom of the older tab redraws the older tab. */
	@Test
	public void zoomDeLaPestañaAnterior() throws Exception {
		JPanel vieja = abrir("Multipoint", 0, 1);
		abrir(false, "Multipoint", 2, 3);
		Icon mapa = mapa(vieja);
		SwingUtilities.invokeAndWait(botones(vieja, "Zoom").get(0)::doClick);
		assertTrue(ultimo().contains("zoom=9&"));
		// A new icon object shows the older tab's label was given a new image.
		assertTrue(mapa(vieja) != null && mapa(vieja) != mapa);
	}

	/** The right-click menu opens the agroclimatic summary. */
	@Test
	public void menuAbreElResumenAgroclimatico() throws Exception {
		assertTrue(abrir("Agroclimatic summary", 0) instanceof IFz_RS_AG);
	}

	@Test
	public void monopuntoAbreElMapaEnElNavegador() throws Exception {
		MapServer.pedidos.clear();
		JPanel tab = abrir("Single Point", 0);
		assertEquals("Mpp", tab.getName());
		BrowserInternet brow = null;
		// Polls up to 300 × 50 ms for the browser component and for the 680×665 image request that
		// its page triggers.
		for (int i = 0; i < 300 && (brow == null || !MapServer.pedidos.toString().contains("size=680x665")); i++) {
			Thread.sleep(50);
			List<BrowserInternet> l = buscar(tab, BrowserInternet.class);
			brow = l.isEmpty() ? null : l.get(0);
		}
		Browser b = brow == null ? null : brow.getBrowser();
		try {
			// Multipoint from the same right-click menu (no new row click): its zoom acts on its own tab.
			JPanel mlp = abrir(false, "Multipoint", 0, 1, 2);
			SwingUtilities.invokeAndWait(botones(mlp, "Zoom").get(0)::doClick);
			assertTrue(ultimo().contains("zoom=9&"));
			assertEquals(3, ultimo().split("&markers=").length - 1);
			assertEquals(1024, mapa(mlp).getIconWidth());
			// Skips only the browser request checks when no SWT browser came up; the multipoint
			// checks above have already run.
			assumeTrue("the SWT browser (WebKitGTK) could not start here", b != null);
			// the embed page for the station, then the image its page shows
			assertTrue(MapServer.pedidos.get(0).contains("q=20.0+-101.0&ll=20.0,-101.0&output=embed"));
			assertTrue(MapServer.pedidos.get(1).startsWith("/maps/api/staticmap?center=20.0,-101.0&zoom=16"));
		} finally {
			// Disposing the browser and waking its display let the SWT thread end. Joining it for
			// up to 5 s keeps it from overlapping the next test.
			if (b != null) {
				// the tab's close button does this; the SWT thread then disposes its display
				brow.dispose();
				b.getDisplay().wake();
				for (Thread t : Thread.getAllStackTraces().keySet())
					if (t.getName().equals("SWT"))
						t.join(5000);
			}
		}
	}

	@Test
	public void pestañaDelMapaExportaPdfEImagen() throws Exception {
		JPanel tab = abrir("Multipoint", 0, 1);
		List<JButton> exp = botones(tab, "Export");
		File dir = Files.createTempDirectory("mapa").toFile();

		// invokeLater, because the click opens a file chooser that may hold the event thread until
		// it closes.
		SwingUtilities.invokeLater(exp.get(0)::doClick);
		JFileChooser fc = esperar(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(new File(dir, "MAPT01.pdf"));
			fc.approveSelection();
		});
		JOptionPane abrir = esperar(JOptionPane.class);
		// Dismisses the message that follows the save by disposing its window.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(abrir).dispose());
		// A PDF file begins with %PDF, which is enough to show a document was written.
		assertTrue(new String(Files.readAllBytes(new File(dir, "MAPT01.pdf").toPath())).startsWith("%PDF"));

		// The PNG export's SWT (GTK) save dialog opens in user.home with the name MAPT01.png; under
		// Xvfb, with no window manager, it sits at the top left: click its name field, press Enter.
		String home = System.getProperty("user.home");
		// The save dialog starts in user.home, so the property points at the temp directory and is
		// restored in finally.
		System.setProperty("user.home", dir.getPath());
		try {
			Robot r = new Robot();
			SwingUtilities.invokeLater(exp.get(1)::doClick);
			// Waits up to 10 s for the pixel at (300, 23) to stop being black, the sign that the
			// dialog has been drawn there.
			for (int i = 0; i < 100 && r.getPixelColor(300, 23).equals(Color.BLACK); i++)
				Thread.sleep(100);
			r.mouseMove(300, 23);
			r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			r.keyPress(KeyEvent.VK_ENTER);
			r.keyRelease(KeyEvent.VK_ENTER);
			File png = new File(dir, "MAPT01.png");
			// Waits up to 10 s for the file to have content, then briefly more so the write can
			// finish before ImageIO reads it.
			for (int i = 0; i < 100 && png.length() == 0; i++)
				Thread.sleep(100);
			Thread.sleep(300);
			BufferedImage img = ImageIO.read(png);
			assertEquals(600, img.getWidth());
			assertEquals(535, img.getHeight());
		} finally {
			System.setProperty("user.home", home);
		}
	}

	/**
	 * Selects the stations EST[filas] and picks the item of the table's right-click menu; returns
	 * the tab it opens.
	 */
	private static JPanel abrir(String item, int... filas) throws Exception {
		return abrir(true, item, filas);
	}

	/** As abrir, with clic false the rows are selected without the row click (no new DespMap). */
	private static JPanel abrir(boolean clic, String item, int... filas) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			p.setSelectedComponent(est);
			tb.clearSelection();
			for (int f : filas)
				for (int i = 0; i < tb.getRowCount(); i++)
					if (EST[f][0].equals(tb.getValueAt(i, 1)))
						tb.addRowSelectionInterval(i, i);
			// Cell of the first selected row in column 1. The mouse events land 5 px inside it.
			Rectangle c = tb.getCellRect(tb.getSelectedRow(), 1, true);
			long t = System.currentTimeMillis();
			// a row click joins DespMap to the table (IfzStation.Rows), the right press opens its menu
			if (clic)
				tb.dispatchEvent(new MouseEvent(tb, MouseEvent.MOUSE_CLICKED, t, 0, c.x + 5, c.y + 5, 1, false, MouseEvent.BUTTON1));
			tb.dispatchEvent(new MouseEvent(tb, MouseEvent.MOUSE_PRESSED, t, 0, c.x + 5, c.y + 5, 1, true, MouseEvent.BUTTON3));
			// The right press shows the popup as the first element of the selection path. Clearing
			// the path closes it before the matching item is clicked directly.
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			MenuSelectionManager.defaultManager().clearSelectedPath();
			for (Component m : menu.getComponents())
				if (item.equals(((JMenuItem) m).getText()))
					((JMenuItem) m).doClick();
		});
		// Picking the item selects the tab it opens, so the selected tab is the result.
		return (JPanel) p.getSelectedComponent();
	}

	/** The map image shown: the last label with an icon in the tab */
	private static Icon mapa(JPanel tab) {
		Icon i = null;
		for (Component c : tab.getComponents())
			if (c instanceof JLabel && ((JLabel) c).getIcon() != null)
				i = ((JLabel) c).getIcon();
		return i;
	}

	private static String ultimo() {
		// Most recent request recorded by the server.
		return MapServer.pedidos.get(MapServer.pedidos.size() - 1);
	}

	/** The buttons of the tab's panel with that title */
	private static List<JButton> botones(JPanel tab, String titulo) {
		for (Component c : tab.getComponents())
			if (c instanceof JPanel && ((JPanel) c).getBorder() instanceof TitledBorder
					&& titulo.equals(((TitledBorder) ((JPanel) c).getBorder()).getTitle()))
				return buscar((JPanel) c, JButton.class);
		throw new AssertionError("no panel " + titulo);
	}

	/**
	 * Depth-first walk: a match is added before its own children are searched, so results follow
	 * component order and include nested matches.
	 */
	static <T> List<T> buscar(Container c, Class<T> tipo) {
		List<T> l = new ArrayList<>();
		for (Component x : c.getComponents()) {
			if (tipo.isInstance(x))
				l.add(tipo.cast(x));
			if (x instanceof Container)
				l.addAll(buscar((Container) x, tipo));
		}
		return l;
	}

	/** The first component of that type in a window shown within 10 s */
	static <T> T esperar(Class<T> tipo) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s limit. Only windows that are showing are searched.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !buscar(w, tipo).isEmpty())
					return buscar(w, tipo).get(0);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + tipo.getSimpleName() + " shown");
	}
}
