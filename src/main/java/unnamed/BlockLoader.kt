package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun loadBlocks(
    pageViewModel: NoteManager
): Map<String, Block> = loadBlocksSuspending(pageViewModel)

/**
 * Turns the listener callbacks into one suspend call; the listener removes itself on the first
 * result.
 */
private suspend fun loadBlocksSuspending(
    pageViewModel: NoteManager
): Map<String, Block> = suspendCancellableCoroutine{ continuation ->

    val listener = object : PageViewModel.PageListenerAdapter() {
        override fun onError(throwable: Throwable) {
            pageViewModel.removeListener(this)
            continuation.cancel(throwable)
        }

        override fun onPageContentLoaded(blocks: Map<String, Block>) {
            pageViewModel.removeListener(this)
            continuation.resume(blocks)
        }
    }

    pageViewModel.apply {
        // Registered before refresh so a result delivered during refresh is not missed.
        addListener(listener)
        refresh()

        // Detaches the listener if the caller is cancelled before any result arrives.
        continuation.invokeOnCancellation {
            removeListener(listener)
        }
    }
}

/** The page's view model under the name the loader gives it. */
typealias NoteManager = PageViewModel

/** A block of a page's content. */
typealias Block = ContentBlock

/** The loader in the object form the page loader calls. */
object BlockLoader {
    suspend fun loadBlocks(pageViewModel: NoteManager): Map<String, Block> = unnamed.loadBlocks(pageViewModel)
}
