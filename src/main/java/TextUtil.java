import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text from a glyph strip: an image holding the 95 printable ASCII characters (32 to 126)
 * side by side in that order, each of the same width, as tall as the image.
 */
final class TextUtil {

	/** Nothing to set up: the glyphs are cut from the strip as they are drawn. */
	static void init() {
	}

	static void drawStyled(Graphics g, String text, int x, int y, int anchor, int style, Image strip) {
		drawImageText(g, text, x, y, anchor, strip);
	}

	/** Honours the anchors HCENTER, RIGHT, VCENTER and BOTTOM; LEFT and TOP are the default. */
	static void drawImageText(Graphics g, String text, int x, int y, int anchor, Image strip) {
		int w = strip.getWidth() / 95;
		int h = strip.getHeight();
		if ((anchor & Graphics.HCENTER) != 0)
			x -= text.length() * w / 2;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= text.length() * w;
		if ((anchor & Graphics.VCENTER) != 0)
			y -= h / 2;
		else if ((anchor & Graphics.BOTTOM) != 0)
			y -= h;
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i) - 32;
			if (c > 0 && c < 95)
				g.drawRegion(strip, c * w, 0, w, h, 0, x + i * w, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
