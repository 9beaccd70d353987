package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A screen that hosts a web page.
 */
public interface ViewHost {

    /**
     * What the page's chrome client (TopHatWebChromeClient) hands to the screen: the page's console
     * lines, its file-chooser requests, and that it has loaded.
     */
    interface Callbacks {

        void onConsoleMessage(String message);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);

        void onPageLoaded();

        /** The presenter's name for an announcement: it goes to the page's console log. */
        default void announce(String message) {
            onConsoleMessage(message);
        }

        /** The presenter's name for showing the loaded page. */
        default void showContent() {
            onPageLoaded();
        }
    }
}
