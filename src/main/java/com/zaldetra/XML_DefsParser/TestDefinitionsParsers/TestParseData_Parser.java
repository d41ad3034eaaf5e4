package com.zaldetra.XML_DefsParser.TestDefinitionsParsers;

import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;
import com.zaldetra.XML_DefsParser.ElementToObject_Parse_Exception;
import com.zaldetra.XML_DefsParser.ElementToObject_Parser;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Abstract class represents test data in XML to TestCommandData object.
 * Encapsulates common attribute processing.
 * 
 */
public abstract class TestParseData_Parser<T extends TestCommandData> extends  ElementToObject_Parser<T>
{

	/**
	 * Test element this parser reads. It stays null when the no-argument constructor is used, and
	 * then ParseCommonTestData fails on its first attribute read.
	 */
	protected Element _element;

	/**
	 * Never assigned in this class. A subclass must set it before ParseDocToObject runs, because
	 * ParseCommonTestData writes into it without a null check.
	 */
	protected T _commandData;

	// Test elements names
	public static String PARAMETER_ELEMENT_NAME = "parameter";
	public static String NAMED_PARAMETER_ELEMENT_NAME = "named_parameter";
	protected static String EXIT_CODES_ELEMENT_NAME = "exit_codes";
	protected static String SUCCESS_ELEMENT_NAME = "success";
	protected static String WARNING_ELEMENT_NAME = "warning";
	protected static String CODE_ATTR_NAME = "code";

	protected static String HIDE_STDOUT_ATTR_NAME = "hide_stdout";
	protected static String INTERNAL_TEST_FLAG_ATTR_NAME = "internal_test_flag";
	protected static String ERROR_MESSAGE_ELEMENT_NAME = "error_message";
	protected static String MESSAGE_ATTR_NAME = "message";
	
	/**
	 * @param elm - test element to parse
	 */
	public TestParseData_Parser(Element elm) 
	{
		_element = elm;
	}
	
	public TestParseData_Parser()
	{
		
	}
	
