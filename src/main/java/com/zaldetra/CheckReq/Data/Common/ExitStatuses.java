/*
 * Three outcome values: success, error or warning.
 */
package com.zaldetra.CheckReq.Data.Common;

public enum ExitStatuses {
	Success,
	Error,  
	Warning   
}
