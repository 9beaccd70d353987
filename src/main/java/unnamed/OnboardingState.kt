/*
 * Holds the Compose state and event flows of a survey that has a rating step, three questions and
 * a comment. It starts on the rating screen, with nothing loading and no answer chosen.
 * buildFeatureGroup gathers the ten given features into one FeatureGroup as its tasks. The two
 * answer getters each resolve four localized labels from the given Application.
 */
package unnamed

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableSharedFlow

class OnboardingState {
    val screen = mutableStateOf<OnboardingScreen>(OnboardingScreen.RatingScreen)
    val isLoading = mutableStateOf(false)
    /**
     * Selection, answer and action indices use -1 for nothing picked, so any real choice is 0 or
     * more.
     */
    val selectedIndex = mutableStateOf(-1)
    val question1Answer = mutableStateOf(-1)
    val question2Answer = mutableStateOf(-1)
    val question3Answer = mutableStateOf(-1)
    val stateHolder = NpsCommentStore()
    val currentStep = mutableStateOf<NpsUiState>(NpsUiState.Initial)
    val commentText = mutableStateOf("")
    val actionIndex = mutableStateOf(-1)
    val isOpen = mutableStateOf(false)
    /**
     * These shared flows have no replay, so a value emitted while nothing collects is not kept.
     */
    val ratingEvents = MutableSharedFlow<Any>()

    val question1Events = MutableSharedFlow<Any>()

    val question2Events = MutableSharedFlow<Any>()

    val question3Events = MutableSharedFlow<Any>()

    fun buildFeatureGroup(
        ratingFeature: RatingSubmitFeature,
        question1Feature: NpsSurveyCollector,
        question2Feature: NpsSurveyState,
        question3Feature: Question3Feature,
        actionFeature: ActionFeature,
        commentFeature: CommentFeature,
        submitFeature: NpsSubmitFeature,
        skipFeature: NotificationActionCollector,
        goBackFeature: GoBackFeature,
        dismissFeature: NpsDismissFeature
    ): FeatureGroup {
        // Tasks keep the parameter order, with rating first and dismiss last.
        return FeatureGroup(
            tasks =
                arrayOf<SuspendingStartable>(
                    ratingFeature,
                    question1Feature,
                    question2Feature,
                    question3Feature,
                    actionFeature,
                    commentFeature,
                    submitFeature,
                    skipFeature,
                    goBackFeature,
                    dismissFeature
                )
        )
    }

    /**
     * Labels run never, rarely, fairly often, often, so index 0 is the least frequent answer.
     */
    fun getFrequencyAnswers(application: Application) = listOf(
        application.getString(StringIds.answer_never),
        application.getString(StringIds.answer_rarely),
        application.getString(StringIds.answer_fairly_often_new),
        application.getString(StringIds.answer_often_new),
    )

    /**
     * Labels run from lots of difference down to worse, so index 3 is the only answer naming a
     * worsening.
     */
    fun getDifferenceAnswers(application: Application) = listOf(
        application.getString(StringIds.answer_lots),
        application.getString(StringIds.answer_little),
        application.getString(StringIds.answer_no_difference),
        application.getString(StringIds.answer_worse),
    )
}
