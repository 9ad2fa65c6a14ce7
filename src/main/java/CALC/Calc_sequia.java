/*
 * Turns a monthly precipitation series into two standardized drought series. getSPI sums each
 * month with the months before it over a chosen window, fits a gamma distribution to those sums
 * and mixes in the share of zero months. getIESP subtracts each calendar month's median, runs the
 * differences through a resetting accumulation and standardizes the result. The value 999.99 marks
 * a missing month. getSPI reads the Gamma field that getGamma fills, so getGamma has to run first.
 */
package CALC;

import org.apache.commons.math3.distribution.GammaDistribution;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

public class Calc_sequia {
 private double[] Gamma;
 private double[] Hx;
 private double[] Z;
 private double[] SPI;
 private double[][] PrecM;
 
 /**
  * Sums the last Scale-1 elements of the series. For example, with Scale 3 and N 10 it returns
  * array[9]+array[8].
  */
 private double getScale(double[] array, int Scale){
  int N = array.length;
  double ac = 0;
  for ( int scale = 1; scale < Scale; scale++){
   ac = ac + array[N - scale];
  }
  return ac;
 }
 
 /**
  * Sums the Scale-1 elements just before i. The caller passes only i >= Scale-1, so no index goes
  * below zero.
  */
 private double getiScale(double[] array, int i, int Scale){
  double ac = 0;
  for ( int scale = 1; scale < Scale; scale++){
   ac = ac + array[i - scale];
  }
  return ac;
 }
 
 /**
  * Returns each month's running total over acumu months. The first acumu-1 months wrap around to
  * the end of the series. With acumu 3, month 5 gives array[5]+array[4]+array[3], and month 1
  * gives array[1]+array[N-1]+array[N-2]. Any acumu not listed in the switch leaves every element
  * at zero.
  */
 private double[] getAcumu(double[] array, int acumu){
  int N = array.length;
  double[] temp = new double[N];
  for ( int i = 0; i < temp.length; i++){
   switch ( acumu ){
    case 1:
     if ( i >= ( acumu - 1 ) ) temp[i] = array[i];
     break;
    case 3:
     if ( i >= ( acumu - 1 ) ) temp[i] = array[i] + getiScale(array, i, 3);
     else temp[i] = array[i] + getScale(array, 3);
     break;
    case 6:
     if ( i >= ( acumu - 1 ) ) temp[i] = array[i] + getiScale(array, i, 6);
     else temp[i] = array[i] + getScale(array, 6);
     break;
    case 9:
     if ( i >= ( acumu - 1 ) ) temp[i] = array[i] + getiScale(array, i, 9);
     else temp[i] = array[i] + getScale(array, 9);
     break;
    case 12:
     if ( i >= ( acumu - 1 ) ) temp[i] = array[i] + getiScale(array, i, 12);
     else temp[i] = array[i] + getScale(array, 12);
     break;
    case 24:
     if ( i >= ( acumu - 1 ) ) temp[i] = array[i] + getiScale(array, i, 24);
     else temp[i] = array[i] + getScale(array, 24);
     break;
    case 48:
     if ( i >= ( acumu - 1 ) ) temp[i] = array[i] + getiScale(array, i, 48);
     else temp[i] = array[i] + getScale(array, 48);
     break;
   }
  }
  return temp;
 }
 
 public double[] getGamma( double[] array ){
  double media = getMedia(array);
  int tm = array.length;
  // The mean is taken before getSumLog replaces zeros in place. The CDF loop below then reads the
  // replaced values.
  double a = Math.log(media) - ( getSumLog(array)/ tm );
  // Shape estimate built from a, with beta as the matching scale. Commons Math takes the arguments
  // as (shape, scale).
  double alfa = ( 1 / ( 4 * a ) ) * ( 1 + Math.sqrt( 1 + ( ( 4 * a ) / 3 ) ) );
  double beta = media / alfa;
  GammaDistribution gamma = new GammaDistribution(alfa, beta);
  Gamma = new double[array.length];
  for ( int i = 0; i < Gamma.length; i++) Gamma[i] = gamma.cumulativeProbability(array[i]);
  return Gamma;
 }
 
 /**
  * Drops missing-month markers by exact equality: one pass counts the survivors, a second copies
  * them.
  */
 public double[] getValidar(double[] array){
  int count = 0;
  for (int i = 0; i < array.length; i++)
   if (array[i] != 999.99) count++;
  double[] temp = new double[count];
  int k = 0;
  for (int i = 0; i < array.length; i++)
   if (array[i] != 999.99) temp[k++] = array[i];
  return temp;
 }
 
 public double[] getSPI( double[] array, int scale ){
  int N = array.length;
  // The zero share q comes from the raw months, not the accumulated ones.
  double q = (double) getZeros(array)/N;
  getGamma(getAcumu(array, scale));
  SPI = new double[Gamma.length];
  Hx = new double[SPI.length];
  // Mixes the gamma CDF with the probability of a zero month, so every H lies between q and 1.
  for( int i = 0; i < Gamma.length; i++) Hx[i] = q + (( 1 - q ) * Gamma[i]);
  double media = getMedia(Hx);
  double std = getStd(Hx); 
  Z = new double[Hx.length];
  // The standardization uses the mean and standard deviation of H, not getZ.
  for (int i = 0; i < Hx.length; i++) Z[i] = ( Hx[i] - media ) / std;
  return Z;
 }
 
