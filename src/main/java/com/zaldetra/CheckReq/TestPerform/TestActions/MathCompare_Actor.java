package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_MathCompareData;

import java.util.List;

/*
   Get number from test input as string.
   Compare it with the operand from test params according to the operation.
   Return ExitStatus of the comparation
 */


public class MathCompare_Actor extends TestActorAbstract {
	private static final long serialVersionUID = 1L;
	
	public static final String SCCS_ID= "@(#) %full_filespec:  MathCompare_Actor.java#4:java:1 %";
	
	public MathCompare_Actor(TestCommandData command_data){
		super(command_data);
	}
	
	/**
	 * Returns whether "value_to_compare operation operand" holds, e.g. gt with 5 and 3 gives true.
	 * eq uses exact double equality, so 0.1+0.2 eq 0.3 is false. Any NaN value makes every case
	 * false.
	 */
	protected boolean PerformCompare(double value_to_compare, TestRun_MathCompareData.MathCompareOperation operation, double operand){
		//(operation (value_to_compare, operand))
	   switch(operation) { 
        case eq: 
           if (value_to_compare==operand){
               return true; 
           }
           break; 
        case gt:
           if (value_to_compare>operand){
               return true; 
           }
           break; 
        case lt:
           if (value_to_compare<operand){
               return true; 
           }
           break; 
        case ge:
           if (value_to_compare>=operand){
               return true; 
           }
           break; 
        case le:
           if (value_to_compare<=operand){
               return true; 
           }
           break; 
	   }
	   return false; 
	}

	//For simple math compare it just returns Double of input
	//More advanced MathCompare may parse input to make operation computation
	protected Double getDoubleExpressionFromTestInput(String test_input_str) throws Exception{
		return Double.parseDouble(test_input_str);
	}

	public ExitStatuses ActionPerform(){
		String sValueToCompare=_tCommandData.get_testInput();
		double valueToCompare=0;
		try{
			//Remove all line breaks from the input
			sValueToCompare=sValueToCompare.replaceAll("(\\r|\\n)", "");
			valueToCompare=getDoubleExpressionFromTestInput(sValueToCompare);
		}
		catch (Exception e){
			_cLogger.severe(null, null, e.getMessage());
			// An input that cannot be parsed does not produce Error. It is rethrown as an
			// unchecked exception.
			throw new RuntimeException(e);
		}
		TestRun_MathCompareData finalMathOperationTestData=(TestRun_MathCompareData)_tCommandData;
		//Operand is the first command param
		List<String> commandArgs=_tCommandData.get_TestParams();
		// The operand is the first positional param. It must be present and numeric, or this line
		// throws.
		double operand=Double.parseDouble( commandArgs.get(0));
		TestRun_MathCompareData.MathCompareOperation operation=finalMathOperationTestData.get_operation();
		// Output and stderr are cleared, so only the exit status carries the result.
		_tCommandData.set_testOutput("");
		_tCommandData.set_testStderr("");
		
		if (PerformCompare(valueToCompare, operation, operand)){
			return ExitStatuses.Success; 
		}
		
		return ExitStatuses.Error; 
	}
}
