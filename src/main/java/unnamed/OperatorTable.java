package unnamed;

/**
 * table of KeyPad Operators generated from existing category enums
 */
public class OperatorTable
{
	/**
	 * Search order follows this array, so the first matching label wins; the second negateKey
	 * entry is never reached.
	 */
	public static Key[] operators = 
	{ 
		Key.addKey, Key.subtractKey, Key.multiplyKey, Key.divideKey, Key.negateKey, 
		Key.equalsKey, Key.openParenKey, Key.closeParenKey, Key.clearKey, Key.clearEntryKey, 
		Key.decimalKey, Key.negateKey,         // negateKey is listed twice
                
		MemoryKey.memoryAdd, MemoryKey.memorySubtract, MemoryKey.memoryClear, MemoryKey.memoryRecall,

		FunctionKey.sine, FunctionKey.cosine, FunctionKey.tangent, FunctionKey.arcSine, FunctionKey.arcCosine, 
		FunctionKey.arcTangent, FunctionKey.factorial, FunctionKey.percent, FunctionKey.square,                      
		FunctionKey.squareRoot, FunctionKey.pi, FunctionKey.log10, FunctionKey.naturalLog,  FunctionKey.powerOfTen, 
		FunctionKey.exponential, FunctionKey.power, FunctionKey.random, FunctionKey.enterExponent, FunctionKey.reciprocal,   
		
		StatisticsKey.statClear, StatisticsKey.combinations, StatisticsKey.permutations,
		StatisticsKey.statAdd, StatisticsKey.statRemove, StatisticsKey.sampleStdDev, 
		StatisticsKey.populationStdDev, StatisticsKey.mean,  
                
		FinancialKey.futureValue, FinancialKey.financeClear, FinancialKey.financeRecall, FinancialKey.beginMode,
		FinancialKey.periods, FinancialKey.interestRate, FinancialKey.presentValue, FinancialKey.payment,                 
		FinancialKey.paymentsPerYear, FinancialKey.endMode                 
	};
	
	/**
	 * linear search for the operator whose label equals the name,
	 * ignoring case
	 * 
	 * @param name String
	 * @return Key
	 */
	public static Key findOperatorByName(String name)
	{
		for (int i = 0; i < operators.length; i++)
			if (operators[i].getLabel().equalsIgnoreCase(name))
				return operators[i];
		
		return null;
	}
	
	/**
	 * linear search for the operator whose one-character label equals
	 * the char, ignoring case
	 * 
	 * @param ch char
	 * @return Key
	 */
	public static Key findOperatorByChar(char ch)
	{
            for (int i = 0; i < operators.length; i++) {
                // Only one-character labels are checked, which lets single symbols such as '+' or
                // '(' be found inside a token made of several characters.
                if (1 == operators[i].getLabel().length())
                    if (Character.toLowerCase(ch) == 
                        Character.toLowerCase(operators[i].getLabel().charAt(0)))
                    {
                            return operators[i];
                    }
            }
		
            return null;
	}
}
