/*
 * Shows a fullscreen in-app message by launching a separate activity and suspending until that
 * display reports a result. display() builds a controller whose callback resumes the continuation
 * stored in the adapter. It packs the controller, content, assets and action runner into display
 * args, and hands them to the activity through an intent extra.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.urbanairship.iam.adapter.DisplayResult
import com.urbanairship.iam.adapter.InAppDisplayArgsLoader
import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity
import com.urbanairship.iam.assets.AirshipCachedAssets
import com.urbanairship.iam.content.InAppMessageDisplayContent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Fullscreen in-app message display adapter.
 */
public class FullscreenDisplayAdapter(
    private val displayContent: InAppMessageDisplayContent.FullscreenContent,
    private val assets: AirshipCachedAssets?,
    private val activityMonitor: ActivityMonitor,
    private val actionRunner: ActionRunner
) : DisplayAdapter {

    // Never assigned, so no activity filter is applied.
    override val activityPredicate: Predicate<Activity>? = null

    /**
     * Shared between display() and the controller callback, and set before the activity starts, so
     * a result from the activity finds it in place.
     */
    private var continuation: Continuation<DisplayResult>? = null

    override suspend fun display(context: Context, analytics: LayoutEventHandler): DisplayResult {
        val controller = InAppMessageDisplayController(
            eventHandler = analytics,
            displayTimer = ForegroundTimer(activityMonitor),
            callback = { continuation?.resume(it) }
        )

        val args = InAppDisplayArgs(
            displayContent = displayContent,
            assets = assets,
            displayController = controller,
            actionRunner = actionRunner
        )

        val argsLoader = InAppDisplayArgsLoader.b.a(args)

        val intent = Intent(context, FullscreenActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("com.urbanairship.automation.EXTRA_DISPLAY_ARGS_LOADER", argsLoader)

        // Runs on the main dispatcher so that storing the continuation and starting the activity
        // happen on the UI thread, and immediate avoids a redispatch when already there.
        return withContext(Dispatchers.Main.immediate) {
            suspendCancellableCoroutine {
                continuation = it
                context.startActivity(intent)
            }
        }
    }
}
