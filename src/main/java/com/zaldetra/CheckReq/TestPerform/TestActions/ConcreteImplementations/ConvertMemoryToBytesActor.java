/*
 * Turns a memory size written as a number followed by a unit letter into a byte count held as a
 * string. PerformParse cleans and checks the text, splits it into digits and letters, and maps the
 * first letter to a SizeUnitPair unit. It then stores the converted value for GetParseOutput.
 * getNumericalPart, getUnitPart and getSize are overridable steps, so subclasses can change how
 * the text is split or converted.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.TestPerform.TestActions.Utils.SizeUnitPair;

import java.util.ArrayList;
import java.util.HashMap;

public class ConvertMemoryToBytesActor extends TestDataContainerAbstract
{
	private static final long serialVersionUID = 1L;
	public final static String SCCS_ID = "@(#) %full_filespec:  ConvertMemoryToBytesActor.java#3:java:2 %";
	protected ContextLogger  _cLogger = ContextLogger.GetInstance();
	protected String _input,_output;

	public ConvertMemoryToBytesActor(){}

	/**
	 * Returns 0 on success and 1 on any rejected input. _output is set only on success, so after a
	 * failure it keeps the previous value. Empty input passes the pattern but then fails with no
	 * numerical part.
	 */
	public int   PerformParse(String test_input, HashMap<String, String> named_testParams, ArrayList<String> test_params) 
	{
		_input = test_input.replace("\r", "").replace("\n", "");
		_cLogger.info(null, null,
				"ConvertMemoryToBytesActor:PerformParse: test_input" +test_input);

		if(!_input.matches("^[0-9A-Za-z.]*$") )
		{
			_cLogger.severe(null, null,
					"ConvertMemoryToBytesActor:PerformParse - Wrong input format!");
			return 1 ;
		}
	
		// Letters and digits may interleave: "1k2" yields the numeric part "12" and the unit part
		// "k".
		String numericalPart = getNumericalPart(_input);
		String unitPart = getUnitPart(_input);

		if(numericalPart.length()==0)
		{
			_cLogger.severe(null, null,
				"ConvertMemoryToBytesActor:PerformParse - wrong input! No numerical part!"); 
			return 1;		
		}
		if( (unitPart.length() ==0))
		{
			_cLogger.severe(null, null,
				"ConvertMemoryToBytesActor:PerformParse - wrong input! No unit part!"); 
			return 1;		
		}
		float numericMem;

		try
		{
			// Only the first unit letter counts, so "10kb" resolves to K. A letter that is not a
			// Units constant makes valueOf throw IllegalArgumentException.
			String upperCaseUnit = unitPart.subSequence(0,1).toString().toUpperCase(); //substring is [Beginindex	,	endindex)
			SizeUnitPair.Units units = SizeUnitPair.Units.valueOf(upperCaseUnit);

			SizeUnitPair szUnitPair = new SizeUnitPair(numericalPart, units);

			numericMem = getSize(szUnitPair);
		}
		catch (NumberFormatException  e) 
		{
			// NumberFormatException extends IllegalArgumentException, so it must be caught first
			// for bad numbers to get this message.
			_cLogger.severe(null, null, "ConvertMemoryToBytesActor:PerformParse - wrong size input:|" + test_input +"|. Have to be integer!");
			return 1;
		}
		catch (IllegalArgumentException  ie) 
		{
			_cLogger.severe(null, null,
					"ConvertMemoryToBytesActor:PerformParse - wrong input! Unit is not 'k','m','g' or 't'!");
			return 1;
		}
		// The long cast drops any fractional bytes.
		_output = Long.toString( (long)numericMem);
		_cLogger.info(null, null,
				"ConvertMemoryToBytesActor:PerformParse: test_output" +_output);
 
		return 0;
	}

	protected String getNumericalPart(String input) 
	{
		return input.replaceAll("[a-zA-Z]*", "");
	}

	protected String getUnitPart(String input) 
	{
		return input.replaceAll("[0-9.]*", "");
	}

	public String GetParseOutput()
	{
		return _output;
	}

	protected  float getSize(SizeUnitPair sizeUnitPair)
	{
		// The multiplication is done in float: if getSizeIn_MBites gives 3, the result is 3 *
		// 1048576 = 3145728. Above 2^24 a float cannot hold every integer, so large sizes may
		// round.
		return sizeUnitPair.getSizeIn_MBites() * 1024.0F * 1024.0F ;
	}}
