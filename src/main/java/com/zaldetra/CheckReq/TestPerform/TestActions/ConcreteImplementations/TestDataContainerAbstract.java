/*
 * Base for concrete parse implementations that keeps the TestCommandData passed to
 * SetTestCommandData in a protected field for subclasses.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementationParse_Interfase;

public abstract class TestDataContainerAbstract implements ConcreteImplementationParse_Interfase{
	
	protected TestCommandData _tCommandData;
	
	
	public void SetTestCommandData(TestCommandData cmdData){
			_tCommandData = cmdData;
	}
	
}
