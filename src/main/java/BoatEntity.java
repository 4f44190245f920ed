/**
 * A landing boat: state 0 free, 1 crossing to the shore, 2 leaving; frame 0-5 rocking, 6 at the
 * shore with its passengers.
 */
final class BoatEntity {

	int state;
	int frame;
	int x;
	int y;
	int soldierCount;
}
