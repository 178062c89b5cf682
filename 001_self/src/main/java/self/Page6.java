/*
 * Draws a background image stretched over the panel with five buttons, each of which jumps to a
 * fixed page through Demo.select. Each button stores its position as fractions of the panel size.
 * Whenever the panel is shown or resized, it moves to those fractions and scales its size by the
 * ratio of the current panel size to the size given to init.
 */
package self;

import components.CardPanel;

import concurent.Demo;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class Page6 extends CardPanel{

	private ImageIcon background;
	
	/**
	 * Panel size at init; updateLocation divides by these to scale the buttons.
	 */
	private double width;
	
	private double height;
	
	private MyButton btn1;
	private MyButton btn2;
	private MyButton btn3;
	private MyButton btn4;
	private MyButton btn5;
	
	@Override
	public void init(int width, int height) {
		setSize(width, height);
		this.width = width;
		this.height = height;
		setLayout(null);
		setBackground(null);
		setOpaque(false);
		// The image path comes from the panel's arguments.
		background = new ImageIcon(super.getArgs());
		
		btn1 = new MyButton("回顾", 120, 40);
		// Fractions of the panel size: on a 1300 by 700 panel this button sits at (1040, 203).
		btn1.setPercent(0.8,0.29);
		btn1.setFocusable(false);
		btn1.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Demo.getInstance().select(3);
			}
		});
		this.add(btn1);
		
		btn2 = new MyButton("回顾", 120, 40);
		btn2.setPercent(0.534,0.365);
		btn2.setFocusable(false);
		btn2.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Demo.getInstance().select(4);
			}
		});
		this.add(btn2);
		
		btn3 = new MyButton("回顾", 120, 40);
		btn3.setPercent(0.252,0.503);
		btn3.setFocusable(false);
		btn3.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Demo.getInstance().select(6);
			}
		});
		this.add(btn3);
		
		btn4 = new MyButton("回顾", 120, 40);
		btn4.setPercent(0.327,0.58);
		btn4.setFocusable(false);
		btn4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Demo.getInstance().select(8);
			}
		});
		this.add(btn4);
		
		btn5 = new MyButton("回顾", 120, 40);
		btn5.setPercent(0.277,0.655);
		btn5.setFocusable(false);
		btn5.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Demo.getInstance().select(11);
			}
		});
		this.add(btn5);
		
		// Locations are set only on these events, so the buttons stay at their default location
		// until the panel is first shown or resized.
		this.addComponentListener(new ComponentListener() {
			@Override
			public void componentShown(ComponentEvent e) {
				btn1.updateLocation();
				btn2.updateLocation();
				btn3.updateLocation();
				btn4.updateLocation();
				btn5.updateLocation();
			}
			
			@Override
			public void componentResized(ComponentEvent e) {
				btn1.updateLocation();
				btn2.updateLocation();
				btn3.updateLocation();
				btn4.updateLocation();
				btn5.updateLocation();
			}
			
			@Override
			public void componentMoved(ComponentEvent e) {
			}
			
			@Override
			public void componentHidden(ComponentEvent e) {
			}
		});
	}
	
	@Override
	public void paint(Graphics g){
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		// The background is drawn before super.paint, so the buttons appear on top of it; the
		// panel was made non-opaque in init.
		g2d.drawImage(background.getImage(), 0, 0, getWidth(), getHeight(), this);
		super.paint(g);
	}
	
	class MyButton extends JButton{

		double x;
		
		double y;
		
		int btn_width;
		
		int btn_height;
		
		
		
		public MyButton() {
			super();
		}

		public MyButton(Action a) {
			super(a);
		}

		public MyButton(Icon icon) {
			super(icon);
		}

		public MyButton(String text, Icon icon) {
			super(text, icon);
		}

		public MyButton(String text) {
			super(text);
		}

		public MyButton(String text, int width, int height) {
			super(text);
			setSize(width, height);
			btn_width = width;
			btn_height = height;
			setForeground(Color.BLACK);
		}

		public void setPercent(double x, double y){
			this.x = x;
			this.y = y;
		}
		
		/**
		 * Uses the parent's size, so it works only after the button is added. If a panel built at
		 * 1300 by 700 becomes 650 by 350, a 120 by 40 button becomes 60 by 20.
		 */
		public void updateLocation(){
			Container c = getParent();
			int w = c.getWidth();
			int h = c.getHeight();
			setLocation((int)(w*x), (int)(h*y));
			// The width and height fields are doubles, so the ratios are not cut to whole numbers
			// before scaling.
			setSize((int)(btn_width*(c.getWidth()/Page6.this.width)), (int)(btn_height*(c.getHeight()/Page6.this.height)));
		}
	}
}
