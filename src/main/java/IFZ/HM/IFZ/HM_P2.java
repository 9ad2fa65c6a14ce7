/*
 * Defines nine int constants numbered 0 to 8; names and values match HM_P exactly.
 */
package IFZ.HM.IFZ;

public interface HM_P2 {

	public static final int Tabla = 0;
	public static final int Datos = 1;
	public static final int Variables = 2;
	public static final int Tempora = 3;
	public static final int Meses = 4;
	public static final int Opciones = 5;
	public static final int Confiabilidad = 6;
	public static final int Exportar = 7;
	public static final int Grafica_Opciones = 8;
}
