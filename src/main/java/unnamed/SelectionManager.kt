/*
 * Declares a selection coordinator: selectables subscribe, a drag runs from startSelection through
 * updateSelection to endSelection, and unselect or deselect act on one selectable by id.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.foundation.text.selection.Selectable
import androidx.compose.foundation.text.selection.SelectionAdjustment

interface SelectionManager {
  val selectables: QueryResult<TextSelection>

  val lastSelectionId: Long

  fun subscribeSelectable(selectable: Selectable)

  fun unselect(selectableId: Long)

  fun replaceSelectable(selectable: Selectable): Selectable

  fun startSelection(
    layoutCoordinates: LayoutCoordinates,
    startPosition: Long,
    adjustment: SelectionAdjustment,
    isInTouchMode: Boolean
  )

  /**
   * Ends the update that a drag started; the selection it made stays.
   */
  fun endSelection()

  /**
   * Both the new and previous position arrive so the drag step can be compared; isStartHandle says
   * which handle moves.
   */
  fun updateSelection(
    layoutCoordinates: LayoutCoordinates,
    newPosition: Long,
    previousPosition: Long,
    isStartHandle: Boolean,
    adjustment: SelectionAdjustment,
    isInTouchMode: Boolean
  ): Boolean

  fun deselect(selectableId: Long)
}
