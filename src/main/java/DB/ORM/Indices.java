/*
 * Maps one row of the Indices table to an object through JPA annotations: a generated integer key,
 * two many-to-one links whose foreign keys sit in the columns ref and id_an, and eighteen
 * double-valued columns. The annotations sit on the fields, so the provider reads and writes those
 * fields directly, and the getters and setters are plain pass-throughs for the rest of the
 * program. The provider builds instances through the no-argument constructor when it loads rows;
 * callers can use the full constructor to fill every value at once.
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
@Table(name="Indices")
public class Indices {
    
    /**
     * JPA needs a no-argument constructor to create the entity when loading rows; it leaves every
     * double at 0.0 and both associations null.
     */
    public Indices(){}

    /**
     * Arguments go into the fields one to one with no checks, so null associations and negative or
     * NaN values are stored exactly as given.
     */
    public Indices(int id, Estaciones estaciones, Ans ans, double hui_h, double hui_t, double ari_h, double ari_t, double gs_h, double gs_t, double pci_h, double pci_t, double mfi_h, double mfi_t, double aki_h, double aki_t, double pm_temp_max, double pm_temp_med, double pm_temp_min, double pm_prec, double sm_eto_h, double sm_eto_t) {
        this.id = id;
        this.estaciones = estaciones;
        this.ans = ans;
        this.hui_h = hui_h;
        this.hui_t = hui_t;
        this.ari_h = ari_h;
        this.ari_t = ari_t;
        this.gs_h = gs_h;
        this.gs_t = gs_t;
        this.pci_h = pci_h;
        this.pci_t = pci_t;
        this.mfi_h = mfi_h;
        this.mfi_t = mfi_t;
        this.aki_h = aki_h;
        this.aki_t = aki_t;
        this.pm_temp_max = pm_temp_max;
        this.pm_temp_med = pm_temp_med;
        this.pm_temp_min = pm_temp_min;
        this.pm_prec = pm_prec;
        this.sm_eto_h = sm_eto_h;
        this.sm_eto_t = sm_eto_t;
    }
    
    @Id 
    @GeneratedValue
    @Column(name="id_idc")
    private int id;
    
    /**
     * Many Indices rows may point to the same Estaciones row through the foreign key column ref; a
     * many-to-one is fetched eagerly by JPA default, so loading an Indices row also loads its
     * Estaciones.
     */
    @ManyToOne(targetEntity = Estaciones.class) 
    @JoinColumn(name="ref") 
    private Estaciones estaciones;
    
    /**
     * No cascade is set on either link, so the referenced Ans, like the Estaciones, must already
     * be persisted or managed when this row is flushed.
     */
    @ManyToOne(targetEntity = Ans.class) 
    @JoinColumn(name="id_an") 
    private Ans ans;
    
    /**
     * Every value column is a primitive double, so a database NULL has no representation here and
     * a field never set is written as 0.0.
     */
    @Column(name="hui_h")
    private double hui_h;
    
    @Column(name="hui_t")
    private double hui_t;
    
    @Column(name="ari_h")
    private double ari_h;
    
    @Column(name="ari_t")
    private double ari_t;
    
    @Column(name="gs_h")
    private double gs_h;
    
    @Column(name="gs_t")
    private double gs_t;
    
    @Column(name="pci_h")
    private double pci_h;
    
    @Column(name="pci_t")
    private double pci_t;
    
    @Column(name="mfi_h")
    private double mfi_h;
    
    @Column(name="mfi_t")
    private double mfi_t;
    
    @Column(name="aki_h")
    private double aki_h;

    @Column(name="aki_t")
    private double aki_t;
    
    @Column(name="pm_temp_max")
    private double pm_temp_max;
    
    @Column(name="pm_temp_med")
    private double pm_temp_med;
    
    @Column(name="pm_temp_min")
    private double pm_temp_min;
    
    @Column(name="pm_prec")
    private double pm_prec;
    
    @Column(name="sm_eto_h")
    private double sm_eto_h;
    
    @Column(name="sm_eto_t")
    private double sm_eto_t;
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Estaciones getEstaciones() {
        return estaciones;
    }

    public void setEstaciones(Estaciones estaciones) {
        this.estaciones = estaciones;
    }

    public Ans getAns() {
        return ans;
    }

    public void setAns(Ans ans) {
        this.ans = ans;
    }

    public double getHui_h() {
        return hui_h;
    }

    public void setHui_h(double hui_h) {
        this.hui_h = hui_h;
    }

    public double getHui_t() {
        return hui_t;
    }

    public void setHui_t(double hui_t) {
        this.hui_t = hui_t;
    }

    public double getAri_h() {
        return ari_h;
    }

    public void setAri_h(double ari_h) {
        this.ari_h = ari_h;
    }

    public double getAri_t() {
        return ari_t;
    }

    public void setAri_t(double ari_t) {
        this.ari_t = ari_t;
    }

    public double getGs_h() {
        return gs_h;
    }

    public void setGs_h(double gs_h) {
        this.gs_h = gs_h;
    }

    public double getGs_t() {
        return gs_t;
    }

    public void setGs_t(double gs_t) {
        this.gs_t = gs_t;
    }

    public double getPci_h() {
        return pci_h;
    }

    public void setPci_h(double pci_h) {
        this.pci_h = pci_h;
    }

    public double getPci_t() {
        return pci_t;
    }

    public void setPci_t(double pci_t) {
        this.pci_t = pci_t;
    }

    public double getMfi_h() {
        return mfi_h;
    }

    public void setMfi_h(double mfi_h) {
        this.mfi_h = mfi_h;
    }

    public double getMfi_t() {
        return mfi_t;
    }

    public void setMfi_t(double mfi_t) {
        this.mfi_t = mfi_t;
    }

    public double getAki_h() {
        return aki_h;
    }

    public void setAki_h(double aki_h) {
        this.aki_h = aki_h;
    }

    public double getAki_t() {
        return aki_t;
    }

    public void setAki_t(double aki_t) {
        this.aki_t = aki_t;
    }

    public double getPm_temp_max() {
        return pm_temp_max;
    }

    public void setPm_temp_max(double pm_temp_max) {
        this.pm_temp_max = pm_temp_max;
    }

    public double getPm_temp_med() {
        return pm_temp_med;
    }

    public void setPm_temp_med(double pm_temp_med) {
        this.pm_temp_med = pm_temp_med;
    }

    public double getPm_temp_min() {
        return pm_temp_min;
    }

    public void setPm_temp_min(double pm_temp_min) {
        this.pm_temp_min = pm_temp_min;
    }

    public double getPm_prec() {
        return pm_prec;
    }

    public void setPm_prec(double pm_prec) {
        this.pm_prec = pm_prec;
    }

    public double getSm_eto_h() {
        return sm_eto_h;
    }

    public void setSm_eto_h(double sm_eto_h) {
        this.sm_eto_h = sm_eto_h;
    }

    public double getSm_eto_t() {
        return sm_eto_t;
    }

    public void setSm_eto_t(double sm_eto_t) {
        this.sm_eto_t = sm_eto_t;
    }
}
