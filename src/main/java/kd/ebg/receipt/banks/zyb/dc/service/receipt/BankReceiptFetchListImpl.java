/*
 * Fetches and stores the receipt PDFs for one account and one day. It first pulls that day's
 * history transaction details. For each detail it sends a receipt-print request through
 * ReceiptPrintImpl, using the detail's explanation as the sequence number. It then Base64-decodes
 * the returned file content into the backup directory, under a name built from the detail's
 * fields. Each file that is written becomes a DownloadListDetail in the response, and a run that
 * writes none ends in a ReceiptException. Only tasks in PROCESSING status are handled.
 */
package kd.ebg.receipt.banks.zyb.dc.service.receipt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.zyb.dc.constants.ZYBDcConstants;
import kd.ebg.receipt.banks.zyb.dc.service.detail.HisDetailImpl;
import kd.ebg.receipt.banks.zyb.dc.service.receipt.api.ReceiptPrintImpl;
import kd.ebg.receipt.business.detail.atomic.IHisDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);

    /**
     * Accepts only non-null requests whose task status is present and equals the PROCESSING id.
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
        if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {

        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        // Backup directory keyed by bank version, account and formatted date; every receipt file
        // of this run is written directly under it.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(ZYBDcConstants.BANK_VERSION_ID, accNo, transDateStr);
        List<DownloadListDetail> result = new ArrayList<>(16);
        //first:get trans detail Info
        List<DetailInfo> detailInfos = getDetailList(accNo, transDate);

        //second:get receipt file

        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().accNo(accNo).transDate(transDate).build();
        for (DetailInfo detail : detailInfos) {
            // The amount comes from the detail's reversed1 field, and the explanation is used as
            // the receipt reference (sent as SeqNo).
            String amount = detail.getReversed1();
            String CDFlag = detail.getKdFlag();
            String oppAccNo = detail.getOppAccNo();
            String Reference = detail.getExplanation();
            bankReceiptRequest.setRequestStr(Reference);
            IBankReceipt iBankReceipt = new ReceiptPrintImpl();
            BankReceiptResponseEB bankReceiptResponseEB = iBankReceipt.doBiz(bankReceiptRequest);
            // The map holds the FileName and FileContent keys that ReceiptPrintImpl.receiptParser
            // fills on a success return code.
            Map<String, String> receiptInfoMap = (Map<String, String>) bankReceiptResponseEB.getData();
            String fileName = receiptInfoMap.get("FileName");
            String fileContent = receiptInfoMap.get("FileContent");
            // The local name joins account, date, reference, amount, debit/credit flag and
            // counterparty account with RECEIPT_SEPARATOR and appends .pdf. ZYBDcFileParser reads
            // these back at positions 0 to 5, so this order must stay in step with it.
            StringBuilder newFileName = new StringBuilder();
            newFileName.append(accNo).append(ZYBDcConstants.RECEIPT_SEPARATOR);
            newFileName.append(transDateStr).append(ZYBDcConstants.RECEIPT_SEPARATOR);
            newFileName.append(Reference).append(ZYBDcConstants.RECEIPT_SEPARATOR);
            newFileName.append(amount).append(ZYBDcConstants.RECEIPT_SEPARATOR);
            newFileName.append(CDFlag).append(ZYBDcConstants.RECEIPT_SEPARATOR);
            newFileName.append(oppAccNo).append(".pdf");

            logger.info("{}-{}-银行返回的回单文件名：{}", accNo, transDateStr, fileName);
            // Every part of the name comes from bank data. A slash, backslash, platform separator
            // or NUL would place the file outside bakFilePath or break the path, so such a detail
            // is logged and skipped.
            if (!isPlainFileName(newFileName.toString())) {
                logger.error("{}-{}-回单文件名不合法：{}", accNo, transDateStr, newFileName);
                continue;
            }
            StringBuilder saveFilePathBuilder = new StringBuilder(bakFilePath);
            saveFilePathBuilder.append(File.separator).append(newFileName);
            String saveFilePath = saveFilePathBuilder.toString();
            // Only successfully written files are listed. FileLink keeps the bank's own file name,
            // and FileName is the local name used on disk.
            if (base64ToFile(fileContent, saveFilePath)) {
                DownloadListDetail downloadListDetail = new DownloadListDetail();
                downloadListDetail.setFileLink(fileName);
                downloadListDetail.setFileName(newFileName.toString());
                result.add(downloadListDetail);
            }
        }

        // Raised both when the day has no details and when every detail was skipped or failed to
        // write.
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。", "BankReceiptFetchListImpl_0", "ebg-receipt-banks-zyb-dc"));
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Builds a history-detail request whose header carries only the account number, with start and
     * end both set to the same day. It delegates to HisDetailImpl and returns the response's
     * detail list as is.
     */
    public List<DetailInfo> getDetailList(String accNo, LocalDate transDate) {
        IHisDetail hisDetail = new HisDetailImpl();
        BankDetailRequest historyDetailRequest = new BankDetailRequest();
        BankHeader header = new BankHeader();
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        header.setAcnt(acnt);
        historyDetailRequest.setHeader(header);
        historyDetailRequest.setStartDate(transDate);
        historyDetailRequest.setEndDate(transDate);
        EBBankDetailResponse response = hisDetail.hisDetail(historyDetailRequest);
        return response.getDetails();
    }

    public String getDeveloper() {
        return "dev";
    }

    public String getBizCode() {
        return "ZYB_BankReceiptFetchList";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("获取回单文件列表", "BankReceiptFetchListImpl_1", "ebg-receipt-banks-zyb-dc");
    }

    /**
     * Checks both slash kinds regardless of platform, plus the platform separator and NUL; an
     * empty name passes.
     */
    private static boolean isPlainFileName(String name) {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0 && name.indexOf('\0') < 0;
    }

    /**
     * Creates the target file if absent, then decodes the Base64 text and copies it to the file in
     * 1024-byte chunks. Returns false on any IOException and true otherwise. Both streams are
     * closed in finally whether or not the copy succeeded.
     */
    public static boolean base64ToFile(String fileContent, String filepath) {

        logger.info("正在从响应报文中提取zip文件...");
        File file = null;
        FileOutputStream out = null;
        ByteArrayInputStream in = null;

        try {
            file = FileCommonUtils.getFileByPath(filepath);
            if (!file.exists()) {
                boolean isCreate = file.createNewFile();
                logger.info("创建文件：{}，是否成功：{}", filepath, isCreate);
            }

            // The MIME decoder ignores line breaks and other non-alphabet characters, so Base64
            // text wrapped inside the XML response still decodes.
            byte[] bytes = Base64.getMimeDecoder().decode(fileContent);
            in = new ByteArrayInputStream(bytes);
            byte[] buffer = new byte[1024];
            // Opened without append, so an existing file from an earlier run is overwritten rather
            // than extended.
            out = new FileOutputStream(file);
            int byteread = 0;
            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            out.flush();
        } catch (IOException ioe) {
            logger.error(ioe.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.error(e.getMessage());
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.error(e.getMessage());
                }
            }
            logger.info("响应报文中提取zip文件完成");
        }
        return true;
    }
}
