package com.livescribe.penlet;

import com.livescribe.app.calculator.CalculatorPenlet;
import com.livescribe.geom.Rectangle;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Host example standing in for the pen's runtime: it starts the calculator, hands it the pen
 * events read from standard input, one a line, and prints what the screen shows after each.
 * <pre>
 * write X Y W H TEXT   a handwritten quick command over the rectangle X,Y,W,H
 * tap X Y              a pen-down at that point, on the area registered there, if any
 * key ID               a pen-down on the printed keypad's area ID
 * </pre>
 */
public class PenHost {

	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		CalculatorPenlet penlet = new CalculatorPenlet();
		penlet.start();
		for (String line = in.readLine(); null != line; line = in.readLine())
			if (!line.trim().isEmpty())
				System.out.println("screen: " + event(penlet, line.trim()));
		penlet.stop();
	}

	/**
	 * Hands one event line to the penlet.
	 * @return what the current screen draws afterwards
	 */
	public static String event(CalculatorPenlet penlet, String line) {
		String[] words = line.split(" +", 6);
		if (words[0].equals("write")) {
			Rectangle bounds = new Rectangle(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
					Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			penlet.quickCommand(0, new Object[] { null, words[5], bounds });
		} else if (words[0].equals("tap")) {
			Region region = penlet.getContext().getCurrentRegionCollection()
					.regionAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			if (null != region)
				penlet.penDown(region);
		} else if (words[0].equals("key")) {
			penlet.penDown(new Region(Integer.parseInt(words[1])));
		}
		return penlet.display.getShownText();
	}
}
