/*
 * Holds one required OS name and minimum version; after the no-argument constructor, Initialise
 * must run before the getters return anything but null.
 */
package com.zaldetra.CheckReq.Data.CommonRunData;

import com.zaldetra.CheckReq.Data.Common.Chk_req_OsVersion;

import org.apache.commons.lang.Validate;

public class ProductOsRequirements
{
	protected String   _osName;
	protected Chk_req_OsVersion  _osVersion;

	public ProductOsRequirements()
	{
	}

	public void Initialise( final String os_name, final String os_version )
	{
	    // Validate.notNull throws IllegalArgumentException, so a null name or version leaves the
	    // fields unset.
	    Validate.notNull( os_name, "ProductOsRequirements:Initialise - os_name is null!" );
	    Validate.notNull( os_version, "ProductOsRequirements:Initialise - os_version  is null!" );
	    
		this._osName    = os_name;
		this._osVersion = new Chk_req_OsVersion( os_version );
	}


	/**
	 * @return the _osName
	 */
	public String get_osName()
	{
		return _osName;
	}

	/**
	 * @return the _osVersion
	 */
	public Chk_req_OsVersion get_osVersion()
	{
		return _osVersion;
	}

}
