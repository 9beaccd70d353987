package unnamed

import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject

/**
 * Turns failed requests into the app's errors: a request that doesn't reach the server becomes a
 * [NoNetworkException], an error status an [ApiException] carrying the status, the body and the
 * server's message ("message" of a JSON body, or a JSON string body).
 */
class RequestErrorInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            if (e is ApiException || e is ClientException) throw e
            throw NoNetworkException(false, REQUEST_FAILED_IN_TRANSIT, e.toString(), url, e)
        }
        if (response.isSuccessful) return response
        val body = response.body?.string()
        response.close()
        throw ApiException(response.code, url, body, serverMessage(body))
    }

    private fun serverMessage(body: String?): String? = try {
        val json = JsonParser.parseString(body ?: return null)
        when {
            json.isJsonPrimitive -> json.asString
            json.isJsonObject && json.asJsonObject.get("message")?.isJsonPrimitive == true ->
                json.asJsonObject.get("message").asString
            else -> null
        }
    } catch (e: RuntimeException) {
        null
    }

    private companion object {
        /** NoNetworkException's code for a request that failed on its way ("request_failed_in_transit"). */
        const val REQUEST_FAILED_IN_TRANSIT = 4002
    }
}
