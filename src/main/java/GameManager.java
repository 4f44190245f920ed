/*
 * Ties the midlet, canvas and board together and drives game flow: new game, menu choices, lives
 * and exit. newGame rebuilds every per-game object on the canvas and gives the manager to those
 * that need it, while handleChoice fills the country picker before showing it.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class GameManager {
	GameCanvas canvas;
	Board board;
	Army_assault_N240_320 midlet;
	
	static Hashtable configHashTable;


	GameManager(Army_assault_N240_320 midlet) {
		this.midlet = midlet;
	}


	final void switchScreen(int from, int to) {
		board.switchScreen(from, to);
	}

	final void playSound(int sound) {
		canvas.highScores.playSound(sound);
	}

	/**
	 * Only key codes 5 and 10 count as confirm.
	 */
	static boolean isConfirmKey(int keyCode) {
		boolean flag = false;
		switch (keyCode) {
		case 5:
		case 10:
			flag = true;
			break;
		}
		return flag;
	}
	
	
	//call this method to show interstitial ad. note that this method kills the current application
public final void exitGame(){
    	// The canvas loop and board are stopped before destroyApp; the ad manager is then built
    	// from a fresh config table holding the app id and a mandatory-view flag.
    	canvas.running=false;
    	board.ready =false;
    	midlet.destroyApp(true);
    	configHashTable=new Hashtable();
    	configHashTable.put("appId", "YOUR_APP_ID");
		configHashTable.put("viewMandatory", "true");
    	VservManager vservmanager=new VservManager(midlet,configHashTable);
    	vservmanager.showAtEnd();
}

	final void newGame() {
		// Score counters are cleared and level starts at 3.
		board.stage = 0;
		board.level = 3;
		board.hits = 0;
		board.kills = 0;
		board.bonus = 0;
		board.misses = 0;
		board.timer = 0;
		board.ammo = 0;
		board.combo = 0;
		board.penalty = 0;
		canvas.player = new GameLogic();
		canvas.paused = false;
		canvas.overlay = new EffectPool(canvas);
		canvas.projectiles = new Collider();
		canvas.rocket = new Cursor();
		// Order matters here: soldiers take projectiles, boats take soldiers and planes take
		// rocket, so each must be built before its user.
		canvas.soldiers = new Sequencer(canvas.projectiles);
		canvas.boats = new BoatManager(canvas.soldiers);
		canvas.planes = new PlaneManager(canvas.rocket);
		canvas.player.manager = canvas.manager;
		canvas.projectiles.manager = canvas.manager;
		canvas.rocket.manager = canvas.manager;
		canvas.scrollMenu.load(0);
		switchScreen(3, 8);
	}

	/** The country names under each letter of the picker; a letter no country begins with stands for itself. */
	static final String[][] COUNTRIES = { { "Angola", "Argentina", "Australia" }, { "Belgium", "Brazil" },
			{ "Canada", "Chile", "China" }, { "Denmark" }, { "Egypt", "Estonia" }, { "Finland", "France" },
			{ "Germany", "Ghana", "Greece" }, { "Hungary" }, { "Iceland", "India", "Italy" }, { "Japan" },
			{ "Kenya", "Korea" }, { "Laos" }, { "Mexico", "Morocco" }, { "Nepal", "Norway" }, { "Oman" },
			{ "Peru", "Poland" }, { "Qatar" }, { "Russia" }, { "Spain", "Sweden" }, { "Thailand", "Turkey" },
			{ "Uganda", "Uruguay" }, { "Vietnam" }, { "Wales" }, { "X" }, { "Yemen" }, { "Zambia" } };

	/** 0: Continue on the Reset notice; 2: Yes, save the score; 3: No. */
	final void handleChoice(int choice) {
		if (choice == 0) {
			canvas.highScores = new HighScores();
			canvas.highScores.manager = this;
			switchScreen(6, 3);
			return;
		}
		// Every choice but 0 resets the main menu; every choice but 0 and 3 opens the picker.
		canvas.menu.setMainMenu(true);
		if (choice == 3) {
			switchScreen(12, 3);
			return;
		}
		CountrySelectScreen picker = canvas.picker;
		picker.labels = new String[26];
		// The letters A to Z give one label per COUNTRIES row, so pageIndex indexes both arrays.
		for (int i = 0; i < 26; i++)
			picker.labels[i] = String.valueOf((char) ('A' + i));
		picker.names = COUNTRIES;
		picker.normalFont = canvas.menu2Image;
		picker.selectedFont = canvas.menu3Image;
		picker.arrows = new Image[] { GameCanvas.loadImage("/arrow_r.png"), GameCanvas.loadImage("/arrow_l.png") };
		picker.pageIndex = 0;
		picker.selectedIndex = 0;
		switchScreen(12, 13);
	}

	final void checkLives() {
		// Each call costs one health and plays sound 2; at zero or below the board moves from
		// screen 4 to 10.
		canvas.player.health--;
		canvas.startSound(2);
		if (canvas.player.health <= 0)
			board.switchScreen(4, 10);
	}

}
