/*
 * Lays out a page as a fixed-size inner panel kept centered in this panel, with a subject string
 * drawn in white at the inner panel's top left and a logo icon drawn near this panel's top right
 * corner. init1 must run before add, because it creates the inner panel that added components go
 * into.
 */
package components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public abstract class PagePanel extends CardPanel implements ComponentListener {
	private JPanel center;
	private String subject = "测试标题内容";
	private ImageIcon logo = new ImageIcon("images/logo2.png");

	public void setSubject(String subject) {
		this.subject = subject;
	}

	// 初始化
	public void init1(int width, int height) {
		setLayout(null);
		center = new JPanel(null) {
			@Override
			public void paint(Graphics g) {
				super.paint(g);
				g.setFont(new Font("微软雅黑", Font.BOLD, 45));
				g.setColor(Color.white);
				g.drawString(subject, 50, 60);
			}
		};
		center.setSize(width, height);
		super.add(center);

		// Resizing and showing this panel both recenter the inner panel.
		addComponentListener(this);
	}

	/**
	 * The logo is drawn 240 pixels left of the right edge and 20 pixels below the top.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		logo.paintIcon(this, g, getWidth() - 240, 20);
	}

	public Component add(Component comp) {
		return center.add(comp);
	}

	@Override
	public void componentResized(ComponentEvent e) {
		center();
	}

	@Override
	public void componentMoved(ComponentEvent e) {

	}

	@Override
	public void componentShown(ComponentEvent e) {
		center();
	}

	/**
	 * A 1000 by 800 panel with an 800 by 600 inner panel places it at (100, 100); a panel smaller
	 * than the inner one gives negative offsets.
	 */
	private void center() {
		int x = (getWidth() - center.getWidth()) / 2;
		int y = (getHeight() - center.getHeight()) / 2;
		center.setLocation(x, y);
	}

	@Override
	public void componentHidden(ComponentEvent e) {

	}
}
