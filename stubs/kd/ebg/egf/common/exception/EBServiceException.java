// Stand-in for the Kingdee EBG host framework.
package kd.ebg.egf.common.exception;

public class EBServiceException extends RuntimeException {
    public EBServiceException(String message) {
        super(message);
    }
}
