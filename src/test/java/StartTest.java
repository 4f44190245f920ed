/*
 * Tests start-up: loading, both answers to the sound prompt, the main list's wrap, the sound
 * toggle and volume, and Exit. All of them share one booted MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The tests run in name order: loading must be watched first, and d_ ends the MIDlet, so it runs
 * last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@Test
	public void a_loadingFillsThenSoundPrompt() throws Exception {
		GameCanvas canvas = Phone.boot();
		// boot may catch loading in state 1 or find it already full at 20.
		assertTrue(canvas.state == 1 || canvas.loadProgress == 20);
		Phone.waitFor(11111);
		assertEquals(20, canvas.loadProgress);
	}

	@Test
	public void b_soundPromptChoosesSoundAndIntro() throws Exception {
		GameCanvas canvas = Phone.boot();
		Phone.waitFor(11111);
		// HASH answers no: sound stays off and the intro is not started.
		Phone.press(Phone.HASH);
		Phone.waitFor(2);
		Phone.steps(2);
		assertFalse(canvas.menu.soundOn);
		assertNotEquals(Player.STARTED, canvas.introPlayer.getState());

		// Back at the prompt, -6 answers yes and starts the intro.
		canvas.setState(11111);
		Phone.press(-6);
		Phone.waitFor(2);
		Phone.steps(2);
		assertTrue(canvas.menu.soundOn);
		assertEquals(Player.STARTED, canvas.introPlayer.getState());
		Phone.press(53);
		Phone.waitFor(3);
	}

	@Test
	public void c_mainMenuWrapsTogglesSoundAndVolume() throws Exception {
		GameCanvas canvas = Phone.mainMenu();
		assertEquals(7, canvas.menu.items.length);
		// UP from entry 0 wraps to 6. Three DOWNs go 6 → 0 → 1 → 2, which is Sound.
		Phone.press(Phone.UP);
		assertEquals(6, canvas.menu.selected);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
		assertEquals(2, canvas.menu.selected);

		boolean sound = canvas.menu.soundOn;
		Phone.press(Phone.SELECT);
		assertEquals(!sound, canvas.menu.soundOn);
		if (!canvas.menu.soundOn)
			Phone.press(Phone.SELECT);
		assertTrue(canvas.menu.soundOn);

		Phone.press(Phone.RIGHT);
		assertEquals(5, canvas.volume);
		for (int i = 0; i < 7; i++)
			Phone.press(Phone.LEFT);
		// Seven LEFTs are expected to stop the volume at 0.
		assertEquals(0, canvas.volume);
		Phone.press(Phone.RIGHT, Phone.RIGHT);
		assertEquals(2, canvas.volume);
	}

	@Test
	public void d_exitEndsTheMidlet() throws Exception {
		GameCanvas canvas = Phone.mainMenu();
		// UP wraps from New Game to Exit.
		Phone.press(Phone.UP, Phone.SELECT);
		assertFalse(canvas.running);
		assertFalse(canvas.manager.board.ready);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
