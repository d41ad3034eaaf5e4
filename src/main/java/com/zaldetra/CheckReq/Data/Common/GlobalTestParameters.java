/*
 * Holds one set of test-run settings for the whole process: database type, product name and
 * version, memory model and platform parameters. Initialise stores them in static fields, and
 * static getters read them back. A static initialiser maps short product codes to display names,
 * and adds the AGENT entry only when the IS_SAAS environment variable exists. The object returned
 * by GetInstance holds no state of its own; it only confirms that Initialise has run.
 */
package com.zaldetra.CheckReq.Data.Common;

import com.zaldetra.CheckReq.Data.CommonRunData.Physical_PlatformParams;

import java.util.HashMap;
import java.util.Map;

import javax.management.RuntimeErrorException;

/**
 * All state is static, so the getters work before Initialise and return null until then. Only
 * GetInstance enforces initialisation.
 */
public class GlobalTestParameters {

	protected static final String IS_SAAS = "IS_SAAS";
	protected static DbType _dbType;
	protected static String _productName;
	protected static String _productVersion;
	protected static DbMemoryModel _memoryModel;
	protected static Physical_PlatformParams _platformParams;
	
	static GlobalTestParameters _instance = null;
	
	protected GlobalTestParameters()
	{		
		
	}

	/**
	 * Keyed by the code constants below, public and modifiable by any caller; a lookup of AGENT
	 * returns null when IS_SAAS is unset.
	 */
	public static Map<String, String> LongProductNamesMap = new HashMap<String, String>();
	public static final String AGENT          = "AGENT";
	public static final String ONE            = "ONE";
	public static final String EM             = "EM";
	public static final String CTMS           = "CTMS";
	static {
		     LongProductNamesMap.put(CTMS,           "Control-M/Server");
		     LongProductNamesMap.put(EM,             "Control-M/Enterprise manager");
			 LongProductNamesMap.put(ONE,            "Control-M Suite");
			 // Only the variable's presence matters, not its value, and it is read once, when the
			 // class loads.
			 boolean isSaas = System.getenv(IS_SAAS) != null;
			 if (isSaas) {
				 LongProductNamesMap.put(AGENT,          "Saas Agent");
			 }
	}

	
	/**
	 * Throws until Initialise has been called at least once.
	 */
	public static GlobalTestParameters GetInstance()
	{
		if (_instance==null)
		{		
			Error e = new Error("Attempt to use uninitialised GlobatTestParameters singletone"); 
			// RuntimeErrorException is unchecked, so callers of GetInstance need no throws clause.
			throw new RuntimeErrorException(e);
		}
		
		return _instance;
	}
	
	/**
	 * May be called again. Each call overwrites all five values and keeps the same instance.
	 */
	public static void Initialise(DbType dbType,
			                      String product_name,
			                      String product_version,
			                      DbMemoryModel mem_model,
			                      Physical_PlatformParams platform_params)
	{
		if (_instance==null)
		{		
			_instance = new GlobalTestParameters();
		}
		
		_dbType = dbType;
		_productName = product_name;
		_productVersion = product_version;
		_memoryModel = mem_model;
		_platformParams = platform_params;
	}

	public static DbType get_dbType() {
		return _dbType;
	}

	public static String get_productName() {
		return _productName;
	}

	public static String get_productVersion() {
		return _productVersion;
	}

	public static DbMemoryModel get_memoryModel() {
		return _memoryModel;
	}

	public static Physical_PlatformParams get_platformParams() {
		return _platformParams;
	};
	
}
