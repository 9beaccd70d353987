/*
 * Supplies composable lambdas for an index dialog: a close-button label, a check-mark action icon,
 * and two private sample layouts that render the index list with three header entries or with
 * none.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.belrelor.android.app.native_pages.models.BlockIndexType

object IndexDialogLambdas {
  val textButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = resolveString(StringRes.close))
  }
  val iconLambda: @Composable () -> Unit = {
    ActionFab(IconSet.defaults.check, null)
  }
  private val headersListLambda: @Composable () -> Unit = {
    Column {
      // The sample mixes all three header levels. Only the second entry is checked, and the block
      // indices are 0, 2 and 4 rather than consecutive.
      val items = listOf(
          PageIndexItem(
              title = "Header One",
              blockType = BlockIndexType.HEADER_ONE,
              checked = false,
              blockIndex = 0
          ),
          PageIndexItem(
              title = "Header Two",
              blockType = BlockIndexType.HEADER_TWO,
              checked = true,
              blockIndex = 2
          ),
          PageIndexItem(
              title = "Header Three",
              blockType = BlockIndexType.HEADER_THREE,
              checked = false,
              blockIndex = 4
          )
      )
      showIndexLayout(loading = false, items = items, onItemSelect = {})
    }
  }
  private val emptyListLambda: @Composable () -> Unit = {
    Column {
      // Renders the empty, non-loading case of the index layout.
      showIndexLayout(loading = false, items = emptyList(), onItemSelect = {})
    }
  }
}
