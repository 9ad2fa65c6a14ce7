/*
 * Defines three int constants numbered consecutively from zero.
 */
package IFZ.HM.IFZ;

public interface C_P {
	public static final int DATOS = 0;
	public static final int COLORES = 1;
	public static final int CAMBIOS = 2;
}
