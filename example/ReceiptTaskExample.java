// Does the host's part for one receipt task: loads the bank's metadata, fills the request context from a
// settings file, and dispatches the task to the handler whose match() takes it, first in state PROCESSING,
// then, with the list stored under the task id, in state DOWNLOADING.
// Run: ReceiptTaskExample <settings.properties> <account> <day yyyyMMdd> <task id>
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.zyb.dc.ZybMetaDataImpl;
import kd.ebg.receipt.banks.zyb.dc.service.receipt.ZYBDcFileParser;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * Fills the thread's request context from the settings file and the bank metadata, builds the
 * receipt handlers by reflection, and then runs one task through two dispatches on the same
 * request object. The context is fully set before the first dispatch. The list returned in the
 * PROCESSING state is saved under the task id before the status changes. Each entry from the
 * DOWNLOADING dispatch is then read through a file parser keyed only by its file name.
 */
public class ReceiptTaskExample {

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        // The file is read through a UTF-8 reader because Properties.load(InputStream) would
        // decode non-ASCII values as ISO-8859-1.
        try (Reader reader = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        ZybMetaDataImpl meta = new ZybMetaDataImpl();
        meta.init();
        System.out.printf("Bank %s: %s / %s, %s, %s, timeout %d%n", meta.getBankVersionID(), meta.getBankName(),
                meta.getBankVersionName(), meta.getExchangeProtocol(), meta.getCharSet(), meta.getTimeOut());

        // Charset, front URL and bank parameters all go into the request context, so this whole
        // block must finish before any dispatch.
        RequestContextUtils.setCharset(meta.getCharSet());
        RequestContextUtils.setFrontUrl(settings.getProperty("front.url"));
        for (BankLoginConfig config : meta.getBankLoginExtraConfig()) {
            // A key that is absent from the settings file falls back to the config's default
            // value, and that value is stored as is, even when it is null.
            String value = settings.getProperty(config.getKey(), config.getDefaultValue());
            RequestContextUtils.getParameter().setBankParameter(config.getKey(), value);
            // Only the printed value is masked for password entries; the real value was already
            // stored in the context on the previous line.
            System.out.printf("  login %s (%s) = %s%n", config.getKey(), config.getName(),
                    config.isPassword() ? "******" : value);
        }

        // The list keeps the order of getBizImplClasses(), and that order decides which handler
        // wins when more than one matches.
        List<IBankReceiptHandle> handlers = new ArrayList<>();
        for (Class<? extends IBankService> clazz : meta.getBizImplClasses()) {
            // Each class needs a no-argument constructor that is accessible from here, or
            // newInstance() throws and main stops. Services that are not receipt handlers are only
            // printed.
            IBankService service = clazz.getDeclaredConstructor().newInstance();
            System.out.printf("  handler %s: %s%n", service.getBizCode(), service.getBizDesc());
            if (service instanceof IBankReceiptHandle) {
                handlers.add((IBankReceiptHandle) service);
            }
        }

        // args[3] must parse as a decimal long, for example "1001" gives 1001L, or main stops with
        // NumberFormatException.
        long taskId = Long.parseLong(args[3]);
        BankReceiptHandleRequest task = new BankReceiptHandleRequest(taskId, TaskStatus.PROCESSING.getId(), args[1],
                LocalDateUtil.parserDate(args[2]));
        // The PROCESSING result is stored under the task id before the status flips to
        // DOWNLOADING.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(taskId, dispatch(handlers, task).getData());
        task.setTaskStatus(TaskStatus.DOWNLOADING.getId());
        for (DownloadListDetail detail : dispatch(handlers, task).getData()) {
            ZYBDcFileParser parser = new ZYBDcFileParser();
            // Every printed field comes from the parser after setFileName. The backup directory is
            // built from the parser's bank version, account and formatted date.
            parser.setFileName(detail.getFileName());
            String dir = FileStorageUtil.getFileBakPathByAccNoAndDate(parser.getBankVersion(), parser.getAccNo(),
                    LocalDateUtil.formatDate(parser.getDate()));
            System.out.printf("Receipt %s: account %s, date %s, amount %s, flag %s, opposite %s%n  %s%n",
                    parser.getReceiptNo(), parser.getAccNo(), parser.getDate(), parser.getAmount(),
                    parser.getCdFlag(), parser.getOppAccNo(), dir + File.separator + detail.getFileName());
        }
    }

    /**
     * Returns the result of the first handler, in list order, whose match() accepts the task, so
     * later handlers never run. If none matches, including when the list is empty, it throws and
     * main stops.
     */
    private static BankReceiptHandleResponseEB dispatch(List<IBankReceiptHandle> handlers,
            BankReceiptHandleRequest task) {
        for (IBankReceiptHandle handler : handlers) {
            if (handler.match(task)) {
                return handler.doBiz(task);
            }
        }
        throw new IllegalStateException("No handler takes task " + task.getTaskId());
    }
}
