/*
 * Operating system families that a platform entry can name.
 */
package com.zaldetra.CheckReq.Data.Common;

public enum OsTypes {
	REDHAT,
	SUSE,
	ORACLE,
	CENTOS,
	UBUNTU,
	AMAZON_1,
	AMAZON_2,
	AMAZON_23,
	DEBIAN,
	ALMA,
	SOLARIS,
	AIX;
}
