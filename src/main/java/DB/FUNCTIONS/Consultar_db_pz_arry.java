/*
 * Runs a parameterized query twice through Conexion_derby. The first pass only counts result rows
 * to size salida, and the second pass fills salida with the first column of each row. Call
 * consultar before getdatos, which returns null until then. On an SQLException the stack trace is
 * printed, and salida may be left as it was or only partly filled.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/*
 * Esta funcion se usa para consultar los datos con el WHERE
 */

public class Consultar_db_pz_arry {

	private Conexion_derby conn = new Conexion_derby();
	private PreparedStatement stmt = null;
	private PreparedStatement stmt1 = null;
	private ResultSet rs = null;
	private ResultSet rs1 = null;
	private Object[] salida;

	public void consultar(String consulta, String pra[]) {
		int rows = 0;
		try {
			this.stmt = (PreparedStatement) conn.conectar().prepareStatement(consulta);
			for (int i = 0; i < pra.length; i++) {

				// JDBC placeholders are 1-based, so pra[0] binds the first "?" and pra[n-1] binds
				// the n-th.
				this.stmt.setObject(i + 1, pra[i]);
			}
			this.rs = stmt.executeQuery();
			while (rs.next()) {
				rows++;
			}
			this.salida = new Object[rows];
			this.stmt1 = (PreparedStatement) conn.conectar().prepareStatement(consulta);
			for (int i = 0; i < pra.length; i++) {
				this.stmt1.setObject(i + 1, pra[i]);
			}
			this.rs1 = stmt1.executeQuery();
			int rg = 0;

			while (rs1.next()) {

				// Only column 1 is kept. A query returning 3 rows gives salida of length 3 with
				// those three first-column values in row order.
				salida[rg] = rs1.getObject(1);

				rg++;

			}

		} catch (SQLException e) {
			e.printStackTrace();

		}
	}

	public Object[] getdatos() {
		return this.salida;

	}

}
