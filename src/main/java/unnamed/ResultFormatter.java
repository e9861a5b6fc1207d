package unnamed;

import com.livescribe.app.calculator.CalculatorPenlet;
import com.livescribe.i18n.Formatter;
import com.livescribe.util.MathFunctions;

/**
 * Post-processes strings produced by a calculator engine for display: trims zeros, drops redundant
 * exponents, caps length at 12 characters (13 with a leading minus) and adds locale digit
 * grouping.
 */
public class ResultFormatter {

	private Formatter formatter;

	private CalculatorPenlet penlet;


	/**
	 * Creates a result formatter using the current locale formatter.
	 */
	public ResultFormatter(CalculatorPenlet p){
		penlet = p;
		formatter = Formatter.getFormatter();
	}


	// Debug trace hook; intentionally empty.
	private void trace(String s) {
	}


	/**
	 * Replaces the string returned from an engine with a normalized version of the exponent
	 */
	public String normalizeExponent(String result){

		String normalizedString;

		//if string is not null, and contains uppercase 'E'
			if((null != result) && ( -1 != result.indexOf('E'))){

				//change 'E' to lowercase
				normalizedString = result.replace('E','e');

				return normalizedString;
			}

		return result;
	}



	/**
	 * Drops the exponent and the decimal point when there are exactly 8 digits
	 * after the point and the exponent is 8.
	 */
	private String removeUnneededExponential(String toStrip){

		String temp = null;
		String temp2 = "";

		int decimal = 0;
		int pos = 0;
		int numsBetween = 0;
		int exponent = 0;



			//if exponential exists and there's a dot
			if((toStrip.indexOf('E') != -1 || toStrip.indexOf("E-") != -1 || toStrip.indexOf("e+") != -1 || toStrip.indexOf("e-") != -1) && ( -1 != toStrip.indexOf('.'))){


				pos = toStrip.toUpperCase().indexOf('E');
				decimal = toStrip.indexOf('.');
				numsBetween = pos - decimal - 1;
				// The exponent is parsed as everything after the first 'E', so "1.23456789E8"
				// gives numsBetween 8 and exponent 8.
				exponent = toStrip.length();
				temp = toStrip.substring(pos + 1, exponent);
				exponent = Integer.parseInt(temp);

				//check if we need to remove decimal
				if(8 == numsBetween && 8 == exponent){

					// split on 'E'
					temp = toStrip.substring(0, pos);

					//get rid of decimal point

					temp2 = temp.substring(0, decimal);
					// For "1.23456789E8" this yields "123456789", the same value written without a
					// point or exponent.
					temp2 = temp2 + temp.substring(decimal + 1, temp.length());

					trace("removeUnneededExpontential: temp: " + temp + " temp2: " + temp2);

					return temp2;
				}

			}

		return toStrip;
	}


	/**
	 * Drops the exponent and the decimal point when the number of digits after
	 * the point equals the exponent and is less than 11.
	 */
	private String removeUnneededExponentialQC(String toStrip){

		String temp = null;
		String temp2 = "";

		int decimal = 0;
		int pos = 0;
		int numsBetween = 0;
		int exponent = 0;



			//if exponential exists and there's a dot
			if((toStrip.indexOf('E') != -1 || toStrip.indexOf("E-") != -1 || toStrip.indexOf("e+") != -1 || toStrip.indexOf("e-") != -1) && ( -1 != toStrip.indexOf('.'))){
				trace("removeUnneededExpontentialQC: found (E) and (.) in: " + toStrip);
				pos = toStrip.toUpperCase().indexOf('E');
				decimal = toStrip.indexOf('.');
				// Counts mantissa digits after the point, e.g. "1.2345E4" gives 4, which equals
				// the exponent, so the result is "12345".
				numsBetween = pos - decimal - 1;
				exponent = toStrip.length();
				temp = toStrip.substring(pos + 1, exponent);
				exponent = Integer.parseInt(temp);
				trace("removeUnneededExpontentialQC: numsbetween: " + numsBetween + " exponent: " + exponent);
				//check if we need to remove decimal
				if((numsBetween == exponent) && (numsBetween < 11)){

					// split on 'E'
					temp = toStrip.substring(0, pos);

					//get rid of decimal point

					temp2 = temp.substring(0, decimal);
					temp2 = temp2 + temp.substring(decimal + 1, temp.length());

					trace("removeUnneededExpontentialQC: temp: " + temp + " temp2: " + temp2);

					return temp2;
				}

			}

		return toStrip;
	}

