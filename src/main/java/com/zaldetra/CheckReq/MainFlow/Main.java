/*
 * Entry point of the check. It validates the six command-line arguments, initialises logging, and
 * builds and initialises a TestsRunManager that parses the XML definitions and runs every test. It
 * then generates and presents the report. Here the exit code is 1 for too few arguments, 200 for
 * an unrecognised product, database type or memory model, 100 when any test ended with the Error
 * status, and 0 otherwise.
 */
package com.zaldetra.CheckReq.MainFlow;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.CheckReq_TestsList;
import com.zaldetra.CheckReq.Data.Common.DbMemoryModel;
import com.zaldetra.CheckReq.Data.Common.DbType;
import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.Report.ReportManager;

public class Main {
	/**
	 * Exit code used when at least one test's exit status is Error.
	 */
	private static int ERROR_EXIT_STATUS = 100;
	/**
	 * Used only to check the product argument; valueOf is case-sensitive, so the argument must
	 * match a constant name exactly.
	 */
	enum ProductType {
		CTMS,EM,ONE,AGENT,ARCHIVE
	}
	private static void ValidateParameters(String product_type, String db_type, String memory_model)
	{
		boolean successFlag = true;
		
		// Each check sits in its own try so every bad argument is printed before the single exit
		// with status 200; valueOf throws for an unknown or null name.
		try
		{
			ProductType.valueOf(product_type);
		}
		catch(Exception e)
		{
			successFlag = false;
			System.out.print("\n" + product_type + " - Wrong product type!\n");
		}
		
		try
		{
			DbType.valueOf(db_type);
		}
		catch(Exception e)
		{
			successFlag = false;
			System.out.print("\n" + db_type + " - Wrong db type!\n");
		}
		
		try
		{
			DbMemoryModel.valueOf(memory_model);
		}
		catch(Exception e)
		{
			successFlag = false;
			System.out.print("\n" + memory_model + " - Wrong memory model!\n");
		}
		
		if (!successFlag)
		{
			System.exit(200);
		}
	}
	
	public static void main(String[] args) throws Exception {
		// Arguments after the sixth are ignored.
		if (args.length<6)
		{
			System.out.print("Not enough parameters.");
			System.out.print("Usage:<command> product_name product_version db_type memory_model XML_DEFS_PATH INTERNAL_XML_PATH");
			System.exit(1);
		}		
		
		String productName = args[0];
		String productVersion = args[1];
		String dbType = args[2];
		String memoryModel = args[3];
		String xmlDefsPath = args[4];
		String internalXmlDefsPath = args[5];
		
		ValidateParameters(productName, dbType, memoryModel);
		
		// The logger must be initialised before TestsRunManager is built, because that class reads
		// ContextLogger.GetInstance() in a field initialiser.
		ContextLogger.Initialise("com.zaldetra.CheckReq",productName);
		TestsRunManager tManager = new TestsRunManager(internalXmlDefsPath,xmlDefsPath, productName, 
				productVersion, DbType.valueOf(dbType), DbMemoryModel.valueOf(memoryModel));
		tManager.Initialise();
		tManager.RunAllTests();
		
		ReportManager rManager = new ReportManager();
		rManager.GenerateReport();
		rManager.PresentReport();
		
		int returnCode = 0;
		// Only the Error status changes the code; other non-passing statuses still exit with 0.
		for(TestDefinition_Data tData:CheckReq_TestsList.GetInstance().get_testsArray())
		{
			if(tData.get_testExitStatus()==ExitStatuses.Error)
			{
				returnCode = ERROR_EXIT_STATUS;
			}
		}
		
		System.exit(returnCode);
	}
}
