/*
 * Base class for actors that run OS commands. Running is delegated to a single-command executor
 * taken from the factory when the object is built, and the setter can replace it. Subclasses build
 * the argument list and call executeCommand(List).
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.TestPerform.TestActions.Factories.SingleOsCommandExecutor_Factory;

import java.util.List;

public abstract class GeneralExternalCommandExecutor extends TestActorAbstract {

	private static final long serialVersionUID = 1L;

	private SingleOsCommandExecutor_intreface singleOsCommandExecutor;
	
	public static class ExecutionInfo {
		  public String stdout = "";
		  public String stderr = "";
		  /**
		   * -1 is the default exit status until an executor sets a real one.
		   */
		  public int exitStatus = -1;
	}

   public SingleOsCommandExecutor_intreface getSingleOsCommandExecutor() {
		return singleOsCommandExecutor;
	}

	public void setSingleOsCommandExecutor(
			SingleOsCommandExecutor_intreface singleOsCommandExecutor) {
		this.singleOsCommandExecutor = singleOsCommandExecutor;
	}

	public  GeneralExternalCommandExecutor(){
		this(null);
	}

	public  GeneralExternalCommandExecutor(TestCommandData commandData){
		super(commandData);
		// The executor is chosen once, at construction. Later changes go through
		// setSingleOsCommandExecutor.
		this.singleOsCommandExecutor = SingleOsCommandExecutor_Factory.INSTANCE.getSingleOsCommandExecutor();
	}


    protected ExecutionInfo executeCommand(List<String> commandList) {
    	return singleOsCommandExecutor.executeCommand(commandList);    
    }
}
