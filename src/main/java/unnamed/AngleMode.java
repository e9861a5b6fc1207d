package unnamed;

/**
 * AngleMode defines the algebraic mode to determine if trigonometry
 * uses degrees, radians, or gradians.
 */
public class AngleMode {
	
	/**
	 * Use Degrees
	 */
	public static final AngleMode DEGREES = new AngleMode("DEG");
	
	/**
	 * Use Gradians
	 */
	public static final AngleMode GRADIANS = new AngleMode("GRAD");
	
	/**
	 * Use Radians
	 */
	public static final AngleMode RADIANS = new AngleMode("RAD");
	
	/**
	 * Angle mode name
	 * Returned by toString()
	 */
    private String name;
	
	/**
	 * Angle mode constructor
	 */
	protected AngleMode(String name_) {
		// Protected so only the three constants and subclasses create modes; modes are compared by
		// identity.
		name = name_;
	}
    
	/**
	 * <code>toString</code>. Override toString() to
	 * return the angle mode name.
	 * @return name - String Name either DEG, GRAD, or RAD
	 */
    public String toString() {
		return (name);
    }
}
