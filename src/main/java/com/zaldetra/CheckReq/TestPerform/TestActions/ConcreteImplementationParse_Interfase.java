package com.zaldetra.CheckReq.TestPerform.TestActions;

import java.util.ArrayList;
import java.util.HashMap;

/* 
 * Base interface each concrete parse class needs to implement
 * to get called from ConcreteImplementationActor.
 * 
 * The test command data is passed with SetTestCommandData of TestDataConatainerInterface.
 */

public interface ConcreteImplementationParse_Interfase extends TestDataConatainerInterface {
	
	//Performs the parse; the returned code is translated to exit status by the exit code analizer
	int PerformParse(String test_input, HashMap<String,String> named_params, ArrayList<String> params);
	
	//Returns parsed result
	String GetParseOutput();
}