 /**
  * Rational approximation that turns a cumulative probability into a standard normal value. The
  * lower half uses the mirrored form with its sign flipped.
  */
 public double getZ( double hx ){
  double C0 = 2.515517; double C1 = 0.802853; double C2 = 0.010328;
  double d1 = 1.432788; double d2 = 0.189269; double d3 = 0.001308;
  double t = 0; double z = 0; 
  if (hx >= 0 && hx <= 0.5){
   t = Math.sqrt(Math.log(1 / Math.pow(hx, 2)));
   z = -(t - (C0 + (C1 * t) + C2 * Math.pow(t, 2)) / (1 + (d1 * t) + (d2 * Math.pow(t, 2)) + (d3 * Math.pow(t, 3))));
  }
  else{
   t = Math.sqrt(Math.log(1 / Math.pow(1 - hx, 2)));
   z = t - (C0 + (C1 * t) + C2 * Math.pow(t, 2)) / (1 + (d1 * t) + (d2 * Math.pow(t, 2)) + (d3 * Math.pow(t, 3)));
  }
  return z;
 }
 
 public double[] getIESP( double[] array ){
  int N = array.length;
  // group the series by month (12 columns per year)
  PrecM = new double[N][12];
  // Months past the last full group of 12 are left out. Rows from N/12 onward stay zero, and
  // BDtoDM_IESP never reads them.
  for (int i = 0, j = 0; i + 12 <= array.length; i += 12, j++)
   for (int m = 0; m < 12; m++) PrecM[j][m] = array[(i + m)];
  // Medians for each calendar month use only complete years and skip missing values.
  double[] medianas = new double[12];
  for (int i = 0; i < medianas.length; i++)
   medianas[i] = getMediana( getValidar( BDtoDM_IESP(PrecM, (i)) ) );
  
  double[] Api = new double[N];
  int ms = 0;
  for (int i = 0; i < Api.length; i++){
   // ms cycles 0 to 11, so month i is paired with median i%12. This assumes the series starts at
   // column 0.
   if (ms >= 12) ms = 0;
   if (array[i] == 999.99) Api[i] = 0;
   else Api[i] = array[i] - medianas[ms];
   ms++;
  }
  
  double[] APAi = new double[N];
  APAi[0] = Api[0];
  for (int i = 0; i < APAi.length; i++){
   if (i > 0){
    // The accumulation restarts when the previous total is non-negative and the new difference is
    // negative. For example, differences [2,-1,-3,4] accumulate to [2,-1,-4,0].
    if (APAi[i - 1] >= 0 && Api[i] < 0) APAi[i] = Api[i];
    else APAi[i] = APAi[i - 1] + Api[i];
   }
  }
  double media = 0;
  double std = 0;
  media = getMedia(APAi);
  std = getStd(APAi);
  double[] ZAPAi = new double[N];
  for (int i = 0; i < ZAPAi.length; i++)
   ZAPAi[i] = ( APAi[i] - media ) / std;
  return ZAPAi;
 }
 
 public int getZeros(double[] array){
  int Zeros = 0;
  for( int i = 0; i < array.length; i++)
   if( array[i] == 0 ) Zeros++;
  return Zeros;
 }
 
 public void getSPEI( double[] prec, double[] eto ){
  int N = prec.length;
  double[] temp = new double[N];
  for ( int i = 0; i < temp.length; i++)
   temp[i] = prec[i] - eto[i];
 }
 
 /**
  * Replaces zeros in the caller's array with 1/(n+1) so that the log stays finite.
  */
 private double getSumLog( double[] array ){
  double sum = 0;
  for (int i = 0; i < array.length; i++){
   if (array[i] == 0) array[i] = ( 1.0 / (array.length + 1.0) );
   sum += Math.log(array[i]);
  }
  return sum;
 }
 
 public double getMedia( double[] array ){
  DescriptiveStatistics stds = new DescriptiveStatistics(array);
  return stds.getMean();
 }
 
 public double getMediana( double[] array ){
  DescriptiveStatistics stds = new DescriptiveStatistics(array);
  return stds.getPercentile(50);
 }
 
 public double getStd( double[] array ){
  DescriptiveStatistics stds = new DescriptiveStatistics(array);
  return stds.getStandardDeviation();
 }
 
 public double getMax( double[] array ){
  DescriptiveStatistics stds = new DescriptiveStatistics(array);
  return stds.getMax();
 }
 
 /**
  * Collects column p from the first N/12 rows, which are the only ones getIESP fills.
  */
 public double[] BDtoDM_IESP( double[][] array, int p ){
  int N = array.length;
  int TM = N / 12;
  double[] temp = new double[TM];
  for ( int i = 0; i < temp.length; i++){
   temp[i] = array[i][p];
  }
  return temp;
 }
}
