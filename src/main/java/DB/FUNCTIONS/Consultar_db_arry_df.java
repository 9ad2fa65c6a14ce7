/*
 * Collects the first column of a query's rows into an array kept in salida, which getdatos returns
 * later. Each method runs its query twice: the first pass counts the rows so the array can be
 * sized exactly, and the second fills it in order. One variant takes a plain query, and the other
 * binds a single parameter.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Consultar_db_arry_df {
    
    private Conexion_derby conn = new Conexion_derby();
    private Object[] salida;
    public void consultar_sinpram(String consulta) {
        Statement stmt = null;
        Statement stmt1 = null;
        ResultSet rs = null;
        ResultSet rs1 = null;
        int rows = 0;
        try {
            stmt = conn.conectar().createStatement();
            rs = stmt.executeQuery(consulta);
            while (rs.next()) {
                rows++;
            }
            
            // Sized from the first pass, so three rows give salida[0] to salida[2].
            salida = new Object[rows];
            stmt1 = conn.conectar().createStatement();
            rs1 = stmt1.executeQuery(consulta);
            int rg = 0;
            while (rs1.next()) {
                salida[rg] = rs1.getObject(1);
                rg++;
            }
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public void consultar_conpram(String consulta, String pra) {
        PreparedStatement stmt = null;
        PreparedStatement stmt1 = null;
        ResultSet rs = null;
        ResultSet rs1 = null;
        int rows = 0;
        try {
            stmt = conn.conectar().prepareStatement(consulta);
            // The query must contain exactly one '?', and the same value is bound again for the
            // second pass.
            stmt.setObject(1, pra);
            rs = stmt.executeQuery();
            while (rs.next()) {
                rows++;
            }
            
            salida = new Object[rows];
            stmt1 = conn.conectar().prepareStatement(consulta);
            stmt1.setObject(1, pra);
            rs1 = stmt1.executeQuery();
            int rg = 0;
            while (rs1.next()) {
                salida[rg] = rs1.getObject(1);
                rg++;
            }
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null until some query has reached the allocation step, and after that the array from
     * the latest such query.
     */
    public Object[] getdatos() {
        return salida;
    }
    
}
