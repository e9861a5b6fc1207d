package unnamed;

/**
 * The <code>EngineFactory</code> class defines the public interface
 * and static methods for creating engine factories for algebraic entry.
 */
public abstract class EngineFactory {
	
	/**
	 * <code>instantiate</code> creates an EngineFactory instance from its class name.
	 * The factory instance is what you will use to create an engine.
	 *
	 * @param className - String - Name of the engine factory class
	 *
	 * @return - the EngineFactory instance, or null if it could not be created.
	 ***/
	public static EngineFactory instantiate(String className) {
		// The named class needs a public no-argument constructor and must extend EngineFactory;
		// any failure yields null, not an exception.
		try{
			return (EngineFactory)Class.forName(className).newInstance();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}		
		return null;
	}
	
	/**
	 * <code>createEngine</code> creates the engine for use.
	 *
	 * @param listener - that expects a callback about the math evaluation
	 *	 
	 * @return - the created CalculatorEngine.
	 ***/
	public abstract CalculatorEngine createEngine(ResultListener listener);
}
