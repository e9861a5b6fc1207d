package unnamed;

public class FinanceOperation
{
	private boolean recallMode = false;
	public boolean assigned = false;

	private double lastValue = 0;

	//Solve for overall variables.
	private double payment;
	private double periods;
	private double paymentsPerYear;
	private double presentValue;
	private double futureValue;
	private double interest;
	private double periodFactor;    //Either 1 for end interest rate mode
	// or 1+ interest rate for beginning interest rate mode
	private boolean endMode = true;

	private boolean inputPending;

	private CalculatorEngine2 calculator;

	public FinanceOperation(CalculatorEngine2 c)
	{
		calculator = c;
		futureValue = 0;
		interest = 0;
		presentValue = 0;
		payment = 0;
		periodFactor = 1;
		paymentsPerYear = 12;
		periods = 0;
		inputPending = false;
	}

	private void logMessage(String message)
	{
	}


	public boolean isBeginMode()
	{
		// True after the beginMode key, false after endMode or construction.
		if(false == this.endMode)
			return true;

		return false;
	}

	private void setLastValue(double value)
	{
		lastValue = value;
	}

	/**
	 * A value counts as entered when a digit entry is pending or the last operator was equals;
	 * otherwise the financial key solves for its variable instead of assigning it.
	 */
	public boolean isValueEntered(ExpressionStack stack, CalculatorEngine2 calc)
	{
		// The display text is compared by reference, so this only matches when the engine hands
		// back the same string instance it stored on error.
		if(calc.getDisplayValue() != "Invalid Entry" &&
				(
					(true == inputPending) ||
					(calc.lastOperator == Key.equalsKey)
				)
				)

			return true;
		else
			return false;
	}

	public void setPending()
	{
		inputPending = true;
	}

