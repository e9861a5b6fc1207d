package unnamed;

/**
 * The <code>ResultsListener</code> class defines methods 
 * that are called by the CalculatorEngine when a result is available.
 */
public interface ResultListener {
	
	/**
	 * <code>notifyFinalResult</code>. Sends a callback with the formatted value.
	 * @param source - There are categories of types such as CorMath,Scientific,Statistical and Financial.
	 * @param value - This is the result of successfully executed expression
	 * 
	 * */
	void notifyFinalResult(Category source, String value);
	
	/**
	 * <code>notifyError</code>. Sends a callback for categories (CorMath,Scientific,Statistical and Financial) when they fail.
	 * @param source - There are categories of types such as CorMath,Scientific,Statistical and Financial.
	 * @param values - This is the result of failed expression.
	 */
	void notifyError(Category source, String values);
	
	/**
	 * <code>notifyException</code>	. Sends a callback for categories (CorMath,Scientific,Statistical and Financial) when they completely fail.
	 * @param source - There are categories of types such as CorMath,Scientific,Statistical and Financial.
	 * @param exception - This is the stack of failed expression.
	 */
	void notifyException(Category source, CalculatorException exception);
}
