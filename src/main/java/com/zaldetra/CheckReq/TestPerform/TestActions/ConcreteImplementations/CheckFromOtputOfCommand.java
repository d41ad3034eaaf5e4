/*
 * Checks that a size reported by an external command meets a minimum given as the single test
 * parameter. Each subclass sets the command, its /usr/sbin path, an optional flag and a label in
 * SetCommandData. It also turns the output into a size and a unit in ParseParameterFromOutput.
 * PerformParse validates the parameter, runs the command through GetCommandOutput, converts the
 * parsed size to megabytes and compares it with the minimum, returning 0 when the check passes.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.TestPerform.TestActions.GeneralExternalCommandExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class CheckFromOtputOfCommand extends GeneralExternalCommandExecutor {
	
	private static final long serialVersionUID = 1L;
	private String COMMAND_FLAG = null;
	private String USR_SBIN_COMMAND = null;
	private String COMMAND = null;
	/**
	 * Label used only in log and error text.
	 */
	private String SIZE_PARAM_NAME = null;
	public String getSIZE_PARAM_NAME() {
		return SIZE_PARAM_NAME;
	}
	public void setSIZE_PARAM_NAME(String sIZE_PARAM_NAME) {
		SIZE_PARAM_NAME = sIZE_PARAM_NAME;
	}
	public String getCOMMAND_FLAG() {
		return COMMAND_FLAG;
	}
	public void setCOMMAND_FLAG(String cOMMAND_FLAG) {
		COMMAND_FLAG = cOMMAND_FLAG;
	}
	public String getUSR_SBIN_COMMAND() {
		return USR_SBIN_COMMAND;
	}
	public void setUSR_SBIN_COMMAND(String uSR_SBIN_COMMAND) {
		USR_SBIN_COMMAND = uSR_SBIN_COMMAND;
	}
	public String getCOMMAND() {
		return COMMAND;
	}
	public void setCOMMAND(String cOMMAND) {
		COMMAND = cOMMAND;
	}
	

	
	
	protected abstract void SetCommandData();
	
	/**
	 * PerformParse divides K sizes by 1024 and uses M sizes as they are.
	 */
	public enum Units {K , M};
	
	class SizeUnitPair{
		public String _sSize;
		public Units _units ;
		
		public SizeUnitPair(String size , Units units){
			_sSize = size;
			_units = units;
		}
	}
	
	public CheckFromOtputOfCommand(){
		super();
		// Java runs this overridden call before the subclass's own field initialisers, so
		// SetCommandData implementations cannot rely on subclass fields being set yet.
		SetCommandData();
	}
	public CheckFromOtputOfCommand(TestCommandData commandData){
		super(commandData);
		SetCommandData();
	}
		
	protected String GetCommandOutput(){
		String command = getCOMMAND();
		// The absolute /usr/sbin path is used when that file exists. Otherwise the bare command
		// name is passed to executeCommand.
		File sbinCommandPath= new File (getUSR_SBIN_COMMAND()); 
		if (sbinCommandPath.exists()){
			command = sbinCommandPath.getAbsolutePath();			
		}
		
		ArrayList<String> commandList = new ArrayList<String>();
		commandList.add(command);
		
		String flag = getCOMMAND_FLAG();
		if (flag!=null){
			commandList.add(flag);			
		}
	
		ExecutionInfo execInfo = executeCommand(commandList);
		// Any non-zero exit code yields null, which PerformParse reports as a "null command
		// output" failure.
		if (execInfo.exitStatus != 0){
			_cLogger.severe(null, null, "CheckFromOtputOfCommand:PerformParse -  command failed! ExitCode=" + Integer.toString(execInfo.exitStatus));
			return null;
		}
		
		return execInfo.stdout;	
	}
	
	protected abstract SizeUnitPair ParseParameterFromOutput(String sParamGetOutput);
	
	/**
	 * Returns the first line containing pattern, or null if no line does. Lines are split on the
	 * platform line separator.
	 */
	protected String FilterMultiLineStringByPattern(String multi_line_str,String pattern){
		String[] arrStrsToParse = multi_line_str.split(System.getProperty("line.separator"));
		
		for (int idx=0 ; idx< arrStrsToParse.length  ; idx++){
			if (arrStrsToParse[idx].contains(pattern)){
				return arrStrsToParse[idx];
			}			
		}
		
		return null;
	}
	
	public int PerformParse(String test_input, HashMap<String,String> named_testParams, ArrayList<String> test_params) {		
		_cLogger.info(null, null, "CheckFromOtputOfCommand for " + SIZE_PARAM_NAME + "start=====================================");

		if (test_params == null || test_params.isEmpty()){
			_cLogger.severe(null, null, "CheckFromOtputOfCommand:PerformParse - no parameters passed!");
			return RETURN_CODE_AND_SET_ERROR_MESSAGE(1, "no parameters passed");
		}
		
		if (test_params.size() > 1){
			_cLogger.severe(null, null, "CheckFromOtputOfCommand:PerformParse - wrong number of parameters.\nHave to be only one - package minimal version!");
			return RETURN_CODE_AND_SET_ERROR_MESSAGE(1, "wrong number of parameters");
		}
		
		int iMinimalSize = 0;
		// The minimum is taken in megabytes, the unit the actual size is brought to below.
		String   sMinimalSize = test_params.get(0);

		try{
			iMinimalSize = Integer.parseInt(sMinimalSize);
		}catch (NumberFormatException e) {
			_cLogger.severe(null, null, "CheckFromOtputOfCommand:PerformParse - wrong minimal " + SIZE_PARAM_NAME + " parameter:|" + test_params + "|. Have to be integer!" );
			return RETURN_CODE_AND_SET_ERROR_MESSAGE(1, "wrong minimal " + SIZE_PARAM_NAME + " Have to be integer!");
		}
		
		String paramGetOutput = GetCommandOutput();
		if (paramGetOutput == null){
			return RETURN_CODE_AND_SET_ERROR_MESSAGE(1, "null command output");			
		}
		_cLogger.info(null, null, SIZE_PARAM_NAME + "Size=" + paramGetOutput);
		
		SizeUnitPair s_u_Pair = ParseParameterFromOutput(paramGetOutput);
		
		int iActualSize = 0;
		try{
			iActualSize = Integer.parseInt(s_u_Pair._sSize);
		}catch (NumberFormatException e) {
			_cLogger.severe(null, null, "CheckFromOtputOfCommand:PerformParse - wrong " + SIZE_PARAM_NAME + " size output:|" + paramGetOutput  + "|. Have to be integer!");
			_cLogger.info(null, null, SIZE_PARAM_NAME + "Size=" + paramGetOutput);
			return RETURN_CODE_AND_SET_ERROR_MESSAGE(1, "output is not integer");
		}
		
		// Integer division truncates: 2097152 K becomes 2048 M, and 1536 K becomes 1 M.
		if (s_u_Pair._units == Units.K){
			iActualSize = iActualSize / 1024;
		}
		
		_cLogger.info(null, null, "SIZE_PARAM_NAME in mega bytes=" + Integer.toString(iActualSize));
		// Example: an actual 2048 against a minimum of 4096 fails with code 1, and the message
		// carries the actual value. An equal value passes.
		if (iActualSize < iMinimalSize){
			_cLogger.severe(null, null, "\nCheckFromOtputOfCommand:PerformParse insufficient " + SIZE_PARAM_NAME + " size!!! " + Integer.toString(iActualSize) + " instead of " + sMinimalSize + "\n");
			_cLogger.info(null, null, "CheckFromOtputOfCommand for " + SIZE_PARAM_NAME + "end=====================================");
			return RETURN_CODE_AND_SET_ERROR_MESSAGE(1, "insufficient " + SIZE_PARAM_NAME + " size \nActual value:" + Integer.toString(iActualSize));
		}
		
		_cLogger.info(null, null, "CheckFromOtputOfCommand for " + SIZE_PARAM_NAME + "end=====================================");

		return 0;
	}
	
	public String GetParseOutput() {
		return "";
	}

	public ExitStatuses ActionPerform() {
		return null;
	}
}
