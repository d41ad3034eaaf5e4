/*
 * Tells whether a whole string matches a regular expression and logs the result; null input never
 * matches, and a null expression accepts any non-null input.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.Utils;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RggexpUtil 
{
	public static final String SCCS_ID = "@(#) %full_filespec:  RggexpUtil.java#1:java:1 %";
	
	public static boolean DoExpressionMatch(String input, String regexp)
	{
		ContextLogger cLogger = ContextLogger.GetInstance();
		
		if(input == null)
			return false;
		
		if(regexp == null)
			return true;
		
		Pattern p = Pattern.compile(regexp);
		// matches() needs the entire input to fit, so input "ab" fails against "a".
		Matcher m = p.matcher(input); 

		// Do expression match
		if(m.matches())
		{
			cLogger.info(null, null, "DoExpressionMatch: "+regexp+" matched");
			return true;
		}
	
		cLogger.info(null, null, "DoExpressionMatch: "+regexp+" not matched");
		return false;
	}
}
