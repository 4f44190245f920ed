/*
 * Tests the main menu's text and list screens: Help and About scrolling and blinking, the Top 5
 * order, and both answers to the Reset notice. Each test starts from the main list through
 * Phone.mainMenu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ScreensTest {

	@Test
	public void helpAndAboutScrollWithinTheirTextBlinkAndReturn() throws Exception {
		GameCanvas canvas = Phone.mainMenu();
		// DOWN from New Game selects Help, entry 1.
		Phone.press(Phone.DOWN, Phone.SELECT);
		assertEquals(5, canvas.state);
		ScrollingList list = canvas.scrollMenu;
		assertEquals("Help", list.title);
		assertSame(ScrollingList.TEXTS[4], list.lines);
		Phone.press(Phone.UP);
		assertEquals(0, list.offset);
		for (int i = 0; i < 20; i++)
			Phone.press(Phone.DOWN);
		// Help has 15 lines. The offset stops at 15 - 9 = 6 however many DOWNs follow.
		assertEquals(list.lines.length - 9, list.offset);
		boolean blink = list.blink;
		boolean blinked = false;
		// The blink is polled for up to 400 ms.
		for (int i = 0; i < 20 && !blinked; i++) {
			Thread.sleep(20);
			blinked = list.blink != blink;
		}
		assertTrue(blinked);
		Phone.press(Phone.SELECT);
		assertEquals(3, canvas.state);

		Phone.mainMenu();
		// UP wraps from New Game to Exit, and a second UP selects About.
		Phone.press(Phone.UP, Phone.UP, Phone.SELECT);
		assertEquals(5, canvas.state);
		assertEquals("About", list.title);
		Phone.press(Phone.DOWN);
		// About's 7 lines fit on one screen, so DOWN leaves offset 0.
		assertEquals(0, list.offset);
		Phone.press(Phone.SELECT);
		assertEquals(3, canvas.state);
	}

	@Test
	public void top5ListsFiveBestFirstAndReturns() throws Exception {
		GameCanvas canvas = Phone.mainMenu();
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SELECT);
		assertEquals(7, canvas.state);
		assertEquals(5, canvas.highScores.names.length);
		for (int i = 1; i < 5; i++)
			assertTrue(canvas.highScores.scores[i - 1] >= canvas.highScores.scores[i]);
		Phone.press(Phone.SELECT);
		assertEquals(3, canvas.state);
	}

	@Test
	public void resetBackKeepsTheTop5AndContinueRestoresIt() throws Exception {
		GameCanvas canvas = Phone.mainMenu();
		canvas.highScores.scores[0] = 999;
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SELECT);
		assertEquals(6, canvas.state);
		assertSame(ScrollingList.TEXTS[2], canvas.scrollMenu.lines);
		// HASH backs out and keeps the changed score.
		Phone.press(Phone.HASH);
		assertEquals(3, canvas.state);
		assertEquals(999, canvas.highScores.scores[0]);

		// SELECT reopens the Reset notice, and -6 continues, putting 500 back first.
		Phone.press(Phone.SELECT, -6);
		assertEquals(3, canvas.state);
		assertEquals(500, canvas.highScores.scores[0]);
		assertSame(canvas.manager, canvas.highScores.manager);
	}
}
