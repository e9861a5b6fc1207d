/*
 * The test acts as the engine's own ResultListener, so value and error hold the last value and
 * error message the engine reported. press feeds digit runs through handleKeyCode and any other
 * label through OperatorTable.findOperatorByName; evaluate works through enterExpression and
 * insists that no error occurred. Each test gets a fresh engine created by the factory's class
 * name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The engine as the factory creates it, worked by expressions and keys.
 */
public class CalculatorEngine2Test implements ResultListener {

	private CalculatorEngine2 engine;
	/**
	 * A value typed but not yet evaluated carries an "input:" prefix.
	 */
	private String value;      // the value after the last key, or of the last whole expression
	private String error;      // the message of the last error

	public void notifyFinalResult(Category source, String v) { value = v; }
	public void notifyError(Category source, String v) { error = v; }
	public void notifyException(Category source, CalculatorException e) { error = e.getMessage(); }

	@Before
	public void createEngine() {
		engine = (CalculatorEngine2) EngineFactory.instantiate("unnamed.CalculatorEngine2Factory").createEngine(this);
	}

	/** Presses the keys: numbers digit by digit, anything else by its label. */
	private String press(String keys) {
		for (String key : keys.split(" ")) {
			// A run such as "100" is pressed one digit at a time: 1, 0, 0.
			if (key.matches("[0-9]+"))
				for (int i = 0; i < key.length(); i++)
					engine.handleKeyCode((byte) (key.charAt(i) - '0'));
			else
				engine.handleKey(OperatorTable.findOperatorByName(key));
		}
		return value;
	}

	private double number(String keys) {
		return Double.parseDouble(press(keys).replace("input:", ""));
	}

	private double evaluate(String expression) {
		// Reset so that an error left over from an earlier call is not counted against this
		// expression.
		error = null;
		engine.enterExpression(expression);
		assertNull(error);
		assertFalse(engine.isErrorState());
		return Double.parseDouble(value);
	}

	@Test
	public void expressionsFollowPrecedenceParenthesesAndUnaryMinus() {
		assertEquals(14, evaluate("2+3*4"), 0);
		assertEquals(20, evaluate("(2+3)*4"), 0);
		assertEquals(-15, evaluate("5*-3"), 0);
		assertEquals(10, evaluate("2*(1+4"), 0);     // a missing ')' is supplied
		// Equal precedence goes from the left: (10-4)-4 = 2, not 10-(4-4) = 10.
		assertEquals(2, evaluate("10-4-4"), 0);      // equal precedence from the left
	}

	@Test
	public void keysFollowPrecedenceAndRepeatTheLastOperation() {
		assertEquals(14, number("5 + 3 * ="), 0);
		// 5 + 3 = 8, and the second equals repeats "+ 3" to give 11.
		assertEquals(11, number("C 5 + 3 = ="), 0);
		assertEquals(20, number("C 5 + * 4 ="), 0);    // a second operator replaces the first
		assertEquals(8, number("C 2 yx 3 ="), 0);
		// Equals repeats "yx 3" on the 8: 8³ = 512.
		assertEquals(512, number("="), 0);
		assertEquals(2000, number("C 2 eex 3 ="), 0);
		assertEquals(-7, number("C 7 +-"), 0);
		// CE replaces only the entered 3, so 5 + 4 = 9.
		assertEquals(9, number("C 5 + 3 CE 4 ="), 0);
	}

	@Test
	public void memoryKeys() {
		press("5 M+ 2 M-");
		// getValue reads memory: 5 - 2 = 3.
		assertEquals(3, engine.getValue(), 0);
		assertFalse(engine.isErrorState());
		assertEquals(3, number("C MR"), 0);
		press("MC");
		assertEquals(0, engine.getValue(), 0);
	}

	@Test
	public void scientificKeysInEachAngleMode() {
		assertEquals(0.5, number("30 sin"), 1e-15);
		engine.setAngleMode(AngleMode.RADIANS);
		assertEquals(-1, number("C pi cos"), 0);
		engine.setAngleMode(AngleMode.GRADIANS);
		assertEquals(1, number("C 100 sin"), 0);
		// In gradians a right angle is 100, so the arctangent of 1 is 50.
		assertEquals(50, number("C 1 tan-1"), 0);
		assertEquals(120, number("C 5 n!"), 0);
		assertEquals(3, number("C 9 sqr"), 0);
		assertEquals(2, number("C 100 log"), 0);
	}

	@Test
	public void statisticsKeys() {
		press("3 E+ 5 E+ 7 E+");
		assertTrue(engine.isReady());
		// isBusy reports true on the first read after the entries and false on the next.
		assertTrue(engine.isBusy());
		assertFalse(engine.isBusy());
		assertEquals(5, number("xbar"), 0);
		// For 3, 5 and 7 the squared deviations sum to 8: 8/2 = 4 gives 2; √(8/3) gives the
		// population figure.
		assertEquals(2, number("SSD"), 0);
		assertEquals(1.632993161855452, number("PSD"), 1e-12);
		assertEquals(10, number("C 5 nCr 3 ="), 0);
		assertEquals(60, number("C 5 nPr 3 ="), 0);
		press("EC");
		assertFalse(engine.isReady());
	}

	@Test
	public void financialKeysSolveAssignRecallAndMode() {
		assertEquals(-599.55, number("360 N 6 I/Yr 100000 PV 0 FV Pmt"), 0);
		// FR recalls the stored PV rather than solving it.
		assertEquals(100000, number("FR PV"), 0);
		assertEquals(6, number("I/Yr"), 0);   // solved again from the payment
		press("FBeg");
		assertTrue(engine.isFinancialMode());
		press("FEnd");
		assertFalse(engine.isFinancialMode());
		press("FC");
		assertEquals(0, number("FR PV"), 0);
		// at a zero rate each value is the plain sum of the others
		assertEquals(-100, number("C 12 N 0 I/Yr 100 PV 0 Pmt FV"), 0);
		assertEquals(100, number("C 100 +- FV PV"), 0);
		// 100 + N × (-10) = 0 gives N = 10, with PV still 100 from the line above.
		assertEquals(10, number("C 0 FV 10 +- Pmt N"), 0);
	}

	@Test
	public void errorsAreReported() {
		String[][] cases = {
			{ "1 / 0 =", "Infinite" }, { "0 1/x", "Invalid Input" }, { "0 log", "Undefined" },
			{ "90 tan", "Undefined" }, { "xbar", "Invalid Entry" }, { "3 +- sqr", "Invalid Entry" },
			{ "0 yx 1 +- =", "Invalid Entry" },
		};
		for (String[] c : cases) {
			error = null;
			press("C " + c[0]);
			// The notified message and the display value must both equal the expected text, and
			// the engine must stay in its error state.
			assertEquals(c[0], c[1], error);
			assertEquals(c[0], c[1], engine.getDisplayValue());
			assertTrue(c[0], engine.isErrorState());
		}
		// 0/0 goes through an expression rather than keys and is reported as NaN.
		engine.enterExpression("0/0");
		assertEquals("NaN", error);
		assertTrue(engine.isErrorState());
	}
}
