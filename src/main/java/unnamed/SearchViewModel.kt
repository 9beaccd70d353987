/*
 * Drives a search screen from two flows. Typed terms go into searchTermState, wait 500 ms of quiet
 * and start a page-1 search, while scroll requests raise pageState and start searches for later
 * pages. Both paths go through launchSearchJob, which cancels the previous job, and performSearch
 * writes loading, results, error and page into uiState. uiState and selectedItem are injected, so
 * any other holder of them sees the same values, and navigation leaves through the
 * navigateToContent and goBack shared flows.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.helios.event.Verbs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class SearchViewModel(
    private val repo: CourseRepository,
    private val contentSearchUtil: ContentSearchUtil,
    private val selectedItem: MutableStateFlow<ScreenResult>,
    private val uiState: MutableStateFlow<SearchUiState>,
    private val metricManager: MetricManager,
    private val dispatcher: CoroutineDispatcher,
    @get:JvmName("navigateToContentFlow") val navigateToContent: MutableSharedFlow<String>,
    @get:JvmName("goBackFlow") val goBack: MutableSharedFlow<Any>
) : ViewModel() {

    private val logTag = SearchViewModel::class.java.simpleName
    /**
     * Both flows are seeded from the injected uiState, so a restored term and page are kept; the
     * drop(1) calls below skip these seeds so restoring does not start a search.
     */
    private val searchTermState: MutableStateFlow<String> = MutableStateFlow(uiState.value.searchTerm)
    private val pageState: MutableStateFlow<Int> = MutableStateFlow(uiState.value.page)
    @get:JvmName("uiStateFlowValue") val uiStateFlow: StateFlow<SearchUiState> = uiState.asStateFlow()

    private var searchJob: Job? = null

    init {
        viewModelScope.launch(dispatcher) {
            searchTermState.drop(1) // Drop the initial value.
                .onEach { searchTerm ->
                    searchJob?.cancel()

                    // Reset the state with the new search term before debounce.
                    uiState.updateAndGet {
                        // Replaces the whole state, dropping old results, error and end flag; a
                        // blank term such as "  " gives isLoading false, so no spinner shows for
                        // it.
                        SearchUiState(
                            isLoading = searchTerm.trim().isNotEmpty(),
                            searchTerm = searchTerm
                        )
                    }

                    // Going back to page 1 emits only if pageState was above 1, and the page
                    // collector ignores page 1, so this never starts a second search.
                    pageState.updateAndGet {
                        1
                    }
                }
                .debounce(500)
                .collect { searchTerm ->
                    if (searchTerm.trim().isNotEmpty()) {
                        // Only non-blank terms are logged and searched; the job is launched in
                        // this collector's own scope, so it is a child of that coroutine and ends
                        // with viewModelScope.
                        metricManager.events().logSearchTerm(uiState.value.page, searchTerm)

                        // Cancel the existing search, if any, and start a new one.
                        launchSearchJob(this, searchTerm, 1)
                    }
                }
        }

        // Start a search job for each page that is requested.
        viewModelScope.launch(dispatcher) {
            pageState.drop(1) // Drop the initial value.
                .collect { pageNumber ->
                    val searchTerm = searchTermState.value.trim()
                    // Page 1 is started by the term collector, so this serves only later pages and
                    // skips them while the term is blank.
                    if (pageNumber > 1 && searchTerm.isNotEmpty()) {
                        // Cancel any existing search and start a new one.
                        launchSearchJob(this, searchTerm, pageNumber)
                    }
                }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Because uiState is injected, this reset also clears what any other holder of that flow
        // sees.
        resetState()
    }

    fun getUiStateFlow(): StateFlow<SearchUiState> = uiStateFlow

    fun getNavigateToContent(): MutableSharedFlow<String> = navigateToContent

    fun getGoBack(): MutableSharedFlow<Any> = goBack

    fun navigateBack() {
        goBack.tryEmit(Unit)
    }

    fun setSearchVisible(isVisible: Boolean) {
        uiState.updateAndGet { existingState ->
            existingState.copy(isSearchVisible = isVisible)
        }
    }

    /**
     * Replaces every field with defaults, including visibility and scroll position, but leaves
     * searchTermState and pageState untouched.
     */
    fun resetState() {
        uiState.updateAndGet {
            SearchUiState()
        }
    }

    fun submitSearch() {
        // This repeats the last requested page, which is the one that failed.
        viewModelScope.launch(dispatcher) {
            val searchTerm = searchTermState.value.trim()
            // Reads pageState rather than uiState.page because a failed page never reaches
            // uiState: after page 2 succeeds and page 3 fails, uiState.page is 2 and pageState is
            // 3, so the retry fetches 3.
            val pageNumber = pageState.value
            if (searchTerm.isNotEmpty()) {
                launchSearchJob(this, searchTerm, pageNumber)
            }
        }
    }

    fun setScrollPosition(pos: Int) {
        uiState.updateAndGet { existingState ->
            existingState.copy(scrollPosition = pos)
        }
    }

    fun loadNextPage() {
        // Checks run in order: no more results stops here, an error retries the failed page, and
        // only otherwise is the next page requested.
        if (uiState.value.isEndOfResults) {
            LogDispatcher.debug(logTag, "Scrolled to bottom, no more results")
            return
        }

        if (uiState.value.isError) {
            submitSearch()
            return
        }

        LogDispatcher.debug(logTag, "Scrolled to bottom, starting search, next page: ${uiState.value.page + 1}")

        // The next page comes from the last successful page, so two scroll events before page 3
        // arrives both set 3; StateFlow skips the equal value and only one search starts.
        pageState.updateAndGet {
            uiState.value.page + 1
        }
    }

    fun onResultSelected(wrapper: ContentSearchResultWrapper) {
        // The selection is stored before the path is emitted, so a collector of navigateToContent
        // that reads selectedItem sees this result.
        selectedItem.updateAndGet {
            ScreenResult(wrapper, uiState.value.searchTerm)
        }

        val metricRequestHash = wrapper.searchResult.requestHash ?: ""
        val pageUid = wrapper.searchResult.pageUid
        // Takes the text after the first "::", so "abc::123" gives "123"; without "::" the whole
        // pageUid is used.
        val courseGuid = pageUid.substringAfter("::")
        metricManager.events().logSelection(metricRequestHash, pageUid, courseGuid)

        navigateToContent.tryEmit(wrapper.resolvePageItem().path)
    }

    fun onSearchTermChanged(searchTerm: String) {
        searchTermState.updateAndGet {
            searchTerm
        }
    }

    fun clearSearch() {
        // Reads the term from uiState, not searchTermState: an empty term means going back,
        // anything else resets the state.
        if (uiState.value.searchTerm.isEmpty()) {
            goBack.tryEmit(Unit)
        } else {
            LogDispatcher.debug(logTag, "Reset search")
            resetState()
        }
    }

    private suspend fun performSearch(searchTerm: String, pageNumber: Int) {
        LogDispatcher.debug(logTag, "Searching for '$searchTerm', page = $pageNumber")

        // Clears any earlier error and shows loading before the fetch, so a retry moves the screen
        // from error to loading.
        uiState.updateAndGet { existingState ->
            existingState.copy(
                isError = false,
                isLoading = true
            )
        }

        // Any result other than CourseResult.Success counts as an error, and the existing results
        // and page are kept.
        when (val searchResult = repo.fetchCourse(searchTerm, pageNumber)) {
            is CourseResult.Success -> {
                val results = contentSearchUtil.map(searchResult.value.items)
                metricManager.events().logVerb(Verbs.RECEIVES)

                // Accumulate results from all pages.
                val allResults = ArrayList(uiState.value.results).apply {
                    addAll(results)
                }

                LogDispatcher.debug(logTag, "Found ${results.size} results, page = $pageNumber")

                uiState.updateAndGet {
                    it.copy(
                        searchTerm = searchTerm,
                        results = allResults,
                        isLoading = false,
                        isEndOfResults = results.size == 0,
                        isError = false,
                        page = pageNumber
                    )
                }
            }

            else -> {
                LogDispatcher.debug(logTag, "Error finding '$searchTerm', page = $pageNumber")
                uiState.updateAndGet { existingState ->
                    existingState.copy(
                        isLoading = false,
                        isError = true
                    )
                }
            }
        }
    }

    private fun launchSearchJob(scope: CoroutineScope, searchTerm: String, pageNumber: Int) {
        // Cancelling first keeps at most one search job referenced here, so a newer term or page
        // replaces the older request.
        searchJob?.cancel()
        searchJob = scope.launch(dispatcher) {
            performSearch(searchTerm, pageNumber)
        }
    }

    // The screen's events, under the names the search bar and results list call them by.

    fun onSearchText(searchTerm: String) = onSearchTermChanged(searchTerm)

    fun onBackClick() = navigateBack()

    /** The clear icon: clears the term, or goes back when it is already empty. */
    fun onTrailingIconClick() = clearSearch()

    fun onKeyboardStateChange(keyboardOpened: Boolean) = setSearchVisible(keyboardOpened)

    fun onRetryClicked() = submitSearch()

    fun onScrollToBottom() = loadNextPage()

    fun onSearchResultClicked(wrapper: ContentSearchResultWrapper) = onResultSelected(wrapper)

    fun onSaveScrollPosition(pos: Int) = setScrollPosition(pos)

    companion object {
        fun createViewModelFactory(): ViewModelProvider.Factory = getFactory()

        fun getFactory(): ViewModelProvider.Factory {
            return VIEW_MODEL_FACTORY
        }

        private val VIEW_MODEL_FACTORY = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Each create call reads the dependencies from the application graph and ignores
                // modelClass and extras, so the cast to T holds only when SearchViewModel is
                // requested.
                val dependencies = THApplication.getAppComponent().graph().serviceMap.searchDependencies()
                return SearchViewModel(
                    dependencies.repo,
                    dependencies.contentSearchUtil,
                    dependencies.selectedItem,
                    dependencies.uiState,
                    dependencies.metricManager,
                    dependencies.dispatcher,
                    dependencies.navigateToContent,
                    dependencies.goBack
                ) as T
            }
        }
    }
}