	/**
	 * Removes any leading zeroes to the left of the decimal point from a number.
	 */
	private String removeLeadingZeros(String value){

		int decimalPos = 0;
		int index = 0;

		//if the string is not null
		if(null != value){
			decimalPos = value.indexOf('.');

			// A dot at index 0 or 1 leaves nothing to strip, since "0.5" must keep its single
			// zero.
			if(( -1 != decimalPos) && (decimalPos >= 2)){ //only when at least 2 characters precede the dot

				trace("removeLeadZerosWithDecimal: checking prior to dot at pos (" + decimalPos + ")");

				//loop to count zeros preceeding decimal point
				while((value.charAt(index) == '0') && (index < value.length())){
					trace("removeLeadZerosWithDecimal: found zero (" + value.charAt(index) + ") at (" + index + ")");
					index++;
				}

				//if a decimal point, back up one
				if(value.charAt(index) == '.'){
					// Backing up keeps one zero before the point: "000.5" becomes "0.5", not ".5".
					index--;
				}

				//if one or more zeroes found
				if(index < decimalPos){

					//set value equal to substring
					String tempValue = value.substring(index, value.length());

					trace("removeLeadZerosWithDecimal: old value: '" + value + "'");
					trace("removeLeadZerosWithDecimal: new value: '" + tempValue + "'");

					return tempValue;
				}
			}
		}

		return value;
	}


	/**
	 * Format the engine output for proper display with aesthetic rounding
	 * and trimming of zeroes. Uses the quick command settings.
	 */
	public String formatResultDefault(String value){
		return formatResult(value, true);
	}


