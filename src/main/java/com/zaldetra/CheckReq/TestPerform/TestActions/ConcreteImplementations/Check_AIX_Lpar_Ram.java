/*
 * Reads RAM size on an AIX host that has memory devices. It runs lsattr -El once for each device
 * name and parses the goodsize line from each device's output. These overrides give the inherited
 * comparator three things: the command, the combined output of all runs, and a single SizeUnitPair
 * parsed from that text. The device list comes from Check_AIX_Ram.GetMemDevices, which is also
 * what decides whether this class is used at all.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.TestPerform.TestActions.Utils.SizeUnitPair;

import java.util.ArrayList;
import java.util.List;

/*
 * Parsing of ram size output from lsattr
 * 
 */
public class Check_AIX_Lpar_Ram extends MinimalMemValueWithOtputOfCommand_Comparator {

	private static final long serialVersionUID = 1L;
	public final static String SCCS_ID = "@(#) %full_filespec:  Check_AIX_Ram.java#3:java:1 %";


	public Check_AIX_Lpar_Ram(){
		super();
	}
	
	public Check_AIX_Lpar_Ram(TestCommandData commandData){
		super(commandData);
	}
	
	@Override 
	protected String GetOutputOfAnalyzedCommand(){
		// Stays null when the device list is empty, so an empty list returns null rather than an
		// empty string.
		String combinedOutput = null;
		List<String> memDevices = Check_AIX_Ram.GetMemDevices();
		if (memDevices==null){
			throw new RuntimeException("Failed to get Ram device name!");
		}
		// Flags are added for each device and reset after each run, so each lsattr call gets only
		// "-El" and that one device; without the reset, flags from earlier devices would stay in
		// later calls.
		for (String memDev : memDevices) {
			executeCommandOutputGetter.addCOMMAND_FLAG("-El");
			executeCommandOutputGetter.addCOMMAND_FLAG(memDev);
			String paramGetOutput = executeCommandOutputGetter.GetOutputOfCommand();
			if (combinedOutput == null)
				combinedOutput = paramGetOutput;
			else
				combinedOutput = combinedOutput.concat("\n").concat(paramGetOutput);
			executeCommandOutputGetter.resetCOMMAND_FLAGS();
		}
		return combinedOutput;
	}
	
	@Override 
	protected void SetCommandData(){
		executeCommandOutputGetter.setCOMMAND("lsattr");
		executeCommandOutputGetter.setUSR_SBIN_COMMAND("/usr/sbin/lsattr");
		executeCommandOutputGetter.setSIZE_PARAM_NAME("RAM");
		// Copies the flag list and inserts the command name at index 0, building the full argument
		// list without changing the getter's own list.
		ArrayList<String> currentCommandData = new ArrayList<String>(executeCommandOutputGetter.getCOMMAND_FLAGS());
		currentCommandData.add(0,  executeCommandOutputGetter.getCOMMAND());
		SetCommandContent(currentCommandData);
	}
	
	@Override 
	protected SizeUnitPair ParseParameterFromOutput(String lsattr_output){
		SizeUnitPair resultSizePair = null;
		String LSATTR_OUTPUT_KEY = ".*goodsize.*";
		String BYTES_UNIT_KEY = "bytes";

		int RAM_SIZE_TOKEN_IDX = 1;

		// A null list is treated as the goodsize key being absent from every line.
		List<String> lsattrOutputStringsList = FilterMultiLineStringByPattern_getList(lsattr_output,LSATTR_OUTPUT_KEY);
			
		if (lsattrOutputStringsList==null){
			_cLogger.severe(null, null, "lsattrOutputString:ParseParameterFromOutput - wrong lsattr output! Key :"+LSATTR_OUTPUT_KEY+ " not found");
			return null;
		}

		for (String lsattrOutputString : lsattrOutputStringsList) {
			String[] ramOutputTokens = lsattrOutputString.split("\\s+");

			// Token 1 is taken as the size, so each matching line needs at least two
			// whitespace-separated tokens; for example, "goodsize 4096 ... Mbytes" gives "4096".
			String sRamSizeStr = ramOutputTokens[RAM_SIZE_TOKEN_IDX];
			_cLogger.info(null, null, "ram size token:"+sRamSizeStr);

			String sUnitKey = null;
			// The unit is the first token containing "bytes", wherever it stands in the line.
			for (String token : ramOutputTokens) {
				if (token.contains(BYTES_UNIT_KEY)) {
					sUnitKey = token;
					break;
				}
			}

			if ((sUnitKey==null) ||(sUnitKey.length()==0))  {
				_cLogger.severe(null, null, "ParseParameterFromOutput - wrong lsattr output! No unit part!");
				return null;

			}

			_cLogger.info(null, null, "ram size unit token:"+sUnitKey);

			if (sRamSizeStr.length() == 0) {
				_cLogger.severe(null, null, "ParseParameterFromOutput - wrong lsattr output! No numerical part!");
				return null;
			}

			SizeUnitPair.Units units;
			try{
				// Only the unit token's first letter, upper-cased, is matched against the Units
				// constants, so "Mbytes" becomes "M"; a letter with no matching constant throws,
				// and the whole parse returns null.
				String upperCaseUnit = sUnitKey.substring(0, 1).toUpperCase();
				units = SizeUnitPair.Units.valueOf(upperCaseUnit);
			}
			catch(IllegalArgumentException ie){
				_cLogger.severe(null, null, "Check_AIX_Ram:ParseParameterFromOutput - wrong lsattr  output! Unit is not 'K' or 'M' or 'G'!");
				return null;
			}

			SizeUnitPair s_u_Pair = new SizeUnitPair(sRamSizeStr,units);

			// When there are several devices, their pairs are folded one by one through
			// SizeUnitPair.append into a single result.
			if (resultSizePair == null) {
				resultSizePair = s_u_Pair;
			} else {
				resultSizePair = resultSizePair.append(s_u_Pair);
			}

		}
		return resultSizePair;
	} 



}
