/*
 * Handles the download stage of a receipt task. It claims only requests whose task status is
 * DOWNLOADING. It answers with the download-list records already stored for that task id, without
 * contacting the bank. The service it reads from is looked up from the Spring context by init,
 * which doBiz calls first.
 */
package kd.ebg.receipt.banks.zyb.dc.service.receipt;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);

    /**
     * Set by init on each doBiz call rather than at construction, so it is null until init has
     * run.
     */
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    /**
     * Returns true only for a non-null request whose task status is present and equals the
     * DOWNLOADING id; any other status is left for other handlers.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // Must run before the lookup below, because the service field is only assigned here.
        init(request);

        long taskId = request.getTaskId();
        // Records are fetched by task id used as the reference id; an empty list still produces a
        // success response.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        return BankReceiptHandleResponseEB.success(downloadListDetails);
    }

    public String getDeveloper() {
        return "dev";
    }

    public String getBizCode() {
        return "ZYB_BankReceiptDownload";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("回单文件下载", "BankReceiptDownloadImpl_0", "ebg-receipt-banks-zyb-dc");
    }

}
