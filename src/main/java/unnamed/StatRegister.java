/*
 * Keeps a register of up to 200 numbers taken from the expression stack and answers statistics
 * keys from it: mean, sample and population standard deviation from the register, and nPr and nCr
 * from the top two stack operands. Every key goes through evaluate, which pops its inputs, pushes
 * any result back onto the stack, and reports bad input through the calculator's signalError. The
 * static helpers read the register's elements as Double objects.
 */
package unnamed;

import java.util.Vector;

public class StatRegister
{
	private Vector values;
	/**
	 * Register size recorded by the last isModified call that saw a change. Because only the size
	 * is compared, a remove followed by an add reads as unmodified.
	 */
	private int lastSize;

	public StatRegister()
	{
		values = new Vector();
		lastSize = 0;
	}

	private void logMessage(String message)
	{
	}

	/**
	 * Reading this has a side effect: a change is reported once, since lastSize is updated before
	 * returning true.
	 */
	public boolean isModified()
	{
		if(values.size() != lastSize)
		{
			logMessage("dataModInStatReg: size!=modCount, returning true");
			lastSize = values.size();
			return true;
		} else
		{
			logMessage("dataModInStatReg: size==modCount, returning false");
			return false;
		}
	}

	public synchronized boolean hasData()
	{
		if(null != values && values.size() >= 1)
			return true;
		else
			return false;
	}

	private synchronized void logRegister()
	{
		int i;
		String status = "empty";

		if(values.size() > 0)
		{
			status = "";
			for(i = 0; i < values.size(); i++)
			{
				status = status.concat(values.elementAt(i).toString() + ",");
			}
		}

		logMessage("**Register** Size: "+values.size()+" Elements: "+status);
	}

	public void evaluate(Key operator, ExpressionStack stack, CalculatorEngine2 calc)
	{
		if(StatisticsKey.permutations == operator)
		{
			// With fewer than two operands nothing is popped and the key has no effect.
			if(1 < stack.operands.size())
			{
				//must be 2 items on stack
				//doing 5 Enter 3 nPr should return 60
				double nR = stack.pop();
				double n = stack.pop();

				logMessage("evalOp: nPr: "+n+" P "+ nR);

				if(!calc.isIntegral(String.valueOf(n)) || !calc.isIntegral(String.valueOf(nR)))
				{
					logMessage("evalOp: nPr: found decimal error");
					calc.signalError("Invalid Entry");
				}
				//errors:
				//neg factorial
				else if(n - nR < 0)
				{
					logMessage("evalOp: nPr: neg factorial error");
					calc.signalError("Invalid Entry");
				}
				//must be nR>=0
				else if((n < 0) || (nR < 0))
					calc.signalError("Invalid Entry");
				else if(round(n, 0) == 0 || round(nR, 0) == 0)    //must be unsigned
					stack.push(1);
				else if((n < nR) || (n == 0))
					calc.signalError("Invalid Entry");
				else
				{
					// For 5 nPr 3: nMinusR is 2 and the loop multiplies 5*4*3 = 60.
					double result = this.permutations(round(n, 0), round(nR, 0));
					logMessage("evalOp: nPr: result is: "+ result);
					stack.push(result);
				}
			}

		} else if(StatisticsKey.combinations == operator)
		{
			if(1 < stack.operands.size())
			{
				//must be 2 items on stack
				//doing 5 Enter 3 nCr should return 120/(3!(5-3)!) = 10

				double nR = stack.pop();
				double n = stack.pop();

				logMessage("evalOp: nCr: "+n+" P "+ nR);

				if(!calc.isIntegral(String.valueOf(n)) || !calc.isIntegral(String.valueOf(nR)))
				{
					logMessage("evalOp: nCr: found decimal error");
					calc.signalError("Invalid Entry");
				}
				//errors:
				//neg factorial
				else if(n - nR < 0)
				{
					logMessage("evalOp: nCr: neg factorial error");
					calc.signalError("Invalid Entry");
				}
				//must be nR>=0
				else if((n < 0) || (nR < 0))
					calc.signalError("Invalid Entry");
				//( n! / nR!(n-nR)! )
				else if(round(n, 0) == 0 || round(nR, 0) == 0)    //must be unsigned
					stack.push(1);
				else if((n < nR) || (n == 0))
					calc.signalError("Invalid Entry");
				else
				{
					// Divides nPr by r!, so 5 nCr 3 gives 60 / 6 = 10.
					double result = this.permutations(round(n, 0), round(nR, 0)) / this.factorial(nR);
					logMessage("evalOp: nCr: result is: "+ result);
					stack.push(result);
				}
			}

		} else if(StatisticsKey.statAdd == operator)
		{
			//ENTER...
			if(values.size() < 200)
			{
				// When the register is full, the top value is not popped and stays on the stack.
				double input = stack.pop();
				values.addElement(new Double(input));
				logMessage("StatOp.ENTER added: "+input);
				logRegister();
			} else
				logMessage("StatOp.ENTER failed, Register is full at size: "+values.size());

		} else if(StatisticsKey.statRemove == operator)
		{
			//REMOVE...
			double remParam = stack.pop();
			int i;
			int isize = values.size();

			// Removes only the first entry exactly equal to the popped value. The loop stops right
			// after the removal, so the shifted indices are never read. If nothing matches, the
			// popped value is dropped.
			for(i = 0; i < isize; i++)
			{
				if(remParam == toDouble(values.elementAt(i)))
				{
					values.removeElementAt(i);
					logMessage("StatOp.REMOVED removed: "+remParam);
					logRegister();
					break;
				}
			}

		} else if(StatisticsKey.statClear == operator)
		{
			//CLEAR
			values.removeAllElements();

		} else if(StatisticsKey.mean == operator)
		{
			//MEAN
			logMessage("Hello from MEAN!");
			logMessage("Size of vector: = "+ values.size());
			if(values.size() > 0)
			{
				double mean;
				mean = (sum(values) / values.size());
				stack.push(mean);
			} else
				calc.signalError("Invalid Entry");

		} else if(StatisticsKey.sampleStdDev == operator)
		{
			//SX
			/* Algorithm, where sum(x^2) is the sum of squares,
			          sum(x) is simply the sum and there are n data points
			          double sd = Math.sqrt ( (sum(x^2) - (sum(x)^2)/n) / (n-1) ); */

			int size = values.size();

			if(size > 1)
			{
				// Divides the squared deviations by n-1, so at least two values are needed. For 2
				// and 4 the mean is 3, the deviations sum to 2, and the result is sqrt(2).
				double std = Math.sqrt(sumOfSquaredDeviations(values) / (size - 1));
				stack.push(std);
			} else
				calc.signalError("Invalid Entry");

		} else if(StatisticsKey.populationStdDev == operator)
		{
			//SY
			int size = values.size();

			if(size > 1)
			{
				double sum = sum(values);
				// Uses the one-pass form (sum of squares - sum²/n) / n. For 2 and 4: (20 - 36/2) /
				// 2 = 1, so the result is 1.
				double std = Math.sqrt( (sumOfSquares(values) - (sum*sum)/size) / size);
				stack.push(std);
			} else
				calc.signalError("Invalid Entry");
		}


	}

