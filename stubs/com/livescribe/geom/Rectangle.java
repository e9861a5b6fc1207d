package com.livescribe.geom;

/**
 * Stand-in for the pen platform: a rectangle on the page, handed on to java.awt.Rectangle.
 */
public class Rectangle extends java.awt.Rectangle {

	public Rectangle(int x, int y, int width, int height) {
		super(x, y, width, height);
	}
}
