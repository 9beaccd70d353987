/*
 * Works out a course's type as a StateFlow. The type is normal unless the session's course has
 * lifetime access. With lifetime access, it is direct-to-student only if a textbook matching the
 * session id is directly purchased, and lifetime access otherwise. The flow runs on the given
 * dispatcher while it has subscribers and shows NORMAL until its first emission.
 */
package unnamed

import com.belrelor.android.app.native_pages.features.CourseType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class CourseTypeUseCase {
    fun observeCourseType(
        courseSessionManager: CourseSessionManager,
        fetchTextbooks: TextbookFetcher,
        fetchPurchasedContent: PurchasedContentFetcher,
        dispatcher: CoroutineContext,
    ): StateFlow<CourseType> =
        flow {
            // A missing session, course or base details leaves key null, which counts as not
            // lifetime.
            val key = courseSessionManager.session
                ?.course
                ?.baseDetails

            val isLifetimeCourse =
                key?.isLifetimeAccess == true

            if (!isLifetimeCourse) {
                emit(CourseType.NORMAL)
            } else {
                val textbooks = fetchTextbooks.fetch()

                // Matches by comparing the textbook's course id, as a string, with the session id.
                val textbook = textbooks.firstOrNull { textbook ->
                    textbook.courseId.toString() == courseSessionManager.sessionId
                }

                if (textbook == null) {
                    // Not a direct to student course
                    emit(CourseType.LIFETIME_ACCESS)
                } else {
                    val isDirectPurchased = try {
                        val purchasedContent = fetchPurchasedContent
                            .fetchPage(textbook.cipId)

                        purchasedContent.isDirectPurchased
                    } catch (e: Exception) {
                        // A failed purchase lookup counts as not directly purchased, so the course
                        // falls back to lifetime access.
                        false
                    }

                    if (isDirectPurchased) {
                        emit(CourseType.DIRECT_TO_STUDENT)
                    } else {
                        emit(CourseType.LIFETIME_ACCESS)
                    }
                }
            }
        }
            .catch {
                // Any other upstream failure, such as from fetching textbooks, also yields
                // lifetime access.
                emit(CourseType.LIFETIME_ACCESS)
            }
            .stateIn(
                scope = CoroutineScope(dispatcher),
                started = SharingStarted.WhileSubscribed(),
                initialValue = CourseType.NORMAL,
            )
}
