/*
 * Fills evapotranspiration columns of a table model, reading its rows in consecutive blocks of
 * twelve as the months of one year. For each block it first sums a monthly heat index from mean
 * temperature into an annual index and derives exponent a from that index. It then computes two
 * monthly values and writes both back through colocar: one from temperature scaled by daylight
 * hours and days, and one from HM, temperature range and radiation. setMd, setDg, setArrayTM and
 * setArrayHM must be called before calcula, and 999.99 marks a missing input that is carried
 * through to the output cells.
 */
package CALC;

import FUCTIONS.Redondeo;

import javax.swing.table.DefaultTableModel;

public class CalcEto {
    
    private DefaultTableModel md;
    private double[] indicemensual=new double[12];
    private int indice;
    private int dias;
    private double precipitacion;
    private double PrecAnual;
    private double IAnual;
    private double a;
    private double Temp_max;
    private double Temp_med;
    private double Temp_min;
    private double Radiacion;
    private double HorasN;
    private double EToSCx;
    private double ETP;
    private double ETOHM;
    private double ETOHMAnual;
    private double ETPAnual;
    private double[] ArrayTM;
    private double[] ArrayHM;
   
    
    public void setArrayTM(double[] ArrayTM){
        this.ArrayTM=ArrayTM;
    }
    public void setArrayHM(double[] ArrayHM){
        this.ArrayHM=ArrayHM;
    }
  
    
    public void setMd(DefaultTableModel md){
        this.md=md;
    }
    
    private Redondeo r=new Redondeo();
    private int dg;
    
    public void setDg(int dg){
    this.dg=dg;
    }
       
    public void calcula(){
    
   // i+=11 and i++ together move i by 12, so the row count must be a multiple of 12 or the inner
   // loops read past the last row.
   for(int i=0;i<md.getRowCount();i+=11,i++){    
       
    indice=0;
    PrecAnual=0;
    precipitacion=0;
   
       for(int j=i;j<i+12;j++){
   
    indicemensual[indice]=indecemensual(Double.valueOf(md.getValueAt(j, 4).toString()));
    precipitacion=Prec(Double.valueOf(md.getValueAt(j, 6).toString()));
    
       
    PrecAnual=PrecAnual+precipitacion;
    indice++;   
    }
    
    IAnual=indiceanual();
    
    a=parametroa(IAnual);
    
  
   indice=0;
   Temp_max=0;
   Temp_med=0;
   Temp_min=0;
   Radiacion=0;
   HorasN=0;
   dias=0;
   EToSCx=0;
   ETP=0;
   ETOHM=0;
   
      for(int j=i;j<i+12;j++){
    Temp_max=Double.parseDouble(md.getValueAt(j, 3).toString());
    Temp_med=Double.parseDouble(md.getValueAt(j, 4).toString());
    Temp_min=Double.parseDouble(md.getValueAt(j, 5).toString());
    precipitacion=Double.valueOf(md.getValueAt(j, 6).toString());
    Radiacion=Double.parseDouble(md.getValueAt(j, 7).toString());
    HorasN=Double.parseDouble(md.getValueAt(j, 8).toString());
    dias=Integer.parseInt(md.getValueAt(j, 13).toString());
    // ArrayTM and ArrayHM are indexed by month position 0-11 within the block, so each needs at
    // least 12 entries.
    EToSCx=CalcEToSc(ArrayTM[indice],Temp_med,IAnual,a);
    ETP=CalcETP(EToSCx,HorasN,dias);
    ETOHM=CalcETOHM(ArrayHM[indice],Temp_max,Temp_med,Temp_min,Radiacion);
    
    if(ETOHM!=999.99)
    ETOHMAnual=ETOHMAnual+(ETOHM*dias);
    
    if(ETP!=999.99)
    ETPAnual=ETPAnual+ETP;
    
    colocar(ETOHM,ETP,dias,j);
     indice++;

}
    
}
           
    }
  

    public double Prec(double prec){
        if(prec==999.99)
        return 0.00;
        else
        return prec;
    } 

    public double indecemensual(double Tem_Med){
        
        // A negative or missing temperature adds 0 to the annual index, while a mean of 20 gives
        // 4^1.514≈8.16.
        if(Tem_Med==999.99||Tem_Med<0)return 0.00;
        double regresa=(Math.pow(Tem_Med/5.00,1.514));
        return regresa;
        
    }
    
    public double indiceanual(){
    double suma=0;
        for(int i=0;i<indicemensual.length;i++)
         suma=suma+indicemensual[i];
       return suma;
    
    }
    
    public double parametroa(double I){
        
       // Example: I=100 gives 0.49239+1.792-0.771+0.675≈2.188.
       double regresa=.49239+(.01792*I)-(.0000771*(Math.pow(I,2)))+(.000000675*(Math.pow(I,3)));
       
       return regresa;
    }
    
    public double CalcEToSc(double TM, double Tem_Med, double IAnual, double a){
        
        if(Tem_Med==999.99)return 999.99;
        if(Tem_Med<0)return 0.00;

      // Example: TM=1, a mean of 20, I=100 and a≈2.188 give 2^2.188≈4.56.
      double regresa=TM*(Math.pow((10*Tem_Med)/IAnual,a));
       
            return regresa;
    }

    
    public double CalcETP(double EToScx, double HorasN,double dias){
        
        if(EToScx==999.99||HorasN==999.99)return 999.99;

        // Example: 100 with 13.5 hours and 31 days gives 100*1.125*1.0333≈116.25.
        double regresa=EToScx*((HorasN/12.0))*(dias/30.0);
        
        return regresa;
        
    }
    
    public double CalcETOHM(double HM, double Tem_Max, double Temp_Med, double Temp_Min, double Radiacion){
    
        if(Tem_Max==999.99||Temp_Med==999.99||Temp_Min==999.99||Radiacion==999.99)return 999.99;
        
        double regresa=HM*(Temp_Med+17.78)*(Math.pow((Tem_Max-Temp_Min),.5))*Radiacion; 
        
        return regresa;
        
        
    }
    
    /**
     * Columns 9 and 11 get ETOHM and ETOHM times dias. Columns 10 and 12 get ETP divided by dias
     * and ETP itself, so a dias of 0 makes column 10 infinite or NaN.
     */
    public void colocar(double ETOHM, double ETP,int dias,int renglon){
    
          if(ETOHM==999.99)
            {
            md.setValueAt(999.99,renglon,9); 
            md.setValueAt(999.99,renglon,11); 
            
            }
          else{
              md.setValueAt(r.Redondear(ETOHM,dg),renglon,9); 
              md.setValueAt(r.Redondear((ETOHM*dias),dg),renglon,11); 
          }
           
          if(ETP==999.99){
            
            md.setValueAt(999.99,renglon,10); 
            md.setValueAt(999.99,renglon,12); 
            }
          else {
              md.setValueAt(r.Redondear((ETP/dias),dg),renglon,10); 
              md.setValueAt(r.Redondear(ETP,dg),renglon,12); 
           
          }
          
    
    }
    
}
