// Stand-in for the Kingdee EBG host framework.
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import java.util.regex.Pattern;

public abstract class AbstractFileParser {
    private String[] parts;

    public abstract String getFileSplit();

    /** The host hands the parser a receipt file's name. */
    public void setFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String base = dot < 0 ? fileName : fileName.substring(0, dot);
        parts = base.split(Pattern.quote(getFileSplit()), -1);
    }

    public String getParsedString(int index) {
        return parts[index];
    }
}
