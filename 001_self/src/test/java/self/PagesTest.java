/*
 * Tests for the demo cards, each reached through Shown.show by its index. They start the water
 * demos by clicking the source images, watch the pool levels through the bars, and join the demo
 * threads before checking where the pools stopped.
 */
package self;

import static concurent.Shown.await;
import static concurent.Shown.cards;
import static concurent.Shown.click;
import static concurent.Shown.level;
import static concurent.Shown.onEdt;
import static concurent.Shown.show;
import static concurent.Shown.shownCard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import components.Img;
import components.Pool;

import java.util.Arrays;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class PagesTest {

	@Test
	void page1FillsItsPoolsOneAfterAnotherAndABrokenPoolEndsTheRun() throws Exception {
		Page1 p = show(3);
		click(p.src0);
		// The check runs on every poll, so its assertions catch any moment at which a later pool
		// has water before the one ahead of it is full.
		await(() -> {
			assertFalse(level(p.pool1) > 0 && !p.pool0.isFull());
			assertFalse(level(p.pool2) > 0 && !p.pool1.isFull());
			return p.pool2.isFull();
		});
		p.sequentialThread.join();

		// Pool1 is broken before the second run, which must then end with pool0 full and pools 1
		// and 2 empty; the last click mends pool1 for later tests.
		click(p.pool1);
		click(p.src0);
		p.sequentialThread.join();
		click(p.pool1);
		assertTrue(p.pool0.isFull());
		assertEquals(0, level(p.pool1));
		assertEquals(0, level(p.pool2));
		assertFalse(p.sequentialRunning);
	}

	@Test
	void page2FillsItsPoolsTogetherUntilASecondClick() throws Exception {
		Page2 p = show(4);
		click(p.src1);
		stop(p.src1, p.pools, () -> p.poolThread);
	}

	@Test
	void page3LetsOnePoolStepEachTickOfItsSpeedSlider() throws Exception {
		Page3 p = show(6);
		// A speed of 100 is expected to become an interval of 100 ms, which is checked below.
		onEdt(() -> p.speed.setValue(100));
		long start = System.nanoTime();
		click(p.src1);
		Thread.sleep(1000);
		// Counts whole 100 ms intervals since the click; since each step adds 20, level/20 counts
		// a pool's steps.
		long ticks = (System.nanoTime() - start) / 100_000_000L;
		int steps = Arrays.stream(p.pools).mapToInt(x -> level(x) / 20).sum();
		// Each thread takes one step before it first waits, then one pool steps per tick.
		assertTrue(steps <= 3 + 1 + ticks, steps + " steps in " + ticks + " ticks");
		assertEquals(100, p.interval);
		stop(p.src1, p.pools, () -> p.poolThread);
	}

	@Test
	void page4RunsItsThreeGroupsUntilASecondClick() throws Exception {
		Page4 p = show(8);
		// The run is started with src2 and stopped with src3, and the pools and threads of all
		// groups are flattened for stop.
		onEdt(() -> p.speed.setValue(20));
		click(p.src2);
		stop(p.src3, Stream.of(p.pools).flatMap(Stream::of).toArray(Pool[]::new),
				() -> Stream.of(p.poolThread).flatMap(Stream::of).toArray(Thread[]::new));
	}

	@Test
	void page7RunsBothDemosAtOnceUntilASecondClick() throws Exception {
		Page7 p = show(13);
		click(p.src0);
		// Both demos must be running before the second click, on src1, stops them.
		await(() -> level(p.pool0) > 0 && Arrays.stream(p.pools).allMatch(x -> level(x) > 0));
		assertTrue(p.sequentialRunning);
		click(p.src1);
		p.sequentialThread.join();
		for (Thread t : p.poolThread)
			t.join();
		assertFalse(p.pool0.isFull());
		assertEquals(0, level(p.pool1));
		assertTrue(Arrays.stream(p.pools).noneMatch(Pool::isFull));
	}

	@Test
	void page6ButtonsShowTheDemoPages() throws Exception {
		Class<?>[] pages = { Page1.class, Page2.class, Page3.class, Page4.class, Page5.class };
		for (int i = 0; i < pages.length; i++) {
			// The page is shown again in each round because its button moves to another card;
			// button i must open the (i+1)th demo page.
			Page6 p = show(12);
			JButton button = (JButton) p.getComponent(i);
			onEdt(button::doClick);
			assertEquals(pages[i], cards().getComponent(shownCard()).getClass());
		}
	}

	/**
	 * Once every pool's thread has taken its first step, a second click stops them all before any
	 * pool is full.
	 */
	private static void stop(Img src, Pool[] pools, Supplier<Thread[]> threads) throws Exception {
		// The supplier reads the thread field only after the pools show water, not when stop is
		// called.
		await(() -> Arrays.stream(pools).allMatch(x -> level(x) > 0));
		click(src);
		for (Thread t : threads.get())
			t.join();
		assertTrue(Arrays.stream(pools).noneMatch(Pool::isFull));
	}
}
