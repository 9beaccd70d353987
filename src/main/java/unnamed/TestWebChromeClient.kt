package unnamed

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Tells the screen's presenter when the page has finished loading.
 */
class TestWebChromeClient(private val presenter: HandBackPresenter) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress >= 100) {
            presenter.onPageLoaded()
        }
    }
}
