package unnamed;

import java.util.Random;

/**
This class handles the desktop calculator scientific operations, using
information passed to it from an expression stack and sometimes also
using information from the calculator engine

   Trigonometric results are rounded to 20 places.
* */
public class ScientificOperation
{
	private MathWrapper mathFunctions;
	//remember the exponent used in the last power operation
	private double storedExponent;

	public ScientificOperation()
	{
		mathFunctions = new MathWrapper();
		storedExponent = 0;
	}

	/**
	 * Rounding to 20 places trims trig results such as a tiny nonzero sin(pi).
	 */
	private double roundResult(double value)
	{
		int numPlaces = 20;
		return CalculatorEngine2.roundTo(value, numPlaces);
	}

	/**
	 * Returns a reference to the MathFunction implementation the ScientificOperations uses.
	 * @return The object containing the implementation.
	 */
	public MathWrapper getMathFunctions()
	{
		return mathFunctions;
	}


	/**
	   Logs the value as a debug line
	*/
	private void logDebug(String message)
	{
		System.out.println("**SciOperation**: "+message);
	}

	private double toRadians(CalculatorEngine e, double value)
	{
		AngleMode angleMode;

		angleMode = e.getAngleMode();

		if(AngleMode.DEGREES == angleMode)
			return value * 0.017453292519943295;  //convert from degrees to rad (pi/180).
		else if(AngleMode.GRADIANS == angleMode)
			return value * 0.015707963267948967;   //convert from gradians to rad (pi/200).
		else
			return value;
	}

	private double fromRadians(CalculatorEngine e, double value)
	{
		AngleMode angleMode;

		angleMode = e.getAngleMode();

		if(AngleMode.DEGREES == angleMode)
			return value / 0.017453292519943295;  //convert from rad to degrees.
		else if(AngleMode.GRADIANS == angleMode)
			return value / 0.015707963267948967;   //convert from rad to gradians.
		else
			return value;
	}

	/**
	 * Handles basic scientific operations with one operand.
	 * @param operator   Enum identifying the operation.
	 * @param stack   This is the top item on the stack.
	 * @param calc A reference the CalculatorEngine that can be used to get information
	 *  about the calculator state. Also allows the scientific operation to modify its state.
	 */
	public void evaluate(Key operator, ExpressionStack stack, CalculatorEngine2 calc)
	{
		if(operator == FunctionKey.pi)
			stack.push(Math.PI);
		else if(operator == FunctionKey.random)
			stack.push(new Random().nextDouble());
		else
		{
			double top;
			top = stack.pop();

			if(operator == FunctionKey.sine)
				stack.push(roundResult(sine(calc, top)));
			else if(operator == FunctionKey.arcSine)
				stack.push(roundResult(arcSine(calc, top)));
			else if(operator == FunctionKey.cosine)
				stack.push(roundResult(cosine(calc, top)));
			else if(operator == FunctionKey.arcCosine)
				stack.push(roundResult(arcCosine(calc, top)));
			else if(operator == FunctionKey.tangent)
				stack.push(roundResult(tangent(calc, top)));
			else if(operator == FunctionKey.arcTangent)
				stack.push(roundResult(arcTangent(calc, top)));
			else if(operator == FunctionKey.factorial)
				stack.push(factorial(top));
			else if(operator == FunctionKey.percent)
				stack.push(0.01 * top);
			else if(operator == FunctionKey.square)
			{
				// A nonzero workValue with workCounter 0 is pushed instead of squaring, and the
				// top already popped is dropped; the work state is then consumed.
				if(calc.workCounter == 0 && calc.workValue != 0)
				{
					stack.push(calc.workValue);
					calc.workCounter = -1;
					calc.workValue = 0;
				} else
					stack.push(mathFunctions.power(top, 2));
			} else if(operator == FunctionKey.squareRoot)
			{
				if(calc.workCounter == 0 && calc.workValue != 0)
				{
					stack.push(calc.workValue);
					calc.workCounter = -1;
					calc.workValue = 0;
				} else
					stack.push(Math.sqrt(top));
			} else if(operator == FunctionKey.reciprocal)
				stack.push(1 / top);
			else if(operator == FunctionKey.log10)
				stack.push(mathFunctions.log10(top));
			else if(operator == FunctionKey.naturalLog)
				stack.push(mathFunctions.naturalLog(top));
			else if(operator == FunctionKey.powerOfTen)
				stack.push(mathFunctions.power(10, top));
			else if(operator == FunctionKey.exponential)
				stack.push(mathFunctions.power(Math.E, top));
			else if(operator == FunctionKey.enterExponent)
				stack.push(stack.pop() * mathFunctions.power(10.0, top));
			else if(operator == FunctionKey.power)
			{
				// Power takes the base from below the exponent, so x Enter y gives x^y.
				double origTop = stack.pop();

				if((0d == origTop) && (top < 0.0))
				{
					calc.signalError("Invalid Entry");        //0^(negative) is undefined for all y
				} else
				{
					stack.push(mathFunctions.power(origTop, top));
					// The exponent is kept so powerOfBase can raise a new value to it later.
					storedExponent = top;
				}
			}
		}
	}

