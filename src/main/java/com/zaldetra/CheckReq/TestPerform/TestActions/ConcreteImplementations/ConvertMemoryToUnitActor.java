/*
 * Variant of the byte converter that ignores the input's letters and always uses unit N. It
 * returns SizeUnitPair's unit size instead of bytes.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.TestPerform.TestActions.Utils.SizeUnitPair;

public class ConvertMemoryToUnitActor extends ConvertMemoryToBytesActor 
{

	 
	@Override
	protected  float getSize(SizeUnitPair sizeUnitPair)
	{
		return sizeUnitPair.getSizeIn_Units();
	}
	@Override
	protected String getUnitPart(String input) 
	{
		return SizeUnitPair.Units.N.toString();
	}
}