	/**
	 * Format the engine output for proper display with aesthetic rounding
	 * and trimming of zeroes.
	 */
	public String formatResult(String value, boolean isQuickCommandWhichCanSpanScreens){

		long testLong = 0; //test var
		boolean isInLongRange = false;

		String tempValue = null;
		String resultString = null;

		double tempAmount = 0;
		double testNumber = 0;

		double number = 0;
		double maxLongValue = Long.MAX_VALUE;

		StringBuffer rndBuffer = null;


		trace("resultFormatter: request: '" + value + "'");

		//remove leading zeros
		value = removeLeadingZeros(value);
		trace("resultFormatter: post leading zero fix: '" + value + "'");

		//Trim whitespace and get rid of any trailing zeros
		value = stripTrailingZeros(value.trim());

		//check error states and return value
		if(value.equalsIgnoreCase("Invalid Entry") ||
			value.equalsIgnoreCase("Undefined") ||
			value.equalsIgnoreCase("NaN") ||
			value.equalsIgnoreCase("overflow") ||
			value.equalsIgnoreCase("Infinity") ||
			value.equalsIgnoreCase("inf")){

			//return value
			return value;

		}else{
			//not an error state

			//if an allowed QuickCommand string that can span multiple lines
			if(true == isQuickCommandWhichCanSpanScreens){
				//check for improperly used exponent
				value = removeUnneededExponentialQC(value);
			}else{
				//standard use case
				value = removeUnneededExponential(value);
			}

			//if decimal point in string
			if(value.indexOf('.') != -1){

				// Long or exponent values are re-parsed as a double so that Java's own formatting
				// and display rounding decide the digits.
				if(value.length() >= 13 || value.indexOf('E') != -1){

					testNumber = Double.parseDouble(value);

					tempValue = String.valueOf(testNumber);


					if(tempValue.indexOf('E') != -1 || tempValue.indexOf("E-") != -1 || tempValue.indexOf("e+") != -1 || tempValue.indexOf("e-") != -1){

						value = String.valueOf(testNumber);

					}else{

						//Check rounding
						tempValue = String.valueOf(roundForDisplay(testNumber));

						value = stripTrailingZeros(tempValue);
					}
				}


				//if we still have more than 12 characters
				if(value.length() > 12){

					//if an exponent
					if(value.indexOf('E') != -1){

							//return rounded value
							return roundScientific(value);

					}else{ //we have a regular decimal

						//if first character is a sign (+-)
						if(value.charAt(0) == '-'){

							//truncate string to 13 display characters
							tempValue = value.substring(0,13);
						}else{  //not a sign or exponent, remove extra characters

							//truncate string to 12 display characters
							tempValue = value.substring(0,12);
						}
					}

					//if a digit follows and it is >= 5, round up manually
					if(tempValue.length() != value.length() && value.charAt(tempValue.length()) >= '5'){

							int indexOfDecimal = tempValue.indexOf('.');

							//if no decimal and 12 digits remain, just return integer
							if(-1 == indexOfDecimal){
								return stripTrailingZeros(tempValue);
							}else{
								//else this is a decimal within 12 chars

								//calculate rounded number
								double roundThis = '-' == tempValue.charAt(0) ? -1.5 : 1.5;

								//loop to get negative power of 10
									for(int z=0; z < (tempValue.length() - indexOfDecimal -1) ; z++){
										roundThis = roundThis/10;
									}
								//add string as a double to get the correct rounded digit
								roundThis = roundThis + Double.parseDouble(tempValue);

								//store as string
								resultString = String.valueOf(roundThis);

								//Cut string to 12 chars (13 for negative)
								resultString = resultString.substring(0,Math.min(12 + ('-' == tempValue.charAt(0) ? 1:0),resultString.length()));

								return stripTrailingZeros(resultString);
							}
					}else{  // rounding unneeded

						return stripTrailingZeros(tempValue);
					}
				}else{ //we have <= 12 chars after default stripTrailingZeros

					//round
					return roundScientific(value);

				}
			} //else no radix point

					// Get the number
					testNumber = Double.parseDouble(value);

					// Values whose size is at or above the largest long cannot go through
					// Long.parseLong, so only smaller ones are normalized there.
					if (Math.abs(testNumber)<maxLongValue){
						isInLongRange = true;
					}
					else{
						isInLongRange = false;
					}

					//if we are within long range
					if(isInLongRange == true){

						try{
							//convert to long
							testLong = Long.parseLong(value);
							value = String.valueOf(testLong);
						}
						catch(Exception oor){
							oor.printStackTrace();

							//overflow
							return "overflow";
						}
					}

					//if we still have more than 12 chars
					if(value.length() > 12){

						//convert to double to recompute
						number = Double.parseDouble(value);

						//Build powerof 10 from digits length

						//create string buffer and append powerof 10
						rndBuffer = new StringBuffer();
						rndBuffer.append("1");

						// Builds 10^(length-1), e.g. "1234567890123" (13 digits) gives
						// 1000000000000 and a mantissa of 1.234567890123.
						for(int rLp = 1; rLp < value.length(); rLp++){
							rndBuffer.append("0");
						}

						//if need to check for exponent
						if(String.valueOf(number).indexOf('E') != -1){
							tempValue = String.valueOf(number);

							//if an exponent
							if(tempValue.indexOf('E') != -1){

								//return rounded value
								value = roundScientific(tempValue);
							}
						}else{

							tempAmount = number/Double.parseDouble(rndBuffer.toString());

							resultString = String.valueOf(tempAmount);

							//set string buffer
							rndBuffer = new StringBuffer();

							//if engine has negative number
							if(resultString.indexOf('-') != -1){
								// Negative results keep 7 characters of the mantissa, one fewer
								// digit than positives to leave room for the minus sign.
								resultString = resultString.substring(0,7);

								// The exponent written is the digit count, not count-1, so 13
								// digits yields "1.234567E13" rather than E12.
								rndBuffer.append(resultString).append("E").append(value.length());

							}else{  //Positive exponent
								resultString = resultString.substring(0,8);

								rndBuffer.append(resultString).append("E").append(value.length());
							}

							//reset string value to scientific
							value = rndBuffer.toString();

						}
					} //else we have 12 or fewer digits


		} //no error states

		//return value
		return value;
	}



