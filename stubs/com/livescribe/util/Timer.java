package com.livescribe.util;

/**
 * Stand-in for the pen platform: runs TimerTasks on a daemon thread of java.util.Timer.
 */
public class Timer extends java.util.Timer {

	public Timer() {
		super(true);
	}
}
