/*
 * Runs statistical checks on a numeric series and fits extreme-value distributions to it. The test
 * methods each compute a statistic and compare it with a critical value or p-value. Most return an
 * Object array that holds the statistic and a verdict code such as "SH"/"NH" or "SN"/"NN". The
 * distribution methods estimate parameters from the sample and tabulate CDF and density values at
 * the integers 0, 1, 2 and so on. Small private wrappers around Commons Math do the sums, moments,
 * quantiles and rounding. The alfa field is the only mutable state; call setConfia before Spearman
 * or Cramer to change the t critical value they use. SW and KS sort the caller's array in place,
 * and Bartlett reverses its second array in place.
 */
package CALC;

import FUCTIONS.Redondeo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.apache.commons.math3.distribution.ChiSquaredDistribution;
import org.apache.commons.math3.distribution.GumbelDistribution;
import org.apache.commons.math3.distribution.NormalDistribution;
import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.distribution.WeibullDistribution;
import org.apache.commons.math3.random.EmpiricalDistribution;
import org.apache.commons.math3.special.Erf;
import org.apache.commons.math3.stat.correlation.KendallsCorrelation;
import org.apache.commons.math3.stat.correlation.SpearmansCorrelation;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.apache.commons.math3.stat.ranking.NaturalRanking;
import org.apache.commons.math3.stat.ranking.TiesStrategy;

import umontreal.iro.lecuyer.probdist.FrechetDist;

public class Calc_HM {
	/**
	 * Euler's constant; getGEV_Mean uses it for the zeta == 0 case.
	 */
	public static double EulerConstant = 0.5772156649015328606065120900824024310421;
	/**
	 * Per-tail probability passed to T_Student by Spearman and Cramer; the other tests use their
	 * own fixed levels.
	 */
	private double alfa = 0.025;
	
	/**
	 * No range check; a value outside [0,1] makes the later t-quantile call in Spearman or Cramer
	 * throw.
	 */
	public void setConfia(double alpfa) {
		this.alfa = alpfa;
	}

	/**
	 * Returns {U rounded to 4 digits, Z, P}. U is the mean absolute deviation times sqrt(pi/2),
	 * divided by the population standard deviation. Z rescales U - 1 by sqrt(N)/0.2661. A constant
	 * series gives 0/0 and NaN throughout.
	 */
	public double[] CG(double[] array) {
        int N = array.length;
        double media = media(array);
        double sum0 = 0;
        for(int i = 0; i < array.length; i++) {
            sum0 = sum0 + (Math.abs(array[i]-media));
        }
        double sum1 = 0;
        for(int i = 0; i < array.length; i++){
            sum1 = sum1 + (Math.pow((array[i]-media),2));
        }
        double U = Math.sqrt(Math.PI/2)*(1.0/N)*sum0/Math.pow((1.0/N*sum1),0.5);
        double Z = (U-1)*Math.sqrt(N)/(0.2661);
        // Because erfc(-a) - erfc(a) = 2·erf(a), this equals 1 - erf(|Z|/√2), the two-sided normal
        // tail; for |Z| = 1.96, P is about 0.05.
        double P = 1.0-(0.5*(ERFC(-Math.abs(Z)/Math.sqrt(2.0))-ERFC(Math.abs(Z)/Math.sqrt(2.0))));
        return new double[]{Redondeo(U,4),Z,P};
    }

    /**
     * Returns only a p-value, computed as 1 - Φ of a normalized statistic. The input array is
     * sorted in place before anything else, so callers see it reordered. The branch is chosen by
     * the sample's excess kurtosis.
     */
    public double SW(double[] array) {
        int N = array.length;
        Arrays.sort(array);
        double media = this.media(array); 
        double[] m = new double[N];
        for(int i = 0; i < m.length; i++) {
            // Normal scores at the plotting positions (i + 1 - 0.375)/(N + 0.25); for N = 5 and i
            // = 0 that is 0.625/5.25 ≈ 0.119, giving about -1.18.
            m[i] = NormDistrInv((i + 1 - .375) / (N + .25));
        }
       
        double[] p = new double[N];
        double W = 0;
        double mu = 0;
        double sigma = 0;
        double gam = 0;
        double pValue = 0;
        int cont = 0;
        double phi = 0;
        double newn = 0;
        double SW = 0;
        // DescriptiveStatistics reports excess kurtosis and gives NaN for fewer than four values;
        // NaN > 3 is false, so such samples take the else branch.
        if(Kurtosis(array)>3) {
            for(int i = 0; i < p.length; i++) {
                p[i] = 1/Math.sqrt(m[i]*m[i]*m[i]);
            }
            for(int i = 0; i < p.length; i++) {
                W = W + (Math.pow(p[i]*array[i],2)/((array[i]-media)*(array[i]-media)));
            }
            // In this branch mu and sigma come from nu = ln N through u1 = ln(nu) - nu and u2 =
            // ln(nu) + 2/nu; the p-value is the upper normal tail of (ln(1-W) - mu)/sigma.
            double nu = Math.log(N);
            double u1 = Math.log(nu)-nu;
            double u2 = Math.log(nu)+(2/nu);
            mu = -1.2725 + (1.0521 * u1);
            sigma = 1.0308 - (0.26758 * u2);
            double SF = Math.log(1-W);
            double NSF = (SF-mu)/sigma;
            pValue = 1 - (NormDistr(NSF,0,1));
            return pValue;
        }else {
            double C = 0;
            for(int i = 0; i < p.length; i++) {
                C = C + 1/Math.sqrt(p[i]*p[i]*p[i]);
            }
            double U = 1/Math.sqrt(N);
            // PolynomialFunction reads each array with the constant term first, so in PolyCoef_1
            // -2.706056 is the constant and C*N multiplies U to the fifth power.
            double[] PolyCoef_1 = {-2.706056,4.434685,-2.07119,-0.147981,0.221157,C*N};
            double[] PolyCoef_2 = {-3.582633,5.682633,-1.752461,-0.293762,0.042981,C*(N-1)};
            double[] PolyCoef_3 = {-0.0006714,0.0250540,-0.39978,0.544};
            double[] PolyCoef_4 =  {-0.0020322,0.062767,-0.77857,1.3822};
            double[] PolyCoef_5 = {0.0038915,-0.083751,-0.31082,-1.5861};
            double[] PolyCoef_6 = {0.0030302,-0.082676,-0.4803};
            double[] PolyCoef_7 = {0.459,-2.273};
            
            // The largest and smallest weights are set as a ± pair; for N > 5 the second pair is
            // set too and cont becomes 3, otherwise cont is 2.
            p[N-1] = PolynomialEval(PolyCoef_1,U);
            p[0] = -p[N-1];
            if(N > 5) {
                p[N-2] = PolynomialEval(PolyCoef_2, U);
                p[1] = -p[N-2];
                cont = 3;
                for(int i = 0; i < m.length; i++) {
                    phi = phi + (Math.pow((m[i]*m[i]-2*m[N-1]),2)-(2*Math.pow(m[N-2],2)/(1-2*Math.pow(p[N-1],2)-2*Math.pow(p[N-2],2))));
                }
            }else {
                cont = 2;
                for(int i = 0; i < m.length; i++) {
                    phi = phi + ((m[i]*m[i]-2*Math.pow(m[N-1],2))/(1-2*Math.pow(p[N-1],2)));
                }
            }
            
            // With three values the weights are fixed at ±1/√2 and phi is forced to 1, overriding
            // what the loops above produced.
            if(N==3) {
                p[0] = 1/Math.sqrt(2);
                p[N-1] = -p[0];
                phi = 1;
            }
            // Fills the interior weights from index cont through N - cont, inclusive, scaling the
            // normal scores by 1/√phi.
            for(int i=cont; i < N-cont+1;i++) {
                p[i] = m[i]/Math.sqrt(phi);
            }
            for(int i = 0; i < p.length; i++) {
                W = W + Math.pow(p[i]*array[i],2)/(array[i]-media*(array[i]*media));
            }
            newn = Math.log(N);
            
            // For N from 4 to 11 the moments are polynomials in N and gam is used. For N above 11
            // they are polynomials in ln N with gam left at 0. For N == 3, mu = 0 and sigma = 1.
            // Below 3, mu and sigma both stay 0.
            if(N>=4 && N <= 11) {
                mu = PolynomialEval(PolyCoef_3,N);
                sigma = Math.exp(PolynomialEval(PolyCoef_4,N));
                gam =  PolynomialEval(PolyCoef_7,N);
                SW = -Math.log(gam - Math.log(1.0 - W));
            }else
                if(N > 11) {
                    mu = PolynomialEval(PolyCoef_5,newn);
                    sigma = Math.exp(PolynomialEval(PolyCoef_6,newn));
                    SW = -Math.log(gam - Math.log(1.0 - W));
                }else{
                    if(N==3) {
                        mu = 0;
                        sigma = 1;
                        SW = 0;
                    }
                }
            double NSW = (SW-mu)/sigma;
            pValue = 1-(NormDistr(NSW,0,1));
            if(N==3) {
                pValue = 1.909859317102744*Math.asin(Math.sqrt(W)-Math.asin(Math.sqrt(0)));
            }            
            return pValue;
        }
    }
	
