package com.livescribe.util;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Stand-in for the pen platform: the math library, handed on to java.lang.Math.
 */
public class MathFunctions {

	public static double asin(double value) {
		return Math.asin(value);
	}

	public static double acos(double value) {
		return Math.acos(value);
	}

	public static double atan(double value) {
		return Math.atan(value);
	}

	public static double pow(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	/** Natural logarithm. */
	public static double ln(double value) {
		return Math.log(value);
	}

	/** Base 10 logarithm. */
	public static double log(double value) {
		return Math.log10(value);
	}

	/**
	 * The value rounded for the 12-character display: 10 significant digits, leaving room for the
	 * sign and the point, as plain text.
	 */
	public static String roundDisplay(double value) {
		return new BigDecimal(value).round(new MathContext(10)).toPlainString();
	}
}
