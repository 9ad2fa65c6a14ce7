package IFZ.STATIONS;

import DB.Conexion_derby;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;

public class QueryStates {

	private Conexion_derby conn = new Conexion_derby(); //clase de conexion a la base de datos SQL derby
	private PreparedStatement stmt=null; //conversacion con la base de datos
	private PreparedStatement stmt1;
	private ResultSet rs=null; //resultados de la consulta
	private ResultSet rs1=null;
	private JComboBox<String> paises; //Combo box de la tabla de paises
	private JComboBox<String> estados; //Combo box de la tabla de estados
	
	
	public void datos(JComboBox<String> paises, JComboBox<String> estados){
		this.paises = paises;
		this.estados = estados;
	}
	
	/**
	 * Looks up the id of the selected country by name, then appends its state names to estados
	 * without clearing it. Callers must empty the list when the country changes. If no country
	 * matches, id 0 is queried.
	 */
	public void consultar(){ //Funcion para consulta y añadir los estados del pais seleccionado a la lista
		try{
			stmt = conn.conectar().prepareStatement("Select nombre from estado where id_pais=?"); //declarar consulta sql
			stmt1=conn.conectar().prepareStatement("Select id_pais from pais where nombre=?");
			stmt1.setString(1, paises.getSelectedItem().toString());
			rs1=stmt1.executeQuery();
			int id = 0;
			while(rs1.next()){//traer la información del resultset
				id=rs1.getInt(1); //obtener el id del pais
			}
			stmt.setInt(1, id);
			rs=stmt.executeQuery();//ejecutar consulta sql
			//añadir los datos con un while
			while(rs.next()){
				estados.addItem(rs.getString(1));
			}
		}catch(SQLException e){
			e.printStackTrace();//imprimir error en consila
		}
	}

}
