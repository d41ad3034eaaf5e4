package com.zaldetra.XML_DefsParser;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.CheckReq_TestsList;
import com.zaldetra.CheckReq.Data.Common.Chk_req_OsVersion;
import com.zaldetra.CheckReq.Data.Common.GlobalTestParameters;
import com.zaldetra.CheckReq.Data.Common.OsTypes;
import com.zaldetra.CheckReq.Data.PlatformDataStructure;
import com.zaldetra.CheckReq.Data.SupportedPlatformsList;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.XML_DefsParser.ParsePreprocessing.ExternalXmlPreprocessor;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.TestDefinition_parser;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.SAXException;

/*

    CheckReq_XML_DomDocument incapsulates external XML files parsing algorithm.
*/
public class CheckReq_XML_DomDocument {

	// Xml elemenrs and attributes names
	protected static final String OS_NAME_ATTRIBUTE = "os_name";
    protected static final String OS_VERSION_ATTRIBUTE = "os_version";
    protected static final String OS_ARCHITECTURE_ATTRIBUTE = "architechture";
	
    // Check definition file
	protected File _check_DefsFile; 

	// XML Dom document
	protected Document _definitions_DOM_Doc;
	
    // Dom document after main preprocessing.
	public Document get_definitions_DOM_Doc() {
		return _definitions_DOM_Doc;
	}

	// External XML's preprocessor. 
	protected ExternalXmlPreprocessor _externalXmlPreproc;
    
	// Batch that would be fed to test actions performer.
	protected CheckReq_TestsList _batchTestsList;
    
	// Provides information if tests appropriate for current platform.
	protected SupportedPlatformsList _supportedPlatformsList;
	
	// Loging
	protected ContextLogger _cLogger;
	
	/**
	 * Throws DefinitionsFilesNotExistException before the preprocessor or logger is set up when
	 * the definitions path does not exist.
	 */
	public CheckReq_XML_DomDocument(String internal_xml_defs_path, String checkDefsFilePath) throws Exception
	{
		_check_DefsFile = new File(checkDefsFilePath); 
		if(_check_DefsFile.exists() == false)
		{
			throw new DefinitionsFilesNotExistException();
		}

		_externalXmlPreproc = new ExternalXmlPreprocessor(internal_xml_defs_path);
		
		_supportedPlatformsList = SupportedPlatformsList.GetInstance();
		_cLogger = ContextLogger.GetInstance();
		_cLogger.info(null, null, "Supported paltforms are: " + _supportedPlatformsList.toString());
	}
	
	/**
	 * Returns null when os_name or os_version is absent, because DOM getAttribute yields an empty
	 * string for a missing attribute. An os_name that is not an OsTypes constant throws
	 * IllegalArgumentException. The architecture may be empty.
	 */
	protected PlatformDataStructure BuildPlatformFromXmlElement(Element testElement)
	{
        String osName = testElement.getAttribute(OS_NAME_ATTRIBUTE);
        if(osName==null || osName.isEmpty())
        	return null;
        
        String osVersion = testElement.getAttribute(OS_VERSION_ATTRIBUTE);
        
        if(osVersion==null || osVersion.isEmpty())
        	return null;
        
        OsTypes osType = OsTypes.valueOf(osName);
        Chk_req_OsVersion chkOsVersion = new Chk_req_OsVersion(osVersion);
        String osArch = testElement.getAttribute(OS_ARCHITECTURE_ATTRIBUTE);
        
        return new PlatformDataStructure(osType, chkOsVersion, osArch);
	}
	
