/*
 * Defines three int constants numbered consecutively from zero.
 */
package IFZ.HM.IFZ;

public interface Periodos {
	public static final int PERIODO_BASE = 0;
	public static final int PERIODO_P1 = 1;
	public static final int PERIODO_P2 = 2;
}
