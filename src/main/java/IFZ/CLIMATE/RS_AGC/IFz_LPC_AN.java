/*
 * Builds a Swing panel that summarizes agroclimatic indices for each station and year in the
 * country and state chosen in two combo boxes, and exports the resulting table. The constructor
 * lays out the panels in a fixed order. The "Calcular" button then runs FillTb, which queries the
 * station-years, adds one table row for each, and hands the remaining columns to a background
 * thread. That thread fills each row from getIndices, LLuvia and getTemp, and HUI, getMFi, getAKi
 * and getPCi turn the index values into class labels. The ET0 radio buttons decide which stored
 * column set and which monthly series those queries read, and the export combo passes the table to
 * Run_Export or Export_txt.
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
 * Listens to its own controls: itemStateChanged handles the country, state and export combos, and
 * actionPerformed handles the Calcular button.
 */
public class IFz_LPC_AN extends JPanel implements ItemListener, ActionListener {

    private static final long serialVersionUID = 376055386901491522L;
    private AgrP[] p;
    private DefaultTableModel md;
    private JTable tb;
    /**
     * cmb[0] lists countries. cmb[1] lists the states of the selected country, followed by a final
     * "TODAS" entry that Consultar treats as every state.
     */
    private JComboBox<String>[] cmb;
    /**
     * Index 0 is a prompt, index 1 runs Run_Export and index 2 runs Export_txt.
     */
    private ComboxWithImages exp;
    /**
     * When false, headers and class labels use the Spanish text; when true, the English
     * alternatives are used.
     */
    private boolean idm;
    /**
     * Only one button can be selected at a time. ET0[0] (Hargreaves, the default) makes the
     * queries use the *_h index columns and the hmm series; ET0[1] selects the *_t columns and the
     * tmm series.
     */
    private JRadioButton[] ET0;
    private Iconos icon = new Iconos();
    private Conexion_derby conn = new Conexion_derby();
    private Cursores cursor = new Cursores();
    /**
     * Shared by getTemp and LLuvia; getIndices makes its own instance.
     */
    private Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
    private Consultar cs = new Consultar();

    /**
     * pEstaciones assigns a new JTable to tb, so the table passed in is not the one that gets
     * filled or exported.
     */
    public IFz_LPC_AN(JTable tb, boolean idm) {
        this.tb = tb;
        this.idm = idm;
        setName("Exportar_");
        setLayout(null);
        Functions();
    }

    /**
     * Order matters. Panels must create p before the others index it. pEstaciones must create md
     * before pDatos selects the default state, because that selection can fire itemStateChanged,
     * which clears md.
     */
    private void Functions() {
        Panels();
        pEstaciones();
        pDatos();
        pOpciones();
        pCalcular();
        pExport();
    }

    private void Panels() {
        // Panels are used by index: pEstaciones takes p[0], pDatos p[1], pOpciones p[2], pCalcular
        // p[3] and pExport p[4], so each gets the label at the same position here.
        String[] est = {"Datos", "Estaciones", "Opciones", "Calcular", "Exportar"};
        p = new AgrP[est.length];
        for (int i = 0; i < est.length; i++) {
            p[i] = new AgrP();
            p[i].agregar(est[i], Color.BLUE);
            p[i].getPanel().setLayout(null);
        }
    }

