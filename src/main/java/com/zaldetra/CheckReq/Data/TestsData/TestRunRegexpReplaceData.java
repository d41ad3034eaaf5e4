/*
 * Command data for a regexp replacement, holding a pattern and a target string. GetCommandContent
 * reports them as a two-element list with the pattern first.
 */
package com.zaldetra.CheckReq.Data.TestsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that is used to define all data needed for running of the replace regexp command. 
 */
public class TestRunRegexpReplaceData extends TestCommandData
	{
		public static final String SCCS_ID = "@(#) %full_filespec:  TestRunRegexpReplaceData.java#1:java:1 %";
		protected String _regexp;
		protected String _target;

		@Override
		public List<String> GetCommandContent()
			{
				// A new list is built on each call. Any setter not yet called leaves a null entry
				// in its slot, for example [null, null] on a fresh object.
				ArrayList<String>  returnArr = new ArrayList<String>();
				returnArr.add(_regexp);
				returnArr.add(_target);
				return returnArr;
			}
		
		public String get_regexp()
			{
				return _regexp;
			}

		public void set_regexp(String regexp)
			{
				this._regexp = regexp;
			}

		public String get_target()
			{
				return _target;
			}

		public void set_target(String target)
			{
				this._target = target;
			}
		
	}
