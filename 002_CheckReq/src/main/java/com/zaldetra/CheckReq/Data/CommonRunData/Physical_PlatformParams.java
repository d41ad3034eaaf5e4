package com.zaldetra.CheckReq.Data.CommonRunData;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.Common.Chk_req_OsVersion;
import com.zaldetra.CheckReq.Data.Common.OsTypes;
import com.zaldetra.CheckReq.Data.Common.util.OsVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the detected OS type and version, the account's home directory and user name, and the CPU
 * architecture. The shared instance comes from getInstance().
 */
public class Physical_PlatformParams
{
	protected Chk_req_OsVersion		_osVersion	= null;
	protected String				_accountOwnerUserName;
	protected String				_accountHomeDir;
	protected OsTypes				_osType	= null;
	protected ContextLogger 		_cLoggerLocal;
	protected String				_osArchitecture;

	/**
	 * Sets only the OS type. It skips detection, so the version, account fields, architecture and
	 * logger stay null.
	 */
	public Physical_PlatformParams(OsTypes os_type) 
	{
		_osType = os_type;	
	}

	protected Physical_PlatformParams()
	{
		Initialise();
	}

	public class ReadVersionFileException extends Exception
	{
		private static final long serialVersionUID = 7252180430040459850L;

		public ReadVersionFileException(String message) 
		{
			super(message);
		}
	}

	/**
	 * Reads the whole file, appending "\n" after each line, and returns capture group 1 of the
	 * first match. The pattern must contain a capturing group. MULTILINE makes ^ and $ match at
	 * each line. A read failure is logged and rethrown as ReadVersionFileException.
	 */
	protected String GetOneCapturePatternFromFile(String file_name, String pattern_str) throws ReadVersionFileException
	{
	    String fileContent = null;
	    try	    
	    {
	        StringBuilder stringBuilder = new StringBuilder();
	        FileReader fileReader = new FileReader(file_name);
	        BufferedReader reader = new BufferedReader(fileReader);
	        String line;
	        while ((line = reader.readLine()) != null) 
	        {
	        	stringBuilder.append(line).append("\n");
	        }
	        reader.close();
	        fileContent = stringBuilder.toString();	        
	    } 
	    catch (Exception e) 
	    {
	        _cLoggerLocal.info(null, null, "Error: unable to read from file <" + file_name + "> :" + e.getMessage());
			throw new ReadVersionFileException("Unable to read from file <" + file_name + "> :" + e.getMessage());
	    }
	    
	    if(fileContent != null)
	    {
	        Pattern pattern = Pattern.compile(pattern_str,Pattern.MULTILINE);
		    Matcher matcher = pattern.matcher(fileContent);
	        if (matcher.find()) 
	        {
		    	return matcher.group(1);
	        }
	        else
	        {
				throw new ReadVersionFileException("Wrong content of Version file: <" + file_name + ">\n"
	        		+ "Do not contains \"" + pattern_str + "\" pattern.");
	        }
	    }
	    else
	    {
			throw new ReadVersionFileException("Version file <" + file_name + "> is empty");
	    }
	}
	
	protected String GetOracleLinuxOsVersion() throws ReadVersionFileException
	{
		// Group 1 takes the first run of digits after the name. For example, "Oracle Linux Server
		// release 8.6" gives "8".
		String centosRelRegexp = "Oracle Linux[^0-9]*([0-9]*)[^0-9]*";
		return GetOneCapturePatternFromFile("/etc/oracle-release", centosRelRegexp);
	}

	protected String GetCentOsVersion() throws ReadVersionFileException
	{
		String centosRelRegexp = "CentOS Linux[^0-9]*([0-9]*)[^0-9]*";
		return GetOneCapturePatternFromFile("/etc/centos-release", centosRelRegexp);
	}
	
	protected String GetAlmaVersion() throws ReadVersionFileException
	{
		// For example, "AlmaLinux release 9.2 (Turquoise Kodkod)" gives "9".
		String almaRelRegexp = "AlmaLinux release [^0-9]*([0-9]*)[^0-9]*";
		return GetOneCapturePatternFromFile("/etc/almalinux-release", almaRelRegexp);
	}
	
