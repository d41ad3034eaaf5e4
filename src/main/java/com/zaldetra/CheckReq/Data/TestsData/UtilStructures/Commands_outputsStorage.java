/*
 * Declares a lookup that maps a command list to its stored output string.
 */
package com.zaldetra.CheckReq.Data.TestsData.UtilStructures;

import java.util.List;

public interface Commands_outputsStorage {
	public String getOutput(List<String> commandList);
}
