/*
 * Fills a TestRun_AwkManipulatorData from one element: the separator attribute becomes the
 * separator regexp, and each awk_command child adds the integer values of its colummn_to_print
 * named parameters. The constructor supplies the element and data object that
 * ParseSpecificParserData fills.
 */
package com.zaldetra.XML_DefsParser.TestDefinitionsParsers;

import com.zaldetra.CheckReq.Data.TestsData.TestRun_AwkManipulatorData;
import com.zaldetra.XML_DefsParser.ElementToObject_Parse_Exception;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AwkManipulator_DataParser extends TestParseData_Parser<TestRun_AwkManipulatorData> {
	public static final String SCCS_ID = "@(#) %full_filespec:  AwkManipulator_DataParser.java#5:java:1 %";

	protected static String SEPARATOR_ATTR_NAME = "separator";
	protected static String AWK_COMMAND_ELEMENT_NAME = "awk_command";
	protected static String COLUMMN_TO_PRINT_NAMED_PARAM_NAME = "colummn_to_print";
		
	public AwkManipulator_DataParser(Element element) {
		_element = element;
		_commandData = new TestRun_AwkManipulatorData();
	}
		
		
	@Override
	protected void ParseSpecificParserData() throws ElementToObject_Parse_Exception, X_PathUtil.Wrong_XML_Structure {

		// The separator is read first, so it is already stored if the loop below returns early.
		String separator = GetRequiredAttribute(SEPARATOR_ATTR_NAME, _element);
		_commandData.set_separatorRegexp(separator);
		// READ AWK elements 
		NodeList awkComandsList = GetSubElementsListByName(_element, AWK_COMMAND_ELEMENT_NAME);

		if (awkComandsList != null) {
			for (int idx = 0; idx < awkComandsList.getLength(); ++idx) {

				Element awkCommandElement = (Element) awkComandsList.item(idx);
				// Other named parameters of the same awk_command are skipped.
				List<Element> namedParametersList = GetAllSubElementsByNameAndAttribute(awkCommandElement, NAMED_PARAMETER_ELEMENT_NAME, "name", COLUMMN_TO_PRINT_NAMED_PARAM_NAME);
				// On a null list the method logs and returns, so any later awk_command elements
				// are not read.
				if (namedParametersList == null) { 
					_cLogger.severe(null, null, "!!!No columns in awk_command!!!");
					return;
				}
				// Add columnnumber to list
				for (Element namedParameter : namedParametersList) {
						String columnNumStr = GetRequiredAttribute("value", namedParameter);
						// Columns build up in document order across all awk_command elements; "5"
						// becomes 5, while a non-numeric value makes Integer.parseInt throw
						// NumberFormatException.
						_commandData.Add_columnNumberToList(Integer.parseInt(columnNumStr));
				}

			}
		} else {
			// awk_command is missing
			ErrorLogAndThrow("No awk_command found: " + _element.toString());
		}
	}
}
