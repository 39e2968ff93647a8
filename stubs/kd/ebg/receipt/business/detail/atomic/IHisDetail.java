// Stand-in for the Kingdee EBG host framework.
package kd.ebg.receipt.business.detail.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;

public interface IHisDetail extends IBankService {
    EBBankDetailResponse hisDetail(BankDetailRequest request);
}
