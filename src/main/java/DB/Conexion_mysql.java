/*
 * Opens a JDBC connection to the MySQL database named in bd on a fixed host, using the user and
 * password held in the fields. The getters expose the same three values.
 */
package DB;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Conexion_mysql
{
    private String bd = "example_licencias";

    public String getBD() {
        return this.bd;
    }

    private String usu = "example_user";

    public String getUsu() {
        return this.usu;
    }

    private String contra = "CHANGE_ME";

    public String getContra() {
        return this.contra;
    }

    /**
     * Returns null on any failure. A SQLException is printed to standard output, and reflection or
     * class-loading errors are printed as stack traces.
     */
    public Connection conectar() {
        Connection con = null;
        String sDriver = "com.mysql.jdbc.Driver";
        // useServerPrepStmts=true asks the driver to prepare statements on the server.
        String sURL = "jdbc:mysql://db.example/" + this.bd + "?useServerPrepStmts=true";

        try {
            Class.forName(sDriver).newInstance();
            con = DriverManager.getConnection(sURL, this.usu, this.contra);
        }
        catch (SQLException p)
        {
            System.out.println("Error de: " + p);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return con;
    }
}
