package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.CheckReq_Variables;
import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestParsingDefinition;
import com.zaldetra.CheckReq.TestPerform.TestActions.Factories.TestActionFactory_singleton;

/**
 * Gets TestParsingDefinition from TestData
  Performs step according to provided data
  Set resulting ExitStatus to it
 */
public class ParseDefinitionExecuter {
	protected TestParsingDefinition _parseDefinition;
	
	public ParseDefinitionExecuter(TestParsingDefinition parsseDefinition){
		_parseDefinition=parsseDefinition;
	}
	
	/**
	 * Runs this step's action, then the embedded parse definition recursively, then assigns the
	 * variable if one is named.
	 */
	public ExitStatuses PerformParseDefinition(){
		//1. Generate ActionObject
		TestActionFactory_singleton tActFactory=TestActionFactory_singleton.INSTANCE;
		// The factory singleton keeps the command data between these two calls, so they must stay
		// together.
		tActFactory.setCommandData(_parseDefinition.get_testRunDefinition());
		TestActorInterface tActor=tActFactory.GenerateTestActor();
		
		//2. Perform tActor.PerformAction() and set test exit status
		ExitStatuses actionExtStat=tActor.PerformAction();
		_parseDefinition.get_testRunDefinition().set_returnStatus(actionExtStat);
		_parseDefinition.set_parseExitStatus(actionExtStat);
		
		// Only Error stops here. Any other non-success status still runs the embedded definition
		// and the variable assignment.
		if (actionExtStat==ExitStatuses.Error){
			return actionExtStat;
		}
		
		//3. Process embeded parse definiton Run it and update exit status
		TestParsingDefinition embededParseDef=_parseDefinition.get_testParseDefinition(); 
		//3.1 Parse definiton can be null, if parse definiton is defined run it...
		if (embededParseDef!=null){
			ParseDefinitionExecuter embededParseDefExecuter=new ParseDefinitionExecuter(embededParseDef);
			actionExtStat=embededParseDefExecuter.PerformParseDefinition();
			// The parse status now reflects the embedded chain, while the run definition's return
			// status keeps this step's own result. The report formatter reads both.
			_parseDefinition.set_parseExitStatus(actionExtStat);
		}
		
		//4. Assign variable if we have something to assign
		//name of tested variable
		String variableHolderName=_parseDefinition.get_testVariableHolderName();
		if (variableHolderName!=null){
			CheckReq_Variables variables=CheckReq_Variables.GetInstance();
			if (variables!=null){
				//get result
				String varValue=_parseDefinition.get_testRunDefinition().get_testOutput();
				if (varValue!=null){
					//remove trailing "\n" from string end
					varValue=varValue.replaceAll("\n$", "");
				}
				//assign
				variables.set_variable(variableHolderName, varValue);
			}
		}
		
		//5 return extStat
		return actionExtStat;
	}
	
}
