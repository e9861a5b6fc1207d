package com.livescribe.i18n;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Stand-in for the pen platform: the number symbols of the pen's locale, which is US English here.
 */
public class Formatter {

	private final DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);

	public static Formatter getFormatter() {
		return new Formatter();
	}

	public char getDigitGroupingSymbol() {
		return symbols.getGroupingSeparator();
	}

	public char getDecimalPointSymbol() {
		return symbols.getDecimalSeparator();
	}
}
