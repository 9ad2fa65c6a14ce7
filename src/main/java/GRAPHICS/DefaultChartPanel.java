/*
 * The second constructor argument turns on the off-screen buffer, so the chart redraws from a
 * cached image instead of being rendered on every panel repaint.
 */
package GRAPHICS;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * ChartPanel with the program's default settings: double buffered and zoom with the mouse wheel.
 * The popup menu texts come from JFreeChart's bundle for Locale.getDefault(), so callers set the
 * locale before building it.
 */
public class DefaultChartPanel extends ChartPanel {
	private static final long serialVersionUID = 1L;

	public DefaultChartPanel(JFreeChart chart) {
		super(chart, true);
		setMouseWheelEnabled(true);
	}
}
