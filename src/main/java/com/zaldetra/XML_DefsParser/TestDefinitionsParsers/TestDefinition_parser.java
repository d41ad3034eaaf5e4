package com.zaldetra.XML_DefsParser.TestDefinitionsParsers;

import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.Data.TestsData.TestParsingDefinition;
import com.zaldetra.XML_DefsParser.ElementToObject_Parse_Exception;
import com.zaldetra.XML_DefsParser.ElementToObject_Parser;
import com.zaldetra.XML_DefsParser.Global_XML_Definitions;
import com.zaldetra.XML_DefsParser.Util.Dumper;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the test attributes, then pairs each action child with the parse definition that follows
 * it. Each pair, or each lone action, becomes one TestParsingDefinition, appended in document
 * order.
 */
public class TestDefinition_parser extends ElementToObject_Parser<TestDefinition_Data> {

	/* Supposed XML
	 * 	 <ProductTest_Definitions>  
	 *      <TestDefinition
	 *          test_name="space available"
	 *           test_description="Filesystem size reported by DF command - one of filesystems"
	 *           expected_value="OK|1"
	 *           module_name="Function Name">
	 * 
	 *           module_parameters="
	 *          							<InternalCommandDefinition class_name="com.zaldetra.Commands.LinuxCommandParameterGet_param">
	 *          								<Named_parameter name="exec_path" value="df"/>
	 *          								<Named_parameter name="command_parameters" value="-k"/>
	 *          								<Named_parameter name="Parameter" value="${instance}"/>
	 *          								<Named_parameter name="delimiter" value="1G-blocks"/>
	 *          							</InternalCommandDefinition>
	 *          							<InternalCommandDefinition class_name="com.zaldetra.Commands.LinuxCommandParameterGet_param">
	 *  	  									<Named_parameter name="exec_path" value="df"/>
	 *  									  	<Named_parameter name="command_parameters" value="-k"/>
	 * 									  	<Named_parameter name="Parameter" value="${instance}"/>
	 *  									  	<Named_parameter name="delimiter" value="Used"/>
	 *  									</InternalCommandDefinition>
	 *          							<ComplexOperationCommandDefinition expression="command_0/(1024*1024)*decimal_percentage(command_1, command_0)">
	 *             								<Named_parameter name="command_0" expected_command_output="double"/>
	 *             								<Named_parameter name="command_1" expected_command_output="int"/>
	 *          							</ComplexOperationCommandDefinition>
	 *   						   "
	 *   						   module_constants="vector instances = {
	 *   						   															{/ = 2, /var = 5},
	 *   						   															{/tmp = 4},
	 *   						   															{/swap = 2}
	 *   						   															}, array logical_instances_conditions = 
	 *   						   															{
	 *   						   															 &apos; instances(instance) &lt; 5 &amp;&amp; instances(instance) &gt;= 2 &apos; ,
	 *   						   															 &apos; instances(instance) &lt; 5 &amp;&amp; instances(instance) &gt;= 2 &apos;, 
	 *   						   															 &apos; instances(instance) &gt;= 2 &apos; 
	 *   						   															}"
	 *           >
	 *           <ParseParametersDefinition>
	 *           		<TestParsingBoundaries left_bound="-first_line" right_bound="-last_line" />						
	 *              <UnorderedparametersExtractins>
	 *                  <ParseRegexpDefinition definition_logical_type = "OR">
	 *                      <regular_expression_definition regexp="(?&lt;instance&gt;\S+)"/>
	 *                  </ParseRegexpDefinition>
	 *                  <awk_output_data separator_regexp = "\\s+">
	 *                        <colummn_to_print colummn_number="5" data_type="int" check_criteria="abs_range" criteria_boundary_data="3:5"/>
	 *                  </awk_output_data>
	 *              </UnorderedparametersExtractins>
	 *          </ParseParametersDefinition>
	 *          </TestDefinition>
	 */

	protected static String PRODUCT_TEST_ELEMET_NAME = "TestDefinition";
	protected static String TEST_NAME_ATTR = "test_name";
	protected static String TEST_RECOMENDATION_ATTR = "recomendation";
	protected static String TEST_EXPECTED_VALUE_ATTR = "expected_value";
	protected static String TEST_DESCRIPTION_ATTR = "test_description";
	
	
	protected TestDefinition_Data _testDefinitionData;
	protected Element _testDataElement;

