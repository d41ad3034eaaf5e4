package com.zaldetra.CheckReq.Data.TestsData;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The parent class of test definition. Contains the basic information needed for the test.
 */
public abstract class TestCommandData implements Serializable
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Stays null until a subclass or package code sets it; this class has no setter for it.
		 */
		protected Integer _returnCode;
		protected StringBuilder _testInput=new StringBuilder();
		protected StringBuilder _testOutput=new StringBuilder();
		protected StringBuilder _testStderr=new StringBuilder();
		protected HashMap<String, String> _namedTestParams;
		protected ArrayList<String> _testParams;
		protected ExitCode_AnalizeDef _exitCodeAnalizer;
		protected boolean _stdoutHideFlag = false;
		/**
		 * Used in the conterol process. List of error messages that resulted during the test run.
		 */
		protected Vector<String> _errorMessages = new Vector<String>();
		
		/**
		 * User defined error message that store text which should be displayed instead of exit status in case when the
		 * error (non-zero exit status) is allowed.
		 */
		protected String _user_DefinedErrorMessage = null;
		
		/**
		 * The object that would be used to print string representation of the test params.
		 */
		protected transient ListPrinter_Interface _listPrinter = null;
		
		/**
		 * The status of the test object. Used in the processing part of the tests controller to indicate
		 * return status of the sub-tests of the currently processed test.
		 */
		protected ExitStatuses _returnStatus = ExitStatuses.Success;
		
		public ExitStatuses get_returnStatus()
			{
				return _returnStatus;
			}
		public void set_returnStatus(ExitStatuses _returnStatus)
			{
				this._returnStatus = _returnStatus;
			}
		public Vector<String> get_errorMessages()
			{
				return _errorMessages;
			}
		public void set_errorMessages(Vector<String> _errorMessages)
			{
				this._errorMessages = _errorMessages;
			}
		/**
		 * Appends to whatever vector set_errorMessages last installed. That vector is stored as
		 * given, so the caller shares it with this object.
		 */
		public void appendTo_errorMessages(String errorMessage)
			{
				this._errorMessages.add(errorMessage);
			}
		/**
		 * Deserialization does not run this or any subclass constructor, so the transient list
		 * printer comes back null and Report_GetTestParams then returns null.
		 */
		public TestCommandData()
			{
				_namedTestParams = new HashMap<String, String>();
				_testParams = new ArrayList<String>();	
				_exitCodeAnalizer=new ExitCode_AnalizeDef(); 	
			}
		
		/**
		 * Returns null when no printer is set. Otherwise the printer receives the live parameter
		 * list from get_TestParams.
		 */
		public String Report_GetTestParams() 
			{
				if (_listPrinter == null)
					{	
						return null; //Default behaviour if not implemented printing algorithm
					}
				return _listPrinter.GetListAs_String(get_TestParams());
			}
		
		/**
		 * The String representation of named parameters. By default would return null. If the command contain lines od 
		 * params should be overriden to return String representation of the params.
		 * @return
		 */
		public String Report_GetNamedTestParams()
			{
				return null;
			}
		public ArrayList<String> get_TestParams()
			{
				return _testParams;
			}
		public HashMap<String, String> get_namedTestParams()
			{
				return _namedTestParams;
			}
		public void AddParam(String value)
			{
				_testParams.add(value);
			}
		public void AddNamedParam(String name,String value)
			{
				_namedTestParams.put(name, value);
			}
		public ExitCode_AnalizeDef get_exitCodeAnalizer()
			{
				return _exitCodeAnalizer;
			}
		public Integer get_returnCode()
			{
				return _returnCode;
			}
		public String get_testOutput()
			{
				return _testOutput.toString();
			}
		public String get_testInput()
			{
				return _testInput.toString();
			}
		public void set_exitCodeAnalizer(ExitCode_AnalizeDef exitCodeAnalizer)
			{
				_exitCodeAnalizer = exitCodeAnalizer;
			}
		/**
		 * The abstract method that was created to get description of the command data (if needed).
		 * @return
		 */
		public abstract List<String> GetCommandContent();
		/**
		 * Replaces the builder reference, so this object now shares the caller's builder and any
		 * earlier sharing of the old builder ends.
		 */
		public void set_testInput(StringBuilder testInput)
			{
				_testInput = testInput;
			}
		/**
		 * Rewrites the current builder in place, so every object holding the same builder sees the
		 * new input.
		 */
		public void set_testInput(String inputString)
			{
				_testInput.setLength(0);
				_testInput.append(inputString);
			}
		/**
		 * Replaces the reference. A child parse definition linked to the old output builder no
		 * longer sees what is written here.
		 */
		public void set_testOutput(StringBuilder testOutput)
			{
				_testOutput = testOutput;
			}
		/**
		 * Writes into the existing builder, which keeps any child parse definition sharing it in
		 * step.
		 */
		public void set_testOutput(String testOutputString)
			{
				_testOutput.setLength(0);
				_testOutput.append(testOutputString);
			}
		public String get_testStderr()
			{
				return _testStderr.toString();
			}
		public void set_testStderr(String test_stderr)
			{
				_testStderr.setLength(0);
				_testStderr.append(test_stderr);
			}
		public boolean is_stdoutHideFlag()
			{
				return _stdoutHideFlag;
			}
		public void set_stdoutHideFlag(boolean _stdoutHideFlag)
			{
				this._stdoutHideFlag = _stdoutHideFlag;
			}
		public boolean is_test_is_internal_flag()
			{
				return _test_is_internal_flag;
			}
		public void set_test_is_internal_flag(boolean test_is_internal_flag)
			{
				this._test_is_internal_flag = test_is_internal_flag;
			}
		protected boolean _test_is_internal_flag = false;

	public String get_user_DefinedErrorMessage()
		{
			return _user_DefinedErrorMessage;
		}
	public void set_user_DefinedErrorMessage(String user_DefinedErrorMessage)
		{
			this._user_DefinedErrorMessage = user_DefinedErrorMessage;
		}
	/**
	 * String that stores optional test output that would be displayed in the error report instead of the regular 
	 * test output.
	 */
	protected String _reportTestOutput = null;
	public String get_reportTestOutput()
		{
			return _reportTestOutput;
		}
	public void set_reportTestOutput(String reportTestOutput)
		{
			this._reportTestOutput = reportTestOutput;
		}
	
	/**
	 * Extract the output for the report generation. If _reportTestOutput is not null it would be used, otherwise
	 * would be used the regular test output.
	 * @return
	 */
	public String get_TestOutputForReport()
		{
			// Only null falls back to the regular output; an empty override is returned as is.
			String outString = get_reportTestOutput();
			if (outString == null)
				{
					outString = get_testOutput();
				}
			return outString;
		}
	public ListPrinter_Interface get_listPrinter()
		{
			return _listPrinter;
		}
	public void set_listPrinter(ListPrinter_Interface listPrinter)
		{
			this._listPrinter = listPrinter;
		}
	} //End of commands META-definition
