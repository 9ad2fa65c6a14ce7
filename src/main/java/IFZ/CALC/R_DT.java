/*
 * Builds a Swing panel that shows, for one station and a chosen range of years, monthly climate
 * figures drawn from the Derby database together with yearly index means. Functions lays out the
 * panels, fills the station and year combos, applies the preset selection, then builds the table,
 * whose first fill runs FillTb → Calcular → Consultar: count queries size the arrays, the queries
 * fill them, the monthly series are regrouped into year-by-month matrices and each month column is
 * reduced to one row. Changing a combo or the Hargreaves/Thortnwaite choice reruns FillTb. The
 * export button writes the current table to Excel or text.
 */
package IFZ.CALC;

import CALC.Calc_Mx_Mn_P;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

public class R_DT extends JPanel implements ItemListener,ActionListener {
    private static final long serialVersionUID = -4511532332319774568L;
    /**
     * Preset station reference chosen in ref by llenar_combox, setValues and ref(); must be set
     * before Functions.
     */
    private String sref;
    /**
     * Preset first year applied to ainc by setValues.
     */
    private String sainc;

    /**
     * Preset last year applied to anf by setValues.
     */
    private String safn;

    /**
     * Supplies the window passed to alert and export dialogs through getV, so setM must be called
     * before those paths run.
     */
    private Menus m;

    private JLabel lbrf;

    private JLabel lbanic;

    private JLabel lbanf;

    private JComboBox<String> ref;

    private JComboBox<String> ainc;

    private JComboBox<String> anf;

    /**
     * Holds the table's scroll pane; it must exist before Tb adds the scroll to it.
     */
    private JPanel ptgrafico;
    
    private JButton export;

    private ButtonGroup gp,gp1;

    private JRadioButton excel, txt, h, t;

    private DefaultTableModel md;

    private JTable tb;

    private JScrollPane scroll;

    private Iconos icon = new Iconos();

    /**
     * Shared query helper used to list the years of the selected station; consultar uses its own
     * instance instead.
     */
    private Consultar_db_pz_arry c = new Consultar_db_pz_arry();

    private Conexion_derby conn = new Conexion_derby();

    private Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();

    private idm_ifz_cmp idmc = new idm_ifz_cmp();

    private Alertas msjs = new Alertas();

    private Consultar cs = new Consultar();

    /**
     * Monthly series with one entry per (year, month) row returned by Consultar, sized by
     * Calcular's count query.
     */
    private double[] Prec;
    
    private double[] MensualHM;

    private double[] MensualTM;
    
    private double[] TempMax;
    
    private double[] TempMed;
    
    private double[] TempMin;

    private double[] Año;

    /**
     * Year-by-month matrices [year][month] built by Calcular from the flat monthly series.
     */
    private double[][] TempMax_M;

    private double[][] TempMed_M;

    private double[][] TempMin_M;

    private double[][] Prec_M;

    private double[][] ETOHM;

    private double[][] ETOTH;

    /**
     * Year of each matrix row, taken from that year's first month.
     */
    private double[] AñosM;

    /**
     * Yearly index values, one per year row of the indices table; the selected radio button
     * decides which method's columns fill them.
     */
    private double[] Hui;

    private double[] ARi;

    private double[] MFi;

    private double[] Aki;

    private double[] GS;

    private double[] PCi;

    /**
     * false shows Spanish texts and month names, true English; it is read while components are
     * built, so set it before Functions.
     */
    private boolean idioma;

    public R_DT() {

    }

    /**
     * Order matters: pVariables creates h and t and pDatos plus llenar_combox create and fill the
     * combos before Tb, whose FillTb reads them; Evts is last so the initial filling fires no
     * listener.
     */
    public void Functions() {
        setLayout(null);
        pGrafico();
        pDatos();
        pVariables();
        pExportar();
        llenar_combox();
        setValues();
        Tb();
        Evts();
    }
    
