/*
 * Turns deep link and scroll state into thread display requests: every new pair is wrapped,
 * checked and, when it qualifies, sent to showThreadFlow as a ClassThread. start suspends for as
 * long as collection runs, so the lifetime of its coroutine decides how long links are watched.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

/**
 * A [Startable] that watches the page deep link state and, when a deep link names a thread and
 * the page is scrollable, emits that thread to [showThreadFlow].
 * */
class PageDeepLinkController(
    private val deeplinkRepository: DeepLinkStateStore,
    private val pageScrollStateFlow: MutableStateFlow<@JvmSuppressWildcards PageScrollState>,
    private val showThreadFlow: MutableSharedFlow<ClassThread>
) : SuspendingStartable {

    override suspend fun start() {
        // Repeated equal deep link values are dropped, but each scroll update re-runs combine, so
        // one link can be emitted again.
        deeplinkRepository.pageDeepLinkState.distinctUntilChanged()
            .combine(pageScrollStateFlow) { pageDeepLinkState, pageScrollState ->
                createDeepLinkState(pageDeepLinkState, pageScrollState)
            }.filter {
                // A missing scroll state counts as scrollable.
                it.deepLink?.threadId != null && (it.scroll == null || it.scroll.isScrollable())
            }.onEach {
                showThreadFlow.emit(ClassThread(it.deepLink?.blockId, it.deepLink?.threadId))

            }.collect()
    }

    private suspend fun createDeepLinkState(
        pageDeepLinkState: PageDeepLinkState?,
        pageScrollState: PageScrollState?
    ): TempPageDeepLinkState {
        return TempPageDeepLinkState(pageDeepLinkState, pageScrollState)
    }
}
