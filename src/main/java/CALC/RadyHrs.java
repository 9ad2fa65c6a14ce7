/*
 * Computes, for each of the twelve months, a radiation value and a count of hours from an angle
 * given as degrees and minutes, and writes them into the rows of a Swing table model. Callers set
 * md, grados, minutos and dg first. calcula then fills the month arrays at a fixed day of the year
 * per month and walks every row, picking the month from the text in column 2. colocar writes
 * columns 7 and 8, and calcula writes the month's day count to column 13.
 */
package CALC;

import FUCTIONS.Redondeo;

import javax.swing.table.DefaultTableModel;

public class RadyHrs
{
    private Redondeo r = new Redondeo();

    private DefaultTableModel md;

    public void setMd(DefaultTableModel md) {
        this.md = md;
    }

    /**
     * Month arrays are indexed 0 for January to 11 for December, and calcula refills all of them
     * on every call.
     */
    private double[] Delta = new double[12];
    private double[] DR = new double[12];
    /**
     * Day of the year used for each month, 15 days into it in a non-leap year: January gives 15,
     * and February gives 31 + 15 = 46.
     */
    private double[] JMes = new double[]{15.0D, 46.0D, 74.0D, 105.0D, 135.0D, 166.0D, 196.0D, 227.0D, 258.0D, 288.0D, 319.0D, 349.0D};

    private double[] HLN = new double[12];
    private double[] RadExtra = new double[12];
    private double[] WS = new double[12];
    int grados;
    int minutos;
    /**
     * Number of digits passed to r.Redondear for columns 7 and 8.
     */
    int dg;

    public void setDg(int dg)
    {
        this.dg = dg;
    }

    public void setGrados(int grados) {
        this.grados = grados;
    }

    public void setMinutos(int minutos) {
        this.minutos = minutos;
    }

    /**
     * md must be set first, or the row loop throws NullPointerException. Rows whose column 2 text
     * is not one of "1" to "12" are left untouched.
     */
    public void calcula() {
        double Fi = CalcRad(this.grados, this.minutos);

        for (int i = 0; i < this.WS.length; i++)
        {
            this.DR[i] = CalcDr(this.JMes[i]);
            this.Delta[i] = CalcDelta(this.JMes[i]);
            this.WS[i] = CalcWs(Fi, this.Delta[i]);
            this.RadExtra[i] = CalcRadiacion(this.DR[i], this.WS[i], Fi, this.Delta[i]);
            this.HLN[i] = CalcHLN(this.WS[i]);
        }

        // The match is on exact text, so "01" or "1.0" in column 2 selects no month.
        for (int i = 0; i < this.md.getRowCount(); i++) {
            if (this.md.getValueAt(i, 2).toString().equals("1"))
            {
                colocar(i, this.RadExtra[0], this.HLN[0]);
                this.md.setValueAt("31", i, 13);
            }
            if (this.md.getValueAt(i, 2).toString().equals("2"))
            {
                colocar(i, this.RadExtra[1], this.HLN[1]);
                // February length depends on whether the year (column 1) is a leap year
                int a = Integer.parseInt(this.md.getValueAt(i, 1).toString()); if ((a % 4 == 0) && (a % 100 != 0) || (a % 400 == 0)) this.md.setValueAt("29", i, 13); else {
                    this.md.setValueAt("28", i, 13);
                }
            }
            if (this.md.getValueAt(i, 2).toString().equals("3"))
            {
                colocar(i, this.RadExtra[2], this.HLN[2]);
                this.md.setValueAt("31", i, 13);
            }
            if (this.md.getValueAt(i, 2).toString().equals("4"))
            {
                colocar(i, this.RadExtra[3], this.HLN[3]);
                this.md.setValueAt("30", i, 13);
            }
            if (this.md.getValueAt(i, 2).toString().equals("5"))
            {
                colocar(i, this.RadExtra[4], this.HLN[4]);
                this.md.setValueAt("31", i, 13);
            }
            if (this.md.getValueAt(i, 2).toString().equals("6"))
            {
                colocar(i, this.RadExtra[5], this.HLN[5]);
                this.md.setValueAt("30", i, 13);
            }
            if (this.md.getValueAt(i, 2).toString().equals("7"))
            {
                colocar(i, this.RadExtra[6], this.HLN[6]);
                this.md.setValueAt("31", i, 13);
            }
            if (this.md.getValueAt(i, 2).toString().equals("8"))
            {
                colocar(i, this.RadExtra[7], this.HLN[7]);
                this.md.setValueAt("31", i, 13);
            }
            if (this.md.getValueAt(i, 2).toString().equals("9"))
            {
                colocar(i, this.RadExtra[8], this.HLN[8]);
                this.md.setValueAt("30", i, 13);
            }
            if (this.md.getValueAt(i, 2).toString().equals("10"))
            {
                colocar(i, this.RadExtra[9], this.HLN[9]);
                this.md.setValueAt("31", i, 13);
            }
            if (this.md.getValueAt(i, 2).toString().equals("11"))
            {
                colocar(i, this.RadExtra[10], this.HLN[10]);
                this.md.setValueAt("30", i, 13);
            }
            if (this.md.getValueAt(i, 2).toString().equals("12"))
            {
                colocar(i, this.RadExtra[11], this.HLN[11]);
                this.md.setValueAt("31", i, 13);
            }
        }
    }

