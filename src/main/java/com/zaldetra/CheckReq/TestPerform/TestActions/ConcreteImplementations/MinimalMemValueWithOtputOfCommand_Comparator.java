/*
 * Abstract check that a size reported by an external command meets a minimum given in megabytes. A
 * subclass configures the shared ExecuteCommandOutputGetter in SetCommandData and pulls a
 * SizeUnitPair out of the command output in ParseParameterFromOutput. PerformParse checks the
 * single minimum parameter, runs the command, records the raw and parsed output in the getter's
 * command data, and compares the sizes. The filter helpers let subclasses pick lines out of
 * multi-line output.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.TestsData.ListPrinter_Interface;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ConcreteImplementationData;
import com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementationParse_Interfase;
import com.zaldetra.CheckReq.TestPerform.TestActions.Utils.SizeUnitPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("serial")
abstract public class MinimalMemValueWithOtputOfCommand_Comparator implements ConcreteImplementationParse_Interfase
{

	protected ExecuteCommandOutputGetter executeCommandOutputGetter ;


	private static final long serialVersionUID = 1L;
 
	ContextLogger _cLogger = ContextLogger.GetInstance();
	



	protected abstract  void SetCommandData();

	public MinimalMemValueWithOtputOfCommand_Comparator() 
	{
		executeCommandOutputGetter = new ExecuteCommandOutputGetter();
		// SetCommandData runs inside the superclass constructor, before the subclass's own field
		// initializers run, so it must not rely on subclass fields.
		SetCommandData();
	}
	public MinimalMemValueWithOtputOfCommand_Comparator(TestCommandData commandData)
	{
		executeCommandOutputGetter = new ExecuteCommandOutputGetter(commandData);
		SetCommandData();
	}

	/**
	 * Parse the size value from the output of the analyzed command
	 * 
	 * @param commandOutput
	 * @return size and unit, or null if output is not parsable
	 */

	protected abstract SizeUnitPair ParseParameterFromOutput(String commandOutput);
	
	/**
	 * Splits on the platform line separator and returns the first line that contains pattern as a
	 * plain substring, or null when no line does.
	 */
	protected String FilterMultiLineStringByPattern(String multi_line_str,
			String pattern)
	{
		String[] arrStrsToParse = multi_line_str.split(System
				.getProperty("line.separator"));
		for (int idx = 0; idx < arrStrsToParse.length; idx++) 
		{
			if (arrStrsToParse[idx].contains(pattern))
				return arrStrsToParse[idx];
		}
		return null;
	}

	/**
	 * Here pattern is a regular expression that must match a whole line. Returns every matching
	 * line in order, or null rather than an empty list when none match.
	 */
	protected List<String> FilterMultiLineStringByPattern_getList(String multi_line_str,
			String pattern)
	{
		ArrayList<String> resultList = new ArrayList<String>();
		String[] arrStrsToParse = multi_line_str.split(System
				.getProperty("line.separator"));
		for (int idx = 0; idx < arrStrsToParse.length; idx++) 
		{
			if (arrStrsToParse[idx].matches(pattern))
				resultList.add(arrStrsToParse[idx]);
		}
		if (resultList.isEmpty()) 
			return null;
		return resultList;
	}
	
	protected String GetOutputOfAnalyzedCommand() 
	{
		// Copies the flags so that adding the command name in front leaves the getter's own list
		// untouched. The recorded list shows COMMAND, not a USR_SBIN_COMMAND path chosen at run
		// time.
		ArrayList<String> currentCommandData = new ArrayList<String>(executeCommandOutputGetter.getCOMMAND_FLAGS());
		currentCommandData.add(0, executeCommandOutputGetter.getCOMMAND() );

		SetCommandContent(currentCommandData); 
		return executeCommandOutputGetter.GetOutputOfCommand();
	}

	 
	/**
	 * Returns 0 when the parsed size in megabytes is at least the single integer parameter. Every
	 * failure passes code 1 and a message to RETURN_CODE_AND_SET_ERROR_MESSAGE. For example,
	 * parameter "2048" with a parsed size of 1024 MB fails with "Actual value:1024", while 4096 MB
	 * passes.
	 */
	public int PerformParse(String test_input, HashMap<String, String> named_testParams, ArrayList<String> test_params)
	{
		_cLogger.info(null, null,
					"CheckFromOtputOfCommand for " + executeCommandOutputGetter.SIZE_PARAM_NAME + "start=====================================");
 
		if (test_params == null || test_params.isEmpty()) 
		{
			_cLogger.severe(null, null,
					"CheckFromOtputOfCommand:PerformParse - no parameters passed!");
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1,"no parameters passed");
		}
		if (test_params.size() > 1)
		{
			_cLogger.severe(null, null,
					"CheckFromOtputOfCommand:PerformParse - wrong number of parameters.\nHave to be only one - package minimal version!");
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1, "wrong number of parameters");
		}

		String sMinimalSize = test_params.get(0);
		int iMinimalSize; 
		try 
		{
			iMinimalSize = Integer.parseInt(sMinimalSize);
		} catch (NumberFormatException  e) 
		{
			_cLogger.severe(null, null,
					"CheckFromOtputOfCommand:PerformParse - wrong minimal " + executeCommandOutputGetter.SIZE_PARAM_NAME+" parameter:|" + test_params
							+ "|. Have to be integer!");
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(
					1,
					"wrong minimal " + executeCommandOutputGetter.SIZE_PARAM_NAME + " Have to be integer!");
		}
		 
		String paramGetOutput = GetOutputOfAnalyzedCommand();
		if (paramGetOutput == null) 
		{
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1, "null command output");
		}
		_cLogger.info(null, null,
			executeCommandOutputGetter.SIZE_PARAM_NAME+"Size=" + paramGetOutput);

		// The raw output is recorded before parsing, so it is recorded even when parsing then
		// fails.
		executeCommandOutputGetter.get_tCommandData().set_reportTestOutput( paramGetOutput);
		SizeUnitPair s_u_Pair = ParseParameterFromOutput(paramGetOutput);
		if (s_u_Pair == null)
		{
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1, "output is not parsable");
		}
		executeCommandOutputGetter.get_tCommandData().set_testOutput( s_u_Pair.toString());

		int iActualSize;
		try
		{
			// Any NumberFormatException raised while converting to megabytes is reported as
			// non-integer output.
			iActualSize = s_u_Pair.getSizeIn_MBites();
		} 
		catch (NumberFormatException  e) 
		{
			_cLogger.severe(null, null,
					"CheckFromOtputOfCommand:PerformParse - wrong " + executeCommandOutputGetter.SIZE_PARAM_NAME +" size output:|" + paramGetOutput+ "|. Have to be integer!");
			_cLogger.info( null, null,
				executeCommandOutputGetter.SIZE_PARAM_NAME+"Size=" + paramGetOutput);
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1, "output is not integer");
		}
		_cLogger.info( null, null,
				"SIZE_PARAM_NAME in mega bytes=" + Integer.toString(iActualSize));

		// Equal sizes pass; only a strictly smaller size fails.
		if (iActualSize  < iMinimalSize) 
		{
			_cLogger.severe(null, null,
					"\nCheckFromOtputOfCommand:PerformParse insufficient " + executeCommandOutputGetter.SIZE_PARAM_NAME + " size!!! " + Integer.toString(iActualSize) + " instead of " + sMinimalSize+ "\n");
			_cLogger.info(null, null,
					"CheckFromOtputOfCommand for " + executeCommandOutputGetter.SIZE_PARAM_NAME +"end=====================================");
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1,"Actual value:"+Integer.toString(iActualSize));
		}
		
		_cLogger.info(null, null,
				"CheckFromOtputOfCommand for " + executeCommandOutputGetter.SIZE_PARAM_NAME + "end=====================================");
		return 0;
	}

	/**
	 * Always empty; results go to the command data instead.
	 */
	public  String GetParseOutput() 
	{
		return "";
	}

	/**
	 * Does nothing when there is no command data. Otherwise the data must be a
	 * TestRun_ConcreteImplementationData, or the cast throws ClassCastException.
	 */
	protected void SetCommandContent(List<String> command_data) 
	{
		if(executeCommandOutputGetter.get_tCommandData() == null) 
			return;
		
		TestRun_ConcreteImplementationData concretImplData = (TestRun_ConcreteImplementationData) 
				executeCommandOutputGetter.get_tCommandData();
		
		// A null or empty list keeps the previously recorded command list.
		if(command_data != null && !command_data.isEmpty()) 
		{
			concretImplData.reset_dynamicallyDefinedCommandData();
			for(String member:command_data) 
				concretImplData.addStringMemeber_to_dynamicallyDefinedCommandData(member);
		}
		// Installs a printer that renders any list as an empty string.
		ListPrinter_Interface lPrinter = new ListPrinter_Interface() 
		{
			@Override
			public String GetListAs_String(List<String> listToPrint) 
			{
				return "";
				
			}
		};
		executeCommandOutputGetter.get_tCommandData().set_listPrinter(lPrinter);
	}

	

	

	/**
	 * Delegates to the getter, which owns the command data that PerformParse and SetCommandContent
	 * read.
	 */
	public void SetTestCommandData(TestCommandData cmdData)
	{
		executeCommandOutputGetter.SetTestCommandData(cmdData);
	}
}
