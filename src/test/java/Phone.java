import static org.junit.Assert.assertEquals;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Boots the MIDlet in MicroEmulator's headless host and sends it keys as platform codes. */
final class Phone {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, STAR = 42, HASH = 35;

	static Army_assault_N240_320 midlet;
	static GameCanvas canvas;

	static synchronized GameCanvas boot() throws InterruptedException {
		if (midlet == null) {
			Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", "Army_assault_N240_320" });
			for (int i = 0; i < 500 && (midlet == null || midlet.canvas == null); i++) {
				Thread.sleep(20);
				midlet = (Army_assault_N240_320) MIDletBridge.getCurrentMIDlet();
			}
			canvas = midlet.canvas;
		}
		return canvas;
	}

	static void press(int... keys) {
		for (int key : keys) {
			canvas.keyPressed(key);
			canvas.keyReleased(key);
		}
	}

	static void waitFor(int state) throws InterruptedException {
		for (int i = 0; i < 400 && canvas.state != state; i++)
			Thread.sleep(20);
		assertEquals(state, canvas.state);
	}

	/** Steps of the board loop (80 ms each) pass. */
	static void steps(int n) throws InterruptedException {
		Thread.sleep(80 * n + 40);
	}

	/** From the start, or any later screen, to the main menu's main list. */
	static GameCanvas mainMenu() throws InterruptedException {
		boot();
		if (canvas.state == 1 || canvas.state == 11111) {
			waitFor(11111);
			press(HASH);
			waitFor(2);
			press(SELECT);
		} else if (canvas.state != 3) {
			canvas.manager.switchScreen(canvas.state, 3);
		}
		canvas.menu.setMainMenu(true);
		waitFor(3);
		return canvas;
	}

	/** A new game from the main menu, through the briefing and the level screen, into play. */
	static GameCanvas play() throws InterruptedException {
		mainMenu();
		press(SELECT);
		waitFor(8);
		press(SELECT);
		waitFor(9);
		waitFor(4);
		return canvas;
	}
}
