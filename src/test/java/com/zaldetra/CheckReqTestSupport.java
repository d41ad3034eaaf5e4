/*
 * Gives the tests one way into the program. InitLogger sets up the ContextLogger once per JVM, and
 * the other helpers call it before they run. RunTestDefinition parses an XML string into a
 * TestDefinition_Data and performs it. ReportOf runs such objects through the short formatter into
 * an ASCII presenter whose text is captured in memory. RunMain and RunJava start a child JVM with
 * a chosen user.home, wait for it and read back its output.
 */
package com.zaldetra;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.Report.AscciReportPresenter;
import com.zaldetra.CheckReq.Report.ShortReportIssueFormater;
import com.zaldetra.CheckReq.TestPerform.TestActions.TestDefinitionExecuter;
import com.zaldetra.XML_DefsParser.TestDefinitionsParsers.TestDefinition_parser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * What the tests share: the logger the program sets up first, a TestDefinition run as the program
 * runs it, its report text, and Main started in a child JVM, since Main ends with System.exit.
 */
public class CheckReqTestSupport
{
	/**
	 * Static, so it is shared by every test class in the same JVM; it guards InitLogger so the
	 * logger is set up at most once.
	 */
	private static boolean _initialised = false;

	/**
	 * Synchronized so that two tests running at once cannot both see false and initialise the
	 * logger twice.
	 */
	public static synchronized void InitLogger()
	{
		if (_initialised) return;
		// Makes sure the user.home directory exists before the logger is set up; mkdirs does
		// nothing harmful when it is already there.
		new File(System.getProperty("user.home")).mkdirs();
		ContextLogger.Initialise("com.zaldetra.CheckReq", "");
		// Set only after Initialise returns, so if Initialise throws, the next call tries again.
		_initialised = true;
	}

	/** Parses one TestDefinition element and performs it. */
	public static TestDefinition_Data RunTestDefinition(String test_definition_xml) throws Exception
	{
		InitLogger();
		// The object handed to the parser is the one returned, so the caller reads the parsed
		// definition from it after the run.
		TestDefinition_Data data = new TestDefinition_Data();
		// The string is encoded as UTF-8 and parsed with a default DocumentBuilder, and its root
		// element is passed on, so the string must have the TestDefinition element as its root.
		TestDefinition_parser parser = new TestDefinition_parser(
				DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(test_definition_xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement(), data);
		// ParseDocToObject has to run before GetParsedObject is asked for the definition to
		// execute.
		parser.ParseDocToObject();
		new TestDefinitionExecuter(parser.GetParsedObject()).PerformTestDefinition();
		return data;
	}

	/** The report text of the tests, with its closing summary, as the program prints it. */
	public static String ReportOf(TestDefinition_Data... tests)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An anonymous subclass whose instance initializer points the presenter's _stream at the
		// buffer; autoflush is true so the text is in out before toString reads it.
		AscciReportPresenter presenter = new AscciReportPresenter() {{ _stream = new PrintStream(out, true); }};
		for (TestDefinition_Data test : tests)
			presenter.PresentReportItem(new ShortReportIssueFormater().GenerateReportItem(test));
		presenter.CloseReport();
		// toString decodes the bytes with the platform default charset.
		return out.toString();
	}

	/**
	 * Holds what one child JVM run left behind: its exit code, both output streams as text, and
	 * the home directory it ran with.
	 */
	public static class RunResult
	{
		public int exitCode;
		public String stdout;
		public String stderr;
		public Path home;
	}

	/** Runs Main with home as user.home, so the report and the logs are written there. */
	public static RunResult RunMain(Path home, Map<String, String> env, List<String> jvm_args, String... args) throws Exception
	{
		return RunJava(home, env, jvm_args, "com.zaldetra.CheckReq.MainFlow.Main", args);
	}

	/**
	 * Uses the running JVM's own java binary and class path, so the child loads the same classes
	 * as the tests.
	 */
	public static RunResult RunJava(Path home, Map<String, String> env, List<String> jvm_args, String main_class, String... args) throws Exception
	{
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + "/bin/java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		// Placed before jvm_args and the main class, so it is a JVM option and not a program
		// argument.
		command.add("-Duser.home=" + home);
		command.addAll(jvm_args);
		command.add(main_class);
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command);
		// env is added on top of the inherited environment, and its keys replace inherited ones of
		// the same name.
		builder.environment().putAll(env);
		// Output goes to files in home rather than to pipes, so a chatty child cannot block on a
		// full pipe while waitFor is waiting.
		builder.redirectOutput(home.resolve("stdout.txt").toFile());
		builder.redirectError(home.resolve("stderr.txt").toFile());
		Process process = builder.start();
		// After 120 seconds the child is killed and the test fails, with the full command in the
		// message.
		if (!process.waitFor(120, TimeUnit.SECONDS))
		{
			process.destroyForcibly();
			throw new AssertionError("child JVM did not end: " + command);
		}
		RunResult result = new RunResult();
		result.exitCode = process.exitValue();
		// Read only after the process has ended, so the files are complete; Files.readString
		// decodes them as UTF-8.
		result.stdout = Files.readString(home.resolve("stdout.txt"));
		result.stderr = Files.readString(home.resolve("stderr.txt"));
		result.home = home;
		return result;
	}
}
