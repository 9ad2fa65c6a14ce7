/*
 * Measures the trend in a numeric series. tes adds the sign of each later-minus-earlier pair into
 * S. It starts the variance at n(n-1)(2n+5)/18, subtracts a term for each tie group, and turns S
 * into a continuity-corrected Z. The results stay in fields, so tes or tes_m must run before the
 * getters return anything meaningful, and getV and getZ pass their values through Redondear with
 * 2.
 */
package CALC;

import FUCTIONS.Redondeo;

public class Agrtm_mk {
    
    private Redondeo r=new Redondeo();
    private int S;
    private double V;
    private int N;
    private double Z;
            
    
    
    public void tes(double[] arreglo){
        
        int sgn=0;
        int S=0;
        double convees=0;
        int cuenta=1;
        double Zstd=0;
        
        int NR=arreglo.length;
              
        for(int i=0;i<NR;i++){
            
           for(int j=0;j<NR;j++){
          
               // j starts at 0, so each i is first compared with itself and adds 0. The guard
               // keeps i+j inside the array, which gives the sign of x[k]-x[i] for every k>i.
               // Example {3,1,2}: the pairs give -1, -1 and +1, so S=-1.
               if(i+j<NR){
                   
                   if(arreglo[i]<arreglo[i+j]){
                   
                   sgn=1;
                   
                   }
                   
                   if(arreglo[i]==arreglo[i+j]){
                   
                       sgn=0;
                   }
                   
                   if(arreglo[i]>arreglo[i+j]){
                   
                       sgn=-1;
                   }
                   
                   S=S+sgn;
               }
           
           }
       
           
        }
        
      
        convees=(NR*(NR-1.0)*(2.0*NR+5.0))/18.0;
        
        
        // Tie groups are runs of equal values in a sorted copy. cuenta holds the current run
        // length, and its term is subtracted when the run ends.
        double[] o=arreglo.clone();
        java.util.Arrays.sort(o);
        for(int i=0;i<NR-1;i++){
        
            if(o[i]==o[i+1]){
            cuenta++;
            
            if(i==NR-2){
           
               convees=convees-((cuenta*(cuenta-1.0)*(2.0*cuenta+5.0))/18.0);
            
            }
            
            }
            
            if(o[i]!=o[i+1]){
            
               // Example with sorted {1,2,2,3} and NR=4: the variance starts at 4*3*13/18≈8.67.
               // The run of two ends at i=2 and subtracts 2*1*9/18=1, leaving about 7.67, while a
               // run of one subtracts 0.
               convees=convees-((cuenta*(cuenta-1.0)*(2.0*cuenta+5.0))/18.0); 
               
               cuenta=1;
            }
        
        
        // Zstd is recomputed on each pass with the variance so far, so the last pass uses the full
        // correction. With NR below 2 the loop never runs and Z stays 0. Example S=5, V=9:
        // Z=(5-1)/3≈1.33.
        if(S>0){
        Zstd=(S-1)/Math.sqrt(convees);
        }
        
        if(S==0){
        Zstd=0;
        }    
        
         if(S<0){
        Zstd=(S+1)/Math.sqrt(convees);
        }
        
           
        }
        
        this.N=NR;
        this.S=S;
        this.V=convees;
        this.Z=Zstd;
        
    }
    
    
    
    public void tes_m(double[][] arreglo,int m){
        tes(new Calc_HM().BDtoDM(arreglo, m));
    }

    /**
     * @return the S
     */
    public int getS() {
        return S;
    }

    /**
     * @return the V
     */
    public double getV() {
        return r.Redondear(V,2);
    }

    /**
     * @return the N
     */
    public int getN() {
        return N;
    }

    /**
     * @return the Z
     */
    public double getZ() {
        return r.Redondear(Z,2);
    }
    
    
    
    
}
