/*
 * Drives the MKC tab end to end on the event thread, and in both tests the steps come in the same
 * order: setters, then crear_opciones, then a click on "Calcular", which fills a result table
 * whose column 6 holds Z. The first test hands MKC a picker model whose last column is a tick. It
 * then opens the right-button menu on two selected result rows to reach the chart tab and reads
 * the chart's dataset. The second test first marks one stored month as missing and checks that the
 * value is dropped rather than counted.
 */
package IFZ.CALC;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.sql.Connection;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jfree.data.category.CategoryDataset;
import org.junit.Test;

import DB.Conexion_derby;
import GRAPHICS.Grapfs_MkC;
import GUI.Menus;
import IFZ.Marco;

public class MKCTest {

	/**
	 * Mann-Kendall conjunto, built as Ifz_pre builds it from the picker's rows: only the ticked
	 * stations are computed (January Z: SIN001 0.32, SIN002 1.72), and the right button on two
	 * selected rows offers the chart tab.
	 */
	@Test
	public void estacionesMarcadasYGrafica() throws Exception {
		Menus m = Marco.menus();
		MKC mkc = Marco.enEdt(() -> {
			// The picker has 11 columns and column 10 is the tick, so only SIN001 and SIN002 are
			// selected; SIN003 carries false.
			DefaultTableModel picker = new DefaultTableModel(0, 11);
			picker.addRow(new Object[] { 1, "SIN001", "A", "N191730", "W993930", "2660", "MEXICO", "MEXICO", "1981", "2010", true });
			picker.addRow(new Object[] { 2, "SIN002", "B", "N185530", "W991400", "1510", "MEXICO", "MORELOS", "1981", "2010", true });
			picker.addRow(new Object[] { 3, "SIN003", "C", "N185530", "W991400", "1510", "MEXICO", "MORELOS", "1981", "2010", false });
			MKC x = new MKC();
			x.setName("Mkc");
			x.setIdioma(false);
			x.setM(m);
			x.setMdic(picker);
			x.crear_opciones();
			// The tab is put in the frame and the frame is shown so that the popup menu opened
			// later has a showing window to appear over.
			m.getP().addTab("Mkc", x);
			m.getV().add(m.getP(), BorderLayout.CENTER);
			m.getV().setSize(1100, 700);
			m.getV().setVisible(true);
			Marco.boton(x, "Calcular").doClick();
			return x;
		});
		JTable tb = Marco.tabla(mkc);
		// Two rows, not three: the unticked SIN003 gets no result row.
		assertEquals(2, tb.getRowCount());
		assertEquals(0.32, tb.getValueAt(0, 6));
		assertEquals(1.72, tb.getValueAt(1, 6));
		Grapfs_MkC g = Marco.enEdt(() -> {
			tb.setRowSelectionInterval(0, 1);
			// A right-button release at (20, 10) inside the table is delivered directly, so the
			// table's popup handling runs without a real mouse.
			MouseEvent e = new MouseEvent(tb, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON3_DOWN_MASK, 20, 10, 1, false, MouseEvent.BUTTON3);
			tb.dispatchEvent(e);
			JMenuItem graficar = null;
			// The popup opens in a window of its own, so every showing window is searched, and the
			// search stops once the item is found.
			for (Window w : Window.getWindows())
				if (graficar == null && w.isShowing())
					graficar = Marco.buscar(w, JMenuItem.class, i -> "Graficar M-MK".equals(i.getText()));
			graficar.doClick();
			// Clicking the item selects the new chart tab, which is why the selected component of
			// the tab pane is cast to the chart.
			return (Grapfs_MkC) m.getP().getSelectedComponent();
		});
		CategoryDataset d = Marco.grafica(g).getCategoryPlot().getDataset();
		// The last dataset row, category 0, carries SIN002's January Z of 1.72, the same value as
		// in result row 1.
		assertEquals(1.72, d.getValue(d.getRowCount() - 1, 0).doubleValue(), 1e-9);
		// The frame is disposed on the event thread so that later tests do not find its windows.
		Marco.enEdt(() -> {
			m.getV().dispose();
			return null;
		});
	}

	/**
	 * A missing January maximum (999.99 in 2008) is left out of the series, as on the monthly tab:
	 * the other 29 Januaries of SIN001 give Z -0.09 (counted as 0 °C they would give -0.54).
	 */
	@Test
	public void faltanteFueraDeLaSerie() throws Exception {
		Marco.estacion("HSLMKC", 1981, 2010);
		try (Connection c = new Conexion_derby().conectar()) {
			// 999.99 is the missing-value marker; only January 2008 of the copied station changes.
			Marco.ejecutar(c, "update datos_m set temp_max=999.99 where ref=? and id_ms=1 and id_an=(select id_an from años where num_an=2008)", "HSLMKC");
		}
		Menus m = Marco.menus();
		JTable tb = Marco.tabla(Marco.enEdt(() -> {
			DefaultTableModel picker = new DefaultTableModel(0, 11);
			picker.addRow(new Object[] { 1, "HSLMKC", "A", "N191730", "W993930", "2660", "MEXICO", "MEXICO", "1981", "2010", true });
			MKC x = new MKC();
			x.setIdioma(false);
			x.setM(m);
			x.setMdic(picker);
			x.crear_opciones();
			Marco.boton(x, "Calcular").doClick();
			return x;
		}));
		assertEquals(-0.09, tb.getValueAt(0, 6));
	}
}
