import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The program's start: builds the canvas, the manager and the board, joins their back-references,
 * shows the canvas and starts the canvas loop and the board loop.
 */
public final class Army_assault_N240_320 extends MIDlet {

	GameCanvas canvas;

	protected void startApp() {
		if (canvas != null)
			return;
		canvas = new GameCanvas();
		GameManager manager = new GameManager(this);
		Board board = new Board();
		manager.canvas = canvas;
		manager.board = board;
		canvas.manager = manager;
		board.canvas = canvas;
		canvas.menu.manager = manager;
		canvas.picker.manager = manager;
		canvas.highScores.manager = manager;
		canvas.player.manager = manager;
		canvas.projectiles.manager = manager;
		canvas.rocket.manager = manager;
		canvas.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(canvas);
		canvas.thread = new Thread(canvas);
		canvas.thread.start();
		new Thread(board).start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
