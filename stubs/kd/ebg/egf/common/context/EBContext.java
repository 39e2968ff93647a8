// Stand-in for the Kingdee EBG host framework.
package kd.ebg.egf.common.context;

public class EBContext {
    private static final EBContext CONTEXT = new EBContext();
    private boolean removeWriteResponseLog;

    public static EBContext getContext() {
        return CONTEXT;
    }

    public boolean isRemoveWriteResponseLog() {
        return removeWriteResponseLog;
    }

    public void setRemoveWriteResponseLog(boolean removeWriteResponseLog) {
        this.removeWriteResponseLog = removeWriteResponseLog;
    }
}
