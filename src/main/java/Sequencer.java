/**
 * The soldiers on the shore: they land from the boats, walk and now and then fire a shot into the
 * Collider.
 */
final class Sequencer {

	final Collider projectiles;
	final SoldierEntity[] soldierList = new SoldierEntity[20];

	Sequencer(Collider projectiles) {
		this.projectiles = projectiles;
		for (int i = 0; i < soldierList.length; i++)
			soldierList[i] = new SoldierEntity();
	}

	/** Lands count soldiers from a boat at (x, y) into free slots. */
	final void land(int x, int y, int count) {
		for (int i = 0; i < soldierList.length && count > 0; i++) {
			SoldierEntity soldier = soldierList[i];
			if (soldier.status == 0) {
				count--;
				soldier.status = 1;
				soldier.state = 0;
				soldier.x = x - 14 + (count % 3) * 10;
				soldier.y = y - 4 - (count / 3) * 2;
				soldier.dx = count % 2 == 0 ? 1 : -1;
			}
		}
	}

	/** Soldiers walk up the shore and along it, growing smaller as they go further. */
	final void move() {
		for (int i = 0; i < soldierList.length; i++) {
			SoldierEntity soldier = soldierList[i];
			if (soldier.status == 0)
				continue;
			soldier.state = (soldier.state + 1) % 7;
			soldier.x += soldier.dx;
			if (soldier.x < 10 || soldier.x > 230)
				soldier.dx = -soldier.dx;
			if (soldier.y > 70 && Board.random.nextInt(4) == 0)
				soldier.y--;
			soldier.size = Math.max(0, Math.min(3, (soldier.y - 60) / 16));
			if (Board.random.nextInt(80) == 0)
				projectiles.fire(soldier.x, soldier.y - 6, soldier.size);
		}
	}
}
