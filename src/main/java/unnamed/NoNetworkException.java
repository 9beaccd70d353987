/*
 * An IOException describing a missing or failed network connection. It carries an offline flag, a
 * numeric code, a reason, and optionally a URL normalized by UrlNormalizer. The message is built
 * from the reason and, when given, that normalized URL. getErrorKey maps codes 4001 and 4002 to
 * fixed keys, and every other code to "unknown_io_error".
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

public class NoNetworkException extends IOException {
    private boolean offline;
    private int errorCode;
    private String reason;
    /**
     * Stays null when the three-argument constructor is used.
     */
    private String url;

    public NoNetworkException(boolean offline, int errorCode, String reason) {
        super(String.format(Locale.CANADA, "No network! Reason: %s", reason));

        this.offline = offline;
        this.errorCode = errorCode;
        this.reason = reason;
    }

    @androidx.annotation.NonNull
    public String getReason() {
        return this.reason;
    }

    /**
     * For example, code 4002 gives "request_failed_in_transit" and code 500 gives
     * "unknown_io_error".
     */
    public String getErrorKey() {
        switch (this.errorCode) {
            case 4001:
                return "device_not_connected";
            case 4002:
                return "request_failed_in_transit";
            default:
                return "unknown_io_error";
        }
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isOffline() {
        return this.offline;
    }

    public NoNetworkException(boolean offline, int errorCode, String reason, String url) {
        // The URL is normalized once for the message and again for the stored field. Both
        // therefore hold the normalized form, never the raw input.
        super(String.format(Locale.CANADA, "No network! Reason: %s, url: %s", reason, UrlNormalizer.INSTANCE.normalizeUrlString(url)));

        this.offline = offline;
        this.errorCode = errorCode;
        this.reason = reason;
        this.url = UrlNormalizer.INSTANCE.normalizeUrlString(url);
    }

    public NoNetworkException(boolean offline, int errorCode, String reason, String url, Throwable cause) {
        // Same as the four-argument form, with the cause chained for stack traces.
        super(String.format(Locale.CANADA, "No network! Reason: %s, url: %s", reason, UrlNormalizer.INSTANCE.normalizeUrlString(url)), cause);

        this.offline = offline;
        this.errorCode = errorCode;
        this.reason = reason;
        this.url = UrlNormalizer.INSTANCE.normalizeUrlString(url);
    }
}
