/*
 * Runs a query with one bound parameter once, inside the constructor, and appends every result row
 * to the model with a 1-based number in the first column.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;

public class Consultar_db_pz {
    
    private Conexion_derby conn = new Conexion_derby();
    private Object[] datos;
    private PreparedStatement stmt = null;
    private ResultSet rs = null;
    public Consultar_db_pz(DefaultTableModel md, String consulta,int catdd,String pra) {
        try {
            stmt = conn.conectar().prepareStatement(consulta);
            // pra fills the query's single '?'.
            stmt.setObject(1, pra);
            rs = stmt.executeQuery();
            int rows=1;
            while (rs.next()) {
                datos = new Object[catdd];
                datos[0] = rows;
                // Result columns 1 to catdd-1 fill slots 1 to catdd-1, so catdd=2 gives rows like
                // {1, col1}.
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
