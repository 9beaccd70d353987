package unnamed;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded web view kept for its item, with the JavaScript clients attached to it, so that showing
 * the item again doesn't load the page again.
 */
public class CachedWebView {

    private final WebView webView;

    private final List<JavascriptClient> clients;

    public CachedWebView(WebView webView, List<JavascriptClient> clients) {
        this.webView = webView;
        this.clients = new ArrayList<>(clients);
    }

    public WebView getWebView() {
        return webView;
    }

    public List<JavascriptClient> getClients() {
        return clients;
    }
}