    /**
     * Creates the bordered container that Tb later fills with the table's scroll pane.
     */
    public void pGrafico(){
    TitledBorder tit1 = new TitledBorder(!isIdioma()?"Resumen de datos climaticos":"Abstract climatic data");
    tit1.setTitleColor(Color.BLUE);
    tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
    ptgrafico = new JPanel();
    ptgrafico.setBorder(tit1);
    ptgrafico.setLayout(null);
    ptgrafico.setBounds(5, 5, 770, 555);
    add(ptgrafico);
    
    
    }
    /**
     * Builds the data panel with the station combo and the first and last year combos; the combos
     * stay empty until llenar_combox runs.
     */
    public void pDatos(){
        TitledBorder tit1 = new TitledBorder(!isIdioma()?"Datos":"Data");
        tit1.setTitleColor(Color.BLUE);
        tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
        JPanel pint1 = new JPanel();
        pint1.setBorder(tit1);
        pint1.setLayout(null);
        pint1.setBounds(780, 5, 220, 150);
        add(pint1);
        
        lbrf = new JLabel();
        lbrf.setText("Ref");
        lbrf.setBounds(10, 30, 30, 25);
        pint1.add(lbrf);
        
        ref = new JComboBox<String>();
        ref.setToolTipText(!isIdioma()?"Muestra el código de referencia":"Shows the reference code");
        ref.setBounds(40, 30, 150, 25);
         pint1.add(ref);

        lbanic = new JLabel();
        lbanic.setText(!isIdioma()?"Año inicial":"First year");
        lbanic.setBounds(10, 70, 60, 25);
         pint1.add(lbanic);

        ainc = new JComboBox<String>();
        ainc.setBounds(75, 70, 120, 25);
        ainc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ainc.setToolTipText(!isIdioma()?"Año inicial del período seleccionado":"Start year of selected perid");
        pint1.add(ainc);

        lbanf = new JLabel();
        lbanf.setText(!isIdioma()?"Año final":"End year");
        lbanf.setBounds(10, 110, 60, 25);
         pint1.add(lbanf);

        anf = new JComboBox<String>();
        anf.setBounds(75, 110, 120, 25);
        anf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        anf.setToolTipText(!isIdioma()?"Año final del periodo seleccionado":"End year of selected perid");
        pint1.add(anf);
    }

    /**
     * Loads every station reference, selects the preset one, and lists that station's distinct
     * years in both year combos in ascending order.
     */
    public void llenar_combox() {
        ref.removeAllItems();
        cs.Consultar_G_E("Select ref from estaciones order by ref");
        String data[] = cs.getArrayS();
        for (int i = 0; i < data.length; i++) {
            ref.addItem(data[i]);
        }

        ref.setSelectedItem(sref);

        ainc.removeAllItems();
        anf.removeAllItems();
        // Needs at least one station row so that ref has a selected item to read.
        String pra1[] = {ref.getSelectedItem().toString()};
        c.consultar("Select distinct num_an from datos_m,años where "
                + "datos_m.id_an=años.id_an and ref=? order by num_an", pra1);
        for (int i = 0; i < c.getdatos().length; i++) {
            ainc.addItem(c.getdatos()[i].toString());
            anf.addItem(c.getdatos()[i].toString());
        }
    }

    /**
     * Applies the preset station and years; values not in a combo's list leave that selection as
     * it was.
     */
    public void setValues() {
        ref.setSelectedItem(sref);
        ainc.setSelectedItem(sainc);
        anf.setSelectedItem(safn);
    }

    public void Evts() {
        ref.addItemListener(this);
        ainc.addItemListener(this);
        anf.addItemListener(this);
    }
    
    /**
     * Builds the Hargreaves and Thortnwaite radio buttons; Hargreaves starts selected, and the
     * button group keeps one of them selected at a time, so Consultar fills the index arrays once.
     */
    public void pVariables(){
        TitledBorder tit1 = new TitledBorder(!isIdioma()?"Index":"Indexes");
        tit1.setTitleColor(Color.BLUE);
        tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
        JPanel vrabs = new JPanel();
        vrabs.setBorder(tit1);
        vrabs.setLayout(null);
        vrabs.setBounds(780, 160, 220, 100);
        add(vrabs);
        
        h = new JRadioButton();
        h.setText("Hargreaves");
        h.setSelected(true);
        h.setToolTipText(!isIdioma()?"Muestra el calculo de los indices por el metodo de hargreaves":"Shows the Index calculation by the method of hargreaves");
        h.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        h.addActionListener(this);
        h.setBounds(30, 30, 120, 25);
        vrabs.add(h);
        
        t = new JRadioButton();
        t.setText("Thortnwaite");
        t.setToolTipText(!isIdioma()?"Muestra el calculo de los indices por el metodo de thortnwaite":"Shows the Index calculation by the method of thortnwaite");    
        t.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        t.setBounds(30, 60, 120,25);
        t.addActionListener(this);
        vrabs.add(t);
        
        gp1 = new ButtonGroup();
        gp1.add(t);
        gp1.add(h);
    }

