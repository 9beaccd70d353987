/*
 * Shows a modal bottom sheet of text-to-speech playback controls driven by TtsViewModel flows.
 * Visibility comes from sheetVisibleFlow, and dismissing writes false back through
 * setSheetVisible, so the sheet closes only when that flow emits. The content is a title, a
 * divider and a player whose inputs are collected states and whose callbacks forward seek, speed
 * and track actions to the view model.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belrelor.android.app.native_pages.tts.ControlButtons
import com.belrelor.android.app.native_pages.tts.PlaybackSpeed

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextToSpeechDialog(
    ttsVM: TtsViewModel
) {
    // The flow is collected with lifecycle awareness, so updates pause while the lifecycle is
    // below started. The value is read here, so each emission recomposes this function.
    val isVisible = ttsVM.sheetVisibleFlow.collectAsStateWithLifecycle().value
    // Skipping the partial state makes the sheet move only between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    BottomSheetDialog(
        sheetContent = {
            Column {
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = string(StringIds.audiobook),
                    style = AppTheme.typography.title
                )
                Divider(modifier = Modifier.padding(top = 16.dp))
                showTextToSpeechLayout(ttsVM)
            }
        },
        isVisible = isVisible,
        onDismiss = { dismissDialog(ttsVM) },
        sheetState = sheetState,
    )
}

private fun dismissDialog(ttsViewModel: TtsViewModel) {
    ttsViewModel.setSheetVisible(false)
}

@Composable
private fun TextToSpeechDialogLayout(ttsViewModel: TtsViewModel) {
    // Each flow is collected on its own, and its value is read inside the PlayerControls call, so
    // any change recomposes this layout.
    val positionState = ttsViewModel.positionFlow.collectAsStateWithLifecycle()
    val durationState = ttsViewModel.durationFlow.collectAsStateWithLifecycle()
    val canPlayState = ttsViewModel.canPlayFlow.collectAsStateWithLifecycle()
    val progressState = ttsViewModel.progressFlow.collectAsStateWithLifecycle()
    val playbackSpeedState = ttsViewModel.playbackSpeedFlow.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Position and duration are Long values that TimeUtils.formatDuration turns into text on
        // every recomposition.
        PlayerControls(
            progress = readFloatState(progressState),
            isPlaying = readBooleanState(canPlayState),
            totalDuration = TimeUtils.formatDuration(readDurationState(durationState)),
            currentDuration = TimeUtils.formatDuration(readPositionState(positionState)),
            onProgressChange = { updateSpeed(ttsViewModel, it) },
            onSpeedChange = { updatePlaybackSpeed(ttsViewModel, it) },
            initialPlaySpeed = readSpeedState(playbackSpeedState),
            navigateTrack = {
                handleControlButton(ttsViewModel, it)
            }
        )
    }

}

/**
 * Forwards the progress slider's fraction to seekToFraction.
 */
private fun updateSpeed(ttsViewModel: TtsViewModel, it: Float) {
    ttsViewModel.seekToFraction(it)
}

private fun updatePlaybackSpeed(
    ttsViewModel: TtsViewModel,
    it: PlaybackSpeed
) {
    ttsViewModel.setPlaybackSpeed(it)
}

private fun handleControlButton(
    ttsViewModel: TtsViewModel,
    it: ControlButtons
) {
    ttsViewModel.handleControlButton(it)
}

/**
 * These are plain readers of State values; calling them during composition still registers the
 * read.
 */
private fun readPositionState(positionState: State<Long>) = positionState.value
private fun readDurationState(positionState: State<Long>) = positionState.value
private fun readBooleanState(positionState: State<Boolean>) = positionState.value
private fun readFloatState(positionState: State<Float>) = positionState.value
private fun readSpeedState(positionState: State<PlaybackSpeed>) = positionState.value

/**
 * Public entry point that renders the player layout without the sheet or title.
 */
@Composable
fun showTextToSpeechLayout(ttsViewModel: TtsViewModel) {
    TextToSpeechDialogLayout(ttsViewModel)
}
