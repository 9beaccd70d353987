/*
 * Builds a module item bottom sheet whose drawer hosts a FrameLayout container for a fragment,
 * with optional overlays for offline-unsupported content and a portrait-mode prompt. The caller
 * owns the sheet flags and supplies the callbacks. The container gets a fixed resource id, and
 * initFragment receives that id so the caller can place its fragment there. onSheetSizeChanged
 * fires from both the view update and an effect keyed on the sheet flags.
 */
package unnamed

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView

@Composable
fun ModuleItemSheetLayout(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    isFullHeight: Boolean,
    showPortraitPrompt: Boolean,
    sheetFraction: Float,
    isDismissible: Boolean = false,
    onExpand: () -> Unit,
    onClose: () -> Unit,
    questionHeaderView: QuestionHeaderView?,
    onSheetSizeChanged: (Boolean) -> Unit,
    initFragment: (Int) -> Unit,
    isOfflineUnsupported: Boolean
) {
    // No minimized state is passed (null), and the minimize callback does nothing.
    ModuleBottomSheet(
        modifier = modifier,
        isExpanded = isExpanded,
        isFullHeight = isFullHeight,
        isMinimized = null,
        isDismissible = isDismissible,
        onExpand = onExpand,
        onMinimize = { },
        onClose = onClose,
        questionHeaderView = questionHeaderView,
        drawerContent = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(sheetFraction)
                    .padding(bottom = if (isExpanded) 0.dp else 26.dp),
                contentAlignment = Alignment.Center
            ) {
                // The container fills a box whose height share comes from sheetFraction. For
                // example, 0.6 takes 60% of the available height, with 26dp of bottom padding
                // inside it while the sheet is collapsed.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context: Context ->
                        FrameLayout(context)
                    },
                    // The container gets its id on every update so the fragment can be attached to it.
                    update = { container ->
                        container.id = R.id.module_item_sheet
                        initFragment(R.id.module_item_sheet)
                        onSheetSizeChanged(isExpanded)
                    }
                )
                // Overlays are drawn after the container, so they sit centered on top of it. Both
                // can appear at once, and the portrait prompt is drawn last.
                if (isOfflineUnsupported) {
                    ErrorContent(
                        painter = painterResource(R.drawable.hands_illustrations),
                        imageSize = null,
                        title = null,
                        description = stringResource(R.string.question_not_supported_offline)
                    )
                }
                if (showPortraitPrompt) {
                    ErrorContent(
                        painter = painterResource(R.drawable.view_in_portrait_mode_img),
                        imageSize = null,
                        title = stringResource(R.string.view_in_portrait_mode),
                        description = stringResource(R.string.view_in_portrait_mode_description)
                    )
                }
            }
        }
    )

    // Restarts whenever isExpanded or isFullHeight changes, so a change in full height alone also
    // reports the current expanded state.
    LaunchedEffect(isExpanded, isFullHeight) {
        onSheetSizeChanged(isExpanded)
    }
}
