/*
 * Reads the comparison operation of a math-compare definition from the element's type attribute
 * into TestRun_MathCompareData; the constructor sets the element and data object that the parse
 * step fills.
 */
package com.zaldetra.XML_DefsParser.TestDefinitionsParsers;

import com.zaldetra.CheckReq.Data.TestsData.TestRun_MathCompareData;
import com.zaldetra.XML_DefsParser.ElementToObject_Parse_Exception;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import org.w3c.dom.Element;

public class MathCompareData_Parser extends TestParseData_Parser<TestRun_MathCompareData> {
	public static final String SCCS_ID = "@(#) %full_filespec:  MathCompareData_Parser.java#1:java:1 %";

	protected static String TYPE_ATTR_NAME = "type";
	
	protected static String AWK_COMMAND_ELEMENT_NAME = "awk_command";
	
	protected static String COLUMMN_TO_PRINT_ATTR_NAME = "colummn_to_print";
	
	/* Supposed XML
	 * <MathCompareDefinition type="greater">
	 */
	
	
	
	public MathCompareData_Parser(Element element) {
		_element = element;
		_commandData = new TestRun_MathCompareData();
	}
	
	
	
	@Override
	protected void ParseSpecificParserData() throws ElementToObject_Parse_Exception, X_PathUtil.Wrong_XML_Structure {
		
		String operationType = GetRequiredAttribute(TYPE_ATTR_NAME, _element);
		// Enum valueOf is exact and case-sensitive, so type="greater" needs a constant spelled
		// greater, and any other spelling throws IllegalArgumentException.
		_commandData.set_operation(TestRun_MathCompareData.MathCompareOperation.valueOf(operationType));
		
	}
}
