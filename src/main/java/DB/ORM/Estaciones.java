/*
 * JPA entity for table Estaciones, keyed by the string column ref that Datos_m rows reference. It
 * holds a name plus altitude, latitude and longitude stored as strings, and a required many-to-one
 * link to an Estado row through id_edo.
 */
package DB.ORM;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "Estaciones")

public class Estaciones {

	/**
	 * The key is not generated, so ref must be set by the caller before the entity is persisted.
	 */
	@Id
	@Column(name = "ref")
	private String Ref;
	@Column(name = "nombre")
	private String Nombre;
	@Column(name = "altitud")
	private String Altitud;
	@Column(name = "latitud")
	private String Latitud;
	@Column(name = "longitud")
	private String Longitud;
	/**
	 * nullable=false requires every station to have an Estado when saved.
	 */
	@ManyToOne(targetEntity = Estado.class)
	@JoinColumn(name = "id_edo", nullable = false)
	private Estado estado;

	/**
	 * No-argument constructor needed by JPA to build instances when loading.
	 */
	public Estaciones() {
		super();
	}

	/**
	 * The argument order is ref, name, altitude, longitude, latitude, estado, so longitude comes
	 * before latitude.
	 */
	public Estaciones(String ref, String Nombre,String Alt,String Longt,String Lat,Estado edo) {
		super();
		this.Ref = ref;
		this.Nombre = Nombre;
		this.Altitud=Alt;
		this.Longitud=Longt;
		this.Latitud = Lat;
		this.estado = edo;
	}

	public String getRef() {
		return Ref;
	}

	public void setRef(String ref) {
		Ref = ref;
	}

	public String getNombre() {
		return Nombre;
	}

	public void setNombre(String nombre) {
		Nombre = nombre;
	}
	
	public String getAltitud() {
		return Altitud;
	}

	public void setAltitud(String altitud) {
		Altitud = altitud;
	}

	public String getLatitud() {
		return Latitud;
	}

	public void setLatitud(String latitud) {
		Latitud = latitud;
	}

	public String getLongitud() {
		return Longitud;
	}

	public void setLongitud(String longitud) {
		Longitud = longitud;
	}

	public Estado getEstado() {
		return estado;
	}

	public void setEstado(Estado edo) {
		this.estado = edo;
	}
}
