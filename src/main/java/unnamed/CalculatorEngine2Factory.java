package unnamed;

/**
 * Creates the algebraic CalculatorEngine2; named to EngineFactory.instantiate by its class name.
 */
public class CalculatorEngine2Factory extends EngineFactory {

	/**
	 * <code>createEngine</code> creates a CalculatorEngine2 reporting to the listener.
	 * @param listener - that expects a callback about the math evaluation
	 * @return - the created CalculatorEngine2.
	 */
	public CalculatorEngine createEngine(ResultListener listener) {
		// Each call makes a new engine with its own state.
		return new CalculatorEngine2(listener);
	}
}
