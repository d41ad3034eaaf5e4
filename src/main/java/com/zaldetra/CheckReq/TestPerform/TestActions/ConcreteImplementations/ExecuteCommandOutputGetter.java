/*
 * Wraps one external command, an optional path override and its flags, and runs them through the
 * inherited executeCommand. Callers set COMMAND, USR_SBIN_COMMAND and the flags first. They then
 * call GetOutputOfCommand, which returns stdout, or null when the command exits with a nonzero
 * status.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.TestPerform.TestActions.GeneralExternalCommandExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExecuteCommandOutputGetter extends
		GeneralExternalCommandExecutor {


	 
	private static final long serialVersionUID = 1L;

	private ArrayList<String> COMMAND_FLAGS = new ArrayList<String>();
	private String USR_SBIN_COMMAND = null;
	private String COMMAND =  null;
	protected String SIZE_PARAM_NAME = null;//name of the measured size, e.g. "RAM"
	
	public ExecuteCommandOutputGetter() 
	{
		super();
	}
	
	public ExecuteCommandOutputGetter(TestCommandData commandData)
	{
		super(commandData);
	
	}

	public String getSIZE_PARAM_NAME()
	{
		return SIZE_PARAM_NAME;
	}
	public void setSIZE_PARAM_NAME(String sIZE_PARAM_NAME)
	{
		SIZE_PARAM_NAME = sIZE_PARAM_NAME;
	}
	
	public void resetCOMMAND_FLAGS() 
	{
		COMMAND_FLAGS.clear();
	}

	/**
	 * Returns the live list rather than a copy, so callers that extend it should copy it first.
	 */
	public List<String> getCOMMAND_FLAGS()
	{
		return COMMAND_FLAGS;
	}
	public void addCOMMAND_FLAG(String cOMMAND_FLAG) 
	{
		COMMAND_FLAGS.add(cOMMAND_FLAG);
	}
	public String getUSR_SBIN_COMMAND()
	{
		return USR_SBIN_COMMAND;
	}
	public void setUSR_SBIN_COMMAND(String uSR_SBIN_COMMAND) 
	{
		USR_SBIN_COMMAND = uSR_SBIN_COMMAND;
	}
	public String getCOMMAND()
	{
		return COMMAND;
	}
	public void setCOMMAND(String cOMMAND) 
	{
		COMMAND = cOMMAND;
	}
	
	
	
	/**
	 * USR_SBIN_COMMAND must be set before this call, because new File rejects a null path. When
	 * that file exists, its absolute path replaces COMMAND; otherwise COMMAND runs as given.
	 */
	protected String GetOutputOfCommand() 
	{
		String executingCommand = getCOMMAND();
		File sbinExecutingCommandPath = new File(getUSR_SBIN_COMMAND());
		if (sbinExecutingCommandPath.exists())
			executingCommand = sbinExecutingCommandPath.getAbsolutePath();
		
		ArrayList<String> commandList = new ArrayList<String>();
		commandList.add(executingCommand); // command
		// Null flags are skipped, so the process never receives a null argument.
		for (String flag : COMMAND_FLAGS)
			if(flag!=null)
				commandList.add(flag);

		ExecutionInfo execInfo = executeCommand(commandList);

		// Any nonzero exit status discards stdout, and callers treat null as failure.
		if (execInfo.exitStatus != 0) 
		{
			return null;
		} else 
		{
			return execInfo.stdout ; 
		}

	}
	

	public ExitStatuses ActionPerform() 
	{
		
		return null;
	}
	

}
