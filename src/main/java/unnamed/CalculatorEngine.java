package unnamed;

/**
 * CalculatorEngine - Engines extend this class.
 * Keypad methods are inherited.
 * Used to handle algebraic data entry.
 */
public abstract class CalculatorEngine implements Keypad {
	
	/**
	 * Handle algebraic entry
	 * @param value String
	 */
	public abstract void enterExpression(String value);
	
	/**
	 * Search Categories
	 * @return category_ Category
	 */
	public abstract Category findCategory(CategoryLabel category);
	
	/**
	 * Check if engine is in an error state
	 * @return boolean
	 */
	public abstract boolean isErrorState();
	
	/**
	 * Get current engine double value
	 * @return double
	 */
	public abstract double getValue();
	
	/**
	 * Check if engine has a pending operand
	 * and is waiting to be computed
	 * @return boolean
	 */
	public abstract boolean hasPendingOperation();
	
	/**
	 * Return engine busy state
	 * @return boolean
	 */
	public abstract boolean isBusy();
	
	/**
	 * Determine what angle mode the engine is in
	 * Instance of AngleMode (DEGREES, GRADIANS, RADIANS)
	 * @return AngleMode
	 */
	public abstract AngleMode getAngleMode();
	
	/**
	 * Get what the engine is displaying
	 * @return String
	 */
	public abstract String getDisplayValue();
	
	/**
	 * Clear the current display
	 */
	public abstract void clearEntry();
	
	/**
	 * Clear the entire display of the engine
	 */
	public abstract void clearAll();
}
