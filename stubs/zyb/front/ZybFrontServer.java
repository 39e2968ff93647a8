// Stand-in for Zhongyuan Bank's B2E front server (not the real one). It answers, in GBK XML over HTTP,
// the transaction query and the electronic receipt print from a transactions file (UTF-8 CSV, columns:
// account, date yyyyMMdd, time HHmmss, reference, amount, D/C flag, currency, opposite account,
// opposite name, opposite bank). Run: ZybFrontServer <port> <transactions.csv>
package zyb.front;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class ZybFrontServer {
    private static final Charset GBK = Charset.forName("GBK");
    private static final String[] COLUMNS = {"AcNo", "TransDate", "TransTime", "Reference", "Amount", "DCFlag",
            "Currency", "OtherAcNo", "OtherName", "OthBankName"};
    /** Columns that the PDF's standard font can draw (the names and banks are Chinese). */
    private static final int PRINTED_COLUMNS = 8;

    private final List<String[]> rows;

    private ZybFrontServer(List<String[]> rows) {
        this.rows = rows;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("ZYB front stand-in on http://localhost:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, Path transactions) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(transactions, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                rows.add(line.split(",", -1));
            }
        }
        ZybFrontServer front = new ZybFrontServer(rows);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/b2e/05B2EActTrsQry.do", exchange -> front.answer(exchange, front::query));
        server.createContext("/b2e/B2EEleReceiptPrintDetailPrint.do", exchange -> front.answer(exchange, front::print));
        server.start();
        return server;
    }

    private void answer(HttpExchange exchange, UnaryOperator<Element> service) throws IOException {
        Element request;
        try {
            request = new SAXBuilder().build(new InputStreamReader(exchange.getRequestBody(), GBK)).getRootElement();
        } catch (JDOMException e) {
            throw new IOException(e);
        }
        String code = "000000";
        String msg = "交易成功";
        Element body;
        try {
            body = service.apply(request.getChild("Body"));
        } catch (IllegalArgumentException e) {
            code = "E10001";
            msg = e.getMessage();
            body = new Element("Body");
        }
        Element head = new Element("Sys_Head");
        head.addContent(new Element("ReturnCode").setText(code));
        head.addContent(new Element("ReturnMsg").setText(msg));
        Element message = new Element("Message").addContent(head).addContent(body);
        byte[] bytes = new XMLOutputter(Format.getCompactFormat().setEncoding("GBK"))
                .outputString(new Document(message)).getBytes(GBK);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=GBK");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Element query(Element request) {
        String acNo = request.getChildText("AcNo");
        String begin = request.getChildText("BeginDate");
        String end = request.getChildText("EndDate");
        if (rows.stream().noneMatch(r -> r[0].equals(acNo))) {
            throw new IllegalArgumentException("账号不存在：" + acNo);
        }
        List<String[]> found = rows.stream()
                .filter(r -> r[0].equals(acNo) && r[1].compareTo(begin) >= 0 && r[1].compareTo(end) <= 0)
                .collect(Collectors.toList());
        int first = Math.min(Integer.parseInt(request.getChildText("Current_Num")), found.size());
        int last = Math.min(first + Integer.parseInt(request.getChildText("Total_Num")), found.size());
        Element list = new Element("List");
        for (String[] r : found.subList(first, last)) {
            Element row = new Element("Row");
            for (int i = 0; i < COLUMNS.length; i++) {
                row.addContent(new Element(COLUMNS[i]).setText(r[i]));
            }
            list.addContent(row);
        }
        return new Element("Body").addContent(new Element("RecordNumber").setText(String.valueOf(found.size())))
                .addContent(list);
    }

    private Element print(Element request) {
        String acNo = request.getChildText("AcNo");
        String seqNo = request.getChild("SeqList").getChild("Row").getChildText("SeqNo");
        String[] row = rows.stream().filter(r -> r[0].equals(acNo) && r[3].equals(seqNo)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("回单不存在：" + seqNo));
        return new Element("Body").addContent(new Element("FileName").setText(seqNo + ".pdf"))
                .addContent(new Element("FileContent").setText(Base64.getMimeEncoder().encodeToString(draw(row))));
    }

    private static byte[] draw(String[] row) {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A5);
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 11);
                text.setLeading(18);
                text.newLineAtOffset(40, 540);
                text.showText("Zhongyuan Bank - electronic receipt");
                for (int i = 0; i < PRINTED_COLUMNS; i++) {
                    text.newLine();
                    text.showText(COLUMNS[i] + ": " + row[i]);
                }
                text.endText();
            }
            doc.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
