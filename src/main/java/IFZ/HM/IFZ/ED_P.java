/*
 * Defines five int constants numbered 0 to 4 in declaration order.
 */
package IFZ.HM.IFZ;

public interface ED_P {
	public static final int ESTADARIZACION = 0;
	public static final int DATOS = 1;
	public static final int VARIABLES = 2;
	public static final int METODOLOGIA = 3;
	public static final int EXPORTACION = 4;
}
