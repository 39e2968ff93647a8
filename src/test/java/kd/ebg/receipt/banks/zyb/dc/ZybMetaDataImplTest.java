/*
 * Checks the bank metadata ZybMetaDataImpl exposes after init, then checks that a history-detail
 * request packed by DetailPacker carries the login values. The first half asserts identity fields,
 * the timeout, the ordered login keys, which key is a password, the ordered business classes and
 * the property config. The second half puts one value per login key into the static request
 * context, packs a one-day request for one account and reads Sys_Head back from the XML.
 */
package kd.ebg.receipt.banks.zyb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.zyb.dc.service.detail.DetailPacker;
import kd.ebg.receipt.banks.zyb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.zyb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

class ZybMetaDataImplTest {

    @Test
    void hostReadsTheBankAndRequestsCarryItsLoginValues() {
        ZybMetaDataImpl meta = new ZybMetaDataImpl();
        meta.init();
        assertEquals(List.of("ZYB_DC", "中原银行", "中原银行直联版", "HTTP", "GBK"), List.of(meta.getBankVersionID(),
                meta.getBankName(), meta.getBankVersionName(), meta.getExchangeProtocol(), meta.getCharSet()));
        assertEquals(3, meta.getTimeOut());
        List<BankLoginConfig> login = meta.getBankLoginExtraConfig();
        // Both the keys and their order are asserted, so reordering the login list fails this test
        // even when the set of keys stays the same.
        assertEquals(List.of("BRANCH_ID", "Password", "SERVICE_CODE", "SOURCE_TYPE", "UserId", "SERVER_ID", "WS_ID",
                "CONSUMER_ID"), login.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        assertEquals(List.of("Password"), login.stream().filter(BankLoginConfig::isPassword)
                .map(BankLoginConfig::getKey).collect(Collectors.toList()));
        assertEquals(List.of(FileReceiptImpl.class, BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class),
                meta.getBizImplClasses());
        assertEquals("ZYB_DC", meta.getPropertyConfig().getBankVersionID());

        // RequestContextUtils keeps the charset and the parameters in static fields, so these
        // settings outlive this method within the same JVM.
        RequestContextUtils.setCharset(meta.getCharSet());
        // Each value is its key prefixed by "v-", so UserId gets "v-UserId" and a value written
        // under the wrong element fails the check below.
        login.forEach(c -> RequestContextUtils.getParameter().setBankParameter(c.getKey(), "v-" + c.getKey()));
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo("6228000000000001");
        BankHeader header = new BankHeader();
        header.setAcnt(acnt);
        BankDetailRequest request = new BankDetailRequest();
        request.setHeader(header);
        request.setStartDate(LocalDate.of(2026, 12, 1));
        request.setEndDate(LocalDate.of(2026, 12, 1));
        Element head = JDomUtils.string2Root(new DetailPacker().packHisDetail(request, "0"), "GBK").getChild("Sys_Head");
        assertEquals("05B2EActTrsQry", head.getChildText("TranCode"));
        // The key ZybMetaDataImpl.PASSWORD is skipped, so nothing here asserts where, or whether,
        // the password appears in the packed request.
        login.stream().map(BankLoginConfig::getKey).filter(key -> !key.equals(ZybMetaDataImpl.PASSWORD))
                .forEach(key -> assertEquals("v-" + key, head.getChildText(key)));
    }
}
