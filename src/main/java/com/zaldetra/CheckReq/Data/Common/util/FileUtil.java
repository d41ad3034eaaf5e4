package com.zaldetra.CheckReq.Data.Common.util;

public class FileUtil {

	/**
	 * The directory of the text log, the step log and the report file: the account's home
	 * directory, which always exists.
	 */
	public static String GetUserLogLocation()
	{
		return System.getProperty("user.home");
	}
}
