/*
 * Declares eight package-visible double fields and a Calcula method with an empty body.
 */
package CALC;

public class CalcEtoPM {
    
    double delta;
    double gamma;
    double ea;
    double u2;
    double tmean;
    double Rn;
    double G;
    double z;
    
    
    
    
    public void Calcula(){
    
    }
    
}
