/*
 * Chooses one of two RAM checkers at construction and forwards every public call to it. If
 * AIX_RamDevicesFinder reports no memory devices (null or empty), the prtconf-based
 * Check_AIX_Wpar_Ram is used. Otherwise the lsattr-based Check_AIX_Lpar_Ram is used, and it
 * queries the device list again when it runs.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementationParse_Interfase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Check_AIX_Ram implements ConcreteImplementationParse_Interfase {
  
  private static final long serialVersionUID = 1L;
  public final static String SCCS_ID = "@(#) %full_filespec:  Check_AIX_Ram.java#3:java:1 %";
  
  ContextLogger _cLogger = ContextLogger.GetInstance();
  /**
   * Set by both constructors; all three forwarding methods depend on it being non-null.
   */
  protected MinimalMemValueWithOtputOfCommand_Comparator _check_aix_ram_instance = null;
  
  /**
   * Also called by Check_AIX_Lpar_Ram; a null result is logged here and still returned for the
   * caller to handle.
   */
  protected static List<String> GetMemDevices(){
  	AIX_RamDevicesFinder ramDevFinder = new AIX_RamDevicesFinder();
		List<String> ramDeviceNames = ramDevFinder.GetRamDevices();
		if (ramDeviceNames==null){
			ContextLogger.GetInstance().severe(null, null, "Failed to get Ram device name!");
		};
		return ramDeviceNames;
  }
  
  protected void CreateAixRamCheckerInstance(TestCommandData commandData){
  	List<String> memDevices = GetMemDevices();
  	// Null and empty are treated alike, and both send the check to prtconf.
  	if ((memDevices == null)||(memDevices.isEmpty())){
  		_check_aix_ram_instance = new Check_AIX_Wpar_Ram(commandData);
  	}
  	else {
  		_check_aix_ram_instance = new Check_AIX_Lpar_Ram(commandData);
  	};
  }
  
  public Check_AIX_Ram(){
  	CreateAixRamCheckerInstance(null);
  }
  
  public Check_AIX_Ram(TestCommandData commandData){
  	CreateAixRamCheckerInstance(commandData);
  }
  
  public int PerformParse(String test_input, HashMap<String, String> named_testParams, ArrayList<String> test_params){
  	return _check_aix_ram_instance.PerformParse(test_input, named_testParams, test_params);
  };
  public String GetParseOutput(){
  	return _check_aix_ram_instance.GetParseOutput();
  };
  public void SetTestCommandData(TestCommandData cmdData){
    _check_aix_ram_instance.SetTestCommandData(cmdData);
  };		

}
