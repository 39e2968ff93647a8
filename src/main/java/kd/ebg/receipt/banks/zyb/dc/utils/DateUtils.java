package kd.ebg.receipt.banks.zyb.dc.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Converts between java.util.Date and java.time values using the JVM's default time zone, so the
 * results depend on how that zone is set.
 */
public class DateUtils {

    public static Date LocalDateToDate(LocalDate localDate) {
        return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDateTime dateTolocalDateTime(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    /**
     * The day is taken after the default-zone conversion, so an instant near midnight can land on
     * a different calendar day than in UTC.
     */
    public static LocalDate dateTolocalDate(Date date) {
        return dateTolocalDateTime(date).toLocalDate();
    }
}
