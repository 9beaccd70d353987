package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class IsoSecondsTimestampFormatter {
    /**
     * SimpleDateFormat is not thread-safe, so every use of these formatters goes through lock.
     */
    private static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private static final SimpleDateFormat spaceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static final Object lock = new Object();

    static {
        // Formatting and parsing are always in UTC, whatever the device time zone.
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        spaceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns a Unix timestamp (millis) formatted in UTC as:
     * "2018-03-16T14:29:08"
     */
    public static String formatTimestamp(long timestamp) {
        synchronized (lock) {
            // For example, 0 formats as "1970-01-01T00:00:00".
            return isoFormat.format(new Date(timestamp));
        }
    }

    /**
     * Parses a UTC timestamp formatted as "2018-03-16T14:29:08" or "2018-03-16 14:29:08",
     * returning the value as a Unix timestamp (millis).
     * Throws a ParseException if the timestamp is null or matches neither format.
     */
    public static long parseTimestamp(String timestamp) throws ParseException {
        if (timestamp == null) {
            throw new ParseException("Unable to parse null timestamp", -1);
        }

        // Every failure is rethrown as a ParseException at offset -1, including the second
        // format's ParseException and any runtime exception.
        try {
            synchronized (lock) {
                try {
                    return isoFormat.parse(timestamp).getTime();
                } catch (ParseException e) {
                    // fall back to the space separated format
                }
                return spaceFormat.parse(timestamp).getTime();
            }
        } catch (Exception e) {
            throw new ParseException("Unexpected issue when attempting to parse " + timestamp + " - " + e.getMessage(), -1);
        }
    }

    /**
     * Null or unparsable input gives defaultValue, e.g. ("bad", 0) returns 0.
     */
    public static long parseTimestampOrDefault(String timestamp, long defaultValue) {
        try {
            return parseTimestamp(timestamp);
        } catch (ParseException e) {
            return defaultValue;
        }
    }
}
