package com.zaldetra.CheckReq.Data.Common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

/**
 * What the JVM and the release files tell of the host OS, read once when the class loads. The
 * Linux flags are false unless os.name is "Linux"; each is true on its own distribution, judged
 * from the release file that Physical_PlatformParams reads its version from.
 */
public class OsVersion {

	public static final String OS_ARCH = System.getProperty("os.arch");
	public static final String OS_VERSION = System.getProperty("os.version");
	public static final String OS_RELEASE_PATH = "/etc/os-release";

	private static final String OS_NAME = System.getProperty("os.name");
	private static final boolean IS_LINUX = "Linux".equals(OS_NAME);
	private static final String OS_RELEASE = ReadReleaseFile(OS_RELEASE_PATH);

	public static final boolean IS_CENTOS_LINUX = IS_LINUX && new File("/etc/centos-release").exists();
	public static final boolean IS_UBUNTU_LINUX = IS_LINUX && HasLine(ReadReleaseFile("/etc/lsb-release"), "DISTRIB_ID=\"?Ubuntu\"?");
	public static final boolean IS_ORACLE_LINUX = IS_LINUX && new File("/etc/oracle-release").exists();
	public static final boolean IS_DEBIAN_LINUX = IS_LINUX && HasLine(OS_RELEASE, "ID=\"?debian\"?");
	// CentOS, Oracle and Alma ship /etc/redhat-release too, so its text must name Red Hat.
	public static final boolean IS_REDHAT_LINUX = IS_LINUX && ReadReleaseFile("/etc/redhat-release").contains("Red Hat");
	public static final boolean IS_ALMA_LINUX = IS_LINUX && new File("/etc/almalinux-release").exists();
	public static final boolean IS_SUSE_LINUX = IS_LINUX && (new File("/etc/SuSE-release").exists() || OS_RELEASE.contains("SUSE Linux"));

	private static final boolean IS_AMAZON_LINUX = IS_LINUX && HasLine(OS_RELEASE, "ID=\"?amzn\"?");
	public static final boolean IS_AMAZON_LINUX_2 = IS_AMAZON_LINUX && HasLine(OS_RELEASE, "VERSION_ID=\"?2\"?");
	public static final boolean IS_AMAZON_LINUX_23 = IS_AMAZON_LINUX && HasLine(OS_RELEASE, "VERSION_ID=\"?2023\"?");
	public static final boolean IS_AMAZON_LINUX_1 = IS_AMAZON_LINUX && !IS_AMAZON_LINUX_2 && !IS_AMAZON_LINUX_23;

	public static final boolean IS_SUNOS = "SunOS".equals(OS_NAME);
	public static final boolean IS_AIX = "AIX".equals(OS_NAME);

	/**
	 * A missing or unreadable file reads as "".
	 */
	private static String ReadReleaseFile(String path)
	{
		try
		{
			return new String(Files.readAllBytes(Paths.get(path)));
		}
		catch (IOException e)
		{
			return "";
		}
	}

	private static boolean HasLine(String content, String line_regexp)
	{
		return Pattern.compile("^" + line_regexp + "$", Pattern.MULTILINE).matcher(content).find();
	}
}
