/*
 * This ViewModelProvider factory returns a new PracticeRecommendations built from the six
 * dependencies it holds. modelClass is not consulted, so every request gets that type cast
 * unchecked to T, and all instances share the same badge flow and services.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrelor.android.app.courses.models.Course
import kotlinx.coroutines.flow.MutableStateFlow

class PracticeViewModelFactory(
    private val practiceUseCase: PracticeUseCase,
    private val checkNewReviewConceptsUseCase: RecommendationChecker,
    private val saveUseCase: SaveUseCase,
    private val course: Course?,
    private val practiceTabBadge: MutableStateFlow<Boolean>,
    private val features: FeatureFlagService
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PracticeRecommendations(
            practiceUseCase,
            checkNewReviewConceptsUseCase,
            saveUseCase,
            course,
            practiceTabBadge,
            features
        ) as T
    }
}
