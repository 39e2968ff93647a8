/*
 * Reads the fields back out of a receipt file name built by BankReceiptFetchListImpl. Each getter
 * takes one positional field: 0 account, 1 date, 2 reference, 3 amount, 4 debit/credit flag, 5
 * counterparty account. getFileSplit returns the same RECEIPT_SEPARATOR used to join them.
 */
package kd.ebg.receipt.banks.zyb.dc.service.receipt;

import java.time.LocalDate;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.zyb.dc.constants.ZYBDcConstants;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

public class ZYBDcFileParser extends AbstractFileParser {
    public String getAccNo() {
        return getParsedString(0);
    }

    public LocalDate getDate() {
        // Parsed with LocalDateUtil.parserDate, the counterpart of the formatDate call that wrote
        // this field into the name.
        return LocalDateUtil.parserDate(getParsedString(1));
    }

    public String getReceiptNo() {
        return getParsedString(2);
    }

    public String getAmount() {
        return getParsedString(3);
    }

    public String getCdFlag() {
        return getParsedString(4);
    }

    public String getOppAccNo() {
        return getParsedString(5);
    }

    public String getFileSplit() {
        return ZYBDcConstants.RECEIPT_SEPARATOR;
    }

    public String getBankVersion() {
        return ZYBDcConstants.BANK_VERSION_ID;
    }

}
