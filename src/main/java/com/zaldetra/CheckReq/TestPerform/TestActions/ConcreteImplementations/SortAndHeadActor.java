/*
 * Sorts the lines of a text input and keeps only the first N of them, producing newline-terminated
 * output. SetTestCommandData reads the named parameters into fields. PerformParse then splits the
 * input into lines and sorts either whole lines or one delimited column. It truncates the result
 * to head_lines and appends it to _output, which GetParseOutput returns. SetTestCommandData must
 * run first, because it sets the required sort order that the sort switch reads.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.TestsData.TestCommandData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SortAndHeadActor extends TestDataContainerAbstract{
	public static final String SCCS_ID = "@(#) %full_filespec:  SortAndHeadActor.java#3:java:1 %";
	
	/**
	 * Constant names are the accepted parameter values; valueOf matches them case-sensitively, so
	 * "ASC" is rejected.
	 */
	enum SortOrder {asc,desc};
	enum SortType  {string,numerical};
	
	//constants 
	protected static String SORT_TYPE_PARAM_NAME = "sort_type";
	protected static String FIELDS_SEPARATOR_PARAM_NAME = "separator";
	protected static String FIELD_NUMBER_PARAM_NAME = "filed_number";
	protected static String SORT_ORDER_PARAM_NAME = "sort_order";
	protected static String HEAD_LINES_PARAM_NAME = "head_lines";
	
	protected int MAX_HEAD_LINES = 1000000;
	
	//output specific 
	int _numofHeadLines = MAX_HEAD_LINES;
	protected String _input;
	
	//parameters
	protected String  _separator = null;
	/**
	 * Field numbers are 1-based; 0 makes PerformParse sort whole lines instead of a column.
	 */
	protected int _fieldNumber = 0;//indication no filed number
	
	protected String _output = "";
	
	SortOrder _sortOrder;
	SortType _sort_Type = null; //no sort for special separator
	
	//support tools
	protected ContextLogger _cLogger;
	
	public SortAndHeadActor()
	{
		_cLogger = ContextLogger.GetInstance();
	}
	
	@Override
	public void SetTestCommandData(TestCommandData cmdData)
	{
		super.SetTestCommandData(cmdData);
		Map<String, String> namedParams = _tCommandData.get_namedTestParams();
		if(namedParams == null){
			_cLogger.info(null, null, "SortAndHeadActor: null namedParams map");	
			throw new RuntimeException("SortAndHeadActor: null named parameters map");
		}
		
		// Only sort_order is mandatory. The other parameters keep their field defaults when
		// absent, but any present value that fails to parse is logged and rethrown as
		// RuntimeException.
		String sSortOrderParamValue = namedParams.get(SORT_ORDER_PARAM_NAME);
		
		if(sSortOrderParamValue == null)
		{
			_cLogger.info(null, null, "SortAndHeadActor: no sort_order parameters passed");
			throw new RuntimeException("SortAndHeadActor: no sort_order parameters passed");
		}
		try{
			_sortOrder = SortOrder.valueOf(sSortOrderParamValue);
		}catch(Exception e){
			String message ="SortAndHeadActor: wrong "+SORT_ORDER_PARAM_NAME+" parameter \n"+e.getMessage();
			_cLogger.info(null, null, message);
			throw new RuntimeException(message); 
		}

		String sHeadLines = namedParams.get(HEAD_LINES_PARAM_NAME);
		if(sHeadLines != null){
			try{
				_numofHeadLines = Integer.parseInt(sHeadLines);
			}catch(NumberFormatException e){
				String message ="SortAndHeadActor: wrong "+HEAD_LINES_PARAM_NAME+" parameter \n"+e.getMessage();
				_cLogger.info(null, null, message);
				throw new RuntimeException(message); 
			}
		}
			
		// String.split treats this value as a regular expression, so characters such as "|" or "."
		// need escaping in the parameter.
		_separator = namedParams.get(FIELDS_SEPARATOR_PARAM_NAME);
		String sFieldNumber = namedParams.get(FIELD_NUMBER_PARAM_NAME);
		if(sFieldNumber != null){
			try{
				_fieldNumber = Integer.parseInt(sFieldNumber);
			}catch(NumberFormatException e)
			{
				String message ="SortAndHeadActor: wrong "+FIELD_NUMBER_PARAM_NAME+" parameter \n"+e.getMessage();
				_cLogger.info(null, null, message);
				throw new RuntimeException(message); 
			}
		}
	
		String sSortTypeParamValue = namedParams.get(SORT_TYPE_PARAM_NAME);
		
		if(sSortTypeParamValue != null){
			try{
				_sort_Type = SortType.valueOf(sSortTypeParamValue);
			}catch(Exception e){
				String message ="SortAndHeadActor: wrong "+SORT_TYPE_PARAM_NAME+" parameter \n"+e.getMessage();
				_cLogger.info(null, null, message);
				throw new RuntimeException(message); 
			}
		}
		
	}
	
	/**
	 * Splits each line on the separator and compares field _fieldNumber as text or as an int.
	 * Example with separator "," and field 2, comparing "a,10" and "b,9": string type puts "a,10"
	 * first ascending because "1" < "9". Numerical type puts "b,9" first because 9 < 10.
	 */
	class StringsByColumnComperator implements Comparator<String>{
		
		private	String getToken(String str, String separator , int fieldNumber ) 
		{
			String[] strArr = str.split(_separator);
			if (strArr == null)
			{
				String message = "getToken: failed split "+str+" by "+separator;
				_cLogger.info(null, null, message);
				throw new RuntimeException(message);
			}
			if(strArr.length < fieldNumber)
			{
				String message = "getToken: failed split "+str+" by "+separator;
				_cLogger.info(null, null, message);
				throw new RuntimeException(message);
			}
			return strArr[fieldNumber-1];
		}
		
		@Override
		public int compare(String str1, String str2) {
			int returnValue = 0;
		
			String tokenFromStr1 = getToken(str1, _separator, _fieldNumber);
			String tokenFromStr2 = getToken(str2, _separator, _fieldNumber);
			if (_sort_Type== SortType.string)
			{
				returnValue = tokenFromStr1.compareTo(tokenFromStr2);
			}else{//numerical
				// A token that is not a plain int makes parseInt throw NumberFormatException,
				// which aborts the whole sort.
				int intTokenFromStr1Value = Integer.parseInt(tokenFromStr1);
				int intTokenFromStr2Value = Integer.parseInt(tokenFromStr2);
				returnValue = Integer.compare(intTokenFromStr1Value, intTokenFromStr2Value);
			}
			
			if(_sortOrder == SortOrder.desc){
				returnValue = -1 * returnValue;
			}
			
			return returnValue;
		}
		
	}
	
	
	public 	int PerformParse(String test_input, HashMap<String, String> named_testParams, 
										ArrayList<String> test_params)
	{
		/*
		 * sort_type="string|numerical"
		 * separator="regular expression"
		 * filed_number="number"
		 * sort_order="asc|desc"
		 * head_lines="number"
		 */
		
		if(test_input == null){
			_cLogger.info(null, null, "SortAndHeadActor: null input");	
			return 0;
		}
		// String.split drops trailing empty strings, so a final line separator adds no empty line.
		String[] arrStrsToParse = test_input.split(System.getProperty("line.separator"));
		for (String str : arrStrsToParse) {
			str=str.replace("\r","").replace("\n","");
			_cLogger.info(null, null, "SortAndHeadActor:PerformParse test_input"+str);
		}
		
		
		//start corpus of function
		if(_sort_Type == null || _separator == null || _fieldNumber == 0)
		{//sort by default string sort type
			// Column sorting needs sort_type, separator and filed_number; if any is missing, whole
			// lines are sorted by natural string order.
			switch (_sortOrder){
			case asc:
				Arrays.sort(arrStrsToParse);
				break;
			case desc:
				Arrays.sort(arrStrsToParse,Collections.reverseOrder());
				break;
			}//switch
		}else{
			ArrayList<String> listToSort = new ArrayList<String>(Arrays.asList(arrStrsToParse));
			// Collections.sort is stable, so lines with equal keys keep their input order.
			Collections.sort(listToSort, new StringsByColumnComperator());
			// The list has the same length as the array, so toArray fills and returns that same
			// array.
			arrStrsToParse=listToSort.toArray(arrStrsToParse);
		}
		//end corpus of function
		
		String[] finalArrayStrings;
		
		// MAX_HEAD_LINES acts as "no limit". Example: head_lines=3 with 5 sorted lines keeps 3;
		// head_lines=10 keeps all 5 through Math.min.
		if(_numofHeadLines == MAX_HEAD_LINES) //no limitation
		{
			finalArrayStrings = arrStrsToParse;
		}
		else
		{
			finalArrayStrings = Arrays.copyOf(arrStrsToParse,Math.min(_numofHeadLines, arrStrsToParse.length));
		}
		
		for(int idx =0; idx < finalArrayStrings.length; idx ++)
		{
			// Each kept line gets a trailing "\n" and is appended to whatever _output already
			// holds from earlier calls.
			_output = _output.concat(finalArrayStrings[idx]).concat("\n");
		}
		
		
		_cLogger.info(null, null, "SortAndHeadActor:PerformParse: test_output"+_output);
		return 0;
	}
	
	public 	String GetParseOutput()
	{
		return _output;
	}

}
