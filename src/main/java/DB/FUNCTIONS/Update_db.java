/*
 * Runs a parameterized update in its constructor, binding each pram entry in order to placeholders
 * 1..n with setObject. The finally block closes both the statement and its connection, and an
 * SQLException is only printed.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/*
 * Esta funcion se usa para actualizar los datos con los parametros dados
 */

public class Update_db {

	private Conexion_derby conn = new Conexion_derby();
	private PreparedStatement stmt = null;

	public Update_db(String consulta, String pram[]) {
		try {
			this.stmt = (PreparedStatement) conn.conectar().prepareStatement(consulta);
			for (int i = 0; i < pram.length; i++) {
				this.stmt.setObject(i + 1, pram[i]);

			}
			this.stmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();

		} finally {
			if (this.stmt != null) {
				try {
					// The connection is read from the statement before closing it, because
					// getConnection on a closed statement throws.
					java.sql.Connection c = this.stmt.getConnection();
					this.stmt.close();
					c.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
