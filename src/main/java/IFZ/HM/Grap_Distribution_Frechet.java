/*
 * Draws a line chart of monthly weather data for up to three year ranges (a base period and
 * optional periods 1 and 2) of one station reference. Each range is computed the same way. The
 * rows are counted, then queried into flat per-row arrays, then reshaped into year-by-month
 * matrices. The matrix for the selected variable goes to Calc_HM's Frechet routine, and one
 * element of its result is kept. Show or Repintar triggers all of this through Colocar and Crear,
 * which compute the base period first and periods 1 and 2 only when bases enables them. The
 * getters return the last computed arrays, chart and panel.
 */
package IFZ.HM;

import CALC.Calc_HM;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;

import IFZ.HM.IFZ.Periodos;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class Grap_Distribution_Frechet implements Periodos {

    private JFreeChart chart;
    private ChartPanel p;
    /**
     * One helper instance is shared by all three query methods, and each query opens its own
     * connection from it.
     */
    private Conexion_derby conn = new Conexion_derby();
    /**
     * Flat base-period arrays, one element per returned row, index-aligned with An; Calcular sizes
     * them, then Consultar fills them.
     */
    private double TempMax[], TempMed[], TempMin[], Prec[];
    /**
     * Same layout as the base-period arrays, for period 1 (Calcular1 and Consultar1).
     */
    private double TempMax1[], TempMed1[], TempMin1[], Prec1[];
    /**
     * Same layout as the base-period arrays, for period 2 (Calcular2 and Consultar2).
     */
    private double TempMax2[], TempMed2[], TempMin2[], Prec2[];
    private int An[], An1[], An2[];
    /**
     * Holds element getFunc of the Frechet result for the base period; stays null until Calcular
     * runs.
     */
    private double Frechet[];
    private double Frechet1[];
    private double Frechet2[];
    /**
     * Matrices indexed [year block][month 0..11], built from the flat arrays of the matching
     * period.
     */
    private double TempMaxM[][], TempMedM[][], TempMinM[][], PrecM[][];
    private double TempMaxM1[][], TempMedM1[][], TempMinM1[][], PrecM1[][];
    private double TempMaxM2[][], TempMedM2[][], TempMinM2[][], PrecM2[][];
    /**
     * Year number of the first row of each twelve-row block, one entry per matrix row.
     */
    private int AñosM[], AñosM1[], AñosM2[];
    private Graps_Bases bases;
    private Graps_Color color;
    /**
     * When true the chart labels are in English, when false in Spanish.
     */
    private boolean idm;

    /**
     * Only stores references; no query or chart work happens until Show or Repintar is called.
     */
    public Grap_Distribution_Frechet(boolean idm, Graps_Bases bases, Graps_Color color) {
        this.bases = bases;
        this.color = color;
        this.idm = idm;
    }

    /**
     * Fills the base-period flat arrays, which Calcular must allocate first. The query parameters
     * come from bases.getAi and getAf, and a non-numeric string there throws NumberFormatException
     * out of this method. On SQLException the trace is printed and any unfilled elements stay 0.
     */
    private void Consultar() {
        PreparedStatement temps = null;
        ResultSet rs = null;
        try {
            Connection con = conn.conectar();
            temps = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,"
                    + "años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms "
                    + "and ref=? and num_an between ? and ? "
                    + "order by num_an,meses.id_ms");
            temps.setString(1, bases.getRef());
            temps.setInt(2, Integer.parseInt(bases.getAi()));
            temps.setInt(3, Integer.parseInt(bases.getAf()));
            rs = temps.executeQuery();
            // One row is written per result row in year-then-month order, so the loop relies on
            // the arrays being at least as long as the result set.
            int i = 0;
            while (rs.next()) {
                TempMax[i] = rs.getDouble(1);
                TempMed[i] = rs.getDouble(2);
                TempMin[i] = rs.getDouble(3);
                Prec[i] = rs.getDouble(4);
                An[i] = rs.getInt(5);
                i++;
            }
            rs.close();
            con.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as Consultar but for period 1, bounded by bases.getAi1 and getAf1 and writing the *1
     * arrays that Calcular1 allocates.
     */
    private void Consultar1() {
        PreparedStatement temps = null;
        ResultSet rs = null;
        try {
            Connection con = conn.conectar();
            temps = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,"
                    + "años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms "
                    + "and ref=? and num_an between ? and ? "
                    + "order by num_an,meses.id_ms");
            temps.setString(1, bases.getRef());
            temps.setInt(2, Integer.parseInt(bases.getAi1()));
            temps.setInt(3, Integer.parseInt(bases.getAf1()));
            rs = temps.executeQuery();
            int i = 0;
            while (rs.next()) {
                TempMax1[i] = rs.getDouble(1);
                TempMed1[i] = rs.getDouble(2);
                TempMin1[i] = rs.getDouble(3);
                Prec1[i] = rs.getDouble(4);
                An1[i] = rs.getInt(5);
                i++;
            }
            rs.close();
            con.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as Consultar but for period 2, bounded by bases.getAi2 and getAf2 and writing the *2
     * arrays that Calcular2 allocates.
     */
    private void Consultar2() {
        PreparedStatement temps = null;
        ResultSet rs = null;
        try {
            Connection con = conn.conectar();
            temps = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,"
                    + "años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms "
                    + "and ref=? and num_an between ? and ? "
                    + "order by num_an,meses.id_ms");
            temps.setString(1, bases.getRef());
            temps.setInt(2, Integer.parseInt(bases.getAi2()));
            temps.setInt(3, Integer.parseInt(bases.getAf2()));
            rs = temps.executeQuery();
            int i = 0;
            while (rs.next()) {
                TempMax2[i] = rs.getDouble(1);
                TempMed2[i] = rs.getDouble(2);
                TempMin2[i] = rs.getDouble(3);
                Prec2[i] = rs.getDouble(4);
                An2[i] = rs.getInt(5);
                i++;
            }
            rs.close();
            con.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the base-period result. It counts rows, allocates the flat arrays to that count,
     * fills them, reshapes them into twelve-column matrices, then runs Frechet on the matrix
     * chosen by getArray.
     */
    private void Calcular() {
        // The count query joins only datos_m and años, while Consultar also joins meses. The
        // arrays are sized by this count, so the two must return the same number of rows.
        int rows = getRows(bases.getAi(), bases.getAf());
        TempMax = new double[rows];
        TempMed = new double[rows];
        TempMin = new double[rows];
        Prec = new double[rows];
        An = new int[rows];
        Consultar();

        // Rows arrive ordered by year and then month, so each run of 12 rows is one year. For
        // example, 36 rows give tm = 3. Rows past the last full block of twelve are skipped.
        int tm = Prec.length / 12;

        TempMaxM = new double[tm][12];
        TempMedM = new double[tm][12];
        TempMinM = new double[tm][12];
        PrecM = new double[tm][12];
        AñosM = new int[tm];

        // With 30 rows, tm is 2 and the loop runs for i = 0 and 12 (j = 0 and 1). It stops at i =
        // 24 because 36 > 30, which keeps j below tm.
        for (int i = 0, j = 0; i + 12 <= Prec.length; i += 12, j++) {
            for (int m = 0; m < 12; m++) {
                if (m == 0) {
                    // The year is taken from the first row of each block, so a block is labelled
                    // by its January row.
                    AñosM[j] = An[i];
                }
                // A value equal to 999.99 is not copied, so that cell keeps the 0.0 every new
                // double array starts with.
                if (TempMax[i + m] != 999.99) {
                    TempMaxM[j][m] = TempMax[i + m];
                }
                if (TempMed[i + m] != 999.99) {
                    TempMedM[j][m] = TempMed[i + m];
                }
                if (TempMin[i + m] != 999.99) {
                    TempMinM[j][m] = TempMin[i + m];
                }
                if (Prec[i + m] != 999.99) {
                    PrecM[j][m] = Prec[i + m];
                }
            }
        }

        // Frechet returns an Object[], and bases.getFunc picks one element of it. That element
        // must be a double[], or the cast throws ClassCastException.
        Frechet = (double[]) (Frechet(getArray(0), bases.getMes()))[bases.getFunc()];

    }

    /**
     * Period-1 version of Calcular, bounded by getAi1 and getAf1. It is only reached from Dataset1
     * when bases.isP1 is true.
     */
    private void Calcular1() {
        int rows = getRows(bases.getAi1(), bases.getAf1());
        TempMax1 = new double[rows];
        TempMed1 = new double[rows];
        TempMin1 = new double[rows];
        Prec1 = new double[rows];
        An1 = new int[rows];
        Consultar1();

        // Years per block are derived just as in Calcular: full twelve-row blocks only.
        int tm = Prec1.length / 12;

        TempMaxM1 = new double[tm][12];
        TempMedM1 = new double[tm][12];
        TempMinM1 = new double[tm][12];
        PrecM1 = new double[tm][12];
        AñosM1 = new int[tm];

        for (int i = 0, j = 0; i + 12 <= Prec1.length; i += 12, j++) {
            for (int m = 0; m < 12; m++) {
                if (m == 0) {
                    AñosM1[j] = An1[i];
                }
                if (TempMax1[i + m] != 999.99) {
                    TempMaxM1[j][m] = TempMax1[i + m];
                }
                if (TempMed1[i + m] != 999.99) {
                    TempMedM1[j][m] = TempMed1[i + m];
                }
                if (TempMin1[i + m] != 999.99) {
                    TempMinM1[j][m] = TempMin1[i + m];
                }
                if (Prec1[i + m] != 999.99) {
                    PrecM1[j][m] = Prec1[i + m];
                }
            }
        }

        // Uses the same month and function index as the base period, so all plotted series come
        // from the same element of the Frechet result.
        Frechet1 = (double[]) (Frechet(getArray(1), bases.getMes()))[bases.getFunc()];
    }

    /**
     * Period-2 version of Calcular, bounded by getAi2 and getAf2. It is only reached from Dataset2
     * when bases.isP2 is true.
     */
    private void Calcular2() {
        int rows = getRows(bases.getAi2(), bases.getAf2());
        TempMax2 = new double[rows];
        TempMed2 = new double[rows];
        TempMin2 = new double[rows];
        Prec2 = new double[rows];
        An2 = new int[rows];
        Consultar2();

        int tm = Prec2.length / 12;

        TempMaxM2 = new double[tm][12];
        TempMedM2 = new double[tm][12];
        TempMinM2 = new double[tm][12];
        PrecM2 = new double[tm][12];
        AñosM2 = new int[tm];

        for (int i = 0, j = 0; i + 12 <= Prec2.length; i += 12, j++) {
            for (int m = 0; m < 12; m++) {
                if (m == 0) {
                    AñosM2[j] = An2[i];
                }
                if (TempMax2[i + m] != 999.99) {
                    TempMaxM2[j][m] = TempMax2[i + m];
                }
                if (TempMed2[i + m] != 999.99) {
                    TempMedM2[j][m] = TempMed2[i + m];
                }
                if (TempMin2[i + m] != 999.99) {
                    TempMinM2[j][m] = TempMin2[i + m];
                }
                if (Prec2[i + m] != 999.99) {
                    PrecM2[j][m] = Prec2[i + m];
                }
            }
        }

        // Chooses the Frechet element with the same getFunc index as the base and period-1 series.
        Frechet2 = (double[]) (Frechet(getArray(2), bases.getMes()))[bases.getFunc()];

    }

    /**
     * Runs a parameterised query through Consultar_db_pz_arry and returns its getdatos array;
     * getRows reads element 0 of it.
     */
    private Object[] consultar(String consulta, String[] pra) {
        Consultar_db_pz_arry c = new Consultar_db_pz_arry();
        c.consultar(consulta, pra);
        return c.getdatos();
    }

    /**
     * Returns the count(ref) value for the station and year range. The years are passed as strings
     * and the count is parsed from the first returned value's toString.
     */
    private int getRows(String ai, String af) {
        int rows = 0;
        String pram[] = {bases.getRef(), ai, af};
        rows = Integer.parseInt((consultar("Select count(ref) from datos_m,años where "
                + "datos_m.id_an=años.id_an and ref=? and num_an between ? and ?", pram))[0].toString());
        return rows;
    }

    /**
     * Converts the year-by-month matrix with Calc_HM.BDtoDM, using month index m, and passes the
     * result to Calc_HM.Frechet. A new Calc_HM is created on each call.
     */
    private Object[] Frechet(double array[][], int m) {
        Calc_HM hm = new Calc_HM();
        return hm.Frechet(hm.BDtoDM(array, m));
    }

    /**
     * Picks the matrix by variable (0 max temp, 1 mean temp, 2 min temp, 3 precipitation) and
     * period (0 base, 1, 2). It returns null for any combination outside those ranges. The matrix
     * for the requested period must already be built by its Calcular method.
     */
    private double[][] getArray(int periodo) {
        int var = bases.getVar();
        double array[][] = null;
        switch (var) {

            case 0:
                switch (periodo) {
                    case 0:
                        array = TempMaxM;
                        break;
                    case 1:
                        array = TempMaxM1;
                        break;
                    case 2:
                        array = TempMaxM2;
                        break;
                    default:
                        break;
                }

                break;
            case 1:
                switch (periodo) {
                    case 0:
                        array = TempMedM;
                        break;
                    case 1:
                        array = TempMedM1;
                        break;
                    case 2:
                        array = TempMedM2;
                        break;
                    default:
                        break;
                }

                break;
            case 2:
                switch (periodo) {
                    case 0:
                        array = TempMinM;
                        break;
                    case 1:
                        array = TempMinM1;
                        break;
                    case 2:
                        array = TempMinM2;
                        break;
                    default:
                        break;
                }

                break;
            case 3:
                switch (periodo) {
                    case 0:
                        array = PrecM;
                        break;
                    case 1:
                        array = PrecM1;
                        break;
                    case 2:
                        array = PrecM2;
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
        return array;
    }

    /**
     * Runs Calcular on every call, so each chart rebuild queries the database again. The x values
     * are indices 0..n-1 of the Frechet array, not years.
     */
    private XYSeriesCollection Dataset() {
        Calcular();
        XYSeriesCollection dataset = new XYSeriesCollection();
        XYSeries Serie = new XYSeries((!idm ? "Período base " : "Base period ") + bases.getAi() + "-" + bases.getAf());
        for (int i = 0; i < Frechet.length; i++) {
            Serie.add(i, Frechet[i]);
        }
        dataset.addSeries(Serie);
        return dataset;

    }

    /**
     * If period 1 is disabled, an empty collection is returned without computing. Frechet1 then
     * keeps its previous value, or null if it was never computed.
     */
    private XYSeriesCollection Dataset1() {
        XYSeriesCollection dataset = new XYSeriesCollection();
        XYSeries Serie = new XYSeries((!idm ? "Período 1 " : "Period 1 ") + bases.getAi1() + "-" + bases.getAf1());
        if (bases.isP1()) {
            Calcular1();
            for (int i = 0; i < Frechet1.length; i++) {
                Serie.add(i, Frechet1[i]);
            }
            dataset.addSeries(Serie);
            return dataset;
        } else {
            return dataset;
        }
    }

    /**
     * Same pattern as Dataset1, gated by bases.isP2 and filling Frechet2 through Calcular2.
     */
    private XYSeriesCollection Dataset2() {
        XYSeriesCollection dataset = new XYSeriesCollection();
        XYSeries Serie = new XYSeries((!idm ? "Período 2 " : "Period 2 ") + bases.getAi2() + "-" + bases.getAf2());
        if (bases.isP2()) {
            Calcular2();
            for (int i = 0; i < Frechet2.length; i++) {
                Serie.add(i, Frechet2[i]);
            }
            dataset.addSeries(Serie);
            return dataset;
        } else {
            return dataset;
        }
    }

    /**
     * Builds the chart with the base period in dataset 0 and periods 1 and 2 in datasets 1 and 2.
     * Each dataset holds at most one series, so series index 0 is styled in each renderer.
     */
    private JFreeChart Crear() {
        // The x-axis label must be set before createXYLineChart reads color.getAxis_x.
        color.setAxis_x(getVariable());
        // Dataset() runs Calcular here, so the base-period fields are refreshed while the chart is
        // being created.
        chart = ChartFactory.createXYLineChart(color.getTitulo(), color.getAxis_x(), color.getAxis_y(), Dataset(), PlotOrientation.VERTICAL, true, true, false);
        chart.setBackgroundPaint(null);
        chart.getTitle().setPaint(color.getColor_titulo());

        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setBackgroundPaint(color.getColor_fondo());
        plot.setDomainGridlinePaint(color.getColor_regilla());
        plot.setRangeGridlinePaint(color.getColor_regilla());

        // The renderer created by ChartFactory is reused for dataset 0. Shapes are hidden so only
        // 3-pixel lines are drawn, in the base colour.
        XYLineAndShapeRenderer r1 = (XYLineAndShapeRenderer) plot.getRenderer();
        r1.setBaseShapesVisible(false);
        r1.setBaseShapesFilled(false);
        r1.setSeriesStroke(0, new BasicStroke(3.0f), true);
        r1.setSeriesPaint(0, color.getColor_base());
        plot.setRenderer(0, r1);

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
        // Autorange is allowed to exclude zero, so the y scale fits the data range instead of
        // always starting at zero.
        rangeAxis.setAutoRangeIncludesZero(false);
        rangeAxis.setTickLabelFont(new Font("Arial", 0, 15));
        rangeAxis.setLabelPaint(color.getColor_axis_y());
        rangeAxis.setTickLabelPaint(color.getColor_axis_y());
        plot.setRangeAxis(0, rangeAxis);

        final NumberAxis numberaxis;
        numberaxis = (NumberAxis) plot.getDomainAxis();
        // Integer tick units match the integer x values added by the Dataset methods.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        numberaxis.setAutoRangeIncludesZero(false);
        numberaxis.setLabelPaint(color.getColor_axis_x());
        numberaxis.setTickLabelPaint(color.getColor_axis_x());
        plot.setDomainAxis(0, numberaxis);

        XYSeriesCollection dataset2 = Dataset1();
        // An empty collection from a disabled period is still set here, and its renderer then
        // draws nothing.
        plot.setDataset(1, dataset2);
        plot.mapDatasetToRangeAxis(1, 0);

        XYSeriesCollection dataset3 = Dataset2();
        plot.setDataset(2, dataset3);
        plot.mapDatasetToRangeAxis(1, 0);

        // Datasets 1 and 2 get renderers of their own so each period is drawn in its own colour
        // (getColor_p1 and getColor_p2).
        XYLineAndShapeRenderer r2 = new XYLineAndShapeRenderer();
        r2.setBaseShapesVisible(false);
        r2.setBaseShapesFilled(false);
        r2.setSeriesStroke(0, new BasicStroke(3.0f), true);
        r2.setSeriesPaint(0, color.getColor_p1());
        plot.setRenderer(1, r2);

        XYLineAndShapeRenderer r3 = new XYLineAndShapeRenderer();
        r3.setBaseShapesVisible(false);
        r3.setBaseShapesFilled(false);
        r3.setSeriesStroke(0, new BasicStroke(3.0f), true);
        r3.setSeriesPaint(0, color.getColor_p2());
        plot.setRenderer(2, r3);

        return chart;
    }

    /**
     * Returns the axis label for the selected variable in the language chosen by idm, or an empty
     * string for any variable outside 0..3.
     */
    private String getVariable() {
        int var = bases.getVar();
        String svar = "";
        switch (var) {
            case 0:
                svar = !idm ? "Temperatura máxima (C°)" : "Maximum temperature (C °)";
                break;
            case 1:
                svar = !idm ? "Temperatura media (C°)" : "Average temperature (C °)";
                break;
            case 2:
                svar = !idm ? "Temperatura mínima (C°)" : "Minimum temperature (C °)";
                break;
            case 3:
                svar = !idm ? "Precipitación (mm)" : "Precipitation (mm)";
                break;
            default:
                break;
        }
        return svar;
    }

    /**
     * Creates a new ChartPanel from a freshly built chart (which re-queries all enabled periods)
     * and adds it to the base container at BorderLayout.CENTER with fixed bounds.
     */
    private void Colocar() {
        p = new ChartPanel(Crear());
        p.setDoubleBuffered(true);
        bases.getBase().setDoubleBuffered(true);
        p.setBounds(5, 20, 740, 530);
        bases.getBase().add(p, BorderLayout.CENTER);
    }

    /**
     * Does nothing before the first Colocar, because p is still null. Otherwise it removes the
     * current panel and calls updateUI so the container redraws without it.
     */
    private void Limpiar() {
        if (p != null && bases.getBase() != null) {
            bases.getBase().remove(p);
            bases.getBase().updateUI();
        }
    }

    /**
     * Removes the previous panel before adding a new one; calling Show instead would leave the old
     * panel in the container.
     */
    public void Repintar() {
        Limpiar();
        Colocar();
    }

    /**
     * Adds a panel without removing any earlier one, so it suits the first display.
     */
    public void Show() {
        Colocar();
    }

    /**
     * Returns the base-period result from the last Calcular, or null before any chart has been
     * built.
     */
    public double[] getFrechet() {
        return Frechet;
    }

    public double[] getFrechet1() {
        return Frechet1;
    }

    public double[] getFrechet2() {
        return Frechet2;
    }

    public JFreeChart getChart() {
        return chart;
    }

    public ChartPanel getP() {
        return p;
    }
}
