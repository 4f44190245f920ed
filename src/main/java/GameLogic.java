/**
 * Holds the player's aim point, health and firing state, and turns each shot into an effect. fire
 * tests the plane first, then the rocket, units and board by height, and puts the resulting type
 * into the pool's current slot.
 */
final class GameLogic {

	boolean active = true;
	int frames;
	GameManager manager;
	int aimX;
	int aimY;
	int fireState;
	int health;
	int moveDirection;
	boolean locked;

	GameLogic() {
		aimX = 50;
		aimY = 180;
		health = 7;
		fireState = 0;
		frames = 0;
	}

	/**
	 * Resolves one shot at (aimX, aimY) into an effect type: 5 plane destroyed, 4 rocket, unit
	 * or boat, 3 plane or shore, 1 or 2 open ground by height.
	 */
	final void fire() {
		fireState = 1;
		int startX = aimX;
		int startY = aimY;

		int i = 0;
		EffectPool overlay = manager.canvas.overlay;
		Board board = manager.board;
		boolean planeHit = false;
		PlaneManager planes = board.canvas.planes;
		if (planes.active == 0)
			planeHit = false;
		else {
			// The box sizes passed to isHit grow with plane state, from 16 by 2 and 3 by 5 at
			// state 0 to 49 by 3 and 7 by 12 at state 2.
			switch (planes.state) {
			case 0:
				if (PlaneManager.isHit(startX, startY, planes.x,
						planes.y + 1, 16, 2))
					planeHit = true;
				else if (PlaneManager.isHit(startX, startY,
						planes.x, planes.y, 3, 5))
					planeHit = true;
				break;

			case 1:
				if (PlaneManager.isHit(startX, startY, planes.x,
						planes.y + 1 + 1, 24 + 8, 2 + 1))
					planeHit = true;
				else if (PlaneManager.isHit(startX, startY,
						planes.x, planes.y + 1, 4 + 1, 6 + 2))
					planeHit = true;
				break;

			case 2:
				if (PlaneManager.isHit(startX, startY, planes.x,
						planes.y + 4, 49, 2 + 1))
					planeHit = true;
				else if (PlaneManager.isHit(startX, startY,
						planes.x, planes.y + 2, 4 + 3, 10 + 2))
					planeHit = true;
				break;

			default:
				break;
			}
			if (planeHit) {
				planes.health--;
				// Each hit costs the plane one health; the hit that reaches zero deactivates it,
				// and the board later moves to phase 1.
				if (planes.health <= 0) {
					planes.active = 0;
					i = 5;
				} else {
					i = 3;
				}
			}
		}
		if (i == 0) {
			if (board.canvas.rocket.checkHit(startX, startY))
				i = 4;
			else if (Collider.hitUnits(startX, startY, board.canvas.projectiles))
				i = 4;
			else if (startY > 104) {
				if (startY > 110) {
					if (startY <= 130) {
						if (board.hitsBoat(startX, startY)) {
							board.hits++;
							i = 4;
						} else if (board.hitsShore(startX, startY))
							i = 3;
						else
							i = 2;
					} else if (board.hitsBoat(startX, startY)) {
						board.hits++;
						i = 4;
					} else {
						i = 1;
					}
				} else if (board.hitsShore(startX, startY))
					i = 3;
				else
					i = 2;
			} else if (board.hitsShore(startX, startY))
				i = 3;
			else
				i = 4;
		} else if (i == 5) {
			board.setPhase(1);
		}
		// A busy slot drops the effect and leaves index unchanged, though the sound still plays;
		// slot 0 serves only the first shot.
		Effect effect = overlay.entries[overlay.index];
		if (effect.type == 0) {
			effect.frame = 0;
			effect.x = startX;
			effect.y = startY;
			effect.type = i;
			// slot index cycles through 1..4
			if (overlay.index >= 4)
				overlay.index = 1;
			else
				overlay.index++;
		}
		manager.canvas.startSound(1);
	}
}
