package unnamed

import com.belrelor.android.app.deeplinking.DeepLinkState

/**
 * The deep-link entry screen's presenter: it reads the link (a parcelled state, or a URI that
 * [parser] turns into one) and hands it to the link state that the lobby and the course screens
 * follow ([linkState]). On start, a link that can't be read is reported through
 * [DialogCallback.onError]; then a logged-in user goes on to the course lobby
 * ([DialogCallback.onDismiss]) and anyone else to sign in first ([DialogCallback.onRetry]).
 */
class DeepLinkPresenter(
    private val sessionManager: SessionManager,
    private val callback: DialogCallback,
    private val resources: ResourceProvider,
    private val linkState: DeepLinkStateStore,
    private val metrics: MetricReporter,
    private val parser: DeepLinkParser,
) {
    private var pending: DeepLinkState? = null
    private var failure: String? = null

    fun startWithState(state: DeepLinkState) {
        pending = state
    }

    fun startWithUri(uri: String) {
        pending = try {
            // Logged out, a link's quick access sends the login straight to sign-in or SSO.
            parser.parse(uri, isLoggedInRequired = sessionManager.getActiveSession() == null)
        } catch (e: UnspecifiedException) {
            failure = resources.getString(R.string.deep_link_invalid_format)
            null
        } catch (e: IllegalArgumentException) {
            failure = e.message ?: resources.getString(R.string.deep_link_invalid_format)
            null
        }
    }

    fun start() {
        failure?.let { callback.onError(it) }
        failure = null
        pending?.let { linkState.setDeepLinkState(it) }
        pending = null
        if (sessionManager.getActiveSession() != null) callback.onDismiss() else callback.onRetry()
    }

    fun stop() = Unit
}
