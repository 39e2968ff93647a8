// Stand-in for the Kingdee EBG host framework.
package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public class FileReceiptImpl implements IBankService {
    public String getDeveloper() {
        return "kingdee";
    }

    public String getBizCode() {
        return "FileReceipt";
    }

    public String getBizDesc() {
        return "回单文件查询";
    }
}
