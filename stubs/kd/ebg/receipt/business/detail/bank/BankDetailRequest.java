// Stand-in for the Kingdee EBG host framework.
package kd.ebg.receipt.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankDetailRequest {
    private BankHeader header;
    private LocalDate startDate;
    private LocalDate endDate;
    private String bankCurrency;

    public void setHeader(BankHeader header) {
        this.header = header;
    }

    public BankAcnt getAcnt() {
        return header.getAcnt();
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    public String getBankCurrency() {
        return bankCurrency;
    }
}
