/*
 * Reshapes text the way awk picks columns. The input is split into lines, each line is split by
 * the separator regex, and the chosen 1-based columns are joined with no delimiter between them.
 * Each input line gives one output line ending in "\n". The joined text becomes the test output
 * only when every column exists on every line.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_AwkManipulatorData;

import java.util.ArrayList;

public class AwkLike_OutputManipulator_Actor extends TestActorAbstract {
	public static final String SCCS_ID= "@(#) %full_filespec:  AwkLike_OutputManipulator_Actor.java#4:java:1 %";
	
	public AwkLike_OutputManipulator_Actor(TestCommandData commandData) {
		super(commandData);
	}

	public ExitStatuses ActionPerform(){
		String stringToParse=_tCommandData.get_testInput();
		//actionOutputStr is a resulting string to return
		String actionOutputStr="";
		// The cast assumes the command data passed to this actor is a TestRun_AwkManipulatorData.
		TestRun_AwkManipulatorData finalAwkManipulatorTypeTestData=(TestRun_AwkManipulatorData)_tCommandData;
		ArrayList<Integer> outputFields=finalAwkManipulatorTypeTestData.get_columnNumbers();
		String separator=finalAwkManipulatorTypeTestData.get_separatorRegexp();
		
		_cLogger.info(null, null, "AwkLike_OutputManipulator ActionPerform: Start");
		_cLogger.info(null, null, "_________________________________________________");
		
		// Lines are split on the platform line separator, which is "\r\n" on Windows and "\n" on
		// Unix-like systems.
		String[] arrStrsToParse=stringToParse.split(System.getProperty("line.separator"));
		for (int idx=0;idx<arrStrsToParse.length;idx++){
			
			_cLogger.info(null, null, ": parsing output:___________________");
			_cLogger.info(null, null, ": Column numbers:"+outputFields.toString());
			_cLogger.info(null, null, arrStrsToParse[idx]);
			String parsedOutputStr="";
			String[] tokens=arrStrsToParse[idx].split(separator);
			for (Integer i:outputFields){
				//Check if such parameter exists
				if (i>tokens.length){
					_cLogger.severe(null, null, "column:"+i.toString()+" do not exist in onput string:"+arrStrsToParse[idx]);
					return ExitStatuses.Error;
				}
				parsedOutputStr+=tokens[i-1];
				_cLogger.info(null, null, "column :"+Integer.toString(i)+" is:"+tokens[i-1]);
			}
			// A newline is added after every line, including the last one.
			actionOutputStr=actionOutputStr.concat(parsedOutputStr).concat("\n");
		}
		
		_tCommandData.set_testOutput(actionOutputStr);
		_cLogger.info(null, null, "AwkLike_OutputManipulator ActionPerform: End");
		return ExitStatuses.Success;
	}
}
