/*
 * Tests play on the shared emulated canvas. It covers the way into a game, aiming and firing, the
 * enemies' moves, hits inside each target's box, lives lost at the bottom, clearing a level,
 * pause, the in-game menu and the effect slots. Most tests pause first and then call move or fire
 * directly, so that only the calls in the test change the world. Others let board steps run and
 * wait on them with Phone.steps and waitFor.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest {

	/** Play, paused so that the world stands still while a test sets it up. */
	private static GameCanvas paused() throws InterruptedException {
		GameCanvas canvas = Phone.play();
		// HASH sets paused, and Board.step then skips play, so entities move only when a test
		// moves them.
		Phone.press(Phone.HASH);
		assertTrue(canvas.paused);
		return canvas;
	}

	private static void fireAt(GameCanvas canvas, int x, int y) {
		// Setting aim directly skips the 4-pixel steps and the 0-239 and 0-259 clamps that
		// Board.play applies.
		canvas.player.aimX = x;
		canvas.player.aimY = y;
		canvas.player.fire();
	}

	@Test
	public void newGameShowsBriefingThenLevelScreenThenPlay() throws Exception {
		GameCanvas canvas = Phone.mainMenu();
		Phone.press(Phone.SELECT);
		Phone.waitFor(8);
		assertSame(ScrollingList.TEXTS[0], canvas.scrollMenu.lines);
		// Down, down, up leaves the briefing scrolled one line, so offset is 1.
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.UP);
		assertEquals(1, canvas.scrollMenu.offset);
		Phone.press(Phone.SELECT);
		Phone.waitFor(9);
		// 15 steps are fewer than the 25 that Board.step counts on the level screen before it
		// switches to play.
		Phone.steps(15);
		assertEquals(9, canvas.state);
		Phone.waitFor(4);
		assertEquals(0, canvas.manager.board.score);
		// The score is 0 at level 3 because levelScore is (level - 3) × 100.
		assertEquals(7, canvas.player.health);
	}

	@Test
	public void aimMovesWhileHeldStaysOnScreenAndTheGunFiresAgain() throws Exception {
		GameCanvas canvas = Phone.play();
		GameLogic gun = canvas.player;
		canvas.keyPressed(Phone.UP);
		// While UP is held, aimY falls 4 per step. After release it stays where it stopped.
		Phone.steps(3);
		canvas.keyReleased(Phone.UP);
		int y = gun.aimY;
		assertTrue(y < 180);
		Phone.steps(3);
		assertEquals(y, gun.aimY);
		// Holding the 4 key (code 52) moves the aim left until Board.play clamps aimX at 0.
		canvas.keyPressed(52);
		Phone.steps(16);
		canvas.keyReleased(52);
		assertEquals(0, gun.aimX);

		Phone.press(Phone.SELECT);
		assertNotEquals(0, gun.fireState);
		Phone.steps(6);
		assertEquals(0, gun.fireState);
		// Key 53, the 5 key, is expected to fire like SELECT.
		Phone.press(53);
		assertNotEquals(0, gun.fireState);
		Phone.steps(12);
		// Twelve steps outlast every effect: type 3 frees on its tenth step, type 5 on its eighth
		// and the others on their fourth.
		for (int i = 0; i < 5; i++)
			assertEquals(0, canvas.overlay.entries[i].type);
	}

	@Test
	public void enemiesLandWalkFireAndThePlaneComes() throws Exception {
		GameCanvas canvas = paused();
		BoatEntity boat = canvas.boats.boatList[0];
		boat.state = 1;
		boat.x = 120;
		boat.y = 130;
		boat.soldierCount = 3;
		// From y 130 the boat needs 10 moves to reach 120, then lands on a 1-in-20 chance each
		// move. The 1000 cap stops the loop if it never lands.
		for (int i = 0; i < 1000 && boat.state == 1; i++)
			canvas.boats.move();
		assertEquals(2, boat.state);
		int landed = 0;
		for (SoldierEntity soldier : canvas.soldiers.soldierList)
			if (soldier.status != 0 && soldier.y < 120)
				landed++;
		// A boat at y 120 lands soldiers at y 116 or 114, below 120. Soldiers left from earlier
		// play can only raise the count.
		assertTrue(landed >= 3);

		SoldierEntity soldier = canvas.soldiers.soldierList[0];
		int x = soldier.x;
		canvas.soldiers.move();
		// Each move adds dx, which is +1 or -1, so x always changes.
		assertNotEquals(x, soldier.x);
		boolean fired = false;
		for (int i = 0; i < 1000 && !fired; i++) {
			canvas.soldiers.move();
			for (Cursor shot : canvas.projectiles.shots)
				fired |= shot.state == 1;
		}
		assertTrue(fired);

		Board board = canvas.manager.board;
		// The plane is due once kills reach level × 25 + 25, which is 100 at level 3.
		canvas.planes.move(board.kills >= board.level * 25 + 25);
		assertEquals(0, canvas.planes.active);
		board.kills = board.level * 25 + 25;
		canvas.planes.move(board.kills >= board.level * 25 + 25);
		assertEquals(1, canvas.planes.active);
		for (int i = 0; i < 1000 && canvas.rocket.state == 0; i++)
			canvas.planes.move(true);
		assertEquals(1, canvas.rocket.state);
	}

	@Test
	public void shotsDestroyWhatTheyHitWithinItsBox() throws Exception {
		GameCanvas canvas = paused();
		Board board = canvas.manager.board;
		SoldierEntity soldier = canvas.soldiers.soldierList[0];
		soldier.status = 1;
		soldier.size = 2;
		soldier.x = 100;
		soldier.y = 100;
		// A size-2 soldier at (100, 100) has its box centred at (100, 92), reaching 5 across and 8
		// up or down. So x 120 misses and x 100 hits.
		fireAt(canvas, 120, 92);
		assertEquals(1, soldier.status);
		fireAt(canvas, 100, 92);
		assertEquals(0, soldier.status);
		assertEquals(1, board.kills);

		BoatEntity boat = canvas.boats.boatList[0];
		boat.state = 1;
		boat.x = 60;
		boat.y = 180;
		// The boat's box is centred at (60, 173), reaching 20 across and 7 up or down.
		fireAt(canvas, 60, 173);
		assertEquals(0, boat.state);
		assertEquals(1, board.hits);

		Cursor shot = canvas.projectiles.shots[0];
		// hitUnits treats state 2 as flying, just like state 1.
		shot.state = 2;
		shot.x = 150;
		shot.y = 150;
		fireAt(canvas, 150, 150);
		assertEquals(4, shot.state);
		canvas.rocket.state = 1;
		canvas.rocket.x = 200;
		canvas.rocket.y = 240;
		// The rocket's y is in half pixels, so 240 means row 120.
		fireAt(canvas, 200, 120);
		assertEquals(3, canvas.rocket.state);

		PlaneManager plane = canvas.planes;
		plane.active = 1;
		plane.state = 1;
		plane.health = 2;
		plane.x = 120;
		plane.y = 60;
		// The same 40-pixel offset misses while state is 1 and hits at state 2, so the test
		// expects the plane's box to grow as it comes nearer.
		fireAt(canvas, 160, 62);
		assertEquals(2, plane.health);
		plane.state = 2;
		fireAt(canvas, 160, 64);
		assertEquals(1, plane.health);
		assertEquals(1, plane.active);
	}

	@Test
	public void enemyShotsAndRocketsAtTheBottomCostLivesUntilGameOver() throws Exception {
		GameCanvas canvas = paused();
		Board board = canvas.manager.board;
		board.kills = 3;
		board.hits = 2;
		canvas.player.health = 2;
		Cursor shot = canvas.projectiles.shots[0];
		shot.state = 1;
		// 248 + 3 = 251 reaches the bottom at 250. The shot turns to a blast and costs a life.
		shot.y = 248;
		canvas.projectiles.move();
		assertEquals(3, shot.state);
		assertEquals(1, canvas.player.health);
		assertEquals(4, canvas.state);
		canvas.rocket.state = 1;
		// 498 + 5 = 503, and 503 >> 1 = 251, which is at least 250.
		canvas.rocket.y = 498;
		canvas.rocket.move();
		assertEquals(2, canvas.rocket.state);
		assertEquals(0, canvas.player.health);
		assertEquals(10, canvas.state);
		Phone.steps(1);
		// 3 kills × 10 + 2 hits × 20 at level 3 gives 70.
		assertEquals(3 * 10 + 2 * 20, board.score);
	}

	@Test
	public void shootingThePlaneDownClearsTheLevelAndThePastLastLevelEndsTheGame() throws Exception {
		GameCanvas canvas = paused();
		Board board = canvas.manager.board;
		canvas.soldiers.soldierList[5].status = 1;
		canvas.soldiers.soldierList[5].y = 200;
		PlaneManager plane = canvas.planes;
		plane.active = 1;
		plane.state = 2;
		plane.health = 1;
		plane.x = 120;
		plane.y = 60;
		fireAt(canvas, 120, 62);
		assertEquals(0, plane.active);
		// Slot 0 holds the plane blast, type 5.
		assertEquals(5, canvas.overlay.entries[0].type);
		// Unpausing lets Board.play find stage 1 and clear the level. That raises level to 4,
		// frees the soldiers and shows screen 9.
		Phone.press(Phone.HASH);
		Phone.waitFor(9);
		assertEquals(4, board.level);
		assertEquals(0, canvas.soldiers.soldierList[5].status);
		Phone.steps(1);
		// One plane × 50 + (4 - 3) × 100 gives 150.
		assertEquals(50 + 100, board.score);
		Phone.waitFor(4);

		// From level 8, clearing makes level 9. Since 9 + 1 is not below 10, the game goes to
		// screen 10 instead of the level screen.
		board.level = 8;
		plane.active = 1;
		plane.health = 1;
		fireAt(canvas, 120, 62);
		Phone.waitFor(10);
		assertEquals(9, board.level);
	}

	@Test
	public void pauseStopsTheWorldAndGoesOn() throws Exception {
		GameCanvas canvas = paused();
		canvas.rocket.state = 1;
		canvas.rocket.y = 100;
		Phone.steps(3);
		assertEquals(100, canvas.rocket.y);
		// 35 is HASH's key code, which toggles pause off.
		Phone.press(35);
		assertFalse(canvas.paused);
		Phone.steps(3);
		assertTrue(canvas.rocket.y > 100);
	}

	@Test
	public void inGameMenuResumesStartsAfreshOrReturnsToTheMainMenu() throws Exception {
		GameCanvas canvas = Phone.play();
		GameLogic gun = canvas.player;
		canvas.manager.board.kills = 5;
		Phone.press(Phone.STAR);
		assertEquals(3, canvas.state);
		assertEquals(4, canvas.menu.items.length);
		Phone.press(Phone.SELECT);
		assertEquals(4, canvas.state);
		assertSame(gun, canvas.player);
		assertEquals(5, canvas.manager.board.kills);

		Phone.press(-6, Phone.DOWN, Phone.SELECT);
		Phone.waitFor(8);
		assertNotSame(gun, canvas.player);
		// New Game is expected to build a fresh gun and zero the counters.
		assertEquals(0, canvas.manager.board.kills);
		Phone.steps(1);
		assertEquals(0, canvas.manager.board.score);

		Phone.play();
		// Two DOWNs select Main Menu, entry 2 of GAME_ITEMS.
		Phone.press(Phone.STAR, Phone.DOWN, Phone.DOWN, Phone.SELECT);
		assertEquals(3, canvas.state);
		assertTrue(canvas.menu.mainMenu);
		assertEquals(7, canvas.menu.items.length);
	}

	@Test
	public void effectSlotsAreTakenWhileFreeAndFreedWhenTheirAnimationEnds() throws Exception {
		GameCanvas canvas = paused();
		EffectPool pool = canvas.overlay;
		for (int i = 0; i < 5; i++)
			fireAt(canvas, 10, 40);
		for (Effect effect : pool.entries)
			assertEquals(4, effect.type);
		pool.entries[1].x = 0;
		// With no free slot, this shot leaves entry 1 untouched.
		fireAt(canvas, 20, 40);
		assertEquals(0, pool.entries[1].x);

		Effect effect = pool.entries[2];
		effect.type = 3;
		effect.frame = 0;
		// Type 3 frees once ++frame exceeds 9. Nine steps keep it, the tenth frees it, and type 5
		// needs eight steps.
		for (int i = 0; i < 9; i++)
			effect.step();
		assertEquals(3, effect.type);
		effect.step();
		assertEquals(0, effect.type);
		effect.type = 5;
		effect.frame = 0;
		for (int i = 0; i < 8; i++)
			effect.step();
		assertEquals(0, effect.type);
		for (int i = 0; i < 4; i++)
			pool.entries[1].step();
		assertEquals(0, pool.entries[1].type);
		fireAt(canvas, 20, 40);
		// The slot freed after four steps is taken by the next effect.
		assertEquals(20, pool.entries[1].x);
	}
}
