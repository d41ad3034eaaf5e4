package com.zaldetra.CheckReq.Data.TestsData;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;

/**
 * One link in a chain: a command plus an optional next parsing definition that reads this
 * command's output as its input.
 */
public class TestParsingDefinition
	{
		protected TestCommandData _testRunDefinition;
		protected TestParsingDefinition _testParseDefinition;
		/**
		 * Indicates the status of the test after running parsing element. Note: 
		 * WARNING! If in the subtree of the parsing definitions exists children that have status different than 
		 * success and all ancestors have success status - the exit status of the test will be success but the sub-tree
		 * element will contain error.   
		 */
		protected ExitStatuses _parseExitStatus;
		/**
		 * Determines if after the command completion the output of the test should be used as the actual value of test.
		 */
		protected boolean _testDefActualValueProviderFlag = false;
		/**
		 * Determines if the test result is set to some state variable. The variable name would be provided in this 
		 * entry.
		 */
		protected String _testVariableHolderName;
		
		
		public TestCommandData get_testRunDefinition()
			{
				return _testRunDefinition;
			}
		public void set_testRunDefinition(TestCommandData testRunDefinition)
			{
				_testRunDefinition = testRunDefinition;
			}
		public TestParsingDefinition get_testParseDefinition()
			{
				return _testParseDefinition;
			}
		/**
		 * This object's run definition and the argument's run definition must both be set, and the
		 * argument must not be null. The child's input becomes the same builder as this command's
		 * output, so later String writes to this output reach the child. Replacing either builder
		 * by reference ends the link.
		 */
		public void set_testParseDefinition(TestParsingDefinition testParseDefinition)
			{
				TestCommandData parse_testRunDef = testParseDefinition.get_testRunDefinition();
				parse_testRunDef.set_testInput(this.get_testRunDefinition()._testOutput);
				_testParseDefinition = testParseDefinition;
			}
		/**
		 * Note: WARNING! In case of objects containing parse defs you should read exit status of child elements
		 * instead of the root element.
		 */
		public ExitStatuses get_parseExitStatus()
			{
				return _parseExitStatus;
			}
		public void set_parseExitStatus(ExitStatuses testExitStatus)
			{
				_parseExitStatus = testExitStatus;
			}
		public boolean is_testDefActualValueProviderFlag()
			{
				return _testDefActualValueProviderFlag;
			}
		public void set_testDefActualValueProviderFlag(boolean testDefExpectedValueProviderFlag)
			{
				_testDefActualValueProviderFlag = testDefExpectedValueProviderFlag;
			} 
		public String get_testVariableHolderName()
			{
				return _testVariableHolderName;
			}
		public void set_testVariableHolderName(String testVariableHolderName)
			{
				_testVariableHolderName = testVariableHolderName;
			}
	}
