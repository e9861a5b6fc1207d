package unnamed;

import com.livescribe.afp.PropertyCollection;
import com.livescribe.app.calculator.CalculatorPenlet;
import com.livescribe.geom.Rectangle;
import com.livescribe.penlet.PenletContext;
import com.livescribe.penlet.Region;
import com.livescribe.penlet.RegionCollection;

/**
 * The <code>QuickCommandManager</code> class manages Quick Command parsed
 * phrases.  It handles initialization of quick command expressions and
 * notification of their results.
 */
public class QuickCommandManager {

	/**
	 * The {@link CalculatorPenlet} instance.
	 */
	private CalculatorPenlet penlet;

	/**
	 * The {@link ResultFormatter} instance.
	 */
	private ResultFormatter formatter;

	/**
	 * The {@link CalculatorEngine} instance.
	 */
	private CalculatorEngine engine;

	/**
	 * The {@link SoundPlayer} instance.
	 */
	private SoundPlayer soundPlayer;

	/**
	 * The {@link PenletContext} instance.
	 */
	private PenletContext context;

	/**
	 * A <code>String</code> representing the raw
	 * textual form of the current expression.
	 */
	private String currentExpression = null;

	/**
	 * A {@link Rectangle} indicating the area of the paper that
	 * contains the current expression.
	 */
	private Rectangle bounds;

	/**
	 * The {@link RegionCollection} of results.
	 */
	private RegionCollection regions;

	/**
	 * A <code>boolean</code> used to indicate whether the current result
	 * is being verified or not.
	 */
	private boolean awaitingResult = false;

	/**
	 * A <code>String</code> test case name used during QC testing.
	 */
	private String testName;

	/**
	 * A <code>String</code> expected value used during QC testing.
     */
	private String expectedValue;

	/**
	 * A {@link PropertyCollection} containing system settings.
	 *
	 * This property collection is used to track the next available area id.
	 */
	private PropertyCollection systemProps;

	/**
	 * A {@link PropertyCollection} that stores previous QC results.
	 */
	private PropertyCollection problemProps;

	/**
	 * The {@link PropertyCollection} id of the last FP result.
	 */
	private static final long LAST_FP_RESULT = 120;


	/**
	 * QuickCommandManager constructor.
	 */
	public QuickCommandManager(CalculatorPenlet penlet, CalculatorEngine engine){
		this.penlet = penlet;
		this.formatter = penlet.resultFormatter;
		this.soundPlayer = penlet.soundPlayer;
		this.context = penlet.getContext();
		this.engine = engine;
		loadProperties();
	}

	// Debug trace hook; intentionally empty.
	private void trace(String s) {
	}
    
    /**
	 * logError method.  Log errors at runtime.
	 */
	private void logError(String message){
		penlet.logger.error("CalcQCManager: " + message);
	}

	/**
	 * Expects params[1] to be the recognized text and params[2] its Rectangle bounds on the page.
	 */
	public void processQuickCommand(int quickCmd, Object[] params){

		// Save for later use (params[1] holds the text)
		currentExpression = (String)params[1];

		 //if it contains an =, include (for spreadsheet) else exclude
		 int pos = currentExpression.indexOf("=");

	     // Any text after the first '=' is dropped so the expression always ends with exactly one
	     // '='.
	     if(-1 != pos){
	    	 if(false == currentExpression.endsWith("=")){
	    		 currentExpression = currentExpression.substring(0, pos+1);
	    	 }
	     }else{

	    	 //no = symbol, append one
	    	 currentExpression = currentExpression + '=';
	     }

		// params[2] holds the bounds
		bounds = (Rectangle)params[2];

		// Copy handed to the engine; the stored expression keeps its original text
		String expression = currentExpression;

		//if the string contains a division sign
		if(-1 != expression.indexOf('\u00F7')){

			 trace("processQuickCommand: extended percents located: " + expression);

			//swap out the division sign for a / before handing to engine
			expression = expression.replace('\u00F7', '/');

			 trace("processQuickCommand: modified to: " + expression);
		}


		try{
			engine.enterExpression(expression);
		}catch(CalcParseException p){
			trace("ParseException on: '" + currentExpression + "'");
		}

	}

	/**
	 * Set up the preferences (PropertyCollections)
	 */
	protected void loadProperties(){

		problemProps = PropertyCollection.getInstance(context, "Calc_Problems.xml", true);
		systemProps = PropertyCollection.getInstance(context, "Calc_Sys.xml", true);

		//if system properties are valid
		if(null != systemProps){

				//if property has no values (first time called)
				if(0 == systemProps.getPropertyCount()){

					//set region seed value with a magic number
					systemProps.addProperty(100, String.valueOf(300));

					trace("initPropCollection: Set default area ID of (" + 300 + ")");

				}else{

					//else get next available area ID value and print
					trace("initPropCollection: Got next area ID of (" + (systemProps.getProperty(100)) + ")");
				}
		}

	} //End loadProperties


	/**
	 * Add results to storage
	 */
	protected void saveProblemResult(int areaID, String expression, String result){
		boolean valid = false;

		//attempt to store entry first

		//if property collection is valid
		if(null != problemProps){

			// Stored under the region's area ID so showSavedResult can redraw the problem when
			// that region is tapped.
			valid = problemProps.addProperty(areaID, expression + result);

			//if added ok, debug
			if(true == valid){

				//debug result
				trace("saveProblemResult: created prop (" + areaID + " -> '" + expression + result + "')");
			}

		}
	} //end saveProblemResult



