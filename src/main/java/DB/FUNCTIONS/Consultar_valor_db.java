/*
 * Runs a one-parameter query in the constructor and keeps the first column of a result row as a
 * string. dato() returns that value, or null when no row matched or an SQLException was printed.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Consultar_valor_db {

	private Conexion_derby conn = new Conexion_derby();
	private PreparedStatement stmt = null;
	private ResultSet rs = null;
	private String dato;

	public Consultar_valor_db(String consulta, String pram) {
		try {

			this.stmt = (PreparedStatement) conn.conectar().prepareStatement(consulta);
			this.stmt.setString(1, pram);
			this.rs = stmt.executeQuery();
			// Each row overwrites dato, so with several matching rows only the last one remains.
			while (rs.next()) {
				dato = rs.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public String dato() {
		return dato;
	}

}
