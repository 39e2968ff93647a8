/*
 * Runs the ZYB receipt classes against a local HTTP server from ZybFrontServer, which serves a
 * transaction CSV written before any test runs. The tests cover the detail query, receipt print,
 * fetch list, download and file-name parsing. startFront sets the GBK charset, the server URL and
 * the ebg.receipt.storage property once, in static state that every test reads. stopFront shuts
 * the server down after the last test.
 */
package kd.ebg.receipt.banks.zyb.dc.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpServer;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.receipt.banks.zyb.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.zyb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.zyb.dc.service.receipt.ZYBDcFileParser;
import kd.ebg.receipt.banks.zyb.dc.service.receipt.api.ReceiptPrintImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zyb.front.ZybFrontServer;

/** Jobs 2 to 6, against the bank front stand-in started on a free port. */
class ReceiptJobsTest {
    /**
     * BUSY gets 150 rows on DAY and one on the next day; SMALL gets two rows on DAY and none after
     * it.
     */
    private static final String BUSY = "6228000000000001";
    private static final String SMALL = "6228000000000002";
    private static final LocalDate DAY = LocalDate.of(2026, 12, 1);
    private static HttpServer front;

    @BeforeAll
    static void startFront(@TempDir Path dir) throws Exception {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 150; i++) {
            // Row i gets the time 14, i/60, i%60, the reference R<i>, the amount i.50 and the
            // counterparty OPP<i>. For i = 149 that is 14:02:29, R149, 149.50 and OPP149, the
            // values the first test checks on its last detail.
            rows.add(String.format("%s,20261201,14%02d%02d,R%03d,%d.50,D,CNY,OPP%d,郑州宏达贸易,工商银行郑州分行",
                    BUSY, i / 60, i % 60, i, i, i));
        }
        // This row is dated the day after DAY, so the count of 150 in the detail test requires it
        // to be left out.
        rows.add(BUSY + ",20261202,090000,RX,1.00,C,CNY,OPPX,外,外");
        rows.add(SMALL + ",20261201,100000,RB1,5.00,C,CNY,OPPB,新乡物流,农业银行");
        // SMALL's second row has the reference RB/2, yet the fetch-list test expects exactly one
        // file, the one for RB1.
        rows.add(SMALL + ",20261201,100100,RB/2,6.00,D,CNY,OPPB,新乡物流,农业银行");
        Path csv = Files.write(dir.resolve("transactions.csv"), rows, StandardCharsets.UTF_8);
        front = ZybFrontServer.start(0, csv);
        RequestContextUtils.setCharset("GBK");
        RequestContextUtils.setFrontUrl("http://localhost:" + front.getAddress().getPort());
        // The fetch-list test reads this property back to find the file it expects on disk.
        System.setProperty("ebg.receipt.storage", dir.resolve("receipts").toString());
    }

    @AfterAll
    static void stopFront() {
        front.stop(0);
    }

    private static BankReceiptHandleRequest task(long id, TaskStatus status, String accNo, LocalDate day) {
        return new BankReceiptHandleRequest(id, status.getId(), accNo, day);
    }

    @Test
    void detailQueryPagesThroughAllRowsOfTheDay() {
        List<DetailInfo> details = new BankReceiptFetchListImpl().getDetailList(BUSY, DAY);
        // 150 is every BUSY row of DAY, and index 149 holding R149 shows that the rows come back
        // in CSV order.
        assertEquals(150, details.size());
        DetailInfo last = details.get(149);
        assertEquals(List.of("CNY", "OPP149", "郑州宏达贸易", "工商银行郑州分行", "R149", "149.50", "D"),
                List.of(last.getCurrency(), last.getOppAccNo(), last.getOppAccName(), last.getOppBankName(),
                        last.getExplanation(), last.getReversed1(), last.getKdFlag()));
        assertEquals(LocalDateTime.of(2026, 12, 1, 14, 2, 29), last.getTransTime());
        assertEquals(DAY, last.getTransDate());
    }

    @Test
    void detailQueryOfUnknownAccountEndsInBankMessage() {
        EBServiceException e = assertThrows(EBServiceException.class,
                () -> new BankReceiptFetchListImpl().getDetailList("999", DAY));
        // Account 999 has no CSV rows; the front's reply for it must reach the caller inside the
        // EBServiceException message.
        assertTrue(e.getMessage().contains("账号不存在：999"), e.getMessage());
    }

    @Test
    void receiptPrintBringsBackThePdfOfAReference() {
        BankReceiptRequest request = BankReceiptRequest.builder().accNo(BUSY).transDate(DAY).build();
        // The request string carries the receipt reference, and the reply's data is read as a map
        // with FileName and FileContent.
        request.setRequestStr("R007");
        Map<?, ?> receipt = (Map<?, ?>) new ReceiptPrintImpl().doBiz(request).getData();
        assertEquals("R007.pdf", receipt.get("FileName"));
        byte[] pdf = Base64.getMimeDecoder().decode((String) receipt.get("FileContent"));
        // ISO-8859-1 maps each byte to one char, so the PDF header can be matched on the raw
        // decoded bytes.
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    void receiptPrintErrorsEndInReceiptException() {
        BankReceiptRequest request = BankReceiptRequest.builder().accNo(BUSY).transDate(DAY).build();
        request.setRequestStr("NOPE");
        ReceiptException e = assertThrows(ReceiptException.class, () -> new ReceiptPrintImpl().doBiz(request));
        // Both the front's error code and its text must appear in the exception message, and an
        // empty string given to receiptParser also fails with ReceiptException.
        assertTrue(e.getMessage().contains("E10001") && e.getMessage().contains("回单不存在：NOPE"), e.getMessage());
        assertThrows(ReceiptException.class, () -> ReceiptPrintImpl.receiptParser(""));
    }

    @Test
    void fetchListSavesOneReceiptPerTransactionOfTheDay() {
        BankReceiptFetchListImpl fetchList = new BankReceiptFetchListImpl();
        // Fetch list rejects a DOWNLOADING task and accepts a PROCESSING one; the download class
        // below does the reverse.
        assertFalse(fetchList.match(task(1, TaskStatus.DOWNLOADING, SMALL, DAY)));
        BankReceiptHandleRequest task = task(1, TaskStatus.PROCESSING, SMALL, DAY);
        assertTrue(fetchList.match(task));
        List<DownloadListDetail> files = fetchList.doBiz(task).getData();
        // The name joins the account, the day as yyyyMMdd, the reference, the amount, the C/D
        // column and the counterparty account with underscores, while the file link is the
        // reference plus .pdf.
        String name = SMALL + "_20261201_RB1_5.00_C_OPPB.pdf";
        assertEquals(List.of(name), files.stream().map(DownloadListDetail::getFileName).collect(Collectors.toList()));
        assertEquals("RB1.pdf", files.get(0).getFileLink());
        // File.length gives 0 for a missing file, so this check also proves the receipt was
        // written under the ZYB_DC, account and day folders.
        File saved = new File(System.getProperty("ebg.receipt.storage"), "ZYB_DC/" + SMALL + "/20261201/" + name);
        assertTrue(saved.length() > 0);
    }

    @Test
    void fetchListOfADayWithoutTransactionsEndsInReceiptException() {
        ReceiptException e = assertThrows(ReceiptException.class, () -> new BankReceiptFetchListImpl()
                .doBiz(task(2, TaskStatus.PROCESSING, SMALL, DAY.plusDays(1))));
        assertEquals("本次任务获取的回单文件列表为空。", e.getMessage());
    }

    @Test
    void downloadReturnsWhatTheHostStoredForTheTask() {
        DownloadListDetail stored = new DownloadListDetail();
        stored.setFileName(SMALL + "_20261201_RB1_5.00_C_OPPB.pdf");
        // The stored list for task 3 is seeded directly through the Spring bean, so the download
        // result can be compared with it without a fetch step.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(3, List.of(stored));
        BankReceiptDownloadImpl download = new BankReceiptDownloadImpl();
        assertFalse(download.match(task(3, TaskStatus.PROCESSING, SMALL, DAY)));
        BankReceiptHandleRequest task = task(3, TaskStatus.DOWNLOADING, SMALL, DAY);
        assertTrue(download.match(task));
        assertEquals(List.of(stored), download.doBiz(task).getData());
    }

    @Test
    void fileNameParsesBackToTheTransaction() {
        ZYBDcFileParser parser = new ZYBDcFileParser();
        // A name in the fetch-list format is parsed back into its parts, so the two formats must
        // change together.
        parser.setFileName(SMALL + "_20261201_RB1_5.00_C_OPPB.pdf");
        assertEquals(List.of(SMALL, "RB1", "5.00", "C", "OPPB"), List.of(parser.getAccNo(), parser.getReceiptNo(),
                parser.getAmount(), parser.getCdFlag(), parser.getOppAccNo()));
        assertEquals(DAY, parser.getDate());
    }
}
