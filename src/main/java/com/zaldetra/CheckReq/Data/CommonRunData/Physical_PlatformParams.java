/*
 * Works out which operating system the program runs on, its version, the account user name, home
 * directory and architecture, and keeps them in one shared object created on first use by
 * getInstance. Initialise tests the OsVersion flags in a fixed order, and the first one that is
 * true sets the OS type and reads the version from a release file through
 * GetOneCapturePatternFromFile. That helper reads the whole file and returns the first capture
 * group of a multiline regex. Solaris and AIX take the version reported by Java instead, and read
 * failures or an unknown platform end construction with a RuntimeException.
 */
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

public class Physical_PlatformParams
{
	
	protected OsTypes         _osType = null; 
	protected Chk_req_OsVersion        _osVersion = null;
	protected String           _accountOwnerUserName;
	protected String           _accountHomeDir;
	/**
	 * Assigned at the start of Initialise, before any release file is read, because the
	 * read-failure path in GetOneCapturePatternFromFile logs through it.
	 */
	protected ContextLogger    _cLoggerLocal;
	protected String           _osArchitecture;

	//---- SINGLETON PARAMETER -----
	private static Physical_PlatformParams _instance = null;
	//-----------------------------------------
	
	public Physical_PlatformParams( OsTypes os_type )
	{
		// Sets only the type and runs no detection, so version, account fields and architecture
		// stay null until their setters are called.
		_osType = os_type;
	}
	
	protected Physical_PlatformParams()
	{
		// Full detection runs here; getInstance uses this constructor.
		Initialise();
	}
	
	/**
	 * A non-static inner class, so each instance is tied to an enclosing Physical_PlatformParams;
	 * Initialise catches it and rethrows it as a RuntimeException.
	 */
	public class ReadVersionFileException extends Exception
	{
		private static final long serialVersionUID = 7252180430040459850L;

		public ReadVersionFileException(String message)
		   {
		       super(message);
		   }
	}
	
