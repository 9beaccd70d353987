package unnamed

import android.content.Context
import com.urbanairship.android.layout.info.i

/**
 * An encapsulation of steps to display a scene, to be used as dependency in
 * various UI elements that wants to trigger a scene.
 */
internal class LayoutDisplayDelegate(
    private val payload: i,
    private var activityMonitor: ActivityMonitor,
    private var listener: ReportingListener,
    private var actionRunner: ActionRunner,
    private var imageCache: ResourceLoader?,
    private var webViewClientFactory: Provider<WebViewClientImpl>?,
    private val onDisplay: (Context, LayoutDisplayArgs) -> Unit,
) {

    /**
     * Builds the display arguments and hands them to [onDisplay].
     */
    fun display(context: Context) {
        // The arguments are built fresh on each call. The image cache and web view factory may be
        // null.
        val args = LayoutDisplayArgs(
            scene = payload,
            reportingListener = listener,
            activityMonitor = activityMonitor,
            actionRunner = actionRunner,
            webViewClientFactory = webViewClientFactory,
            imageCache = imageCache,
        )

        // How and where the scene appears is left entirely to onDisplay.
        onDisplay(context, args)
    }
}
