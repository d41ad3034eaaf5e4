/*
 * Drives the test run. The constructor logs the run parameters and stores them in
 * GlobalTestParameters. Initialise then parses the XML definition files, checks the current
 * platform against the unsupported and supported platform lists, and takes the shared test list.
 * RunAllTests executes each test definition in list order through a TestDefinitionExecuter.
 * Initialise must be called before RunAllTests, because _testsList is only assigned there, and a
 * constructor failure or an unmatched platform ends the process with exit status 1.
 */
package com.zaldetra.CheckReq.MainFlow;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.CheckReq_TestsList;
import com.zaldetra.CheckReq.Data.Common.DbMemoryModel;
import com.zaldetra.CheckReq.Data.Common.DbType;
import com.zaldetra.CheckReq.Data.Common.GlobalTestParameters;
import com.zaldetra.CheckReq.Data.CommonRunData.Physical_PlatformParams;
import com.zaldetra.CheckReq.Data.PlatformDataStructure;
import com.zaldetra.CheckReq.Data.SupportedPlatformsList;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.TestPerform.TestActions.TestDefinitionExecuter;
import com.zaldetra.XML_DefsParser.CheckReq_XML_DomDocument;

import java.util.ArrayList;

public class TestsRunManager {
	protected String _internalXml_DefsPath;
	protected String _xml_DefsPath;
	/**
	 * Read when the object is constructed, so ContextLogger.Initialise must already have run.
	 */
	protected ContextLogger _cLogger = ContextLogger.GetInstance();
	
	protected CheckReq_TestsList _testsList;
	
	/**
	 * Leaves both paths null and GlobalTestParameters untouched, so Initialise would pass null
	 * paths to the parser.
	 */
	public TestsRunManager()
	{
		
	}
	public TestsRunManager(String internalXmlDefsPath,String xml_defs_path, String product_name, String product_version, 
			DbType database_type, DbMemoryModel memory_model)
	{
		Physical_PlatformParams platformParams = null;
		// Any exception here, including a null argument failing toString, prints its message and
		// exits with 1, so the paths below are only stored on success.
		try {
			platformParams = Physical_PlatformParams.getInstance();
			
			this._cLogger.info(null, null,"--------------Starting test : TestRunManager ----------------");
			this._cLogger.info(null, null, "Physical_PlatformParams:" + platformParams.toString());
			this._cLogger.info(null, null, "product_name:" + product_name.toString());
			this._cLogger.info(null, null, "product_version:" + product_version.toString());
			this._cLogger.info(null, null, "database_type:" + database_type.toString());
			this._cLogger.info(null, null, "memory_model:" + memory_model.toString());
			this._cLogger.info(null, null, "");
			
			GlobalTestParameters.Initialise(database_type,product_name,product_version,memory_model,platformParams);
			
		}
		catch(Exception e)
		{
			System.err.print(e.getMessage()+"\n");
			System.exit(1);
		}
		
		this._xml_DefsPath = xml_defs_path;
		this._internalXml_DefsPath = internalXmlDefsPath;
	}
	
