package DB;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class Conexion_derby
{
    private static volatile boolean tablasListas;

    /**
     * Opens the embedded database DBCLICMD in the current working directory, creating it and its
     * tables if it is absent. Returns null when the driver class is missing or the connection
     * fails; the error is only printed.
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
            // Checked once per run: the program opens a connection for nearly every statement.
            if (!tablasListas) {
                crearTablas(conn);
                tablasListas = true;
            }
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (SQLException | IOException e) {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * Runs DB/schema.sql when the database has no table PAIS yet, i.e. when it is new. Synchronized
     * because Plataforma.Init opens JDBC and Hibernate (through conectar) on two threads at start.
     */
    static synchronized void crearTablas(Connection conn) throws SQLException, IOException
    {
        if (conn.getMetaData().getTables(null, "APP", "PAIS", null).next()) {
            return;
        }
        String sql = new String(Conexion_derby.class.getResourceAsStream("/DB/schema.sql").readAllBytes(), StandardCharsets.UTF_8);
        try (Statement st = conn.createStatement()) {
            for (String sentencia : sql.split(";")) {
                if (!sentencia.isBlank()) {
                    st.execute(sentencia);
                }
            }
        }
    }
}
