package com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.CheckReqTestSupport;
import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.Data.TestsData.UtilStructures.CookedCommands_outputs;
import com.zaldetra.CheckReq.TestPerform.TestActions.Factories.SingleOsCommandExecutor_Factory;

import java.util.List;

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
		return CheckReqTestSupport.RunTestDefinition("<TestDefinition test_name='t' expected_value='" + minimum + "'><InternalCommandParseDefinition>"
				+ "<internal_command_otput_parse class_name='com.zaldetra.CheckReq.TestPerform.TestActions.ConcreteImplementations." + class_name + "'/>"
				+ "<parameter value='" + minimum + "'/></InternalCommandParseDefinition></TestDefinition>");
	}

	@Test
	void SolarisRamAndSwapAgainstAMinimumInMegabytes() throws Exception
	{
		Stored(List.of("prtconf"), "System Configuration:  Oracle Corporation  sun4v\nMemory size: 8192 Megabytes\n");
		Stored(List.of("swap", "-s"), "total: 1024k bytes allocated + 512k reserved = 1536k used, 4194304k available\n");

		assertEquals(ExitStatuses.Success, RunCheck("CheckSolarisRam", "8192").get_testExitStatus());
		TestDefinition_Data ram = RunCheck("CheckSolarisRam", "8193");
		assertEquals(ExitStatuses.Error, ram.get_testExitStatus());
		assertTrue(CheckReqTestSupport.ReportOf(ram).contains("Command output: System Configuration:  Oracle Corporation  sun4v\nMemory size: 8192 Megabytes\nAction message: Actual value:8192\n"));

		assertEquals(ExitStatuses.Success, RunCheck("CheckSolarisSwap", "4096").get_testExitStatus());
		assertEquals(ExitStatuses.Error, RunCheck("CheckSolarisSwap", "4097").get_testExitStatus());
	}

	@Test
	void AixRamUsesLsattrPerMemoryDeviceElsePrtconf() throws Exception
	{
		Stored(List.of("lsdev", "-C"), "sys0 Available System Object\nmem0 Available Memory\nmem1 Available Memory\n");
		Stored(List.of("lsattr", "-El", "mem0"), "goodsize 4096 Amount of usable physical memory in Mbytes False\nsize 4096 Total amount of physical memory in Mbytes False\n");
		Stored(List.of("lsattr", "-El", "mem1"), "goodsize 2048 Amount of usable physical memory in Mbytes False\n");
		Stored(List.of("prtconf"), "Memory Size: 1024 MB\nGood Memory Size: 1024 MB\n");

		assertEquals(ExitStatuses.Success, RunCheck("Check_AIX_Ram", "6144").get_testExitStatus());
		assertTrue(CheckReqTestSupport.ReportOf(RunCheck("Check_AIX_Ram", "6145")).contains("Action message: Actual value:6144"));

		Stored(List.of("lsdev", "-C"), "sys0 Available System Object\nproc0 Available Processor\n");
		assertEquals(ExitStatuses.Success, RunCheck("Check_AIX_Ram", "1024").get_testExitStatus());
		assertTrue(CheckReqTestSupport.ReportOf(RunCheck("Check_AIX_Ram", "1025")).contains("Action message: Actual value:1024"));
	}
}
