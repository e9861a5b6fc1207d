package com.livescribe.display;

/**
 * Stand-in for the pen platform: a screen that paints itself into a Graphics.
 */
public abstract class Canvas {

	// the Display this canvas was last made current on
	Display display;

	public abstract void paint(Graphics g);

	/**
	 * Paints again while this canvas is the one its Display shows.
	 */
	public void repaint() {
		if (null != display)
			display.show(this);
	}

	/**
	 * Called when another canvas takes the display.
	 */
	protected void notifyHidden(Display d) {
	}
}
