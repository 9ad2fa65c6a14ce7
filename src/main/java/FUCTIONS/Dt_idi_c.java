/*
 * Declares an empty public class with no fields or methods.
 */
package FUCTIONS;

public class Dt_idi_c {
}
