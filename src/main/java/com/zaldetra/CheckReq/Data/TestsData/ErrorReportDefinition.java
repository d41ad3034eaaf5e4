/*
 * Serializable holder that pairs an integer error code with a message and a recommendation text.
 * The setters store values as given, with no checks, and the getters return them unchanged.
 */
package com.zaldetra.CheckReq.Data.TestsData;

import java.io.Serializable;

public class ErrorReportDefinition implements Serializable
	{
		/**
		 * The fields are protected, so code in the same package and subclasses can also set them
		 * directly without the setters.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Definitions of the report definition data
		 */
		protected int _errorCode;
		protected String _message;
		protected String _recommendation;
		
		public int get_errorCode()
			{
				return _errorCode;
			}
		public String get_message()
			{
				return _message;
			}
		public String get_recommendation()
		{
			return _recommendation;
		}
		public void set_errorCode(int errorCode)
			{
				_errorCode = errorCode;
			}
		public void set_message(String message)
			{
				_message = message;
			}
		public void set_recommendation(String recommendation)
		{
			_recommendation = recommendation;
		}
		
	}
