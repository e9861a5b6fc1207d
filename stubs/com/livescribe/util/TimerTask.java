package com.livescribe.util;

/**
 * Stand-in for the pen platform: a task run by a Timer.
 */
public abstract class TimerTask extends java.util.TimerTask {
}