    /**
     * Leaves the input untouched because it works on sorted and reverse-sorted copies. W = b²/S2,
     * where S2 is the sum of squared deviations and b pairs the i-th smallest with the i-th
     * largest value for i < ceil(N/2). The p-value is computed but not returned; it sets the
     * verdict at a fixed 0.05 level, independent of alfa. Prints b, S2 and W to standard output.
     */
    public Object[] Shapiro(double[] array) {
        int N = array.length;
        double media = Calc_HM.this.media(array);
        double[] men_a_may = array.clone();
        Arrays.sort(men_a_may);
        double[] may_a_men = men_a_may.clone();
        ArrayUtils.reverse(may_a_men);
        double[] dif = new double[N];
        double S2 = 0;
        for(int i = 0; i < dif.length; i++) {
            dif[i] = Math.pow((men_a_may[i]-media),2);
            S2 = S2+dif[i];
        }
        int coef = (int) Math.ceil((double)N/2.0);
        double[] cf = new double[coef];
        double b = 0;
        for(int i = 0; i < cf.length; i++) {
            // CSW(N, 0) is -an and (min - max) is negative, so the first product is positive; for
            // even N the last pair uses index N/2 - 1.
            cf[i] = CSW(N,i);
            b = b + cf[i]*(men_a_may[i]-may_a_men[i]);
        }
        double SW = Math.pow(b,2)/S2;
        System.out.println("b:"+b);
        System.out.println("S2:"+S2);
        System.out.println("SW:"+SW);
        
        // Mean m and spread s of ln(1 - W) are polynomials in ln N; z is then compared through the
        // upper normal tail.
        double m = (0.0038915*Math.pow(Math.log(N),3))-(0.083751*Math.pow(Math.log(N),2))-(0.31082*Math.log(N))-1.5861;
        double s = Math.exp((0.0030302*Math.pow(Math.log(N),2))-(0.082676*Math.log(N))-0.4803);
        double z = (Math.log(1.0-SW)-m)/s;
        double p = 1-(NormDistr(z));
        double alpha = 0.05;
        String h = "";
        if(p<=alpha)
        	h = "NN";
        else
        	h = "SN";
        return new Object[]{SW,h};
    }
    
    /**
     * Returns the weight for sorted position j. An out-of-range N gives 0. Each call recomputes
     * all N normal scores, so Shapiro does O(N²) work. N = 1 fails on the m[Nn-1] lookup.
     */
    private double CSW(int N,int j) {
        double[] m = new double[N];
        for(int i = 0; i < m.length; i++) {
            m[i] = NormDistrInv((i + 1 - .375) / (N + .25));
        }
        
        //Cálculo de mm
        double mm = 0;
        // mm = Σ m_i², which normalizes the scores so the end weights include m/√mm.
        for(int i = 0; i < m.length; i++) {
            mm = mm + m[i] * m[i];
        }
        // u = 1/√N; for N = 16, u = 0.25.
        double u = Math.pow(N,-0.5);
        
        int Nn = N-1;
        
        // Both end weights are fifth-degree polynomials in u plus the normalized top and
        // second-top scores.
        double an = -2.706056*Math.pow(u,5)+4.434685*Math.pow(u,4)-2.07119*Math.pow(u,3)-0.147981*Math.pow(u,2)+0.221157*u+m[Nn]/Math.sqrt(mm);
        double an1 = -3.582633*Math.pow(u,5)+5.682633*Math.pow(u,4)-1.752461*Math.pow(u,3)-0.293762*Math.pow(u,2)+0.042981*u+m[Nn-1]/Math.sqrt(mm);
        // epsilon = √(den/num) rescales the interior scores so that their squared weights sum to
        // den; adding 2·an² + 2·an1² then brings the total to 1.
        double den = 1-2*Math.pow(an,2)-2*Math.pow(an1,2);
        double num = mm - 2*Math.pow(m[Nn],2) - 2*Math.pow(m[Nn-1],2);
        double epsilon = 0;
        // For N = 3, epsilon stays 0 and only the end weights ±0.707106781 apply; no interior
        // position exists anyway.
        if(N > 3){
        	epsilon = Math.sqrt(den/num);
        }else{
        	an = 0.707106781;
        	an1 = 0;
        }
        
        double SWc = 0;
        
        if(N <= 5000 && N >= 3){
        	// The checks run in this order, so when indices coincide for small N the earlier
        	// branch wins.
        	if(j==Nn){
        		SWc = an;
        	}else
        		if(j==0) {
            		SWc = -an;
                }else
                	if(j==Nn-1) {
                		SWc = an1;
                    }else
                    	if(j==1) {
                    		SWc = -an1;
                        }else{
                        	SWc = epsilon*m[j];
                        }
                     
            }else {
            	SWc = 0;
            }
        return SWc;
    }

