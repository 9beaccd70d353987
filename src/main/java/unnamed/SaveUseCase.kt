package unnamed

import com.belrelor.android.app.ace_practice.data.Recommendation

/** Keeps the recommendations whose review concepts the user opens. */
interface SaveUseCase {
    suspend fun save(recommendations: List<Recommendation>)
}
