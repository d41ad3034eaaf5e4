package com.zaldetra.CheckReq.TestPerform.TestActions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zaldetra.CheckReqTestSupport;
import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_MathCompareData;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_MathCompareExtendedData;
import com.zaldetra.CheckReq.Data.TestsData.UtilStructures.CookedCommands_outputs;
import com.zaldetra.CheckReq.TestPerform.TestActions.Factories.SingleOsCommandExecutor_Factory;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ActionsTest
{
	@BeforeEach
	void InitLogger()
	{
		CheckReqTestSupport.InitLogger();
	}

	@Test
	void CommandStdoutStderrAndExitStatusAreCaptured()
	{
		GeneralExternalCommandExecutor.ExecutionInfo info = new SingleOsCommandExecutor().executeCommand(
				List.of("sh", "-c", "echo out; echo err >&2; exit 3"));
		assertEquals("out\n", info.stdout);
		assertEquals("err\n", info.stderr);
		assertEquals(3, info.exitStatus);

		// More than a pipe holds: the output is drained while the command runs.
		info = new SingleOsCommandExecutor().executeCommand(List.of("sh", "-c", "head -c 300000 /dev/zero | tr '\\0' x"));
		assertEquals(300000, info.stdout.length());
		assertEquals(0, info.exitStatus);
	}

	@Test
	void ExtendedCompareEvaluatesTheInputExpression()
	{
		assertEquals(ExitStatuses.Success, ExtendedCompare("2*1024\n", "2000"));
		assertEquals(ExitStatuses.Error, ExtendedCompare("2*1024", "3000"));
	}

	private static ExitStatuses ExtendedCompare(String input, String operand)
	{
		TestRun_MathCompareExtendedData data = new TestRun_MathCompareExtendedData();
		data.set_operation(TestRun_MathCompareData.MathCompareOperation.ge);
		data.AddParam(operand);
		data.set_testInput(input);
		return new MathCompareExtended_Actor(data).ActionPerform();
	}

	@Test
	void DryRunReplayAnswersFromStoredOutputsThroughAnAction() throws Exception
	{
		CookedCommands_outputs.Inititalise();
		CookedCommands_outputs.get_instance().putOutput(List.of("uname", "-s"), "AIX\n");
		SingleOsCommandExecutor_Factory.set_commands_outputsStorage(CookedCommands_outputs.get_instance());
		try
		{
			TestDefinition_Data test = CheckReqTestSupport.RunTestDefinition("<TestDefinition test_name='t'><ExternalCommandParseDefinition>"
					+ "<external_command_otput_parse command_path='uname'/><parameter value='-s'/></ExternalCommandParseDefinition></TestDefinition>");
			assertEquals(ExitStatuses.Success, test.get_testExitStatus());
			assertEquals("AIX\n", test.get_testParsingDefinitions().get(0).get_testRunDefinition().get_testOutput());

			test = CheckReqTestSupport.RunTestDefinition("<TestDefinition test_name='t'><ExternalCommandParseDefinition>"
					+ "<external_command_otput_parse command_path='uname'/><parameter value='-r'/></ExternalCommandParseDefinition></TestDefinition>");
			assertEquals(ExitStatuses.Error, test.get_testExitStatus());
		}
		finally
		{
			SingleOsCommandExecutor_Factory.set_commands_outputsStorage(null);
		}
	}
}
