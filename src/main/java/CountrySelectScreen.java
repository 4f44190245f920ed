/*
 * Draws a letter picker: a title, a scrolling row of letter labels between two arrows, and the
 * names listed under the current letter. pageIndex picks the letter and selectedIndex the name
 * within it; labels, names, arrows and both font images must be set before paint runs.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class CountrySelectScreen {
	
	Image normalFont;
	Image selectedFont;
	Image arrows[];
	int pageIndex;
	int selectedIndex;
	String labels[];
	String names[][];
	GameManager manager;

	CountrySelectScreen() {
		normalFont = null;
		selectedFont = null;
		pageIndex = 0;
		selectedIndex = 0;
	}

	/**
	 * Labels are laid out in one row of 15, 10 pixels apart, and the entry at pageIndex is
	 * highlighted.
	 */
	public final void paint(Graphics g, TextPainter t) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 240, 260);
		t.setImage(normalFont, 1);
		t.drawText(g,"select your country", 120, 10);
		// From pageIndex 15 on, the row shifts so the current label sits in the last slot:
		// pageIndex 20 shows labels 6 to 20, with 20 highlighted.
		for (int i = 0; i < 15; i++)
			if (pageIndex < 15) {
				if (i == pageIndex) {
					t.setImage(selectedFont, 1);
					t.drawText(g,labels[i], 18 + i * 10, 30);
				} else {
					t.setImage(normalFont, 1);
					t.drawText(g, labels[i], 18 + i * 10, 30);
				}
			} else if (i == 14) {
				t.setImage(selectedFont, 1);
				t.drawText(g, labels[i + (pageIndex - 14)], 18 + i * 10, 30);
			} else {
				t.setImage(normalFont, 1);
				t.drawText(g, labels[i + (pageIndex - 14)], 18 + i * 10, 30);
			}
		
		// arrows[1] goes left of the row and arrows[0] right.
		g.drawImage(arrows[1], 4, 29, Graphics.TOP | Graphics.LEFT);
		g.drawImage(arrows[0], 230, 29, Graphics.TOP | Graphics.LEFT);

		// Lists the names under the current label from y 50, with selectedIndex highlighted.
		for (int i = 0; i < names[pageIndex].length; i++) {
			if (i == selectedIndex) {
				t.setImage(selectedFont, 1);
				t.drawText(g, names[pageIndex][i], 120, 50 + i * 10);
			} else {
				t.setImage(normalFont, 1);
				t.drawText(g, names[pageIndex][i], 120, 50 + i * 10);
			}
		}

	}
}
