/*
 * Base for deep link handlers that settles a link that could not be resolved. Subclasses supply
 * the state store, the reporter, the error flow and the link's name. handleNotFound uses them in a
 * fixed order.
 */
package unnamed

import com.belrelor.android.app.deeplinking.DeepLinkState
import com.belrelor.android.app.util.metrics.Subject
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class AbstractDeepLinkHandler : SuspendingStartable {
    protected abstract val logger: DeepLinkStateStore
    protected abstract val analytics: MetricReporter
    protected abstract val errorChannel: MutableSharedFlow<String?>
    protected abstract val deepLinkName: String

    /**
     * Order: the error message is emitted first, then the report is sent, then the deep link state
     * is cleared.
     */
    protected suspend fun handleNotFound(deepLink: DeepLinkState?, errorMessage: String) {
        errorChannel.emit(errorMessage)

        // A missing link, or a missing field on it, is reported as an empty string, so the
        // metadata always holds all three keys.
        analytics.reportError(
            error = "deep link $deepLinkName not found",
            subject = Subject.DeepLink,
            metadata = mutableMapOf(
                "url" to (deepLink?.url ?: ""),
                "join_code" to (deepLink?.courseCode ?: ""),
                "item_id" to (deepLink?.itemId ?: "")
            )
        )

        logger.setDeepLinkState(null)
    }
}