    /**
     * Flags values strictly above the mean; each pair of neighbours with the same flag counts in S
     * (sequence) and each pair with different flags counts in C (change).
     */
    public Object[] Herlmert(double[] array) {
        // Returns {S, C, verdict, mean, flags}. Only adjacent pairs are compared, so S + C = N -
        // 1; flags 1,1,0,1 give S = 1 and C = 2.
        int N = array.length;
        double media = this.media(array);
        int[] H = new int[N];
        for(int i =0; i < array.length;i++) {
            if(array[i]>media){
                H[i] = 1;
            }else{
            	H[i] = 0;
            }
        }
        int S = 0;
        int C = 0;
        for (int i = 1; i < H.length; i++) {
            if (H[i]!=H[i-1]){
            	C++;
            } else{
            	S++;
            }
        }
        // Compared with |S - C|. For N = 10 the limit is 3.
        double lim = Math.sqrt(N-1);
        String h = "";
        // With N = 10, S = 6 and C = 3, |S - C| = 3 ≤ 3 gives "SH".
        if(Math.abs(S-C)<=lim){
            h = "SH";
        }else
        	h = "NH";
        return new Object[]{S,C,h,media,H};
    }
    /**
     * Flags values strictly above the median and counts runs: one run, plus one at each flag
     * change. Flags 0,0,1,1,0 give 3 runs. Returns {runs, range string, verdict, flags, median}.
     */
    public Object[] Secuencias(double[] array) {
        int N = array.length;
        double mediana = mediana(array);
        int[] S = new int[N];
        for(int i = 0; i < S.length;i++) {
            if(array[i]>mediana){
                S[i] =1;
            }else{
            	S[i] = 0;
            }
        }
        int cont = 1;
        for(int i =1; i <S.length;i++) {
            int aux = S[i-1];
            if(aux!=S[i]){
            	cont++;
            }
        }

        // Each row holds a sample size and the inclusive run-count range "low-high" allowed for
        // it; rows are in ascending size.
        String[][] doorenbos = new String[20][2];
        doorenbos[0][0] = "12";doorenbos[0][1] = "5-8";
        doorenbos[1][0] = "14";doorenbos[1][1] = "5-10";
        doorenbos[2][0] = "16";doorenbos[2][1] = "6-11";
        doorenbos[3][0] = "18";doorenbos[3][1] = "7-12";
        doorenbos[4][0] = "20";doorenbos[4][1] = "8-13";
        doorenbos[5][0] = "22";doorenbos[5][1] = "9-14";
        doorenbos[6][0] = "24";doorenbos[6][1] = "9-16";
        doorenbos[7][0] = "26";doorenbos[7][1] = "10-17";
        doorenbos[8][0] = "28";doorenbos[8][1] = "11-18";
        doorenbos[9][0] = "30";doorenbos[9][1] = "12-19";
        doorenbos[10][0] = "32";doorenbos[10][1] = "13-20";
        doorenbos[11][0] = "34";doorenbos[11][1] = "14-21";
        doorenbos[12][0] = "36";doorenbos[12][1] = "15-22";
        doorenbos[13][0] = "38";doorenbos[13][1] = "16-23";
        doorenbos[14][0] = "40";doorenbos[14][1] = "16-25";
        doorenbos[15][0] = "50";doorenbos[15][1] = "22-30";
        doorenbos[16][0] = "60";doorenbos[16][1] = "26-36";
        doorenbos[17][0] = "70";doorenbos[17][1] = "31-41";
        doorenbos[18][0] = "80";doorenbos[18][1] = "34-47";
        doorenbos[19][0] = "100";doorenbos[19][1] = "45-57";

        // Since rows ascend, ap ends at the last row whose size is at most N. For N = 25 that is
        // the "24" row, range 9-16. For N < 12 no row matches, lim stays empty and the verdict is
        // "NN".
        int ap = -1;
        for(int i = 0;i<doorenbos.length;i++){
            if(N>=Double.parseDouble(doorenbos[i][0])){
            	ap = i;
            }
        }
        String h = "";
        String lim = "";
        // SN when the run count lies inside the range of the row found.
        if(ap>-1){
            lim = doorenbos[ap][1];
            h = cont>=Integer.parseInt(lim.split("-")[0]) && cont<=Integer.parseInt(lim.split("-")[1]) ? "SN" : "NN";
        }else{
            h = "NN";
        }
        return new Object[]{cont,lim,h,S,mediana};
    }
    /**
     * CVN is the sum of squared successive differences over the sum of squared deviations (sum1 -
     * sum2²/N), scaled by N/(N-1). A constant series gives NaN, and NaN > CVNc is false, so the
     * verdict is "NH".
     */
    public Object[] Von_Neuman(double[] array) {
        int N = array.length;
        double sum = 0;
        for(int i = 0; i < array.length-1; i++) {
            sum = sum + Math.pow((array[i]-array[i+1]),2);
        }
        double sum1 = 0;
        double sum2 = 0;
        for(int i = 0; i < array.length; i++){
            sum1 = sum1 + Math.pow(array[i],2);
            sum2 = sum2+array[i];
        }
        double CVN = (N/(N-1.0))*(sum/(sum1-(1.0/N*Math.pow(sum2,2))));
        // Critical value (2N - 3.29·√(N-2))/(N-1); for N = 10, (20 - 9.305)/9 ≈ 1.188. "SH" when
        // CVN exceeds it.
        double CVNc = (2*N-3.29*Math.sqrt(N-2))/(N-1.0);
        String h = "";
        if(CVN>CVNc){
            h = "SH";
        }else{
        	h = "NH";
        }
        return new Object[]{CVN,CVNc,h};
    }
    /**
     * Fits a normal with the sample mean and standard deviation and builds AD = -N - Σ
     * (2i-1)/N·(ln F(Y_i) + ln(1 - F(Y_{N+1-i}))) over the sorted copy. Only Vc_90 decides the
     * verdict: "SH" below 0.751. A CDF value of exactly 0 or 1 makes a log infinite.
     */
    public Object[] Anderson(double[] array) {
        int N = array.length;
        double media = media(array);
        double std = Std(array);
        double Vc_90 = 0.751;
        double Vc_95 = 2.492;
        double Vc_99 = 3.857;
        double[] v2i = new double[N];
        for(int i = 0; i < v2i.length; i++) {
            // Holds the odd weights 1, 3, 5, … for i = 1, 2, 3, …
            v2i[i]=2*(i+1)-1;
        }
        double[] Yi = array.clone();
        Arrays.sort(Yi);
        double[] Yi1 = Yi.clone();
        ArrayUtils.reverse(Yi1);
        double[] Zi = new double[N];
        for(int i = 0; i < Zi.length; i++){
            Zi[i]=(Yi[i]-media)/std;
        }
        double[] Zi1 = Zi.clone();
        ArrayUtils.reverse(Zi1);
        double[] F_Yi = new double[N];
        for(int i = 0; i < F_Yi.length; i++) {
            F_Yi[i] = NormDistr(Yi[i], media, std);
        }
        double[] F_Yi1 = F_Yi.clone();
        ArrayUtils.reverse(F_Yi1);
        double[] LN_F_Yi = new double[N];
        double[] LN_F_Yi1 = new double[N];
        for(int i = 0; i< LN_F_Yi.length; i++) {
            LN_F_Yi[i] = Math.log(F_Yi[i]);
            // The reversed copy pairs the i-th smallest value's log CDF with the log survival of
            // the i-th largest.
            LN_F_Yi1[i] = Math.log(1-F_Yi1[i]);
        }
        double[] Si = new double[N];
        for(int i = 0; i < Si.length; i++) {
            Si[i] = (v2i[i]/N)*(LN_F_Yi[i]+LN_F_Yi1[i]);
        }
        double sum_si = Sum(Si);
        double AD = -N-(sum_si);
        
        String h = "";
        if(AD<Vc_90){
            h = "SH";
        }else{
        	h = "NH";
        }
        return new Object[]{AD,h};
    }
    
    /**
     * Kendall's tau from Commons Math; arrays of different length make it throw.
     */
    public double Kendall(double[] array_x, double[] array_y) {
        KendallsCorrelation k = new KendallsCorrelation();
        return k.correlation(array_x, array_y);
    }
    
