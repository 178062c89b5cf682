/*
 * Unit tests for the water pools and the connecting line, built off screen without a frame. Pools
 * are stepped by calling addWater and clear directly and are toggled by synthetic clicks. Lines
 * are checked by their bounds and by end points given in the line's own coordinates.
 */
package components;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class PoolAndLineTest {

	@Test
	void poolStepsByItsSliderAndStaysFullAtTheTop() {
		// With the default slider, 49 steps reach 980, so each step adds 20 and the fiftieth makes
		// the pool full; a 51st step still leaves it full.
		Pool pool = new Pool(0, 0);
		for (int i = 0; i < 49; i++)
			pool.addWater();
		assertEquals(980, pool.water);
		assertFalse(pool.isFull());
		pool.addWater();
		assertTrue(pool.isFull());
		pool.addWater();
		assertTrue(pool.isFull());
		pool.clear();
		assertFalse(pool.isFull());
	}

	@Test
	void poolNoSpeedStartsFullAndFillsInTheStepsItIsGiven() {
		// Unlike Pool, this one is full when created. After clear, a step with no step count set
		// adds nothing, and setAddWaterSum(3) makes exactly three steps fill it.
		PoolNoSpeed pool = new PoolNoSpeed(0, 0);
		assertTrue(pool.isFull());
		pool.clear();
		pool.addWater();
		assertEquals(0, pool.water);
		pool.setAddWaterSum(3);
		pool.addWater();
		pool.addWater();
		assertFalse(pool.isFull());
		pool.addWater();
		assertTrue(pool.isFull());
		// A step count of zero is expected to fail with integer division by zero rather than be
		// accepted.
		assertThrows(ArithmeticException.class, () -> pool.setAddWaterSum(0));
	}

	@Test
	void aClickBreaksAPoolAndTheNextMendsIt() {
		Pool pool = new Pool(0, 0);
		PoolNoSpeed other = new PoolNoSpeed(0, 0);
		// Clicks go through dispatchEvent, so the pools' own mouse listeners see them; a second
		// click on each returns both to unbroken.
		click(pool);
		click(other);
		assertTrue(pool.isBroken() && other.isBroken());
		click(pool);
		click(other);
		assertFalse(pool.isBroken() || other.isBroken());
	}

	@Test
	void lineJoinsTheFacingEdgesOfItsComponents() {
		JLabel a = new JLabel();
		a.setBounds(0, 40, 10, 20);
		JLabel b = new JLabel();
		b.setBounds(110, 10, 10, 20);
		// From a's right middle (10,50) up to b's left middle (110,20).
		Line rising = new Line(a, b);
		// The bounds start at the upper-left of the two end points and are 4 px larger than their
		// span, which is 100x30 here and gives 104x34. The ends sit 2 px inside: (10,50) becomes
		// (2,32) and (110,20) becomes (102,2).
		assertEquals(new Rectangle(10, 20, 104, 34), rising.getBounds());
		assertArrayEquals(new int[] { 2, 32, 102, 2 }, ends(rising));
		// From b's right middle (120,20) down to a's left middle (0,50), lower on the left.
		Line backwards = new Line(b, a, true);
		// The ends are listed left point first, so the start (120,20) comes out as the second pair
		// (122,2), not the first.
		assertEquals(new Rectangle(0, 20, 124, 34), backwards.getBounds());
		assertArrayEquals(new int[] { 2, 32, 122, 2 }, ends(backwards));
		// From a's bottom centre (5,60) to b's top centre (115,10).
		Line vertical = new Line(a, b, false);
		assertEquals(new Rectangle(5, 10, 114, 54), vertical.getBounds());
		// (5,60) and (115,10) less the origin (5,10) plus the 2 px margin give (2,52) and (112,2).
		assertArrayEquals(new int[] { 2, 52, 112, 2 }, ends(vertical));
	}

	@Test
	void aNewMaximumScalesThePoolsBarAndFill() {
		Pool pool = new Pool(0, 0);
		// With a maximum of 500, 250 water puts the bar at half, so the bar's range follows
		// setMaxWater.
		pool.setMaxWater(500);
		pool.setWater(250);
		assertEquals(0.5, pool.bar.getPercentComplete());
		pool.box.setSize(100, 64);
		BufferedImage image = new BufferedImage(100, 64, BufferedImage.TYPE_INT_RGB);
		pool.box.paint(image.getGraphics());
		// Half of the 60 px inside the border is filled, from row 30 down.
		assertEquals(new Color(23, 113, 171).getRGB(), image.getRGB(50, 31));
		// Row 31 lies just inside the filled half and row 29 just above it, so the two probes
		// bracket the water line.
		assertNotEquals(new Color(23, 113, 171).getRGB(), image.getRGB(50, 29));
	}

	/**
	 * Reads the public end fields, which are relative to the line's bounds, not to the parent.
	 */
	private static int[] ends(Line line) {
		return new int[] { line.x1, line.y1, line.x2, line.y2 };
	}

	private static void click(JComponent c) {
		// A single left-button click at (0,0), dispatched synchronously on the calling thread.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}
}
