package unnamed;

/**
 * The <code>Keypad</code> interface defines methods 
 * that are called by the CalculatorEngine when a keypad is available.
 */
public interface Keypad extends Category {
	
	/**
	 * <code>handleKeycode</code>. It process keypad strokes and convert it into bytes.
	 * @param nextKeyCode - byte
	 * 
	 * */
	void handleKeyCode(byte nextKeyCode);
	
	/**
	 * <code>handleKey</code>. It process keypad strokes.
	 * @param nextKey - the Key pressed
	 * 
	 * */
	void handleKey(Key nextKey);

}
