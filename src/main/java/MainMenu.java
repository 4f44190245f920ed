/**
 * The main menu's list and the in-game list, with the sound setting.
 */
final class MainMenu {

	static final String[] MAIN_ITEMS = { "New Game", "Help", "Sound", "Top 5", "Reset", "About", "Exit" };
	static final String[] GAME_ITEMS = { "Resume", "New Game", "Main Menu", "Exit" };

	String[] items = MAIN_ITEMS;
	int selected;
	boolean soundOn;
	boolean mainMenu = true;
	GameManager manager;

	final void applySound(boolean on) {
		if (on)
			manager.canvas.startSound(0);
		else
			manager.canvas.stopSound(0);
	}

	final void setMainMenu(boolean main) {
		mainMenu = main;
		items = main ? MAIN_ITEMS : GAME_ITEMS;
		selected = 0;
	}
}
