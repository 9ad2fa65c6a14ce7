/*
 * Only sets colours and a 2-pixel border. A component takes this look by returning an instance
 * from its createToolTip method.
 */
package FUCTIONS;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;

/**
 * The application's tooltip look: dark blue text on white with a light blue frame.
 */
public class ToolTip extends JToolTip {

	private static final long serialVersionUID = 8227411536250436157L;

	public ToolTip() {
		setBackground(Color.WHITE);
		setForeground(new Color(0, 0, 128));
		setBorder(BorderFactory.createLineBorder(new Color(135, 206, 250), 2));
	}
}
