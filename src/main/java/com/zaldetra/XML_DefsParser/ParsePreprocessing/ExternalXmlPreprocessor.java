package com.zaldetra.XML_DefsParser.ParsePreprocessing;

import com.zaldetra.XML_DefsParser.DefinitionsFilesNotExistException;
import com.zaldetra.XML_DefsParser.Global_XML_Definitions;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Expands the macros of the internal XML file in the definitions. Every element of the internal
 * file that carries both a name and a value attribute defines the macro ${name}.
 */
public class ExternalXmlPreprocessor
{
	protected static final Pattern MACRO_PATTERN = Pattern.compile("\\$\\{([^}]*)\\}");

	protected HashMap<String, String> _macros = new HashMap<String, String>();

	public ExternalXmlPreprocessor(String internal_xml_defs_path) throws Exception
	{
		File internalDefsFile = new File(internal_xml_defs_path);
		if (internalDefsFile.exists() == false)
		{
			throw new DefinitionsFilesNotExistException();
		}

		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		NodeList elements = builderFactory.newDocumentBuilder().parse(internalDefsFile).getElementsByTagName("*");
		for (int idx = 0; idx < elements.getLength(); idx++)
		{
			Element element = (Element) elements.item(idx);
			if (element.hasAttribute(Global_XML_Definitions.NAME_ATTR_NAME) && element.hasAttribute(Global_XML_Definitions.VALUE_ATTR_NAME))
			{
				_macros.put(element.getAttribute(Global_XML_Definitions.NAME_ATTR_NAME), element.getAttribute(Global_XML_Definitions.VALUE_ATTR_NAME));
			}
		}
	}

	/**
	 * Replaces each ${name} of a defined macro in every attribute of the element and of its
	 * descendants. An undefined ${name} stays as written: a RegexpReplaceDefinition target such
	 * as ${used} is the regexp's own group reference.
	 */
	public void PreprocessTestDefinitionElement(Element element)
	{
		PreprocessAttributes(element);
		NodeList descendants = element.getElementsByTagName("*");
		for (int idx = 0; idx < descendants.getLength(); idx++)
		{
			PreprocessAttributes((Element) descendants.item(idx));
		}
	}

	protected void PreprocessAttributes(Element element)
	{
		NamedNodeMap attributes = element.getAttributes();
		for (int idx = 0; idx < attributes.getLength(); idx++)
		{
			Attr attribute = (Attr) attributes.item(idx);
			Matcher matcher = MACRO_PATTERN.matcher(attribute.getValue());
			StringBuffer expanded = new StringBuffer();
			while (matcher.find())
			{
				String value = _macros.get(matcher.group(1));
				matcher.appendReplacement(expanded, Matcher.quoteReplacement(value != null ? value : matcher.group()));
			}
			matcher.appendTail(expanded);
			attribute.setValue(expanded.toString());
		}
	}
}
