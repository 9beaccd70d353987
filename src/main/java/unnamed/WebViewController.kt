/*
 * Implements WebViewActions on one WebView, routing client setup through FullStory's
 * FS.setWebViewClient and calling FS.trackWebView before each loadUrl.
 */
package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import com.fullstory.FS

internal class WebViewController(private val webView: WebView) : WebViewActions {
    override fun stopLoading() = webView.stopLoading()

    override fun setWebViewClient(client: WebViewClient) {
        FS.setWebViewClient(webView, client)
    }

    override fun loadUrl(url: String) {
        FS.trackWebView(webView)
        webView.loadUrl(url)
    }
}