	/**
	 * roundScientific - Round up the number in scientific notation given the input
	 * Returns the rounded number still in scientific notation.
	 * @param value String The number as a String
	 */
	private String roundScientific(String value){


			int index = value.indexOf('E');
			String safeValue = null;

			//if no exponent, return
			if(-1 == index){
				return value;
			}

			//split on 'E' to get mantissa
			String mantissa = value.substring(0, index);

			//parse to double
			double mData = Double.parseDouble(mantissa);

			//pass data value and round
			mantissa = roundTo(mData,7);

			//remove trailing zeros
			mantissa = stripTrailingZeros(mantissa);

			StringBuffer sb = new StringBuffer();

			//build exponent string
			value = value.substring(index);

			//store rounded value as is and all was OK
			safeValue = sb.append(mantissa).append(value).toString();

			//if rounding pushed the mantissa's size to 10 or more, renormalize the exponent
			if(Math.abs(Double.parseDouble(mantissa)) >= 10){

				//parse out the exponent to value with the proper precision
				double temp = Double.parseDouble(safeValue);

				//get string
				String string = String.valueOf(temp);

				//get index of the 'E'
				index = string.indexOf('E');

				//return if no 'E'
				if(-1 == index){
					return string;
				}

				//else parse as before to value
				value = string.substring(0, index);

				//round this string
				value = stripTrailingZeros(roundTo(Double.parseDouble(value),7));
				safeValue = new StringBuffer().append(value).append(string.substring(index)).toString();
			}

			return safeValue;
	}