	/**
	 * Both XPaths run on _definitions_DOM_Doc, not on root_doc. This must therefore run while the
	 * field still holds the full parsed document, before filtering replaces it.
	 */
	protected void GetSupportedPlatforms(Document root_doc) throws XPathException, ParserConfigurationException
	{
		NodeList osDefsElementsList = X_PathUtil.GetElementsByXpath(GlobalXpathDefinitions.SUPPORTED_PLATFORMS_ELEMET_XPATH, 
        		_definitions_DOM_Doc);
		
        if(osDefsElementsList!=null)
        {
        	for (int idx = 0; idx < osDefsElementsList.getLength(); idx ++)
        	{
        		Element testElement = (Element)osDefsElementsList.item(idx);
        		PlatformDataStructure platformDataStructure = BuildPlatformFromXmlElement(testElement);
        		
        		// A null platform from BuildPlatformFromXmlElement is passed on unchanged when the
        		// element lacks a name or a version.
        		_supportedPlatformsList.AddPlatformToSupportedList(platformDataStructure);
        	}
        }

		osDefsElementsList = X_PathUtil.GetElementsByXpath(GlobalXpathDefinitions.UN_SUPPORTED_PLATFORMS_ELEMET_XPATH, 
        		_definitions_DOM_Doc);
		
        if(osDefsElementsList!=null)
        {
        	for (int idx = 0; idx < osDefsElementsList.getLength(); idx ++)
        	{
        		Element testElement = (Element)osDefsElementsList.item(idx);
        		PlatformDataStructure platformDataStructure = BuildPlatformFromXmlElement(testElement);
        		
        		_supportedPlatformsList.AddPlatformToUnSupportedList(platformDataStructure);
        	}
        }
	}
	
	// Create Dom document containing only data, appropriate for current platform
	protected Document FilterDomByCheckParams(Document root_doc) throws XPathException, ParserConfigurationException
	{
		// A ProductDefinitions element is kept only when its OS name, architecture (or none),
		// version, database type, memory model and product name all fit the current run. The
		// version fits when it is equal, when it is 'ALL', or, with compare_operator='ge', when it
		// is numerically at most the current version: 6.1 with ge matches a 7.2 platform.
		// product_name may be a comma list, so for product B the value "A,B" matches through ",B,"
		// in ",A,B,", and "A,BC" does not.
		if(root_doc == null)
			return null;
		
		// create filter expression
		String filterX_Path_Expression = 
                    "//ProductDefinitions[ProductOsRequirements/OS/@os_name='" 
        + GlobalTestParameters.get_platformParams().get_osType()
        + "' and ( not(ProductOsRequirements/OS/@architechture) or  (ProductOsRequirements/OS/@architechture='"
        + GlobalTestParameters.get_platformParams().get_osArchitecture() + "') )"
        + " and ( ProductOsRequirements/OS/@os_version='"
        + GlobalTestParameters.get_platformParams().get_osVersion().get_stringRepresentation() + "'"
        	+ " or ( (ProductOsRequirements/OS/@compare_operator='ge') and (ProductOsRequirements/OS/@os_version <= "
        	+ GlobalTestParameters.get_platformParams().get_osVersion().get_stringRepresentation() + ") )"
        	+ " or ProductOsRequirements/OS/@os_version='ALL')"
        	+ " and (@database_type='" +GlobalTestParameters.get_dbType() + "' or @database_type='ALL')"
        	+ " and (@memory_model='" +GlobalTestParameters.get_memoryModel().toString() + "' or @memory_model='ALL')"
        	+ " and (@product_name='"+GlobalTestParameters.get_productName()+"'" 
                + " or contains(concat(',',@product_name,',')"
                    +",',"+GlobalTestParameters.get_productName()+",')"
                    +  " or @product_name='ALL')]";
		
    	_cLogger.info(null, null, "filterX_Path_Expression="+filterX_Path_Expression);
		
		//Filter XML DOM Document
		NodeList filteredTestDefsList = X_PathUtil.GetElementsByXpath(filterX_Path_Expression, root_doc);
		
		// An empty result returns null. Initialise stores that null, and the parse methods take it
		// to mean there are no tests for this platform.
		if(filteredTestDefsList!=null && filteredTestDefsList.getLength()>0)
		{
	        // create result Document
	        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
	        DocumentBuilder domBuilder = builderFactory.newDocumentBuilder();
	        Document secondaryDom = domBuilder.newDocument();

	        // create root
	        Element rootElement = secondaryDom.createElement("CheckDefinition");
			secondaryDom.appendChild(rootElement);
	        
	        //copy data
	        for (int idx = 0; idx < filteredTestDefsList.getLength(); idx ++)
	        {
	        	Node testDefElement = filteredTestDefsList.item(idx);
	        	// importNode makes a deep copy owned by secondaryDom, because a node from root_doc
	        	// cannot be appended to another document directly.
	        	Node newNode = secondaryDom.importNode(testDefElement, true);
	        	rootElement.appendChild(newNode);
	        }
	        
 			return secondaryDom;
		}
		else
		{
			// filtered DOM Document don't have children, means that there is not tests appropriate for current platform 
			return null;
		}
	}
	
