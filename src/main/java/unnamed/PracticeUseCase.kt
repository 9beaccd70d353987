package unnamed

import com.belrelor.android.app.ace_practice.data.Recommendation

/** Loads the practice recommendations of the open course; null when they can't be loaded. */
interface PracticeUseCase {
    suspend fun getRecommendations(): List<Recommendation>?
}
