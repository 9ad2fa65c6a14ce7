/*
 * Builds a panel that, for the stations picked through cascading country, state and station combo
 * boxes, reads monthly maximum temperature, minimum temperature and precipitation from the
 * database and rates each station's climatic hazard. Each row reports the extremes of the monthly
 * temperature range, of Tmax, of Tmin and of SPI, plus how many months reach each extreme. These
 * values are banded into 0–1 scores and combined into a weighted PC value. The Calcular button
 * drives FillTb, which lists stations through Consultar and then, on a worker thread, calls
 * Calcular (which uses getVariables) and the normalizers for each row. The export combo sends the
 * finished table to Excel or text and then resets itself.
 */
package IFZ.CLIMATE.VLCC;

import CALC.Calc_Mx_Mn_P;
import CALC.Calc_sequia;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar;

import EXPORT.Export_txt;
import EXPORT.Run_Export;

import FUCTIONS.ComboxWithImages;
import FUCTIONS.Cursores;
import FUCTIONS.Redondeo;
import FUCTIONS.RendererComboxWithImages;
import FUCTIONS.UIProgressBar.Barra_bpD;
import FUCTIONS.UITable.Color.Color_tbs_VLcc_custom;

import GUI.ICON.Iconos;

import IFZ.HM.AgrP;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.math3.stat.Frequency;

/**
 * VULNERABILIDAD POR PELIGRO CLIMATICO, calcula cuantas veces han sucedido
 * anomalias climaticas en cada estacion climatologica seleccionada.
 */

public class Ifz_VC_Frecuencia extends JPanel implements ItemListener, ActionListener {

    private static final long serialVersionUID = -7766734780479152358L;

    /*Panels*/
    private AgrP[] p;

    /*Objects*/
    private Iconos icon = new Iconos();
    private Cursores cursor = new Cursores();
    private Conexion_derby conn = new Conexion_derby();
    /**
     * Query helper shared by getEstado, getEstacion and the worker thread in FillTb; each caller
     * reads results through getArray right after its own Consultar_G_P call, so a read must not be
     * separated from its query.
     */
    private Consultar cs = new Consultar();
    private Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
    private Redondeo r = new Redondeo();
    private Calc_sequia spi = new Calc_sequia();

    /*Tb*/
    private DefaultTableModel md;
    private JTable tb;
    /**
     * Index 0 is country, 1 is state, 2 is station; the later lists are built from the selections
     * of the earlier ones, so this order is relied on throughout.
     */
    private JComboBox<String> cmb[];

    /*COEX*/
    private ComboxWithImages exp;

    /*IDIOM*/
    private boolean idm;

    /**
     * idm true selects English labels, false Spanish, as isIdioma is read everywhere; the null
     * layout means every child is placed with fixed bounds.
     */
    public Ifz_VC_Frecuencia(boolean idm) {
        super();
        this.idm = idm;
        setName("Frecuencia peligrosidad climática");
        setLayout(null);
        Functions();
    }

    /**
     * BuilPanels must run first because every following builder indexes the p array it fills.
     */
    private void Functions() {
        BuilPanels();
        pFrecuencias();
        pDatos();
        pCalcular();
        pExportar();
    }

    /**
     * Creates the four titled panels in the order the builders expect: 0 table, 1 data selection,
     * 2 calculate, 3 export.
     */
    private void BuilPanels() {
        String lbs[] = { "Frecuencias de peligrosidad climática", "Datos", "Calcular", "Exportar" };
        p = new AgrP[lbs.length];
        for (int i = 0; i < lbs.length; i++) {
            p[i] = new AgrP();
            p[i].agregar(lbs[i], Color.BLUE);
        }
    }

