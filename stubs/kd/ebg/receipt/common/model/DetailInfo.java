// Stand-in for the Kingdee EBG host framework.
package kd.ebg.receipt.common.model;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class DetailInfo {
    private String currency;
    private String oppAccNo;
    private String oppAccName;
    private String oppBankName;
    private LocalDateTime transTime;
    private LocalDate transDate;
    private String explanation;
    private String kdFlag;
    private String reversed1;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOppAccNo() {
        return oppAccNo;
    }

    public void setOppAccNo(String oppAccNo) {
        this.oppAccNo = oppAccNo;
    }

    public String getOppAccName() {
        return oppAccName;
    }

    public void setOppAccName(String oppAccName) {
        this.oppAccName = oppAccName;
    }

    public String getOppBankName() {
        return oppBankName;
    }

    public void setOppBankName(String oppBankName) {
        this.oppBankName = oppBankName;
    }

    public LocalDateTime getTransTime() {
        return transTime;
    }

    public void setTransTime(LocalDateTime transTime) {
        this.transTime = transTime;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public void setTransDate(LocalDate transDate) {
        this.transDate = transDate;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getKdFlag() {
        return kdFlag;
    }

    public void setKdFlag(String kdFlag) {
        this.kdFlag = kdFlag;
    }

    public String getReversed1() {
        return reversed1;
    }

    public void setReversed1(String reversed1) {
        this.reversed1 = reversed1;
    }
}