	// Exits the process unless the current platform matches a supported platform entry
	protected void CheckPlatformSupported()
	{
		SupportedPlatformsList supportedplatformsList = SupportedPlatformsList.GetInstance();
		Physical_PlatformParams platformParams = null;
		
		try {
			platformParams = Physical_PlatformParams.getInstance();			
			// The unsupported list is checked first and wins: a platform listed there exits with 1
			// even if it also matches a supported entry. A match here needs an equal OS type,
			// identical version strings and a suitable architecture.
			ArrayList<PlatformDataStructure> unsupportedPlatformList = supportedplatformsList.get_unSupportedPlatformsList();
			if (unsupportedPlatformList != null)
			{
				if (!unsupportedPlatformList.isEmpty())
				{
					for (PlatformDataStructure platformDataStruct : unsupportedPlatformList)
					{
						String listPlatformVerStr = platformDataStruct._osVersion.get_stringRepresentation();
						String curPlatformVerStr = platformParams.get_osVersion().get_stringRepresentation();
						
						if ((platformDataStruct._osType == platformParams.get_osType()) &&
								(listPlatformVerStr.equals(curPlatformVerStr)) && (platformDataStruct.isOsArchSuitable(platformParams.get_osArchitecture())))
						{
							String message = ( GlobalTestParameters.get_platformParams().get_osType() + " " + GlobalTestParameters.get_platformParams().get_osVersion().get_stringRepresentation() + " " + platformParams.get_osArchitecture() + " " + "is unsupported." + "\n" );
							this._cLogger.info(null, null,"filterX_Path_Expression=" + message);

							System.err.print(message);
							System.exit(1);
						}
					}
				}
			}
			// A supported entry matches on equal OS type, then on identical version strings or
			// isOsVersionAcceptable(current, listed), and finally on a suitable architecture. The
			// first match returns and the run continues.
			if (supportedplatformsList.get_supportedPlatformsList() != null)
			{
				if (!supportedplatformsList.get_supportedPlatformsList().isEmpty())
				{
					for (PlatformDataStructure platformDataStruct : supportedplatformsList.get_supportedPlatformsList())
					{
						String listPlatformVerStr = platformDataStruct._osVersion.get_stringRepresentation();
						String curPlatformVerStr = platformParams.get_osVersion().get_stringRepresentation();
						
						if ((platformDataStruct._osType == platformParams.get_osType()) && (listPlatformVerStr.equals(curPlatformVerStr) ||
								Physical_PlatformParams.isOsVersionAcceptable(curPlatformVerStr,listPlatformVerStr)))
						{
							if (platformDataStruct.isOsArchSuitable(platformParams.get_osArchitecture())) {
								return;
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// The exception only prints its message and falls through to the failure below, so an
			// error during the check counts as no match.
			System.err.print(e.getMessage()+"\n");
		}
		// Reached when both lists are null or empty or nothing matched; the process then exits
		// with 1.
		String message = "No requirement definitions found for: " + "\n" +
		"Product : "+GlobalTestParameters.get_productName() + " " + "\n" +
		"DB type : "+GlobalTestParameters.get_dbType() + " " + "\n" +
		"Memory model : "+GlobalTestParameters.get_memoryModel() + " " +"\n" +
		"OS : " + GlobalTestParameters.get_platformParams().get_osType() + " " + "\n" +
		"OS version : " + GlobalTestParameters.get_platformParams().get_osVersion().get_stringRepresentation()+"\n";
		this._cLogger.info(null, null,"filterX_Path_Expression=" + message);
		System.err.print(message);
		System.exit(1);	
	}
	
	public void Initialise() throws Exception
	{
		// The XML batch is parsed before the platform check and before the test list is read, so
		// both read the shared singletons after parsing; a parser exception propagates out of
		// Initialise.
		CheckReq_XML_DomDocument chkDomParser = new CheckReq_XML_DomDocument(this._internalXml_DefsPath,this._xml_DefsPath);
		chkDomParser.Initialise();
		chkDomParser.Parse_XmlBatch();
		
		CheckPlatformSupported();
		
		this._testsList = CheckReq_TestsList.GetInstance();
	}
	
	public void RunAllTests()
	{
		this._cLogger.info(null, null,"\n");
		this._cLogger.info(null, null,"+++++++++++++++++++++++++++Starting execution+++++++++++++++++++++++++++++++++++++++++++++++++++++++");
		this._cLogger.info(null, null,"\n");
		this._cLogger.info(null, null,"\n");

		// Tests run one after another in list order, each with a fresh executer; an exception from
		// one test stops all the remaining tests.
		for (TestDefinition_Data tDefData : this._testsList.get_testsArray())
		{
			TestDefinitionExecuter pDefExec = new TestDefinitionExecuter(tDefData);

			this._cLogger.info(null,null,"\n");
			this._cLogger.info(null, null,"===========================Start test "+tDefData.get_testName()+"=======================================================");
			pDefExec.PerformTestDefinition();

			this._cLogger.info(null, null,"===========================End test "+tDefData.get_testName()+"=======================================================");
			this._cLogger.info(null, null,"\n");

		}
	}
}
