package com.zaldetra.CheckReq.Data.TestsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that will contain parameters for TestRun command that uses awk manipulator. The awk manipulator is a simple
 * algorithm. The manipulator will extract from original string the list of words that residing in specified columns
 * according to the defined separation regexp.
 *  
 */
public class TestRun_AwkManipulatorData extends TestCommandData
	{
		private static final long serialVersionUID = 1L;
		public static final String SCCS_ID="@(#) %full_filespec:  TestRun_AwkManipulatorData.java#3:java:1 %";
		/**
		 * The separation data definitions.
		 */
		protected ArrayList<Integer> _columnNumbers = new ArrayList<Integer>();
		protected String _separatorRegexp;

		/**
		 * The class that performs printing of the column numbers list (comma separated). 
		 */
		 class ParamsListPrinter implements ListPrinter_Interface
			{
				/**
				 * The passed list is not read; the text comes from the column numbers. Columns 1
				 * and 3 give "[Columns : 1 , 3 ]", and no columns gives null.
				 */
				public String GetListAs_String(List<String> listToPrint)
					{
						String resultStr = "";
						if (_columnNumbers.isEmpty())
							{
								return null;
							}
						for (Integer colNum : _columnNumbers)
							{
								if (resultStr.length() > 0)
									{
										resultStr += " , ";
									}
								resultStr += colNum.toString();
							}
						resultStr = "[Columns : " + resultStr + " ]";
						return resultStr;
					}
			} //End of ParamsListPrinter
		 
		 /**
		  * Default constructor that creates default list printer implementation and assigns it to the parent list 
		  * printer Interface.
		  */
		public TestRun_AwkManipulatorData()
			{
				//Allocate list printer for class
				_listPrinter = new ParamsListPrinter();
			}
		
		/**
		 * Returns the live list that the printer reads when building the report text.
		 */
		public ArrayList<Integer> get_columnNumbers()
			{
				return _columnNumbers;
			}

		/**
		 * Columns print in the order they are added, and duplicates are kept.
		 */
		public void Add_columnNumberToList(int column_number)
			{
				_columnNumbers.add(column_number);
			}

		public String get_separatorRegexp()
			{
				return _separatorRegexp;
			}

		public void set_separatorRegexp(String separatorRegexp)
			{
				this._separatorRegexp = separatorRegexp;
			}

		@Override
		public List<String> GetCommandContent()
			{
				ArrayList<String> commandContent = new ArrayList<String>();
				commandContent.add("");
				return commandContent;
			}
		
		
	}
