/*
 * Shows a bottom-sheet feedback form for text-to-speech and reports the outcome of a submission in
 * a snackbar. TtsFeedbackDialog collects the view model's visibility and playback-state flows and
 * passes them, with the dismiss and submit callbacks, into TextToSpeechFeedbackDialog. That
 * composable remembers the previous playback state so each change can be read as a transition. The
 * same state also sets the form's loading flag and the snackbar host's failure flag.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolSnackBarHost

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextToSpeechFeedbackDialog(
    onClose: () -> Unit,
    onSubmit: (FeedbackInput) -> Unit,
    visible: Boolean,
    feedbackState: State<TtsViewModel.PlaybackState>
) {
    val state = rememberSheetState(
        skipPartiallyExpanded = true
    )

    // Remembered so one controller survives recomposition; the effect and the snackbar host must
    // share this instance for shown messages to reach the host.
    val snackBarController = remember { SnackbarController() }
    // Looked up during composition and captured by the effect below, which runs as a coroutine.
    val feedbackFailureText = getString(Res.string.tts_feedback_error)
    val feedbackSuccessText = getString(Res.string.tts_feedback_success)
    // Starts as null, so the first effect run never counts as leaving a loading state.
    var lastFeedbackState by remember { mutableStateOf<TtsViewModel.PlaybackState?>(null) }

    // Keyed on the state value, so the effect runs again only when a different value arrives.
    LaunchedEffect(feedbackState.value) {
        // Read before the overwrite on the next line; reversing the two would make the previous
        // state always equal the current one.
        val previousState = lastFeedbackState
        lastFeedbackState = feedbackState.value
        when (feedbackState.value) {
            is TtsViewModel.PlaybackState.Idle -> {
                // Idle alone is not treated as failure: going from a loading state to Idle shows
                // the failure text, while Idle at start (previous null) or after a non-loading
                // state shows nothing.
                if (previousState?.isLoading() == true) {
                    snackBarController.show(feedbackFailureText)
                }
            }

            TtsViewModel.PlaybackState.Ready -> {
                // Shown whatever the previous state was, including on the first run if the flow
                // already holds Ready.
                snackBarController.show(feedbackSuccessText)
            }

            else -> Unit
        }
    }

    val titleContent = TextToSpeechFeedbackSingletons.instance.getFeedbackTitleContent()
    // The snackbar's failure flag is true whenever the state is Idle, and the form shows loading
    // while isLoading() holds; the sheet's visibility follows visible.
    BottomSheetDialog(
        scaffoldContent = {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = titleContent,
                        navigationIcon = { IconButtonHost(onClose) },
                    )
                },
                snackbarHost = {
                    StudyToolSnackBarHost(
                        snackBarController,
                        failure = feedbackState.value is TtsViewModel.PlaybackState.Idle
                    )
                },
                content = { padding ->
                    val modifier = Modifier
                        .padding(padding)
                        .verticalScroll(state = rememberScrollState())

                    BaseFeedbackScreen(
                        loading = feedbackState.value.isLoading(),
                        onSubmit = onSubmit,
                        ratingTextOne = getString(Res.string.tts_feedback_question_one),
                        ratingTextTwo = getString(Res.string.tts_feedback_question_two),
                        commentFieldPlaceholder = getString(Res.string.tts_feedback_input_placeholder),
                        buttonText = getString(Res.string.submit),
                        discussionToggleText = getString(Res.string.ace_feedback_discussion_toggle),
                        ratingSubheaderText = { rating ->
                            getString(getRatingSubheaderRes(rating))
                        },
                        modifier
                    )
                }
            )
        },
        showSheet = visible,
        onClose = onClose,
        dragHandle = null,
        expanded = false,
        state = state,
    )
}

@Composable
fun TtsFeedbackDialog(ttsVM: TtsViewModel) {
    // Unwrapped by delegation to a plain Boolean for the visible parameter.
    val showSpeedFeedbackDialog by ttsVM.speedMenuVisibleFlow.collectAsStateWithLifecycle()
    // Kept as a State object rather than unwrapped, so the dialog reads .value itself where
    // needed.
    val feedbackState = ttsVM.playbackStateFlow.collectAsStateWithLifecycle()
    TextToSpeechFeedbackDialog(
        onClose = ttsVM::onDismissFeedbackDialog,
        onSubmit = ttsVM::onSubmitFeedback,
        visible = showSpeedFeedbackDialog,
        feedbackState = feedbackState
    )
}
