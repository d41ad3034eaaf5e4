package com.zaldetra.CheckReq.Data.TestsData;

import java.util.List;

/**
 * The definition of the interface for printing of lists. The interface is used to render list of parsing data from the
 * test definition container 
 */
public interface ListPrinter_Interface
	{
		/**
		 * Implementations may return null or an empty string when there is nothing to print; the
		 * printers shown here do both.
		 */
		abstract String GetListAs_String(List<String> list);
	}
