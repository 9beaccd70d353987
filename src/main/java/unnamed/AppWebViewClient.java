/*
 * Logs WebView page loading and forwards load failures for URLs containing a fixed host substring
 * to one optional ErrorListener. Each error callback first runs the WebViewClient base behaviour,
 * then checks the URL, then notifies the listener. The two request-based callbacks log request and
 * response headers only when BuildUtils reports a debuggable build, and only after the listener
 * has been told.
 */
package unnamed;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.util.BuildUtils;

public class AppWebViewClient extends WebViewClient {

    private static final String TAG = "B73";

    /**
     * Receives a URL, a numeric code and a text description; for HTTP errors the code is the
     * response status, such as 404, and the description is its reason phrase.
     */
    public interface ErrorListener {

        void onError(String url, int errorCode, String description);
    }

    /**
     * Holds at most one listener: setErrorListener replaces any earlier one, and null turns
     * notification off, which the null checks in each callback allow.
     */
    private ErrorListener errorListener;

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogDispatcher.debug(TAG, "onLoadResource : url=" + url);
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogDispatcher.debug(TAG, "onReceivedError : errorCode=" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);

        // This older overload passes failingUrl to the listener unchanged, with no HTTP method
        // prefix.
        if (failingUrl.contains("classroom.example")) {
            if (errorListener != null) {
                errorListener.onError(failingUrl, errorCode, description);
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        if (request.getUrl().toString().contains("classroom.example")) {
            if (errorListener != null) {
                // The listener gets the method and URL joined by a space, for example "GET "
                // followed by the full request URL.
                String url = request.getMethod() + " " + request.getUrl();
                errorListener.onError(url, errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
            }
        }

        if (!BuildUtils.isDebuggable()) {
            return;
        }
        LogDispatcher.debug(TAG, "onReceivedHttpError : errorCode=" + errorResponse.getStatusCode() + ", description=" + errorResponse.getReasonPhrase() + ", failingUrl=" + request.getMethod() + " " + request.getUrl() + ", requestHeaders=" + request.getRequestHeaders() + ", responseHeaders=" + errorResponse.getResponseHeaders());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        if (request.getUrl().toString().contains("classroom.example")) {
            if (errorListener != null) {
                String url = request.getMethod() + " " + request.getUrl();
                errorListener.onError(url, error.getErrorCode(), error.getDescription().toString());
            }
        }

        if (!BuildUtils.isDebuggable()) {
            return;
        }
        LogDispatcher.debug(TAG, "onReceivedError : errorCode=" + error.getErrorCode() + ", description=" + error.getDescription() + ", failingUrl=" + request.getMethod() + " " + request.getUrl() + ", requestHeaders=" + request.getRequestHeaders());
    }
}
