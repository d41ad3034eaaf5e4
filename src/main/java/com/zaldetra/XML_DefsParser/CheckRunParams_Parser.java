/*
 * Reads product name, database type and memory model from the ProductDefinitions element found by
 * XPath and passes them to CheckRunParams.Initialise. GetParsedObject returns the same held
 * instance, so it holds parsed values only after ParseDocToObject succeeds.
 */
package com.zaldetra.XML_DefsParser;

import com.zaldetra.CheckReq.Data.CommonRunData.CheckRunParams;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import javax.xml.xpath.XPathException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CheckRunParams_Parser extends ElementToObject_Parser<CheckRunParams> {
	
	protected static String PRODUCT_NAME_ATRIBUTE_NAME = "product_name";
	protected static String PRODUCT_VERSION_ATRIBUTE_NAME = "product_version";
	protected static String DATABASE_TYPE_ATRIBUTE_NAME = "database_type";
	protected static String MEMORY_MODEL_ATRIBUTE_NAME = "memory_model";
	
	protected CheckRunParams _checkRunParams = new CheckRunParams();

	public CheckRunParams_Parser(Document domDoc)
	{
		_domDoc = domDoc;
	}
	
	@Override
	public void ParseDocToObject() throws ElementToObject_Parse_Exception, XPathException, X_PathUtil.Wrong_XML_Structure
	{
		Element productElement = X_PathUtil.GetSingleElementBy_X_Path(GlobalXpathDefinitions.PRODUCT_ELEMET_XPATH, _domDoc);

		if (productElement == null)
		{
			// ErrorLogAndThrow always throws, so a missing element never reaches the attribute
			// reads below.
			ErrorLogAndThrow("No 'ProductDefinitions' element found in XML" );
		}
		
		// Each read throws ElementToObject_Parse_Exception when the attribute is absent; a present
		// but empty attribute yields an empty string.
		String productName = GetRequiredAttribute(PRODUCT_NAME_ATRIBUTE_NAME, productElement);

		String databaseType = GetRequiredAttribute(DATABASE_TYPE_ATRIBUTE_NAME, productElement);

		String memoryModel = GetRequiredAttribute(MEMORY_MODEL_ATRIBUTE_NAME, productElement);
		
		_checkRunParams.Initialise(productName, databaseType, memoryModel);
	}

	@Override
	public CheckRunParams GetParsedObject() {
		return _checkRunParams;
	}

}
