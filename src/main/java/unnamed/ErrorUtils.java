/*
 * Two helpers: one maps a throwable to a string resource id, and one tests whether a string parses
 * as an absolute URI.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

public class ErrorUtils {
    public static int getErrorMessageId(Throwable e) {
        // Only NoNetworkException gets its own message; every other throwable maps to the server
        // error text.
        if (e instanceof NoNetworkException) {
            return R.string.error_no_network;
        }
        return R.string.error_server;
    }
    public static boolean isAbsoluteUrl(String str) {
        try {
            return new URI(str).isAbsolute();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
    }
}
