/*
 * Holds what a text screen shows. load picks a title and a line array from two tables indexed in
 * step and puts the scroll offset back to the top. painter and canvas are fixed at construction,
 * while the fonts, the lines, offset and blink stay open fields.
 */
import javax.microedition.lcdui.Image;

/**
 * The text screens: the lines of one text, scrolled by offset, with a blinking scroll mark.
 */
final class ScrollingList {

	/**
	 * Indexed in step with TEXTS; a null title belongs to a text shown without one: the briefing,
	 * the Reset notice and the save prompt.
	 */
	static final String[] TITLES = { null, "About", null, null, "Help" };
	static final String[][] TEXTS = {
			{ "MISSION BRIEFING", "", "Enemy boats are crossing", "the water to land troops", "on the shore.",
					"Sink the boats, shoot the", "soldiers and shoot down", "their shots and rockets.",
					"Every shot that reaches", "you costs a life.", "When enough soldiers fall", "their plane comes:",
					"shoot it down to clear", "the level.", "", "Select: start" },
			{ "A coastal defence game.", "", "Hold the shore against", "boats, soldiers and", "the plane.", "",
					"Select: back" },
			{ "Reset clears the Top 5", "back to its start values.", "", "Continue to reset it,", "Back to keep it." },
			{ "Do you want to save", "your score?" },
			{ "Arrows or 2 4 6 8: aim", "Select or 5: fire", "#: pause and go on", "*: game menu", "",
					"Soldiers: 10 points", "Boats: 20 points", "Planes: 50 points", "Level cleared: 100",
					"", "An enemy shot or rocket", "that reaches the bottom", "costs a life.", "",
					"Select: back" } };

	final TextPainter painter;
	final GameCanvas canvas;
	Image bodyFont;
	Image titleFont;
	String title;
	String[] lines;
	int offset;
	boolean blink;

	ScrollingList(TextPainter painter, GameCanvas canvas) {
		this.painter = painter;
		this.canvas = canvas;
	}

	/** 0 mission briefing, 1 About, 2 Reset notice, 3 save your score, 4 Help. */
	final void load(int text) {
		// There is no bounds check, so text must be 0 to 4 or the array access throws
		// ArrayIndexOutOfBoundsException.
		title = TITLES[text];
		lines = TEXTS[text];
		// Resetting offset makes every newly loaded text start at its first line, even after an
		// earlier text was scrolled.
		offset = 0;
	}
}