	private double sine(CalculatorEngine e, double v)
	{
		AngleMode angleMode;

		angleMode = e.getAngleMode();

		if(AngleMode.DEGREES == angleMode)
		{
			// The long cast truncates toward zero, e.g. -370 gives -10, which becomes 350.
			// Fractional angles keep their fraction, so only exact multiples hit the special cases
			// below.
			double normAngle = v - ((long) v / 360) * 360; //normalize to a -/+ 360 then + 360 if negative, as integer
			if(normAngle < -1)
				normAngle += 360;
			// Exact zeros where Math.sin of the converted radians would give a tiny nonzero value.
			if((0 == normAngle) || (180 == normAngle))
				return 0;
			else
				return Math.sin(v * 0.017453292519943295);    //convert from degrees to rad.

		} else if(AngleMode.GRADIANS == angleMode)
		{
			double normAngle = v - ((long) v / 400) * 400; //normalize to a -/+ 400 then + 400 if negative, as integer
			if(normAngle < -1)
				normAngle += 400;
			if((0d == normAngle) || (200d == normAngle))
				return 0;
			else
				return Math.sin(v * 0.015707963267948967);   //convert from gradians to rad.

		} else if(AngleMode.RADIANS == angleMode)
		{
			if((Math.PI == v) || (-Math.PI == v))
				return 0;
			else
				return Math.sin(toRadians(e, v));
		} else
			return Math.sin(toRadians(e, v));
	}

	private double cosine(CalculatorEngine e, double v)
	{
		AngleMode angleMode;

		angleMode = e.getAngleMode();

		if(AngleMode.DEGREES == angleMode)
		{
			double normAngle = v - ((long) v / 360) * 360; //normalize to a -/+ 360 then + 360 if negative, as integer
			if(normAngle < -1)
				normAngle += 360;
			if((90 == normAngle) || (270 == normAngle))
				return 0;
			else
				return Math.cos(v * 0.017453292519943295);    //convert from degrees to rad.

		} else if(AngleMode.GRADIANS == angleMode)
		{
			double normAngle = v - ((long) v / 400) * 400; //normalize to a -/+ 400 then + 400 if negative, as integer
			if(normAngle < -1)
				normAngle += 400;
			if((100d == normAngle) || (300d == normAngle)) // cos(100)=0 and cos(300)=0
				return 0;
			else if(200d == normAngle)
				return -1;
			else
				return Math.cos(v * 0.015707963267948967);   //convert from gradians to rad.

		} else if(AngleMode.RADIANS == angleMode)
		{
			return Math.cos(toRadians(e, v));
		} else
			return Math.cos(toRadians(e, v));
	}

