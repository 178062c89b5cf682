package util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A frame the size of the screen. Its content pane, panel, paints through painting, and closing
 * the window ends the program after the window listeners have run.
 */
public abstract class App extends JFrame {

	private static final long serialVersionUID = 1L;

	protected JPanel panel = new JPanel() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			painting((Graphics2D) g);
		}
	};

	public App() {
		// Sized before the subclass builds its pages, which are laid out to getWidth() and
		// getHeight().
		setSize(Toolkit.getDefaultToolkit().getScreenSize());
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setContentPane(panel);
	}

	public void addMouseLintener(MouseAdapter adapter) {
		panel.addMouseListener(adapter);
		panel.addMouseMotionListener(adapter);
	}

	public abstract void painting(Graphics2D g);

	public void start() {
		setVisible(true);
	}
}
