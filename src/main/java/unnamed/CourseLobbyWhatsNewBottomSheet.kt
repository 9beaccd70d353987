package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A bottom sheet dialog that displays the "What's New" section of the course lobby.
 *
 * @param section The tutorial section to display, or null to show nothing
 * @param onDismiss Called when the sheet is dismissed
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CourseLobbyWhatsNewBottomSheet(section: TutorialSection?, onDismiss: () -> Unit) {
  val scope = rememberCoroutineScope()
  // Opens straight to full height, with no half-expanded stop.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  // Starts hidden, so the sheet appears only after the effect below sees a non-null section.
  var isShowing by remember { mutableStateOf(false) }
  /**
   * Shows the dialog once a section is available
   */
  LaunchedEffect(section) {
    // A section that turns null later never hides the sheet. Only back or dismissal sets isShowing
    // to false.
    if (section != null) {
      isShowing = true
    }
  }

  BottomSheetDialog(
    {
      // With no section the sheet still needs some content, so a 1dp spacer stands in.
      if (section != null) {
        WhatsNewScreen(
          listOf(section),
          heading = stringResource(R.string.whats_new_title),
          onClose = {
            scope.launch { isShowing = false }
            onDismiss()
          },
        )
      } else {
        // placeholder content when there is no section
        Spacer(Modifier.height(1.dp))
      }
    },
    sheetState = sheetState,
    isVisible = isShowing,
    onDismiss = {
      onDismiss()
      isShowing = false
    },
  )
}
