/*
 * Builds one row of agro-climatic indices per year from the monthly records of one reference and
 * year range. calcula calls consultar_datos, which counts the matching rows and loads them in year
 * and month order into parallel arrays. calcula then walks the arrays twelve at a time: a first
 * pass sums annual rainfall, limpiar clears the accumulators, and a second pass gathers the
 * ratios, counts and means that colocar_HM appends as a table row. setMd, setDg, setRef, setAinc
 * and setAfn must be called first. hm_tm picks the hmd/hmm series when true and the tmd/tmm series
 * when false, and 999.99 marks a missing value that is left out of each sum.
 */
package CALC;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import FUCTIONS.Redondeo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;

public class Calc_idcAgrC {

  
    private double PrecAnual,Precipitacion,SigmaPPHM,SigmaPPTM,MFiHM,MFiTM,AKiHM,AKiTM,ETOHMAnual,ETPHMAnual,ETPAnual,HUIHM,HUITM,PCiHM,PCiTM,Temp_Max,Temp_Med,Temp_Min,
            Radiacion,HorasN,ETOHM,ETP,ETH,ETT,PmTem_max,PmTem_med,PmTem_min,PmPrec,SumEtoHM,SumEtoTM,SMETOH,SMETOT;
    private int indice;
    private int ARiHM,ARiTM,GSHM,GSTM,AñoEnCurso,NumAños,RowAño;
    private int dias;
    private DefaultTableModel md;
    private Redondeo r=new Redondeo();
    private int dg;
    private String ref,ainc,afn;
    private double[] APrecipitacion; 
    private double[] ATemp_Max;
    private double[] ATemp_Med;
    private double[] ATemp_Min;
    private double[] ARadiacion;
    private double[] AHorasN;
    private double[] AETOHM; 
    private double[] AETP;
    private double[] ETOH;
    private double[] ETOT;
    private int[] Aaño;
    private int[] AFA;
    private int[] Adias; 
    
    
    
    public void setMd(DefaultTableModel md){
        this.md=md;
    }
    
    public void setDg(int dg){
        this.dg = dg;
    }
    
    public void setAfn(String afn){
        this.afn = afn;
    }
    
    public void setAinc(String ainc){
        this.ainc = ainc;
    }
    
    public void setRef(String ref){
        this.ref = ref;
    }
    
    public void consultar_datos(){
     String[] pram={ref,ainc,afn};
     // The row count divided by 12 gives whole years. Example: 36 rows give 3, while 30 would give
     // 2 and leave the last 6 rows unread.
     NumAños = Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?", pram)[0].toString())/12;
     APrecipitacion=new double[NumAños*12];
     ATemp_Max=new double[NumAños*12];
     ATemp_Med=new double[NumAños*12];
     ATemp_Min=new double[NumAños*12];
     ARadiacion=new double[NumAños*12];
     AHorasN=new double[NumAños*12];
     Adias=new int[NumAños*12];
     AETOHM=new double[NumAños*12]; 
     AETP=new double[NumAños*12];
     Aaño=new int[NumAños*12];
     ETOH=new double[NumAños*12];
     ETOT=new double[NumAños*12];
     
     PreparedStatement stmt=null;
     ResultSet rs=null;
     Conexion_derby conn=new Conexion_derby();
     
        // On an SQLException NumAños is set to 0, so calcula then adds no rows.
        try {
            
         stmt=conn.conectar().prepareStatement("Select prec,temp_max,temp_med,temp_min,ra,hrss,meses.dias,hmd,tmd,num_an,hmm,tmm from datos_m,años,meses "
                 + "where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by años.num_an,meses.id_ms");
         stmt.setString(1,ref);
         stmt.setString(2,ainc);
         stmt.setString(3,afn);
         rs=stmt.executeQuery();
         
         int i = 0;
         // Rows are placed by position, so every year needs exactly 12 months for each block of 12
         // to match one year. The bound stops extra rows from overflowing the arrays.
         while(i<NumAños*12 && rs.next()){
         APrecipitacion[i]=rs.getDouble(1);
         ATemp_Max[i]=rs.getDouble(2);
         ATemp_Med[i]=rs.getDouble(3);
         ATemp_Min[i]=rs.getDouble(4);
         ARadiacion[i]=rs.getDouble(5);
         AHorasN[i]=rs.getDouble(6);
         Adias[i]=rs.getInt(7);
         AETOHM[i]=rs.getDouble(8); 
         AETP[i]=rs.getDouble(9);
         Aaño[i]=rs.getInt(10);
         ETOH[i]=rs.getDouble(11);
         ETOT[i]=rs.getDouble(12);
         i++;
         }
            
        } catch (SQLException e) {e.printStackTrace(); NumAños=0;}
     
    }
    
