/*
 * Runs a parameterised query once, inside the constructor, and appends each result row to the
 * table model with a 1-based row number in its first slot.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;

public class Consulta_db_pz_vsp {
    
    private Conexion_derby conn = new Conexion_derby();
    private Object[] datos;
    private PreparedStatement stmt = null;
    private ResultSet rs = null;
    public Consulta_db_pz_vsp(DefaultTableModel md, String consulta,int catdd,String[] pra) {
        try {
            stmt = conn.conectar().prepareStatement(consulta);
            // The values in pra fill the placeholders in order, so pra must hold one entry per '?'
            // in the query.
            for (int i = 0; i < pra.length; i++) {
            	stmt.setObject(i+1, pra[i]);
            }
            rs = stmt.executeQuery();
            int rows=1;
            while (rs.next()) {
                datos = new Object[catdd];
                datos[0] = rows;
                // Result columns 1 to catdd-1 go to slots 1 to catdd-1, so with catdd=3 a row
                // becomes {1, col1, col2}.
                for (int i = 0; i < datos.length; i++) {
                    if (i<catdd-1) {
                        datos[i+1] = rs.getString(i+1);
                    }
                }
                md.addRow(datos);
                rows++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    
}
