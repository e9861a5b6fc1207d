package unnamed;

/**
 * A function key handles single argument operations.
 */
public class FunctionKey extends Key{
	
	/**
	 * Sine key
	 */
	public static final FunctionKey sine = new FunctionKey("sin");
	
	/**
	 * Cosine key
	 */
	public static final FunctionKey cosine = new FunctionKey("cos");
	
	/**
	 * Tangent key
	 */
	public static final FunctionKey tangent = new FunctionKey("tan");
	
	/**
	 * Arcsine key
	 */
	public static final FunctionKey arcSine = new FunctionKey("sin-1");
	
	/**
	 * ArcCosine key
	 */
	public static final FunctionKey arcCosine = new FunctionKey("cos-1");
	
	/**
	 * ArcTangent key
	 */
	public static final FunctionKey arcTangent = new FunctionKey("tan-1");

	/**
	 * Factorial key
	 */
	public static final FunctionKey factorial =  new FunctionKey("n!");
	
	/**
	 * Percent of
	 */
	public static final FunctionKey percent = new FunctionKey("%");
	
	/**
	 * Sqaure the value x^2
	 */
	public static final FunctionKey square = new FunctionKey("sq");

	/**
	 * Square root key
	 */
	public static final FunctionKey squareRoot = new FunctionKey("sqr");

	/**
	 * Pi constant
	 */
	public static final FunctionKey pi = new FunctionKey("pi");

	/**
	 * Logarithm to the base 10
	 */
	public static final FunctionKey log10 = new FunctionKey("log");

	/**
	 * Natural logarithm
	 */
	public static final FunctionKey naturalLog = new FunctionKey("ln");

	/**
	 * 10 to the power x key
	 */
	public static final FunctionKey powerOfTen = new FunctionKey("10x");

	/**
	 * e to the power x key
	 */
	public static final FunctionKey exponential = new FunctionKey("ex");

	/**
	 * Power operator (yx). Enabled is false by default, which
	 * does not display the key by default.
	 */
	public static final FunctionKey power = new FunctionKey("yx",false);

	/**
	 * Random number
	 */
	public static final FunctionKey random = new FunctionKey("rand");

	/**
	 * Enter times 10^x
	 * Enabled is false by default, which
	 * does not display the key by default.
	 */
	public static final FunctionKey enterExponent = new FunctionKey("eex",false);
	
	/**
	 * 1/(some expression) key
	 */
	public static final FunctionKey reciprocal = new FunctionKey("1/x");
	
	/**
	 * FunctionKey constructor
	 * @param label String
	 */
	protected FunctionKey(String label) {
		super(label);
	}
	
	/**
	 * FunctionKey constructor
	 * @param label String
	 * @param enabled boolean
	 */
	protected FunctionKey(String label, boolean enabled) {
		// Keys built here are nullary with precedence 30; only the visibility can differ.
		super(label, 30, (byte)0,enabled);
	}
}