    /**
     * Rank-correlates the series with its sorted copy, i.e. its ranks with the time order. Needs
     * N >= 3 for positive degrees of freedom; Rk = ±1 divides by zero and gives an infinite t.
     */
    public Object[] Spearman(double array[]) {
        int N = array.length;
        double[] array_org = array.clone();
        Arrays.sort(array_org);
        
        SpearmansCorrelation s = new SpearmansCorrelation();
        double Rk = s.correlation(array, array_org);
        // Converts Rk to a t statistic; Rk = 0.5 with N = 12 gives 0.5·√(10/0.75) ≈ 1.826, below
        // 2.228, so "SH".
        double t = Rk*Math.sqrt((N-2)/(1-Math.pow(Rk,2)));
        int gl = N-2;
        // Lower alfa quantile (0.025 unless setConfia), made positive: the two-sided critical
        // value, about 2.228 for 10 degrees of freedom at 0.025.
        double tc = Math.abs(T_Student(gl, alfa));
        String h = "";
        
        if(Math.abs(t)>tc){
            h = "NH";
        }else{
        	h = "SH";
        }
        return new Object[]{t,h};
    }
    
    /**
     * Two-group variance-homogeneity statistic. array_y is reversed in place first. Both deviation
     * loops run over array_x's length, so array_y needs at least that many elements. Its mean
     * still uses all of array_y, while both variances divide by N - 1.
     */
    public Object[] Bartlett(double array_x[], double array_y[]) {
        int N = array_x.length;
        int N1 = array_y.length;

        
        ArrayUtils.reverse(array_y);
        double media = media(array_x);
        double media1 = media(array_y);
        
        double[] x_media = new double[N];
        double[] y_media = new double[N];
        
        for(int i = 0; i< x_media.length; i++) {
            x_media[i] = array_x[i] - media;
            y_media[i] = array_y[i] - media1;
        }

        double[] x_media2 = new double[N];
        double[] y_media2 = new double[N];
        
        for(int i = 0; i< x_media2.length; i++) {
            x_media2[i] = Math.pow(x_media[i],2);
            y_media2[i] = Math.pow(y_media[i],2);
        }

        
        double sum = Sum(x_media2); 
        double sum1 = Sum(y_media2); 
        
        double V = sum/(N-1);
        double V1 = sum1/(N-1);
        double log10_v = Math.log10(V);
        double log10_v1 = Math.log10(V1);
        // Dividing log10 by 0.4343 (about log10 e) converts to natural logs.
        double LN_v = log10_v/0.4343; 
        double LN_v1 = log10_v1/0.4343;
        double V_2N = V*(N-1);
        double V1_2N = V1*(N-1);
        double LN_2N = LN_v*(N-1);
        double LN1_2N = LN_v1*(N-1);
        
        int grupos = 2;
        int total_n = N+N1;
        int total_n1 = N-1+(N1-1);
        double sum_v2_n = V_2N+V1_2N;
        double sum_ln2_n = LN_2N+LN1_2N;
        
        // (N_T - k)·ln(pooled variance) minus Σ(n_i - 1)·ln s_i², divided by 1 + (k+1)/(3(k-1)(N_T
        // - k)). With k = 2 and ten values in each group, the divisor is 1 + 3/54 = 1 + 1/18.
        double x2b = ((Math.log(sum_v2_n/total_n1)*total_n1)-sum_ln2_n)/(1+(grupos+1.0)/(3*(grupos-1)*(total_n-grupos)));
        String h = "";
        double gl = grupos-1;
        // Critical value from the script-based chi2inv with 1 degree of freedom; when that lookup
        // fails it is 0 and the verdict becomes "NN".
        double chiiv = chi2inv(0.05,gl);
        if(x2b < chiiv){
            h = "SN";
        }else{         
        	h = "NN";
        }
        return new Object[]{x2b, h};
    }
	
    /**
     * Compares the means of the last 60% and the last 30% of the series with the overall mean,
     * scaled by the sample standard deviation S. Each yields a statistic tw. Returns {tw60, tw30,
     * tS, verdict, means, stds}; the verdict is "SN" only when both subsets pass.
     */
    public Object[] Cramer(double array[]) {
        int N = array.length;
        double media1 = media(array);
        double std1 = Std(array);
        double sum = 0;
        double S = 0;
        for(int i = 0; i < array.length; i++){
            sum = sum+ Math.pow((array[i]-media1),2);
        }
        S = Math.sqrt((1.0/(N-1.0))*sum);
        // 60*N/100 is integer division before rounding; for N = 25, m60 = 15 and m30 = 750/100 =
        // 7.
        int m60 = (int) Math.round(60*N/100);
        int m30 = (int) Math.round(30*N/100);
        double[] array_60 = new double[m60];
        int ap = 0;
        for(int i = 0; i < array.length; i++) {
            // Copies the trailing elements: indices from N - m into the subset array in order.
            if(i>N-m60-1){
                array_60[ap] = array[i];
                ap++;
            }
        }
        double media2 = media(array_60);
        double std2 = Std(array_60);
        double[] array_30 = new double[m30];
        int ap1 = 0;
        for(int i = 0; i< array.length; i++) {
            if(i>N-m30-1){
                array_30[ap1] = array[i];
                ap1++;
            }
        }
        double media3 = media(array_30);
        double std3 = Std(array_30);
        double t60 = (media2-media1)/S;
        double t30 = (media3-media1)/S;
        
        // tw = |t|·√(n(N-2)/(N - n(1+t²))); a large enough t makes the denominator zero or
        // negative, giving infinity or NaN.
        double tw60 = Math.abs(t60)*Math.sqrt((array_60.length*(array.length-2.0))/(array.length-array_60.length*(1.0+Math.pow(t60, 2))));
        double tw30 = Math.abs(t30)*Math.sqrt((array_30.length*(array.length-2.0))/(array.length-array_30.length*(1.0+Math.pow(t30, 2))));
        double gl = (array_60.length+array_30.length-2);
        // Two-sided critical t (alfa per tail, 0.025 unless setConfia) with n60 + n30 - 2 degrees
        // of freedom.
        double tS = Math.abs(T_Student(gl,alfa));
        String t60w;
        
        if(tw60 < tS){
        	t60w = "Aceptada";
        }else{
        	t60w = "Rechazada";         
        }
        
        String t30w;
        if(tw30 < tS){
        	t30w = "Aceptada";
        }else{
        	t30w = "Rechazada";              
        }
        String h;
        if(t60w.equals("Aceptada") && t30w.equals("Aceptada")){
            h = "SN";
        }else{
        	h = "NN";
        }
        Object[] medias = {media1,media2,media3};
        Object[] stds = {std1,std2,std3};
        return new Object[]{tw60,tw30,tS,h,medias,stds};
    }

