package util;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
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
		// Hiding the card that holds the focus leaves no focus owner, and the keys would be lost:
		// the frame takes the focus back so that its key listeners get them again.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			FocusEvent f = (FocusEvent) e;
			if (f.getID() == FocusEvent.FOCUS_LOST && f.getOppositeComponent() == null && !f.isTemporary()
					&& isFocused())
				requestFocus();
		}, AWTEvent.FOCUS_EVENT_MASK);
	}

	public void addMouseAdapter(MouseAdapter adapter) {
		panel.addMouseListener(adapter);
		panel.addMouseMotionListener(adapter);
	}

	public abstract void painting(Graphics2D g);

	public void start() {
		setVisible(true);
	}
}
