import java.util.Hashtable;

public final class GameManager {
	GameCanvas canvas;
	Board board;
	Army_assault_N240_320 midlet;
	
	static Hashtable configHashTable;


	GameManager(Army_assault_N240_320 midlet) {
		this.midlet = midlet;
	}


	final void handleTouch(int x, int y) {
		board.handleTouch(x, y);
	}

	final void spawnEffect(int effectType) {
		canvas.highScores.spawnEffect(effectType);
	}

	static boolean isSelectKey(int keyCode) {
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
public final void showEndAd(){
    	// Stop the canvas loop and the board before destroyApp, because the end ad is shown after
    	// the midlet is destroyed.
    	canvas.running=false;
    	board.ready =false;
    	midlet.destroyApp(true);
    	// The static table is replaced on every call, so no earlier settings carry over.
    	configHashTable=new Hashtable();
    	configHashTable.put("appId", "YOUR_APP_ID");
		configHashTable.put("viewMandatory", "true");
    	VservManager vservmanager=new VservManager(midlet,configHashTable);
    	vservmanager.showAtEnd();
}

	/**
	 * Resets the board counters (level starts at 3) and rebuilds the game objects. Order matters:
	 * soldiers take projectiles, boats take soldiers and planes take the rocket.
	 */
	final void startGame() {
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
		canvas.game = new GameLogic();
		canvas.paused = false;
		canvas.overlay = new EffectPool(canvas);
		canvas.projectiles = new Collider();
		canvas.rocket = new Cursor();
		canvas.soldiers = new SoldierEntity(canvas.projectiles);
		canvas.boats = new BoatManager(canvas.soldiers);
		canvas.planes = new PlaneManager(canvas.rocket);
		// Back-references are set only after every object exists.
		canvas.game.game = canvas.keyHandler;
		canvas.projectiles.manager = canvas.keyHandler;
		canvas.rocket.manager = canvas.keyHandler;
		canvas.scrollMenu.setIndex(0);
		handleTouch(3, 8);
	}

	final void checkLives() {
		// Each call costs one life; the board is notified once lives reach zero or below.
		canvas.game.lives--;
		canvas.startSound(2);
		if (canvas.game.lives <= 0)
			board.handleTouch(4, 10);
	}

}