    /**
     * Builds the export button and the Excel/TxT format choice; Excel starts selected and the
     * group allows only one.
     */
    public void pExportar() {
 
        TitledBorder tit1 = new TitledBorder(!isIdioma()?"Exportar":"Export");
        tit1.setTitleColor(Color.BLUE);
        tit1.setTitleFont(new Font("Tahoma",Font.PLAIN,15));
        JPanel exptas = new JPanel();
        exptas.setBorder(tit1);
        exptas.setLayout(null);
        exptas.setBounds(780, 260, 220, 100);
        add(exptas);
        
        export = new JButton();
        export.setText(!isIdioma()?"Exportar":"Export");
        icon.iconexcel.getImage();
        export.setIcon(new ImageIcon(icon.iconexcel.getImage().getScaledInstance(25, 25, 1)));
        export.setToolTipText(!isIdioma()?"Exporta el contenido a excel":"Exports the contents to excel"); 
        export.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        export.addActionListener(this);
        export.setBounds(50, 30, 120, 25);
        exptas.add(export);

        excel = new JRadioButton();
        excel.setSelected(true);
        excel.setText("Excel");
        excel.setToolTipText(!isIdioma()?"Exporta el contenido de la tabla a .xls":"Exports the contents of the table .xls"); 
        excel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        excel.setBounds(20, 65, 60, 25);
        exptas.add(excel);

        txt = new JRadioButton();
        txt.setText("TxT");
        txt.setToolTipText(!isIdioma()?"Exporta el contenido de la tabla a .txt":"Exports the contents of the table .txt"); 
        txt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        txt.setBounds(150, 65, 60, 25);
        exptas.add(txt);

        gp = new ButtonGroup();
        gp.add(excel);
        gp.add(txt);

    }

    /**
     * Fills arrays that Calcular must allocate first; each result row i goes to index i, so the
     * count queries bound the loops.
     */
    public void Consultar() {
        PreparedStatement stmt = null, stmt1 = null, stmt2 = null;
        ResultSet rs = null, rs1 = null, rs2 = null;
        try {

            // Ordering by year and then month id puts each year's months in twelve consecutive
            // rows, which Calcular's regrouping relies on.
            stmt = conn.conectar().prepareStatement("Select prec,hmm,tmm,temp_max,temp_med,"
                    + "temp_min,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and "
            + "datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,"
                            + "meses.id_ms");
            stmt.setString(1, ref.getSelectedItem().toString());
            stmt.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
            stmt.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));

            rs = stmt.executeQuery();

            for (int i = 0; rs.next(); i++) {
                Prec[i] = rs.getDouble(1);
                MensualHM[i] = rs.getDouble(2);
                MensualTM[i] = rs.getDouble(3);
                TempMax[i] = rs.getDouble(4);
                TempMed[i] = rs.getDouble(5);
                TempMin[i] = rs.getDouble(6);
                Año[i] = rs.getInt(7);
            }
  
