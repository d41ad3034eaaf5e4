/*
 * Plain holder for one test's description: its name, description, recommendation, expected value,
 * a final exit status and an ordered list of TestParsingDefinition entries. Entries are appended
 * through add_ParsingDefinitionToTestDef. Unlike the command data classes, it does not implement
 * Serializable.
 */
package com.zaldetra.CheckReq.Data.TestsData;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;

import java.util.ArrayList;

public class TestDefinition_Data
	{
		protected String _testName;
		protected String _testDescription;
		protected String _testRecomendation;
		protected String _testExpectedValue;
		/**
		 * Stays null until set_testExitStatus is called; nothing in this class derives it from the
		 * parsing definitions.
		 */
		protected ExitStatuses _testExitStatus;
		/**
		 * The list is created eagerly, so adding never meets a null list. The getter returns this
		 * same live list, so changes callers make to it change this object.
		 */
		protected ArrayList<TestParsingDefinition> _testParsingDefinitions=new ArrayList<TestParsingDefinition>();
		
		public String get_testName()
			{
				return _testName;
			}
		public void set_testName(String testName)
			{
				_testName = testName;
			}
		public String get_testDescription()
			{
				return _testDescription;
			}
		public void set_testDescription(String testDescription)
			{
				_testDescription = testDescription;
			}
		public String get_testRecomendation()
			{
				return _testRecomendation;
			}
		public void set_testRecomendation(String testRecomendation)
			{
				_testRecomendation = testRecomendation;
			}
		public String get_testExpectedValue()
			{
				return _testExpectedValue;
			}
		public void set_testExpectedValue(String testExpectedValue)
			{
				_testExpectedValue = testExpectedValue;
			}
		/**
		 *  Note: WARNING! In case of objects containing parse defs you should read exit 
		 *  status of child elements instead of the root element.
		 */
		public ExitStatuses get_testExitStatus()
			{
				return _testExitStatus;
			}
		public void set_testExitStatus(ExitStatuses testExitStatus)
			{
				_testExitStatus = testExitStatus;
			} 
		public ArrayList<TestParsingDefinition> get_testParsingDefinitions()
			{
				return _testParsingDefinitions;
			} 
		/**
		 * Keeps call order and accepts duplicates and null.
		 */
		public void add_ParsingDefinitionToTestDef(TestParsingDefinition parse_def)
			{
				_testParsingDefinitions.add(parse_def);
			}
	}
