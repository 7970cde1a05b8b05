/*
 * Builds, reads and writes jdom2 elements; root2String puts its own XML declaration ahead of
 * compact output.
 */
package kd.ebg.egf.common.utils.xml;

import java.io.StringReader;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Stand-in for the host framework's XML helpers over jdom2.
 */
public class JDomUtils {
    public static Element createRoot(String name) {
        return new Element(name);
    }

    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static String getChildText(Element parent, String name) {
        return parent.getChildText(name);
    }

    public static String root2String(Element root, String charset) {
        XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding(charset));
        return "<?xml version=\"1.0\" encoding=\"" + charset + "\"?>" + outputter.outputString(root);
    }

    public static Element string2Root(String text, String charset) {
        try {
            return new SAXBuilder().build(new StringReader(text)).getRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
