package com.livescribe.penlet;

/**
 * Stand-in for the pen platform: the pen's log, written to standard error. Debug lines are
 * written only when the system property pen.debug is true.
 */
public class Log {

	public void error(String text) {
		System.err.println("error: " + text);
	}

	public void debug(String text) {
		if (Boolean.getBoolean("pen.debug"))
			System.err.println("debug: " + text);
	}
}
