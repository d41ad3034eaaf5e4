package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.TestPerform.TestActions.Utils.SizeUnitPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks AIX RAM by running "lsattr -El <device>" for each RAM device and combining the "goodsize"
 * values from all outputs.
 */
public class Check_AIX_Ram extends MinimalMemValueWithOtputOfCommand_Comparator{
 
	private static final long serialVersionUID = 1L;

	public final static String SCCS_ID = "@(#) %full_filespec:  Check_AIX_Ram.java#3:java:1 %";

	/**
	 * Get names of the Ram devices
	 * 
	 * @return list of device names, or null if they could not be found
	 */
	private List<String> GetMemDevices()
	{
		AIX_RamDevicesFinder ramDevFinder = new  AIX_RamDevicesFinder();
		List<String> ramDeviceNames = ramDevFinder.GetRamDevices();
		if(ramDeviceNames == null)
		{
			_cLogger.severe(null, null,
			"Failed to get Ram device name!"); 
		}
		return ramDeviceNames;
	}
	
	public Check_AIX_Ram() {}

	public Check_AIX_Ram(TestCommandData commandData)
	{
		super(commandData);
	
	}
	
	@Override
	protected String GetOutputOfAnalyzedCommand() 
	{
		// Stays null when the device list is empty, and the caller then fails with "null command
		// output".
		String combinedOutput = null;
		List<String> memDevices = GetMemDevices();
		if(memDevices == null)
			throw new RuntimeException("Failed to get Ram device name!");
		for(String memDev : memDevices)
		{
			
			// The getter keeps its flags between calls, so they are added per device and cleared
			// after each run. Without the reset, the second device would also get the first
			// device's flags.
			executeCommandOutputGetter.addCOMMAND_FLAG("-El");
			executeCommandOutputGetter.addCOMMAND_FLAG(memDev);
			String paramGetOutput = executeCommandOutputGetter.GetOutputOfCommand();
			if(combinedOutput == null)
				combinedOutput = paramGetOutput;
			else
				combinedOutput = combinedOutput.concat("\n").concat(paramGetOutput);
			executeCommandOutputGetter.resetCOMMAND_FLAGS();
		}
		
		return combinedOutput;
	}
	/**
	 * This is called from the base constructor, so it must use only executeCommandOutputGetter.
	 * The flag list is still empty here, so the recorded command is just "lsattr".
	 */
	@Override
	protected void SetCommandData() 
	{
		executeCommandOutputGetter.setCOMMAND("lsattr");
	
		executeCommandOutputGetter.setUSR_SBIN_COMMAND("/usr/sbin/lsattr");
		executeCommandOutputGetter.setSIZE_PARAM_NAME("RAM");
		ArrayList<String> currentCommandData = new ArrayList<String>(executeCommandOutputGetter.getCOMMAND_FLAGS());
		currentCommandData.add(0,
				executeCommandOutputGetter.getCOMMAND() );
		SetCommandContent(currentCommandData);

	}

	/**
	 * Keeps every matching line, one per device, instead of only the first. Returns null rather
	 * than an empty list when nothing matches.
	 */
	protected List<String> FilterMultiLineStringByPattern_getList(String multi_line_str, String pattern) {
		ArrayList<String> resultList = new ArrayList<String>();
		String[] arrStrsToParse = multi_line_str.split(System.getProperty("line.separator"));
		for (int idx = 0; idx < arrStrsToParse.length; idx++) {
			if (arrStrsToParse[idx].contains(pattern))
			{
				resultList.add(arrStrsToParse[idx]);
			}
		}
		if(resultList.isEmpty() )
			return null;
		return resultList;
	}

	/**
	 * On each line, token 1 is the size and the first token containing "bytes" gives the unit by
	 * its first letter. For example, "goodsize 4096 ... Mbytes" gives 4096 M. One bad line fails
	 * the whole parse with null.
	 */
	@Override
	protected SizeUnitPair ParseParameterFromOutput(String commandOutput)
	{
		final String LSATTR_OUTPUT_KEY = "goodsize"; 
		final String BYTES_UNIT_KEY = "bytes";
		final int RAM_SIZE_TOKEN_IDX = 1;
		String sRamSizeStr = null;
		SizeUnitPair resultSizePair = null;
		List<String> lsattrOutputStringsList = FilterMultiLineStringByPattern_getList(commandOutput,LSATTR_OUTPUT_KEY);
		if(lsattrOutputStringsList==null )
		{
			_cLogger.severe(null, null,
			"lsattrOutputString:ParseParameterFromOutput - wrong lsattr output! Key :" + LSATTR_OUTPUT_KEY +" not found"); 
			return null;		
		}
		for(String lsattrOutputString :lsattrOutputStringsList)
		{
			String[] ramOutputTokens = lsattrOutputString.split("\\s+");
			sRamSizeStr = ramOutputTokens[RAM_SIZE_TOKEN_IDX];
			_cLogger.info(null, null,
				"ram size token:"+sRamSizeStr);
			String sUnitKey = null;
			for(String token:ramOutputTokens)
			{
				if(token.contains(BYTES_UNIT_KEY) )
				{
					sUnitKey = token;
					break;
				}
			}
			if( sUnitKey == null || sUnitKey.length()==0)
			{
				_cLogger.severe(null, null,
				"ParseParameterFromOutput - wrong lsattr output! No unit part!"); 
				return null;		
			}
			_cLogger.info(null, null,
					"ram size unit token:"+sUnitKey);
			if(sRamSizeStr.length()==0) 
			{
				_cLogger.severe(null, null,
				"ParseParameterFromOutput - wrong lsattr output! No numerical part!"); 
				return null;		
			}
	
			SizeUnitPair.Units units;
			try
			{
				String upperCaseUnit = sUnitKey.substring(0, 1).toUpperCase(); //substring is [Beginindex	,	endindex)
				units = SizeUnitPair.Units.valueOf(upperCaseUnit);
				
			}
			catch (IllegalArgumentException ie) 
			{
				_cLogger.severe(null, null,
						"Check_AIX_Ram:ParseParameterFromOutput - wrong lsattr  output! Unit is not 'K' or 'M' or 'G'!");
				return null;
			}
	
			// The sizes of several devices are combined with append.
			SizeUnitPair s_u_Pair = new SizeUnitPair(sRamSizeStr, units);
			if(resultSizePair==null)
				resultSizePair = s_u_Pair;
			else
				resultSizePair = resultSizePair.append(s_u_Pair);
		}
		return resultSizePair ;

	
  }
	
	
}
