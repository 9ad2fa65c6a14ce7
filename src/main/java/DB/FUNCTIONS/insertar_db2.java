/*
 * Inserts one record in its constructor by binding each pram entry with setString to placeholders
 * 1..n and calling executeUpdate. The finally block then closes the statement and its connection.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/*
 * Insertar en la base de datos
 */

public class insertar_db2 {

	private Conexion_derby conn = new Conexion_derby();
	private PreparedStatement stmt = null;

	public insertar_db2(JFrame v, String consulta, String[] pram) {
		try {

			this.stmt = (PreparedStatement) conn.conectar().prepareStatement(consulta);
			for (int i = 0; i < pram.length; i++) {
				this.stmt.setString( i + 1, pram[i]);

			}
			this.stmt.executeUpdate();


		} catch (SQLException e) {
			e.printStackTrace();
			v.getToolkit().beep();
			// Every SQLException, not only a duplicate key, produces this message naming pram[0].
			// v must not be null because getToolkit is called on it first.
			JOptionPane.showMessageDialog(v, "El registro " + pram[0] + " ya esta ingresado", "Error",
					JOptionPane.ERROR_MESSAGE);

		} finally {
			if (this.stmt != null) {
				try {
					Connection c = this.stmt.getConnection();
					this.stmt.close();
					c.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
