/*
 * Bridges a suspend display call to an activity-based HTML message. It bundles the content,
 * assets, extras and action runner with a controller into display arguments, starts the activity
 * with them, and parks the coroutine until the controller finishes. The controller's onFinish
 * callback resumes the stored continuation, so the continuation has to be in place before the
 * activity starts.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.urbanairship.iam.adapter.DisplayResult
import com.urbanairship.iam.adapter.InAppDisplayArgsLoader
import com.urbanairship.iam.adapter.html.HtmlActivity
import com.urbanairship.iam.assets.AirshipCachedAssets
import com.urbanairship.iam.content.InAppMessageDisplayContent
import com.urbanairship.json.c
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Displays HTML in-app message content in an [HtmlActivity] and suspends until
 * the display reports its result.
 */
public class HtmlMessageDisplay(
    private val displayContent: InAppMessageDisplayContent.HTMLContent,
    private val assets: AirshipCachedAssets?,
    private val messageExtras: c?,
    private val activityMonitor: ActivityMonitor,
    private val actionRunner: ActionRunner
) : MessageDisplayAdapter.DisplayDelegate {

    override val activityFlow: ActivityFlow<Activity>? = null

    /**
     * Set inside display just before the activity launches. onFinish resumes whichever
     * continuation is stored here and does nothing while it is null.
     */
    private var resultContinuation: CancellableContinuation<DisplayResult>? = null

    override suspend fun display(
        context: Context,
        analytics: LayoutEventHandler,
    ): DisplayResult {
        val controller = InAppMessageDisplayController(
            analytics = analytics,
            timer = ForegroundTimer(activityMonitor),
            onFinish = { result ->
                resultContinuation?.resume(result)
            }
        )

        val args = DisplayArgs(
            content = displayContent,
            assets = assets,
            displayController = controller,
            messageExtras = messageExtras,
            actionRunner = actionRunner
        )

        val argsLoader = InAppDisplayArgsLoader.b.a(args)
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not itself an
        // activity.
        val intent = Intent(context, HtmlActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("com.urbanairship.automation.EXTRA_DISPLAY_ARGS_LOADER", argsLoader)

        // Dispatchers.Main.immediate starts the activity on the main thread without redispatching
        // if already there. The call returns only after onFinish delivers a result or the
        // coroutine is cancelled.
        return withContext(Dispatchers.Main.immediate) {
            suspendCancellableCoroutine { continuation ->
                resultContinuation = continuation
                context.startActivity(intent)
            }
        }
    }
}
