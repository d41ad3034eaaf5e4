package com.zaldetra.XML_DefsParser;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import javax.xml.xpath.XPathException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * This is base class for testDefiniton Details Parsers, and also for some other parsers which will be called as sub-parsers from 
 * other parsers. The main algorithm - we analise DOM element and create corresponding data structure from this element. This class
 * provides general methods of iterating on element and retrieving it's attributes and their values
 * */
public abstract class ElementToObject_Parser<T> {
	
	/**
	 * Set by the subclass constructors; the base class never assigns it.
	 */
	protected Document _domDoc;
	
	//Logging
	protected ContextLogger _cLogger = ContextLogger.GetInstance();
	
	/*
	 * This method logs  errors. Finally it throws ElementToObject_Parse_Exception.
	 * @throws ElementToObject_Parse_Exception
	 */
	protected  void ErrorLogAndThrow(String message) throws ElementToObject_Parse_Exception
	{
		// Callers rely on this method never returning normally and do no further null handling
		// after calling it.
		_cLogger.severe(null, null, message);
		throw new ElementToObject_Parse_Exception(message);
	}
	
	/*
	 * Gets attribute value from the element. If element doesn't have value\it's name is wrong method log errors and throws
	 *  ElementToObject_Parse_Exception.
	 *  @param attr_name - name of attribute to parse
	 *  @param element - element to parse attribute from
	 *  @returns attribute value
	 *  @throws ElementToObject_Parse_Exception
	 */
	protected String GetRequiredAttribute(String attr_name, Element element) throws ElementToObject_Parse_Exception
	{
		// Only absence is checked, so an attribute present with an empty value passes and returns
		// "".
		if (!element.hasAttribute(attr_name))
		{
			ErrorLogAndThrow("No " + attr_name + " attribute found in XML" );
		}
		
		String attrValue = element.getAttribute(attr_name);
		
		_cLogger.info(null, null, attr_name + " attribute value is " + attrValue);
		
		return attrValue;
	}
	
	/*
	 * Gets attribute value from the element. If element doesn't have the attribute, the default value is returned.
	 *  @param attr_name - name of attribute to parse
	 *  @param default_value - value that will be return in case when node doesn't have attribute with such name
	 *  @param element - element to parse attribute from
	 *  @returns attribute value
	 */
	protected String GetAttributeWithDefaultValue(String attr_name, String default_value, Element element) throws ElementToObject_Parse_Exception
	{
		// The default applies only when the attribute is absent. An empty value is returned as ""
		// rather than the default.
		if (!element.hasAttribute(attr_name))
		{
			// use default value
			_cLogger.info(null, null, attr_name + " use default value. attribute value is " + default_value);
			return default_value;
		}
		
		String attrValue = element.getAttribute(attr_name);
		
		_cLogger.info(null, null, attr_name + " attribute value is " + attrValue);
		
		return attrValue;
	}
	
	/**
	 * Must run before GetParsedObject, which in the subclasses returns the object this method
	 * initialises.
	 */
	public abstract void ParseDocToObject() throws ElementToObject_Parse_Exception, XPathException, X_PathUtil.Wrong_XML_Structure;

	public abstract T GetParsedObject();
	
}
