package com.zaldetra.CheckReq.Data.TestsData;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class (and its associated data-tree) would allow binding between each error code to its meaning in the context
 * of the result that the specific test returns.
 */
public class ExitCode_AnalizeDef implements Serializable
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Definition of successfull completion of test - vector of the return codes list that are acceptable as
		 * successful completion code of the specific test.
		 */
		protected Vector<Integer> _successCodes = new Vector<Integer>();
		protected Vector<Integer> _errorCodes = new Vector<Integer>();
		protected Vector<Integer> _warningCodes = new Vector<Integer>();
		protected Vector<ErrorReportDefinition> _reportDefs = new Vector<ErrorReportDefinition>();

		public Vector<Integer> getSuccessCodes()
			{
				return _successCodes;
			}
		public Vector<Integer> getErrorCodes()
			{
				return _errorCodes;
			}
		public Vector<Integer> getWarningCodes()
			{
				return _warningCodes;
			}

		public Vector<ErrorReportDefinition> get_reportDefs()
			{
				return _reportDefs;
			}

		public void addSuccessCode(int code)
			{
				_successCodes.add(code);
			}
		public void addErrorCode(int code)
			{
				_errorCodes.add(code);
			}
		public void addWarningCode(int code)
			{
				_warningCodes.add(code);
			}

		/**
		 * A null vector counts as no match. contains compares by value, so the boxed code matches
		 * any equal Integer in the list.
		 */
		protected boolean IsCodeInVector(Vector<Integer> vector,int code)
			{
				if (vector == null)
					{
						return false;
					}
				return vector.contains(code);
			}

		public boolean IsError(int code)
			{
				return IsCodeInVector(_errorCodes, code);
			}
		public boolean IsWarning(int code)
			{
				return IsCodeInVector(_warningCodes, code);
			}
		/**
		 * The warning and error lists override the success list. With no success codes only 0
		 * succeeds, but success {} with error {0} makes 0 fail.
		 */
		public boolean IsSuccess(int code)
			{
				if (IsWarning(code) || IsError(code)) 
					{
						return false;
					}
				if ((_successCodes == null) || (_successCodes.size() <= 0))
					{
						if (code == 0)
							{
								return true;
							}
						return false;
					}
				else 
					{
						if (IsCodeInVector(_successCodes, code)) 
							{
								return true;
							}
					}
				return false;
			}
		
		/**
		 * Checks run as success, then warning, then error for everything else. E.g. success {0,1}
		 * and warning {2}: 1 is Success, 2 is Warning, 7 is Error.
		 */
		public ExitStatuses GetExitStatusFromCode(int code)
			{
				if (IsSuccess(code))
					{
						return ExitStatuses.Success;
					}
				if (IsWarning(code))
					{
						return ExitStatuses.Warning;
					}
				else return ExitStatuses.Error;
			}
	}
