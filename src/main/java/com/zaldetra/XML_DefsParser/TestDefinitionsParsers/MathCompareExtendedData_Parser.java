/*
 * Parses the same type attribute as MathCompareData_Parser, but into a
 * TestRun_MathCompareExtendedData.
 */
package com.zaldetra.XML_DefsParser.TestDefinitionsParsers;

import com.zaldetra.CheckReq.Data.TestsData.TestRun_MathCompareExtendedData;

import org.w3c.dom.Element;

public class MathCompareExtendedData_Parser extends MathCompareData_Parser {
	public static final String SCCS_ID = "@(#) %full_filespec:  MathCompareData_Parser.java#1:java:1 %";

	protected static String TYPE_ATTR_NAME = "type";
	
	protected static String AWK_COMMAND_ELEMENT_NAME = "awk_command";
	
	protected static String COLUMMN_TO_PRINT_ATTR_NAME = "colummn_to_print";
	
	/* Supposed XML
	 * <MathCompareDefinition type="greater">
	 */
	
	
	
	public MathCompareExtendedData_Parser(Element element) {
		super(element);
		// Replaces the object that super just created, so the inherited ParseSpecificParserData
		// sets the operation on the extended data.
		_commandData = new TestRun_MathCompareExtendedData();
	}



	
}
