package com.livescribe.app.calculator;

import com.livescribe.display.Display;
import com.livescribe.penlet.Penlet;
import com.livescribe.penlet.Region;
import com.livescribe.ui.TextLabel;

import unnamed.CalculatorEngine;
import unnamed.CalculatorException;
import unnamed.Category;
import unnamed.EngineFactory;
import unnamed.KeypadManager;
import unnamed.QuickCommandManager;
import unnamed.ResultFormatter;
import unnamed.ResultListener;
import unnamed.SoundPlayer;

/**
 * The calculator application: answers handwritten quick commands and taps on the printed
 * calculator, and routes the engine's results to the one that is being worked.
 */
public class CalculatorPenlet extends Penlet implements ResultListener {

	/**
	 * The pen's display.
	 */
	public final Display display = new Display();

	/**
	 * The screen that shows quick command results.
	 */
	public final TextLabel resultScreen = new TextLabel();

	public ResultFormatter resultFormatter;

	public SoundPlayer soundPlayer;

	private QuickCommandManager quickCommands;

	private KeypadManager keypad;

	private CalculatorEngine engine;

	/**
	 * True while a quick command is being evaluated.
	 */
	private boolean inQuickCommand = false;

	/**
	 * Creates the engine and the parts that work it.
	 */
	public void start() {
		// The factory is looked up by class name, and an unknown name gives null, so a misspelt
		// name ends start with a NullPointerException here.
		engine = EngineFactory.instantiate("unnamed.CalculatorEngine2Factory").createEngine(this);
		resultFormatter = new ResultFormatter(this);
		soundPlayer = new SoundPlayer(this);
		// The quick commands must exist before the keypad, whose constructor reads the last kept
		// result from them.
		quickCommands = new QuickCommandManager(this, engine);
		keypad = new KeypadManager(this, engine, quickCommands);
	}

	/**
	 * Evaluates a handwritten expression: params[1] is its text, params[2] its Rectangle.
	 */
	public void quickCommand(int command, Object[] params) {
		// While this is set, per-key results are ignored and errors go to the quick commands.
		// Resetting it in finally keeps an exception from muting the keypad's callbacks.
		inQuickCommand = true;
		try {
			quickCommands.processQuickCommand(command, params);
		} finally {
			inQuickCommand = false;
		}
		// the engine's value once the whole expression is evaluated is its answer
		if (!engine.isErrorState())
			quickCommands.notifyFinalResult(engine.findCategory(Category.coreMath), engine.getDisplayValue());
	}

	/**
	 * A tap on a printed key goes to the keypad; a tap on a written answer shows it again.
	 */
	public void penDown(Region region) {
		// An area that is none of the keypad's keys is taken as a written answer.
		if (!keypad.handleTap(region.getAreaId()))
			quickCommands.showSavedResult(region);
	}

	public void stop() {
		soundPlayer.stopPlayback();
	}

	/**
	 * The value after each key, for the keypad.
	 */
	public void notifyFinalResult(Category source, String value) {
		// During a quick command the value after each key is not the answer; quickCommand reads
		// the final one itself.
		if (!inQuickCommand)
			keypad.showResult(value);
	}

	public void notifyError(Category source, String value) {
		// Errors go to whichever of the two is being worked when they arise.
		if (inQuickCommand)
			quickCommands.notifyError(source, value);
		else
			keypad.showError(value);
	}

	public void notifyException(Category source, CalculatorException exception) {
		// An exception is shown as an error whose text is its message.
		notifyError(source, exception.getMessage());
	}
}
