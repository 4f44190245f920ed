/*
 * Loads every image, bitmap font and MIDI player up front, then draws one screen per value of the
 * integer state and turns key events into game input and screen changes. The run loop only calls
 * repaint every 80 ms while running is true; game progress is driven by the objects that paint and
 * the key handlers read. Both key handlers map raw device codes through mapKeyCode and then branch
 * on state, reaching the GameManager and its board through the manager field. The constructor
 * never assigns manager, so it must be set before any key event or before painting states 4, 9, 10
 * or 11.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class GameCanvas extends Canvas implements Runnable
{

	// ==================== CONSTANTS ====================
	private static final int   SCREEN_W        = 240;
	private static final int   SCREEN_H        = 260;
	/**
	 * Vertical distance between main menu buttons; item i is centred at y = 90 + 25i, so item 3
	 * sits at 165.
	 */
	private static final int   MENU_ITEM_SPACING = 25;

	// Sound IDs
	private static final int   SND_INTRO       = 0;
	private static final int   SND_GUN         = 1;
	private static final int   SND_BLAST       = 2;
 

	// ==================== IMAGE REFERENCES ====================
	// Core UI images
	private Image loadingImage;
	private Image introImage;
	/**
	 * Index 0 is drawn from the top-left corner and index 1 is anchored to the bottom edge over
	 * the bar image.
	 */
	private Image[] bgImages;       	// bg1, bg2
	private Image barImage;
	private Image menuBgImage;
	private Image gunImage;
	private Image targetImage;
	private Image fireImage;

	// Game assets
	Image   splashImage;
	Image   impactImage ;
	Image[] explosionFrames;			// w0 - w4
	private Image rocketImage;
	/**
	 * drawWorld indexes this with soldier.state + soldier.size * 7, and uses entry 3 for soldiers
	 * riding a boat.
	 */
	private Image[] enemyImages;	    	// Enemy sprites (30)
	/**
	 * Indexed by boat.frame 0 to 5; frame 6 reuses entry 3.
	 */
	private Image[] boatImages;			// Boat sprites (6)
	/**
	 * Indexed by a shot's frame in drawBullets.
	 */
	private Image[] weaponImages;		// Bullet types (4)
	private Image[] planeImages;		// Planes (3)

	// Effects/Animations
	private Image[] blastImages;  			// Blast frames (4)
	private Image[] planeBlastImages; 		// Plane destruction (4)

	// Menu elements
	private Image buttonOffImage;
	private Image buttonOnImage;
	private Image menuFireImage; 
	private Image volumeOffImage;
	private Image volumeOnImage;
	private Image soundIcon;       // sound.png

	// HUD elements
	private Image[] numberImages;      	// Score digits (0-9)
	private Image panelImage;
	private Image dashImage;			// '-' character
	private Image healthImage;

	// Screens
	private Image[] levelImages;       	// Level numbers (10)
	private Image levelTitleImage;
	/**
	 * Drawn right to left by drawScoreNumber, 12 px apart.
	 */
	private Image[] scorecardImages;   	// Scorecard digits (0-9)
	private Image scorecardBgImage;
	private Image gameOverImage;

	// Text fonts
	private Image menu1Image;
	private Image help1Image;
	Image menu2Image;
	Image menu3Image;

	// ==================== CONSTRUCTORS ====================

	GameCanvas() 
	{
		// Initialize subsystems
		menu = new MainMenu(); 
		picker = new CountrySelectScreen();
		this.highScores = new HighScores();
		player = new GameLogic();
		overlay = new EffectPool(this);
		textRenderer = new TextPainter();
		projectiles = new Collider();
		rocket = new Cursor();
		scrollMenu = new ScrollingList(textRenderer, this);
		// The Sequencer receives the Collider built above and BoatManager receives the Sequencer,
		// so these constructions must keep this order.
		soldiers = new Sequencer(projectiles);
		boats = new BoatManager(soldiers);
		planes = new PlaneManager(rocket); 
		
		// State 1 makes paint show the loading screen; the constructor never advances
		// loadProgress, so the red bar stays empty until other code raises it.
		state = 1; // loading
		loadProgress = 0;

		// If a font fails to load the message is printed and the rest of the fonts stay null; any
		// later drawString on a null font throws NullPointerException.
		try {
			normalFont = BitmapFont.load("/15b_Fugu.fnt", 15);
			selectedFont = BitmapFont.load("/15b_y_Fugu.fnt", 15);
			font = BitmapFont.load("/15_Fugu.fnt", 15);
		} catch (IOException e) {
			System.out.println("font fail!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		}
		menu1Image = loadImage("/text/Menu1.png");
		menu2Image = loadImage("/text/Menu2.png");
		menu3Image = loadImage("/text/Menu3.png");
		help1Image = loadImage("/text/Help1.png");
		loadImage("/text/Help2.png");
		
		// Sound controls
		soundIcon = loadImage("/sound.png");
		volumeOffImage = loadImage("/vol0.png");
		volumeOnImage = loadImage("/vol1.png");

		// HUD numbers
		numberImages = new Image[10];
		for (int i = 0; i < 10; i++) {
			numberImages[i] = loadImage("/nos/" + i + ".png");
		}
		panelImage = loadImage("/panel.png");
		dashImage = loadImage("/nos/dash.png");
		healthImage = loadImage("/health.png");

		// Buttons/sprites
		buttonOffImage = loadImage("/mbtn_0.png");
		buttonOnImage = loadImage("/mbtn_1.png");
		menuFireImage = loadImage("/menu_fire.png");
		menuBgImage = loadImage("/menubg.png");

		// Game backgrounds
		loadingImage = loadImage("/loading.gif");
		introImage = loadImage("/intro.png");
		bgImages = new Image[2];
		bgImages[0] = loadImage("/bg1.png");
		bgImages[1] = loadImage("/bg2.png");
		barImage = loadImage("/barb.png");
		gunImage = loadImage("/gun.png");
		targetImage = loadImage("/target.png");
		fireImage = loadImage("/fire.png");

		splashImage = loadImage("/s.png");
		impactImage = loadImage("/t.png");
		explosionFrames = new Image[5];
		for (int i = 0; i < 5; i++) {
			explosionFrames[i] = loadImage("/w/w" + i + ".png");
		}

		// Enemies/boats
		enemyImages = new Image[30];
		boatImages = new Image[6];
		for (int i = 0; i < 30; i++) {
			enemyImages[i] = loadImage("/enemy/" + i + ".png");
		}
		for (int i = 0; i < 6; i++) {
			boatImages[i] = loadImage("/boat/boat" + i + ".png");
		}

		// Weapons
		weaponImages = new Image[4];
		for (int i = 0; i < 4; i++) {
			// Weapon files are numbered from 1, so slot 0 holds weapon1.png and slot 3 holds
			// weapon4.png.
			weaponImages[i] = loadImage("/weapon" + (i + 1) + ".png");
		}

		// Planes
		planeImages = new Image[3];
		for (int i = 0; i < 3; i++) {
			planeImages[i] = loadImage("/plane/" + i + ".png");
		}
		rocketImage = loadImage("/plane/rocket.png");

		// Effects
		blastImages = new Image[4];
		for (int i = 0; i < 4; i++) {
			blastImages[i] = loadImage("/blast" + i + ".png");
		}
		planeBlastImages = new Image[4];
		for (int i = 0; i < 4; i++) {
			planeBlastImages[i] = loadImage("/plane/planeblast" + i + ".png");
		}

		// Level screens
		levelImages = new Image[10];
		for (int i = 0; i < 10; i++) {
			levelImages[i] = loadImage("/level/" + i + ".png");
		}
		levelTitleImage = loadImage("/level/level.png");

		// Scorecard screens
		scorecardImages = new Image[10];
		for (int i = 0; i < 10; i++) {
			scorecardImages[i] = loadImage("/scorecard/" + i + ".png");
		}
		scorecardBgImage = loadImage("/scorecard/bg.png");

		// Game over
		gameOverImage = loadImage("/gameover.png");

		// Initialize sound system
		try {
			// Each MIDI player is created and prefetched so startSound finds it in the PREFETCHED
			// state; a failure here skips the remaining players, leaving them null, and the sound
			// methods swallow the resulting exceptions. Calling realize() after prefetch() has no
			// further effect because prefetching already passes through the realized state.
			introPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/intro.mid"), "audio/midi");
			introPlayer.prefetch();
			introPlayer.realize();

			blastPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/blast.mid"), "audio/midi");
			blastPlayer.prefetch();
			blastPlayer.realize();

			gunPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/gun.mid"), "audio/midi");
			gunPlayer.prefetch();
			gunPlayer.realize();

		} catch (MediaException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// drawMenuList sets its body image from bodyFont, and state 5 draws its title only when
		// titleFont is non-null.
		scrollMenu.bodyFont = help1Image;
		scrollMenu.titleFont = menu1Image;
	}

	// ==================== METHODS ====================
	public final void paint(Graphics graphics) {
	    // State 0 returns without drawing; setState and the in-game menu key set it around a
	    // repaint() before switching to the real state.
	    switch (state) {
	        case 0:
	            return;

	        case 1: // Loading
	            fillScreen(graphics, 0xFFFFFF);
	            if (loadingImage != null) 
	                graphics.drawImage(loadingImage, SCREEN_W/2, SCREEN_H/2, Graphics.VCENTER | Graphics.HCENTER);
	            graphics.setColor(0x000000);
	            // The outline is 101 by 9 px and the fill grows 5 px per unit of loadProgress from
	            // x 70, so loadProgress 20 fills the 100 px interior.
	            graphics.drawRect(69, 239, 101, 9);
	            graphics.setColor(255, 0, 0);
	            graphics.fillRect(70, 240, loadProgress * 5, 8);
	            break;

	        case 2: // Intro
	        	if (introImage != null) 
	                graphics.drawImage(introImage, SCREEN_W/2, SCREEN_H/2, Graphics.VCENTER | Graphics.HCENTER);
	        	// The intro and the menu re-apply the current sound setting on every paint.
	        	menu.applySound(menu.soundOn);
	            break;

	        case 3: // Main Menu
	            graphics.setColor(0xFFFFFF);
	            graphics.fillRect(0, 0, 240, 260);
	            
	            menu.applySound(menu.soundOn);
	            
	            // Background
	            drawBackground(graphics);
	            
	            // Menu buttons
	            for (int i = 0; i < menu.items.length; i++) {
	                // The selected item gets the lit button and the selected font; all others use
	                // the plain ones at the same position.
	                if (i == menu.selected) {
	                    graphics.drawImage(buttonOnImage, SCREEN_W/2, 90 + i * MENU_ITEM_SPACING, 
	                                     Graphics.VCENTER | Graphics.HCENTER);
	                    selectedFont.drawString(graphics, menu.items[i], SCREEN_W/2, 
	                             90 + i * MENU_ITEM_SPACING, Graphics.VCENTER | Graphics.HCENTER);
	                } else {
	                    graphics.drawImage(buttonOffImage, SCREEN_W/2, 90 + i * MENU_ITEM_SPACING,
	                                     Graphics.VCENTER | Graphics.HCENTER);
	                    normalFont.drawString(graphics, menu.items[i], SCREEN_W/2,
	                             90 + i * MENU_ITEM_SPACING, Graphics.VCENTER | Graphics.HCENTER);
	                }
	            }

	            graphics.drawImage(menuFireImage, SCREEN_W/2, 260, Graphics.HCENTER | Graphics.BOTTOM);
	            
	            // The volume bar appears only on the main menu with sound on; the clip width of 5
	            // * volume reveals part of the lit bar, so volume 5 shows 25 px and volume 0 shows
	            // only the unlit bar. The clip is left set after this case.
	            if (menu.mainMenu) {
	                // Volume bar
	                if (menu.soundOn) {
						graphics.drawImage(volumeOffImage, 160, 133, Graphics.TOP | Graphics.LEFT);
	        	        graphics.setClip(169, 133, 5 * volume, 20);
						graphics.drawImage(volumeOnImage, 169, 133+1, Graphics.TOP | Graphics.LEFT);
	                }
	            }
	            break;

	        case 4: // Game Playing
	            drawWorld(graphics);
	            break;
	            
	        case 5: // Scrolling text with title
	            drawBackground(graphics);
	            
	            // Draw header
	            if (scrollMenu.titleFont != null) {
	                // Only the presence of titleFont is tested; the title text itself is drawn
	                // with the bitmap font reached through the list's canvas.
	                scrollMenu.canvas.font.drawString(graphics, scrollMenu.title, SCREEN_W/2, 70,
	                        Graphics.VCENTER | Graphics.HCENTER);
	            }
	            
	            // Draw scroll menu items
	            drawMenuList(graphics);
	            break;
	            
	        // The labels match keyReleased for state 6: the left soft key or * calls
	        // handleChoice(0), and the right soft key or # returns to the menu.
	        case 6: // Continue / Back prompt
	            drawBackground(graphics);
	            
	            drawMenuList(graphics);
	            
	            // Instructions
	            font.drawString(graphics, "Continue(*)", 30, 240, 
	                  Graphics.BOTTOM | Graphics.LEFT);
	            font.drawString(graphics, "Back(#)",  210, 240,
	                  Graphics.BOTTOM  | Graphics.RIGHT);
	            break;
	            
	        case 7: // Top 5
	            drawBackground(graphics);
	            
	            // Draw score tables
		        textRenderer.setImage(help1Image, 2);
		        for (int i = 0; i < 5; i++) {
		        	// Rows are 16 px apart starting at y 162, with names at x 90 and scores at x
		        	// 150, so the fifth row sits at y 226 under the headers at 145.
		        	font.drawString(graphics, ""+highScores.scores[i], 150, i*16+47+115,  Graphics.VCENTER | Graphics.HCENTER);
		        }
		        for (int i = 0; i < 5; i++) {
		        	font.drawString(graphics, ""+highScores.names[i], 90, i*16+47+115,  Graphics.VCENTER | Graphics.HCENTER);
				 }
		        font.drawString(graphics, "Name",90, 145,  Graphics.VCENTER  | Graphics.HCENTER);
		        font.drawString(graphics, "Score",150, 145, Graphics.VCENTER  | Graphics.HCENTER );
		        
		        font.drawString(graphics,"TOP 5",SCREEN_W/2, 115,Graphics.VCENTER | Graphics.HCENTER);
	            break;
	            
	        case 8: // Scrolling text
	            drawBackground(graphics);
	            drawMenuList(graphics);
	            break;
	            
	        case 9: // Level start
	            drawWorld(graphics); // Show game world underneath
	            
	            // The level image index is board.level + 1, so with ten images level must lie
	            // between -1 and 8.
	            graphics.drawImage(levelTitleImage, SCREEN_W/2, 40, 
	                             Graphics.HCENTER | Graphics.TOP);
	            
	            // Draw level-specific image
	            graphics.drawImage(levelImages[manager.board.level + 1], 
	                             SCREEN_W/2, 90, 
	                             Graphics.HCENTER | Graphics.TOP);
	            break;
	            
	        case 10: // Game Over
	            drawWorld(graphics); // Show final game state
	            
	            // Draw game over message
	            graphics.drawImage(gameOverImage, SCREEN_W/2, 130, 
	                             Graphics.HCENTER | Graphics.VCENTER);
	            break;
	            
	        case 11: // Scorecard
	            // Four partial scores are drawn right-aligned at x 145, 40 px apart, and the total
	            // at x 158, y 188.
	            fillScreen(graphics, 0x000000);
	            
	            // Draw score card
	            graphics.drawImage(scorecardBgImage, 11, 16, 
	                             Graphics.TOP | Graphics.LEFT);
	            textRenderer.setImage(menu1Image, 1);
	            textRenderer.drawText(graphics, "scorecard", 88, 4);
	            
	            // Draw scores
	            textRenderer.setImage(help1Image, 2);
	            textRenderer.drawText(graphics, "total score:", 58, 194);
	            
	            drawScoreNumber(graphics, manager.board.levelScore, 145, 30);
	            drawScoreNumber(graphics, manager.board.soldierScore, 145, 70);
	            drawScoreNumber(graphics, manager.board.boatScore,  145, 110);
	            drawScoreNumber(graphics, manager.board.planeScore, 145, 150);
	            drawScoreNumber(graphics,manager.board.score, 158, 188); 
	            break;
	            
	        case 12: // Yes / No prompt
	            drawBackground(graphics);
	            drawMenuList(graphics);
	            font.drawString(graphics, "Yes(*)", 30, 240, 
	                  Graphics.BOTTOM | Graphics.LEFT);
	            font.drawString(graphics, "No(#)", 210, 240,
	                  Graphics.BOTTOM | Graphics.RIGHT);
	            break;

	        case 13: // Country Select
	        	// The country picker paints itself with the shared TextPainter.
	        	picker.paint(graphics, textRenderer);
	            break;
	            
	        // Both answers of this prompt lead keyReleased to switchScreen(1, 2) after setting
	        // soundOn.
	        case 11111: // Sound prompt
				graphics.setColor(0xFFFFFF);
				graphics.fillRect(0, 0, 240, 260);
				graphics.setColor(0x000000);
				graphics.fillRect(0, 240, 240, 20);
				graphics.drawImage(soundIcon, SCREEN_W/2, 130, Graphics.HCENTER | Graphics.VCENTER);
				font.drawString(graphics, "YES(*)", 10, 260,Graphics.LEFT | Graphics.BOTTOM);
				font.drawString(graphics, "NO(#)", 230, 260, Graphics.RIGHT | Graphics.BOTTOM);
	    		break;

	        default:
	            break;
	    }
	}

    /**
     * normalFont and selectedFont draw only the main menu items; font draws all other text.
     */
    private BitmapFont normalFont, selectedFont;
	BitmapFont font;
	/**
	 * Only repaints: one request every 80 ms until running becomes false, which ends the loop
	 * after the current sleep.
	 */
	public final void run() {
		while (running) {
			repaint();
			try 
			{
				Thread.sleep(80);
			} catch (InterruptedException e) {
				// An interrupt is only printed; the loop keeps running.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only state 4 reacts to presses: a movement key sets moveDirection, which stays set until
	 * keyReleased clears it, so holding a key keeps the gun moving. Digit keys and navigation keys
	 * share each case: 2/up gives 3, 4/left gives 1, 6/right gives 2, 8/down gives 4.
	 */
	public final void keyPressed(int keyCode) {
		int key = mapKeyCode(keyCode);
		// State is read through manager.canvas, so manager must already be assigned.
		switch (manager.canvas.state) {
		case 2:
			return;
		case 3:
			return;
		case 4: {
			GameLogic gun = manager.canvas.player;
			switch (key) {
			case 2:
			case 11:
				gun.moveDirection = 3;
				return;
			case 4:
			case 13:
				gun.moveDirection = 1;
				return;
			case 5:
			case 10:
				// Firing needs the gun unlocked and fireState back at 0; drawWorld advances
				// fireState from 1 to 2 after showing the muzzle flash.
				if (!gun.locked && gun.fireState == 0) {
					gun.fire();
				}
				return;
			case 6:
			case 14:
				gun.moveDirection = 2;
				return;
			case 8:
			case 12:
				gun.moveDirection = 4;
				return;
			// The right soft key or # toggles pause; setState clears it again, and while paused
			// drawWorld draws only the PAUSE text.
			case 16:
			case 18:
				// Toggle pause
				gun.manager.canvas.paused = !gun.manager.canvas.paused;
				return;
			default:
				return;
			}
		}
		default:
			break;
		}
	}

	/**
	 * Menu navigation and screen changes happen on release rather than press, so one press acts
	 * once.
	 */
	public final void keyReleased(int keyCode) {
		int key = mapKeyCode(keyCode);
		switch (manager.canvas.state) {
		case 2:
			// Any key that GameManager.isConfirmKey accepts moves from the intro (2) to the menu
			// (3).
			if (GameManager.isConfirmKey(key)) {
				manager.switchScreen(2, 3);
			}
			return;
		case 3: {
			MainMenu mainMenu = manager.canvas.menu;
			switch (key) {
			case 2:
			case 11:
				// Moving up from the first item wraps to the last.
				mainMenu.selected = mainMenu.selected <= 0 ? mainMenu.items.length - 1 : mainMenu.selected - 1;
				break;
			// The left key lowers the volume only on the main menu with item 2 selected, sound on
			// and volume above 0; the level is volume * 20, so steps 0 to 5 map to 0 to 100. Only
			// the intro player's VolumeControl is changed.
			case 4:
			case 13:
				// Volume down
				if (mainMenu.mainMenu && mainMenu.selected == 2 && mainMenu.soundOn && mainMenu.manager.midlet.canvas.volume > 0) {
					mainMenu.manager.midlet.canvas.volume--;
					mainMenu.manager.midlet.canvas.volumeControl = (VolumeControl) mainMenu.manager.midlet.canvas.introPlayer.getControl("VolumeControl");
					mainMenu.manager.midlet.canvas.volumeControl.setLevel(mainMenu.manager.midlet.canvas.volume * 20);
				}
				break;
			case 5:
			case 10:
				// Main menu items: 0 new game, 1 text list 4 on screen 5, 2 sound toggle, 3 top
				// five, 4 text list 2 on screen 6, 5 text list 1 on screen 5, 6 exit. Each list is
				// loaded before the switch so the next screen paints its lines.
				if (mainMenu.mainMenu) {
					switch (mainMenu.selected) {
					case 0:
						mainMenu.manager.newGame();
						break;
					case 1:
						mainMenu.manager.canvas.scrollMenu.load(4);
						mainMenu.manager.switchScreen(3, 5);
						break;
					case 2:
						mainMenu.soundOn = !mainMenu.soundOn;
						mainMenu.applySound(mainMenu.soundOn);
						break;
					case 3:
						mainMenu.manager.switchScreen(3, 7);
						break;
					case 4:
						mainMenu.manager.canvas.scrollMenu.load(2);
						mainMenu.manager.switchScreen(3, 6);
						break;
					case 5:
						mainMenu.manager.canvas.scrollMenu.load(1);
						mainMenu.manager.switchScreen(3, 5);
						break;
					case 6:
						mainMenu.manager.exitGame();
						break;
					default:
						break;
					}
					break;
				}
				// In-game menu
				switch (mainMenu.selected) {
				case 0:
					mainMenu.manager.switchScreen(3, 4);
					break;
				case 1:
					mainMenu.manager.newGame();
					break;
				case 2:
					mainMenu.setMainMenu(true);
					if (mainMenu.manager.canvas.menu.mainMenu) {
						mainMenu.manager.canvas.menu.applySound(mainMenu.manager.canvas.menu.soundOn);
					}
					break;
				case 3:
					mainMenu.manager.exitGame();
					break;
				default:
					break;
				}
				break;
			case 6:
			case 14:
				// Volume up
				if (mainMenu.mainMenu && mainMenu.selected == 2 && mainMenu.soundOn && mainMenu.manager.midlet.canvas.volume < 5) {
					mainMenu.manager.midlet.canvas.volume++;
					mainMenu.manager.midlet.canvas.volumeControl = (VolumeControl) mainMenu.manager.midlet.canvas.introPlayer.getControl("VolumeControl");
					mainMenu.manager.midlet.canvas.volumeControl.setLevel(mainMenu.manager.midlet.canvas.volume * 20);
				}
				break;
			case 8:
			case 12:
				// Moving down from the last item wraps to the first.
				mainMenu.selected = mainMenu.selected >= mainMenu.items.length - 1 ? 0 : mainMenu.selected + 1;
				break;
			default:
				break;
			}
			return;
		}
		case 4: {
			GameLogic gun = manager.canvas.player;
			switch (key) {
			case 2:
			case 4:
			case 6:
			case 8:
			case 11:
			case 12:
			case 13:
			case 14:
				// Releasing any movement key stops the gun, even if another movement key is still
				// held.
				gun.moveDirection = 0;
				break;
			// Blanks the screen through state 0, swaps the menu to its in-game items, then shows
			// it as state 3.
			case 15:
			case 17: {
				// Open the in-game menu
				GameCanvas canvas = gun.manager.canvas;
				canvas.state = 0;
				canvas.repaint();
				canvas.menu.setMainMenu(false);
				canvas.state = 3;
				break;
			}
			default:
				break;
			}
			return;
		}
		// Scrolling is shared by states 5, 7 and 8, while confirm returns to the menu from 5 and 7
		// and moves from 8 to the level start (9).
		case 5:
		case 7:
		case 8:
			switch (key) {
			case 2:
			case 11: {
				ScrollingList list = manager.canvas.scrollMenu;
				if (list.offset > 0) {
					list.offset--;
				}
				return;
			}
			case 5:
			case 10:
				switch (manager.canvas.state) {
				case 5:
				case 7:
					manager.switchScreen(manager.canvas.state, 3);
					return;
				case 8:
					manager.switchScreen(8, 9);
					return;
				default:
					return;
				}
			case 8:
			case 12: {
				ScrollingList list = manager.canvas.scrollMenu;
				if (list.offset < list.lines.length - 9) {
					list.offset++;
				}
				return;
			}
			default:
				break;
			}
			return;
		case 6:
			switch (key) {
			case 15:
			case 17:
				manager.handleChoice(0);
				return;
			case 16:
			case 18:
				manager.switchScreen(6, 3);
				break;
			default:
				break;
			}
			return;
		// Game over (10) goes to the scorecard (11) on confirm, which in turn loads text list 3
		// and opens the yes/no prompt (12).
		case 10:
			if (GameManager.isConfirmKey(key)) {
				manager.switchScreen(10, 11);
			}
			return;
		case 11:
			if (GameManager.isConfirmKey(key)) {
				manager.canvas.scrollMenu.load(3);
				manager.switchScreen(11, 12);
			}
			return;
		// Yes passes choice 2 and No passes choice 3 to the manager.
		case 12:
			switch (key) {
			case 15:
			case 17:
				manager.handleChoice(2);
				return;
			case 16:
			case 18:
				manager.handleChoice(3);
				break;
			default:
				break;
			}
			return;
		// Up and down wrap selectedIndex within the current page's names; left and right wrap
		// pageIndex across pages 0 to 25 and reset the selection to 0. Up from index 0 lands on
		// length - 1, and left from page 0 lands on page 25.
		case 13: {
			CountrySelectScreen select = manager.canvas.picker;
			switch (key) {
			case 2:
			case 11:
				select.selectedIndex = select.selectedIndex <= 0 ? select.selectedIndex + (select.names[select.pageIndex].length - 1) : select.selectedIndex - 1;
				return;
			case 4:
			case 13:
				select.pageIndex = select.pageIndex <= 0 ? select.pageIndex + 25 : select.pageIndex - 1;
				select.selectedIndex = 0;
				return;
			case 5:
			case 10:
				// The chosen name is read before the picker's arrays are nulled; this case changes
				// no state itself.
				select.manager.canvas.highScores.playerName = select.names[select.pageIndex][select.selectedIndex];
				select.manager.canvas.highScores.addScore();
				// Release the selection screen data
				select.arrows = null;
				select.names = null;
				select.labels = null;
				System.gc();
				break;
			case 6:
			case 14:
				select.pageIndex = select.pageIndex >= 25 ? 0 : select.pageIndex + 1;
				select.selectedIndex = 0;
				return;
			case 8:
			case 12:
				select.selectedIndex = select.selectedIndex >= select.names[select.pageIndex].length - 1 ? 0 : select.selectedIndex + 1;
				return;
			default:
				break;
			}
			break;
		}
		// Either answer stores the sound choice, applies it and leaves through switchScreen(1, 2).
		case 11111:
			switch (key) {
			case 15:
			case 17:
				manager.canvas.menu.soundOn = true;
				manager.canvas.menu.applySound(manager.canvas.menu.soundOn);
				manager.switchScreen(1, 2);
				break;
			case 16:
			case 18:
				manager.canvas.menu.soundOn = false;
				manager.canvas.menu.applySound(manager.canvas.menu.soundOn);
				manager.switchScreen(1, 2);
				break;
			default:
				break;
			}
			return;
		default:
			break;
		}
	}

	/**
	 * While paused it returns before clearing, so only the PAUSE text is drawn this frame.
	 * Otherwise layers are drawn back to front: backgrounds, boats, soldiers, aim target, muzzle
	 * flash, gun, rocket, plane, shots, effects and finally the HUD.
	 */
	private void drawWorld(Graphics graphics) {
		if(paused)
		{
			font.drawString(graphics, "PAUSE", SCREEN_W/2, 135, Graphics.VCENTER | Graphics.HCENTER);
			return;
		}
		
		// 1. Clear screen
		fillScreen(graphics, 0x000000);

		// 2. Draw backgrounds
		if (bgImages != null) {
			if (bgImages[0] != null) {
				graphics.drawImage(bgImages[0], 0, 0, Graphics.TOP | Graphics.LEFT);
			}
			if (barImage != null) {
				graphics.drawImage(barImage, 0, 260, Graphics.BOTTOM | Graphics.LEFT);
			}
			if (bgImages[1] != null) {
				graphics.drawImage(bgImages[1], 0, 260, Graphics.BOTTOM | Graphics.LEFT);
			}
		}

		// 3. Draw boats
		for (int i = 3; i >= 0; i--) {
			// Boats 3 down to 0 are drawn, so boat 0 ends up on top.
			BoatEntity boat = boats.boatList[i];
			if (boat.state != 0) {
				// Frames 0, 2 and 4 sit on the boat's y; frames 1 and 5 are drawn 3 px lower and
				// frame 3 is drawn 6 px lower.
				switch (boat.frame) {
				case 0:
				case 2:
				case 4:
					graphics.drawImage(boatImages[boat.frame], boat.x, boat.y, 
							Graphics.BOTTOM | Graphics.HCENTER);
					break;
				case 5:
				case 1:
					graphics.drawImage(boatImages[boat.frame], boat.x, boat.y+3, 
							Graphics.BOTTOM | Graphics.HCENTER);
					break;
				case 3:
					graphics.drawImage(boatImages[boat.frame], boat.x, boat.y+6, 
							Graphics.BOTTOM | Graphics.HCENTER);
					break;
				case 6:
					graphics.drawImage(boatImages[3], boat.x, boat.y+6, 
							Graphics.BOTTOM | Graphics.HCENTER);

					// Draw soldiers on boat
					for (int j = 0; j < boat.soldierCount; j++) {
						// Soldiers on a boat sit in rows of three, 10 px apart, each row 2 px
						// lower; soldier 4 is at x - 4, y.
						graphics.drawImage(enemyImages[3], 
								boat.x - 14 + (j % 3)*10, 
								boat.y - 2 + (j / 3) * 2, 
								Graphics.BOTTOM | Graphics.LEFT);
					}
					break;
				default:
					break;
				}
			}
		}

		// 4. Draw soldiers (enemies on shore)
		for (int i = soldiers.soldierList.length-1; i >= 0; i--) {
			SoldierEntity soldier = soldiers.soldierList[i];
			// The sprite index is state + size * 7, so size 2 in state 3 uses image 17; an index
			// of 30 or more is logged instead of drawn.
			if (soldier.status != 0) { // If active
				if(soldier.state+soldier.size*7 < 30)
				graphics.drawImage(enemyImages[soldier.state+soldier.size*7], 
						soldier.x, soldier.y, 
						Graphics.BOTTOM | Graphics.HCENTER);
				else
					System.out.println("soldier.state::"+soldier.state+",soldier.size::"+soldier.size);
			}
		}

		// 5. Draw player elements
		graphics.drawImage(targetImage, player.aimX, player.aimY, 
				Graphics.HCENTER | Graphics.VCENTER);

		// Draw fire effects
		if (player.fireState == 1) {
			// The flash is drawn for one frame only because fireState moves to 2, which also
			// shifts the gun down by fireState >> 1 = 1 px.
			graphics.drawImage(fireImage,
					player.aimX, 198, 
					Graphics.HCENTER | Graphics.VCENTER);
			player.fireState = 2;
		}

		// Draw gun
		graphics.drawImage(gunImage, 
				player.aimX, 260+(player.fireState >> 1), 
				Graphics.BOTTOM | Graphics.HCENTER);


		// 6. Draw rocket
		if (rocket.state != 0) {
			// Rocket state 1 draws the rocket at half its y; states 2 and 3 halve the frame
			// counter, so frames 0 to 7 show blast images 0 to 3.
			switch (rocket.state) {
			case 1:
				graphics.drawImage(rocketImage, 
						rocket.x, 
						rocket.y >> 1,
						Graphics.VCENTER | Graphics.HCENTER);
				break;
			case 2:
				drawBlast(graphics, rocket.x, rocket.frame >> 1);
				break;
			case 3:
				drawPlaneBlast(graphics, 
						rocket.x, rocket.y >> 1, 
						rocket.frame >> 1);
				break;
			default:
				break;
			}
		}

		// 7. Draw planes
		if (planes.state != 0) {
			// The plane sprite is chosen by planes.type from three images.
			graphics.drawImage(planeImages[planes.type], 
					planes.x, planes.y,
					Graphics.VCENTER | Graphics.HCENTER);
		}

		// 8. Draw bullet effects
		drawBullets(graphics);

		// 9. Draw any active effects
		overlay.paintEntries(graphics);

		// 10. Draw HUD
		drawHud(graphics);
	}

	// Helper method to fill screen
	private static void fillScreen(Graphics g, int color) {
		// Always covers the fixed 240 by 260 area.
		g.setColor(color);
		g.fillRect(0, 0, 240, 260);
	}

	private void drawBackground(Graphics graphics) {
		if (menuBgImage != null) {
			graphics.drawImage(menuBgImage, SCREEN_W/2, SCREEN_H/2, Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/**
	 * Maps handset codes to internal codes so digit and navigation keys share handlers: digits
	 * give 0 to 9, select 10, up 11, down 12, left 13, right 14, left soft 15, right soft 16, star
	 * 17 and hash 18. Code 1 is also treated as up, unknown codes give -1, and every code is
	 * printed.
	 */
	private static  int mapKeyCode(int keyCode)
	{
		System.out.println(" keyCode  " + keyCode);
		switch (keyCode) {
		case -7: // Right soft key
			return 16;
		case -6: // Left soft key
			return 15;
		case -5: // Select
			return 10;
		case -4: // Right
			return 14;
		case -3: // Left
			return 13;
		case -2: // Down
			return 12;
		case -1: // Up
		case 1:
			return 11;
		case 35: // '#'
			return 18;
		case 42: // '*'
			return 17;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			// The digit characters start at 48, so key '7' (55) becomes 7.
			return keyCode - 48;
		default:
			return -1;
		}
	}

	/**
	 * Requests a paint while state is 0 and clears pause before the new state takes effect.
	 */
	final void setState (int newState)
	{
		state = 0;
		paused = false;
		repaint();
		state = newState;
	}

	/**
	 * Does nothing while sound is off. The gun sound is skipped while the blast is playing or
	 * while the gun player is not PREFETCHED, which includes when it is still playing. Every
	 * exception is discarded, including those from players left null by the constructor.
	 */
	final void startSound(int sound) {
		try {
			if(!menu.soundOn)
			{
				return;
			}
			switch(sound) {
			case SND_INTRO: // Intro sound
				introPlayer.start();
				break;
			case SND_GUN: // Gun sound
				if (blastPlayer.getState() == Player.STARTED ||
				gunPlayer.getState() != Player.PREFETCHED) {
					return;
				}
				gunPlayer.start();
				break;
				
			case SND_BLAST: // blast sound
				// Stopping first returns a playing blast to PREFETCHED, so the state check passes
				// and a new blast can start.
				stopSound(SND_BLAST);
				if (blastPlayer.getState() != Player.PREFETCHED) {
					return;
				}
				blastPlayer.start();
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Exceptions, including those from null players, are ignored.
	 */
	final void stopSound(int sound) {
		try {
			switch(sound) {
			case SND_INTRO:
				introPlayer.stop();
				break;
			case SND_GUN:
				gunPlayer.stop();
				break;
			case SND_BLAST:
				blastPlayer.stop();
				break;
			}
		} catch (Exception e) {}
	}


	/**
	 * Only IOException is caught; the path is printed and null returned, so callers get null for a
	 * missing image.
	 */
	static Image loadImage(String path) {

		try {
			return Image.createImage(path);
		} catch(IOException e) {
			System.out.println(path);
		}
		return null;

	}

	
	/**
	 * States 1 and 2 draw the bullet image for the shot's frame, state 3 a ground blast and state
	 * 4 a plane blast at the shot's y; frames are halved as for the rocket.
	 */
	private void drawBullets(Graphics graphics) {
		for (int i = projectiles.shots.length - 1; i >= 0; i--) {
			if (projectiles.shots[i].state != 0) {
				switch (projectiles.shots[i].state) {
				case 1:
				case 2:
					// Draw bullet
					graphics.drawImage(weaponImages[projectiles.shots[i].frame], 
							projectiles.shots[i].x, projectiles.shots[i].y,
							Graphics.VCENTER | Graphics.HCENTER);
					break;
				case 3:
					// Draw blast effect
					drawBlast(graphics, projectiles.shots[i].x, projectiles.shots[i].frame >> 1);
					break;
				case 4:
					// Draw plane blast effect
					drawPlaneBlast(graphics, 
							projectiles.shots[i].x,
							projectiles.shots[i].y,
							projectiles.shots[i].frame >> 1);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Blasts are always anchored to the bottom edge at y 260, whatever height the hit happened at;
	 * frames outside 0 to 3 draw nothing.
	 */
	private void drawBlast(Graphics graphics, int x, int frame) {

		if (frame >= 0 && frame < 4) {
			graphics.drawImage(blastImages[frame], 
					x, 260,
					Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	/**
	 * Like drawBlast, a frame outside 0-3 draws nothing.
	 */
	final void drawPlaneBlast(Graphics graphics,int x, int y, int frame) {
		if (frame >= 0 && frame < 4) {
			graphics.drawImage(planeBlastImages[frame], x, y, Graphics.HCENTER | Graphics.VCENTER);
		}

	}



	/**
	 * Health pips run from x 13 + 5 * health down to 18, so health 3 draws at 28, 23 and 18. Kills
	 * end at x 116, the dash starts at 118 and the target count level * 25 + 25 ends at 142,
	 * giving "kills-25" on level 0.
	 */
	private void drawHud(Graphics graphics) {
		graphics.drawImage(panelImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		for (int i = player.health; i > 0; i--) {
			graphics.drawImage(healthImage, 13 + 5 * i, 18, Graphics.TOP | Graphics.LEFT);
		}
		drawNumber(graphics, manager.board.kills, 116, 20);

		drawNumber(graphics, (manager.board.level)*25 + 25, 142, 20);

		graphics.drawImage(dashImage, 118, 20, Graphics.TOP | Graphics.LEFT);
		drawNumber(graphics, manager.board.score, 220, 20);
		
	}

	// Digits are always drawn at y = 20
	private void drawNumber (Graphics graphics, int value, int x, int y) {
		// Draws the least significant digit first and steps 5 px left each time, right-anchored:
		// 305 at x 220 puts 5 at 220, 0 at 215 and 3 at 210. The do-while draws a single 0 for
		// value 0.
		int digit = 0;
		do {
			graphics.drawImage(numberImages[value % 10], 
					x - 5 * digit++, 20, Graphics.TOP | Graphics.RIGHT);
			value = value / 10;
		}
		while (value != 0);
	}



	private void drawMenuList(Graphics graphics) 
	{

		// Up to nine lines from offset are drawn 10 px apart from y 95, skipping null entries and
		// indexes past the end.
		scrollMenu.painter.setImage(scrollMenu.bodyFont, 2);

		// Draw visible menu items
		int itemY = 95;
		for (int i = scrollMenu.offset; i < scrollMenu.offset + 9; i++) {
			if (i < scrollMenu.lines.length && scrollMenu.lines[i] != null) {
				scrollMenu.canvas.font.drawString(graphics, scrollMenu.lines[i], SCREEN_W/2, 
						itemY + 10 * (i - scrollMenu.offset),
						Graphics.VCENTER | Graphics.HCENTER);
			}
		}

		// Draw blinking scroll indicators if needed
		if (scrollMenu.blink) {
			if (scrollMenu.offset + 9 < scrollMenu.lines.length) {
				scrollMenu.painter.drawText(graphics, "}", SCREEN_W/2, 230);
			} else if (scrollMenu.offset > 0) {
				scrollMenu.painter.drawText(graphics, "{", SCREEN_W/2, 230);
			}
		}
		scrollMenu.blink = !scrollMenu.blink;
	}


    private void drawScoreNumber(Graphics graphics, int value, int x, int y) 
    {

    	// Same right-to-left digit layout as drawNumber but 12 px apart and at the given y.
    	int digit = 0;

    	do {
    		graphics.drawImage(scorecardImages[value % 10], 
    				x - 12 * digit++, y,
    				Graphics.TOP | Graphics.RIGHT);
    		value = value / 10;


    	}
    	while (value != 0);

    }

	// ==================== FIELDS ====================
	// Game state
	int state;
	/**
	 * Fill width is loadProgress * 5 px, so 20 fills the loading bar.
	 */
	int loadProgress;

	MainMenu menu;
	/**
	 * Not set by the constructor; every key event and the game screens dereference it.
	 */
	GameManager manager;
	ScrollingList scrollMenu; 
	
	HighScores highScores;
	
	CountrySelectScreen picker;
	/**
	 * Only drawWorld reads it; setState resets it to false.
	 */
	boolean paused = false;

	// Rendering
	private TextPainter textRenderer;  
	Thread thread;

	// Game objects
	GameLogic player;            // Player gun
	EffectPool overlay;            // Visual effects
	BoatManager boats;             // Enemy boats
	Sequencer soldiers;            // Enemy soldiers
	Collider projectiles;             // Projectiles
	PlaneManager planes;          // Enemy planes
	Cursor rocket;                    // Rocket

	// Media
	Player introPlayer;
	private Player blastPlayer;
	private Player gunPlayer;
	/**
	 * Kept between 0 and 5 by the menu keys; times 20 gives the VolumeControl level and times 5
	 * the width of the lit volume bar.
	 */
	public int volume = 5;
	/**
	 * Fetched again from the intro player on each volume change.
	 */
	public VolumeControl volumeControl;
	/**
	 * Set to false to end the run loop.
	 */
	boolean running = true;
	
}
