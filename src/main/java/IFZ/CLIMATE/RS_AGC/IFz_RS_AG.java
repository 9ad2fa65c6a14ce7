/*
 * Builds a Swing panel that lists the weather stations of a chosen country and state and fills a
 * 26-column table with agroclimatic figures read through conn.conectar(). Choosing a country
 * reloads the state list, and choosing a state passes the model to cs.CleanModelo. Pressing
 * Calcular runs FillTb, which adds one row per station from Consultar and then, on a worker
 * thread, fills the other columns from getIterval, LLuvia, getIndices, getTemp and the four class
 * methods. The ET0 radio buttons pick which columns getIndices, getTemp and LLuvia use, the CORD
 * buttons decide whether coordinates are converted, and the export combo hands the finished table
 * to an Excel or text exporter. Panels must run before the other builders, and pET0 before
 * pCoordenadas.
 */
package IFZ.CLIMATE.RS_AGC;

import CALC.Calc_Mx_Mn_P;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.AgrP;
import FUCTIONS.ComboxWithImages;
import FUCTIONS.Cursores;
import FUCTIONS.Redondeo;
import FUCTIONS.RendererComboxWithImages;
import FUCTIONS.TABLE.Tb_centr_col;
import FUCTIONS.UIProgressBar.Barra_bpD;

import GUI.ICON.Iconos;

import IFZ.GEO.ConvCoords;

import com.sun.rowset.CachedRowSetImpl;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * The panel is its own listener: itemStateChanged handles both combos and the export selector, and
 * actionPerformed handles the Calcular button.
 */
public class IFz_RS_AG extends JPanel implements ItemListener, ActionListener{
    
    
     private static final long serialVersionUID = 376055386901491522L;
     
     /**
      * Titled panels in the order Panels creates them; each builder places its controls in a fixed
      * index: 0 table, 1 country/state, 2 ET0, 3 coordinates, 4 Calcular, 5 export.
      */
     private AgrP[] p;
     /**
      * Model behind tb, with the 26 columns built in pEstaciones; FillTb writes columns 6 to 25 by
      * fixed index, so column order here and there must stay in step.
      */
     private DefaultTableModel md;
     private JTable tb;
     /**
      * cmb[0] holds country names and cmb[1] state names followed by "TODAS"; Consultar binds both
      * as query parameters.
      */
     private JComboBox<String>[] cmb;
     /**
      * Export selector whose index 0 is a prompt; itemStateChanged acts on indexes 1 and 2 only.
      */
     private ComboxWithImages exp;
     /**
      * When idm is false the labels, headers and class names are in Spanish, otherwise in English,
      * except where only one form is written.
      */
     private boolean idm;
     /**
      * ET0[0] (Hargreaves, selected at start) makes the queries read the *_h columns and hmm;
      * ET0[1] makes them read *_t and tmm.
      */
     private JRadioButton[] ET0;
     /**
      * CORD[0] (Decimal, selected at start) makes FillTb convert stored coordinates with
      * getCoordinateDecimal; CORD[1] shows them as stored.
      */
     private JRadioButton[] CORD;
     
     private Iconos icon = new Iconos();
     /**
      * Each query method calls conn.conectar() afresh before preparing its statement.
      */
     private Conexion_derby conn = new Conexion_derby();
     private Cursores cursor = new Cursores();
     /**
      * Shared by getTemp and LLuvia; getIndices creates its own instance instead.
      */
     private Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
     private Consultar cs = new Consultar();
     private Redondeo r = new Redondeo();
    
    public IFz_RS_AG(JTable tb,boolean idm){
        
        // This reference is replaced in pEstaciones by a new JTable, so the table passed in is not
        // the one that is shown or exported.
        this.tb = tb;
        this.idm = idm;
        
        setName("Exportar");
        setLayout(null);
        
        // The builders read each other's fields, so their order inside Functions must be kept.
        Functions();
        
    }
    
    /**
     * pEstaciones runs before pDatos because pDatos selects a state, which fires itemStateChanged
     * and uses md; pET0 runs before pCoordenadas because that loop reads ET0.length.
     */
    private void Functions(){
        
        Panels();
        pEstaciones();
        pDatos();
        pET0();
        pCoordenadas();
        pCalcular();
        pExport();
    }
    
    private void Panels(){
        
        String[] est =  {
                         "Datos",
                         "Estaciones",
                         "<html>ET<sub>0</sub></html>",
                         "Coordenadas",
                         "Calcular",
                         "Exportar"
        };
        
        
        // The array length comes from the six titles, so adding a builder that uses p[6] also
        // needs a seventh title here.
        this.p = new AgrP[est.length];
        
        for(int i=0;i<est.length;i++){
            
            p[i] = new AgrP();
            p[i].agregar(est[i], Color.BLUE);
            p[i].getPanel().setLayout(null);
        }
    }
    