	/**
	 * Save the last FP result as a property
	 */
	public void saveLastFPResult(String value){

		boolean valid = false;

		if(null != systemProps){

			valid = systemProps.setProperty(LAST_FP_RESULT,value);

			if(true == valid){
				//debug result
				trace("saveLastFPResult: saved prop (" + LAST_FP_RESULT + " -> '" + value + "')");
			}
		}
	} //end saveLastFPResult



	/**
	 * Return the last FP result as a string *
	 */
	protected String getLastFPResult(){

		String lastResult = null;

		if(null != systemProps){

			lastResult = systemProps.getProperty(LAST_FP_RESULT);

		}

		return lastResult;
	}



	/**
	 * getNextArea - Get the next available paper area id from storage
	 */

	protected int getNextArea(){

		int areaID = 0;

		String orig = null;
		String next = null;
		boolean valid = false;

		//ensure preferences exist
		if(null != systemProps){

			orig = systemProps.getProperty(100);


			if(null != orig){
					//get next area from stored string in preferences
					areaID = Integer.valueOf(orig);

					//set next area value by adding one
					areaID++;

					next = String.valueOf(areaID);

					//set the new value back in preferences
					valid = systemProps.setProperty(100,next);

					if(valid == true){

						trace("getNextArea: returned: " + (areaID - 1)  + " next set: " + areaID );

						//decrement area id for the return call
						areaID--;

					}else{
						areaID = 0;
					}
				}
		}
		return areaID;
	} //end getNextArea




	/**
	 * Retrieve the saved value and display it
	 */
	public void showSavedResult(Region hitRegion){

		String retrieved = null;


		if(null != problemProps){

			//retrieve value

			//looks up areaId
			retrieved = problemProps.getProperty((hitRegion.getAreaId()));

			//if there is a retrieved value
			if(null != retrieved){

				//add a display level for the answer
				penlet.resultScreen.draw(retrieved, true);

				//make the answer screen current
				if (penlet.display.getCurrent() != penlet.resultScreen)
					penlet.display.setCurrent(penlet.resultScreen);

				soundPlayer.play(SoundPlayer.resultApm, false);

			}
		}
	} //end showSavedResult




	/**
	 * notifyFinalResult - Handle final result (and calculate error check)
	 * @param category Category
	 * @param value String
	 */
	public void notifyFinalResult(Category category, String value) {

		int areaID = 0;

		trace("notifyFinalResult called: '" + value + "'");

		// Formatting must precede grouping, because grouping adds separators that formatResult
		// cannot parse.
		value = formatter.formatResult(value, true);

		trace("notifyFinalResult: postformat '" + value + "'");

		//make pretty with commas
		value = formatter.addDigitGrouping(value);

		trace("notifyFinalResult: postcomma '" + value + "'");

		//if we need to verify, do so
		if(isAwaitingResult()){

			verifyResult(value);

		}else{

			penlet.resultScreen.draw(currentExpression + value, true);
			if (penlet.display.getCurrent() != penlet.resultScreen)
				penlet.display.setCurrent(penlet.resultScreen);

			soundPlayer.play(SoundPlayer.resultApm, false);

			//lookup and set current region when needed
			areaID = getNextArea();
			// The region is registered only after an ID is reserved, so each displayed answer gets
			// a distinct area on the page.
			regions = context.getCurrentRegionCollection();

			Region region = new Region(areaID);

			//add region to region collection
			regions.addRegion(bounds, region);

			//store preference for the problem save
			saveProblemResult(areaID, currentExpression, value);

		} //end checking for verification


	} //end notifyFinalResult

	/**
	 * notifyError - Add the error value to the display
	 * @param category Category
	 * @param value String
	 */
	public void notifyError(Category category, String value) {

		if(isAwaitingResult()){
			verifyErrorResult(value);

		}else{

			trace("notifyError called: " + value);


			penlet.resultScreen.draw(value);

			if (penlet.display.getCurrent() != penlet.resultScreen)
				penlet.display.setCurrent(penlet.resultScreen);

			soundPlayer.play(SoundPlayer.errorApm, false);

		}
	}

	/**
	 * Determine if currently testing
	 */
	protected boolean isAwaitingResult(){
		return awaitingResult;
	}

	/**
	 * verifyErrorResult - Validate output value with test case string
	 * @param value String
	 */
	public void verifyErrorResult(String value) {
		if(awaitingResult) {

			// The expected string for an error case starts with "error:" and only the rest is
			// compared, without regard to case.
			String temp = expectedValue.substring("error:".length(), expectedValue.length());

			if(value.equalsIgnoreCase(temp)) {
				trace("<PASS> : " + testName + " = (" + value + ") expected (" + temp + ")");
			} else {
				logError("<FAIL> : " + testName + " = (" + value + ") expected (" + temp + ")");
			}
			awaitingResult = false;
		}
	}

	/**
	 * verifyResult - Validate output value with test case string
	 * @param value String
	 */
	public void verifyResult(String value) {
		if(awaitingResult) {
			if(value.equalsIgnoreCase(expectedValue)) {
				trace("<PASS> : " + testName + " = (" + value + ") expected (" + expectedValue + ")");
			} else {
				logError("<FAIL> : " + testName + " = (" + value + ") expected (" + expectedValue + ")");
			}
			awaitingResult = false;
		}
	}


} //end class
