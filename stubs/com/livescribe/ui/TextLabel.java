package com.livescribe.ui;

import com.livescribe.display.Canvas;
import com.livescribe.display.Display;
import com.livescribe.display.Graphics;

/**
 * Stand-in for the pen platform: a screen that shows one text.
 */
public class TextLabel extends Canvas {

	private String text = "";

	public void draw(String text) {
		this.text = text;
		repaint();
	}

	/**
	 * The host's terminal shows a text of any length, so it needs no scrolling.
	 */
	public void draw(String text, boolean scroll) {
		draw(text);
	}

	public void paint(Graphics g) {
		g.clearRect(0, 0, Display.getWidth(), Display.getHeight());
		g.drawString(text, 0, 0, 0);
	}
}
