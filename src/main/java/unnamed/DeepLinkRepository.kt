/*
 * Keeps each link target in its own state flow, so a new set replaces the old value and collectors
 * see only the latest one. Results go through a shared flow instead and are delivered as events
 * rather than held.
 */
package unnamed

import com.belrelor.android.app.deeplinking.DeepLinkState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the deep link being followed and the targets inside a course it points at, from the
 * moment the link is opened until the screens that consume it clear it.
 */
open class DeepLinkRepository : DeepLinkStateStore {
    private val deepLink = MutableStateFlow<DeepLinkState?>(null)
    private val pageDeepLink = MutableStateFlow<PageDeepLinkState?>(null)
    private val slideDeepLink = MutableStateFlow<SlideDeepLinkState?>(null)
    private val joinCode = MutableStateFlow<String?>(null)
    /**
     * Nothing is replayed, so a result set while nothing collects is lost. With one buffer slot,
     * tryEmit returns without emitting while a collector still lags behind.
     */
    private val results = kotlinx.coroutines.flow.MutableSharedFlow<DeepLinkResult>(extraBufferCapacity = 1)

    override val deepLinkState: StateFlow<DeepLinkState?> get() = deepLink
    override val pageDeepLinkState: StateFlow<PageDeepLinkState?> get() = pageDeepLink
    override val slideDeepLinkState: StateFlow<SlideDeepLinkState?> get() = slideDeepLink
    override val selectedId: StateFlow<String?> get() = joinCode
    override val deepLinkResults: kotlinx.coroutines.flow.Flow<DeepLinkResult> get() = results

    override fun setDeepLinkState(linkState: DeepLinkState?) {
        deepLink.value = linkState
    }

    override fun setPageDeepLinkState(pageDeepLinkState: PageDeepLinkState?) {
        pageDeepLink.value = pageDeepLinkState
    }

    override fun setSlideDeepLinkState(slideDeepLinkState: SlideDeepLinkState?) {
        slideDeepLink.value = slideDeepLinkState
    }

    /**
     * The join code is exposed as selectedId.
     */
    override fun selectId(joinCode: String?) {
        this.joinCode.value = joinCode
    }

    override fun setResult(result: DeepLinkResult) {
        results.tryEmit(result)
    }
}