	//nPr=(n!)/(n-r)!)  then do n!, (subtract r then factorial it)
	public static double permutations(double n, double r)
	{
		// The int casts truncate, so fractional inputs lose their fractions here.
		final int nMinusR = (int) (n - r);

		double out = 1;
		int n2 = (int) n;


		for(; n2 > nMinusR; n2--)
		{
			out *= n2;
		}

		return out;
	}

	public static double factorial(double a)
	{
		// Negative input also gives 1. A fractional input multiplies only up to its floor, so 3.5
		// gives 6.
		if(a < 1.0)
			return 1.0;

		double out = 1;
		long in = 1;

		while(in <= a)
		{
			out *= in;
			in += 1;
		}

		return out;
	}

	public static double sum(Vector values)
	{
		double total = 0;
		int size = values.size();

		for(int i = 0; i < size; i++)
		{
			total += toDouble(values.elementAt(i));
		}
		return total;
	}

	public static double sumOfSquares(Vector values)
	{
		double total = 0;
		int size = values.size();

		for(int i = 0; i < size; i++)
		{
			total += toDouble(values.elementAt(i)) * toDouble(values.elementAt(i));
		}
		return total;
	}

	public static double sumOfSquaredDeviations(Vector values)
	{
		int size = values.size();
		// With an empty vector the mean is NaN, but the loop never runs, so the result is 0.
		double mean = sum(values) / size;
		double total = 0;
		double dataPoint = 0;

		for(int i = 0; i < size; i++)
		{
			dataPoint = toDouble(values.elementAt(i)) - mean;
			total += dataPoint * dataPoint;
		}
		return total;
	}

	public static double toDouble(Object d)
	{
		// Throws ClassCastException unless the element is a Double; statAdd only stores Doubles.
		return ((Double) d).doubleValue();
	}

	public double round(double value, int numplaces)
	{
		return CalculatorEngine2.roundTo(value, numplaces);
	}

	public void clear()
	{
		values.removeAllElements();
	}

}
