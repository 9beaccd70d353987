/*
 * Decides when an in-app message may be shown and hands the actual display to a delegate. At
 * construction it checks the message's URL list once to decide whether a network connection is
 * needed, where images already in the cached assets do not count. Readiness combines that network
 * need with whether at least one resumed activity passes the delegate's activity filter, and is
 * exposed as a StateFlow built from both an on-demand check and a combined flow. Display itself is
 * forwarded to the delegate unchanged.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.urbanairship.android.layout.util.UrlInfo
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.adapter.DisplayResult
import com.urbanairship.iam.assets.AirshipCachedAssets
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class MessageDisplayAdapter(
    message: InAppMessage,
    assets: AirshipCachedAssets,
    val delegate: DisplayDelegate,
    networkMonitor: NetworkMonitor,
    activityMonitor: ActivityMonitor,
) : DisplayAdapterResult {

    /**
     * Callback for actually performing the in-app message display.
     */
    interface DisplayDelegate {
        /**
         * Filter for the activities the message can be displayed in.
         */
        fun activityFilter(): ActivityFilter<Activity>

        /**
         * Performs the in-app message display with the given context.
         *
         * @param context The current UI context.
         * @param analytics The layout analytics handler.
         */
        suspend fun display(
            context: Context,
            analytics: LayoutEventHandler
        ): DisplayResult
    }

    private val readyState: StateFlow<Boolean>

    init {
        val info = message.urlInfo
        // Computed once in init, so later changes to the cache or URL list are not seen; an empty
        // URL list gives false, meaning network is never required.
        val requiresNetwork =
            info.any {
                when (it.type) {
                    UrlInfo.UrlType.WEB_PAGE -> it.requiresNetwork
                    // An image marked as needing network still counts as ready when its URL is
                    // already cached.
                    UrlInfo.UrlType.IMAGE -> it.requiresNetwork && !assets.isCached(it.url)
                    UrlInfo.UrlType.VIDEO -> it.requiresNetwork
                }
            }

        // Both arguments encode the same rule: isReady reads the current network status and
        // resumed activities directly, while stateFlow derives the value from their emissions.
        readyState = ReadyStateFlow(
            isReady = {
                val networkReady = !requiresNetwork || networkMonitor.networkStatus.value
                val activityReady = !activityMonitor.resumedActivities(
                    filter = delegate.activityFilter()
                ).isEmpty()

                networkReady && activityReady
            },
            stateFlow = combine(
                networkMonitor.networkStatus,
                activityMonitor.resumedActivityFlow(delegate.activityFilter())
            ) { networkReady, hasActivity ->
                val networkStatus = !requiresNetwork || networkReady
                networkStatus && hasActivity
            }
        )
    }

    override suspend fun display(
        context: Context,
        analytics: LayoutEventHandler
    ): DisplayResult = delegate.display(
        context = context,
        analytics = analytics
    )

    /**
     * Returns the same flow instance on every call.
     */
    override fun isReady(): StateFlow<Boolean> = readyState
}
