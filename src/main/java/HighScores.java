/**
 * The Top 5, best first, held in memory.
 */
final class HighScores {

	int[] scores = { 500, 400, 300, 200, 100 };
	String[] names = { "India", "Japan", "Brazil", "France", "Kenya" };
	String playerName;
	GameManager manager;

	/** Puts playerName with the board's score into its place when it makes the five, then shows the Top 5. */
	final void addScore() {
		int score = manager.board.score;
		int place = 5;
		while (place > 0 && score > scores[place - 1])
			place--;
		for (int i = 4; i > place; i--) {
			scores[i] = scores[i - 1];
			names[i] = names[i - 1];
		}
		if (place < 5) {
			scores[place] = score;
			names[place] = playerName;
		}
		manager.switchScreen(13, 7);
	}

	final void playSound(int sound) {
		manager.canvas.startSound(sound);
	}
}
