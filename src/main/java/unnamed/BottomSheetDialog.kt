/*
 * Wraps the Material 3 ModalBottomSheet so that the caller shows it with an isVisible flag. The
 * sheet is composed only while that flag is true. A dismiss request starts hiding the sheet state
 * in a coroutine and calls onDismiss straight away, so the sheet leaves composition only when the
 * caller turns isVisible off. The hasPadding and fillHeight flags add fixed padding,
 * navigation-bar insets and full height around the caller's content. The second overload passes
 * its differently named parameters to the first, and every other parameter keeps its default.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetDialog(
    sheetContent: @Composable ColumnScope.() -> Unit,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    shouldDismissOnBackPress: Boolean = true,
    sheetState: SheetState = rememberModalBottomSheetState(),
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    containerColor: Color = AppTheme.colors.background,
    contentColor: Color = contentColorFor(containerColor),
    scrimColor: Color = BottomSheetDefaults.ScrimColor,
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    hasPadding: Boolean = true,
    fillHeight: Boolean = false,
) {
    // SheetState.hide() is a suspend call, so dismissal needs a scope tied to this composition to
    // run it.
    val scope = rememberCoroutineScope()
    // The Box fills its incoming constraints even when isVisible is false, so the call site lays
    // out the same space whether the sheet is shown or not.
    Box(modifier = Modifier.fillMaxSize()) {
        if (isVisible) {

            // launch returns at once, so onDismiss runs before the hide animation has finished; if
            // the caller drops isVisible in onDismiss, the sheet can leave composition
            // mid-animation.
            val onVisibilityChange: () -> Unit = {
                scope.launch {
                    sheetState.hide()
                }
                onDismiss()
            }

            // The modifier chain runs in a fixed order: the caller's modifier, then fsUnmask, then
            // 12.dp top padding when hasPadding is set, then fillMaxHeight when fillHeight is set.
            // With both flags false, only the caller's modifier and fsUnmask apply.
            ModalBottomSheet(
                onDismissRequest = onVisibilityChange,
                modifier = modifier
                    .fsUnmask()
                    .then(
                        if (hasPadding) Modifier.padding(top = 12.dp) else Modifier
                    )
                    .then(
                        if (fillHeight) Modifier.fillMaxHeight() else Modifier
                    ),
                sheetState = sheetState,
                shape = shape,
                containerColor = containerColor,
                contentColor = contentColor,
                tonalElevation = 0.dp,
                scrimColor = scrimColor,
                dragHandle = dragHandle,
                properties = ModalBottomSheetDefaults.properties(
                    shouldDismissOnBackPress = shouldDismissOnBackPress
                ),
            ) {
                // When hasPadding is set, the content column is inset by the navigation-bar height
                // plus 12.dp at the bottom. When it is off, this column adds no inset.
                Column(
                    modifier = Modifier
                        .then(
                            if (hasPadding) {
                                Modifier
                                    .windowInsetsPadding(WindowInsets.navigationBars)
                                    .padding(bottom = 12.dp)
                            } else {
                                Modifier
                            }
                        ),

                ) { sheetContent() }
            }
        }
    }
}

/** The sheet under the names the note chooser passes. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetDialog(
    body: @Composable ColumnScope.() -> Unit,
    visible: Boolean,
    onDismiss: () -> Unit,
    state: SheetState,
    dragHandle: @Composable (() -> Unit)?,
) = BottomSheetDialog(sheetContent = body, isVisible = visible, onDismiss = onDismiss, sheetState = state, dragHandle = dragHandle)
