package unnamed;

/**
 * Implements memory operations on a memory cell - add,
 * subtract, recall and clear. Default value is zero.
 * */
public class Accumulator
{
	private double total;

	public Accumulator()
	{
		total = 0d;
	}

	/**
	 * Used when a memory operation has occured
	     *@param operator - enum to indicate which memory operation
	     *@param stack - the stack to check top value and recall operations.
	     */
	public void apply(Key operator, ExpressionStack stack)
	{
		// The top value is read without being popped, so add, subtract and clear leave the stack
		// as it was; recall pushes a second value.
		double value = stack.peek();

		if(MemoryKey.memoryAdd == operator) add(value);
		else if(MemoryKey.memorySubtract == operator) subtract(value);
		else if(MemoryKey.memoryRecall == operator) stack.push(getTotal()); //push the total to the stack
		else if(MemoryKey.memoryClear == operator) clear();
	}

	/** Adds value to the accumulator. */
	public void add(double value)
	{
		total += value;
	}

	/** Subtracts value from the accumulator. */
	public void subtract(double value)
	{
		total -= value;
	}

	/** Returns the accumulator's current value. */
	public double getTotal()
	{
		return total;
	}

	/** Resets the accumulator's value to 0.0. */
	public void clear()
	{
		total = 0d;
	}
}
