/*
 * Keeps five reusable Effect slots and paints each slot whose type is nonzero, using images held
 * by the owning canvas.
 */
import javax.microedition.lcdui.Graphics;

final class EffectPool {

	Effect entries[];
	int index;
	final GameCanvas owner;

	EffectPool(GameCanvas canvas) {
		owner = canvas;
		index = 0;
		entries = new Effect[5];
		for (int i = 0; i < 5; i++)
			entries[i] = new Effect(this);

	}

	final void paintEntries(Graphics graphics) {
		for (int i = 0; i < 5; i++)
			if (entries[i].type != 0)
				switch (entries[i].type) {
				case 1:
					graphics.drawImage(entries[i].pool.owner.splashImage,
							entries[i].x, entries[i].y, Graphics.BOTTOM | Graphics.HCENTER);
					break;

				case 2:
					graphics.drawImage(entries[i].pool.owner.impactImage,
							entries[i].x, entries[i].y, Graphics.BOTTOM | Graphics.HCENTER);
					break;

				case 3:
					// Frames 0 to 9 map two by two onto explosion images 0 to 4; other frames draw
					// nothing.
					if (entries[i].frame >= 0 && entries[i].frame < 10)
						graphics.drawImage(
								entries[i].pool.owner.explosionFrames[entries[i].frame >> 1],
								entries[i].x, entries[i].y, Graphics.BOTTOM | Graphics.HCENTER);
					break;

				case 5:
					entries[i].pool.owner.drawPlaneBlast(graphics,
							entries[i].x, entries[i].y, entries[i].frame >> 1);
					break;

				// Type 4 and any other unlisted type draw nothing here.
				default:
					break;
				}

	}
}
