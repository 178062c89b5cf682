/*
 * Ordered tests for card 11, which compiles thread classes typed into its editor. They share one
 * program and one Page5, so each test starts from the state the earlier ones leave: the empty
 * editor, a failed compile, one finished thread, a reset, three threads, then leaving the card.
 * The createTemplate test works on strings alone.
 */
package self;

import static concurent.Shown.await;
import static concurent.Shown.click;
import static concurent.Shown.onEdt;
import static concurent.Shown.show;
import static concurent.Shown.shownCard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(OrderAnnotation.class)
class Page5Test {

	@Test
	@Order(1)
	void addingWithAnEmptyEditorAsksForTheTemplateFirst() throws Exception {
		// The editor starts empty, so adding is refused with a console message and no pool
		// appears.
		Page5 p = show(11);
		press(p.addThreadBtn);
		await(() -> p.console.getText().contains("先添加模板后再添加该线程。"));
		assertFalse(p.pools[0].isVisible());
	}

	@Test
	@Order(2)
	void sourceThatDoesNotCompileShowsJavacsErrorAndAddsNoPool() throws Exception {
		Page5 p = show(11);
		press(p.openBtn);
		// Misspelling a method makes the compile fail, and the reported error names the generated
		// DemoThread1.java.
		onEdt(() -> p.textArea.setText(p.textArea.getText().replace("getName()", "getNme()")));
		press(p.addThreadBtn);
		assertTrue(p.console.getText().contains("DemoThread1.java:"), p.console.getText());
		assertFalse(p.pools[0].isVisible());
		// The editor is emptied again so that the next test's open loads the template afresh.
		onEdt(() -> p.textArea.setText(""));
	}

	@Test
	@Order(3)
	void templateAddAndStartRunTheThreadAndFillItsPool() throws Exception {
		Page5 p = show(11);
		press(p.openBtn);
		press(p.addThreadBtn);
		assertTrue(p.console.getText().contains("Done!"));
		assertTrue(p.pools[0].isVisible());
		// Clicking the source starts the added thread; its pool must fill and its count reach 9 in
		// the console.
		click(p.src);
		await(() -> p.pools[0].isFull() && p.console.getText().contains(" : 9"));
		assertTrue(p.console.getText().contains("Thread t0 = new DemoThread1();"));
	}

	@Test
	@Order(4)
	void resetIsRefusedWhileAPoolFillsAndThenClearsThePools() throws Exception {
		Page5 p = show(11);
		// A speed of 100 keeps the pool filling long enough for the first reset to be refused.
		onEdt(() -> p.speed.setValue(100));
		click(p.src);
		press(p.resetBtn);
		assertTrue(p.console.getText().contains("无法重置，请演示完毕后再试!"));
		assertTrue(p.pools[0].isVisible());
		await(() -> p.pools[0].isFull());
		// Once the pool is full, reset hides the pools and empties the thread list.
		press(p.resetBtn);
		assertFalse(p.pools[0].isVisible());
		assertTrue(p.threads.isEmpty());
	}

	@Test
	@Order(5)
	void afterThreeThreadsTheEditorSaysTheLimit() throws Exception {
		Page5 p = show(11);
		// Three rounds of open and add fill the three pools; a fourth open shows the limit text
		// and locks the editor until reset.
		for (int i = 0; i < 3; i++) {
			press(p.openBtn);
			press(p.addThreadBtn);
		}
		assertTrue(p.pools[2].isVisible());
		press(p.openBtn);
		assertEquals("已达演示线程最大数", p.textArea.getText());
		assertFalse(p.textArea.isEditable());
		press(p.resetBtn);
		assertTrue(p.textArea.isEditable());
	}

	@Test
	@Order(6)
	void finishGoesToTheNextCard() throws Exception {
		Page5 p = show(11);
		press(p.finishBtn);
		assertEquals(12, shownCard());
	}

	@Test
	void createTemplateReadsTheMarkersCountAndFillsInThePoolCode() {
		// With the pool markers present, createTemplate is expected to return 10, write index 2
		// and show=true, and replace each marker with addSource.
		String template = Page5.Template.template.replace("[index]", "1");
		StringBuilder src = new StringBuilder(template);
		assertEquals(10, Page5.Template.createTemplate(src, "DemoThread1", 2));
		String out = src.toString();
		assertTrue(out.startsWith("package demo;\nimport self.Page5;\n"), out);
		assertTrue(out.contains("private int index=2;") && out.contains("private boolean show=true;"), out);
		assertTrue(out.contains(Page5.Template.addSource) && !out.contains("//[pool:"), out);

		// The regex deletes the pool markers, after which createTemplate returns -1 and writes
		// show=false.
		src = new StringBuilder(template.replaceAll("//\\[pool:.*\\]", ""));
		assertEquals(-1, Page5.Template.createTemplate(src, "DemoThread1", 0));
		assertTrue(src.toString().contains("private boolean show=false;"));
	}

	private static void press(JButton button) throws Exception {
		// doClick runs the action listeners before onEdt returns, so the assertions after press
		// see their direct effects.
		onEdt(button::doClick);
	}
}
