/*
 * Reads a regexp-replace definition, the regexp and replace_target attributes of one element, into
 * TestRunRegexpReplaceData; the constructor binds the element and the data object that
 * ParseSpecificParserData fills.
 */
package com.zaldetra.XML_DefsParser.TestDefinitionsParsers;

import com.zaldetra.CheckReq.Data.TestsData.TestRunRegexpReplaceData;
import com.zaldetra.XML_DefsParser.ElementToObject_Parse_Exception;
import com.zaldetra.XML_DefsParser.Util.X_PathUtil;

import org.w3c.dom.Element;

public class RegexpReplaceParser extends TestParseData_Parser<TestRunRegexpReplaceData> {
	public static final String SCCS_ID = "@(#) %full_filespec:  RegexpReplaceParser.java#1:java:1 %";

	protected static String REGEXP_ATTR_NAME = "regexp";
	protected static String REPLACE_TARGET_ATTR_NAME = "replace_target";
	
	public RegexpReplaceParser(Element element) {
		_element = element;
		_commandData = new TestRunRegexpReplaceData();
	}
	
	@Override
	protected void ParseSpecificParserData() throws ElementToObject_Parse_Exception, X_PathUtil.Wrong_XML_Structure {

//		 <RegexpReplaceDefinition regexp="Mem${begin_remain}+([a-zA-Z]+:)${begin_remain}+(?<used>[0-9]+)$.*"
//		                                              replace_target="${used}"/>

		String regexpStr = GetRequiredAttribute(REGEXP_ATTR_NAME, _element);
		_commandData.set_regexp(regexpStr);
		// Both attributes are required; in the sample, replace_target "${used}" names the group
		// (?<used>[0-9]+) defined inside the regexp.
		String regexpReplaceStr = GetRequiredAttribute(REPLACE_TARGET_ATTR_NAME, _element);
		_commandData.set_target(regexpReplaceStr);
	}
}
