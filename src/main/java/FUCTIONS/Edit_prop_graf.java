/*
 * Holds interval settings as strings for EdiGr.intervalo. V_i, V_f and unidad must parse as
 * doubles, while V_tipo and V_cero count as set only when exactly "true".
 */
package FUCTIONS;

public class Edit_prop_graf {
	private String V_i;
	private String V_f;
	private String V_tipo;
	private String V_cero;

	public String getUnidad() {
		return unidad;
	}

	public void setUnidad(String unidad) {
		this.unidad = unidad;
	}

	private String unidad;
	
	public String getV_i() {
		return V_i;
	}
	public void setV_i(String v_i) {
		V_i = v_i;
	}
	public String getV_f() {
		return V_f;
	}
	public void setV_f(String v_f) {
		V_f = v_f;
	}
	public String getV_tipo() {
		return V_tipo;
	}
	public void setV_tipo(String v_tipo) {
		V_tipo = v_tipo;
	}
	public String getV_cero() {
		return V_cero;
	}
	public void setV_cero(String v_cero) {
		V_cero = v_cero;
	}
}
