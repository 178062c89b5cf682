/*
 * Shared fixture for the UI tests. The first call to demo starts the program and keeps its single
 * frame. The other helpers reach the cards in its content pane, run actions on the event dispatch
 * thread and poll conditions with a timeout.
 */
package concurent;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Starts the program once for all tests, as its main does, and reaches its cards.
 */
public final class Shown {

	private static Demo demo;

	/**
	 * Synchronized so that concurrent callers start the program only once; the wait for
	 * classTempFile lets every caller rely on the directory.
	 */
	public static synchronized Demo demo() throws Exception {
		if (demo == null) {
			Demo.main(new String[0]);
			demo = Demo.getInstance();
			await(Demo.classTempFile::isDirectory);
		}
		return demo;
	}

	public static JPanel cards() throws Exception {
		return (JPanel) demo().getContentPane();
	}

	/** Shows card n and returns it. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T show(int n) throws Exception {
		Demo d = demo();
		onEdt(() -> d.select(n));
		return (T) cards().getComponent(n);
	}

	/**
	 * The first visible card counts as shown; -1 means none is visible.
	 */
	public static int shownCard() throws Exception {
		Component[] all = cards().getComponents();
		for (int i = 0; i < all.length; i++)
			if (all[i].isVisible())
				return i;
		return -1;
	}

	/**
	 * invokeAndWait throws when called on the event thread itself, so these helpers are meant for
	 * the test thread.
	 */
	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public static void click(Component c) throws Exception {
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
				0, 1, 1, 1, false, MouseEvent.BUTTON1)));
	}

	/** The water a pool shows on its bar. */
	public static int level(JComponent pool) {
		// The bar is expected to be the pool's first child.
		return ((JProgressBar) pool.getComponent(0)).getValue();
	}

	public interface Check {
		boolean holds() throws Exception;
	}

	/**
	 * Polls every 5 ms for up to 30 seconds. An exception from the check, such as a failed
	 * assertion, ends the wait at once.
	 */
	public static void await(Check condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(5);
		}
	}
}
