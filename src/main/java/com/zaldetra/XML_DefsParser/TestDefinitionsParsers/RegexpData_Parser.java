/*
 * Builds TestRun_ParseRegexpData from one element: a required logical connection flag, an optional
 * line check type, and the regexp attribute of every regular_expression_definition child in
 * document order. The constructor binds the element and the fresh data object that
 * ParseSpecificParserData fills.
 */
package com.zaldetra.XML_DefsParser.TestDefinitionsParsers;

import com.zaldetra.CheckReq.Data.TestsData.TestRun_ParseRegexpData;
import com.zaldetra.XML_DefsParser.ElementToObject_Parse_Exception;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RegexpData_Parser extends TestParseData_Parser<TestRun_ParseRegexpData> {
	protected static String REGEXP_ATTR_NAME = "regexp";
	protected static String DEFINITION_LOGICAL_TYPE = "definition_logical_type";
	protected static String DEFINITION_LINE_CHECK_TYPE = "definition_line_check_type";
	
	protected static String REGULAR_EXPRESSION_DEFINITION_ELEMENT_NAME = "regular_expression_definition";
	
	public RegexpData_Parser(Element element) {
		_element = element;
		_commandData = new TestRun_ParseRegexpData();
	}
	
	// <ParseRegexpDefinition definition_logical_type="OR">
	//     <regular_expression_definition regexp="(\S+)"/>
	// </ParseRegexpDefinition>
	@Override
	protected void ParseSpecificParserData() throws ElementToObject_Parse_Exception, X_PathUtil.Wrong_XML_Structure {

		String defLogicalType = GetRequiredAttribute(DEFINITION_LOGICAL_TYPE, _element);
		// The attribute must match a LogicalConectionFlag constant exactly, such as OR in the
		// sample above, or valueOf throws IllegalArgumentException.
		_commandData.set_logicalFlag(TestRun_ParseRegexpData.LogicalConectionFlag.valueOf(defLogicalType));
		
		// When the attribute is absent, the default is the text of
		// DefinitionLineCheckType.each_line.
		String defLineCheckType = GetAttributeWithDefaultValue(DEFINITION_LINE_CHECK_TYPE,
				TestRun_ParseRegexpData.DefinitionLineCheckType.each_line.toString(), _element);
		_commandData.set_lineCheckType(TestRun_ParseRegexpData.DefinitionLineCheckType.valueOf(defLineCheckType));
		
		NodeList regexpsList = GetSubElementsListByName(_element, REGULAR_EXPRESSION_DEFINITION_ELEMENT_NAME);
		
		// With no regular_expression_definition children nothing is added, and the data keeps
		// whatever list it started with.
		if (regexpsList != null) 
		{
			for (int idx =0 ; idx < regexpsList.getLength() ; ++idx)
			{
				Element regexpElement = (Element) regexpsList.item(idx);
				String regexpStr = GetRequiredAttribute(REGEXP_ATTR_NAME, regexpElement);
				_commandData.Add_regexpToList(regexpStr);
			}
		}
	}
}
