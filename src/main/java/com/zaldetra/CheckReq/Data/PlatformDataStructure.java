/*
 * Describes one platform as an OS type, a version and an optional architecture, compared by value
 * so that lists can reject duplicates.
 */
package com.zaldetra.CheckReq.Data;

import com.zaldetra.CheckReq.Data.Common.Chk_req_OsVersion;
import com.zaldetra.CheckReq.Data.Common.OsTypes;

public class PlatformDataStructure {
	
	public OsTypes _osType;
	public Chk_req_OsVersion _osVersion;
	public String _osArch=null;
	
	public PlatformDataStructure(OsTypes os_type, Chk_req_OsVersion version)
	{
		this._osType = os_type;
		this._osVersion = version;
		this._osArch=null;
	}
	
	public PlatformDataStructure(OsTypes os_type, Chk_req_OsVersion version, String os_arch)
	{
		this._osType = os_type;
		this._osVersion = version;
		this._osArch=os_arch;
	}
	
	/**
	 * A null on either side matches anything, and a stored empty string matches any given arch;
	 * otherwise the strings must be equal, so stored "x86_64" rejects "ppc64".
	 */
	public boolean isOsArchSuitable(String os_arch)
	{
		if (os_arch==null || _osArch==null) return true;
		if ((_osArch.length()!=0) && !os_arch.equals(_osArch)) return false;
		return true;
	}

	/**
	 * Versions compare by their string form; arch matches only when both are null or both are
	 * equal, so "" and null differ here even though both match anything above.
	 */
	@Override
	public boolean equals(Object obj) 
	{
		if (!this.getClass().isInstance(obj)) return false;
		
		PlatformDataStructure pDataStruct = (PlatformDataStructure) obj;
		
		if (pDataStruct._osType != this._osType) return false;
		
		if (!pDataStruct._osVersion.get_stringRepresentation().equals(this._osVersion.get_stringRepresentation())) return false;
		
		if ((pDataStruct._osArch==null && this._osArch != null) ||
			(pDataStruct._osArch!=null && this._osArch == null))
		{
			return false;
		}
			
		if (pDataStruct._osArch!=null && this._osArch != null)
		{
			if (!pDataStruct._osArch.equals(this._osArch)) return false;
		}
		
		return true;
	}
}