	/**
	 * Each financial variable key works in one of three ways: recall (after the RECALL key), solve
	 * (no value entered) or assign (pops the entered value). inputPending is always cleared on
	 * exit, so every key press consumes the pending entry.
	 */
	public void evaluate(Key key, ExpressionStack stack, CalculatorEngine2 calculator)
	{

		logMessage("evalOp finance: "+key.getLabel());

		if(FinancialKey.interestRate == key)
		{
			if(true == recallMode)
			{
				logMessage("recall interest");
				stack.push(interest);

				recallMode = false;
				assigned = false;
				setLastValue(interest);

			} else if(false == isValueEntered(stack, calculator))
			{
				// The search helper treats a factor of exactly 1 as end-of-period payments; 2 is
				// simply some other value, which selects beginning-of-period payments.
				double paymentTiming = 0;
				if(true == isBeginMode())
					paymentTiming = 2;
				else
					paymentTiming = 1;


				double iInt = getInterestRate(presentValue, futureValue, payment, periods, paymentTiming, paymentsPerYear);

				// -9999.99 is the sentinel getInterestRate returns when its search does not
				// converge.
				if(-9999.99 == iInt)
				{
					logMessage("InterestCalc: error from getInterestRate, returning invalid entry");
					calculator.signalError("Invalid Entry");
				} else
				{

					double rounded = round(iInt, 3);
					logMessage("InterestCalc: success from getInterestRate: interest ("+rounded+")");
					interest = rounded;
					stack.push(interest);
					setLastValue(interest);
				}

			} else
			{
				logMessage("assign interest to" + stack.peek());
				interest = stack.pop();
				assigned = true;
				setLastValue(interest);
			}
		} else if(FinancialKey.paymentsPerYear == key)
		{
			if(true == recallMode)
			{
				logMessage("recall payments per year");
				stack.push(paymentsPerYear);

				recallMode = false;
				assigned = false;
				setLastValue(paymentsPerYear);

			} else if(false == isValueEntered(stack, calculator))
			{

				logMessage("solve for payments per year");

				// not supported


				setLastValue(paymentsPerYear);

			} else
			{
				logMessage("assign payments per year to" + stack.peek());
				paymentsPerYear = stack.pop();
				assigned = true;
				setLastValue(paymentsPerYear);
			}
		} else if(FinancialKey.payment == key)
		{
			if(true == recallMode)
			{
				logMessage("recall payment");
				stack.push(payment);

				recallMode = false;
				assigned = false;
				setLastValue(payment);

			} else if(false == isValueEntered(stack, calculator))
			{

				logMessage("solve for payment");
				//payment=-r(PV+(PV+FV)/((1+r)^n-1))/k

				//compute 100r
				double ipr = interest / (100 * paymentsPerYear);

				double out = 0;

				if((interest > 100) || (interest < -100))
				{
					calculator.signalError("Invalid Entry");
				} else
				{
					// With a zero rate the annuity formula divides by zero, so the payment is just
					// the total to cover spread evenly over the periods.
					if(ipr != 0.0)
					{
						out = -1.0 * ipr * (presentValue + (presentValue + futureValue) / (power((1.0 + ipr), periods) - 1.0)) / periodFactor;

					} else
						out = -1.0 * (presentValue + futureValue) / (periods);

					stack.push(round(out, 2));
					payment = round(out, 2);
					setLastValue(payment);
				}

			} else
			{
				logMessage("assign payment to" + stack.peek());
				payment = stack.pop();
				assigned = true;
				setLastValue(payment);
			}
		} else if(FinancialKey.futureValue == key)
		{
			if(true == recallMode)
			{
				logMessage("recall future value");
				stack.push(futureValue);

				recallMode = false;
				assigned = false;
				setLastValue(futureValue);

			} else if(false == isValueEntered(stack, calculator))
			{

				logMessage("solve for future value");

				//compute 100r
				double ipr = interest / (100 * paymentsPerYear);

				double out = 0;

				if((interest > 100) || (interest < -100))
				{
					calculator.signalError("Invalid Entry");
				} else
				{
					//FV=(pmt*k)/r - (1+r)^n*((pmt*k)/r+PV), or -(PV+pmt*k*n) at a zero rate
					if(ipr != 0.0)
						out = ((payment * periodFactor / ipr) - power(1.0 + ipr, periods) * (((payment * periodFactor) / ipr) + presentValue));
					else
						out = -1.0 * (presentValue + payment * periodFactor * periods);

					stack.push(round(out, 2));
					futureValue = round(out, 2);
					setLastValue(futureValue);
				}

			} else
			{
				logMessage("assign future value to" + stack.peek());
				futureValue = stack.pop();
				assigned = true;
				setLastValue(futureValue);
			}
		} else if(FinancialKey.presentValue == key)
		{
			if(true == recallMode)
			{
				logMessage("recall present value");
				stack.push(presentValue);

				recallMode = false;
				assigned = false;
				setLastValue(presentValue);

			} else if(false == isValueEntered(stack, calculator))
			{

				logMessage("solve for present value");

				//compute 100r
				double ipr = interest / (100 * paymentsPerYear);

				double out = 0;

				if((interest > 100) || (interest < -100))
				{
					calculator.signalError("Invalid Entry");
				} else
				{
					//PV=((pmt*k)/r - FV)*(1/((1+r)^n)) - (pmt*k)/r, or -(FV+pmt*k*n) at a zero rate
					if(ipr != 0.0)
						out = (((payment * periodFactor) / ipr - futureValue) * 1.0 / power((1.0 + ipr), periods) - ((payment * periodFactor) / ipr));
					else
						out = -1.0 * (futureValue + payment * periodFactor * periods);

					stack.push(round(out, 2));
					presentValue = round(out, 2);
					setLastValue(presentValue);
				}

			} else
			{
				logMessage("assign present value to " + stack.peek());
				presentValue = stack.pop();
				assigned = true;
				setLastValue(presentValue);
			}
		} else if(FinancialKey.periods == key)
		{
			if(true == recallMode)
			{
				logMessage("recall number periods");
				stack.push(periods);

				recallMode = false;
				assigned = false;
				setLastValue(periods);

			} else if(false == isValueEntered(stack, calculator))
			{

				logMessage("solve for number periods");

				//compute 100r
				double ipr = interest / (100 * paymentsPerYear);

				double out = 0;

				if((ipr > 1) || ipr < -100)
				{
					calculator.signalError("Invalid Entry");
				} else
				{
					// Periods solve from the annuity equation; the quotient of two base-10 logs
					// gives the log in base 1+ipr. The result is not rounded, unlike the other
					// solved values. At a zero rate the payments alone cover PV+FV.
					if(ipr != 0.0)
						out = (log((payment * periodFactor - futureValue * ipr) / ((presentValue * ipr) + (payment * periodFactor))) / log(1.0 + ipr));
					else
						out = -1.0 * (presentValue + futureValue) / (payment * periodFactor);

					stack.push(out);
					periods = out;
					setLastValue(periods);
				}

			} else
			{
				logMessage("assign number periods to" + stack.peek());
				periods = stack.pop();
				assigned = true;
				setLastValue(periods);
			}
		}
		else if(FinancialKey.beginMode == key)
		{

			// periodFactor is computed from the interest in effect now; changing the rate later
			// does not update it until beginMode is pressed again.
			periodFactor = 1.0 + (interest / (100 * paymentsPerYear));
			logMessage("FinancialOp.BEGIN: set k to 1+ipr: k: '"+periodFactor+"'");
			if(true == endMode)
				endMode = false;
		} else if(FinancialKey.endMode == key)
		{

			periodFactor = 1.0;
			logMessage("FinancialOp.END: set k to 1: k: '"+periodFactor+"'");
			if(false == endMode)
				endMode = true;
		} else if(FinancialKey.financeClear == key)
		{
			//CLEAR Operator
			logMessage("CLEAR Operator");

			futureValue = 0;
			interest = 0;
			presentValue = 0;
			payment = 0;
			periodFactor = 1;
			paymentsPerYear = 12;
			periods = 0;
			recallMode = false;


		} else if(FinancialKey.financeRecall == key)
		{
			//RECALL operator
			logMessage("RECALL Operator");
			recallMode = true;
		}
		inputPending = false;
	}

