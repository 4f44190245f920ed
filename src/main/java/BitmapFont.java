import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A font file (.fnt) is a PNG glyph strip in the format TextUtil draws: the 95 printable ASCII
 * characters side by side, of one width, height pixels tall.
 */
final class BitmapFont {

	private final Image strip;

	private BitmapFont(Image strip) {
		this.strip = strip;
	}

	static BitmapFont load(String path, int height) throws IOException {
		Image image = Image.createImage(path);
		return new BitmapFont(Image.createImage(image, 0, 0, image.getWidth(), height, 0));
	}

	final void drawString(Graphics g, String text, int x, int y, int anchor) {
		TextUtil.drawImageText(g, text, x, y, anchor, strip);
	}
}
