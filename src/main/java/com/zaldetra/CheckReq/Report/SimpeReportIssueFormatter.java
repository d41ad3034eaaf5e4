/*
 * Builds a ReportItem from a test definition, copying its name, description, recommendation,
 * expected value and exit status. A failure message is built only when the test did not succeed.
 * GenerateTestMessage picks the first parsing definition whose status is not Success.
 * ParseDefGenerateTestMessage then walks that definition's nested chain, writing one block per
 * step, and stops after the first step whose return status is not Success.
 */
package com.zaldetra.CheckReq.Report;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.Data.TestsData.TestParsingDefinition;

/**
 * Gets test data bucket and extracts messages to form simple issue representation
 */
public class SimpeReportIssueFormatter implements ReportIssueFormaterInterface {
	
	/**
	 * Returns the simple name of the runtime class of the command data, or null when no command
	 * data is given.
	 */
	protected String GetTestType(TestCommandData test_data) {
		if (test_data==null){
			return null;
		}
		return test_data.getClass().getSimpleName();
	}

	protected String TrimLastEndOfLine(String input_str){
		if (input_str==null){
			return null;
		}
		// The regex strips any trailing run of CR and LF characters, so "ok\r\n\n" becomes "ok"
		// while line breaks inside the text are kept.
		String result=input_str.replaceAll("[\r\n]+$","");
		result=result.replaceAll("[\n]+$","");
		return result;
	}
	
	protected String GenerateTestMessage(TestDefinition_Data test_def_data) {
		
		String finalMessage="";
		
		// Definitions that succeeded are skipped, and the break below ends the loop at the first
		// one that did not succeed. At most one definition adds text, and the result is an empty
		// string when every definition succeeded.
		for (TestParsingDefinition tParseDef: test_def_data.get_testParsingDefinitions()){
			if (tParseDef.get_parseExitStatus()==ExitStatuses.Success){
				continue;
			}
			String sParseDefStr=ParseDefGenerateTestMessage(tParseDef);
			if (sParseDefStr.length()>0){
				finalMessage+=sParseDefStr;
			}
			break; 
		}
		return finalMessage;
	}

	
	protected String ParseDefGenerateTestMessage(TestParsingDefinition test_parse_def_data) {
		String finalMessage="";
		TestParsingDefinition testParseDefData=test_parse_def_data;
		while (testParseDefData!=null){
			TestCommandData testData=testParseDefData.get_testRunDefinition();
			String testType=GetTestType(testData);
			finalMessage+="Test : "+testType+"\n";
			String testExitCode=testData.get_returnStatus().toString();
			finalMessage+="ExitStatus : "+testExitCode+"\n";
			String command=testData.GetCommandContent().toString();
			finalMessage+="Command : "+command+"\n";
			// The report form of the parameters is preferred; when it is null, the string form of
			// the plain parameter list is used instead.
			String commandArgs=testData.Report_GetTestParams();
			if (commandArgs==null){
				commandArgs=testData.get_TestParams().toString();
			}
			finalMessage+="Command arguments: "+commandArgs+"\n";
			String stdoutStr=testParseDefData.get_testRunDefinition().get_testOutput();
			String stderrStr=testParseDefData.get_testRunDefinition().get_testStderr();
			boolean bHideStdoutFlag=testData.is_stdoutHideFlag();
			// Stdout is omitted when the step's hide flag is set, but stderr is printed whenever
			// it is present.
			if ((stdoutStr!=null)&&(!bHideStdoutFlag)){
				//remove last '\n' symbole
				stdoutStr=TrimLastEndOfLine(stdoutStr);
				finalMessage+="Command stdout : "+stdoutStr+"\n";
			}
			if (stderrStr!=null){
				stderrStr=TrimLastEndOfLine(stderrStr);
				finalMessage+="Command stderr : "+stderrStr+"\n";
			}
			if (testData.get_errorMessages().size()>0){
				for (String errMessage:testData.get_errorMessages())
					finalMessage+="Action message: "+errMessage+"\n";
			}
			finalMessage+="\n";
			// Any step whose status is not Success ends the walk, so nested steps after it are not
			// reported.
			if (testData.get_returnStatus()!=ExitStatuses.Success){
				break;
			}
			// Moves to the nested parsing definition; a null value ends the loop.
			testParseDefData=testParseDefData.get_testParseDefinition();
		}
		return finalMessage;
	}

	
	public ReportItem GenerateReportItem(TestDefinition_Data test_def_data) {
		ReportItem resultItem=new ReportItem();
		resultItem.set_testName(test_def_data.get_testName());
		resultItem.set_testDescription(test_def_data.get_testDescription());
		resultItem.set_testRecommendation(test_def_data.get_testRecomendation());
		resultItem.set_testExpectedValue(test_def_data.get_testExpectedValue());
		
		ExitStatuses exitStat=test_def_data.get_testExitStatus();
		resultItem.set_testExitStatus(exitStat);
		
		//If success no need to form stdout
		if (exitStat==ExitStatuses.Success){
			return resultItem;
		}
		
		//In case of failed tests we need to form "message" for bad tests
		String testMessage=GenerateTestMessage(test_def_data);
		resultItem.set_testMessage(testMessage);
		
		return resultItem;
	}
}
