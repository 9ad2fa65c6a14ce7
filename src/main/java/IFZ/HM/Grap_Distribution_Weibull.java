/*
 * Builds a JFreeChart line chart of a Weibull result for one weather variable and month, for a
 * base year range and up to two optional comparison ranges, and places it in the panel held by
 * Graps_Bases. For each range, a count query sizes flat arrays, and a second query fills them in
 * year-then-month order. The rows are then folded into one 12-column row per year, and the matrix
 * picked by the variable setting is passed to Calc_HM. Graps_Bases supplies every input and the
 * target panel, and Graps_Color supplies labels and colors. Show or Repintar starts the work, and
 * the getters return null until then.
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

/**
 * Weibull's distribution chart.
 */
public class Grap_Distribution_Weibull implements Periodos {

    /**
     * Gráfico de distribución.
     */
    private JFreeChart chart;
    /**
     * Panel currently added to the base panel; Limpiar removes this instance before Repintar adds
     * a new one.
     */
    private ChartPanel p;
    /**
     * One connector for the instance; each query method opens a fresh Connection from it and
     * closes it after reading.
     */
    private Conexion_derby conn = new Conexion_derby();

    /**
     * Base datos.
     */
    private double[] TempMax;
    /**
     * Flat arrays sized by getRows and filled in query order, one entry per monthly row sorted by
     * year then month; the unsuffixed set is the base range, suffixes 1 and 2 the optional
     * periods.
     */
    private double[] TempMed;
    private double[] TempMin;
    private double[] Prec;
    private double[] TempMax1;
    private double[] TempMed1;
    private double[] TempMin1;
    private double[] Prec1;
    private double[] TempMax2;
    private double[] TempMed2;
    private double[] TempMin2;
    private double[] Prec2;
    //Años
    private int[] An;
    /**
     * Year of each flat row, index-aligned with the value arrays of the same suffix.
     */
    private int[] An1;
    private int[] An2;

    /**
     * Arreglos de la distribucion Weibull.
     */
    private double[] Weibull;
    /**
     * Result picked from the Calc_HM output by bases.getFunc(); index i becomes x value i on the
     * chart.
     */
    private double[] Weibull1;
    private double[] Weibull2;

    /**
     * Matriz mensual de cada año.
     */
    private double[][] TempMaxM;
    /**
     * Monthly matrices indexed [year row][month 0..11]; a cell stays 0.0 where the flat value
     * equals 999.99.
     */
    private double[][] TempMedM;
    private double[][] TempMinM;
    private double[][] PrecM;
    private double[][] TempMaxM1;
    private double[][] TempMedM1;
    private double[][] TempMinM1;
    private double[][] PrecM1;
    private double[][] TempMaxM2;
    private double[][] TempMedM2;
    private double[][] TempMinM2;
    private double[][] PrecM2;
    private int[] AñosM;
    /**
     * Year of each matrix row, taken from the first entry of that twelve-row block.
     */
    private int[] AñosM1;
    private int[] AñosM2;
    /**
     * Base primaria.
     */
    private Graps_Bases bases;
    /**
     * Base Colores.
     */
    private Graps_Color color;
    //Idioma
    private boolean idm;

    /**
     * Only stores the references; no query runs until Show or Repintar. idm false selects Spanish
     * labels, true English.
     */
    public Grap_Distribution_Weibull(boolean idm, Graps_Bases bases, Graps_Color color) {
        this.bases = bases;
        this.color = color;
        this.idm = idm;
    }

