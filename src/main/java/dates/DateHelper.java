package dates;

import java.time.LocalDate;
import java.time.chrono.ChronoLocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Dates as the account screen shows them (dd-MM-yyyy, e.g. the contract expiry date).
 */
public final class DateHelper {
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private DateHelper() {
    }

    public static DateTimeFormatter formatter() {
        return FORMATTER;
    }

    /** The date as a ChronoLocalDate, for comparisons with isBefore/isAfter. */
    public static ChronoLocalDate toChronoDate(LocalDate date) {
        return date;
    }
}
