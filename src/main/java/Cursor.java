/**
 * A falling projectile: the plane's rocket, and each enemy shot in the Collider. As the rocket:
 * state 1 flying, 2 blast at the bottom, 3 shot down; y is in half pixels.
 */
final class Cursor {

	int state;
	int x;
	int y;
	int frame;
	GameManager manager;

	/** A flying rocket near (x, y) is shot down. */
	final boolean checkHit(int px, int py) {
		if (state == 1 && PlaneManager.isHit(px, py, x, y >> 1, 6, 8)) {
			state = 3;
			frame = 0;
			return true;
		}
		return false;
	}

	final void move() {
		if (state == 1) {
			y += 5;
			if (y >> 1 >= 250) {
				state = 2;
				frame = 0;
				manager.checkLives();
			}
		} else if (state != 0 && ++frame >= 8) {
			state = 0;
		}
	}
}
