/*
 * JPA entity mapped to table Datos_m. Each row holds ten double readings linked to one Estaciones,
 * one Ans and one Meses row through required many-to-one join columns. The id is generated by the
 * persistence provider. The remaining members are plain accessors over the mapped fields.
 */
package DB.ORM;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "Datos_m")

public class Datos_m {

	@Id
	@GeneratedValue
	@Column(name = "id_dm")
	private int id_dm;
	/**
	 * nullable=false makes the ref join column NOT NULL in generated schema, so each reading needs
	 * a station before it is persisted.
	 */
	@ManyToOne(targetEntity = Estaciones.class)
	@JoinColumn(name = "ref", nullable = false)
	private Estaciones estaciones;
	/**
	 * The field is named id_an but holds the whole Ans entity, and only its key is stored in
	 * column id_an.
	 */
	@ManyToOne(targetEntity = Ans.class)
	@JoinColumn(name = "id_an", nullable = false)
	private Ans id_an;
	/**
	 * Like id_an, this holds the Meses entity itself, and its key is stored in column id_ms.
	 */
	@ManyToOne(targetEntity = Meses.class)
	@JoinColumn(name = "id_ms", nullable = false)
	private Meses id_ms;
	/**
	 * The readings are primitive doubles, so any value not set stays 0.0 rather than null when the
	 * entity is persisted.
	 */
	@Column(name = "temp_max")
	private double temp_max;
	@Column(name = "temp_med")
	private double temp_med;
	@Column(name = "temp_min")
	private double temp_min;
	@Column(name = "prec")
	private double prec;
	@Column(name = "ra")
	private double ra;
	@Column(name = "hrss")
	private double hrss;
	@Column(name = "hmd")
	private double hmd;
	@Column(name = "tmd")
	private double tmd;
	@Column(name = "hmm")
	private double hmm;
	@Column(name = "tmm")
	private double tmm;

	/**
	 * JPA requires a no-argument constructor to instantiate rows loaded from the table.
	 */
	public Datos_m() {
		super();
	}

	/**
	 * The id_dm argument is not assigned, so id_dm keeps its default of 0 until the provider
	 * generates it or setId_dm is called.
	 */
	public Datos_m(int id_dm, Estaciones estaciones, Ans id_an, Meses id_ms, double temp_max, double temp_med,
			double temp_min, double prec, double ra, double hrss, double hmd, double tmd, double hmm, double tmm) {
		super();
		this.id_an = id_an;
		this.estaciones = estaciones;
		this.id_an = id_an;
		this.id_ms = id_ms;
		this.temp_max = temp_max;
		this.temp_med = temp_med;
		this.temp_min = temp_min;
		this.prec = prec;
		this.ra = ra;
		this.hrss = hrss;
		this.hmd = hmd;
		this.tmd = tmd;
		this.hmm = hmm;
		this.tmm = tmm;
	}

	public int getId_dm() {
		return id_dm;
	}

	/**
	 * Since id_dm is generated, setting it by hand on a new entity conflicts with the provider's
	 * generation.
	 */
	public void setId_dm(int id_dm) {
		this.id_dm = id_dm;
	}

	public Estaciones getEstaciones() {
		return estaciones;
	}

	public void setEstaciones(Estaciones estaciones) {
		this.estaciones = estaciones;
	}

	public Ans getId_an() {
		return id_an;
	}

	public void setId_an(Ans id_an) {
		this.id_an = id_an;
	}

	public Meses getId_ms() {
		return id_ms;
	}

	public void setId_ms(Meses id_ms) {
		this.id_ms = id_ms;
	}

	public double getTemp_max() {
		return temp_max;
	}

	public void setTemp_max(double temp_max) {
		this.temp_max = temp_max;
	}

	public double getTemp_med() {
		return temp_med;
	}

	public void setTemp_med(double temp_med) {
		this.temp_med = temp_med;
	}

	public double getTemp_min() {
		return temp_min;
	}

	public void setTemp_min(double temp_min) {
		this.temp_min = temp_min;
	}

	public double getPrec() {
		return prec;
	}

	public void setPrec(double prec) {
		this.prec = prec;
	}

	public double getRa() {
		return ra;
	}

	public void setRa(double ra) {
		this.ra = ra;
	}

	public double getHrss() {
		return hrss;
	}

	public void setHrss(double hrss) {
		this.hrss = hrss;
	}

	public double getHmd() {
		return hmd;
	}

	public void setHmd(double hmd) {
		this.hmd = hmd;
	}

	public double getTmd() {
		return tmd;
	}

	public void setTmd(double tmd) {
		this.tmd = tmd;
	}

	public double getHmm() {
		return hmm;
	}

	public void setHmm(double hmm) {
		this.hmm = hmm;
	}

	public double getTmm() {
		return tmm;
	}

	public void setTmm(double tmm) {
		this.tmm = tmm;
	}

}
