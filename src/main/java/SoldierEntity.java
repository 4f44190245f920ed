/**
 * A soldier on the shore: status 0 is a free slot; state is the animation frame 0-6 and size 0-3
 * how near it stands.
 */
final class SoldierEntity {

	int status;
	int state;
	int size;
	int x;
	int y;
	int dx;
}
