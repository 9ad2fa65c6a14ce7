package IFZ.STATIONS;

import DB.Conexion_derby;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

/**
 * Fills paises with every name in pais, appending without clearing, so a second call duplicates
 * the entries. datos must be called first.
 */
public class QueryContrys {
	
	private Conexion_derby conn = new Conexion_derby(); //clase de conexion a la base de datos SQL derby
	private Statement stmt=null; //conversacion con la base de datos
	private ResultSet rs=null; //resultados de la consulta
	private JComboBox<String> paises; //Combo box de paises
	
	public void datos(JComboBox<String> paises){
		this.paises = paises;
	}
	
	public void consultar(){ //Funcion para consulta y añadir los paises al contry list
		try {
			stmt = conn.conectar().createStatement(); //declarar consulta sql
		    rs=stmt.executeQuery("Select nombre from pais"); //ejecutar consulta sql
		    //añadir los datos con un while
		    while(rs.next()){//traer la información del resultset
		    	paises.addItem(rs.getString(1)); //añadir el dato al modelo de la lista de paises
		    }
		} catch (SQLException e) {
			e.printStackTrace(); //imprimir error en consila
		}
	}

}
