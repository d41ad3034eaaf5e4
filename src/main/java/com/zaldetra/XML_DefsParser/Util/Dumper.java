package com.zaldetra.XML_DefsParser.Util;

import com.thoughtworks.xstream.XStream;

/**
 * Text form of a parsed object with all its nested fields, for the log.
 */
public class Dumper
{
	public static String dump(Object object)
	{
		return new XStream().toXML(object);
	}
}
