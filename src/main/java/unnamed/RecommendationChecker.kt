/*
 * Decides whether a recommendation is newer than the createdAt saved in ReviewConceptPrefs, and
 * treats a missing stored value as older.
 */
package unnamed

import com.belrelor.android.app.ace_practice.data.Recommendation

class RecommendationChecker(private val store: ReviewConceptPrefs) {

    fun hasUpcomingRecommendation(recommendations: List<Recommendation>): Boolean {
        // Only the first non-null createdAt in list order is compared.
        val next = recommendations.firstNotNullOfOrNull { it.createdAt }
        return (next != null && store.createdAt.let { stored -> stored == null || stored.isBefore(next) }).also {
            // An empty list yields false and also clears the stored value.
            if (recommendations.isEmpty()) {
                store.clear()
            }
        }
    }

}
