package unnamed;

import com.livescribe.util.Tokenizer;

/**
 * Calculator evaluation engine.
 *
 * Keeps operators and operands on an <code>ExpressionStack</code> and routes
 * each key to the core, scientific, memory, statistics or finance operations.
 *
 * If both stacks are empty when an operator arrives, a zero operand is pushed
 * first so that the operator always has a value to work on.
 */
public class CalculatorEngine2 extends CalculatorEngine implements FinancialKeypad,
                                                                  AngleModeSettable,
                                                                  StateQuery
{
	private boolean debugEnabled = false;
    
	private void log(String msg) {
        if(this.debugEnabled) {
            System.out.println("CalculatorImpl: " + msg);    
        }
    }
	
	
	private ExpressionStack stack;

    private CoreOperations coreOps;
    private ScientificOperation sciOps;
    private Accumulator memoryOps;
    private StatRegister statOps;
    private FinanceOperation financeOps;
    
    
    public int workCounter = -1;
    public double workValue = 0;

    private final int squareCount = 4;
    private final int sqrtCount = -4;
            
    private ResultListener listener;

    /**
     * digits of the number being entered, returned by <b>formatDisplay()</b>.
     */
    public StringBuffer entryBuffer = new StringBuffer();

    private AngleMode angleMode = AngleMode.DEGREES;

    private byte maxDigits = 11;
    private byte maxDecimals = 8;
    
    // up to but not including a second operator, we can catenate numeric buffer
    private int operatorCount = 0;
    private int equalsCount = 0;

    public Key lastOperator;
	protected String pendingMessage;
    public Key pendingOperator;


    private boolean errorFlag = false;
    private boolean unaryFlag = false;

    private Key prevOperator = null;


    public void setError() {
        this.errorFlag = true;
    }
    
    public void clearError() {
        this.errorFlag = false;
    }
    
    public boolean isNoError() {
        return !this.errorFlag;
    }
    
    /**
     * Takes a keycode from a keypad and executes the first character
     * of its unsigned decimal value as an input character.
     * 
     * @param keycode
     */
    public void handleKeyCode(byte keycode) 
	{
    	// The mask turns the signed byte into 0..255, so a keycode of -1 becomes 255 and executes
    	// '2', the first digit of its decimal form.
    	int wrkcd = keycode;
        wrkcd &= 0x00ff;
        String s = String.valueOf(wrkcd);
        executeChar(s.charAt(0));
    }

    /**
     * Executes the decimal key as an input character and every other
     * key as an operator.
     * 
     * @param opr
     */
    public void handleKey(Key opr) {
        if (opr == Key.decimalKey)
            executeChar('.');
        else
        	executeOperator(opr);
    }

    public void clearAll() {
        this.coreOps.reset();
        this.financeOps.reset();
        this.statOps.clear();
        this.sciOps.reset();
        this.stack.clear();
        this.entryBuffer.delete(0, this.entryBuffer.length());

        this.pendingMessage = null;
    }

    /**
     * Pushes the parsed value onto the operand stack.
     * 
     * @param value String
     */
    public void pushOperand(String value) {
        this.stack.pushOperand(Double.parseDouble(value));
    }

    /**
     * Resets the engine, then parses and evaluates the passed expression.
     * 
     * Tokens are separated by blanks. A token is executed as an operator if
     * its label matches one; otherwise each of its characters is executed
     * as an operator or as an input character. An expression without '='
     * gets " =" appended.
     * 
     * <b>Postcond:</b> unless an error occurred, the listener receives
     * the final display value.
     * 
     * @param exp <b>String</b>
     */
    public void enterExpression(String exp) {
    
        clearError();
        
        // clean slate:
        this.stack.clear();
        this.entryBuffer.delete(0, this.entryBuffer.length());
        this.memoryOps.clear();
        this.pendingOperator = null;

        Key ky = null;
        StringBuffer kyBuff = new StringBuffer();
        // Appending " =" gives every expression a final equals that evaluates it and leaves the
        // result on the stack.
        if (-1 != exp.indexOf('=')) {
            kyBuff.append(exp);
        } else {
            kyBuff.append(exp);
            kyBuff.append(" =");
        }
        
        // The rewrite runs before tokenizing so the inserted blanks split the negated number and
        // the " +- " marker into their own tokens.
        translateUnaryMinus(kyBuff);
        
        final Tokenizer fromTokens = new Tokenizer(kyBuff.toString(), ' ');
        String token;
        
        // Evaluation stops at the first token after an error has been flagged, and the loop over
        // characters below stops the same way.
        while (fromTokens.hasMoreTokens() && (true == isNoError())) {
            // fetch the next token and check it against the operator table
            token = fromTokens.nextToken();
            
            // A whole-token match wins first, so a label longer than one character is never split
            // into single-character operators.
            ky = OperatorTable.findOperatorByName(token);
            if (null != ky) {
                executeOperator(ky);
                continue;
            }

            // reached only if the whole token is no operator:
            // each char is either an operator, a digit or a dot, or the entry is invalid
            for (int i = 0; (i < token.length()) && (false != isNoError()); i++) {
                ky = OperatorTable.findOperatorByChar(token.charAt(i));
                if (null != ky) {
                    executeOperator(ky);
                } else if (('.' != token.charAt(i)) && (('0' > token.charAt(i)) || ('9' < token.charAt(i)))) {
                    // a char that is no operator, digit or dot cannot be parsed
                    signalError("Invalid Entry");
                } else {
                    // might be a numeric char value or dot
                    executeChar(token.charAt(i));
                }
            }
        }

        String latestOutputStr = formatDisplay();
        if (true == isNoError())
            notifyEquation(latestOutputStr);
        else
            log("evaluateExp: no result due to ERROR: '"  + latestOutputStr +"'");
    }


    /**
     * Rewrites a unary minus that follows a binary operator: the '-' is
     * removed and " +- " is inserted after the number it negated, e.g.
     * "5*-3 =" becomes "5*3 +-  =".
     * 
     * @param exp StringBuffer, altered in place
     * @return StringBuffer the same buffer
     */
    private StringBuffer translateUnaryMinus(StringBuffer exp) 
    {
    	final String originalExp = exp.toString();
    	
    	boolean altered = false;
        int maxLen = exp.length();
        
        final int STATE_INIT = 0;
        final int STATE_IN_NUM = 1;
        final int STATE_IN_OP = 2;
        final int STATE_IN_ANY = 3;
        // A '-' seen right after a binary operator marks a unary minus; redactIndex remembers
        // where it sits.
        final int STATE_IN_NEG1 = 4;    // '-' right after an operator
        final int STATE_IN_NEG2 = 5;    // digits of the negated number

        int currState = STATE_INIT;

        char currChar;

        int redactIndex = -1;
        int insertIndex = -1;
        boolean mustRedactNeg = false;

        for (int i = 0; i < maxLen; i++) {
        	
            currChar = exp.charAt(i);

            switch (currState) {

                case STATE_INIT:
                    if (('0' <= currChar) && ('9' >= currChar) || (currChar == '.')) {
                        currState = STATE_IN_NUM;
                    }
                    break;

                case STATE_IN_NUM:
                    if ((currChar == '/') || (currChar == '*')  ||
                        (currChar == '-') || (currChar == '+')) {
                        currState = STATE_IN_OP;
                    } else if ((currChar != '.') && (('0' > currChar) || ('9' < currChar))) {
                        currState = STATE_IN_ANY;
                    }
                    break;

                case STATE_IN_OP:
                    if (currChar == '-') {
                        redactIndex = i;
                        currState = STATE_IN_NEG1;
                    } else if (('0' <= currChar) && ('9' >= currChar) || (currChar == '.')) {
                        currState = STATE_IN_NUM;
                    } else if ((currChar != '/') && (currChar != '*') && (currChar != '+')) {
                        currState = STATE_IN_ANY;
                    }
                    break;

            	case STATE_IN_ANY:
                    if (('0' <= currChar) && ('9' >= currChar) || (currChar == '.')) {
                        currState = STATE_IN_NUM;
                    } else if ((currChar == '/') || (currChar == '*')  ||
                               (currChar == '+') || (currChar == '-')) {
                        currState = STATE_IN_OP;
                    }
                    break;

                case STATE_IN_NEG1:
                    // a repeated '-' keeps the state
                    if (('0' <= currChar) && ('9' >= currChar) || (currChar == '.')) {
                        currState = STATE_IN_NEG2;
                    } else if ((currChar == '/') || (currChar == '*')  ||
                               (currChar == '+')) {
                        currState = STATE_IN_OP;
                    } else if (currChar != '-') {
                        currState = STATE_IN_ANY;
                    }
                    break;

                case STATE_IN_NEG2:
                    if ((currChar == '/') || (currChar == '*')  ||
                        (currChar == '-') || (currChar == '+')) {
                        // The negated number ends here, so " +- " goes in at this position and the
                        // earlier '-' is removed.
                        insertIndex = i;
                        currState = STATE_IN_OP;
                        mustRedactNeg = true;
                    } else if ((currChar != '.') && (('0' > currChar) || ('9' < currChar))) {
                        insertIndex = i;
                        currState = STATE_IN_ANY;
                        mustRedactNeg = true;
                    }
                    break;

                default:
                    break;
            }

            // The insert happens before the delete because insertIndex lies after redactIndex;
            // deleting first would shift the insert point one place left.
            if (mustRedactNeg) {
                altered = true;
                mustRedactNeg = false;
                exp.insert(insertIndex, " +- ");
                exp.deleteCharAt(redactIndex);
                maxLen = exp.length();
                // skip the inserted characters
                i += 3;
            }
        }
        
        if (altered) {
        	log("translateUnaryMinus: altered expression:'" + originalExp + 
                    "'->'" + exp.toString() + "'");
        }
        
        return exp;
    }

    /**
     *
     * @return AngleMode
     */
    public AngleMode getAngleMode() {
        return this.angleMode;
    }


    public String getDisplayValue()
    {
    	return formatDisplay();
    }

    public boolean isFinancialMode() { return this.financeOps.isBeginMode(); }
    
	public boolean isErrorState() { return this.errorFlag; }
	
	public double getValue() { return this.memoryOps.getTotal(); }
	
	public boolean hasPendingOperation() { return stack.hasOpenParen(); }
	
    public Category findCategory(CategoryLabel lbl)
    {
        if ((lbl == Category.coreMath) || (lbl == Category.financial) ||
               (lbl == Category.scientific) || (lbl == Category.statistical)) 
            return this;
        
        return null;
    }
	
	public void handleFinancialKey(FinancialKey opr) { this.executeOperator(opr); }

	public void setAngleMode(AngleMode angleMode) {
		this.angleMode = angleMode;
	}

	public boolean isReady() { return this.statOps.hasData(); }

	public boolean isBusy() { return this.statOps.isModified(); }


	/*
	 * Executes an operator key: validates it, routes it through the
	 * operator and operand stacks and notifies the listener.
	 */
	private void executeOperator(Key opr) {
		
        log("executeOp: operator: " + opr.getLabel());
        
        // square and square root track a counter and the value they started from
        if (!opr.equals(FunctionKey.square) && !opr.equals(FunctionKey.squareRoot)) {
            workCounter = -1;
            workValue = 0.0;
        } else {
            if (-1 == workCounter) {
                workCounter = 0;
            }

            // workValue is taken from the top operand only on the first press of a run, while it
            // is still 0.0.
            if (workValue == 0.0) {
                workValue = stack.peekOperand();
            }
            
            if (opr.equals(FunctionKey.square)) {
                workCounter += squareCount;
            } else
                workCounter += sqrtCount;
            
            log("executeOp: sqr/sqrt work-around: value: " + workValue +  
                    " counter: " + workCounter);
        }

        // pendingMessage is set to empty just before the test below, so that test never returns
        // early here.
        pendingMessage = "";

        // check for pending message and bail if not decimal
        if (((null != pendingMessage) && (pendingMessage.length() > 0)) &&
        		(Key.decimalKey != opr))
        {
        	return;  // early exit
        }

        if (false == this.validateOperator(opr)) {
        	log("executeOp: -ERR: invalid scientific parameter.");
        	return;  // early exit
        }
        
		// unaryFlag records whether the operator before '=' was unary (other than negate); in that
		// case equalsCount stays 0, so a following '=' is not treated as a repeat.
		if ((Key.equalsKey == opr) && (null != this.lastOperator)) {
			if (this.lastOperator.isEnabled() && (Key.negateKey != this.lastOperator))
				unaryFlag = true;
			else
				unaryFlag = false;
		}
        
        if ((Key.negateKey != opr) && (Key.clearEntryKey != opr)) {
            this.lastOperator = opr;
        }
        
        if (!opr.isEnabled()) {
        	this.pendingOperator = opr;
        }

        if (Key.equalsKey == opr) {
        	
			log("executeOp: working on equals");
			log("executeOp: equals count is currently: ("+equalsCount+")");
			// A second '=' in a row repeats the last operation and returns before any of the stack
			// handling below.
			if (equalsCount == 1) {
        		// repeated equals: run the last operation again
				if (FunctionKey.power == this.pendingOperator) {
					log("executeOp: equals count is 1 and op is power, passing to sciOp");
                    this.sciOps.powerOfBase(stack);
				}
				else {
					log("executeOp: equals count is 1, passing to coreOp");
            		this.coreOps.repeatLast(stack, this);
				}
				this.notifyResult(this.formatDisplay());
            	return;
            }
        	
        	log("executeOp: op was equals, setting count to 1");
            if (true == this.unaryFlag) {
        	    this.equalsCount = 0;
            } else {
                this.equalsCount = 1;
            }
        	
        } else {
        	log("executeOp: op was not equals, setting count to 0");
        	this.equalsCount = 0;
        }

        // Only one binary operator may be pending; a second one in a row replaces the first, so
        // "5+*3" works as "5*3".
        if (!opr.isEnabled()) {
        	log("executeOp: op is not unary, working on LSCAL-1,LSCAL-2");
        	if ((this.operatorCount > 0) && (!this.stack.operators.empty() && !this.stack.peekOperator().isEnabled())) {
        		log("executeOp: op is not unary, about to pop operator:" + this.stack.peekOperator());
        		this.stack.popOperator();  // drop the pending binary operator
        		this.operatorCount--;
        	}
        	this.operatorCount++;
        }

        // The operator always needs an operand, so an empty engine is given a zero first.
        if ((true == this.stack.operands.empty()) && (true == this.stack.operators.empty()))
        	this.stack.pushOperand(0);

        if (Key.decimalKey != opr) {
            double preSciStackValue = stack.peekOperand();
            if (opr instanceof MemoryKey) {
                if ((MemoryKey.memoryAdd == opr) || (MemoryKey.memorySubtract == opr)) {
                    // A pending exponent entry is evaluated first so that M+ and M- work on the
                    // finished number and not on the mantissa.
                    if (stack.peekOperator() == FunctionKey.enterExponent) {
                        processStackEntry(stack);
                    }
                }
                this.memoryOps.apply(opr, stack);
                // safe to throw away cached input string value:
                this.entryBuffer.delete(0, this.entryBuffer.length());
            } else if ((Key.negateKey == opr) && 
                     ((this.entryBuffer.length() > 0) ||
                      (this.entryBuffer.length() == 0) && (preSciStackValue == 0.0)))
            {
                // negation is handled here instead of by the core operations
                if (this.entryBuffer.length() == 0)
                    this.entryBuffer.insert(0, '0');

                if (this.entryBuffer.charAt(0) == '-')
                    this.entryBuffer.delete(0, 1);
                else
                    this.entryBuffer.insert(0, '-');

                this.stack.popOperand();
                this.stack.pushOperand(Double.parseDouble(this.entryBuffer.toString()));
            } else if (Key.clearEntryKey == opr) {
                this.entryBuffer.delete(0, this.entryBuffer.length());
                this.stack.popOperand();
                this.stack.pushOperand(0.0);
                this.entryBuffer.insert(0, '0');
            } else {
                log("prior to op: operandStack top is: " + this.stack.peekOperand() +
                        ", operator top is " + this.stack.peekOperator());
                
            	double lastStackValue = this.stack.peekOperand();
            	if (Key.equalsKey == opr) {
                    // close any parentheses the user left open
                     int cnt=0;
                    
                    // Each missing close paren is supplied, up to 10 of them, so that a runaway
                    // loop cannot happen.
                    while ((true == this.stack.hasOpenParen()) && (cnt < 10)) {
                    	cnt++;

                       	if (this.prevOperator == Key.multiplyKey ||
                       		this.prevOperator == Key.divideKey) 
                       	{
                       		this.stack.pushOperand(lastStackValue);
                       		this.operatorCount = 0;
                       		prevOperator = Key.closeParenKey;
                       	}

                       	this.stack.pushOperator(Key.closeParenKey);
                   		log("shunting a close paren for forgetful user");
                    }
                }

                // After a trailing * or / the top operand is pushed again, so "5+3*=" evaluates as
                // 5+3*3.
                if (((Key.equalsKey == opr) || (Key.closeParenKey == opr)) && 
                    ((this.prevOperator == Key.multiplyKey) || (this.prevOperator == Key.divideKey))) 
                {
                    log("special handling for 5+3*= or /=");
                   	this.stack.pushOperand(lastStackValue);
                   	this.operatorCount = 0;
                }
            	
            	this.stack.pushOperator(opr);

                // For a binary operator the top operand is also kept as plain text without an
                // exponent; the exponent display reads it back.
                if (!opr.isEnabled()) {
                	this.stack.pushOperandText(
                			normalizeNumber(String.valueOf(this.stack.peekOperand()))
                	);
                }
                
                // entering an exponent starts a new number
                if (FunctionKey.enterExponent == opr) {
                    // The zero becomes the exponent that the following digits will replace.
                    this.stack.pushOperand(0);
                    this.operatorCount = 0;
                }
            	
    			// Statistics entry keys and a financial key whose register has just been assigned
    			// get the prior value pushed back, so it stays on display.
    			if ((StatisticsKey.statAdd == opr) ||
                    (StatisticsKey.statRemove == opr)) 
    			{
    				this.stack.pushOperand(lastStackValue);
    			} else if (financeOps.assigned &&
                       ((FinancialKey.periods == opr) || 
                        (FinancialKey.interestRate == opr) ||
                        (FinancialKey.presentValue == opr) ||
                        (FinancialKey.payment == opr) || 
                        (FinancialKey.futureValue == opr) || 
                        (FinancialKey.paymentsPerYear == opr))) 
                {
                       this.stack.pushOperand(lastStackValue);
                       this.financeOps.assigned = false;
                }
            	
    		    this.entryBuffer.delete(0, this.entryBuffer.length());
            }
        } else {
            this.executeChar(opr.getLabel().charAt(0));
        }

        double topValue = this.stack.peekOperand();
        log("post op: operandStack top is: " + this.stack.peekOperand() +
                ", operator top is " + this.stack.peekOperator() + ", operator count=" + this.operatorCount);


        // memoryClear leaves prevOperator as it was, so a following '=' or ')' can still see a
        // trailing * or /.
        if (opr != MemoryKey.memoryClear)
            this.prevOperator = opr;
        
        // issue notification:
        if (Double.isInfinite(topValue)) {
            this.signalError("Infinite");
        } else if (Double.isNaN(topValue)) {
        	this.signalError("NaN");
        } else {
        	log("notifyInterimResult: close of executeOp(Operator)");
            
            final String fd = this.formatDisplay();
            // A display in exponent form is sent with the "input:" prefix, like a number still
            // being typed.
            if ((fd.indexOf("e+") == -1) && (fd.indexOf("e-") == -1))
            	this.notifyResult(fd);
            else
            	this.notifyResult("input:" +  fd);
        }
        
    }    

	
	/**
	 * Appends a digit or the decimal point to the number being entered
	 * and replaces the top operand with it.
	 * 
	 * @param ch char
	 */
	private void executeChar(char ch) {
		

        log("executeOpChar char: " + ch +
                " and sbLastNum: " + this.entryBuffer.toString());

        this.prevOperator = null;

        // numeric entry cancels workCounter:
        workCounter = -1;
        workValue = 0.0;

		log("executeOp: char was not equals, setting count to 0");
    	this.equalsCount = 0;
    	
        if (false == this.isEntryValid()) {
            this.notifyResult("input:" +  this.formatDisplay());
            return;  // early exit
        }

    	// The first digit after a finished calculation starts fresh: with no number typed and no
    	// operator pending, old operands are dropped.
    	if (0 == this.entryBuffer.length() &&
    	    this.stack.operators.isEmpty()) 
        {
    		this.stack.operands.removeAllElements();
    	}


        this.pendingMessage = "";

        // After a unary operator the digits typed next replace its result, so that result is
        // popped; after '(', '=' or '.' it is kept.
        if (null != this.lastOperator && 
            (this.lastOperator.isEnabled()) && 
            (Key.openParenKey != this.lastOperator) && 
            (Key.equalsKey != this.lastOperator)    && 
            (Key.decimalKey != this.lastOperator)) 
        {
            this.stack.popOperand();
        }
        this.operatorCount = 0;
        		
    	if ('.' == ch) {
    		log("executeOpChar char: handling dot character");

    		// punt if we have one in buffer
            for (int i = 0; i < this.entryBuffer.length(); i++) {
                if (ch == this.entryBuffer.charAt(i)) {
                    log("executeOpChar char: punting on '.' "
                           + "found one in: " + this.entryBuffer.toString());
                    return;  // early exit
                }
            }

            log("executeOpChar char: did not find '.' in: " + 
                    this.entryBuffer.toString());
    	}

        // While a number is already being typed, or an exponent is being entered, the top operand
        // holds that number and is replaced with the longer one.
        if ((0 < this.entryBuffer.length())  || 
                (FunctionKey.enterExponent == stack.peekOperator()))
        {
        	this.stack.popOperand();
        }

        // A leading dot becomes "0.", so ".5" parses as 0.5.
        if (('.' == ch) && (0 == this.entryBuffer.length())) {
        	log("executeOpChar char: MYSTERIOUS APPENDING CODE");
        	this.entryBuffer.append('0');
        }
        
        // drop a lone leading zero before the first digit
        if (('0' <= ch) && ('9' >= ch)) {
        	// Keeping "0" or "-0" would give text such as "05" or "-05"; the sign of "-0" is kept.
        	if (this.entryBuffer.toString().equals("0"))
        		this.entryBuffer.delete(0, 1);
        	else if (this.entryBuffer.toString().equals("-0"))
        		this.entryBuffer.delete(1, 2);
        }
        
        this.entryBuffer.append(ch);

        this.stack.pushOperand(Double.parseDouble(
                this.entryBuffer.toString()));

        log("notifyInterimResult: executeOp(char): op successful");
        this.notifyResult("input:" +  this.formatDisplay());
        
        this.financeOps.setPending();
        
        if (false == this.isEntryValid()) {
            return;
        }
        
	}

	
	/**
	 * Pops the top operator of the entry and lets the operations of its
	 * category execute it.
	 * 
	 * <b>Postcond:</b> <b>ExpressionStack</b> is mutated
	 * 
	 * @param entry ExpressionStack
	 */
	protected void processStackEntry(ExpressionStack entry)
	{
		Key opr = entry.popOperator();  
		
		// the category of an operator is told by its type
		if (opr instanceof FunctionKey) {
			sciOps.evaluate(opr, entry, this);
		} else if (opr instanceof StatisticsKey) {
			statOps.evaluate(opr, entry, this);
		} else if (opr instanceof FinancialKey) {
			financeOps.evaluate(opr, entry, this);
		} else if (opr instanceof MemoryKey) {
			memoryOps.apply(opr, entry);
		} else if (opr instanceof Key) {
            // Clear drops all engine state before the core operations see the key.
            if (Key.clearKey == opr) {
                log("CLEAR_ALL Operator: killing engine AND last number");
                this.entryBuffer.delete(0, this.entryBuffer.length());
                this.lastOperator = null;
                this.prevOperator = null;
                this.pendingOperator = null;
                this.stack.clear();  
            }
			coreOps.evaluate(opr, entry, this);
		}
	}
	
    /**
     * Clears the stacks and the number being entered.
     */
    public void clearEntry()
    {
        log("resetCalculator");
        this.stack.clear();  
        this.entryBuffer.delete(0, this.entryBuffer.length());
    }

    /**
     * Creates the stack and the operation handlers.
     */
    private void initRegisters() 
    {
        this.stack = new ExpressionStack((byte) 1, null, this);
        this.coreOps = new CoreOperations();
        this.sciOps  = new ScientificOperation();
        this.memoryOps = new Accumulator();
        this.statOps  = new StatRegister();  
        this.financeOps    = new FinanceOperation(this);  
    }
	
	public CalculatorEngine2(ResultListener disp) {
        listener = disp;
        initRegisters();
    }

    /**
     * the scientific operations
     * @return ScientificOperation
     */
    public ScientificOperation getSciOperations() { return this.sciOps; }

    public boolean isEntryFull() { return !this.isEntryValid(); }

    /**
     * Checks that the number being entered stays below 11 digits, also
     * together with the mantissa while an exponent is entered.
     * @return boolean
     */
    public boolean isEntryValid() {
        
        String val = this.entryBuffer.toString();

        // The count leaves out one sign or point, and "0" or "-0" counts as 0, so "-1.5" counts 3
        // digits.
        int digitCount = val.length();
        
        if (val.equals("0") || val.equals("-0")) {
            digitCount = 0;
        } else if ((-1 != val.indexOf('.')) ||
                (-1 != val.indexOf('-')))
        {
            --digitCount;
        }
        
        if (maxDigits <= digitCount)
            return false;  // early exit
        
        Key opr = this.stack.peekOperator();
        if (FunctionKey.enterExponent == opr) {
            String exponentialValue = "";
            
            if (null != this.stack.getOperandText())
                exponentialValue = this.stack.getOperandText();
            else
                exponentialValue = Double.toString(this.stack.peekOperand());
            
            // A mantissa already in E notation cannot take another exponent, so the entry is
            // cleared and refused.
            if (-1 != exponentialValue.indexOf('E')) {
                this.entryBuffer.delete(0, this.entryBuffer.length());
                return false;  // early exit
            }
            

            int exponentDigits = exponentialValue.length();

            if (-1 != exponentialValue.indexOf('.') ||
                (-1 != exponentialValue.indexOf('-'))) 
            {
                --exponentDigits;
            }

            if (maxDigits <= exponentDigits)
                return false;  // early exit

            // The mantissa, the exponent digits and two more places for the 'e' and its sign must
            // stay under 11 together.
            if (maxDigits <= exponentDigits + 2 + digitCount)
                return false;  // early exit
        }  
            
        // finally:
        return true;
    }

    /**
     * 
     * @return the text to display
     */
    public String formatDisplay() {
		
    	String buff;
        // A pending message, such as an error text, takes the display over every number.
        if ((null != this.pendingMessage) && (this.pendingMessage.length() > 0))
        	return this.pendingMessage;  // early exit
    	
    	Key ky = this.stack.peekOperator();
    	
		if (FunctionKey.enterExponent == ky) {
			StringBuffer fmtBuff = new StringBuffer();
			fmtBuff.append(stack.getOperandText()).append("e");
			
            // A "+" is shown only for a non-negative value, and never while the exponent text is
            // "-0".
            if (!this.entryBuffer.toString().equals("-0"))
                fmtBuff.append((this.stack.peekOperand() < 0) ? "" : "+");
                
			fmtBuff.append((this.entryBuffer.length() > 0) ?
			                        this.entryBuffer.toString() : "0");
			
			buff = fmtBuff.toString();
		} else if (0 < this.entryBuffer.length()) {
        	buff = this.entryBuffer.toString();  
        } else {
        	if (this.stack.operands.empty())
        		 buff = "0";
        	else {
        		double stackObj = this.stack.peekOperand();
        		if (Double.isInfinite(stackObj))
        			buff = "Infinite";
        		else if (Double.isNaN(stackObj))
        			buff = "NaN";
        		else
        			buff = String.valueOf(stackObj);
        	}
        }
        
        return buff;
	}
	
	/**
	 * Stores the error message as pending message, clears the stack,
	 * sets the error flag and passes the exception to the listener.
     * 
     * @param e CalculatorException
	 */
	protected void handleError(CalculatorException e) {
        pendingMessage = e.getMessage();

		stack.clear();  
		setError();

        if (null != listener)
        	listener.notifyException(this, e);
	}

	/**
	 * Raises a <code>CalculatorException</code> with the given message.
	 * 
	 * @param message String
	 */
	public void signalError(String message) { 
		handleError(new CalculatorException(message));
	}
	
    public void notifyResult(String result) {
        if (null != listener)
        	listener.notifyFinalResult(this, result);
    }

    protected void notifyEquation(String eq) {
        if (null != listener)
        	listener.notifyFinalResult(this, eq);
    }

	public boolean validateOperator(Key op) {
		
        if (op == FunctionKey.reciprocal) {
            if (0 == stack.peekOperand()) {
                signalError("Invalid Input");  // division by zero
                return false;
            }
        } else if (op == FunctionKey.factorial) {
            // check for limit overflow
            if (170 < stack.peekOperand()) {
                signalError("Infinite");
                return false;
            }

            // The factorial needs a non-negative whole number, both in the typed text and in the
            // stack value.
            if ((!this.isIntegral(this.entryBuffer.toString())) ||
                 (0 > stack.peekOperand()) || (Math.PI == stack.peekOperand()) ||
                 (!this.isIntegral(
                        String.valueOf(this.stack.peekOperand()))))
            {
                signalError("Invalid Entry");
                return false;
            }
        } else if (op == FunctionKey.log10 ||
                   op == FunctionKey.naturalLog) 
        {
            if (0 >= stack.peekOperand()) {
                signalError("Undefined");
                return false;
            }
        } else if (op == FunctionKey.squareRoot) {
            if (0 > stack.peekOperand()) {
                signalError("Invalid Entry");
                return false;
            }
        } else if (op == FunctionKey.tangent) {
            AngleMode stAngleMode = this.getAngleMode();
            final double currValue = this.stack.peekOperand();
            double lclCalcVal;
            if (stAngleMode == AngleMode.DEGREES) {
            	// The angle is brought into 0..360; e.g. -270 gives 90 and is rejected, since the
            	// tangent is undefined there.
            	lclCalcVal =  (currValue - ((long)currValue / 360L) * 360L);
                if (lclCalcVal < 0)
                	lclCalcVal +=  360;
                if ((90.0 == lclCalcVal) || (270.0 == lclCalcVal)) {
                    this.signalError("Undefined");
                    return false;
                }
            } else if (stAngleMode == AngleMode.GRADIANS) {
            	lclCalcVal =  (currValue - ((long)currValue / 400L) * 400L);
                if (lclCalcVal < 0)
                	lclCalcVal += 400;
                if ((100.0 == lclCalcVal) || (300.0 == lclCalcVal)) {
                    this.signalError("Undefined");
                    return false;
                }
            } else if (stAngleMode == AngleMode.RADIANS) {
            	// In radians the value is measured in units of PI and reduced into 0..2, so halves
            	// of 0.5 and 1.5 are the undefined points; the exact comparison matches only when
            	// the division comes out exact.
            	lclCalcVal =  currValue/Math.PI;
            	lclCalcVal =  (lclCalcVal - ((long)lclCalcVal /2) * 2);
                if (lclCalcVal < 0)
                	lclCalcVal += 2;
                if ((.5 == lclCalcVal) || (1.5 == lclCalcVal)) {
                    this.signalError("Undefined");
                    return false;
                }
            }
        } 

        
        if (op == FunctionKey.arcSine ||
           (op == FunctionKey.arcCosine))
        {
            if ((-1 > stack.peekOperand()) || (1 < stack.peekOperand())) {
                signalError("Invalid Input");
                return false;
            }
        }
        

        // means that the request to calculate passes all tests
        return true;
	}

	
    /**
     * 
     * @param s String
     * @return boolean
     */
    public boolean isIntegral(String s) {
        boolean b = false;
        if (-1 != s.indexOf('.')) {
            // A text with a point is integral when its value equals that of its integer part, so
            // "4.0" passes and "4.5" fails.
            if (Double.parseDouble(s) ==
                    Double.parseDouble(s.substring(0, 
                                        s.indexOf('.'))))
                b = true;
        } else b = true;
        
        return b;
    }
    
    /**
     * Rounds to the given number of decimals by cutting the digits of
     * the fraction after adding half a unit of the last kept decimal.
     * 
     * @param in_number double
     * @param cnt int
     * @return double
     */
    public static double roundTo(double in_number, int cnt) 
    {
        int sign = (in_number <0) ? -1 : 1;

        // Half a unit of the last kept decimal, with the sign of the input; for cnt 2 this is
        // 0.005.
        double roundoff = sign * Double.parseDouble("1e-" + cnt) / 2.0;
        
        // values below half a unit round to zero
        if (((in_number > 0) && (in_number < roundoff)) ||
                 ((in_number < 0) && (in_number > roundoff))) 
        {
            return 0.0;
        }
        
        // The integer part and the rounded fraction are handled as separate texts and summed at
        // the end.
        String wkStr = String.valueOf((long) in_number);
        String wrkBuff = String.valueOf(in_number - (long) in_number + roundoff);
        
        // get the exponent:
        int exp = wrkBuff.indexOf("E-");
        // A fraction small enough to print in E notation is rewritten as plain decimals before it
        // is cut, e.g. "1.5E-4" becomes "0.00015".
        if (exp > 0) {
            boolean isNeg = wrkBuff.startsWith("-");
            // remove if neg
            if (isNeg) {
                wrkBuff = wrkBuff.substring(1);
                exp--;
            }
            
            int seekPos = Integer.parseInt(wrkBuff.substring(exp+2));
            int seekDotPos = wrkBuff.indexOf('.');

            String propStr = wrkBuff.substring(0, seekDotPos) +
                    wrkBuff.substring(seekDotPos+1, exp);
            
            // if smaller
            if (seekPos < seekDotPos) {
                wrkBuff = propStr.substring(0, seekDotPos - seekPos) + "." +
                        propStr.substring(seekDotPos - seekPos);
                
            } else if (seekPos >= seekDotPos) {
                String padList = "0.";
                for (int i = seekPos - seekDotPos; i > 0; i--) {
                    padList += "0";
                }
                wrkBuff = padList + propStr;
            }                
            if (isNeg)
                wrkBuff = "-" + wrkBuff;
        }

        
        // Accommodate sign and decimal + wk digit space
        int remDigits = cnt + ((wrkBuff.startsWith("-")) ? 2+1: 2);
        
        if (wrkBuff.length() >= remDigits)
            wrkBuff = wrkBuff.substring(0, remDigits);

        return Double.parseDouble(wkStr) +
                Double.parseDouble(wrkBuff);        
    }
	

    /** 
     * Rewrites a number given in E notation without the exponent and
     * strips trailing zeros after the decimal point.
     * 
     * @param inp String
     * @return String
     */
    private String normalizeNumber(String inp) {
        
        int currIndex = inp.indexOf("E");
        int AFTER_DOT = -1;
        
        if (currIndex > 0) {
            int dotIndex = inp.indexOf(".");
            int exp = Integer.parseInt(inp.substring(currIndex + 1, 
                                                         inp.length()));
            
            // Without a point the mantissa is treated as if the point stood before the 'E'.
            if (dotIndex == -1) dotIndex = currIndex;
            
            String pad = "";
            String wrkBuff = inp.substring(0, currIndex);
            
            // remove the decimal point from the mantissa
            if (dotIndex < currIndex) {  
                wrkBuff = wrkBuff.substring(0, dotIndex) + 
                        wrkBuff.substring(dotIndex+1, wrkBuff.length()); 
            }
            
            
            // if positive:
            int insertOff = dotIndex;
            // A positive exponent moves the point right, padding with zeros when the mantissa is
            // too short.
            if (exp > 0) {
                insertOff = dotIndex + exp;
                
                if (insertOff > currIndex) {
                    for (int i = 0; i < (insertOff - dotIndex); i++) {
                        pad += "0";
                    }
                    wrkBuff = wrkBuff + pad;
                }
            } else if (exp < 0) {
                insertOff = dotIndex + exp;
                
                // A negative exponent moves the point left past the start, so zeros are put in
                // front and the point goes after the first one.
                if (insertOff < 1) {
                    // need to add a pad of {1 - insertOff}
                    for (int i = 0; i < 1 - insertOff; i++) {
                        pad += "0";
                    }
                    wrkBuff = pad + wrkBuff;
                }
                insertOff = 1;  
            }
            if (insertOff < wrkBuff.length()) {  
                wrkBuff = wrkBuff.substring(0, insertOff) + 
                        "." + wrkBuff.substring(insertOff,wrkBuff.length());
            }
            inp = wrkBuff;
        }  // end if

        
        // drop trailing zeros after the decimal point
        int lastNum = inp.length();

        for (int i = inp.length()-1; i >= 0; i--) {
            if (inp.charAt(i) == '.') {
                AFTER_DOT = i;
                break; // Done
            } else if ((inp.charAt(i) == '0') && 
                    (i+1 == lastNum))
                lastNum = i;
        }

        // Trailing zeros are cut only after a point; if all fraction digits are zeros the point
        // goes too, so "12.500" becomes "12.5" and "3.0" becomes "3".
        if ((lastNum < inp.length()) && 
            (((AFTER_DOT > -1) && 
              (lastNum > AFTER_DOT))))
        {
            // if just past dot, then everything goes:
            if (lastNum-1 == AFTER_DOT) {
                inp = inp.substring(0, AFTER_DOT);
            } else
                inp = inp.substring(0, lastNum);
            
        }
        
        // return stripped buffer
        return inp;
    }
}