    /**
     * Builds a Sturges histogram and compares the cumulative observed and cumulative normal
     * fractions class by class. The input is sorted in place. Returns {max difference, critical
     * value, verdict}. The class bounds assume integer steps: each class spans ancho - 1, and the
     * next starts one unit higher.
     */
    public Object[] KS(double array[]) {
        int N = array.length;
        double media = media(array);
        double std = Std(array);
        Arrays.sort(array);
        double max = getMax(array);
        double min = getMin(array);
        double rango = max - min;
        double rango_aux = rango;
        // floor(1 + 3.32·log10 N); N = 30 gives floor(5.904) = 5 classes.
        int clases = (int) Math.floor(1+3.32*Math.log10(N));
        double ancho = rango/clases;
        // A fractional width is rounded and the range widened to clases·ancho. The extra amount is
        // split between both ends, with the odd unit going to max.
        if(ancho % 1 != 0){
            ancho = Math.round(ancho);
            rango = clases * ancho;
            double residuo = rango - rango_aux;
            if(residuo % 2 == 0){
                max = max + residuo/2;
                min = min - residuo/2;
            }else{
                residuo = residuo -1;
                max = max + (residuo/2)+1;
                min = min - residuo/2;
            }
        }
        ancho = ancho-1;
        String[] Liminf_Limsup = new String[clases];
        double nmin = min;
        for(int i = 0; i < clases;i++){
            if(i==0){
                // The assignment inside the concatenation advances nmin, so each "low/high" string
                // is built from the previous class's upper bound; with min 10 and ancho 4:
                // "10.0/14.0", "15.0/19.0".
                Liminf_Limsup[i] = nmin+"/"+(nmin=nmin+ancho);
            }else{
            	Liminf_Limsup[i] = (nmin=nmin+1)+"/"+(nmin=nmin+ancho);
            }
        }
        int[] frecuencia = new int[Liminf_Limsup.length];
        for(int i = 0; i < frecuencia.length; i++) {
            for (int j = 0; j<array.length;j++) {
                String[] lim = Liminf_Limsup[i].split("/");
                if(array[j]>=Double.parseDouble(lim[0]) && array[j] <=Double.parseDouble(lim[1])){
                    frecuencia[i] = frecuencia[i]+1;
                }
            }
        }
        int[] frec_ac = new int[frecuencia.length];
        int frec = 0;
        for(int i =0;  i < frec_ac.length;i++) {
            frec = frec + frecuencia[i];
            frec_ac[i] = frec;
        }
        // clases + 1 boundaries: the first class's lower bound, then every class's upper bound.
        double[] limites = new double[Liminf_Limsup.length+1];
        for(int i = 0; i < limites.length; i++){
            if(i==0) {
                limites[i] = Double.parseDouble(Liminf_Limsup[i].split("/")[0]);
            }else{
            	limites[i] = Double.parseDouble(Liminf_Limsup[i-1].split("/")[1]);
            }
        }
        double[] norm = new double[limites.length];
        for(int i = 0; i < norm.length; i++) {
            // Standardized with the sample mean and standard deviation and rounded to two decimals
            // before the CDF lookup, which is also rounded to four.
            norm[i] = Redondeo((limites[i]-media)/std,2);
        }
        double[] distr = new double[norm.length];
        for(int i = 0;i < distr.length; i++) {
            distr[i] = Redondeo(NormDistr(norm[i]),4);
        }
        double[] dif = new double[distr.length];
        // dif[0] stays 0; dif[i] is the normal probability between boundaries i-1 and i, so dif_N
        // holds expected counts per class.
        for(int i = distr.length -1; i>=0;i--) {
            if(i>=1) {
                dif[i] = Redondeo(distr[i]-distr[i-1],4);
            }
        }
        double[] dif_N = new double[dif.length-1];
        for(int i = 0; i < dif.length;i++) {
            if(i>0) {
                dif_N[i-1] = dif[i]*N;
            }
        }
        double[] frec_ac_dif_n = new double[dif_N.length];
        double frec_ac_df = 0;
        for(int i = 0; i < frec_ac_dif_n.length;i ++) {
            frec_ac_df = frec_ac_df+dif_N[i];
            frec_ac_dif_n[i] = Redondeo(frec_ac_df,4);
        }
        double[] ft = new double[clases];
        double[] fo = new double[clases];
        
        
        for(int i = 0; i< ft.length;i++) {
            // ft is the cumulative expected fraction from the first lower bound; fo is the
            // cumulative observed fraction, counting only values that fall inside some class.
            ft[i] = Redondeo(frec_ac_dif_n[i]/N,4);
            double f = frec_ac[i];
            fo[i] = (double)(f/N);
        }
        double[] ft_fo = new double[clases];
        for(int i = 0; i < ft_fo.length;i++){
            
            ft_fo[i] = Redondeo(Math.abs(ft[i]-fo[i]),4);
        }
        // Largest absolute difference |ft - fo|.
        double dif_max = getMax(ft_fo);
        double CKS = Tabla_KS(N,0.05);

        String rs = null;
        if(dif_max<CKS) {
            rs = "SH";
        }else{
            rs = "NH";
        }
        return new Object[]{dif_max,CKS,rs};
    }

    /**
     * Looks up a critical value: column 0 holds N, and columns 1-5 hold alpha 0.01, 0.05, 0.1,
     * 0.15 and 0.2. Only rows 1-20 and every fifth row up to 50 are filled.
     */
    private double Tabla_KS(int N,double alpha){
        double[][] MKS = new double[50][6];
        double CKS = 0;
        for(int i = 0; i < MKS.length; i++) {
            MKS[i][0] = i + 1;
        }
        MKS[0][1] = 0.995;MKS[0][2] = 0.975;MKS[0][3] = 0.950;MKS[0][4] = 0.925;MKS[0][5] = 0.900;
        MKS[1][1] = 0.929;MKS[1][2] = 0.842;MKS[1][3] = 0.776;MKS[1][4] = 0.726;MKS[1][5] = 0.684;
        MKS[2][1] = 0.828;MKS[2][2] = 0.708;MKS[2][3] = 0.642;MKS[2][4] = 0.597;MKS[2][5] = 0.265;
        MKS[3][1] = 0.733;MKS[3][2] = 0.624;MKS[3][3] = 0.564;MKS[3][4] = 0.525;MKS[3][5] = 0.494;
        MKS[4][1] = 0.669;MKS[4][2] = 0.565;MKS[4][3] = 0.510;MKS[4][4] = 0.474;MKS[4][5] = 0.446;
        MKS[5][1] = 0.618;MKS[5][2] = 0.521;MKS[5][3] = 0.470;MKS[5][4] = 0.436;MKS[5][5] = 0.410;
        MKS[6][1] = 0.577;MKS[6][2] = 0.486;MKS[6][3] = 0.438;MKS[6][4] = 0.405;MKS[6][5] = 0.381;
        MKS[7][1] = 0.543;MKS[7][2] = 0.457;MKS[7][3] = 0.411;MKS[7][4] = 0.381;MKS[7][5] = 0.358;
        MKS[8][1] = 0.514;MKS[8][2] = 0.432;MKS[8][3] = 0.388;MKS[8][4] = 0.360;MKS[8][5] = 0.339;
        MKS[9][1] = 0.490;MKS[9][2] = 0.401;MKS[9][3] = 0.368;MKS[9][4] = 0.342;MKS[9][5] = 0.322;
        MKS[10][1] = 0.468;MKS[10][2] = 0.391;MKS[10][3] = 0.352;MKS[10][4] = 0.326;MKS[10][5] = 0.306;
        MKS[11][1] = 0.450;MKS[11][2] = 0.375;MKS[11][3] = 0.338;MKS[11][4] = 0.313;MKS[11][5] = 0.295;
        MKS[12][1] = 0.433;MKS[12][2] = 0.361;MKS[12][3] = 0.325;MKS[12][4] = 0.302;MKS[12][5] = 0.284;
        MKS[13][1] = 0.418;MKS[13][2] = 0.349;MKS[13][3] = 0.314;MKS[13][4] = 0.292;MKS[13][5] = 0.274;
        MKS[14][1] = 0.404;MKS[14][2] = 0.338;MKS[14][3] = 0.304;MKS[14][4] = 0.283;MKS[14][5] = 0.266;
        MKS[15][1] = 0.392;MKS[15][2] = 0.328;MKS[15][3] = 0.295;MKS[15][4] = 0.274;MKS[15][5] = 0.258;
        MKS[16][1] = 0.382;MKS[16][2] = 0.318;MKS[16][3] = 0.286;MKS[16][4] = 0.266;MKS[16][5] = 0.250;
        MKS[17][1] = 0.371;MKS[17][2] = 0.309;MKS[17][3] = 0.278;MKS[17][4] = 0.259;MKS[17][5] = 0.244;
        MKS[18][1] = 0.363;MKS[18][2] = 0.301;MKS[18][3] = 0.272;MKS[18][4] = 0.252;MKS[18][5] = 0.237;
        MKS[19][1] = 0.356;MKS[19][2] = 0.295;MKS[19][3] = 0.264;MKS[19][4] = 0.265;MKS[19][5] = 0.231;

        MKS[24][1] = 0.32;MKS[24][2] = 0.27;MKS[24][3] = 0.24;MKS[24][4] = 0.22;MKS[24][5] = 0.21;
        MKS[29][1] = 0.29;MKS[29][2] = 0.24;MKS[29][3] = 0.22;MKS[29][4] = 0.20;MKS[29][5] = 0.19;
        MKS[34][1] = 0.27;MKS[34][2] = 0.23;MKS[34][3] = 0.21;MKS[34][4] = 0.19;MKS[34][5] = 0.18;
        MKS[39][1] = 0.25;MKS[39][2] = 0.21;MKS[39][3] = 0.19;MKS[39][4] = 0.18;MKS[39][5] = 0.17;
        MKS[44][1] = 0.24;MKS[44][2] = 0.20;MKS[44][3] = 0.18;MKS[44][4] = 0.17;MKS[44][5] = 0.16;
        MKS[49][1] = 0.23;MKS[49][2] = 0.19;MKS[49][3] = 0.17;MKS[49][4] = 0.16;MKS[49][5] = 0.15;
        // True only for N ≤ 20 or N in {25, 30, 35, 40, 45, 50}; any other N uses 1.36/√N, e.g. N
        // = 60 gives about 0.176. N ≤ 0 would index row -1.
        if(N <= 50 && (N <= 20 || N >= 25) && (N <= 25 || N >= 30) && (N <= 30 || N >= 35) && (N <= 35 || N >= 40) && (N <= 40 || N >= 45) && (N <= 45 || N >= 50)){
            // Matches on the printed form of alpha, so it must print exactly as one of these
            // strings; any other level leaves CKS at 0.
            switch(String.valueOf(alpha)){
                case "0.01":
                    CKS = MKS[N-1][1];
                    break;
                case "0.05":
                    CKS = MKS[N-1][2];
                    break;
                case "0.1":
                    CKS = MKS[N-1][3];
                    break;
                case "0.15":
                    CKS = MKS[N-1][4];
                    break;
                case "0.2":
                    CKS = MKS[N-1][5];
                    break;
            }
        }else {
            CKS = 1.36/Math.sqrt(N);
        }
        return CKS;
    }

