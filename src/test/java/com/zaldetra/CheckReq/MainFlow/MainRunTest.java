/*
 * Runs the program end to end through CheckReqTestSupport.RunMain, each time with a fresh
 * temporary home. It then checks the exit code, the console text and the report, text log and step
 * log files the run leaves there. Most runs use the shipped definitions together with a copy of
 * the internal file in which one macro is changed, so that a memory check fails or passes on
 * purpose. Other runs feed hand-written definition files to reach the exits for the platform
 * lists, or set the OS through -D options and PATH. The last test calls CheckReqMain directly and
 * swaps System.out around the call.
 */
package com.zaldetra.CheckReq.MainFlow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.CheckReqTestSupport;
import com.zaldetra.CheckReqTestSupport.RunResult;
import com.zaldetra.CheckReq.CheckReqMain;
import com.zaldetra.CheckReq.CheckReqLogger.BinaryLog.BinaryLogReader;
import com.zaldetra.CheckReq.Data.CommonRunData.Physical_PlatformParams;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Main as a user starts it, each run in its own JVM with its own home directory.
 */
class MainRunTest
{
	/**
	 * Both paths are relative to the working directory, so the tests expect to be started from the
	 * folder that holds defs/.
	 */
	static final String DEFS = "defs/check_req_defs.xml";
	static final String INTERNAL = "defs/check_req_internal.xml";

	/**
	 * JUnit gives each test method a new, empty directory, so files from one test never reach
	 * another.
	 */
	@TempDir
	Path home;

	/** The shipped internal file with one macro given another value. */
	private Path InternalWith(String macro, String value) throws Exception
	{
		// The regex changes the value attribute only where it directly follows name="macro". For
		// min_memory, name="min_memory" value="…" becomes value="1024T". If the macro name is not
		// in the file, the text is left unchanged.
		String internal = Files.readString(Path.of(INTERNAL)).replaceAll("name=\"" + macro + "\" value=\"[^\"]*\"", "name=\"" + macro + "\" value=\"" + value + "\"");
		// Every call writes the same internal.xml, so a second call in the same test overwrites
		// the first copy.
		return Files.writeString(home.resolve("internal.xml"), internal);
	}

	@Test
	void ShippedDefinitionsRunOnThisMachineAndTheStepLogTurnsIntoXml() throws Exception
	{
		// (?s) lets .* run across lines, so the whole file collapses to the VERSION_ID value. The
		// line has to follow a newline. If there is no such line, the file text comes back
		// unchanged.
		String versionId = Files.readString(Path.of("/etc/os-release")).replaceAll("(?s).*\nVERSION_ID=\"?([^\"\n]*).*", "$1");
		// 1024T is more memory than the machine has, so the memory check fails and the run is
		// expected to exit with 100.
		RunResult run = CheckReqTestSupport.RunMain(home, Map.of(), List.of(), "CTMS", "9.0", "ORACLE", "SMALL", DEFS, InternalWith("min_memory", "1024T").toString());

		assertEquals(100, run.exitCode, run.stderr);
		assertTrue(run.stdout.contains("Database: ORACLE memory model: SMALL\nOS: DEBIAN version: " + versionId + "\n"), run.stdout);
		assertTrue(run.stdout.contains("Operating system kernel is Linux\nStatus: Pass\n"), run.stdout);
		assertTrue(run.stdout.contains("Physical memory at least 1024T\nExpected: 1024T\nStatus: Fail\n"), run.stdout);
		assertTrue(run.stdout.contains("Your platform did not pass pre-requirements check."), run.stdout);
		assertTrue(Files.readString(home.resolve("CheckReqReport_CTMS.txt")).contains("Status: Fail"));
		assertTrue(Files.readString(home.resolve("check_req_CTMS.log")).contains("Start test Memory"));

		// The reader is expected to turn the binary step log into CheckReqLogger.xml inside home.
		BinaryLogReader.main(new String[] { home.resolve("CheckReqLog_CTMS.dat").toString() });
		String steps = Files.readString(home.resolve("CheckReqLogger.xml"));
		// START and COMPLETE of the same uname call are two records with their own step indexes, 1
		// and then 2.
		assertTrue(steps.contains("<stage>START</stage>\n    <stepIndex>1</stepIndex>\n    <name>ExternalExecuteActor</name>"), steps);
		assertTrue(steps.contains("<stage>COMPLETE</stage>\n    <stepIndex>2</stepIndex>\n    <name>ExternalExecuteActor</name>"), steps);
		assertTrue(steps.contains("<__externalCommand>uname</__externalCommand>"), steps);
	}

