/*
 * Draws a text-to-speech player panel as a column with two rows: previous, play/pause and next
 * buttons beside a speed menu, then the current position, a progress slider and the total
 * duration. It keeps no playback state of its own, so every value comes in from the caller. Button
 * taps go out as ControlButtons values through navigateTrack, slider drags go to onProgressChange,
 * and speed picks go to onSpeedChange. It also gives each control a spoken description and makes
 * one announcement when playback finishes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.native_pages.tts.ControlButtons
import com.belrelor.android.app.native_pages.tts.PlaybackSpeed

/**
 * Play/pause, skip, speed menu and progress slider for TTS playback.
 *
 * [navigateTrack] carries [ControlButtons] values.
 * [onProgressChange] carries a progress fraction (0.0–1.0) when the slider
 * is dragged.
 * [progress] is a 0.0f–1.0f fraction used to drive the slider position.
 * [currentDuration] and [totalDuration] are display strings passed through directly.
 */
@Composable
fun PlayerControls(
    progress: Float,
    isPlaying: Boolean = true,
    navigateTrack: (ControlButtons) -> Unit,
    currentDuration: String,
    totalDuration: String,
    onProgressChange: (Float) -> Unit = {},
    onSpeedChange: (PlaybackSpeed) -> Unit,
    initialPlaySpeed: PlaybackSpeed? = PlaybackSpeed.SPEED_1_0X,
) {
    // Announce playback completion when progress reaches 1.0 and playback has stopped
    val context = LocalContext.current
    // Counts as finished only when both conditions hold. Progress 1.0 while isPlaying is still
    // true gives false, so nothing is announced until playback has actually stopped.
    val isPlaybackFinished = progress >= 1f && !isPlaying
    // Keyed on the boolean, so the effect restarts only when the value flips, not on every
    // recomposition. The announcement therefore fires once per change to finished, and when the
    // value flips back to false the if skips it.
    LaunchedEffect(isPlaybackFinished) {
        if (isPlaybackFinished) {
            AnnouncementHelper(context).announce(context.getString(R.string.a11y_playback_finished))
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weighted items share the width left after the three fixed 40dp buttons. This
            // weight-10 spacer balances the weight-10 speed menu on the right, which keeps the
            // buttons centred, and the 1, 2, 2, 1 spacers set the gaps between them.
            Spacer(modifier = Modifier.weight(10f))
            Spacer(modifier = Modifier.weight(1f))

            // Both strings are joined and set on the button's semantics, so the whole button is
            // read as one element.
            val previousDescription = stringResource(R.string.rewind) +
                    stringResource(R.string.a11y_switches_to_the_previous_sentence)
            IconButton(
                onClick = { navigateTrack(ControlButtons.PREVIOUS) },
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.secondaryContainer, CircleShape)
                    .size(40.dp)
                    .semantics {
                        contentDescription = previousDescription
                    },
            ) {
                // The description is null because the enclosing button already carries it, so it
                // is not read twice.
                Icon(imageVector = Icons.Filled.SkipPrevious, contentDescription = null)
            }

            Spacer(modifier = Modifier.weight(2f))

            // Unlike the skip buttons, this one has no semantics modifier and is described by its
            // icon. The click sends PAUSE while playing and PLAY otherwise, so the action always
            // matches the icon shown.
            IconButton(
                onClick = {
                    navigateTrack(if (isPlaying) ControlButtons.PAUSE else ControlButtons.PLAY)
                },
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.primary, CircleShape)
                    .size(40.dp),
            ) {
                Icon(
                    imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    contentDescription = stringResource(if (isPlaying) R.string.pause else R.string.play),
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }

            Spacer(modifier = Modifier.weight(2f))

            val nextDescription = stringResource(R.string.forward) +
                    stringResource(R.string.a11y_switches_to_the_next_sentence)
            IconButton(
                onClick = { navigateTrack(ControlButtons.NEXT) },
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.secondaryContainer, CircleShape)
                    .size(40.dp)
                    .semantics {
                        contentDescription = nextDescription
                    },
            ) {
                Icon(imageVector = Icons.Filled.SkipNext, contentDescription = null)
            }

            Spacer(modifier = Modifier.weight(1f))

            // A null initialPlaySpeed falls back to 1.0x here. The weight of 10 mirrors the
            // leading spacer.
            PlaybackSpeedMenu(
                onSpeedChange = onSpeedChange,
                modifier = Modifier.weight(10f),
                speed = initialPlaySpeed ?: PlaybackSpeed.SPEED_1_0X,
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The visible text shows currentDuration as passed in, while the spoken description
            // runs it through formatDuration first.
            val currentPositionDescription = stringResource(
                R.string.a11y_current_playback_position,
                formatDuration(currentDuration),
            )
            // Weights of 0.5, 2 and 0.5 add up to 3, so the slider gets two thirds of the
            // remaining row width and each time label gets one sixth. softWrap false with maxLines
            // 1 keeps a long string on one line.
            Text(
                text = currentDuration,
                modifier = Modifier
                    .weight(0.5f)
                    .semantics {
                        contentDescription = currentPositionDescription
                    },
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
            val progressDescription = stringResource(R.string.a11y_audio_progress)
            // The slider is fully controlled. The thumb moves only when the caller feeds a new
            // progress back in, and with the default no-op onProgressChange, dragging has no
            // visible effect.
            Slider(
                value = progress,
                onValueChange = onProgressChange,
                modifier = Modifier
                    .weight(2f)
                    .padding(horizontal = 8.dp)
                    .semantics {
                        // Reports the same progress against 0..1, which matches the slider's
                        // default value range, so assistive tools read the same fraction the
                        // slider shows.
                        progressBarRangeInfo = ProgressBarRangeInfo(progress, 0f..1f)
                        contentDescription = progressDescription
                    },
                colors = SliderDefaults.colors(
                    thumbColor = AppTheme.colors.accent,
                    activeTrackColor = AppTheme.colors.accent,
                    inactiveTrackColor = MaterialTheme.colorScheme.surfaceVariant,
                ),
            )
            // Same pattern as the current position: the visible text is the raw string and the
            // spoken form goes through formatDuration.
            val totalDurationDescription = stringResource(
                R.string.a11y_total_duration_of_the_audio_track_value,
                formatDuration(totalDuration),
            )
            // End alignment mirrors the Start-aligned current time, so the two labels sit at the
            // outer edges of the slider.
            Text(
                text = totalDuration,
                modifier = Modifier
                    .weight(0.5f)
                    .semantics { contentDescription = totalDurationDescription },
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.End,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
