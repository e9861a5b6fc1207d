package unnamed;

/**
 * StatisticsKey is a Key with a special set of
 * keys used while entering multiple statisticl values.
 */
public class StatisticsKey extends Key {
	
	/**
	 * Add value to the set
	 */
	public static final StatisticsKey statAdd = new StatisticsKey("E+");

	/**
	 * Remove a value from the set
	 */
	public static final StatisticsKey statRemove = new StatisticsKey("E-");

	/**
	 * Clear all values from the set
	 */
	public static final StatisticsKey statClear = new StatisticsKey("EC", 0, (byte)0, true);

	/**
	 * Sample standard deviation
	 */
	public static final StatisticsKey sampleStdDev = new StatisticsKey("SSD");

	/**
	 * Population standard deviation
	 */
	public static final StatisticsKey populationStdDev = new StatisticsKey("PSD");

	/**
	 * Mean of the current sample
	 */
	public static final StatisticsKey mean = new StatisticsKey("xbar");

	/**
	 * Combination
	 */
	public static final StatisticsKey combinations = new StatisticsKey("nCr", 30, (byte)0, false);

	/**
	 * Permutations
	 */
	public static final StatisticsKey permutations = new StatisticsKey("nPr", 30, (byte)0, false);

	/**
	 * StatisticsKey constructor
	 * @param label_ String
	 */
	protected StatisticsKey(String label_) {
		// Uses the Key default of precedence 30, nullary and enabled.
		super(label_);
	}

	/**
	 * StatisticsKey constructor
	 * @param label_ String
	 * @param precedence_ int
	 * @param arity_ byte
	 * @param enabled_ boolean
	 */
	protected StatisticsKey(String label_, int precedence_, byte arity_, boolean enabled_) {
		// nCr and nPr are built through this constructor hidden, like the power key.
		super(label_, precedence_, arity_, enabled_);
	}

}
