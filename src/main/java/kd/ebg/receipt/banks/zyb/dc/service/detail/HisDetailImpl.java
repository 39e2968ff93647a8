/*
 * Runs the paged historical transaction detail query. hisDetail resets paging and calls doBiz
 * until the last-page flag is set. pack builds each page request with DetailPacker from the
 * current offset. parse maps the reply with DetailParser, and processPageTag then either marks the
 * last page or advances the offset held in the base class.
 */
package kd.ebg.receipt.banks.zyb.dc.service.detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.zyb.dc.ZybMetaDataImpl;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IHisDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class HisDetailImpl extends AbstractDetailImpl implements IHisDetail {

    @Override
    public String pack(BankDetailRequest request) {
        DetailPacker detailPacker = new DetailPacker();
        return detailPacker.packHisDetail(request, getCurrentPage());
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String responseStr) {
        EBBankDetailResponse bankDetailResponse = new EBBankDetailResponse();
        DetailParser detailParser = new DetailParser();
        List<DetailInfo> detailInfos = detailParser.parseHisDetail(request, responseStr);
        bankDetailResponse.setDetails(detailInfos);
        processPageTag(responseStr);
        return bankDetailResponse;

    }

    // 通过返回报文设置当前页面
    private void processPageTag(String responseStr) {
        // Example with RecordNumber 250: offset 0 gives 0-1+100=99, which is below 250, so the
        // offset moves to 100. Offset 100 gives 199 and the offset moves to 200. Offset 200 gives
        // 299, which is at least 250, so that page is the last one.
        int pagetag = Integer.parseInt(getCurrentPage());
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseStr, encoding);
        Element Body = root.getChild("Body");

        // 判断是否到了最后一页
        // 没有返回总记录数时视为最后一页
        if ((Body.getChildTextTrim("RecordNumber") == null) || (Body.getChildTextTrim("RecordNumber").length() <= 0)) {
            this.setLastPage(true);
            return;
        }
        int turnPageShowNum = 100;
        int turnPageTotalNum = Integer.parseInt(Body.getChildTextTrim("RecordNumber"));
        if (pagetag - 1 + turnPageShowNum >= turnPageTotalNum) {
            this.setLastPage(true);
        } else {
            setCurrentPage(pagetag + turnPageShowNum);
            this.setLastPage(false);
        }

    }

    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest request) {
        List<DetailInfo> detailInfos = processDetail(request);
        return new EBBankDetailResponse(detailInfos);

    }

    private List<DetailInfo> processDetail(BankDetailRequest request) {
        List<DetailInfo> detailInfos = new ArrayList<DetailInfo>(1);
        // Offset and flag are reset first, so state left by an earlier run on this instance
        // neither skips the loop nor starts it mid-range.
        setCurrentPage("0");
        setLastPage(false);
        // Within this class, only processPageTag sets the flag to true, which is what ends this
        // loop.
        while (!isLastPage()) {
            EBBankDetailResponse response = doBiz(request);
            // A null response or a null detail list adds nothing, and paging then continues from
            // the current flag.
            if (Objects.nonNull(response) && Objects.nonNull(response.getDetails())) {
                detailInfos.addAll(response.getDetails());
            }
        }
        return detailInfos;
    }

    @Override
    public String getDeveloper() {
        return "dev";
    }

    @Override
    public String getBizCode() {
        return "05B2EActTrsQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询交易明细","HisDetailImpl_0","ebg-receipt-banks-zyb-dc");

    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // The query string carries the PASSWORD login parameter as userPassword, plus SIGDATA=0.
        // The header declares GBK, matching the charset set in ZybMetaDataImpl.
        sb.append("/b2e/05B2EActTrsQry.do?")
                .append("userPassword=")
                .append(RequestContextUtils.getParameter().getBankParameter(ZybMetaDataImpl.PASSWORD))
                .append("&SIGDATA=0");

        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }

}
