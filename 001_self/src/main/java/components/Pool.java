/*
 * Shows a water tank: a progress bar on top, a bordered box filled from the bottom in proportion
 * to the level, and a slider below that sets how much each addWater call adds. Clicking the panel
 * toggles a broken flag, which draws an error image over the box, and isBroken reports that flag.
 */
package components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.border.MatteBorder;

public class Pool extends JPanel {
	private static final long serialVersionUID = 1L;
	boolean broken = false;
	JSlider speed;
	ImageIcon brokenImage = new ImageIcon("images/error.png");
	/**
	 * The level addWater keeps between 0 and waterMax - 1, the value at which it stops and that
	 * isFull tests.
	 */
	int water = 0;
	int waterMax = 1000;
	JProgressBar bar = new JProgressBar(0, waterMax);
	JPanel box = new JPanel() {
		private static final long serialVersionUID = 1L;

		public void paint(Graphics g) {
			super.paint(g);
			// The fill is scaled by waterMax. With water 500 of 1000 and a box 64 px high, 60 * 0.5
			// = 30 px is filled.
			int h = (int) ((getHeight() - 4) * ((water % waterMax) / (double) waterMax));
			g.setColor(new Color(23, 113, 171));
			g.fillRect(4, getHeight() - 4 - h, getWidth() - 8, h);
			if (broken) {
				brokenImage.paintIcon(this, g, 0, 0);
			}
		}
	};

	public Pool(int x, int y) {
		super(new BorderLayout());
		add("North", bar);
		box.setBorder(new MatteBorder(0, 4, 4, 4, new Color(6, 60, 110)));
		box.setBackground(null);
		box.setOpaque(false);
		add("Center", box);
		setSize(150, 100);
		setLocation(x, y);

		// The slider runs from 0 to 20 unless the four-argument constructor sets a different
		// maximum.
		speed = new JSlider();
		speed.setMaximum(20);
		speed.setFocusable(false);
		add(speed, "South");
		setBackground(null);
		setOpaque(false);
		
		super.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				broken = !broken;
				repaint();
			}
		});
	}

	public Pool(int x, int y, int initSpeed) {
		this(x, y);
		speed.setValue(initSpeed);
	}

	public Pool(int x, int y, int initSpeed, int maxSpeed) {
		this(x, y);
		speed.setMaximum(maxSpeed);
		speed.setValue(initSpeed);
	}

	public boolean isBroken() {
		return broken;
	}

	// 清空水池
	public void clear() {
		water = 0;
		bar.setValue(water % 100);
		box.repaint();
	}

	public void setWater(int i) {
		water = i;
		bar.setValue(water % waterMax);
		box.repaint();
	}

	/**
	 * The level is capped at waterMax - 1 rather than waterMax, so isFull is true only at that
	 * value. At speed 20 from empty, the 49th call gives 980 and the 50th is capped at 999.
	 */
	public void addWater() {
		water += speed.getValue();
		if (water >= waterMax) {
			water = waterMax - 1;
		}
		bar.setValue(water % waterMax);
		box.repaint();
	}

	public boolean isFull() {
		if (water == waterMax - 1) {
			return true;
		}
		return false;
	}

	/**
	 * Only the limit and the bar's range change; the current level is kept as it is.
	 */
	public void setMaxWater(int max) {
		waterMax = max;
		bar.setMaximum(max);
	}
}
