/*
 * Newline and single-space strings shared as interface constants.
 */
package com.zaldetra.CheckReq.Data.Common.util;

public interface  StringConstants {
	public static final  String NL = "\n";
	public static final  String SP = " ";
}
