package unnamed;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of the app's web screens: hands the page's console lines, file-chooser requests
 * and the end of its loading to the screen that listens (ViewHost.Callbacks).
 */
public class TopHatWebChromeClient extends WebChromeClient {

    private ViewHost.Callbacks listener;

    public void setListener(ViewHost.Callbacks listener) {
        this.listener = listener;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (listener != null) {
            listener.onConsoleMessage(consoleMessage.message());
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100 && listener != null) {
            listener.onPageLoaded();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return listener != null && listener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
