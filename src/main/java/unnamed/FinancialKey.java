package unnamed;

/**
 * Financial Key is a Key with a special set of
 * keys used during present and future value calculations.
 */
public class FinancialKey extends Key{
	
	/**
	 * Number of paymentPeriods key
	 * Special Financial setting
	 */
	public static final FinancialKey periods = new FinancialKey("N");
	
	/**
	 * Set interestRate special key
	 * Special Financial setting
	 */
	public static final FinancialKey interestRate = new FinancialKey("I/Yr");
	
	/**
	 * Set presentValue special key
	 * Special Financial setting
	 */
	public static final FinancialKey presentValue = new FinancialKey("PV");
	
	/**
	 * Set paymentAmount special key
	 * Special Financial setting
	 */
	public static final FinancialKey payment = new FinancialKey("Pmt");
	
	/**
	 * Set futureValue special key
	 * Special Financial setting
	 */
	public static final FinancialKey futureValue = new FinancialKey("FV");
	
	/**
	 * Set paymentPeriods special key
	 * Special Financial setting
	 */
	public static final FinancialKey paymentsPerYear = new FinancialKey("P/Yr");
	
	/**
	 * Clear key: resets all financial values
	 * Special Financial setting
	 */
	public static final FinancialKey financeClear = new FinancialKey("FC", 0, (byte)0);
	
	/**
	 * Recall key: the next variable key shows its stored value
	 * Special Financial setting
	 */
	public static final FinancialKey financeRecall = new FinancialKey("FR", 0, (byte)0);
	
	/**
	 * Set BeginningOfMonth special key
	 * Special Financial setting
	 */
	public static final FinancialKey beginMode = new FinancialKey("FBeg");
	
	/**
	 * Set endOfMonth special key
	 * Special Financial setting
	 */
	public static final FinancialKey endMode = new FinancialKey("FEnd");
	
	/**
	 * Financial key constructor
	 *@param label String
	 */
	protected FinancialKey(String label) {
		// Uses the Key default of precedence 30, nullary and enabled.
		super(label);
	}
	
	/**
	 * Financial key constructor
	 * @param label String
	 * @param precedence int
	 * @param arity byte
	 */
	protected FinancialKey(String label, int precedence, byte arity) {
		// Cash flow keys use precedence 0 and no operands, so they never bind as operators.
		super(label, precedence, arity);
	}
}
