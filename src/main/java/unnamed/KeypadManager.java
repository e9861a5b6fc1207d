package unnamed;

import com.livescribe.app.calculator.CalculatorPenlet;

import java.util.Hashtable;

/**
 * The <code>KeypadManager</code> class handles taps on the printed calculator:
 * it plays the key's sound, hands the key to the engine and shows the engine's
 * value, symbol and indicators on the {@link CalculatorDisplay}.
 *
 * Area ids: digits 0 to 9 are 0 to 9, the keys of OperatorTable.operators
 * count up from 20 in the table's order, and DEG, RAD and GRAD are 80 to 82.
 */
public class KeypadManager {

	/**
	 * Operator ids run from 20 to 20 plus the table length minus 1. With more than 60 operators
	 * they would reach 80, and a later put would replace the DEG button.
	 */
	private static final int FIRST_OPERATOR_ID = 20;
	private static final int FIRST_ANGLE_ID = 80;
	/**
	 * The order gives the ids: DEG is 80, RAD 81 and GRAD 82.
	 */
	private static final AngleMode[] angleModes = { AngleMode.DEGREES, AngleMode.RADIANS, AngleMode.GRADIANS };

	private CalculatorPenlet penlet;
	private CalculatorEngine engine;
	private QuickCommandManager quickCommands;
	private CalculatorDisplay display;

	/**
	 * The Buttons by area id.
	 */
	private Hashtable buttons = new Hashtable();

	/**
	 * The Button being handled.
	 */
	private Button current;

	/**
	 * Creates the display and the printed keys, and opens the display on the last kept result.
	 */
	public KeypadManager(CalculatorPenlet penlet, CalculatorEngine engine, QuickCommandManager quickCommands) {
		this.penlet = penlet;
		this.engine = engine;
		this.quickCommands = quickCommands;
		display = new CalculatorDisplay(penlet, engine);
		Logger logger = new Logger(penlet.logger);
		for (int i = 0; i < 10; i++)
			addButton(new Button(logger, i, SoundPlayer.numberApm, String.valueOf(i)));
		for (int i = 0; i < OperatorTable.operators.length; i++) {
			Key key = OperatorTable.operators[i];
			String apm = SoundPlayer.operatorApm;
			// The decimal point sounds like a digit; clear and clear entry have their own sound.
			if (Key.decimalKey == key)
				apm = SoundPlayer.numberApm;
			else if (Key.equalsKey == key)
				apm = SoundPlayer.equalsApm;
			else if ((Key.clearKey == key) || (Key.clearEntryKey == key))
				apm = SoundPlayer.clearApm;
			addButton(new Button(logger, FIRST_OPERATOR_ID + i, apm, key));
		}
		for (int i = 0; i < angleModes.length; i++)
			addButton(new Button(logger, FIRST_ANGLE_ID + i, SoundPlayer.operatorApm, angleModes[i].toString()));
		// The display opens on the last kept result, so a new penlet shows what an earlier one
		// computed.
		display.update(quickCommands.getLastFPResult());
	}

	private void addButton(Button button) {
		// A button with an id already present replaces the earlier one.
		buttons.put(Integer.valueOf(button.getActionId()), button);
	}

	/**
	 * Handles a pen-down on a paper area.
	 * @param areaId int
	 * @return false when the area is none of the keypad's keys
	 */
	public boolean handleTap(int areaId) {
		Button button = (Button) buttons.get(Integer.valueOf(areaId));
		if (null == button)
			return false;
		current = button;
		// The key's sound plays before the engine acts, so an error sound comes after it.
		penlet.soundPlayer.play(button.getApmLabel(), false);
		if (button.isOperator()) {
			engine.handleKey((Key) button.getValue());
		} else if (areaId < FIRST_ANGLE_ID) {
			// A digit's text is its id, from 0 to 9, which is parsed back to its key code.
			engine.handleKeyCode(Byte.parseByte(button.getText()));
		} else {
			// Only ids 80 to 82 reach here; any other id has no button and returned false above.
			AngleMode mode = angleModes[areaId - FIRST_ANGLE_ID];
			((AngleModeSettable) engine.findCategory(Category.scientific)).setAngleMode(mode);
			// The display keeps its own angle mode for the mode label.
			display.setAngleMode(mode);
			// An angle change brings no engine callback, so the screen is redrawn here with no new
			// value text.
			show(null);
		}
		return true;
	}

	/**
	 * Shows a value from the engine: typed input as typed, a result formatted, grouped and kept.
	 * @param value String
	 */
	public void showResult(String value) {
		// Typed input carries this prefix and is shown as typed, so "1 2 ." shows "12." Only
		// results are formatted, grouped and kept.
		if (value.startsWith("input:")) {
			show(value.substring("input:".length()));
		} else {
			// For example, 1234567 shows as 1,234,567.
			value = penlet.resultFormatter.addDigitGrouping(penlet.resultFormatter.formatResult(value, false));
			show(value);
			// The kept result is the one the next keypad opens on.
			quickCommands.saveLastFPResult(value);
		}
	}

	/**
	 * Shows an error message and plays the error sound.
	 * @param message String
	 */
	public void showError(String message) {
		// Clearing the entry makes the next digit start afresh: after "Infinite", a 4 shows 4.
		engine.clearEntry();
		show(message);
		penlet.soundPlayer.play(SoundPlayer.errorApm, false);
	}

	/**
	 * Sets the indicators from the engine and shows the text with the current key's label.
	 */
	private void show(String text) {
		StateQuery statistics = (StateQuery) engine.findCategory(Category.statistical);
		display.setMdActive(engine.getValue() != 0.0);  // true while memory holds a value
		display.setParenActive(engine.hasPendingOperation());
		display.setSigmaActive(statistics.isReady());
		display.setBIndicator(((FinancialKeypad) engine.findCategory(Category.financial)).isFinancialMode() ? "B" : null);
		// a blink repaints, so the update shows the icons steady and the blinks start after it
		boolean sigmaBlink = statistics.isBusy();
		display.setMemBlink(false);
		display.setSigmaBlink(false);
		// current is the latest tapped button. Only an operator's label is passed, so a digit
		// passes none.
		display.update(text, current.isOperator() ? current.getText() : null, null, null, null, null);
		// A memory key blinks its icon after the steady paint.
		display.setMemBlink(current.getValue() instanceof MemoryKey);
		display.setSigmaBlink(sigmaBlink);
	}
}