    public void calcula(boolean hm_tm){
    consultar_datos();
    AFA = recolectaAños(Aaño);
    AñoEnCurso=1;
    RowAño=0;
    SMETOH = 0;
    SMETOT = 0;
    // The loop adds 1 and the body adds 11 at the end, so i steps through the year blocks 12 at a
    // time.
    for(int i=0;i<NumAños*12;i++){
    indice=0;
    PrecAnual=0;
    for(int j=i;j<i+12;j++){
    Precipitacion=APrecipitacion[j];
     if(APrecipitacion[j]!=999.99)
     PrecAnual=PrecAnual+Precipitacion; 
    indice++; 
    }
    
    // limpiar has to run after the rainfall pass, because PrecAnual is not among the fields it
    // clears and the second pass divides by it.
    limpiar();
    for(int j=i;j<i+12;j++){
    Temp_Max=ATemp_Max[j];
    Temp_Med=ATemp_Med[j];
    Temp_Min=ATemp_Min[j];
    Precipitacion=APrecipitacion[j];
    Radiacion=ARadiacion[j];
    HorasN=AHorasN[j];
    dias=Adias[j];
    ETOHM=AETOHM[j]; 
    ETP=AETP[j];
    ETH=ETOH[j];
    ETT=ETOT[j]; 
        if(ETOHM!=999.99)
        ETOHMAnual=ETOHMAnual+(ETOHM*dias);
        if(ETP!=999.99)
        ETPAnual=ETPAnual+(ETP*dias);
        if(ETH!=999.99)SMETOH+=(ETH/12);
        if(ETT!=999.99)SMETOT+=(ETT/12);
        // Summing p²/P² gives the share behind PCi, and summing p²/P gives MFi. Example: 12 months
        // of 10 with P=120 give PCi≈8 and MFi=10, while all 120 in one month gives 100 and 120. A
        // zero annual total makes these values NaN or infinite.
        if(Precipitacion!=999.99)
        SigmaPPHM=(SigmaPPHM+((Math.pow(Precipitacion,2)))/((Math.pow(PrecAnual,2))));
        if(Precipitacion!=999.99)
        SigmaPPTM=(SigmaPPTM+((Math.pow(Precipitacion,2)))/((Math.pow(PrecAnual,2)))); 
        if(Precipitacion!=999.99)
        MFiHM=MFiHM+((Math.pow(Precipitacion,2)))/PrecAnual;
        if(Precipitacion!=999.99)
        MFiTM=MFiTM+((Math.pow(Precipitacion,2)))/PrecAnual;
        // Counts the months where the monthly ETO exceeds rainfall.
        if(Precipitacion!=999.99 && ETH>Precipitacion)
        ARiHM++;
        if(Precipitacion!=999.99 && ETT>Precipitacion)
        ARiTM++;
        // GSHM and GSTM get the same count, the months with a mean temperature of 5 or more.
        if(Temp_Med!=999.99 && Temp_Med>=5){
        GSHM++;
        GSTM++;
        }
        // AKi sums only the rainfall above the month's ETO, so a month with a deficit adds
        // nothing.
        if(Precipitacion!=999.99 && Precipitacion>ETH)
        AKiHM=AKiHM+(Precipitacion-ETH);
        if(Precipitacion!=999.99 && Precipitacion>ETT)
        AKiTM=AKiTM+(Precipitacion-ETT);
        // These means divide by 12 even when months are missing, so a missing month lowers the
        // mean instead of being skipped.
        if(Temp_Max!=999.99)
        PmTem_max=PmTem_max+(Temp_Max/12);
        if(Temp_Med!=999.99)
        PmTem_med=PmTem_med+(Temp_Med/12);
        if(Temp_Min!=999.99)
        PmTem_min=PmTem_min+(Temp_Min/12);
        if(Precipitacion!=999.99)
        PmPrec=PmPrec+Precipitacion;
        if(ETOHM!=999.99)
        SumEtoHM=SumEtoHM+ETOHM;
        if(ETP!=999.99)
        SumEtoTM=SumEtoTM+ETP;
    indice++;
    }
        // HUI is annual rainfall divided by the day-weighted ETO total. Example: 600 over 1200
        // gives 0.5.
        HUIHM=(PrecAnual/ETOHMAnual);  
        HUITM=(PrecAnual/ETPAnual); 
        PCiHM=100*(SigmaPPHM);
        PCiTM=100*(SigmaPPTM);
        // Both branches write through colocar_HM, and only the series passed in differs.
        if(hm_tm)
        colocar_HM(AñoEnCurso,AFA[RowAño], HUIHM, ARiHM, (int)GSHM, PCiHM, MFiHM, AKiHM, PmTem_max, PmTem_med, PmTem_min, PmPrec, SMETOH);
        if(!hm_tm)
        colocar_HM(AñoEnCurso,AFA[RowAño], HUITM, ARiTM, (int)GSTM, PCiTM, MFiTM, AKiTM, PmTem_max, PmTem_med, PmTem_min, PmPrec, SMETOT);
    i=i+11;
    AñoEnCurso++;
    RowAño++;
    } 
    }
    
