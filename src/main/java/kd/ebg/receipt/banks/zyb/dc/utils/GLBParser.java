package kd.ebg.receipt.banks.zyb.dc.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Reformats bank date-time strings into whatever pattern the caller supplies.
 */
public class GLBParser {

    /**
     * Input must be exactly eight date digits, a space, then six time digits; any other shape
     * makes parse throw DateTimeParseException.
     */
    private static final DateTimeFormatter BANK_DATE_TIME = DateTimeFormatter.ofPattern("yyyyMMdd HHmmss");

    /**
     * 银行日期和时间（yyyyMMdd HHmmss）按 pattern 重新格式化
     *
     * @param dateTime
     * @param pattern
     * @return
     */
    public static String convJsonDateToString(String dateTime, String pattern) {
        // The output pattern is compiled on every call, and an invalid pattern throws
        // IllegalArgumentException.
        return LocalDateTime.parse(dateTime, BANK_DATE_TIME).format(DateTimeFormatter.ofPattern(pattern));
    }
}