    private void pEstaciones() {
        p[0].getPanel().setBounds(10, 10, 770, 555);
        add(p[0].getPanel());

        JPanel pf = new JPanel();
        pf.setLayout(null);
        // The table is wider than the visible area. pf and the inner scroll pane are 1900 pixels
        // wide while the outer pane shows 750, so the outer horizontal bar scrolls across the
        // table.
        pf.setPreferredSize(new Dimension(1900, 250));

        JScrollPane scpf = new JScrollPane(pf);
        scpf.setDoubleBuffered(true);
        scpf.setBounds(10, 20, 750, 270);
        p[0].getPanel().add(scpf);
        scpf.getViewport().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                scpf.repaint();
                tb.revalidate();
                tb.repaint();
                tb.updateUI();
            }
        });
        md = new DefaultTableModel();
        tb = new JTable(md);
        tb.setDoubleBuffered(true);
        tb.getTableHeader().setReorderingAllowed(false);
        tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 65));
        tb.setRowHeight(25);

        // FillTb writes by column position, so these positions are fixed. Column 0 is the row
        // number and 1 to 6 hold station data and year. Columns 7 to 9 hold the rainy months, 10
        // to 20 the indices and their classes, and 21 to 24 the temperatures and annual rain.
        // Reordering these strings means changing every setValueAt in FillTb and the width
        // settings below.
        String[] cols = {"#", !idm ? "CLAVE" : "Key", !idm ? "NOMBRE" : "Name", !idm ? "LATITUD" : "LATITUDE", !idm ? "LONGITUD" : "LONGITUDE",
                !idm ? "<html>ALTITUD<br>(MSNM)</html>" : "<html>ALTITUDE<br>(MSNM)</html>", !idm ? "Año" : "Año", !idm ? "<html><center>MESES DE <br>LLUVIA CONTINUA</html>" : 
                "<html><center>MONTHS OF<br>CONTINUOUS RAIN</html>", !idm ? "INICIA" : "START", !idm ? "TERMINA" : "FINISH", !idm ? "<html><center>ÍNDICE DE <br>HUMEDAD (IH)</html>" : 
                "<html><center>INDEX <br>HUMIDITY (IH)</html>", !idm ? "CLASE" : "CLASS",
                !idm ? "<html><center>ÍNDICE DE <br>EROSIVIDAD (MFI)</html>" : "<html><center>INDEX <br>EROSIVITY (MFI)</html>",
                !idm ? "CLASE" : "CLASS", !idm ? "<html><center>ÍNDICE DE <br>LAVADO DE SUELOS (AKI)</html>" : 
                "<html><center>INDEX <br>SOIL WASHING (AKI)</html>", !idm ? "CLASE" : "CLASS", !idm ? "<html><center>ÍNDICE DE <br>CONCENTRACIÓN DE LLUVIAS (PCI)</html>" : 
                "<html><center>INDEX <br>RAIN CONCENTRATION (PCI)</html>", !idm ? "CLASE" : "CLASS",
                !idm ? "<html><center>PERIODO DE <br>DESARROLLO VEGETATIVO (GS)</html>" : "<html><center> VEGETATIVE DEVELOPMENT (GS) PERIOD </html>",
                !idm ? "<html><center>ÍNDICE DE <br>ARIDEZ (IA)</html>" : "<html><center>INDEX <br>ARIDITY (IA)</html>", !idm ? "CLASE" : "CLASS",
                "T MAX", !idm ? "T MED" : "T AVE", "T MIN", !idm ? "PP ANUAL" : "PP ANNUAL"};
        for (String s : cols) {
            md.addColumn(s);
        }
        tb.getColumnModel().getColumn(0).setMaxWidth(40);
        tb.getColumnModel().getColumn(2).setMinWidth(150);
        // Columns 14, 16 and 18 carry the longest header texts: AKI, PCI and GS.
        tb.getColumnModel().getColumn(14).setMinWidth(120);
        tb.getColumnModel().getColumn(16).setMinWidth(130);
        tb.getColumnModel().getColumn(18).setMinWidth(110);
        tb.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int col = tb.columnAtPoint(e.getPoint());
                String name = tb.getColumnName(col);
                System.out.println("Column index selected " + col + " " + name);
                switch (col) {
                }
            }
        });
        tb.setDefaultRenderer(Object.class, new Tb_centr_col(5));

        JScrollPane scroll = new JScrollPane(tb);
        // Right-to-left orientation puts the inner pane's vertical scrollbar on its left edge,
        // which is the edge in view while the outer pane is scrolled to the left. The listener
        // below moves the scrollbar to the right edge once the view passes halfway.
        scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        scroll.setBounds(0, 0, 1900, 250);
        pf.add(scroll);
        scpf.getHorizontalScrollBar().setMaximum(100);
        scpf.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                Rectangle bounds = scpf.getViewport().getViewRect();
                // medio is the midpoint of the free scroll range. For example, with a maximum of
                // 1900 and a 750-pixel view it is (1900 - 750) / 2 = 575, so a value of 600
                // switches to left-to-right.
                int medio = (scpf.getHorizontalScrollBar().getMaximum() - bounds.width) / 2;
                if (e.getValue() >= medio) {
                    scroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                    scpf.updateUI();
                } else {
                    scroll.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                    scpf.updateUI();
                }
            }
        });
    }

    private void FillTb() {
        // The model is cleared at once, while the query and the row filling run later on the event
        // thread.
        cs.CleanModelo(md);
        EventQueue.invokeLater(() -> {
            // array is column-major: array[0] to array[5] hold key, name, latitude, longitude,
            // altitude and year, each indexed by row, so array[0].length is the row count. This
            // first pass fills only columns 0 to 6; the thread below fills the rest.
            Object[][] array = Consultar();
            for (int i = 0; i < array[0].length; i++) {
                String lat_ = array[2][i].toString();
                String log_ = array[3][i].toString();
                String[] Coord = getCoordinateDecimal(lat_, log_);
                md.addRow(new Object[]{i + 1, array[0][i], array[1][i], Coord[0], Coord[1], array[4][i], array[5][i]});
            }
            String[] ms = {!idm ? "Enero" : "January", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre",
                    "Octubre", "Noviembre", !idm ? "Diciembre" : "December"};
            // The progress dialog counts one step per row. The worker thread starts before
            // bp.Show(), and it disposes the dialog on the event thread when its loop ends.
            Barra_bpD bp = new Barra_bpD(SwingUtilities.windowForComponent(tb));
            bp.barra(array[0].length);
            Runnable task = () -> {
                for (int i = 0; i < array[0].length; i++) {
                    String estacion = String.valueOf(array[0][i]);
                    int an = Integer.parseInt(String.valueOf(array[5][i]));
                    // lluvia holds the rainy-month count and two month indices, or "--" in place
                    // of both indices. Each index becomes the first three letters of its entry in
                    // ms; for example, 5 gives "Jun".
                    Object[] lluvia = LLuvia(estacion, an); // FILL Prec
                    md.setValueAt(lluvia[0], i, 7);
                    md.setValueAt(lluvia[1].equals("--") ? "--" : ms[(int) lluvia[1]].substring(0, 3), i, 8);
                    md.setValueAt(lluvia[2].equals("--") ? "--" : ms[(int) lluvia[2]].substring(0, 3), i, 9);
                    // pm comes back in the order of the selected query columns, so its six values
                    // land in columns 10, 12, 14, 16, 18 and 19. Each class is derived from the
                    // value just written beside it.
                    double[] pm = getIndices(estacion, an);
                    md.setValueAt(pm[0], i, 10); // FILL IHI
                    md.setValueAt(HUI(md.getValueAt(i, 10)), i, 11);
                    md.setValueAt(pm[1], i, 12); // MF_i
                    md.setValueAt(getMFi(md.getValueAt(i, 12)), i, 13);
                    md.setValueAt(pm[2], i, 14); // AK_i
                    md.setValueAt(getAKi(md.getValueAt(i, 14)), i, 15);
                    md.setValueAt(pm[3], i, 16); // PC_i
                    md.setValueAt(getPCi(md.getValueAt(i, 16)), i, 17);
                    md.setValueAt(pm[4], i, 18); // GS
                    md.setValueAt(pm[5], i, 19); // IA
                    md.setValueAt("", i, 20); // CLASE
                    // pmTemps[0] to pmTemps[2] come from the three temperature columns, and
                    // pmTemps[3] is the rain total divided by the number of whole years.
                    double[] pmTemps = getTemp(estacion, an); // Temperaturas y Prec anual
                    md.setValueAt(pmTemps[0], i, 21); // T max
                    md.setValueAt(pmTemps[1], i, 22); // T med
                    md.setValueAt(pmTemps[2], i, 23); // T min
                    md.setValueAt(pmTemps[3], i, 24); // Prec anual
                    bp.getBp().setValue(i);
                }
                SwingUtilities.invokeLater(() -> bp.getPbp().dispose());
            };
            new Thread(task).start();
            bp.Show();
        });
    }

    private void pDatos() {
        p[1].getPanel().setBounds(780, 10, 230, 100);
        add(p[1].getPanel());

        JLabel[] lbs = new JLabel[2];
        cmb = new JComboBox[2];
        String[] lb = {!idm ? "País" : "Country", !idm ? "Estado" : "State"};
        for (int i = 0; i < lbs.length; i++) {
            lbs[i] = new JLabel();
            lbs[i].setText(lb[i]);
            cmb[i] = new JComboBox<>();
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

        getPais();
        getEstado();
        for (int i = 0; i < lb.length; i++) {
            cmb[i].addItemListener(this);
        }
        cmb[1].setSelectedItem("MICHOACAN");
    }

    private void pOpciones() {
        p[2].getPanel().setLayout(null);
        p[2].getPanel().setBounds(780, 110, 230, 55);
        add(p[2].getPanel());
        String[] lb = {"Hargreaves", "Thorntwaite"};
        ButtonGroup gp = new ButtonGroup();
        ET0 = new JRadioButton[2];
        for (int i = 0; i < ET0.length; i++) {
            ET0[i] = new JRadioButton();
            ET0[i].setText(lb[i]);
            ET0[i].setCursor(cursor.mano());
            ET0[i].setActionCommand(lb[i]);
            gp.add(ET0[i]);
        }
        ET0[0].setSelected(true);
        ET0[0].setBounds(20, 20, 100, 25);
        ET0[1].setBounds(120, 20, 100, 25);
        p[2].getPanel().add(ET0[0]);
        p[2].getPanel().add(ET0[1]);
    }

    private void pCalcular() {
        p[3].getPanel().setLayout(null);
        p[3].getPanel().setBounds(780, 170, 230, 55);
        add(p[3].getPanel());
        JButton calc = new JButton();
        calc.setText("Calcular");
        calc.setIcon(icon.redim(icon.iconcalculadora, 25, 25));
        calc.setBounds(50, 20, 120, 25);
        calc.addActionListener(this);
        calc.setActionCommand("Calcular");
        calc.setCursor(cursor.mano());
        p[3].getPanel().add(calc);
    }

    private void pExport() {
        p[4].getPanel().setBounds(780, 225, 230, 55);
        add(p[4].getPanel());
        exp = new ComboxWithImages(3);
        String[] items = {!idm ? "Seleccione una opción" : "Select an option", "Excel", "Txt"};
        ImageIcon[] ic = new ImageIcon[3];
        ic[1] = (icon.redim(icon.iconexcel, 25, 25));
        ic[2] = (icon.redim(icon.iconinterpretar, 25, 25));
        exp.setRenderer(new RendererComboxWithImages(ic, items));
        exp.setCursor(cursor.mano());
        exp.setBounds(15, 20, 210, 25);
        exp.addItemListener(this);
        p[4].getPanel().add(exp);
    }

    /**
     * Coordinates are expected as a hemisphere letter followed by two-digit degrees, minutes and
     * seconds, at least 7 characters. For example, "N193045" gives G=19, M=30, S=45. Longitude
     * uses the same layout, but its degrees may have two or three digits, so its minutes and
     * seconds are read from the end.
     */
    private String[] getCoordinateDecimal(String Lat, String Log) {
        ConvCoords cv = new ConvCoords();
        // LATITUD
        String lat_ = Lat;
        double G = Double.parseDouble(lat_.substring(1, 3));
        double M = Double.parseDouble(lat_.substring(3, 5));
        double S = Double.parseDouble(lat_.substring(5, 7));
        String lat = String.valueOf(cv.LatToDec(G, M, S, lat_.substring(0, 1)));
        // LONGITUD
        String log_ = Log.trim();
        G = Double.parseDouble(log_.substring(1, log_.length() - 4));
        M = Double.parseDouble(log_.substring(log_.length() - 4, log_.length() - 2));
        S = Double.parseDouble(log_.substring(log_.length() - 2));
        String log = String.valueOf(cv.LogToDec(G, M, S, log_.substring(0, 1)));
        return new String[]{lat, log};
    }

    private Object[][] Consultar() {
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Object[][] array = null;
        try {
            String dcd = "=?";
            // getEstado appends "TODAS" after the states, so choosing the last entry turns the
            // test into estado.nombre != 'TODAS'. That matches every state of the chosen country.
            if (cmb[1].getSelectedIndex() == (cmb[1].getItemCount() - 1)) {
                dcd = "!=?";
            }
            // Joining indices lists only station-years that have an indices row. Rows come sorted
            // by key and then year, which sets the table's row order.
            stmt = conn.conectar().prepareStatement("Select estaciones.ref, estaciones.nombre, latitud, longitud, altitud, años.num_an "
                    + "from estaciones, estado, pais, indices, años "
                    + "where estaciones.id_edo=estado.id_edo and indices.ref=estaciones.ref "
                    + "and indices.id_an=años.id_an and estado.id_pais=pais.id_pais and estado.nombre" + dcd + " "
                    + "and pais.nombre=? "
                    + "order by estaciones.ref, num_an ");
            stmt.setString(1, cmb[1].getSelectedItem().toString());
            stmt.setString(2, cmb[0].getSelectedItem().toString());
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            // A first pass counts rows to size the array; the cursor is then rewound and read
            // again. On SQLException the method returns null.
            int rows = 0;
            while (crs.next()) {
                rows++;
            }
            crs.beforeFirst();
            array = new Object[6][rows];
            int p = 0;
            while (crs.next()) {
                for (int i = 0; i < array.length; i++) {
                    array[i][p] = crs.getObject(i + 1);
                }
                p++;
            }
            return array;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return array;
    }

    private double[] getIndices(String estacion, int an) {
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double[] pm = null;
        try {
            // The radio choice picks one of two sets of six columns, and their order defines the
            // order of pm as FillTb reads it.
            stmt = conn.conectar().prepareStatement("Select " + ((ET0[0].isSelected()) ? "hui_h, mfi_h, aki_h, pci_h, gs_h, ari_h"
                    : "hui_t, mfi_t, aki_t, pci_t, gs_t, ari_t") + " "
                    + "from estaciones, indices, años "
                    + "where estaciones.ref=indices.ref "
                    + "and indices.id_an=años.id_an "
                    + "and estaciones.ref=? "
                    + "and num_an=? "
                    + "order by estaciones.ref");
            stmt.setString(1, estacion);
            stmt.setInt(2, an);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            int rows = 0;
            while (crs.next()) {
                rows++;
            }
            crs.beforeFirst();
            double[][] array = new double[rows][6];
            int p = 0;
            while (crs.next()) {
                for (int i = 0; i < array[0].length; i++) {
                    array[p][i] = crs.getDouble(i + 1);
                }
                p++;
            }
            // Each pm[i] is column i of the fetched rows passed through calc.BdtoDm and then
            // calc.prom.
            pm = new double[6];
            Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
            for (int i = 0; i < pm.length; i++) {
                pm[i] = calc.prom(calc.BdtoDm(array, i));
            }
            return pm;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            cerrar(rs, stmt);
        }
        return pm;
    }

    private double[] getTemp(String estacion, int an) {
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double[] pm = null;
        try {
            stmt = conn.conectar().prepareStatement("Select temp_max,temp_med,temp_min,prec "
                    + "from estaciones, datos_m, años "
                    + "where estaciones.ref=datos_m.ref "
                    + "and datos_m.id_an=años.id_an "
                    + "and estaciones.ref=? "
                    + "and num_an=? "
                    + "order by estaciones.ref");
            stmt.setString(1, estacion);
            stmt.setInt(2, an);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            int rows = 0;
            while (crs.next()) {
                rows++;
            }
            crs.beforeFirst();
            double[][] array = new double[rows][4];
            int p = 0;
            while (crs.next()) {
                for (int i = 0; i < array[0].length; i++) {
                    array[p][i] = crs.getDouble(i + 1);
                }
                p++;
            }
            pm = new double[4];
            // The first three values go through calc.BdtoDm and calc.prom. The rain value is the
            // column-3 sum divided by the number of whole years, using integer division, then
            // rounded to two places. For example, 30 monthly rows summing 2400 give 2400 / 2 =
            // 1200.
            for (int i = 0; i < pm.length; i++) {
                if (i < 3) {
                    pm[i] = calc.prom(calc.BdtoDm(array, i));
                } else {
                    pm[i] = new Redondeo().Redondear((calc.sum(array, i) / (array.length / 12)), 2);
                }
            }
            return pm;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            cerrar(rs, stmt);
        }
        return pm;
    }

    /**
     * The two if chains run one after the other, so the second can overwrite the first: at exactly
     * 0.2 the first chain gives "Áridas" and the second replaces it with "Semiáridas". Other
     * shared limits, such as 0.5 or 1, go to the lower class. Values below 0.05 are "Hiperáridas",
     * and a value matching no branch, such as NaN, yields an empty string.
     */
    private String HUI(Object value) {
        double valor = Double.parseDouble(String.valueOf(value));
        String clase = "";
        if (valor <= 0.05) {
            clase = "Hiperáridas";
        } else if (valor >= 0.05 && valor <= 0.2) {
            clase = "Áridas";
        }
        if (valor >= 0.2 && valor <= 0.5) {
            clase = "Semiáridas";
        } else if (valor >= 0.5 && valor <= 0.65) {
            clase = "Subhúmedas secas";
        } else if (valor >= 0.65 && valor <= 1) {
            clase = "Subhúmedas humedas";
        } else if (valor >= 1 && valor <= 1.5) {
            clase = "Húmedas";
        } else if (valor >= 1.5 && valor <= 2) {
            clase = "Muy húmedas";
        } else if (valor > 2) {
            clase = "Hiperhúmedas";
        }
        return clase;
    }

    /**
     * Returns the count of qualifying months plus two month indices for the selected method, or
     * null when the query fails.
     */
    private Object[] LLuvia(String estacion, int an) {
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Object[] values = null;
        int cont = 0;
        int cont1 = 0;
        try {
            // Rows arrive in month id order for one station and year, so position m within each
            // group of 12 is used as month index m, which is also the index FillTb uses in ms.
            stmt = conn.conectar().prepareStatement("Select prec, hmm, tmm "
                    + "from datos_m, años, meses "
                    + "where datos_m.id_an=años.id_an "
                    + "and datos_m.id_ms=meses.id_ms "
                    + "and ref=? "
                    + "and num_an=? "
                    + "order by meses.id_ms");
            stmt.setString(1, estacion);
            stmt.setInt(2, an);
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            int rows = 0;
            while (crs.next()) {
                rows++;
            }
            double[] Prec = new double[rows];
            double[] HET = new double[rows];
            double[] TET = new double[rows];
            crs.beforeFirst();
            int i = 0;
            while (crs.next()) {
                Prec[i] = crs.getDouble(1);
                HET[i] = crs.getDouble(2);
                TET[i] = crs.getDouble(3);
                i++;
            }
            // Rows are taken as whole years of 12 months each; rows past the last full group of 12
            // are left out. tm is the number of years, for example 36 rows gives tm = 3.
            int tm = ((Prec.length / 12));
            double[][] PrecM = new double[tm][12];
            double[][] ET0HM = new double[tm][12];
            double[][] ET0HM_2 = new double[tm][12];
            double[][] ET0TM = new double[tm][12];
            double[][] ET0TM_2 = new double[tm][12];
            int p = 0;
            for (int j = 0; j + 12 <= Prec.length; j += 12) {
                for (int m = 0; m < 12; m++) {
                    // A reading of 999.99 is skipped, leaving 0 in that cell, so it counts as zero
                    // in the monthly averages below.
                    if (Prec[j + m] != 999.99) {
                        PrecM[p][m] = Prec[j + m];
                    }
                    if (HET[j + m] != 999.99) {
                        ET0HM[p][m] = HET[j + m];
                    }
                    if (HET[j + m] != 999.99) {
                        // Halved values are stored because a month qualifies when its mean rain
                        // exceeds half its mean hmm or tmm value.
                        ET0HM_2[p][m] = HET[j + m] / 2;
                    }
                    if (TET[j + m] != 999.99) {
                        ET0TM[p][m] = TET[j + m];
                    }
                    if (TET[j + m] != 999.99) {
                        ET0TM_2[p][m] = TET[j + m] / 2;
                    }
                }
                p++;
            }
            // Promedios de Precipitación y Evapotranspiración por mes
            double[] pm_PrecM = new double[12];
            double[] pm_ET0hM = new double[12];
            double[] pm_ET0hM2 = new double[12];
            double[] pm_ET0tM = new double[12];
            double[] pm_ET0tM2 = new double[12];
            // Each month's mean is built by adding every year's value divided by tm. With fewer
            // than 12 rows, tm is 0, this loop never runs, all means stay 0, and no month
            // qualifies.
            for (int k = 0; k < PrecM.length; k++) {
                for (int m = 0; m < 12; m++) {
                    pm_PrecM[m] += PrecM[k][m] / tm;
                    pm_ET0hM[m] += ET0HM[k][m] / tm;
                    pm_ET0hM2[m] += ET0HM_2[k][m] / tm;
                    pm_ET0tM[m] += ET0TM[k][m] / tm;
                    pm_ET0tM2[m] += ET0TM_2[k][m] / tm;
                }
            }
            ArrayList<Integer> msh = new ArrayList<>();
            for (int j = 0; j < pm_ET0hM2.length; j++) {
                // For example, a mean rain of 80 against a mean hmm of 120 gives 80 > 60, so that
                // month is counted and its index recorded in msh.
                if (pm_PrecM[j] > pm_ET0hM2[j]) {
                    cont++;
                    msh.add(j);
                }
            }
            ArrayList<Integer> mst = new ArrayList<>();
            for (int j = 0; j < pm_ET0tM2.length; j++) {
                if (pm_PrecM[j] > pm_ET0tM2[j]) {
                    cont1++;
                    mst.add(j);
                }
            }
            values = new Object[3]; // #meses, inicio, termino
            double temp_h[] = msh.stream().mapToDouble(Integer::intValue).toArray();
            double temp_t[] = mst.stream().mapToDouble(Integer::intValue).toArray();
            try {
                // Only the series of the selected radio button is reported. values[1] and
                // values[2] come from calc.min and calc.max over the recorded month indices. If
                // either call throws, both become "--", the marker FillTb checks before looking up
                // month names, while the count keeps its value.
                values[0] = (ET0[0].isSelected() ? cont : cont1);
                values[1] = (int) calc.min((ET0[0].isSelected() ? temp_h : temp_t));
                values[2] = (int) calc.max((ET0[0].isSelected() ? temp_h : temp_t));
            } catch (Exception e) {
                values[1] = "--";
                values[2] = "--";
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            cerrar(rs, stmt);
        }
        return values;
    }

    /**
     * Called from the finally blocks of getIndices, getTemp and LLuvia. The null checks cover a
     * query that failed before the statement or result set was created.
     */
    private void cerrar(ResultSet rs, PreparedStatement stmt) {
        try {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each class includes its upper limit: 199 is "Medio" and 199.5 is "Alto". Negative values and
     * NaN match no branch and return an empty string.
     */
    private String getMFi(Object value) {
        double valor = Double.parseDouble(String.valueOf(value));
        String clase = "";
        if (valor >= 0 && valor <= 140) {
            clase = !idm ? "Muy bajo" : "Very low";
        } else if (valor > 140 && valor <= 166) {
            clase = !idm ? "Bajo" : "Low";
        } else if (valor > 166 && valor <= 199) {
            clase = !idm ? "Medio" : "Medium";
        } else if (valor > 199 && valor <= 243) {
            clase = !idm ? "Alto" : "High";
        } else if (valor > 243) {
            clase = !idm ? "Muy alto" : "Very high";
        }
        return clase;
    }

    /**
     * Same scheme as getMFi with limits 644, 791, 932 and 1165.4; for example, 1165.4 is "Alto"
     * and 1165.5 is "Muy alto".
     */
    private String getAKi(Object value) {
        double valor = Double.parseDouble(String.valueOf(value));
        String clase = "";
        if (valor >= 0 && valor <= 644) {
            clase = !idm ? "Muy bajo" : "Very low";
        } else if (valor > 644 && valor <= 791) {
            clase = !idm ? "Bajo" : "Low";
        } else if (valor > 791 && valor <= 932) {
            clase = !idm ? "Medio" : "Medium";
        } else if (valor > 932 && valor <= 1165.4) {
            clase = !idm ? "Alto" : "High";
        } else if (valor > 1165.4) {
            clase = !idm ? "Muy alto" : "Very high";
        }
        return clase;
    }

    /**
     * Same scheme with limits 17, 19, 21 and 24; for example, 21 gives "Medio" and 21.5 gives
     * "Alto".
     */
    private String getPCi(Object value) {
        double valor = Double.parseDouble(String.valueOf(value));
        String clase = "";
        if (valor >= 0 && valor <= 17) {
            clase = !idm ? "Muy bajo" : "Very low";
        } else if (valor > 17 && valor <= 19) {
            clase = !idm ? "Bajo" : "Low";
        } else if (valor > 19 && valor <= 21) {
            clase = !idm ? "Medio" : "Medium";
        } else if (valor > 21 && valor <= 24) {
            clase = !idm ? "Alto" : "High";
        } else if (valor > 24) {
            clase = !idm ? "Muy alto" : "Very high";
        }
        return clase;
    }

    private void getPais() {
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Countries are added sorted by name. Adding to the empty combo selects the first one,
            // which getEstado then reads.
            stmt = conn.conectar().prepareStatement("Select nombre from pais order by nombre");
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
        CachedRowSetImpl crs = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Clearing first makes a country change replace the list rather than extend it. The first
        // state added becomes selected, and once listeners are attached that selection clears the
        // table.
        cmb[1].removeAllItems();
        try {
            stmt = conn.conectar().prepareStatement("Select estado.nombre from estado, pais "
                    + "where estado.id_pais=pais.id_pais "
                    + "and pais.nombre=?"
                    + "order by nombre");
            stmt.setString(1, cmb[0].getSelectedItem().toString());
            rs = stmt.executeQuery();
            crs = new CachedRowSetImpl();
            crs.populate(rs);
            while (crs.next()) {
                cmb[1].addItem(crs.getString(1));
            }
            // This entry must stay last, because Consultar detects it by index, not by its text.
            cmb[1].addItem("TODAS");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // 1 is ItemEvent.SELECTED, so the DESELECTED events a combo also fires on a change are
        // ignored.
        if (e.getStateChange() == 1) {
            if (e.getSource() == cmb[0]) {
                getEstado();
            } else if (e.getSource() == cmb[1]) {
                // A new state choice empties the table, so it shows no rows until Calcular runs
                // again for that state.
                cs.CleanModelo(md);
            } else if (e.getSource() == exp) {
                switch (exp.getSelectedIndex()) {
                    case 1:
                        // The local exp shadows the field, hence this.exp below. Both exports read
                        // tb, the table built in pEstaciones.
                        Run_Export exp = new Run_Export((!idm ? "Resumen agroclimático" : "Agroclimatic Summary"),
                                (!idm ? "Agroclimático" : "Agroclimatic"), tb);
                        exp.setIdioma(idm);
                        exp.Run(null);
                        // Resetting to index 0 fires another SELECTED event, which matches no case
                        // and leaves the combo ready for the next export.
                        this.exp.setSelectedIndex(0);
                        break;
                    case 2:
                        Export_txt exp1 = new Export_txt();
                        exp1.setIdioma(idm);
                        exp1.datos((!idm ? "Resumen agroclimático" : "Agroclimatic Summary"), tb);
                        exp1.Run();
                        this.exp.setSelectedIndex(0);
                        break;

                }
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Recomputes the whole table for the current country, state and radio choice.
        if (e.getActionCommand().equals("Calcular")) {
            FillTb();
        }
    }
}
