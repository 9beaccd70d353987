package unnamed

import com.belrelor.android.app.network.NetworkConfig.ClientErrorCode
import java.io.IOException
import okhttp3.Response

/**
 * The server refused a request with a 4xx answer. errorCode names the answer where the app knows
 * it (409 CONFLICT, 402 PAYMENT_REQUIRED...), else it is null; statusCode is the code itself.
 * The app's clients get it from [Interceptor], so a Retrofit call fails with it.
 */
class ClientException(
    val errorCode: ClientErrorCode?,
    val statusCode: Int,
    message: String,
    private val body: String? = null,
) : IOException(message) {

    /** The callers that know it as ClientErrorException read the code and body under these names. */
    val clientErrorCode: ClientErrorCode? get() = errorCode

    fun errorCode(): ClientErrorCode? = errorCode

    /** The server's answer, as it sent it. */
    fun errorBody(): String? = body

    /** Fails each call that the server answers with 4xx with a ClientException. */
    class Interceptor : okhttp3.Interceptor {
        override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            if (response.code !in 400..499) return response
            val body = response.body?.string().orEmpty()
            response.close()
            throw ClientException(
                ClientErrorCode.lookupByCode(response.code),
                response.code,
                "${chain.request().method} ${chain.request().url.encodedPath}: ${response.code} $body",
                body,
            )
        }
    }
}
