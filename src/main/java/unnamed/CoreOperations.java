package unnamed;

/**
 * Handles the core keys: the four binary operations, negation and clear,
 * and the repeat of the last binary operation for a repeated equals.
 */
public class CoreOperations
{
	// the last binary operation and its right operand, for a repeated equals
	private Key lastOperator;
	/**
	 * The right operand is kept, not the result, so each repeated equals applies it again.
	 */
	private double lastOperand;

	/** Forgets the last binary operation. */
	public void reset()
	{
		lastOperator = null;
		lastOperand = 0;
	}

	/**
	 * Evaluates a core key on the stack.
	 * @param operator the key to evaluate
	 * @param stack the stack to take the operands from and push the result to
	 * @param calc the engine the key was entered on
	 */
	public void evaluate(Key operator, ExpressionStack stack, CalculatorEngine2 calc)
	{
		if(Key.negateKey == operator)
			stack.push(-stack.pop());
		else if(Key.clearKey == operator)
			stack.push(0);  // the engine has already emptied the stack
		else if(!operator.isEnabled())
		{
			// The right operand is on top, so it is popped first: for 10 - 4 this pops 4, then 10.
			lastOperand = stack.pop();
			lastOperator = operator;
			stack.push(apply(operator, stack.pop(), lastOperand));
		}
	}

	/**
	 * Applies the last binary operation again, with its last right operand, to the top value:
	 * 5 + 3 = = gives 11.
	 * @param stack the stack whose top value is used
	 * @param calc the engine the equals was entered on
	 */
	public void repeatLast(ExpressionStack stack, CalculatorEngine2 calc)
	{
		// With no binary operation since reset, an equals leaves the top value untouched.
		if(null != lastOperator)
			stack.push(apply(lastOperator, stack.pop(), lastOperand));
	}

	// Division by zero gives an infinite value, which the engine reports as "Infinite".
	private double apply(Key operator, double left, double right)
	{
		if(Key.addKey == operator)
			return left + right;
		else if(Key.subtractKey == operator)
			return left - right;
		else if(Key.multiplyKey == operator)
			return left * right;
		// Keys reach here only as binary operators from evaluate; any but add, subtract and
		// multiply divides.
		return left / right;
	}
}
