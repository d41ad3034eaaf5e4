/*
 * Checks free swap against a minimum by running "swap -s", preferring /usr/sbin/swap, and reading
 * the size given just before the word "available". ParseParameterFromOutput splits that size into
 * digits and a unit for the inherited comparison. It returns null when either part is missing or
 * the unit names no Units constant.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.TestPerform.TestActions.Utils.SizeUnitPair;

public class CheckSolarisSwap extends MinimalMemValueWithOtputOfCommand_Comparator {
	private static final long serialVersionUID = 1L;
	
	//bmc.ll.sccs.extract begin
	public static final String SCCS_ID = "@(#) %full_filespec:  CheckSolarisSwap.java#5:java:1 %";
	//bmc.ll.sccs.extract end
	
		
	
	public CheckSolarisSwap(){    
		super();
	}
	
	public CheckSolarisSwap (TestCommandData commandData){
		super(commandData);
	}
	
	@Override
	protected void SetCommandData() {
		executeCommandOutputGetter.addCOMMAND_FLAG("-s");
		executeCommandOutputGetter.setCOMMAND("swap");
		executeCommandOutputGetter.setUSR_SBIN_COMMAND("/usr/sbin/swap");
		executeCommandOutputGetter.setSIZE_PARAM_NAME("swap");
	}
		
	
	@Override
	protected SizeUnitPair ParseParameterFromOutput(String swap_output) {
		String [] swapOutputTokens =  swap_output.split("\\s+");
		String sFreSwapSizeStr = null;
		for (int idx = 0 ; idx < swapOutputTokens.length  ; idx++){
			// The size is the token before the first one that contains "available". In "...
			// 900000k used, 1048576k available" that token is "1048576k".
			if (swapOutputTokens[idx].contains("available")){
				sFreSwapSizeStr = swapOutputTokens[idx-1]; 
				executeCommandOutputGetter.get_cLogger().info(null, null,"free swap size token:" + sFreSwapSizeStr);
				break;
			}
		}
		
		if (sFreSwapSizeStr == null){
			executeCommandOutputGetter.get_cLogger().severe(null, null,"CheckSolarisSwap:ParseSwapSizeFromOutput - wrong swap output! token 'available' not found");
			return null;
		}
			

		// Stripping letters leaves "1048576", and stripping digits leaves "k", which is
		// upper-cased to "K" before the Units lookup.
		String  numericalPart = sFreSwapSizeStr.replaceAll("[a-zA-Z]*", "");
		String unitPart = sFreSwapSizeStr.replaceAll("[0-9]*", "");

		if (numericalPart.length() == 0){
			executeCommandOutputGetter.get_cLogger().severe(null, null,"CheckSolarisSwap:ParseSwapSizeFromOutput - wrong swap output! No numerical part!");
			return null;		
		}
		
		if (unitPart.length() == 0){
			executeCommandOutputGetter.get_cLogger().severe(null, null,"CheckSolarisSwap:ParseSwapSizeFromOutput - wrong swap output! No unit part!");
			return null;		
		}
		
		SizeUnitPair.Units units = null;
		try{
			// Unlike the RAM check, the whole unit part is looked up, not only its first letter.
			String upperCaseUnit = unitPart.toUpperCase();
			units = SizeUnitPair.Units.valueOf(upperCaseUnit);
		}catch (IllegalArgumentException ie){
			executeCommandOutputGetter.get_cLogger().severe(null, null,"CheckSolarisSwap:ParseSwapSizeFromOutput - wrong swap output! Unit is not 'k' or 'm'!");
			return null;		

		}
		
		return new SizeUnitPair (numericalPart, units);
	}
}
