/*
 * Names of the generic name and value attributes and of elements defining internal and external
 * commands, regexp matching and replacement, awk output handling and math comparisons.
 */
package com.zaldetra.XML_DefsParser;

public class Global_XML_Definitions
{

	public static final String SCCS_ID = "@(#) %full_filespec:  Global_XML_Definitions.java#2:java:1 %";
	    
	static public final String NAME_ATTR_NAME = "name";
	static public final String VALUE_ATTR_NAME = "value";

	// Internal commands relative
	// Parameter nodes
	static public String INTERNAL_COMMAND_DEFINITION_ELEMENT_NAME = "InternalCommandParseDefinition";
	
	
 	// Actions relative
	// React on action nodes
	static public String EXTERNAL_COMMAND_DEFINITION_ELEMENT_NAME = "ExternalCommandParseDefinition";
	/**
	 * These element names, unlike the two attribute names, are not final, so assigning to one
	 * changes it for every reader at run time.
	 */
	static public String REGEXP_DEFINITION_ELEMENT_NAME = "RegexpParseDefinition";
	static public String REGEXP_REPLACE_DEFINITION_ELEMENT_NAME = "RegexpReplaceDefinition";
	static public String AWK_OUTPUT_DEFINITION_ELEMENT_NAME = "AwkOutputManipulateDefinition";
	static public String MATH_COMPARE_ACTION_DEFINITION_ELEMENT_NAME = "MathCompareActionDefinition";
	static public String MATH_COMPARE_EXTENDED_ACTION_DEFINITION_ELEMENT_NAME = "MathCompareExtendedActionDefinition";
		
}
