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

/**
 * Loads the XML requirement definitions, stops the process if the platform is not supported, then
 * runs each test definition.
 */
public class TestsRunManager 
{
	protected ContextLogger _cLogger = ContextLogger.GetInstance();
	protected CheckReq_TestsList _testsList;
	protected String _internalXml_DefsPath;
	protected String _xml_DefsPath;

	/**
	 * Leaves both definition paths null and does not initialise GlobalTestParameters.
	 */
	public TestsRunManager()
	{		
	}

	/**
	 * Any failure here exits the process with status 1. That includes failed platform detection
	 * and a null argument, which fails on toString().
	 */
	public TestsRunManager(String internalXmlDefsPath, String xml_defs_path, String product_name, String product_version, DbType database_type, DbMemoryModel memory_model)
	{
		Physical_PlatformParams platformParams = null;
		try
		{
			platformParams = Physical_PlatformParams.getInstance();
			DbType dbType = database_type;
			String productName = product_name;
			String productVersion = product_version;
			_cLogger.info(null, null, "--------------Starting test : TestRunManager ----------------");
			_cLogger.info(null, null, "Physical_PlatformParams:"+platformParams.toString());
			_cLogger.info(null, null, "product_name:"+product_name.toString());
			_cLogger.info(null, null, "product_version:"+product_version.toString());
			_cLogger.info(null, null, "database_type:"+database_type.toString());
			_cLogger.info(null, null, "memory_model:"+memory_model.toString());
			_cLogger.info(null, null, "");
			GlobalTestParameters.Initialise(dbType, productName, productVersion, memory_model, platformParams);						
		}
		catch(Exception e)
		{
			System.err.print(e.getMessage() + "\n");
			System.exit(1);
		}
		_xml_DefsPath = xml_defs_path;
		_internalXml_DefsPath = internalXmlDefsPath;
	}
	  
	/**
	 * The unsupported list is checked first. An exact type, version-string and architecture match
	 * there exits even if the supported list would accept the platform. A match in the supported
	 * list returns. Otherwise the process exits with status 1.
	 */
	protected void CheckPlatformSupported()
	{
		SupportedPlatformsList supportedplatformsList = SupportedPlatformsList.GetInstance();
		Physical_PlatformParams platformParams = null;
		try
		{    	 
			platformParams = Physical_PlatformParams.getInstance();
			ArrayList<PlatformDataStructure> unsupportedPlatformList = supportedplatformsList.get_unSupportedPlatformsList();
			if(unsupportedPlatformList != null && !unsupportedPlatformList.isEmpty())
			{
				for (PlatformDataStructure platformDataStruct : unsupportedPlatformList) 
				{
					String listPlatformVerStr = platformDataStruct._osVersion.get_stringRepresentation();
					String curPlatformVerStr = platformParams.get_osVersion().get_stringRepresentation();					
					// OS types are compared by identity.
					if (platformDataStruct._osType == platformParams.get_osType() && 
							listPlatformVerStr.equals(curPlatformVerStr) &&
							platformDataStruct.isOsArchSuitable(platformParams.get_osArchitecture()))
					{
						String message = ( GlobalTestParameters.get_platformParams().get_osType() + " " + GlobalTestParameters.get_platformParams().get_osVersion().get_stringRepresentation() + " " + platformParams.get_osArchitecture() + " " + "is unsupported." + "\n" );
						_cLogger.info(null, null, "filterX_Path_Expression=" + message);
						System.err.print(message);
						System.exit(1);
					}
				}
			}
			if(supportedplatformsList.get_supportedPlatformsList() != null && !supportedplatformsList.get_supportedPlatformsList().isEmpty())
			{
				for (PlatformDataStructure platformDataStruct : supportedplatformsList.get_supportedPlatformsList()) 
				{
					String listPlatformVerStr = platformDataStruct._osVersion.get_stringRepresentation();
					String curPlatformVerStr = platformParams.get_osVersion().get_stringRepresentation();					
					// Equal strings match without parsing. Otherwise the current version must be
					// numerically at least the listed one, for example "8" against "7". A
					// non-numeric version throws, which ends the whole search.
					if (platformDataStruct._osType == platformParams.get_osType() && 
							(listPlatformVerStr.equals(curPlatformVerStr) || Physical_PlatformParams.isOsVersionAcceptable(curPlatformVerStr, listPlatformVerStr)) &&
							platformDataStruct.isOsArchSuitable(platformParams.get_osArchitecture()))
					{
						//Found
						return;
					}
				}
			}
		}
		catch(Exception e)
		{
		  System.err.print(e.getMessage() + "\n");
		}
		// Reached when no supported entry matched, when both lists are empty, or after an
		// exception.
		String message = ( "No requirement definitions found for: \nProduct : " + GlobalTestParameters.get_productName() + " " + "\n"
		+ "DB type : " + GlobalTestParameters.get_dbType() + " " + "\n"
		+ "Memory model : " + GlobalTestParameters.get_memoryModel() + " " + "\n"
		+ "OS : " + GlobalTestParameters.get_platformParams().get_osType() + " " + "\n"
		+ "OS version : " + GlobalTestParameters.get_platformParams().get_osVersion().get_stringRepresentation() + "\n");
		_cLogger.info(null, null, "filterX_Path_Expression=" + message);
		System.err.print(message);
		System.exit(1);
	}
	    	    
	/**
	 * Parsing runs before the platform check. The tests list is fetched only once the check has
	 * passed, because a failed check exits the process.
	 */
	public void Initialise() throws Exception
	{
	    CheckReq_XML_DomDocument chkDomParser = new CheckReq_XML_DomDocument(_internalXml_DefsPath, _xml_DefsPath);
	    chkDomParser.Initialise();
	    chkDomParser.Parse_XmlBatch();
	    CheckPlatformSupported();
	    _testsList = CheckReq_TestsList.GetInstance();
	}

	/**
	 * Initialise() must run first so that _testsList is set. Tests run one after another in list
	 * order.
	 */
	public void RunAllTests()
	{
		_cLogger.info(null, null, "\n");
		_cLogger.info(null, null, "+++++++++++++++++++++++++++Starting execution+++++++++++++++++++++++++++++++++++++++++++++++++++++++");
		_cLogger.info(null, null, "\n");
		_cLogger.info(null, null, "\n");
		for (TestDefinition_Data tDefData : _testsList.get_testsArray())
		{
			TestDefinitionExecuter pDefExec = new TestDefinitionExecuter(tDefData);
			_cLogger.info(null, null, "\n");
			_cLogger.info(null, null, "===========================Start test " + tDefData.get_testName() + "=======================================================");
			pDefExec.PerformTestDefinition();
			_cLogger.info(null, null, "===========================End test " + tDefData.get_testName() + "=======================================================");
			_cLogger.info(null, null, "\n");
		}
	}
}
