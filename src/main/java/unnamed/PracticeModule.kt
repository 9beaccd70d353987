package unnamed

import com.belrelor.android.app.ace_practice.data.Recommendation
import retrofit2.http.GET
import retrofit2.http.Path

/** The server's practice recommendations for the student in a course: the concepts to review. */
interface PracticeCardRepository {
    @GET("api/v3/course/{course_id}/practice/recommendations/")
    suspend fun getRecommendations(@Path("course_id") courseId: String): List<Recommendation>
}

/** The practice tab's sources: the open course's recommendations and the store of the ones reviewed. */
class PracticeModule {
    /** The open course's recommendations; null, with the error logged, when they can't be had. */
    fun providePracticeUseCase(
        practiceCardRepo: PracticeCardRepository,
        metricManager: MetricManager,
        courseSessionController: CourseSessionController,
    ): PracticeUseCase = object : PracticeUseCase {
        override suspend fun getRecommendations(): List<Recommendation>? = try {
            practiceCardRepo.getRecommendations(checkNotNull(courseSessionController.sessionId) { "no course is open" })
        } catch (e: Exception) {
            metricManager.logError(e)
            null
        }
    }

    /**
     * Keeps the time of the recommendations opened for review (the first that has one, as the
     * badge's check reads them), so the badge shows again only for newer ones.
     */
    fun provideSaveUseCase(prefs: ReviewConceptPrefs): SaveUseCase = object : SaveUseCase {
        override suspend fun save(recommendations: List<Recommendation>) {
            recommendations.firstNotNullOfOrNull { it.createdAt }?.let(prefs::saveCreatedAt)
        }
    }
}
