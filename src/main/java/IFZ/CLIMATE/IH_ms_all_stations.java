/*
 * Swing panel that computes a monthly humidity index for weather stations and shows it in a
 * colour-coded table. The index is mean precipitation divided by mean evapotranspiration. The
 * constructor builds six titled panels: the results table, country and state combos filled from
 * the Derby database, a Calculate button, a Hargreaves/Thornthwaite choice, eight class colour
 * buttons and an export combo. Pressing Calculate or recolouring a class runs FillTb. FillTb lists
 * the stations of the selected state, or of every state when the last item is chosen, then fills
 * each row's period and twelve index values from a background thread while a progress dialog
 * shows. Choosing Excel or Txt in the export combo writes out the table and resets the combo.
 */
package IFZ.CLIMATE;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.AgrP;
import FUCTIONS.ComboxWithImages;
import FUCTIONS.Cursores;
import FUCTIONS.Redondeo;
import FUCTIONS.RendererComboxWithImages;
import FUCTIONS.UIProgressBar.Barra_bpD;
import FUCTIONS.UITable.Color.Color_tbs_hui_custom;

import GUI.ICON.Iconos;

import com.sun.rowset.CachedRowSetImpl;

import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class IH_ms_all_stations extends JPanel implements ItemListener,ActionListener{
   
    private static final long serialVersionUID = 2759294252682807618L;
    /**
     * Six titled panels in a fixed order: 0 table, 1 stations, 2 calculate, 3 options, 4 classes,
     * 5 export. Each builder reaches its panel by that index.
     */
    private AgrP [] panels=new AgrP[6];
    private Conexion_derby conn= new Conexion_derby();
    private Cursores cursor= new Cursores();
    private Iconos icon= new Iconos();
    private Consultar cs= new Consultar();
    private Redondeo r=new Redondeo();
    private DefaultTableModel md;
    private JTable tb;
    private JComboBox<String>[] cmb;
    private ComboxWithImages exp;
    private JRadioButton[] rad;
    /**
     * Eight class colours, from driest to wettest. This same array instance goes to the table
     * renderer in pIH, and actionPerformed overwrites its entries in place instead of replacing
     * the array.
     */
    Color[] color=new Color[]{new Color(204,0,0), new Color (255,0,0), new Color (255,153,0),
    new Color (153,204,0), new Color (51,204,0), new Color (0,153,0), new Color (0,204,255),new Color(51,153,255)};
    /**
     * False selects Spanish labels, true selects English, both here and in the export titles.
     */
    private boolean idm;
    public IH_ms_all_stations(boolean idm) {
        this.idm=idm;
        setLayout(null);
        setName("Índice de humedad mensual");
        Functions();
    }
    /**
     * BuilPanels must run first, because every later builder calls panels[i].getPanel() on the
     * objects it creates.
     */
    private void Functions(){
        BuilPanels();
        pIH();
        pEstaciones();
        pCalcular();
        pOpciones();
        pClases();
        pExportar();
    }
    private void BuilPanels(){
        // The first title is the same in both languages, so only the later five change with idm.
        String[] nm={!isIdioma()? "<html>IH=pp/ET<sub>0</sub></html>":"<html>IH=pp/ET<sub>0</sub></html>",
            !isIdioma()? "Estaciones":"Stations",
            !isIdioma()? "Calcular":"Calculate",
            !isIdioma()? "Opciones":"Options",
            !isIdioma()? "Clases": "Class",
            !isIdioma() ? "Exportar" : "Export"};
        for (int i = 0; i < panels.length; i++) {
            panels[i]=new AgrP();
            panels[i].agregar(nm[i], Color.BLUE);
        }
    }
    private void pIH(){
        panels[0].getPanel().setLayout(null);
        // Layout is null, so every component is placed with absolute setBounds coordinates.
        panels[0].getPanel().setBounds(5, 5, 770, 555);
        add(panels[0].getPanel());
        md=new DefaultTableModel();
        // Sixteen columns: 0 row number, 1 station key, 2 name, 3 period, and 4 to 15 January to
        // December. FillTb writes the period at column 3 and month m at column 4+m.
        String[] cols={"#","Clave","Estación","Periodo","Ene","Feb","Mar","Abr"
            ,"May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
        for(String col:cols){
            md.addColumn(col);
        }
        tb=new JTable(md);
        tb.getTableHeader().setReorderingAllowed(false);
        tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 40));
        tb.setRowHeight(25);
        tb.getColumnModel().getColumn(0).setMinWidth(30);
        tb.getColumnModel().getColumn(1).setMinWidth(50);
        tb.getColumnModel().getColumn(2).setMinWidth(150);
        tb.getColumnModel().getColumn(3).setMinWidth(100);
        // The renderer receives the shared colour array, so recoloured classes take effect when
        // the table is refilled.
        tb.setDefaultRenderer(Object.class, new Color_tbs_hui_custom(color));
        JScrollPane scroll=new JScrollPane(tb);
        scroll.setBounds(10, 30, 750, 510);
        panels[0].getPanel().add(scroll);
    }
    private void pEstaciones(){
        panels[1].getPanel().setLayout(null);
        panels[1].getPanel().setBounds(780, 5, 230, 90);
        add(panels[1].getPanel());
        JLabel[] lbs=new JLabel[2];
        cmb=new JComboBox[2];
        String[] lb={!idm? "País":"Country",
            !idm? "Estado":"State"};
        for (int i = 0; i < lbs.length; i++) {
            lbs[i]=new JLabel();
            lbs[i].setText(lb[i]);
            cmb[i]=new JComboBox<>();
            cmb[i].setCursor(cursor.mano());
        }
        lbs[0].setBounds(20, 20, 60, 25);
        panels[1].getPanel().add(lbs[0]);
        cmb[0].setBounds(70, 20, 150, 25);
        panels[1].getPanel().add(cmb[0]);
        
        lbs[1].setBounds(20, 50, 60, 25);
        panels[1].getPanel().add(lbs[1]);
        cmb[1].setBounds(70, 50, 150, 25);
        panels[1].getPanel().add(cmb[1]);
        
        // Both combos are filled before this panel registers as their listener, so adding the
        // database items sends it no events.
        getPais();
        getEstado();
        for (int i = 0; i < lb.length; i++) {
            cmb[i].addItemListener(this);
        }
        // Preselects that state. For a non-editable JComboBox, a name missing from the list leaves
        // the selection unchanged.
        cmb[1].setSelectedItem("MICHOACAN");
    }
    private void pCalcular(){
        panels[2].getPanel().setLayout(null);
        panels[2].getPanel().setBounds(780, 100, 230, 55);
        add(panels[2].getPanel());
        JButton calc=new JButton();
        calc.setText("Calcular");
        calc.setIcon(icon.redim(icon.iconcalculadora, 25, 25));
        calc.setBounds(50, 20, 120, 25);
        calc.addActionListener(this);
        // actionPerformed matches this command to start a calculation.
        calc.setActionCommand("Calcular");
        calc.setCursor(cursor.mano());
        panels[2].getPanel().add(calc);
    }
    private void pOpciones(){
        panels[3].getPanel().setLayout(null);
        panels[3].getPanel().setBounds(780, 160, 230, 55);
        add(panels[3].getPanel());
        rad=new JRadioButton[2];
        String[] opc={"Hargreaves", "Thornthwaite"};
        ButtonGroup gp=new ButtonGroup();
        for (int i = 0; i < rad.length; i++) {
            rad[i]=new JRadioButton();
            rad[i].setText(opc[i]);
            rad[i].setCursor(cursor.mano());
            gp.add(rad[i]);
        }
        rad[0].setBounds(10, 25,100, 25);
        // Hargreaves is the default, so getIH reads column hmm unless Thornthwaite is chosen.
        rad[0].setSelected(true);
        panels[3].getPanel().add(rad[0]);
        
        rad[1].setBounds(110, 25, 100, 25);
        panels[3].getPanel().add(rad[1]);
    }
    private void pClases(){
        panels[4].getPanel().setLayout(null);
        panels[4].getPanel().setBounds(780,215,230,150);
        add(panels[4].getPanel());
        // Class thresholds in ascending order. Index i of cdcs, colores, hui and the button's
        // action command all refer to the same class.
        String[] cdcs={"<=0.05",">0.05 - <=0.2",">0.2 - <=0.5",">0.5 - <=0.65",
            ">0.65 - <=1",">1 - <=1.5",">1.5 - <=2",">2"};
        JLabel[] lb=new JLabel[cdcs.length];
        // Same values as the field color but a separate array; it only sets the buttons' starting
        // backgrounds.
        Color[] colores=new Color[]{new Color(204,0,0), new Color (255,0,0), new Color (255,153,0),
                new Color (153,204,0), new Color (51,204,0), new Color (0,153,0),
                new Color (0,204,255),new Color(51,153,255)};
        String[] hui={"Hiperáridas","Áridas","Semiáridas","Subhúmedas secas",
            "Subhúmedas húmedas","Húmedas","Muy húmedas","Hiperhúmedas"};
        JButton[] umb=new JButton[8];
        // Classes 0 to 3 form the left column at x=10. Rows sit at y=30*i+25, so i=3 gives y=115.
        for (int i = 0; i < 4; i++) {
            umb[i]=new JButton();
            umb[i].setToolTipText(hui[i]);
            umb[i].setCursor(cursor.mano());
            umb[i].setBounds(10, (30*i)+25, 25, 25);
            umb[i].setBackground(colores[i]);
            // The class index becomes the action command, which actionPerformed uses to find
            // color[i].
            umb[i].setActionCommand(String.valueOf(i));
            umb[i].addActionListener(this);
            panels[4].getPanel().add(umb[i]);
            lb[i]=new JLabel();
            lb[i].setText(cdcs[i]);
            lb[i].setBounds(38, (30*i)+25, 80, 25);
            panels[4].getPanel().add(lb[i]);
        }
        // Classes 4 to 7 form the right column at x=120, with the same row spacing.
        for (int i = 0; i < 4; i++) {
            umb[i+4]=new JButton();
            umb[i+4].setToolTipText(hui[i+4]);
            umb[i+4].setCursor(cursor.mano());
            umb[i+4].setBounds(120, (30*i)+25, 25, 25);
            umb[i+4].setBackground(colores[i+4]);
            umb[i+4].setActionCommand(String.valueOf(i+4));
            umb[i+4].addActionListener(this);
            panels[4].getPanel().add(umb[i+4]);
            lb[i+4]=new JLabel();
            lb[i+4].setText(cdcs[i+4]);
            lb[i+4].setBounds(147, (30*i)+25, 80, 25);
            panels[4].getPanel().add(lb[i+4]);
        }
    }
    private void pExportar(){
        panels[5].getPanel().setLayout(null);
        panels[5].getPanel().setBounds(780, 365, 230, 55);
        add(panels[5].getPanel());
        exp=new ComboxWithImages(3);
        String[] items={!idm? "Seleccione una opción":"Select an option",
            "Excel",
            "Txt"};
        // icons[0] stays null, so the prompt item is drawn without an icon.
        ImageIcon[] icons=new ImageIcon[3];
        icons[1]=icon.redim(icon.iconexcel, 25, 25);
        icons[2]=icon.redim(icon.iconinterpretar, 25, 25);
        
        exp.setRenderer(new RendererComboxWithImages(icons, items));
        exp.setCursor(cursor.mano());
        exp.setBounds(15, 20, 210, 25);
        exp.addItemListener(this);
        panels[5].getPanel().add(exp);
    }
    private void getPais() {
        CachedRowSetImpl crs=null;
        PreparedStatement stmt=null;
        ResultSet rs=null;
        try {
            stmt=conn.conectar().prepareStatement("Select nombre from pais order by nombre");
            rs=stmt.executeQuery();
            crs=new CachedRowSetImpl();
            crs.populate(rs);
            while(crs.next()){
                cmb[0].addItem(crs.getString(1));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    private void getEstado() {
        CachedRowSetImpl crs=null;
        PreparedStatement stmt=null;
        ResultSet rs=null;
        try {
            stmt=conn.conectar().prepareStatement("Select nombre from estado order by nombre");
            rs=stmt.executeQuery();
            crs=new CachedRowSetImpl();
            crs.populate(rs);
            while(crs.next()){
                cmb[1].addItem(crs.getString(1));
            }
            // "TODAS" is always appended last. Consultar treats the last index as "all states".
            cmb[1].addItem("TODAS");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean isIdioma() {
        return idm;
    }
    private Object[][] Consultar(){
        CachedRowSetImpl crs=null;
        PreparedStatement stmt=null;
        ResultSet rs=null;
        Object[][] array=null;
        // Normally a state name match. When the last item is selected, the condition flips to "not
        // equal" while the bound value stays "TODAS", so every state whose name differs from it is
        // kept.
        String dcd="=?";
        try {
            if(cmb[1].getSelectedIndex()==cmb[1].getItemCount()-1){
                dcd="!=?";
            }
            // Joining indices keeps only stations that have index rows, and distinct removes the
            // duplicates that this join produces. Five columns come back: ref, name, latitude,
            // longitude and altitude.
            stmt=conn.conectar().prepareStatement("Select distinct estaciones.ref, estaciones.nombre, "
                    + "latitud, longitud, altitud from estaciones,estado, indices where estaciones.id_edo=estado.id_edo "
                    + "and indices.ref=estaciones.ref and estado.nombre"+dcd+" "
                    + "order by estaciones.ref ");
            stmt.setString(1, cmb[1].getSelectedItem().toString());
            rs=stmt.executeQuery();
            crs=new CachedRowSetImpl();
            crs.populate(rs);
            // Rows are counted first and the cursor is rewound with beforeFirst, so the array can
            // be sized before it is filled.
            int rows=0;
            while(crs.next()){
                rows++;
            }
            crs.beforeFirst();
            // Column-major layout: array[column][row]. FillTb reads only array[0] (ref) and
            // array[1] (name).
            array=new Object[5][rows];
            int row=0;
            while(crs.next()){
                for (int i = 0; i < array.length; i++) {
                    array[i][row]=crs.getObject(i+1);
                }
                row++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Stays null when the query throws.
        return array;
    }
    private void FillTb(){
        // Clears earlier results, so a recalculation starts with an empty table.
        cs.CleanModelo(md);
        Object[][] array=Consultar();
        // Rows are added at once on the calling thread, with only number, key and name. The worker
        // fills the remaining cells later by row index.
        for (int i = 0; i < array[0].length; i++) {
            md.addRow(new Object[]{i+1,array[0][i],array[1][i]});
        }
        Barra_bpD bp=new Barra_bpD(SwingUtilities.windowForComponent(tb));
        bp.barra(array[0].length);
        // Runs off the event thread. For each station it makes two queries for the first and last
        // year in indices, then computes the index. Every model change is passed through
        // invokeLater, so the table is only modified on the event thread.
        Runnable task=()->{
            try {
            for (int i = 0; i < array[0].length; i++) {
            String estacion=String.valueOf(array[0][i]);
            cs.Consultar_G_P("Select min(num_an) from estaciones, indices, años where estaciones.ref=indices.ref "
                    + "and indices.id_an=años.id_an and estaciones.ref=?", new Object[]{estacion});
            int ai=Integer.parseInt(cs.getArray()[0].toString());
            cs.Consultar_G_P("Select max(num_an) from estaciones, indices, años where estaciones.ref=indices.ref "
                    + "and indices.id_an=años.id_an and estaciones.ref=?", new Object[]{estacion});
            int af=Integer.parseInt(cs.getArray()[0].toString());
            final int row=i;
            // For example, first year 1961 and last year 2010 give the text "1961 - 2010".
            SwingUtilities.invokeLater(()->md.setValueAt(ai+" - "+af, row, 3));

            double[] hui=getIH(estacion);
            for (int ms = 0; ms < hui.length; ms++) {
                final int m=ms;
                SwingUtilities.invokeLater(()->md.setValueAt(hui[m], row, 4+m));
            }
            bp.getBp().setValue(i);
        }
            } finally {
                // In finally, so the progress dialog is closed even if a station's query or parse
                // throws.
                SwingUtilities.invokeLater(()->bp.getPbp().dispose());
            }
        };
        new Thread(task).start();
        bp.Show();
    }
    private double[] getIH(String estacion) {
        CachedRowSetImpl crs=null;
        PreparedStatement stmt=null;
        ResultSet rs=null;
        try {
            // The evapotranspiration column depends on the radio selection at call time: hmm for
            // Hargreaves, tmm otherwise. Rows are ordered by year, then month, so they arrive in
            // twelve-month blocks.
            stmt=conn.conectar().prepareStatement("Select prec,"+(rad[0].isSelected()? "hmm":"tmm")+" "
                    + "from estaciones, datos_m, años, meses "
                    + "where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an "
                    + "and datos_m.id_ms = meses.id_ms "
                    + "and estaciones.ref=? "
                    + "order by estaciones.ref, años.num_an, meses.id_ms");
            stmt.setString(1, estacion);
            rs=stmt.executeQuery();
            crs=new CachedRowSetImpl();
            crs.populate(rs);
            int rows=0;
            while(crs.next()){
                rows++;
            }
            // Counts only full years; a trailing partial block is ignored. For example, 30 rows
            // give an=2, and the last 6 rows are never read. Each block is taken to hold months 1
            // to 12 in order.
            int an=rows/12;
            
            crs.beforeFirst();
            // Column 0 holds precipitation and column 1 evapotranspiration, matching the SELECT
            // order.
            double[][] array=new double[rows][2];
            int row=0;
            while(crs.next()){
                for (int i = 0; i < array[0].length; i++) {
                    array[row][i]=crs.getDouble(i+1);
                }
                row++;
            }
            double[] prec=new double[12];
            double[] Et=new double[12];
            // Each value is divided by an before being added, so the sums become means over all
            // years. A month whose precipitation is 999.99 adds nothing to either sum, but the
            // divisor is still an. For example, January values 30, 999.99 and 60 with an=3 give
            // (30+60)/3 = 30.
            for (int i = 0; i < an*12; i+=12) {
                for (int ms = 0; ms < 12; ms++) {
                    // 999.99 marks a missing precipitation value
                    if(array[ms+i][0]!=999.99){
                        prec[ms]+=array[ms+i][0]/an;
                        Et[ms]+=array[ms+i][1]/an;
                    }
                }
            }
            double[] hui=new double[12];
            for (int i = 0; i < hui.length; i++) {
                // Ratio rounded to two decimals. For example, prec 30 and Et 120 give 0.25, which
                // falls in the class ">0.2 - <=0.5". With Et at 0, double division gives Infinity
                // or NaN rather than throwing.
                hui[i]=r.Redondear(prec[i]/Et[i], 2);
            }
            return hui;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the result set and statement on both the success and failure paths.
            try {
                if(rs!=null) rs.close();
                if(stmt!=null) stmt.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        
    }
    @Override
    public void itemStateChanged(ItemEvent e) {
        // A state change of 1 is ItemEvent.SELECTED. Only the export combo is acted on; events
        // from the country and state combos fall through.
        if(e.getStateChange()==1){
            if(e.getSource()==exp){
                Run_Export exp;
                Export_txt exp1;
                // The local variable exp shadows the field, so the combo is reached through
                // this.exp.
                switch(this.exp.getSelectedIndex()){
                    case 1:
                        exp=new Run_Export(!idm? "Índices de humedad mensual":"Monthly humidity indexes", !idm? "IH":"IH", tb);
                        exp.setIdioma(idm);
                        exp.Run(null);
                        // Resetting to index 0 lets the same format be chosen again. The SELECTED
                        // event this reset fires matches no case in the switch.
                        this.exp.setSelectedIndex(0);
                        break;
                    case 2:
                        exp1=new Export_txt();
                        exp1.setIdioma(idm);
                        exp1.datos(!idm? "Índices de humedad mensual":"Monthly humidity indexes", tb);
                        exp1.Run();
                        this.exp.setSelectedIndex(0);
                        break;
                }
            }
        }
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        // Recomputes every row from the database with the current state and method.
        if(e.getActionCommand().equals("Calcular")){
            FillTb();
        }
        // Class buttons carry the commands "0" to "7", so the loop finds which class was clicked.
        for(int i = 0; i < 8; i++){
            if(e.getActionCommand().equals(String.valueOf(i))){
                JButton butt=(JButton) e.getSource();
                Color back=butt.getBackground();
                // showDialog returns null on cancel. The old background is then restored, and
                // color[i] ends up unchanged.
                Color color=JColorChooser.showDialog(null,"Color",butt.getBackground());
                if(color!=null){
                    butt.setBackground(color);
                }else{
                    butt.setBackground(back);
                }
                // Stores the colour in the renderer's shared array, then refills the table. This
                // reruns every station query.
                this.color[i]=butt.getBackground();
                FillTb();
            }
        }
    }
    
}
