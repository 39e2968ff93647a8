/*
 * Builds the XML request for the historical transaction detail query. A Message root holds the
 * common header from GLBPacker for transaction code 05B2EActTrsQry and a Body with paging,
 * account, date range and currency. HisDetailImpl.pack calls packHisDetail once per page and
 * passes its current record offset as pageTag. The result is serialized in the request context
 * charset and logged before it is returned.
 */
package kd.ebg.receipt.banks.zyb.dc.service.detail;

import java.util.Calendar;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.zyb.dc.utils.DateUtils;
import kd.ebg.receipt.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

import org.jdom2.Element;

public class DetailPacker {

    EBGLogger log = EBGLogger.getInstance().getLogger(DetailPacker.class);

    /**
     * Must equal HisDetailImpl.getBizCode and the path used in HisDetailImpl.configFactory.
     */
    private static final String TRANCODE = "05B2EActTrsQry";

    /**
     * 组装 历史明细查询请求报文
     *
     * @param request
     * @param pageTag
     * @return
     * @throws EBServiceException
     */
    public String packHisDetail(BankDetailRequest request, String pageTag) throws EBServiceException {


        Element ebank_root = new Element("Message");

        // The header is appended before the body, which fixes their order in the serialized
        // message.
        JDomUtils.addChild(ebank_root, GLBPacker.getHeadPackerData(TRANCODE));

        // 报文体：起始记录和每页条数
        JDomUtils.addChild(ebank_root, getDetailRequestBody(request, pageTag, "100"));


        String rqstStr = JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());

        log.info("历史明细查询请求报文，内容：" + rqstStr);

        return rqstStr;

    }

    /**
     * 获取报文体
     *
     * @param request
     * @param pageSize
     * @return
     * @throws EBServiceException
     */
    private Element getDetailRequestBody(BankDetailRequest request, String pageTag, String pageSize) throws EBServiceException {

        Element body = new Element("Body");

        // Current_Num carries the record offset kept by HisDetailImpl: "0" for the first page,
        // then 100, 200 and so on.
        JDomUtils.addChild(body, "Current_Num", pageTag);
        // Receives the fixed page size of 100 from packHisDetail. HisDetailImpl.processPageTag
        // assumes the same 100 when it advances the offset, so the two values must change
        // together.
        JDomUtils.addChild(body, "Total_Num", pageSize);

        //账号
        JDomUtils.addChild(body, "AcNo", request.getAcnt().getAccNo());

        //开始日期

        JDomUtils.addChild(body, "BeginDate", DateTimeUtils.format(DateUtils.LocalDateToDate(request.getStartDate()), "yyyyMMdd"));
        // Both LocalDate values are converted to Date and written as eight zero-padded digits, in
        // year, month, day order.
        JDomUtils.addChild(body, "EndDate", DateTimeUtils.format(DateUtils.LocalDateToDate(request.getEndDate()), "yyyyMMdd"));
        //币种
        JDomUtils.addChild(body, "Currency", request.getBankCurrency());

        log.info(DateTimeUtils.format(DateUtils.LocalDateToDate(request.getStartDate()), "yyyyMMdd"));
        log.info(DateTimeUtils.format(DateUtils.LocalDateToDate(request.getEndDate()), "yyyyMMdd"));

        return body;
    }

    /**
     * @return true 超过3个月了，不符合要求
     * false 符合要求
     */
    private boolean isOverDateSpan(BankDetailRequest request) {
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.LocalDateToDate(request.getStartDate()));
        c.add(Calendar.MONTH, 3);
        long startTime = c.getTimeInMillis();
        c.setTime(DateUtils.LocalDateToDate(request.getEndDate()));
        long endTime = c.getTimeInMillis();
        return endTime - startTime > 0;
    }


}
