/*
 * Reads the external command to run from the external_command_otput_parse child of the given
 * element into TestRun_ExternalExecuteData. The constructor binds the element and a new data
 * object, which ParseSpecificParserData then fills; with the sample above the stored command is
 * "free".
 */
package com.zaldetra.XML_DefsParser.TestDefinitionsParsers;

import com.zaldetra.CheckReq.Data.TestsData.TestRun_ExternalExecuteData;
import com.zaldetra.XML_DefsParser.ElementToObject_Parse_Exception;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import org.w3c.dom.Element;

public class ExternalCommand_Parser extends TestParseData_Parser<TestRun_ExternalExecuteData>  {
	// <ExternalCommandDefinition>
	//       <external_command_otput_parse command_path="free">
	//           <parameter name="command_parameters" value="-m -c 2 | awk -v start_line = 2 '{
    //                                                         switch(start_line +0) {
    //                                                         case NR:{
    //                                                             print; start_line = start_line + 2;}
    //                                                         }
    //                                                     }'" />
	//       </external_command_otput_parse>
	//   </ExternalCommandDefinition>
	

	protected static String EXTERNAL_COMMAND_OTPUT_PARSE_ELEMENT_NAME = "external_command_otput_parse";
	
	protected static String COMMAND_PATH_ATTR_NAME = "command_path";
		
	protected static String PARAMETER_ELEMENT_NAME = "parameter";
	
	
	public ExternalCommand_Parser(Element element) {
		_element = element;
		_commandData = new TestRun_ExternalExecuteData();
	}
	

	@Override
	protected void ParseSpecificParserData() throws ElementToObject_Parse_Exception, X_PathUtil.Wrong_XML_Structure {
		Element externlCommandOutpParseElm = GetSubElementByName(_element, EXTERNAL_COMMAND_OTPUT_PARSE_ELEMENT_NAME);
				
		// A missing child element is reported through ErrorLogAndThrow, naming both the expected
		// child and the parent element.
		if (externlCommandOutpParseElm == null) {
			ErrorLogAndThrow("No " + EXTERNAL_COMMAND_OTPUT_PARSE_ELEMENT_NAME +
					 " subelement at " + _element.toString());
		}
		
		// Only command_path is taken; the command_parameters parameter in the sample, pipe
		// included, is not read by this method.
		String commandName = GetRequiredAttribute(COMMAND_PATH_ATTR_NAME, externlCommandOutpParseElm);
			
		_cLogger.info(null, null, "command_path=" + commandName);
		// The value is stored as given, with no path lookup or splitting into arguments.
		_commandData.set_externalCommand(commandName);
	}
}
