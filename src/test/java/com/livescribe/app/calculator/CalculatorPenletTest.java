/*
 * Drives a started CalculatorPenlet through PenHost.event with write, tap and key lines and checks
 * the screen text each event returns. Standard output is redirected into a buffer before each test
 * so the sound lines printed during an event can be compared. Because event empties the buffer
 * first, each sound check sees only the latest event's output. The stored problems collection and
 * the last keypad result outlive a penlet, as the reopening test relies on.
 */
package com.livescribe.app.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.livescribe.afp.PropertyCollection;
import com.livescribe.penlet.PenHost;
import com.livescribe.penlet.Region;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.CalculatorEngine2;
import unnamed.EngineFactory;
import unnamed.OperatorTable;

/**
 * The calculator driven as the host example drives it: written expressions, taps on written
 * answers and on the printed keypad. Sounds are read from what the speaker printed.
 */
public class CalculatorPenletTest {

	/**
	 * Kept so that restore can put standard output back; without it, later output would keep going
	 * into the buffer.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private CalculatorPenlet penlet;

	@Before
	public void start() {
		// Autoflush makes every printed line reach the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		penlet = started();
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	private static CalculatorPenlet started() {
		CalculatorPenlet p = new CalculatorPenlet();
		p.start();
		return p;
	}

	private String event(String line) {
		// Emptied first so that printed holds only what this one event prints.
		printed.reset();
		return PenHost.event(penlet, line);
	}

	/** Taps the keys by label, as the README's area ids give them; returns the last screen. */
	private String keys(String labels) {
		String screen = null;
		for (String label : labels.split(" ")) {
			// The index in the angle labels, or -1 for any other label; "RAD" gives 1, which
			// becomes area 81 below.
			int id = Arrays.asList("DEG", "RAD", "GRAD").indexOf(label);
			if (label.matches("[0-9]"))
				id = Integer.parseInt(label);
			else if (id >= 0)
				id += 80;
			else
				id = 20 + Arrays.asList(OperatorTable.operators).indexOf(OperatorTable.findOperatorByName(label));
			screen = event("key " + id);
		}
		return screen;
	}

	/**
	 * Passes only when exactly these sounds were printed since the last event, one "sound: name"
	 * line each, in this order.
	 */
	private void assertSounds(String... names) {
		StringBuilder expected = new StringBuilder();
		for (String name : names)
			expected.append("sound: ").append(name).append(System.lineSeparator());
		assertEquals(expected.toString(), printed.toString());
	}

	@Test
	public void writtenExpressionShowsItsAnswerAndRegistersItsArea() {
		assertEquals("12*3=36", event("write 10 10 80 20 12*3"));
		assertSounds("AV_ResultAPM");
		// (89, 29) is the far corner of the 10,10,80,20 rectangle written over: 10+80-1 and
		// 10+20-1.
		Region region = penlet.getContext().getCurrentRegionCollection().regionAt(89, 29);
		assertTrue(region.getAreaId() >= 300);
		assertEquals("12*3=36", PropertyCollection.getInstance(null, "Calc_Problems.xml", false).getProperty(region.getAreaId()));
		assertEquals("8\u00F72=4", event("write 0 40 9 9 8\u00F72"));
		assertEquals("5*-3=-15", event("write 0 40 9 9 5*-3"));
		assertEquals("1234*1000=1,234,000", event("write 0 40 9 9 1234*1000"));
		assertEquals("0-1234=-1,234", event("write 0 40 9 9 0-1234"));
		// The answer written after '=' is ignored and the computed 5 is shown.
		assertEquals("2+3=5", event("write 0 40 9 9 2+3=9"));
		assertEquals("1.5e-7", penlet.resultFormatter.formatResult("1.5e-7", true));
	}

	@Test
	public void writtenExpressionThatErrsShowsTheMessageAndSavesNothing() {
		assertEquals("Infinite", event("write 200 200 20 20 1/0"));
		assertSounds("FP_ErrorAPM");
		assertEquals("NaN", event("write 200 200 20 20 0/0"));
		assertEquals("Invalid Entry", event("write 200 200 20 20 5!"));
		// The point lies inside the rectangle the failing expressions were written over, so no
		// area was registered there.
		assertNull(penlet.getContext().getCurrentRegionCollection().regionAt(210, 210));
	}

