/*
 * Database kinds ORACLE and PostgreSQL, plus a NONE value.
 */
package com.zaldetra.CheckReq.Data.Common;

public enum DbType {
	ORACLE,
	PostgreSQL,
	
	NONE
};
