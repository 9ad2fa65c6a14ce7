// chi2inv(p, g): critical value of the chi-squared distribution with g degrees of freedom at
// significance level p (upper tail), read by CALC/Calc_HM.chi2inv for Bartlett's test.
function chi2inv(p, g) {
	var Chi = Java.type("org.apache.commons.math3.distribution.ChiSquaredDistribution");
	return new Chi(g).inverseCumulativeProbability(1 - p);
}
