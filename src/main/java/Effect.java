/**
 * One slot of the EffectPool: type 0 is free, 1 splash, 2 impact, 3 explosion, 4 nothing drawn,
 * 5 plane blast.
 */
final class Effect {

	final EffectPool pool;
	int type;
	int x;
	int y;
	int frame;

	Effect(EffectPool pool) {
		this.pool = pool;
	}

	/** Advances the frame and frees the slot when the animation is over. */
	final void step() {
		if (type != 0 && ++frame > (type == 3 ? 9 : type == 5 ? 7 : 3))
			type = 0;
	}
}
