/*
 * Holds one shared name-to-value table of variables and substitutes them into parameter strings,
 * where a variable is written as its name in square brackets. The list and map helpers rewrite
 * each element in place through the single-string substitution.
 */
package com.zaldetra.CheckReq.Data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckReq_Variables {

public static final String SCCS_ID = "@(#) %full_filespec:  CheckReq_Variables.java#1:java:1 %";	
	
	protected HashMap<String, String> _variables = new HashMap<String, String>();
	protected static CheckReq_Variables _instance = null; 
	
	public static CheckReq_Variables GetInstance()
	{
		if (_instance==null)
		{
			_instance = new CheckReq_Variables();
		}
		
		return _instance;
	}
	
	protected CheckReq_Variables()
	{
		
	}
	
	
	public String get_variable(String variable_name)
	{
		if (_variables==null) return null;
		return _variables.get(variable_name);
	}
	
	public void set_variable(String variable_name, String variable_value)
	{
		_variables.put(variable_name, variable_value);
	}
	
	/**
	 * Only the first variable whose placeholder occurs is substituted, though every occurrence of
	 * that one is replaced; HashMap key order decides which one wins, so "[A]/[B]" keeps one
	 * placeholder. With HOME set to /opt, "[HOME]/bin" becomes "/opt/bin".
	 */
	public String UpdateParamByVariables(String parameter)
	{
		String finalValue = parameter;
		
		for (String varName : _variables.keySet()) {
			String varPlaceHolder = "[" + varName + "]";
			if (parameter.contains(varPlaceHolder)) {
				finalValue = parameter.replace(varPlaceHolder, _variables.get(varName));
				break;
			}
		}
		
		return finalValue;
	}
	
	public void UpdateListByVariables(List<String> parameters)
	{
		if (parameters==null) return;
		
		for (int idx=0; idx<parameters.size(); idx++)
		{
			String sourceValue = parameters.get(idx);
			parameters.set(idx, UpdateParamByVariables(sourceValue));
		}
	}
	
	public void UpdateMapByVariables(Map<String,String> named_parameters)
	{
		if (named_parameters==null) return;
		
		Set<String> keys = named_parameters.keySet();
		for(String paramName: keys)
		{			
			String sourceValue = named_parameters.get(paramName);
			named_parameters.put(paramName, UpdateParamByVariables(sourceValue));
		}
	}
}
