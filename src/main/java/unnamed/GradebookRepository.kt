package unnamed

import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.gradebook.GradebookItemData
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The gradebook screen's graph, one per screen: the course and its gradebook settings, the state
 * the screen shows, the streams its taps go to, and the features that answer them.
 */
interface GradebookRepository {
    val course: Course?
    val viewModel: GradebookViewModel
    /** The course hides question text in the gradebook. */
    val isGradebookEnabled: Boolean
    /** The course hides the details of tests in the gradebook. */
    val displayConfig: Boolean
    val preferences: GradebookPercentagePrefs
    val selectionEvents: MutableSharedFlow<GradebookClickEvent?>
    val itemClicks: MutableSharedFlow<GradebookItemData>
    val refreshRequests: MutableSharedFlow<Unit>
    /** Show grades as percentages: on or off. */
    val actionEvents: MutableSharedFlow<Boolean>
    val showMoreRequests: MutableSharedFlow<Unit>

    fun features(): FeatureSet

    fun getRichTextListener(): RichContentRenderer

    fun createRichContentRenderer(): RichContentRenderer

    interface Factory {
        fun create(): GradebookRepository
    }
}
