/*
 * Reads the implementation class name for an internal command from the
 * internal_command_otput_parse child of the given element and stores it in
 * TestRun_ConcreteImplementationData. The constructor binds the element and a fresh data object,
 * which ParseSpecificParserData then fills.
 */
package com.zaldetra.XML_DefsParser.TestDefinitionsParsers;

import com.zaldetra.CheckReq.Data.TestsData.TestRun_ConcreteImplementationData;
import com.zaldetra.XML_DefsParser.ElementToObject_Parse_Exception;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import org.w3c.dom.Element;

public class ConcreteImplementationData_Parser extends TestParseData_Parser<TestRun_ConcreteImplementationData>  {
	// <InternalCommandOutpParseDefinition>
	//       <internal_command_otput_parse class_name="com.zaldetra.XML_DefsParser.TestDefinitionsParsers.RegexpData_Parser">
	//           <parameter param_name="regexp" value="Mem:${begin_remain}+(?<mem_free_reamain>[0-9]+)${end_remain}+"/>
	//           <parameter param_name="index_for_data" value="mem_free_reamain"/>
	//       </internal_command_otput_parse>
	// </InternalCommandOutpParseDefinition>
	
	protected static String INTERNAL_COMMAND_OTPUT_PARSE_ELEMENT_NAME = "internal_command_otput_parse";
	
	protected static String CLASS_NAME_ATTR_NAME = "class_name";
	
	protected static String PARAMETER_ELEMENT_NAME = "parameter";
	
	public ConcreteImplementationData_Parser(Element element) {
		_element = element;
		_commandData = new TestRun_ConcreteImplementationData();
	}
	

	@Override
	protected void ParseSpecificParserData() throws ElementToObject_Parse_Exception, X_PathUtil.Wrong_XML_Structure {

		// Only this child's class_name attribute is used; parameter children like those in the
		// sample above are not read by this method.
		Element internlCommandOutpParseElm = GetSubElementByName(_element, INTERNAL_COMMAND_OTPUT_PARSE_ELEMENT_NAME);
				
		// A missing child is reported through ErrorLogAndThrow, with the parent element's text in
		// the message.
		if (internlCommandOutpParseElm == null) {
			ErrorLogAndThrow("No " + INTERNAL_COMMAND_OTPUT_PARSE_ELEMENT_NAME +
					 " subelement at " + _element.toString());
		}
		
		String className = GetRequiredAttribute(CLASS_NAME_ATTR_NAME, internlCommandOutpParseElm);
			
		_cLogger.info(null, null, "className=" + className);
		_commandData.set_implementationClassName(className);
	}
}
