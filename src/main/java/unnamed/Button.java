/*
 * Models one calculator button: a numeric action id, an optional APM label, and a value that is
 * kept only when it is a Key or a String, otherwise null. A Key value marks the button as an
 * operator, and getText returns that Key's label, or the String itself. toString joins id, label
 * and text, and equals compares those texts ignoring case.
 */
package unnamed;

class Button {
    
    /**
     * Defaults to false; the four-argument constructor also passes false.
     */
    private boolean repeatable = false;
    private int actionId;
    private String apmLabel;

    private Object value;
    private final Logger logger;

    /*********************************************************************
     * Constructor
     * with repeatable argument
     *********************************************************************/
    public Button(Logger logger, int actionId, String apmLabel, Object value, boolean repeatable) {
        this.logger = logger;
        this.repeatable = repeatable;
        this.actionId = actionId;
        if (null != apmLabel)
            {
              this.apmLabel = apmLabel;
            }
        else
            this.apmLabel = null;
        // Any value that is neither a Key nor a String is dropped, so getValue and getText then
        // return null.
        if (value instanceof Key)
            {
               Logger.log(logger, "creating Operator: "+((Key)value).getLabel());
               this.value = value;
               return;
            }
        if (value instanceof String)
            {
               Logger.log(logger, "creating Button(string): "+value);
               this.value = value;
               return;
            }
        this.value = null;
    }

    /********************************************************************
     * Constructor
     * without repeatable argument
     * (it is always false)
     ********************************************************************/
    public Button(Logger logger, int actionId, String apmLabel, Object value) {
       this(logger, actionId, apmLabel,value, false);
    }

    // return true if key represents an operator
    public boolean isOperator() {
        if ((null!=value) && (value instanceof Key))
            return true;
        return false;
    }

    // return true if key is repeatable
    public boolean isRepeatable() {
        return this.repeatable;
    }

    // return true if button is special by action Id
    public boolean isSpecial() {
        // Only action id 102 counts as special.
        if (actionId==102)
            return true;
        else
            return false;
    }

    // return string to display
    public String getText() {
      if (null != value) {
        if (true==isOperator())
           return((Key)value).getLabel();
        else if (value instanceof String)
              return((String)value);
      }
      return(null);
    }

    // return RAW APM action ID
    public int getActionId() {
        return actionId;
    }

    // return APM label if any
    public String getApmLabel() {
        return apmLabel;
    }

    public Object getValue() {
        return value;
    }

    // for logging and debugging
    public String toString() {
        String apm;
        String txt;
        // A null label or text is shown as "none"; for example, id 5 with no label and the String
        // "7" gives "AID: 5 APM: none TXT: 7".
        if (this.apmLabel==null)
            apm="none";
        else
            apm=apmLabel;
        if (getText()==null)
            txt = "none";
        else
            txt=getText();
      return("AID: "+actionId+" APM: "+apm+" TXT: "+txt);
    }

    /**
     * key must not be null, since its toString is called; buttons whose id and text match but
     * whose labels differ only in case are equal.
     */
    public boolean equals(Object key) {
        if (this.toString().equalsIgnoreCase(key.toString()))
            return true;
        else
            return false;
    }
}
