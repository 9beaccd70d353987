/*
 * Draws the bottom bar of a native page: an optional progress ring with an answered-of-answerable
 * label on the left, then a row of icon buttons whose presence is decided by the boolean flags.
 * Each button only forwards its click to the matching callback, and the composable keeps no state
 * of its own beyond the caller-owned isShowedPopup flag. The study-tool and ace buttons sit inside
 * delayed tooltips. Their visibility is computed from the flags and that shared flag, and each
 * save callback both reports a popup count and sets the flag to true. The showIndex and
 * showSettings flags each switch whole groups of buttons off.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask

@Composable
fun NativePagesBottomBar(
    progressState: PageProgressState,
    showThreads: Boolean,
    onThreads: () -> Unit,
    onSettings: () -> Unit,
    onNotebook: () -> Unit,
    onIndex: () -> Unit,
    showStudyTool: Boolean,
    onStudyToolClicked: () -> Unit,
    onAceClicked: () -> Unit,
    showAce: Boolean,
    saveAcePopupCount: () -> Unit,
    showNotebook: Boolean,
    showMoreOptions: Boolean,
    saveStudyToolPopupCount: () -> Unit,
    onMoreOptions: () -> Unit,
    onTts: () -> Unit,
    showSettings: Boolean,
    isShowedPopup: MutableState<Boolean>,
    showIndex: Boolean,
    showTts: Boolean
) {
    // The extended color is read once here and passed to both tooltips, so the study-tool banner
    // and the ace message use the same color.
    val aiBannerColor = MaterialTheme.extendedColorScheme.aiBannerColor
    Surface {
        Column(
            modifier = Modifier.fsUnmask().background(MaterialTheme.colorScheme.surface)
        ) {
            BottomBarDivider()
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (progressState.isProgressVisible) {
                    // A full track ring with the actual progress ring drawn on top of it
                    Box {
                        // Both indicators use the same padding and size inside the Box, so the
                        // progress arc lands exactly over this full ring; changing one without the
                        // other misaligns them.
                        CircularProgressIndicator(
                            progress = { 1F },
                            modifier = Modifier
                                .padding(start = 16.dp, end = 8.dp)
                                .size(24.dp),
                            color = MaterialTheme.colorScheme.surfaceVariant
                        )
                        // answered is converted to Float before dividing, so the result is a
                        // fraction rather than a truncated integer; for example, 3 answered of 12
                        // answerable gives 0.25, a quarter arc.
                        CircularProgressIndicator(
                            progress = { progressState.answered.toFloat() / progressState.answerable },
                            modifier = Modifier
                                .padding(start = 16.dp, end = 8.dp)
                                .size(24.dp)
                        )
                    }
                    // The string resource receives answered first and answerable second, matching
                    // the order shown by the ring.
                    Text(
                        text = stringResource(
                            StringIds.native_pages_progress_text,
                            progressState.answered,
                            progressState.answerable
                        )
                    )
                }

                // The weighted spacer takes all leftover width, pushing every button after it to
                // the end of the row whether or not the progress part is shown.
                Spacer(modifier = Modifier.weight(1F))
                // In index mode the study-tool and ace buttons are dropped together with their
                // tooltips.
                if (!showIndex) {
                    // The study-tool popup needs more options enabled, at most one of notebook and
                    // ace shown, and no popup shown yet; with showMoreOptions, showNotebook and
                    // showAce all true the middle term is false and the popup stays hidden.
                    val studyToolPopupVisible =
                        showMoreOptions && (!showNotebook || !showAce) && !isShowedPopup.value
                    // saveShowedPopup both calls the persistence callback and writes the shared
                    // MutableState, which recomposes this bar so that both popup-visibility values
                    // then read false.
                    delayedTooltipWrapper(
                        showStudyTool,
                        studyToolPopupVisible,
                        saveShowedPopup = {
                            saveStudyToolPopupCount()
                            isShowedPopup.value = true
                        },
                        tooltip = {
                            AIBannerContent(
                                Modifier.width(220.dp),
                                aiBannerColor
                            ) {
                                Text(
                                    text = stringResource(StringIds.study_tool_pop_up_text),
                                    color = aiBannerColor,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    ) {
                        IconButton(
                            onClick = onStudyToolClicked,
                            colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.primary)
                        ) {
                            Icon(Icons.Default.Star, contentDescription = null)
                        }
                    }

                    // The ace popup only needs the notebook flag and no popup shown yet, so with
                    // showNotebook true and showAce false this and the study-tool value can both
                    // be true until either save runs.
                    val acePopupVisible = showNotebook && !isShowedPopup.value
                    delayedTooltipWrapper(
                        showAce,
                        acePopupVisible,
                        saveShowedPopup = {
                            saveAcePopupCount()
                            isShowedPopup.value = true
                        },
                        tooltip = {
                            Text(
                                text = stringResource(StringIds.ace_popup_message),
                                color = aiBannerColor,
                                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                            )
                        }
                    ) {
                        IconButton(
                            onClick = onAceClicked,
                            colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.primary)
                        ) {
                            Icon(Icons.Default.Face, contentDescription = null)
                        }
                    }
                }
                // When showSettings is true, the threads, settings, notebook and TTS buttons are
                // all omitted, and the more-options button is shown after the index button
                // instead.
                if (!showSettings) {
                    // Threads is the only button in this group that needs two conditions:
                    // showThreads and not being in index mode.
                    if (showThreads && !showIndex) {
                        IconButton(
                            onClick = onThreads,
                            colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.primary)
                        ) {
                            Icon(Icons.Default.Email, contentDescription = null)
                        }
                    }
                    IconButton(
                        onClick = onSettings,
                        colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.primary)
                    ) {
                        Icon(Icons.Default.Settings, contentDescription = null)
                    }
                    // The notebook button shares the index-mode rule with the study-tool and ace
                    // buttons, while settings above stays visible in index mode.
                    if (!showIndex) {
                        IconButton(
                            onClick = onNotebook,
                            colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.primary)
                        ) {
                            Icon(Icons.Default.Edit, contentDescription = null)
                        }
                    }
                    // TTS depends only on showTts within this group, so it can still appear in
                    // index mode.
                    if (showTts) {
                        IconButton(
                            onClick = onTts,
                            colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.primary)
                        ) {
                            Icon(Icons.Default.PlayArrow, contentDescription = null)
                        }
                    }
                }
                // The index button is outside every condition, so it is rendered for any
                // combination of flags and always sits between the settings group and the
                // more-options button.
                IconButton(
                    onClick = onIndex,
                    colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.primary)
                ) {
                    Icon(Icons.Default.List, contentDescription = null)
                }
                // This is the exact inverse of the group above, so exactly one of settings and
                // more options is on screen at any time.
                if (showSettings) {
                    IconButton(
                        onClick = onMoreOptions,
                        colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.primary)
                    ) {
                        Icon(Icons.Default.MoreVert, contentDescription = null)
                    }
                }
            }
        }
    }
}
