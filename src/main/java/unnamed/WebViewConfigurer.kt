package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView

/**
 * Sets up the app's web views the same way: JavaScript and DOM storage on (the server's pages
 * need both), and the app named after the platform's own user agent.
 */
open class WebViewConfigurer(private val appUserAgent: String) {
    @SuppressLint("SetJavaScriptEnabled")
    open fun configure(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        val current = settings.userAgentString.orEmpty()
        if (!current.endsWith(appUserAgent)) {
            settings.userAgentString = if (current.isEmpty()) appUserAgent else "$current $appUserAgent"
        }
    }

    /** The name the Compose web views call the same set-up by. */
    fun apply(webView: WebView) = configure(webView)
}
