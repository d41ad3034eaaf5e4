package com.zaldetra.CheckReq.Data.TestsData;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used in order to store data needed for comparison data structure (between two separate or a single 
 * executed variable and an actual value). The class contains only the comparison operation.
 */
public class TestRun_MathCompareData extends TestCommandData
	{
		public static final String SCCS_ID = "@(#) %full_filespec:  TestRun_MathCompareData.java#1:java:1 %";
		public enum MathCompareOperation 
			{
				gt,lt,eq,ge,le
			}
		protected MathCompareOperation _operation;
		
		/**
		 * Gives the enum name, e.g. ge becomes "ge". The operation must be set first, since a null
		 * operation throws NullPointerException here.
		 */
		@Override
		public List<String> GetCommandContent()
			{
				ArrayList<String> content =new ArrayList<String>();
				content.add(_operation.toString());
				return content;
			}

		public MathCompareOperation get_operation()
			{
				return _operation;
			}

		public void set_operation(MathCompareOperation operation)
			{
				_operation = operation;
			}	
	}
