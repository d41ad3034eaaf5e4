/*
 * Runs lsdev with the -C flag through the inherited GetOutputOfCommand and picks the memory
 * devices out of its listing. GetRamDevices keeps each output line whose first column contains
 * "mem" and returns those first columns as the device names.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import java.util.ArrayList;
import java.util.List;

//needed, on AIX, for calculating the mem devices from "lsdev -C" output.
public class AIX_RamDevicesFinder extends ExecuteCommandOutputGetter
{
	
	private static final long serialVersionUID = 1L;

	/**
	 * The command, flag and path must be set here, before any call to GetRamDevices runs the
	 * command.
	 */
	public AIX_RamDevicesFinder(){
		super();
		SetCommandData();
	}
	
	
	protected void SetCommandData() {
		addCOMMAND_FLAG("-C");
		setCOMMAND("lsdev");
		setUSR_SBIN_COMMAND("/usr/sbin/lsdev");
	}
	
	public List<String> GetRamDevices (){
		final int DEV_NAME_TOKEN_IDX = 0;
		ArrayList<String> memDevicesOutputLinesList = new ArrayList<String>();
		_cLogger.info(null, null, "GetRamDevice start...........................................");
		String lsdevGetOutput = GetOutputOfCommand();
		_cLogger.info(null, null, "GetRamDevice lsdev output:|" + lsdevGetOutput + "|");
		if (lsdevGetOutput == null){
			_cLogger.severe(null, null, "Command failed.");
			return null;
		}
		
		// Each list entry is one output line; the split at index 0 below takes its device name.
		String [] lsdevOutputTokens =  lsdevGetOutput.split(System.getProperty("line.separator"));

		String memDeviceStr = null;
		// The split with limit 2 takes only the first column and leaves the rest of the line
		// unsplit. A line that starts with whitespace gives an empty first token and is skipped.
		for (int idx = 0 ; idx < lsdevOutputTokens.length  ; idx++){			
			// A line counts when its name column contains "mem".
			if (lsdevOutputTokens[idx].split("\\s+", 2)[DEV_NAME_TOKEN_IDX].contains("mem")){
				memDeviceStr = lsdevOutputTokens[idx];
				_cLogger.info(null, null, "GetRamDevice mem token:|" + memDeviceStr + "|");
				memDevicesOutputLinesList.add(memDeviceStr);
			}
		}
			
		// A failed command and a listing with no memory device both return null, not an empty
		// list.
		if (memDevicesOutputLinesList.isEmpty()){
			_cLogger.severe(null, null, "No mem device found in output.");
			return null;
		}
		
		ArrayList<String> memDevicesResultList = new ArrayList<String>();
		
		for (String line : memDevicesOutputLinesList){
			// Example: "mem0 Available Memory" gives mem0.
			String [] lsdevOutputStrTokens =  line.split("\\s+");
			String memDeviceName = lsdevOutputStrTokens[DEV_NAME_TOKEN_IDX];
			memDevicesResultList.add(memDeviceName);
		}
		return memDevicesResultList;
	}
	

}
