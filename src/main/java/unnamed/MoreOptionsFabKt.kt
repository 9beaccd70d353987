/*
 * Renders a "more options" floating button that opens itself into a speed-dial menu at the bottom
 * end of a page. MoreOptionsFAB reads the course's class-threads flag and collects the connection
 * state. It passes these, with the TTS view model, to addSpeedDialItems, which builds the item
 * list. Each item's click first calls onClose and then either emits to one of the component's
 * flows or shows the audio sheet. Threads and notes items need the device to be online, and the
 * audio item needs TTS to be enabled.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import androidx.compose.material3.Text
import com.leinardi.android.speeddial.compose.SpeedDial
import com.leinardi.android.speeddial.compose.SpeedDialScope
import com.leinardi.android.speeddial.compose.SpeedDialState
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)
@Composable
internal fun MoreOptionsFAB(
    scope: CoroutineScope,
    component: NativePageComponent,
    ttsVM: TtsViewModel,
    onClose: () -> Unit,
) {
    // This is remembered with no keys, so a later change to course info is not seen until the
    // composable leaves and reenters composition.
    val showClassThreads = remember { component.getCourseInfo().isClassThreads }
    val connectionState =
        remember {
            // Remembering the flow keeps one subscription across recompositions, and
            // collectAsState turns it into the State that the item builder reads.
            component
                .observeConnectionState()
        }.collectAsState()

    // Because the state is saveable, a restored Expanded value survives configuration changes. It
    // starts as Collapsed so the effect below can open it.
    var speedDialState = rememberSaveable { mutableStateOf(SpeedDialState.Collapsed) }

    // Expands the speed dial 50 ms after it first shows up collapsed
    LaunchedEffect(Unit) {
        // After a restore where the menu was already Expanded, this check skips the delay and the
        // reassignment.
        if (speedDialState.value == SpeedDialState.Collapsed) {
            delay(50)
            speedDialState.value = SpeedDialState.Expanded
        }
    }

    Column(
        modifier =
            Modifier
                .fsUnmask()
                .fillMaxWidth()
                .padding(32.dp)
                .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End,
    ) {
        // onFabClick ignores its expanded argument: it flips the state and always calls onClose,
        // so tapping the main button dismisses the menu.
        SpeedDial(
            state = speedDialState.value,
            onFabClick = { expanded ->
                speedDialState.value = speedDialState.value.toggle()
                onClose()
            },
            fabClosedContent = MoreOptionsFabSingletons.closeLambda,
            fabClosedBackgroundColor = AppTheme.colors.fabContainer,
            content =
                remember(scope, onClose, component, connectionState, ttsVM) {
                    // The builder is recreated only when one of the remember keys changes.
                    // showClassThreads needs no key because it is itself fixed for the
                    // composable's lifetime.
                    addSpeedDialItems(
                        showClassThreads = showClassThreads,
                        ttsVM = ttsVM,
                        scope = scope,
                        onClose = onClose,
                        component = component,
                        connectionState = connectionState,
                    )
                },
        )
    }
}

/**
 * The online and TTS checks sit inside the returned lambda, so they are evaluated each time the
 * lambda runs, not when this function is called.
 */
private fun addSpeedDialItems(
    showClassThreads: Boolean,
    scope: CoroutineScope,
    onClose: () -> Unit,
    ttsVM: TtsViewModel,
    component: NativePageComponent,
    connectionState: State<ConnectionStateMonitor.BannerState>,
): SpeedDialScope.() -> Unit = {
    item {
        SmallFABWithText(
            text = getString(StringIds.reading_settings),
            icon = MoreOptionsFabSingletons.readingSettingsLambda,
            onClick =
                launchOnClick(scope) {
                    // onClose runs before the emit in every item, so the menu is closed before the
                    // request is delivered.
                    onClose()
                    component.observeBanner().emit(Unit)
                },
        )
    }

    if (connectionState.value.isOnline) {
        // Class threads needs both a connection and the course flag. If either is false, the item
        // is left out.
        if (showClassThreads) {
            item {
                SmallFABWithText(
                    text = getString(StringIds.class_threads),
                    icon = MoreOptionsFabSingletons.threadsLambda,
                    onClick =
                        launchOnClick(scope) {
                            onClose()
                            component.observeDownloads().emit(ClassThread(null))
                        },
                )
            }
        }

        // Notes depends only on being online, not on the class-threads flag.
        item {
            SmallFABWithText(
                text = getString(StringIds.notes),
                icon = MoreOptionsFabSingletons.notesLambda,
                onClick =
                    launchOnClick(scope) {
                        onClose()
                        component.observeBookmarks().emit(Unit)
                    },
            )
        }
    }

    if (ttsVM.isTtsEnabled) {
        // The audio item ignores connection state and is shown whenever TTS is enabled.
        item {
            SmallFABWithText(
                text = getString(StringIds.audio_book),
                icon = MoreOptionsFabSingletons.audioBookLambda,
                onClick =
                    launchOnClick(scope) {
                        onClose()
                        // Unlike the other items, this opens the sheet through view-model state
                        // rather than a component flow.
                        ttsVM.isSheetVisible = true
                    },
            )
        }
    }
}

/**
 * The label row and the icon button both invoke the same onClick. Taps on the text run without a
 * ripple because indication is null.
 */
@Composable
private fun SmallFABWithText(
    text: String,
    icon: @Composable () -> Unit,
    onClick: () -> Unit = {},
) {
    // Remembering the interaction source keeps the clickable bound to one instance across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier =
            Modifier
                .padding(end = 4.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                    onClick()
                },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text,
            modifier = Modifier.padding(end = 16.dp),
            color = AppTheme.colors.fabLabel,
            style = AppTheme.typography.label,
        )
        ThemedIconButton(
            onClick = onClick,
            icon = { icon() },
        )
    }
}

/**
 * Each icon lambda is created once here, so the same instance is passed to SpeedDial and
 * SmallFABWithText on every recomposition.
 */
private data object MoreOptionsFabSingletons {
    val readingSettingsLambda =
        @Composable {
            ThemedIcon(
                icon = IconBundleIcon.BookmarkedReading,
                color = AppTheme.colors.fabContent,
                contentDescription = null,
            )
        }

    val notesLambda =
        @Composable {
            ThemedIcon(
                icon = IconBundleIcon.Notes,
                color = AppTheme.colors.fabContent,
                contentDescription = null,
            )
        }

    val threadsLambda =
        @Composable {
            ThemedIcon(
                icon = IconBundleIcon.Threads,
                color = AppTheme.colors.fabContent,
                contentDescription = null,
            )
        }

    val audioBookLambda =
        @Composable {
            ThemedIcon(
                icon = IconBundleIcon.AudioCC,
                color = AppTheme.colors.fabContent,
                contentDescription = null,
            )
        }

    val closeLambda =
        @Composable {
            // No color is passed here, unlike the item icons, so ThemedIcon's default color
            // parameter applies.
            ThemedIcon(
                icon = IconBundleIcon.Close,
                contentDescription = null,
            )
        }
}
