package unnamed;

/**
 * Raised by the calculator engine when an entry or a calculation fails; the message is the text
 * the display shows, such as "Invalid Entry".
 */
public class CalculatorException extends RuntimeException {

	/**
	 * Default no parameter constructor
	 */
	public CalculatorException() {}

	/**
	 * Constructor with error message passed in as a String
	 * @param message String
	 */
	public CalculatorException(String message) {
		// CalculatorPenlet shows this message as the error text, so it must be display text.
		super(message);
	}
}
