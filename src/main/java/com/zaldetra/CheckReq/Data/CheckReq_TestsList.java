/*
 * Keeps one shared, lazily created list of test definitions that callers append to in order and
 * read through the live getter; the static reset puts a fresh empty list on that shared instance,
 * so lists handed out earlier are no longer updated.
 */
package com.zaldetra.CheckReq.Data;

import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;

import java.util.ArrayList;

public class CheckReq_TestsList {

protected static CheckReq_TestsList _instance = null;  
	
	protected ArrayList<TestDefinition_Data> _testsArray;
	
	public static void resetTestsArray() {
		_instance._testsArray = new ArrayList<TestDefinition_Data>();
	}
	
	public static CheckReq_TestsList GetInstance()
	{
		if (_instance==null)
		{
			_instance = new CheckReq_TestsList();
		}
		
		return _instance;
	}
	
	protected CheckReq_TestsList()
	{
		_testsArray = new ArrayList<TestDefinition_Data>();
	}

	public ArrayList<TestDefinition_Data> get_testsArray() {
		return _testsArray;
	}
	
	public void AddTest(TestDefinition_Data tData)
	{
		_testsArray.add(tData);
	}
	
}
