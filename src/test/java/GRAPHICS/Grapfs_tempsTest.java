/*
 * Exercises the Lineas chart, Grapfs_temps, built on the event thread from setters and Functions
 * as lineas does. One test checks that the July button plots three series equal to Marco.serie
 * columns 4 to 6. Others cover a PDF export followed by the chart editor, a last year holding only
 * half its months, and switching the station combo to a station without data. In the editor test
 * the clicks are run with invokeAndWait, and the dialogs they open are handled by a Swing Timer
 * that fires every 100 ms on the event thread.
 */
package GRAPHICS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

import DB.Conexion_derby;
import GUI.Menus;
import IFZ.Marco;

public class Grapfs_tempsTest {

	/** Lineas, built as Ifz_pre builds it: the July button charts the three July series. */
	@Test
	public void julioTraeLasTresSeries() throws Exception {
		Menus m = Marco.menus();
		Grapfs_temps t = Marco.enEdt(() -> {
			Grapfs_temps g = new Grapfs_temps();
			g.setName("TempAT");
			g.setSref("SIN001");
			g.setSainc("1981");
			g.setSanf("2010");
			g.setM(m);
			g.setIdioma(false);
			g.Functions();
			Marco.buscar(g, AbstractButton.class, b -> "Jul".equals(b.getText())).doClick();
			return g;
		});
		TimeSeriesCollection d = (TimeSeriesCollection) ((XYPlot) Marco.grafica(t).getPlot()).getDataset();
		for (int s = 0; s < 3; s++) {
			double[] v = new double[d.getSeries(s).getItemCount()];
			for (int i = 0; i < v.length; i++)
				v[i] = d.getSeries(s).getValue(i).doubleValue();
			// Series s is compared with column 4+s for month 7, so the three series must follow
			// those columns in order.
			assertArrayEquals(Marco.serie("SIN001", 7, 4 + s), v, 1e-9);
		}
	}

	/** After a PDF export, "Editar gráfica" still edits the chart on screen: its background turns pink. */
	@Test
	public void editarTrasPdf() throws Exception {
		Menus m = Marco.menus();
		Grapfs_temps t = Marco.enEdt(() -> lineas(m, "SIN001", "1981", "2010"));
		// createTempFile followed by delete gives a unique path with no file on it, which the
		// chooser is handed as the export target.
		File f = File.createTempFile("temps", ".pdf");
		f.delete();
		// Each tick scans all showing dialogs. A file chooser gets the PDF path and is approved,
		// an option pane's window is closed, and the editor, recognised by a button at (140, 150),
		// has that button set to pink before Establecer is pressed. So the order in which the
		// dialogs appear does not matter.
		Timer tm = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					JFileChooser fc = Marco.buscar(w, JFileChooser.class, c -> true);
					JButton fondo = Marco.buscar(w, JButton.class, b -> b.getX() == 140 && b.getY() == 150);
					if (fc != null) {
						fc.setSelectedFile(f);
						fc.approveSelection();
					} else if (Marco.buscar(w, JOptionPane.class, c -> true) != null)
						w.dispose();
					else if (fondo != null) {
						fondo.setBackground(Color.PINK);
						Marco.boton(w, "Establecer").doClick();
					}
				}
		});
		tm.start();
		SwingUtilities.invokeAndWait(() -> Marco.buscar(t, AbstractButton.class, b -> "Exportar el contenido a pdf".equals(b.getToolTipText())).doClick());
		SwingUtilities.invokeAndWait(() -> Marco.boton(t, "Editar gráfica").doClick());
		// The timer is stopped only after both clicks have returned.
		tm.stop();
		// delete on a file that was never written just returns false.
		f.delete();
		assertEquals(Color.PINK, Marco.grafica(t).getPlot().getBackgroundPaint());
	}

	/** A range whose last year holds only January to June charts the full years and skips the rest. */
	@Test
	public void anoIncompleto() throws Exception {
		Marco.estacion("T11TMP", 2009, 2010);
		try (Connection c = new Conexion_derby().conectar()) {
			// id_ms above 6 are July to December, with January as 1.
			Marco.ejecutar(c, "delete from datos_m where ref=? and id_ms>6 and id_an=(select id_an from años where num_an=?)", "T11TMP", 2010);
		}
		Menus m = Marco.menus();
		Grapfs_temps t = Marco.enEdt(() -> {
			Grapfs_temps g = lineas(m, "T11TMP", "2009", "2010");
			Marco.buscar(g, AbstractButton.class, b -> "Jul".equals(b.getText())).doClick();
			return g;
		});
		TimeSeriesCollection d = (TimeSeriesCollection) ((XYPlot) Marco.grafica(t).getPlot()).getDataset();
		// With 2009 complete and 2010 cut at June, July has only the 2009 value: one item.
		assertEquals(1, d.getSeries(0).getItemCount());
	}

	/** Choosing a station without monthly data leaves its year lists empty instead of failing. */
	@Test
	public void estacionSinDatos() throws Exception {
		// The station is removed from estaciones in the finally block, so other tests that list
		// stations don't see it.
		Marco.estacion("T12TMP", 3000, 3000);
		Menus m = Marco.menus();
		try {
			Object sel = Marco.enEdt(() -> {
				Grapfs_temps g = lineas(m, "SIN001", "1981", "2010");
				// The station combo is the one currently showing SIN001.
				JComboBox<?> ref = Marco.buscar(g, JComboBox.class, c -> "SIN001".equals(c.getSelectedItem()));
				ref.setSelectedItem("T12TMP");
				return ref.getSelectedItem();
			});
			// Passing means the selection took effect with no exception escaping enEdt.
			assertEquals("T12TMP", sel);
		} finally {
			try (Connection c = new Conexion_derby().conectar()) {
				Marco.ejecutar(c, "delete from estaciones where ref=?", "T12TMP");
			}
		}
	}

	/** Lineas for a station and range, built as Ifz_pre builds it; call on the event thread. */
	private static Grapfs_temps lineas(Menus m, String ref, String ai, String af) {
		// The same setup as in julioTraeLasTresSeries, without setName.
		Grapfs_temps g = new Grapfs_temps();
		g.setSref(ref);
		g.setSainc(ai);
		g.setSanf(af);
		g.setM(m);
		g.setIdioma(false);
		g.Functions();
		return g;
	}
}
