package com.livescribe.display;

/**
 * Stand-in for the pen platform: records what is drawn, as text in drawing order.
 */
public class Graphics {

	private final int clipWidth;

	private final Font font = new Font();

	private final StringBuffer drawn = new StringBuffer();

	Graphics(int clipWidth) {
		this.clipWidth = clipWidth;
	}

	public void clearRect(int x, int y, int width, int height) {
		drawn.setLength(0);
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public Font getFont() {
		return font;
	}

	public void drawString(String text, int x, int y, int anchor) {
		add(text);
	}

	/**
	 * Lines are not text, so nothing is recorded.
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
	}

	public void drawImage(Image image, int x, int y) {
		add("[" + image + "]");
	}

	private void add(String text) {
		if (drawn.length() > 0)
			drawn.append(' ');
		drawn.append(text);
	}

	String getDrawn() {
		return drawn.toString();
	}
}
