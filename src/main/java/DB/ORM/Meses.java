/*
 * Maps the Meses table to an entity with a generated int key id_ms, a string column nombre and an
 * int column dias; the provider uses the empty constructor, and the three-argument one fills all
 * fields unchecked.
 */
package DB.ORM;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="Meses")
public class Meses {
    
    public Meses(){}

    public Meses(int id_ms, String nombre, int dias) {
        this.id_ms = id_ms;
        this.nombre = nombre;
        this.dias = dias;
    }
    
    
    
    @Id 
    @GeneratedValue
    @Column(name="id_ms")
    private int id_ms;
    
    @Column(name="nombre")
    private String nombre;
    
    /**
     * A primitive int cannot hold a NULL column, and an unset value persists as 0.
     */
    @Column(name="dias")
    private int dias;

    public int getId_ms() {
        return id_ms;
    }

    public void setId_ms(int id_ms) {
        this.id_ms = id_ms;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getDias() {
        return dias;
    }

    public void setDias(int dias) {
        this.dias = dias;
    }
}
