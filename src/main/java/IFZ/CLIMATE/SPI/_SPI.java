/*
 * Declares seven int constants numbered 0 through 6 in one interface, so any implementing class
 * can use them as distinct indexes or identifiers.
 */
package IFZ.CLIMATE.SPI;

public interface _SPI 
{
	public static final int TABLA_SPI = 0 ;
	public static final int DATOS = 1 ;
	public static final int INDICES = 2 ;
	public static final int ESCALAS = 3 ;
	public static final int UMBRALES = 4 ;
	public static final int CALCULAR = 5 ;
	public static final int OPCIONES = 6 ;
}