	/**
	 * Results are written into test_def_data; GetParsedObject returns this same instance.
	 */
	public TestDefinition_parser(Element test_element,
								TestDefinition_Data test_def_data) throws ElementToObject_Parse_Exception {
		_testDataElement = test_element;
		_testDefinitionData = test_def_data;
	}

	/**
	 * All four attributes are optional. When one is absent its setter is not called, so the data
	 * object keeps whatever value it already held.
	 */
	protected void GetTestAttributes() throws ElementToObject_Parse_Exception {
	
		if (_testDataElement.hasAttribute(TEST_NAME_ATTR)) {
			_testDefinitionData.set_testName(GetRequiredAttribute(TEST_NAME_ATTR, _testDataElement));
		}
		if (_testDataElement.hasAttribute(TEST_DESCRIPTION_ATTR)) {
			_testDefinitionData.set_testDescription(GetRequiredAttribute(TEST_DESCRIPTION_ATTR, _testDataElement));
		}
		
		if (_testDataElement.hasAttribute(TEST_RECOMENDATION_ATTR)) {
			_testDefinitionData.set_testRecomendation(GetRequiredAttribute(TEST_RECOMENDATION_ATTR, _testDataElement));
		}
		
		if (_testDataElement.hasAttribute(TEST_EXPECTED_VALUE_ATTR)) {
			_testDefinitionData.set_testExpectedValue(GetRequiredAttribute(TEST_EXPECTED_VALUE_ATTR, _testDataElement));
		}
	}


	/**
	 * Matches exact node names only. A child that is neither an action nor a parse definition is
	 * skipped by ParseDocToObject.
	 */
	protected boolean isElementTestAction(Element element) { 
		// TODO: think about better method for getting representation for  elements 
		if (element.getNodeName().equals(Global_XML_Definitions.EXTERNAL_COMMAND_DEFINITION_ELEMENT_NAME)) {
			return true;
		}
		if (element.getNodeName().equals(Global_XML_Definitions.INTERNAL_COMMAND_DEFINITION_ELEMENT_NAME)) {
			return true;
		}
		if (element.getNodeName().equals(Global_XML_Definitions.REGEXP_DEFINITION_ELEMENT_NAME)) {
			return true;
		}
		if (element.getNodeName().equals(Global_XML_Definitions.REGEXP_REPLACE_DEFINITION_ELEMENT_NAME)) {
			return true;
		}
		if (element.getNodeName().equals(Global_XML_Definitions.AWK_OUTPUT_DEFINITION_ELEMENT_NAME)) {
			return true;
		}
		if (element.getNodeName().equals(Global_XML_Definitions.MATH_COMPARE_ACTION_DEFINITION_ELEMENT_NAME)) {
			return true;
		}
		if (element.getNodeName().equals(Global_XML_Definitions.MATH_COMPARE_EXTENDED_ACTION_DEFINITION_ELEMENT_NAME)) {
			return true;
		}
		return false;
	}

	protected boolean isElementParseDefinition(Element element) { 
		if (element.getNodeName().equals(TestParsingDefinition_Parser.TEST_PARSING_DEFINITION_ELEMENT_NAME)) {
			return true;
		}
		return false;
	}

	/**
	 * Every call appends one more definition, so the order of calls fixes the order of the test's
	 * definitions.
	 */
	private void CreateAndAppendParseDefinitionFrom_XML_Element(Element parse_def_envelop_element) throws ElementToObject_Parse_Exception, 
																									XPathException, X_PathUtil.Wrong_XML_Structure {
		TestParsingDefinition tpDefinitionData =new TestParsingDefinition();
		TestParsingDefinition_Parser<TestParsingDefinition> tParseParser = new TestParsingDefinition_Parser<TestParsingDefinition> 
																				(parse_def_envelop_element, tpDefinitionData);
		tParseParser.ParseDocToObject();
		_testDefinitionData.add_ParsingDefinitionToTestDef(tParseParser.GetParsedObject());
	}

