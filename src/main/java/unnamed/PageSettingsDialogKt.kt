/*
 * Shows the page settings controls either as a full-height bottom sheet or, when the parent
 * component is read-only, as an alert dialog. Both branches collect the component's flows as
 * Compose state and pass their current values into PageSettingsDialogLayout. Each change is routed
 * through scope.launcherOf with the matching settings accessor. Visibility is driven by the
 * component's observeLoading flag and by banner emissions: in the sheet branch they set a local
 * flag, and in the dialog branch they set the component flag directly. Dismissal clears the
 * component flag in both branches.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.R
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * Main entry point for the page settings dialog
 * Displays a bottom sheet, or an alert dialog in preview mode
 */
@Composable
internal fun PageSettingsDialog(
    parentComponent: NativePageComponent,
) {
    // Chooses the branch below: true gives the alert dialog, false gives the bottom sheet.
    val isPreviewMode = parentComponent.isReadOnly()
    val scope = rememberCoroutineScope()
    // Keyed on parentComponent, so a new settings object comes only when the component instance
    // changes. With it come a fresh lineSpacing read and a new features().load() call.
    val settings = remember(parentComponent) { parentComponent.getAnnotationFactory().create() }
    val scrollState = parentComponent.getScrollPosition().collectAsState()
    val pageIndexState = parentComponent.observePageIndex().collectAsState()
    val brightnessState = parentComponent.getBrightnessMode().collectAsState()
    val darkModeState = parentComponent.getDarkMode().collectAsState()
    // Despite its name, this holds the component's observeLoading flow: the shared visibility flag
    // that both branches read and that dismissal resets to false.
    val isErroredState = parentComponent.observeLoading().collectAsState()
    // Read once per settings object; it is re-read when settings is recreated.
    val lineSpacing = remember(settings) { settings.getLineSpacing() }
    // Runs load once per settings object, in a coroutine tied to this composable, so leaving
    // composition cancels it.
    LaunchedEffect(settings) {
        settings.features().load()
    }
    if (!isPreviewMode) {
        // Interactive mode: show as a bottom sheet
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Local visibility for the sheet. It is remembered without a key, so it survives
        // recompositions but starts false each time the composable enters composition.
        val isSheetOnScreen = remember { mutableStateOf(false) }
        // Runs during composition: a true component flag forces the sheet open, but a false one
        // never closes it. Only onDismissRequest sets the local flag back to false.
        if (isErroredState.readFlag()) isSheetOnScreen.writeFlag(true)
        // Each banner emission opens the sheet whatever the component flag holds. The collector
        // restarts if parentComponent changes.
        LaunchedEffect(parentComponent) {
            parentComponent.observeBanner().collectLatest {
                isSheetOnScreen.writeFlag(true)
            }
        }
        BottomSheetDialog(
            onDismissRequest = {
                parentComponent.observeLoading().value = false
                isSheetOnScreen.writeFlag(false)
            },
            sheetVariables = isSheetOnScreen.readFlagVar,
            sheetState = sheetState,
            shape = RoundedCornerShape(0.dp),
            containerColor = Color.Transparent,
            dragHandle = null,
            content = {
                PageSettingsDialogLayout(
                    isPreviewMode = false,
                    scrollState = scrollState.peekIntState(),
                    pageIndexState = pageIndexState.peekIntState(),
                    lineSpacing = lineSpacing,
                    brightnessMode = brightnessState.peekBrightnessMode(),
                    darkModeState = darkModeState.peekDarkMode(),
                    updateMarginSize = scope.launcherOf(settings.getMarginSize()),
                    updateFontSize = scope.launcherOf(settings.getFontSize()),
                    updateBrightnessType = { type ->
                        parentComponent.observeLoading().value = true
                        scope.launcherOf(settings.getBrightnessModeType()).invoke(type)
                    },
                    updateDarkModeType = { type ->
                        parentComponent.observeLoading().value = true
                        scope.launcherOf(settings.getDarkModeType()).invoke(type)
                    },
                    updateCustomSetting = { _: Boolean ->
                        parentComponent.observeLoading().update { it }
                        scope.launcherOf(settings.getCustomSetting()).invoke(Unit)
                    }
                )
            }
        )
    } else {
        // Preview mode: show as an alert dialog
        LaunchedEffect(parentComponent) {
            // Keyed on parentComponent, so this collector is restarted if parentComponent changes; each
            // banner shows the dialog.
            parentComponent.observeBanner().collectLatest {
                // Writing true here makes the readFlag check below show the dialog on the next
                // recomposition.
                parentComponent.observeLoading().value = true
            }
        }
        // The dialog exists only while the component flag is true, and both onDismissRequest and
        // the Done button set it to false, which removes the dialog. Unlike the sheet branch,
        // brightness and dark-mode changes here launch their updates without touching the flag.
        if (isErroredState.readFlag()) {
            AlertDialog(
                onDismissRequest = { parentComponent.observeLoading().value = false },
                confirmButton = {
                    TextButton(
                        onClick = { parentComponent.observeLoading().value = false }
                    ) {
                        Text(text = stringResource(R.string.done))
                    }
                },
                modifier = Modifier.fsUnmask(),
                text = {
                    PageSettingsDialogLayout(
                        isPreviewMode = true,
                        scrollState = scrollState.peekIntState(),
                        pageIndexState = pageIndexState.peekIntState(),
                        lineSpacing = lineSpacing,
                        brightnessMode = brightnessState.peekBrightnessMode(),
                        darkModeState = darkModeState.peekDarkMode(),
                        updateMarginSize = scope.launcherOf(settings.getMarginSize()),
                        updateFontSize = scope.launcherOf(settings.getFontSize()),
                        updateBrightnessType = scope.launcherOf(settings.getBrightnessModeType()),
                        updateDarkModeType = scope.launcherOf(settings.getDarkModeType()),
                        updateCustomSetting = { _: Boolean ->
                            parentComponent.observeLoading().update { it }
                            scope.launcherOf(settings.getCustomSetting()).invoke(Unit)
                        }
                    )
                },
                tonalElevation = 0.dp
            )
        }
    }
}

/**
 * Reads the state's current value. Because these readers run inside composition, each read
 * subscribes the caller, so a new emission recomposes the dialog with the new value.
 */
private fun State<Int>.peekIntState() = value
/**
 * Writes the flag, and any composable that read it recomposes.
 */
private fun MutableState<Boolean>.writeFlag(value: Boolean) {
    this.value = value
}

private fun State<PageBrightnessModeType>.peekBrightnessMode() = value
private fun State<PageDarkModeType>.peekDarkMode() = value

private fun State<Boolean>.readFlag() = value
/**
 * Same read as readFlag, written as a property on MutableState and used for the sheet's visibility
 * argument.
 */
private val MutableState<Boolean>.readFlagVar
    get() = value
