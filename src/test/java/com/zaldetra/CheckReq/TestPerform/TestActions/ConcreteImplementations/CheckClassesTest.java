/*
 * Tests the concrete check classes. Each one is run either through an
 * InternalCommandParseDefinition whose parameter and expected_value both carry the minimum, or by
 * calling PerformParse directly. Stored puts a command's output into the shared
 * CookedCommands_outputs and points the executor factory at it; Init creates the storage before
 * each test, and StopReplay switches back to real commands after it. The direct calls show
 * PerformParse returning 0 when the check passes and 1 when it fails.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.CheckReqTestSupport;
import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ConcreteImplementationData;
import com.zaldetra.CheckReq.Data.TestsData.UtilStructures.CookedCommands_outputs;
import com.zaldetra.CheckReq.TestPerform.TestActions.Factories.SingleOsCommandExecutor_Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The check classes as an InternalCommandParseDefinition names them. Solaris and AIX commands are
 * answered by the dry-run replay.
 */
class CheckClassesTest
{
	@BeforeEach
	void Init()
	{
		CheckReqTestSupport.InitLogger();
		CookedCommands_outputs.Inititalise();
	}

	@AfterEach
	void StopReplay()
	{
		SingleOsCommandExecutor_Factory.set_commands_outputsStorage(null);
	}

	private static void Stored(List<String> command, String output)
	{
		CookedCommands_outputs.get_instance().putOutput(command, output);
		SingleOsCommandExecutor_Factory.set_commands_outputsStorage(CookedCommands_outputs.get_instance());
	}

	private static TestDefinition_Data RunCheck(String class_name, String minimum) throws Exception
	{
		// The same minimum goes into expected_value, which the report shows, and into the
		// parameter the check compares against.
		return CheckReqTestSupport.RunTestDefinition("<TestDefinition test_name='t' expected_value='" + minimum + "'><InternalCommandParseDefinition>"
				+ "<internal_command_otput_parse class_name='com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations." + class_name + "'/>"
				+ "<parameter value='" + minimum + "'/></InternalCommandParseDefinition></TestDefinition>");
	}

	@Test
	void SolarisRamAndSwapAgainstAMinimumInMegabytes() throws Exception
	{
		// prtconf reports 8192 Megabytes, so a minimum of 8192 is met and 8193 is not.
		Stored(List.of("prtconf"), "System Configuration:  Oracle Corporation  sun4v\nMemory size: 8192 Megabytes\n");
		// 4194304k available is 4096 MB, so 4096 passes and 4097 fails. The available figure is
		// the one compared, not the used figure.
		Stored(List.of("swap", "-s"), "total: 1024k bytes allocated + 512k reserved = 1536k used, 4194304k available\n");

		assertEquals(ExitStatuses.Success, RunCheck("CheckSolarisRam", "8192").get_testExitStatus());
		TestDefinition_Data ram = RunCheck("CheckSolarisRam", "8193");
		assertEquals(ExitStatuses.Error, ram.get_testExitStatus());
		// On failure the report carries the prtconf output and, in the action message, the value
		// that was measured.
		assertTrue(CheckReqTestSupport.ReportOf(ram).contains("Command output: System Configuration:  Oracle Corporation  sun4v\nMemory size: 8192 Megabytes\nAction message: Actual value:8192\n"));

		assertEquals(ExitStatuses.Success, RunCheck("CheckSolarisSwap", "4096").get_testExitStatus());
		assertEquals(ExitStatuses.Error, RunCheck("CheckSolarisSwap", "4097").get_testExitStatus());
	}

	@Test
	void AixRamUsesLsattrPerMemoryDeviceElsePrtconf() throws Exception
	{
		// lsdev lists two memory devices, mem0 and mem1. Their goodsize values, 4096 and 2048, add
		// up to 6144, and prtconf's 1024 is not used while lsattr answers.
		Stored(List.of("lsdev", "-C"), "sys0 Available System Object\nmem0 Available Memory\nmem1 Available Memory\n");
		Stored(List.of("lsattr", "-El", "mem0"), "goodsize 4096 Amount of usable physical memory in Mbytes False\nsize 4096 Total amount of physical memory in Mbytes False\n");
		Stored(List.of("lsattr", "-El", "mem1"), "goodsize 2048 Amount of usable physical memory in Mbytes False\n");
		Stored(List.of("prtconf"), "Memory Size: 1024 MB\nGood Memory Size: 1024 MB\n");

		assertEquals(ExitStatuses.Success, RunCheck("Check_AIX_Ram", "6144").get_testExitStatus());
		assertTrue(CheckReqTestSupport.ReportOf(RunCheck("Check_AIX_Ram", "6145")).contains("Action message: Actual value:6144"));
		// Given its command data at construction, the lsattr check reports into it.
		TestRun_ConcreteImplementationData data = new TestRun_ConcreteImplementationData();
		// No input is passed in, because the check runs lsdev and lsattr itself through the stored
		// outputs. The result 1 means the 6144 it found is below 6145.
		assertEquals(1, new Check_AIX_Ram(data).PerformParse(null, null, new ArrayList<String>(List.of("6145"))));
		assertEquals(List.of("Actual value:6144"), data.get_errorMessages());

		// With no memory device listed, the check falls back to prtconf's 1024 MB.
		Stored(List.of("lsdev", "-C"), "sys0 Available System Object\nproc0 Available Processor\n");
		assertEquals(ExitStatuses.Success, RunCheck("Check_AIX_Ram", "1024").get_testExitStatus());
		assertTrue(CheckReqTestSupport.ReportOf(RunCheck("Check_AIX_Ram", "1025")).contains("Action message: Actual value:1024"));
	}

