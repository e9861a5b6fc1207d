package unnamed;

/**
 * The <code>AngleModeSettable</code> interface defines methods 
 * that will be called by the CalculatorEngine to notify the Penlet 
 * what type of Angle Mode radians, degrees, or gradians is being used presently.
 */
public interface AngleModeSettable extends Category {
    
    /**
     * <code>setAngleMode</code> method sets the type of angle mode being used.
     * @param mode 
     *
     */
    void setAngleMode(AngleMode mode);
}
