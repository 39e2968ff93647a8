// Stand-in for the Kingdee EBG host framework.
package kd.ebg.egf.common.model.bank;

public class BankAcnt {
    private String accNo;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }
}
