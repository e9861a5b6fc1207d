package unnamed;

import java.util.Stack;

/**
 * The operand and operator stacks of an algebraic entry. Pushing an
 * operator evaluates what precedence and parentheses allow; each
 * evaluation is handed to the engine's <b>processStackEntry</b>.
 */
public class ExpressionStack
{
	/**
	 * Operand values, as Double.
	 */
	public Stack operands = new Stack();

	/**
	 * Pending operators, as Key: open parentheses and binary operators.
	 */
	public Stack operators = new Stack();

	// plain text of the operand a binary operator was entered on
	private String operandText;

	/**
	 * Each evaluation is handed to this engine's processStackEntry.
	 */
	private CalculatorEngine2 engine;

	/**
	 * @param level byte - nesting level of the stack; the engine keeps one flat stack
	 * @param outer ExpressionStack - the enclosing stack, null for the outermost
	 * @param engine CalculatorEngine2 - the engine that evaluates the operators
	 */
	public ExpressionStack(byte level, ExpressionStack outer, CalculatorEngine2 engine)
	{
		this.engine = engine;
	}

	public void push(double value)
	{
		operands.push(Double.valueOf(value));
	}

	/**
	 * Removes and returns the top operand; an empty stack gives 0, since
	 * the engine reads the top right after an error has cleared the stack.
	 * @return double
	 */
	public double pop()
	{
		return operands.empty() ? 0 : ((Double) operands.pop()).doubleValue();
	}

	/**
	 * Returns the top operand, or 0 on an empty stack.
	 * @return double
	 */
	public double peek()
	{
		return operands.empty() ? 0 : ((Double) operands.peek()).doubleValue();
	}

	public void pushOperand(double value)
	{
		push(value);
	}

	public double popOperand()
	{
		return pop();
	}

	public double peekOperand()
	{
		return peek();
	}

	/**
	 * Pushes an operator and evaluates what it allows: an open paren is
	 * kept; a close paren evaluates down to its open paren and drops it;
	 * equals evaluates all that is pending; a binary operator first
	 * evaluates the pending binary operators of equal or higher
	 * precedence and is kept; any other key is evaluated at once.
	 * @param opr Key
	 */
	public void pushOperator(Key opr)
	{
		if(Key.equalsKey == opr)
		{
			// These loops end only if processStackEntry removes one operator on each call.
			while(!operators.empty())
				engine.processStackEntry(this);
			return;
		}
		if(Key.closeParenKey == opr)
		{
			// A close paren with no open one evaluates everything pending.
			while(!operators.empty() && (Key.openParenKey != peekOperator()))
				engine.processStackEntry(this);
			// The guard lets an unmatched close paren drop nothing.
			if(!operators.empty())
				operators.pop();
			return;
		}
		if(!opr.isEnabled())
		{
			// Equal precedence is evaluated first, which makes operators left-associative: 10-4-4
			// does 10-4 before the second minus is kept, giving 2, not 10. A higher-precedence
			// operator waits instead: in 2+3*4 the plus stays pending.
			while(!operators.empty() && !peekOperator().isEnabled() &&
			      (peekOperator().getPrecedence() >= opr.getPrecedence()))
				engine.processStackEntry(this);
		}
		operators.push(opr);
		// Enabled keys other than an open paren act at once, so processStackEntry takes the key
		// just pushed.
		if(opr.isEnabled() && (Key.openParenKey != opr))
			engine.processStackEntry(this);
	}

	public Key popOperator()
	{
		// An empty stack gives null rather than throwing.
		return operators.empty() ? null : (Key) operators.pop();
	}

	public Key peekOperator()
	{
		return operators.empty() ? null : (Key) operators.peek();
	}

	public void pushOperandText(String text)
	{
		// Only the latest text is kept; a new operand replaces it.
		operandText = text;
	}

	public String getOperandText()
	{
		return operandText;
	}

	/**
	 * @return true while an open parenthesis waits for its close
	 */
	public boolean hasOpenParen()
	{
		// True while any open paren is pending, at any depth.
		return operators.contains(Key.openParenKey);
	}

	/** Empties both stacks and forgets the operand text. */
	public void clear()
	{
		operands.removeAllElements();
		operators.removeAllElements();
		operandText = null;
	}
}