            // Both branches write the same index arrays, so the table's index columns show
            // whichever method is selected.
            if (h.isSelected()) {

                stmt1 = conn.conectar().prepareStatement("Select hui_h,ari_h,mfi_h,aki_h,gs_h,pci_h from"
                        + " indices,años where indices.id_an=años.id_an and ref=? and num_an between ?"
                        + " and ? order by num_an");
                stmt1.setString(1, ref.getSelectedItem().toString());
                stmt1.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
                stmt1.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));

                rs1 = stmt1.executeQuery();

                for (int i = 0; rs1.next(); i++) {
                    Hui[i] = rs1.getDouble(1);
                    ARi[i] = rs1.getDouble(2);
                    MFi[i] = rs1.getDouble(3);
                    Aki[i] = rs1.getDouble(4);
                    GS[i] = rs1.getDouble(5);
                    PCi[i] = rs1.getDouble(6);
                }
            }
            
            if (t.isSelected()) {

                stmt2 = conn.conectar().prepareStatement("Select hui_t,ari_t,mfi_t,aki_t,gs_t,pci_t from"
                        + " indices,años where indices.id_an=años.id_an and ref=? and num_an between ?"
                        + " and ? order by num_an");
                stmt2.setString(1, ref.getSelectedItem().toString());
                stmt2.setInt(2, Integer.parseInt(ainc.getSelectedItem().toString()));
                stmt2.setInt(3, Integer.parseInt(anf.getSelectedItem().toString()));

                rs2 = stmt2.executeQuery();

                for (int u = 0; rs2.next(); u++) {
                    Hui[u] = rs2.getDouble(1);
                    ARi[u] = rs2.getDouble(2);
                    MFi[u] = rs2.getDouble(3);
                    Aki[u] = rs2.getDouble(4);
                    GS[u] = rs2.getDouble(5);
                    PCi[u] = rs2.getDouble(6);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Sizes all arrays from count queries over the same station and year range, loads them with
     * Consultar, then reshapes the monthly series into [year][month] matrices.
     */
    public void Calcular(){
        int rows = 0;
        String pram[] = {ref.getSelectedItem().toString(),ainc.getSelectedItem().toString()
                        ,anf.getSelectedItem().toString()};
         rows = Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an"
                 + " and ref=? and num_an between ? and ?", pram)[0].toString());

        MensualHM = new double[rows];
        MensualTM = new double[rows];
        Prec = new double[rows];
        TempMax = new double[rows];
        TempMed = new double[rows];
        TempMin = new double[rows];
        Año = new double[rows];
        
        int rows1 = 0;

        String pram1[] = {ref.getSelectedItem().toString(),
            ainc.getSelectedItem().toString(), anf.getSelectedItem().toString()};
        rows1 = Integer.parseInt(consultar("Select count(ref) from indices,años where "
                + "indices.id_an=años.id_an and ref=? and num_an between ? and ?",
                pram1)[0].toString());

        Hui = new double[rows1];
        ARi = new double[rows1];
        MFi = new double[rows1];
        Aki = new double[rows1];
        GS = new double[rows1];
        PCi = new double[rows1];

         Consultar();


        // Integer division drops a trailing partial year: 30 monthly rows give tm = 2 and rows 24
        // to 29 are left out.
        int tm = Prec.length / 12;

        AñosM = new double[tm];
        TempMax_M = new double[tm][12];
        TempMed_M = new double[tm][12];
        TempMin_M = new double[tm][12];
        Prec_M = new double[tm][12];
        ETOHM = new double[tm][12];
        ETOTH = new double[tm][12];

        // Regroup the monthly series into year x month matrices
        for (int i = 0,j = 0; j < tm; j++,i += 12) {
            for (int m = 0; m < 12; m++) {
               
                if(m == 0){
                    AñosM[j] = Año[i + m];
                }
                    
                TempMax_M[j][m] = TempMax[i + m];
                TempMed_M[j][m] = TempMed[i + m];
                TempMin_M[j][m] = TempMin[i + m];
                Prec_M[j][m] = Prec[i + m];
                ETOHM[j][m] = MensualHM[i + m];
                ETOTH[j][m] = MensualTM[i + m];

            }
        }

    }

    /**
     * Runs a parameterized query on a fresh helper so the shared field c keeps its year list, and
     * returns the array that helper collected.
     */
    public Object[] consultar(String consulta, String[] pra) {
        Consultar_db_pz_arry c = new Consultar_db_pz_arry();
        c.consultar(consulta, pra);
        return c.getdatos();
    }

    /**
     * Creates a read-only model with fourteen columns, fills it through FillTb, installs the
     * row-coloring renderer and places the table in ptgrafico.
     */
    public void Tb() {
        md = new DefaultTableModel() {

            private static final long serialVersionUID = -8266399309678995872L;

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

        };
        
        String[] ttips = {"Meses","Temperatura maxima","Temperatura media","Temperatura mínima",
        "Precipitación","Evapotraspiración por hargreaves","Evapotraspiración por thorntwaite"};
        String[] ttips1 = {"Months","Maximum temperature","Average temperature","Minimum temperature",
        "Precipitation","Evapotranspiration by hargreaves","Evapotranspiration by hornthwaite"};

        tb = new JTable(md);
        tb.getTableHeader().setReorderingAllowed(false);
        tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 45));
        tb.setRowHeight(25);
        
        String colums[] = {!isIdioma()?"Meses":"Months","<html>Temp<p>max</html>","<html>Temp<p>med</html>",
        "<html>Temp<p>min</html>","Prec","Etoh","Etot","Hui","ARi","MFi","Aki","GS","PCi","LPC"};

        // Columns must exist before FillTb adds rows, since addRow fits each row to the current
        // column count.
        for (int i = 0; i < colums.length; i++) {
            md.addColumn(colums[i]);
        }
        // Column 4 holds Prec, whose summary cell combines mean and sum text.
        tb.getColumnModel().getColumn(4).setMinWidth(90);
       FillTb();

        tb.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            private static final long serialVersionUID = 4607214214491415256L;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                

                setHorizontalAlignment(SwingConstants.CENTER);

                // Rows 13, 14 and 15 get their own backgrounds and every other row is white; a
                // selected row then overrides this with light blue and blue text.
                switch (row) {
                    case 13:
                        setOpaque(true);
                        setBackground(new Color(0, 191, 255));
                        setForeground(Color.BLACK);

                        break;
                    case 14:
                        setOpaque(true);
                        setBackground(Color.YELLOW);
                        setForeground(Color.BLACK);
     
                        break;
                    case 15:
                        setOpaque(true);
                        setBackground(new Color(244, 164, 96));
                        setForeground(Color.BLACK);

                        break;
                    default:
                        setOpaque(true);
                        setBackground(Color.WHITE);
                        setForeground(Color.BLACK);

                        break;

                }

                if (isSelected) {
                    setOpaque(true);
                    setBackground(new Color(185, 211, 238));
                    setForeground(Color.BLUE);
     

                }

                return this;

            }

        });

        scroll = new JScrollPane(tb);
        scroll.setBounds(10, 20, 750, 530);
        ptgrafico.add(scroll);

    }
    
    /**
     * Clears the table, reloads and regroups the data through Calcular, then adds twelve month
     * rows and one summary row.
     */
    public void FillTb(){
         Clean_tb lim = new Clean_tb();
         lim.limpiar(md);
        Object dt[] = new Object[11];
        String ocps[] = {"Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep",
            "Oct", "Nov", "Dic"};
        String ocps1[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec"};

        Calcular();
        double[] PmTempMax = new double[12];
        double[] PmTempMed = new double[12];
        double[] PmTempMin = new double[12];
        double[] PmPrec = new double[12];
        double[] PmEtoh = new double[12];
        double[] PmEtot = new double[12];
        

        // Each Pm array entry holds calc.prom's result for month column i of the matching
        // year-by-month matrix.
        for (int i = 0; i < ocps.length; i++) {
            PmTempMax[i] = calc.prom(TempMax_M, i);
            PmTempMed[i] = calc.prom(TempMed_M, i);
            PmTempMin[i] = calc.prom(TempMin_M, i);
            PmPrec[i] = calc.prom(Prec_M, i);
            PmEtoh[i] = calc.prom(ETOHM, i);
            PmEtot[i] = calc.prom(ETOTH, i);
    
           
           
        }

        for (int i = 0; i < ocps.length; i++) {
                dt[0] = !isIdioma()?ocps[i]:ocps1[i];
                dt[1] =  PmTempMax[i];
                dt[2] = PmTempMed[i];
                dt[3] = PmTempMin[i];
                dt[4] = PmPrec[i];
                dt[5] = PmEtoh[i];
                dt[6] = PmEtot[i];
                // addRow copies dt into a new row, so reusing dt in the next pass leaves earlier
                // rows unchanged.
                md.addRow(dt);
        }

        // Summary row under an overlined-X/sigma label: means of the monthly columns, Prec as mean
        // then "/" then the sum rounded to two decimals (e.g. a sum of 1200.456 shows as 1200.46),
        // and the mean of each yearly index array over the whole range.
        Object media[] = {"X\u0305/\u03A3", media(PmTempMax), media(PmTempMed), media(PmTempMin),media(PmPrec)+"/"+new Redondeo().Redondear(sumatoria(PmPrec), 2),
             media(PmEtoh), media(PmEtot), media(Hui), media(ARi), media(MFi),media(Aki), media(GS), media(PCi)};
        md.addRow(media);
        
    }
    
    /**
     * Returns the total of the array through commons-math DescriptiveStatistics.
     */
    private double sumatoria(double[] arreglo){
        DescriptiveStatistics sum = new DescriptiveStatistics(arreglo);
        return sum.getSum();
    }
    
    /**
     * Delegates to Calc_Mx_Mn_P.prom on the whole array.
     */
    private double media(double[] arreglo) {
        return new Calc_Mx_Mn_P().prom(arreglo);
    }

    /**
     * Reports a last year before the first, then resets to the full range; those selections fire
     * itemStateChanged again, which refills the table since the range is now valid.
     */
    private void alerta() {
        idmc.setIdioma(isIdioma());
        idmc.optionp();
        msjs.setV(m.getV());
        msjs.error(!isIdioma()?"El año final es inferior al año inicial":"The final year is lower than the initial year", "Error");
        ainc.setSelectedIndex(0);
        anf.setSelectedIndex(anf.getItemCount() - 1);
    }

    @Override
    public void itemStateChanged(ItemEvent x) {

        // Each selection change fires a DESELECTED and a SELECTED event; only SELECTED is handled,
        // so one change triggers one refresh.
        if (x.getStateChange() == ItemEvent.SELECTED) {

            // The count checks skip the events fired while a station switch refills the combos,
            // when the other year combo can still be empty.
            if ((x.getSource() == ainc || x.getSource() == anf) && ainc.getItemCount() > 0 && anf.getItemCount() > 0) {

                int ai = Integer.parseInt(ainc.getSelectedItem().toString());
                int af = Integer.parseInt(anf.getSelectedItem().toString());
                if (af >= ai) {
                    FillTb();
                } else {
                    alerta();
                }

            }

            // A new station replaces both year lists with its own years and selects its full
            // range, which refreshes the table through the year branch.
            if (x.getSource() == ref) {

                ainc.removeAllItems();
                anf.removeAllItems();
                String[] pra1 = {ref.getSelectedItem().toString()};
                c.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=? order by num_an",
                        pra1);
                for (int i = 0; i < c.getdatos().length; i++) {
                    ainc.addItem(c.getdatos()[i].toString());
                    anf.addItem(c.getdatos()[i].toString());
                }
                // A station with no years leaves both combos empty and the table unchanged.
                if (ainc.getItemCount() == 0) {
                    return;
                }
                ainc.setSelectedIndex(0);
                anf.setSelectedIndex(anf.getItemCount() - 1);

            }

        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
  
        // The chosen format decides the writer; both take the table as it stands and the window
        // from m.
        if(e.getSource() == export){
            idmc.setIdioma(isIdioma());
            idmc.filechooser();
            
             if(excel.isSelected()){
                Run_Export r = new Run_Export("R_DT","Resumen de datos",tb);
                r.setIdioma(isIdioma());
                r.Run(m.getV());    
             }
             if(txt.isSelected()){
                 // This local variable shadows the txt radio button field for the rest of this
                 // block.
                 Export_txt txt = new Export_txt();
                 txt.setIdioma(isIdioma());
                 txt.setV(m.getV());
                 txt.datos("RDT", tb);
                 txt.Run();
             }
        }
        
        // Switching the index method reloads the data, so the index means come from the other
        // method's columns.
        if(e.getSource() == h || e.getSource() == t)
            FillTb();


    }
    


    /**
     * Reapplies the preset station to the combo; with listeners installed this reloads the years.
     */
    public void ref() {
        ref.setSelectedItem(sref);
    }

    public void setSref(String sref) {
        this.sref = sref;
    }

    public void setSainc(String sainc) {
        this.sainc = sainc;
    }

    public void setSafn(String safn) {
        this.safn = safn;
    }

    public boolean isIdioma() {
        return idioma;
    }

    /**
     * Labels are chosen while components are built, so a later change does not relabel an already
     * built panel.
     */
    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    public void setM(Menus m) {
        this.m = m;
    }


}
