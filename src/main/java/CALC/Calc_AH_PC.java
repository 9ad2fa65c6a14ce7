/*
 * Declares a public class in package CALC that has no members.
 */
package CALC;

public class Calc_AH_PC {

}
