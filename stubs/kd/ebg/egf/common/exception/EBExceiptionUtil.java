// Stand-in for the Kingdee EBG host framework.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }
}
