// Stand-in for the Kingdee EBG host framework.
package kd.ebg.receipt.business.detail.bank;

import java.util.List;

import kd.ebg.receipt.common.model.DetailInfo;

public class EBBankDetailResponse {
    private List<DetailInfo> details;

    public EBBankDetailResponse() {
    }

    public EBBankDetailResponse(List<DetailInfo> details) {
        this.details = details;
    }

    public List<DetailInfo> getDetails() {
        return details;
    }

    public void setDetails(List<DetailInfo> details) {
        this.details = details;
    }
}