    /**
     * Tied values share the lowest rank. Xk = |2·Σ_{j≤k} r_j - k(N+1)|; without ties the last
     * entry is always 0. Returns {p, verdict, max K, first index reaching K}.
     */
    public Object[] Pettit(double array[]) {
        int N = array.length;
        //Rangos
        NaturalRanking rk = new NaturalRanking(TiesStrategy.MINIMUM);
        double[] rkv = rk.rank(array);
        double sum = 0;
        double[] Xk = new double[N];
        for(int i = 0; i < array.length; i++) {
            sum = sum+rkv[i];
            Xk[i] = Math.abs(2*sum-((i+1.)*(N+1.)));
        }
        double max = getMax(Xk);
        int index = getIndex(max,Xk);
        // Approximate significance 2·exp(-6K²/(N³ + N²)); at or below 0.05 there is a change point.
        double petti = 2*Math.exp(-6*Math.pow(max,2)/(Math.pow(N,3)+Math.pow(N,2)));
        String h = "";
        if(petti>0.05){
            h = "SN";
        }else{
        	h = "NN";
        }
        return new Object[]{petti,h,max,index};
    }
    
    public void Sneyears(double array[]) {
        int N = array.length;
    }

    /**
     * Standardizes each value and sets R = max - |min| over the standardized values. The verdict
     * is "SH" only when 0 < R < 1; e.g. max 1.8 and min -1.2 give R = 0.6.
     */
    public Object[] Buishand(double array[]) {
        int N = array.length;
        double media = media(array);
        double std = Std(array);
        double[] Sk = new double[N];
        for(int i = 0 ; i < Sk.length; i++) {
            Sk[i] = (array[i]-media)/std;
        }
        double max = getMax(Sk);
        double min = getMin(Sk);
        double R = max-Math.abs(min);
        String h = "";
        if(R>0 && R < 1){
            h = "SH";
        }else{
        	h = "NH";
        }
        return new Object[]{R,h};
    }

//--------------------------Distributions------------------------//

    public Object[] Gumbel(double array[]) {
        // Method-of-moments fit: beta = √6/π·s, and 0.450047 ≈ EulerConstant·√6/π, so mu = mean -
        // γ·beta. Returns {CDF, density, exceedance} at the integers 0 … Tmax-1. A constant series
        // gives beta = 0, which GumbelDistribution rejects.
        double media = this.media(array);
        double std = this.Std(array);
        double mu = media-0.450047*std;
        double beta = (Math.sqrt(6)/Math.PI)*std;
        double max = this.getMax(array);
        GumbelDistribution g = new GumbelDistribution(mu,beta);
        // Tabulation length covers max plus a 10% margin. For max = 87.3: ceil(88·0.1) = 9, and
        // ceil(96.3) gives 97 points. A non-positive max gives an empty or negative-size array.
        int Tmax = (int) Math.ceil(max+Math.ceil(Math.ceil(max)*10.0/100.0));
        double[] Gumbel = new double[Tmax];
        double[] Gumbel1 = new double[Tmax];
        double[] Gumbel2 = new double[Tmax];
        for(int i =0; i<Gumbel.length; i++) {
            Gumbel[i] = g.cumulativeProbability(i);
            Gumbel1[i] = g.density(i);
            Gumbel2[i] = 1-Gumbel[i];
        }             
        return new Object[]{Gumbel,Gumbel1,Gumbel2};
    }

    /**
     * Fits from the mean x and sample variance s2 of the natural logs. beta = π/(√6·√s2) and alpha
     * = exp(x - 0.5772/beta); FrechetDist receives (beta, alpha, 0). Values ≤ 0 make a log NaN or
     * infinite. Returns CDF and density at the same integer grid as Gumbel.
     */
    public Object[] Frechet(double array[]) {
        int N = array.length;
        double media = this.media(array);
        double std = this.Std(array);
        double max = getMax(array);
        double x =0;
        double s2 = 0;
        double[] ln_array = new double[N];
        for(int i = 0 ; i<ln_array.length;i++) {
            ln_array[i] = Math.log(array[i]);
            x = x + ln_array[i]/N;
        }
        for(int i = 0; i < ln_array.length; i++){
            s2 = s2+Math.pow(ln_array[i]-x,2);
        } 
        double aux = s2;
        s2 = (1.0/(N-1))*aux;
        double alpha = 0;
        double beta = 0;
        beta = Math.PI/(Math.sqrt(s2)*Math.sqrt(6.0));
        alpha = Math.exp(x-(0.5772/beta));
        FrechetDist f = new FrechetDist(beta, alpha, 0);
        double[] Frechet = new double[(int) Math.ceil(max+Math.ceil(Math.ceil(max)*10.0/100.0))];
        double[] Frechet1 = new double[(int) Math.ceil(max+Math.ceil(Math.ceil(max)*10.0/100.0))];
        for(int i = 0; i < Frechet.length;i ++) {
            Frechet[i] = f.cdf(i);
            Frechet1[i] = f.density(i);
        }
        
        return new Object[]{Frechet,Frechet1};
    }
    
