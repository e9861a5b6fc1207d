package unnamed;

/**
 * The <code>FinancialKeypad</code> class defines methods 
 * that are called by the CalculatorEngine when a keypad is available for financial calculations.
 */
public interface FinancialKeypad extends Category {
	
	/**
	 * <code>handleFinancialKey</code>. Handles a financial key press.
	 * @param finKey 
	 * 
	 * */
	void handleFinancialKey(FinancialKey finKey);
	
	/**
	 * <code>isFinancialMode</code> boolean. Whether in a financial mode.
	 * 
	 * */
	boolean isFinancialMode();
	
}