	/**
	 * Replaced on every CreateParseDefEnvelopElement call, so only the latest envelope's document
	 * is kept here.
	 */
	protected Document _secondaryDom;
		
	/**
	 * Returns the root of a new document, holding deep copies of the action element and then, when
	 * given, its parse definition.
	 */
	private Element CreateParseDefEnvelopElement(Element test_def_element, Element parse_def_element) {
		// Currently parser implemetation assumes that we have general root and we working with absolute path only
		// So here we create additional tree, where root TestParsingDefinition_PARSER contain parser and action elements 
		
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder domBuilder;
		try {
			domBuilder = builderFactory.newDocumentBuilder();
			_secondaryDom = domBuilder.newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			// A parser configuration failure ends the whole process with status 1.
			System.exit(1);
		}
		
		Element parseDefEnvelopElement = _secondaryDom.createElement(TestParsingDefinition_Parser.TEST_PARSING_DEFINITION_ELEMENT_NAME);
		_secondaryDom.appendChild(parseDefEnvelopElement);
		// Import Node to avoid exception WRONG_DOCUMENT
	   	Node newNode = _secondaryDom.importNode(test_def_element, true);
	   	parseDefEnvelopElement.appendChild(newNode); 
	   
	   	if (parse_def_element != null) { // Null when the action has no corresponding parser
	   		newNode = _secondaryDom.importNode(parse_def_element, true);
	   		parseDefEnvelopElement.appendChild(newNode);
	   	}

	   	return parseDefEnvelopElement;
	}

	@Override
	public void ParseDocToObject() throws ElementToObject_Parse_Exception, XPathException, X_PathUtil.Wrong_XML_Structure {
		
		GetTestAttributes();
		
		NodeList subNodes = _testDataElement.getChildNodes();

		Element testDefElement = null;
		Element parseDefElement = null;
		Element parseDefEnvelopElement = null;

		// Starts true so that an action appearing first does not flush a nonexistent earlier
		// action.
		boolean isPreviousElementParseAction = true;

		// Example: children A1, P1, A2, A3, P3 give the envelopes (A1,P1), (A2) and (A3,P3). Only
		// element nodes are considered.
		for (int idx = 0 ; idx < subNodes.getLength() ; ++idx) {

			Node node = subNodes.item(idx);

			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;

			Element nodeElement = (Element) node;

			if (isElementTestAction(nodeElement)) {
				// If previous action has no parser, create aciton only parser
				if (!isPreviousElementParseAction) {
					// The previous action had no parse definition, so it is flushed as an
					// action-only envelope before testDefElement is overwritten.
					parseDefEnvelopElement = CreateParseDefEnvelopElement(testDefElement, null);
					CreateAndAppendParseDefinitionFrom_XML_Element(parseDefEnvelopElement);
				} 
				// set test action result from current element
				testDefElement = nodeElement;
				isPreviousElementParseAction = false;
			} else if (isElementParseDefinition(nodeElement)) {
				// now create parser and add it to test definition
				isPreviousElementParseAction = true;
				// Create composite element from test definition's element and parser's element
				parseDefElement = nodeElement;
				// testDefElement is not cleared after pairing. A second parse definition in a row,
				// as in A1, P1, P2, pairs with A1 again.
				parseDefEnvelopElement = CreateParseDefEnvelopElement(testDefElement, parseDefElement);
				CreateAndAppendParseDefinitionFrom_XML_Element(parseDefEnvelopElement);
			}
		}
		
		// Last action had no parser: create an action-only parser for it
		if (!isPreviousElementParseAction && testDefElement != null) { 
			parseDefEnvelopElement = CreateParseDefEnvelopElement(testDefElement, null);
			CreateAndAppendParseDefinitionFrom_XML_Element(parseDefEnvelopElement);
		}
	// Logged only after every definition has been appended, including the final action-only one.
	String dumpedStr = Dumper.dump(_testDefinitionData);
	_cLogger.info(null, null, "Parsed test definition is :");
	_cLogger.info(null, null, "__________________________________________________________________________________");
	_cLogger.info(null, null, dumpedStr);
	_cLogger.info(null, null, "__________________________________________________________________________________");
	}

	@Override
	public TestDefinition_Data GetParsedObject() {
		return _testDefinitionData;
	}

}
