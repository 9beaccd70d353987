/*
 * Holds gradebook screen state in StateFlows: totals, partitions keyed by grade type, a UI
 * tracking state and an optional root row. Callers push data in through putPartition, setRoot and
 * the show and set methods. The derived flows combine partitions and root into date-grouped items,
 * a title and an open-grade count. Visibility depends on the gradebook feature flag, which is read
 * each time it is used, so a derived flow picks up a change only when it next emits.
 */
package unnamed

import com.belrelor.android.app.gradebook.GradebookItemData
import java.time.LocalDate
import kotlin.comparisons.nullsLast
import kotlin.comparisons.reverseOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class GradebookViewModel(
  private val resourceProvider: ResourceProvider,
  private val adapter: GradebookItemMapper,
  private val coursePropertiesManager: CoursePropertiesManager,
) {
  companion object {
    /**
     * These are the partition keys used in the partitions map and by openGradeCountFlow.
     */
    private val gradeTypes = listOf("closedGrades", "openGrades")
  }

  /** Both grade types when the gradebook feature is enabled, otherwise only closed grades. */
  private val visibleGradeTypes: List<String>
    get() = if (isGradebookEnabled) gradeTypes else listOf("closedGrades")

  /**
   * A missing course property or a missing feature both count as disabled.
   */
  private val isGradebookEnabled: Boolean
    get() = coursePropertiesManager.getLatestValue()?.gradebookFeature?.isEnabled() == true

  private val gradebookTotalsState = MutableStateFlow<GradebookTotals?>(null)
  val gradebookTotals: StateFlow<GradebookTotals?> = gradebookTotalsState

  /** Keyed by gradebook type (open/closed). */
  private val partitionsState = MutableStateFlow<Map<String, GradebookPartition>>(mapOf())
  val partitions: StateFlow<Map<String, GradebookPartition>> = partitionsState

  private val uiStateMutable = MutableStateFlow<TrackingState>(TrackingState.Idle())
  val uiState: StateFlow<TrackingState> = uiStateMutable

  /** The row whose partition is shown, or null to show all visible grade types. */
  private val rootState = MutableStateFlow<GradebookRow?>(null)
  val root: StateFlow<GradebookRow?> = rootState

  /**
   * Example: with no root and the feature disabled, only the "closedGrades" partition is used.
   * Each of its items is mapped with the gradebook item, weight and feedback looked up by item id,
   * and any missing lookup is passed on as null.
   */
  val gradebookItemsFlow: Flow<Map<LocalDate?, List<GradebookItemData>>> =
    combine(partitions, root) { partitions, root ->
      val keys = root?.let { listOf(it.partitionKey) } ?: visibleGradeTypes
      // Keys with no partition yet are skipped, so an empty map yields no groups.
      keys
        .mapNotNull { partitions[it] }
        .flatMap { partition ->
          partition.response.items.map { (itemId, item) ->
            adapter.toGradebookItemData(
              item,
              gradebook = partition.gradebookItems[itemId],
              weight = partition.weights[itemId],
              feedback = partition.feedback[itemId],
              instructorFeedback = partition.instructorFeedback[itemId],
            )
          }
        }
        // Group the items by date, newest first, undated last.
        .groupBy { it.lastModifiedTime?.toLocalDate() }
        .toSortedMap(nullsLast(reverseOrder()))
    }

  /**
   * With no root, the title falls back to the localized default gradebook title.
   */
  val gradebookTitleFlow: Flow<String> = root.map { row ->
    row?.title ?: resourceProvider.getString(StringIds.gradebook_title)
  }

  /** Count of open grades; 0 when the gradebook feature already lists them with the other grades. */
  val openGradeCountFlow: Flow<Int> = partitions.map { partitions ->
    partitions["openGrades"]?.response?.count.takeIf { !isGradebookEnabled } ?: 0
  }

  /**
   * Partitions that have not been put yet count as not loaded.
   */
  val hasLoadedGrades: Boolean
    get() {
      val root = root.value
      return if (root != null) {
        partitions.value[root.partitionKey]?.isLoaded() == true
      } else {
        visibleGradeTypes.any { partitions.value[it]?.isLoaded() == true }
      }
    }

  fun showError(throwable: Throwable) {
    uiStateMutable.value = TrackingState.Failure(throwable)
  }

  fun showLoading() {
    uiStateMutable.value = TrackingState.Loading()
  }

  /**
   * An empty result is reported as a Success with no payload.
   */
  fun showEmpty() {
    uiStateMutable.value = TrackingState.Success()
  }

  fun setGradebookTotals(gradebookTotals: GradebookTotals?) {
    gradebookTotalsState.value = gradebookTotals
  }

  /**
   * A new map is built, so the StateFlow sees an unequal value and emits it. Putting an existing
   * key replaces that key's partition.
   */
  fun putPartition(key: String, partition: GradebookPartition) {
    partitionsState.update { it.toMutableMap().apply { put(key, partition) } }
  }

  /**
   * A non-null root narrows gradebookItemsFlow, the title and hasLoadedGrades to one partition;
   * null restores the visible grade types.
   */
  fun setRoot(root: GradebookRow?) {
    rootState.value = root
  }
}
