/*
 * Builds a fresh array on each call. The blank entry at index 0 leaves no year chosen when it is
 * the first item of a list.
 */
package FUCTIONS.ARRAYS;

public class Array_Años {

    /**
     * Index 0 is an empty entry, then indexes 1..191 hold 1900..2090.
     */
    public String[] Array_Years() {
        String lb[] = new String[192];
        int año = 1900;
        for (int i = 1; i < lb.length; i++) {
            lb[0] = "";
            lb[i] = String.valueOf(año);
            año++;
        }
        return lb;
    }

}
