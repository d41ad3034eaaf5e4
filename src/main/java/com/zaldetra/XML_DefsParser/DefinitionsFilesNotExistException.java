/*
 * Thrown, without a message, when the check definitions file is missing.
 */
package com.zaldetra.XML_DefsParser;

public class DefinitionsFilesNotExistException extends Exception
{

	private static final long serialVersionUID = 2845816041138559465L;

}
