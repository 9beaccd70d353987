package unnamed

import android.net.Uri
import java.io.IOException

/**
 * Issues HTTP requests.
 */
public interface NetworkClient {
    /**
     * Creates and execute a HTTP request
     */
    @Throws(IOException::class, RequestException::class)
    public fun <T> execute(
            url: Uri,
            method: String,
            headers: Map<String, String>,
            body: RequestBody,
            followRedirects: Boolean,
            parser: ResponseParser<T>
    ): HttpResponse<T>
}
