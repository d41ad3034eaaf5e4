/*
 * Database memory sizes, small to large, plus a NONE value.
 */
package com.zaldetra.CheckReq.Data.Common;

public enum DbMemoryModel {
	SMALL,
	MEDIUM,
	LARGE,

	NONE
}