    /**
     * The pattern must contain at least one capture group, since group 1 is returned; MULTILINE
     * makes ^ and $ match at each line of the file.
     */
    protected String GetOneCapturePatternFromFile(String file_name, String pattern_str) throws ReadVersionFileException
    {
        String fileContent = null;
        try
        {
            StringBuilder sb = new StringBuilder();
            FileReader reader = new FileReader(file_name);        
            BufferedReader bReader = new BufferedReader(reader );
            String line;
            while ((line = bReader.readLine()) != null)
            {
                // Putting back the newline that readLine strips keeps lines apart, so text from
                // two lines never runs together into one match.
                sb.append(line).append("\n");
            }
            bReader.close();
            fileContent = sb.toString();
        }
        catch (Exception e)
        {
        	// Any read error, such as a missing or unreadable file, is logged and rethrown with
        	// the file name in the message.
        	_cLoggerLocal.info( null, null, "Error: unable to read from file <" + file_name + "> :"+e.getMessage());
            throw new ReadVersionFileException("Unable to read from file <" + file_name + "> :"+e.getMessage());
        }
        if (fileContent != null)
        {
            Pattern pattern = Pattern.compile(pattern_str,Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(fileContent);        
                        
            // find accepts a match anywhere in the content, not just across the whole text.
            if (matcher.find())
            {      
                // Can be an empty string, because [0-9]* also matches zero digits.
                return(matcher.group(1));                
            }
            else
            {
            	// File was read, but the pattern was not found
            	throw new ReadVersionFileException("Wrong content of Version file: <" + file_name + ">\n" +
            			"Do not contains \"" + pattern_str + "\" pattern.");
            }
        }
        else
        {
        	throw new ReadVersionFileException("Version file <" + file_name + "> is empty");
        }                
        
    }

	protected String GetOracleLinuxOsVersion() throws ReadVersionFileException
	{
		// "Oracle Linux Server release 8.6": [^0-9]* consumes " Server release " and the group
		// captures "8".
		String oracleRelRegexp = "Oracle Linux[^0-9]*([0-9]*)[^0-9]*";
	    return(GetOneCapturePatternFromFile( "/etc/oracle-release", oracleRelRegexp ));
	}

	protected String GetCentOsVersion() throws ReadVersionFileException
	{
		String centosRelRegexp = "CentOS Linux[^0-9]*([0-9]*)[^0-9]*";
	    return(GetOneCapturePatternFromFile( "/etc/centos-release", centosRelRegexp ));
	}

	protected String GetAlmaVersion() throws ReadVersionFileException
	{
	    // "AlmaLinux release 9.2 (Turquoise Kodkod)" yields "9".
	    String almaRelRegexp = "AlmaLinux release [^0-9]*([0-9]*)[^0-9]*";
	    return(GetOneCapturePatternFromFile( "/etc/almalinux-release", almaRelRegexp ));
	}
	
	protected String GetSuSeVersion() throws ReadVersionFileException
	{
	    String suseRelRegexp = "SUSE Linux[^0-9]*([0-9]*)[^0-9]*";
	    // The SuSE-release file is preferred when present; otherwise the same regex is applied to
	    // OsVersion.OS_RELEASE_PATH.
	    if ( new File("/etc/SuSE-release").exists() )
	    {
	    	return(GetOneCapturePatternFromFile( "/etc/SuSE-release", suseRelRegexp )); 
	    }
	    else
	    {
	    	return(GetOneCapturePatternFromFile( OsVersion.OS_RELEASE_PATH, suseRelRegexp )); 
	    }
	}

	protected String GetAmazonVersion() throws ReadVersionFileException
	{
	    // Unlike the other patterns this keeps a dotted part: VERSION="2018.03" yields "2018.03",
	    // and VERSION="2" yields "2".
	    String amazonRelRegexp = "VERSION=\"[^0-9]*([0-9]*\\.*[0-9]*)\"";
	    return(GetOneCapturePatternFromFile( OsVersion.OS_RELEASE_PATH, amazonRelRegexp )); 
	}

	protected String GetDebianVersion() throws ReadVersionFileException
	{
	    // VERSION_ID="12" yields "12".
	    String debianRelRegexp = "VERSION_ID=\"([^\"].*)\".*";
	    return(GetOneCapturePatternFromFile( OsVersion.OS_RELEASE_PATH, debianRelRegexp )); 
	}

	
	protected String GetUbuntuVersion() throws ReadVersionFileException
	{
	    // DISTRIB_RELEASE=22.04 yields "22", because the group stops at the dot.
	    String ubuntuRelRegexp = "DISTRIB_RELEASE=([0-9]*)[^0-9]*.*";
	    return(GetOneCapturePatternFromFile( "/etc/lsb-release", ubuntuRelRegexp )); 
	}
	
	protected String GetRedHatVersion() throws ReadVersionFileException
	{
	    // No leading text is required, so the first digit anywhere in the file is captured; "Red
	    // Hat Enterprise Linux release 8.7 (Ootpa)" yields "8". CentOS, Oracle and Red Hat all go
	    // through this method.
	    String redhatRelRegexp = "([0-9])\\.*[0-9]*";
	    return(GetOneCapturePatternFromFile( "/etc/redhat-release", redhatRelRegexp )); 
	}
	
	/**
	 * Method return: true if actualVersion >= minimalVersion
	 * @param actualVersion
	 * @param minimalVersion
	 * @return
	 */
	public static boolean isOsVersionAcceptable(String actualVersion, String minimalVersion)
	{
		Double dActualVersionNum, dMinimalVersionNum;
		// Both strings are compared as numbers: "7.9" against "7" gives true; an empty or
		// non-numeric string makes parseDouble throw NumberFormatException.
		dActualVersionNum = Double.parseDouble(actualVersion);
		dMinimalVersionNum = Double.parseDouble(minimalVersion);
		return(dActualVersionNum>=dMinimalVersionNum);
	}

	protected void Initialise()
	{
		try
		{
			_cLoggerLocal = ContextLogger.GetInstance();
			// The first flag that is true wins, so CentOS and Oracle are tested before the generic
			// Red Hat branch.
			if( OsVersion.IS_CENTOS_LINUX) 
			{
				_osType = OsTypes.CENTOS;
				_osVersion = new Chk_req_OsVersion( GetRedHatVersion() );
			}
			else if(OsVersion.IS_UBUNTU_LINUX) 
			{
				_osType = OsTypes.UBUNTU;
				_osVersion = new Chk_req_OsVersion( GetUbuntuVersion() );
			}
			else if (OsVersion.IS_ORACLE_LINUX)
			{
				_osType = OsTypes.ORACLE;
				_osVersion = new Chk_req_OsVersion( GetRedHatVersion() );
			}
			else if(OsVersion.IS_DEBIAN_LINUX) 
			{
				_osType = OsTypes.DEBIAN;
				_osVersion = new Chk_req_OsVersion( GetDebianVersion() );
			}
			else if(OsVersion.IS_REDHAT_LINUX) 
			{
				_osType = OsTypes.REDHAT;
				_osVersion = new Chk_req_OsVersion( GetRedHatVersion() );
			}
			else if(OsVersion.IS_ALMA_LINUX) 
			{
				_osType = OsTypes.ALMA;
				_osVersion = new Chk_req_OsVersion( GetAlmaVersion() );
			}
			else if(OsVersion.IS_SUSE_LINUX) 
			{
				_osType = OsTypes.SUSE;
				_osVersion = new Chk_req_OsVersion( GetSuSeVersion() );
			}
			else if(OsVersion.IS_AMAZON_LINUX_1) 
			{
				_osType = OsTypes.AMAZON_1;
				_osVersion = new Chk_req_OsVersion( GetAmazonVersion() );
			}
            else if(OsVersion.IS_AMAZON_LINUX_2) 
            {
                _osType = OsTypes.AMAZON_2;
                _osVersion = new Chk_req_OsVersion( GetAmazonVersion() );
            }
            else if(OsVersion.IS_AMAZON_LINUX_23) 
            {
                _osType = OsTypes.AMAZON_23;
                _osVersion = new Chk_req_OsVersion( GetAmazonVersion() );
            }
			else if(OsVersion.IS_SUNOS) 
			{
				// No version is read here; the null version is filled in after the try block.
				_osType = OsTypes.SOLARIS;
				// Version is taken from the JVM below
			} 
			else if(OsVersion.IS_AIX) 
			{
				_osType = OsTypes.AIX;
				// Version is taken from the JVM below
			}
			else 
			{
				// Any other platform stops construction, so getInstance leaves _instance null and
				// tries detection again on its next call.
				throw new RuntimeException("Unsupported platform - " + OsVersion.OS_ARCH);
			}
			
		} 
		catch (ReadVersionFileException rve)
		{
			// Turns the checked read failure into an unchecked one that keeps the file-level
			// message.
			throw new RuntimeException( "Failed to detect platform:\n"+rve.getMessage() );
			
		}
		// Every Linux branch assigns a version or throws, so only the Solaris and AIX paths reach
		// this fallback.
		if( null == _osVersion )
		{
			// Fall back to the OS version reported by Java
			_osVersion = new Chk_req_OsVersion( OsVersion.OS_VERSION );
		}
		
	    // Store account owner name and home dir		
		_accountHomeDir = System.getProperty("user.home");
		// Both values come from JVM system properties, not from the OS detection above.
		_accountOwnerUserName = System.getProperty("user.name");
		_osArchitecture = OsVersion.OS_ARCH;
	}


	/* ================= START Singleton pattern ============== */	
    public static Physical_PlatformParams getInstance()
    {
        // Once construction succeeds, later calls return the same object, so the setters below
        // change what every caller sees.
        if (_instance == null)
        {
            _instance = new Physical_PlatformParams();
        }
        return _instance;
    }
	/* ================= END Singleton pattern ================ */

	/**
	 * @return the _osVersion
	 */
	public Chk_req_OsVersion get_osVersion()
	{
		return _osVersion;
	}

	/**
	 * @return the _accountOwnerUserName
	 */
	public String get_accountOwnerUserName()
	{
		return _accountOwnerUserName;
	}

	/**
	 * @return the _accountHomeDir
	 */
	public String get_accountHomeDir()
	{
		return _accountHomeDir;
	}

	/**
	 * @param _osVersion the _osVersion to set
	 */
	public void set_osVersion(Chk_req_OsVersion _osVersion)
	{
		// Replaces the detected version for every holder of the shared instance.
		this._osVersion = _osVersion;
	}

	/**
	 * @param _accountOwnerUserName the _accountOwnerUserName to set
	 */
	public void set_accountOwnerUserName(String _accountOwnerUserName)
	{
		this._accountOwnerUserName = _accountOwnerUserName;
	}

	/**
	 * @param _accountHomeDir the _accountHomeDir to set
	 */
	public void set_accountHomeDir(String _accountHomeDir)
	{
		this._accountHomeDir = _accountHomeDir;
	}

	/**
	 * @return the _osType
	 */
	public OsTypes get_osType()
	{
		return _osType;
	}

	/**
	 * @param _osType the _osType to set
	 */
	public void set_osType(OsTypes _osType)
	{
		// Changing the type does not re-read the version, so type and version can disagree after
		// this call.
		this._osType = _osType;
	}

	/**
	 * @return the _osArchitecture
	 */
	public String get_osArchitecture()
	{
		return _osArchitecture;
	}

	/**
	 * @param _osArchitecture the _osArchitecture to set
	 */
	public void set_osArchitecture(String _osArchitecture)
	{
		// Overrides the value taken from OsVersion.OS_ARCH in Initialise.
		this._osArchitecture = _osArchitecture;
	}
	

}
