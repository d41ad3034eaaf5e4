/*
 * Carries the message ErrorLogAndThrow logs when element parsing fails.
 */
package com.zaldetra.XML_DefsParser;

public class ElementToObject_Parse_Exception  extends Exception
{

	public ElementToObject_Parse_Exception(String message)
	{
		super (message);
	}
	
}
