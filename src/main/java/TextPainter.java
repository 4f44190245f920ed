/*
 * Draws strings with a font image in one of two drawing modes chosen through setImage.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TextPainter {
	final void setImage(Image image, int i) {
		fontImage = image;
		mode = i;
	}

	final void drawText(Graphics g, String text, int x, int y) {
		// Nothing is drawn without a font, with y outside -7 to 259, or in a mode other than 1 or
		// 2.
		if (y > -8 && y < 260 && fontImage != null)
			switch (mode) {
			case 1:
				TextUtil.drawStyled(g, text, x, y, Graphics.TOP | Graphics.LEFT, 0, fontImage);
				break;
			case 2:
				TextUtil.drawImageText(g, text, x, y, Graphics.TOP | Graphics.LEFT, fontImage);
				break;
			}
	}

	private Image fontImage;
	private int mode;

	TextPainter() {
		new TextUtil();
		TextUtil.init();
	}
}
