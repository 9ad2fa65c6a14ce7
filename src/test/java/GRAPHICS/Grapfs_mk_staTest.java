/*
 * Builds Grapfs_mk_sta directly on the event thread with its setters and crear_opciones, then
 * reads the Mann-Kendall Z values per month from the chart's category dataset. The first test
 * checks two months of SIN002. The second deletes the last December of a ten-year station and
 * checks the chart still has a January value.
 */
package GRAPHICS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.sql.Connection;

import javax.swing.table.DefaultTableModel;

import org.jfree.data.category.CategoryDataset;
import org.junit.Test;

import DB.Conexion_derby;
import GUI.Menus;
import IFZ.Marco;

public class Grapfs_mk_staTest {

	/** Mann-Kendall estación, built as Ifz_pre builds it: Z of SIN002's maximum temperature by month (January 1.72, March 0.57). */
	@Test
	public void zPorMes() throws Exception {
		Menus m = Marco.menus();
		// All setters are called before crear_opciones, and the chart is read only after it
		// returns.
		Grapfs_mk_sta g = Marco.enEdt(() -> {
			Grapfs_mk_sta x = new Grapfs_mk_sta();
			x.setName("Mkst");
			x.setSref("SIN002");
			x.setIdioma(false);
			x.setSainc("1981");
			x.setSanf("2010");
			x.setM(m);
			x.setMd(new DefaultTableModel());
			x.crear_opciones();
			return x;
		});
		CategoryDataset d = Marco.grafica(g).getCategoryPlot().getDataset();
		// The row is found by key rather than position; columns 0 and 2 are January and March.
		int fila = d.getRowIndex("Temp Max");
		assertEquals(1.72, d.getValue(fila, 0).doubleValue(), 1e-9);
		assertEquals(0.57, d.getValue(fila, 2).doubleValue(), 1e-9);
	}

	/** A last year without its December (119 rows) is left out instead of stopping the chart. */
	@Test
	public void añoIncompleto() throws Exception {
		// Ten years give 120 monthly rows; the delete below takes one, leaving 119.
		Marco.estacion("HSLMKS", 1981, 1990);
		try (Connection c = new Conexion_derby().conectar()) {
			Marco.ejecutar(c, "delete from datos_m where ref=? and id_ms=12 and id_an=(select id_an from años where num_an=1990)", "HSLMKS");
		}
		Menus m = Marco.menus();
		Grapfs_mk_sta g = Marco.enEdt(() -> {
			Grapfs_mk_sta x = new Grapfs_mk_sta();
			x.setSref("HSLMKS");
			x.setIdioma(false);
			x.setSainc("1981");
			x.setSanf("1990");
			x.setM(m);
			x.setMd(new DefaultTableModel());
			x.crear_opciones();
			return x;
		});
		CategoryDataset d = Marco.grafica(g).getCategoryPlot().getDataset();
		// getValue returns null for an empty cell, so a non-null value means January was computed.
		assertNotNull(d.getValue(d.getRowIndex("Temp Max"), 0));
	}
}
