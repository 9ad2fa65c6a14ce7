/*
 * Builds Cal_ET0 tabs by hand on the event thread for one-year copies of the sample station and
 * reads the January row of the result table. The fixed order is setters, pConstantes, Consultar,
 * then Calcula with 6 decimals. The first test also saves the results and compares them with the
 * stored datos_m columns. The other two test a southern latitude and a month below zero.
 */
package IFZ.CALC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

import DB.Conexion_derby;
import GUI.Menus;
import IFZ.Marco;

public class Cal_ET0Test {

	/**
	 * ET0, built as Ifz_pre builds it for 1981 at SIN001's latitude (19°17' N) with the default
	 * coefficients, then saved. January against an independent FAO-56 computation: Ra 10.86471
	 * mm/day (Tmin 0.2 °C in the latent heat), N 10.95944 h, Hargreaves 3.15369 mm/day (97.76436
	 * mm/month), Thornthwaite 37.16832 mm/month (I 51.662, a 1.30547), 1.19898 mm/day.
	 */
	@Test
	public void eneroHargreavesYThornthwaite() throws Exception {
		Marco.estacion("H11AET", 1981, 1981);
		Menus m = Marco.menus();
		// setName and setLatitud are used only here, and calcular1981 builds its tab without them.
		Cal_ET0 et0 = Marco.enEdt(() -> {
			Cal_ET0 e = new Cal_ET0();
			e.setName("Eto");
			e.setLatitud("N191730");
			e.setIdioma(false);
			e.setM(m);
			e.setEst("PRUEBA H11AET");
			e.setRef("H11AET");
			e.setAni("1981");
			e.setAnf("1981");
			e.pConstantes();
			e.Consultar();
			e.Calcula(6);
			return e;
		});
		JTable tb = Marco.tabla(et0);
		assertEquals(12, tb.getRowCount());
		// These are table columns 7 to 12 in this order: Ra, N, Hargreaves per day, Thornthwaite
		// per day, Hargreaves per month, Thornthwaite per month. The monthly values are the daily
		// ones times 31 days, for example 3.15369 × 31 ≈ 97.7644.
		double[] esperado = { 10.86471, 10.95944, 3.15369, 1.19898, 97.76436, 37.16832 };
		for (int i = 0; i < esperado.length; i++)
			assertEquals(esperado[i], Double.parseDouble(tb.getValueAt(0, 7 + i).toString()), 2e-5);
		Marco.enEdt(() -> {
			et0.insertar_datos();
			return null;
		});
		// The save ends with a "Datos guardados…" message, and the test waits for it and closes it
		// before reading the database.
		Marco.cerrar(Marco.dialogo(d -> Marco.buscar(d, JOptionPane.class, o -> String.valueOf(o.getMessage()).startsWith("Datos guardados")) != null));
		try (Connection c = new Conexion_derby().conectar();
				PreparedStatement s = c.prepareStatement("select ra,hrss,hmd,tmd,hmm,tmm from datos_m where ref='H11AET' and id_ms=1")) {
			ResultSet rs = s.executeQuery();
			rs.next();
			for (int i = 0; i < esperado.length; i++)
				assertEquals(esperado[i], rs.getDouble(i + 1), 2e-5);
		}
	}

	/**
	 * A southern station (S191730) gets its own January Ra and daylight hours: FAO-56 at -19°17'
	 * gives Ra 41.7237 MJ/m² (16.68776 mm/day with Tmin 0.2 °C) and N 13.0406 h, not the northern
	 * 10.86 mm and 10.96 h.
	 */
	@Test
	public void latitudSurConservaSuSigno() throws Exception {
		Marco.estacion("HSLETS", 1981, 1981);
		try (Connection c = new Conexion_derby().conectar()) {
			Marco.ejecutar(c, "update estaciones set latitud='S191730' where ref=?", "HSLETS");
		}
		JTable tb = calcular1981("HSLETS");
		// The tolerance is looser here, 2e-4, since the expected values carry fewer digits.
		assertEquals(16.68776, Double.parseDouble(tb.getValueAt(0, 7).toString()), 2e-4);
		assertEquals(13.04056, Double.parseDouble(tb.getValueAt(0, 8).toString()), 2e-4);
	}

	/**
	 * A January below zero adds nothing to the heat index and has no Thornthwaite
	 * evapotranspiration, and the other months keep a number (no NaN).
	 */
	@Test
	public void mesBajoCeroNoDaNaN() throws Exception {
		Marco.estacion("HNEGET", 1981, 1981);
		try (Connection c = new Conexion_derby().conectar()) {
			Marco.ejecutar(c, "update datos_m set temp_med=-2 where ref=? and id_ms=1", "HNEGET");
		}
		JTable tb = calcular1981("HNEGET");
		// Column 12 is the Thornthwaite monthly total, which must be exactly 0 for the −2 °C
		// January.
		assertEquals(0, Double.parseDouble(tb.getValueAt(0, 12).toString()), 0);
		for (int i = 1; i < 12; i++)
			assertFalse(Double.isNaN(Double.parseDouble(tb.getValueAt(i, 12).toString())));
	}

	/** The ET0 table of a station's 1981, calculated with 6 decimals. */
	private static JTable calcular1981(String ref) throws Exception {
		Menus m = Marco.menus();
		return Marco.tabla(Marco.enEdt(() -> {
			Cal_ET0 e = new Cal_ET0();
			e.setIdioma(false);
			e.setM(m);
			e.setRef(ref);
			e.setAni("1981");
			e.setAnf("1981");
			e.pConstantes();
			e.Consultar();
			e.Calcula(6);
			return e;
		}));
	}
}
