package DB;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Conexion_derby
{
    /**
     * Opens the embedded database DBCLICMD in the current working directory, creating it if it is
     * absent. Returns null when the driver class is missing or the connection fails; the error is
     * only printed.
     */
    public Connection conectar()
    {
        Path currentRelativePath = Paths.get("");
        String s = currentRelativePath.toAbsolutePath().toString() + File.separator;

        Connection conn = null;
        String driver = "org.apache.derby.jdbc.EmbeddedDriver";

        String URL = "jdbc:derby:" + s + "DBCLICMD;create=true";

        try
        {
            Class.forName(driver);

            conn = DriverManager.getConnection(URL);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return conn;
    }
}
