/*
 * Declares the Retrofit endpoints for a student's grade data. They cover module answers, open and
 * closed gradeable items paged by limit and offset, per-course totals, released manual entries,
 * and class and general question feedback. Every call is a suspend function that returns its
 * parsed response type.
 */
package unnamed

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StudentGradesApi {
    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path. The
     * item ids are sent as a single query string.
     */
    @GET("api/v3/student/{student_id}/answers")
    suspend fun getStudentAnswers(
        @Path("student_id") studentId: String,
        @Query("module_item_ids") moduleItemIds: String
    ): StudentAnswersResponse

    /**
     * Paging uses limit and offset. If paginationParent is null, Retrofit leaves it out of the
     * query.
     */
    @GET("api/gradebook/v1/open_gradeable_items/{course_id}/student/{student_id}")
    suspend fun getOpenGradeableItems(
        @Path("course_id") courseId: String,
        @Path("student_id") studentId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("pagination_parent") paginationParent: String?
    ): OpenGradeableItemsResponse

    @GET("api/gradebook/v1/closed_gradeable_items/{course_id}/student/{student_id}")
    suspend fun getClosedGradeableItems(
        @Path("course_id") courseId: String,
        @Path("student_id") studentId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("pagination_parent") paginationParent: String?
    ): ClosedGradeableItemsResponse

    @GET("api/gradebook/v1/gradeable_items/{course_id}/student/{student_id}/totals")
    suspend fun getGradeableTotals(
        @Path("course_id") courseId: String,
        @Path("student_id") studentId: String
    ): GradeableTotalsResponse

    @GET("api/gradebook/v1/gradeable_items/{course_id}/released_manual_entry/")
    suspend fun getReleasedManualEntry(
        @Path("course_id") courseId: String
    ): ReleasedManualEntryResponse

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so it drops any path
     * set on the base URL.
     */
    @GET("/api/question/feedback/class")
    suspend fun getClassFeedback(
        @Query("item_id__in") itemIds: String
    ): GradebookFeedbackWrapper

    @GET("/api/question/feedback/general")
    suspend fun getGeneralFeedback(
        @Query("item_id__in") itemIds: String
    ): GradebookFeedbackWrapper
}

/** The answers call under the argument name the repository uses. */
suspend fun StudentGradesApi.getStudentAnswers(studentId: String, itemIds: String) = getStudentAnswers(studentId, itemIds)
