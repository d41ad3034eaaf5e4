/*
 * Exercises the test actions one by one: the OS command executor and the regexp, replace,
 * awk-like, compare and internal-class actors, each built directly on its data object, plus whole
 * TestDefinition XML run through CheckReqTestSupport.RunTestDefinition. An actor reads its input
 * from set_testInput and writes its result back into the same data object, where get_testOutput
 * shows it, while ActionPerform returns an ExitStatuses value. Some tests share static state with
 * others: the command-output storage handed to SingleOsCommandExecutor_Factory, which is reset to
 * null in finally, and variables that one TestDefinition run stores for a later run.
 */
package com.zaldetra.CheckReq.TestPerform.TestActions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.CheckReqTestSupport;
import com.zaldetra.CheckReq.Data.Common.ExitStatuses;
import com.zaldetra.CheckReq.Data.TestsData.ErrorReportDefinition;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_MathCompareData;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.Data.TestsData.TestRunRegexpReplaceData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_AwkManipulatorData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ConcreteImplementationData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ParseRegexpData;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ParseRegexpData.DefinitionLineCheckType;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_ParseRegexpData.LogicalConectionFlag;
import com.zaldetra.CheckReq.Data.TestsData.TestRun_MathCompareExtendedData;
import com.zaldetra.CheckReq.Data.TestsData.UtilStructures.CookedCommands_outputs;
import com.zaldetra.CheckReq.TestPerform.TestActions.Factories.SingleOsCommandExecutor_Factory;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ActionsTest
{
	@BeforeEach
	void InitLogger()
	{
		// Runs before every test, so each test starts with the logger set up by the shared support
		// code.
		CheckReqTestSupport.InitLogger();
	}

	@Test
	void CommandStdoutStderrAndExitStatusAreCaptured()
	{
		// sh -c runs the whole string as one script: it writes one line to each stream and exits
		// with 3.
		GeneralExternalCommandExecutor.ExecutionInfo info = new SingleOsCommandExecutor().executeCommand(
				List.of("sh", "-c", "echo out; echo err >&2; exit 3"));
		assertEquals("out\n", info.stdout);
		assertEquals("err\n", info.stderr);
		assertEquals(3, info.exitStatus);

		// More than a pipe holds: the output is drained while the command runs.
		info = new SingleOsCommandExecutor().executeCommand(List.of("sh", "-c", "head -c 300000 /dev/zero | tr '\\0' x"));
		// The count is in chars, and tr has turned each NUL byte into one x.
		assertEquals(300000, info.stdout.length());
		assertEquals(0, info.exitStatus);

		// Interrupted while waiting: the execution info comes back without an exit status.
		Thread.currentThread().interrupt();
		info = new SingleOsCommandExecutor().executeCommand(List.of("sleep", "1"));
		assertEquals(-1, info.exitStatus);
	}

	@Test
	void ExtendedCompareEvaluatesTheInputExpression()
	{
		// The input expression is evaluated first. 2*1024 is 2048, which is at least 2000, so ge
		// gives Success, and the trailing newline is accepted. Against 3000 it gives Error.
		assertEquals(ExitStatuses.Success, ExtendedCompare("2*1024\n", "2000"));
		assertEquals(ExitStatuses.Error, ExtendedCompare("2*1024", "3000"));
	}

	private static ExitStatuses ExtendedCompare(String input, String operand)
	{
		// The operation, the single parameter and the input all have to be set before
		// ActionPerform is called.
		TestRun_MathCompareExtendedData data = new TestRun_MathCompareExtendedData();
		data.set_operation(TestRun_MathCompareData.MathCompareOperation.ge);
		data.AddParam(operand);
		data.set_testInput(input);
		return new MathCompareExtended_Actor(data).ActionPerform();
	}

	@Test
	void DryRunReplayAnswersFromStoredOutputsThroughAnAction() throws Exception
	{
		// Sets up the shared instance before get_instance and putOutput are used on it.
		CookedCommands_outputs.Inititalise();
		CookedCommands_outputs.get_instance().putOutput(List.of("uname", "-s"), "AIX\n");
		// From here on, the factory's executor answers commands from the storage by their exact
		// argument list.
		SingleOsCommandExecutor_Factory.set_commands_outputsStorage(CookedCommands_outputs.get_instance());
		try
		{
			TestDefinition_Data test = CheckReqTestSupport.RunTestDefinition("<TestDefinition test_name='t'><ExternalCommandParseDefinition>"
					+ "<external_command_otput_parse command_path='uname'/><parameter value='-s'/></ExternalCommandParseDefinition></TestDefinition>");
			assertEquals(ExitStatuses.Success, test.get_testExitStatus());
			assertEquals("AIX\n", test.get_testParsingDefinitions().get(0).get_testRunDefinition().get_testOutput());

			// uname -r has no stored output and ends in Error, though the real command would
			// succeed, so in this mode commands are not actually started.
			test = CheckReqTestSupport.RunTestDefinition("<TestDefinition test_name='t'><ExternalCommandParseDefinition>"
					+ "<external_command_otput_parse command_path='uname'/><parameter value='-r'/></ExternalCommandParseDefinition></TestDefinition>");
			assertEquals(ExitStatuses.Error, test.get_testExitStatus());
		}
		finally
		{
			// Reset in finally, so later tests run real commands even if an assertion here fails.
			SingleOsCommandExecutor_Factory.set_commands_outputsStorage(null);
		}
	}

	/** A TestDefinition whose first action runs sh -c script; inner holds the rest of the action. */
	private static TestDefinition_Data RunShell(String script, String inner, String action_attributes) throws Exception
	{
		// The script goes into a single-quoted XML attribute, so it must not contain a single
		// quote.
		return CheckReqTestSupport.RunTestDefinition("<TestDefinition test_name='t'><ExternalCommandParseDefinition " + action_attributes + ">"
				+ "<external_command_otput_parse command_path='sh'/><parameter value='-c'/><parameter value='" + script + "'/>" + inner
				+ "</ExternalCommandParseDefinition></TestDefinition>");
	}

	@Test
	void ExternalCommandExitCodesMapToStatusesAndErrorsCarryTheMessage() throws Exception
	{
		// Codes 0 and 1 count as success and 3 as a warning. Any other code, such as 4, is an
		// error, and the error_message text is placed in the report.
		String codes = "<exit_codes><success code='0'/><success code='1'/><warning code='3'/></exit_codes><error_message message='sh failed'/>";
		TestDefinition_Data test = RunShell("echo kept; exit 1", codes, "");
		assertEquals(ExitStatuses.Success, test.get_testExitStatus());
		// With exit code 1 mapped to success, stdout is still kept as the action's output.
		assertEquals("kept\n", test.get_testParsingDefinitions().get(0).get_testRunDefinition().get_testOutput());
		assertEquals(ExitStatuses.Warning, RunShell("exit 3", codes, "").get_testExitStatus());

		test = RunShell("echo shown; exit 4", codes, "");
		assertEquals(ExitStatuses.Error, test.get_testExitStatus());
		String report = CheckReqTestSupport.ReportOf(test);
		// The executed command is printed with its arguments joined by single spaces, followed by
		// the output and the message.
		assertTrue(report.contains("Executed command: sh -c echo shown; exit 4\nCommand output: shown\nAction message: sh failed\n"), report);

		// hide_stdout='true' on the action drops the Command output line but keeps the action
		// message.
		report = CheckReqTestSupport.ReportOf(RunShell("echo hidden; exit 4", codes, "hide_stdout='true'"));
		assertFalse(report.contains("Command output"), report);
		assertTrue(report.contains("Action message: sh failed"), report);
	}

	/**
	 * Runs the regexp actor on the fixed lines a1, b2 and ab, and returns the status name and the
	 * output together, so one assertEquals checks both. named adds named parameters that the
	 * regexps refer to by name.
	 */
	private static String[] Regexp(LogicalConectionFlag flag, DefinitionLineCheckType line_check, Map<String, String> named, String... regexps)
	{
		TestRun_ParseRegexpData data = new TestRun_ParseRegexpData();
		data.set_logicalFlag(flag);
		data.set_lineCheckType(line_check);
		for (String regexp : regexps) data.Add_regexpToList(regexp);
		named.forEach(data::AddNamedParam);
		data.set_testInput("a1\nb2\nab");
		ExitStatuses status = new ParseRegexpActor(data).ActionPerform();
		return new String[] { status.toString(), data.get_testOutput() };
	}

	@Test
	void RegexpsCombineWithAndOrOnEachLineOrAnyLine()
	{
		Map<String, String> none = Map.of();
		// each_line keeps the lines that satisfy the combined regexps, and every regexp has to
		// match the whole line. With and, only ab fits both a.* and .*b, because .*b does not take
		// b2. With or, a1 and b2 match one regexp each. When no line fits, the status is Error and
		// the output is empty.
		assertEquals(List.of("Success", "ab\n"), List.of(Regexp(LogicalConectionFlag.and, DefinitionLineCheckType.each_line, none, "a.*", ".*b")));
		assertEquals(List.of("Success", "a1\nb2\n"), List.of(Regexp(LogicalConectionFlag.or, DefinitionLineCheckType.each_line, none, "a1", "b2")));
		assertEquals(List.of("Error", ""), List.of(Regexp(LogicalConectionFlag.or, DefinitionLineCheckType.each_line, none, "zz")));
		// any_line looks at the input as a whole. With and, every regexp has to match some line;
		// with or, one regexp is enough. On success the input passes through unchanged, with no
		// trailing newline added.
		assertEquals(List.of("Success", "a1\nb2\nab"), List.of(Regexp(LogicalConectionFlag.and, DefinitionLineCheckType.any_line, none, "a1", "b2")));
		assertEquals(List.of("Error", ""), List.of(Regexp(LogicalConectionFlag.and, DefinitionLineCheckType.any_line, none, "a1", "zz")));
		assertEquals(List.of("Success", "a1\nb2\nab"), List.of(Regexp(LogicalConectionFlag.or, DefinitionLineCheckType.any_line, none, "zz", "b2")));
		// The named parameter FIRST=b replaces FIRST in the regexp, giving b[0-9], which keeps
		// only b2.
		assertEquals(List.of("Success", "b2\n"), List.of(Regexp(LogicalConectionFlag.or, DefinitionLineCheckType.each_line, Map.of("FIRST", "b"), "FIRST[0-9]")));
	}

	@Test
	void RegexpReplaceChangesOnlyWholeMatchingLines()
	{
		TestRunRegexpReplaceData data = new TestRunRegexpReplaceData();
		data.set_regexp("Mem: +([0-9]+)");
		data.set_target("$1");
		data.set_testInput("Mem: 100\nxMem: 7\nSwap: 5");
		assertEquals(ExitStatuses.Success, new RegexpReplaceActor(data).ActionPerform());
		// Only lines that match the whole regexp are rewritten. Mem: 100 becomes 100, while xMem:
		// 7 is kept as it is because of its leading x. Every output line, the last one included,
		// ends with a newline.
		assertEquals("100\nxMem: 7\nSwap: 5\n", data.get_testOutput());
	}

	@Test
	void AwkPicksColumnsAndFailsOnAColumnPastTheLine()
	{
		TestRun_AwkManipulatorData data = new TestRun_AwkManipulatorData();
		// Columns are split on runs of spaces and printed in list order, 3 and then 1, with
		// nothing between them: a b  c gives ca, and d e f gives fd.
		data.set_separatorRegexp(" +");
		data.Add_columnNumberToList(3);
		data.Add_columnNumberToList(1);
		data.set_testInput("a b  c\nd e f");
		assertEquals(ExitStatuses.Success, new AwkLike_OutputManipulator_Actor(data).ActionPerform());
		assertEquals("ca\nfd\n", data.get_testOutput());

		// Column 4 lies past the three columns of each line, so the whole action fails.
		data.Add_columnNumberToList(4);
		assertEquals(ExitStatuses.Error, new AwkLike_OutputManipulator_Actor(data).ActionPerform());
	}

	private static ExitStatuses Compare(TestRun_MathCompareData.MathCompareOperation operation, String input, String operand)
	{
		TestRun_MathCompareData data = new TestRun_MathCompareData();
		data.set_operation(operation);
		data.AddParam(operand);
		data.set_testInput(input);
		return new MathCompare_Actor(data).ActionPerform();
	}

	@Test
	void MathCompareAppliesEachOperatorToTheInputAndTheFirstParameter()
	{
		// The input is the left operand and the parameter the right one: 5 gt 3 holds and 5 lt 3
		// does not. A trailing newline on the input is allowed.
		assertEquals(ExitStatuses.Success, Compare(TestRun_MathCompareData.MathCompareOperation.gt, "5\n", "3"));
		assertEquals(ExitStatuses.Error, Compare(TestRun_MathCompareData.MathCompareOperation.lt, "5", "3"));
		// eq compares numbers, not text, so 5.0 equals 5.
		assertEquals(ExitStatuses.Success, Compare(TestRun_MathCompareData.MathCompareOperation.eq, "5.0", "5"));
		assertEquals(ExitStatuses.Success, Compare(TestRun_MathCompareData.MathCompareOperation.ge, "5", "5"));
		assertEquals(ExitStatuses.Error, Compare(TestRun_MathCompareData.MathCompareOperation.le, "6", "5"));

		// The step log takes the action with the report definitions of its exit codes.
		TestRun_MathCompareData data = new TestRun_MathCompareData();
		data.set_operation(TestRun_MathCompareData.MathCompareOperation.eq);
		data.AddParam("1");
		data.set_testInput("1");
		// With one default ErrorReportDefinition in the list, PerformAction still returns Success
		// for 1 eq 1.
		data.get_exitCodeAnalizer().get_reportDefs().add(new ErrorReportDefinition());
		assertEquals(ExitStatuses.Success, new MathCompare_Actor(data).PerformAction());
	}

	@Test
	void InternalCommandEndsInErrorForAnUnknownClassOrOneOfAnotherType()
	{
		// One name that no class has and one real class that is not a check. The class name is
		// passed as the assertion message, so a failure shows which of the two it was.
		for (String className : List.of("com.zaldetra.NoSuchCheck", "java.lang.String"))
		{
			TestRun_ConcreteImplementationData data = new TestRun_ConcreteImplementationData();
			data.set_implementationClassName(className);
			assertEquals(ExitStatuses.Error, new ConcreteImplementationActor(data).ActionPerform(), className);
		}
	}

	@Test
	void AStoredVariableAndTheProcessIdReachLaterParameters() throws Exception
	{
		// This run stores the regexp match in the variable held. The next run sees it: [held]!
		// turns into stored value!, and $PROCCESS_ID turns into this JVM's process id, both
		// printed by echo.
		CheckReqTestSupport.RunTestDefinition("<TestDefinition test_name='store'><ExternalCommandParseDefinition>"
				+ "<external_command_otput_parse command_path='echo'/><parameter value='stored value'/></ExternalCommandParseDefinition>"
				+ "<TestParsingDefinition variable_holder_name='held'><RegexpParseDefinition definition_logical_type='or'>"
				+ "<regular_expression_definition regexp='stored.*'/></RegexpParseDefinition></TestParsingDefinition></TestDefinition>");
		TestDefinition_Data test = CheckReqTestSupport.RunTestDefinition("<TestDefinition test_name='use'><ExternalCommandParseDefinition>"
				+ "<external_command_otput_parse command_path='echo'/><parameter value='[held]!'/><parameter value='$PROCCESS_ID'/>"
				+ "</ExternalCommandParseDefinition></TestDefinition>");
		assertEquals("stored value! " + ProcessHandle.current().pid() + "\n", test.get_testParsingDefinitions().get(0).get_testRunDefinition().get_testOutput());
	}

	/**
	 * echo prints 5 units. The awk step splits on a space, keeps column 1, which is 5, and marks
	 * it as the actual value. The nested compare then checks 5 ge MIN, where MIN is replaced
	 * before each run.
	 */
	private static final String FAILED_CHAIN = "<TestDefinition test_name='t' test_description='Value at least 10' expected_value='10' recomendation='Raise it.'>"
			+ "<ExternalCommandParseDefinition><external_command_otput_parse command_path='echo'/><parameter value='5 units'/></ExternalCommandParseDefinition>"
			+ "<TestParsingDefinition actual_value_provider_flag='true'><AwkOutputManipulateDefinition separator=' '>"
			+ "<awk_command><named_parameter name='colummn_to_print' value='1'/></awk_command></AwkOutputManipulateDefinition>"
			+ "<TestParsingDefinition><MathCompareActionDefinition type='ge'><parameter value='MIN'/><error_message message='value too small'/>"
			+ "</MathCompareActionDefinition></TestParsingDefinition></TestParsingDefinition></TestDefinition>";

	@Test
	void ReportOfAFailedChainAndOfAPassingRun() throws Exception
	{
		// With MIN 10, 5 ge 10 fails. The report then shows the expected value, the command, its
		// output, the actual value, the message and the recommendation, in that order.
		TestDefinition_Data failed = CheckReqTestSupport.RunTestDefinition(FAILED_CHAIN.replace("MIN", "10"));
		assertEquals(ExitStatuses.Error, failed.get_testExitStatus());
		assertEquals("__________________________________________________________________________\n"
				+ "Value at least 10\nExpected: 10\nStatus: Fail\n"
				+ "Executed command: echo 5 units\nCommand output: 5 units\nActual: 5\nAction message: value too small\n"
				+ "Recommendation: Raise it.\n"
				+ "\nYour platform did not pass pre-requirements check.\nCheck Report for failed tests and suggested solutions\n",
				CheckReqTestSupport.ReportOf(failed));

		// With MIN 5, 5 ge 5 holds, and a passing test reports only its description and Pass, with
		// no Expected line.
		TestDefinition_Data passed = CheckReqTestSupport.RunTestDefinition(FAILED_CHAIN.replace("MIN", "5"));
		assertEquals("__________________________________________________________________________\n"
				+ "Value at least 10\nStatus: Pass\n\nYour platform passed pre-requirements check.\n", CheckReqTestSupport.ReportOf(passed));
	}
}
