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

/**
 * Template for minimum-size checks. Subclasses set the command in SetCommandData, may override how
 * output is fetched, and turn the output into a SizeUnitPair. PerformParse compares that pair
 * against the single test parameter.
 */
public abstract class MinimalMemValueWithOtputOfCommand_Comparator implements ConcreteImplementationParse_Interfase {
	
	protected ExecuteCommandOutputGetter executeCommandOutputGetter;  
  
  private static final long serialVersionUID = 1L;
  
	ContextLogger _cLogger = ContextLogger.GetInstance();

	protected abstract void SetCommandData();

  /**
   * The getter must exist before SetCommandData runs, because subclasses configure it from inside
   * this constructor, before their own fields are initialised.
   */
  public MinimalMemValueWithOtputOfCommand_Comparator(){
    executeCommandOutputGetter = new ExecuteCommandOutputGetter();
		SetCommandData();
  }

  /**
   * Same order as the default constructor: create the getter first, then let the subclass
   * configure it.
   */
  public MinimalMemValueWithOtputOfCommand_Comparator(TestCommandData commandData){
    executeCommandOutputGetter = new ExecuteCommandOutputGetter(commandData);
		SetCommandData();
  }

	protected abstract SizeUnitPair ParseParameterFromOutput(String commandOutput);
	
	/**
	 * Substring match on the first matching line only, or null when no line matches.
	 */
	protected String FilterMultiLineStringByPattern(String multi_line_str,String pattern){
		String[] arrStrsToParse = multi_line_str.split(System.getProperty("line.separator"));

		for (int idx=0;idx<arrStrsToParse.length;idx++){
			if (arrStrsToParse[idx].contains(pattern))
				return arrStrsToParse[idx];
		}
		return null;
	};

	/**
	 * The regex must match the entire line. Returns all matching lines, never an empty list, and
	 * null when nothing matches.
	 */
	protected List<String> FilterMultiLineStringByPattern_getList(String multi_line_str,String pattern){
		ArrayList<String> resultList = new ArrayList<String>();
		
		String[] arrStrsToParse = multi_line_str.split(System.getProperty("line.separator"));

		for (int idx=0;idx<arrStrsToParse.length;idx++){
			String token = arrStrsToParse[idx];
			if (token.matches(pattern)){
				resultList.add(token);
			};
		}

		if (resultList.isEmpty()) 
			return null;
		else
			return resultList;
	};

	/**
	 * Records the command name followed by its flags in the test data before running it.
	 */
	protected String GetOutputOfAnalyzedCommand(){
		ArrayList<String> currentCommandData = new ArrayList<String>(executeCommandOutputGetter.getCOMMAND_FLAGS());
		currentCommandData.add(0,  executeCommandOutputGetter.getCOMMAND());
		SetCommandContent(currentCommandData);
		String paramGetOutput = executeCommandOutputGetter.GetOutputOfCommand();
		return paramGetOutput;
	}
	
  /**
   * Returns 0 when the parsed size in megabytes is at least the minimum, otherwise 1 with an error
   * message set. Example: output of 4096 MB against parameter "8192" fails with "Actual
   * value:4096", while against "4096" it passes.
   */
  public int PerformParse(String test_input, HashMap<String, String> named_testParams, ArrayList<String> test_params){
	
		_cLogger.info(null, null, "CheckFromOtputOfCommand for "+ executeCommandOutputGetter.SIZE_PARAM_NAME +  "start=====================================");

    if (test_params == null) {
			_cLogger.severe(null, null, "CheckFromOtputOfCommand:PerformParse - no parameters passed!");
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1,"no parameters passed");
    }
    