    /**
     * Uses the same log-moment estimates as Frechet, but alpha = exp(x + 0.5772/beta). Commons
     * Math WeibullDistribution takes shape then scale, so beta is the shape and alpha the scale.
     * Returns CDF and density on the integer grid.
     */
    public Object[] Weibull(double array[]) {
        int N = array.length;
        double max = this.getMax(array);
        double x =0;
        double s2 = 0;
        double[] ln_array = new double[N];
        for(int i = 0 ; i<ln_array.length;i++) {
            ln_array[i] = Math.log(array[i]);
            x = x+(ln_array[i]/N);
        }
        for(int i = 0; i < ln_array.length; i++){
            s2 = s2+Math.pow((ln_array[i]-x),2);
        } 
        double aux = s2;
        s2 = (1.0/(N-1))*aux;
        
        double alpha = 0;
        double beta = 0;
        beta = Math.PI/(Math.sqrt(s2)*Math.sqrt(6.0));
        alpha = Math.exp(x+(0.5772/beta));
        WeibullDistribution w = new WeibullDistribution(beta,alpha);
        double[] Weibull = new double[(int) Math.ceil(max+Math.ceil(Math.ceil(max)*10.0/100.0))];
        double[] Weibull1 = new double[(int) Math.ceil(max+Math.ceil(Math.ceil(max)*10.0/100.0))];
        for(int i = 0; i < Weibull.length;i ++) {
            Weibull[i] = w.cumulativeProbability(i);
            Weibull1[i] = w.density(i);
        }
        return new Object[]{Weibull,Weibull1};
    }

    /**
     * Returns {mu, sigma, zeta}: the mean, the sample standard deviation, and a shape built from
     * log values.
     */
    private double[] GEV(double[] array) {
        double mu = 0;
        double sigma = 0;
        double zeta = 0;
        int N = array.length;
        for(int i =0; i < array.length; i++){
            mu = mu+array[i];
        }
        mu = mu/N;
        for(int i = 0; i < array.length; i++){
            sigma = sigma+((array[i]-mu)*(array[i]-mu));
        }
        sigma = Math.sqrt(sigma/(N-1.0));
        // lnloss is 1-based: lnloss[i+1] = ln(array[i]) and lnloss[0] stays 0.
        double[] lnloss = new double[N+1];
        for(int i = 0; i < array.length; i++) {
            lnloss[i + 1] = Math.log(array[i]);
        }

        double[] teta = new double[N+1];
        // For k from 2 to N-1, teta[k] is the mean of lnloss[1..k-1] minus lnloss[k]. With N = 4,
        // teta[3] = (ln x1 + ln x2)/2 - ln x3. teta[0] and teta[1] stay 0.
        for(int k = 2; k<array.length;k++) {
            teta[k] = 0;
            for(int j = 1; j <= k-1; j++) {
                teta[k] = teta[k]+lnloss[j];
            }
            teta[k] = teta[k]/(double)(k-1);
            teta[k] = teta[k]-lnloss[k];
        }
        double et = 0;
        for(int i = 0; i < array.length; i++){
            et = et+teta[i];
        }
        // zeta = Σteta/N - 1, with the sum taken over indices 0 … N-1.
        zeta = (et/N)-1.0;
        return new double[]{mu,sigma,zeta};
    }

    /**
     * Returns {lower, upper, step} for plotting the fitted GEV, with the step at 1% of the span.
     * With mu = 100, sigma = 10 and zeta = 0.5: lower = 80, upper = 300, step = 2.2.
     */
    public double[] getGEV(double[] array) {
        double[] p = GEV(array);
        double mu = p[0];
        double sigma = p[1];
        double zeta = p[2];
        double lowerBound;
        double upperBound;

        // A non-positive sigma is replaced by 1 so the bounds stay finite and ordered.
        if (sigma <= 0.0) {
            sigma = 1.0;
        }
        if (zeta > 0.0) {
            lowerBound = mu - (sigma / zeta);
            if (zeta > 1.0) {
                upperBound = mu + 20.0 * Math.exp(zeta) * sigma;  // Infinite
            } else {
                upperBound = mu + 20.0 * sigma;  // Infinite
            }
        } else if (zeta == 0.0) {
            lowerBound = mu - 20.0 * sigma;	  // - Infinite
            upperBound = mu + 20.0 * sigma;
        } else {
            if (zeta < -1.0) {
                lowerBound = mu - 20.0 * Math.exp(-zeta) * sigma;
            } else {
                lowerBound = mu - 20.0 * sigma;
            }
            upperBound = mu - (sigma / zeta);		// zeta<0, so this is positive
        }
        return new double[]{lowerBound, upperBound,0.01 * (upperBound-lowerBound)};
    }
    
    /**
     * p is laid out as {mu, sigma, zeta}, as GEV produces it. Exactly zero zeta uses the Gumbel
     * form. Outside the support (1 + zeta·z ≤ 0) Math.pow yields NaN, which passes the < 0 check
     * unchanged.
     */
    public double getGEV_PDF(double x,double[] p) {
        double density = 0;
        int mu = 0;
        int sigma = 1;
        int zeta = 2;
        double z = (x - p[mu]) / p[sigma];

        if (p[zeta] != 0) {
            density = (1.0 / p[sigma]) * Math.exp(-Math.pow((1.0 + p[zeta] * z),(-1.0 / p[zeta]))) * Math.pow((1.0 + p[zeta] * z),(-1.0 / p[zeta] - 1.0));
        } else {
            density = (1.0 / p[sigma]) * Math.exp(-z - Math.exp(-z));
        }
        if (density < 0) {
            density = 0;
        }
        return density;
    }

    /**
     * Same layout and cases as getGEV_PDF, without clamping; outside the support the result can be
     * NaN.
     */
    public double getGEV_CDF(double x,double[] p) {
        double cdfValue = 0;
        int mu = 0;
        int sigma = 1;
        int zeta = 2;
        double z = (x - p[mu]) / p[sigma];

        if (p[zeta] != 0) {
            cdfValue = Math.exp(-Math.pow((1.0 + p[zeta] * z), (-1.0 / p[zeta])));
        } else {
            cdfValue = Math.exp(-Math.exp(-z));
        }
        return cdfValue;
    }

    /**
     * Closed form needs 0 < zeta < 1 so that gamma(1 - zeta) stays finite. Any other nonzero zeta
     * falls back to the sample mean.
     */
    public double getGEV_Mean(double[] array, double[] p) {
        double mu = p[0];
        double sigma = p[1];
        double zeta = p[2];
        
        if ((zeta > 0.0) && (zeta<1)) {
            return mu+(sigma*(gamma(1.0-zeta)-1.0)/zeta);
        } else if (zeta == 0.0) {
            return mu + (sigma * EulerConstant);
        } else {
            return media(array);
        }
    }

