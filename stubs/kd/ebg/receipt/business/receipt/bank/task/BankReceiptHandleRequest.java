// Stand-in for the Kingdee EBG host framework.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

public class BankReceiptHandleRequest {
    private final long taskId;
    private Integer taskStatus;
    private final String accNo;
    private final LocalDate transDate;

    public BankReceiptHandleRequest(long taskId, Integer taskStatus, String accNo, LocalDate transDate) {
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.accNo = accNo;
        this.transDate = transDate;
    }

    public long getTaskId() {
        return taskId;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }
}
