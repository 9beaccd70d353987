/*
 * Turns an in-app message into a display adapter for it. Custom adapter factories are checked
 * first and the built-in adapters are the fallback. createAdapter calls createCustomAdapter with
 * the application context. If that yields null, it calls createDisplayAdapter, which rebuilds the
 * message and picks an adapter type from the message's display content. The factory map is the
 * only mutable shared state, and every read of it here holds the map's own lock.
 */
package unnamed

import android.content.Context
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.actions.InAppActionRunner
import com.urbanairship.iam.adapter.CustomDisplayAdapterType
import com.urbanairship.iam.assets.AirshipCachedAssets
import com.urbanairship.iam.content.InAppMessageDisplayContent

/**
 * Provides adapters for in-app messages.
 */
public class DisplayAdapterProvider(
    private val appContext: Context,
    private val networkMonitor: NetworkMonitor,
    private val activityMonitor: ActivityMonitor
) {

    /**
     * Holds at most one factory per CustomDisplayAdapterType, because the map key is the type. A
     * factory may return null, and the caller then falls back to the built-in adapters.
     */
    private val adapterFactories: MutableMap<CustomDisplayAdapterType, Function3<Context, InAppMessage, AirshipCachedAssets, com.urbanairship.iam.adapter.a?>> = mutableMapOf()

    /**
     * Passes the message's c() value back through j(), b() and a(). The resulting message, not the
     * caller's, is what every built-in adapter and the wrapper receive.
     */
    private fun withDisplayContent(message: InAppMessage): InAppMessage {
        val displayContent = message.c()
        return message.j().b(displayContent).a()
    }

    private fun createCustomAdapter(
        context: Context,
        message: InAppMessage,
        assets: AirshipCachedAssets,
    ): DisplayAdapter? {
        // AirshipLayoutContent maps to null, so layout messages never reach a custom factory and
        // always go to the built-in path.
        val adapterType = when (message.c()) {
            is InAppMessageDisplayContent.BannerContent -> CustomDisplayAdapterType.BANNER
            is InAppMessageDisplayContent.FullscreenContent -> CustomDisplayAdapterType.FULLSCREEN
            is InAppMessageDisplayContent.HTMLContent -> CustomDisplayAdapterType.HTML
            is InAppMessageDisplayContent.ModalContent -> CustomDisplayAdapterType.MODAL
            is InAppMessageDisplayContent.CustomContent -> CustomDisplayAdapterType.CUSTOM
            is InAppMessageDisplayContent.AirshipLayoutContent -> null
        }

        if (adapterType == null) return null

        // The lookup holds the map's monitor so it does not race with other code that locks on the
        // same map.
        val factory = synchronized(adapterFactories) {
            return@synchronized adapterFactories[adapterType]
        }

        if (factory != null) {
            // The factory's result is wrapped in com.urbanairship.iam.adapter.b before it is
            // returned. A null result falls through to return null, just as a missing factory
            // does.
            factory(context, message, assets)?.let { customAdapter ->
                return com.urbanairship.iam.adapter.b(customAdapter)
            }
        }

        return null
    }

    private fun createDisplayAdapter(
        message: InAppMessage,
        priority: Int,
        assets: AirshipCachedAssets,
        actionRunner: InAppActionRunner,
    ): DisplayAdapter? {
        val updatedMessage = withDisplayContent(message)

        // CustomContent lands in else and yields null, so a custom message with no custom factory
        // gets no adapter at all. Only the HTML and layout adapters receive updatedMessage.d(),
        // and only the layout adapter receives priority.
        val wrappedAdapter = when (val displayContent = updatedMessage.c()) {
            is InAppMessageDisplayContent.BannerContent -> BannerDisplayAdapter(
                displayContent,
                assets,
                activityMonitor,
                actionRunner
            )

            is InAppMessageDisplayContent.FullscreenContent -> FullscreenDisplayAdapter(
                displayContent,
                assets,
                activityMonitor,
                actionRunner
            )

            is InAppMessageDisplayContent.HTMLContent -> HtmlDisplayAdapter(
                displayContent,
                assets,
                updatedMessage.d(),
                activityMonitor,
                actionRunner
            )

            is InAppMessageDisplayContent.ModalContent -> ModalDisplayAdapter(
                displayContent,
                assets,
                activityMonitor,
                actionRunner
            )

            is InAppMessageDisplayContent.AirshipLayoutContent -> LayoutDisplayAdapter(
                displayContent,
                assets,
                priority,
                updatedMessage.d(),
                activityMonitor,
                actionRunner
            )

            else -> null
        }

        if (wrappedAdapter == null) {
            return null
        }

        // Every built-in adapter is wrapped together with the network and activity monitors rather
        // than returned bare.
        return DisplayAdapterWrapper(
            updatedMessage,
            assets,
            wrappedAdapter,
            networkMonitor,
            activityMonitor
        )
    }

    /**
     * Creates a display adapter.
     * @param message The in-app message.
     * @param priority The priority.
     * @param assets Cached assets.
     * @param actionRunner Action runner to run actions defined by the message.
     * @return The result containing the display adapter.
     */
    public fun createAdapter(
        message: InAppMessage,
        priority: Int,
        assets: AirshipCachedAssets,
        actionRunner: InAppActionRunner,
    ): Result<DisplayAdapter> {
        // For example, a CustomContent message with no registered factory gets null from both
        // calls. The method then returns a failure instead of throwing.
        val adapter =
            createCustomAdapter(appContext, message, assets)
                ?: createDisplayAdapter(message, priority, assets, actionRunner)

        return if (adapter != null) Result.success(adapter)
        else Result.failure(IllegalArgumentException("No display adapter for message $message"))
    }
}
