package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the id of the open course as the "course-id" header, which the course's services answer
 * by; a request made with no course open goes without it.
 */
class CourseIdHeaderInterceptor(private val courseId: () -> String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val id = courseId()
        val request = chain.request()
        if (id.isNullOrEmpty() || request.header(HEADER) != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(HEADER, id).build())
    }

    companion object {
        const val HEADER = "course-id"
    }
}
