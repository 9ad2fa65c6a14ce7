/*
 * Loads the shared test sample into the program's database at most once. If station SIN002 is
 * already present, nothing is done. Otherwise it adds the country, states and years only where
 * missing, inserts the two stations, then streams datos_m_long.csv into datos_m, resolving year
 * ids with INSERT ... SELECT. synchronized keeps concurrent callers in one JVM from loading it
 * twice.
 */
package DB;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Test data: the synthetic sample (country MEXICO, states MEXICO and MORELOS, stations SIN001 and
 * SIN002, 1981-2010, datos_m_long.csv) in the program's database of the working directory, loaded
 * once per database.
 */
public final class Muestra {

	private Muestra() {
	}

	public static synchronized void cargar() throws Exception {
		try (Connection c = new Conexion_derby().conectar()) {
			// SIN002 marks a previous load. The stations are inserted without their own check, so
			// this return is what prevents duplicates.
			if (existe(c, "select ref from estaciones where ref=?", "SIN002"))
				return;
			if (!existe(c, "select nombre from pais where nombre=?", "MEXICO"))
				ejecutar(c, "insert into pais(nombre) values (?)", "MEXICO");
			for (String edo : new String[] { "MEXICO", "MORELOS" })
				if (!existe(c, "select nombre from estado where nombre=?", edo))
					ejecutar(c, "insert into estado(nombre,id_pais) select ?, id_pais from pais where nombre='MEXICO'", edo);
			ejecutar(c, "insert into estaciones(ref,nombre,altitud,latitud,longitud,id_edo) select ?,?,?,?,?, id_edo from estado where nombre=?",
					"SIN001", "ESTACION SINTETICA ALTIPLANO", "2660", "N191730", "W993930", "MEXICO");
			ejecutar(c, "insert into estaciones(ref,nombre,altitud,latitud,longitud,id_edo) select ?,?,?,?,?, id_edo from estado where nombre=?",
					"SIN002", "ESTACION SINTETICA VALLE", "1510", "N185530", "W991400", "MORELOS");
			for (int an = 1981; an <= 2010; an++)
				if (!existe(c, "select num_an from años where num_an=?", an))
					ejecutar(c, "insert into años(num_an) values (?)", an);
			try (BufferedReader r = new BufferedReader(new InputStreamReader(
					Muestra.class.getResourceAsStream("/datos_m_long.csv"), StandardCharsets.UTF_8));
					PreparedStatement st = c.prepareStatement("insert into datos_m(ref,id_an,id_ms,temp_max,temp_med,temp_min,prec) "
							+ "select ?, id_an, ?, ?, ?, ?, ? from años where num_an=?")) {
				// Skips the header line.
				r.readLine();
				for (String l; (l = r.readLine()) != null;) {
					// The columns are 0 ref, 1 year, 2 month id, and 4 to 7 max, mean and min
					// temperature and precipitation. Column 3 is not read.
					String[] v = l.split(",");
					st.setString(1, v[0]);
					st.setInt(2, Integer.parseInt(v[2]));
					for (int i = 0; i < 4; i++)
						st.setDouble(3 + i, Double.parseDouble(v[4 + i]));
					// The year goes into the WHERE of the SELECT, so a year outside 1981-2010
					// selects no row and inserts nothing.
					st.setInt(7, Integer.parseInt(v[1]));
					st.executeUpdate();
				}
			}
		}
	}

	private static boolean existe(Connection c, String sql, Object v) throws SQLException {
		try (PreparedStatement st = c.prepareStatement(sql)) {
			st.setObject(1, v);
			try (ResultSet rs = st.executeQuery()) {
				// Any returned row means the value exists.
				return rs.next();
			}
		}
	}

	private static void ejecutar(Connection c, String sql, Object... v) throws SQLException {
		try (PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < v.length; i++)
				st.setObject(i + 1, v[i]);
			st.executeUpdate();
		}
	}
}
