/*
 * Checks the machine's RAM against a minimum by running prtconf, preferring /usr/sbin/prtconf, and
 * reading the size from the line that holds the "Memory" key. ParseParameterFromOutput returns the
 * size and unit for the inherited comparison, or null when any parsing step fails.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.TestPerform.TestActions.Utils.SizeUnitPair;

public class CheckSolarisRam  extends MinimalMemValueWithOtputOfCommand_Comparator {

	private static final long serialVersionUID = 1L;
	
	//bmc.ll.sccs.extract begin
	public static final String SCCS_ID = "@(#) %full_filespec:  CheckSolarisRam.java#4:java:1 %";
	//bmc.ll.sccs.extract end
	
	
	public CheckSolarisRam() {    
		super();
	}
	
	public CheckSolarisRam (TestCommandData commandData){
		super(commandData);
	}
	

	@Override
	protected void SetCommandData() {
		executeCommandOutputGetter.setCOMMAND("prtconf");
		executeCommandOutputGetter.setUSR_SBIN_COMMAND("/usr/sbin/prtconf");
		executeCommandOutputGetter.setSIZE_PARAM_NAME("RAM");
	}

	@Override
	protected SizeUnitPair ParseParameterFromOutput(String prtconf_output) {
		final String MEMORY_OUTPUT_KEY = "Memory";
		final int RAM_SIZE_TOKENS_NUMBER = 4;
		final int RAM_SIZE_TOKEN_IDX = 2;
		
		String ramOutputString = FilterMultiLineStringByPattern(prtconf_output, MEMORY_OUTPUT_KEY);
		if (ramOutputString == null){			
			_cLogger.severe(null, null,"CheckSolarisRam:ParseSwapSizeFromOutput - wrong prtconf output! Key 'Memory' not found");
			return null;
		}
		
		// Example: "Memory size: 8192 Megabytes" splits into four tokens, so the size is "8192"
		// and the unit token is "Megabytes". A line that starts with whitespace has an empty first
		// token, which shifts the columns by one.
		String [] ramOutputTokens =  ramOutputString.split("\\s+");
		if (ramOutputTokens.length < RAM_SIZE_TOKENS_NUMBER){
			_cLogger.severe(null, null,"CheckSolarisRam:ParseSwapSizeFromOutput - wrong prtconf output! Less then " + Integer.toString(RAM_SIZE_TOKENS_NUMBER) + " tokens");
			return null;
		}
		
		String sRamSizeStr = ramOutputTokens[RAM_SIZE_TOKEN_IDX]; 
		_cLogger.info(null, null,"ram size token:" + sRamSizeStr);
		String sUnitKey = ramOutputTokens[RAM_SIZE_TOKEN_IDX + 1];
		_cLogger.info(null, null,"ram size unit token:" + sUnitKey);

		if (sRamSizeStr.length() == 0){
			_cLogger.severe(null, null,"ParseParameterFromOutput - wrong prtconf output! No numerical part!");
			return null;		
		}
		
		if (sUnitKey.length() == 0){
			_cLogger.severe(null, null,"ParseParameterFromOutput - wrong sprtconfwap output! No unit part!");
			return null;		
		}
		
		SizeUnitPair.Units units = null;
		try{
			// Only the first letter of the unit word is used, upper-cased, so "Megabytes" becomes
			// "M". A letter that names no Units constant makes valueOf throw, and the method
			// returns null.
			String upperCaseUnit =  sUnitKey.substring(0,1).toUpperCase();
			units = SizeUnitPair.Units.valueOf(upperCaseUnit);
		}catch (IllegalArgumentException ie){
			_cLogger.severe(null, null,"CheckSolarisRam:ParseParameterFromOutput - wrong prtconf  output! Unit is not 'K' or 'M'!");
			return null;		

		}
		
		return new SizeUnitPair (sRamSizeStr, units);

	}

	
	

}
