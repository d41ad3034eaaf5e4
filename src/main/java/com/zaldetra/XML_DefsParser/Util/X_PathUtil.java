/*
 * Runs XPath expressions against DOM documents or elements through the standard javax.xml.xpath
 * API. Each call builds a fresh XPath from XPathFactory and compiles the expression, so no state
 * is shared between calls. One method requires a single element and throws Wrong_XML_Structure
 * otherwise. The other two return node sets, and the document variant logs failures before
 * rethrowing them.
 */
package com.zaldetra.XML_DefsParser.Util;

import com.zaldetra.CheckReq.CheckReqLogger.ContextLogger;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class X_PathUtil
{
    /**
     * Checked exception raised when the DOM does not have the shape an expression expects.
     */
    public static class Wrong_XML_Structure extends Exception {
        public Wrong_XML_Structure(String msg) {
            super(msg);
        }
    }


    public static Element GetSingleElementBy_X_Path(String xpath_string, Document doc) throws XPathException, Wrong_XML_Structure {
        Element element = null;
        XPath xPath = XPathFactory.newInstance().newXPath();
        XPathExpression xExpression = xPath.compile(xpath_string);

        Node elementNode = (Node) xExpression.evaluate(doc, XPathConstants.NODE);
        // NODE evaluation yields the first match in document order, or null; a match on an
        // attribute such as "//a/@id" is rejected too.
        if (elementNode == null || elementNode.getNodeType() != Node.ELEMENT_NODE) {
            throw new Wrong_XML_Structure("Wrong XML structure. " + xpath_string + " is not pointing to element");
        } else {
            element = (Element) elementNode;
        }
        return element;
    }

    public static NodeList GetElementsByXpath(String xpath_string, Document doc) throws XPathException {
        NodeList nodes;
        ContextLogger cLogger = ContextLogger.GetInstance();

        try {
            XPath xPath = XPathFactory.newInstance().newXPath();
            XPathExpression xExpression = xPath.compile(xpath_string);

            nodes = (NodeList) xExpression.evaluate(doc, XPathConstants.NODESET);
        }
        catch (XPathException xe)
        {
            String message = "GetElementsByXpath: xpath " + xpath_string + "can not be found at " + doc.getBaseURI();
            cLogger.info(null, null, message);
            System.out.print(message + "\n");
            // The original exception is rethrown after logging, so callers still handle the XPath
            // failure.
            throw xe;
        }

        return nodes;
    }

    public static NodeList GetElementsByXpath(String xpath_string, Element element) throws XPathException {
        XPath xPath = XPathFactory.newInstance().newXPath();
        XPathExpression xExpression = xPath.compile(xpath_string);

        // Relative expressions such as "child" resolve from element as the context node.
        NodeList nodes = (NodeList) xExpression.evaluate(element, XPathConstants.NODESET);

        return nodes;
    }
}
