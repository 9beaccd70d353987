package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Names the app (and its version) to the server in the User-Agent header of every request. */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