	/**
	 * Finds the interest rate that yields a future value closest
	 * to the given future value.
	 * @param presentValue The beginning monetary value
	 * @param futureValue The ending monetary value
	 * @param payment How much to pay per period
	 * @param periods How many compounding periods
	 * @param k payment timing factor passed on to futureValueOf
	 * @param ppy payments per year
	 * @return The interest rate in percent, or -9999.99 if no rate was found
	 **/
	private double getInterestRate(double presentValue, double futureValue, double payment, double periods, double k, double ppy)
	{

		// Fixed-iteration search: starting at 30 percent it steps by 1, and each time the
		// future-value residual changes sign it steps back across and divides the step by 10.
		final int MAX_LOOPS = 200;
		double LOW_RATE = -9999.99;
		double minDelta = 5.0;
		boolean backwards, upward;
		double interest;
		double fv1, fv2;
		double step = 1;

		interest = 30;            // 30% initial guess

		//   Guarantees that first time through loop, index is 0
		int loopCount = 0;
		//   Compute future value for a given interest rate using helper
		fv1 = futureValueOf(presentValue, toPeriodRate(interest, ppy), periods, payment, k, futureValue);
		//   and again with slightly different interest rate
		fv2 = futureValueOf(presentValue, toPeriodRate(interest + minDelta, ppy), periods, payment, k, futureValue);

		// The search direction depends on the sign of the first future value
		// and on whether the future value grows with the interest rate.
		if(fv1 > 0)
			upward = (fv2 > fv1);
		else
			upward = !(fv2 > fv1);

		backwards = (fv1 < 0);

		while(loopCount < MAX_LOOPS)
		{
			fv1 = futureValueOf(presentValue, toPeriodRate(interest, ppy), periods, payment, k, futureValue);

			if((backwards && (0 < fv1)) || ((false == backwards) && (0 > fv1)))
			{


				if(upward)
					interest += step;
				else
					interest -= step;

				step /= 10;
			} else
			{

				if(upward)
					interest -= step;
				else
					interest += step;
			}

			loopCount++;
		}

		// Only the residual from the last iteration decides success; more than 0.001 from zero
		// counts as no solution.
		double fvAbs = abs(fv1);

		if(fvAbs > .001)
		{
			return LOW_RATE;
		}

		return interest;
	}

	/**
	 * @return Future value of a periodic payment (annuity)
	 * and a lump sum present value, where a constant
	 * interest rates is used per compounding period. Parameters
	 * are passed per period, not per year. For example, if the
	 * annual interest rate were specified as 12, and the
	 * compounding period were monthly, the corresponding interest
	 * rate period passed to this function would be .01.
	 * @param presentValue A monetary value at the beginning of the period
	 * @param interest  A rate, expressed per compounding period
	 * (e.g., monthly), as a decimal number between 0 and 1
	 * @param payments The number of compounding periods
	 * @param payment The amount to pay per compounding period
	 * @param k 1 when payments are made at the end of each period; any other
	 * value treats payments as made at the beginning of each period.
	 * @param futureValue The value at the end of the compounding period
	 **/
	private double futureValueOf(double presentValue, double interest, double payments, double payment, double k, double futureValue)
	{
		double annuityCompoundFactor = power(1.0 + interest, payments);

		// End mode: ordinary annuity. Any other k: annuity due, each payment earning one extra
		// period, hence the (1 + interest) factor.
		if(k == 1)
			return presentValue * annuityCompoundFactor + k * payment * ((annuityCompoundFactor - 1.0) / interest) + futureValue;
		else
		{
			return presentValue * annuityCompoundFactor + payment * (1 + interest) * ((annuityCompoundFactor - 1.0) / interest) + futureValue;
		}
	}

	/**
	 * Percent per year to decimal per period, e.g. 6 and 12 give 0.005.
	 */
	private double toPeriodRate(double rate, double periodsPerYear)
	{
		return (rate / 100.0) / periodsPerYear;
	}

	private double abs(double d)
	{
		if(d < 0.0)
			return -d;

		return d;
	}

	public double round(double value, int num)
	{
		return CalculatorEngine2.roundTo(value, num);
	}

	public double power(double x, double y)
	{
		return calculator.getSciOperations().getMathFunctions().power(x, y);
	}

	public double log(double value)
	{
		return calculator.getSciOperations().getMathFunctions().log10(value);
	}

	public void reset()
	{
		logMessage("ResetOperation");
		futureValue = 0;
		interest = 0;
		presentValue = 0;
		payment = 0;
		periodFactor = 1;
		paymentsPerYear = 12;
		periods = 0;
		inputPending = false;
	}
}
