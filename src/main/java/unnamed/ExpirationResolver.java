/*
 * Looks up the expiry time, in epoch milliseconds, of an entitlement in the current config, trying
 * a fallback key when the primary key has no entry. Long.MAX_VALUE stands for no known expiry: it
 * is returned when no config has been set, when no entry matches, when the entry has no expiresAt,
 * or when parsing fails.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public class ExpirationResolver {
    private ExpirationConfig config;

    private long findTimestamp(String primaryKey, String fallbackKey) {
        ExpirationConfig currentConfig = this.config;
        if (currentConfig == null) {
            return Long.MAX_VALUE;
        } else {
            Map<String, CourseDetails> entitlements = currentConfig.getEntitlements();
            CourseDetails entry = entitlements.get(primaryKey);
            // The fallback key is tried only when the primary lookup finds nothing; a null
            // fallback skips it.
            if (entry == null && fallbackKey != null) {
                entry = entitlements.get(fallbackKey);
            }

            if (entry != null) {
                String expTimeStr = entry.getExpiresAt();
                if (expTimeStr != null) {
                    return parseEpochMillis(expTimeStr);
                }
            }

            return Long.MAX_VALUE;
        }
    }

    private static long parseEpochMillis(String expTime) {
        // The xxxx offset needs four digits without a colon, such as +0000, so a colon offset, a Z
        // suffix or fractional seconds fail to parse and yield Long.MAX_VALUE.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxxx");

        try {
            OffsetDateTime dateTime = OffsetDateTime.parse(expTime, formatter);
            return dateTime.toInstant().toEpochMilli();
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    public long getTimestamp(String idOrIdentifier, String courseOfferingId) {
        return this.findTimestamp(idOrIdentifier, courseOfferingId);
    }

    public void setConfig(ExpirationConfig config) {
        this.config = config;
    }
}
