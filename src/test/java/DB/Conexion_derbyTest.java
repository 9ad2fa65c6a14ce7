/*
 * Checks that Conexion_derby creates the schema and the twelve month rows with their day counts.
 * It does this for the program's own database and for a fresh database in a temporary folder.
 * meses flattens the meses table, in id order, into one string that is compared with MESES.
 */
package DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Conexion_derbyTest {

	/**
	 * Each entry is a name followed by its days and then a space, exactly as meses builds it.
	 */
	private static final String MESES = "Ene31 Feb28 Mar31 Abr30 May31 Jun30 Jul31 Ago31 Sep30 Oct31 Nov30 Dic31 ";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void conectarDejaLasTablasListas() throws Exception {
		try (Connection c = new Conexion_derby().conectar()) {
			assertEquals(MESES, meses(c));
		}
	}

	@Test
	public void creaLasTablasSoloEnUnaBaseNueva() throws Exception {
		// create=true makes Derby create a new database inside the temporary folder, which is
		// deleted after the test.
		try (Connection c = DriverManager.getConnection("jdbc:derby:" + tmp.getRoot() + File.separator + "DBCLICMD;create=true")) {
			Conexion_derby.crearTablas(c);
			// PAIS exists now, so the second call must not run the script again.
			Conexion_derby.crearTablas(c);
			assertEquals(MESES, meses(c));
			// Derby stores unquoted names in upper case under the default APP schema, hence AÑOS.
			assertTrue(c.getMetaData().getTables(null, "APP", "AÑOS", null).next());
		}
	}

	private static String meses(Connection c) throws SQLException {
		ResultSet rs = c.createStatement().executeQuery("select nombre, dias from meses order by id_ms");
		StringBuilder s = new StringBuilder();
		while (rs.next()) {
			s.append(rs.getString(1)).append(rs.getInt(2)).append(' ');
		}
		return s.toString();
	}
}
