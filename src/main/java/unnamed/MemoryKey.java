package unnamed;

/**
 * MemoryKey contains key presses related to handling
 * stored memory values.
 */
public class MemoryKey extends Key{
	
	/**
	 * Add result to memory
	 * Special memory setting
	 */
	public static final Key memoryAdd = new MemoryKey("M+", 0, (byte)2);
	
	/**
	 * Subtrract result from memory
	 * Special memory setting
	 */
	public static final Key memorySubtract = new MemoryKey("M-", 0, (byte)2);
	
	/**
	 * Clear memory
	 * Special memory setting
	 */
	public static final Key memoryClear = new MemoryKey("MC", 0, (byte)0);
	
	/**
	 * Recall memory
	 * Special memory setting
	 */
	public static final Key memoryRecall = new MemoryKey("MR", 0, (byte)0);
		
	/**
	 * MemoryKey Constructor
	 * @param label_ String
	 * @param precedence_ int
	 * @param arity_ byte
	 */
	protected MemoryKey(String label_, int precedence_, byte arity_) {
		// M+ and M- are binary and take the current value and memory; MC and MR take none.
		super(label_, precedence_, arity_);
	}
}
