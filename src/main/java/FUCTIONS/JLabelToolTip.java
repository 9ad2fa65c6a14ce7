/*
 * Label whose tooltips are ToolTip instances bound to this label.
 */
package FUCTIONS;

import javax.swing.JLabel;
import javax.swing.JToolTip;

public class JLabelToolTip extends JLabel{

	private static final long serialVersionUID = 6075759770984617994L;

	@Override
	public JToolTip createToolTip() {
		JToolTip tip = new ToolTip();
		tip.setComponent(this);
		return tip;
	}
}
