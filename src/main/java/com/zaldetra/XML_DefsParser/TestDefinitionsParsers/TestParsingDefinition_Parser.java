/*
 * Fills a caller-supplied TestParsingDefinition from one test element. It reads two optional
 * attributes, then walks the element's direct children until the factory recognizes one as a test
 * action, runs that action parser and stores its command data as the run definition. It then logs
 * the element's serialized XML. If any descendant TestParsingDefinition element exists, the first
 * one is parsed recursively into a new TestParsingDefinition stored as the parse definition.
 * GetParsedObject returns the same object that was passed to the constructor.
 */
package com.zaldetra.XML_DefsParser.TestDefinitionsParsers;

import com.zaldetra.CheckReq.Data.TestsData.TestParsingDefinition;
import com.zaldetra.XML_DefsParser.ElementToObject_Parse_Exception;
import com.zaldetra.XML_DefsParser.ElementToObject_Parser;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.Factories.TestParseDataParser_Factory;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import javax.xml.xpath.XPathException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

/**
 * Collect whole parsing data to be used during test execution.
 * Parse definition to TestParsingDefinition object.
 * Yields the object with all information collected to be used for parsing and 
 * comparison test execution.
 *  
 */
public class TestParsingDefinition_Parser<T extends TestParsingDefinition> extends ElementToObject_Parser<T>
{
	
	protected static String TEST_PARSING_DEFINITION_ELEMENT_NAME = "TestParsingDefinition";
	protected static String TEST_VARIABLE_HOLDER_NAME_ATTR = "variable_holder_name";
	
	protected static String TEST_ACTUAL_VALUE_PROVIDER_FLAG_ATTR = "actual_value_provider_flag";

	
	protected T _testParsingDefinition ; 
	protected Element _testDataElement;

	public TestParsingDefinition_Parser(Element test_element, T testParsingDefinition) throws ElementToObject_Parse_Exception
	{
		_testDataElement = test_element;
		_testParsingDefinition = testParsingDefinition;
	}
	
	
	protected void GetTestAttributes() throws ElementToObject_Parse_Exception
	{
		if ( _testDataElement.hasAttribute(TEST_ACTUAL_VALUE_PROVIDER_FLAG_ATTR) )
		{
			// There is attribute
			String sActualValProviderFlag = GetRequiredAttribute(TEST_ACTUAL_VALUE_PROVIDER_FLAG_ATTR, _testDataElement);
			if ( sActualValProviderFlag != null )
			{
				// parseBoolean gives true only for "true" in any letter case; values such as "yes"
				// or "1" become false rather than raising an error.
				boolean bActualValProviderFlag = Boolean.parseBoolean(sActualValProviderFlag);
				_testParsingDefinition.set_testDefActualValueProviderFlag(bActualValProviderFlag);
			}
		}
		
		// When the attribute is absent, the supplied object keeps whatever holder name it already
		// had.
		if ( _testDataElement.hasAttribute(TEST_VARIABLE_HOLDER_NAME_ATTR) )
		{
			// There is set variable holder name
			_testParsingDefinition.set_testVariableHolderName(GetRequiredAttribute(TEST_VARIABLE_HOLDER_NAME_ATTR, _testDataElement));
		}
	}

	@Override
	public void ParseDocToObject() throws ElementToObject_Parse_Exception , XPathException, X_PathUtil.Wrong_XML_Structure
	{
		NodeList subNodes = _testDataElement.getChildNodes();
		TestParseDataParser_Factory factory = new TestParseDataParser_Factory();
		
		GetTestAttributes();
		
		TestParseData_Parser<?> tParser = null;
		for ( int idx = 0; idx < subNodes.getLength(); ++idx )
		{
			Node node = subNodes.item(idx);
			// Only element nodes are offered to the factory; whitespace text and comment children
			// are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE && tParser == null ) 
			{   
				tParser = factory.CreateTestDataParser((Element) node);
			}

			// Stops at the first recognized action, so any later action siblings are ignored.
			if ( tParser != null )
				break;
			
		}		
		
		if ( tParser == null )
			ErrorLogAndThrow("TestDefinitionData_Parser: No test action found!" );
		
		// Runs the common parsing (parameters, exit codes, error message) before the
		// subclass-specific part.
		tParser.ParseDocToObject();
		_testParsingDefinition.set_testRunDefinition(tParser.GetParsedObject());
		
		
		// Searches all descendants, not just children, so a TestParsingDefinition nested inside
		// the action element or deeper is also found; item(0) is the first match in document
		// order.
		NodeList parseElements = _testDataElement.getElementsByTagName(TEST_PARSING_DEFINITION_ELEMENT_NAME);

		// Log XML structure
		_cLogger.info(null, null, "Parsing element:");
		_cLogger.info(null, null, "_______________________________________");
		
		Document document = _testDataElement.getOwnerDocument();

		// Assumes the DOM implementation supports Load and Save; the serialized string is used
		// only for the log.
		DOMImplementationLS domImplLS = (DOMImplementationLS) document
		     .getImplementation();

		LSSerializer serializer = domImplLS.createLSSerializer();

		String str = serializer.writeToString(_testDataElement);
		_cLogger.info(null, null, str);
		_cLogger.info(null, null, "_______________________________________\n");
		
		Element parseDefinitionElement = null;
		if (  parseElements != null && parseElements.getLength() > 0 )
		{
			parseDefinitionElement = (Element) parseElements.item(0);
			TestParsingDefinition tpDefinitionData = new TestParsingDefinition();
			// Recursion with a fresh TestParsingDefinition: each nested level repeats attribute
			// reading, action lookup and logging, building a chain of definitions linked through
			// set_testParseDefinition.
			TestParsingDefinition_Parser<TestParsingDefinition> tParseParser = new
					TestParsingDefinition_Parser<TestParsingDefinition>(parseDefinitionElement, tpDefinitionData);

			tParseParser.ParseDocToObject();
			_testParsingDefinition.set_testParseDefinition(tParseParser.GetParsedObject());
		}

	}

	@Override
	public T GetParsedObject()
	{
		return _testParsingDefinition;
	}
}
