package unnamed;

/**
 * A Key is a single key button press on the transparent calculator pad.
 * They are separated into main 4 groups (operations, calculate, memory, status).
 * There are also categories for standard, financial, and statistical.
 *
 */
public class Key {
	
	/**
	 * Add operation
	 * Precednece of 10, binary, and disabled by default.
	 */
	public static final Key addKey = new Key("+", 10, (byte)2, false);
	
	/**
	 * Subtract operation
	 * Precednece of 10, binary, and disabled by default.
	 */
	public static final Key subtractKey = new Key("-", 10, (byte)2, false);
	
	/**
	 * Multiply operation
	 * Precednece of 20, binary, and disabled by default.
	 */
	public static final Key multiplyKey = new Key("*", 20, (byte)2, false);
	
	/**
	 * Divide operation
	 * Precednece of 20, binary, and disabled by default.
	 */
	public static final Key divideKey = new Key("/", 20, (byte)2, false);

	/**
	 * Toggle the presently or last entered operand to a signed negative value
	 * Precednece of 30, unary, and enabled by default.
	 */
	public static final Key negateKey = new Key("+-", 30, (byte)1);

	/**
	 * Enter Key. Triggers hand off to the math engine.
	 * Precednece of 0, binary, and enabled by default.
	 */
	public static final Key equalsKey = new Key("=", 0, (byte)2);

	/**
	 * Decimal key for fractional entry
	 * Precednece of 30, nullary, and enabled by default.
	 */
	public static final Key decimalKey = new Key(".");

	/**
	 * Open parenthesis
	 * Precednece of 0, nullary, and enabled by default.
	 */
	public static final Key openParenKey = new Key("(", 0,(byte)0);

	/**
	 * Close parenthesis
	 * Precednece of 0, nullary, and enabled by default.
	 */
	public static final Key closeParenKey = new Key(")", 0,(byte)0);

	/**
	 * Clear Entry
	 * Precednece of 30, nullary, and enabled by default.
	 */
	public static final Key clearEntryKey = new Key("CE");

	/**
	 * Reset key
	 * Precednece of 30, nullary, and enabled by default.
	 */
	public static final Key clearKey = new Key("C");

	/**
	 * containes the arity of the key - an enum might be better
	 */
	private byte arity;

	/**
	 * contains the printable label - like "Acos-1" or "./pi"
	 */
	private String label;

	/**
	 * contains the operator precedence
	 */
	private byte precedence;

	/**
	 * Whether the key is shown
	 */
	private boolean enabled;

	/**
	 * Protected Key Constructor
	 */
	protected Key(String label_){
		// Defaults: precedence 30, nullary, and shown.
		label = label_;
		precedence = 30;
		arity = 0;
		enabled = true;
	}

	/**
	 * Protected Key Constructor
	 * @param label_ String - Should be unique identifier.
	 * @param precedence_ int - Operator precedence
	 * @param arity_ byte - Enum like 1 for unary, 2 for binary, 0 for nullary
	 */
	protected Key(String label_, int precedence_, byte arity_){
		label = label_;
		// Precedence is kept as a byte, so values above 127 wrap.
		precedence = (byte)precedence_;
		arity = arity_;
		enabled = true;
	}

	/**
	 * Protected Key Constructor with boolean enabled
	 * @param label_ String - Should be unique identifier.
	 * @param precedence_ int - Operator precedence
	 * @param arity_ byte - Enum like 1 for unary, 2 for binary, 0 for nullary
	 * @param enabled_ boolean - Whether to initially show the key
	 */
	protected Key(String label_, int precedence_, byte arity_, boolean enabled_){
		label = label_;
		precedence = (byte)precedence_;
		arity = arity_;
		enabled = enabled_;
	}

	public final String getLabel() {
		return label;
	}

	/**
	 * <code>getArity</code> Determine the operand Arity
	 * @return arity (number of arguments needed)
	 */
	public int getArity(){
		return arity;
	}

	/**
	 * <code>getPrecedence</code> Determine the operator precedence
	 * @return precedence int
	 */
	public int getPrecedence(){
		return precedence;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * <code>toString</code> Get human readable key label
	 * @return label - String...	 ex: +, -, *, /
	 */
	public String toString(){
		return label;
	}


	/**
	 * <code>equals</code> Compares whether keys have the same label
	 * @return boolean
	 */
	public boolean equals(Object o) {
		// Keys are equal by label alone, so labels must be unique across all key subclasses;
		// hashCode is not overridden to match.
		if( (o instanceof Key) && ((Key)o).label.equals(label) ) {
			return true;
		}
		else {
			return false;
		}
	}
}
