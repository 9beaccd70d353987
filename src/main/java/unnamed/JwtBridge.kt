package unnamed

import android.webkit.JavascriptInterface

/**
 * Exposed to the secure test page as "Android": the page asks it for the signed-in user's token
 * (JWT) to call the server with.
 */
open class JwtBridge(private val tokenSource: () -> String?) {
    @JavascriptInterface
    fun getJwt(): String? = tokenSource()
}
