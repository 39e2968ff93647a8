/*
 * Performs the bank's electronic-receipt print exchange for a single transaction. pack builds an
 * XML Message with a head for trade code B2EEleReceiptPrintDetailPrint and a body holding the
 * account, one day as both begin and end date, and one SeqList row carrying the reference. parse
 * reads Sys_Head and, on return code 000000, returns the body's FileName and FileContent in a map;
 * any other code throws ReceiptException. configFactory sets the request URI, including the user
 * password parameter and the PDF download options, and a GBK XML content type. Response logging is
 * switched off when packing and back on when parsing.
 */
package kd.ebg.receipt.banks.zyb.dc.service.receipt.api;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.zyb.dc.ZybMetaDataImpl;
import kd.ebg.receipt.banks.zyb.dc.constants.ZYBDcConstants;
import kd.ebg.receipt.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;

import org.jdom2.Element;

public class ReceiptPrintImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptPrintImpl.class);

    /**
     * The reference is taken from requestStr, which BankReceiptFetchListImpl sets to the
     * transaction detail's explanation.
     */
    public String pack(BankReceiptRequest bankReceiptRequest) {

        String accNo = bankReceiptRequest.getAccNo();
        LocalDate transDate = bankReceiptRequest.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);

        String Reference = bankReceiptRequest.getRequestStr();
        return receiptRequest(accNo, transDateStr, Reference);
    }

    /**
     * BeginDate and EndDate receive the same formatted day. OpType 0 and Flag 2 are sent as fixed
     * values, and exactly one SeqList row is produced per call.
     */
    public static String receiptRequest(String acNo, String transDate, String Reference) {
        String TrsCode = "B2EEleReceiptPrintDetailPrint";

        Element root = JDomExtUtils.createRoot("Message");
        JDomUtils.addChild(root, GLBPacker.getHeadPackerData(TrsCode));
        Element body = JDomUtils.addChild(root, "Body");
        JDomUtils.addChild(body, "AcNo", acNo);
        JDomUtils.addChild(body, "BeginDate", transDate);
        JDomUtils.addChild(body, "EndDate", transDate);

        JDomUtils.addChild(body, "OpType", "0");
        JDomUtils.addChild(body, "Flag", "2");
        Element seqList = JDomUtils.addChild(body, "SeqList");
        Element Row = JDomUtils.addChild(seqList, "Row");
        JDomUtils.addChild(Row, "SeqNo", Reference);
        // Serialized in the request context charset, while configFactory declares GBK in the
        // content-type header.
        String rqstStr = JDomUtils.root2String(root, RequestContextUtils.getCharset());
        // Set once the request is built; parse sets it back to false when the response arrives.
        EBContext.getContext().setRemoveWriteResponseLog(true);
        return rqstStr;
    }

    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String rspStr) {
        EBContext.getContext().setRemoveWriteResponseLog(false);

        Map<String, String> receiptMap = receiptParser(rspStr);
        return BankReceiptResponseEB.success(receiptMap);
    }

    public static Map<String, String> receiptParser(String response) {
        // Only an exactly empty string is rejected here; any other text goes on to XML parsing.
        if ("".equals(response)) {
            throw new ReceiptException(ResManager.loadKDString("银行返回响应报文为空。", "ReceiptPrintImpl_0", "ebg-receipt-banks-zyb-dc"));
        }
        // The response is read as GBK, matching the charset declared in configFactory.
        Element root = JDomUtils.str2DocGBK(response).getRootElement();
        Element sys_Head = JDomUtils.getUnNullChildElement(root, "Sys_Head");
        String ReturnCode = JDomUtils.getUnNullChildText(sys_Head, "ReturnCode");
        String ReturnMsg = JDomUtils.getUnNullChildText(sys_Head, "ReturnMsg");

        // Success is the code 000000, compared ignoring case. Any other value, including an empty
        // code, throws with both the code and the message in the exception text.
        if (("000000").equalsIgnoreCase(ReturnCode)) {
            Map<String, String> map = new HashMap<>();
            Element Body = JDomUtils.getUnNullChildElement(root, "Body");
            String FileName = JDomUtils.getUnNullChildText(Body, "FileName");
            String FileContent = JDomUtils.getUnNullChildText(Body, "FileContent");
            map.put("FileName", FileName);
            map.put("FileContent", FileContent);
            return map;
        } else {
            throw new ReceiptException(String.format(ResManager.loadKDString("银行返回错误，返回码：%s。", "ReceiptPrintImpl_4",
                    "ebg-receipt-banks-zyb-dc"), ReturnCode) + String.format(ResManager.loadKDString("返回信息：%s。", "ReceiptPrintImpl_5",
                    "ebg-receipt-banks-zyb-dc"), ReturnMsg));
        }
    }

    public String getDeveloper() {
        return "DEV";
    }

    public String getBizCode() {
        return ZYBDcConstants.BIZ_CODE_RECEIPT;
    }

    public String getBizDesc() {
        return ResManager.loadKDString("电子回单生成请求。", "ReceiptPrintImpl_3", "ebg-receipt-banks-zyb-dc");
    }

    /**
     * The URI is the receipt biz code followed by a query string. It carries the PASSWORD bank
     * parameter as userPassword and fixed report options asking for the current page as a PDF
     * download.
     */
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        sb.append(ZYBDcConstants.BIZ_CODE_RECEIPT).append("?userPassword=").
                append(RequestContextUtils.getParameter().getBankParameter(ZybMetaDataImpl.PASSWORD)).
                append("&SIGDATA=0&_PrintCurrentPage='1'&_Download=pdf&_MultiReports=false&_HidePdfToolBar=false&_ForbidPdfPrint=false");
        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }

}
