/*
 * Picks the concrete TestParseData_Parser subclass for one XML test-action element by comparing
 * the element's node name against the name constants in Global_XML_Definitions, checked in a fixed
 * sequence. The first matching check builds the parser around that element and writes an info log
 * line. Creating a parser does not parse anything; TestParsingDefinition_Parser calls
 * ParseDocToObject on the result afterwards. A name that matches no constant yields null, which
 * the caller treats as "not an action, keep looking".
 */
package com.zaldetra.XML_DefsParser.TestDefinitionsParsers.Factories;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.XML_DefsParser.Global_XML_Definitions;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.AwkManipulator_DataParser;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.ConcreteImplementationData_Parser;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.ExternalCommand_Parser;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.MathCompareData_Parser;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.MathCompareExtendedData_Parser;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.RegexpData_Parser;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.RegexpReplaceParser;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.TestParseData_Parser;

import org.w3c.dom.Element;

/**
 * Factory for TestParseData_Parser
 */
public class TestParseDataParser_Factory 
{

	/**
	 * Logger obtained once per factory through ContextLogger.GetInstance and used only for the
	 * creation trace lines.
	 */
	ContextLogger _cLogger = ContextLogger.GetInstance();
	public TestParseDataParser_Factory()
	{
		
	}

	
	/**
	 * Create concrete parser according to document's element name.
	 * 
	 * @param element - element for which create the parser.
	 * @return parser or null if not found.
	 */
	public TestParseData_Parser<?> CreateTestDataParser(Element element)
	{
		// Names are compared exactly and case-sensitively using getNodeName(), which includes any
		// namespace prefix, so a prefixed element such as x:name would not match an unprefixed
		// constant.
		if ( element.getNodeName().equals(Global_XML_Definitions.EXTERNAL_COMMAND_DEFINITION_ELEMENT_NAME))
		{
			_cLogger.info(null, null, "ExternalCommand Parser created");
			return new ExternalCommand_Parser(element);
		}
		if ( element.getNodeName().equals(Global_XML_Definitions.INTERNAL_COMMAND_DEFINITION_ELEMENT_NAME))
		{
			_cLogger.info(null, null, "ConcreteImplementationData Parser created");
			return new ConcreteImplementationData_Parser(element);
		}

		if ( element.getNodeName().equals(Global_XML_Definitions.REGEXP_DEFINITION_ELEMENT_NAME))
		{
			_cLogger.info(null, null, "Regexp Parser created");
			return new RegexpData_Parser(element);
		}

		if ( element.getNodeName().equals(Global_XML_Definitions.REGEXP_REPLACE_DEFINITION_ELEMENT_NAME))
		{
			_cLogger.info(null, null, "Regexp Replace Parser created");
			return new RegexpReplaceParser(element);
		}


		if ( element.getNodeName().equals(Global_XML_Definitions.AWK_OUTPUT_DEFINITION_ELEMENT_NAME))
		{
			_cLogger.info(null, null, "AwkOutputManipulator parser created");
			return new AwkManipulator_DataParser(element);
		}

		if ( element.getNodeName().equals(Global_XML_Definitions.MATH_COMPARE_ACTION_DEFINITION_ELEMENT_NAME))
		{
			_cLogger.info(null, null, "MathCompareActionDefinition parser created");
			return new MathCompareData_Parser(element);
		}
		
		if ( element.getNodeName().equals(Global_XML_Definitions.MATH_COMPARE_EXTENDED_ACTION_DEFINITION_ELEMENT_NAME))
		{
			_cLogger.info(null, null, "MathCompareExtendedActionDefinition parser created");
			return new MathCompareExtendedData_Parser(element);
		}

		// Returned for any unrecognized name; TestParsingDefinition_Parser's child loop then moves
		// on to the next sibling element instead of failing.
		return null;
	}

}
