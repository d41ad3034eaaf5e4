package com.zaldetra.CheckReq.TestPerform.TestActions;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;

import java.util.List;

/*
 * Gets path of ConcreteImplementationParse_Interfase interface implementation
 * Creates it, perform it pass to it TestCommandData object
 * As a result method PerformParse() return value, which leads to proper ExitStatus
 * and also we get string, which is put to _tCommandData.get_testOutput()
 * Also this action logs info and severe messages.
 * 
 * Uses extensively interface ConcreteImplementationParse_Interfase
 */
public class ConcreteImplementationActor extends TestActorAbstract{

	private static final long serialVersionUID = 1L;

	//Interface name
	protected static final String IMPLEMENTATION_INTERFACE_NAME="com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementationParse_Interfase";
	
	public ConcreteImplementationActor(TestCommandData commandData){
		super(commandData);
	}
	
	/**
	 * Loads the class named by the first command content entry and checks that it implements
	 * ConcreteImplementationParse_Interfase. It then creates it, runs PerformParse, stores
	 * GetParseOutput as the test output and maps the returned int through the exit code analizer.
	 */
	public ExitStatuses ActionPerform(){
		_cLogger.info(null, null, "ActionPerform start");
		
		//1. Get action class name
		List<String> commandContent=GetTestCommandData().GetCommandContent();
		// A null or empty command content returns Error before any reflection is done.
		if ((commandContent==null)||(commandContent.size()==0)){
			_cLogger.severe(null, null, "Empy command content!");
			return ExitStatuses.Error;
		}
		
		//Class name is definde as first lotion of command content
		String actionClassName=commandContent.get(0);
		if ((actionClassName==null)||(actionClassName.length()==0)){
			_cLogger.severe(null, null, "Empy Class name!");
			return ExitStatuses.Error;
		}
		
		//2. Make sure that class derives ConcreteImplementationParse_Interfase
		Class<?> clazz=null;
		try {
			clazz = Class.forName(actionClassName);
		} catch (ClassNotFoundException e) {
			_cLogger.severe(null, null, "Class with name :"+actionClassName+" not found!");
			return ExitStatuses.Error;
		}
		try {
			// The interface is looked up by its name string, so IMPLEMENTATION_INTERFACE_NAME must
			// change if the interface is renamed or moved.
			Class<?> interfaseClazz=Class.forName(IMPLEMENTATION_INTERFACE_NAME);
			boolean isInterfeceImplemented=interfaseClazz.isAssignableFrom(clazz);
			// The type check comes before instantiation, so a class of the wrong type is never
			// constructed and the cast below cannot fail.
			if (!isInterfeceImplemented){
				_cLogger.severe(null, null, "Class "+actionClassName+" is not implementing ConcreteImplementationParse_Interfase interface!");
				return ExitStatuses.Error;
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			_cLogger.severe(null, null, "Class with name :"+actionClassName+" not found!");
			return ExitStatuses.Error;
		}
		//3. Create class instance
		ConcreteImplementationParse_Interfase iParseAction;
		try {
			// This needs an accessible no-argument constructor; without one the action ends in
			// Error.
			iParseAction=(ConcreteImplementationParse_Interfase)clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
			_cLogger.severe(null, null, "Failed to instantiate class:"+actionClassName);
			return ExitStatuses.Error;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			_cLogger.severe(null, null, "Failed to instantiate class:"+actionClassName);
			return ExitStatuses.Error;
		}
		//4. Pass the command data object to created action
		iParseAction.SetTestCommandData(_tCommandData);
		//5. Call perform
		int exitCode=iParseAction.PerformParse(_tCommandData.get_testInput(), _tCommandData.get_namedTestParams(), _tCommandData.get_TestParams());
		//6. get string GetParseOutput()
		_tCommandData.set_testOutput(iParseAction.GetParseOutput());
		
		return _tCommandData.get_exitCodeAnalizer().GetExitStatusFromCode(exitCode);
	}
}
