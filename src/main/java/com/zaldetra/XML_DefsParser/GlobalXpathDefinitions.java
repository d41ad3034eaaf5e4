/*
 * XPath expressions for finding product, test, OS and supported or unsupported platform elements
 * in a check definitions document.
 */
package com.zaldetra.XML_DefsParser;

public class GlobalXpathDefinitions {
    public static final String SCCS_ID = "@(#) %full_filespec:  GlobalXpathDefinitions.java#3:java:1 %";
	
	protected static final String TEST_DEFINITIONS_XPATH = "//ProductDefinitions/TestDefinition";
	
	/**
	 * The union selects ProductDefinitions elements and their TestDefinition children together, so
	 * preprocessing reaches both in one pass.
	 */
	protected static final String TEST_AND_PRODUCT_DEFINITIONS_XPATH = "//ProductDefinitions/TestDefinition | //ProductDefinitions";
	
	protected static final String PRODUCT_ELEMET_XPATH = "//ProductDefinitions";
	
	protected static final String OS_ELEMET_XPATH = "//ProductDefinitions/ProductOsRequirements/OS";
	
	// Supported and not supported Os/Architecture pairs.
     protected static final String SUPPORTED_PLATFORMS_ELEMET_XPATH = "//supported_os_versions/OS";

     protected static final String UN_SUPPORTED_PLATFORMS_ELEMET_XPATH = "//unsupported_os_versions/OS";
}
