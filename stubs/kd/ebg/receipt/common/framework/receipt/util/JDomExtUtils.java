// Stand-in for the Kingdee EBG host framework.
package kd.ebg.receipt.common.framework.receipt.util;

import org.jdom2.Element;

public class JDomExtUtils {
    public static Element createRoot(String name) {
        return new Element(name);
    }
}