	/**
	 * Uses /etc/SuSE-release when it exists and otherwise falls back to the os-release file, with
	 * the same pattern.
	 */
	protected String GetSuSeVersion() throws ReadVersionFileException
	{
		String suseRelRegexp = "SUSE Linux[^0-9]*([0-9]*)[^0-9]*";
		if(new File("/etc/SuSE-release").exists())
		{
			return GetOneCapturePatternFromFile("/etc/SuSE-release", suseRelRegexp);
		}
		else
		{
			return GetOneCapturePatternFromFile(OsVersion.OS_RELEASE_PATH, suseRelRegexp);
		}
	}

	protected String GetAmazonVersion() throws ReadVersionFileException
	{
		// Keeps one dotted part. For example, VERSION="2018.03" gives "2018.03" and VERSION="2"
		// gives "2".
		String amazonRelRegexp = "VERSION=\"[^0-9]*([0-9]*\\.*[0-9]*)\"";
		return GetOneCapturePatternFromFile(OsVersion.OS_RELEASE_PATH, amazonRelRegexp);
	}
	
	protected String GetDebianVersion() throws ReadVersionFileException
	{
		// Captures everything between the first quote and the last quote on the line. For example,
		// VERSION_ID="11" gives "11".
		String debianRelRegexp = "VERSION_ID=\"([^\"].*)\".*";
		return GetOneCapturePatternFromFile(OsVersion.OS_RELEASE_PATH, debianRelRegexp);
	}
	
	protected String GetUbuntuVersion() throws ReadVersionFileException
	{
		// Keeps only the major number. For example, DISTRIB_RELEASE=22.04 gives "22".
		String ubuntuRelRegexp = "DISTRIB_RELEASE=([0-9]*)[^0-9]*.*";
		return GetOneCapturePatternFromFile("/etc/lsb-release", ubuntuRelRegexp);
	}

	protected String GetRedHatVersion() throws ReadVersionFileException
	{
		// Captures a single digit, the first digit in the file. For example, "release 8.6" gives
		// "8".
		String redhatRelRegexp = "([0-9])\\.*[0-9]*";
		return GetOneCapturePatternFromFile("/etc/redhat-release", redhatRelRegexp);
	}
	
	/**
	 * Both strings must parse as doubles, otherwise a NumberFormatException is thrown. For
	 * example, "8" against "7.9" gives true.
	 */
	public static boolean isOsVersionAcceptable(String actualVersion, String minimalVersion)
	{
		Double dActualVersionNum = Double.parseDouble(actualVersion);
		Double dMinimalVersionNum = Double.parseDouble(minimalVersion);
		
		return dActualVersionNum >= dMinimalVersionNum;
	}
	
