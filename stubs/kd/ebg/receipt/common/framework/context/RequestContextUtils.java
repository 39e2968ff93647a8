// Stand-in for the Kingdee EBG host framework.
// Holds what the host sets for a request: the charset, the bank-login values and the front's address.
package kd.ebg.receipt.common.framework.context;

import java.util.HashMap;
import java.util.Map;

public class RequestContextUtils {
    private static final Parameter PARAMETER = new Parameter();
    private static String charset;
    private static String frontUrl;

    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String charset) {
        RequestContextUtils.charset = charset;
    }

    public static String getFrontUrl() {
        return frontUrl;
    }

    public static void setFrontUrl(String frontUrl) {
        RequestContextUtils.frontUrl = frontUrl;
    }

    public static Parameter getParameter() {
        return PARAMETER;
    }

    public static class Parameter {
        private final Map<String, String> bankParameters = new HashMap<>();

        public String getBankParameter(String key) {
            return bankParameters.get(key);
        }

        public void setBankParameter(String key, String value) {
            bankParameters.put(key, value);
        }
    }
}
