package com.livescribe.display;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the pen platform: an icon. The placeholder files hold a short label in place of
 * the art, and the label is what a Graphics records when the image is drawn.
 */
public class Image {

	private final String label;

	private Image(String label) {
		this.label = label;
	}

	public static Image createImage(InputStream in) throws IOException {
		return new Image(new String(in.readAllBytes(), "UTF-8").trim());
	}

	public String toString() {
		return label;
	}
}
