/*
 * Gives the same tank display as the slider version, but the amount each addWater call adds is
 * fixed by setAddWaterSum instead of a slider. It starts full at 999, and a click toggles the
 * broken flag and its error image.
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
import javax.swing.border.MatteBorder;

//水池2
public class PoolNoSpeed extends JPanel {
	private static final long serialVersionUID = 1L;
	boolean broken = false;
	ImageIcon brokenImage = new ImageIcon("images/error.png");
	int water = 999;
	int waterMax = 1000;
	/**
	 * Zero until setAddWaterSum is called, so addWater leaves the level unchanged before then.
	 */
	int speed = 0;
	JProgressBar bar = new JProgressBar(0, waterMax);
	JPanel box = new JPanel() {
		private static final long serialVersionUID = 1L;

		public void paint(Graphics g) {
			super.paint(g);
			int h = (int) ((getHeight() - 4) * ((water % waterMax) / (double) waterMax));
			g.setColor(new Color(23, 113, 171));
			g.fillRect(4, getHeight() - 4 - h, getWidth() - 8, h);
			if (broken) {
				brokenImage.paintIcon(this, g, 0, 0);
			}
		}
	};

	public PoolNoSpeed(int x, int y) {
		super(new BorderLayout());
		add("North", bar);
		box.setBorder(new MatteBorder(0, 4, 4, 4, new Color(6, 60, 110)));
		box.setBackground(null);
		box.setOpaque(false);
		add("Center", box);
		setSize(150, 100);
		setLocation(x, y);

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

	public void addWater() {
		water += speed;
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
	 * Splits waterMax into sum steps with integer division: sum 3 gives 333, so three calls from 0
	 * reach 999 and isFull. Sum 7 gives 142, so seven calls reach only 994 and an eighth hits the
	 * cap; sum 0 throws ArithmeticException.
	 */
	public void setAddWaterSum(int sum) {
		speed = waterMax / sum;
	}
}
