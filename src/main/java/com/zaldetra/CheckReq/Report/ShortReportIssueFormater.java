/*
 * Builds the failure message for a test from its chain of parsing definitions, where each
 * definition links to the next through get_testParseDefinition and holds a TestCommandData. The
 * message lists the executed command with its arguments, and the command output and error output
 * unless output is hidden. It adds the actual value from the first following definition flagged as
 * its provider, and every error message along the chain. The inherited TrimLastEndOfLine is
 * applied to each output piece and to the whole message.
 */
package com.zaldetra.CheckReq.Report;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.Data.TestsData.TestParsingDefinition;

import java.util.List;

public class ShortReportIssueFormater extends SimpeReportIssueFormatter {
	public static final String SCCS_ID = "@(#) %full_filespec:  ShortReportIssueFormater.java#6:java:1 %";
	
	/**
	 * Joins the strings with single spaces and returns an empty string, never null, for a null or
	 * empty list; for example, [ls, -l] gives "ls -l".
	 */
	protected String GetListAsString(List <String> list)
	{
		String output = "";
		if(list==null) return output;
		for (String curString:list)
		{
			if(output.length()>0)
			{
				output = output + " ";
			}
			output = output + curString;  
		}
		return output;
	}
	
	// Collects the error messages of every definition in the parse chain
	protected String GetAllParseThreadErrorMessages(TestParsingDefinition test_parse_def)
	{
		if(test_parse_def==null) return null;
		String resultMessage = "";
		TestParsingDefinition currentParseDef = test_parse_def;
		// Every definition in the chain must have a non-null run definition. Each error message
		// adds a line prefixed with "Action message: ", and null is returned when the chain has no
		// messages, so the caller can skip it.
		while(currentParseDef!=null)
		{
			TestCommandData testData = currentParseDef.get_testRunDefinition();
			if(testData.get_errorMessages().size()>0)
			{
				for (String errMessage:testData.get_errorMessages())
				{
					resultMessage = resultMessage + "Action message: " + errMessage + "\n";
				}
			}
			currentParseDef = currentParseDef.get_testParseDefinition();
		}
		if(resultMessage.isEmpty()) return null;
		return resultMessage;
	}
	
	@Override
	protected String ParseDefGenerateTestMessage(TestParsingDefinition test_parse_def_data) {
		String finalMessage = "";
		
		TestParsingDefinition parseDef = test_parse_def_data;
		// The head definition supplies the command, arguments, return status, output and stderr;
		// later definitions only supply the actual value and error messages.
		TestCommandData testData = parseDef.get_testRunDefinition();
		String command = GetListAsString(testData.GetCommandContent());
		// Report_GetTestParams takes precedence. When it is null, the parameter list is joined
		// with spaces instead, which yields an empty string rather than null when there are no
		// parameters.
		String commandArgs = testData.Report_GetTestParams();
		if (commandArgs==null)
		{
			commandArgs = GetListAsString(testData.get_TestParams());
		}
		if (commandArgs==null)
		{
			finalMessage = finalMessage + "Executed command: " + command + "\n";
		}else
		{
			finalMessage = finalMessage + "Executed command: " + command  + " " + commandArgs + "\n";
		}
		// Take the actual value from the first following definition flagged as its provider
		String actualValue = null;
		TestParsingDefinition parseSubDef = parseDef;
	    while (parseSubDef != null){
	    			    		
	    	// testData belongs to the head, so a head that did not succeed ends the loop at once
	    	// and no Actual line is written; the head itself is never a provider. For example,
	    	// with head A followed by B and C and only C flagged, the loop checks B, moves to B,
	    	// finds C flagged and takes C's output.
	    	if(testData.get_returnStatus() != ExitStatuses.Success){
		    	break;
		    }
	    	if(parseSubDef.get_testParseDefinition()!=null)
	    	{	    			    		
		    	if(parseSubDef.get_testParseDefinition().is_testDefActualValueProviderFlag())
		    	{	    			    		
		    		actualValue = 	parseSubDef.get_testParseDefinition().get_testRunDefinition().get_testOutput();
		    		break;
		    	}
	    	}
	    	parseSubDef = parseSubDef.get_testParseDefinition();
	    }
	    
		String stderrStr = parseDef.get_testRunDefinition().get_testStderr();
		
		// When stdout is hidden, neither the command output nor the error output is written.
		boolean bHideStdoutFlag = testData.is_stdoutHideFlag();
		
		if (!bHideStdoutFlag)
		{
			finalMessage = finalMessage + "Command output: ";
			String outString = testData.get_TestOutputForReport();
			// A null report output leaves the "Command output: " label with nothing after it.
			if(outString!=null && !bHideStdoutFlag)
			{
				outString = TrimLastEndOfLine(outString);
				finalMessage = finalMessage  + outString;			
			}
			
			if(stderrStr!=null)
			{
				// Empty stderr is skipped, so the error line appears only when there was error
				// text.
				if(stderrStr.length()>0)
				{
					stderrStr = TrimLastEndOfLine(stderrStr);
					finalMessage = finalMessage + "\n" + "Command error output: " + stderrStr;
				}
			}
			
			finalMessage = finalMessage + "\n";
		}
		
		if (actualValue!=null)
		{
			actualValue = TrimLastEndOfLine(actualValue);
			finalMessage = finalMessage + "Actual: " + actualValue + "\n";
		}
		
		String errorMessages = GetAllParseThreadErrorMessages(test_parse_def_data);
		if(errorMessages!=null)
		{
			finalMessage = finalMessage + errorMessages;
		}
		
		finalMessage = TrimLastEndOfLine(finalMessage);
		
		return finalMessage;
		
	}

}
