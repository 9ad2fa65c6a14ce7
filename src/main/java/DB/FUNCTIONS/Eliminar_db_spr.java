/*
 * Runs a one-parameter update or delete statement and reports the outcome as a boolean. It returns
 * true once executeUpdate returns, and false after printing any SQLException, with no dialog
 * shown.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Eliminar_db_spr {

	private Conexion_derby conn = new Conexion_derby();

	public boolean eliminar(String consulta, String pra) {
		PreparedStatement stmt = null;

		try {
			stmt = (PreparedStatement) conn.conectar().prepareStatement(consulta);
			stmt.setString(1, pra);
			stmt.executeUpdate();
			return true;

		} catch (SQLException e) {
			e.printStackTrace();
			return false;

		}
	}
}
