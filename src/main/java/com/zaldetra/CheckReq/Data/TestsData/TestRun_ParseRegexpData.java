package com.zaldetra.CheckReq.Data.TestsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that hold data members needed for definitions of the run of the Parse manipulator command. The command would
 * run with single specified regular expression or with list of them. In the last case the decision if the test passed
 * would be performed by using logical flag that will manage all the results of the list - or if all results should be
 * true or any of the results we can decide that the overall result will be true.
 */
public class TestRun_ParseRegexpData extends TestCommandData
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The enum types for choosing between logical "and" or "or" methods of aggregation of the results.
		 */
		public enum LogicalConectionFlag 
			{
				and,or
			}
		
		/**
		 * The type of check action - on each line of group or any line in group of string produced by the input
		 * regular expression. The two variance are - that the line would be representative for each group or only
		 * one of the groups of serial inputs.
		 */
		public enum DefinitionLineCheckType
			{
				each_line,any_line
			}

		protected ArrayList<String> _regexpsList = new ArrayList<String>();
		/**
		 * Both stay null until set; nothing here supplies a default aggregation or line check
		 * type.
		 */
		protected LogicalConectionFlag _logicalFlag;
		protected DefinitionLineCheckType _lineCheckType;

		public ArrayList<String> get_regexpsList()
			{
				return _regexpsList;
			}

		/**
		 * Addition order is kept and duplicates are allowed.
		 */
		public void Add_regexpToList(String regexp)
			{
				_regexpsList.add(regexp);
			}

		/**
		 * Returns the live regexp list, so changes by the caller alter this command's data.
		 */
		@Override
		public List<String> GetCommandContent()
			{
				return _regexpsList;
			}

		public LogicalConectionFlag get_logicalFlag()
			{
				return _logicalFlag;
			}

		public void set_logicalFlag(LogicalConectionFlag logicalFlag)
			{
				_logicalFlag = logicalFlag;
			}

		public DefinitionLineCheckType get_lineCheckType()
			{
				return _lineCheckType;
			}

		public void set_lineCheckType(DefinitionLineCheckType lineCheckType)
			{
				this._lineCheckType = lineCheckType;
			}
	}