    /**
     * Consulta base.
     */
    private void Consultar() {
        // The arrays must already exist with at least as many slots as rows returned, so Calcular
        // allocates them from getRows before calling this.
        PreparedStatement temps = null;
        ResultSet rs = null;
        try {
            Connection con = conn.conectar();
            temps = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
            temps.setString(1, bases.getRef());
            // Year bounds are strings parsed here; a non-numeric value throws
            // NumberFormatException, which the SQLException handler does not catch.
            temps.setInt(2, Integer.parseInt(bases.getAi()));
            temps.setInt(3, Integer.parseInt(bases.getAf()));
            rs = temps.executeQuery();
            // i counts rows read and indexes every array in step.
            int i = 0;
            while (rs.next()) {
                //me almacena datos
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
            // On a database error the trace is printed and unread slots keep 0.0, and the caller
            // continues with those values.
            e.printStackTrace();
        }
    }

    /**
     * Consulta Periodo 1.
     */
    private void Consultar1() {
        // Same query as Consultar, bounded by the period 1 years and filling the suffix-1 arrays.
        PreparedStatement temps = null;
        ResultSet rs = null;
        try {
            Connection con = conn.conectar();
            temps = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
            temps.setString(1, bases.getRef());
            temps.setInt(2, Integer.parseInt(bases.getAi1()));
            temps.setInt(3, Integer.parseInt(bases.getAf1()));
            rs = temps.executeQuery();
            int i = 0;
            while (rs.next()) {
                //me almacena datos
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
     * Consulta Periodo 2.
     */
    private void Consultar2() {
        // Same query as Consultar, bounded by the period 2 years and filling the suffix-2 arrays.
        PreparedStatement temps = null;
        ResultSet rs = null;
        try {
            Connection con = conn.conectar();
            temps = con.prepareStatement("Select temp_max,temp_med,temp_min,prec,num_an from datos_m,años,meses where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ? order by num_an,meses.id_ms");
            temps.setString(1, bases.getRef());
            temps.setInt(2, Integer.parseInt(bases.getAi2()));
            temps.setInt(3, Integer.parseInt(bases.getAf2()));
            rs = temps.executeQuery();
            int i = 0;
            while (rs.next()) {
                //me almacena datos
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
     * Consulta y Calcula los datos.
     */
    private void Calcular() {
        // Sizes the flat arrays from the row count before querying, since Consultar writes by
        // index without growing them.
        int rows = getRows(bases.getAi(), bases.getAf());
        TempMax = new double[rows];
        TempMed = new double[rows];
        TempMin = new double[rows];
        Prec = new double[rows];
        An = new int[rows];
        Consultar();
        // Integer division keeps only whole years: 30 rows give tm = 2, and the last 6 rows are
        // left out of the matrices.
        int tm = Prec.length / 12;
        TempMaxM = new double[tm][12];
        TempMedM = new double[tm][12];
        TempMinM = new double[tm][12];
        PrecM = new double[tm][12];
        AñosM = new int[tm];
        int j = 0;
        // i walks block starts 0, 12, 24, ... and j is the matrix row for that block, so the block
        // starting at 24 fills row 2.
        for (int i = 0; i < tm * 12; i += 12) {
            for (int m = 0; m < 12; m++) {
                // The year of the first entry in each block labels the whole row.
                if (m == 0) {
                    AñosM[j] = An[i];
                }
                // Values equal to 999.99 are not copied, leaving that cell at its default 0.0.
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
            j++;
        }
        // getArray uses bases.getVar() to pick one of the four base matrices; it goes to Calc_HM
        // with the month from bases.getMes(), and the returned Object[] is indexed by
        // bases.getFunc() and cast to double[].
        Weibull = (double[]) Weibull(getArray(0), bases.getMes())[bases.getFunc()];
    }

    /**
     * Consulta y Calcula los datos del Periodo 1.
     */
    private void Calcular1() {
        // Mirror of Calcular for period 1, writing only the suffix-1 fields; Dataset1 calls it
        // only when bases.isP1() is true.
        int rows = getRows(bases.getAi1(), bases.getAf1());
        TempMax1 = new double[rows];
        TempMed1 = new double[rows];
        TempMin1 = new double[rows];
        Prec1 = new double[rows];
        An1 = new int[rows];
        Consultar1();
        int tm = Prec1.length / 12;
        TempMaxM1 = new double[tm][12];
        TempMedM1 = new double[tm][12];
        TempMinM1 = new double[tm][12];
        PrecM1 = new double[tm][12];
        AñosM1 = new int[tm];
        int j = 0;
        for (int i = 0; i < tm * 12; i += 12) {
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
            j++;
        }
        Weibull1 = (double[]) Weibull(getArray(1), bases.getMes())[bases.getFunc()];
    }

    /**
     * Consulta y Calcula los datos del Periodo 2.
     */
    private void Calcular2() {
        // Mirror of Calcular for period 2, writing only the suffix-2 fields; Dataset2 calls it
        // only when bases.isP2() is true.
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
        int j = 0;
        for (int i = 0; i < tm * 12; i += 12) {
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
            j++;
        }
        Weibull2 = (double[]) Weibull(getArray(2), bases.getMes())[bases.getFunc()];
    }

    //<editor-fold defaultstate="collapsed" desc="Consult,getRows">
    private Object[] consultar(String consulta, String[] pra) {
        // Delegates to Consultar_db_pz_arry with positional string parameters and returns what
        // getdatos yields.
        Consultar_db_pz_arry c = new Consultar_db_pz_arry();
        c.consultar(consulta, pra);
        return c.getdatos();
    }

    /**
     * Selecciona el numero de datos mensuales.
     *
     * @return Numero de filas.
     */
    private int getRows(String ai, String af) {
        int rows = 0;
        String[] pram = {bases.getRef(), ai, af};
        // The count comes back as the first result element and is parsed through toString; here
        // the year bounds are bound as strings, while the row queries bind them as ints.
        rows = Integer.parseInt(consultar("Select count(ref) from datos_m,años where datos_m.id_an=años.id_an and ref=? and num_an between ? and ?", pram)[0].toString());
        return rows;
    }//</editor-fold>

    /**
     * Calcula la distribucion Weibull.
     *
     * @param array matriz de datos.
     * @param m mes.
     */
    private Object[] Weibull(double[][] array, int m) {
        // A new Calc_HM is made per call, and the month m is passed to BDtoDM together with the
        // matrix.
        Calc_HM hm = new Calc_HM();
        return hm.Weibull(hm.BDtoDM(array, m));
    }

    private double[][] getArray(int periodo) {
        // Two-level choice: var 0..3 picks the TempMax, TempMed, TempMin or Prec family, and
        // periodo 0..2 picks base, period 1 or period 2; var 2 with periodo 1 returns TempMinM1.
        int var = bases.getVar();
        // Stays null for a var or periodo outside those ranges, and that null is what the caller
        // passes on.
        double[][] array = null;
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
                }
                break;
        }
        return array;
    }

    /**
     * DATASET
     */
    private XYSeriesCollection Dataset() {
        // The base series is recomputed on every call, so each chart reflects the current bases
        // settings.
        Calcular();
        XYSeriesCollection dataset = new XYSeriesCollection();
        XYSeries Serie = new XYSeries((!idm ? "Período base " : "Base period ") + bases.getAi() + "-" + bases.getAf());
        // x is the array index, not a data value; y is the Weibull result at that index.
        for (int i = 0; i < Weibull.length; i++) {
            Serie.add(i, Weibull[i]);
        }
        dataset.addSeries(Serie);
        return dataset;
    }

    /**
     * DATASET Periodo 1.
     */
    private XYSeriesCollection Dataset1() {
        XYSeriesCollection dataset = new XYSeriesCollection();
        XYSeries Serie = new XYSeries((!idm ? "Período 1 " : "Period 1 ") + bases.getAi1() + "-" + bases.getAf1());
        // When period 1 is off, an empty collection is returned, and Weibull1 keeps whatever an
        // earlier call left in it.
        if (bases.isP1()) {
            Calcular1();
            for (int i = 0; i < Weibull1.length; i++) {
                Serie.add(i, Weibull1[i]);
            }
            dataset.addSeries(Serie);
        } else {
            return dataset;
        }
        return dataset;
    }

    /**
     * DATASET Periodo 2.
     */
    private XYSeriesCollection Dataset2() {
        XYSeriesCollection dataset = new XYSeriesCollection();
        XYSeries Serie = new XYSeries((!idm ? "Período 2 " : "Period 2 ") + bases.getAi2() + "-" + bases.getAf2());
        // When period 2 is off, an empty collection is returned, and Weibull2 is left as it was.
        if (bases.isP2()) {
            Calcular2();
            for (int i = 0; i < Weibull2.length; i++) {
                Serie.add(i, Weibull2[i]);
            }
            dataset.addSeries(Serie);
        } else {
            return dataset;
        }
        return dataset;
    }

    /**
     * GRAFICO
     */
    private JFreeChart Crear() {

        // Writes the variable label into the shared Graps_Color before the chart reads it back as
        // the x-axis label, so this must come first.
        color.setAxis_x(getVariable());

        // Dataset() is evaluated here, which runs Calcular and the base queries during chart
        // creation; legend and tooltips on, URLs off.
        chart = ChartFactory.createXYLineChart(color.getTitulo(), color.getAxis_x(),
                color.getAxis_y(), Dataset(), PlotOrientation.VERTICAL, true, true, false);

        // A null background paint means no fill is drawn behind the chart.
        chart.setBackgroundPaint(null);

        chart.getTitle().setPaint(color.getColor_titulo());

        XYPlot plot = (XYPlot) chart.getPlot();

        plot.setBackgroundPaint(color.getColor_fondo());
        plot.setDomainGridlinePaint(color.getColor_regilla());
        plot.setRangeGridlinePaint(color.getColor_regilla());

        // An XY line chart's default renderer is an XYLineAndShapeRenderer, so the cast holds; its
        // series 0 is the base range line.
        XYLineAndShapeRenderer r1 = (XYLineAndShapeRenderer) plot.getRenderer();
        r1.setBaseShapesVisible(false);
        r1.setBaseShapesFilled(false);
        r1.setSeriesStroke(0, new BasicStroke(3), true);
        r1.setSeriesPaint(0, color.getColor_base());
        plot.setRenderer(0, r1);

        /**
         * Range Axis
         */
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
        // Auto-range is not forced to include zero, so the y axis fits the data.
        rangeAxis.setAutoRangeIncludesZero(false);
        rangeAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 15));
        rangeAxis.setLabelPaint(color.getColor_axis_y());
        rangeAxis.setTickLabelPaint(color.getColor_axis_y());
        plot.setRangeAxis(0, rangeAxis);

        /**
         * Domain Axis
         */
        NumberAxis numberaxis = (NumberAxis) plot.getDomainAxis();
        // Integer tick units match the integer indices used as x values.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        numberaxis.setAutoRangeIncludesZero(false);
        numberaxis.setLabelPaint(color.getColor_axis_x());
        numberaxis.setTickLabelPaint(color.getColor_axis_x());
        plot.setDomainAxis(0, numberaxis);

        /**
         * Periodo 1.
         */
        XYSeriesCollection dataset2 = Dataset1();
        // Periods go into dataset slots 1 and 2, each drawn by the renderer set at the same index
        // below.
        plot.setDataset(1, dataset2);
        // Ties the period data to the single range axis so every line shares one y scale.
        plot.mapDatasetToRangeAxis(1, 0);
        /*
         * Periodo 2.
         */
        XYSeriesCollection dataset3 = Dataset2();
        plot.setDataset(2, dataset3);
        plot.mapDatasetToRangeAxis(1, 0);

        // Separate renderers give each period its own color while keeping the same width-3 stroke
        // and no shapes.
        XYLineAndShapeRenderer r2 = new XYLineAndShapeRenderer();
        r2.setBaseShapesVisible(false);
        r2.setBaseShapesFilled(false);
        r2.setSeriesStroke(0, new BasicStroke(3), true);
        r2.setSeriesPaint(0, color.getColor_p1());
        plot.setRenderer(1, r2);

        XYLineAndShapeRenderer r3 = new XYLineAndShapeRenderer();
        r3.setBaseShapesVisible(false);
        r3.setBaseShapesFilled(false);
        r3.setSeriesStroke(0, new BasicStroke(3), true);
        r3.setSeriesPaint(0, color.getColor_p2());
        plot.setRenderer(2, r3);

        return chart;
    }

    /**
     * retorna variable.
     *
     * @return Variable.
     */
    private String getVariable() {
        // Maps var to a label in Spanish when idm is false and English when true; any var outside
        // 0..3 gives an empty string.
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
        }
        return svar;
    }

    /*
     * Crea el ChartPanel y lo coloca en el panel base.
     */
    private void Colocar() {
        // Crear runs here, so every Colocar queries the database again and rebuilds all three
        // series.
        p = new ChartPanel(Crear());
        p.setDoubleBuffered(true);
        bases.getBase().setDoubleBuffered(true);
        p.setBounds(5, 20, 740, 530);
        // The base panel from Graps_Bases must be set before this call.
        bases.getBase().add(p, BorderLayout.CENTER);
    }

    /**
     * Elimina ChartPanel.
     */
    private void Limpiar() {
        // Nothing is removed before the first Colocar or when no base panel is set; updateUI
        // refreshes the panel after removal.
        if (p != null && bases.getBase() != null) {
            bases.getBase().remove(p);
            bases.getBase().updateUI();
        }
    }

    /**
     * Repinta el ChartPanel con las caracteristicas elejidas.
     */
    public void Repintar() {
        // The old panel is removed first, then a new chart is built and added.
        Limpiar();
        Colocar();
    }

    public void Show() {
        // Show adds without removing, so a second call leaves the earlier panel in place;
        // refreshes go through Repintar.
        Colocar();
    }

    public double[] getWeibull() {
        // Null until a chart has been built once.
        return Weibull;
    }

    public double[] getWeibull1() {
        // Stays null while period 1 has never been enabled.
        return Weibull1;
    }

    public double[] getWeibull2() {
        return Weibull2;
    }

    public JFreeChart getChart() {
        return chart;
    }

    public ChartPanel getP() {
        return p;
    }
}
