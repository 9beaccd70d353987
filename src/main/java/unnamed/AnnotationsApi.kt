/*
 * Retrofit declarations that fetch a presentation's annotation data, sending the course id as a
 * "course-id" header, one through an RxJava Single and one as a suspend call.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface AnnotationsApi {
    @GET("api/v3/files/annotations/{presentation_id}")
    fun getAnnotations(
        @Path("presentation_id") presentationId: String,
        @Header("course-id") courseId: String
    ): Single<AnnotationData>

    @GET("/api/v3/files/{presentation_content_id}/annotations")
    suspend fun fetchAnnotations(
        @Path("presentation_content_id") presentationId: String,
        @Header("course-id") courseId: String
    ): AnnotationData
}
