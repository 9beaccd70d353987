/*
 * Builds a RecentlyUsedStore of textbooks on the given PreferenceStore under the key
 * recentTextbooks, passing Gson and Crashlytics through.
 */
package unnamed

import com.google.gson.Gson
import com.belrelor.android.app.repository.textbooks.model.Textbook

class RecentTextbooksStoreFactory {
    fun createStore(
        recentCourses: PreferenceStore,
        crashlytics: com.google.firebase.crashlytics.FirebaseCrashlytics,
        gson: Gson
    ): RecentlyUsedStore<Textbook> {
        // Textbooks are keyed by getTextbookKey, and AcceptAllPredicate returns true for every
        // value.
        val courseKey: (Textbook) -> Any = { it.getTextbookKey() }
        return RecentlyUsedStore(
            type = TextbookListType().type,
            preferenceStore = recentCourses,
            prefKey = "recentTextbooks",
            gson = gson,
            courseKey = courseKey,
            coursePredicate = AcceptAllPredicate,
            crashlytics
        )
    }
}
