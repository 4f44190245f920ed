/**
 * The landing boats: they cross the water to the shore rocking, land their soldiers into the
 * Sequencer and leave.
 */
final class BoatManager {

	final Sequencer soldiers;
	final BoatEntity[] boatList = new BoatEntity[4];

	BoatManager(Sequencer soldiers) {
		this.soldiers = soldiers;
		for (int i = 0; i < boatList.length; i++)
			boatList[i] = new BoatEntity();
	}

	final void move() {
		for (int i = 0; i < boatList.length; i++) {
			BoatEntity boat = boatList[i];
			switch (boat.state) {
			case 0:
				if (Board.random.nextInt(60) == 0) {
					boat.state = 1;
					boat.frame = 0;
					boat.x = 30 + Board.random.nextInt(180);
					boat.y = 200;
					boat.soldierCount = 1 + Board.random.nextInt(6);
				}
				break;
			case 1:
				if (boat.y > 120) {
					boat.y--;
					boat.frame = (boat.frame + 1) % 6;
				} else {
					// At the shore (frame 6) the soldiers land after a while, then the boat leaves.
					boat.frame = 6;
					if (Board.random.nextInt(20) == 0) {
						soldiers.land(boat.x, boat.y, boat.soldierCount);
						boat.soldierCount = 0;
						boat.state = 2;
					}
				}
				break;
			default:
				boat.y++;
				boat.frame = (boat.frame + 1) % 6;
				if (boat.y > 200)
					boat.state = 0;
				break;
			}
		}
	}
}
