// Stand-in for the Kingdee EBG host framework.
// The root folder is named by the system property ebg.receipt.storage (default: receipts).
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

public class FileStorageUtil {
    public static String getFileBakPathByAccNoAndDate(String bankVersion, String accNo, String date) {
        File dir = new File(System.getProperty("ebg.receipt.storage", "receipts"), bankVersion + File.separator + accNo + File.separator + date);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
