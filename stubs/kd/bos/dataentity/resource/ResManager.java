// Stand-in for the Kingdee EBG host framework.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resId, String project) {
        return text;
    }
}
