package com.zaldetra.CheckReq.Data.TestsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that describe the command that sends all the command arguments to the concrete implementation. If the 
 * list _dynamicallyDefinedCommandData is not empty then it is returned as the command content instead of the
 * implementation class name.
 */
public class TestRun_ConcreteImplementationData extends TestCommandData
	{
		private static final long serialVersionUID = 1L;
		protected TestCommandData _testData;
		protected String _implementationClassName;
		protected ArrayList<String> _dynamicallyDefinedCommandData = new ArrayList<String>();
		
		public TestCommandData get_testData()
			{
				return _testData;
			}
		public String get_implementationClassName()
			{
				return _implementationClassName;
			}
		public void set_testData(TestCommandData testData)
			{
				_testData = testData;
			}
		public void set_implementationClassName(String implementationClassName)
			{
				_implementationClassName = implementationClassName;
			}
		/**
		 * A non-empty dynamic list takes precedence and is returned as the list itself, so callers
		 * can change it. Otherwise a new one-entry list holds the class name, which may be null.
		 */
		@Override
		public List<String> GetCommandContent()
			{
				//If we have list of dynamic data that we already set (during the test) we return the content of the
				//dynamic data list otherwise the loading list will be created to be that of the default class name.
				if ((_dynamicallyDefinedCommandData != null) && (_dynamicallyDefinedCommandData.size() > 0))
					{
						return this._dynamicallyDefinedCommandData;
					}
				ArrayList<String> commandDataArr = new ArrayList<String>();
				commandDataArr.add(get_implementationClassName());
				return commandDataArr;
			}
		/**
		 * @return The pointer to the dynamic defined command data member member.
		 */
		public ArrayList<String> get_dynamicallyDefinedCommandData()
			{
				return _dynamicallyDefinedCommandData;
			}
		/**
		 * Empty the list of dynamic command data.
		 */
		public void reset_dynamicallyDefinedCommandData()
			{
				// An empty list is left alone. After clearing, GetCommandContent falls back to the
				// implementation class name.
				if ((_dynamicallyDefinedCommandData != null) && (!_dynamicallyDefinedCommandData.isEmpty()))
					{
						this._dynamicallyDefinedCommandData.clear();
					}
			}
		/**
		 * Add string to the list of dynamically defined command strings.
		 * 
		 * @param memeber - the new string to be added to the dynamic definitions string.
		 */
		public void addStringMemeber_to_dynamicallyDefinedCommandData(String memeber)
			{
				// Entries keep insertion order and become the command content as soon as the list
				// is non-empty.
				this._dynamicallyDefinedCommandData.add(memeber);
			}
	}
