/*
 * Defines nine int constants numbered 0 to 8 in declaration order.
 */
package IFZ.HM.IFZ;

public interface DG_P {

	public static final int GRAFICA = 0;
	public static final int ESTACION = 1;
	public static final int PERIODOS = 2;
	public static final int VARIABLE = 3;
	public static final int FUNCIONES = 4;
	public static final int MESES = 5;
	public static final int DATOS = 6;
	public static final int OPCIONES = 7;
	public static final int EXPORTACION = 8;
}