    /**
     * Closed form mu + sigma·((ln 2)^(-zeta) - 1)/zeta; zeta == 0 uses mu - sigma·ln(ln 2).
     */
    public double getGEV_Median(double[] array, double[] p) {
        double mu = p[0];
        double sigma = p[1];
        double zeta = p[2];
        if (zeta != 0.0) {
            return mu + (sigma * (Math.pow(Math.log(2.0), (-zeta)) - 1.0) / zeta);
        } else if (zeta == 0.0) {
            return mu - sigma * Math.log(Math.log(2.0));
        } else {
            return mediana(array);
        }
    }

    /**
     * Closed form mu + sigma·((1 + zeta)^(-zeta) - 1)/zeta; zeta == 0 gives mu itself.
     */
    public double getGEV_Mode(double[] array,double[] p) {
        double mu = p[0];
        double sigma = p[1];
        double zeta = p[2];
        if (zeta != 0.0) {
            return mu + (sigma * (Math.pow((1.0 + zeta),(-zeta)) - 1.0) / zeta);
        } else if (zeta == 0.0) {
            return mu;
        } else {
            return media(array);
        }
    }

    /**
     * Closed form for 0 < zeta < 0.5, and sigma²π²/6 at zeta = 0. Any other zeta returns the
     * sample variance.
     */
    public double getGEV_Variance(double[] array,double[] p) {
        double sigma = p[1];
        double zeta = p[2];
        if ((zeta > 0.0) && (zeta<0.5)) {
            return sigma * sigma * (gamma(1.0 - 2.0 * zeta) - Math.pow(gamma(1.0 - zeta),2)) / (zeta * zeta);
        } else if (zeta == 0.0) {
            return sigma * sigma * Math.PI * Math.PI / 6.0;
        } else {
            return Varianza(array);
        }
    }

    public double getSD(double[] array) { 
        return Std(array);
    }
//--------------------------------------------------------------------//
    public static double logGamma(double x) {
        // Lanczos-type series over six coefficients; step is √(2π). Meant for x > 0, e.g. gamma(5)
        // ≈ 24.
        double[] coef = {76.18009173, -86.50532033, 24.01409822, -1.231739516, 0.00120858003, -5.36382e-6};
        double step = 2.50662827465;
        double fpf = 5.5;
        double t = x - 1;
        double tmp = t + fpf;
        tmp = (t + 0.5) * Math.log(tmp) - tmp;
        double ser = 1.0;
        for (int i = 1; i <= 6; i++) {
            t = t + 1.0;
            ser = ser + coef[i - 1] / t;
        }
        return tmp + Math.log(step * ser);
    }

    public static double gamma(double x) {
        return Math.exp(logGamma(x)) ;
    }
    
    private double PolynomialEval(double array[],double arg) {
        // Coefficients are read with the constant term first.
        PolynomialFunction poly = new PolynomialFunction(array);
        return poly.value(arg);
    }

    private double Kurtosis(double array[]) {
        DescriptiveStatistics s = new DescriptiveStatistics(array);
        return s.getKurtosis();
    }

    private double T_Student(double g,double p) {
        // Lower-tail quantile, negative for p < 0.5, which is why callers take its absolute value.
        TDistribution t = new TDistribution(g);
        return t.inverseCumulativeProbability(p);
    }

    /**
     * Returns the first index holding exactly that value; a miss also returns 0, indistinguishable
     * from a match at index 0.
     */
    public int getIndex(double valor,double[] array) {
        for(int i = 0; i < array.length; i++){
            if(array[i] == valor){
                return i;
            }
        }
        return 0;
    }
    
    public double NormDistrInv(double p) {
        NormalDistribution n = new NormalDistribution();
        return n.inverseCumulativeProbability(p);
    }
    
    public double NormDistr(double valor,double media,double std) {
        // std must be strictly positive or NormalDistribution throws.
        NormalDistribution n = new NormalDistribution(media,std);
        return n.cumulativeProbability(valor);
    }
    
    public double NormDistr(double valor) {
        NormalDistribution n = new NormalDistribution();
        return n.cumulativeProbability(valor);
    }

    public double EmpiricalDistr(double valor,double[] array) {
        // Uses one bin per data value.
        EmpiricalDistribution ecdf = new EmpiricalDistribution(array.length);
        ecdf.load(array);
        return ecdf.cumulativeProbability(valor);
    }
    
    private double ERFC(double x) {
        return Erf.erfc(x);
    }

    private boolean Par_Impar(double numero){
        if(numero%2==0){
            return true;
        }else{
            return false;
        }
    }

    private double Varianza(double[] array) {
        // Bias-corrected sample variance (divisor N - 1), as Std uses for its square root.
        DescriptiveStatistics std = new DescriptiveStatistics(array);
        double var = std.getVariance();
        return var;
    }    
    public double Std(double[] array) {
        DescriptiveStatistics std = new DescriptiveStatistics(array);
        double dvs = std.getStandardDeviation();
        return dvs;
    }
    public double media(double array[]){
        Calc_Mx_Mn_P calc = new Calc_Mx_Mn_P();
        double media = calc.prom(array);
        return media;
    }
    public double mediana(double array[]){
        // Commons Math percentile at 50; for {1, 2, 3, 4} this interpolates to 2.5.
        DescriptiveStatistics std = new DescriptiveStatistics(array);
        double mediana = std.getPercentile(50);
        return mediana;
    }
    private double Sum(double[] array) {
        DescriptiveStatistics std = new DescriptiveStatistics(array);
        double sum = std.getSum();
        return sum;
    }
    public double getMax(double[] array) {
        // DescriptiveStatistics gives NaN for an empty array.
        DescriptiveStatistics std = new DescriptiveStatistics(array);
        return std.getMax();
    }
    public double getMin(double[] array) {
        DescriptiveStatistics std = new DescriptiveStatistics(array);
        return std.getMin();
    }
    private double Redondeo(double numero,int digitos) {
        Redondeo r = new Redondeo();
        return r.Redondear(numero, digitos);
    }
    public double chi2inv(double p, double g) {
        // Resolves Librerias/Chi.js against the current working directory, not the class location.
        Path currentRelativePath = Paths.get("");
        String s = currentRelativePath.toAbsolutePath().toString()+File.separator;
        ScriptEngine jsengine;
        double x = 0;
        try {
            ScriptEngineManager mgr = new ScriptEngineManager();
            // Evaluates chi2inv(p, g) from the loaded script. A missing file or a script error is
            // printed and x stays 0, so the caller receives 0.0. getEngineByName returns null when
            // no JavaScript engine is installed.
            jsengine = mgr.getEngineByName("JavaScript");
            jsengine.eval(new FileReader(s+"Librerias/Chi.js"));
            x = (Double) jsengine.eval("chi2inv("+ String.valueOf(p)+","+ String.valueOf(g)+");");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ScriptException e) {
            e.printStackTrace();
        }
        return Redondeo(x,4);
    }
    private double Chiiv(double g,double p) {
        // Lower-tail inverse of the chi-square distribution with g degrees of freedom.
        ChiSquaredDistribution chi = new ChiSquaredDistribution(g);
        return chi.inverseCumulativeProbability(p);
    }
    
    public double[] BDtoDM(double[][] array,int p) {
        //Convertir en Array unidemensional desde una BD
        double[] temp = new double[array.length];
        // Every row must have an element at column p, or the copy throws.
        for(int i = 0; i < temp.length; i++) {
            temp[i] = array[i][p];
        }
        return temp;
    }
}
