/*
 * Copies the values of six bound Swing fields onto an existing station record and saves it in one
 * Hibernate transaction. Datos must be called first, since updateStations reads the bound fields.
 * It loads the station by the reference text, overwrites name and coordinates, and attaches the
 * Estado whose name matches the combo selection.
 */
package IFZ.STATIONS;

import DB.ORM.Estaciones;
import DB.ORM.Estado;
import DB.SessionHibernate;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

public class updateStation {
	SessionHibernate hb = new SessionHibernate();
	private JTextField ref,nb,latitud,longitud,altitud;
	private JComboBox<String> estados;
	
	/**
	 * Only references are kept, so updateStations reads whatever text the fields hold when it
	 * runs.
	 */
	public void Datos(JTextField ref,JTextField nb,JTextField latitud,JTextField longitud,JTextField altitud,JComboBox<String> estados) {
		this.ref=ref;
		this.nb=nb;
		this.latitud=latitud;
		this.longitud=longitud;
		this.altitud=altitud;
		this.estados=estados;
	}
	public void modificar() {
		updateStations();
	}
	public void updateStations() {
		Estaciones stations;
		// getCurrentSession returns the session bound to the current context, and the finally
		// block closes it after each call.
		Session session = hb.getSessionFactory().getCurrentSession();
        Transaction tx = null;       
       
        try {
            tx = session.beginTransaction();
			
			// A missing station rolls back and returns. No matching Estado raises a runtime error that is not a
			// HibernateException, so rollback is skipped, though finally still closes the session.
			stations =(Estaciones) session.get(Estaciones.class, ref.getText());
			if (stations == null) {
				tx.rollback();
				return;
			}
			stations.setNombre(nb.getText());
			stations.setLatitud(latitud.getText());
			stations.setLongitud(longitud.getText());
			stations.setAltitud(altitud.getText());
			
			Query<Estado> query=session.createQuery("FROM Estado where nombre=:nombre",Estado.class);
			// getSelectedItem returns the displayed item, so the combo must list exact Estado
			// names.
			query.setParameter("nombre", estados.getSelectedItem());
			List<Estado> edo = query.list();
			// If several Estado rows share the name, the first one listed is attached.
			Estado estado = edo.get(0);
			stations.setEstado(estado);
			
			// The station was loaded in this same session, so the commit writes the changed
			// fields.
			session.update(stations);
			tx.commit();
            
        } catch (HibernateException e) {
            if(tx != null) tx.rollback();
            e.printStackTrace();
        }finally {
            session.close();
        }
	}	
}