    private void pFrecuencias() {
        int width = 770;
        p[0].getPanel().setLayout(null);
        p[0].getPanel().setBounds(5, 5, width, 555);
        add(p[0].getPanel());

        md = new DefaultTableModel();
        // Seventeen columns: FillTb fills 0–2 with addRow, writes the year range into 3,
        // value/frequency pairs into 4–15 and PC into 16.
        String cols[] = {"#","Clave","Estación","Periodo","<html><center>At<p>(max)</html>","Frec","<html><center>At<p>(min)</html>","Frec","<html><center>Tmax<p>(max)</html>","Frec","<html><center>Tmin<p>(min)</html>","Frec","<html><center>SPI<p>(min)</html>","Frec","<html><center>SPI<p>(max)</html>","Frec","PC"};

        for(String col : cols)
            md.addColumn(col);

        tb = new JTable(md);
        tb.getTableHeader().setReorderingAllowed(false);
        tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 40));
        tb.setRowHeight(25);
        tb.getColumnModel().getColumn(0).setMinWidth(35);
        tb.getColumnModel().getColumn(1).setMinWidth(50);
        tb.getColumnModel().getColumn(2).setMinWidth(150);
        tb.getColumnModel().getColumn(3).setMinWidth(80);
        tb.setColumnSelectionAllowed(true);
        tb.setRowSelectionAllowed(true);
        /*Colores*/
        Color col[] = {
                new Color(0, 205, 0), /* verde fuerte*/
                new Color(102, 205, 0), /* verde claro */
                new Color(255, 255, 0), /* amarillo */
                new Color(255, 165, 0), /* anaranjado */
                new Color(255, 0, 0) /* rojo */
        };
        // The five colors go from strong green to red in that order and are handed to the custom
        // renderer for every cell.
        tb.setDefaultRenderer(Object.class, new Color_tbs_VLcc_custom(col, 16));

        JScrollPane scroll = new JScrollPane(tb);
        // The table scroll is 1000 pixels wide inside a 1000-wide panel, while the outer scroll
        // pane is only 750 wide, so the outer horizontal bar pans across the wide table.
        scroll.setBounds(0, 0, 1000, 510);
        // Any movement of the inner viewport forces a revalidate and repaint of the table.
        scroll.getViewport().addChangeListener(new ChangeListener(){

            @Override
            public void stateChanged(ChangeEvent e) {
                scroll.repaint();
                tb.revalidate();
                tb.repaint();
                tb.updateUI();
            }
        });
        JPanel ptb = new JPanel();
        ptb.setLayout(null);
        ptb.setPreferredSize(new Dimension(1000, 500));
        ptb.add(scroll);

        JScrollPane scrollptb = new JScrollPane(ptb);
        scrollptb.setBounds(10, 20, width - 20, 530);
        scrollptb.getHorizontalScrollBar().setMaximum(100);
        scrollptb.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                Rectangle bounds = scrollptb.getViewport().getViewRect();
                // medio is half of the bar's scrollable range; for example, with a maximum of 1000
                // and a visible width of 750, medio is 125, so values of 125 and up give
                // LEFT_TO_RIGHT and lower values give RIGHT_TO_LEFT.
                int medio = (scrollptb.getHorizontalScrollBar().getMaximum() - bounds.width) / 2;
                if (e.getValue() >= medio) {
                    scroll.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
                    scrollptb.updateUI();
                } else {
                    scroll.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
                    scrollptb.updateUI();
                }
            }
        });

        p[0].getPanel().add(scrollptb);
    }

    private void pDatos() {
        p[1].getPanel().setLayout(null);
        p[1].getPanel().setBounds(780, 5, 230, 120);
        add(p[1].getPanel());

        JLabel lbs[] = new JLabel[3];
        // Three combos, one per label, created together so the label and combo indices match.
        cmb = new JComboBox[3];
        String lb[] = { !isIdioma() ? "País:" : "Country",
                !isIdioma() ? "Estado:" : "State",
                !isIdioma() ? "Estación:" : "Station" };

        for (int i = 0; i < lbs.length; i++) {
            lbs[i] = new JLabel();
            lbs[i].setText(lb[i]);
            cmb[i] = new JComboBox<>();
            cmb[i].setCursor(cursor.mano());
        }

        lbs[0].setBounds(15, 20, 60, 25);
        p[1].getPanel().add(lbs[0]);
        cmb[0].setBounds(70, 20, 150, 25);
        p[1].getPanel().add(cmb[0]);

        lbs[1].setBounds(15, 50, 60, 25);
        p[1].getPanel().add(lbs[1]);

        lbs[2].setBounds(15, 80, 60, 25);
        p[1].getPanel().add(lbs[2]);

        cmb[1].setBounds(70, 50, 150, 25);
        p[1].getPanel().add(cmb[1]);

        cmb[2].setBounds(70, 80, 150, 25);
        p[1].getPanel().add(cmb[2]);

        // The lists are filled in cascade order before listeners are attached, because adding the
        // first item to an empty combo selects it and would otherwise fire itemStateChanged during
        // construction.
        getPais();
        getEstado();
        getEstacion();

        for (int i = 0; i < lb.length; i++)
            cmb[i].addItemListener(this);
    }

    private void pCalcular() {
        p[2].getPanel().setLayout(null);
        p[2].getPanel().setBounds(780, 125, 230, 55);
        add(p[2].getPanel());

        JButton calc = new JButton();
        calc.setText("Calcular");
        calc.setIcon(icon.redim(icon.iconcalculadora, 25, 25));
        calc.setBounds(50, 20, 120, 25);
        calc.addActionListener(this);
        calc.setActionCommand("Calcular");
        calc.setCursor(cursor.mano());
        p[2].getPanel().add(calc);
    }

    private void pExportar() {
        p[3].getPanel().setLayout(null);
        p[3].getPanel().setBounds(780, 180, 230, 55);
        add(p[3].getPanel());

        // Index 0 is the prompt and has no icon; indices 1 and 2 match the Excel and Txt cases in
        // itemStateChanged.
        exp = new ComboxWithImages(3);
        String items[] = { !idm ? "Seleccione una opción" : "Select an option", "Excel", "Txt" };
        ImageIcon icons[] = new ImageIcon[3];
        icons[1] = icon.redim(icon.iconexcel, 25, 25);
        icons[2] = icon.redim(icon.iconinterpretar, 25, 25);
        exp.setRenderer(new RendererComboxWithImages(icons, items));
        exp.setCursor(cursor.mano());
        exp.setBounds(15, 20, 210, 25);
        exp.addItemListener(this);
        p[3].getPanel().add(exp);
    }

    /*****************
     * Consulta SQL. *
     *****************/

    private void getPais() {
        // Loads every country name, sorted, into the country combo once; on SQLException the trace
        // is printed and the combo keeps whatever was added.
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.conectar().prepareStatement(
                    "Select nombre " +
                            "from pais " +
                            "order by nombre");
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            while (crs.next()) {
                cmb[0].addItem(crs.getString(1));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void getEstado() {
        cmb[1].removeAllItems();
        cs.Consultar_G_P("Select estado.nombre " +
                        "from estado, pais " +
                        "where estado.id_pais=pais.id_pais and pais.nombre=? " +
                        "order by estado.nombre",
                new Object[] { cmb[0].getSelectedItem() });
        for (Object object : cs.getArray()) {
            cmb[1].addItem(object.toString());
        }
        cmb[1].addItem("TODOS");
    }

    /**
     * TODAS is placed first, followed by the selected state's stations; the join with indices
     * leaves out stations that have no indices rows.
     */
    private void getEstacion() {
        cmb[2].removeAllItems();
        cmb[2].addItem("TODAS");
        cs.Consultar_G_P("Select distinct estaciones.nombre " +
                        "from estaciones, estado, pais, indices " +
                        "where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and indices.ref=estaciones.ref and pais.nombre=? and estado.nombre=? " +
                        "order by estaciones.nombre",
                new Object[] { cmb[0].getSelectedItem(), cmb[1].getSelectedItem() });
        for (Object object : cs.getArray())
            cmb[2].addItem(object.toString());
    }

    /** Retorna una matriz de numero de estacion y nombre de la estacion **/
    private Object[][] Consultar() {
        // Returns a 2×n array in which row 0 holds station refs and row 1 holds station names,
        // ordered by ref; it stays null if the query fails.
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Object array[][] = null;
        try {
            String dcd = "=?";
            String dcd_ = "=?";

            if (cmb[1].getSelectedIndex() == cmb[1].getItemCount() - 1)
                dcd = "!=?";
            if (cmb[2].getSelectedItem().toString().equals("TODAS"))
                dcd_ = "!=?";
            stmt = conn.conectar().prepareStatement(
                    "Select distinct estaciones.ref, estaciones.nombre " +
                            "from estaciones, estado, pais, indices " +
                            "where estaciones.id_edo=estado.id_edo and estado.id_pais=pais.id_pais and indices.ref=estaciones.ref and pais.nombre=? and estado.nombre" + dcd +
                            " " + "and estaciones.nombre" + dcd_ +
                            " " + "order by estaciones.ref ");
            stmt.setString(1, cmb[0].getSelectedItem().toString());
            stmt.setString(2, cmb[1].getSelectedItem().toString());
            stmt.setString(3, cmb[2].getSelectedItem().toString());
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            // The cached rows are counted first so the array can be sized, then beforeFirst
            // rewinds the cursor for the copy pass.
            int rows = 0;
            while (crs.next()) {
                ++rows;
            }
            crs.beforeFirst();
            array = new Object[2][rows];
            int p = 0;
            while (crs.next()) {
                for (int i = 0; i < array.length; i++)
                    array[i][p] = crs.getObject(i + 1);
                p++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return array;
    }

    private double[][] getVariables(String estacion) {
        // Returns a rows×4 matrix of tmax, tmin, prec and year for one station ref, ordered by
        // year and then month id, which Calcular assumes when it cuts the rows into years of
        // twelve.
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double array[][] = null;
        try {
            stmt = conn.conectar().prepareStatement(
                    "Select temp_max, temp_min, prec, num_an " +
                            "from estaciones, datos_m, años, meses " +
                            "where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and datos_m.id_ms = meses.id_ms and estaciones.ref=? " +
                            "order by años.num_an, meses.id_ms");
            stmt.setString(1, estacion);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            int rows = 0;
            while (crs.next()) {
                ++rows;
            }
            crs.beforeFirst();
            array = new double[rows][4];
            int p = 0;
            while (crs.next()) {
                for (int i = 0; i < array[0].length; i++)
                    array[p][i] = crs.getDouble(i + 1);
                p++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * ****************************
     * CALCULO DE VULNERABILIDAD *
     ******************************
     * devuelve un arreglo que contiene en este orden:
     * [0]=>AT_max, [1]=>Frec_AT_max, [2]=>AT_min, [3]=>Frec_AT_min, [4]=>Tmax_max,
     * [5]=>Frec_TMax_max, [6]=>Tmin_min, [7]=>Frec_Tmin_min, [8]=>SPI_min,
     * [9]=>Frec_SPI_min, [10]=>SPI_max, [11]=>Frec_SPI_max, [12]=>M_TMax, [13]=>M_Tmin
     **/
    private Object[] Calcular(String estacion) {
        Object arrays[] = null;
        double arry[][] = getVariables(estacion);
        /*numero de los anios que se calcularan las anomalias*/
        int an = arry.length / 12;
        // an is an integer division, so 30 monthly rows give 2 years and rows 24–29 are not
        // copied; every block of twelve rows is treated as January to December of one year.
        double tmax[][] = new double[an][12];
        double tmin[][] = new double[an][12];
        double prec[][] = new double[an][12];
        int ans[] = new int[an];
        /*AT(max) y AT(min)*/
        double AT[] = null; /*arreglo con el rango de temperatura en cada mes*/
        double AT_max = Double.NaN; /*valor mas alto del rango de temperatura en todos los anios*/
        double AT_min = Double.NaN; /*valor mas bajo del rango de temperatura en todos los anios*/

        /*Frecuencias*/
        double FaT_max = Double.NaN;
        /*Frecuencia de AT maximo*/
        double FaT_min = Double.NaN;
        /*Frecuencia de AT minimo*/
        double FTmax = Double.NaN;
        /*Frecuencias tmax*/
        double FTmin = Double.NaN;
        /*Frecuencias tmin*/
        double min_SPI;
        /*Frecuencia de SPI menor*/
        double max_SPI;
        /*Frecuencias de SPI mayor*/
        double Tmax_media = Double.NaN;
        /*Tmax promedio*/
        double tmin_media = Double.NaN;
        /*Tmin promedio*/
        double Tmax_max = Double.NaN;
        double Tmin_min = Double.NaN;
        double SPI_min;
        double SPI_max;

        int ms, year, aux = 0;
        for (int i = 0; i < an; i++) /*convierte la matriz en una matriz de (dimensiones 12, = doce meses) con al numero de anios existentes*/
            for (ms = 0; ms < 12; ms++, aux++) {
                /*En el caso de no tener datos, los dejara en 999.99*/
                tmax[i][ms] = arry[aux][0];
                tmin[i][ms] = arry[aux][1];
                prec[i][ms] = arry[aux][2];
                // The year number is taken from the first month of each twelve-row block.
                if (ms == 0)
                    ans[i] = (int) arry[aux][3];
            }
        /* OBTENER LOS DATOS CON LOS QUE SE TRABAJARAN PARA EMPEZAR A CALCULAR LAS ANOMALIAS*/

        /* AT(max) - AT(min) */
        aux = 0;
        // The monthly range is tmax minus tmin; 999.99 marks missing data, so a month missing
        // either value is itself marked 999.99.
        AT = new double[an * 12];
        for (year = 0; year < an; year++)
            for (ms = 0; ms < 12; ms++, aux++)
                if (tmax[year][ms] != 999.99 && tmin[year][ms] != 999.99)
                    AT[aux] = tmax[year][ms] - tmin[year][ms];
                else
                    AT[aux] = 999.99;

        // The maximum, the minimum and both counts are taken from the array returned by
        // calc.Valid, not from the raw ranges.
        AT = calc.Valid(AT);
        AT_max = calc.max(AT);

        Frequency fre = new Frequency();
        Arrays.stream(AT).boxed().collect(Collectors.toList()).forEach(d -> fre.addValue(Double.parseDouble(d.toString())));
        // getCount gives how many months equal the extreme exactly; for example, ranges of 14.0,
        // 18.5 and 18.5 give AT_max 18.5 with a count of 2. The long count is widened to double so
        // it later boxes as Double.
        FaT_max = fre.getCount(AT_max);
        // The same Frequency object is reused, so it has to be cleared before each new series;
        // otherwise the counts would add up across series.
        fre.clear();

        AT_min = calc.min(AT);
        Arrays.stream(AT).boxed().collect(Collectors.toList()).forEach(d -> fre.addValue(Double.parseDouble(d.toString())));
        FaT_min = fre.getCount(AT_min);

        /* END AT max min */

        /* TMAX max */
        double Tmax[] = new double[an * 12];
        for (aux = 0, year = 0; year < an; year++)
            for (ms = 0; ms < 12; ms++, aux++)
                Tmax[aux] = tmax[year][ms];

        // The mean and the maximum both come from the array returned by Valid; the mean is used
        // later by getTmaxN as the reference for how far the extreme deviates.
        fre.clear();
        Tmax = calc.Valid(Tmax);
        Tmax_media = calc.prom(Tmax);
        Tmax_max = calc.max(Tmax);

        Arrays.stream(Tmax).boxed().collect(Collectors.toList()).forEach(d -> fre.addValue(Double.parseDouble(d.toString())));
        FTmax = fre.getCount(Tmax_max);

        /* END TMAX */

        /* TMIN min */
        double Tmin[] = new double[an * 12];
        for (aux = 0, year = 0; year < an; year++)
            for (ms = 0; ms < 12; ms++, aux++) {
                Tmin[aux] = tmin[year][ms];
            }

        // Same steps as for Tmax, but the minimum is taken, and its mean is paired with it in
        // getTminN.
        fre.clear();
        Tmin = calc.Valid(Tmin);
        tmin_media = calc.prom(Tmin);
        Tmin_min = calc.min(Tmin);

        Arrays.stream(Tmin).boxed().collect(Collectors.toList()).forEach(d -> fre.addValue(Double.parseDouble(d.toString())));
        FTmin = fre.getCount(Tmin_min);

        /* END TMIN */

        /* SPI min y SPI max */
        double Prec[] = new double[an * 12];
        for (aux = 0, year = 0; year < an; year++)
            for (ms = 0; ms < 12; ms++, aux++)
                Prec[aux] = prec[year][ms];

        // The precipitation series returned by Valid is passed to getSPI with 12; any NaN in the
        // result is then set to the 999.99 marker before the SPI array goes through Valid.
        Prec = calc.Valid(Prec);
        double SPI[] = spi.getSPI(Prec, 12);
        /*ME ASEGURO DE QUE EN EL CASO DE RECIBIR UN NaN, LO OMITA E IGNORE*/
        for (int k = 0; k < SPI.length; k++)
            if (Double.isNaN(SPI[k]))
                SPI[k] = 999.99;

        fre.clear();
        SPI = calc.Valid(SPI);
        SPI_min = calc.min(SPI);
        Arrays.stream(SPI).boxed().collect(Collectors.toList()).forEach(d -> fre.addValue(Double.parseDouble(d.toString())));
        min_SPI = fre.getCount(SPI_min);

        fre.clear();
        // SPI_max is computed on the same array as SPI_min; only the counter is refilled after the
        // clear.
        SPI_max = calc.max(SPI);
        Arrays.stream(SPI).boxed().collect(Collectors.toList()).forEach(d -> fre.addValue(Double.parseDouble(d.toString())));
        max_SPI = fre.getCount(SPI_max);
        /* END SPI's */
        arrays = new Object[] { AT_max, FaT_max, AT_min, FaT_min, Tmax_max, FTmax, Tmin_min, FTmin, SPI_min, min_SPI, SPI_max, max_SPI, Tmax_media, tmin_media };
        return arrays;
    }

    private void FillTb() {
        // The model is emptied first; the station query and row creation then run later on the
        // event thread through invokeLater.
        cs.CleanModelo(md);
        EventQueue.invokeLater(() -> {
            Object arry[][] = Consultar();
            for (int i = 0; i < arry[0].length; i++)
                md.addRow(new Object[] { i + 1, arry[0][i], arry[1][i] });

            /*PROGRES 1*/
            Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
            // The progress bar is sized to the number of stations, and the worker advances it with
            // each row index.
            bp.barra(arry[0].length);
            // Each station is processed in turn on a separate thread; an exception in one row is
            // printed and the loop moves on to the next station.
            new Thread(() -> {
                for (int row = 0; row < arry[0].length; row++) {
                    try {
                        String estacion = String.valueOf(arry[0][row]);
                        cs.Consultar_G_P("Select min(num_an) " +
                                        "from estaciones, datos_m, años " +
                                        "where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and estaciones.ref=?",
                                new Object[] { estacion });
                        // The first result of each query is read as the first year and then the
                        // last year of data for the station, shown as for example "1961 - 2010" in
                        // column 3.
                        int ai = Integer.parseInt(cs.getArray()[0].toString());

                        cs.Consultar_G_P("Select max(num_an) " +
                                        "from estaciones, datos_m, años " +
                                        "where estaciones.ref=datos_m.ref and datos_m.id_an=años.id_an and estaciones.ref=?",
                                new Object[] { estacion });
                        int af = Integer.parseInt(cs.getArray()[0].toString());
                        md.setValueAt(new StringBuilder().append(ai).append(" - ").append(af).toString(), row, 3);

                        Object d[] = Calcular(estacion);

                        /* Valores */
                        double AT_max = (double) d[0],
                                FaT_max = (double) d[1],
                                AT_min = (double) d[2],
                                FaT_min = (double) d[3],
                                Tmax_max = (double) d[4],
                                FTmax = (double) d[5],
                                Tmin_min = (double) d[6],
                                FTmin = (double) d[7],
                                SPI_min = (double) d[8],
                                min = (double) d[9],
                                SPI_max = (double) d[10],
                                max = (double) d[11],
                                media_max = (double) d[12],
                                media_min = (double) d[13];

                        md.setValueAt(r.Redondear(AT_max, 2), row, 4);
                        md.setValueAt(FaT_max, row, 5);
                        md.setValueAt(r.Redondear(AT_min, 2), row, 6);
                        md.setValueAt(FaT_min, row, 7);
                        md.setValueAt(r.Redondear(Tmax_max, 2), row, 8);
                        md.setValueAt(FTmax, row, 9);
                        md.setValueAt(r.Redondear(Tmin_min, 2), row, 10);
                        md.setValueAt(FTmin, row, 11);
                        md.setValueAt(r.Redondear(SPI_min, 2), row, 12);
                        md.setValueAt(min, row, 13);
                        md.setValueAt(r.Redondear(SPI_max, 2), row, 14);
                        md.setValueAt(max, row, 15);

                        // The weights sum to 1 (four of 0.125 and two of 0.25), so PC stays within
                        // 0 to 1. For example, scores of 0.5, 0, 0.75, 0.25, 0.25 and 1 give
                        // 0.0625 + 0 + 0.1875 + 0.0625 + 0.03125 + 0.125 = 0.46875 before
                        // Redondear with 3.
                        double ATmax = getATN(AT_max),
                                ATmin = getATN(AT_min),
                                Tmax = getTmaxN(Tmax_max, media_max),
                                Tmin = getTminN(Tmin_min, media_min),
                                spi_max = getSPIN(SPI_max),
                                spi_min = getSPIN(SPI_min), /*Vulnerabilidad*/
                                PC = (0.125 * ATmax) + (0.125 * ATmin) + (0.25 * Tmax) + (0.25 * Tmin) + (0.125 * spi_max) + (0.125 * spi_min);
                        md.setValueAt(r.Redondear(PC, 3), row, 16);/*PC*/
                        bp.getBp().setValue(row);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The progress window is disposed only after every station row has been processed.
                bp.getPbp().dispose();
            }).start();
            // Show is called on the event thread after the worker starts, so the worker's progress
            // updates go to a bar that is already set up.
            bp.Show();
        });
    }

    /**
     * *****************************
     * NORMALIZAR VULNERABILIDAD *
     *******************************
     **/
    private double getATN(double AT) {
        // Bands the temperature range in steps of 4 degrees: 8 or less gives 0, 8–12 gives 0.25,
        // 12–16 gives 0.5, 16–20 gives 0.75 and above 20 gives 1, so 13.4 gives 0.5. A NaN fails
        // every test and is returned as NaN.
        if (AT <= 8) AT = 0;
        else if (AT > 8 && AT <= 12)
            AT = 0.25;
        else if (AT > 12 && AT <= 16)
            AT = 0.5;
        else if (AT > 16 && AT <= 20)
            AT = 0.75;
        else if (AT > 20) AT = 1;
        return AT;
    }

    /*tmax o tmin y su media */
    private double getTmaxN(double tmax, double media) {
        // Bands the distance between the extreme and the mean in 1-degree steps; for example, a
        // mean of 28.3 and a maximum of 31.0 differ by 2.7 and give 0.5.
        double tmp = Math.abs(media - tmax);
        if (tmp >= 0 && tmp <= 1) tmp = 0;
        else if (tmp > 1 && tmp <= 2)
            tmp = 0.25;
        else if (tmp > 2 && tmp <= 3)
            tmp = 0.5;
        else if (tmp > 3 && tmp <= 4)
            tmp = 0.75;
        else if (tmp > 4) tmp = 1;
        return tmp;
    }

    private double getTminN(double tmax, double media) {
        // Uses the same bands as getTmaxN, here applied to the lowest Tmin and the mean Tmin.
        double tmp = Math.abs(media - tmax);
        if (tmp >= 0 && tmp <= 1) tmp = 0;
        else if (tmp > 1 && tmp <= 2)
            tmp = 0.25;
        else if (tmp > 2 && tmp <= 3)
            tmp = 0.5;
        else if (tmp > 3 && tmp <= 4)
            tmp = 0.75;
        else if (tmp > 4) tmp = 1;
        return tmp;
    }

    private double getSPIN(double SPI) {
        // Folding the value to its negative makes a wet extreme score the same as a dry one, so
        // both 1.7 and -1.7 give 0.5; bands are half an SPI unit wide, and -2.3 gives 0.75 while
        // anything below -2.49 gives 1.
        SPI = -Math.abs(r.Redondear(SPI, 2)); /*se toma siempre el valor negativo*/
        if (SPI >= -0.99 && SPI <= 0.99) SPI = 0;
        else if (SPI <= -1 && SPI >= -1.49)
            SPI = 0.25;
        else if (SPI <= -1.5 && SPI >= -1.99)
            SPI = 0.5;
        else if (SPI <= -2 && SPI >= -2.49)
            SPI = 0.75;
        else if (SPI < -2.49) SPI = 1;
        return SPI;
    }

    /**
     * True means English labels, matching the idm value given to the constructor.
     */
    public boolean isIdioma() {
        return idm;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events act. A country change first refreshes the stations and then the
        // states; refilling the state combo selects its first item, which fires a cmb[1] event and
        // rebuilds the stations again for the new state.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (e.getSource() == cmb[0] || e.getSource() == cmb[1])
                getEstacion();
            if (e.getSource() == cmb[0])
                getEstado();

            /*EXPORTAR TABLA A EXCEL Y TXT*/
            if (e.getSource() == exp)
                switch (exp.getSelectedIndex()) {
                    /*Excel*/
                    case 1:
                        // After exporting, the combo is reset to the prompt so the same option can
                        // be chosen again; that reset fires index 0, which matches no case.
                        Run_Export exp = new Run_Export(!idm ? "Frecuencia de vulnerabilidad climática" : "Climate vulnerability frequency", !idm ? "Frec PC" : "Frec CP", tb);
                        exp.setIdioma(idm);
                        exp.Run(null);
                        this.exp.setSelectedIndex(0);
                        break;
                    /*txt*/
                    case 2:
                        // Text export of the whole table under the same localized title, followed
                        // by the same reset to the prompt.
                        Export_txt exp1 = new Export_txt();
                        exp1.setIdioma(idm);
                        exp1.datos(!idm ? "Frecuencia de vulnerabilidad climática" : "Climate vulnerability frequency", tb);
                        exp1.Run();
                        this.exp.setSelectedIndex(0);
                        break;
                }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the Calcular button is wired to this listener; its action command starts the table
        // fill.
        if (e.getActionCommand().equals("Calcular"))
            FillTb();
    }
}
