package unnamed;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The view client of the app's web screens: a main page that fails to load is reported to the
 * screen's error listener.
 */
public class TopHatWebViewClient extends WebViewClient {

    /** Told when the page itself (not one of its parts) fails to load. */
    public interface ErrorListener {
        void onError(String description, int errorCode, String failingUrl);
    }

    private ErrorListener errorListener;

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (errorListener != null && request.isForMainFrame()) {
            errorListener.onError(String.valueOf(error.getDescription()), error.getErrorCode(), request.getUrl().toString());
        }
    }
}
