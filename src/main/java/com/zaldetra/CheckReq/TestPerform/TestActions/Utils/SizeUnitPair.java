package com.zaldetra.CheckReq.TestPerform.TestActions.Utils;

/*

SizeUnitPair holds the string representation of numeric data size and its size in digital storage
units

supported values:
K 
M 
G 
T

Not yet supported:
B 
KB MB GB TB
KiB MiB GiB TiB
*/

public class SizeUnitPair
{

	/**
	 * N is handled like M by getSizeIn_MBites and as plain units by getSizeIn_Units.
	 */
	public enum Units 
	{
		K,
		M,
		G,
		T,
		N //unspecificed units, for example probe didn't specified units for size
	}

    public String _sSize;    		
    public Units _units;   
    
    public SizeUnitPair(String size, Units units)
    {
    	_sSize = size;
    	_units = units;
    }

    /**
     * Converts to megabytes with 1024 factors and rounds to the nearest int. For example, 1536 K
     * gives 1.5, which rounds to 2, and 2 G gives 2048. A non-numeric size throws
     * NumberFormatException.
     */
    public int getSizeIn_MBites()
    {
    	Double dActualSize = Double.parseDouble(_sSize);
    	
    	if (_units == Units.K )
    	{
    		dActualSize/=1024.0;
    	}
    	
    	if (_units == Units.G )
    	{
    		dActualSize*=1024.0;
    	}
    	
    	if (_units == Units.T )
    	{
    		dActualSize*=(1024.0*1024.0);
    	}

	    
	    return (int) Math.round( dActualSize.doubleValue());
    }
    
    /**
     * Converts to plain units, so 2 K gives 2048. Any result above Integer.MAX_VALUE, which 2 G
     * and larger already exceed, is clamped to it.
     */
    public int getSizeIn_Units()
    {
    	Double dActualSize = Double.parseDouble(_sSize);
    	
    	if (_units == Units.K )
    	{
    		dActualSize*=1024.0;
    	}
    	
    	if (_units == Units.M )
    	{
    		dActualSize*=(1024.0*1024.0);
    	}
    	
    	if (_units == Units.G )
    	{
    		dActualSize*=(1024.0*1024.0*1024.0);
    	}
    	
    	if (_units == Units.T )
    	{
    		dActualSize*=(1024.0*1024.0*1024.0*1024.0);
    	}

	    
	    return (int) Math.min(Math.round( dActualSize.doubleValue()), Integer.MAX_VALUE);
    }  
    
    /**
     * Each operand is rounded to whole megabytes before the sum, so 1536 K plus 1 G gives 2 + 1024
     * = 1026 M.
     */
    public SizeUnitPair append(SizeUnitPair pairToAppend)
    {
    	int resultSize = getSizeIn_MBites() + pairToAppend.getSizeIn_MBites();
    	return new SizeUnitPair(Integer.toString(resultSize), Units.M);
    }
}
