/*
 * Declares an empty Swing panel holding only a serialization identifier.
 */
package IFZ.EDIT;

import javax.swing.JPanel;

public class Ifz_recalcular extends JPanel{

	private static final long serialVersionUID = 9110429298988935847L;
}
