/*
 * Runs a one-parameter delete statement in its constructor and shows an error dialog naming parm
 * if the database throws. It then removes the currently selected row from the table's model.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Eliminar_db  {

    private Conexion_derby conn = new Conexion_derby();
	private PreparedStatement stmt = null;
	private JFrame v;

	public void setV(JFrame v) {
		this.v = v;
	}

	public Eliminar_db(JTable tb, String consulta, String parm) {
			try {
				this.stmt = (PreparedStatement) conn.conectar().prepareStatement(consulta);
				this.stmt.setString(1, parm);
				this.stmt.executeUpdate();


			} catch (SQLException e) {
				e.printStackTrace();
				// v can only be set through setV after construction, so inside the constructor it
				// is still null and the dialog has no parent frame.
				JOptionPane.showMessageDialog(v,
						"No se puede eliminar el pais " + parm + " puesto que existen campos relacionados al mismo",
						"Error", JOptionPane.ERROR_MESSAGE);

				  	  	}
			// This check runs after the try/catch whatever its outcome. The model must be a
			// DefaultTableModel or the cast throws, and with no selection (-1) nothing is removed.
			if (tb.getSelectedRow()!=-1) {
			((DefaultTableModel) tb.getModel()).removeRow(tb.getSelectedRow());}
	}

}
