/*
 * Retrofit interface for course files. Each suspend call sends the course id as a course-id header
 * and puts its id into the v3 files path.
 */
package unnamed

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface FileService {

    @GET("api/v3/files/slide_index/{presentation_content_id}")
    suspend fun getSlideIndex(
        @Header("course-id") courseId: String,
        @Path("presentation_content_id") presentationContentId: String,
    ): SlideIndex

    @GET("api/v3/files/file_obj/{file_id}")
    suspend fun getFileObject(
        @Header("course-id") courseId: String,
        @Path("file_id") fileId: String
    ): CourseFile
}
