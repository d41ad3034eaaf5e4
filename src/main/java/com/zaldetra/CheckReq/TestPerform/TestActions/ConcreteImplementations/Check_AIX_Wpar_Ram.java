/*
 * Reads RAM size from prtconf output and is the checker chosen when no memory devices are found
 * for lsattr. prtconf runs once, every line starting with "Memory Size:" is parsed into a size and
 * a unit, and these pairs are folded into one SizeUnitPair for the inherited comparator.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.TestPerform.TestActions.Utils.SizeUnitPair;

import java.util.ArrayList;
import java.util.List;

/*
 * Parsing of ram size output from prtconf
 * 
 */
public class Check_AIX_Wpar_Ram extends MinimalMemValueWithOtputOfCommand_Comparator {

	public Check_AIX_Wpar_Ram(){
		super();
	}
	
	public Check_AIX_Wpar_Ram(TestCommandData commandData){
		super(commandData);
	}

	@Override 
	protected String GetOutputOfAnalyzedCommand(){
		// There is no per-device loop; one run of the configured command is the whole output.
		return executeCommandOutputGetter.GetOutputOfCommand();
	}
	
	@Override 
	protected void SetCommandData(){
		executeCommandOutputGetter.setCOMMAND("prtconf");
		executeCommandOutputGetter.setUSR_SBIN_COMMAND("/usr/sbin/prtconf");
		executeCommandOutputGetter.setSIZE_PARAM_NAME("RAM");
		// Copies the flag list and puts the command name first to form the full argument list,
		// leaving the getter's list unchanged.
		ArrayList<String> currentCommandData = new ArrayList<String>(executeCommandOutputGetter.getCOMMAND_FLAGS());
		currentCommandData.add(0,  executeCommandOutputGetter.getCOMMAND());
		SetCommandContent(currentCommandData);
	}
	
	@Override 
	protected SizeUnitPair ParseParameterFromOutput(String prtconf_output){
		SizeUnitPair resultSizePair = null;
		String PRTCONF_OUTPUT_KEY = "^Memory Size:.*";
		int RAM_SIZE_TOKEN_IDX = 2;
		int RAM_UNIT_TOKEN_IDX = 3;
		
		// A null list is treated as no line starting with "Memory Size:".
		List<String> prtconfOutputStringsList = FilterMultiLineStringByPattern_getList(prtconf_output,PRTCONF_OUTPUT_KEY);
		if (prtconfOutputStringsList==null){
			_cLogger.severe(null, null, "prtconfOutputStringsList:ParseParameterFromOutput - wrong prtconf output! Key :"+PRTCONF_OUTPUT_KEY+ " not found");
			return null;
		}
		
		for (String prtconfOutputString : prtconfOutputStringsList)
		{		
			String[] ramOutputTokens = prtconfOutputString.split("\\s+");

		  // Positions are fixed: "Memory Size: 8192 MB" splits into "Memory", "Size:", "8192",
		  // "MB", so index 2 is the size and index 3 is the unit; a line needs at least four
		  // tokens for this layout.
		  String sRamSizeStr=ramOutputTokens[RAM_SIZE_TOKEN_IDX];
		  _cLogger.info(null, null, "ram size token:"+sRamSizeStr);

		  String sUnitKey=ramOutputTokens[RAM_UNIT_TOKEN_IDX];

		  if ((sUnitKey==null) ||(sUnitKey.length()==0))	{
		  	_cLogger.severe(null, null, "ParseParameterFromOutput - wrong prtconf output! No unit part!");
				return null;
			
		  }
		  
		  _cLogger.info(null, null, "ram size unit token:"+sUnitKey);
		  
		  if (sRamSizeStr.length() == 0) {
	 		  	_cLogger.severe(null, null, "ParseParameterFromOutput - wrong prtconf output! No numerical part!");
				return null;
			}

			SizeUnitPair.Units units;
		  try{
		    // Only the first letter, upper-cased, picks the Units constant, so "MB" maps to "M"; a
		    // letter with no constant makes the whole parse return null.
		    String upperCaseUnit=sUnitKey.substring(0, 1).toUpperCase();
			  units = SizeUnitPair.Units.valueOf(upperCaseUnit);
		  }
		  catch(IllegalArgumentException ie){
		  	_cLogger.severe(null, null, "Check_AIX_Wpar_Ram:ParseParameterFromOutput - wrong prtconf  output! Unit is not 'K' or 'M' or 'G'!");
				return null;
		  }

		  SizeUnitPair s_u_Pair = new SizeUnitPair(sRamSizeStr,units);

			// When several lines match, their pairs are folded together through
			// SizeUnitPair.append.
			if (resultSizePair == null) {
				resultSizePair = s_u_Pair;
			} else {
				resultSizePair = resultSizePair.append(s_u_Pair);
			}
				
		}
			
		return resultSizePair;
	}


}
