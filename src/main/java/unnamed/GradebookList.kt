package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.R
import com.belrelor.android.app.gradebook.GradebookItemData
import com.belrelor.android.app.gradebook.models.GradebookItemType
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Full weekday, short month, two-digit day and four-digit year; day and month names follow the
 * default locale when this value is created.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMM dd, yyyy")

/**
 * A basic LazyColumn implementation of a given [component] that displays the given gradebook items
 * per date, in the provided [listItems]. If [showHeader] is enabled and the optional [totals] is
 * provided, it will also display a [GradeSummaryView] at the top of the list. If the
 * [showAsPercentages] flag is enabled, the totals and list should display their values in
 * percentage vs. points, which can be handled through the [onToggleShowAsPercentages] callback.
 *
 * When [showHeader] is enabled, the [openSubmissionsCount] is used to determine whether a notice
 * should be added to the top of the list indicating the count of open submissions.
 *
 * If no [listState] is given, a remembered one is used.
 */
@Composable
public fun GradebookList(
  component: GradebookRepository,
  listItems: Map<LocalDate?, List<GradebookItemData>>,
  listState: LazyListState?,
  showHeader: Boolean,
  showAsPercentages: Boolean,
  isCompact: Boolean,
  showDividers: Boolean,
  totals: GradeableTotalsResponse?,
  openSubmissionsCount: Int,
  onToggleShowAsPercentages: (Boolean) -> Unit,
  onItemClicked: (GradebookItemData) -> Unit,
  onRootClicked: (GradebookClickEvent) -> Unit,
  onScrollToBottom: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // A caller-supplied state lets the scroll position live outside this composable.
  val lazyListState = listState ?: rememberLazyListState()
  val isAtBottom by lazyListState.isAtBottom()

  // The effect restarts only when isAtBottom changes, so onScrollToBottom runs once each time the
  // list reaches the bottom; staying there does not call it again.
  LaunchedEffect(isAtBottom) { if (isAtBottom) onScrollToBottom() }
  // The empty view needs both no items and no open submissions; totals alone never keep the list
  // visible.
  if (listItems.isEmpty() && openSubmissionsCount == 0) {
    Column(
      modifier = modifier,
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Image(
        painter = painterResource(R.drawable.ic_gradebook_empty),
        contentDescription = null,
        modifier = Modifier.size(200.dp),
      )

      Text(
        text = stringResource(R.string.gradebook_no_items),
        color = AppTheme.colors.text,
      )
    }
  } else {
    LazyColumn(
      modifier = modifier,
      state = lazyListState,
    ) {
      if (showHeader) {
        // This item is added even when totals is null, in which case it draws nothing.
        item {
          totals?.let {
            GradeSummaryView(
              gradebookTotals = totals,
              showAsPercentages = showAsPercentages,
              onToggleShowAsPercentages = onToggleShowAsPercentages,
              modifier = Modifier.padding(16.dp),
            )
          }
        }
        // Like the summary, this slot exists whenever headers are shown and stays empty at a count
        // of zero.
        item {
          if (openSubmissionsCount > 0) {
            val openGradesString = stringResource(R.string.gradebook_open_submissions_title)
            Divider()
            GradebookListItem(
              component = component,
              item = GradebookItemData(
                itemId = "",
                title = stringResource(
                  R.string.submissions_waiting_count,
                  openSubmissionsCount,
                ),
                type = GradebookItemType.OPEN_SUBMISSION,
              ),
              showAsPercentage = showAsPercentages,
              isCompact = isCompact,
              showDivider = showDividers,
              onItemClicked = {
                onRootClicked(
                  GradebookClickEvent(
                    "openGrades",
                    openGradesString,
                    false,
                    null,
                    it,
                    openSubmissionsCount.toString(),
                  ),
                )
              },
            )
          }
        }
      }

      listItems.forEach { (date, items) ->
        if (showHeader) {
          // Items whose date is null are grouped under the unknown label.
          item {
            GradebookDateHeader(
              date?.let { dateFormatter.format(it) } ?: stringResource(R.string.unknown),
            )
          }
        }

        // Keys must be unique across the whole LazyColumn, not just within one date group, so an
        // itemId repeated under two dates makes the list fail.
        itemsIndexed(items, key = { _, item -> item.itemId }) { index, item ->
          GradebookListItem(
            component = component,
            item = item,
            showAsPercentage = showAsPercentages,
            isCompact = isCompact,
            showDivider = showDividers,
            onItemClicked = {
              if (item.type.isRootType()) {
                // Root types report their itemId as both the category and the grade option.
                onRootClicked(
                  GradebookClickEvent(
                    category = item.itemId,
                    categoryTitle = item.title,
                    categoryDroppable = !item.isUngraded,
                    categoryGradeOption = item.itemId,
                    gradeFilterClicked = it,
                  ),
                )
              } else {
                onItemClicked(item)
              }
            },
          )

          // With headers shown, the last item of a date group gets no divider.
          if (!showHeader || index != items.lastIndex) {
            Divider()
          }
        }
      }
    }
  }
}
