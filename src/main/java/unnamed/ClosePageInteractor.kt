/*
 * Listens for close-page presses and refreshes the view, first asking the user to confirm
 * discarding changes when a question is still unanswered. start does not return normally, because
 * collecting a shared flow never completes.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class ClosePageInteractor(
  private val onClosePagePressed: MutableSharedFlow<Any>,
  private val hasUnansweredQuestion: MutableStateFlow<Boolean>,
  private val discardChangesConfirm: Requester<Unit, Boolean>,
  private val view: SettingsView
) : SuspendingStartable {
  override suspend fun start() {
    onClosePagePressed.onEach {
      if (!hasUnansweredQuestion.value) {
        view.refresh()
        return@onEach
      }

      // The view refreshes only on a true answer; false leaves the page open.
      if (discardChangesConfirm(Unit)) {
        view.refresh()
      }
    }.collect()
  }
}