	/**
	 * Adds digit grouping per current locale settings in the same way a native application would.
	 */
	public synchronized String addDigitGrouping(String toGroup){
		//check error states and return value
		String working = toGroup.trim();
		if(working.equalsIgnoreCase("Invalid Entry") ||
			working.equalsIgnoreCase("Undefined") ||
			working.equalsIgnoreCase("NaN") ||
			working.equalsIgnoreCase("overflow") ||
			working.equalsIgnoreCase("Infinity") ||
			working.equalsIgnoreCase("inf")){
				return(working);
		}

		// Has an exponent
		if(working.indexOf("E") != -1 || working.indexOf("e") != -1){
			int expPos = working.indexOf("E");
			if(expPos == -1)
				expPos = working.indexOf("e");
			String mantissa = working.substring(0,expPos);
			String exponent = working.substring(expPos);
			mantissa = addDigitGrouping(mantissa);
			StringBuffer sb = new StringBuffer();
			sb.append(mantissa);
			sb.append(exponent);
			return sb.toString();

		}

		StringBuffer intPartBuffer = new StringBuffer();
		int decimalPos = 0;

		// No fractional part
		if((decimalPos = working.indexOf('.')) == -1){
			intPartBuffer.append(working);

		}
		else{
			intPartBuffer.append(working.substring(0,decimalPos));
		}

		// The length test is on the whole string but grouping runs on the integer part; the stop
		// condition keeps a group separator from being placed right after a leading minus.
		if(working.length() >= 4){
			int startIndex = intPartBuffer.length();
			int groupLength = 3;

			boolean negative = false;
			if (working.indexOf('-') != -1){
					negative = true;
			}
			// For "-1234" startIndex is 5, a separator goes in at 2, giving "-1,234"; "-123" is
			// left unchanged.
			while((startIndex >= 4) && (!negative || startIndex > 4)){
				startIndex -= groupLength;
				intPartBuffer.insert(startIndex,formatter.getDigitGroupingSymbol());
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append(intPartBuffer.toString());

		// Has a fractional part
		if(decimalPos != -1 ){
			String fracPart = working.substring(decimalPos+1,working.length());
			if(fracPart.length() > 0)
				sb.append(formatter.getDecimalPointSymbol()).append(fracPart);
		}

		return sb.toString();
	}



	/**
	 * Determine whether a numeric string has a non-zero fraction.
	 */
	protected boolean hasFractionalPart(String number){

		boolean rval = false;

		//error states report no fraction so that the string isn't altered
		if(number.equalsIgnoreCase("Invalid Entry") ||
			number.equalsIgnoreCase("Undefined") ||
			number.equalsIgnoreCase("NaN") ||
			number.equalsIgnoreCase("overflow") ||
			number.equalsIgnoreCase("Infinity") ||
			number.equalsIgnoreCase("inf")){
				return false;
		}

		number = number.trim();
		if ( number.length() == 0 || number.equalsIgnoreCase("0.") || number.equalsIgnoreCase(".") ){
			return false;
		}

		// Avoid parsing scientific exponent
		if(number.indexOf('E') != -1){
			return true ;
		}

		int decimalPos = number.indexOf('.');
		if(decimalPos != -1 && decimalPos < number.length() - 1 ){
			// Only the digits after the point are parsed, so "5.000" gives 0 and reports no
			// fraction.
			double d = Double.parseDouble(number.substring(decimalPos+1));
			return (d > 0);
		}
		else {
			if ( -1 != decimalPos )
				rval = true;
		}
		return rval;
	}


	/**
	 * Remove any trailing zeroes in a numeric string.
	 */
	protected synchronized String stripTrailingZeros(String s){
		char zeroChar = '0';
		char dotChar  = '.';
		StringBuffer sb = new StringBuffer(s);

		int curPos = 0;
		int prevPos = 0;

		// Strings with an uppercase 'E' only are returned untouched, since trailing zeros there
		// belong to the exponent.
		if((sb.toString().indexOf('E') == -1) || (sb.toString().indexOf('e') != -1)){

			curPos =   sb.length()-1;

			if(curPos >= 1){
				prevPos = curPos - 1;
			}

			// Stops before the character after the point, so "2.500" becomes "2.5" and "2.00"
			// becomes "2.0", which then loses ".0" below.
			while((curPos > 0) && (prevPos >= 1) && (sb.charAt(curPos) == zeroChar ) && (sb.toString().indexOf('.') != -1) && (sb.charAt(prevPos) != dotChar) ){

				sb.deleteCharAt(curPos);
				curPos--;
				prevPos--;
			}

			if (!hasFractionalPart(sb.toString())) {
				int index = sb.toString().indexOf(".");
				if (index != -1)
					return sb.toString().substring(0,index);
				return sb.toString();
			}
			else
				return sb.toString();

		}else{ //it's an exponent

			return sb.toString();
		}


	}



	/**
	 * Round the number for the display
	 */
	public String roundForDisplay(double value) {
		return MathFunctions.roundDisplay(value);
	}

	/**
	 * Forces plain notation for small values by adding 1 and replacing the leading "1" with "0"; a
	 * negative or 1-or-more value gives wrong digits.
	 */
	public static String toPlainString(double value) {
		String s = String.valueOf(value);
		if ( -1 != s.indexOf('E') ){
			double tempVal = value + 1;
			// Hard-coded to assume no negative values
			s = "0" + String.valueOf(tempVal).substring(1);
		}
		return s;
	}

	public static String roundTo(double d, int decimalplaces) {
		String rval = "";
		if ( d < 0 )
			rval += "-";

		d = Math.abs(d);


		// Integer and fractional parts are joined separately to avoid the exponent form
		// String.valueOf gives small fractions.
		String x = String.valueOf((long)d);
		String y = toPlainString(d - (long)d);
		String z = x + y.substring(1);

		int decimal = z.indexOf('.');

		if ( -1 != decimal && z.length() - decimal > decimalplaces ){
			String sub = z.substring(decimal);
			double tempVal = .5;
			for ( int i = 0 ; i < decimalplaces ; i++ ){
				tempVal = tempVal / 10.0d;
			}
			// The integer part is taken from d plus the half unit, so 1.99999999 at 7 places
			// carries to 2.
			long roundVal = (long)(d + tempVal);
			tempVal = Double.parseDouble(sub) + tempVal;
			sub = toPlainString(tempVal);
			if ( sub.length() >= decimalplaces + 2 )
				sub = sub.substring(0, decimalplaces + 2);
			rval += roundVal + sub.substring(1);
		}
		else
			rval += z;
		return rval;
	}

}
