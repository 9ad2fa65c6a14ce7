/*
 * Maps a JPA entity to table Pais with two columns, an identity key and a name. The no-argument
 * constructor is the one a JPA provider uses to build instances from rows. The two-argument
 * constructor sets the key directly, unlike the generated key given to a new row.
 */
package DB.ORM;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Country; each Estado joins it through id_pais.
 */
@Entity
@Table(name = "Pais")

public class Pais {

	/**
	 * Identity column: the database assigns it, as the JDBC insert into pais(nombre) expects.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id_pais")
	private int id_pais;
	@Column(name = "nombre")
	private String nombre;

	public Pais() {
		super();
	}

	public Pais(int id_pais, String nombre) {
		super();
		this.id_pais = id_pais;
		this.nombre = nombre;
	}

	public int getId_pais() {
		return id_pais;
	}

	public void setId_pais(int id_pais) {
		this.id_pais = id_pais;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
