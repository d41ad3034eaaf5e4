/*
 * Tests how definitions files become TestDefinition_Data under one fixed run. Before each test,
 * SetUpRun sets global parameters for CTMS, ORACLE and SMALL memory on DEBIAN 12 amd64, and
 * empties the singleton test list. Parse writes a product file and an internal file into the
 * temporary directory, runs CheckReq_XML_DomDocument over them and reads back the singleton list.
 * That list shows which definitions the filtering kept and how macros were expanded. The last test
 * calls the run-params and OS-requirements parsers directly on small DOM documents.
 */
package com.zaldetra.XML_DefsParser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zaldetra.CheckReqTestSupport;
import com.zaldetra.CheckReq.Data.CheckReq_TestsList;
import com.zaldetra.CheckReq.Data.Common.Chk_req_OsVersion;
import com.zaldetra.CheckReq.Data.Common.DbMemoryModel;
import com.zaldetra.CheckReq.Data.Common.DbType;
import com.zaldetra.CheckReq.Data.Common.GlobalTestParameters;
import com.zaldetra.CheckReq.Data.Common.OsTypes;
import com.zaldetra.CheckReq.Data.CommonRunData.CheckRunParams;
import com.zaldetra.CheckReq.Data.CommonRunData.Physical_PlatformParams;
import com.zaldetra.CheckReq.Data.CommonRunData.ProductOsRequirements;
import com.zaldetra.CheckReq.Data.TestsData.TestDefinition_Data;
import com.zaldetra.CheckReq.Data.TestsData.TestRunRegexpReplaceData;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class DefinitionsParsingTest
{
	/**
	 * JUnit gives each test its own temporary directory, so defs.xml and internal.xml never carry
	 * over from one test to the next.
	 */
	@TempDir
	Path dir;

	/** The run: CTMS on DEBIAN 12, amd64, ORACLE, SMALL. */
	@BeforeEach
	void SetUpRun()
	{
		CheckReqTestSupport.InitLogger();
		Physical_PlatformParams platform = new Physical_PlatformParams(OsTypes.DEBIAN);
		platform.set_osVersion(new Chk_req_OsVersion("12"));
		platform.set_osArchitecture("amd64");
		// These are the values that every ProductDefinitions filter in these tests is matched
		// against.
		GlobalTestParameters.Initialise(DbType.ORACLE, "CTMS", "9", DbMemoryModel.SMALL, platform);
		// GetInstance comes first so the singleton exists; the reset then empties it, since tests
		// kept by an earlier test would otherwise stay in the list and shift every index.
		CheckReq_TestsList.GetInstance();
		CheckReq_TestsList.resetTestsArray();
	}

	private List<TestDefinition_Data> Parse(String product_definitions, String internal_definitions) throws Exception
	{
		// The product definitions are wrapped in one CheckDefinition root, while the internal text
		// is written exactly as given.
		Path defs = Files.writeString(dir.resolve("defs.xml"), "<CheckDefinition>" + product_definitions + "</CheckDefinition>");
		Path internal = Files.writeString(dir.resolve("internal.xml"), internal_definitions);
		// The internal file path comes first and the definitions path second, as in the
		// missing-file check further down; Initialise has to run before Parse_XmlBatch.
		CheckReq_XML_DomDocument document = new CheckReq_XML_DomDocument(internal.toString(), defs.toString());
		document.Initialise();
		document.Parse_XmlBatch();
		// Returns the singleton list that parsing filled, so the caller sees the kept tests in
		// file order.
		return CheckReq_TestsList.GetInstance().get_testsArray();
	}

	/**
	 * Builds one ProductDefinitions element with a single OS requirement and a single
	 * TestDefinition named test_name, holding a fixed ge comparison with parameter 1. A name that
	 * shows up in the result therefore means that product passed every filter.
	 */
	private static String Product(String attributes, String os_attributes, String test_name)
	{
		return "<ProductDefinitions " + attributes + "><ProductOsRequirements><OS " + os_attributes + "/></ProductOsRequirements>"
				+ "<TestDefinition test_name='" + test_name + "'><MathCompareActionDefinition type='ge'><parameter value='1'/></MathCompareActionDefinition></TestDefinition>"
				+ "</ProductDefinitions>";
	}

	@Test
	void MacrosOfTheInternalFileExpandAndUnknownOnesStay() throws Exception
	{
		// min_mem, which sits inside a group, and spaces both expand; ${unknown} matches no macro
		// and stays as written; no_value has no value attribute and parsing still succeeds. The
		// XML entities &lt; and &gt; are decoded by the XML parser into the named group.
		List<TestDefinition_Data> tests = Parse(
				"<ProductDefinitions product_name='ALL' database_type='ALL' memory_model='ALL'><ProductOsRequirements><OS os_name='DEBIAN' os_version='ALL'/></ProductOsRequirements>"
				+ "<TestDefinition test_name='t' test_description='at least ${min_mem} and ${unknown}'>"
				+ "<RegexpReplaceDefinition regexp='Mem:${spaces}(?&lt;used&gt;[0-9]+)' replace_target='${used}'/></TestDefinition></ProductDefinitions>",
				"<Internal><group><macro name='min_mem' value='2G'/><macro name='spaces' value='\\s+'/></group><macro name='no_value'/></Internal>");

		assertEquals("at least 2G and ${unknown}", tests.get(0).get_testDescription());
		TestRunRegexpReplaceData replace = (TestRunRegexpReplaceData) tests.get(0).get_testParsingDefinitions().get(0).get_testRunDefinition();
		assertEquals("Mem:\\s+(?<used>[0-9]+)", replace.get_regexp());
		// There is no macro named used, so the replace target keeps ${used} for the regex
		// replacement.
		assertEquals("${used}", replace.get_target());

		// The constructor itself checks that the files exist, so a missing internal file throws
		// before Initialise is ever reached.
		assertThrows(DefinitionsFilesNotExistException.class, () -> new CheckReq_XML_DomDocument(dir.resolve("none.xml").toString(), dir.resolve("defs.xml").toString()));
	}

	@Test
	void OnlyTheProductDefinitionsThatFitTheRunAreKept() throws Exception
	{
		String all = "product_name='ALL' database_type='ALL' memory_model='ALL'";
		// Traced against DEBIAN 12 amd64: version 12 is equal and kept; ALL is kept; 11 with ge is
		// kept because 12 >= 11, but 13 with ge is dropped; plain 11 and UBUNTU are dropped; amd64
		// is kept and ppc64 dropped. ORACLE/SMALL is kept, while PostgreSQL and LARGE are dropped.
		// Product lists match whole comma-separated names, so CTMSX and XCTMS do not match CTMS,
		// and a definition with no product_name is dropped.
		List<TestDefinition_Data> tests = Parse(
				Product(all, "os_name='DEBIAN' os_version='12'", "version equal")
				+ Product(all, "os_name='DEBIAN' os_version='ALL'", "version ALL")
				+ Product(all, "os_name='DEBIAN' os_version='11' compare_operator='ge'", "ge below")
				+ Product(all, "os_name='DEBIAN' os_version='13' compare_operator='ge'", "ge above")
				+ Product(all, "os_name='DEBIAN' os_version='11'", "other version")
				+ Product(all, "os_name='UBUNTU' os_version='ALL'", "other os")
				+ Product(all, "os_name='DEBIAN' os_version='ALL' architechture='amd64'", "same architecture")
				+ Product(all, "os_name='DEBIAN' os_version='ALL' architechture='ppc64'", "other architecture")
				+ Product("product_name='ALL' database_type='ORACLE' memory_model='SMALL'", "os_name='DEBIAN' os_version='ALL'", "same db and memory")
				+ Product("product_name='ALL' database_type='PostgreSQL' memory_model='ALL'", "os_name='DEBIAN' os_version='ALL'", "other db")
				+ Product("product_name='ALL' database_type='ALL' memory_model='LARGE'", "os_name='DEBIAN' os_version='ALL'", "other memory")
				+ Product("product_name='CTMS' database_type='ALL' memory_model='ALL'", "os_name='DEBIAN' os_version='ALL'", "product exact")
				+ Product("product_name='EM,CTMS' database_type='ALL' memory_model='ALL'", "os_name='DEBIAN' os_version='ALL'", "product last in list")
				+ Product("product_name='CTMS,EM' database_type='ALL' memory_model='ALL'", "os_name='DEBIAN' os_version='ALL'", "product first in list")
				+ Product("product_name='EM' database_type='ALL' memory_model='ALL'", "os_name='DEBIAN' os_version='ALL'", "other product")
				+ Product("product_name='EM,CTMSX' database_type='ALL' memory_model='ALL'", "os_name='DEBIAN' os_version='ALL'", "longer product in list")
				+ Product("product_name='XCTMS,EM' database_type='ALL' memory_model='ALL'", "os_name='DEBIAN' os_version='ALL'", "product ending alike in list")
				+ Product("database_type='ALL' memory_model='ALL'", "os_name='DEBIAN' os_version='ALL'", "no product"),
				"<Internal/>");

		List<String> kept = new ArrayList<String>();
		for (TestDefinition_Data test : tests) kept.add(test.get_testName());
		assertEquals(List.of("version equal", "version ALL", "ge below", "same architecture", "same db and memory",
				"product exact", "product last in list", "product first in list"), kept);
	}

	@Test
	void RunParamsAndOsRequirementAreReadFromTheDefinitions() throws Exception
	{
		Document document = Xml("<CheckDefinition><ProductDefinitions product_name='CTMS' database_type='ORACLE' memory_model='SMALL'>"
				+ "<ProductOsRequirements><OS os_name='DEBIAN' os_version='12'/></ProductOsRequirements></ProductDefinitions></CheckDefinition>");
		CheckRunParams_Parser runParser = new CheckRunParams_Parser(document);
		runParser.ParseDocToObject();
		CheckRunParams runParams = runParser.GetParsedObject();
		assertEquals("CTMS", runParams.get_productName());
		assertEquals("ORACLE", runParams.get_databaseType());
		// The memory_model text becomes the DbMemoryModel enum, while database_type comes back as
		// a plain string.
		assertEquals(DbMemoryModel.SMALL, runParams.get_dbMemoryModel());

		ProductOsRequiremnts_Parser osParser = new ProductOsRequiremnts_Parser(document);
		osParser.ParseDocToObject();
		ProductOsRequirements osRequirements = osParser.GetParsedObject();
		assertEquals("DEBIAN", osRequirements.get_osName());
		assertEquals("12", osRequirements.get_osVersion().get_stringRepresentation());

		// This document lacks memory_model and os_version, and each missing attribute makes its
		// parser throw ElementToObject_Parse_Exception.
		Document noMemoryModel = Xml("<CheckDefinition><ProductDefinitions product_name='CTMS' database_type='ORACLE'>"
				+ "<ProductOsRequirements><OS os_name='DEBIAN'/></ProductOsRequirements></ProductDefinitions></CheckDefinition>");
		assertThrows(ElementToObject_Parse_Exception.class, () -> new CheckRunParams_Parser(noMemoryModel).ParseDocToObject());
		assertThrows(ElementToObject_Parse_Exception.class, () -> new ProductOsRequiremnts_Parser(noMemoryModel).ParseDocToObject());
	}

	private static Document Xml(String xml) throws Exception
	{
		// getBytes uses the platform default charset, which does not matter because the XML in
		// these tests is plain ASCII.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
	}
}