	@Test
	void AixRunsCheckAixRamOnTheStandIns() throws Exception
	{
		// stubs/aix goes ahead of the inherited PATH, so the child JVM finds the commands the AIX
		// check runs there first.
		Map<String, String> aixPath = Map.of("PATH", Path.of("stubs/aix").toAbsolutePath() + ":" + System.getenv("PATH"));
		// These override os.name and os.version in the child JVM, so detection reports AIX 7.2.
		List<String> aix = List.of("-Dos.name=AIX", "-Dos.version=7.2");

		// A minimum of 1 MB is met by the memory those commands report. The 100000000 MB of the
		// second run is not met, which leads to the Fail status and its Actual value message.
		RunResult run = CheckReqTestSupport.RunMain(home, aixPath, aix, "EM", "9.0", "PostgreSQL", "LARGE", DEFS, InternalWith("min_memory_mb", "1").toString());
		assertEquals(0, run.exitCode, run.stderr);
		assertTrue(run.stdout.contains("OS: AIX version: 7.2\n"), run.stdout);
		assertTrue(run.stdout.contains("Physical memory at least 1 MB\nStatus: Pass\n"), run.stdout);
		assertTrue(run.stderr.contains("Executing [lsattr, -El, mem0]"));

		run = CheckReqTestSupport.RunMain(home, aixPath, aix, "EM", "9.0", "PostgreSQL", "LARGE", DEFS, InternalWith("min_memory_mb", "100000000").toString());
		assertEquals(100, run.exitCode, run.stderr);
		// matches needs the whole stdout to fit the pattern, and (?s) lets .* cover the lines
		// around the two expected ones.
		assertTrue(run.stdout.matches("(?s).*Status: Fail\n.*Action message: Actual value:[0-9]+\n.*"), run.stdout);
	}

	@Test
	void TooFewArgumentsPrintTheUsageAndWrongNamesAreAllReported() throws Exception
	{
		// Five arguments, one fewer than the six the usage line names, give exit code 1.
		RunResult run = CheckReqTestSupport.RunMain(home, Map.of(), List.of(), "CTMS", "9.0", "ORACLE", "SMALL", DEFS);
		assertEquals(1, run.exitCode);
		assertTrue(run.stdout.contains("Usage:<command> product_name product_version db_type memory_model XML_DEFS_PATH INTERNAL_XML_PATH"), run.stdout);

		// All three bad values are reported in turn, with no stop at the first one, and the run
		// exits with 200. Version 9.0 is accepted.
		run = CheckReqTestSupport.RunMain(home, Map.of(), List.of(), "ctms", "9.0", "MySQL", "HUGE", DEFS, INTERNAL);
		assertEquals(200, run.exitCode);
		assertEquals("\nctms - Wrong product type!\n\nMySQL - Wrong db type!\n\nHUGE - Wrong memory model!\n", run.stdout);
	}

	@Test
	void PlatformListsEndTheRunForAnUnsupportedOrUnlistedPlatform() throws Exception
	{
		CheckReqTestSupport.InitLogger();
		Physical_PlatformParams platform = Physical_PlatformParams.getInstance();
		// The platform is read in this JVM and written into the definitions, on the assumption
		// that the child JVM detects the same OS.
		String thisOs = "<OS os_name='" + platform.get_osType() + "' os_version='" + platform.get_osVersion() + "'/>";

		// The OS is listed as both supported and unsupported, and the run ends with the
		// unsupported message, so that list takes precedence.
		Path defs = Files.writeString(home.resolve("unsupported.xml"), "<CheckDefinition><supported_os_versions>" + thisOs
				+ "</supported_os_versions><unsupported_os_versions>" + thisOs + "</unsupported_os_versions></CheckDefinition>");
		RunResult run = CheckReqTestSupport.RunMain(home, Map.of(), List.of(), "CTMS", "9.0", "ORACLE", "SMALL", defs.toString(), INTERNAL);
		assertEquals(1, run.exitCode);
		assertTrue(run.stderr.contains(platform.get_osType() + " " + platform.get_osVersion() + " " + platform.get_osArchitecture() + " is unsupported.\n"), run.stderr);

		// Only AIX 7.1 is supported, so no definitions match this machine and the message lists
		// the product, DB type, memory model and OS that were searched for.
		defs = Files.writeString(home.resolve("unlisted.xml"), "<CheckDefinition><supported_os_versions><OS os_name='AIX' os_version='7.1'/>"
				+ "</supported_os_versions></CheckDefinition>");
		run = CheckReqTestSupport.RunMain(home, Map.of(), List.of(), "CTMS", "9.0", "ORACLE", "SMALL", defs.toString(), INTERNAL);
		assertEquals(1, run.exitCode);
		assertTrue(run.stderr.contains("No requirement definitions found for: \nProduct : CTMS \nDB type : ORACLE \nMemory model : SMALL \nOS : "
				+ platform.get_osType() + " \nOS version : " + platform.get_osVersion() + "\n"), run.stderr);
	}

	@Test
	void AnOsItDoesNotKnowEndsTheRun() throws Exception
	{
		// Only os.name is overridden, so the architecture in the message is the same as this JVM's
		// os.arch.
		RunResult run = CheckReqTestSupport.RunMain(home, Map.of(), List.of("-Dos.name=Plan9"), "CTMS", "9.0", "ORACLE", "SMALL", DEFS, INTERNAL);
		assertEquals(1, run.exitCode);
		assertTrue(run.stderr.contains("Unsupported platform - " + System.getProperty("os.arch")), run.stderr);
	}

	@Test
	void CheckReqMainPrintsItsBanner()
	{
		// System.out is restored in finally, so a failing main does not leave later tests printing
		// into the buffer.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try
		{
			CheckReqMain.main(new String[0]);
		}
		finally
		{
			System.setOut(console);
		}
		assertEquals("Check_req main!\n", out.toString());
	}
}
