package com.livescribe.display;

/**
 * Stand-in for the pen platform: the display font, 6 pixels a character.
 */
public class Font {

	public int stringWidth(String text) {
		return 6 * text.length();
	}
}
