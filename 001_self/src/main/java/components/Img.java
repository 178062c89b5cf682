/*
 * Displays an image file as a label sized to the image's own width and height and placed at the
 * given coordinates.
 */
package components;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class Img extends JLabel{

	private static final long serialVersionUID = 1L;

	public Img(String image,int x,int y) {
		ImageIcon icon = new ImageIcon(image);
		this.setSize(icon.getIconWidth(), icon.getIconHeight());
		this.setLocation(x,y);
		this.setIcon(icon);
		super.setHorizontalAlignment(SwingConstants.CENTER);
	}

}