	@Test
	public void tappingAWrittenAnswerShowsItAgain() {
		event("write 10 10 80 20 (2+3)*4");
		keys("7");
		// (500, 500) is on no registered area, so the keypad screen stays and nothing is printed.
		assertEquals("[DEG] 7", event("tap 500 500"));
		assertEquals("", printed.toString());
		assertEquals("(2+3)*4=20", event("tap 20 15"));
		assertSounds("AV_ResultAPM");
	}

	@Test
	public void keypadArithmeticShowsTypedDigitsAndFormattedResults() {
		// The screen reads the current operator key's label, the angle icon, any indicators, then
		// the text; typed input keeps its trailing point.
		assertEquals(". [DEG] 12.", keys("1 2 ."));
		assertEquals("+ [DEG] 30", keys("C 1 2 + 3 0"));
		assertEquals("= [DEG] 42", keys("="));
		assertSounds("FP_EqualsAPM");
		// Equals again repeats "+ 30": 42 + 30 = 72.
		assertEquals("= [DEG] 72", keys("="));
		// The asserted 14 equals 5 + 3 × 3, with 3 reused as the missing right operand of '*'.
		assertEquals("= [DEG] 14", keys("C 5 + 3 * ="));
		assertEquals("= [DEG] 1,234,567", keys("C 1 2 3 4 5 6 7 ="));
		assertEquals("= [DEG] 0.3333333333", keys("C 1 / 3 ="));
		event("key 28");
		assertSounds("FP_ClearAPM");
		event("key 20");
		assertSounds("FP_OperatorAPM");
		event("key 5");
		assertSounds("FP_NumberAPM");
	}

	@Test
	public void indicatorsFollowTheEngine() {
		// MD stays lit while memory is nonzero, so C keeps it and MC drops it; [(] shows while a
		// parenthesis is pending, SIGMA while statistics are ready, B in financial begin mode.
		assertEquals("M+ [DEG] [MD] 5", keys("5 M+"));
		assertEquals("C [DEG] [MD] 0", keys("C"));
		assertEquals("MC [DEG] 5", keys("MR MC"));
		assertEquals("C [DEG] [(] 2", keys("C ( 2"));
		assertEquals(") [DEG] 2", keys(")"));
		assertEquals("E+ [DEG] [SIGMA] 3", keys("C 3 E+"));
		assertEquals("EC [DEG] 3", keys("EC"));
		assertEquals("FBeg [DEG] [B] 3", keys("FBeg"));
		assertEquals("FEnd [DEG] 3", keys("FEnd"));
		assertEquals("cos [RAD] -1", keys("RAD pi cos"));
		assertEquals("sin [GRAD] 1", keys("GRAD 1 0 0 sin"));
	}

	@Test
	public void keypadErrorsShowTheMessageAndTheNextDigitStartsAfresh() {
		// Each case is the setup keys, the failing key, and the expected screen.
		String[][] cases = {
			{ "1 / 0", "=", "= [DEG] Infinite" }, { "0", "1/x", "1/x [DEG] Invalid Input" },
			{ "EC", "xbar", "xbar [DEG] Invalid Entry" }, { "9 0", "tan", "tan [DEG] Undefined" },
		};
		for (String[] c : cases) {
			keys("C " + c[0]);
			assertEquals(c[2], keys(c[1]));
			assertTrue(printed.toString().endsWith("sound: FP_ErrorAPM" + System.lineSeparator()));
			// The next digit starts a fresh entry, while the failing key's label stays on screen.
			assertEquals(c[1] + " [DEG] 4", keys("4"));
		}
	}

	@Test
	public void lastKeypadResultIsShownWhenTheKeypadOpensAgain() {
		keys("6 * 7 =");
		CalculatorPenlet second = started();
		// A new penlet opens its display on the kept result of the earlier one.
		assertEquals("[DEG] 42", second.display.getShownText());
	}

	@Test
	public void engineIsCreatedByClassName() {
		assertTrue(EngineFactory.instantiate("unnamed.CalculatorEngine2Factory").createEngine(null) instanceof CalculatorEngine2);
		// An unknown class name yields null instead of an exception.
		assertNull(EngineFactory.instantiate("unnamed.NoSuchFactory"));
	}
}
