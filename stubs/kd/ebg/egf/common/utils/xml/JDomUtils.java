// Stand-in for the Kingdee EBG host framework.
package kd.ebg.egf.common.utils.xml;

import java.io.StringReader;

import kd.ebg.egf.common.exception.EBServiceException;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static String root2String(Element root, String charset) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(charset)).outputString(new Document(root));
    }

    public static Element string2Root(String xml, String charset) {
        return str2DocGBK(xml).getRootElement();
    }

    public static Document str2DocGBK(String xml) {
        try {
            return new SAXBuilder().build(new StringReader(xml));
        } catch (Exception e) {
            throw new EBServiceException("XML parse error: " + e.getMessage());
        }
    }

    public static Element getUnNullChildElement(Element parent, String name) {
        Element child = parent.getChild(name);
        if (child == null) {
            throw new EBServiceException("Missing element " + name + " in " + parent.getName());
        }
        return child;
    }

    public static String getUnNullChildText(Element parent, String name) {
        return getUnNullChildElement(parent, name).getText();
    }
}
