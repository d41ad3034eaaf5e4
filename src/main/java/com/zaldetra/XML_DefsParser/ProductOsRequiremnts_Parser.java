/*
 * Reads os_name and os_version from the OS element under ProductDefinitions/ProductOsRequirements
 * into the ProductOsRequirements instance that GetParsedObject returns. A missing element or
 * attribute is logged and raised as ElementToObject_Parse_Exception.
 */
package com.zaldetra.XML_DefsParser;

import com.zaldetra.CheckReq.Data.CommonRunData.ProductOsRequirements;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import javax.xml.xpath.XPathException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ProductOsRequiremnts_Parser extends ElementToObject_Parser<ProductOsRequirements> {
	
	protected static String OS_NAME_ATRIBUTE_NAME = "os_name";

	protected static String OS_VERSION_ATRIBUTE_NAME = "os_version";
	
	protected ProductOsRequirements _pOsReq = new ProductOsRequirements();

	public ProductOsRequiremnts_Parser(Document domDoc)
	{
		_domDoc = domDoc;
	}
	
	@Override
	public void ParseDocToObject() throws ElementToObject_Parse_Exception, XPathException, X_PathUtil.Wrong_XML_Structure
	{
		// The // path searches the whole document, not one chosen subtree.
		Element osElement = X_PathUtil.GetSingleElementBy_X_Path(GlobalXpathDefinitions.OS_ELEMET_XPATH, _domDoc);

		if (osElement == null)
		{
			ErrorLogAndThrow("No 'OS' element found in XML" );
		}
		
		String osName = GetRequiredAttribute(OS_NAME_ATRIBUTE_NAME, osElement);

		String osVersionStr = GetRequiredAttribute(OS_VERSION_ATRIBUTE_NAME, osElement);
		
		// Both values go on as raw strings; either may be empty, since only absence fails.
		_pOsReq.Initialise(osName, osVersionStr);
	}

	@Override
	public ProductOsRequirements GetParsedObject() {
		return _pOsReq;
	}

}
