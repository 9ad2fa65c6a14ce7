/*
 * Combo box fixed at 206 by 26 pixels whose items are the Integers 0 to num_items - 1; for
 * example, 3 gives 0, 1 and 2.
 */
package FUCTIONS;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class ComboxWithImages extends JComboBox<Object> {
	private static final long serialVersionUID = 9166192383093641406L;

	public ComboxWithImages(int num_items) {
		Dimension d = new Dimension(206, 26);
		setSize(d);
		setPreferredSize(d);
		for (int i = 0; i < num_items; i++) {
			addItem(i);
		}
		setVisible(true);
	}
}
