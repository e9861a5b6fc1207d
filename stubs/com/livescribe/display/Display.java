package com.livescribe.display;

/**
 * Stand-in for the pen platform: the pen's 96 x 18 pixel screen. It keeps, as text, the strings
 * and images that the current canvas drew when it was last painted.
 */
public class Display {

	private Canvas current;

	private String shown = "";

	public static int getWidth() {
		return 96;
	}

	public static int getHeight() {
		return 18;
	}

	public Canvas getCurrent() {
		return current;
	}

	/**
	 * Shows the canvas: it is painted, and the one it replaces is told it is hidden.
	 */
	public synchronized void setCurrent(Canvas canvas) {
		Canvas hidden = current;
		current = canvas;
		canvas.display = this;
		show(canvas);
		if ((null != hidden) && (hidden != canvas))
			hidden.notifyHidden(this);
	}

	synchronized void show(Canvas canvas) {
		if (canvas == current) {
			Graphics g = new Graphics(getWidth());
			canvas.paint(g);
			shown = g.getDrawn();
		}
	}

	/**
	 * @return what the current canvas drew, in drawing order, images as [LABEL]
	 */
	public synchronized String getShownText() {
		return shown;
	}
}
