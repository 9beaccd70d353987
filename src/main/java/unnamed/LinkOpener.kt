/*
 * start runs the lambda given to collectEach on the shared flow, turning each clicked Uri into a
 * view intent; when no activity can handle the Uri, the link is skipped.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.SharedFlow

class LinkOpener(
  private val context: Context,
  private val onLinkClicked: SharedFlow<Uri>
) : SuspendingStartable {
  override suspend fun start() {
    onLinkClicked.collectEach { uri ->
      try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
          // Starting an activity from a Context that may not be an Activity needs a new task.
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
      } catch (e: ActivityNotFoundException) {
        // Ignored.
      }
    }
  }
}
