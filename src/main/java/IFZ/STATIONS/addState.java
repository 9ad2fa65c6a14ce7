package IFZ.STATIONS;

import DB.ORM.Estaciones;
import DB.ORM.Estado;
import DB.SessionHibernate;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

/**
 * Saves a new station linked to the state chosen in the combo box.
 */
public class addState {
	SessionHibernate hb=new SessionHibernate();
	private JTextField ref,nb,latitud,longitud,altitud;
	private JComboBox<String>estados;
	private JFrame v;
	/**
	 * Must be called before insertar, otherwise the fields are null.
	 */
	public void datos(JTextField ref,JTextField nb,JTextField latitud,JTextField longitud,JTextField altitud,
	JComboBox<String>estados,JFrame v) {
		this.v=v;
		this.ref=ref;
		this.nb=nb;
		this.latitud=latitud;
		this.longitud=longitud;
		this.altitud=altitud;
		this.estados=estados;
	}
	public void insertar() {
	addStation();
	} 
	//metodo usado para añadir una estacion
	public void addStation() {
		Session session=hb.getSessionFactory().getCurrentSession();
		Transaction tx=null;
		try {
			tx=session.beginTransaction();
			//Query obtener el estado seleccionado
			Query<Estado> query=session.createQuery("FROM Estado where nombre=:nombre",Estado.class);
			// The selected item is matched by name, and the first matching state is used.
			query.setParameter("nombre",estados.getSelectedItem());
			List<Estado> edo=query.list();//conversion de query a lista
			// If no state matches, this throws IndexOutOfBoundsException, which the catch below
			// does not handle; finally still closes the session.
			Estado estado=edo.get(0);
			//Crear pojo estaciones y agregar los datos de nueva estacion
			Estaciones stations=new Estaciones(ref.getText(),nb.getText(),altitud.getText(),longitud.getText(),latitud.getText(),estado);
			session.save(stations);//añadir estacion a tabla estaciones
			tx.commit();//guardado de cambios
		}catch (HibernateException  e) {
			// tx stays null when beginTransaction itself failed.
			if(tx!=null) {
				tx.rollback();//error en la consulta de añadir estacion
			}
			e.printStackTrace();//mostrar error en el log
		}finally {
			session.close();
		}
	}
}