    /**
     * Nests the table's own scroll pane inside a 1900-pixel-wide panel that itself scrolls inside
     * a 750-pixel view, so the wide table is scrolled sideways by the outer pane.
     */
    private void pEstaciones(){
        
        p[0].getPanel().setBounds(10, 10, 770, 555);
        add(p[0].getPanel());
        
        JPanel pf = new JPanel();
        pf.setLayout(null);
        pf.setPreferredSize(new Dimension(1900, 500));
        
        JScrollPane scpf = new JScrollPane(pf);
        scpf.setDoubleBuffered(true);
        scpf.setBounds(10, 20, 750, 530);
        p[0].getPanel().add(scpf);
        
        // Every viewport move of the outer pane repaints it and forces the table to lay itself out
        // again, so the inner table keeps drawing correctly while the outer view shifts.
        scpf.getViewport().addChangeListener(new ChangeListener() {
            
            @Override
            public void stateChanged(ChangeEvent e) {
                scpf.repaint();
                tb.revalidate();
                tb.repaint();
                tb.updateUI();
            }
        });
        
        this.md = new DefaultTableModel();
        // From here on tb and md are the table and model that FillTb fills and the exporters read.
        this.tb = new JTable(this.md);
        this.tb.setDoubleBuffered(true);
        this.tb.getTableHeader().setReorderingAllowed(false); 
        // Keeps the header's current width but sets its height to 65 so the two-line HTML headers
        // fit.
        this.tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 65));
        this.tb.setRowHeight(25);
        
        // Index positions: 6 interval, 7 to 9 rain months, 10 to 20 indices and their classes, 21
        // to 25 temperatures, annual precipitation and ET0; FillTb depends on these numbers.
        String[] cols = {"#",
                         !idm?"CLAVE":"Key",
                         !idm?"NOMBRE":"Name", 
                         !idm?"LATITUD":"LATITUDE", 
                         !idm?"LONGITUD":"LONGITUDE", 
                         !idm?"<html>ALTITUD<br>(MSNM)</html>":"<html>ALTITUDE<br>(MSNM)</html>",
                         !idm?"INTERVALO":"INTERVAL",
                         !idm?"<html><center>MESES DE <br>LLUVIA CONTINUA</html>":"<html><center>MONTHS OF<br>CONTINUOUS RAIN</html>",
                         !idm?"INICIA":"START",
                         !idm?"TERMINA":"FINISH",
                         !idm?"<html><center>ÍNDICE DE <br>HUMEDAD (IH)</html>":"<html><center>INDEX <br>HUMIDITY (IH)</html>",
                         !idm?"CLASE":"CLASS",
                         !idm?"<html><center>ÍNDICE DE <br>EROSIVIDAD (MFI)</html>":"<html><center>INDEX <br>EROSIVITY (MFI)</html>",
                         !idm?"CLASE":"CLASS",
                         !idm?"<html><center>ÍNDICE DE <br>LAVADO DE SUELOS (AKI)</html>":"<html><center>INDEX <br>SOIL WASHING (AKI)</html>",
                         !idm?"CLASE":"CLASS",
                         !idm?"<html><center>ÍNDICE DE <br>CONCENTRACIÓN DE LLUVIAS (PCI)</html>":"<html><center>INDEX <br>RAIN CONCENTRATION (PCI)</html>",
                         !idm?"CLASE":"CLASS",
                         !idm?"<html><center>PERIODO DE <br>DESARROLLO VEGETATIVO (GS)</html>":"<html><center> VEGETATIVE DEVELOPMENT (GS) PERIOD </html>",
                         !idm?"<html><center>ÍNDICE DE <br>ARIDEZ (IH)</html>":"<html><center>INDEX <br>ARIDITY (IH)</html>",
                         !idm?"CLASE":"CLASS",
                         "T MAX",
                         !idm?"T MED":"T AVE",
                         "T MIN",
                         !idm?"PP ANUAL":"PP ANNUAL",
                         "ET0",
    
        };
        
        for(String s:cols)
            md.addColumn(s);
        
        
        // Columns 13, 15 and 17 are the MFI, AKI and PCI class columns, which get wider minimums
        // for their longer labels.
        tb.getColumnModel().getColumn(0).setMaxWidth(40);
        tb.getColumnModel().getColumn(2).setMinWidth(150);
        tb.getColumnModel().getColumn(13).setMinWidth(120);
        tb.getColumnModel().getColumn(15).setMinWidth(130);
        tb.getColumnModel().getColumn(17).setMinWidth(110);
        
        // A header click only prints the column index and name to standard output; it does not
        // sort.
        this.tb.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int col = tb.columnAtPoint(e.getPoint());
                String name = tb.getColumnName(col);
                System.out.println("Column index selected " + col + " " + name);
            }
        });
        
        tb.setDefaultRenderer(Object.class, new Tb_centr_col(5));
        
        JScrollPane scroll = new JScrollPane(tb);
        // Right-to-left orientation puts the inner pane's vertical scroll bar on its left edge,
        // which is the edge visible when the outer pane is scrolled fully left.
        scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        scroll.setBounds(0, 0, 1900, 510);
        pf.add(scroll);
        
        scpf.getHorizontalScrollBar().setMaximum(100);
        
        scpf.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                
                Rectangle bounds = scpf.getViewport().getViewRect();
                // medio is half the scroll range past the visible width. With a maximum of 1900
                // and a view 750 wide, medio is (1900-750)/2 = 575: at 575 or beyond the inner
                // pane turns left-to-right so its vertical bar sits at the right edge now in view,
                // and below 575 it goes back to the left edge.
                int medio = (scpf.getHorizontalScrollBar().getMaximum()-bounds.width)/2;

                if (e.getValue() >= medio) {
                    scroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                    scpf.updateUI();
                }
                
                else {
                    scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                    scpf.updateUI();
                }
                
            }
        });
      
    }
    
    /**
     * The model is handed to cs.CleanModelo first, then the work is queued on the event thread so
     * the station rows are added after the current event finishes.
     */
    private void FillTb(){
        
        cs.CleanModelo(md);
        
        EventQueue.invokeLater( () -> {
            
            Object[][] array = Consultar();
            
            // Consultar returns a column-major array, so array[0].length is the number of stations
            // and array[k][i] is field k of station i.
            for(int i=0;i<array[0].length;i++){
                
                String lat_ = array[2][i].toString();
                String log_ = array[3][i].toString();
                
                // Column 3 takes latitude and column 4 longitude, either converted by
                // getCoordinateDecimal or kept as the stored strings.
                String[] Coord = CORD[0].isSelected()?getCoordinateDecimal(lat_, log_):new String[]{lat_,log_};
                
                // Only columns 0 to 5 are filled here; the worker below writes the rest into the
                // same row index i.
                md.addRow(new Object[]{
                                        i+1,
                                        array[0][i],
                                        array[1][i],
                                        Coord[0],
                                        Coord[1],
                                        array[4][i],
                });
            }
            
            // Used to turn a month index 0 to 11 into a three-letter label; only the first and
            // last names change with idm.
            String[] ms = {!idm?"Enero":"January",
                           "Febrero",
                           "Marzo",
                           "Abril",
                           "Mayo",
                           "Junio",
                           "Julio",
                           "Agosto",
                           "Septiembre",
                           "Octubre",
                           "Noviembre",
                           !idm?"Diciembre":"December",
            };
            
            // bp.barra receives the station count, the loop passes each index to
            // bp.getBp().setValue, and bp.getPbp() is disposed after the last station.
            Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
            bp.barra(array[0].length);
            
            // Runs on a separate thread and queries the database once per station in each of
            // getIterval, LLuvia, getIndices and getTemp, in row order.
            Runnable task = () -> {
            
                for (int i = 0; i < array[0].length; i++) {
                
                    String estacion = String.valueOf(array[0][i]);
                
                    double[][] data = getIterval(estacion);
                    
                    // The interval joins data[0][0] and data[1][0] truncated to int; with 1961.0
                    // and 2010.0 the cell reads "1961-2010".
                    this.md.setValueAt(""+(int)data[0][0]+"-"+(int)data[1][0], i, 6);
                
                    // lluvia holds the month count, then the first and last month indexes, or "--"
                    // in both index slots when none could be found.
                    Object[] lluvia = LLuvia(estacion);
                    this.md.setValueAt(lluvia[0], i, 7);
                    // An index of 4 gives "Mayo", shortened to "May"; 11 gives "Dic" or "Dec"
                    // depending on idm.
                    this.md.setValueAt(lluvia[1].equals("--")?"--":ms[(int)lluvia[1]].substring(0,3), i, 8);
                    this.md.setValueAt(lluvia[2].equals("--")?"--":ms[(int)lluvia[2]].substring(0,3), i, 9);
                
                    // pm holds six values in the order of getIndices' select list: humidity, MFI,
                    // AKI, PCI, growing season and aridity.
                    double[] pm = getIndices(estacion);
                
                    this.md.setValueAt(pm[0],i,10);
                    // Each class method reads back the value just stored in the model and parses
                    // its string form.
                    this.md.setValueAt(HUI(md.getValueAt(i,10)),i,11);
                    this.md.setValueAt(pm[1],i,12);
                    this.md.setValueAt(getMFi(md.getValueAt(i,12)),i,13);
                    this.md.setValueAt(pm[2],i,14);
                    this.md.setValueAt(getAKi(md.getValueAt(i,14)),i,15);
                    this.md.setValueAt(pm[3],i,16);
                    this.md.setValueAt(getPCi(md.getValueAt(i,16)),i,17);
                    this.md.setValueAt(pm[4],i,18);
                    this.md.setValueAt(pm[5],i,19);
                    // Column 20, the aridity class, is set to an empty string; pm[5] in column 19
                    // gets no class.
                    this.md.setValueAt("",i,20);
                
                    // pmTemps holds mean maximum, mean and minimum temperature, annual
                    // precipitation and mean ET0, in columns 21 to 25.
                    double[] pmTemps = getTemp(estacion);
                
                    this.md.setValueAt(pmTemps[0],i,21);
                    this.md.setValueAt(pmTemps[1],i,22);
                    this.md.setValueAt(pmTemps[2],i,23);
                    this.md.setValueAt(pmTemps[3],i,24);
                    this.md.setValueAt(pmTemps[4],i,25);
                
                    bp.getBp().setValue(i);
                
                }
                
                bp.getPbp().dispose();
            };
           
            new Thread(task).start();
            bp.Show();
        });
        
    }
    
    private void pDatos(){
        
        this.p[1].getPanel().setBounds(780, 10, 230, 100);
        add(this.p[1].getPanel());
        
        JLabel[] lbs = new JLabel[2];
        this.cmb = new JComboBox[2];
        
        String[] lb = {!idm?"País":"Country",
                       !idm?"Estado":"State",
        };
        
        // Both labels and combos are created before any is placed, because the combos are
        // positioned individually below.
        for(int i=0;i<lbs.length;i++){
            
            lbs[i] = new JLabel();
            lbs[i].setText(lb[i]);
            cmb[i] = new JComboBox<String>();
            cmb[i].setCursor(cursor.mano());
        }
        
        lbs[0].setBounds(20, 20, 60, 25);
        p[1].getPanel().add(lbs[0]);
        cmb[0].setBounds(70, 20, 150, 25);
        p[1].getPanel().add(cmb[0]);
        
        lbs[1].setBounds(20, 50, 60, 25);
        p[1].getPanel().add(lbs[1]);
        cmb[1].setBounds(70, 50, 150, 25);
        p[1].getPanel().add(cmb[1]);
        
        // getPais fills cmb[0] first; adding to an empty JComboBox selects the first item, so
        // getEstado can read a country straight away.
        getPais();
        getEstado();
        
        // Listeners are attached only after the initial fill, so loading the lists does not
        // trigger itemStateChanged.
        for(int i=0;i<lb.length;i++)
            cmb[i].addItemListener(this);
        
        // This call does fire itemStateChanged if that name is in the list, which sends md to
        // cs.CleanModelo; if the name is absent the selection stays unchanged.
        cmb[1].setSelectedItem("MICHOACAN");
        
    }
    
    private void pET0(){
        
        p[2].getPanel().setLayout(null);
        p[2].getPanel().setBounds(780, 110, 230, 55);
        add(p[2].getPanel());
        
        // The action commands are set but no action listener is added to these buttons; their
        // selection state is read directly by the query methods.
        String[] lb =   {"Hargreaves","Thorntwaite",};
        ButtonGroup gp = new ButtonGroup();
        this.ET0 = new JRadioButton[2];
        
        for(int i=0;i<ET0.length;i++){
           
            ET0[i] = new JRadioButton();
            ET0[i].setText(lb[i]);
            ET0[i].setCursor(cursor.mano());
            ET0[i].setActionCommand(lb[i]);
            gp.add(ET0[i]);
            
        }
        
        ET0[0].setSelected(true);
        ET0[0].setBounds(20 , 25, 100, 25);
        ET0[1].setBounds(120, 25, 100, 25);
            
        p[2].getPanel().add(ET0[0]);
        p[2].getPanel().add(ET0[1]);
        
        
    }
    
    private void pCoordenadas(){
        
        p[3].getPanel().setLayout(null);
        p[3].getPanel().setBounds(780, 165, 230, 55);
        add(p[3].getPanel());
        
        String[] lb =   {"Decimal","Sexagesimal",};
        
        ButtonGroup gp = new ButtonGroup();
        this.CORD = new JRadioButton[2];
        
        // The bound comes from ET0, which has the same length of 2 as CORD, so ET0 must already
        // exist when this runs.
        for(int i=0;i<ET0.length;i++){
           
            CORD[i] = new JRadioButton();
            CORD[i].setText(lb[i]);
            CORD[i].setCursor(cursor.mano());
            CORD[i].setActionCommand(lb[i]);
            gp.add(CORD[i]);
            
        }
        
        CORD[0].setSelected(true);
        CORD[0].setBounds(20 , 25, 100, 25);
        CORD[1].setBounds(120, 25, 100, 25);
        
        p[3].getPanel().add(CORD[0]);
        p[3].getPanel().add(CORD[1]);
        
        
    }
    
    private void pCalcular(){
        
        p[4].getPanel().setLayout(null);
        p[4].getPanel().setBounds(780, 220, 230, 55);
        add(p[4].getPanel());
        
        // This local button shadows the calc field inside this method only; its action command
        // "Calcular" is what actionPerformed checks.
        JButton calc = new JButton();
        calc.setText("Calcular");
        calc.setIcon(icon.redim(icon.iconcalculadora, 25,25));
        calc.setBounds(50, 20, 120, 25);
        calc.addActionListener(this);
        calc.setActionCommand("Calcular");
        calc.setCursor(cursor.mano());
        p[4].getPanel().add(calc);
        
    }
    
    private void pExport(){
        
        p[5].getPanel().setBounds(780, 275, 230, 55);
        add(p[5].getPanel());
        
        // The order of items here fixes the indexes that itemStateChanged switches on: 1 for
        // Excel, 2 for text.
        exp = new ComboxWithImages(3);
        String[] items = {!idm?"Seleccione una opción":"Select an option",
                          "Excel",
                          "Txt",
        };
        
        // Slot 0 is left null, so the prompt entry is rendered without an icon.
        ImageIcon[] icons = new ImageIcon[3];
        icons[1] = icon.redim(icon.iconexcel, 25, 25);
        icons[2] = icon.redim(icon.iconinterpretar, 25, 25);
        
        exp.setRenderer(new RendererComboxWithImages(icons, items));
        exp.setCursor(cursor.mano());
        exp.setBounds(15, 20, 210, 25);
        exp.addItemListener(this);
        p[5].getPanel().add(exp);
        
    }
    
    /**
     * Expects strings of at least 7 characters: a one-character prefix passed as the last
     * argument, then two digits each of degrees, minutes and seconds. For example, characters 1-6
     * "192830" give G=19, M=28, S=30. Longitude degrees may have two or three digits, so its
     * minutes and seconds are read from the end. Shorter strings throw
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private String[] getCoordinateDecimal(String Lat,String Log){
        
        ConvCoords cv = new ConvCoords();
        
        String lat_ = Lat;
        
        double G = Double.parseDouble(lat_.substring(1, 3));
        double M = Double.parseDouble(lat_.substring(3, 5));
        double S = Double.parseDouble(lat_.substring(5, 7)); 
        
        String lat = String.valueOf(cv.LatToDec(G, M, S, lat_.substring(0, 1)));
        
        
            
        String log_ = Log;
        
        // Degrees take every character between the prefix and the last four, so a 7-character
        // string has two degree digits and an 8-character one three; for characters "1013045"
        // after the prefix, G=101, M=30, S=45.
        G = Double.parseDouble(log_.substring(1, log_.length() - 4));
        M = Double.parseDouble(log_.substring(log_.length() - 4, log_.length() - 2));
        S = Double.parseDouble(log_.substring(log_.length() - 2));
        
        String log = String.valueOf(cv.LogToDec(G, M, S, log_.substring(0, 1)));
         
        
        return new String[]{lat,log};
    }
    
    /**
     * Returns a 5-by-n array indexed [field][station] with reference, name, latitude, longitude
     * and altitude, or null when the query throws SQLException.
     */
    private Object[][] Consultar(){
        
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Object[][] array = null;
        
        try{
            
            // With "!=?" the state parameter is still "TODAS", so the condition keeps every state
            // whose name is not that text.
            String dcd = "=?";
            
            // last item is "TODAS": match every state
            if(cmb[1].getSelectedIndex()==cmb[1].getItemCount()-1)
                dcd = "!=?";
            
            // Joining indices with distinct lists each station once and only stations that have at
            // least one indices row.
            stmt = conn.conectar().prepareStatement("Select distinct estaciones.ref, estaciones.nombre, latitud, longitud, altitud "
                                                  + "from estaciones,estado, pais, indices "
                                                  + "where estaciones.id_edo=estado.id_edo "
                                                  + "and indices.ref=estaciones.ref "
                                                  + "and estado.id_pais=pais.id_pais "
                                                  + "and estado.nombre"+dcd+" "
                                                  + "and pais.nombre=? "
                                                  + "order by estaciones.ref "
            );
            
            // Parameter 1 fills the state placeholder and parameter 2 the country placeholder,
            // matching their order in the query text.
            stmt.setString(1, cmb[1].getSelectedItem().toString());
            stmt.setString(2, cmb[0].getSelectedItem().toString());
            
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            
            crs.populate(rs);
            
            // The cached set is read once to count rows so the array can be sized, then rewound
            // with beforeFirst for the copy pass.
            int rows = 0;
            
            while (crs.next()){
                rows++;
            }
            
            crs.beforeFirst();
            // Five columns match the five selected fields; getObject(i+1) maps array row i to
            // result column i+1.
            array = new Object[5][rows];
            
            int p = 0;
            
            while (crs.next()) {
                for (int i = 0; i < array.length; i++) {
                    array[i][p] = crs.getObject(i+1);
                }
                p++;
            }
            
            return array;
            
        }
        catch(SQLException e){
            e.printStackTrace();
        }
        
        return array;
    }
    
    /**
     * Reads the smallest and largest year number with monthly data for the station; FillTb uses
     * data[0][0] and data[1][0] from the matrix returned by cs.getMatriz(2).
     */
    private double[][] getIterval(String estacion){
        
        
        
        cs.Consultar_G_P("Select min(num_an), max(num_an) from datos_m, años "
                       + "where datos_m.id_an=años.id_an "
                       + "and ref=? ", new String[]{estacion});
    
                
        return cs.getMatriz(2);
    }
    
    /**
     * Returns six values, one per index column, built from every indices row of the station, or
     * null when the query throws SQLException.
     */
    private double[] getIndices(String estacion){
        
        
        
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double[] pm = null;
        
        try{
            
            // ET0[0] selects the *_h column set and ET0[1] the *_t set; either way the six columns
            // arrive in the same order, so FillTb's column positions do not change.
            stmt = conn.conectar().prepareStatement("Select "+(ET0[0].isSelected()?"hui_h, mfi_h, aki_h, pci_h, gs_h, ari_h":"hui_t, mfi_t, aki_t, pci_t, gs_t, ari_t")+" "
                                                  + "from estaciones, indices, años "
                                                  + "where estaciones.ref=indices.ref "
                                                  + "and indices.id_an=años.id_an "
                                                  + "and estaciones.ref=? "
                                                  + "order by estaciones.ref"
            );
            
            stmt.setString(1, estacion);
            
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            
            crs.populate(rs);
            
            int rows = 0;
            
            while (crs.next())
                rows++;
            
            crs.beforeFirst();
            
            // The cached row set already holds every row, so the result set and statement can be
            // closed before the copy loop.
            rs.close();
            stmt.close();
            // Row-major here, [row][column], unlike Consultar; an empty result gives a zero-row
            // array and the copy loop does not run.
            double[][] array = new double[rows][6];
            int p = 0;
            
            while (crs.next()) {
                for(int i = 0; i < array[0].length; i++)
                    array[p][i] = crs.getDouble(i+1);
                p++;
            }
            
            pm = new double[6];
            
            Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
            
            // Column i of the array is passed through calc.BdtoDm and then calc.prom, giving pm[i]
            // for index column i.
            for(int i=0;i<pm.length;i++)
                pm[i] = calc.prom(calc.BdtoDm(array, i));

        }
        catch(SQLException e){
            e.printStackTrace();
        }
        return pm;
    }
    
    /**
     * Returns five values for FillTb's columns 21 to 25, built from the station's monthly records,
     * or null when the query throws SQLException.
     */
    private double[] getTemp(String estacion){
        
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double[] pm = null;
        
        try{
            
            // The fifth column is hmm when ET0[0] is selected and tmm otherwise; ordering by year
            // then month lets each run of 12 rows be read as one year.
            stmt = conn.conectar().prepareStatement("Select temp_max,temp_med,temp_min,prec"+(ET0[0].isSelected()?",hmm ":",tmm ")
                                                  + "from estaciones, datos_m, años "
                                                  + "where estaciones.ref=datos_m.ref "
                                                  + "and datos_m.id_an=años.id_an "
                                                  + "and estaciones.ref=? "
                                                  + "order by estaciones.ref, num_an, id_ms"
            );
            
            stmt.setString(1, estacion);
            
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            
            crs.populate(rs);
            
            int rows = 0;
            
            while (crs.next())
                rows++;
            
            crs.beforeFirst();
            
            rs.close();
            stmt.close();
            double[][] array = new double[rows][5];
            int p = 0;
            
            while (crs.next()) {
                for(int i = 0; i < array[0].length; i++)
                    array[p][i] = crs.getDouble(i+1);
                p++;
            }
            
            pm = new double[5];
            
            // Reshapes the rows to [year][month]. Only whole years are used; with 25 rows, 2 years
            // are filled and the last row is left out.
            double[][] Tmax = new double[(array.length/12)][12];
            double[][] Tmed = new double[(array.length/12)][12];
            double[][] Tmin = new double[(array.length/12)][12];
            double[][] Prec = new double[(array.length/12)][12];
            // From this line to the end of the try block, ET0 names this local grid, not the
            // radio-button field.
            double[][] ET0  = new double[(array.length/12)][12];
            
            int ap = 0;
            // Row i+m is month m of year ap; the i+12 bound stops before a partial last year.
            for(int i=0;i+12<=array.length;i+=12){
                for(int m=0;m<12;m++){
                    Tmax[ap][m] = array[i+m][0];
                    Tmed[ap][m] = array[i+m][1];
                    Tmin[ap][m] = array[i+m][2];
                    Prec[ap][m] = array[i+m][3];
                    ET0[ap][m]  = array[i+m][4];
                }
                ap++;
            }
            
            double sum_prec = 0,prom_tmed=0,prom_tmin=0,prom_tmax=0,prom_eto=0;
            
            // For each month m, calc.prom is given the grid and m; the twelve results are summed
            // per variable.
            for(int i=0;i<Prec[0].length;i++){
                sum_prec+=calc.prom(Prec, i);
                prom_tmax+=calc.prom(Tmax, i);
                prom_tmed+=calc.prom(Tmed, i);
                prom_tmin+=calc.prom(Tmin, i);
                prom_eto+=calc.prom(ET0, i);
            }
            
            // The temperatures and ET0 are divided by 12, while precipitation stays a sum over
            // months. With twelve monthly Tmax results of 20.0 the sum is 240 and 240/12 = 20.0 is
            // passed to r.Redondear with 2.
            for(int i=0;i<pm.length;i++){
                
                switch(i){
                    
                    case 0: pm[i] = r.Redondear(prom_tmax/12, 2); break;
                    case 1: pm[i] = r.Redondear(prom_tmed/12, 2); break;
                    case 2: pm[i] = r.Redondear(prom_tmin/12, 2); break;
                    case 3: pm[i] = r.Redondear(sum_prec, 2); break;
                    case 4: pm[i] = r.Redondear(prom_eto/12, 2); break;
                    
                } 
               
                
            }

        }
        catch(SQLException e){
            e.printStackTrace();
        }
        return pm;
    }
    
    /**
     * Maps the humidity index to a Spanish class name whatever idm is; a value above 2.0 gives
     * "Hiperhúmedas" and any value at or below 0.05, including negatives, gives "Hiperáridas".
     */
    private String HUI(Object value){
        
        double valor = Double.parseDouble(String.valueOf(value));
        String clase = "";
        
        if(valor<=0.05)
            clase = "Hiperáridas";
        else if(valor>=0.05 && valor<=0.2) 
            clase = "Áridas";
        // The second chain starts with a plain if, so it can overwrite the first: 0.2 is set to
        // "Áridas" and then to "Semiáridas", while 0.1 stays "Áridas" because nothing here
        // matches.
        if(valor>=0.2 && valor<=0.5)
            clase = "Semiáridas";
        else if(valor>=0.5 && valor<=0.65) 
            clase = "Subhúmedas secas";
        else if(valor>=0.65 && valor<=1.0) 
            clase = "Subhúmedas humedas";
        else if(valor>=1.0 && valor<=1.5) 
            clase = "Húmedas";
        else if(valor>=1.5 && valor<=2.0) 
            clase = "Muy húmedas";
        else if(valor>2.0)
            clase = "Hiperhúmedas";
        
        
        return clase;
    }
    
    /**
     * Counts the months whose precipitation exceeds half the ET0 of the selected method and
     * returns that count with the lowest and highest such month index, or null when the query
     * throws SQLException.
     */
    private Object[] LLuvia(String estacion){
       
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Object[] values = null;
        int cont = 0, cont1 = 0;
        
        try{
            
            // Both ET0 columns are read in one query so the two month lists can be built together;
            // ordering by year and month makes every 12 rows one year.
            stmt = conn.conectar().prepareStatement("Select prec, hmm, tmm from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? order by num_an,meses.id_ms");
            stmt.setString(1, estacion);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            
            int rows = 0;
            
            while(crs.next())
                rows++;
            
            // Closed early because the cached row set keeps the data after the connection objects
            // are gone.
            rs.close();
            stmt.close();
            double[] Prec = new double[rows],
                      HET = new double[rows],
                      TET = new double[rows];
            
            crs.beforeFirst();
            
            int i = 0;
            
            while(crs.next()){
                
                Prec[i] = crs.getDouble(1);
                HET[i] = crs.getDouble(2);
                TET[i] = crs.getDouble(3);
                i++;
            }
            
            // Whole years only: 30 rows give tm = 2 and the last 6 rows are not copied.
            int tm = Prec.length/12;
            
            double[][] PrecM = new double[tm][12];
            
            double[][] ET0HM = new double[tm][12];
            double[][] ET0HM_2 = new double[tm][12];
            
            double[][] ET0TM = new double[tm][12];
            double[][] ET0TM_2 = new double[tm][12];
            
            int p=0;
            
            for(int j=0;j+12<=Prec.length;j+=12){
                   
                for(int m=0;m<12;m++){
                    
                    PrecM[p][m] = Prec[j+m];
                    
                    ET0HM[p][m] = HET[j+m];
                    // A stored 999.99 is copied unchanged instead of being halved, so it passes
                    // into calc.prom as 999.99.
                    if(HET[j+m]!=999.99)
                        ET0HM_2[p][m] = HET[j+m]/2;
                    else
                        ET0HM_2[p][m] = 999.99;
                    
                    ET0TM[p][m] = TET[j+m];
                    if(TET[j+m]!=999.99)
                        ET0TM_2[p][m] = TET[j+m]/2;
                    else
                        ET0TM_2[p][m] = 999.99;
                    
                }
                
                p++;
            }
            
            // One value per month, obtained by giving calc.prom each grid with the month index.
            double[] pm_PrecM = new double[12];
            double[] pm_ET0hM = new double[12];
            double[] pm_ET0hM2 = new double[12];
            double[] pm_ET0tM = new double[12];
            double[] pm_ET0tM2 = new double[12];
            
            for(int j=0;j<pm_PrecM.length;j++){
                
                pm_PrecM[j] = calc.prom(PrecM, j); 
                pm_ET0hM[j] = calc.prom(ET0HM, j); 
                pm_ET0hM2[j] = calc.prom(ET0HM_2, j);
                pm_ET0tM[j] = calc.prom(ET0TM, j); 
                pm_ET0tM2[j] = calc.prom(ET0TM_2, j);
            }
            
            // Month j is kept when its precipitation value exceeds the halved Hargreaves value;
            // mst below does the same with the Thorntwaite column.
            ArrayList<Integer> msh = new ArrayList<>();
            
            for(int j=0;j<pm_ET0hM2.length;j++)
                if(pm_PrecM[j]>pm_ET0hM2[j]){
                    cont++;
                    msh.add(j);
                }
            
            ArrayList<Integer> mst = new ArrayList<>();
            
            for(int j=0;j<pm_ET0tM2.length;j++)
                if(pm_PrecM[j]>pm_ET0tM2[j]){
                    cont1++;
                    mst.add(j);
                }

            // The first and last months are the smallest and largest qualifying indexes, not a
            // continuous run: months 4, 5 and 9 give a count of 3, a start of 4 and an end of 9.
            values = new Object[3];
            
            double[] temp_h = msh.stream().mapToDouble(j -> j.intValue()).toArray();
            double[] temp_t = mst.stream().mapToDouble(j -> j.intValue()).toArray();
            

            // values[0] is stored before the min and max calls, so it keeps the count even when
            // either call throws and both month slots become "--".
            try{
                values[0] = ET0[0].isSelected()?cont:cont1;
                values[1] = (int)calc.min(ET0[0].isSelected()?temp_h:temp_t);
                values[2] = (int)calc.max(ET0[0].isSelected()?temp_h:temp_t);
            }
            catch(Exception e){
                values[1] = "--";
                values[2] = "--";
            }
            
            return values;
            
        }
        catch(SQLException e){
            e.printStackTrace();
        }
        
        return values;
        
    }
    
    /**
     * Maps the MFI value to one of five classes. 150 gives "Bajo"/"Low", 200 "Alto"/"High", 250
     * "Muy alto"/"Very high", and a negative value leaves the empty string.
     */
    private String getMFi(Object value){
        
        double valor = Double.parseDouble(String.valueOf(value));
        String clase = "";
        
        if(valor>=0 && valor<=140)
            clase = !idm?"Muy bajo":"Very low";
        else if(valor>140 && valor<=166) 
            clase = !idm?"Bajo":"Low";
        // Starts a second chain, but its ranges begin above 166, so a value already classed above
        // is not overwritten; 166 itself stays "Bajo"/"Low".
        if(valor>166 && valor<=199)
            clase = !idm?"Medio":"Medium";
        else if(valor>199 && valor<=243) 
            clase = !idm?"Alto":"High";
        else if(valor>243) 
            clase = !idm?"Muy alto":"Very high";
        
        return clase;
    }
    
    /**
     * Same five-class pattern as getMFi with cut points 644, 791, 932 and 1165.4; 800 gives
     * "Medio"/"Medium" and a negative value gives the empty string.
     */
    private String getAKi(Object value){
        
        double valor = Double.parseDouble(String.valueOf(value));
        String clase = "";
        
        if(valor>=0 && valor<=644)
            clase = !idm?"Muy bajo":"Very low";
        else if(valor>644 && valor<=791) 
            clase = !idm?"Bajo":"Low";
        if(valor>791 && valor<=932)
            clase = !idm?"Medio":"Medium";
        else if(valor>932 && valor<=1165.4) 
            clase = !idm?"Alto":"High";
        else if(valor>1165.4) 
            clase = !idm?"Muy alto":"Very high";
        
        return clase;
    }
    
    /**
     * Same five-class pattern with cut points 17, 19, 21 and 24; 18 gives "Bajo"/"Low", 22
     * "Alto"/"High", and a negative value gives the empty string.
     */
    private String getPCi(Object value){
        
        double valor = Double.parseDouble(String.valueOf(value));
        String clase = "";
        
        if(valor>=0 && valor<=17)
            clase = !idm?"Muy bajo":"Very low";
        else if(valor>17 && valor<=19) 
            clase = !idm?"Bajo":"Low";
        if(valor>19 && valor<=21)
            clase = !idm?"Medio":"Medium";
        else if(valor>21 && valor<=24) 
            clase = !idm?"Alto":"High";
        else if(valor>24) 
            clase = !idm?"Muy alto":"Very high";
        
        return clase;
    }
    
    
    /**
     * Loads every country name in alphabetical order into cmb[0]; on SQLException the stack trace
     * is printed and the combo stays as it is.
     */
    private void getPais(){
        
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try{
            
            stmt  = conn.conectar().prepareStatement("Select nombre from pais order by nombre");
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            
            while(crs.next())
                cmb[0].addItem(crs.getString(1));
            
        }
        catch(SQLException e){
            e.printStackTrace();
        }
        
    }
    
    
    /**
     * Replaces cmb[1]'s items with the states of the selected country and appends "TODAS", which
     * Consultar recognises by its position as the last item.
     */
    private void getEstado(){
        
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        // After construction, clearing and refilling cmb[1] fires its item events, so the model is
        // also passed to cs.CleanModelo during a country change.
        cmb[1].removeAllItems();
        
        try{
            
            stmt = conn.conectar().prepareStatement("Select estado.nombre from estado, pais where estado.id_pais=pais.id_pais and pais.nombre=?order by nombre");
            stmt.setString(1, cmb[0].getSelectedItem().toString());
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            
            while(crs.next())
                cmb[1].addItem(crs.getString(1));
            
            // Added after the query so it is always last, even when the country has no states and
            // it becomes the only item.
            cmb[1].addItem("TODAS");
        }
        catch(SQLException e){
            e.printStackTrace();
        }
        
    }
    

    @Override
    public void itemStateChanged(ItemEvent e) {
        
        // Only SELECTED events are handled, which skips the DESELECTED event that each combo
        // change also sends.
        if(e.getStateChange()==ItemEvent.SELECTED){
            
            if(e.getSource()==cmb[0])
                getEstado();
            
            else if(e.getSource()==cmb[1])
                cs.CleanModelo(md);
            
            else if(e.getSource()==exp){
                
                // The local exp variables in each case shadow the field, which is why the reset
                // uses this.exp.
                switch(exp.getSelectedIndex()){
                    
                    case 1:{
                    
                    Run_Export exp = new Run_Export(!idm?"Resumen agroclimático":"Agroclimatic Summary",!idm?"Agroclimático":"Agroclimatic" ,tb);
                    exp.setIdioma(idm);
                    exp.Run(null);
                    
                    // Going back to index 0 fires another SELECTED event, but no case matches 0,
                    // so no export repeats.
                    this.exp.setSelectedIndex(0);
                
                    }break; 
                    
                    case 2:{
                    
                        Export_txt exp = new Export_txt();
                        exp.setIdioma(idm);
                        exp.datos(!idm?"Resumen agroclimático":"Agroclimatic Summary", tb);
                        exp.Run();
                    
                    
                        this.exp.setSelectedIndex(0);
                
                    }break;   
         
                }
                
            }

        }
        
        
    }

    /**
     * Only the Calcular button registers this panel as an action listener, and its command starts
     * FillTb.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        
        if(e.getActionCommand().equals("Calcular"))
            FillTb();
        
    }
}