    public void limpiar(){
    indice=0;
    ARiHM=0;
    ARiTM=0;
    GSHM=0;
    GSTM=0;
    SigmaPPHM=0;
    SigmaPPTM=0;
    MFiHM=0;
    MFiTM=0;
    ETOHMAnual=0;
    ETPHMAnual=0;
    AKiHM=0;
    AKiTM=0; 
    PCiHM=0;
    PCiTM=0;
    HUIHM=0;
    HUITM=0;
    Temp_Max=0;
    Temp_Med=0;
    Temp_Min=0;
    Precipitacion=0;
    Radiacion=0;
    HorasN=0;
    dias=0;
    ETOHM=0;
    ETPAnual=0; 
    ETP=0;
    PmTem_max=0;
    PmTem_med=0;
    PmTem_min=0;
    PmPrec=0;
    SumEtoHM=0;
    SumEtoTM=0;
    SMETOH = 0;
    SMETOT = 0;
    }
    
    public Object[] consultar(String consulta, String[] pra){
    Consultar_db_pz_arry c = new Consultar_db_pz_arry();
    c.consultar(consulta, pra);
    return c.getdatos();
    }
    
    /**
     * Takes the year from the first entry of each block of 12. Example: 24 entries give {arry[0],
     * arry[12]}.
     */
    public int[] recolectaAños(int[] arry){
    int[] af = new int[arry.length/12];
    int j = 0;
    for(int i = 0; i < arry.length; i++){
    af[j]=arry[i];
    i = i+11;
    j++;
    }
    return af;
    }
    
    public void colocar_HM(int AñoEnCurso,int año,double HUIHM,int ARiHM,int GSHM,double PCiHM,double MFiHM,double AkiHM,double Temp_Max,double Temp_Med,double Temp_Min,double Prec,double eto){
    // The row holds, in order: the year ordinal counted from 1, the calendar year, HUI, ARi and
    // GS. Then come PCi rounded by Math.round, MFi and AKi put through Redondear with 0 and cast
    // to int, and finally the three temperature means, the rainfall total and the ETO mean, each
    // rounded with dg.
    Object[] datos = new Object[]{AñoEnCurso,año,r.Redondear(HUIHM,dg),ARiHM,GSHM,Math.round(PCiHM),(int)r.Redondear(MFiHM,0),(int)r.Redondear(AkiHM,0),
    r.Redondear(Temp_Max,dg),r.Redondear(Temp_Med,dg),r.Redondear(Temp_Min,dg),r.Redondear(Prec,dg),r.Redondear(eto,dg)                                                
    };
    md.addRow(datos);
    }
    
    /**
     * Builds and appends a row with the same layout as colocar_HM.
     */
    public void colocar_TM(int AñoEnCurso,int año,double HUIHM,int ARiHM,int GSHM,double PCiHM,double MFiHM,double AkiHM,double Temp_Max,double Temp_Med,double Temp_Min,double Prec,double eto){
    Object[] datos = new Object[]{AñoEnCurso,año,r.Redondear(HUIHM,dg),ARiHM,GSHM,Math.round(PCiHM),(int)r.Redondear(MFiHM,0),(int)r.Redondear(AkiHM,0),
    r.Redondear(Temp_Max,dg),r.Redondear(Temp_Med,dg),r.Redondear(Temp_Min,dg),r.Redondear(Prec,dg),r.Redondear(eto,dg)                                                
    };
    md.addRow(datos);
    }
        
}
