/*
 * Wraps an operating system version string, which PlatformDataStructure equality compares and
 * toString returns unchanged.
 */
package com.zaldetra.CheckReq.Data.Common;

public class Chk_req_OsVersion {

protected String _stringRepresentation;

public String get_stringRepresentation() {
	return _stringRepresentation;
}


@Override
public String toString() {
	return _stringRepresentation;
}


public Chk_req_OsVersion(String _stringRepresentation) {
	this._stringRepresentation = _stringRepresentation;
}

	
}
