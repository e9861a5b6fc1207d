package unnamed;

/**
 * Representing a Parsing Exception, which also encompasses math errors.
 */
public class CalcParseException extends CalculatorException {
	
	/**
	 * Default no parameter constructure 
	 */
	public CalcParseException() {}
    
	/**
	 * Constructor with error message passed in as a String
	 * @param message String
	 */
	public CalcParseException(String message) {
		// The message is handed to CalculatorException.
		super(message);
	}
}
