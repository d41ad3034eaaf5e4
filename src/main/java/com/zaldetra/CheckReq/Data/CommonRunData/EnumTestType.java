package com.zaldetra.CheckReq.Data.CommonRunData;

/**
 * <code>EnumTestType</code> is the enum that
 * indicates whether the  external or internal test should be run
 *
 **/
public enum EnumTestType
{
	/**
	 * Selects which of the two test kinds a run executes.
	 */
	EXTERNAL, INTERNAL
}
