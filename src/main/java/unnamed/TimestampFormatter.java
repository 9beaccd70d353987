/*
 * Formats a Long time value as a date-time string in UTC, using the formatter from
 * TimeUtils.getIsoMillisFormatter.
 */
package unnamed;

import java.time.ZoneOffset;

public class TimestampFormatter implements ThrowingFunction<Long, String> {
    @Override
    public String apply(Long value) throws DocumentConversionException {
        return TimeUtils.INSTANCE
            .toZonedDateTime(value, ZoneOffset.UTC)
            .format(TimeUtils.INSTANCE.getIsoMillisFormatter());
    }
}
