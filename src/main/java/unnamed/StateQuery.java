package unnamed;

/**
 * The <code>StateQuery</code> interface defines 
 * a contract that determines whether or not the CalculatorEngine is busy or ready.
 */
public interface StateQuery extends Category {

	/**
	 * <code>isReady</code> Determines whether this CalculatorEngine is presently ready or not 
	 * @return boolean
	*/
	
    boolean isReady();

    /**
	 * <code>isBusy</code> Determines whether this CalculatorEngine is busy or not 
	 * @return boolean
	 */
    boolean isBusy();
    
}
