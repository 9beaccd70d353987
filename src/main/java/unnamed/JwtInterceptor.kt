package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request with the session's token as "Authorization: Bearer <jwt>"; with no token
 * (logged out) the request goes unsigned and the server refuses what needs a session.
 */
class JwtInterceptor(private val token: () -> String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val jwt = token()
        val request = chain.request()
        if (jwt.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $jwt").build())
    }
}
