package components;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * A picture slide: the image is stretched over the whole card.
 */
public class ImagePanel extends CardPanel {

	private static final long serialVersionUID = 1L;

	private Image image;

	public ImagePanel(String image) {
		this.image = new ImageIcon(image).getImage();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}
}
