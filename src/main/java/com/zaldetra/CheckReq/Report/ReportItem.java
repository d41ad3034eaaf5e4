/*
 * Carries the per-test fields a presenter prints: name, description, exit status, message,
 * recommendation and expected value. Every field starts null and stays null until its setter is
 * called. The text presenter falls back to the name when the description is null or empty, shows a
 * null status as Fail, and skips a null expected value, message or recommendation.
 */
package com.zaldetra.CheckReq.Report;

import com.zaldetra.CheckReq.Data.Common.ExitStatuses;

public class ReportItem {
	private String _testName;
	private String _testDescription;
	private ExitStatuses _testExitStatus;
	private String _testMessage;
	private String _testRecommendation;
	private String _testExpectedValue;
	
	/**
	 * An item left unset presents as a failed test, because a null status is not Success.
	 */
	public ReportItem()
	{
		this._testName = null;
		this._testDescription = null;
		this._testExitStatus = null;
		this._testMessage = null;
		this._testRecommendation = null;
		this._testExpectedValue = null;
	}
	public String get_testName() {
		return _testName;
	}
	public void set_testName(String _testName) {
		this._testName = _testName;
	}
	public String get_testDescription() {
		return _testDescription;
	}
	public void set_testDescription(String _testDescription) {
		this._testDescription = _testDescription;
	}
	public ExitStatuses get_testExitStatus() {
		return _testExitStatus;
	}
	public void set_testExitStatus(ExitStatuses _testExitStatus) {
		this._testExitStatus = _testExitStatus;
	}
	public String get_testMessage() {
		return _testMessage;
	}
	public void set_testMessage(String _testMessage) {
		this._testMessage = _testMessage;
	}
	public String get_testRecommendation() {
		return _testRecommendation;
	}
	public void set_testRecommendation(String _testRecommendation) {
		this._testRecommendation = _testRecommendation;
	}
	public String get_testExpectedValue() {
		return _testExpectedValue;
	}
	public void set_testExpectedValue(String _testExpectedValue) {
		this._testExpectedValue = _testExpectedValue;
	}		
}
