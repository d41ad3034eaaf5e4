/*
 * Keeps one shared pair of platform lists, supported and unsupported, created on the first
 * GetInstance call. Adds go through AddPlatformToList, which skips an entry already present by
 * PlatformDataStructure equality, so no list filled this way holds two equal platforms. The
 * getters return the live lists, and adding through them directly bypasses that check.
 */
package com.zaldetra.CheckReq.Data;

import com.zaldetra.CheckReq.Data.Common.Chk_req_OsVersion;
import com.zaldetra.CheckReq.Data.Common.OsTypes;

import java.util.ArrayList;

public class SupportedPlatformsList {
	
	public static final String SCCS_ID = "@(#) %full_filespec:  SupportedPlatformsList.java#1:java:1 %";	
	
	protected static SupportedPlatformsList _instance = null;
	
	protected ArrayList<PlatformDataStructure> _supportedPlatformsList = 
			                        new ArrayList<PlatformDataStructure>();

	protected ArrayList<PlatformDataStructure> _unSupportedPlatformsList = 
                                    new ArrayList<PlatformDataStructure>();
	
	protected SupportedPlatformsList()
	{
		
	}

	public static SupportedPlatformsList GetInstance()
	{
		if (_instance==null)
		{
			_instance = new SupportedPlatformsList();
		}
		
		return _instance;
	}
	
	public ArrayList<PlatformDataStructure> get_supportedPlatformsList() {
		return _supportedPlatformsList;
	}
	
	public ArrayList<PlatformDataStructure> get_unSupportedPlatformsList() {
		return _unSupportedPlatformsList;
	}
	
	/**
	 * Builds the entry first so that the duplicate check compares type, version string and arch;
	 * repeating the same three arguments leaves the list unchanged.
	 */
	public void AddPlatformToList(ArrayList<PlatformDataStructure> list, OsTypes os_type, Chk_req_OsVersion os_version, String os_arch)
	{
		PlatformDataStructure platformStruct = new PlatformDataStructure(os_type, os_version, os_arch);
		
		if (list.contains(platformStruct)) return;
		
		list.add (platformStruct);
	}

	public void AddPlatformToList(ArrayList<PlatformDataStructure> list, PlatformDataStructure platform_struct)
	{
		if (list.contains(platform_struct)) return;
		list.add(platform_struct);
	}
	
	
	public void AddPlatformToSupportedList(PlatformDataStructure platform_struct)
	{
		AddPlatformToList(_supportedPlatformsList, platform_struct);
	}

	public void AddPlatformToUnSupportedList(PlatformDataStructure platform_struct)
	{
		AddPlatformToList(_unSupportedPlatformsList, platform_struct);
	}



}