	private static int PackageCheck(String installed, String... minimal)
	{
		// The installed version text is the input and the minimal versions are the parameters,
		// passed in a mutable list.
		return new CheckPackageVersionLinux().PerformParse(installed, null, new ArrayList<String>(List.of(minimal)));
	}

	@Test
	void PackageVersionIsAtLeastTheMinimal()
	{
		// 0 means the installed version is at least the minimal one. Dotted parts compare as
		// numbers, so 1.10 beats 1.9. The release part after the dash counts too, so 1160.71.1
		// beats 1160 and 1.60 beats 1. Among several input lines, one line, 2.20, is enough.
		assertEquals(0, PackageCheck("2.17", "2.17"));
		assertEquals(1, PackageCheck("2.12-1.212", "2.17"));
		assertEquals(0, PackageCheck("1.10", "1.9"));
		assertEquals(0, PackageCheck("2.12\n2.20", "2.17"));
		assertEquals(0, PackageCheck("3.10.0-1160.71.1.el7", "3.10.0-1160.el7"));
		assertEquals(0, PackageCheck("2.26-1.60.amzn2", "2.26-1.amzn2"));
		// Exactly one minimal is expected: two minimals, or none, give 1 even for 2.36.
		assertEquals(1, PackageCheck("2.36", "2.17", "2.18"));
		assertEquals(1, PackageCheck("2.36"));
	}

	private static String[] Convert(ConvertMemoryToBytesActor actor, String input)
	{
		// Returns the status and the converted output together.
		return new String[] { Integer.toString(actor.PerformParse(input, null, null)), actor.GetParseOutput() };
	}

	@Test
	void MemorySizesConvertToBytesOrPlainUnits()
	{
		// 2G is 2·1024³ = 2147483648 bytes, and a trailing newline is allowed. A bare number, the
		// unknown suffix X or a space before the unit each give 1.
		assertEquals(List.of("0", "2147483648"), List.of(Convert(new ConvertMemoryToBytesActor(), "2G\n")));
		assertEquals("1", Convert(new ConvertMemoryToBytesActor(), "2048")[0]);
		assertEquals("1", Convert(new ConvertMemoryToBytesActor(), "2X")[0]);
		assertEquals("1", Convert(new ConvertMemoryToBytesActor(), "2 G")[0]);
		// The unit actor passes plain numbers through, while 3000000000 comes out as 2147483648,
		// which is 2³¹.
		assertEquals(List.of("0", "2048"), List.of(Convert(new ConvertMemoryToUnitActor(), "2048")));
		assertEquals(List.of("0", "2147483648"), List.of(Convert(new ConvertMemoryToUnitActor(), "3000000000")));
	}

	private static String SortAndHead(String input, Map<String, String> named)
	{
		TestRun_ConcreteImplementationData data = new TestRun_ConcreteImplementationData();
		named.forEach(data::AddNamedParam);
		SortAndHeadActor actor = new SortAndHeadActor();
		// Named parameters reach the actor through SetTestCommandData before parsing, and every
		// call here has to return 0.
		actor.SetTestCommandData(data);
		assertEquals(0, actor.PerformParse(input, null, null));
		return actor.GetParseOutput();
	}

	@Test
	void SortAndHeadSortsWholeLinesOrByColumnAndKeepsTheHead()
	{
		String lines = "x 10\ny 9\nz 100";
		// Without sort_type, whole lines are compared as text, and desc reverses that order.
		assertEquals("x 10\ny 9\nz 100\n", SortAndHead(lines, Map.of("sort_order", "asc")));
		assertEquals("z 100\ny 9\nx 10\n", SortAndHead(lines, Map.of("sort_order", "desc")));
		// A numerical sort on field 2 orders 9, 10, 100. head_lines 2 keeps the first two lines
		// after sorting, so desc gives z 100 and then x 10.
		assertEquals("y 9\nx 10\nz 100\n", SortAndHead(lines, Map.of("sort_order", "asc", "sort_type", "numerical", "separator", " ", "filed_number", "2")));
		assertEquals("z 100\nx 10\n", SortAndHead(lines, Map.of("sort_order", "desc", "sort_type", "numerical", "separator", " ", "filed_number", "2", "head_lines", "2")));
		// A string sort on field 2 orders 10, 100, 9 as text, so the first two lines are x 10 and
		// z 100.
		assertEquals("x 10\nz 100\n", SortAndHead(lines, Map.of("sort_order", "asc", "sort_type", "string", "separator", " ", "filed_number", "2", "head_lines", "2")));
		// Without filed_number, the numerical sort gives the lines back in their input order.
		assertEquals("x 10\ny 9\nz 100\n", SortAndHead(lines, Map.of("sort_order", "asc", "sort_type", "numerical", "separator", " ")));
		// head_lines on its own, with no sort_order, throws a RuntimeException.
		assertThrows(RuntimeException.class, () -> SortAndHead(lines, Map.of("head_lines", "2")));
	}
}