	/**
	 * The order matters here. Supported platforms are read from the full document first. Then the
	 * field is replaced by the filtered document, which may be null.
	 */
	public void Initialise() throws ParserConfigurationException, SAXException, IOException, XPathException
	{
		_cLogger.info(null, null, "==================Start XML parcing======================");
        
		_batchTestsList = CheckReq_TestsList.GetInstance();
		
        // Load XML test definitions
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities
        builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder domBuilder = builderFactory.newDocumentBuilder();
		_definitions_DOM_Doc = domBuilder.parse(_check_DefsFile);

        //print whole XML
        DOMImplementationLS  domImplLS = (DOMImplementationLS) _definitions_DOM_Doc.getImplementation();
        LSSerializer serializer = domImplLS.createLSSerializer();
        String wholeXml = serializer.writeToString(_definitions_DOM_Doc.getDocumentElement());
        _cLogger.info(null, null, "Whole XML: ");
        _cLogger.info(null, null, "_______________________________________");
        _cLogger.info(null, null,wholeXml);
        _cLogger.info(null, null,"_______________________________________");
        
        // Get supported platforms list
        GetSupportedPlatforms(_definitions_DOM_Doc);
        
        // filter Dom Document
        _definitions_DOM_Doc = FilterDomByCheckParams(_definitions_DOM_Doc); 
        
        //print filtered XML
        _cLogger.info(null, null,"Filtered XML: ");
        _cLogger.info(null, null,"_______________________________________");
        _cLogger.info(null, null,_definitions_DOM_Doc == null ? "" : serializer.writeToString(_definitions_DOM_Doc.getDocumentElement()));
        _cLogger.info(null, null,"_______________________________________");
	}
	
	/**
	 * A null document means no ProductDefinitions matched this platform, so there is nothing to
	 * preprocess.
	 */
	protected void PreprocessXmlBatch() throws XPathException, X_PathUtil.Wrong_XML_Structure, ElementToObject_Parse_Exception
    {
    	if (_definitions_DOM_Doc == null) {
    		return;
    	}
    	
        // Preprocess test definition and product definition elements
        NodeList testElementsList = X_PathUtil.GetElementsByXpath(GlobalXpathDefinitions.TEST_AND_PRODUCT_DEFINITIONS_XPATH, 
        		_definitions_DOM_Doc);
        
        // The union XPath hands both ProductDefinitions and TestDefinition elements to the same
        // preprocessing call.
        if(testElementsList!=null)
        {
        	for (int idx = 0; idx < testElementsList.getLength(); idx ++){
        		Element testElement = (Element)testElementsList.item(idx);
        		_externalXmlPreproc.PreprocessTestDefinitionElement(testElement);
        	}
        }
    }
	
    //Main method: preprocesses and parses the XML batch
    public void Parse_XmlBatch() throws XPathException, X_PathUtil.Wrong_XML_Structure, ElementToObject_Parse_Exception {
    	
    	// Preprocessing works on the same DOM elements before they are parsed below. The null
    	// check is repeated because PreprocessXmlBatch returns silently on a null document.
    	PreprocessXmlBatch();
    	
    	if (_definitions_DOM_Doc == null) {
    		return;
    	}
        
        NodeList testElementsList = X_PathUtil.GetElementsByXpath(GlobalXpathDefinitions.TEST_DEFINITIONS_XPATH, 
        		_definitions_DOM_Doc);
        
        if(testElementsList!=null)
        {

        	// Each TestDefinition gets its own data object. The object returned by
        	// GetParsedObject, not td_Data as first created, is the one added to the batch.
        	for (int idx = 0; idx < testElementsList.getLength(); idx ++)
	        {
        		Element testElement = (Element)testElementsList.item(idx);
        		TestDefinition_Data td_Data = new TestDefinition_Data();
        		
        		// Create parser
        		TestDefinition_parser tParser = new TestDefinition_parser(
        				testElement,
        				td_Data);

        		// Parse DOM document 
        		tParser.ParseDocToObject();
        		
        		// and get parsing result
        		td_Data = tParser.GetParsedObject();
        		
        		// Add parsed DS to batch
        		_batchTestsList.AddTest(td_Data);
            }
        }        
    }
}
