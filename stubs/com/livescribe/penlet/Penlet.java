package com.livescribe.penlet;

/**
 * Stand-in for the pen platform: an application on the pen. The pen's runtime (here PenHost)
 * starts it, hands it written quick commands and pen-downs on paper areas, and stops it.
 */
public abstract class Penlet {

	public final Log logger = new Log();

	private final PenletContext context = new PenletContext();

	public PenletContext getContext() {
		return context;
	}

	public abstract void start();

	/**
	 * A handwritten quick command: params[1] is the recognized text, params[2] its Rectangle.
	 */
	public abstract void quickCommand(int command, Object[] params);

	public abstract void penDown(Region region);

	public abstract void stop();
}
