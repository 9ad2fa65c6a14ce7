/*
 * Fits a gamma distribution to a sample and returns exceedance probabilities, one for each whole
 * number from 0 up to a little above the sample maximum. With A as ln(mean) minus the mean of the
 * logs, the shape is (1+sqrt(1+4A/3))/(4A) and the scale is mean/shape. The two-dimensional
 * overload first reduces each row to one value, chosen by the month buttons given to SetMes.
 */
package CALC;

import javax.swing.JRadioButton;

import org.apache.commons.math3.distribution.GammaDistribution;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

/**
 * Distribución Gamma
 */
public class Calc_Gamma {

    private double[] Gamma = null;
    private JRadioButton[] mes = null;
    
    public void SetMes(JRadioButton[] mes){
        this.mes = mes;
    }
    
    public double[] getGamma(double[][] array){
        
        DescriptiveStatistics stds = new DescriptiveStatistics(BdtoDm(array));
        double pm = stds.getMean();
        double lnpm = Math.log(pm);
        double smln = SumLog(BdtoDm(array));
        int tm = array.length;
        double a = lnpm -((1.0/tm)*smln);
        double alfa = (Math.sqrt(1+((4.0/3)*a))+1)/(4*a);
        double beta = stds.getMean()/alfa;
        
        GammaDistribution gamma = new GammaDistribution(alfa,beta);
        // The length is ceil(max + ceil(ceil(max)*10/100)). Example: max 87.3 gives 88*0.1=8.8,
        // which rounds up to 9, and ceil(96.3)=97 entries for the values 0 to 96.
        Gamma=new double[(int)Math.ceil(stds.getMax()+Math.ceil(Math.ceil(stds.getMax())*10/100))];
        
        for(int i = 0; i < Gamma.length; i++){
            Gamma[i] = 1-gamma.cumulativeProbability(i);
        }
         
        return Gamma;
       
    }
    
    public double[] getGamma(double[] array){
        
        DescriptiveStatistics stds = new DescriptiveStatistics(array);
        double pm = stds.getMean();
        double lnpm = Math.log(pm);
        double smln = SumLog(array);
        int tm = array.length;
        double a = lnpm-((1.0/tm)*smln);
        double alfa = (Math.sqrt(1+((4.0/3)*a))+1)/(4*a);
        double beta = stds.getMean()/alfa;
        
        GammaDistribution gamma = new GammaDistribution(alfa,beta);
        Gamma=new double[(int)Math.ceil(stds.getMax()+Math.ceil(Math.ceil(stds.getMax())*10/100))];
        
        for(int i = 0; i < Gamma.length; i++){
            Gamma[i] = 1-gamma.cumulativeProbability(i);
        }
        
        return Gamma;
        
    }
    
    private double SumLog(double[] array){
        double sm = 0;
        for(int i = 0; i < array.length; i++){
            // A zero would make the log infinite, so each zero is replaced in place by 1/(n+1),
            // which changes the array the caller passed. With n=9 a zero becomes 0.1.
            if(array[i]==0)array[i]=1/(array.length+1.0);
            sm += Math.log(array[i]);
        } 
        return sm;
    }
    
    private double[] BdtoDm(double[][] array1){
        
        double [] array = new double[array1.length];
        
        for(int i = 0; i < array1.length; i++){
            for(int m = 0; m < 12;m++){
                // mes needs 12 buttons. Each row keeps the value of the last selected month, and
                // stays 0 if no month is selected.
                if(mes[m].isSelected()){
                    array[i]=array1[i][m];
                }
            }
        }
        
        return array;
    }
            
}
