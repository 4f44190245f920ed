import java.util.Random;

/**
 * The game's own loop, one step every 80 ms while ready: loading, the level screen and play. It
 * holds the counters of a game and the score made of them.
 */
final class Board implements Runnable {

	static final Random random = new Random();

	GameCanvas canvas;
	boolean ready = true;
	int stage;
	// newGame's start level; the score counts the levels cleared since.
	int level = 3;
	int hits;
	int kills;
	int bonus;
	int misses;
	int timer;
	int ammo;
	int combo;
	int penalty;
	int score;
	int levelScore;
	int soldierScore;
	int boatScore;
	int planeScore;

	public void run() {
		while (ready) {
			step();
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	final void step() {
		switch (canvas.state) {
		case 1:
			if (canvas.loadProgress < 20)
				canvas.loadProgress++;
			else
				switchScreen(1, 11111);
			break;
		case 9:
			if (++timer >= 25) {
				timer = 0;
				switchScreen(9, 4);
			}
			break;
		case 4:
			if (!canvas.paused)
				play();
			break;
		default:
			break;
		}
		// Soldiers 10, boats 20, planes 50 and each level cleared, 100.
		soldierScore = kills * 10;
		boatScore = hits * 20;
		planeScore = bonus * 50;
		levelScore = (level - 3) * 100;
		score = soldierScore + boatScore + planeScore + levelScore;
	}

	private void play() {
		if (stage == 1) {
			// The plane is down: the level is cleared.
			stage = 0;
			bonus++;
			level++;
			clearField();
			// GameCanvas holds ten level images, shown as levelImages[level + 1].
			switchScreen(4, level + 1 < 10 ? 9 : 10);
			return;
		}
		GameLogic gun = canvas.player;
		switch (gun.moveDirection) {
		case 1:
			gun.aimX = Math.max(0, gun.aimX - 4);
			break;
		case 2:
			gun.aimX = Math.min(239, gun.aimX + 4);
			break;
		case 3:
			gun.aimY = Math.max(0, gun.aimY - 4);
			break;
		case 4:
			gun.aimY = Math.min(259, gun.aimY + 4);
			break;
		default:
			break;
		}
		if (gun.fireState == 2)
			gun.fireState = 0;
		for (int i = 0; i < canvas.overlay.entries.length; i++)
			canvas.overlay.entries[i].step();
		canvas.soldiers.move();
		canvas.boats.move();
		canvas.planes.move(kills >= level * 25 + 25);
		canvas.rocket.move();
		canvas.projectiles.move();
	}

	private void clearField() {
		for (int i = 0; i < canvas.soldiers.soldierList.length; i++)
			canvas.soldiers.soldierList[i].status = 0;
		for (int i = 0; i < canvas.boats.boatList.length; i++)
			canvas.boats.boatList[i].state = 0;
		for (int i = 0; i < canvas.projectiles.shots.length; i++)
			canvas.projectiles.shots[i].state = 0;
		canvas.rocket.state = 0;
		canvas.planes.state = 0;
		canvas.overlay = new EffectPool(canvas);
	}

	/** Switches the screen; the intro music stops (the menu starts it again while sound is on). */
	final void switchScreen(int from, int to) {
		canvas.stopSound(0);
		canvas.setState(to);
	}

	final void setPhase(int phase) {
		stage = phase;
	}

	/** Sinks the boat at (x, y) with its passengers. */
	final boolean hitsBoat(int x, int y) {
		for (int i = 0; i < canvas.boats.boatList.length; i++) {
			BoatEntity boat = canvas.boats.boatList[i];
			if (boat.state != 0 && PlaneManager.isHit(x, y, boat.x, boat.y - 7, 20, 7)) {
				boat.state = 0;
				boat.soldierCount = 0;
				return true;
			}
		}
		return false;
	}

	/** Kills the live soldier at (x, y). */
	final boolean hitsShore(int x, int y) {
		for (int i = 0; i < canvas.soldiers.soldierList.length; i++) {
			SoldierEntity soldier = canvas.soldiers.soldierList[i];
			if (soldier.status != 0
					&& PlaneManager.isHit(x, y, soldier.x, soldier.y - 4 - soldier.size * 2, 3 + soldier.size, 4 + soldier.size * 2)) {
				soldier.status = 0;
				kills++;
				return true;
			}
		}
		return false;
	}
}
