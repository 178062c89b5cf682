/*
 * Integration tests that start the whole slide show once through Shown and check it from outside.
 * They check that the cards match ppt/index.conf, that arrow keys move between cards, and that the
 * window listeners create and delete the Demo.classTempFile directory.
 */
package concurent;

import static concurent.Shown.await;
import static concurent.Shown.cards;
import static concurent.Shown.demo;
import static concurent.Shown.onEdt;
import static concurent.Shown.shownCard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import components.CardPanel;
import components.ImagePanel;

import java.awt.Component;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DemoTest {

	@Test
	void cardsAreBuiltFromIndexConf() throws Exception {
		// Blank lines are dropped before counting, because the deck is expected to hold exactly
		// one card per non-blank line.
		List<String> lines = Files.readAllLines(Paths.get("ppt/index.conf")).stream()
				.filter(l -> !l.trim().isEmpty()).collect(Collectors.toList());
		assertEquals(lines.size(), cards().getComponentCount());
		for (int i = 0; i < lines.size(); i++) {
			// Each line is split on colons. An image line is checked only for its panel type, and
			// any other line must name the card's class in its second field.
			String[] arr = lines.get(i).split(":");
			Component card = cards().getComponent(i);
			if ("image".equals(arr[0]))
				assertTrue(card instanceof ImagePanel, lines.get(i));
			else
				assertEquals(arr[1], card.getClass().getName());
			// A third field is expected back from the card's getArgs.
			if (arr.length == 3)
				assertEquals(arr[2], ((CardPanel) card).getArgs());
		}
	}

	@Test
	void arrowKeysMoveOnReleaseAndSelectShowsACard() throws Exception {
		Demo demo = demo();
		int last = cards().getComponentCount() - 1;
		// The keys still reach the frame after the card that held the focus (Page5's editor) hides.
		onEdt(() -> demo.select(11));
		onEdt(() -> demo.getFocusTraversalPolicy().getDefaultComponent(demo).requestFocusInWindow());
		// Waits until the focus has really moved into the card before hiding it, so that the later
		// key presses exercise the focus recovery in App.
		await(() -> demo.getFocusOwner() != demo);
		onEdt(() -> demo.select(5));
		assertEquals(5, shownCard());
		Robot robot = new Robot();
		robot.keyPress(KeyEvent.VK_RIGHT);
		robot.waitForIdle();
		// The pause shows that pressing alone does not move the card; only the release does.
		Thread.sleep(200);
		assertEquals(5, shownCard());
		robot.keyRelease(KeyEvent.VK_RIGHT);
		await(() -> shownCard() == 6);
		// Left returns to card 5, Down jumps to the last card and Up to the first.
		type(robot, KeyEvent.VK_LEFT, 5);
		type(robot, KeyEvent.VK_DOWN, last);
		type(robot, KeyEvent.VK_UP, 0);
	}

	private static void type(Robot robot, int key, int card) throws Exception {
		robot.keyPress(key);
		robot.keyRelease(key);
		await(() -> shownCard() == card);
	}

	@Test
	void binDemoIsMadeOnOpeningAndRemovedOnClosing() throws Exception {
		Demo demo = demo();
		// Shown.demo waits for the directory, so it already exists here.
		assertTrue(Demo.classTempFile.isDirectory());
		// A file is put inside so that closing has to delete a directory that is not empty.
		assertTrue(new File(Demo.classTempFile, "Left.java").createNewFile());
		WindowEvent e = new WindowEvent(demo, WindowEvent.WINDOW_CLOSING);
		// The listeners are called directly instead of closing the frame, which would end the
		// program through EXIT_ON_CLOSE.
		for (WindowListener l : demo.getWindowListeners())
			l.windowClosing(e);
		assertFalse(Demo.classTempFile.exists());
		for (WindowListener l : demo.getWindowListeners())
			l.windowOpened(e);
		assertTrue(Demo.classTempFile.isDirectory());
	}
}
