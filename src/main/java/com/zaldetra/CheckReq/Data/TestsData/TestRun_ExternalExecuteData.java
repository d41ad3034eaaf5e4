package com.zaldetra.CheckReq.Data.TestsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is used as the command data for the execution of some external utility.
 */
public class TestRun_ExternalExecuteData extends TestCommandData
	{
		private static final long serialVersionUID = 1L;
		protected TestCommandData _testData;
		protected String _externalCommand;

		/**
		 * Installs the quoting printer, so Report_GetTestParams renders the parameters as one
		 * space-separated line.
		 */
		public TestRun_ExternalExecuteData()
			{
				_listPrinter = new ParamsListPrinter();
			}
		
		/**
		 * The implementation of the list printer that would print the parameters defined in this object. 
		 */
		class ParamsListPrinter implements ListPrinter_Interface
			{
				/**
				 * @param tested_string
				 * @return TRUE in case when the tested string should be quated in the string report that would be 
				 * returned as the parameters list String.
				 */
				protected boolean checkParamStringToBeQuated(String tested_string)
					{
						// Any one of these characters is enough to quote the whole parameter.
						List<String> specialChars = Arrays.asList("%", "{", "}" ,"\\");
						boolean bResult = false;
						for (String specToken : specialChars)
							{
								if (tested_string.contains(specToken))
									{
										bResult = true;
										break;
									}
							}
						return bResult;
					}
				
				/**
				 * A null or empty list gives an empty string, not null. E.g. ["-v", "a%b"] gives
				 * -v "a%b". Quotes already inside a parameter are left as they are.
				 */
				public String GetListAs_String(List<String> listToPrint)
					{
						String resultString = "";
						if ((listToPrint == null) || (listToPrint.isEmpty()))
							{
								return resultString;
							}
						for (String paramStr : listToPrint)
							{
								// In case if the string contains special tokens that may be a cause to parsing problem
								// quate the string results with quotes signs
								if (checkParamStringToBeQuated(paramStr))
									{
										paramStr = "\"" + paramStr + "\"";
									}
								if (resultString.length() > 0)
									{
										resultString += " ";
									}
								resultString += paramStr;
							}
						return resultString;
					}
			} //End of the List printer implementation.

		public TestCommandData get_testData()
			{
				return _testData;
			}

		public void set_testData(TestCommandData testData)
			{
				_testData = testData;
			}

		public String get_externalCommand()
			{
				return _externalCommand;
			}

		public void set_externalCommand(String externalCommand)
			{
				this._externalCommand = externalCommand;
			}

		/**
		 * A single entry holding the external command, or null if it is unset.
		 */
		@Override
		public List<String> GetCommandContent()
			{
				ArrayList<String> commandDataArr = new ArrayList<String>();
				commandDataArr.add(get_externalCommand());
				return commandDataArr;
			}
	}
