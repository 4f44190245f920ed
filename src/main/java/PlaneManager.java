/**
 * The enemy plane. state is how near it is: 0 not there, 1 and 2 nearer; it is drawn with image
 * type. It comes when the board says it is due, fires the rocket at the gun now and then, and is
 * gone once shot down (active 0).
 */
final class PlaneManager {

	final Cursor rocket;
	int active;
	int state;
	int type;
	int x;
	int y;
	int health;
	private int steps;
	private int dx = 2;

	PlaneManager(Cursor rocket) {
		this.rocket = rocket;
	}

	/** Whether (px, py) lies within w across and h up or down of (x, y). */
	static boolean isHit(int px, int py, int x, int y, int w, int h) {
		return px >= x - w && px <= x + w && py >= y - h && py <= y + h;
	}

	final void move(boolean due) {
		if (active == 0) {
			state = 0;
			if (due) {
				active = 1;
				state = 1;
				health = 3;
				type = Board.random.nextInt(3);
				x = 20;
				y = 60;
				steps = 0;
			}
			return;
		}
		if (++steps == 60)
			state = 2;
		x += dx;
		if (x < 20 || x > 220)
			dx = -dx;
		if (rocket.state == 0 && Board.random.nextInt(25) == 0) {
			rocket.state = 1;
			rocket.frame = 0;
			rocket.x = x;
			rocket.y = y << 1;
		}
	}
}
