/**
 * The soldiers' shots: state 1 or 2 flying (frame is the weapon image 0-3), 3 blast at the
 * bottom, 4 shot down.
 */
final class Collider {

	final Cursor[] shots = new Cursor[8];
	GameManager manager;

	Collider() {
		for (int i = 0; i < shots.length; i++)
			shots[i] = new Cursor();
	}

	/** A flying shot near (x, y) is shot down. */
	static boolean hitUnits(int x, int y, Collider collider) {
		for (int i = 0; i < collider.shots.length; i++) {
			Cursor shot = collider.shots[i];
			if ((shot.state == 1 || shot.state == 2) && PlaneManager.isHit(x, y, shot.x, shot.y, 5, 6)) {
				shot.state = 4;
				shot.frame = 0;
				return true;
			}
		}
		return false;
	}

	/** Fires a shot from (x, y) into a free slot, if there is one. */
	final void fire(int x, int y, int weapon) {
		for (int i = 0; i < shots.length; i++)
			if (shots[i].state == 0) {
				shots[i].state = 1;
				shots[i].frame = weapon;
				shots[i].x = x;
				shots[i].y = y;
				return;
			}
	}

	/** Flying shots fall; one that reaches the bottom costs a life. Blasts end after eight frames. */
	final void move() {
		for (int i = 0; i < shots.length; i++) {
			Cursor shot = shots[i];
			if (shot.state == 1 || shot.state == 2) {
				shot.y += 3;
				if (shot.y >= 250) {
					shot.state = 3;
					shot.frame = 0;
					manager.checkLives();
				}
			} else if (shot.state != 0 && ++shot.frame >= 8) {
				shot.state = 0;
			}
		}
	}
}
