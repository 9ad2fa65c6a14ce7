/*
 * Rounds numero to digitos decimals with rint: Redondear(3.14159, 2) turns 314.159 into 314,
 * giving 3.14.
 */
package FUCTIONS;

public class Redondeo {
	
	public double Redondear(double numero,int digitos){
		int cifras=(int) Math.pow(10,digitos);
		return Math.rint(numero*cifras)/cifras;
	}
}
