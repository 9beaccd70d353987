/*
 * Runs a paged organization search that follows the text value and appends each page to results.
 * start() trims and deduplicates the text, clears results and loadingError, and for queries of
 * three or more characters switches to buildSearchFlow, cancelling any earlier query's flow. That
 * flow fetches a first page, then one more page per onNextPage emission until a page comes back
 * short. It announces each page, and logs any failure and sets loadingError.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

@OptIn(ExperimentalCoroutinesApi::class)
internal class SchoolSearch(
    private val apiService: OrgSearchAndCourseJwtApi,
    private val announcer: AnnouncementHelper,
    private val resources: ResourceProvider,
    private val text: MutableValue<String>,
    private val onNextPage: MutableSharedFlow<Any>,
    private val results: MutableValue<List<OrganizationSearchResult>>,
    private val loadingResults: MutableValue<Boolean>,
    private val loadingError: MutableValue<Boolean>,
    private val ioDispatcher: IoDispatcher
) : SuspendingStartable {
    companion object {
        /**
         * PAGE_SIZE is both the request limit and the end marker: a page of 7 items stops further
         * paging.
         */
        private const val PAGE_SIZE = 10
    }

    /** Fetches the next page of results for the specified search [query]. */
    private suspend fun fetchResultsPage(query: String, offset: Int, withDelay: Boolean = false): List<OrganizationSearchResult> {
        // The finally block resets this flag even when the request throws or the coroutine is
        // cancelled.
        loadingResults.value = true

        try {
            if (withDelay) {
                // Because transformLatest cancels this flow on new text, typing again within the
                // second cancels the search before any request is sent.
                delay(1000)
            }

            return withContext(ioDispatcher) {
                apiService.searchOrganizations(region = null, query = query, limit = PAGE_SIZE, offset = offset).await().data
            }
        } finally {
            loadingResults.value = false
        }
    }

    private fun buildSearchFlow(query: String): Flow<List<OrganizationSearchResult>> {
        // Set once a page comes back short; no further pages are requested after that.
        var resultsCountLow = false

        return flow {
            announcer.announce(resources.getString(StringIds.searching_for, query))
            emit(fetchResultsPage(query = query, offset = 0, withDelay = true))

            // Further pages are fetched only when onNextPage emits, and the filter drops these
            // requests once a short page has arrived.
            onNextPage
                .filter{resultsCountLow.not()}
                .transform {
                    announcer.announce(resources.getString(StringIds.searching_for_more_results_for_x, query))
                    // Emit the results from the next page of the search.
                    emit(fetchResultsPage(query, offset = results.value.size))
                }.let {
                    emitAll(it)
                }
            }
            .onEach { if (it.size < PAGE_SIZE) resultsCountLow = true }
            .onEach {
                // The announced count is this page's size, not the running total.
                if (it.isNotEmpty()) {
                    announcer.announce(resources.getQuantityString(StringResourceIds.x_results_found_displayed_below, it.size, it.size))
                } else {
                    announcer.announce(resources.getString(StringIds.no_schools_found_please_try_again))
                }
            }
            .catch { LogDispatcher.error("error", it); loadingError.value = true }
    }

    override suspend fun start() {
        text
            .map { it.trim() }
            .distinctUntilChanged()
            .onEach {
                // Clearing here makes the new query's first offset start from zero.
                results.value = emptyList()
                loadingError.value = false
            }
            // Don't search for less than three characters.
            .transformLatest { query ->
                val source = when {
                    // Short queries emit one empty list, so results stay empty.
                    query.length < 3 -> flowOf(emptyList())
                    else -> buildSearchFlow(query)
                }
                emitAll(source)
            }
            .collect { results.value = results.value + it }
    }
}
