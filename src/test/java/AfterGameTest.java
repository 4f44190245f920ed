/*
 * Tests the screens after a lost game: the scorecard, the save prompt, and the country picker that
 * writes into the Top 5. It also checks that a score earning no place leaves the Top 5 unchanged.
 * Each test drives the one shared emulated canvas through Phone and sets the board counters
 * directly, so the expected score is known.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class AfterGameTest {

	/** A game, left once through the in-game menu, that ends with the given kills and hits. */
	private static GameCanvas gameOver(int kills, int hits) throws InterruptedException {
		GameCanvas canvas = Phone.play();
		// STAR opens the in-game menu, SELECT resumes and HASH pauses, so the board loop stands
		// still while the counters are set.
		Phone.press(Phone.STAR, Phone.SELECT, Phone.HASH);
		Board board = canvas.manager.board;
		board.kills = kills;
		board.hits = hits;
		// With one life left, a single checkLives call is expected to end the game on screen 10.
		canvas.player.health = 1;
		canvas.manager.checkLives();
		assertEquals(10, canvas.state);
		Phone.press(Phone.SELECT);
		assertEquals(11, canvas.state);
		// One board step recomputes the score from the counters set above.
		Phone.steps(1);
		return canvas;
	}

	@Test
	public void scorecardThenSavePromptWhereNoReturnsToTheMainList() throws Exception {
		GameCanvas canvas = gameOver(4, 1);
		Board board = canvas.manager.board;
		// 4 kills × 10 + 1 hit × 20 + 0 planes + (3 - 3) × 100 levels gives 60.
		assertEquals(60, board.score);
		assertEquals(board.soldierScore + board.boatScore + board.planeScore + board.levelScore, board.score);
		Phone.press(Phone.SELECT);
		assertEquals(12, canvas.state);
		assertSame(ScrollingList.TEXTS[3], canvas.scrollMenu.lines);
		assertFalse(canvas.menu.mainMenu);
		Phone.press(Phone.HASH);
		assertEquals(3, canvas.state);
		assertTrue(canvas.menu.mainMenu);
	}

	@Test
	public void yesOpensThePickerThatWrapsAndSavesTheCountryIntoTheTop5() throws Exception {
		// 45 kills score 450. That beats 400 but not 500, so addScore puts it at place 1, shifts
		// 400, 300 and 200 down and drops 100.
		GameCanvas canvas = gameOver(45, 0);
		Phone.press(Phone.SELECT, Phone.STAR);
		assertEquals(13, canvas.state);
		CountrySelectScreen picker = canvas.picker;
		assertEquals(26, picker.labels.length);
		Phone.press(Phone.LEFT);
		// LEFT from page 0 wraps to the last of the 26 pages, and RIGHT wraps back to 0.
		assertEquals(25, picker.pageIndex);
		Phone.press(Phone.RIGHT);
		assertEquals(0, picker.pageIndex);
		for (int i = 0; i < 8; i++)
			Phone.press(Phone.RIGHT);
		assertEquals("I", picker.labels[picker.pageIndex]);
		Phone.press(Phone.UP);
		assertEquals(2, picker.selectedIndex);
		Phone.press(Phone.DOWN, Phone.DOWN);
		assertEquals("India", picker.names[picker.pageIndex][picker.selectedIndex]);
		Phone.press(Phone.SELECT);
		assertEquals(7, canvas.state);
		assertArrayEquals(new int[] { 500, 450, 400, 300, 200 }, canvas.highScores.scores);
		assertEquals("India", canvas.highScores.names[1]);

		// The same canvas is reused. 100 kills score 1000, which beats every entry and takes place
		// 0.
		gameOver(100, 0);
		Phone.press(Phone.SELECT, -6);
		assertEquals(13, canvas.state);
		Phone.press(Phone.SELECT);
		assertEquals(1000, canvas.highScores.scores[0]);
		// With no arrows pressed, the picker's first entry is the one saved.
		assertEquals("Angola", canvas.highScores.names[0]);
	}

	@Test
	public void aScoreThatDoesNotBeatTheFifthLeavesTheTop5Unchanged() throws Exception {
		GameCanvas canvas = Phone.mainMenu();
		canvas.manager.board.kills = 10;
		Phone.steps(1);
		int[] scores = canvas.highScores.scores.clone();
		canvas.highScores.playerName = "Peru";
		// Ten kills score 100. The comparison is strict, so a tie with the fifth score beats
		// nothing, place stays 5 and nothing shifts, yet the screen still switches to 7.
		canvas.highScores.addScore();
		assertArrayEquals(scores, canvas.highScores.scores);
		assertEquals(7, canvas.state);
	}
}
