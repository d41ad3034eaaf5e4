/*
 * Chooses how OS commands are run. When a Commands_outputsStorage has been registered through the
 * static setter, each request gets a new OsCommandExecutDryRunEmulator built on it; otherwise it
 * gets a new SingleOsCommandExecutor.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.Factories;

import com.zaldetra.CheckReq.Data.TestsData.UtilStructures.Commands_outputsStorage;
import com.zaldetra.CheckReq.TestPerform.TestActions.OsCommandExecutDryRunEmulator;
import com.zaldetra.CheckReq.TestPerform.TestActions.SingleOsCommandExecutor;
import com.zaldetra.CheckReq.TestPerform.TestActions.SingleOsCommandExecutor_intreface;

public enum SingleOsCommandExecutor_Factory {
	INSTANCE;
	
	/**
	 * Static and shared by every caller; null selects real execution, and setting it back to null
	 * switches later requests back.
	 */
	protected static Commands_outputsStorage _commands_outputsStorage = null;

	public static Commands_outputsStorage get_commands_outputsStorage() {
		return _commands_outputsStorage;
	}

	public static void set_commands_outputsStorage(
			Commands_outputsStorage _commands_outputsStorage) {
		SingleOsCommandExecutor_Factory._commands_outputsStorage = _commands_outputsStorage;
	}

	public SingleOsCommandExecutor_intreface getSingleOsCommandExecutor(){
		if (_commands_outputsStorage == null){
			return new SingleOsCommandExecutor();
		}
		return new OsCommandExecutDryRunEmulator(_commands_outputsStorage);
	}
	
}
