/*
 * Shows feedback content either as an alert dialog, when the component is read-only, or as a
 * full-height modal bottom sheet. In both cases a toggle request collected from the component's
 * toggle flow opens or closes it. Events from the content are forwarded to the component's
 * feedback events flow. The caller's scope and snackbar host are passed through unchanged.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.native_pages.NativePageComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AceFeedbackBottomSheet(
    scope: CoroutineScope,
    parentComponent: NativePageComponent,
    snackbarHostState: SnackbarHostState,
) {
    // Each branch keeps its own remembered state and collector, so switching branches drops the
    // other branch's open flag and collector.
    if (parentComponent.isReadOnly) {
        var isPopupOpen by remember { mutableStateOf(false) }
        // Keyed on the component: a new component cancels this collector and starts another, but
        // the remembered open flag carries over.
        LaunchedEffect(parentComponent) {
            // Every toggle request flips the dialog's visibility.
            parentComponent.feedbackSheetToggles.collectLatest {
                isPopupOpen = !isPopupOpen
            }
        }
        if (isPopupOpen) {
            // The OK button and an outside dismissal both only close the dialog; neither emits a
            // feedback event.
            AlertDialog(
                onDismissRequest = { isPopupOpen = false },
                text = {
                    AceFeedbackContent(
                        true,
                        { event -> parentComponent.feedbackEvents.emit(event) },
                        scope,
                        snackbarHostState,
                    )
                },
                confirmButton = {
                    TextButton(onClick = { isPopupOpen = false }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                tonalElevation = 0.dp,
            )
        }
    } else {
        // Skipping the partial state makes show() expand the sheet fully, with no half-open stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        var isSheetOpen by remember { mutableStateOf(false) }
        LaunchedEffect(parentComponent) {
            // A toggle request opens the sheet while it is hidden and closes it while it is shown.
            parentComponent.feedbackSheetToggles.collectLatest {
                // The check reads the sheet's real visibility rather than isSheetOpen, so a sheet
                // closed by dismissal counts as hidden. isSheetOpen is set before show() suspends
                // and cleared only after hide() returns. collectLatest cancels an unfinished show
                // or hide when a newer toggle arrives.
                if (!sheetState.isVisible) {
                    isSheetOpen = true
                    sheetState.show()
                } else {
                    sheetState.hide()
                    isSheetOpen = false
                }
            }
        }
        // No drag handle is drawn. Dismissal clears only isSheetOpen, and the next toggle decides
        // by the sheet state's visibility.
        BottomSheetDialog(
            isOpen = isSheetOpen,
            content = {
                AceFeedbackContent(
                    false,
                    { event -> parentComponent.feedbackEvents.emit(event) },
                    scope,
                    snackbarHostState,
                )
            },
            onDismiss = { isSheetOpen = false },
            sheetState = sheetState,
            dragHandle = null,
        )
    }
}
