/*
 * Tests platform detection in two ways. One test compares Physical_PlatformParams.getInstance()
 * with this machine's /etc/os-release and with the JVM's os.arch and user.name properties. The
 * other writes release files of other distributions into a temporary folder and reads their
 * version numbers from it. PlatformOfRoot sends every release-file read into that folder by
 * putting _root in front of the file name, so _root must be set before any of its getters runs.
 * VersionFrom writes one file and then calls one getter, so a later step that writes a file of the
 * same name overwrites the earlier one.
 */
package com.zaldetra.CheckReq.Data.CommonRunData;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zaldetra.CheckReqTestSupport;
import com.zaldetra.CheckReq.Data.Common.OsTypes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlatformDetectionTest
{
	@Test
	void ThisMachineIsDetectedAsDebianWithItsVersionId() throws Exception
	{
		CheckReqTestSupport.InitLogger();
		// The pattern takes the VERSION_ID value with or without quotes: for VERSION_ID="12",
		// group 1 is 12. MULTILINE makes ^ and $ match at each line of the file.
		Matcher versionId = Pattern.compile("^VERSION_ID=\"?([^\"\\n]*)\"?$", Pattern.MULTILINE).matcher(Files.readString(Path.of("/etc/os-release")));
		// find() has to run before group(1); if no VERSION_ID line exists, group(1) throws
		// IllegalStateException.
		versionId.find();

		Physical_PlatformParams platform = Physical_PlatformParams.getInstance();
		assertEquals(OsTypes.DEBIAN, platform.get_osType());
		assertEquals(versionId.group(1), platform.get_osVersion().get_stringRepresentation());
		assertEquals(System.getProperty("os.arch"), platform.get_osArchitecture());
		assertEquals(System.getProperty("user.name"), platform.get_accountOwnerUserName());
	}

	/** The release files of the other distributions, read from a folder that stands for "/". */
	static Path _root;

	static class PlatformOfRoot extends Physical_PlatformParams
	{
		@Override
		protected String GetOneCapturePatternFromFile(String file_name, String pattern_str) throws ReadVersionFileException
		{
			// This is plain string concatenation: the text of _root is followed directly by
			// file_name, with no separator added.
			return super.GetOneCapturePatternFromFile(_root + file_name, pattern_str);
		}
	}

	/**
	 * Lets getters that throw checked exceptions be passed as method references, which Supplier
	 * would not allow.
	 */
	interface VersionGetter
	{
		String Get() throws Exception;
	}

	private static String VersionFrom(String file, String content, VersionGetter getter) throws Exception
	{
		// Writes into <root>/etc, so that folder has to exist already; the test creates it before
		// the first call.
		Files.writeString(_root.resolve("etc").resolve(file), content);
		return getter.Get();
	}

	@Test
	void OtherDistributionsTakeTheirVersionFromTheirReleaseFiles(@TempDir Path root) throws Exception
	{
		CheckReqTestSupport.InitLogger();
		// Set before any getter runs, because PlatformOfRoot reads _root again on each file
		// access.
		_root = root;
		Files.createDirectories(root.resolve("etc"));
		Files.writeString(root.resolve("etc/os-release"), "ID=debian\nVERSION_ID=\"12\"\n");
		PlatformOfRoot p = new PlatformOfRoot();

		// The release-line getters return the major number only: 7.9.2009 gives 7, 8.6 gives 8,
		// and 22.04 gives 22.
		assertEquals("7", VersionFrom("centos-release", "CentOS Linux release 7.9.2009 (Core)\n", p::GetCentOsVersion));
		assertEquals("8", VersionFrom("oracle-release", "Oracle Linux Server release 8.6\n", p::GetOracleLinuxOsVersion));
		assertEquals("7", VersionFrom("redhat-release", "Red Hat Enterprise Linux Server release 7.9 (Maipo)\n", p::GetRedHatVersion));
		assertEquals("9", VersionFrom("almalinux-release", "AlmaLinux release 9.2 (Turquoise Kodkod)\n", p::GetAlmaVersion));
		assertEquals("22", VersionFrom("lsb-release", "DISTRIB_ID=Ubuntu\nDISTRIB_RELEASE=22.04\n", p::GetUbuntuVersion));
		// NAME="SLES" holds no digits, so the 15 has to come from PRETTY_NAME, where 15 SP4 is cut
		// down to 15.
		assertEquals("15", VersionFrom("os-release", "NAME=\"SLES\"\nPRETTY_NAME=\"SUSE Linux Enterprise Server 15 SP4\"\n", p::GetSuSeVersion));
		// GetAmazonVersion keeps the whole VERSION value, 2018.03 as well as 2023, not just its
		// first number.
		assertEquals("2018.03", VersionFrom("os-release", "NAME=\"Amazon Linux AMI\"\nVERSION=\"2018.03\"\nID=\"amzn\"\n", p::GetAmazonVersion));
		assertEquals("2023", VersionFrom("os-release", "NAME=\"Amazon Linux\"\nVERSION=\"2023\"\nID=\"amzn\"\n", p::GetAmazonVersion));
		assertEquals("11", VersionFrom("os-release", "ID=debian\nVERSION_ID=\"11\"\n", p::GetDebianVersion));

		// With no DISTRIB_RELEASE line to read, the getter has to throw ReadVersionFileException.
		assertThrows(Physical_PlatformParams.ReadVersionFileException.class, () -> VersionFrom("lsb-release", "DISTRIB_ID=Ubuntu\n", p::GetUbuntuVersion));
	}
}