	/**
	 * The first flag that is set wins, so the order of these checks decides the type. CentOS and
	 * Oracle versions are read from /etc/redhat-release. Read failures become RuntimeException.
	 */
	protected void Initialise() 
	{
		try
		{
			// Fetched first because a failed file read logs through this logger.
			_cLoggerLocal = ContextLogger.GetInstance();
			if(OsVersion.IS_CENTOS_LINUX)
			{
				_osType = OsTypes.CENTOS;
				String sOsVer = GetRedHatVersion();
				_osVersion = new Chk_req_OsVersion(sOsVer);
			}
			else if(OsVersion.IS_UBUNTU_LINUX)
			{
				_osType = OsTypes.UBUNTU;
				String sOsVer = GetUbuntuVersion();
				_osVersion = new Chk_req_OsVersion(sOsVer);
			}
			else if (OsVersion.IS_ORACLE_LINUX)
			{
				_osType = OsTypes.ORACLE;
				String sOsVer = GetRedHatVersion();
				_osVersion = new Chk_req_OsVersion(sOsVer);
			}
			else if (OsVersion.IS_DEBIAN_LINUX)
			{
				_osType = OsTypes.DEBIAN;
				String sOsVer = GetDebianVersion();
				_osVersion = new Chk_req_OsVersion(sOsVer);
			}
			else if(OsVersion.IS_REDHAT_LINUX)
			{
				_osType = OsTypes.REDHAT;
				String sOsVer = GetRedHatVersion();
				_osVersion = new Chk_req_OsVersion(sOsVer);
			}
			else if(OsVersion.IS_ALMA_LINUX)
			{
				_osType = OsTypes.ALMA;
				String sOsVer = GetAlmaVersion();
				_osVersion = new Chk_req_OsVersion(sOsVer);
			}
			else if(OsVersion.IS_SUSE_LINUX)
			{
				_osType = OsTypes.SUSE;
				String sOsVer = GetSuSeVersion();
				_osVersion = new Chk_req_OsVersion(sOsVer);
			}
			else if(OsVersion.IS_AMAZON_LINUX_1)
			{
				_osType = OsTypes.AMAZON_1;
				String sOsVer = GetAmazonVersion();
				_osVersion = new Chk_req_OsVersion(sOsVer);
			}
			else if(OsVersion.IS_AMAZON_LINUX_2)
			{
				_osType = OsTypes.AMAZON_2;
				String sOsVer = GetAmazonVersion();
				_osVersion = new Chk_req_OsVersion(sOsVer);
			}
			else if(OsVersion.IS_AMAZON_LINUX_23)
			{
				_osType = OsTypes.AMAZON_23;
				String sOsVer = GetAmazonVersion();
				_osVersion = new Chk_req_OsVersion(sOsVer);
			}
			else if (OsVersion.IS_SUNOS)
			{
				// Solaris and AIX read no file. Their version is filled from OsVersion.OS_VERSION
				// below.
				_osType = OsTypes.SOLARIS;
			}
			else if (OsVersion.IS_AIX)
			{
				_osType = OsTypes.AIX;
			}
			else
			{
				RuntimeException ex = new RuntimeException("Unsupported platform - " + OsVersion.OS_ARCH);
				throw ex;
			}
		}
		catch(ReadVersionFileException rve)
		{
			RuntimeException ex = new RuntimeException("Failed to detect platform:\n" + rve.getMessage());
			throw ex;
		}
		
		// Only reached with a null version for Solaris and AIX.
		if(_osVersion == null)
		{
			_osVersion = new Chk_req_OsVersion(OsVersion.OS_VERSION);
		}
		_accountHomeDir = System.getProperty("user.home");
		_accountOwnerUserName = System.getProperty("user.name");
		_osArchitecture = OsVersion.OS_ARCH;
	}

	private static Physical_PlatformParams _instance = null;
	
	/**
	 * Detection runs once, on the first call. Every later call returns that same object, including
	 * any changes made through the setters.
	 */
	public static Physical_PlatformParams getInstance() 
	{
		if (_instance == null)
		{
			_instance = new Physical_PlatformParams();
		}
		return _instance;
	}
	
    public Chk_req_OsVersion get_osVersion()
	{
		return _osVersion;
	}

	public String get_accountOwnerUserName() 
	{
		return _accountOwnerUserName;
	}

	public String get_accountHomeDir() 
	{
		return _accountHomeDir;
	}
	
	public void set_osVersion(Chk_req_OsVersion _osVersion)
	{
		this._osVersion = _osVersion;
	}

	public void set_accountOwnerUserName(String _accountOwnerUserName)
	{
		this._accountOwnerUserName = _accountOwnerUserName;
	}

	public void set_accountHomeDir(String _accountHomeDir) 
	{
		this._accountHomeDir = _accountHomeDir;
	}
	
	public OsTypes get_osType() 
	{
		return _osType;
	}

	public void set_osType(OsTypes _osType) 
	{
		this._osType = _osType;
	}

	public String get_osArchitecture() {
		return _osArchitecture;
	}

	public void set_osArchitecture(String _osArchitecture) 
	{
		this._osArchitecture = _osArchitecture;
	}
}
