/*
 * String constants for this bank version: the receipt request path, the version ID and the
 * receipt-name separator.
 */
package kd.ebg.receipt.banks.zyb.dc.constants;

public class ZYBDcConstants {
    public static final  String BIZ_CODE_RECEIPT = "/b2e/B2EEleReceiptPrintDetailPrint.do";
    public static final String BANK_VERSION_ID = "ZYB_DC";
    public static final String RECEIPT_SEPARATOR = "_";

}
