/*
 * Defines three int constants numbered consecutively from zero.
 */
package IFZ.HM.IFZ;

public interface Datos {
	public static final int TABLA = 0;
	public static final int PERIODO = 1;
	public static final int EXPORTACION = 2;
}