	private double tangent(CalculatorEngine e, double v)
	{
		AngleMode angleMode = e.getAngleMode();

		if(AngleMode.DEGREES == angleMode)
		{
			double normAngle = v - ((long) v / 360) * 360; //normalize to a -/+ 360 then + 360 if negative, as integer
			if(normAngle < -1)
				normAngle += 360;
			if((0 == normAngle) || (180 == normAngle))
				return 0;
			else if((45 == normAngle) || (225 == normAngle))
				return 1;
			else if((135 == normAngle) || (315 == normAngle))
				return -1;
			else
				return Math.tan(v * 0.017453292519943295);    //convert from degrees to rad.

		} else if(AngleMode.GRADIANS == angleMode)
		{
			double normAngle = v - ((long) v / 400) * 400; //normalize to a -/+ 400 then + 400 if negative, as integer
			if(normAngle < -1)
				normAngle += 400;
			if((0d == normAngle) || (200d == normAngle))
				return 0;
			else if((50d == normAngle) || (250d == normAngle))
				return 1;
			else if((150d == normAngle) || (350d == normAngle))
				return -1;
			else
				return Math.tan(v * 0.015707963267948967);   //convert from gradians to rad.

		} else if(AngleMode.RADIANS == angleMode)
		{
			if((Math.PI == v) || (-Math.PI == v))
				return 0;
			else
				return Math.tan(toRadians(e, v));
		} else

			return Math.tan(toRadians(e, v));
	}

	private double arcSine(CalculatorEngine e, double v)
	{
		AngleMode angleMode = e.getAngleMode();

		if(AngleMode.DEGREES == angleMode)
		{
			if(0.5 == v)
				return 30d;
			else if(-0.5 == v)
				return -30d;
			else return mathFunctions.arcSin(v) / 0.017453292519943295;
		} else if(AngleMode.GRADIANS == angleMode)
		{
			if(1d == v)
				return 100d;
			else if(-1d == v)
				return -100d;
			else
			return mathFunctions.arcSin(v) / 0.015707963267948967;
		} else
		{
			return fromRadians(e,mathFunctions.arcSin(v));
		}
	}

	private double arcCosine(CalculatorEngine e, double v)
	{
		AngleMode angleMode = e.getAngleMode();

		if(AngleMode.DEGREES == angleMode)
		{
			if(0.5 == v)
				return 60d;
			else if(-0.5 == v)
				return 120d;
			else return mathFunctions.arcCos(v) / 0.017453292519943295;
		}
		else if(AngleMode.GRADIANS == angleMode)
		{
			if(0d == v) // arccos(0) = 100 gradians
				return 100d;
			else if(-1d == v)
				return 200d;
			else
			return mathFunctions.arcCos(v) / 0.015707963267948967;
		}
		else
		{
			return fromRadians(e,mathFunctions.arcCos(v));
		}
	}

	private double arcTangent(CalculatorEngine e, double v)
	{
		AngleMode angleMode = e.getAngleMode();

		if(AngleMode.GRADIANS == angleMode)
		{
			if(1d == v)
				return 50.0;
			else if(-1d == v)
				return -50.0;
			else
			return mathFunctions.arcTan(v) / 0.015707963267948967;
		} else
			return fromRadians(e, mathFunctions.arcTan(v));
	}

	private double factorial(double v)
	{
		logDebug("factorial of: "+v+"");

		double count = 1;
		double total = 1;

		// Multiplies 1..ceil(v); a fraction counts as the next integer, e.g. 3.5 gives 24, and v
		// below 1 gives 1.
		while(count < v + 1)
		{
			total *= count;
			count++;
		}
		return total;
	}

	/**
	 * Calculate the power of a base, and put the result (top result in the stack)
	 * @param stack the stack to use.
	 */
	public void powerOfBase(ExpressionStack stack)
	{
		double base = stack.pop();

		stack.push(mathFunctions.power(base, storedExponent));
	}

	/** Resets the stored exponent to 0. */
	public void reset()
	{
		storedExponent = 0;
	}

}
