package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/*
   Get math expression as string.
   Resolve math operations with the JavaScript script engine.
   Compare the result according to the operation and return ExitStatus
 */
public class MathCompareExtended_Actor extends MathCompare_Actor {
	
	public MathCompareExtended_Actor(TestCommandData command_data){
		super(command_data);
	}
	
	@Override
	protected Double getDoubleExpressionFromTestInput(String test_input_str) throws ScriptException {
		ScriptEngineManager mgr = new ScriptEngineManager();
		ScriptEngine engine = mgr.getEngineByName("JavaScript");
		
		Object resultObj= engine.eval(test_input_str);
		return Double.parseDouble(resultObj.toString());
	}
}
