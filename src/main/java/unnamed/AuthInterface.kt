package unnamed

import android.webkit.JavascriptInterface

/**
 * Handed to the server's pages in a web view (as "Android"): the page asks it for the session's
 * token to call the API as the student. With no session the token is empty.
 */
open class AuthInterface(private val token: () -> String?) {
    @JavascriptInterface
    fun getToken(): String = token().orEmpty()
}
