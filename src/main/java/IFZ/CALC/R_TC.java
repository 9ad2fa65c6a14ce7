/*
 * Builds a Swing panel that summarises monthly trends for one reference code over a chosen range
 * of years. crear_opciones lays out the panels and fills both year combos from the database. It
 * then selects the preset years, registers listeners and builds the table. FillTb calls calcular,
 * which loads the monthly rows and reshapes them into year-by-month matrices. Each of the twelve
 * table rows shows, for four variables, the value from calc.prom, a correlation with the year and
 * the z from mk. Changing a combo recomputes the table, or raises an alert when the final year is
 * not after the initial one; the export button writes the table out.
 */
package IFZ.CALC;

import CALC.Agrtm_mk;
import CALC.Calc_Mx_Mn_P;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.Clean_tb;
import FUCTIONS.Redondeo;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.Menus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class R_TC extends JPanel implements ActionListener,ItemListener {
    private static final long serialVersionUID = 2098894623564384087L;
    /**
     * Reference code and the start and end years, set by the caller before crear_opciones; alerta
     * also restores the combos to these two year strings.
     */
    private String sref,sainc,safn;
    private JTextField ref;
    private JLabel lbrf,lbanic,lbanf;
    private JComboBox<String> ainc,anf;
    private JPanel ptgrafico;
    private ButtonGroup gp;
    private JButton export;
    private JRadioButton excel,txt;
    private DefaultTableModel md;
    private JTable tb;
    private JScrollPane scroll;
    private Iconos icon=new Iconos();
    private Conexion_derby conn=new Conexion_derby();
    private Consultar_db_pz_arry c=new Consultar_db_pz_arry();
    private Clean_tb lim=new Clean_tb();
    private Calc_Mx_Mn_P calc=new Calc_Mx_Mn_P();
    private Agrtm_mk mk=new Agrtm_mk();
    private Redondeo rd=new Redondeo();
    private idm_ifz_cmp idmc=new idm_ifz_cmp();
    private Alertas msjs=new Alertas();
    /**
     * Flat arrays with one slot per database row, in query order (year, then month); calcular
     * sizes them from the count query.
     */
    private double[] Prec,TempMax,TempMed,TempMin,Año;
    /**
     * Year-by-month matrices built by calcular: row j holds the twelve months of the j-th complete
     * year.
     */
    private double [][] TempMax_M,TempMed_M,TempMin_M,Prec_M;
    /**
     * Year of each matrix row, taken from that year's first month, so AñosM[j] pairs with row j of
     * the matrices in CacR.
     */
    private double [] AñosM;
    private boolean idioma;
    /**
     * Supplies getV, the parent used for alerts and spreadsheet export; it must be set before
     * either runs.
     */
    private Menus m;
    public void setSref(String sref) {
        this.sref=sref;
    }
    public void setSainc(String sainc) {
        this.sainc=sainc;
    }
    public void setSafn(String safn) {
        this.safn=safn;
    }
     
    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    public void setM(Menus m){
        this.m=m;
    }
    public R_TC() {
        
    }
    /**
     * The order matters. opciones creates the text field that ref fills, and llenar_combox reads
     * that field. Combos are filled and preset before Evts, so these changes fire no listener. Tb
     * comes last because FillTb reads the combo selections and its scroll pane goes into the panel
     * made by Ptgrafico.
     */
    @SuppressWarnings("unused")
    public void crear_opciones(){
         setLayout(null);
         Ptgrafico();
         opciones();
         exportar();
         ref();
         llenar_combox();
         setValues();
         Evts();
         Tb();
    }
   public void ref(){
      ref.setText(sref);
   }
    /**
     * Creates the titled container that Tb later adds the scroll pane to; it must run before Tb.
     */
    public void Ptgrafico() {
         // idioma false selects Spanish text and true selects English, here and in every other
         // label of the panel.
         Border tit1=new TitledBorder(!isIdioma()?"Resumen de tendencias":"Abstract trends");
         ((TitledBorder)tit1).setTitleColor(Color.BLUE);
         ((TitledBorder)tit1).setTitleFont(new Font("Tahoma", Font.PLAIN,15));
         ptgrafico=new JPanel();
         ptgrafico.setBorder(tit1);
         ptgrafico.setLayout(null);
         ptgrafico.setBounds(5,5,770,555); 
         add(ptgrafico); 
          
    }
    public void opciones(){
         Border tit1=new TitledBorder(!isIdioma()?"Datos":"Data");
         ((TitledBorder)tit1).setTitleColor(Color.BLUE);
         ((TitledBorder)tit1).setTitleFont(new Font("Tahoma", Font.PLAIN,15));
         JPanel pint1=new JPanel();    
         pint1.setBorder(tit1);
         pint1.setLayout(null);
         pint1.setBounds(780,5,220, 150); 
         add(pint1); 
         lbrf=new JLabel();
         lbrf.setText("Ref");
         lbrf.setBounds(10,30, 30, 25); 
         pint1.add(lbrf);
         
        ref=new JTextField();
        ref.setEditable(false);
        ref.setToolTipText(!isIdioma()?"Muestra el código de referencia":"Shows the reference code");
        ref.setCursor(Toolkit.getDefaultToolkit ().createCustomCursor(icon.iconbloqueo.getImage(), new Point(2,2), "Cursor"));
        ref.setBounds(40,30,150,25);
        pint1.add(ref);
        lbanic=new JLabel();
        lbanic.setText(isIdioma()?"First year":"Año inicial");
        lbanic.setBounds(10,70, 60, 25); 
        pint1.add(lbanic);
        ainc=new JComboBox<>();
        ainc.setBounds(75,70,120, 25);
        ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ainc.setToolTipText(!isIdioma()?"Año inicial del período seleccionado":"Start year of selected perid");
        pint1.add(ainc);
        
        lbanf=new JLabel();
        lbanf.setText(isIdioma()?"End year":"Año final");
        lbanf.setBounds(10,110, 60, 25); 
        pint1.add(lbanf);
        anf=new JComboBox<>();
        anf.setBounds(75,110,120, 25);
        anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        anf.setToolTipText(!isIdioma()?"Año final del período seleccionado":"End year of selected perid");
        pint1.add(anf);
        
    }
    /**
     * Loads the distinct years stored for the reference shown in the text field and adds each year
     * to both combos. calcular needs a selection in both combos, so the reference must have at
     * least one year.
     */
    @SuppressWarnings("unchecked")
    public void llenar_combox(){
        ainc.removeAllItems();
        anf.removeAllItems();
        String[] pra1={ref.getText()};
        c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", pra1);
        for(int i=0;i<c.getdatos().length;i++){
            ainc.addItem(c.getdatos()[i].toString());
            anf.addItem(c.getdatos()[i].toString());
        }
        
    }
    /**
     * On a non-editable combo, a year that is not in the list leaves the current selection
     * unchanged.
     */
    public void setValues(){
        ainc.setSelectedItem(sainc);
        anf.setSelectedItem(safn);
    }
     /**
      * Registered only after the combos are filled and preset, so the first table fill comes from
      * Tb, not from an item event.
      */
     public void Evts(){
       ainc.addItemListener(this);
       anf.addItemListener(this);
     }
    /**
     * Excel starts selected, and the ButtonGroup keeps the two radio buttons exclusive, so
     * actionPerformed runs exactly one export branch.
     */
    public void exportar(){
        
        Border tit1=new TitledBorder(!isIdioma()?"Exportar":"Export");
        ((TitledBorder)tit1).setTitleColor(Color.BLUE);
        ((TitledBorder)tit1).setTitleFont(new Font("Tahoma", Font.PLAIN,15));
        JPanel exptas=new JPanel();    
        exptas.setBorder(tit1);
        exptas.setLayout(null);
        exptas.setBounds(780,160,220, 100); 
        add(exptas); 

     
       export=new JButton();
       export.setText(!isIdioma()?"Exportar":"Export");
       icon.iconexcel.getImage();
       export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(25, 25,Image.SCALE_DEFAULT)));
       export.setToolTipText(!isIdioma()?"Exporta el contenido a excel":"Exports the contents to excel");
       export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
       export.addActionListener(this);
       export.setBounds(50,30,120,25);
       exptas.add(export);

       excel=new JRadioButton();
       excel.setSelected(true);
       excel.setText("Excel");
       excel.setToolTipText(!isIdioma()?"Exporta el contenido de la tabla a .xls":"Exports the contents of the table .xls");
       excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
       excel.setBounds(20,65,60,25);
       exptas.add(excel); 
       txt=new JRadioButton();
       txt.setText("TxT");
       txt.setToolTipText(!isIdioma()?"Exporta el contenido de la tabla a .txt":"Exports the contents of the table .txt");
       txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
       txt.setBounds(150,65,60,25);
       exptas.add(txt);
       
       gp=new ButtonGroup();
       gp.add(excel);
       gp.add(txt);
       
    }
    public void Tb(){
        // The model rejects every edit, so the table only shows computed results.
        md=new DefaultTableModel(){
                private static final long serialVersionUID = 1L;

                @Override
				public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return false;
                }
            };
       tb=new JTable(md);
       tb.getTableHeader().setReorderingAllowed(false);
       tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),35)); 
       tb.setRowHeight(25);
       // Thirteen columns: the month, then a value, r and z for each of four variables. FillTb
       // fills dt in this same order, which puts the z values at indexes 3, 6, 9 and 12, as the
       // renderer expects.
       String[] colums={!isIdioma()?"Meses":"Months","<html>Temp<p>max</html>","r","z","<html>Temp<p>med</html>","r","z","<html>Temp<p>min</html>","r","z","Prec","r","z"};
       for(int i=0;i<colums.length;i++){
           md.addColumn(colums[i]);
       }
       tb.getColumnModel().getColumn(0).setMaxWidth(50);
       FillTb();
       
       // One renderer instance draws every cell. Each branch therefore sets background and
       // foreground explicitly, or a colour from an earlier cell would carry over. A z column cell
       // must hold text that Double.parseDouble accepts.
       tb.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
            
          private static final long serialVersionUID = 1L;
          @Override
          public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row, column);
                if(column>2){
                    this.setHorizontalAlignment(SwingConstants.CENTER);
                }
                // z columns: red above 1.96, light blue below -1.96
                if((column==3 || column==6 || column==9 || column==12) && value!=null && (Double.parseDouble(value.toString())>1.96)){
                    this.setOpaque(true);
                    this.setBackground(Color.RED);
                    this.setForeground(Color.BLACK);
                    
                }
              
                else if((column==3 || column==6 || column==9 || column==12)&& value!=null && (Double.parseDouble(value.toString())<-1.96)){
                    this.setOpaque(true);
                    // Light blue marks values below -1.96; values from -1.96 to 1.96 inclusive
                    // fall to the white branch.
                    this.setBackground(new Color(135,206,250));
                    this.setForeground(Color.BLACK);
                    
                  
                }
                else{
                    this.setOpaque(true);
                    this.setBackground(Color.WHITE);
                    this.setForeground(Color.BLACK);
                }
               
                table.validate();
                table.repaint();
                return this;
            }
        });
       scroll=new JScrollPane(tb);
       scroll.setBounds(10,20, 750, 530);
       ptgrafico.add(scroll);
       
        
    }
    @SuppressWarnings("unused")
    public void FillTb(){
        lim.limpiar(md);
        Object [] dt=new Object[13];
         String[] ocps={"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
         String[] ocps1={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dic"};
        calcular();
        for (int i = 0; i < ocps.length; i++) {
            dt[0]=!isIdioma()?ocps[i]:ocps1[i];
            // PmsVrs computes all twelve months on each call and only index i is used; each column
            // reads the same month index from its matrix.
            dt[1]=PmsVrs(12,TempMax_M)[i];
            dt[2]= CacR(AñosM, TempMax_M, i);
             // Month i's values pass through calc.Valid before the z is computed.
             dt[3]=Tmk(calc.Valid(TempMax_M, i));
            dt[4]=PmsVrs(12,TempMed_M)[i];
            dt[5]= CacR(AñosM, TempMed_M, i);
            dt[6]=Tmk(calc.Valid(TempMed_M, i));
            dt[7]=PmsVrs(12,TempMin_M)[i];
            dt[8]= CacR(AñosM, TempMin_M, i);
            dt[9]=Tmk(calc.Valid(TempMin_M, i));
            dt[10]=PmsVrs(12,Prec_M)[i];
            dt[11]= CacR(AñosM, Prec_M, i);
            dt[12]=Tmk(calc.Valid(Prec_M, i));
            md.addRow(dt);
        }
      
        
        
    }
    /**
     * Pearson correlation between year and the values of month m, rounded to 3 decimals. Values
     * are paired with arrx by year row; a year whose value is 999.99 (missing) is left out.
     * Example: x=1,2,3 and y=2,4,6 give (3*28-6*12)/sqrt((3*14-36)*(3*56-144)) = 12/12 = 1. If all
     * y are equal, both factors are 0 and the quotient is NaN before rounding.
     */
    private double CacR(double[] arrx,double[][] arry,int m){
        // temp holds month m for each year row, in the same order as arrx.
        double [] temp=calc.BdtoDm(arry, m);
		// n comes from Valid(temp), while the loop below skips only 999.99 entries; the formula
		// relies on these two counts being equal.
		int n=calc.Valid(temp).length;
		int i=0;
		double x=0,y=0,sumX=0,sumY=0,sumX2=0,sumY2=0,sumXY=0;
		for(i = 0;i < temp.length; i++ ){
		// Skipping, rather than compacting, keeps index i pointing at the same year in arrx and
		// temp.
		if(temp[i]==999.99)continue;
		x=0;x=arrx[i];
		y=0;y=temp[i];
		sumX = sumX + x;
		sumY = sumY + y;
		sumXY = sumXY + x * y;
		sumX2 = sumX2 + x * x;
		sumY2 = sumY2 + y * y;
		}
		return rd.Redondear(((n * sumXY - sumX * sumY) / Math.pow((n * sumX2 - 
		sumX * sumX) * (n * sumY2 - sumY * sumY),.5)),3);
		
    }
    /**
     * tes and getZ act on the one shared mk instance, so they must run in this order, and each
     * call replaces the previous result.
     */
    private double Tmk(double[] arreglo){
        mk.tes(arreglo);
        return mk.getZ();
    }
    /**
     * The result always has 12 slots. With cant below 12 the trailing slots stay 0, and with cant
     * above 12 the loop runs past the array.
     */
    private double[] PmsVrs(int cant,double[][] arreglo){
        double[]Pm=new double[12];
        for(int i=0;i<cant;i++){
            Pm[i]=calc.prom(arreglo, i);
        }
        return Pm;
    }
    @SuppressWarnings("unused")
	public void calcular(){
        int rows=0;
        // The count query binds the years as strings, while consultar() parses them as integers;
        // both use the same two combo selections.
        String [] pram={sref,ainc.getSelectedItem().toString(),anf.getSelectedItem().toString()};
        rows=Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?", pram)[0].toString());
       
         Prec=new double[rows]; 
         TempMax=new double[rows]; 
         TempMed=new double[rows]; 
         TempMin=new double[rows];
         Año=new double[rows];
         // Must follow the allocations above, since it writes into these arrays by row index.
         consultar();
        int i,j,m;
         int tm=Prec.length/12;
         AñosM=new double[tm];
         TempMax_M=new double[tm][12];
          TempMed_M=new double[tm][12];
           TempMin_M=new double[tm][12];
           Prec_M=new double[tm][12];
         j=0;
        for(i=0;i+12<=Prec.length;i+=12){
            for(m=0;m<12;m++){
                if(m==0){
                    AñosM[j]=Año[i+m];
                }
                TempMax_M[j][m]=TempMax[i+m];
                TempMed_M[j][m]=TempMed[i+m];
                TempMin_M[j][m]=TempMin[i+m];
                Prec_M[j][m]=Prec[i+m];
            }
            j++;
        } 
        
    }
     /**
      * Writes row i of the arrays in ORDER BY order (year, then month id), which the grouping by
      * twelve in calcular depends on. If parsing or the query fails, the stack trace is printed
      * and the arrays keep their zeros.
      */
     public void consultar(){
            PreparedStatement stmt=null;
            ResultSet rs=null;
                try {
                      
                     stmt = conn.conectar().prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms" );
                        stmt.setString(1,sref);
                        stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
                        stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));
                        rs=stmt.executeQuery();
                        int  i=0;
                        while(rs.next()){
                           TempMax[i]=rs.getDouble(1);
                           TempMed[i]=rs.getDouble(2);
                           TempMin[i]=rs.getDouble(3);
                           Prec[i]=rs.getDouble(4);
                           Año[i]=rs.getInt(5);
                           i++;
                        }
                } 
                catch (NumberFormatException | SQLException e) {
                    e.printStackTrace();
                }     
     } 
     /**
      * Uses a fresh query object per call, so the field c and the data it holds from llenar_combox
      * stay untouched.
      */
     public Object[] consultar(String consulta,String[]pra){
         Consultar_db_pz_arry c = new Consultar_db_pz_arry();
         c.consultar(consulta, pra);
         return c.getdatos();
     }

      
    @Override
    public void actionPerformed(ActionEvent e) {
        
        if(e.getSource()==export){
                    // The language and file chooser settings of idmc are applied before either
                    // exporter runs.
                    idmc.setIdioma(isIdioma());
        	        idmc.filechooser();
			if(excel.isSelected()){
				
				// Spreadsheet export of the table, parented on m.getV(), so m must already be set.
				Run_Export r=new Run_Export("R_TC","Resumen de tendencias de cambio climático",tb);
                                r.setIdioma(isIdioma());
				r.Run(m.getV());
			}
			if( txt.isSelected()){
				Export_txt txt = new Export_txt();
                                txt.setIdioma(isIdioma());
				txt.datos("RDT", tb);
				txt.Run();
			}	
     			
		}
        
    }

   
    /**
     * Shows the error, then puts both combos back to the preset years. Each restore that changes a
     * selection fires itemStateChanged again, which rechecks the pair and may refill the table.
     */
    private void alerta() {
        idmc.setIdioma(isIdioma());
        idmc.optionp();
        msjs.setV(m.getV()); 
        msjs.error(!isIdioma() ? "El año final es inferior al año inicial": "The final year is lower than the initial year","Error");
        ainc.setSelectedItem(sainc);
        anf.setSelectedItem(safn);
    }     
    @Override
    public void itemStateChanged(ItemEvent e) {
        
                if(e.getStateChange()==ItemEvent.SELECTED){
                    if(e.getSource()==ainc || e.getSource()==anf){
                        if(Integer.parseInt(anf.getSelectedItem().toString())>Integer.parseInt(ainc.getSelectedItem().toString())){
                            FillTb();
                        }
                        else{
                            alerta();
                        }
                    }
                }
    
    }
}
