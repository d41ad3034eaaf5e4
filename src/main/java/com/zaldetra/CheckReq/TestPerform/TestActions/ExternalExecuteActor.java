/*
 * Runs an external OS command built from the test's command data and records its stdout and stderr
 * as the test's output. The command's exit code is translated to a test status by the command
 * data's exit code analizer.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;

import java.util.ArrayList;
import java.util.HashMap;

public class ExternalExecuteActor extends GeneralExternalCommandExecutor {

	private static final long serialVersionUID = 1L;

	public ExternalExecuteActor(TestCommandData commandData) {
		super(commandData);
	}
	
	protected ExecutionInfo executeCommand(){
		ArrayList<String> commandList=new ArrayList<String>();
		// The command content is copied into a new list, so the arguments added below do not
		// change the command data.
		commandList.addAll(_tCommandData.GetCommandContent());
		HashMap<String,String> namedParamsMap=_tCommandData.get_namedTestParams();
		ArrayList<String> paramsList=_tCommandData.get_TestParams();
		if ((namedParamsMap!=null)&&(namedParamsMap.keySet().size()>0)){
			for (String paramName:namedParamsMap.keySet()){
				// Named parameters are added as "name=value", for example "mode=fast", in HashMap
				// iteration order rather than definition order. Positional parameters follow them.
				commandList.add(paramName+"="+namedParamsMap.get(paramName));
			}
		}
		if ((paramsList!=null)&&(paramsList.size()>0)){
			for (String param:paramsList){
				commandList.add(param);
			}
		}
		return executeCommand(commandList);
	}
	
	public ExitStatuses ActionPerform(){
        ExecutionInfo executionInfo = executeCommand();
        _tCommandData.set_testOutput(executionInfo.stdout);
        _tCommandData.set_testStderr(executionInfo.stderr);
        return _tCommandData.get_exitCodeAnalizer().GetExitStatusFromCode(executionInfo.exitStatus);
	}
}