    /**
     * The constant is π/180, so 30 degrees and 0 minutes gives about 0.5236 radians.
     */
    public double CalcRad(double grados, double minutos)
    {
        return 0.017453292519943295D * (grados + minutos / 60.0D);
    }

    public double CalcDr(double JM)
    {
        // Day of year times 2π/365 gives the phase of the year, so the result swings between 0.967
        // and 1.033.
        return 1.0D + 0.033D * Math.cos(0.01721420632103996D * JM);
    }

    public double CalcDelta(double JM)
    {
        // The result stays between -0.409 and 0.409.
        return 0.409D * Math.sin(0.01721420632103996D * JM - 1.39D);
    }

    public double CalcWs(double Fi, double Delta)
    {
        // At Fi = 0 the product is 0 and ArcCos returns π/2, which CalcHLN turns into 12 hours.
        return ArcCos(-Math.tan(Fi) * Math.tan(Delta));
    }

    /**
     * Computes π/2 − arcsin(x), which is arccos(x), so x = 0 gives π/2. At x = 1 the division
     * yields -Infinity and the result is 0. At x = -1 the result is π. For |x| > 1 the square root
     * is NaN, so the result is NaN.
     */
    public double ArcCos(double x)
    {
        return Math.atan(-x / Math.sqrt(-x * x + 1.0D)) + 2.0D * Math.atan(1.0D);
    }

    public double CalcRadiacion(double dr, double ws, double Fi, double Delta)
    {
        // With Fi = 0 the first term vanishes, and with ws = π/2 the value becomes 37.586 · dr ·
        // cos(Delta).
        return 37.586031360582005D * dr * (ws * Math.sin(Fi) * Math.sin(Delta) + Math.cos(Fi) * Math.cos(Delta) * Math.sin(ws));
    }

    public double CalcHLN(double ws)
    {
        // The constant is 24/π, so ws = π/2 gives 12.
        return 7.639437268410976D * ws;
    }

    public double CalcRadExtra(double RadExtra, double temp_min)
    {
        // At temp_min = 0 the factor is 238.85 / 597.3, about 0.3999.
        return 238.85D / (597.3D - 0.57D * temp_min) * RadExtra;
    }

    /**
     * Column 5 must parse as a double, or NumberFormatException ends calcula. Its value is used as
     * temp_min, and the sentinel is copied to column 7 as text instead of being converted.
     */
    public void colocar(int i, double RadExtra, double HLN)
    {
        // 999.99 marks a missing value in column 5
        if (Double.parseDouble(this.md.getValueAt(i, 5).toString()) != 999.99D)
        {
            this.md.setValueAt(this.r.Redondear(CalcRadExtra(RadExtra, Double.parseDouble(this.md.getValueAt(i, 5).toString())), this.dg), i, 7);
        } else this.md.setValueAt("999.99", i, 7);

        this.md.setValueAt(this.r.Redondear(HLN, this.dg), i, 8);
    }
}
