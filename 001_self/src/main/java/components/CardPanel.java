package components;

import javax.swing.JPanel;

/**
 * One card of the slide show. The args are the third field of its line in ppt/index.conf.
 */
public class CardPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private String args;

	public void init(int width, int height) {
	}

	public String getArgs() {
		return args;
	}

	public void setArgs(String args) {
		this.args = args;
	}
}
