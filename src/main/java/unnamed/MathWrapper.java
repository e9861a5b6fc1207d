package unnamed;

import com.livescribe.util.MathFunctions;

/**
 * Thin pass-through to the library math routines so the calculator classes depend on one wrapper.
 */
public class MathWrapper
{
	/**
	 * Gives the arc sinus of
	 * @param value the value.
	 */
	public double arcSin(double value)
	{
		return MathFunctions.asin(value);
	}

	/**
	 * Gives the arc cosinus of
	 * @param value the value.
	 */
	public double arcCos(double value)
	{
		return MathFunctions.acos(value);
	}

	/**
	 * Gives the arc tangent of
	 * @param value the value.
	 */
	public double arcTan(double value)
	{
		return MathFunctions.atan(value);
	}

	/**
	 * Calculate value of a base number, elevated to an exponent.
	 * @param base the base number.
	 * @param exponent the exponent of the number.
	 * @return the value of the base number, elevated to an exponent.
	 */
	public double power(double base, double exponent)
	{
		return MathFunctions.pow(base, exponent);
	}

	/**
	 * Gives the natural logarithm of a number.
	 * @param value the value to take the natural logarithm of.
	 * @return the natural logarithm of a number.
	 */
	public double naturalLog(double value)
	{
		return MathFunctions.ln(value);
	}

	/**
	 * Gives the 10 based logarithm of a number.
	 * @param value the value to take the 10 based logarithm of.
	 * @return the 10 logarithm of a number.
	 */
	public double log10(double value)
	{
		// The library's log is used as the base-10 logarithm and ln as the natural one.
		return MathFunctions.log(value);
	}
}