	/**
	 * Return first sub-element by element name in same parent element
	 * if exists, or null otherwise.
	 * 
	 * @param sub_element_name - 
	 * @param element - parent element, test XML element or sub-element.
	 * @return Exists element or null
	 */
	protected Element GetSubElementByName(Element element, String sub_element_name)
	{
		// getElementsByTagName matches descendants at any depth, not only direct children, in
		// document order. The first match may therefore sit inside a nested element.
		NodeList nList = element.getElementsByTagName(sub_element_name);
		if ( nList.getLength() == 0 )
			return null;
		
		return (Element) nList.item(0);
	}

	
	/**
	 * Return NodeList of element by element name in same element 
	 * if exists, or null otherwise.
	 * 
	 * @param element - parent element, test XML element or sub-element.
	 * @param sub_element_name - 
	 * @return - NodeList of elements or null
	 */
	public static NodeList GetSubElementsListByName(Element element, String sub_element_name)
	{
		// Returns null rather than an empty list when nothing matches, so every caller must check
		// for null before calling getLength().
		NodeList nList = element.getElementsByTagName(sub_element_name);
		if ( nList.getLength() == 0 )
			return null;
		return nList;
	}
	
	
	/**
	 * Return List of elements, if exist, or null otherwise.
	 * 
	 * @param element - parent element, test XML element or sub-element.
	 * @param sub_element_name - name of the sub-elements to search for
	 * @param attribute_name - name of the attribute to search for
	 * @param attribute_value - value of the attribute to search for
	 * @return - list of elements which found with appropriate attributes and values, or null
	 */
	protected List<Element> GetAllSubElementsByNameAndAttribute(Element element, String sub_element_name, String attribute_name, String attribute_value)
	{
		// Two empty results are possible. Null means no sub-element has the name; an empty list
		// means some exist but none carries the attribute value.
		ArrayList<Element> resultElementsList = new ArrayList<Element>();
		NodeList subElements = GetSubElementsListByName(element, sub_element_name);
		if ( subElements == null )
			return null;
		for ( int idx = 0; idx < subElements.getLength(); ++idx )
		{
			Element subelement = (Element)subElements.item(idx);
			
			// DOM getAttribute returns an empty string for a missing attribute. This check stops
			// elements without the attribute from matching an empty attribute_value.
			if ( ! subelement.hasAttribute(attribute_name) )
				continue;

			String attrValue = subelement.getAttribute(attribute_name);
			// attribute_value must not be null, since equals is called on it.
			if ( attribute_value.equals(attrValue) )
			{
				// found the element
				resultElementsList.add(subelement);
			}
			
		}	

		return resultElementsList;
	}
	
	
	/**
	 * Return first sub-element by element name and attribute in same parent element
	 * if exists, or null otherwise.
	 * 
	 * @param element - parent element, test XML element or sub-element.
	 * @param sub_element_name - 
	 * @param attribute_name - name of attribute which has to be present in the element
	 * @param attribute_value - value of attribute which has to be present in the element
	 * @return - the element or null
	 */
	protected Element GetSubElementByNameAndAttribute(Element element, String sub_element_name,
													String attribute_name, String attribute_value)
	{
		// Searches descendants at any depth and returns the first match in document order.
		NodeList subElements = GetSubElementsListByName(element, sub_element_name);
		if ( subElements == null )
			return null;
		for ( int idx = 0; idx < subElements.getLength(); ++idx )
		{
			Element subelement = (Element)subElements.item(idx);
			
			if ( ! subelement.hasAttribute(attribute_name) )
				continue;

			String attrValue = subelement.getAttribute(attribute_name);
			if ( attribute_value.equals(attrValue) )
			{
				// found the element
				return subelement;
			}
			
		}	

		return null;
	}

	
	
	
	/**
	 * Collect common parts of the command.
	 */
	protected void ParseCommonTestData() throws ElementToObject_Parse_Exception
	{
		// Add params and exit codes info
		String hideStdoutAttrValue = GetAttributeWithDefaultValue(HIDE_STDOUT_ATTR_NAME, "false", _element);
		// The comparison is exact and case-sensitive, so "True" leaves the flag unset. The flag is
		// only ever set to true here, never cleared.
		if ( hideStdoutAttrValue.equals("true") )
		{
			_commandData.set_stdoutHideFlag(true);
		}

		String internalTestFlagStrValue = GetAttributeWithDefaultValue(INTERNAL_TEST_FLAG_ATTR_NAME, "false", _element);
		if ( internalTestFlagStrValue.equals("true") )
		{
			_commandData.set_test_is_internal_flag(true);
		}

		// Named parameters are matched anywhere under the test element, including inside deeper
		// nested elements, and are added in document order.
		NodeList namedParametersList = GetSubElementsListByName(_element, NAMED_PARAMETER_ELEMENT_NAME);
		if ( namedParametersList != null )
		{
			for ( int idx = 0; idx < namedParametersList.getLength(); ++idx )
			{
				Element paramElement = (Element)namedParametersList.item(idx);
				
				String pName = GetRequiredAttribute("name", paramElement);
				String pValue = GetRequiredAttribute("value", paramElement);
				
				_commandData.AddNamedParam(pName, pValue);
			}	
		}
		
		// Positional parameters are added in document order, so the XML order decides the argument
		// order.
		NodeList parametersList = GetSubElementsListByName(_element, PARAMETER_ELEMENT_NAME);
		if ( parametersList != null )
		{
			for ( int idx = 0; idx < parametersList.getLength(); ++idx )
			{
				Element paramElement = (Element)parametersList.item(idx);
				
				String pValue = GetRequiredAttribute("value", paramElement);
				
				_commandData.AddParam(pValue);
			}	
		}

		// Only the first exit_codes element in document order is read; any later ones are ignored.
		Element exitCodesElement = GetSubElementByName(_element, EXIT_CODES_ELEMENT_NAME);
		if ( exitCodesElement != null )
		{
			NodeList successCodesList = GetSubElementsListByName(exitCodesElement, SUCCESS_ELEMENT_NAME);
			if ( successCodesList != null )
			{
				if ( successCodesList.getLength() > 0 )
				{
					// contains the required success elements
					for ( int idx = 0; idx < successCodesList.getLength(); ++idx )
					{
						Element successElement = (Element)successCodesList.item(idx);
						String code = GetRequiredAttribute(CODE_ATTR_NAME, successElement);
						// Integer.parseInt accepts signed decimal only, e.g. "0" gives 0 and "-1"
						// gives -1. A value such as "abc" throws an unchecked
						// NumberFormatException, which is not wrapped in
						// ElementToObject_Parse_Exception.
						int iCode = Integer.parseInt(code);
						_commandData.get_exitCodeAnalizer().addSuccessCode(iCode);
					}	
				}
			}
			

			NodeList warnCodesList = GetSubElementsListByName(exitCodesElement, WARNING_ELEMENT_NAME);
			if ( warnCodesList != null )
			{
				if ( warnCodesList.getLength() > 0 )
				{
					// contains the warning elements
					for ( int idx = 0; idx < warnCodesList.getLength(); ++idx )
					{
						Element warningElement = (Element)warnCodesList.item(idx);
						String code = GetRequiredAttribute(CODE_ATTR_NAME, warningElement);
						int iCode = Integer.parseInt(code);
						_commandData.get_exitCodeAnalizer().addWarningCode(iCode);
					}	
				}
			}
		}
		
		// Parse error messages 
		Element errorMessageElement = GetSubElementByName(_element, ERROR_MESSAGE_ELEMENT_NAME);
		if ( errorMessageElement != null )
		{
			String errorMessage = GetRequiredAttribute(MESSAGE_ATTR_NAME, errorMessageElement);
			if ( errorMessage != null )
			{
				_commandData.set_user_DefinedErrorMessage(errorMessage);
			}
		}
	}
	
	

	
	/**
	 * Template method for execution of parsing. 
	 * The specific parsing method to be implemented by inheriting sub-class.
	 */
	@Override
	public void ParseDocToObject() throws ElementToObject_Parse_Exception, XPathException, X_PathUtil.Wrong_XML_Structure 
	{
		// parse common data such as parameters, exit codes, error codes etc, which is 
		// common for all the commands
		ParseCommonTestData();
		
		// Parse specific data of concrete sub-class
		ParseSpecificParserData();
	}

	/**
	 * Parsing of specific data, implemented by sub-class .
	 * @throws X_PathUtil.Wrong_XML_Structure 
	 */
	protected abstract void ParseSpecificParserData() throws ElementToObject_Parse_Exception, X_PathUtil.Wrong_XML_Structure ;
	

	/**
	 * Get objects containing parsed and set data of the command, to be used in test execution.
	 */
	@Override
	public T GetParsedObject() {
		// Null if the subclass never assigned _commandData.
		return _commandData;
	}
	

	
	
	
}
