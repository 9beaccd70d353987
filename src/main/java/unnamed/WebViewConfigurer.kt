package unnamed

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The settings every in-app web page needs: DOM storage for the page's scripts, no file access,
 * and no caching of pages that carry a session.
 */
open class WebViewConfigurer {
    open fun configure(webView: WebView) {
        val settings = webView.settings
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.mediaPlaybackRequiresUserGesture = false
    }
}
