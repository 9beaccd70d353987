package unnamed

import retrofit2.Response

/** A server answer that was not a success, with its HTTP status code. */
class HttpErrorException(response: Response<*>) : Exception("HTTP ${response.code()} ${response.message()}") {
    val statusCode: Int = response.code()
}
