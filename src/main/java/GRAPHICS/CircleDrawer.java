/*
 * draw builds the ellipse from the bounds of the area, so a non-square area gives an oval. The
 * fill is painted first and the outline on top, so the outline stays visible.
 */
package GRAPHICS;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.jfree.ui.Drawable;

/**
 * Draws a circle inscribed in the area it is given, used through XYDrawableAnnotation to mark
 * outliers. A null fill paint leaves the circle hollow.
 */
public class CircleDrawer implements Drawable {
	private Paint outlinePaint;
	private Stroke outlineStroke;
	private Paint fillPaint;

	public CircleDrawer(Paint outlinePaint, Stroke outlineStroke, Paint fillPaint) {
		this.outlinePaint = outlinePaint;
		this.outlineStroke = outlineStroke;
		this.fillPaint = fillPaint;
	}

	@Override
	public void draw(Graphics2D g2, Rectangle2D area) {
		Ellipse2D circulo = new Ellipse2D.Double(area.getX(), area.getY(), area.getWidth(), area.getHeight());
		if (fillPaint != null) {
			g2.setPaint(fillPaint);
			g2.fill(circulo);
		}
		// The outline needs both its paint and its stroke; if either is null, only the fill is
		// drawn. The paint and stroke of the Graphics2D are left changed afterwards.
		if (outlinePaint != null && outlineStroke != null) {
			g2.setPaint(outlinePaint);
			g2.setStroke(outlineStroke);
			g2.draw(circulo);
		}
	}
}
