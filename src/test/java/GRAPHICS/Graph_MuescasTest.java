/*
 * Tests Graph_Muescas, the notched box chart, built directly from Graph_Bases, Graph_Color and
 * Graph_Text without any window. A class-level fixture creates a country, a state and a station
 * with four monthly rows, and removes the station's rows after all tests. grafica fills the three
 * holders, repaints twice and checks that the base panel still has one child. The tests then check
 * which values getData kept and how many columns the category dataset holds, for the whole period
 * and for one month.
 */
package GRAPHICS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.data.category.CategoryDataset;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import DB.Conexion_derby;

public class Graph_MuescasTest {

	private static final String REF = "TMUESC1";

	/** January and February of 1951 and 1952; one temp_max and one prec hold the 999.99 marker. */
	@BeforeClass
	public static void datos() throws Exception {
		// Deletes come first, children before parents, so rows left by an earlier run neither
		// duplicate nor block the inserts.
		try (Connection c = new Conexion_derby().conectar()) {
			ejecutar(c, "delete from datos_m where ref=?", REF);
			ejecutar(c, "delete from estaciones where ref=?", REF);
			ejecutar(c, "delete from estado where nombre=?", "EdoMuescasTest");
			ejecutar(c, "delete from pais where nombre=?", "PaisMuescasTest");
			ejecutar(c, "insert into pais(nombre) values(?)", "PaisMuescasTest");
			ejecutar(c, "insert into estado(nombre,id_pais) values(?,(select id_pais from pais where nombre=?))", "EdoMuescasTest", "PaisMuescasTest");
			ejecutar(c, "insert into estaciones(ref,nombre,altitud,latitud,longitud,id_edo) values(?,'Muescas','10','N190000','W990000',(select id_edo from estado where nombre=?))", REF, "EdoMuescasTest");
			// Each row is { temp_max, temp_med, temp_min, prec }. Row i goes to year 1951 + i/2
			// and month i%2+1, so rows 0 to 3 are Jan 1951, Feb 1951, Jan 1952 and Feb 1952.
			double[][] v = { { 20, 15, 10, 5 }, { 22, 16, 11, 999.99 }, { 999.99, 14, 9, 7 }, { 24, 17, 12, 8 } };
			for (int i = 0; i < v.length; i++) {
				int an = 1951 + i / 2;
				// A year is inserted only when años lacks it, so an existing year row is reused.
				try (PreparedStatement s = c.prepareStatement("select id_an from años where num_an=?")) {
					s.setInt(1, an);
					try (ResultSet rs = s.executeQuery()) {
						if (!rs.next()) {
							ejecutar(c, "insert into años(num_an) values(?)", an);
						}
					}
				}
				// id_an comes from a subquery, so the row links to the year just found or
				// inserted.
				ejecutar(c, "insert into datos_m(ref,id_an,id_ms,temp_max,temp_med,temp_min,prec) "
						+ "values(?,(select id_an from años where num_an=?),?,?,?,?,?)", REF, an, i % 2 + 1, v[i][0], v[i][1], v[i][2], v[i][3]);
			}
		}
	}

	/** Part-year data would break the tabs of other tests that list every station. */
	@AfterClass
	public static void quitar() throws Exception {
		try (Connection c = new Conexion_derby().conectar()) {
			// estado and pais rows stay; datos deletes them at the start of the next run.
			ejecutar(c, "delete from datos_m where ref=?", REF);
			ejecutar(c, "delete from estaciones where ref=?", REF);
		}
	}

	private static void ejecutar(Connection c, String sql, Object... p) throws Exception {
		try (PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < p.length; i++) {
				// Parameters bind by position from 1; setObject lets ints, doubles and strings
				// share this one helper.
				s.setObject(i + 1, p[i]);
			}
			s.executeUpdate();
		}
	}

	private Graph_Muescas grafica(String index, String tempo, String ms) {
		Graph_Bases gb = new Graph_Bases();
		// The chart goes into this panel; the count check below fails if a repaint adds a second
		// component instead of leaving one.
		gb.setBase(new JPanel(new BorderLayout()));
		gb.setRef(REF);
		gb.setAi("1951");
		gb.setAf("1952");
		gb.setIndex(index);
		gb.setNb("Var");
		gb.setTempo(tempo);
		gb.setMs(ms);
		Graph_Color gc = new Graph_Color();
		gc.setTitulo(Color.BLACK);
		gc.setX(Color.BLACK);
		gc.setY(Color.BLACK);
		gc.setFondo(Color.LIGHT_GRAY);
		gc.setRegilla(Color.WHITE);
		gc.setSerie(Color.WHITE);
		Graph_Text gt = new Graph_Text();
		gt.setTitulo("Kruskal-Wallis");
		gt.setSubtitulo("Var");
		Graph_Muescas g = new Graph_Muescas(gb, gc, gt);
		// Two calls followed by the assertion require repainting to leave exactly one component in
		// the base.
		g.Repintar();
		g.Repintar();
		assertEquals(1, gb.getBase().getComponentCount());
		return g;
	}

	@Test
	public void anualDejaFuera999YDibujaTresCajas() {
		Graph_Muescas g = grafica("0", "0", null);
		List<?>[] data = g.getData();
		// Index 0 is temp_max: the 999.99 of January 1952 is dropped, leaving 20, 22, 24 in row
		// order.
		assertEquals(List.of(20.0, 22.0, 24.0), data[0]);
		// temp_med holds no marker, so all four values remain.
		assertEquals(List.of(15.0, 16.0, 14.0, 17.0), data[1]);
		// prec loses the 999.99 of February 1951.
		assertEquals(List.of(5.0, 7.0, 8.0), data[3]);
		CategoryDataset ds = g.getChart().getCategoryPlot().getDataset();
		assertEquals(3, ds.getColumnCount());
		// Rendering to a 400x300 image must return an image.
		assertFalse(g.getChart().createBufferedImage(400, 300) == null);
	}

	@Test
	public void mensualTomaSoloElMesElegido() {
		// Month "1" in the GUI is February, id_ms 2.
		Graph_Muescas g = grafica("4", "1", "1");
		// The February rows are 1951 (22, with prec 999.99) and 1952 (24, with prec 8), so
		// temp_max keeps both and prec keeps only 8.
		assertEquals(List.of(22.0, 24.0), g.getData()[0]);
		assertEquals(List.of(8.0), g.getData()[3]);
		assertEquals(1, g.getChart().getCategoryPlot().getDataset().getColumnCount());
	}
}
