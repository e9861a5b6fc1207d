package unnamed;

/**
 * All Keypad engines implement.
 * Default categories are CoreMath, Scientific, Statistical, and Financial.
 */
public interface Category {
	
	/**
	 * Core math labels. Everything needed to move to a
	 * basic memory calculator.
	 */
	public static CategoryLabel coreMath = new CategoryLabel("CoreMath");
	
	/**
	 * All financial labels.
	 */
	public static CategoryLabel financial = new CategoryLabel("Financial");
	
	/**
	 * All Stats labels.
	 */
	public static CategoryLabel statistical = new CategoryLabel("Statistical");
	
	/**
	 * All scientific labels.
	 */
	public static CategoryLabel scientific = new CategoryLabel("Scientific");
}
