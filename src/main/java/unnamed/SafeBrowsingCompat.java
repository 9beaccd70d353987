/*
 * Forwards to WebView.startSafeBrowsing, which reports its outcome as a Boolean through the given
 * callback.
 */
package unnamed;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class SafeBrowsingCompat {
    public static void startSafeBrowsing(Context context, ValueCallback<Boolean> valueCallback) {
        WebView.startSafeBrowsing(context, valueCallback);
    }
}
