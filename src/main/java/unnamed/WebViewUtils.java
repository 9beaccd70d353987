/*
 * Static one-line wrappers that read the current WebView package and a WebSettings object's Safe
 * Browsing flag.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {

    public static PackageInfo getWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    public static boolean isSafeBrowsingEnabled(WebSettings settings) {
        return settings.getSafeBrowsingEnabled();
    }
}
