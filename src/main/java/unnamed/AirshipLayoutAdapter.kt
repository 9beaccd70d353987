/*
 * Shows an Airship layout in-app message and suspends until the layout reports a DisplayResult.
 * display builds a presenter from the constructor's content, priority, extras, activity monitor
 * and action runner. It routes image lookups to the cached assets and gives web views a client
 * that runs actions. It then parks a cancellable continuation in a field, and the presenter's
 * callback resumes that continuation with the outcome.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.urbanairship.iam.actions.InAppActionRunner
import com.urbanairship.iam.adapter.DisplayResult
import com.urbanairship.iam.assets.AirshipCachedAssets
import com.urbanairship.iam.content.InAppMessageDisplayContent
import com.urbanairship.json.JsonMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.net.MalformedURLException

public class AirshipLayoutAdapter(
    private val displayContent: InAppMessageDisplayContent.AirshipLayoutContent,
    private val assets: AirshipCachedAssets?,
    private val priority: Int,
    private val messageExtras: JsonMap?,
    private val activityMonitor: ActivityMonitor,
    private val actionRunner: InAppActionRunner,
) : DisplayDelegate {
    /**
     * Set inside display just before the presenter is shown; the result callback resumes it
     * through a safe call, so a result does nothing while this is null.
     */
    private var continuation: CancellableContinuation<DisplayResult>? = null

    override val activityProvider: ActivityFilter<Activity>? = null

    @Throws(DisplayException::class, MalformedURLException::class)
    override suspend fun display(
        context: Context,
        analytics: LayoutEventHandler
    ): DisplayResult {
        // Resuming the stored continuation completes the suspended display call with the
        // presenter's outcome.
        val result: (DisplayResult) -> Unit = { continuation?.resume(it) }
        val displayPresenter = DisplayPresenter(
            analytics,
            callback = result
        )

        // An image URL resolves to a cached file path only when assets exist and hold a copy of
        // that URL; otherwise the lookup yields null.
        val presenter = LayoutDisplay.presenter(
            displayContent.d().a(),
            priority,
            messageExtras ?: com.urbanairship.json.a.a(),
            activityMonitor,
            displayPresenter,
            actionRunner,
            { url ->
                assets?.cacheUri(url)
                    ?.path
                    ?.let { filePath ->
                        // A size is only passed on when both dimensions are known
                        val imageSize = assets.getMediaSize(url).takeIf { size ->
                            size.width > 0 && size.height > 0
                        }

                        ImageCacheEntry(
                            filePath,
                            imageSize,
                        )
                    }
            },
            {
                // Each request builds a fresh web view client that runs actions through the same
                // action runner and carries the message extras.
                WebViewClientWrapper(
                    ActionWebViewDelegate(actionRunner),
                    messageExtras,
                )
            },
            DefaultEmbeddedViewManager,
        )

        // The layout is shown on the main thread; immediate skips a redispatch when the caller is
        // already there.
        return withContext(Dispatchers.Main.immediate) {
            // The continuation is stored before presenter.display runs, so a callback fired during
            // display can already resume it.
            suspendCancellableCoroutine { continuation ->
                this@AirshipLayoutAdapter.continuation = continuation
                presenter.display(context)
                // After the layout is displayed, it is reported as visible together with whether
                // the app is in the foreground.
                displayPresenter.onVisibilityChanged(true, activityMonitor.isAppForegrounded)
            }
        }
    }
}
