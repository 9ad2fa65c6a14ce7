/*
 * Carries the settings every chart reads: station reference, three year ranges, month, variable
 * and function selectors, flags for the two extra periods, and the Swing panel that receives the
 * chart. Values are only stored and returned, and parsing and range handling happen in the chart
 * classes.
 */
package IFZ.HM;

import javax.swing.JPanel;

/**
 * BASES PRIMARIAS para todos los graficos
 */
public class Graps_Bases {

    /**
     * Id de ubicacion y estacion.
     */
    private String ref, est;
    /**
     * Periodo base limites.
     */
    private String ai, af;
    /**
     * Periodo 1.
     */
    private String ai1, af1;
    /**
     * Periodo 2.
     */
    private String ai2, af2;
    //Ejes
    private String axis_x;
    private String axis_y;
    private String title;
    /**
     * Mes a graficar.
     */
    private int mes;
    /**
     * Variable a graficar.
     */
    private int var;
    /**
     * Función a calcular.
     */
    private int func;
    /**
     * Panel base donde se coloca el ChartPanel.
     */
    private JPanel base;

    /**
     * Meta de Periodo 1 y 2.
     *
     * p1:verifica si procede periodo 1.
     *
     * p2:verifica si procede periodo 2.
     */
    private boolean p1, p2;

    /*
     * GETTERS/SETTERS
     */
    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    /**
     * Year bounds are kept as text; Grap_Distribution_Weibull parses them with Integer.parseInt,
     * so they must hold whole numbers.
     */
    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getAf() {
        return af;
    }

    public void setAf(String af) {
        this.af = af;
    }

    public int getMes() {
        return mes;
    }

    public void setMes(int mes) {
        this.mes = mes;
    }

    /**
     * In Grap_Distribution_Weibull, 0..3 choose the TempMax, TempMed, TempMin or Prec data and
     * axis label; any other value gives no data and an empty label.
     */
    public int getVar() {
        return var;
    }

    public void setVar(int var) {
        this.var = var;
    }

    /**
     * The chart panel is added here at BorderLayout.CENTER and removed from here on repaint.
     */
    public JPanel getBase() {
        return base;
    }

    public void setBase(JPanel base) {
        this.base = base;
    }

    public String getAxis_x() {
        return axis_x;
    }

    public void setAxis_x(String axis_x) {
        this.axis_x = axis_x;
    }

    public String getAxis_y() {
        return axis_y;
    }

    public void setAxis_y(String axis_y) {
        this.axis_y = axis_y;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAi1() {
        return ai1;
    }

    public void setAi1(String ai1) {
        this.ai1 = ai1;
    }

    public String getAf1() {
        return af1;
    }

    public void setAf1(String af1) {
        this.af1 = af1;
    }

    public String getAi2() {
        return ai2;
    }

    public void setAi2(String ai2) {
        this.ai2 = ai2;
    }

    public String getAf2() {
        return af2;
    }

    public void setAf2(String af2) {
        this.af2 = af2;
    }

    /**
     * Used as an index into the Object[] that Calc_HM.Weibull returns.
     */
    public int getFunc() {
        return func;
    }

    public void setFunc(int func) {
        this.func = func;
    }

    /**
     * When false, the chart skips the period 1 queries and adds an empty dataset; isP2 does the
     * same for period 2.
     */
    public boolean isP1() {
        return p1;
    }

    public void setP1(boolean p1) {
        this.p1 = p1;
    }

    public boolean isP2() {
        return p2;
    }

    public void setP2(boolean p2) {
        this.p2 = p2;
    }

    public String getEst() {
        return est;
    }

    public void setEst(String est) {
        this.est = est;
    }
    
    
}
