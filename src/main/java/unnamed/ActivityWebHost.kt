/*
 * Adapts one Activity into a WebViewHostConfig. Its activity filter accepts only that exact
 * instance, compared by reference. The two client providers build a new client on every get().
 * When the constructor receives null for the image cache or the client factory, it substitutes
 * built-in defaults.
 */
package unnamed

import android.app.Activity
import android.webkit.WebChromeClient

class ActivityWebHost(
    private val activity: Activity,
    override val activityMonitor: ActivityMonitor,
    webViewClientFactory: Provider<WebViewClientImpl>?,
    imageCache: ResourceLoader?,
    override val isIgnoringSafeAreas: Boolean
) : WebViewHostConfig {

    /**
     * A new filter is built on each read, and it matches only the same object (===), so another
     * instance of the same Activity class is rejected.
     */
    override val activityFilter: ActivityFilter<Activity>
        get() = ActivityFilter<Activity>(this::isSameActivity)

    override val webChromeClientFactory: Provider<WebChromeClient> = object : Provider<WebChromeClient> {
        override fun get(): WebChromeClient = createWebChromeClient()
    }

    /**
     * The fallback loader answers null for every url, so no image is ever served from a cache.
     */
    override val imageCache: ResourceLoader = imageCache ?: ResourceLoader(::noImageCache)

    /**
     * When no factory is passed in, each get() returns a new WebViewClientImpl rather than a
     * shared one.
     */
    override val webViewClientFactory: Provider<WebViewClientImpl> = webViewClientFactory ?: object : Provider<WebViewClientImpl> {
        override fun get(): WebViewClientImpl = createWebViewClient()
    }

    private fun isSameActivity(activityToCheck: Activity): Boolean {
        return activityToCheck === activity
    }

    private fun noImageCache(url: String): ImageCacheEntry? = null

    private fun createWebChromeClient(): WebChromeClient {
        return ChromeClient(activity)
    }

    private fun createWebViewClient(): WebViewClientImpl {
        return WebViewClientImpl()
    }
}
