package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.TestsData.UtilStructures.Commands_outputsStorage;

import java.io.Serializable;
import java.util.List;

/**
 * Replays stored command outputs instead of running anything on the OS. The logger and the
 * storage are transient, so the step log can hold an action that uses this executor.
 */
public class OsCommandExecutDryRunEmulator implements Serializable, SingleOsCommandExecutor_intreface {
	
	transient ContextLogger _cLogger=ContextLogger.GetInstance();
	transient Commands_outputsStorage _cmdOutputsStorage=null ;

	public OsCommandExecutDryRunEmulator(Commands_outputsStorage cmd_outputs_storage){
		_cmdOutputsStorage=cmd_outputs_storage;
	}


	@Override
	public GeneralExternalCommandExecutor.ExecutionInfo executeCommand(List<String> commandList) {
		GeneralExternalCommandExecutor.ExecutionInfo executionInfo = new GeneralExternalCommandExecutor.ExecutionInfo();
		// Starts with failure code 1 and only switches to 0 when stored output is found. The
		// lookup uses the full command list, including argument order.
		executionInfo.exitStatus=1;
		_cLogger.info(null, null, "___________________________________________________________");
		_cLogger.info(null, null, "Simulating execution of "+commandList.toString());
		if (_cmdOutputsStorage==null){
			_cLogger.info(null, null, "Failed!. nulll cmd outputs  storaghe");
			return executionInfo;
		}
		String cmdOutput=_cmdOutputsStorage.getOutput(commandList);
		if (cmdOutput==null){
			_cLogger.info(null, null, "Failed!. no output found for "+commandList.toString());
			return executionInfo;
		}
		// Stderr always stays empty in a dry run.
		executionInfo.stdout=cmdOutput;
		executionInfo.exitStatus=0;
		return executionInfo;
	}
}
