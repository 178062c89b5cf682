/*
 * Draws a straight 4-pixel line between the edges of two components, on a component sized to just
 * cover it, and on() and off() switch its color between blue and light gray. Both components need
 * their final position and size before construction, because their edges are read only once.
 */
package components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class Line extends JComponent {
	private static final long serialVersionUID = 1L;
	int x1, y1, x2, y2;
	Dimension d;
	BasicStroke stroke;
	Color on = new Color(23, 113, 171);
	Color off = Color.LIGHT_GRAY;
	Color color = off;

	boolean left2right = true;

	/**
	 * With left2right true the line runs from the middle of c1's right edge to the middle of c2's
	 * left edge; otherwise it runs from c1's bottom center to c2's top center.
	 */
	public Line(JComponent c1, JComponent c2, boolean left2right) {
		this.left2right = left2right;
		if (left2right) {
			int x1 = c1.getX() + c1.getWidth();
			int y1 = c1.getY() + c1.getHeight() / 2;
			int x2 = c2.getX();
			int y2 = c2.getY() + c2.getHeight() / 2;
			this.init(x1, y1, x2, y2);
		} else {
			int x1 = c1.getX() + c1.getWidth() / 2;
			int y1 = c1.getY() + c1.getHeight();
			int x2 = c2.getX() + c2.getWidth() / 2;
			int y2 = c2.getY();
			this.init(x1, y1, x2, y2);
		}
	}

	public Line(JComponent c1, JComponent c2) {
		left2right = true;
		int x1 = c1.getX() + c1.getWidth();
		int y1 = c1.getY() + c1.getHeight() / 2;
		int x2 = c2.getX();
		int y2 = c2.getY() + c2.getHeight() / 2;
		this.init(x1, y1, x2, y2);
	}

	/**
	 * The bounds are the points' bounding rectangle padded by 4, so the round-capped stroke fits,
	 * and the end points are kept in local coordinates inset by 2. For (50,10) to (150,110) it
	 * sits at (50,10), is 104 by 104, and is drawn from (2,2) to (102,102).
	 */
	public void init(int x1, int y1, int x2, int y2) {
		this.setLocation(Math.min(x1, x2), Math.min(y1, y2));
		d = new Dimension(Math.abs(x1 - x2) + 4, Math.abs(y1 - y2) + 4);
		this.setSize(d);
		// Only the slope is kept: it falls when y and x grow together and rises otherwise. In the
		// example, the line runs from (2,32) to (102,2).
		if ((y2 > y1) == (x2 > x1)) {
			this.x1 = 2;
			this.y1 = 2;
			this.x2 = d.width - 2;
			this.y2 = d.height - 2;
		} else {
			this.x1 = 2;
			this.y1 = d.height - 2;
			this.x2 = d.width - 2;
			this.y2 = 2;
		}
		stroke = new BasicStroke(4, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;
		g.setColor(color);
		g2.setStroke(stroke);
		g.drawLine(x1, y1, x2, y2);
	}

	public void on() {
		color = on;
		repaint();
	}

	public void off() {
		color = off;
		repaint();
	}
}
