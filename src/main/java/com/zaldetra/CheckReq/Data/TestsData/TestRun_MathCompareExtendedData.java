package com.zaldetra.CheckReq.Data.TestsData;

/**
 * Extended variant of the comparison command data. It adds no data beyond the comparison operation of its parent.
 */
public class TestRun_MathCompareExtendedData extends TestRun_MathCompareData
	{
		/**
		 * Hides the parent's static field of the same name.
		 */
		public static final String SCCS_ID = "@(#) %full_filespec:  TestRun_MathCompareData.java#1:java:1 %";
		
	}
