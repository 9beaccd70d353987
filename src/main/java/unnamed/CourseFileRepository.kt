/*
 * Forwards file and slide index requests to FileService with the same ids, adding no caching,
 * mapping or error handling.
 */
package unnamed

class CourseFileRepository(
    private val apiService: FileService
) {
    suspend fun fetchCourseFile(courseId: String, fileId: String): CourseFile = apiService.getFileObject(courseId, fileId)
    suspend fun fetchPresentationContent(courseId: String, presentationContentId: String): SlideIndex = apiService.getSlideIndex(courseId, presentationContentId)
}
