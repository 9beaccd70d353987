/*
 * Loads a page by id on the given dispatcher. When the wrapper reports offline, it throws a plain
 * Exception before any service call is created. Otherwise it creates the call and awaits its
 * result.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PageRepository(
    private val service: PageService,
    private val ioDispatcher: CoroutineDispatcher,
    private val apiWrapper: ApiWrapper
) {

    suspend fun fetchPage(pageId: Int): PageResponse = withContext(ioDispatcher) {
        if (apiWrapper.isOffline()) {
            throw Exception("Offline, no network exception")
        }
        val call = service.getPage(pageId)
        NetworkCalls.await(call)
    }
}
