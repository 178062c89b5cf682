/*
 * Provides a slider from 2 to 500, drawn inverted with labels at both ends, that also paints ten
 * rounded bars rising in height from left to right in its upper area. Each value change repaints
 * it so the bars follow the value.
 */
package components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Speed extends JSlider {
	// 滑块
	private static final long serialVersionUID = 1L;

	public Speed(int x, int y) {
		this.setSize(260, 80);
		this.setLocation(x, y);
		Dictionary<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();
		this.setMinimum(2);
		this.setMaximum(500);
		this.setValue(2);
		this.setFocusable(false);
		this.setInverted(true);

		labels.put(this.getMinimum(), new JLabel("快"));
		labels.put(this.getMaximum(), new JLabel("慢"));
		this.setLabelTable(labels);
		this.setPaintLabels(true);
		
		this.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				Speed.this.repaint();
			}
		});
		
	}

	public Speed(int x, int y, int width, int height) {
		this(x, y);
		this.setSize(width, height);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// The bars use the top half of the height minus 20 pixels; at the default 260 by 80, each
		// step is 25.6 wide and 2 high, and each bar is 21 wide.
		float height = this.getHeight() / 2.0f - 20;
		float offsetW = (this.getWidth() - 4) / 10.0f;
		float offsetH = height / 10.0f;
		float x = 4;
		float y = 9 * offsetH;
		float w = (int) (offsetW - 4);
		float h = offsetH;
		// Integer division maps the value to 0 through 10: value 250 of 500 gives 5.
		int percent = this.getValue() * 10 / this.getMaximum();

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		RoundRectangle2D rect = new RoundRectangle2D.Float();
		// The loop starts with the leftmost, shortest bar at i = 10, and bars with i above percent
		// are filled, so value 250 fills the five leftmost, value 2 fills all ten and value 500
		// fills none. Every bar gets its outline.
		for (int i = 10; i > 0; i--) {
			rect.setRoundRect(x, y, w, h, 8, 8);
			g2.setColor(Color.LIGHT_GRAY);
			if (i > percent) {
				g2.fill(rect);
			}
			g2.draw(rect);
			x += offsetW;
			y -= offsetH;
			h += offsetH;
		}
	}
}
