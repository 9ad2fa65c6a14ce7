/*
 * Runs single SQL statements whose table and column names come from the caller, with the values
 * bound as parameters. Each query method calls limpiar, runs its statement, copies the rows into
 * the cached row set crs, and then calls cerrar. The readers (getCrs, the getArray family,
 * getMatriz, FillTb and FillTbComp) walk crs afterwards, so a query must run before any of them.
 * Insert, Update and Delete methods only execute and close. On an SQLException the stack trace is
 * printed and the method returns normally.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import com.sun.rowset.CachedRowSetImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;

public class Consultar {

    /**
     * Every statement gets its connection from this object through conectar().
     */
    private Conexion_derby conn = new Conexion_derby();

    public CachedRowSetImpl getCrs() {
        return crs;
    }

    /**
     * Holds the last query's rows in memory, so the readers can still move through them after
     * cerrar has closed the connection.
     */
    private CachedRowSetImpl crs = null;
    private PreparedStatement stmt = null;
    private ResultSet rs = null;

    /**
     * Sets the statement, result set and cached rows back to null, so crs is null after a failed
     * query rather than still holding the previous result.
     */
    public void limpiar() {
        crs = null;
        stmt = null;
        rs = null;
    }

    /**
     * Builds "Select campo from tabla" with no filter, and campo may be a comma-separated list.
     */
    public void Consulta(String campo, String tabla) {
        limpiar();
        try {
            stmt = conn.conectar().prepareStatement("Select " + campo + " from " + tabla);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * The query text must end with the column being compared: "select * from t where id" with
     * column "nombre" becomes "select * from t where id=? order by nombre ASC", and valor is bound
     * to the '?'.
     */
    public void Consul(String consulta, String valor,String column) {
        limpiar();
        try {
            stmt = conn.conectar().prepareStatement(consulta + "=? order by "+column+" ASC");
            stmt.setString(1, valor);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * Returns the first column of the last matching row, or null when nothing matches or the query
     * fails; crs stays populated with the cursor after its last row.
     */
    public String getIdAn(String campo, String tabla, String cond, String valor) {
        String id = null;
        try {
            stmt = conn.conectar().prepareStatement("Select " + campo + " from " + tabla + " where " + cond + "=?");
            stmt.setString(1, valor);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            while (crs.next()) {
                id =  crs.getString(1);
            }
            return id;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Uses the same single-condition filter as getIdAn but keeps all rows in crs for the readers
     * instead of returning a value.
     */
    public void Consulta_c(String campo, String tabla, String cond, String valor) {
        limpiar();
        try {
            stmt = conn.conectar().prepareStatement("Select " + campo + " from " + tabla + " where " + cond + "=?");
            stmt.setString(1, valor);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    public void Consulta_v(String[] campos, String nb) {
        limpiar();
        // Starts from the first field and appends ",field" for each later one, so {"a","b","c"}
        // gives "a,b,c"; campos must not be empty, because campos[0] is read before the try.
        String camp = campos[0];
        try {
            for (int i = 0; i < campos.length; i++) {
                if (i < campos.length - 1) {
                    camp += (i < campos.length - 1) ? "," : "";
                    camp += campos[i + 1];
                }
            }
            stmt = conn.conectar().prepareStatement("Select " + camp + " from " + nb);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * Joins the fields with commas and the condition names as "name=?" with " and ", so cd
     * {"x","y"} gives "x=? and y=?"; vc is bound in the same order and needs one value per name.
     */
    public void Consulta_Cv(String[] campos, String[] cd, String[] vc, String tb) {
        limpiar();
        String camp = "";
        String cds = "";
        try {
            for (int i = 0; i < campos.length; i++) {
                camp += campos[i] + ((i < campos.length - 1) ? "," : "");
            }
            for (int i = 0; i < cd.length; i++) {
                cds += cd[i] + "=?" + ((i < cd.length - 1) ? " and " : "");
            }
            stmt = conn.conectar().prepareStatement("Select " + camp + " from " + tb + " where " + cds);
            for (int j = 0; j < vc.length; j++) {
                stmt.setObject(j + 1, vc[j]);
            }
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like getIdAn, returns the first column of the last matching row or null, and prints each
     * value it passes.
     */
    public String getIdG(String campo, String tabla, String cond, String valor) {
        limpiar();
        String id = null;
        try {
            stmt = conn.conectar().prepareStatement("Select " + campo + " from " + tabla + " where " + cond + "=?");
            stmt.setObject(1, valor);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            while (crs.next()) {
                id = crs.getString(1);
                System.out.println("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"+"id " + campo + " :" + id);
            }
            return id;
        } catch (SQLException e) {
            e.printStackTrace();

            cerrar();
        }
        return id;
    }

    /**
     * Inserts one row, setting only the single column campo to valor.
     */
    public void Insert(String tabla, String campo, String valor) {
        limpiar();
        try {
            stmt = conn.conectar().prepareStatement("Insert into " + tabla + " (" + campo + ") " + " values(?)");
            stmt.setObject(1, valor);
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * With two columns, {"nombre","ref"} gives "(nombre,ref) values(?,?)"; valor fills the first
     * placeholder as text and valor1 fills the second as an int.
     */
    public void Insert_2c(String tabla, String[] campos, String valor, int valor1) {
        limpiar();
        try {
            String cp = campos[0];
            String sp = "?";
            for (int i = 1; i < campos.length; i++) {
                cp += (i < campos.length) ? "," : "";
                cp += campos[i] + ((i < campos.length - 1) ? "," : "");
                sp += (i < campos.length) ? "," : "";
                sp += "?" + ((i < campos.length - 1) ? "," : "");
            }
            stmt = conn.conectar().prepareStatement("Insert into " + tabla + " (" + cp + ")" + " values(" + sp + ")");
            stmt.setString(1, valor);
            stmt.setInt(2, valor1);
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * The placeholders match the column count, so {"a","b","c"} gives "(a,b,c) values(?,?,?)";
     * valores are bound in the same order, so both arrays need the same length.
     */
    public void Insert_Vv(String tabla, String[] campos, String[] valores) {
        limpiar();
        try {
            String cp = campos[0];
            String sp = "?";
            for (int i = 1; i < campos.length; i++) {
                cp += (i < campos.length) ? "," : "";
                cp += campos[i];
                sp += (i < campos.length) ? "," : "";
                sp += "?";
            }
            stmt = conn.conectar().prepareStatement("Insert into " + tabla + " (" + cp + ")" + " values(" + sp + ")");
            for (int i = 0; i < valores.length; i++) {
                stmt.setObject(i + 1, valores[i]);
            }
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * campos must be at least as long as valores; field i receives valores[i] in every row where
     * cond equals valor_cond.
     */
    public void Update_c(String tabla, String[] campos, String[] valores, String cond, String valor_cond) {
        limpiar();
        try {
            // one statement per field, each with its own value and the condition value
            for (int i = 0; i < valores.length; i++) {
                stmt = conn.conectar().prepareStatement(
                        "Update " + tabla + " set " + campos[i] + "=?" + " where " + cond + "=?");
                stmt.setObject(1, valores[i]);
                stmt.setObject(2, valor_cond);
                stmt.executeUpdate();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * The condition value is bound as an int; the overload below binds it with setObject for text
     * keys.
     */
    public void Update(String tabla, String campo, String valor, String cond, int valor_cond) {
        limpiar();
        try {
            stmt = conn.conectar()
                    .prepareStatement("Update " + tabla + " set " + campo + "=?" + " where " + cond + "=?");
            stmt.setObject(1, valor);
            stmt.setInt(2, valor_cond);
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * Runs the same update, but binds the condition value through setObject.
     */
    public void Update(String tabla, String campo, String valor, String cond, String valor_cond) {
        limpiar();
        try {
            stmt = conn.conectar()
                    .prepareStatement("Update " + tabla + " set " + campo + "=?" + " where " + cond + "=?");
            stmt.setObject(1, valor);
            stmt.setObject(2, valor_cond);
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * Deletes every row where campo equals valor.
     */
    public void Delete_c(String ntb, String campo, String valor) {
        limpiar();
        try {
            stmt = conn.conectar().prepareStatement("Delete from " + ntb + " where " + campo + "=?");
            stmt.setObject(1, valor);
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * Counts the rows in one pass, allocates exactly that size, rewinds with beforeFirst, and
     * copies column 1 in a second pass, so three rows give an array of length 3; crs must have
     * been filled by an earlier query.
     */
    public Object[] getArray() {
        Object[] datos = null;
        try {
            int i = 0;
            while (crs.next()) {
                i++;
            }
            datos = new Object[i];
            crs.beforeFirst();
            for (int u = 0; crs.next(); u++) {
                datos[u] = crs.getString(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return datos;
    }

    /**
     * Uses the same two-pass copy as getArray, typed as String.
     */
    public String[] getArrayS() {
        String[] datos = null;
        try {
            int i = 0;
            while (crs.next()) {
                i++;
            }
            datos = new String[i];
            crs.beforeFirst();
            for (int u = 0; crs.next(); u++) {
                datos[u] = crs.getString(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return datos;
    }

    /**
     * Uses the same two-pass copy, reading column 1 as a double.
     */
    public double[] getArrayD() {
        double[] datos = null;
        try {
            int i = 0;
            while (crs.next()) {
                i++;
            }
            datos = new double[i];
            crs.beforeFirst();
            for (int u = 0; crs.next(); u++) {
                datos[u] = crs.getDouble(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return datos;
    }

    /**
     * Uses the same two-pass copy, reading column 1 as an int.
     */
    public int[] getArrayI() {
        int[] datos = null;
        try {
            int i = 0;
            while (crs.next()) {
                i++;
            }
            datos = new int[i];
            crs.beforeFirst();
            for (int u = 0; crs.next(); u++) {
                datos[u] = crs.getInt(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return datos;
    }

    /**
     * Returns the data column by column, so datos[j][x] is column j+1 of row x; with dm1=2 and
     * four rows the result is 2x4, holding columns 1 and 2, and dm1 must not exceed the result's
     * column count.
     */
    public double[][] getMatriz(int dm1) {
        double[][] datos = null;
        try {
            int i = 0;
            while (crs.next()) {
                i++;
            }
            datos = new double[dm1][i];
            crs.beforeFirst();
            for (int j = 0; j < datos.length; j++) {
                int x = 0;
                while (crs.next()) {
                    datos[j][x] = crs.getDouble(j + 1);
                    x++;
                }
                // Rewinds so that the next column starts again from the first row.
                crs.beforeFirst();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return datos;
    }

    /**
     * Removes rows from the last index down, so each removal leaves the indices still to be
     * removed unchanged.
     */
    public void CleanModelo(DefaultTableModel md) {
        if (md.getRowCount() > 0) {
            for (int i = md.getRowCount() - 1; i > -1; i--) {
                md.removeRow(i);
            }
        }
    }

    /**
     * Replaces the model's rows with a running number in column 0 and the result's first column in
     * column 1.
     */
    public void FillTb(DefaultTableModel md) {
        try {
            CleanModelo(md);
            int rows = 1;
            while (crs.next()) {
                Object[] datos = new Object[2];
                datos[0] = rows;
                datos[1] = crs.getString(1);
                md.addRow(datos);
                rows++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Model column i receives result column i, so a model with four columns takes result columns 1
     * to 3 after the row number.
     */
    public void FillTbComp(DefaultTableModel md) {
        try {
            CleanModelo(md);
            int rows = 1;
            while (crs.next()) {
                Object[] datos = new Object[md.getColumnCount()];
                datos[0] = rows;
                for (int i = 1; i < datos.length; i++) {
                    datos[i] = crs.getString(i);
                }
                md.addRow(datos);
                rows++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the overload above, but the row width comes from colums rather than from the
     * model.
     */
    public void FillTbComp(DefaultTableModel md, int colums) {
        try {
            CleanModelo(md);
            int rows = 1;
            while (crs.next()) {
                Object[] datos = new Object[colums];
                datos[0] = rows;
                for (int i = 1; i < datos.length; i++) {
                    datos[i] = crs.getString(i);
                }
                md.addRow(datos);
                rows++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a complete query text with no parameters and caches its rows.
     */
    public void Consultar_G_E(String consulta) {
        limpiar();
        try {
            stmt = conn.conectar().prepareStatement(consulta);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * Closes the connection it obtained itself before calling cerrar, then returns the cached
     * rows; a failed query returns null, because limpiar cleared crs.
     */
    public CachedRowSetImpl Consultar_G_E_Pag(String consulta) {
        limpiar();
        try {

            Connection con = conn.conectar();
            stmt = con.prepareStatement(consulta);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            con.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
        return crs;
    }

    /**
     * array needs at least as many elements as the query has '?' characters, so "where a=? and
     * b=?" binds array[0] and array[1].
     */
    public void Consultar_G_P(String consulta, Object[] array) {
        limpiar();
        int contador = 0;
        try {
            stmt = conn.conectar().prepareStatement(consulta);
            // number of parameters = number of '?' in the query
            for (int i = 0; i < consulta.length(); i++) {
                char c = consulta.charAt(i);
                if (String.valueOf(c).equals("?")) {
                    contador += 1;
                }
            }
            for (int i = 0; i < contador; i++) {
                stmt.setObject(i + 1, array[i]);
            }
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cerrar();
    }

    /**
     * Closes the connection that conectar() returns after each statement, and only prints any
     * failure.
     */
    private void cerrar() {
        try {
            conn.conectar().close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