    // More than one parameter is rejected; the single parameter is the minimum in megabytes.
    if (test_params.size() >1) {
			_cLogger.severe(null, null, "CheckFromOtputOfCommand:PerformParse - wrong number of parameters.\nHave to be only one - package minimal version!");
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1,"wrong number of parameters");
    }
    
    String sMinimalFreeSwapSize = test_params.get(0);
    
    int iMinimalSize = 0;
    try{
			iMinimalSize =  Integer.parseInt(sMinimalFreeSwapSize);
		}catch(NumberFormatException e) {
			_cLogger.severe(null, null, "CheckFromOtputOfCommand:PerformParse - wrong minimal " + executeCommandOutputGetter.SIZE_PARAM_NAME + " parameter:|" + test_params + "|. Have to be integer!");
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1,"wrong minimal " + executeCommandOutputGetter.SIZE_PARAM_NAME + " Have to be integer!");
    }

		String paramGetOutput = GetOutputOfAnalyzedCommand();
		if (paramGetOutput == null)
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1,"null command output");

		_cLogger.info(null, null, executeCommandOutputGetter.SIZE_PARAM_NAME + "Size="+paramGetOutput);

    // Raw output is stored before parsing, so it stays in the report even when parsing fails.
    executeCommandOutputGetter.get_tCommandData().set_reportTestOutput(paramGetOutput);

		SizeUnitPair s_u_Pair = ParseParameterFromOutput(paramGetOutput);
		// parsing failures are already logged by the concrete parser
		if (s_u_Pair == null)
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1,"wrong command output");

		executeCommandOutputGetter.get_tCommandData().set_testOutput(s_u_Pair.toString());

    int iActualSize = 0;
    try{
			iActualSize =  s_u_Pair.getSizeIn_MBites();
		}catch(NumberFormatException e) {
			_cLogger.severe(null, null, "CheckFromOtputOfCommand:PerformParse - wrong " + executeCommandOutputGetter.SIZE_PARAM_NAME + " size output:|" + paramGetOutput + "|. Have to be integer!");
			_cLogger.info(null, null, executeCommandOutputGetter.SIZE_PARAM_NAME + "Size="+paramGetOutput);
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1,"output is not integer");
    }

		_cLogger.info(null, null, "SIZE_PARAM_NAME in mega bytes="+Integer.toString(iActualSize));

		if (iActualSize < iMinimalSize){
			_cLogger.severe(null, null, "\nCheckFromOtputOfCommand:PerformParse insufficient " + executeCommandOutputGetter.SIZE_PARAM_NAME + " size!!! "+ Integer.toString(iActualSize) +" instead of " + sMinimalFreeSwapSize+"\n");
			_cLogger.info(null, null, "CheckFromOtputOfCommand for "+ executeCommandOutputGetter.SIZE_PARAM_NAME +  "end=====================================");
			return executeCommandOutputGetter.RETURN_CODE_AND_SET_ERROR_MESSAGE(1,"Actual value:" + Integer.toString(iActualSize));
		}
	
		_cLogger.info(null, null, "CheckFromOtputOfCommand for "+ executeCommandOutputGetter.SIZE_PARAM_NAME +  "end=====================================");
		return 0;
  }

  public String GetParseOutput(){
    return "";
  };
  
	/**
	 * Does nothing without command data. The command data is cast to
	 * TestRun_ConcreteImplementationData, and the stored command list is replaced only for a
	 * non-empty list.
	 */
	protected void SetCommandContent(List<String> command_data){
		if (executeCommandOutputGetter.get_tCommandData()==null)
			return;

		TestRun_ConcreteImplementationData concretImplData = (TestRun_ConcreteImplementationData)(executeCommandOutputGetter.get_tCommandData()); 
		if ((command_data != null)&&(!command_data.isEmpty())) {
			concretImplData.reset_dynamicallyDefinedCommandData();
			for ( String member : command_data ) {
			    concretImplData.addStringMemeber_to_dynamicallyDefinedCommandData(member);
			}
		}

		 // This printer renders any list as an empty string.
		 ListPrinter_Interface lPrinter = new ListPrinter_Interface(){
			public String GetListAs_String(List<String> listToPrint){
		 		return "";
		  };
		};

		executeCommandOutputGetter.get_tCommandData().set_listPrinter(lPrinter);
	};

  public void SetTestCommandData(TestCommandData cmdData){
  	executeCommandOutputGetter.SetTestCommandData(cmdData);
  };		

}
